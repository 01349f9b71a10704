package com.pritano.business.view.PhoneOrder;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.AddressModel;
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

public class PhoneOrderLanding extends MainDrawerActivity
                               implements IPhoneOrderSearchInterface,
                                          AddressAdapter.AddressInterface,
                                          MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
                                          MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    /**
     * These are set by getAddressesForMergedCustomer and read by
     * getAddressDescriptionForMergedCustomer. The "" defaults let trim() run before any search.
     * They are not reset when a new search starts.
     */
    String locality = "";
    String county = "";
    String district = "";
    String country = "";

    private SessionManager session;
    private EditText mergedCustomerDetailHouseNoEt;
    private EditText mergedCustomerDetailCommentsEt;
    private EditText mergedCustomerDetailAddressEt;
    private EditText mergedCustomerDetailCityEt;
    private ArrayList<AddressModel> addresses = new ArrayList<>();
    private NetworkManager networkManager;
    private TextView mergedCustomerDetailErrorTv;
    private TextView mergedCustomerDetailSearchResultTv;
    private RecyclerView mergedCustomerDetailSearchRecyclerview;
    private MergedCustomerAddressAdapter mergedCustomerAddressAdapter;
    private MergedCustomerSearchAdapter mergedCustomerSearchAdapter;

    /**
     * This resets the shared address UI, then posts the postcode lookup. removeFilterBtn is the
     * only view allowed to be null. The add button stays disabled until a success, error or
     * exception path re-enables it.
     */
    private void getAddresses(String postcode,EditText postcodeET, TextView addressTV, TextView noResultFoundTV, ImageView removeFilterBtn, TextView addNewAddressButton, ProgressBar progressBar, LinearLayout postcodeEnteredMainLayout, LinearLayout addNewAddressDropDown, ImageView addNewAddressDropDownButton, RecyclerView addressRecyclerView) {
        try {
            // The field is reassigned rather than cleared. Listeners that read the field then see
            // the current lookup's list.
            addresses = new ArrayList<>();

            addressTV.setText("");
            noResultFoundTV.setVisibility(View.GONE);

            postcodeEnteredMainLayout.setVisibility(View.GONE);

            if (removeFilterBtn != null) {
                removeFilterBtn.setVisibility(View.GONE);
            }

            progressBar.setVisibility(View.VISIBLE);

            addNewAddressDropDown.setVisibility(View.GONE);
            addressRecyclerView.setVisibility(View.GONE);

            addNewAddressButton.setEnabled(false);

            Log.wtf("PhoneOrderLanding -> ", "brandId --> " + session.getBrandId());

            // The postcode is sent exactly as entered, with spaces kept.
            String finalPostcode = postcode;

            Log.wtf("PhoneOrderLanding -> ", "finalPostcode without removing spaces -> " + finalPostcode);

            JSONObject object = new JSONObject();
            try {
                object.put("BrandId", session.getBrandId());
                object.put("Postcode", finalPostcode);
                object.put("ProductOrderDetail", new JSONArray());
                object.put("RecipeOrderDetail", new JSONArray());
                // Only this lookup sends IsBusiness. The merged-customer lookup omits it.
                object.put("IsBusiness", true);
            } catch (JSONException e) {
                e.printStackTrace();
                // This undoes the disabled button and the progress bar from above.
                // postcodeEnteredMainLayout stays hidden.
                addNewAddressButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PhoneOrderLanding.this,"Unable to make object. Please try again.",Toast.LENGTH_SHORT).show();
                return;
            }

            String url = "/api/CustomerAddress/getAddress";
            Log.wtf("PhoneOrderLanding -> getAddresses -> : /api -> " + "url -> ",url);
            Log.wtf("PhoneOrderLanding -> getAddresses -> : /api -> " + "object -> ",object.toString());
            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {

                    // The entered-postcode area reappears on any successful HTTP response, even if
                    // the body later fails to parse.
                    postcodeEnteredMainLayout.setVisibility(View.VISIBLE);
                    addNewAddressButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);

                    addresses = new ArrayList<>();

                    Log.wtf("PhoneOrderLanding -> getAddresses -> API response -> ", response);

                    try {
                        JSONObject jObj = new JSONObject(response);

                        JSONObject infoObj = jObj.getJSONObject("Info");
                        // Success is decided by Info.Status in the response body, not by the HTTP
                        // status. Only a failed HTTP call reaches onError.
                        if (infoObj.getInt("Status") == 200) {
                            JSONArray data = jObj.getJSONArray("addresses");
                            addresses = new ArrayList<>();

                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                String address = object.getString("formatted_address");
                                // Strip stray quotes, commas and brackets from the formatted address
                                address = address.replace("\"\",", "").replace("\"", "").replace("[", "").replace("]", "");
                                Log.wtf("PhoneOrderLanding -> getAddresses -> onSuccess -> address -> ", address);
                                AddressModel addressModel = new AddressModel();

                                // Postcode, latitude and longitude come from the top-level
                                // response, so every address in one lookup shares them. City and
                                // country come from each entry.
                                addressModel.setPostcode(jObj.getString("postcode"));
                                addressModel.setLatitude(jObj.getDouble("latitude"));
                                addressModel.setLongitude(jObj.getDouble("longitude"));
                                addressModel.setCity(object.getString("town_or_city"));
                                addressModel.setCountry(object.getString("country"));
                                addressModel.setAddress(address);

                                addresses.add(addressModel);
                            }

                            // The first address is preselected. The postcode field is overwritten
                            // with the server's postcode, trimmed and upper-cased.
                            if (addresses.size() > 0) {
                                addressTV.setText(addresses.get(0).getAddress());
                                postcodeET.setText(addresses.get(0).getPostcode().trim().toUpperCase());
                                addNewAddressDropDown.setVisibility(View.VISIBLE);

                                // The listener is replaced on every non-empty lookup. It reads the
                                // addresses field when clicked, so it always sees the latest list,
                                // even if a later lookup replaced it with an empty one. Each time
                                // the list opens, a new adapter is built.
                                addNewAddressDropDownButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // The list can be empty here if a later lookup
                                            // replaced it with no results.
                                            if (addresses.size() > 0) {
                                                if (addressRecyclerView.getVisibility() == View.GONE) {
                                                    addressRecyclerView.setVisibility(View.VISIBLE);
                                                    LinearLayoutManager verticalLayoutManager
                                                            = new LinearLayoutManager(PhoneOrderLanding.this, LinearLayoutManager.VERTICAL, false);
                                                    addressRecyclerView.setLayoutManager(verticalLayoutManager);

                                                    AddressAdapter addressAdapter = new AddressAdapter(PhoneOrderLanding.this, addresses, PhoneOrderLanding.this);
                                                    addressRecyclerView.setAdapter(addressAdapter);
                                                } else {
                                                    addressRecyclerView.setVisibility(View.GONE);
                                                }
                                            } else {
                                                addressTV.setText("");
                                                Toast.makeText(PhoneOrderLanding.this,"No addresses found for this postcode., please try another postcode.",Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            addressTV.setText("");
                                            Log.wtf("PhoneOrderLanding -> getAddresses -> ", "addNewAddressDropDownButton.setOnClickListener -> catch (Exception e) -> " + e.getMessage());
                                        }
                                    }
                                });
                            } else {
                                Log.wtf("PhoneOrderLanding -> getAddresses -> ", "onSuccess -> addresses.size() == 0");
                                addressTV.setText("");
                                addNewAddressDropDown.setVisibility(View.GONE);
                            }

                        } else if (infoObj.getInt("Status") == 400) {
                            try {
                                String errorMessage = infoObj.getString("Message");
                                if (errorMessage != null && !errorMessage.trim().isEmpty()) {
                                    noResultFoundTV.setText(errorMessage);
                                    // The message always goes into noResultFoundTV. The toast
                                    // appears only while the postcode field has text. An empty
                                    // message shows nothing.
                                    if (!postcodeET.getText().toString().trim().isEmpty()) {
                                        Toast.makeText(PhoneOrderLanding.this,errorMessage,Toast.LENGTH_SHORT).show();
                                    }
                                    noResultFoundTV.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                noResultFoundTV.setText("");
                                noResultFoundTV.setVisibility(View.GONE);
                                Log.wtf("PhoneOrderLanding -> getAddresses -> ", "infoObj.getInt(\"Status\") == 400 -> catch (Exception e) -> " + e.getMessage());
                            }
                            addNewAddressDropDown.setVisibility(View.GONE);
                        } else {
                            noResultFoundTV.setText("");
                            noResultFoundTV.setVisibility(View.GONE);
                            addNewAddressDropDown.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            Log.wtf("PhoneOrderLanding -> getAddresses -> ", "infoObj.getInt(\"Status\") == not 200 and not 400");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("PhoneOrderLanding -> getAddresses -> volleyError: ", e.fillInStackTrace());
                        noResultFoundTV.setText("");
                        noResultFoundTV.setVisibility(View.GONE);
                        addNewAddressDropDown.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        Log.wtf("PhoneOrderLanding -> getAddresses -> ", "onSuccess -> catch (Exception e) -> " + e.getMessage());
                    }
                }

                // Only a 401 with a body shows a message, using the application context. Other
                // failures clear the results silently, and postcodeEnteredMainLayout stays hidden.
                @Override
                public void onError(VolleyError volleyError) {
                    addNewAddressButton.setEnabled(true);
                    volleyError.printStackTrace();
                    Log.wtf("PhoneOrderLanding -> getAddresses -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());
                    NetworkResponse networkResponse = volleyError.networkResponse;

                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 401:
                                String json = null;
                                // The bytes are decoded with the platform default charset.
                                json = new String(networkResponse.data);
                                try {
                                    JSONObject obj = new JSONObject(json);
                                    Toast.makeText(getApplicationContext(),obj.getString("Message"),Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }

                    noResultFoundTV.setText("");
                    noResultFoundTV.setVisibility(View.GONE);
                    addNewAddressDropDown.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            addNewAddressButton.setEnabled(true);
            noResultFoundTV.setText("");
            noResultFoundTV.setVisibility(View.GONE);
            addNewAddressDropDown.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            Log.wtf("PhoneOrderLanding -> getAddresses -> ", "catch (Exception e) -> " + e.getMessage());
        }

    }

    /**
     * This variant works on the merged-customer detail views held in fields. It clears both
     * adapters first so that no old rows stay on screen while the search runs.
     */
    private void getAddressesForMergedCustomer(String postcode) {
        try {

            // The error text view doubles as the status line. It stays visible until results
            // arrive.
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
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(PhoneOrderLanding.this,"Unable to make object. Please try again.",Toast.LENGTH_SHORT).show();
                return;
            }

            String url = "/api/CustomerAddress/getAddress";
            Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> : /api -> " + "url -> ",url);
            Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> : /api -> " + "object -> ",object.toString());
            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {

                    Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> API response -> ", response);

                    try {
                        JSONObject jObj = new JSONObject(response);

                        JSONObject infoObj = jObj.getJSONObject("Info");
                        if (infoObj.getInt("Status") == 200) {
                            JSONArray data = jObj.getJSONArray("addresses");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, MergedCustomerAddressModel.class);
                            // Jackson maps the whole array before its length is checked. A mapping
                            // failure falls through to the outer catch and shows the generic
                            // error. The ArrayList target works because Jackson builds an
                            // ArrayList for List.
                            ArrayList<MergedCustomerAddressModel> mergedCustomerAddressModelList
                                    = objectMapper.readValue(data.toString(), collectionType);

                            // With no results, the address and city fields stay empty from the
                            // reset above.
                            if (data.length() > 0) {
                                mergedCustomerDetailErrorTv.setVisibility(View.GONE);

                                Helper helper = new Helper();
                                // Thoroughfare, town and district are computed over all entries.
                                // Locality, county and country below come from the first entry
                                // only. Despite its name, houseNo holds the thoroughfare and goes
                                // into the address field. The house number field is never filled
                                // here.
                                String houseNo = helper.getMostRepeatedAttribute(data, "thoroughfare").trim();
                                String city = (helper.getMostRepeatedAttribute(data, "town_or_city")).trim();
                                district = (helper.getMostRepeatedAttribute(data, "district")).trim();
                                // getString throws on a missing key, so the remaining assignments
                                // are skipped and keep their earlier values. If "county" is
                                // absent, locality is updated but county and country keep the
                                // values from the previous search, or "" if there was none.
                                try {
                                    locality = (data.getJSONObject(0).getString("locality")).trim();
                                    county = (data.getJSONObject(0).getString("county")).trim();
                                    country = (data.getJSONObject(0).getString("country")).trim();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mergedCustomerDetailAddressEt.setText(houseNo);
                                // The city field holds "city, district", for example "Town, Area".
                                // getAddressDescriptionForMergedCustomer sends this combined text
                                // as town_or_city and also sends district separately.
                                mergedCustomerDetailCityEt.setText(city + ", " + district);
                                Log.wtf("thoroughfare -> ", houseNo);
                                Log.wtf("town_or_city -> ", city);
                                Log.wtf("district -> ", district);

                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.VISIBLE);

                                // The list is sorted before the adapter is built, so rows appear
                                // in sorted order.
                                Collections.sort(mergedCustomerAddressModelList, Helper::compareInteger);

                                mergedCustomerAddressAdapter = new MergedCustomerAddressAdapter(PhoneOrderLanding.this, mergedCustomerAddressModelList, PhoneOrderLanding.this);
                                mergedCustomerDetailSearchRecyclerview.setAdapter(mergedCustomerAddressAdapter);
                            } else {
                                mergedCustomerDetailErrorTv.setText("No Result Found.");
                                mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                            }

                        } else if (infoObj.getInt("Status") == 400) {
                            // A 400 without a usable Message leaves "Searching addresses..."
                            // visible. The same holds for other statuses below.
                            try {
                                String errorMessage = infoObj.getString("Message");
                                if (errorMessage != null && !errorMessage.trim().isEmpty()) {
                                    mergedCustomerDetailErrorTv.setText(errorMessage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mergedCustomerDetailErrorTv.setText("Status 400, Please try again.");
                            }
                            mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                        } else {
                            try {
                                String errorMessage = infoObj.getString("Message");
                                if (errorMessage != null && !errorMessage.trim().isEmpty()) {
                                    mergedCustomerDetailErrorTv.setText(errorMessage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mergedCustomerDetailErrorTv.setText("Status NOT 200, Please try again.");
                            }
                            mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mergedCustomerDetailErrorTv.setText("Some error occurred, Please try again.");
                        mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                        mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                    }
                }

                // Apart from a 401 with a JSON Message, the status line keeps "Searching
                // addresses...".
                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();

                    NetworkResponse networkResponse = volleyError.networkResponse;

                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 401:
                                String json = null;
                                json = new String(networkResponse.data);
                                try {
                                    JSONObject obj = new JSONObject(json);
                                    mergedCustomerDetailErrorTv.setText(obj.getString("Message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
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

    /**
     * This builds the address as a JSON string from the edit fields and the last search's
     * locality, county, district and country. It returns "" if building fails.
     */
    private String getAddressDescriptionForMergedCustomer() {

        String address = "";

        try {
            JSONObject object = new JSONObject();
            object.put("houseNo", mergedCustomerDetailHouseNoEt.getText().toString().trim());
            object.put("thoroughfare", mergedCustomerDetailAddressEt.getText().toString().trim());
            object.put("locality", locality.trim());
            object.put("town_or_city", mergedCustomerDetailCityEt.getText().toString().trim());
            object.put("county", county.trim());
            object.put("district", district.trim());
            object.put("country", country.trim());
            object.put("comments", mergedCustomerDetailCommentsEt.getText().toString().trim());

            address = object.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }
}
