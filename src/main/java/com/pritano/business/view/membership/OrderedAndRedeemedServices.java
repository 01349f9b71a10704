/*
 * Shows the discounted services available under a customer's membership and lets the merchant
 * redeem one for that customer. onCreate reads the customer email, membership id and vehicle
 * membership id from the intent, then fills the brand header and the lists. getDiscountedServices
 * fetches the products, turns them into OrderedServicesModel rows and gives them to
 * MembershipServiceOrderAdapter, with this activity as its redeem listener. A tap on a row calls
 * redeemService, which stores the chosen model and shows a confirmation popup. Only the popup's
 * Yes button calls claimService, which posts an order built from nested JSON objects and closes
 * the screen on success. An id of 0 from the intent stops both the fetch and the claim with an
 * error toast.
 */
package com.pritano.business.view.membership;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.R;
import com.pritano.business.adaptors.Members.MembershipServiceOrderAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderedServicesModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderedAndRedeemedServices extends MainDrawerActivity implements MembershipServiceOrderAdapter.IRedeemServiceListener {

    /**
     * Simple class name, passed to SessionManager so the session is opened under this screen's
     * name.
     */
    final String className = getClass().getSimpleName();
    private SessionManager session;
    /**
     * User info map read from the session; the code reads its BrandName, BrandLogoUrl and BrandId
     * entries.
     */
    private HashMap<String, String> merchantSession;
    private Context mContext;
    private Resources mResources;
    private Bitmap mBitmap;
    private RecyclerView orderServicesRecyclerView, discountedServicesRecyclerView;

    private ProgressBar discountedServicesProgressBar, orderedServicesProgressBar, progressBar;

    /**
     * Read from the intent extras and 0 when an extra is absent; getDiscountedServices checks
     * membershipId and claimService checks vehicleMembershipId for 0.
     */
    private int membershipId, vehicleMembershipId;
    private NetworkManager networkManager;
    private TextView noDiscountedServices, noOrderedServices;
    private MembershipServiceOrderAdapter membershipServiceOrderAdapter;
    private ImageView redeemedServicesImg;
    /**
     * Set by redeemService before the confirmation popup opens; claimService reads its membership
     * product id and price, so it must be set before Yes is pressed.
     */
    private OrderedServicesModel selectedOrderedServicesModel;
    private String customerEmail;

    /**
     * sendJSONObj is the request body, holding the other five under the keys Order,
     * OrderMembershipProduct, OrderPayment, OrderPickup and OrderVehicleMembership. They are
     * fields built once, so a second claim writes into the same objects and put replaces the
     * earlier values key by key.
     */
    private JSONObject sendJSONObj = new JSONObject(), orderJSONObj = new JSONObject(),
            orderMembershipProductJSONObj = new JSONObject(), orderPaymentJSONObj = new JSONObject(),
            orderPickupJSONObj = new JSONObject(), orderVehicleMembershipJSONObj = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        // The layout passed here holds every view that setupHeader and initialization look up, so
        // this call must come before them.
        onCreateDrawer(savedInstanceState, R.layout.ordered_redeemed_services);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = getApplicationContext();
        mResources = getResources();
        customerEmail = getIntent().getStringExtra("CustomerEmail");
        // A missing extra gives 0, which getDiscountedServices treats as an error before any
        // request is sent.
        membershipId = getIntent().getIntExtra("MembershipId", 0);
        vehicleMembershipId = getIntent().getIntExtra("VehicleMembershipId", 0);
        setupHeader();
        initialization();
    }

    /**
     * Sets the brand name from the session as the title; the logo is requested only when the
     * session has a BrandLogoUrl.
     */
    private void setupHeader() {
        final ImageView logo = (ImageView) findViewById(R.id.idOrderedRedeemedServiceLogo);
        TextView title = (TextView) findViewById(R.id.idOrderedRedeemedServiceBrandName);
        title.setText(merchantSession.get("BrandName"));
        if (merchantSession.get("BrandLogoUrl") != null) {
            final String logoUrl = merchantSession.get("BrandLogoUrl");
            // Stock Volley listener: shows the loading drawable while the request runs and the
            // error drawable if it fails.
            GlobalClass.getInstance().
                    getImageLoader().
                    get(logoUrl, ImageLoader.getImageListener(
                            logo,
                            R.drawable.img_loading_icon,
                            R.drawable.img_error_icon));
            // Second request for the same URL: logs failures and sets the bitmap only when it is
            // non-null, since Volley can first call onResponse with a null bitmap while the image
            // is still loading.
            GlobalClass.getInstance().getImageLoader().
                    get(logoUrl, new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Error", "Image Load Error: " + error.getMessage());
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response,
                                               boolean isImmediate) {
                            if (response.getBitmap() != null) {
                                logo.setImageBitmap(response.getBitmap());
                            }
                        }
                    });
        }
    }

    /**
     * Looks up the views and sets their layout managers, adds the claim spinner, then starts both
     * list loads.
     */
    private void initialization() {
        networkManager = NetworkManager.getInstance(this);
        redeemedServicesImg = (ImageView) findViewById(R.id.idRedeemedServicesImage);

        orderServicesRecyclerView = (RecyclerView) findViewById(R.id.idOrderedServices);

        // Ordered services scroll sideways in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        orderServicesRecyclerView.setLayoutManager(linearLayoutManager);

        discountedServicesRecyclerView = (RecyclerView) findViewById(R.id.idOrderServicesDiscounted);
        // A span count of 1 makes the discounted services a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        discountedServicesRecyclerView.setLayoutManager(gridLayoutManager);

        discountedServicesProgressBar = (ProgressBar) findViewById(R.id.idOrderServicesDiscountedProgressBar);
        noDiscountedServices = (TextView) findViewById(R.id.idOrderServicesDiscountedNoData);
        // The no-data labels stay hidden until a response shows there is nothing to list.
        noDiscountedServices.setVisibility(View.GONE);

        orderedServicesProgressBar = (ProgressBar) findViewById(R.id.idOrderServicesOrderedProgressBar);
        noOrderedServices = (TextView) findViewById(R.id.idOrderServicesOrderedNoData);
        noOrderedServices.setVisibility(View.GONE);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.idOrderedRedeemedServiceMain);
        // Large spinner built in code, 100 by 100 pixels and centred in the main layout; it starts
        // hidden and claimService shows it while a claim runs.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(progressBar, layoutParams);
        progressBar.setVisibility(View.GONE);
        // getOrderedService updates the view at once; getDiscountedServices only sends a request,
        // and its list arrives later in the callback.
        getOrderedService();
        getDiscountedServices();
    }

    private void getDiscountedServices() {

        // Empties the current adapter's rows before loading again; on the first call there is no
        // adapter yet.
        if (membershipServiceOrderAdapter != null) {
            membershipServiceOrderAdapter.clearAdapter();
        }

        // The check comes before the request, so an id of 0 sends nothing and the spinner keeps
        // running.
        if (membershipId == 0) {
            Log.wtf("OrderedAndRedeemedServices -> getDiscountedServices ", "membershipId = 0");
            Toast.makeText(getApplicationContext(), "Something went wrong, try again later.", Toast.LENGTH_LONG).show();
            return;
        }

        // Example: membershipId 7 and BrandId "3" give
        // "/api/MembershipProduct/getProducts/7/3/Available/Active/0/100"; the segments after the
        // brand id are fixed.
        String url = "/api/MembershipProduct/getProducts/" + membershipId + "/" + merchantSession.get("BrandId") + "/Available/Active/0/100";
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // Hidden before parsing, so the spinner goes away whatever status or parse result
                // follows.
                discountedServicesProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    // The response has an Info object with a Status code: 200 lists Data, 404
                    // shows the no-data label, and any other status only hides the spinner.
                    if (infoObj.getInt("Status") == 200) {
                        JSONArray data = obj.getJSONArray("Data");
                        String productTitle, productImageUrl;
                        double membershipProductDiscount, membershipProductPrice;
                        double productOldPrice;
                        int membershipProductId;
                        JSONObject object = null, ProductObj = null;
                        ArrayList<OrderedServicesModel> list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            // Each item has its own try, so a bad item shows a toast and is
                            // skipped while the rest are still listed.
                            try {
                                object = data.getJSONObject(i);
                                ProductObj = object.getJSONObject("Product");
                                HashMap<String, Object> ProductData = new HashMap<>();
                                ProductData.put("ProductId", ProductObj.getInt("ProductId"));
                                ProductData.put("ProductTitle", ProductObj.getString("ProductTitle"));
                                ProductData.put("ProductOldPrice", ProductObj.getString("ProductOldPrice"));
                                ProductData.put("ProductImageUrl", ProductObj.getString("ProductImageUrl"));
                                ProductData.put("ProductCategory", ProductObj.getString("ProductCategory"));
                                ProductData.put("ProductContent", ProductObj.getString("ProductContent"));
                                ProductData.put("ProductStatus", ProductObj.getString("ProductStatus"));

                                productTitle = ProductObj.getString("ProductTitle");
                                productImageUrl = ProductObj.getString("ProductImageUrl");

                                // Price and id fields are read in a nested try; getDouble also
                                // accepts numbers sent as strings, and a missing field drops only
                                // this item.
                                try {
                                    membershipProductDiscount = object.getDouble("MembershipProductDiscount");
                                    membershipProductPrice = object.getDouble("MembershipProductPrice");
                                    productOldPrice = ProductObj.getDouble("ProductOldPrice");
                                    membershipProductId = object.getInt("MembershipProductId");

                                    // "BrandServices" is passed as a fixed tag for rows built from
                                    // this response.
                                    OrderedServicesModel orderedServicesModel = new OrderedServicesModel(productTitle, productImageUrl,
                                            membershipProductDiscount, membershipProductPrice, productOldPrice, membershipProductId, "BrandServices");
                                    list.add(orderedServicesModel);
                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    Log.wtf("OrderedAndRedeemedServices -> getDiscountedServices -> Product obj error", e.getMessage());
                                }
                            } catch (JSONException e) {
                                Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                Log.wtf("OrderedAndRedeemedServices -> getDiscountedServices -> Product obj error", e.getMessage());
                            }
                        }
                        // A new adapter replaces any old one, with this activity as both its
                        // context and its redeem listener; a 200 with an empty Data array shows no
                        // rows and leaves the no-data label hidden.
                        membershipServiceOrderAdapter = new MembershipServiceOrderAdapter(OrderedAndRedeemedServices.this, list, OrderedAndRedeemedServices.this);
                        discountedServicesRecyclerView.setAdapter(membershipServiceOrderAdapter);
                    } else if (infoObj.getInt("Status") == 404) {
                        noDiscountedServices.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "You have not any service yet.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("Error", "OrderedAndRedeemedServices -> getDiscountedServices -> onSuccess -> obj");
                }
            }

            @Override
            public void onError(VolleyError error) {
                Log.wtf("Error", "OrderedAndRedeemedServices -> getDiscountedServices -> onError");
                discountedServicesProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends no request: it hides the ordered-services spinner and shows that section's no-data
     * label right away.
     */
    private void getOrderedService() {

        orderedServicesProgressBar.setVisibility(View.GONE);
        noOrderedServices.setVisibility(View.VISIBLE);
    }

    @Override
    public void redeemService(OrderedServicesModel orderedServicesModel) {
        selectedOrderedServicesModel = orderedServicesModel;
        showAlertDialogPopup("Are you sure you want to clam this reward?");
    }

    /**
     * Full-screen confirmation popup: first sized to the screen's pixel width and height, then set
     * to MATCH_PARENT height. It takes focus so it gets key events, and touches outside it do not
     * close it.
     */
    private void showAlertDialogPopup(String text) {
        LayoutInflater inflater = (LayoutInflater) OrderedAndRedeemedServices.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View uiView = inflater.inflate(R.layout.default_alert_popup, null, false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        final PopupWindow alertPopup = new PopupWindow(uiView, width, height, false);
        alertPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        alertPopup.setAnimationStyle(R.style.PopupAnimation);
        alertPopup.setFocusable(true);
        alertPopup.setOutsideTouchable(false);
        alertPopup.showAtLocation(uiView, Gravity.CENTER, 0, 0);

        TextView textViewText = (TextView) uiView.findViewById(R.id.idDefaultAlertPopupText);
        textViewText.setText(text);
        TextView yesBtn = (TextView) uiView.findViewById(R.id.idDefaultAlertPopupYesBtn), noBtn = (TextView) uiView.findViewById(R.id.idDefaultAlertPopupNoBtn);

        // Yes closes the popup and then sends the claim for selectedOrderedServicesModel.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertPopup.dismiss();
                claimService();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertPopup.dismiss();
            }
        });
        // The content view must be focusable in touch mode for its key listener to get the Back
        // key; Back closes the popup without claiming, and returning true consumes the key.
        alertPopup.getContentView().setFocusableInTouchMode(true);
        alertPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    alertPopup.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * Builds the claim body from the selected model, the customer email, the brand id and the
     * vehicle membership id, then posts it; the large spinner shows while this runs.
     */
    private void claimService() {
        progressBar.setVisibility(View.VISIBLE);
        // One timestamp is used for both OrderPlaceTime and OrderMembershipProductPlaceDate, so
        // the two always match.
        String url = "/api/OrderMembershipProduct/claimMembershipService", currentTime = new Helper().getCurrentDateTime();

        try {

            orderJSONObj.put("OrderPlaceTime", currentTime);
            orderJSONObj.put("FK_CustomerEmail_Orders", customerEmail);
            orderJSONObj.put("FK_BrandId_Orders", merchantSession.get("BrandId"));
            // The order and the payment are both sent as Completed, with payment type Cash and
            // delivery type Store.
            orderJSONObj.put("OrderStatus", "Completed");
            sendJSONObj.put("Order", orderJSONObj);

            orderMembershipProductJSONObj.put("OrderMembershipProductPlaceDate", currentTime);
            orderMembershipProductJSONObj.put("FK_MembershipProductId_OrderMembershipProducts", selectedOrderedServicesModel.getMembershipProductId());
            sendJSONObj.put("OrderMembershipProduct", orderMembershipProductJSONObj);

            orderPaymentJSONObj.put("OrderPaymentBill", selectedOrderedServicesModel.getPrice());
            orderPaymentJSONObj.put("OrderPaymentType", "Cash");
            orderPaymentJSONObj.put("OrderPaymentDeliveryType", "Store");
            orderPaymentJSONObj.put("OrderPaymentStatus", "Completed");
            sendJSONObj.put("OrderPayment", orderPaymentJSONObj);

            // The pickup schedule is a fixed 12:00 PM to 01:00 PM window followed by the date from
            // Helper.formattedDate.
            orderPickupJSONObj.put("OrderPickupSchedule", "12:00 PM - " + "01:00 PM " + new Helper().formattedDate());
            orderPickupJSONObj.put("Fk_CustomerEmail_OrderPickup", customerEmail);
            sendJSONObj.put("OrderPickup", orderPickupJSONObj);

            // This check runs after the first four parts are already in sendJSONObj; returning
            // here sends nothing, and those values stay in the field objects.
            if(vehicleMembershipId == 0) {
                progressBar.setVisibility(View.GONE);
                Log.wtf("OrderedAndRedeemedServices -> claimService ", "vehicleMembershipId = 0");
                Toast.makeText(getApplicationContext(), "Something went wrong, try again later.", Toast.LENGTH_LONG).show();
                return;
            }

            orderVehicleMembershipJSONObj.put("FK_VehicleMembershipId_OrderVehicleMembership", vehicleMembershipId);
            sendJSONObj.put("OrderVehicleMembership", orderVehicleMembershipJSONObj);

            Log.wtf("ClaimMembershipServiceObj", "" + sendJSONObj);
            // POST of the whole body; on success the response body is not read, a toast is shown
            // and finish closes the screen, while an error keeps the screen open so the user can
            // try again.
            networkManager.jsonObjectRequest(sendJSONObj, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Successfully redeemed.", Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void onError(VolleyError volleyError) {
                    progressBar.setVisibility(View.GONE);
                    Log.wtf("OrderedAndRedeemedServices -> claimService -> error", volleyError.getLocalizedMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong, try again later.", Toast.LENGTH_LONG).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("OrderedAndRedeemedServices -> claimService -> exception error", e.getLocalizedMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, try again later.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
