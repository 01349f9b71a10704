package com.pritano.business.view;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.adaptors.SideMenu.SideMenuAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CallerIdPopUpViewsModel;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.Customer.CustomerDetailActivity;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that answers side-menu drawer events and fills the caller-id popup with a matching
 * registered customer.
 */
public class MainDrawerActivity extends AppCompatActivity implements
        SideMenuAdapter.IDrawerListener {

    private SessionManager session;
    /**
     * May be null; every failure path checks for that and for isShowing before dismissing.
     */
    private PopupWindow CallerIdCustomerDetailPopup;
    private NetworkManager networkManager;
    /**
     * Supplies the "BrandId" used in the customer list URL.
     */
    private HashMap<String, String> merchantSession;

    /**
     * Shows the progress bar and hides every result view, then fetches all customers of the
     * session's brand. A status other than 200, an unparsable reply, a network error or any
     * exception dismisses the popup if it is showing.
     */
    private void checkFromServer(final CallerIdPopUpViewsModel callerIdPopUpViewsModel,
                                 final String CallerIdDataString) {
        try {
            callerIdPopUpViewsModel.getProgressBar().setVisibility(View.VISIBLE);
            callerIdPopUpViewsModel.getNotFoundTV().setVisibility(View.GONE);
            callerIdPopUpViewsModel.getOrderBtn().setVisibility(View.GONE);
            callerIdPopUpViewsModel.getDetailBtn().setVisibility(View.GONE);
            callerIdPopUpViewsModel.getCustomerDetailMainLayout().setVisibility(View.GONE);

            // If merchantSession has no "BrandId", string concatenation puts "null" at the end of
            // the path.
            String url = "/api/Customer/getAllCustomers/" + merchantSession.get("BrandId");

            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    Log.wtf("MainDrawerActivity_checkFromServer -> getAllRegisteredCustomersList ---> ", "Result of the API ----> " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject InfoObj = jsonObject.getJSONObject("Info");

                        Log.wtf("MainDrawerActivity_checkFromServer -> getAllRegisteredCustomersList ---> ", "info object status ----> " + InfoObj.getInt("Status"));
                        if (InfoObj.getInt("Status") == 200) {

                            Log.wtf("MainDrawerActivity_checkFromServer -> getAllRegisteredCustomersList ---> ", "info object status ----> " + InfoObj.getInt("Status"));
                            // The raw result is cached in the session before any matching, so it
                            // is stored even when no customer matches the caller id.
                            session.setAllRegisteredCustomersListApiResult(result);
                            //call the main method to find customer an set on view
                            callerIdPopUpViewsModel.getCustomerDetailMainLayout().setVisibility(View.VISIBLE);
                            callerIdPopUpViewsModel.getProgressBar().setVisibility(View.GONE);

                            findCustomerAndSetViews(result, callerIdPopUpViewsModel, CallerIdDataString);

                        } else {
                            try {
                                if (CallerIdCustomerDetailPopup != null) {
                                    if (CallerIdCustomerDetailPopup.isShowing()) {
                                        CallerIdCustomerDetailPopup.dismiss();
                                    }
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            if (CallerIdCustomerDetailPopup != null) {
                                if (CallerIdCustomerDetailPopup.isShowing()) {
                                    CallerIdCustomerDetailPopup.dismiss();
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    try {
                        if (CallerIdCustomerDetailPopup != null) {
                            if (CallerIdCustomerDetailPopup.isShowing()) {
                                CallerIdCustomerDetailPopup.dismiss();
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (CallerIdCustomerDetailPopup != null) {
                    if (CallerIdCustomerDetailPopup.isShowing()) {
                        CallerIdCustomerDetailPopup.dismiss();
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Fills the caller-id popup from the customer list reply and wires its buttons. Returns true
     * only when a customer's mobile contains the caller id. On a parse or view failure it
     * dismisses the popup and returns false.
     */
    private boolean findCustomerAndSetViews(String APIResultString,
                                            final CallerIdPopUpViewsModel callerIdPopUpViewsModel,
                                            final String CallerIdDataString) {
        CustomerSearchModel tempCustomerSearchModel = null;
        boolean checker = false;
        try {
            JSONObject jsonObject = new JSONObject(APIResultString);
            JSONObject InfoObj = jsonObject.getJSONObject("Info");
            // Anything but status 200 with at least one customer returns false at once. No button
            // visibility or click listener is set here, so the popup keeps the state
            // checkFromServer gave it: detail layout visible, order and detail buttons gone.
            if (InfoObj.getInt("Status") == 200
                    && jsonObject.getInt("NoOfCustomersReturned") > 0) {
                JSONArray tempListOfCustomers = jsonObject
                        .getJSONArray("ListOfCustomers");
                ObjectMapper objectMapper = new ObjectMapper();
                TypeFactory typeFactory = objectMapper.getTypeFactory();
                CollectionType listType = typeFactory.constructCollectionType(
                        List.class, CustomerSearchModel.class);
                List<CustomerSearchModel> tempListCustomerModel = objectMapper
                        .readValue(tempListOfCustomers.toString(), listType);
                for (int i = 0; i < tempListCustomerModel.size(); i++) {
                    // Matching is a substring test on trimmed values, and the first customer in
                    // list order wins because of the break below. A caller id of "7700" matches
                    // any mobile containing those digits. An empty or blank caller id matches the
                    // first customer with a non-null mobile, since every string contains "".
                    if (tempListCustomerModel.get(i).getCustomerMobile() != null
                            && tempListCustomerModel.get(i).getCustomerMobile().trim()
                            .contains(CallerIdDataString.trim())) {
                        // Caller Id found for customer
                        String customerNameString = "";
                        // The literal string "null" counts as missing, like null or empty. The
                        // first name carries a trailing space: "Ann" and "Lee" give "Ann Lee", and
                        // "Ann" alone gives "Ann ".
                        if (tempListCustomerModel.get(i).getCustomerFirstName() != null
                                && !tempListCustomerModel.get(i).getCustomerFirstName()
                                .isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerFirstName()
                                .equals("null")) {
                            customerNameString += tempListCustomerModel.get(i).getCustomerFirstName() + " ";
                        }
                        if (tempListCustomerModel.get(i).getCustomerLastName() != null
                                && !tempListCustomerModel.get(i).getCustomerLastName()
                                .isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerLastName()
                                .equals("null")) {
                            customerNameString += tempListCustomerModel.get(i).getCustomerLastName();
                        }
                        // With no usable name the phone-number text is left unchanged; it is only
                        // rewritten as "name - callerId" when a name exists.
                        if (customerNameString.isEmpty()) {
                            callerIdPopUpViewsModel.getCustomerName().setText("Name N/A");
                            callerIdPopUpViewsModel.getCustomerName().setVisibility(View.GONE);
                        } else {
                            callerIdPopUpViewsModel.getCustomerName().setText(customerNameString);
                            callerIdPopUpViewsModel.getCustomerName().setVisibility(View.VISIBLE);
                            callerIdPopUpViewsModel.getPhoneNumberTV().setText(customerNameString + " - " + CallerIdDataString.trim());
                        }
                        // The match above already proves the mobile is non-null, so the fallback
                        // to the caller id applies only to an empty mobile or the literal "null".
                        if (tempListCustomerModel.get(i).getCustomerMobile() != null
                                && !tempListCustomerModel.get(i).getCustomerMobile()
                                .isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerMobile()
                                .equals("null")) {
                            callerIdPopUpViewsModel.getCustomerContact()
                                    .setText(tempListCustomerModel.get(i).getCustomerMobile());
                        } else {
                            callerIdPopUpViewsModel.getCustomerContact()
                                    .setText(CallerIdDataString.trim());
                        }
                        if (tempListCustomerModel.get(i).getCustomerEmail() != null
                                && !tempListCustomerModel.get(i).getCustomerEmail()
                                .isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerEmail()
                                .equals("null")) {
                            callerIdPopUpViewsModel.getCustomerEmail()
                                    .setText(tempListCustomerModel.get(i).getCustomerEmail());
                            callerIdPopUpViewsModel.getCustomerEmail().setVisibility(View.VISIBLE);
                        } else {
                            callerIdPopUpViewsModel.getCustomerEmail().setText("Email N/A");
                            callerIdPopUpViewsModel.getCustomerEmail().setVisibility(View.GONE);
                        }
                        // Postcode and address are trimmed before the emptiness test, so
                        // whitespace-only values count as missing, unlike the name and email
                        // checks.
                        if (tempListCustomerModel.get(i).getCustomerAddress() != null
                                && tempListCustomerModel.get(i).getCustomerAddress()
                                .getPostcode() != null
                                && !tempListCustomerModel.get(i).getCustomerAddress()
                                .getPostcode().trim().isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerAddress()
                                .getPostcode().equals("null")) {
                            callerIdPopUpViewsModel.getCustomerPostcode().setText(
                                    tempListCustomerModel.get(i).getCustomerAddress()
                                            .getPostcode());
                            callerIdPopUpViewsModel.getCustomerPostcode().setVisibility(View.VISIBLE);
                        } else {
                            callerIdPopUpViewsModel.getCustomerPostcode().setText("Postcode N/A");
                            callerIdPopUpViewsModel.getCustomerPostcode().setVisibility(View.GONE);
                        }
                        if (tempListCustomerModel.get(i).getCustomerAddress() != null
                                && tempListCustomerModel.get(i).getCustomerAddress()
                                .getAddress() != null
                                && !tempListCustomerModel.get(i).getCustomerAddress()
                                .getAddress().trim().isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerAddress()
                                .getAddress().equals("null")) {
                            callerIdPopUpViewsModel.getCustomerAddress().setText(
                                    tempListCustomerModel.get(i).getCustomerAddress()
                                            .getAddress());
                            callerIdPopUpViewsModel.getCustomerAddress().setVisibility(View.VISIBLE);
                        } else {
                            callerIdPopUpViewsModel.getCustomerAddress().setText("Address N/A");
                            callerIdPopUpViewsModel.getCustomerAddress().setVisibility(View.GONE);
                        }
                        if (tempListCustomerModel.get(i).getCustomerCreationTime() != null
                                && !tempListCustomerModel.get(i).getCustomerCreationTime()
                                .isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerCreationTime()
                                .equals("null")) {
                            try {
                                // The "T" separator is replaced with a space before formatting.
                                // Any formatting failure hides the registration row rather than
                                // aborting the popup.
                                callerIdPopUpViewsModel.getRegisterTime().setText("Registration: "
                                        + Helper.formatDateTimeForCustomer(tempListCustomerModel.
                                        get(i).getCustomerCreationTime().replace("T", " ")));
                                callerIdPopUpViewsModel.getRegisterTime().setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callerIdPopUpViewsModel.getRegisterTime()
                                        .setText("Registration N/A");
                                callerIdPopUpViewsModel.getRegisterTime().setVisibility(View.GONE);
                            }
                        } else {
                            callerIdPopUpViewsModel.getRegisterTime().setText("Registration N/A");
                            callerIdPopUpViewsModel.getRegisterTime().setVisibility(View.GONE);
                        }

                        try {
                            // A count of 0 gives "Not ordered yet", 1 gives "First order", and any
                            // other value gives "Total orders: n". An exception while reading the
                            // count hides the whole order-count section.
                            int counter = tempListCustomerModel.get(i).getOrderCount();

                            if (counter == 0) {
                                callerIdPopUpViewsModel.getFirstOrderLabel().setVisibility(View.GONE);
                                callerIdPopUpViewsModel.getTotalOrdersLabel().setVisibility(View.GONE);
                                callerIdPopUpViewsModel.getNoOrdersLabel().setVisibility(View.VISIBLE);

                                callerIdPopUpViewsModel.getOrderCount().setText("Not ordered yet");
                            } else if (counter == 1) {
                                callerIdPopUpViewsModel.getFirstOrderLabel().setVisibility(View.VISIBLE);
                                callerIdPopUpViewsModel.getTotalOrdersLabel().setVisibility(View.GONE);
                                callerIdPopUpViewsModel.getNoOrdersLabel().setVisibility(View.GONE);

                                callerIdPopUpViewsModel.getOrderCount().setText("First order");

                            } else {
                                callerIdPopUpViewsModel.getFirstOrderLabel().setVisibility(View.GONE);
                                callerIdPopUpViewsModel.getTotalOrdersLabel().setVisibility(View.VISIBLE);
                                callerIdPopUpViewsModel.getNoOrdersLabel().setVisibility(View.GONE);

                                callerIdPopUpViewsModel.getOrderCount().setText("Total orders: " + counter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callerIdPopUpViewsModel.getOrderCountMainLayout().setVisibility(View.GONE);
                        }

                        // The matched model is kept for the button listeners; checker marks the
                        // match for the visibility rules below.
                        tempCustomerSearchModel = tempListCustomerModel.get(i);
                        checker = true;
                        break;
                    }
                }
            } else {
                return checker;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse or mapping failure, including a missing ListOfCustomers while
            // NoOfCustomersReturned is positive, closes the popup and reports no match.
            try {
                if (CallerIdCustomerDetailPopup != null) {
                    if (CallerIdCustomerDetailPopup.isShowing()) {
                        CallerIdCustomerDetailPopup.dismiss();
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            return checker;
        }

        try {
            // The order button stays visible for an unknown caller, so a phone order can still
            // start with only the caller id; the detail button needs a found customer.
            if (checker) {
                callerIdPopUpViewsModel.getOrderBtn().setVisibility(View.VISIBLE);
                callerIdPopUpViewsModel.getDetailBtn().setVisibility(View.VISIBLE);
            } else {
                callerIdPopUpViewsModel.getOrderCountMainLayout().setVisibility(View.GONE);
                callerIdPopUpViewsModel.getNotFoundTV().setVisibility(View.VISIBLE);
                callerIdPopUpViewsModel.getOrderBtn().setVisibility(View.VISIBLE);
                callerIdPopUpViewsModel.getDetailBtn().setVisibility(View.GONE);

                callerIdPopUpViewsModel.getCustomerDetailMainLayout().setVisibility(View.GONE);
                callerIdPopUpViewsModel.getCustomerName().setVisibility(View.GONE);
            }

            // This check has the final say over the detail button and the order-count section. A
            // customer found with a null or zero id loses both, even though the branch above
            // showed the detail button. A non-zero id re-shows the order-count section even if
            // reading the count failed earlier.
            if (tempCustomerSearchModel != null
                    && tempCustomerSearchModel.getCustomerId() != null
                    && tempCustomerSearchModel.getCustomerId() != 0) {
                callerIdPopUpViewsModel.getDetailBtn().setVisibility(View.VISIBLE);
                // in the line below we also show the order count section, since
                // the customer is found
                callerIdPopUpViewsModel.getOrderCountMainLayout().setVisibility(View.VISIBLE);
            } else {
                callerIdPopUpViewsModel.getDetailBtn().setVisibility(View.GONE);
                callerIdPopUpViewsModel.getOrderCountMainLayout().setVisibility(View.GONE);
            }

            // The anonymous listeners need final copies of these locals; the values are captured
            // as they stand once matching is done.
            final boolean finalChecker = checker;
            final CustomerSearchModel finalTempCustomerSearchModel = tempCustomerSearchModel;
            callerIdPopUpViewsModel.getOrderBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bundle bundle = new Bundle();
                        if (finalChecker) {
                            // The bundle is built before the popup is dismissed. A null customer
                            // id (unboxed by putInt) or a null address makes it throw, so the
                            // popup stays open and only the toast shows. When no customer was
                            // found, the bundle is sent empty.
                            bundle.putInt("CustomerId", finalTempCustomerSearchModel.getCustomerId());
                            bundle.putString("CustomerEmail", finalTempCustomerSearchModel.getCustomerEmail());
                            bundle.putString("CustomerFirstName", finalTempCustomerSearchModel.getCustomerFirstName());
                            bundle.putString("CustomerLastName", finalTempCustomerSearchModel.getCustomerLastName());
                            bundle.putString("CustomerMobile", finalTempCustomerSearchModel.getCustomerMobile());
                            bundle.putString("CustomerImageUrl", finalTempCustomerSearchModel.getCustomerImageUrl());
                            bundle.putString("CustomerCreationTime", finalTempCustomerSearchModel.getCustomerCreationTime());
                            bundle.putInt("FK_BrandId_Customer", finalTempCustomerSearchModel.getFKBrandIdCustomer());
                            bundle.putInt("OrderCount", finalTempCustomerSearchModel.getOrderCount());
                            // Missing address parts are sent as "" or 0.00 so the receiving screen
                            // never gets nulls; the description is also trimmed.
                            bundle.putString("CustomerAddress_Address", (finalTempCustomerSearchModel.getCustomerAddress().getAddress() == null ? "" : finalTempCustomerSearchModel.getCustomerAddress().getAddress()));
                            bundle.putString("CustomerAddress_Postcode", (finalTempCustomerSearchModel.getCustomerAddress().getPostcode() == null ? "" : finalTempCustomerSearchModel.getCustomerAddress().getPostcode()));
                            bundle.putDouble("CustomerAddress_Latitude", (finalTempCustomerSearchModel.getCustomerAddress().getLatitude() == null ? 0.00 : finalTempCustomerSearchModel.getCustomerAddress().getLatitude()));
                            bundle.putDouble("CustomerAddress_Longitude", (finalTempCustomerSearchModel.getCustomerAddress().getLongitude() == null ? 0.00 : finalTempCustomerSearchModel.getCustomerAddress().getLongitude()));
                            bundle.putString("CustomerAddress_AddressDescription", (finalTempCustomerSearchModel.getCustomerAddress().getAddressDescription() != null ? finalTempCustomerSearchModel.getCustomerAddress().getAddressDescription().trim() : ""));
                        }
                        try {
                            if (CallerIdCustomerDetailPopup != null) {
                                if (CallerIdCustomerDetailPopup.isShowing()) {
                                    CallerIdCustomerDetailPopup.dismiss();
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        // The session flag decides whether the order goes through getOrderConfig
                        // or straight to PhoneOrderLanding. Both paths pass the trimmed caller id,
                        // and the direct path also passes whether a customer was found as the
                        // string "True" or "False".
                        boolean tempMergeBoolean = session.getPhoneOrderLandingMergeCustomerAddSearchPostcode();
                        if (tempMergeBoolean) {
                            getOrderConfig(bundle, callerIdPopUpViewsModel, finalChecker, CallerIdDataString.trim());
                        } else {
                            startActivity(new Intent(MainDrawerActivity.this, PhoneOrderLanding.class)
                                    .putExtras(bundle)
                                    .putExtra("TAG_IsCustomerFound", (finalChecker ? "True" : "False"))
                                    .putExtra("TAG_CallerIdMobile", CallerIdDataString.trim()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MainDrawerActivity.this, "Error: something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            final CustomerSearchModel finalTempCustomerSearchModel1 = tempCustomerSearchModel;
            // The null guard and its toast cover a click when no customer was found. This screen
            // receives the id as a String under "customerId", while the order path sends it as an
            // int under "CustomerId".
            callerIdPopUpViewsModel.getDetailBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalTempCustomerSearchModel1 != null) {
                        try {
                            if (CallerIdCustomerDetailPopup != null) {
                                if (CallerIdCustomerDetailPopup.isShowing()) {
                                    CallerIdCustomerDetailPopup.dismiss();
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        startActivity(new Intent(MainDrawerActivity.this, CustomerDetailActivity.class)
                                .putExtra("customerId", String.valueOf(finalTempCustomerSearchModel1.getCustomerId()))
                                .putExtra("customerFirstName", finalTempCustomerSearchModel1.getCustomerFirstName())
                                .putExtra("customerLastName", finalTempCustomerSearchModel1.getCustomerLastName())
                                .putExtra("customerEmail", finalTempCustomerSearchModel1.getCustomerEmail())
                                .putExtra("customerPhone", finalTempCustomerSearchModel1.getCustomerMobile())
                                .putExtra("orderCount", finalTempCustomerSearchModel1.getOrderCount())
                                .putExtra("restaurantName", finalTempCustomerSearchModel1.getRestaurantName())
                                .putExtra("accountNumber", finalTempCustomerSearchModel1.getAccountNumber())
                                .putExtra("customerCreateTime", finalTempCustomerSearchModel1.getCustomerCreationTime()));
                    } else {
                        Toast.makeText(MainDrawerActivity.this, "Unable to get complete customer detail.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (CallerIdCustomerDetailPopup != null) {
                    if (CallerIdCustomerDetailPopup.isShowing()) {
                        CallerIdCustomerDetailPopup.dismiss();
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return checker;
    }
}
