package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.directions.route.RoutingListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.OrderModels.OrderPaymentInfoModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.CreateOrder;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order detail screen. From here an existing order can be reopened for editing in CreateOrder, and
 * the customer can be emailed through one of two popups. Most failures in these methods are caught
 * and logged, so the user stays on this screen with no error shown.
 */
public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener,
        OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    /**
     * Static, so every instance shares it and it outlives any one screen. amendPhoneOrder passes
     * it to CreateOrder under "OrderDetailJsonString"; until something assigns it, CreateOrder
     * receives an empty string.
     */
    public static String orderDetailJsonString = "";

    private NetworkManager networkManager;


    private SessionManager session;

    private int orderId;

    /**
     * Loads the menu into PhoneOrderLanding's static lists, then opens the order for editing. A
     * non-blank menu JSON kept in the session is parsed at once with no network call. Otherwise
     * the menu is fetched, parsed, stored in the session, and then used. Navigation happens only
     * when Info.Status is 200 and all four arrays parse. Any other outcome prints the error and
     * leaves the user here.
     */
    private void getCacheConfig(OrderPaymentInfoModel orderPaymentInfoMapper) {

        // A cached value that is only whitespace counts as absent, so the menu is fetched again.
        if (session != null && session.getEPOSMenuCacheApiResult() != null && !session.getEPOSMenuCacheApiResult().trim().isEmpty()) {

            try {

                JSONObject mainObject = new JSONObject(session.getEPOSMenuCacheApiResult());
                JSONObject info = mainObject.getJSONObject("Info");
                Log.wtf("LOCAL OrderDetail info", "getCacheConfig -> info object status --> " + info.getInt("Status"));
                // If Status is not 200, the static lists keep their previous contents and no
                // navigation happens.
                if (info.getInt("Status") == 200) {
                    // All four lists are reset to empty before parsing. If a later read throws,
                    // the lists already parsed hold the new menu and the rest stay empty, never
                    // partly filled.
                    PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<Category>();
                    PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<SectionData>();
                    PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<SectionData>();
                    PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();
                    // getJSONArray throws if a key is missing or is not an array. That lands in
                    // the catch below, so no list is replaced by parsed data and the order is not
                    // opened.
                    JSONArray categoryJSONArrayObj = mainObject.getJSONArray("Categories");
                    JSONArray sectionJSONArrayObj = mainObject.getJSONArray("Sections");
                    JSONArray parentSectionJSONArrayObj = mainObject.getJSONArray("ParentSections");
                    JSONArray recipeJSONArrayObj = mainObject.getJSONArray("Recipes");
                    ObjectMapper mapper = new ObjectMapper();
                    TypeFactory typeFactory = mapper.getTypeFactory();
                    // Jackson builds an ArrayList for a List target by default, which is why the
                    // cast to ArrayList below succeeds.
                    CollectionType collectionType = typeFactory.constructCollectionType(
                            List.class,
                            Category.class
                    );
                    PhoneOrderLanding.cachedCategoryModelArrayList = (ArrayList<Category>) mapper.readValue(
                            categoryJSONArrayObj.toString(),
                            collectionType
                    );
                    CollectionType collectionType2 = typeFactory.constructCollectionType(
                            List.class,
                            SectionData.class
                    );
                    PhoneOrderLanding.cachedSectionDataArrayList = (ArrayList<SectionData>) mapper.readValue(
                            sectionJSONArrayObj.toString(),
                            collectionType2
                    );
                    CollectionType collectionType3 = typeFactory.constructCollectionType(
                            List.class,
                            CreateOrderRecipeModel.class
                    );
                    PhoneOrderLanding.cachedRecipeModelArrayList = (ArrayList<CreateOrderRecipeModel>) mapper.readValue(
                            recipeJSONArrayObj.toString(),
                            collectionType3
                    );
                    // ParentSections use the same element type as Sections, SectionData, but are
                    // stored in a separate list.
                    CollectionType collectionType4 = typeFactory.constructCollectionType(
                            List.class,
                            SectionData.class
                    );
                    PhoneOrderLanding.cachedParentSectionDataArrayList = (ArrayList<SectionData>) mapper.readValue(
                            parentSectionJSONArrayObj.toString(),
                            collectionType4
                    );

                    Log.wtf("LOCAL OrderDetail Api Result","getCacheConfig -> cachedCategoryModelArrayList size --> "+PhoneOrderLanding.cachedCategoryModelArrayList.size());
                    Log.wtf("LOCAL OrderDetail Api Result","getCacheConfig -> cachedSectionDataArrayList size --> "+PhoneOrderLanding.cachedSectionDataArrayList.size());
                    Log.wtf("LOCAL OrderDetail Api Result","getCacheConfig -> cachedRecipeModelArrayList size --> "+PhoneOrderLanding.cachedRecipeModelArrayList.size());

                    // Reached only after all four lists have been parsed from the cached JSON.
                    amendPhoneOrder(orderPaymentInfoMapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The last argument, false, makes the dialog non-cancelable, so the back key cannot
            // close it. It must be dismissed in both onSuccess and onError, or it stays on screen.
            ProgressDialog mProgressDialog = ProgressDialog.show(OrderDetail.this, "Please wait.",
                    "processing data for order# " + orderId + " ......", false, false);
            String url = "/api/Recipe/GetBrandMenuForBusinessCache/"+session.getBrandFlavor();
            Log.wtf("OrderDetail URL", "getCacheConfig -> url --> " + url);
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // hide the progress dialog
                    if (mProgressDialog != null) {
                        // The isShowing check skips dismiss when the dialog is already gone.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                    Log.wtf("OrderDetail Api Result", "getCacheConfig -> Result --> " + result);

                    // The dialog is dismissed before parsing starts, so a parse failure cannot
                    // leave it showing.
                    try {
                        JSONObject mainObject = new JSONObject(result);
                        // input the JsonObject returned by calling the api
                        JSONObject info = mainObject.getJSONObject("Info");
                        Log.wtf("OrderDetail info", "getCacheConfig -> info object status --> " + info.getInt("Status"));
                        if (info.getInt("Status") == 200) {
                            PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<Category>();
                            PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<SectionData>();
                            PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<SectionData>();
                            PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();
                            JSONArray categoryJSONArrayObj = mainObject.getJSONArray("Categories");
                            JSONArray sectionJSONArrayObj = mainObject.getJSONArray("Sections");
                            JSONArray parentSectionJSONArrayObj = mainObject.getJSONArray("ParentSections");
                            JSONArray recipeJSONArrayObj = mainObject.getJSONArray("Recipes");
                            ObjectMapper mapper = new ObjectMapper();
                            TypeFactory typeFactory = mapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(
                                    List.class,
                                    Category.class
                            );
                            PhoneOrderLanding.cachedCategoryModelArrayList = (ArrayList<Category>) mapper.readValue(
                                    categoryJSONArrayObj.toString(),
                                    collectionType
                            );
                            CollectionType collectionType2 = typeFactory.constructCollectionType(
                                    List.class,
                                    SectionData.class
                            );
                            PhoneOrderLanding.cachedSectionDataArrayList = (ArrayList<SectionData>) mapper.readValue(
                                    sectionJSONArrayObj.toString(),
                                    collectionType2
                            );
                            CollectionType collectionType3 = typeFactory.constructCollectionType(
                                    List.class,
                                    CreateOrderRecipeModel.class
                            );
                            PhoneOrderLanding.cachedRecipeModelArrayList = (ArrayList<CreateOrderRecipeModel>) mapper.readValue(
                                    recipeJSONArrayObj.toString(),
                                    collectionType3
                            );
                            CollectionType collectionType4 = typeFactory.constructCollectionType(
                                    List.class,
                                    SectionData.class
                            );
                            PhoneOrderLanding.cachedParentSectionDataArrayList = (ArrayList<SectionData>) mapper.readValue(
                                    parentSectionJSONArrayObj.toString(),
                                    collectionType4
                            );

                            Log.wtf("OrderDetail Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + PhoneOrderLanding.cachedCategoryModelArrayList.size());
                            Log.wtf("OrderDetail Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + PhoneOrderLanding.cachedSectionDataArrayList.size());
                            Log.wtf("OrderDetail Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + PhoneOrderLanding.cachedRecipeModelArrayList.size());
                            // The response is saved to the session only after all four arrays have
                            // parsed. This means the cached path never sees a response that failed
                            // here. If saving throws, the cache is cleared to null, so the next
                            // call fetches again instead of using a half-written value.
                            try {
                                session.setEPOSMenuCacheApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSMenuCacheApiResult(null);
                            }
                            // On the network path, this is the only way into CreateOrder, and only
                            // after the response has been cached.
                            amendPhoneOrder(orderPaymentInfoMapper);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A network error only closes the dialog. The menu lists are not touched and
                    // the order is not opened.
                    error.printStackTrace();
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the extras CreateOrder needs to edit this order and starts it. The order, customer,
     * payment and dine-in parts of the model are read directly. If any of them throws, the
     * exception is printed and navigation is skipped.
     */
    private void amendPhoneOrder(OrderPaymentInfoModel orderPaymentInfoMapper) {
        try {
            // "Add" is sent for guest orders and "Search" for orders tied to a customer record.
            // The delivery type is filled in from the payment's delivery type below.
            String TAG_AddOrSearch = "Add", CustomerDeliveryType = "";
            Bundle bundle = new Bundle();
            bundle.putInt("OrderIdFromOrderDetail", orderPaymentInfoMapper.getOrder().getOrderId());

            // A guest has no customer record, so CustomerId and OrderCount are sent as 0 and the
            // creation time is the current moment.
            if (orderPaymentInfoMapper.getOrder().getIsGuestCustomer()) {
                bundle.putInt("CustomerId", 0);
                bundle.putInt("OrderCount", 0);
                try {
                    // This is Date.toString(), in the device's default time zone, not the format
                    // the customer record supplies.
                    bundle.putString("CustomerCreationTime", Calendar.getInstance().getTime().toString());

                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putString("CustomerCreationTime", "");
                }
            } else {
                TAG_AddOrSearch = "Search";
                bundle.putInt("CustomerId", orderPaymentInfoMapper.getOrder().getFKCustomerId());
                bundle.putInt("OrderCount", orderPaymentInfoMapper.getCustomer().getOrderCount());
                try {
                    // If reading the stored creation time throws, an empty string is sent instead.
                    bundle.putString("CustomerCreationTime", orderPaymentInfoMapper.getCustomer().getCustomerCreationTime());

                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putString("CustomerCreationTime", "");
                }
            }
            bundle.putString("CustomerEmail", orderPaymentInfoMapper.getOrder().getCustomerEmail());
            bundle.putString("CustomerFirstName", orderPaymentInfoMapper.getOrder().getCustomerFirstName());
            bundle.putString("CustomerLastName", orderPaymentInfoMapper.getOrder().getCustomerLastName());
            bundle.putString("CustomerMobile", orderPaymentInfoMapper.getOrder().getCustomerMobile());
            bundle.putString("CustomerImageUrl", "");
            // Delivery type mapping, matched case-sensitively: Home becomes Delivery, Table
            // becomes DineIn, Store becomes Pickup, and any other value becomes WalkIn.
            if (orderPaymentInfoMapper.getOrderPayment().getOrderPaymentDeliveryType().equals("Home")) {
                CustomerDeliveryType = "Delivery";
                bundle.putString("CustomerAddress_Address", orderPaymentInfoMapper.getOrder().getCustomerAddress());
                bundle.putString("CustomerAddress_Postcode", orderPaymentInfoMapper.getOrder().getCustomerPostcode());
                String addressDescription = orderPaymentInfoMapper.getOrder().getCustomerAddressDescription();
                // A null description is sent as ""; any other value is trimmed.
                bundle.putString("CustomerAddress_AddressDescription", addressDescription == null ? "" : addressDescription.trim());
            } else {
                // Only Home orders carry an address; every other type gets an empty address and
                // postcode.
                bundle.putString("CustomerAddress_Address", "");
                bundle.putString("CustomerAddress_Postcode", "");
                if (orderPaymentInfoMapper.getOrderPayment().getOrderPaymentDeliveryType().equals("Table")) {
                    CustomerDeliveryType = "DineIn";
                } else if (orderPaymentInfoMapper.getOrderPayment().getOrderPaymentDeliveryType().equals("Store")) {
                    CustomerDeliveryType = "Pickup";
                } else {
                    CustomerDeliveryType = "WalkIn";
                }
            }
            bundle.putInt("FK_BrandId_Customer", session.getBrandId());
            // Coordinates are always sent as 0.0, whatever the order's address.
            bundle.putDouble("CustomerAddress_Latitude", 0.0);
            bundle.putDouble("CustomerAddress_Longitude", 0.0);

            bundle.putBoolean("Edit_Phone_Order_From_OrderDetail", true);
            bundle.putString("OrderDetailJsonString", orderDetailJsonString);
            String menuOption;
            // The menu option comes from the first reserved table only. It is forwarded for DineIn
            // orders; every other type gets "" (see the next line).
            if (orderPaymentInfoMapper.getOrderDineIn().getTableDetails() != null) {
                menuOption = ((ReservedTableModel) orderPaymentInfoMapper.getOrderDineIn().getTableDetails().get(0)).getMenuOption();
            } else {
                menuOption = "";
            }
            bundle.putString("Table_Model_SelectedMenuType", CustomerDeliveryType.equals("DineIn") ? menuOption : "");
            // putExtras runs after TAG_DeliveryType is set, so a bundle key with the same name
            // would replace it. TAG_AddOrSearch is added last and would win over the bundle.
            startActivity(new Intent(OrderDetail.this, CreateOrder.class)
                    .putExtra("TAG_DeliveryType", CustomerDeliveryType)
                    .putExtras(bundle)
                    .putExtra("TAG_AddOrSearch", TAG_AddOrSearch)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen popup for the payment request email, prefilled with the customer's
     * email. Send calls sendEmail only when the trimmed text is non-empty and passes
     * Helper.isEmailValid. Otherwise a toast is shown and the popup stays open.
     */
    private void showSendEmailPopup(int orderIdEmail, String email) {
        Helper.appendLogText("OrderDetail - showSendEmailPopup() called - Email Popup to send payment request email to customer at " + (email.trim().isEmpty() ? "Email N/A" : email.trim()) + " for the order#" + orderIdEmail);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.order_search_popup, null, false);
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // The popup is created focusable so the EditText can take keyboard input. Its initial
            // size is the display size in pixels, and its height is then set to MATCH_PARENT.
            final PopupWindow filterPopup = new PopupWindow(customView, width, height, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email popup is now visible to user.");

            // The content view must be focusable in touch mode to receive key events. Back is
            // consumed and closes the popup; every other key returns false and passes on.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("OrderDetail - showSendEmailPopup() - Popup is closed/dismissed, because user pressed the device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });


            TextView idOrderSearchHeadingText = customView.findViewById(R.id.idOrderSearchHeadingText);
            idOrderSearchHeadingText.setText("Customer email for payment request");

            EditText idOrderSearchPopupIdText = customView.findViewById(R.id.idOrderSearchPopupIdText);
            idOrderSearchPopupIdText.setHint("Enter customer email");
            idOrderSearchPopupIdText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextView idOrderSearchPopupSearchBtn = customView.findViewById(R.id.idOrderSearchPopupSearchBtn);
            idOrderSearchPopupSearchBtn.setText("Send");
            TextView idOrderSearchPopupCancelBtn = customView.findViewById(R.id.idOrderSearchPopupCancelBtn);

            if (email == null || email.trim().isEmpty()) {
                idOrderSearchPopupIdText.setText("");
                Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email not found - User can see popup email field as empty.");
            } else {
                // The field shows the email as given, untrimmed. The text is trimmed only when
                // Send is pressed.
                idOrderSearchPopupIdText.setText(email);
                Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email found - User can see " + email.trim() + " in the popup email field by default.");

            }


            // sendEmail receives the trimmed field text, not the email originally passed in, so
            // edits made in the popup are what get used.
            idOrderSearchPopupSearchBtn.setOnClickListener((View.OnClickListener) v -> {
                Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email popup - Done Button Clicked.");
                if (!idOrderSearchPopupIdText.getText().toString().trim().isEmpty()) {
                    if (Helper.isEmailValid(idOrderSearchPopupIdText.getText().toString().trim())) {
                        Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email popup - Entered email format is correct now starting sendEmail().");
                        Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email popup is dismissed now.");
                        // sendEmail is called before the popup is dismissed.
                        sendEmail(orderIdEmail, idOrderSearchPopupIdText.getText().toString().trim());
                        filterPopup.dismiss();
                    } else {
                        Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - Entered email address format is not valid.");
                        Toast.makeText(OrderDetail.this, "Please Enter Valid Email.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - email field is empty ATM - user can see toast message now - Please Enter Customer Email.");
                    Toast.makeText(OrderDetail.this, "Please Enter Customer Email.", Toast.LENGTH_SHORT).show();
                }
            });

            idOrderSearchPopupCancelBtn.setOnClickListener((View.OnClickListener) v -> {
                Helper.appendLogText("OrderDetail - showSendEmailPopup() - Popup cancel button clicked - Popup is closed/dismissed.");
                filterPopup.dismiss();
            });


        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showSendEmailPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> showSendEmailPopup -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * Same popup and validation as showSendEmailPopup, with a different heading, a "Done" button,
     * and sendEmailFromIcon as the action. Valid input triggers sendEmailFromIcon and closes the
     * popup; invalid or empty input shows a toast and keeps it open.
     */
    private void showSendEmailFromIconPopup(int orderIdEmail, String email) {
        Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() called - Email Popup to send email notification to customer at " + (email.trim().isEmpty() ? "Email N/A" : email.trim()) + " for the order#" + orderIdEmail);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.order_search_popup, null, false);
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Focusable for the same reason as the payment popup, so the email field accepts
            // typing.
            final PopupWindow filterPopup = new PopupWindow(customView, width, height, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup is now visible to user.");


            // Lets the popup catch the back key; only back is consumed, and it closes the popup.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Popup is closed/dismissed, because user pressed the device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });


            TextView idOrderSearchHeadingText = customView.findViewById(R.id.idOrderSearchHeadingText);
            idOrderSearchHeadingText.setText("Email to notify the customer");

            EditText idOrderSearchPopupIdText = customView.findViewById(R.id.idOrderSearchPopupIdText);
            idOrderSearchPopupIdText.setHint("Enter customer email");
            idOrderSearchPopupIdText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextView idOrderSearchPopupSearchBtn = customView.findViewById(R.id.idOrderSearchPopupSearchBtn);
            idOrderSearchPopupSearchBtn.setText("Done");
            TextView idOrderSearchPopupCancelBtn = customView.findViewById(R.id.idOrderSearchPopupCancelBtn);

            if (email == null || email.trim().isEmpty()) {
                idOrderSearchPopupIdText.setText("");
                Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email not found - User can see popup email field as empty.");
            } else {
                idOrderSearchPopupIdText.setText(email);
                Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email found - User can see " + email.trim() + " in the popup email field by default.");
            }


            idOrderSearchPopupSearchBtn.setOnClickListener((View.OnClickListener) v -> {
                Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup - Done Button Clicked.");
                if (!idOrderSearchPopupIdText.getText().toString().trim().isEmpty()) {
                    if (Helper.isEmailValid(idOrderSearchPopupIdText.getText().toString().trim())) {
                        Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup - Entered email format is correct now starting sendEmail().");
                        Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup is dismissed now.");
                        // Receives the trimmed field text, so whatever the user typed replaces the
                        // prefilled email.
                        sendEmailFromIcon(orderIdEmail, idOrderSearchPopupIdText.getText().toString().trim());
                        filterPopup.dismiss();
                    } else {
                        Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup - Entered email address format is not valid.");
                        Toast.makeText(OrderDetail.this, "Please Enter Valid Email.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup - email field is empty ATM - user can see toast message now - Please Enter Customer Email.");
                    Toast.makeText(OrderDetail.this, "Please Enter Customer Email.", Toast.LENGTH_SHORT).show();
                }
            });

            idOrderSearchPopupCancelBtn.setOnClickListener((View.OnClickListener) v -> {
                Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Popup cancel button clicked - Popup is closed/dismissed.");
                filterPopup.dismiss();
            });


        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail - showSendEmailFromIconPopup() -> ExceptionMessage -> ", e.getMessage());
        }

    }


}
