package com.pritano.business.view.order;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.Booking.BookingMainActivity;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;

/**
 * Orders screen with a dine-in section and an online orders section. It acts as the click listener
 * for its own views and for the order, table-orders and table-selection adapters.
 */
public class Order extends MainDrawerActivity implements
        View.OnClickListener, OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener,
        CreateOrderTablesAdapter.TablesListener
{


    private SessionManager session;

    private LinearLayout dineOrdersMainLayout, dineInSectionKeysMainLayout,
            onlineOrdersMainLayout;

    private RelativeLayout fullScreenDineInBtn,dineInOneClickBookingBtn,dineInBookingBtn;

    private LinearLayout showDineInSectionBtn;

    private LinearLayout dineInOrdersRefreshButton;

    private TextView showDineInBtnTextView;

    private ImageView showDineInBtnImageView,fullScreenDineInBtnImageView;

    private TextView fullScreenDineInBtnTitleTextView, dineInBtn,
            orderSwitchBtn,orderJoinBtn;
    private ArrayList<TableModel> selectedTablesList;


    // Lays out the dine-in and online order sections from the restaurant session settings
    private void setLayoutRestaurantFromSettings() {

        // Always hidden in this layout, although its click listener is still attached below.
        fullScreenDineInBtn.setVisibility(View.GONE);

        // In full screen, each feature flag below only turns its button on. Buttons are turned off
        // only in the non-full-screen branch, so a false flag leaves the button as it already was.
        if (session.getRestaurantIsDineInSectionFullScreen()) {

            if(session.getBookingRedirectionEnabledOnEPOSFullView()) {
                dineInBookingBtn.setVisibility(View.VISIBLE);
            }

            if(session.isOneClickBookingOnRestaurantEnabled()) {
                dineInOneClickBookingBtn.setVisibility(View.VISIBLE);
            }

            if(session.getDineInTableOrderTableSwitchingEnabled()) {
                orderSwitchBtn.setVisibility(View.VISIBLE);
            }

            if(session.getDineInTableOrderTableJoiningEnabled()) {
                orderJoinBtn.setVisibility(View.VISIBLE);
            }

            showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
            showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
            showDineInBtnImageView.setImageResource(R.drawable.show_white);
            // Unlike the order layout, the show/hide button is removed while the dine-in section
            // is full screen.
            showDineInSectionBtn.setVisibility(View.GONE);

            onlineOrdersMainLayout.setVisibility(View.GONE);
            dineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineInSectionKeysMainLayout.setVisibility(View.VISIBLE);
           fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.small_view));
           // The label names the mode the button switches to, not the current one.
           fullScreenDineInBtnTitleTextView.setText("Mini");

            // Both sections use zero width with weights, so the width is shared by weight. Dine-in
            // 1 against online 1.3 gives about 43% and 57% when both are shown.
            LinearLayout.LayoutParams dineInWeight = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dineOrdersMainLayout.setLayoutParams(dineInWeight);

            // The online section is hidden here, but its weight is still set.
            float mOnlineWeight = (float) 1.3;
            LinearLayout.LayoutParams onlineWeight = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, mOnlineWeight);
            onlineOrdersMainLayout.setLayoutParams(onlineWeight);

        } else {


            orderSwitchBtn.setVisibility(View.GONE);
            orderJoinBtn.setVisibility(View.GONE);

            dineInBookingBtn.setVisibility(View.GONE);
            dineInOneClickBookingBtn.setVisibility(View.GONE);


            showDineInSectionBtn.setVisibility(View.VISIBLE);

            onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            // This is only a default. The hidden check below makes the final visibility decision
            // for the dine-in section.
            dineOrdersMainLayout.setVisibility(View.GONE);
            dineInSectionKeysMainLayout.setVisibility(View.GONE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.full_view));
            fullScreenDineInBtnTitleTextView.setText("Full View");

            LinearLayout.LayoutParams dineInWeight1 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dineOrdersMainLayout.setLayoutParams(dineInWeight1);

            LinearLayout.LayoutParams onlineWeight1 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, (float) 1.3);
            onlineOrdersMainLayout.setLayoutParams(onlineWeight1);

            // When hidden, the button gets the outlined style so it reads as "show". When visible,
            // it gets the filled green style and is removed.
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

        showDineInSectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either way, full screen is cleared, so this button can only toggle between
                // hidden and split view. The flags are written before getOrderSettings() runs.
                if (session.getRestaurantIsDineInSectionHidden()) {
                    session.setRestaurantIsDineInSectionFullScreen(false);
                    session.setRestaurantIsDineInSectionHidden(false);
                } else {
                    session.setRestaurantIsDineInSectionFullScreen(false);
                    session.setRestaurantIsDineInSectionHidden(true);
                }
                getOrderSettings();
            }
        });

        dineInBookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Order.this, BookingMainActivity.class));

            }
        });

        dineInOneClickBookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh list is made so that tables picked in an earlier popup do not carry into
                // a new one-click booking.
                selectedTablesList = new ArrayList<>();
                showTablesAssignmentPopup(null, true);

            }
        });

        fullScreenDineInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag instead of reading the on-screen state, so the session
                // value is the single source of truth.
                session.setRestaurantIsDineInSectionFullScreen(
                        !session.getRestaurantIsDineInSectionFullScreen());
                getOrderSettings();
            }
        });

    }

    // Lays out the dine-in and online order sections from the order session settings
    private void setLayoutOrderFromSettings(){

        fullScreenDineInBtn.setVisibility(View.VISIBLE);

        if (session.getIsDineInSectionFullScreen()) {
            // Full screen locks the activity to landscape. The other branch hands orientation back
            // to the user's preference.
            Order.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if(session.getBookingRedirectionEnabledOnEPOSFullView()) {
                dineInBookingBtn.setVisibility(View.VISIBLE);
            }

            if(session.isOneClickBookingOnRestaurantEnabled()) {
                dineInOneClickBookingBtn.setVisibility(View.VISIBLE);
            }

            if(session.getDineInTableOrderTableSwitchingEnabled()) {
                orderSwitchBtn.setVisibility(View.VISIBLE);
            }
            if(session.getDineInTableOrderTableJoiningEnabled()) {
                orderJoinBtn.setVisibility(View.VISIBLE);
            }

            showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
            showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
            showDineInBtnImageView.setImageResource(R.drawable.show_white);
            // Unlike the restaurant layout, the show/hide button stays visible in full screen.
            showDineInSectionBtn.setVisibility(View.VISIBLE);

            onlineOrdersMainLayout.setVisibility(View.GONE);
            dineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineInSectionKeysMainLayout.setVisibility(View.VISIBLE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.small_view));
            fullScreenDineInBtnTitleTextView.setText("Mini");
            fullScreenDineInBtn.setVisibility(View.VISIBLE);
            dineInOrdersRefreshButton.setVisibility(View.VISIBLE);
            dineInBtn.setText("Active");

            LinearLayout.LayoutParams dineInWeight = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dineOrdersMainLayout.setLayoutParams(dineInWeight);

            float mOnlineWeight = (float) 1.3;
            LinearLayout.LayoutParams onlineWeight = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, mOnlineWeight);
            onlineOrdersMainLayout.setLayoutParams(onlineWeight);

        } else {
            Order.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

            orderSwitchBtn.setVisibility(View.GONE);
            orderJoinBtn.setVisibility(View.GONE);

            // When all EPOS orders go to a separate middle section, or only active tables are
            // shown, the full-screen and refresh buttons are removed. The dine-in button says
            // "Active" in every branch.
            if (session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables()) {
                fullScreenDineInBtn.setVisibility(View.GONE);
                dineInOrdersRefreshButton.setVisibility(View.GONE);
                dineInBtn.setText("Active");
            } else {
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

            LinearLayout.LayoutParams dineInWeight1 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dineOrdersMainLayout.setLayoutParams(dineInWeight1);

            // Under the same two settings, online weight 4 against dine-in 1 gives the online
            // section 80% and dine-in 20%. Otherwise the split is 1.3 to 1, about 57% and 43%.
            LinearLayout.LayoutParams onlineWeight1 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables()) ? 4 : (float) 1.3);
            onlineOrdersMainLayout.setLayoutParams(onlineWeight1);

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
                // The show/hide button is visible in both hidden and shown states here. Only its
                // style changes.
                showDineInSectionBtn.setVisibility(View.VISIBLE);
            }
        }


        showDineInSectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the restaurant handler on the order keys: full screen is always cleared
                // and the hidden flag is toggled.
                if (session.getIsDineInSectionHidden()) {
                    session.setIsDineInSectionFullScreen(false);
                    session.setIsDineInSectionHidden(false);
                } else {
                    session.setIsDineInSectionFullScreen(false);
                    session.setIsDineInSectionHidden(true);
                }
                getOrderSettings();
            }
        });


        dineInBookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Order.this, BookingMainActivity.class));

            }
        });

        dineInOneClickBookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedTablesList = new ArrayList<>();
                showTablesAssignmentPopup(null, true);

            }
        });

        fullScreenDineInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.setIsDineInSectionFullScreen(
                        !session.getIsDineInSectionFullScreen());
                getOrderSettings();
            }
        });

    }
}
