package com.pritano.business.view.PhoneOrder;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pritano.business.DatabaseHandler.CreateOrderLocalDB;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MarkersAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CreateOrderLocalDBModel;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.Marker;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.SelectedMarkersModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for building a phone order. It acts as the listener for every adapter it shows:
 * categories, recipes, extras, cart, sections, tables and merged customer search and addresses.
 */
public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener,
        CreateOrderRecipeAdapter.RecipeListener, CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private LinearLayout headerLayout;
    private CreateOrderLocalDB localDatabase;

    /**
     * variable to check if we need to show edit order of case phone order detail activity is opened.
     */
    private boolean isEditPhoneOrder = false;

    /**
     * Holds one entry per marker shown in the markers popup. The same list instance goes to
     * MarkersAdapter and is read by onMarkersDone. Every close path replaces it with a new list
     * rather than clearing it, so a reopened popup never sees stale selections.
     */
    private List<SelectedMarkersModel> selectedMarkersCustomList = new ArrayList<>();
    private PopupWindow markersPopup;

    /**
     * Returns the given options JSON array with every ExtraPrice halved when from is "half",
     * otherwise set to zero. Returns an empty string for empty or invalid input.
     */
    private String getMarkerOrExtrasHalfPricesArrayToString(String item, String from) {
        String myString = "";
        try {
            if (item == null || item.trim().isEmpty()) {
                return myString;
            } else {
                JSONArray jsonArray = new JSONArray(item.trim());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // ExtraPrice is read through toString() so that both numeric and string JSON
                    // values parse. A missing key throws, and the method then returns "" for the
                    // whole array.
                    double rawExtraPrice = Double.parseDouble(((JSONObject) jsonArray.get(i)).get("ExtraPrice").toString());
                    // For example, an ExtraPrice of 3.0 becomes 1.5 when from is "half", and 0.0
                    // for any other value of from.
                    double finalExtraPrice = rawExtraPrice / 2;
                    ((JSONObject) jsonArray.get(i)).put("ExtraPrice", from.equals("half") ? finalExtraPrice : 0.0);
                }
                return jsonArray.toString();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return myString;
        }

    }

    /**
     * method to show popup with markers detail
     */
    private void showMarkersPopup(int primaryKey, int recipeId, boolean isDuplicateOrder, CreateOrderLocalDBModel createOrderLocalDBModel) {

        // Starts from an empty list so selections from a previously opened popup cannot leak into
        // this one.
        selectedMarkersCustomList = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.createorder_markers_popup_layout,
                null,
                false);

        ImageView idCreateOrderMarkersPopupCloseButton = (ImageView) popUpView.findViewById(R.id.idCreateOrderMarkersPopupCloseButton);
        LinearLayout idCreateOrderMarkersPopupDoneButton = (LinearLayout) popUpView.findViewById(R.id.idCreateOrderMarkersPopupDoneButton);

        // custom option
        LinearLayout idCustomOptionMainLayout = (LinearLayout) popUpView.findViewById(R.id.idCreateOrderMarkersPopupCustomOptionMainLayout);
        // The free-text custom option is offered only for duplicate orders.
        idCustomOptionMainLayout.setVisibility(isDuplicateOrder ? View.VISIBLE : View.GONE);
        EditText idCreateOrderMarkersPopupCustomOptionET = (EditText) popUpView.findViewById(R.id.idCreateOrderMarkersPopupCustomOptionET);
        idCreateOrderMarkersPopupCustomOptionET.setText("");
        EditText idCreateOrderMarkersPopupCustomOptionPriceET = (EditText) popUpView.findViewById(R.id.idCreateOrderMarkersPopupCustomOptionPriceET);
        idCreateOrderMarkersPopupCustomOptionPriceET.setText("");


        RecyclerView idCreateOrderMarkersPopupMarkersRecyclerView = (RecyclerView) popUpView.findViewById(R.id.idCreateOrderMarkersPopupMarkersRecyclerView);
        idCreateOrderMarkersPopupMarkersRecyclerView.setHasFixedSize(false);
        GridLayoutManager layoutManager = new GridLayoutManager(CreateOrder.this, 2);
        idCreateOrderMarkersPopupMarkersRecyclerView.setLayoutManager(layoutManager);

        // get device dimensions
        DisplayMetrics metrics = this.getApplicationContext().getResources()
                .getDisplayMetrics();

        int deviceWidth = metrics.widthPixels;

        int deviceHeight = metrics.heightPixels;


        // The popup is built focusable at full screen size. Its height is then widened to
        // MATCH_PARENT before it is shown.
        markersPopup = new PopupWindow(popUpView,
                deviceWidth,
                deviceHeight, true);

        markersPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The popup is shown before its list and button handlers are set up. The code below may
        // still close it again if there is nothing to display.
        markersPopup.showAtLocation(popUpView,
                Gravity.CENTER,
                0, 0);
        markersPopup.setContentView(popUpView);
        LinearLayout parentScrollViewCreateTableWithChair = headerLayout;

        markersPopup.setFocusable(false);
        markersPopup.setOutsideTouchable(false);
        markersPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        markersPopup.setBackgroundDrawable(new BitmapDrawable());

        // Register the ability to dismiss
        // this on a physical back click.
        markersPopup.getContentView().setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            markersPopup.dismiss();
                            selectedMarkersCustomList = new ArrayList<>();
                            return true;
                        }
                        return false;
                    }
                });

        // Limits the custom price to at most 3 digits before the point and 2 after. "123.45" and
        // "5." are accepted; "1234" and "1.234" are rejected.
        InputFilter amountInputFilterMarkersPopup = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {

                // Checks the text as it would look after the edit, not just the typed characters.
                StringBuilder builder = new StringBuilder(dest);

                builder
                        .replace(dstart,
                                dend,
                                source.subSequence(start, end)
                                        .toString());

                if (!builder
                        .toString()
                        .matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {

                    // An empty source means a deletion. Returning the removed span cancels any
                    // deletion that would leave an invalid value.
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);

                    // Rejects the inserted characters.
                    return "";
                }

                // null accepts the edit unchanged.
                return null;
            }

        };


        idCreateOrderMarkersPopupCustomOptionPriceET.setFilters(new InputFilter[]{amountInputFilterMarkersPopup});

        try {
            selectedMarkersCustomList = new ArrayList<>();
            List<SelectedMarkersModel> allMarkersList = new ArrayList<>();

            // Markers are built when the template has markers. For a duplicate order the template
            // alone is enough, so the custom option can still be used.
            if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate() != null
                    && ((PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getMarkers() != null
                    && !PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getMarkers().isEmpty())
                    || isDuplicateOrder)) {

                List<Marker> serverMarkersList = PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getMarkers();

                /**
                 * Here, we r getting array of orderExtras and orderMarkers in case phone order detail activity is opened.
                 */

                JSONArray selectedOptionsArray = null;
                Log.wtf("Create Order -> Markers List", String.valueOf(serverMarkersList.size()));

                // Preselection comes from the row's stored markers first. Only when those are
                // blank, and an existing phone order is being edited, does it fall back to the
                // stored extras. Both getters must return non-null.
                if (!createOrderLocalDBModel.getOrderMarkers().trim().isEmpty()) {

                    selectedOptionsArray = new JSONArray(createOrderLocalDBModel.getOrderMarkers().trim());

                } else if (isEditPhoneOrder) {

                    if (!createOrderLocalDBModel.getOrderExtras().trim().isEmpty()) {
                        selectedOptionsArray = new JSONArray(createOrderLocalDBModel.getOrderExtras().trim());
                    }

                }

                for (int i = 0; i < serverMarkersList.size(); i++) {

                    // Markers that show neither an image nor a title are skipped.
                    if (serverMarkersList.get(i).getShowImage() || serverMarkersList.get(i).getShowTitle()) {

                        // Titles that are blank after removing spaces are skipped too.
                        if (!serverMarkersList.get(i).getTitle().trim().replace(" ", "").isEmpty()) {

                            boolean isExtraSelected = false;
                            if (selectedOptionsArray != null && selectedOptionsArray.length() != 0) {
                                for (int j = 0; j < selectedOptionsArray.length(); j++) {
                                    // A stored option counts as this marker only if the trimmed
                                    // title and the exact double price both match. A marker whose
                                    // price changed since saving therefore appears unselected.
                                    if (((JSONObject) selectedOptionsArray.get(j)).get("ExtraTitle").equals(serverMarkersList.get(i).getTitle().trim())
                                            && Double.parseDouble(((JSONObject) selectedOptionsArray.get(j)).get("ExtraPrice").toString()) == serverMarkersList.get(i).getPrice()
                                    ) {
                                        isExtraSelected = true;
                                        break;
                                    } else {
                                        try {
                                            // Entries not matching this marker but flagged
                                            // IsCustom refill the custom fields. A missing
                                            // IsCustom key throws here and is caught locally, so
                                            // the scan goes on.
                                            if (Boolean.parseBoolean(((JSONObject) selectedOptionsArray.get(j)).get("IsCustom").toString())) {
                                                idCreateOrderMarkersPopupCustomOptionET.setText(((JSONObject) selectedOptionsArray.get(j)).get("ExtraTitle").toString().trim());
                                                double price = Double.parseDouble(((JSONObject) selectedOptionsArray.get(j)).get("ExtraPrice").toString());
                                                // A zero or negative custom price is shown as an
                                                // empty field.
                                                idCreateOrderMarkersPopupCustomOptionPriceET.setText(price <= 0 ? "" : String.valueOf(price));
                                            }
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                }
                                selectedMarkersCustomList.add(new SelectedMarkersModel(
                                        serverMarkersList.get(i).getImage(),
                                        serverMarkersList.get(i).getTitle(),
                                        serverMarkersList.get(i).getShowImage(),
                                        serverMarkersList.get(i).getShowTitle(),
                                        isExtraSelected,
                                        serverMarkersList.get(i).getPrice()
                                ));
                            } else {
                                selectedMarkersCustomList.add(new SelectedMarkersModel(
                                        serverMarkersList.get(i).getImage(),
                                        serverMarkersList.get(i).getTitle(),
                                        serverMarkersList.get(i).getShowImage(),
                                        serverMarkersList.get(i).getShowTitle(),
                                        isExtraSelected,
                                        serverMarkersList.get(i).getPrice()
                                ));
                            }


                        }
                    }
                }

                // If every marker was filtered out, the popup closes and a notice is shown. The
                // adapter and Done handler are still attached below.
                if (selectedMarkersCustomList.size() <= 0) {
                    selectedMarkersCustomList = new ArrayList<>();
                    if (markersPopup != null && markersPopup.isShowing()) {
                        markersPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                            "No Options found from server.",
                            "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }

                MarkersAdapter markersAdapter = new MarkersAdapter(CreateOrder.this,
                        selectedMarkersCustomList,
                        recipeId);
                idCreateOrderMarkersPopupMarkersRecyclerView.setAdapter(markersAdapter);

                idCreateOrderMarkersPopupDoneButton.setOnClickListener((view) -> {
                    onMarkersDone(idCreateOrderMarkersPopupCustomOptionET, idCreateOrderMarkersPopupCustomOptionPriceET, primaryKey, recipeId, view);
                });

            } else {

                // Duplicate orders keep the popup open with only the custom option available.
                if (!isDuplicateOrder) {
                    if (markersPopup != null) {
                        markersPopup.dismiss();
                    }
                }

                selectedMarkersCustomList = new ArrayList<>();
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                        "No Options found from server.",
                        "DISMISS",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor));


            }
        } catch (Exception ex) {

            ex.printStackTrace();

            if (markersPopup != null) {
                markersPopup.dismiss();
            }

            selectedMarkersCustomList = new ArrayList<>();
        }

        try {
            idCreateOrderMarkersPopupCloseButton.setOnClickListener((view) -> {
                if (markersPopup != null) {
                    markersPopup.dismiss();
                }
                selectedMarkersCustomList = new ArrayList<>();
            });
        } catch (Exception ex) {

            ex.printStackTrace();

            if (markersPopup != null) {
                markersPopup.dismiss();
            }

            selectedMarkersCustomList = new ArrayList<>();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                    "Unable to get Options, please try again later.",
                    "DISMISS",
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }


    }

    /**
     * Saves the selected markers and the custom option for one cart row as a JSON array, along
     * with their summed price. The popup is then closed whether the save succeeded or not.
     */
    public void onMarkersDone(EditText idCreateOrderMarkersPopupCustomOptionET, EditText idCreateOrderMarkersPopupCustomOptionPriceET, int primaryKey, int recipeId, View view) {

        try {
            JSONArray jsArray = new JSONArray();
            double selectedMarkersTotalPrice = 0.0;
            for (int i = 0; i < selectedMarkersCustomList.size(); i++) {

                // Each selected marker is stored with quantity 1. Its price is added once to the
                // total.
                if (selectedMarkersCustomList.get(i).isSelected()) {
                    JSONObject object = new JSONObject();
                    object.put("ExtraTitle", selectedMarkersCustomList.get(i).getTitle().trim());
                    object.put("ExtraQuantity", 1);
                    object.put("ExtraPrice", selectedMarkersCustomList.get(i).getPrice());
                    jsArray.put(object);
                    selectedMarkersTotalPrice = selectedMarkersTotalPrice + selectedMarkersCustomList.get(i).getPrice();
                }

            }

            // The custom option is saved only when it has a title. A blank price counts as 0.
            if (!idCreateOrderMarkersPopupCustomOptionET.getText().toString().trim().isEmpty()) {
                double price = idCreateOrderMarkersPopupCustomOptionPriceET.getText().toString().trim().isEmpty()
                        ? 0 :
                        Double.parseDouble(idCreateOrderMarkersPopupCustomOptionPriceET.getText().toString().trim());
                JSONObject object = new JSONObject();
                // IsCustom lets showMarkersPopup tell this entry apart from server markers and
                // refill the custom fields on reopen.
                object.put("IsCustom", true);
                object.put("ExtraTitle", idCreateOrderMarkersPopupCustomOptionET.getText().toString().trim());
                object.put("ExtraQuantity", 1);
                object.put("ExtraPrice", price);
                jsArray.put(object);
                // For example, markers at 0.5 and 1.0 plus a custom option at 2.25 give a total of
                // 3.75.
                selectedMarkersTotalPrice = selectedMarkersTotalPrice + price;
            }


            Log.wtf("CreateOrder -> showMarkersPopup() -> ", "Final JSON ARRAY to be stored in DB -> " + jsArray.toString());
            // An empty selection is stored as "" rather than "[]". showMarkersPopup treats a blank
            // value as having no saved options.
            if (localDatabase.updateMarkers(primaryKey,
                    recipeId,
                    jsArray.length() == 0 ? "" : jsArray.toString(),
                    selectedMarkersTotalPrice)) {

                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                        jsArray.length() == 0 ? "No Options selected" : "Options added successfully.",
                        "DISMISS",
                        getResources().getColor(R.color.white),
                        jsArray.length() == 0 ? getResources().getColor(R.color.ColorMustard) : getResources().getColor(R.color.colorGreen));
                // The cart is refreshed only after a successful update.
                checkAndResetCartAdapter();

            } else {
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                        "Unable to add Options. Please try again.",
                        "DISMISS",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor));
            }

            selectedMarkersCustomList = new ArrayList<>();
            if (markersPopup != null && markersPopup.isShowing()) {
                markersPopup.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            selectedMarkersCustomList = new ArrayList<>();
            if (markersPopup != null && markersPopup.isShowing()) {
                markersPopup.dismiss();
            }

        }


    }


}
