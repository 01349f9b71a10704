/*
 * Binds a list of ProductModel rows into a RecyclerView card list and attaches row actions whose
 * availability depends on the tag string and isFromStock flag given at construction. Binding fills
 * title, price, display order, buy limit, stock label and image, then wires click handlers that
 * read the row's current adapter position when tapped. A tap can open an edit or add-stock screen
 * with the product packed in a Bundle, a full-screen make-deal form, a removal confirmation, or a
 * suggestion-reason prompt. The last three call NetworkManager and update the list or close the
 * host screen from their callbacks. The adapter works on the caller's own list, so clearing,
 * removals and drag swaps through onItemMove all change that list, and each drag step reports it
 * to the change listener.
 */
package com.pritano.business.adaptors.product;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.interfaces.ItemTouchHelperAdapter;
import com.pritano.business.interfaces.OnListChangedAfterDragDropListener;
import com.pritano.business.interfaces.OnStartDragListener;
import com.pritano.business.model.ProductModels.ProductModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.StockManagement.AddStockActivity;
import com.pritano.business.view.campaign.CampaignChannel;
import com.pritano.business.view.product.AddProduct;
import com.pritano.business.view.product.Product;
import com.pritano.business.view.product.SuggestedProduct;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The adapter's state is the caller's product list plus a mode tag and stock flag fixed at
 * construction. The row actions below branch on both, so a screen using this adapter must pass one
 * of the tags checked here ("Product", "MakeDeal", "SuggestedProduct"). With any other tag, the
 * only action a row offers is the card tap that opens the edit or stock screen.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Mode string compared with equals during binding and clicks, so it must be non-null whenever
     * rows are bound.
     */
    private String tag = null;
    /**
     * When true, the edit action opens AddStockActivity in "Add" mode instead of AddProduct, and
     * the edit and remove buttons are hidden.
     */
    private boolean isFromStock = false;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ProductAdapter(Context context, ArrayList<ProductModel> objects, String tag, OnStartDragListener mDragStartListener,
                          OnListChangedAfterDragDropListener mListChangedListener, boolean isFromStock) {
        this.activity = context;
        // Keeps the caller's list without copying it, so both sides see the same rows; the caller
        // must notify the adapter after changing the list itself.
        this.data = objects;
        // The session is keyed by the simple class name of the context that built the adapter.
        sessionManager = new SessionManager(context, context.getClass().getSimpleName());

        this.mDragStartListener = mDragStartListener;
        this.mListChangedListener = mListChangedListener;

        brandSession = sessionManager.getUserInfo();
        // Shared NetworkManager used by the remove and suggestion actions; the make-deal submit
        // fetches its own instance through the same getInstance call.
        networkManager = NetworkManager.getInstance(context);

        this.tag = tag;
        this.isFromStock = isFromStock;

    }

    private Context activity;
    public ArrayList<ProductModel> data = null;
    private SessionManager sessionManager;
    private final OnStartDragListener mDragStartListener;
    /**
     * Receives the whole reordered list after every drag step in onItemMove.
     */
    private OnListChangedAfterDragDropListener mListChangedListener;
    private HashMap<String, String> brandSession;
    private NetworkManager networkManager;

    /**
     * Empties the shared list in place, so the caller's list is emptied too, then redraws every
     * row.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_row, null);
        // The holder looks up the row's child views once, so later binds of this recycled view
        // reuse them.
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;


    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Log.wtf("position", String.valueOf(position));
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        try {
            // First pass on button visibility: only the "Product" tag shows edit and remove, and
            // any other tag hides them. The block after the click listeners can override this for
            // stock screens.
            if (tag.equals("Product")) {
                viewHolder.removeBtn.setVisibility(View.VISIBLE);
                viewHolder.updateBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.removeBtn.setVisibility(View.GONE);
                viewHolder.updateBtn.setVisibility(View.GONE);
            }

            viewHolder.title.setText(data.get(position).getProductTitle());

            Log.wtf("Adapter -> stock -> " ,"" +  data.get(position).getProductStocks());
            // The stock label is shown when getProductStocks is false and hidden when it is true.
            // Both branches set visibility because a recycled view keeps whatever state the
            // previous row left.
            if (!data.get(position).getProductStocks()) {
                viewHolder.stock.setVisibility(View.VISIBLE);

            } else {
                viewHolder.stock.setVisibility(View.GONE);
            }
            viewHolder.displayOrder.setText("Display Order " + data.get(position).getProductOrder());
            // Shows the old price after a pound sign in its default string form, so 2.5 appears as
            // £2.5 and 3.0 as £3.0.
            viewHolder.price.setText(String.format("£%s", data.get(position).getProductOldPrice()));

            viewHolder.maxBuyAllowed.setText("Max Buy Limit " + data.get(position).getMaxBuyAllowed());


            // Only a non-blank URL is loaded. Picasso shows the loading icon meanwhile and the
            // error icon if the load fails. A null or whitespace-only URL hides the image, and the
            // else branch is needed so a recycled row does not keep an old picture visible.
            if (data.get(position).getProductImageUrl() != null && !data.get(position).getProductImageUrl().trim().isEmpty()) {
                Picasso.with(activity).load(data.get(position).getProductImageUrl()).
                        placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(viewHolder.image);
                viewHolder.image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }
            // Tapping anywhere on the card runs the edit button's handler through performClick, so
            // it opens the edit or stock screen even when that button is hidden.
            viewHolder.cardView.setOnClickListener(view -> {
                viewHolder.updateBtn.performClick();
            });
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is re-read at click time because the bound position goes stale
                    // after drags or removals. NO_POSITION means the row is gone or awaiting
                    // layout, so the tap is ignored.
                    final int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Row taps act only for the make-deal and suggested-product tags; other tags
                    // ignore them.
                    if (tag.equals("MakeDeal")) {
                        showMakeDealPopup(viewHolder.mainLayout, position);
                    }else if (tag.equals("SuggestedProduct")){
                        showAlertPopup(viewHolder.mainLayout, position);
                    }
                }
            });

            viewHolder.updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The bundle carries every field the target screen reads. Category and
                    // subcategory ids come from static fields on Product, not from the row, while
                    // the category and subcategory names come from the row.
                    Bundle productBundle = new Bundle();
                    try {

                        productBundle.putInt("ProductId", data.get(position).getProductId());
                        productBundle.putString("ProductTitle", data.get(position).getProductTitle());
                        productBundle.putInt("CategoryId", Product.productCatId);
                        productBundle.putString("ProductCategory", data.get(position).getProductCategory());
                        productBundle.putInt("SubCategoryId", Product.subCategoryId);
                        productBundle.putString("ProductSubCategory", data.get(position).getProductSubCategory());
                        productBundle.putString("ProductImageUrl", data.get(position).getProductImageUrl());
                        productBundle.putBoolean("ProductStock", data.get(position).getProductStocks());
                        productBundle.putBoolean("ProductStatus", data.get(position).getProductStatus());
                        productBundle.putBoolean("ForDelivery", data.get(position).getForDelivery());
                        productBundle.putBoolean("ForCollection", data.get(position).getForCollection());
                        productBundle.putDouble("ProductPrice", data.get(position).getProductOldPrice());
                        productBundle.putString("ProductContent", data.get(position).getProductContent());
                        productBundle.putString("ProductUnit", data.get(position).getProductUnits());
                        productBundle.putString("ProductExtraObject", data.get(position).getProductExtraObject());
                        productBundle.putInt("ProductOrder", data.get(position).getProductOrder());
                        productBundle.putInt("MaxBuyAllowed", data.get(position).getMaxBuyAllowed());
                        // A null display-amount text is sent as an empty string.
                        productBundle.putString("ProductDisplayAmountText",data.get(position).getProductDisplayAmountText() == null? "": data.get(position).getProductDisplayAmountText());

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("ProductAdapter -> onBindViewHolder -> updateBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }

                    if (isFromStock) {
                        // Stock screens open AddStockActivity with Tag "Add" and the same product
                        // bundle.
                        activity.startActivity(new Intent(activity, AddStockActivity.class).putExtras(productBundle).putExtra("Tag", "Add"));

                    } else {
                        Intent startAddProductActivity = new Intent(activity, AddProduct.class);
                        startAddProductActivity.putExtras(productBundle).putExtra("Tag","Update");
                        // NEW_TASK lets this start succeed when the adapter was built with a
                        // non-Activity context.
                        startAddProductActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(startAddProductActivity);
                        // Sets the static flag on Product once the edit screen has been launched.
                        Product.isAddActivityCalled = true;

                    }
                }
            });
            // Stock screens hide the edit and remove buttons
            if (isFromStock) {
                viewHolder.removeBtn.setVisibility(View.GONE);
                viewHolder.updateBtn.setVisibility(View.GONE);
            } else if (tag.equals("Product")) {
                viewHolder.removeBtn.setVisibility(View.VISIBLE);
                viewHolder.updateBtn.setVisibility(View.VISIBLE);
            }
            viewHolder.removeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The remove popup receives the position current at this click and uses it
                    // both for the server request and for the local removal.
                    int currentPosition = viewHolder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        showRemovePopup(viewHolder.removeBtn, currentPosition);
                    }
                }
            });


        } catch (Exception e) {
            // Any exception while binding is logged and leaves the row partly filled rather than
            // crashing the list.
            e.printStackTrace();
            Log.wtf("ProductAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Opens a full-screen, bottom-anchored form prefilled from the row at position, where the user
     * enters a discounted price to submit the product as a deal.
     */
    public void showMakeDealPopup(LinearLayout view, int position) {
        LayoutInflater optInflator = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = optInflator.inflate(R.layout.make_a_deal, null, false);
        DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        // The popup is focusable so its EditTexts can take input, and INPUT_METHOD_NEEDED lets the
        // soft keyboard appear over it.
        final PopupWindow makeDealPopup = new PopupWindow(inflatedView, width, height, true);
        makeDealPopup.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.round_corner_with_light_gray));
        makeDealPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // MATCH_PARENT replaces the pixel height passed to the constructor.
        makeDealPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        makeDealPopup.setAnimationStyle(R.style.PopupAnimation);
        makeDealPopup.setFocusable(true);
        makeDealPopup.setOutsideTouchable(false);
        makeDealPopup.showAtLocation(inflatedView, Gravity.BOTTOM, 0, 0);

        final ImageView deal_image = (ImageView) inflatedView.findViewById(R.id.idMakeDealImage);
        EditText deal_title = (EditText) inflatedView.findViewById(R.id.idMakeDealTitle);
        EditText deal_price = (EditText) inflatedView.findViewById(R.id.idMakeDealRegularPrice);
        EditText deal_new_price = (EditText) inflatedView.findViewById(R.id.idMakeDealDiscountedPrice);
        // Focus starts on the discounted price, the only field the submit handler checks.
        deal_new_price.requestFocus();
        EditText deal_content = (EditText) inflatedView.findViewById(R.id.idMakeDealContent);
        TextView category = (TextView) inflatedView.findViewById(R.id.idMakeDealCategory);
        LinearLayout makeDealBtn = (LinearLayout) inflatedView.findViewById(R.id.idMakeDealSubmitLayout);

        // String.valueOf shows a null text field as the word null instead of throwing.
        deal_title.setText(String.valueOf(data.get(position).getProductTitle()));
        deal_price.setText(String.valueOf(data.get(position).getProductOldPrice()));
        deal_content.setText(String.valueOf(data.get(position).getProductContent()));
        category.setText(String.valueOf(data.get(position).getProductCategory()));

        makeDealBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only raises a toast and keeps the form open.
                if (deal_new_price.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Please add a new price.", Toast.LENGTH_SHORT).show();
                } else {
                    final Float newPrice;
                    try {
                        // Parses the trimmed text, so " 4.99 " becomes 4.99f. Text such as "4,99"
                        // throws NumberFormatException, shows a toast and returns before any
                        // request is made.
                        newPrice = Float.valueOf(deal_new_price.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity, "Please add a valid price.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A non-cancelable progress dialog blocks taps until one of the callbacks
                    // dismisses it.
                    final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "uploading", false, false);
                    NetworkManager networkManager = NetworkManager.getInstance(activity);
                    networkManager.updateProductAsDeal(data.get(position).getProductId(), newPrice, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            progressDialog.dismiss();
                            Log.wtf("Uploaded Product id", result);
                            // The success result is passed on as the CampaignId extra to the
                            // channel screen, and then the form closes.
                            activity.startActivity(new Intent(activity, CampaignChannel.class).putExtra("CampaignId", result));
                            makeDealPopup.dismiss();
                        }

                        @Override
                        public void onError() {
                            progressDialog.dismiss();
                            makeDealPopup.dismiss();
                            Log.wtf("Upload Product Error", "error");
                        }
                    });
                }
            }
        });

        ImageView logo = (ImageView) inflatedView.findViewById(R.id.idMakeDealLogo);
        TextView pageTitle = (TextView) inflatedView.findViewById(R.id.idMakeDealPageTitle);
        pageTitle.setText("Make A Deal");
        logo.setImageResource(R.drawable.logo_gift_red);

        // The image is fetched through the shared Volley ImageLoader only when the URL is
        // non-null. The first request shows the loading and error icons, and the second sets the
        // bitmap whenever one arrives.
        if (data.get(position).getProductImageUrl() != null) {
        GlobalClass.getInstance().getImageLoader().get(data.get(position).getProductImageUrl(),
                ImageLoader.getImageListener(deal_image, R.drawable.img_loading_icon, R.drawable.img_error_icon));

        GlobalClass.getInstance().getImageLoader().get(data.get(position).getProductImageUrl(), new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Image Load Error: " + error.getMessage());
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                // A response without a bitmap is skipped, leaving whatever the first listener set.
                if (response.getBitmap() != null) {
                    deal_image.setImageBitmap(response.getBitmap());
                }
            }
        });
        }

        // Making the content view focusable in touch mode lets it receive key events. The back key
        // then closes the popup and the listener consumes it, while other keys pass through.
        makeDealPopup.getContentView().setFocusableInTouchMode(true);
        makeDealPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    makeDealPopup.dismiss();
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Asks for confirmation in a centered popup, then marks the product "Inactive" through
     * NetworkManager and drops it from the local list once the request succeeds.
     */
    public void showRemovePopup(ImageView removeBtn, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) removeBtn.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.default_alert_popup, null, false);
        DisplayMetrics displayMetrics = removeBtn.getContext().getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        // Like the other popups, this one is focusable so the back key can close it.
        final PopupWindow removePopup = new PopupWindow(inflatedView, width, height, true);
        removePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        removePopup.setAnimationStyle(R.style.PopupAnimation);
        removePopup.setFocusable(true);
        removePopup.setOutsideTouchable(false);
        removePopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

        TextView yes = (TextView) inflatedView.findViewById(R.id.idDefaultAlertPopupYesBtn);
        TextView no = (TextView) inflatedView.findViewById(R.id.idDefaultAlertPopupNoBtn);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the request starts, so the progress dialog is the only
                // feedback while it runs.
                removePopup.dismiss();
                final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Wait...", false, false);
                // Removal here is a status change to Inactive on the server, not a delete.
                networkManager.updateProductStatus(data.get(position).getProductId(), "Inactive", new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.wtf("Remove Product", "success");
                        progressDialog.dismiss();
                        // The local row is removed only after success, at the position captured
                        // when the popup opened. For example, removing row 2 of 5 leaves 4 rows,
                        // and the old rows 3 and 4 become 2 and 3.
                        data.remove(position);
                        notifyDataSetChanged();
                        notifyItemRemoved(position);
                        notifyItemRangeRemoved(position, data.size());
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // On failure only the dialog closes; the row stays and no message is
                        // shown.
                        progressDialog.dismiss();
                    }

                });


            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removePopup.dismiss();
            }
        });


        // As in the make-deal form, the back key closes this popup and is consumed.
        removePopup.getContentView().setFocusableInTouchMode(true);
        removePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    removePopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Holds one row's views, found once in the constructor. The fields are private but the adapter
     * can reach them because this is an inner class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, price, displayOrder, stock;
        private ImageView image, updateBtn, removeBtn;
        private LinearLayout mainLayout;
        private CardView cardView;
        private TextView maxBuyAllowed, totalOrderTV;
        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.idProductRowTitle);
            price = (TextView) v.findViewById(R.id.idProductRowPrice);
            displayOrder = (TextView) v.findViewById(R.id.idProductRowDisplayOrder);
            stock = (TextView) v.findViewById(R.id.idProductRowStock);
            image = (ImageView) v.findViewById(R.id.idProductRowProductImage);
            updateBtn = (ImageView) v.findViewById(R.id.idProductRowUpdateBtn);
            removeBtn = (ImageView) v.findViewById(R.id.idProductRowRemoveBtn);
            mainLayout = (LinearLayout) v.findViewById(R.id.idProductRowMainLayout);
            cardView = (CardView)v.findViewById(R.id.idProductRowMainCardView);
            maxBuyAllowed = (TextView) v.findViewById(R.id.idProductRowMaxBuyAllowed);
            totalOrderTV = (TextView)v.findViewById(R.id.idProductRowOrderCount);

        }
    }

    /**
     * Prompts for a reason and, when one is given, records this product as a suggestion for the
     * order held in SuggestedProduct.OrderDetailId.
     */
    public void showAlertPopup(View view, final int pos) {

        LayoutInflater optInflator = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = optInflator.inflate(R.layout.default_popup_with_edit_text_and_2_btns, null, false);
        DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        final PopupWindow alertPopup = new PopupWindow(inflatedView, width, height, true);
        alertPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        alertPopup.setAnimationStyle(R.style.PopupAnimation);
        alertPopup.setFocusable(true);
        alertPopup.setOutsideTouchable(false);
        alertPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
        TextView popupTitle = (TextView)inflatedView.findViewById(R.id.idDefaultEditTextPopupTitle);
        popupTitle.setText(R.string.order_suggestion_reason);
        EditText reasonText = (EditText)inflatedView.findViewById(R.id.idDefaultEditTextPopupReasonTv);
        reasonText.setHint("Reason");
        TextView done = (TextView) inflatedView.findViewById(R.id.idDefaultEditTextPopupDoneBtn);
        TextView cancel = (TextView) inflatedView.findViewById(R.id.idDefaultEditTextPopupCancelBtn);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only reason keeps the popup open and shows a toast.
                if (reasonText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Please add reason.", Toast.LENGTH_SHORT).show();

                }else {
                    // Once the popup is dismissed, Done cannot be tapped again while the request
                    // runs.
                    alertPopup.dismiss();
                    Log.wtf("id", String.valueOf(SuggestedProduct.OrderDetailId));
                    Log.wtf("id", String.valueOf(data.get(pos).getProductId()));
                    final ProgressDialog progressDialog = ProgressDialog.show(v.getContext(), "", "Wait...", false, false);
                    // Sends the trimmed reason, the order detail id from the static field, the
                    // row's product id and the fixed status "Suggested".
                    networkManager.addOrderProductSuggestion(reasonText.getText().toString().trim(), SuggestedProduct.OrderDetailId, data.get(pos).getProductId(), "Suggested", new NetworkCallback() {

                        @Override
                        public void onSuccess(String result) {
                            // On success the host is cast to SuggestedProduct and finished, so
                            // this tag only works when the adapter was created with a
                            // SuggestedProduct context; any other context fails the cast.
                            progressDialog.dismiss();
                            ((SuggestedProduct) activity).finish();
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            progressDialog.dismiss();
                            // On failure the screen stays open and a toast reports the error.
                            Toast.makeText(v.getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                            Log.wtf("Error", "addOrderProductSuggestion: " + volleyError.getMessage());
                        }
                    });
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertPopup.dismiss();
            }
        });
        // The back key closes this popup and is consumed, as in the other popups.
        alertPopup.getContentView().setFocusableInTouchMode(true);
        alertPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    alertPopup.dismiss();
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after a drag a product's id changes along with its row.
        return position;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The count reads the shared list directly.
        return data.size();
    }

    /**
     * Swipe dismissal does nothing here; rows leave the list only through the remove popup or
     * clearAdapter.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps exactly the two entries. A move from 1 to 2 exchanges them, but a single call from
        // 1 to 3 would swap rows 1 and 3 and leave row 2 in place, so moves must arrive one step
        // at a time.
        Collections.swap(data, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // The listener receives the reordered list itself after every step. Returning true accepts
        // the move.
        mListChangedListener.onNoteListChanged(data);

        return true;
    }
}
