package com.pritano.business.view.PhoneOrder;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.Customer.CustomerAddress;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the order-creation screen. Layout two collects and searches customer details, and saving
 * returns to layout one.
 */
public class CreateOrder extends MainDrawerActivity implements
        CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener, CartItemsAdapter.ICartListener,
        CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private SessionManager session;
    private NetworkManager networkManager;
    private HashMap<String, String> merchantSession;
    private Bundle intentBundleExtras;
    /**
     * Together with the next flag, this decides whether the session's per-order-type settings
     * control which contact rows are visible.
     */
    private boolean isFromCallerId = false;
    private boolean isNewOrderBtnClickedFromOrder = false;
    private LinearLayout createOrderLayoutOne, createOrderLayoutTwo;
    /**
     * This is compared exactly against "Delivery", "Pickup" and "WalkIn". The empty default
     * matches none of them, so the postcode section is hidden and the contact rows are not
     * changed.
     */
    private String deliveryTypeForCheckout = "";

    private EditText mergedCustomerDetailFirstNameEt, mergedCustomerDetailLastNameEt,
            mergedCustomerDetailPhoneEt, mergedCustomerDetailEmailEt,
            mergedCustomerDetailHouseNoEt, mergedCustomerDetailAddressEt,
            mergedCustomerDetailCityEt, mergedCustomerDetailPostcodeEt, mergedCustomerDetailCommentsEt;
    private LinearLayout mergedCustomerDetailFirstNameLayout, mergedCustomerDetailLastNameLayout,
            mergedCustomerDetailPhoneLayout, mergedCustomerDetailEmailLayout,
            mergedCustomerDetailPostcodeMainLayout, mergedCustomerDetailOrderBtn;
    private ImageView mergedCustomerDetailFirstNameSearchBtn, mergedCustomerDetailLastNameSearchBtn,
            mergedCustomerDetailPhoneSearchBtn, mergedCustomerDetailEmailSearchBtn, mergedCustomerDetailOrderBtnIcon;
    private View mergedCustomerDetailLeftSpaceView, mergedCustomerDetailRightSpaceView;
    private TextView mergedCustomerDetailErrorTv, mergedCustomerDetailPostcodeFindBtn;
    private TextView mergedCustomerDetailSearchResultTv, mergedCustomerDetailOrderBtnTV;
    private ProgressBar mergedCustomerDetailSearchResultProgressBar;
    private RecyclerView mergedCustomerDetailSearchRecyclerview;
    private MergedCustomerSearchAdapter mergedCustomerSearchAdapter;
    private MergedCustomerAddressAdapter mergedCustomerAddressAdapter;

    private TextWatcher mergedPostcodeTextWatcher;

    /**
     * This sets up the customer-details panel for a phone order. It prefills the fields from the
     * intent extras and wires the search, postcode and save buttons. The outer catch means a
     * failure part-way leaves the later listeners unset.
     */
    private void setPhoneOrderLayoutTwo() {
        try {
            mergedCustomerDetailErrorTv.setVisibility(View.GONE);
            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
            mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
            mergedCustomerDetailOrderBtnTV.setText("Save");
            mergedCustomerDetailOrderBtnIcon.setVisibility(View.GONE);

            // setFilters replaces any filters already on this field. AllCaps makes typed postcodes
            // upper case.
            mergedCustomerDetailPostcodeEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // This changes only the hint; nothing here enforces the first name when it is marked
            // required.
            mergedCustomerDetailFirstNameEt.setHint(session.getPhoneOrderCustomerPopupFirstNameOptional() ? "First Name (optional)" : "*First Name");
            // Missing extras are shown as empty text rather than "null".
            mergedCustomerDetailFirstNameEt.setText((intentBundleExtras.getString("CustomerFirstName") == null ? "" : intentBundleExtras.getString("CustomerFirstName")));
            mergedCustomerDetailLastNameEt.setText((intentBundleExtras.getString("CustomerLastName") == null ? "" : intentBundleExtras.getString("CustomerLastName")));
            mergedCustomerDetailPhoneEt.setText((intentBundleExtras.getString("CustomerMobile") == null ? "" : intentBundleExtras.getString("CustomerMobile")));
            mergedCustomerDetailEmailEt.setText((intentBundleExtras.getString("CustomerEmail") == null ? "" : intentBundleExtras.getString("CustomerEmail")));
            mergedCustomerDetailPostcodeEt.setText((intentBundleExtras.getString("CustomerAddress_Postcode") == null ? "" : intentBundleExtras.getString("CustomerAddress_Postcode")));
            // This has its own catch so a bad or partial address description does not stop the
            // search buttons and save handler below from being wired. getString throws on the
            // first missing key, so fields before it stay filled and the rest stay empty.
            try {
                String addressDescription = intentBundleExtras.getString("CustomerAddress_AddressDescription");
                if (addressDescription != null && !addressDescription.trim().isEmpty()) {
                    JSONObject descObj = new JSONObject(addressDescription);
                    mergedCustomerDetailHouseNoEt.setText(descObj.getString("houseNo"));
                    mergedCustomerDetailCityEt.setText(descObj.getString("town_or_city"));
                    mergedCustomerDetailAddressEt.setText(descObj.getString("thoroughfare"));
                    mergedCustomerDetailCommentsEt.setText(descObj.getString("comments"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setCustomerInfoViewsVisibility(
                    mergedCustomerDetailFirstNameLayout, mergedCustomerDetailLastNameLayout,
                    mergedCustomerDetailPhoneLayout, mergedCustomerDetailEmailLayout);

            // Each search button runs the same search with its own field's trimmed text. Empty
            // input shows an error and clears stale results instead of sending a request.
            mergedCustomerDetailFirstNameSearchBtn.setOnClickListener(v -> {
                hideKeyboard(CreateOrder.this);
                if (!mergedCustomerDetailFirstNameEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailFirstNameEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter first name");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailLastNameSearchBtn.setOnClickListener(v -> {
                hideKeyboard(CreateOrder.this);
                if (!mergedCustomerDetailLastNameEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailLastNameEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter last name");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailPhoneSearchBtn.setOnClickListener(v -> {
                hideKeyboard(CreateOrder.this);
                if (!mergedCustomerDetailPhoneEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailPhoneEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter phone no.");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailEmailSearchBtn.setOnClickListener(v -> {
                hideKeyboard(CreateOrder.this);
                if (!mergedCustomerDetailEmailEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailEmailEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter email");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            // The postcode row and address lookup apply only to delivery. The spacer views take
            // its place for the other order types.
            if (deliveryTypeForCheckout.equals("Delivery")) {
                mergedCustomerDetailPostcodeMainLayout.setVisibility(View.VISIBLE);
                mergedCustomerDetailLeftSpaceView.setVisibility(View.GONE);
                mergedCustomerDetailRightSpaceView.setVisibility(View.GONE);

                // The auto-search watcher is attached only for delivery orders and only when the
                // session gives a positive character count. At zero, lookup happens only through
                // the find button.
                if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0) {
                    mergedCustomerDetailPostcodeEt.addTextChangedListener(mergedPostcodeTextWatcher);
                }

                mergedCustomerDetailPostcodeFindBtn.setOnClickListener(v -> {
                    hideKeyboard(CreateOrder.this);
                    // Spaces are stripped before both the emptiness check and the lookup, so "AB1
                    // 2CD" is sent as "AB12CD" and an all-space entry counts as empty.
                    if (!mergedCustomerDetailPostcodeEt.getText().toString().trim().replace(" ", "").isEmpty()) {
                        getAddressesForMergedCustomer(mergedCustomerDetailPostcodeEt.getText().toString().trim().replace(" ", ""));
                    } else {
                        mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                        mergedCustomerDetailErrorTv.setText("Please enter postcode");
                        if (mergedCustomerAddressAdapter != null)
                            mergedCustomerAddressAdapter.clearAdapter();
                    }
                });
            } else {
                mergedCustomerDetailPostcodeMainLayout.setVisibility(View.GONE);
                mergedCustomerDetailLeftSpaceView.setVisibility(View.VISIBLE);
                mergedCustomerDetailRightSpaceView.setVisibility(View.VISIBLE);
            }

            // Blank contact fields are replaced with placeholder values rather than rejected. With
            // both names blank the customer is saved as "No" "Customer", and a blank phone is
            // saved as "Contact N/A".
            mergedCustomerDetailOrderBtn.setOnClickListener(v -> {
                String fName = mergedCustomerDetailFirstNameEt.getText().toString().trim();
                String lName = mergedCustomerDetailLastNameEt.getText().toString().trim();
                String pNumber = mergedCustomerDetailPhoneEt.getText().toString().trim();
                String eMail = mergedCustomerDetailEmailEt.getText().toString().trim();

                CustomerSearchModel customerSearchModel = new CustomerSearchModel();
                // Bundle.getInt returns 0 for a missing key, so a customer who was never looked up
                // gets id 0. The catch covers a missing bundle and falls back to the same 0.
                try {
                    customerSearchModel.setCustomerId(intentBundleExtras.getInt("CustomerId"));
                } catch (Exception e) {
                    e.printStackTrace();
                    customerSearchModel.setCustomerId(0);
                }
                customerSearchModel.setCustomerEmail(eMail.trim().isEmpty() ? "no-reply@orders.example" : eMail);
                customerSearchModel.setCustomerFirstName(fName.trim().isEmpty() ? "No" : fName);
                customerSearchModel.setCustomerLastName(lName.trim().isEmpty() ? "Customer" : lName);
                customerSearchModel.setCustomerMobile(pNumber.trim().isEmpty() ? "Contact N/A" : pNumber);
                customerSearchModel.setCustomerImageUrl(intentBundleExtras.getString("CustomerImageUrl") == null ? "" : intentBundleExtras.getString("CustomerImageUrl"));
                Log.wtf("createOrder -> customerSearchModel.getCustomerId() -> ", "" + customerSearchModel.getCustomerId());
                try {
                    // When no creation time was passed in, the current time is used in
                    // Date.toString() form. This is not the server's format.
                    customerSearchModel.setCustomerCreationTime(
                            intentBundleExtras.getString("CustomerCreationTime") == null ?
                                    Calendar.getInstance().getTime().toString() : intentBundleExtras.getString("CustomerCreationTime"));
                } catch (Exception e) {
                    e.printStackTrace();
                    customerSearchModel.setCustomerCreationTime("");
                }
                customerSearchModel.setFKBrandIdCustomer(session.getBrandId());

                try {
                    customerSearchModel.setOrderCount(intentBundleExtras.getInt("OrderCount"));
                } catch (Exception e) {
                    e.printStackTrace();
                    customerSearchModel.setOrderCount(0);
                }

                try {
                    String houseNo = mergedCustomerDetailHouseNoEt.getText().toString();
                    String thoroughfare = mergedCustomerDetailAddressEt.getText().toString();
                    String city = mergedCustomerDetailCityEt.getText().toString();

                    // A separator is appended only after a non-blank part, so house "12", street
                    // "" and city "Leeds" join to "12, Leeds". The parts are untrimmed; trim is
                    // used only for the emptiness test.
                    houseNo += (houseNo.trim().isEmpty() ? "" : ", ");
                    thoroughfare += (thoroughfare.trim().isEmpty() ? "" : ", ");

                    String address = houseNo + thoroughfare + city;
                    // The postcode is stored in the same space-free form that the lookup uses.
                    String postcode = mergedCustomerDetailPostcodeEt.getText().toString().trim().replace(" ", "");

                    CustomerAddress customerAddress = new CustomerAddress();
                    customerAddress.setAddress(address);
                    customerAddress.setPostcode(postcode);
                    customerAddress.setLatitude(0.0);
                    customerAddress.setLongitude(0.0);
                    customerAddress.setAddressDescription(getAddressDescriptionForMergedCustomer());
                    customerSearchModel.setCustomerAddress(customerAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                    customerSearchModel.setCustomerAddress(null);
                }

                // The model is saved before switching layouts, so layout one sees the updated
                // customer when it becomes visible.
                saveMergedCustomerBundle(customerSearchModel);

                createOrderLayoutOne.setVisibility(View.VISIBLE);
                createOrderLayoutTwo.setVisibility(View.GONE);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters share the names of the fields and shadow them inside this method. On any
     * exception all four rows are shown, so the user is never left without contact fields.
     */
    private void setCustomerInfoViewsVisibility(LinearLayout mergedCustomerDetailFirstNameLayout, LinearLayout mergedCustomerDetailLastNameLayout,
                                                LinearLayout mergedCustomerDetailPhoneLayout, LinearLayout mergedCustomerDetailEmailLayout) {
        try {
            // Visibility changes only for a new order or a caller-id entry. Otherwise, and for a
            // delivery type other than the three below, the layouts keep their current visibility.
            if (isNewOrderBtnClickedFromOrder || isFromCallerId) {
                switch (deliveryTypeForCheckout) {
                    case "Delivery":
                        mergedCustomerDetailFirstNameLayout.setVisibility(
                                session.getNewDeliveryOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailLastNameLayout.setVisibility(
                                session.getNewDeliveryOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailPhoneLayout.setVisibility(
                                session.getNewDeliveryOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailEmailLayout.setVisibility(
                                session.getNewDeliveryOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                    case "Pickup":
                        mergedCustomerDetailFirstNameLayout.setVisibility(
                                session.getNewPickupOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailLastNameLayout.setVisibility(
                                session.getNewPickupOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailPhoneLayout.setVisibility(
                                session.getNewPickupOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailEmailLayout.setVisibility(
                                session.getNewPickupOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                    case "WalkIn":
                        mergedCustomerDetailFirstNameLayout.setVisibility(
                                session.getNewWalkInOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailLastNameLayout.setVisibility(
                                session.getNewWalkInOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailPhoneLayout.setVisibility(
                                session.getNewWalkInOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailEmailLayout.setVisibility(
                                session.getNewWalkInOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mergedCustomerDetailFirstNameLayout.setVisibility(View.VISIBLE);
            mergedCustomerDetailLastNameLayout.setVisibility(View.VISIBLE);
            mergedCustomerDetailPhoneLayout.setVisibility(View.VISIBLE);
            mergedCustomerDetailEmailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One endpoint serves the name, phone and email searches. The search text is placed directly
     * into the URL path after the brand id from the merchant session.
     */
    public void CustomerSearchResult(String fetchCustomerSearchString) {
        hideKeyboard(CreateOrder.this);
        String fetchCustomerSearchUrl = "/api/Customer/searchCustomer/" +
                merchantSession.get("BrandId") + "/" + fetchCustomerSearchString + "/time/order/true";
        Log.wtf("PhoneOrderLanding -> getCustomerSearchResult -> search customer url -> ", fetchCustomerSearchUrl);

        mergedCustomerDetailSearchResultProgressBar.setVisibility(View.VISIBLE);
        mergedCustomerDetailSearchResultTv.setVisibility(View.GONE);
        mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
        // The error text view also serves as the "searching" status line and is overwritten by
        // either the results or the failure message.
        mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
        mergedCustomerDetailErrorTv.setText("Searching Customer...");
        // Old address results are cleared so that search results and address results are never
        // shown together.
        if (mergedCustomerAddressAdapter != null)
            mergedCustomerAddressAdapter.clearAdapter();

        networkManager.jsonObjectRequest(null, fetchCustomerSearchUrl, Request.Method.GET, new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject searchCustomerObj = new JSONObject(result);

                    // Results are shown only when the API status is 200 and it reports at least
                    // one customer. A zero count, a non-200 status or a parse error all fall
                    // through to the same failure message.
                    if (searchCustomerObj.getJSONObject("Info").getInt("Status") == 200 &&
                            searchCustomerObj.getInt("NoOfCustomersReturned") > 0) {
                        JSONArray listOfCustomerJsonArray = searchCustomerObj.getJSONArray("ListOfCustomers");
                        ObjectMapper customerObjectMapper = new ObjectMapper();
                        TypeFactory customerTypeFactory = customerObjectMapper.getTypeFactory();
                        CollectionType listOfCustomer = customerTypeFactory.constructCollectionType(List.class, CustomerSearchModel.class);
                        // Jackson builds the list as an ArrayList by default, which this
                        // assignment depends on; any other list type would throw here and end in
                        // the generic failure message.
                        ArrayList<CustomerSearchModel> customerSelfList = customerObjectMapper.readValue(listOfCustomerJsonArray.toString(), listOfCustomer);
                        if (customerSelfList.size() > 0) {
                            mergedCustomerDetailErrorTv.setVisibility(View.GONE);
                            mergedCustomerDetailSearchRecyclerview.setVisibility(View.VISIBLE);
                            // Each successful search replaces the adapter, so earlier results are
                            // dropped rather than merged.
                            mergedCustomerSearchAdapter = new MergedCustomerSearchAdapter(CreateOrder.this, customerSelfList, CreateOrder.this);
                            mergedCustomerDetailSearchRecyclerview.setAdapter(mergedCustomerSearchAdapter);
                        } else {
                            // An empty list shows the same "went wrong" text as a failed request,
                            // so "no match" and "error" look alike to the user.
                            setVisibilityForSearchCustomerApiResult();
                        }
                    } else {
                        setVisibilityForSearchCustomerApiResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setVisibilityForSearchCustomerApiResult();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The spinner is hidden on every outcome before the result views are set.
                mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
                setVisibilityForSearchCustomerApiResult();
            }
        });
    }

    /**
     * This puts the panel into its failure state: the placeholder text is shown, the list is
     * hidden, the message is set, and any previous results are cleared.
     */
    private void setVisibilityForSearchCustomerApiResult() {
        mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
        mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
        mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
        mergedCustomerDetailErrorTv.setText("Something went wrong, couldn't get customers.");
        if (mergedCustomerSearchAdapter != null)
            mergedCustomerSearchAdapter.clearAdapter();
    }
}
