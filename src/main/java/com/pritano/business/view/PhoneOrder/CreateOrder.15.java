package com.pritano.business.view.PhoneOrder;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.RecipeModels.CreateOrderExtrasCustomModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener, CartItemsAdapter.ICartListener,
        CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    /**
     * Holds the views of whichever extras popup is open. Both popups overwrite it.
     */
    private CreateOrderExtrasCustomModel createOrderExtrasCustomModel;
    /**
     * This and the fields below are per-item state, reset whenever either popup opens.
     */
    private List<HashMap<String, Object>> recipeExtraItemList = new ArrayList<>();
    private CreateOrderRecipeExtraDetailAdapter recipeExtraDetailAdapter;
    private int quantity = 1;
    private boolean isMenuBuilder = false;
    private double recipeExtraTotal = 0.00;
    private double totalPrice = 0.00;
    private PopupWindow extrasPopup, extrasGridPopup;
    private LinearLayout headerLayout;

    /**
     * Opens a full-screen popup for one recipe with its extras listed one per row. It fills the
     * header, resets the per-item state, then loads the extras.
     */
    private void showExtrasPopup(CreateOrderRecipeModel createOrderRecipeModel) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.createorder_extras_popup_layout, null, false);

        NestedScrollView scrollView = v.findViewById(R.id.idCreateOrderExtrasPopupScrollView);
        LinearLayout recipeAllergensMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeAllergensMainLayout);
        LinearLayout addToCartMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupAddToCartMainLayout);
        ImageView closeButton = v.findViewById(R.id.idCreateOrderExtrasPopupCloseButton);
        TextView recipeTitle = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeTitle);
        TextView outOfStockTV = v.findViewById(R.id.idCreateOrderExtrasPopupOutOfStockTV);
        TextView recipePrice = v.findViewById(R.id.idCreateOrderExtrasPopupRecipePrice);
        TextView recipeDescription = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeDescription);
        ImageView quantityMinusButton = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityMinusButton);
        TextView quantityTV = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityTextView);
        ImageView quantityPlusButton = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityPlusButton);
        TextView totalPriceTV = v.findViewById(R.id.idCreateOrderExtrasPopupTotalPriceTextView);
        LinearLayout menuBuilderMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupMenuBuilderMainLayout);
        RecyclerView extrasRecyclerView = v.findViewById(R.id.idCreateOrderExtrasPopupExtrasRecyclerView);
        extrasRecyclerView.setHasFixedSize(false);
        // A span count of 1 makes the extras a single-column list.
        extrasRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));


        // create the popup window
        int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        boolean focusable = true;
        extrasPopup = new PopupWindow(v, width, height, focusable);

        // The height from the constructor is replaced here, so the popup fills its parent rather
        // than the raw screen height.
        extrasPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        extrasPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        extrasPopup.setContentView(v);
        extrasPopup.setFocusable(false);
        extrasPopup.setOutsideTouchable(false);
        extrasPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        extrasPopup.setBackgroundDrawable(new BitmapDrawable());
        // The key action is not checked, so both the down and up events of back reach this.
        // Returning true keeps the activity from handling back as well.
        extrasPopup.getContentView().setOnKeyListener((view1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                extrasPopup.dismiss();
                return true;
            }
            return false;
        });

        // The popup is already on screen at this point, so any failure while filling it must
        // dismiss it as well as show the snackbar.
        try {
            closeButton.setOnClickListener(view -> extrasPopup.dismiss());

            if (createOrderRecipeModel.getRecipeStock()) {
                outOfStockTV.setVisibility(View.GONE);
            } else {
                outOfStockTV.setVisibility(View.VISIBLE);
            }

            if (createOrderRecipeModel.getRecipeTitle() != null && !createOrderRecipeModel.getRecipeTitle().trim().isEmpty()) {
                recipeTitle.setText(createOrderRecipeModel.getRecipeTitle().trim());
            } else {
                recipeTitle.setText("Name not available");
            }

            if (createOrderRecipeModel.getRecipeDescription() != null && !createOrderRecipeModel.getRecipeDescription().trim().isEmpty()) {
                // Line breaks are deleted rather than turned into spaces, so "Spicy\r\nchicken"
                // shows as "Spicychicken".
                recipeDescription.setText(createOrderRecipeModel.getRecipeDescription().trim().replaceAll("\\r", "").replaceAll("\\n", ""));
                recipeDescription.setVisibility(View.VISIBLE);
            } else {
                // The fallback text is set but the view is hidden, so it is never seen.
                recipeDescription.setText("Description not available.");
                recipeDescription.setVisibility(View.GONE);
            }

            // A null or exactly zero price hides both prices. The unit price stays INVISIBLE and
            // keeps its space, while the total is GONE. 4.5 shows as "£4.50", formatted in the
            // default locale.
            if (createOrderRecipeModel.getRecipePrice() != null && createOrderRecipeModel.getRecipePrice() != 0.00) {
                recipePrice.setVisibility(View.VISIBLE);
                recipePrice.setText("\u00a3" + String.format("%.2f", createOrderRecipeModel.getRecipePrice()));
                totalPriceTV.setVisibility(View.VISIBLE);
                totalPriceTV.setText("\u00a3" + String.format("%.2f", createOrderRecipeModel.getRecipePrice()));
            } else {
                recipePrice.setVisibility(View.INVISIBLE);
                totalPriceTV.setVisibility(View.GONE);
            }
            // Allergen icons have their own catch, so a failure here only logs and the rest of the
            // popup still fills in.
            try {
                List<String> mAllergensList = createOrderRecipeModel.getAllergens();
                if (mAllergensList != null && !mAllergensList.isEmpty()) {
                    recipeAllergensMainLayout.setVisibility(View.VISIBLE);
                    // Old icons are removed first so that filling again never duplicates them.
                    recipeAllergensMainLayout.removeAllViews();

                    for (int index = 0; index < mAllergensList.size(); index++) {
                        ImageView myImage = new ImageView(this);
                        // The size is 40 by 40 raw pixels, not density-independent units.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                40, 40);
                        myImage.setLayoutParams(lp);

                        // Each allergen entry is handed to Glide as an image source, with the
                        // loading icon shown until it arrives.
                        Glide.with(this)
                                .load(mAllergensList.get(index))
                                .placeholder(R.drawable.img_loading_icon)
                                .into(myImage);

                        recipeAllergensMainLayout.addView(myImage);
                    }
                } else {
                    recipeAllergensMainLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //reseting all global variable to default value.
            recipeExtraTotal = 0.00;
            totalPrice = 0.00;
            quantity = 1;
            isMenuBuilder = false;
            recipeExtraItemList = new ArrayList<>();

            //reseting all adapters if existed.
            if (recipeExtraDetailAdapter != null) {
                // The adapter left over from the previous item is cleared so its extras do not
                // show in the new popup.
                recipeExtraDetailAdapter.clearAdapter();
            }

            //changing quantity textview default value to 1.
            quantityTV.setText(String.valueOf(quantity));

            // This model carries this popup's views and item to getRecipeExtra. It is replaced
            // each time a popup opens.
            createOrderExtrasCustomModel = new CreateOrderExtrasCustomModel(v, extrasPopup, recipeAllergensMainLayout,
                    closeButton, recipeTitle, recipePrice, recipeDescription, quantityMinusButton, quantityTV, quantityPlusButton,
                    totalPriceTV, menuBuilderMainLayout, extrasRecyclerView, createOrderRecipeModel, addToCartMainLayout, scrollView);

            getRecipeExtra(createOrderExtrasCustomModel);
        } catch (Exception exception) {
            exception.printStackTrace();
            if (extrasPopup != null) {
                extrasPopup.dismiss();
            }
            // Shows white text on red at the bottom left of the activity layout.
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                    "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Works like showExtrasPopup, but lays the extras out in an eight-column grid and hides add to
     * cart.
     */
    private void showExtrasGridPopup(CreateOrderRecipeModel createOrderRecipeModel) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.createorder_extras_grid_popup_layout, null, false);

        NestedScrollView scrollView = v.findViewById(R.id.idCreateOrderExtrasPopupScrollView);
        LinearLayout recipeAllergensMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeAllergensMainLayout);
        LinearLayout addToCartMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupAddToCartMainLayout);
        ImageView closeButton = v.findViewById(R.id.idCreateOrderExtrasPopupCloseButton);
        TextView recipeTitle = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeTitle);
        TextView outOfStockTV = v.findViewById(R.id.idCreateOrderExtrasPopupOutOfStockTV);
        TextView recipePrice = v.findViewById(R.id.idCreateOrderExtrasPopupRecipePrice);
        TextView recipeDescription = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeDescription);
        ImageView quantityMinusButton = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityMinusButton);
        TextView quantityTV = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityTextView);
        ImageView quantityPlusButton = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityPlusButton);
        TextView totalPriceTV = v.findViewById(R.id.idCreateOrderExtrasPopupTotalPriceTextView);
        LinearLayout menuBuilderMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupMenuBuilderMainLayout);
        RecyclerView extrasRecyclerView = v.findViewById(R.id.idCreateOrderExtrasPopupExtrasRecyclerView);
        extrasRecyclerView.setHasFixedSize(false);
        // Eight columns, against one in showExtrasPopup.
        extrasRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, 8));


        int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        boolean focusable = true;
        extrasGridPopup = new PopupWindow(v, width, height, focusable);

        extrasGridPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        extrasGridPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        extrasGridPopup.setContentView(v);
        extrasGridPopup.setFocusable(false);
        extrasGridPopup.setOutsideTouchable(false);
        extrasGridPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        extrasGridPopup.setBackgroundDrawable(new BitmapDrawable());

        extrasGridPopup.getContentView().setOnKeyListener((view1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                extrasGridPopup.dismiss();
                return true;
            }
            return false;
        });

        try {
            // This variant offers no add to cart.
            addToCartMainLayout.setVisibility(View.GONE);
            closeButton.setOnClickListener(view -> {
                extrasGridPopup.dismiss();
            });

            if (createOrderRecipeModel.getRecipeStock()) {
                outOfStockTV.setVisibility(View.GONE);
            } else {
                outOfStockTV.setVisibility(View.VISIBLE);
            }

            if (createOrderRecipeModel.getRecipeTitle() != null && !createOrderRecipeModel.getRecipeTitle().trim().isEmpty()) {
                recipeTitle.setText(createOrderRecipeModel.getRecipeTitle().trim());
            } else {
                recipeTitle.setText("Name not available");
            }

            if (createOrderRecipeModel.getRecipeDescription() != null && !createOrderRecipeModel.getRecipeDescription().trim().isEmpty()) {
                recipeDescription.setText(createOrderRecipeModel.getRecipeDescription().trim().replaceAll("\\r", "").replaceAll("\\n", ""));
                recipeDescription.setVisibility(View.VISIBLE);
            } else {
                recipeDescription.setText("Description not available.");
                recipeDescription.setVisibility(View.GONE);
            }

            if (createOrderRecipeModel.getRecipePrice() != null && createOrderRecipeModel.getRecipePrice() != 0.00) {
                recipePrice.setVisibility(View.VISIBLE);
                recipePrice.setText("\u00a3" + String.format("%.2f", createOrderRecipeModel.getRecipePrice()));
                totalPriceTV.setVisibility(View.VISIBLE);
                totalPriceTV.setText("\u00a3" + String.format("%.2f", createOrderRecipeModel.getRecipePrice()));
            } else {
                recipePrice.setVisibility(View.INVISIBLE);
                totalPriceTV.setVisibility(View.GONE);
            }

            try {
                List<String> mAllergensList = createOrderRecipeModel.getAllergens();
                if (mAllergensList != null && !mAllergensList.isEmpty()) {
                    recipeAllergensMainLayout.setVisibility(View.VISIBLE);
                    recipeAllergensMainLayout.removeAllViews();

                    for (int index = 0; index < mAllergensList.size(); index++) {
                        ImageView myImage = new ImageView(this);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                40, 40);
                        myImage.setLayoutParams(lp);

                        Glide.with(this)
                                .load(mAllergensList.get(index))
                                .placeholder(R.drawable.img_loading_icon)
                                .into(myImage);

                        recipeAllergensMainLayout.addView(myImage);
                    }
                } else {
                    recipeAllergensMainLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //resetting all its global variable to default value.
            recipeExtraTotal = 0.00;
            totalPrice = 0.00;
            quantity = 1;
            isMenuBuilder = false;
            recipeExtraItemList = new ArrayList<>();

            //reseting all adapters if existed.
            if (recipeExtraDetailAdapter != null) {
                recipeExtraDetailAdapter.clearAdapter();
            }

            //changing quantity textview default value to 1.
            quantityTV.setText(String.valueOf(quantity));

            createOrderExtrasCustomModel = new CreateOrderExtrasCustomModel(v, extrasGridPopup, recipeAllergensMainLayout,
                    closeButton, recipeTitle, recipePrice, recipeDescription, quantityMinusButton, quantityTV, quantityPlusButton,
                    totalPriceTV, menuBuilderMainLayout, extrasRecyclerView, createOrderRecipeModel, addToCartMainLayout, scrollView);

            // If the cached parent section list is null, size() throws here and the catch below
            // closes the popup. Log.wtf may also, depending on system configuration, report or end
            // the process.
            Log.wtf("CreateOrder -> showExtrasGridPopup -> ", " parentSectionArrayList -> "
                    + PhoneOrderLanding.cachedParentSectionDataArrayList.size());

            getRecipeExtra(createOrderExtrasCustomModel);
        } catch (Exception exception) {
            exception.printStackTrace();
            if (extrasGridPopup != null) {
                extrasGridPopup.dismiss();
            }
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                    "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

}
