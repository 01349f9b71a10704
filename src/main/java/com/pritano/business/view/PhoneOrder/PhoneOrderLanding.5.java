package com.pritano.business.view.PhoneOrder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.order.Order;
import com.squareup.picasso.Picasso;

/**
 * Landing screen for phone orders. Once a customer is chosen, it decides whether to open
 * CreateOrder directly or first show a popup for picking the order type.
 */
public class PhoneOrderLanding extends MainDrawerActivity
        implements
        IPhoneOrderSearchInterface,
        AddressAdapter.AddressInterface,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener
{

    /**
     * These are static, so their values are shared by every instance of this activity. The
     * Enabled/Active flags decide whether a type can be ordered, and the TabShow/Show flags decide
     * whether its tile is shown; a type needs both to count as available.
     */
    public static boolean isClickAndCollectEnabled = false;
    public static boolean isHomeDeliveryEnabled = false;
    public static boolean isDeliveryTabShow = false;
    public static boolean isCollectionTabShow = false;
    /**
     * Dine-in starts as both shown and active, unlike the other types.
     */
    public static boolean isDineInTabShow = true;
    public static boolean isDineInActive = true;
    public static boolean isWalkInActive = false;
    public static boolean isShowWalkIn = false;

    private PopupWindow deliveryTypePopup;
    private SessionManager session;
    private TextView homeDeliveryBtnMinTimeTagTV,
    clickCollectBtnMinTimeTagTV, dineInBtnMinTimeTagTV, walkInBtnMinTimeTagTV;
    private RelativeLayout homeDeliveryLayout,
    clickAndCollectLayout, dineInLayout, walkInLayout;

    /**
     * A non-empty opening time replaces the matching minute value on the popup's time tag.
     */
    public static String deliveryOpeningTime,pickupOpeningTime,walkInOpeningTime;
    public static int minimumDeliveryTime,minimumCollectionTime,minWalkInTime;


    private String deliveryBtnImage = "https://images.example/images/business/order/delivery.png";
    private String collectionBtnImage = "https://images.example/images/business/order/collection.png";
    private String dineInBtnImage = "https://images.example/images/business/order/dinein.png";
    private String walkInBtnImage = "https://images.example/images/business/order/walkin.png";

    /**
     * These three flags are copied into the bundle given to CreateOrder. The first two also make
     * decideRedirectionToCreateOrder skip the popup entirely.
     */
    private boolean isNewOrderBtnClickedFromOrder = false;
    private boolean isFromCallerId = false;
    private boolean isCustomPostcodeApplied = false;


    // region handle delivery popup tab

    private void decideRedirectionToCreateOrder(CustomerSearchModel customerSearchModel, String TAG_AddOrSearch)
    {
        try
        {
            // The bundle is built before any early return so that the direct-start paths and the
            // popup share the same customer data.
            Bundle b4 = new Bundle();
            b4.putInt("CustomerId", customerSearchModel.getCustomerId());
            b4.putString("CustomerEmail", customerSearchModel.getCustomerEmail());
            b4.putString("CustomerFirstName", customerSearchModel.getCustomerFirstName());
            b4.putString("CustomerLastName", customerSearchModel.getCustomerLastName());
            b4.putString("CustomerMobile", customerSearchModel.getCustomerMobile());
            b4.putString("CustomerImageUrl", customerSearchModel.getCustomerImageUrl());
            b4.putString("CustomerCreationTime", customerSearchModel.getCustomerCreationTime());
            b4.putInt("FK_BrandId_Customer", customerSearchModel.getFKBrandIdCustomer());
            // Null counts and address parts become 0 or "" so the bundle always holds a value for
            // each key.
            b4.putInt("OrderCount", customerSearchModel.getOrderCount() == null ? 0 : customerSearchModel.getOrderCount());
            // getCustomerAddress() itself is not null-checked. An exception anywhere here reaches
            // the outer catch, which only prints the stack trace, so the user sees nothing.
            b4.putString("CustomerAddress_Address", customerSearchModel.getCustomerAddress().getAddress() == null ? "" : customerSearchModel.getCustomerAddress().getAddress());
            b4.putString("CustomerAddress_Postcode", customerSearchModel.getCustomerAddress().getPostcode() == null ? "" : customerSearchModel.getCustomerAddress().getPostcode());
            b4.putDouble("CustomerAddress_Latitude", customerSearchModel.getCustomerAddress().getLatitude() == null ? 0 : customerSearchModel.getCustomerAddress().getLatitude());
            b4.putDouble("CustomerAddress_Longitude", customerSearchModel.getCustomerAddress().getLongitude() == null ? 0 : customerSearchModel.getCustomerAddress().getLongitude());
            // The description is trimmed; the address and postcode are passed as they are.
            b4.putString("CustomerAddress_AddressDescription", customerSearchModel.getCustomerAddress().getAddressDescription() == null ? "" : customerSearchModel.getCustomerAddress().getAddressDescription().trim());
            b4.putBoolean("IsCustomPostcodeApplied", isCustomPostcodeApplied);
            b4.putBoolean("IsNewOrderBtnClickedFromOrder", isNewOrderBtnClickedFromOrder);
            b4.putBoolean("IsFromCallerId", isFromCallerId);

            boolean isDeliveryAvailable = false;
            boolean isPickupAvailable = false;
            boolean isWalkInAvailable = false;

            // A type is available only when its enabled flag, its tab flag and its session tile
            // setting are all true.
            if ( isHomeDeliveryEnabled && isDeliveryTabShow && session.getDeliveryPopupShowDeliveryTile())
                isDeliveryAvailable = true;

            if ( isClickAndCollectEnabled && isCollectionTabShow && session.getDeliveryPopupShowPickupTile())
                isPickupAvailable = true;

            if (isWalkInActive && isShowWalkIn && session.getDeliveryPopupShowWalkInTile())
                isWalkInAvailable = true;


            // This check comes after the bundle and flags are built, but it bypasses them: these
            // entry points never see the popup.
            if (isNewOrderBtnClickedFromOrder || isFromCallerId)
            {
                proceedWithoutDeliveryPopup(customerSearchModel,TAG_AddOrSearch);
                return;
            }

            // Dine-in is not part of this check. When only dine-in is offered, the method returns
            // without starting anything or showing the popup.
            if (!isDeliveryAvailable && !isPickupAvailable && !isWalkInAvailable)
                return;

            // if only delivery available
            if (isDeliveryAvailable && !isPickupAvailable && !isWalkInAvailable)
            {
                String TAG_DeliveryType = "Delivery";
                try
                {
                    // With postcode pre-validation on, delivery still goes through the popup even
                    // when it is the only option.
                    if (session.getDeliveryPopupPrePostcodeValidationEnabled())
                    {
                        showDeliveryTypePopUp(b4,TAG_AddOrSearch);
                    }else
                    {
                        startActivity(new Intent(this, CreateOrder.class)
                                .putExtra("TAG_DeliveryType", TAG_DeliveryType)
                                .putExtras(b4)
                                .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            }

            // if only pickup available
            else if (!isDeliveryAvailable && isPickupAvailable && !isWalkInAvailable)
            {
                String TAG_DeliveryType = "Pickup";
                try
                {
                    startActivity(new Intent(this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", TAG_DeliveryType)
                            .putExtras(b4)
                            .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            }
            // if only walkin available
            else if (!isDeliveryAvailable && !isPickupAvailable && isWalkInAvailable)
            {
                String TAG_DeliveryType = "WalkIn";
                try
                {
                    startActivity(new Intent(this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", TAG_DeliveryType)
                            .putExtras(b4)
                            .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            }
            // if any of the above case is not satisfy show tab popup
            else
            {
                showDeliveryTypePopUp(b4,TAG_AddOrSearch);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a full-screen popup with one tile per order type. Each tile starts the
     * matching order screen and closes the popup. The view fields are reassigned on every call.
     */
    public void showDeliveryTypePopUp(Bundle bundle,String TAG_AddOrSearch)
    {
        // We need to get the instance of the LayoutInflater, use the context of this activity
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
       // Inflate the view from a predefined XML layout
        View layout = inflater.inflate(R.layout.deliever_type_selection_popup, null,false);

        LinearLayout deliveryTilesLayout = layout.findViewById(R.id.idDeliveryTilesLayout);
        ImageView homeDS = layout.findViewById(R.id.idDeliverTypeHomeDeliveryBtn);
        ImageView pickupDS = layout.findViewById(R.id.idDeliverTypeClickAndCollectBtn);
        ImageView dineInDS = layout.findViewById(R.id.idDeliverTypeDineInBtn);
        ImageView walkInDS = layout.findViewById(R.id.idDeliverTypeWalkInBtn);
        TextView walkInTitleTV = layout.findViewById(R.id.idDeliverTypeWalkInTitleLabel);

        Button doneBtn = layout.findViewById(R.id.idDeliverTypeDone);
        Button cancelBtn = layout.findViewById(R.id.idDeliverTypeCancel);

        homeDeliveryBtnMinTimeTagTV = layout.findViewById(R.id.idDeliverTypeHomeDeliveryBtnMinTimeTag);
        clickCollectBtnMinTimeTagTV = layout.findViewById(R.id.idDeliverTypeClickAndCollectBtnMinTimeTag);
        dineInBtnMinTimeTagTV = layout.findViewById(R.id.idDeliverTypeDineInBtnMinTimeTag);
        walkInBtnMinTimeTagTV = layout.findViewById(R.id.idDeliverTypeWalkInBtnMinTimeTag);

        homeDeliveryLayout = layout.findViewById(R.id.idDeliverTypeHomeDeliveryLayout);
        clickAndCollectLayout = layout.findViewById(R.id.idDeliverTypeClickAndCollectLayout);
        dineInLayout = layout.findViewById(R.id.idDeliverTypeDineInLayout);
        walkInLayout = layout.findViewById(R.id.idDeliverTypeWalkInLayout);

        Picasso.with(PhoneOrderLanding.this)
                .load(deliveryBtnImage)
                .placeholder(R.drawable.img_loading_icon)
                .error(R.drawable.img_error_icon)
                .into(homeDS);

        Picasso.with(PhoneOrderLanding.this)
                .load(collectionBtnImage)
                .placeholder(R.drawable.img_loading_icon)
                .error(R.drawable.img_error_icon)
                .into(pickupDS);

        Picasso.with(PhoneOrderLanding.this)
                .load(dineInBtnImage)
                .placeholder(R.drawable.img_loading_icon)
                .error(R.drawable.img_error_icon)
                .into(dineInDS);

        Picasso.with(PhoneOrderLanding.this)
                .load(walkInBtnImage)
                .placeholder(R.drawable.img_loading_icon)
                .error(R.drawable.img_error_icon)
                .into(walkInDS);

        // The walk-in title comes from the session rather than the layout.
        walkInTitleTV.setText(session.getDeliveryPopupWalkInTileText());

        // Only Cancel closes the popup without choosing; Done is hidden.
        cancelBtn.setVisibility(View.VISIBLE);
        doneBtn.setVisibility(View.GONE);


        // The time tag depends on the enabled flag, while tile visibility further down depends on
        // the tab flag and the session. A tile can therefore be visible with its tag hidden.
        if (isHomeDeliveryEnabled)
        {
            // The opening time wins when set; otherwise the minimum time is shown, e.g.
            // minimumDeliveryTime 30 gives "30 Minutes".
            if (deliveryOpeningTime == null || deliveryOpeningTime.isEmpty())
                homeDeliveryBtnMinTimeTagTV.setText(minimumDeliveryTime + " Minutes");
            else
                homeDeliveryBtnMinTimeTagTV.setText(deliveryOpeningTime);


            homeDeliveryBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        }
        else
            homeDeliveryBtnMinTimeTagTV.setVisibility(View.GONE);

        if (isClickAndCollectEnabled)
        {
            if (pickupOpeningTime == null || pickupOpeningTime.isEmpty())
                clickCollectBtnMinTimeTagTV.setText(minimumCollectionTime + " Minutes");
            else
                clickCollectBtnMinTimeTagTV.setText(pickupOpeningTime);

            clickCollectBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        }
        else
            clickCollectBtnMinTimeTagTV.setVisibility(View.GONE);


        if (isWalkInActive)
        {
            if (walkInOpeningTime == null || walkInOpeningTime.isEmpty())
                walkInBtnMinTimeTagTV.setText(minWalkInTime + " Minutes");
            else
                walkInBtnMinTimeTagTV.setText(walkInOpeningTime);

            walkInBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        }
        else
            walkInBtnMinTimeTagTV.setVisibility(View.GONE);


        if (isDeliveryTabShow && session.getDeliveryPopupShowDeliveryTile())
            homeDeliveryLayout.setVisibility(View.VISIBLE);
        else
            homeDeliveryLayout.setVisibility(View.GONE);

        if (isCollectionTabShow && session.getDeliveryPopupShowPickupTile())
            clickAndCollectLayout.setVisibility(View.VISIBLE);
        else
            clickAndCollectLayout.setVisibility(View.GONE);

        if (isDineInTabShow && session.getDeliveryPopupShowDineInTile())
            dineInLayout.setVisibility(View.VISIBLE);
        else
            dineInLayout.setVisibility(View.GONE);

        if (isShowWalkIn && session.getDeliveryPopupShowWalkInTile())
            walkInLayout.setVisibility(View.VISIBLE);
        else
            walkInLayout.setVisibility(View.GONE);


        // Screen size in pixels is used for the initial popup size.
        int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;


        // Create a new popup window with predefined width and height
        deliveryTypePopup = new PopupWindow(layout, width, height, true);
        // The height is replaced with MATCH_PARENT right after construction; only the screen width
        // is kept.
        deliveryTypePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        deliveryTypePopup.setOutsideTouchable(true);
        deliveryTypePopup.setOutsideTouchable(true);

        // Now we show the popup window at the center
        deliveryTypePopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

        // Removing the popup window on back press
        deliveryTypePopup.getContentView().setFocusableInTouchMode(true);

        cancelBtn.setOnClickListener((label) -> deliveryTypePopup.dismiss());

        deliveryTypePopup.getContentView().setOnKeyListener((v, keyCode, event) ->
        {
            // Back is consumed here so it closes only the popup, not the activity. All other keys
            // pass through.
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                deliveryTypePopup.dismiss();
                return true;
            }
            return false;

        });

        try
        {
            // Logs the full bundle, including customer name, email, mobile and address, on every
            // popup.
            Log.wtf("PhoneOrderLanding - > showDeliveryTypePopUp -> ","showDeliveryTypePopUp -> Bundle -> " + bundle);
            Log.wtf("PhoneOrderLanding - > showDeliveryTypePopUp -> ","showDeliveryTypePopUp -> TAG_AddOrSearch -> " + TAG_AddOrSearch);

            homeDeliveryLayout.setOnClickListener((label) ->
            {
                // The click checks the enabled flag again, so a tile shown for a disabled type
                // gives a toast instead of starting an order.
                if (isHomeDeliveryEnabled)
                {
                    try
                    {
                        // Inside these lambdas, this is the activity, so it serves as the Intent
                        // context.
                        startActivity(new Intent(this, CreateOrder.class)
                                .putExtra("TAG_DeliveryType", "Delivery")
                                .putExtras(bundle)
                                .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                        // The popup is dismissed only after startActivity returns. On an
                        // exception, the catch dismisses it instead.
                        deliveryTypePopup.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(PhoneOrderLanding.this, "Not currently taking home delivery orders.", Toast.LENGTH_SHORT).show();
                }

            });

            clickAndCollectLayout.setOnClickListener((label) ->
            {
                if (isClickAndCollectEnabled)
                {
                    try
                    {
                        // Pickup is gated by isClickAndCollectEnabled, the same flag that controls
                        // the pickup time tag.
                        startActivity(new Intent(this, CreateOrder.class)
                                .putExtra("TAG_DeliveryType", "Pickup")
                                .putExtras(bundle)
                                .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                        deliveryTypePopup.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(PhoneOrderLanding.this, "Not currently taking collect from store orders.", Toast.LENGTH_SHORT).show();
                }
            });


            dineInLayout.setOnClickListener((label) ->
            {
                // Dine-in is gated by isDineInActive, not by any enabled flag used in
                // decideRedirectionToCreateOrder.
                if (isDineInActive)
                {
                    try
                    {
                        // Dine-in opens Order rather than CreateOrder and passes only TAG_DINE_IN.
                        // The customer bundle and TAG_AddOrSearch are not forwarded.
                        startActivity(new Intent(this, Order.class).putExtra("TAG_DINE_IN", "restaurant"));
                        deliveryTypePopup.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(PhoneOrderLanding.this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                }
            });

            walkInLayout.setOnClickListener((label) ->
            {
                if (isWalkInActive)
                {
                    try
                    {
                        // Walk-in uses the same CreateOrder path as delivery and pickup, with type
                        // "WalkIn".
                        startActivity(new Intent(this, CreateOrder.class)
                                .putExtra("TAG_DeliveryType", "WalkIn")
                                .putExtras(bundle)
                                .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                        deliveryTypePopup.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(PhoneOrderLanding.this, "Not currently taking walk in orders.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            // Only listener registration and logging run inside this try. Exceptions thrown later,
            // inside a click, are handled by each listener's own catch.
            e.printStackTrace();
            deliveryTypePopup.dismiss();
            Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
        }



    }

}
