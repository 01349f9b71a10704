package com.pritano.business.view.PhoneOrder;

import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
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
import com.pritano.business.helper.Helper;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.Customer.MergedCustomerAddressModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for taking a phone order. It receives callbacks from the listed adapters, including
 * picks from the merged customer search results and the postcode address results.
 */
public class CreateOrder extends MainDrawerActivity
        implements CreateOrderCategoryAdapter.IMethodListener,
        CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener,
        CreateOrderSectionAdapter.Listener,
        CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    /**
     * Customer details are copied into this bundle when a customer is picked. It must be created
     * before onMergedCustomerItemClicked runs.
     */
    private Bundle intentBundleExtras;
    private MergedCustomerSearchAdapter mergedCustomerSearchAdapter;
    private MergedCustomerAddressAdapter mergedCustomerAddressAdapter;
    // Declaration of UI items
    private EditText mergedCustomerDetailFirstNameEt;
    private EditText mergedCustomerDetailLastNameEt;
    private EditText mergedCustomerDetailEmailEt;
    private EditText mergedCustomerDetailPhoneEt;
    private EditText mergedCustomerDetailHouseNoEt;
    private EditText mergedCustomerDetailAddressEt;
    private EditText mergedCustomerDetailCityEt;
    private EditText mergedCustomerDetailPostcodeEt;
    private EditText mergedCustomerDetailCommentsEt;
    private TextView mergedCustomerDetailSearchResultTv;
    private RecyclerView mergedCustomerDetailSearchRecyclerview;
    private TextView mergedCustomerDetailErrorTv;
    // Declare Values
    private NetworkManager networkManager;
    private SessionManager session;
    private boolean isFromCallerId = false;
    private boolean isNewOrderBtnClickedFromOrder = false;
    private Helper helper;
    /**
     * These address parts have no input field of their own. They hold what the last customer pick
     * or address lookup gave, until getAddressDescriptionForMergedCustomer writes them back out.
     */
    String locality;
    String county;
    String district;
    String country;
    private TextWatcher mergedPostcodeTextWatcher;

    @Override
    public void onMergedCustomerItemClicked(CustomerSearchModel dataSetItem) {

        saveMergedCustomerBundle(dataSetItem);

        try {

            // The postcode watcher is detached while the fields are filled, so setting the
            // postcode here does not start an address search. It is attached and detached under
            // the same condition so the two calls stay paired.
            if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0) {
                mergedCustomerDetailPostcodeEt.removeTextChangedListener(mergedPostcodeTextWatcher);
            }

            mergedCustomerDetailFirstNameEt.setText(dataSetItem.getCustomerFirstName());
            mergedCustomerDetailLastNameEt.setText(dataSetItem.getCustomerLastName());
            mergedCustomerDetailEmailEt.setText(dataSetItem.getCustomerEmail());
            mergedCustomerDetailPhoneEt.setText(dataSetItem.getCustomerMobile());

            String postcode = dataSetItem.getCustomerAddress().getPostcode();
            // A null postcode is shown as an empty field.
            mergedCustomerDetailPostcodeEt.setText(postcode == null ? "" : postcode);

            String address = dataSetItem.getCustomerAddress().getAddressDescription();
            if (address != null && !address.isEmpty()) {

                // The description is the JSON that getAddressDescriptionForMergedCustomer builds,
                // with the same keys. org.json getString throws on a missing key, so the outer
                // catch then stops the fill-in and skips re-attaching the watcher.
                JSONObject jsonObject = new JSONObject(address);

                mergedCustomerDetailHouseNoEt.setText(jsonObject.getString("houseNo"));
                mergedCustomerDetailCityEt.setText(jsonObject.getString("town_or_city"));
                mergedCustomerDetailAddressEt.setText(jsonObject.getString("thoroughfare"));
                mergedCustomerDetailCommentsEt.setText(jsonObject.getString("comments"));

                district = jsonObject.getString("district") == null ? "" : jsonObject.getString("district").trim();

                // These three are read in their own try, so a missing key here still leaves the
                // fields above filled in. Any part not yet read keeps its earlier value.
                try {
                    locality = jsonObject.getString("locality") == null ? "" : jsonObject.getString("locality").trim();
                    county = jsonObject.getString("county") == null ? "" : jsonObject.getString("county").trim();
                    country = jsonObject.getString("country") == null ? "" : jsonObject.getString("country").trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Only house number and comments are cleared. Street and city keep whatever they
                // already hold.
                mergedCustomerDetailHouseNoEt.setText("");
                mergedCustomerDetailCommentsEt.setText("");

            }

            if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0) {
                mergedCustomerDetailPostcodeEt.addTextChangedListener(mergedPostcodeTextWatcher);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up addresses for a postcode. While the request runs, the error text doubles as a
     * "Searching" status and the result list stays hidden. Old customer and address results are
     * cleared first.
     */
    private void getAddressesForMergedCustomer(String postcode) {
        try {

            mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailSearchResultTv.setVisibility(View.GONE);
            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);

            mergedCustomerDetailAddressEt.setText("");
            mergedCustomerDetailCityEt.setText("");

            mergedCustomerDetailErrorTv.setText("Searching addresses...");

            if (mergedCustomerAddressAdapter != null) {
                mergedCustomerAddressAdapter.clearAdapter();
            }

            if (mergedCustomerSearchAdapter != null) {
                mergedCustomerSearchAdapter.clearAdapter();
            }

            JSONObject object = new JSONObject();

            try {
                object.put("BrandId", session.getBrandId());
                object.put("Postcode", postcode);
                object.put("ProductOrderDetail", new JSONArray());
                object.put("RecipeOrderDetail", new JSONArray());
                object.put("IsBusiness", true);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "Unable to make object. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            String url = "/api/CustomerAddress/getAddress";

            Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> : /api -> url -> ", url);
            Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> : /api -> object -> ", object.toString());


            // Method 1 is Volley's POST. The outcome is read from Info.Status in the body, not
            // from the HTTP status.
            networkManager.jsonObjectRequest(object, url, 1, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {

                    Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> API response -> ", response);

                    try {

                        JSONObject jObj = new JSONObject(response);
                        JSONObject infoObj = jObj.getJSONObject("Info");
                        if (infoObj.getInt("Status") == 200) {

                            JSONArray data = jObj.getJSONArray("addresses");

                            // use jackson lib
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, MergedCustomerAddressModel.class);
                            // The list is parsed before the length check. A parse failure lands in
                            // the outer catch and shows the generic error.
                            ArrayList<MergedCustomerAddressModel> mergedCustomerAddressModelList = objectMapper.readValue(data.toString(), collectionType);

                            if (data.length() > 0) {

                                mergedCustomerDetailErrorTv.setVisibility(View.GONE);

                                Helper helper = new Helper();
                                // The street and town prefilled into the form come from the helper
                                // across all returned addresses. Locality, county and country come
                                // from the first entry only.
                                String addressLine1 = helper.getMostRepeatedAttribute(data, "thoroughfare").trim();
                                String town_or_city = helper.getMostRepeatedAttribute(data, "town_or_city").trim();
                                district = helper.getMostRepeatedAttribute(data, "district").trim();

                                try {
                                    locality = data.getJSONObject(0).getString("locality").trim();
                                    county = data.getJSONObject(0).getString("county").trim();
                                    country = data.getJSONObject(0).getString("country").trim();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                mergedCustomerDetailAddressEt.setText(addressLine1);
                                // City field holds town and district joined, e.g. "Town" and
                                // "Dist" give "Town, Dist". An empty district leaves a trailing ",
                                // ".
                                mergedCustomerDetailCityEt.setText(town_or_city + ", " + district);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.VISIBLE);

                                // Sorted before the adapter is built, so rows appear in the
                                // comparator's order.
                                Collections.sort(mergedCustomerAddressModelList, Helper::compareInteger);

                                // A new adapter replaces the old one on each search. It is kept in
                                // the field so the next search can clear it.
                                mergedCustomerAddressAdapter = new MergedCustomerAddressAdapter(CreateOrder.this, mergedCustomerAddressModelList, CreateOrder.this);

                                mergedCustomerDetailSearchRecyclerview.setAdapter(mergedCustomerAddressAdapter);

                            } else {
                                mergedCustomerDetailErrorTv.setText("No Result Found.");
                                mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                            }

                        } else {

                            // 400 and other non-200 statuses are handled the same way apart from
                            // the fallback text. A blank server message leaves "Searching
                            // addresses..." on screen.
                            if (infoObj.getInt("Status") == 400) {
                                try {

                                    String message = infoObj.getString("Message");
                                    if (message != null && !message.trim().isEmpty()) {
                                        mergedCustomerDetailErrorTv.setText(message);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mergedCustomerDetailErrorTv.setText("Status 400, Please try again.");
                                }

                                mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                            } else {
                                try {

                                    String message = infoObj.getString("Message");
                                    if (message != null && !message.trim().isEmpty()) {
                                        mergedCustomerDetailErrorTv.setText(message);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mergedCustomerDetailErrorTv.setText("Status NOT 200, Please try again.");
                                }

                                mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mergedCustomerDetailErrorTv.setText("Some error occurred, Please try again.");
                        mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                        mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError error) {

                    error.printStackTrace();

                    NetworkResponse response = error.networkResponse;
                    // The server message is shown only for a 401 with a body. Any other failure
                    // keeps the current error text and only switches visibility.
                    if (response != null && response.data != null && response.statusCode == 401 /*UNAUTHORIZED*/) {
                        String errorStr = new String(response.data);
                        try {
                            JSONObject errorObj = new JSONObject(errorStr);
                            mergedCustomerDetailErrorTv.setText(errorObj.getString("Message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMergedAddressItemClicked(MergedCustomerAddressModel dataSetItem) {

        try {

            String addressLine1 = dataSetItem.getThoroughfare() == null ? "" : dataSetItem.getThoroughfare().trim();
            String addressLine2 = dataSetItem.getTownOrCity() == null ? "" : dataSetItem.getTownOrCity().trim();
            district = dataSetItem.getDistrict() == null ? "" : dataSetItem.getDistrict().trim();

            try {
                locality = dataSetItem.getLocality() == null ? "" : dataSetItem.getLocality().trim();
                county = dataSetItem.getCounty() == null ? "" : dataSetItem.getCounty().trim();
                country = dataSetItem.getCountry() == null ? "" : dataSetItem.getCountry().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String buildingNo = dataSetItem.getBuildingNumber() == null ? "" : dataSetItem.getBuildingNumber().trim();
            String buildingName = dataSetItem.getBuildingName() == null ? "" : dataSetItem.getBuildingName().trim();
            String subBuildingName = dataSetItem.getSubBuildingName() == null ? "" : dataSetItem.getSubBuildingName().trim();

            // The building name falls back to the sub-building name when it is blank.
            if (buildingName.trim().isEmpty()) {
                buildingName = subBuildingName.trim();
            }

            // House number joins number and name. For example, "12" and "Flat 3" give "12 Flat 3",
            // while a blank number with "Rose House" gives "Rose House".
            if (buildingNo.trim().isEmpty()) {
                buildingNo = buildingName.trim();
            } else {
                buildingNo = buildingNo.trim() + " " + buildingName.trim();
            }

            mergedCustomerDetailHouseNoEt.setText(buildingNo);
            mergedCustomerDetailAddressEt.setText(addressLine1);
            mergedCustomerDetailCityEt.setText(addressLine2 + ", " + district);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the stored address JSON from the form fields and the kept address parts. It returns
     * an empty string if building it throws.
     */
    private String getAddressDescriptionForMergedCustomer() {

        String address = "";

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("houseNo", mergedCustomerDetailHouseNoEt.getText().toString().trim());
            jsonObject.put("thoroughfare", mergedCustomerDetailAddressEt.getText().toString().trim());
            jsonObject.put("locality", locality.trim());
            jsonObject.put("town_or_city", mergedCustomerDetailCityEt.getText().toString().trim());
            jsonObject.put("county", county.trim());
            jsonObject.put("district", district.trim());
            jsonObject.put("country", country.trim());
            jsonObject.put("comments", mergedCustomerDetailCommentsEt.getText().toString().trim());

            address = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * Copies the picked customer into the bundle. Null address strings become "" and null
     * coordinates become 0.0.
     */
    private void saveMergedCustomerBundle(CustomerSearchModel dataSetItem) {

        try {
            intentBundleExtras.putInt("CustomerId", dataSetItem.getCustomerId());
            intentBundleExtras.putString("CustomerEmail", dataSetItem.getCustomerEmail());
            intentBundleExtras.putString("CustomerFirstName", dataSetItem.getCustomerFirstName());
            intentBundleExtras.putString("CustomerLastName", dataSetItem.getCustomerLastName());
            intentBundleExtras.putString("CustomerMobile", dataSetItem.getCustomerMobile());
            intentBundleExtras.putString("CustomerImageUrl", dataSetItem.getCustomerImageUrl());
            intentBundleExtras.putString("CustomerCreationTime", dataSetItem.getCustomerCreationTime());
            intentBundleExtras.putInt("FK_BrandId_Customer", dataSetItem.getFKBrandIdCustomer());
            intentBundleExtras.putInt("OrderCount", dataSetItem.getOrderCount());

            intentBundleExtras.putString("CustomerAddress_Address", dataSetItem.getCustomerAddress().getAddress() == null ? "" : dataSetItem.getCustomerAddress().getAddress());
            intentBundleExtras.putString("CustomerAddress_Postcode", dataSetItem.getCustomerAddress().getPostcode() == null ? "" : dataSetItem.getCustomerAddress().getPostcode());
            intentBundleExtras.putDouble("CustomerAddress_Latitude", dataSetItem.getCustomerAddress().getLatitude() == null ? 0.0 : dataSetItem.getCustomerAddress().getLatitude());
            intentBundleExtras.putDouble("CustomerAddress_Longitude", dataSetItem.getCustomerAddress().getLongitude() == null ? 0.0 : dataSetItem.getCustomerAddress().getLongitude());
            intentBundleExtras.putString("CustomerAddress_AddressDescription", dataSetItem.getCustomerAddress().getAddressDescription() == null ? "" : dataSetItem.getCustomerAddress().getAddressDescription().trim());

            // Bundle.getBoolean gives false for a missing key, so this stores an explicit false
            // when the flag was never set.
            intentBundleExtras.putBoolean("IsCustomPostcodeApplied", intentBundleExtras.getBoolean("IsCustomPostcodeApplied"));

            intentBundleExtras.putBoolean("IsNewOrderBtnClickedFromOrder", isNewOrderBtnClickedFromOrder);
            intentBundleExtras.putBoolean("IsFromCallerId", isFromCallerId);

            // The keyboard is hidden once a customer is picked.
            this.hideKeyboard(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
