/*
 * Binds the lines of one order into rows inflated from R.layout.order_row for a RecyclerView. The
 * constructor looks at the class of the first list element, sets itemType to "Product" or "Recipe"
 * and keeps the list in productItems or recipeItems; item count, clearing and binding all switch
 * on itemType afterwards. Each bind fills title, type, price, quantity and image, rebuilds the
 * extras block from JSON strings held on the model, wires a button that opens SuggestedProduct and
 * one that fetches extras from the server into an ExtraBottomSheet, then reports the row through
 * IOrderDetailListener. showExtraPopup builds a popup listing extras, or an offer's recipe with
 * its ingredients, from a JSON array.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderModels.OrderProductModel;
import com.pritano.business.model.OrderModels.OrderRecipeModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.order.ExtraBottomSheet;
import com.pritano.business.view.product.SuggestedProduct;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One view type serves both products and recipes; the constructor fills only one of the two lists,
 * and the binding code branches on itemType to read the matching model getters.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<com.pritano.business.adaptors.order.OrderDetailAdapter.ViewHolder> {

    /**
     * Set by the constructor only when the first element is an OrderProductModel, otherwise left
     * null; recipeItems below follows the same rule for OrderRecipeModel.
     */
    public ArrayList<OrderProductModel> productItems;
    public ArrayList<OrderRecipeModel> recipeItems;
    /**
     * Screen-size flags read once from Helper at construction; in the extras rows isTablet picks
     * text size 14 over 10, a large tablet forces 10, and an extra-large tablet turns on uniform
     * auto-size on API 26 and up.
     */
    private boolean isTablet = false;
    private boolean checkIfLargeTablet = false;
    private boolean checkIfExtraLargeTablet = false;
    /**
     * tag is compared with "Rejected" during binding, so a null tag throws there and the outer
     * catch ends that bind early; itemType stays null if the first element is neither model.
     */
    private String tag, itemType;
    private Context context;
    /**
     * Used only by the detail button to fetch extras for one order line.
     */
    private NetworkManager networkManager;
    private SessionManager session;
    /**
     * Called at the end of each bind that gets that far, so it hears about a row every time the
     * row is bound again.
     */
    private IOrderDetailListener orderDetailListener;

    /**
     * The raw ArrayList is assigned to a typed list without a check, so every element is trusted
     * to share the first element's class; an empty list makes data.get(0) throw, so at least one
     * element is required.
     */
    public OrderDetailAdapter(ArrayList data,String tag, Context context , IOrderDetailListener orderDetailListener ,SessionManager session) {

        this.tag = tag;
        this.context = context;
        this.session = session;
        this.orderDetailListener = orderDetailListener;

        networkManager = NetworkManager.getInstance(context);

        // Three separate Helper instances are created only to read the size checks; the flags do
        // not change if the configuration changes later.
        isTablet = new Helper().isTablet(context);
        checkIfLargeTablet = new Helper().isLargeTablet(context);
        checkIfExtraLargeTablet = new Helper().isExtraLargeTablet(context);


        // Only the first element decides the type; a list starting with any other class leaves
        // itemType null, and getItemCount and clearAdapter then throw on the switch over null.
        if (data.get(0) instanceof OrderProductModel) {

            Log.wtf("ListType", "OrderProductModel");
            this.itemType = "Product";
            this.productItems = data;
        }

        else if (data.get(0) instanceof OrderRecipeModel) {

            Log.wtf("ListType", "OrderRecipeModel");
            this.itemType = "Recipe";
            this.recipeItems = data;
        }

    }

    /**
     * Clears the stored list in place, which also empties the caller's list since the adapter
     * holds the same reference, then redraws; in Product mode recipeItems is cleared too when it
     * has been set.
     */
    public void clearAdapter(){
        switch (itemType){
            case "Recipe" :
                recipeItems.clear();
                break;
            case "Product" :
                productItems.clear();
                if (recipeItems != null) {
                    recipeItems.clear();
                }
        }

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is the same for whatever item sits at that index and does
        // not follow an item when rows move.
        return position;
    }

    @Override
    public int getItemCount() {
        // The default branch returns 0 for an itemType other than the two list types, but a null
        // itemType throws before any branch is chosen.
        switch (itemType){
            case "Recipe" :
                return recipeItems.size();
            case "Product" :
                return productItems.size();
            default:
                return 0;
        }
    }

    @Override
    public OrderDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, since every row uses the same layout; attachToRoot is false
        // because RecyclerView attaches the view itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_row, parent, false);

        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Defaults matter: markerDetails, notesDetails and productUnit stay empty for products or
        // recipes where the branch below does not set them, which hides the unit row for recipes
        // and skips the recipe-only merges for products.
        String orderTitle = "", categoryTitle = "", orderImage = "", extraDetails = "", markerDetails = "", notesDetails = "",productUnit = "" ;
        double orderPrice = 0.0;double orderQuantity = 0.0; int orderID = 0;

            try {
                switch (this.itemType) {

                    case "Product":

                        // Each getter chain throws if the product or order detail is null; the
                        // outer catch then skips the rest of the bind, leaving whatever the
                        // recycled holder showed before.
                        orderTitle = productItems.get(position).getProduct().getProductTitle();
                        categoryTitle = productItems.get(position).getProduct().getCategoryTitle();
                        orderImage = productItems.get(position).getProduct().getProductImageUrl();
                        orderPrice = productItems.get(position).getOrderDetail().getOrderProductTotalPrice();
                        orderQuantity = productItems.get(position).getOrderDetail().getOrderDetailQuantity();
                        orderID = productItems.get(position).getOrderDetail().getOrderDetailId();
                        extraDetails = productItems.get(position).getOrderDetail().getOrderProductExtraDetails();
                        productUnit = productItems.get(position).getProduct().getProductUnits();

                        break;

                    case "Recipe":

                        orderTitle = recipeItems.get(position).getRecipe().getRecipeTitle();
                        categoryTitle = recipeItems.get(position).getRecipe().getCategoryTitle();
                        orderImage = recipeItems.get(position).getRecipe().getRecipeImage();
                        orderPrice = recipeItems.get(position).getOrderRecipe().getOrderRecipeTotalPrice();
                        // intValue truncates the recipe quantity before it is stored as a double,
                        // so 2.5 becomes 2.0 and the shown total uses 2.
                        orderQuantity = recipeItems.get(position).getOrderRecipe().getOrderRecipeQuantity().intValue();
                        orderID = recipeItems.get(position).getOrderRecipe().getOrderRecipeId();
                        extraDetails = recipeItems.get(position).getOrderRecipe().getOrderRecipeExtraDetails();
                        markerDetails = recipeItems.get(position).getOrderRecipe().getOrderRecipeMarkerDetail();
                        notesDetails = recipeItems.get(position).getOrderRecipe().getOrderRecipeNotesDetail();


                        break;
                }


                //set order title
                viewHolder.order_title.setText(orderTitle);

                //set order type
                viewHolder.orderType.setText(itemType);

                //set order total price
                viewHolder.new_price.setText(String.format("£%.2f", (orderPrice*orderQuantity)));

                // new_price was just set to "£" plus orderPrice × orderQuantity to two decimals,
                // so 3.25 and 2 give "£6.50"; with simple ordering on, a zero total hides it, and
                // with it off its visibility is left as this holder last had it.
                if (session.getSimpleOrderingEnabled()) {
                    if ((orderPrice*orderQuantity) > 0) {
                        viewHolder.new_price.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.new_price.setVisibility(View.GONE);
                    }
                }

                //original price is not shown
                viewHolder.original_price.setVisibility(View.GONE);

                // Blank or whitespace-only units hide the row; "kg" shows as "Product unit : kg".
                if (productUnit != null && !productUnit.trim().equals("")) {
                    viewHolder.orderUnit.setVisibility(View.VISIBLE);
                    viewHolder.orderUnit.setText("Product unit : " + productUnit);
                } else {
                    viewHolder.orderUnit.setVisibility(View.GONE);
                }

                //set order quantity
                viewHolder.quantity.setText(String.valueOf((int) orderQuantity) + " x ");

                //set order category title
                viewHolder.categoryTitle.setText(categoryTitle);


                if (itemType.equals("Butchery"))
                    viewHolder.quantity.setText(String.format("%s Kg", orderQuantity));

                //set order item image
                viewHolder.image.setTag(orderImage);
                // A null image URL throws on isEmpty and the outer catch ends the bind; the tag
                // set just above is what both image listeners compare against.
                if (!orderImage.isEmpty()) {

                    viewHolder.image.setVisibility(View.VISIBLE);

                    // First request shows the loading icon and switches to the error icon if the
                    // load fails, unless the holder has been bound to another image meanwhile.
                    final String requestedImage = orderImage;
                    final ImageLoader.ImageListener iconListener = ImageLoader.getImageListener(viewHolder.image, R.drawable.img_loading_icon, R.drawable.img_error_icon);
                    // Volley's ImageLoader may call onResponse at once with a cached result or a
                    // null bitmap and again when the download ends, so the wrapper only forwards
                    // while the holder's tag still names this URL.
                    GlobalClass.getInstance().getImageLoader().get(orderImage, new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (requestedImage.equals(viewHolder.image.getTag()))
                                iconListener.onErrorResponse(error);
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                            if (requestedImage.equals(viewHolder.image.getTag()))
                                iconListener.onResponse(response, arg1);
                        }
                    });

                    // A second request for the same URL sets the bitmap only when one has arrived
                    // and its request URL still equals the holder's tag; failures are only logged
                    // here.
                    GlobalClass.getInstance().getImageLoader().get(orderImage, new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Error", "Image Load Error: " + error.getMessage());
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                            if (response.getBitmap() != null && response.getRequestUrl() != null && response.getRequestUrl().equals(viewHolder.image.getTag())) {
                                // load image into imageview
                                viewHolder.image.setImageBitmap(response.getBitmap());

                            }
                        }
                    });
                } else
                    viewHolder.image.setVisibility(View.GONE);

                //hide features button accordingly
                if (itemType.equals("Recipe") || itemType.equals("Offer") || tag.equals("Rejected")) {
                    viewHolder.suggestBtn.setVisibility(View.GONE);
                } else if (itemType.equals("Product")) {
                    if ((productItems.get(position).getOrderDetail().getOrderProductExtraDetails() == null ||
                            productItems.get(position).getOrderDetail().getOrderProductExtraDetails().isEmpty())
                            && productItems.get(position).getOrderDetail().getFKLoyaltyItemId() == null ) {
                        viewHolder.suggestBtn.setVisibility(View.GONE);
                    } else {
                        viewHolder.suggestBtn.setVisibility(View.GONE);
                    }
                }

                // Local copies made final so the anonymous click listeners can capture the values
                // of this bind rather than fields that change on the next one.
                final String finalCategory = categoryTitle;
                final int finalOrderDetailId = orderID;
                // Passes the order detail id as a string extra with the category title; the button
                // is set up on every bind even when it is hidden.
                viewHolder.suggestBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, SuggestedProduct.class)
                                .putExtra("OrderProductId", String.valueOf(finalOrderDetailId))
                                .putExtra("ProductCategory", finalCategory));
                    }
                });

                // render Extras for an item in order
                try {
                    // Holders are recycled, so the extras added on an earlier bind must be removed
                    // first or rows would stack up.
                    viewHolder.extrasMainLayout.removeAllViews();
                    if (itemType.equals("Recipe") || itemType.equals("Product")) {

                        // Starts empty so that a blank extraDetails still leaves a usable array; a
                        // malformed non-blank string throws JSONException, caught by the outer
                        // handler, which hides the extras block.
                        JSONArray array = new JSONArray();
                        if (extraDetails != null && !extraDetails.trim().isEmpty()) {
                            array = new JSONArray(extraDetails);
                        }

                        // For recipes, marker and note entries are appended after the extras into
                        // the same array and are rendered the same way, so they need the same
                        // ExtraTitle, ExtraPrice and ExtraQuantity keys.
                        if (itemType.equals("Recipe")) {
                            if (markerDetails != null && !markerDetails.trim().isEmpty()) {
                                try {

                                    // A malformed markers string is only logged; the extras and
                                    // notes still render.
                                    JSONArray array2 = new JSONArray(markerDetails);
                                    for (int i = 0; i < array2.length(); i++) {
                                        array.put(array2.get(i));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Same rule as markers: bad notes JSON is logged and skipped while the
                            // other entries remain.
                            if (notesDetails != null && !notesDetails.trim().isEmpty()) {
                                try {
                                    JSONArray array3 = new JSONArray(notesDetails);
                                    for (int i = 0; i < array3.length(); i++) {

                                        array.put(array3.get(i));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {

                            // The block is shown only when at least one entry exists; the header
                            // is added before the entries, so it stays even if every entry later
                            // fails.
                            if (array.length() > 0) {

                                viewHolder.extrasMainLayout.setVisibility(View.VISIBLE);
                                String detail1 = "<html><strong><font color=\"purple\">Selected options for the item</font></strong></html>";
                                TextView tvIng = new TextView(context);
                                tvIng.setText(Html.fromHtml(detail1));

                                tvIng.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
                                tvIng.setPadding(0,0,0, 0);
                                tvIng.setTextSize(isTablet?14:10);
                                tvIng.setGravity(Gravity.START);
                                viewHolder.extrasMainLayout.addView(tvIng);

                                // Each entry builds one horizontal row of title and price followed
                                // by a divider; a failure inside one entry skips only that entry.
                                for (int j = 0; j < array.length(); j++) {

                                    try {
                                        // getString throws if ExtraTitle, ExtraPrice or
                                        // ExtraQuantity is missing, and the catch below then drops
                                        // that entry; values that are JSON numbers are returned as
                                        // their string form.
                                        JSONObject extraObj = array.getJSONObject(j);
                                        String Title = extraObj.getString("ExtraTitle").trim();
                                        String Price = extraObj.getString("ExtraPrice");
                                        String Quantity = extraObj.getString("ExtraQuantity");

                                        // An empty price string counts as 0.00, which later hides
                                        // the price view; "1.5" is formatted as "1.50".
                                        double extraPrice = Price != null && !Price.isEmpty() ? Double.parseDouble(Price) : 0.00;
                                        String detailTitle = Title;
                                        String detailPrice = "<html><strong><<font color=\"black\">Price: </font></strong>&pound; </html>" + String.format("%.2f", extraPrice);
                                        String detailQuantity = Quantity + " x ";

                                        TextView tvTitle = new TextView(context);
                                        TextView tvPrice = new TextView(context);

                                        // parseInt rejects non-integer text such as "2.0" or "",
                                        // which throws and drops the whole entry.
                                        int extraQuantity = Integer.parseInt(extraObj.getString("ExtraQuantity"));

                                        // A price of zero or less hides the price view, so a free
                                        // extra shows only its title.
                                        if (extraPrice <= 0)
                                            try {
                                                tvPrice.setVisibility(View.GONE);
                                            } catch (Exception e) {
                                                tvPrice.setVisibility(View.VISIBLE);
                                            }

                                        // The quantity prefix appears only above one: quantity "3"
                                        // with title "Cheese" gives "3 x Cheese", quantity "1"
                                        // gives "Cheese".
                                        if (extraQuantity > 1)
                                            tvTitle.setText(detailQuantity + detailTitle);
                                        else
                                            tvTitle.setText(detailTitle);

                                        // Weights 0.4 for the title and 1.0 for the price split
                                        // the horizontal row; the TableRow params are accepted as
                                        // LinearLayout params because they extend them.
                                        tvTitle.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
                                        tvTitle.setPadding(0, 0, 5, 6);
                                        tvTitle.setTextSize(isTablet ? 14 : 10);
                                        // The large-tablet check runs after the isTablet size, so
                                        // it overrides 14 with 10.
                                        if (checkIfLargeTablet)
                                            tvTitle.setTextSize(10);
                                        tvTitle.setTextColor(context.getResources().getColor(R.color.black));
                                        tvTitle.setMaxLines(2);
                                        // Auto-size needs API 26, hence the version check; on
                                        // older versions extra-large tablets keep the fixed size.
                                        if (checkIfExtraLargeTablet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                            tvTitle.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);

                                        tvPrice.setText(Html.fromHtml(detailPrice));
                                        tvPrice.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
                                        tvPrice.setPadding(5, 0, 0, 10);
                                        tvPrice.setTextSize(isTablet ? 14 : 10);
                                        if (checkIfLargeTablet)
                                            tvPrice.setTextSize(10);
                                        tvPrice.setTextColor(context.getResources().getColor(R.color.black));
                                        tvPrice.setMaxLines(1);
                                        if (checkIfExtraLargeTablet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                            tvPrice.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);

                                        // Each entry gets its own horizontal row so the title and
                                        // price sit side by side inside the vertical extras
                                        // container.
                                        LinearLayout layout = new LinearLayout(context);
                                        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        layout.setOrientation(LinearLayout.HORIZONTAL);
                                        layout.setPadding(0, 0, 0, 0);
                                        layout.addView(tvTitle);
                                        layout.addView(tvPrice);
                                        viewHolder.extrasMainLayout.addView(layout);
                                        // A divider follows every entry, including the last.
                                        viewHolder.extrasMainLayout.addView(generateVerticalDivider());

                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }

                                }

                            } else {
                                // Reached when no extras, markers or notes parsed to any entries;
                                // the block is hidden so the row has no empty header.
                                Log.wtf("OrderDetailAdapter -> ", "extras JSON for loop is empty -> ");
                                viewHolder.extrasMainLayout.setVisibility(View.GONE);
                            }

                        } catch (Throwable e) {
                            // Catches errors outside the per-entry handler, such as building the
                            // header, and hides the block.
                            e.printStackTrace();
                            Log.wtf("OrderDetailAdapter -> ", "unable to render item extras -> catch (Throwable e) -> " + e.getMessage());
                            viewHolder.extrasMainLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // Reached for any itemType other than the two list types.
                        viewHolder.extrasMainLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("OrderDetailAdapter -> onBindViewHolder -> Item Extras -> ExceptionMessage -> ", e.getMessage());
                    viewHolder.extrasMainLayout.setVisibility(View.GONE);
                }

                        // The listener is replaced on every bind and captures the order detail id
                        // of this bind.
                        viewHolder.detailBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String URL = "";
                                // The endpoint depends on the item type; the id is appended to the
                                // path, so order detail 42 for a product requests the ProductExtra
                                // path ending in "/42".
                                switch (itemType){
                                    case "Recipe" :
                                        URL = "/api/RecipeExtra/getExtraDetailForRecipeOrder/"+finalOrderDetailId;
                                        break;
                                    case "Product" :
                                        URL = "/api/ProductExtra/getExtraDetailForProductOrder/"+finalOrderDetailId;
                                        break;
                                }

                                // Only a body whose Info.Status is 200 opens the sheet; any other
                                // status, a JSON error or a network error leaves the screen
                                // unchanged apart from logs.
                                networkManager.getRequest(URL, new NetworkCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject jObj = new JSONObject(result);
                                            // The response must be an object with an "Info" object
                                            // holding "Status" and, on 200, a "Data" array.
                                            int statusCode = jObj.getJSONObject("Info").getInt("Status");
                                            if (statusCode == 200) {
                                                JSONArray jarray = jObj.getJSONArray("Data");
                                                viewHolder.detailBtn.setVisibility(View.VISIBLE);

                                                try {
                                                    // The cast needs the adapter's context to be an
                                                    // AppCompatActivity; any other context throws
                                                    // ClassCastException, which the inner catch logs
                                                    // without showing anything.
                                                    ExtraBottomSheet extraBottomSheet = new ExtraBottomSheet(jarray,context);
                                                    FragmentManager fragmentManager = ((AppCompatActivity) context)
                                                            .getSupportFragmentManager();
                                                    extraBottomSheet.show(fragmentManager, "Bottom_Sheet");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError volleyError) {
                                        // Network failures are only logged; the user gets no
                                        // message.
                                        Log.d("on error ", "delete");
                                    }
                                });

                            }
                        });

                // Only extraDetails is passed on, so recipe markers and notes are left out; if it
                // does not parse, finalArray stays null and the listener receives null.
                JSONArray finalArray = null;

                try {
                    finalArray = new JSONArray(extraDetails);
                    Log.d("extraArray -> ", finalArray.toString());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Runs on every bind, so the listener hears about a row again each time it is
                // rebound after scrolling. The price is read back from the text set on new_price,
                // so that text must stay "£" followed by a number the default locale's
                // NumberFormat accepts; "£7.50"
                // gives 7.5. If that parse throws, the outer catch swallows it and the listener is
                // not called for this row.
                orderDetailListener.getOrderDetailData(itemType, orderTitle, orderQuantity, NumberFormat.getInstance().parse(viewHolder.new_price.getText().toString().trim().replace("£","")).doubleValue(), finalArray);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    /**
     * Builds a full-width view 5 pixels high with the dashed_line_2 drawable as its background,
     * added after each extras row.
     */
    private View generateVerticalDivider() {
        View verticalLine = new View(context);
        verticalLine.setBackground(ContextCompat.getDrawable(context,R.drawable.dashed_line_2));
        // The height of 5 is in raw pixels, so its physical size varies with screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        verticalLine.setLayoutParams(params);
        return verticalLine;
    }

    /**
     * Tag selects the layout of JarrayData: "Recipe" or "Product" expects flat extras objects,
     * "Offer" expects objects with a "Recipe" object and an "Ingredients" array; any other Tag
     * shows the popup with nothing added.
     */
    private void showExtraPopup(View v, String Tag, JSONArray JarrayData){

        // The popup is as wide as the screen in pixels.
        DisplayMetrics displayMetrics = v.getContext().getResources().getDisplayMetrics();
        int width= displayMetrics.widthPixels;
        final LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.recipe_extra_detail_popup_layout, null, false);
        // Not focusable and touchable outside, with a background drawable set, so a tap outside
        // the popup dismisses it.
        PopupWindow popup = new PopupWindow(context);
        popup.setContentView(popupView);
        popup.setWidth(width);
        popup.setFocusable(false);

        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);

        // The popup is shown before its content is filled, and the code below may dismiss it again
        // straight away.
        popup.showAtLocation(v, Gravity.CENTER, 0, 0);
        ImageView cross = popupView.findViewById(R.id.crossPopUp);
        TextView text = popupView.findViewById(R.id.text);
        text.setVisibility(View.GONE);
        LinearLayout offerLayout = popupView.findViewById(R.id.idOrderListPopUpExtraOffer);

        // Extras are read with getDouble for the price here, unlike the Offer branch, which takes
        // the price as raw text.
        if(Tag.equals("Recipe") || Tag.equals("Product")){
            offerLayout.setVisibility(View.VISIBLE);
            // An empty array dismisses the popup and shows a "No Extras" toast instead of listing
            // anything.
            if(JarrayData.length() > 0){

                offerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                offerLayout.setOrientation(LinearLayout.VERTICAL);

                for(int j=0; j<JarrayData.length(); j++){

                    try {

                        JSONObject extraObj = JarrayData.getJSONObject(j);

                        String Title = extraObj.getString("ExtraTitle");
                        // getDouble accepts numbers or numeric strings, so 2 becomes "£2.00"; a
                        // non-numeric price throws JSONException.
                        String Price = String.format("£%.2f",extraObj.getDouble("ExtraPrice"));
                        String Quantity = extraObj.getString("ExtraQuantity");

                        String detailTitle = "<html><strong><font color=\"black\">Title:&emsp;</font></strong></html>" + Title;
                        String detailPrice = "<html><strong><<font color=\"black\">Price:&emsp;</font></strong> </html>" + Price;
                        String detailQuantity = "<html><strong><font color=\"black\">Quantity: </font></strong></html>" + Quantity;

                        TextView tvTitle = new TextView(v.getContext());
                        TextView tvPrice = new TextView(v.getContext());
                        TextView tvQuantity = new TextView(v.getContext());


                        tvTitle.setText(Html.fromHtml(detailTitle));
                        tvTitle.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.8f));
                        tvTitle.setPadding(5, 0, 5, 0);
                        tvTitle.setTextSize(16);
                        tvTitle.setMaxLines(1);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            tvTitle.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);

                        }

                        tvPrice.setText(Html.fromHtml(detailPrice));
                        tvPrice.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
                        tvPrice.setPadding(0, 0, 5, 0);
                        tvPrice.setTextSize(16);
                        tvPrice.setMaxLines(1);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            tvPrice.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        }

                        tvQuantity.setText(Html.fromHtml(detailQuantity));
                        tvQuantity.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
                        tvQuantity.setPadding(0, 0, 0, 0);
                        tvQuantity.setTextSize(16);
                        tvQuantity.setMaxLines(1);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            tvQuantity.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        }

                        LinearLayout layout = new LinearLayout(v.getContext());
                        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setPadding(10, 0, 0, 5);
                        layout.addView(tvTitle);
                        layout.addView(tvPrice);
                        layout.addView(tvQuantity);
                        offerLayout.addView(layout);

                    }catch (JSONException e) {
                        // One bad entry dismisses the popup and toasts, but the loop continues
                        // adding rows to the dismissed view, and each further bad entry toasts
                        // again.
                        e.printStackTrace();
                        popup.dismiss();
                        Toast.makeText(context,"No Extras",Toast.LENGTH_LONG).show();
                    }


                }

            }else {
                offerLayout.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                text.setText("Extra Items empty");
                popup.dismiss();
                Toast.makeText(context,"No Extras",Toast.LENGTH_LONG).show();
            }


        }else if(Tag.equals("Offer")){

            // Each offer adds a "Recipe" heading, the recipe title, an "Ingredients" heading and
            // one row per ingredient, all stacked in offerLayout.
            offerLayout.setVisibility(View.VISIBLE);
            if(JarrayData.length() > 0){

                for(int j=0; j<JarrayData.length(); j++){

                    try {

                        JSONObject objOffer = JarrayData.getJSONObject(j);
                        // getJSONObject and getJSONArray throw if "Recipe" or "Ingredients" is
                        // missing, which dismisses the popup through the catch below; headings
                        // already added for that offer stay.
                        JSONObject objRecipe = objOffer.getJSONObject("Recipe");
                        JSONArray JarrayIng = objOffer.getJSONArray("Ingredients");

                        offerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        offerLayout.setOrientation(LinearLayout.VERTICAL);


                        String detail1 = "<html><strong><font color=\"red\">Recipe</font></strong></html>";
                        TextView tv = new TextView(v.getContext());
                        tv.setText(Html.fromHtml(detail1));

                        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        tv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tv.setTextSize(18);
                        offerLayout.addView(tv);

                        TextView tv2 = new TextView(v.getContext());
                        tv2.setText(objRecipe.getString("RecipeTitle"));
                        tv2.setTextSize(16);
                        tv2.setPadding(10,0,0,5);
                        offerLayout.addView(tv2);

                        String detail2 = "<html><strong><font color=\"red\">Ingredients</font></strong></html>";
                        TextView tv3 = new TextView(v.getContext());
                        tv3.setText(Html.fromHtml(detail2));
                        tv3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        tv3.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tv3.setTextSize(18);
                        offerLayout.addView(tv3);

                        for (int z = 0; z < JarrayIng.length(); z++) {

                            JSONObject extraObj = JarrayIng.getJSONObject(z);


                            String Title = extraObj.getString("ExtraTitle");
                            // The price is shown as stored, after a pound sign, with no
                            // formatting, so "2.5" stays "2.5".
                            String Price = extraObj.getString("ExtraPrice");
                            String Quantity = extraObj.getString("ExtraQuantity");

                            String detailTitle = "<html><strong><font color=\"black\">Title:&emsp;</font></strong></html>" + Title;
                            String detailPrice = "<html><strong><<font color=\"black\">Price:&emsp;</font></strong>&pound; </html>" + Price;
                            String detailQuantity = "<html><strong><font color=\"black\">Quantity: </font></strong></html>" + Quantity;


                            TextView tvTitle = new TextView(v.getContext());
                            TextView tvPrice = new TextView(v.getContext());
                            TextView tvQuantity = new TextView(v.getContext());

                            tvTitle.setText(Html.fromHtml(detailTitle));
                            tvTitle.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.8f));
                            tvTitle.setPadding(5, 0, 5, 0);
                            tvTitle.setMaxLines(1);
                            tvTitle.setTextSize(16);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tvTitle.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);

                            }

                            tvPrice.setText(Html.fromHtml(detailPrice));
                            tvPrice.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
                            tvPrice.setPadding(0, 0, 5, 0);
                            tvPrice.setMaxLines(1);
                            tvPrice.setTextSize(16);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tvPrice.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                            }

                            tvQuantity.setText(Html.fromHtml(detailQuantity));
                            tvQuantity.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
                            tvQuantity.setPadding(0, 0, 0, 0);
                            tvQuantity.setMaxLines(1);
                            tvQuantity.setTextSize(16);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tvQuantity.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                            }

                            LinearLayout layout = new LinearLayout(v.getContext());
                            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            layout.setOrientation(LinearLayout.HORIZONTAL);
                            layout.setPadding(10, 0, 0, 5);
                            layout.addView(tvTitle);
                            layout.addView(tvPrice);
                            layout.addView(tvQuantity);
                            offerLayout.addView(layout);
                        }

                    }catch (JSONException e) {
                        // Same handling as the extras branch: log, dismiss and toast, while later
                        // offers are still processed.
                        e.printStackTrace();
                        Log.wtf("Error:", "Order -> getOrders -> onSuccess -> objR "+e);
                        popup.dismiss();
                        Toast.makeText(context,"No Extras",Toast.LENGTH_LONG).show();
                    }


                }

            }else {
                // With no offers the popup is dismissed immediately and a toast replaces it.
                offerLayout.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                text.setText("Extra Items empty");
                popup.dismiss();
                Toast.makeText(context,"No Extras",Toast.LENGTH_LONG).show();
            }

        }
        // The close icon is wired after the content is filled; it is still attached if the popup
        // was already dismissed above.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popup.dismiss();

            }
        });
    }

    /**
     * Receives the item type, title, quantity, the total parsed back from the displayed price, and
     * the parsed extras, which may be null.
     */
    public interface IOrderDetailListener {
        void getOrderDetailData(String Product, String title, double quantity , double price , JSONArray extra);
    }

    /**
     * Looks up the row's child views once so each bind can set them without searching the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView categoryTitle, orderType, order_title, orderUnit, new_price, original_price, quantity, suggestBtn, rewardDescription;
        ImageView image;
        ImageButton detailBtn;
        LinearLayout extrasMainLayout;

        /**
         * Every id must exist in R.layout.order_row; a missing one leaves its field null and the
         * first bind that touches it throws into the outer catch.
         */
        ViewHolder(View itemView) {
            super(itemView);

            categoryTitle = (TextView) itemView.findViewById(R.id.idOrderRowCategoryTitle);
            orderType = (TextView) itemView.findViewById(R.id.idOrderRowOrderType);
            order_title = (TextView) itemView.findViewById(R.id.idOrderRowOrderTitle);
            orderUnit = (TextView) itemView.findViewById(R.id.idOrderRowItemUnit);
            new_price = (TextView) itemView.findViewById(R.id.idOrderRowNewPrice);
            original_price = (TextView) itemView.findViewById(R.id.idOrderRowOriginalPrice);
            image = (ImageView) itemView.findViewById(R.id.idOrderRowImage);
            quantity = (TextView) itemView.findViewById(R.id.idOrderRowOrderQuantity);
            suggestBtn = itemView.findViewById(R.id.idOrderRowSuggestBtn);
            detailBtn = itemView.findViewById(R.id.idOrderRowDetailBtn);
            rewardDescription = itemView.findViewById(R.id.idOrderRowRewardDescription);
            extrasMainLayout = itemView.findViewById(R.id.idOrderRowExtrasMainLayout);

        }

    }
}
