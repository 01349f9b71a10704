package com.pritano.business.view.order;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.view.MainDrawerActivity;

/**
 * Orders screen inside the main drawer. It serves as the click, printer and table callback target
 * for the order and table adapters.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    //region Objects
    private Helper helper;
    private SessionManager session;

    /**
     * Passed to showAllOrders on every filter click, so changing a filter keeps the status
     * currently selected.
     */
    String status = "";

    private TextView orderSwitchBtn;
    private TextView orderJoinBtn;

    private TextView deliveryFilterAllBtn,deliveryFilterDeliveryBtn,deliveryFilterCollectionBtn,
            paymentFilterAllBtn, paymentFilterPaidBtn, paymentFilterUnPaidBtn;
    private LinearLayout ordersDeliveryAndPaymentFilterMainLayout;

    private RelativeLayout dineInBookingBtn,dineInOneClickBookingBtn;
    private LinearLayout showDineInSectionBtn,onlineOrdersMainLayout ,dineOrdersMainLayout;
    private LinearLayout dineInSectionKeysMainLayout;

    private ImageView showDineInBtnImageView;
    private TextView showDineInBtnTextView;

    private LinearLayout dineInOrdersRefreshButton;
    private RelativeLayout fullScreenDineInBtn;
    private ImageView fullScreenDineInBtnImageView;
    private TextView fullScreenDineInBtnTitleTextView;

    private TextView dineInBtn;

    /**
     * Binds the delivery and payment filter bar, highlights the stored choices, and wires the
     * click handlers. Tablets use the larger rounded background.
     */
    private void setUpDeliveryAndPaymentFilters() {

        try {
            ordersDeliveryAndPaymentFilterMainLayout = findViewById(R.id.idOrderDeliveryAndPaymentsFiltersMainLayout);
            deliveryFilterAllBtn = findViewById(R.id.idOrderDeliveryFilterAll);
            deliveryFilterDeliveryBtn = findViewById(R.id.idOrderDeliveryFilterDelivery);
            deliveryFilterCollectionBtn = findViewById(R.id.idOrderDeliveryFilterCollection);
            paymentFilterAllBtn = findViewById(R.id.idOrderPaymentFilterAll);
            paymentFilterPaidBtn = findViewById(R.id.idOrderPaymentFilterPaid);
            paymentFilterUnPaidBtn = findViewById(R.id.idOrderPaymentFilterUnPaid);

            // Read once during setup. The click listeners below capture this value, so they keep
            // using it until this method runs again.
            boolean isTablet = helper.isTablet(this);
            try {
                if (session.getShowDeliveryAndPaymentFiltersOnOrders()){
                    ordersDeliveryAndPaymentFilterMainLayout.setVisibility(View.VISIBLE);

                    // A null filter value makes this switch throw NullPointerException, which the
                    // inner catch turns into hidden filters reset to "all". Any string other than
                    // the three cases leaves all three backgrounds unchanged, so no button is
                    // highlighted.
                    switch (session.getOrdersDeliveryTypeFilter()){
                        case "all":
                            deliveryFilterAllBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            deliveryFilterDeliveryBtn.setBackground(null);
                            deliveryFilterCollectionBtn.setBackground(null);
                            break;
                        case "delivery":
                            deliveryFilterAllBtn.setBackground(null);
                            deliveryFilterDeliveryBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            deliveryFilterCollectionBtn.setBackground(null);
                            break;
                        case "collection":
                            deliveryFilterAllBtn.setBackground(null);
                            deliveryFilterDeliveryBtn.setBackground(null);
                            deliveryFilterCollectionBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            break;
                    }

                    // Same rule as the delivery switch: null falls through to the catch and reset,
                    // and an unknown value highlights nothing.
                    switch (session.getOrdersPaymentTypeFilter()){
                        case "all":
                            paymentFilterAllBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            paymentFilterPaidBtn.setBackground(null);
                            paymentFilterUnPaidBtn.setBackground(null);
                            break;
                        case "paid":
                            paymentFilterAllBtn.setBackground(null);
                            paymentFilterPaidBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            paymentFilterUnPaidBtn.setBackground(null);
                            break;
                        case "unpaid":
                            paymentFilterAllBtn.setBackground(null);
                            paymentFilterPaidBtn.setBackground(null);
                            paymentFilterUnPaidBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            break;
                    }

                    // These listeners are attached only while the filter bar is enabled. Each one
                    // updates the highlight, stores the choice in the session, then reloads with
                    // the current status, in that order.
                    deliveryFilterAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deliveryFilterAllBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            deliveryFilterDeliveryBtn.setBackground(null);
                            deliveryFilterCollectionBtn.setBackground(null);
                            session.setOrdersDeliveryTypeFilter("all");
                            showAllOrders(status);
                        }
                    });
                    deliveryFilterDeliveryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deliveryFilterAllBtn.setBackground(null);
                            deliveryFilterDeliveryBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            deliveryFilterCollectionBtn.setBackground(null);
                            session.setOrdersDeliveryTypeFilter("delivery");
                            showAllOrders(status);
                        }
                    });
                    deliveryFilterCollectionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deliveryFilterAllBtn.setBackground(null);
                            deliveryFilterDeliveryBtn.setBackground(null);
                            deliveryFilterCollectionBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            session.setOrdersDeliveryTypeFilter("collection");
                            showAllOrders(status);
                        }
                    });
                    paymentFilterAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentFilterAllBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            paymentFilterPaidBtn.setBackground(null);
                            paymentFilterUnPaidBtn.setBackground(null);
                            session.setOrdersPaymentTypeFilter("all");
                            showAllOrders(status);
                        }
                    });
                    paymentFilterPaidBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentFilterAllBtn.setBackground(null);
                            paymentFilterPaidBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            paymentFilterUnPaidBtn.setBackground(null);
                            session.setOrdersPaymentTypeFilter("paid");
                            showAllOrders(status);
                        }
                    });
                    paymentFilterUnPaidBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentFilterAllBtn.setBackground(null);
                            paymentFilterPaidBtn.setBackground(null);
                            paymentFilterUnPaidBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            session.setOrdersPaymentTypeFilter("unpaid");
                            showAllOrders(status);
                        }
                    });

                }else{
                    // When the filter bar is hidden, both stored filters go back to "all".
                    // Otherwise a filter the user can no longer see would keep narrowing the order
                    // list.
                    ordersDeliveryAndPaymentFilterMainLayout.setVisibility(View.GONE);
                    session.setOrdersDeliveryTypeFilter("all");
                    session.setOrdersPaymentTypeFilter("all");
                }
            }catch (Exception e){
                e.printStackTrace();
                // This has its own try so that a missing layout still lets the two resets below
                // run.
                try {
                    ordersDeliveryAndPaymentFilterMainLayout.setVisibility(View.GONE);
                }catch (Exception ee){
                    ee.printStackTrace();
                }
                session.setOrdersDeliveryTypeFilter("all");
                session.setOrdersPaymentTypeFilter("all");
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Applies the restaurant variant of the dine-in layout from the full-screen and hidden flags
     * stored in the session. It never changes the requested orientation.
     */
    private void setLayoutRestaurantOnResume() {
        fullScreenDineInBtn.setVisibility(View.GONE);
        if (session.getRestaurantIsDineInSectionFullScreen()) {
            // Each of these four buttons is only turned on here. A false flag leaves the view at
            // whatever visibility it already had.
            if (session.getBookingRedirectionEnabledOnEPOSFullView()) dineInBookingBtn.setVisibility(View.VISIBLE);
            if (session.isOneClickBookingOnRestaurantEnabled()) dineInOneClickBookingBtn.setVisibility(View.VISIBLE);
            if (session.getDineInTableOrderTableSwitchingEnabled()) orderSwitchBtn.setVisibility(View.VISIBLE);
            if (session.getDineInTableOrderTableJoiningEnabled()) orderJoinBtn.setVisibility(View.VISIBLE);
            showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
            showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
            showDineInBtnImageView.setImageResource(R.drawable.show_white);
            showDineInSectionBtn.setVisibility(View.GONE);
            onlineOrdersMainLayout.setVisibility(View.GONE);
            dineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineInSectionKeysMainLayout.setVisibility(View.VISIBLE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.small_view));
            fullScreenDineInBtnTitleTextView.setText("Mini");
            {
                // New LayoutParams start with zero margins and no gravity, so this replaces any
                // margins set in XML. Width 0 lets the weights share the space. With weights 1.0
                // and 1.3, dine-in gets 1/2.3 (about 43%) and online orders get about 57% when
                // both are visible.
                LinearLayout.LayoutParams params_dineOrdersMainLayout = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
                );
                dineOrdersMainLayout.setLayoutParams(params_dineOrdersMainLayout);
                LinearLayout.LayoutParams params_onlineOrdersMainLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.3f
                );
                onlineOrdersMainLayout.setLayoutParams(params_onlineOrdersMainLayout);
            }
        } else {
            orderSwitchBtn.setVisibility(View.GONE);
            orderJoinBtn.setVisibility(View.GONE);
            dineInBookingBtn.setVisibility(View.GONE);
            dineInOneClickBookingBtn.setVisibility(View.GONE);
            showDineInSectionBtn.setVisibility(View.VISIBLE);
            onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineOrdersMainLayout.setVisibility(View.GONE);
            dineInSectionKeysMainLayout.setVisibility(View.GONE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.full_view));
            fullScreenDineInBtnTitleTextView.setText("Full View");
            {
                LinearLayout.LayoutParams params_dineOrdersMainLayout = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
                );
                dineOrdersMainLayout.setLayoutParams(params_dineOrdersMainLayout);
                LinearLayout.LayoutParams params_onlineOrdersMainLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.3f
                );
                onlineOrdersMainLayout.setLayoutParams(params_onlineOrdersMainLayout);
            }
            // When not in full screen, the hidden flag decides between an outlined button with a
            // collapsed dine-in panel and a filled green button with the panel showing.
            if (session.getRestaurantIsDineInSectionHidden()) {
                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.border_style_all_round));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.black));
                showDineInBtnImageView.setImageResource(R.drawable.phoneorder_show_icon);
                dineOrdersMainLayout.setVisibility(View.GONE);
                showDineInSectionBtn.setVisibility(View.VISIBLE);
            } else {
                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
                showDineInBtnImageView.setImageResource(R.drawable.show_white);
                dineOrdersMainLayout.setVisibility(View.VISIBLE);
                showDineInSectionBtn.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Applies the order variant of the dine-in layout. The full-screen state also sets the
     * orientation and the visibility of the refresh button.
     */
    private void setLayoutOrderOnResume() {
        fullScreenDineInBtn.setVisibility(View.VISIBLE);
        if (session.getIsDineInSectionFullScreen()) {
            // Full screen locks the activity to landscape. If the device is in portrait, Android
            // applies a configuration change, which recreates the activity unless it handles
            // orientation changes itself.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (session.getBookingRedirectionEnabledOnEPOSFullView()) dineInBookingBtn.setVisibility(View.VISIBLE);
            if (session.isOneClickBookingOnRestaurantEnabled()) dineInOneClickBookingBtn.setVisibility(View.VISIBLE);
            if (session.getDineInTableOrderTableSwitchingEnabled()) orderSwitchBtn.setVisibility(View.VISIBLE);
            if (session.getDineInTableOrderTableJoiningEnabled()) orderJoinBtn.setVisibility(View.VISIBLE);
            showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
            showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
            showDineInBtnImageView.setImageResource(R.drawable.show_white);
            showDineInSectionBtn.setVisibility(View.VISIBLE);
            onlineOrdersMainLayout.setVisibility(View.GONE);
            dineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineInSectionKeysMainLayout.setVisibility(View.VISIBLE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.small_view));
            fullScreenDineInBtnTitleTextView.setText("Mini");
            fullScreenDineInBtn.setVisibility(View.VISIBLE);
            dineInOrdersRefreshButton.setVisibility(View.VISIBLE);
            // The dine-in button label is "Active" on every path through this method.
            dineInBtn.setText("Active");
            {
                LinearLayout.LayoutParams params_dineOrdersMainLayout = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
                );
                dineOrdersMainLayout.setLayoutParams(params_dineOrdersMainLayout);
                LinearLayout.LayoutParams params_onlineOrdersMainLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.3f
                );
                onlineOrdersMainLayout.setLayoutParams(params_onlineOrdersMainLayout);
            }
        } else {
            orderSwitchBtn.setVisibility(View.GONE);
            orderJoinBtn.setVisibility(View.GONE);
            // Leaving full screen hands orientation back to the user's setting.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            // Either setting, a separate EPOS middle section or active tables only, removes the
            // full-screen toggle and the refresh button.
            if (session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables()){
                fullScreenDineInBtn.setVisibility(View.GONE);
                dineInOrdersRefreshButton.setVisibility(View.GONE);
                dineInBtn.setText("Active");
            }else{
                fullScreenDineInBtn.setVisibility(View.VISIBLE);
                dineInOrdersRefreshButton.setVisibility(View.VISIBLE);
                dineInBtn.setText("Active");
            }
            dineInBookingBtn.setVisibility(View.GONE);
            dineInOneClickBookingBtn.setVisibility(View.GONE);
            showDineInSectionBtn.setVisibility(View.VISIBLE);
            onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineOrdersMainLayout.setVisibility(View.GONE);
            dineInSectionKeysMainLayout.setVisibility(View.GONE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.full_view));
            fullScreenDineInBtnTitleTextView.setText("Full View");
            {
                LinearLayout.LayoutParams params_dineOrdersMainLayout = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
                );
                dineOrdersMainLayout.setLayoutParams(params_dineOrdersMainLayout);
                LinearLayout.LayoutParams params_onlineOrdersMainLayout = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, (
                                session.getShowAllEposOrdersInSeparateMiddleSection()
                                        ||
                                        session.getDineInTableOrdersOnlyShowActiveTables()
                                        ?
                                        4.0f
                                        :
                                        1.3f
                )
                );
                onlineOrdersMainLayout.setLayoutParams(params_onlineOrdersMainLayout);
            }
            // Unlike the restaurant layout, both states here leave the show-dine-in button
            // visible. Only its style and the dine-in panel's visibility change.
            if (session.getIsDineInSectionHidden()) {
                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.border_style_all_round));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.black));
                showDineInBtnImageView.setImageResource(R.drawable.phoneorder_show_icon);
                dineOrdersMainLayout.setVisibility(View.GONE);
                showDineInSectionBtn.setVisibility(View.VISIBLE);
            } else {
                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
                showDineInBtnImageView.setImageResource(R.drawable.show_white);
                dineOrdersMainLayout.setVisibility(View.VISIBLE);
                showDineInSectionBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True only when phone ordering is enabled and the current configuration is landscape. Any
     * exception reading the session or resources yields false.
     */
    private boolean checkDineInEnabling(){
        try {
            if (session.getPhoneOrderEnabled()){
                return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            }else{
                return false;
            }
        }catch (Exception e){e.printStackTrace();}
        return false;
    }
    /**
     * Like checkDineInEnabling, but it also requires the separate EPOS middle section setting. It
     * is false in portrait or if anything throws.
     */
    private boolean checkSeparateEposSectionEnabling(){
        try {
            if (session.getPhoneOrderEnabled() && session.getShowAllEposOrdersInSeparateMiddleSection()){
                return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            }else{
                return false;
            }
        }catch (Exception e){e.printStackTrace();}
        return false;
    }
    //endregion

}
