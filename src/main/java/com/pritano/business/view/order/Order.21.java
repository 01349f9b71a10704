package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.CreateOrder;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This activity lists orders and handles callbacks from the order, table-order and create-order
 * table adapters. It releases dine-in tables and sends the user to order creation or editing.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {
    private NetworkManager networkManager;
    private SessionManager session;
    private LinearLayout waitingLayout;

    private ProgressDialog progressDialog;

    /**
     * This field is static, so its value is shared across instances and outlives any single
     * activity.
     */
    public static boolean isDineInActive = false;
    private PopupWindow cancelDineInOrderConfirmationPopup;
    /**
     * This is the status filter used to refresh the EPOS orders list after a table is released.
     */
    private String eposOrders_status = "Accepted";

    private HashMap<String, String> merchantSession;





    /**
     * These values fill the tip, cash and card fields of the release request. The tip defaults to
     * 0 when no split popup value has been set.
     */
    private double tipAmountFromSplitPopup = 0;
    private double cashAmount;
    private double cardAmount;




    // getting the cached config, from the session if present, otherwise from the server
    private void getCacheConfig(TableModel tableModel, int position, boolean isDineInActive, boolean isNewOrderBtnClicked) {
        // The stored menu is used only when it is non-blank. Otherwise the menu is fetched from
        // the server.
        if (session != null && session.getEPOSMenuCacheApiResult() != null && !session.getEPOSMenuCacheApiResult().trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(session.getEPOSMenuCacheApiResult());
                JSONObject infoObject = jsonObject.getJSONObject("Info");
                Log.wtf("LOCAL Order info", "getCacheConfig -> info object status --> " + infoObject.getInt("Status"));

                // Only a status of 200 loads the lists and redirects. Any other status in the
                // stored copy leaves the screen as it is and does not refetch.
                if (infoObject.getInt("Status") == 200) {
                    // The four lists are reset to empty before parsing. If one readValue throws,
                    // the lists not yet parsed stay empty instead of keeping the previous menu.
                    PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();

                    JSONArray categoriesJArray = jsonObject.getJSONArray("Categories");
                    JSONArray sectionsJArray = jsonObject.getJSONArray("Sections");
                    JSONArray parentSectionsJArray = jsonObject.getJSONArray("ParentSections");
                    JSONArray recipesJArray = jsonObject.getJSONArray("Recipes");


                    ObjectMapper objectMapper = new ObjectMapper();

                    TypeFactory typeFactory = objectMapper.getTypeFactory();

                    CollectionType categoriesCollectionType = typeFactory.constructCollectionType(List.class, Category.class);
                    PhoneOrderLanding.cachedCategoryModelArrayList = objectMapper.readValue(
                            categoriesJArray.toString(), categoriesCollectionType);


                    CollectionType sectionsCollectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                    PhoneOrderLanding.cachedSectionDataArrayList = objectMapper.readValue(
                            sectionsJArray.toString(), sectionsCollectionType);


                    CollectionType recipeCollectionType = typeFactory.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                    PhoneOrderLanding.cachedRecipeModelArrayList = objectMapper.readValue(
                            recipesJArray.toString(), recipeCollectionType);

                    CollectionType parentsectionsCollectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                    PhoneOrderLanding.cachedParentSectionDataArrayList = objectMapper.readValue(
                            parentSectionsJArray.toString(), parentsectionsCollectionType);


                    Log.wtf("LOCAL Order Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + PhoneOrderLanding.cachedCategoryModelArrayList.size());
                    Log.wtf("LOCAL Order Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + PhoneOrderLanding.cachedSectionDataArrayList.size());
                    Log.wtf("LOCAL Order Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + PhoneOrderLanding.cachedRecipeModelArrayList.size());

                    // A new order goes through the phone order decision. Otherwise the
                    // create-order screen opens for the given table and position.
                    if (isNewOrderBtnClicked) {
                        decideRedirectionForPhoneOrder();
                    } else {
                        redirectToCreateOrderActivity(isDineInActive, tableModel, position);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The waiting layout stays visible and the buttons stay disabled for the whole
            // request. Both callbacks restore them, so a second tap cannot start a duplicate
            // fetch.
            waitingLayout.setVisibility(View.VISIBLE);
            disableBtns(false);
            String url = "/api/Recipe/GetBrandMenuForBusinessCache/" + session.getBrandFlavor();
            Log.wtf("Order URL", "getCacheConfig -> url --> " + url);
            networkManager.jsonObjectRequest(null, url, 0, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    waitingLayout.setVisibility(View.GONE);
                    disableBtns(true);

                    Log.wtf("Order Api Result", "getCacheConfig -> Result --> " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject infoObject = jsonObject.getJSONObject("Info");
                        Log.wtf("Order info", "getCacheConfig -> info object status --> " + infoObject.getInt("Status"));

                        if (infoObject.getInt("Status") == 200) {
                            PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();

                            JSONArray categoriesJArray = jsonObject.getJSONArray("Categories");
                            JSONArray sectionsJArray = jsonObject.getJSONArray("Sections");
                            JSONArray parentSectionsJArray = jsonObject.getJSONArray("ParentSections");
                            JSONArray recipesJArray = jsonObject.getJSONArray("Recipes");


                            ObjectMapper objectMapper = new ObjectMapper();

                            TypeFactory typeFactory = objectMapper.getTypeFactory();

                            CollectionType categoriesCollectionType = typeFactory.constructCollectionType(List.class, Category.class);
                            PhoneOrderLanding.cachedCategoryModelArrayList = objectMapper.readValue(
                                    categoriesJArray.toString(), categoriesCollectionType);


                            CollectionType sectionsCollectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedSectionDataArrayList = objectMapper.readValue(
                                    sectionsJArray.toString(), sectionsCollectionType);


                            CollectionType recipeCollectionType = typeFactory.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                            PhoneOrderLanding.cachedRecipeModelArrayList = objectMapper.readValue(
                                    recipesJArray.toString(), recipeCollectionType);

                            CollectionType parentsectionsCollectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedParentSectionDataArrayList = objectMapper.readValue(
                                    parentSectionsJArray.toString(), parentsectionsCollectionType);



                            Log.wtf("Order Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + PhoneOrderLanding.cachedCategoryModelArrayList.size());
                            Log.wtf("Order Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + PhoneOrderLanding.cachedSectionDataArrayList.size());
                            Log.wtf("Order Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + PhoneOrderLanding.cachedRecipeModelArrayList.size());

                            try {
                                // The raw response is stored only after all four arrays have
                                // parsed, so the stored copy always matches a response that was
                                // usable. If storing fails, it is cleared so the next call fetches
                                // again.
                                session.setEPOSMenuCacheApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSMenuCacheApiResult(null);
                            }

                            if (isNewOrderBtnClicked) {
                                decideRedirectionForPhoneOrder();
                            } else {
                                redirectToCreateOrderActivity(isDineInActive, tableModel, position);
                            }
                        } else {
                            // A status other than 200 only hides the waiting layout. The buttons
                            // were already re-enabled on entry to onSuccess.
                            waitingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        waitingLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    waitingLayout.setVisibility(View.GONE);
                    disableBtns(true);

                }
            });
        }
    }


    // cancel dine in order confirmation popup
    private void showCancelDineInOrderConfirmationPopUp(TableModel tableModel) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(MainDrawerActivity.LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            cancelDineInOrderConfirmationPopup = new PopupWindow(inflatedView, width, height, true);
            // -1 is the MATCH_PARENT layout value, so the popup covers the full screen height.
            cancelDineInOrderConfirmationPopup.setHeight(-1);
            cancelDineInOrderConfirmationPopup.setOutsideTouchable(false);
            cancelDineInOrderConfirmationPopup.setOutsideTouchable(true);
            cancelDineInOrderConfirmationPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            // The content view must be focusable in touch mode to receive the back key below.
            cancelDineInOrderConfirmationPopup.getContentView().setFocusableInTouchMode(true);
            cancelDineInOrderConfirmationPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                                cancelDineInOrderConfirmationPopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true consumes back, so it only closes the popup and does not
                        // also leave the activity.
                        return true;
                    }
                    return false;
                }
            });


            TextView headingTextView = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            TextView editOrderButton = inflatedView.findViewById(R.id.idTableOrderEditBtn);


            headingTextView.setText("Are you sure to \"Release\" this table ? Make sure payment is done.");
            // The edit button appears only when the session allows editing existing table orders.
            if (session.getEditExistingTableOrder()) {
                editOrderButton.setVisibility(View.VISIBLE);
            } else {
                editOrderButton.setVisibility(View.GONE);
            }


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The release runs with a progress dialog and without printing. The popup is
                    // dismissed right after the request is queued, not after it completes.
                    cancelDineInOrder(true, false, tableModel);
                    try {
                        if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                            cancelDineInOrderConfirmationPopup.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                            cancelDineInOrderConfirmationPopup.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The popup is dismissed before the edit screen opens, so it is not left showing over
            // this activity.
            editOrderButton.setOnClickListener(v -> {
                try {
                    if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                        cancelDineInOrderConfirmationPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editTableOrder(tableModel);
            });


        } catch (Exception e) {
            // If building the popup fails partway, any popup that did get shown is closed so it is
            // not left on screen with missing listeners.
            try {
                if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                    cancelDineInOrderConfirmationPopup.dismiss();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
        }

    }



    /**
     * Sends the release request for a dine-in order's table, or for all joined tables. On success
     * it refreshes the order lists and, if isPrint is set, prints the completed order.
     */
    private void cancelDineInOrder(boolean showProgressBar, boolean isPrint, TableModel tableOrderDBModel) {

        JSONObject jsonBody = new JSONObject();
        try {
            // If BrandId is missing or not numeric, parseInt throws. The catch below then shows a
            // toast and returns, so no release request is sent.
            jsonBody.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
            jsonBody.put("FK_OrderId", tableOrderDBModel.getFk_OrderId());
            // The reservation id is always sent as an explicit JSON null, never left out.
            jsonBody.put("FK_ReservationId", JSONObject.NULL);


            JSONArray tableListArray = new JSONArray();
            // A null or blank join token means the order holds a single table, so only that
            // table's id goes in TableList and no JoinTableToken is sent.
            if (tableOrderDBModel.getJoinTableToken() == null || tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").isEmpty()) {
                tableListArray.put(tableOrderDBModel.getTableId());
            } else if (tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").contains(":")) {
                // A token containing ":" is already a full join token. Only the part before the
                // first ":" is parsed as the JSON array of table ids, and the whole token is sent
                // unchanged. For example, "[3,4]:..." gives a TableList of [3,4].
                tableListArray = new JSONArray(tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").split(":")[0]);
                jsonBody.put("JoinTableToken", tableOrderDBModel.getJoinTableToken().trim().replace(" ", ""));
            } else {
                // the token holds only the table list, so build the full join token from it
                String listOfTables = tableOrderDBModel.getJoinTableToken().trim().replace(" ", "");
                tableListArray = new JSONArray(listOfTables);
                // A token without ":" is just the table list, such as "[3,4]". It is expanded to
                // "[3,4]:<brandId>@3,4@<capacity>@<unique string>". Spaces were stripped first, so
                // "[3, 4]" yields the same key part "3,4".
                String tableNumbersForKey = listOfTables.replace("[", "").replace("]", "");
                listOfTables += ":" + session.getBrandId() + "@" + tableNumbersForKey + "@" + tableOrderDBModel.getCurrentTableCapacity() + "@" + Helper.getUniqueString();
                jsonBody.put("JoinTableToken", listOfTables);
            }
            jsonBody.put("TableList", tableListArray);


            jsonBody.put("isPaymentRequired", session.getRestaurantGrayTableShowSplitPaymentPopUp());
            // Card and cash amounts are sent only when the split payment popup setting is on;
            // otherwise both are 0. The tip is sent either way.
            jsonBody.put("CardAmount", session.getRestaurantGrayTableShowSplitPaymentPopUp() ? cardAmount : 0);
            jsonBody.put("CashAmount", session.getRestaurantGrayTableShowSplitPaymentPopUp() ? cashAmount : 0);
            jsonBody.put("TipAmount", tipAmountFromSplitPopup);


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to release table order, please try again.", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.wtf("CreateOrder -> ", "cancelDineInOrder -> Final object for API -> " + jsonBody);
        try {
            String url = "/api/BrandTable/ReleaseTable";
            // The dialog cannot be cancelled, so it stays until a callback dismisses it. It is
            // shown only when showProgressBar is true, and both callbacks check the same flag
            // before dismissing.
            final ProgressDialog pd = new ProgressDialog(Order.this);
            pd.setCancelable(false);
            pd.setIndeterminate(false);
            pd.setMessage("Hang On, cancelling your order....");
            if (showProgressBar) {
                try {
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            networkManager.jsonObjectRequest(jsonBody, url, 1, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                if (showProgressBar && pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(result);

                                if (jsonObject.getJSONObject("Info").getInt("Status") == 200) {
                                    // refresh data
                                    showAllDineInOrders();
                                    // After a successful release the dine-in list is always
                                    // refreshed. The EPOS list is refreshed only when it is shown
                                    // in its own middle section, using the current status filter.
                                    if (session.getShowAllEposOrdersInSeparateMiddleSection()) {
                                        showAllEPOSOrders(eposOrders_status);
                                    }


                                    // print the released order
                                    if (isPrint && tableOrderDBModel.getFk_OrderId() > 0) {
                                        getOrderDetailForPrinting(tableOrderDBModel.getFk_OrderId(), "Completed", null, true, false, true, false, false);
                                    }


                                    Toast.makeText(Order.this, "Table Release Success!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(Order.this, "Status NOT 200 - Something went wrong please try again after sometime.", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onError(VolleyError error) {
                            error.printStackTrace();
                            try {
                                if (showProgressBar && pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A network failure shows a snackbar that stays until dismissed, while
                            // a non-200 reply only shows a toast.
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Network Error : please check your internet connection and try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens CreateOrder in Add mode for the table's existing order, using a guest customer built
     * from the table. This only happens while dine-in orders are being taken.
     */
    private void editTableOrder(TableModel tableModel) {
        try {

            CustomerSearchModel customerSearchModel = makeGuestCustomer(tableModel);

            Bundle bundle = makeBundleForCreateOrderRedirection(tableModel, customerSearchModel);
            try {
                // Passes the session's edit permission so CreateOrder knows whether the existing
                // table order may be edited.
                bundle.putBoolean("Table_Model_Edit_Table_Order", session.getEditExistingTableOrder());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.wtf("Order - > editTableOrder -> ", " -> Bundle -> " + bundle);
            Log.wtf("Order - > editTableOrder -> ", " -> TAG_AddOrSearch -> Add");

            // isDineInActive is a static field, so this check reads the flag shared by every
            // instance of this activity.
            if (isDineInActive) {
                try {
                    // CLEAR_TOP brings back an existing CreateOrder instance and closes the
                    // activities above it, instead of stacking another copy.
                    startActivity(new Intent(Order.this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", "DineIn")
                            .putExtras(bundle)
                            .putExtra("TAG_AddOrSearch", "Add")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Order.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Order.this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
