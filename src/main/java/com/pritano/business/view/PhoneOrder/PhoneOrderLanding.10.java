package com.pritano.business.view.PhoneOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.PhoneOrder.PhoneOrderLandingSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.AddressModel;
import com.pritano.business.model.Customer.CustomerAddress;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.Customer.MergedCustomerAddressModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.Calendar;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Phone-order entry screen: searches customers and addresses, then starts CreateOrder with the
 * chosen or guest customer.
 */
public class PhoneOrderLanding extends MainDrawerActivity implements IPhoneOrderSearchInterface, AddressAdapter.AddressInterface, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private RecyclerView addressRecyclerView;
    private TextView addressTV;
    private PopupWindow deliveryTypePopup;
    private PopupWindow guestPopup;
    private HashMap<String, String> merchantSession;
    private EditText mergedCustomerDetailAddressEt;
    private EditText mergedCustomerDetailCityEt;
    private EditText mergedCustomerDetailCommentsEt;
    private EditText mergedCustomerDetailEmailEt;
    private EditText mergedCustomerDetailFirstNameEt;
    private EditText mergedCustomerDetailHouseNoEt;
    private EditText mergedCustomerDetailLastNameEt;
    private EditText mergedCustomerDetailPhoneEt;
    private EditText mergedCustomerDetailPostcodeEt;
    private MergedCustomerSearchAdapter mergedCustomerSearchAdapter;
    private RecyclerView phoneOrderAddCustomerAddressRecyclerView;
    private TextView phoneOrderAddCustomerDropDownAddressTV;
    private EditText phoneOrderAddCustomerPostcodeEt;
    private LinearLayout phoneOrderLayoutTwo;
    private PopupWindow popupSearch;
    private EditText postcodeEt;
    private PhoneOrderLandingSearchAdapter searchAdapter;
    private SessionManager session;
    private boolean isNewOrderBtnClickedFromOrder = false;
    private boolean isFromCallerId = false;

    private CustomerSearchModel mergedCustomerSearchModel = null;

    String locality = "", county = "", district = "", country = "";
    private boolean isCustomPostcodeApplied = false;


    private void setSearchFindBtnDesign(String charSequence, TextView phoneOrderLandingSearchIVTV) {
        try {
            // A null argument throws and is caught, leaving the button in its previous state.
            if (!charSequence.trim().isEmpty()) {
                phoneOrderLandingSearchIVTV.setEnabled(true);
                phoneOrderLandingSearchIVTV.setTextColor(getResources().getColor(R.color.white));
                phoneOrderLandingSearchIVTV.setBackgroundResource(R.drawable.searchview_find_btn);
            } else {
                phoneOrderLandingSearchIVTV.setEnabled(false);
                phoneOrderLandingSearchIVTV.setTextColor(getResources().getColor(R.color.grayColor));
                phoneOrderLandingSearchIVTV.setBackgroundResource(R.drawable.giftcard_searchview_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void proceedAsGuestWithoutEntry() {
        try {
            CustomerSearchModel customerSearchModel = new CustomerSearchModel();
            // Placeholder guest with id 0 and fixed contact text, so the order screen always
            // receives filled customer fields.
            customerSearchModel.setCustomerId(0);
            customerSearchModel.setCustomerEmail("no-reply@orders.example");
            customerSearchModel.setCustomerFirstName("No");
            customerSearchModel.setCustomerLastName("Customer");
            customerSearchModel.setCustomerMobile("Contact N/A");
            customerSearchModel.setCustomerImageUrl("");
            try {
                // Date.toString gives local time in the form "EEE MMM dd HH:mm:ss zzz yyyy".
                customerSearchModel.setCustomerCreationTime(Calendar.getInstance().getTime().toString());
            } catch (Exception e) {
                e.printStackTrace();
                customerSearchModel.setCustomerCreationTime("");
            }
            // A missing or non-numeric BrandId throws NumberFormatException. The outer catch
            // reports it and no order is opened.
            customerSearchModel.setFKBrandIdCustomer(Integer.parseInt(merchantSession.get("BrandId")));
            customerSearchModel.setOrderCount(0);
            try {
                CustomerAddress customerAddress = new CustomerAddress();
                customerAddress.setAddress("");
                customerAddress.setPostcode("");
                customerAddress.setLatitude(0.0);
                customerAddress.setLongitude(0.0);
                customerAddress.setAddressDescription("");
                customerSearchModel.setCustomerAddress(customerAddress);
            } catch (Exception e) {
                e.printStackTrace();
                // If building the address fails, the model carries a null address onward.
                customerSearchModel.setCustomerAddress(null);
            }
            Log.wtf("PhoneOrderLanding - > showGuestCustomerPopUp -> ", "CustomerSearchModel -> " + customerSearchModel);

            // Guest entries go through the "Add" path.
            decideRedirectionToCreateOrder(customerSearchModel, "Add");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try again.", Toast.LENGTH_SHORT).show();
        }
    }

    private void proceedWithoutDeliveryPopup(CustomerSearchModel model, String TAG_AddOrSearch) {
        try {
            Bundle extras = new Bundle();
            extras.putInt("CustomerId", model.getCustomerId());
            extras.putString("CustomerEmail", model.getCustomerEmail());
            extras.putString("CustomerFirstName", model.getCustomerFirstName());
            extras.putString("CustomerLastName", model.getCustomerLastName());
            extras.putString("CustomerMobile", model.getCustomerMobile());
            extras.putString("CustomerImageUrl", model.getCustomerImageUrl());
            extras.putString("CustomerCreationTime", model.getCustomerCreationTime());
            extras.putInt("FK_BrandId_Customer", model.getFKBrandIdCustomer());
            extras.putInt("OrderCount", model.getOrderCount());
            // A null customer address throws here. The catch below swallows it, so CreateOrder is
            // not started.
            extras.putString("CustomerAddress_Address", model.getCustomerAddress().getAddress() == null ? "" : model.getCustomerAddress().getAddress());
            extras.putString("CustomerAddress_Postcode", model.getCustomerAddress().getPostcode() == null ? "" : model.getCustomerAddress().getPostcode());
            extras.putDouble("CustomerAddress_Latitude", model.getCustomerAddress().getLatitude() == null ? 0.0 : model.getCustomerAddress().getLatitude());
            extras.putDouble("CustomerAddress_Longitude", model.getCustomerAddress().getLongitude() == null ? 0.0 : model.getCustomerAddress().getLongitude());
            extras.putString("CustomerAddress_AddressDescription", (model.getCustomerAddress().getAddressDescription() == null ? "" : model.getCustomerAddress().getAddressDescription().trim()));
            // These flags are carried forward so CreateOrder sees how this screen was reached.
            extras.putBoolean("IsCustomPostcodeApplied", isCustomPostcodeApplied);
            extras.putBoolean("IsNewOrderBtnClickedFromOrder", isNewOrderBtnClickedFromOrder);
            extras.putBoolean("IsFromCallerId", isFromCallerId);
            Log.wtf("PhoneOrderLanding - > proceedWithoutDeliveryPopup -> ", " Bundle -> " + extras);

            // The delivery type is passed on unchanged from the incoming intent and is null if
            // that extra was not supplied.
            startActivity(new Intent(PhoneOrderLanding.this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE"))
                            .putExtras(extras)
                            .putExtra("TAG_AddOrSearch", TAG_AddOrSearch)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCustomerInfoViewsVisibility(LinearLayout firstNameLL, LinearLayout lastNameLL, LinearLayout mobileNoLL, LinearLayout emailLL) {
        try {
            if (isNewOrderBtnClickedFromOrder || isFromCallerId){
                // A null delivery type makes the switch throw, and the catch then shows all four
                // rows. An unknown type, or neither flag set, leaves visibility as it was.
                switch (getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE")) {
                    case "Delivery": {
                        firstNameLL.setVisibility(session.getNewDeliveryOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameLL.setVisibility(session.getNewDeliveryOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mobileNoLL.setVisibility(session.getNewDeliveryOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailLL.setVisibility(session.getNewDeliveryOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                    }
                    case "Pickup": {
                        firstNameLL.setVisibility(session.getNewPickupOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameLL.setVisibility(session.getNewPickupOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mobileNoLL.setVisibility(session.getNewPickupOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailLL.setVisibility(session.getNewPickupOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                    }
                    case "WalkIn": {
                        firstNameLL.setVisibility(session.getNewWalkInOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameLL.setVisibility(session.getNewWalkInOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mobileNoLL.setVisibility(session.getNewWalkInOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailLL.setVisibility(session.getNewWalkInOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            firstNameLL.setVisibility(View.VISIBLE);
            lastNameLL.setVisibility(View.VISIBLE);
            mobileNoLL.setVisibility(View.VISIBLE);
            emailLL.setVisibility(View.VISIBLE);
        }
    }

    private void dismissPopUpAndClearSearchAdapter() {
        try {
            // Results are cleared before the popup closes so it reopens empty.
            if (searchAdapter != null) {
                searchAdapter.clearAdapter();
            }
            if (mergedCustomerSearchAdapter != null) {
                mergedCustomerSearchAdapter.clearAdapter();
            }
            if (popupSearch != null) {
                popupSearch.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null. The resulting exception is
            // caught and the keyboard stays as it is.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMergedCustomerItemClicked(CustomerSearchModel model) {
        try {
            // setText fires TextWatchers, so the auto-search watcher is detached while the fields
            // are filled from the selected customer and reattached below.
            if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0) {
                mergedCustomerDetailPostcodeEt.removeTextChangedListener(mergedPostcodeTextWatcher);
            }
            mergedCustomerSearchModel = model;
            mergedCustomerDetailFirstNameEt.setText(model.getCustomerFirstName());
            mergedCustomerDetailLastNameEt.setText(model.getCustomerLastName());
            mergedCustomerDetailEmailEt.setText(model.getCustomerEmail());
            mergedCustomerDetailPhoneEt.setText(model.getCustomerMobile());
            String postcode = model.getCustomerAddress().getPostcode();

            mergedCustomerDetailPostcodeEt.setText((postcode == null ? "" : postcode));
            String addressDescription = model.getCustomerAddress().getAddressDescription();
            // This branch clears only house number and comments. City and address keep whatever an
            // earlier selection set.
            if (addressDescription == null || addressDescription.isEmpty()) {
                mergedCustomerDetailHouseNoEt.setText("");
                mergedCustomerDetailCommentsEt.setText("");
            } else {
                // getString throws when a key is absent. Control then jumps to the outer catch,
                // and any fields after the missing key keep their previous values.
                JSONObject addressDescriptionObject = new JSONObject(addressDescription);
                mergedCustomerDetailHouseNoEt.setText(addressDescriptionObject.getString("houseNo"));
                mergedCustomerDetailCityEt.setText(addressDescriptionObject.getString("town_or_city"));
                mergedCustomerDetailAddressEt.setText(addressDescriptionObject.getString("thoroughfare"));
                mergedCustomerDetailCommentsEt.setText(addressDescriptionObject.getString("comments"));
                district = addressDescriptionObject.getString("district") == null ? "" : addressDescriptionObject.getString("district").trim();
                // Locality, county and country have their own catch, so if one is absent, the
                // earlier fields and district are still kept. A failure here leaves the later ones
                // of these three unchanged.
                try {
                    locality = addressDescriptionObject.getString("locality") == null ? "" : addressDescriptionObject.getString("locality").trim();
                    county = addressDescriptionObject.getString("county") == null ? "" : addressDescriptionObject.getString("county").trim();
                    country = addressDescriptionObject.getString("country") == null ? "" : addressDescriptionObject.getString("country").trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0) {
                mergedCustomerDetailPostcodeEt.addTextChangedListener(mergedPostcodeTextWatcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMergedAddressItemClicked(MergedCustomerAddressModel model) {
        try {
            String thoroughFare = model.getThoroughfare() == null ? "" : model.getThoroughfare().trim();
            String townCity = model.getTownOrCity() == null ? "" : model.getTownOrCity().trim();
            // These fields are kept on the activity; null parts become empty strings.
            district = model.getDistrict() == null ? "" : model.getDistrict().trim();
            try {
                locality = model.getLocality() == null ? "" : model.getLocality().trim();
                county = model.getCounty() == null ? "" : model.getCounty().trim();
                country = model.getCountry() == null ? "" : model.getCountry().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String buildingNo = model.getBuildingNumber() == null ? "" : model.getBuildingNumber().trim();
            String buildName = model.getBuildingName() == null ? "" : model.getBuildingName().trim();
            String subBuildName = model.getSubBuildingName() == null ? "" : model.getSubBuildingName().trim();
            // fall back to the sub-building name when no building name is given
            if (buildName.trim().isEmpty()) {
                buildName = subBuildName.trim();
            }
            String addressLine1 = buildName.trim();
            if (!buildingNo.trim().isEmpty()) {
                addressLine1 = buildingNo.trim() + " " + buildName.trim();
            }

            mergedCustomerDetailHouseNoEt.setText(addressLine1);
            mergedCustomerDetailAddressEt.setText(thoroughFare);
            // The district is always appended after a comma, so "Leeds" with no district shows as
            // "Leeds, ".
            mergedCustomerDetailCityEt.setText(townCity + ", " + district);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Popups and search results are dropped on every resume so stale ones are not shown
            // when returning here. The order config is then reloaded.
            if (deliveryTypePopup != null) {
                deliveryTypePopup.dismiss();
            }
            if (guestPopup != null) {
                guestPopup.dismiss();
            }
            dismissPopUpAndClearSearchAdapter();
            getOrderConfig();
        } catch (Exception e) {
            e.printStackTrace();
            // If the config cannot be loaded, the screen closes. The toast uses the application
            // context because the activity is finishing.
            finish();
            Toast.makeText(getApplicationContext(), "Error: Unable to get orderConfig.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the drawer activity's shared handler instead of the default
        // finish.
        onBackPressedAnyWhere();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            // Any touch silences both alarms. Each has its own try so a failure stopping one still
            // lets the other stop.
            Beep.stopOrdersBeep();
            // Clearing the reference lets the next beep create a fresh player.
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("PhoneOrderLanding ->  + onUserInteraction() method -> ", "called");
    }

    @Override
    public void getAddress(AddressModel address) {
        try {
            // The visible layout decides which address list and fields receive the pick. Postcodes
            // are stored trimmed and upper-cased.
            if (phoneOrderLayoutTwo.getVisibility() == View.VISIBLE) {
                phoneOrderAddCustomerAddressRecyclerView.setVisibility(View.GONE);
                phoneOrderAddCustomerDropDownAddressTV.setText(address.getAddress());
                phoneOrderAddCustomerPostcodeEt.setText(address.getPostcode().trim().toUpperCase());
            } else {
                addressRecyclerView.setVisibility(View.GONE);
                addressTV.setText(address.getAddress());
                postcodeEt.setText(address.getPostcode().trim().toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure only the address text is cleared; the postcode field keeps its value.
            if (phoneOrderLayoutTwo.getVisibility() == View.VISIBLE) {
                phoneOrderAddCustomerDropDownAddressTV.setText("");
            } else {
                addressTV.setText("");
            }
            Log.wtf("PhoneOrderLanding -> getAddress -> ", "catch (Exception e) -> " + e.getMessage());
        }
    }

    private InputFilter getInputFilter() {
        InputFilter filter = new InputFilter() {

            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Applies the pending edit to a copy of the current text, so the pattern is
                // checked against what the field would contain.
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source
                        .subSequence(start, end).toString());
                // The edit is accepted only if the whole resulting text matches: empty, or one to
                // three digits, then an optional point with up to two decimals. "123.45", "12."
                // and ".5" pass; "1234" and "1.234" do not.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {

                    // An empty source means a deletion. Returning the removed span puts it back,
                    // so a deletion that would leave invalid text is undone rather than applied.
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                // Null tells the framework to keep the input unchanged.
                return null;
            }
        };
        return filter;
    }
}
