package com.pritano.business.view.order;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;

/**
 * Orders screen with online, EPOS and dine-in sections. It also serves as the callback target for
 * printing, table-order and table-selection events from its adapters.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private TextView requestedBtn, acceptedBtn, inPreparationBtn, readyBtn, completedBtn, rejectedBtn, dineInBtn, eposAcceptedBtn, eposCompletedBtn;
    private TextView requestedOrderCount, acceptedOrderCount, preparationOrderCount, readyOrderCount, completedOrderCount,
            rejectedOrderCount, dineInOrderCount, eposAcceptedOrderCount, eposCompletedOrderCount;

    private LinearLayout selectionTabsMainLayout, onlineOrdersMainLayout, eposOrdersMainLayout, dineOrdersMainLayout, historyBtn,
            dineInOrderNotFoundMainLayout, refreshEveryThingBtn, settingsBtn, filteredView, dineInOrdersRefreshButton, waitingLayout,
            dineInOrdersListOrGridButton, showDineInSectionBtn, labelLayout, archiveAllOrderLayout, dineInSectionKeysMainLayout,
            eposArchiveAllOrderLayout, createOrderButton, busyModeButton, searchBtn;

    private RelativeLayout dineInBookingBtn, dineInOneClickBookingBtn, fullScreenDineInBtn;

    private TextView filteredDate, archiveAllOrderBtn, completeAllOrderBtn, eposArchiveAllOrderBtn, eposcompleteAllOrderBtn, orderSwitchBtn, orderJoinBtn,
            orderSwitchDoneBtn, showDineInBtnTextView, fullScreenDineInBtnTitleTextView, labelTextView, busyModeTextView;

    private ImageView filter, listOrGridImageView, fullScreenDineInBtnImageView, showDineInBtnImageView, busyModeOnlineImage, busyModeOfflineImage;
    private ImageButton filteredCrossBtn;
    private Spinner dropdown;

    private SessionManager session;
    private RecyclerView orderRecyclerView, dineInOrderRecyclerView, eposOrderRecyclerView;

    private ProgressBar orderProgressBar, dineInProgressBar, eposOrderProgressBar;

    private NetworkManager networkManager;

    /**
     * Each list's first visible item position is recorded whenever its scroll state changes. It is
     * RecyclerView.NO_POSITION (-1) while the list is empty.
     */
    private int lastPosition, dineInLastPosition, eposLastPosition;
    /**
     * A GridLayoutManager with a span count of 1 lays items out in a single column, like a list.
     * These are built during field initialisation, with the activity itself as the context.
     */
    private final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
    private GridLayoutManager dineInLayoutManager = new GridLayoutManager(this, 1);
    private GridLayoutManager eposOrdersLayoutManager = new GridLayoutManager(this, 1);
    /**
     * Static, so the chosen dine-in layout mode is shared by every Order instance in the process
     * and survives the activity being recreated.
     */
    public static boolean isDineInOrdersInListWithoutGrid = false;

    /**
     * Kept as a field so a later history tap can find and dismiss the popup before showing a new
     * one.
     */
    private PopupWindow enterPinPopup;

    /**
     * Must run after the layout is set and after session is assigned. findViewById returns null
     * without a layout, and session is first read at the full-screen check, so either gap throws
     * into the catch below. Setup then stops partway, leaving every later field null.
     */
    private void initialization() {
        Helper.appendLogText("Orders - initialization() method called.");
        // One try covers the whole method. Any exception stops the rest of the setup and is only
        // logged, so later listeners and visibility rules are never applied.
        try {

            networkManager = NetworkManager.getInstance(this);

            selectionTabsMainLayout = findViewById(R.id.idOrderSelectionTabsMainLayout);

            onlineOrdersMainLayout = findViewById(R.id.idOrderOnlineOrdersMainLayout);
            // The screen starts on the online orders section. The EPOS and dine-in sections, and
            // the dine-in not-found view, start hidden.
            onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            eposOrdersMainLayout = findViewById(R.id.idOrderEposOrdersMainLayout);
            eposOrdersMainLayout.setVisibility(View.GONE);
            dineOrdersMainLayout = findViewById(R.id.idOrderDineInOrdersMainLayout);
            dineOrdersMainLayout.setVisibility(View.GONE);
            dineInOrderNotFoundMainLayout = findViewById(R.id.idOrderDineOrdersNotFoundMainLayout);
            dineInOrderNotFoundMainLayout.setVisibility(View.GONE);

            filter = findViewById(R.id.idOrderFilterBtn);
            settingsBtn = findViewById(R.id.idOrderSettingsBtn);
            refreshEveryThingBtn = findViewById(R.id.idOrderRefreshButton);
            searchBtn = findViewById(R.id.idOrderSearchBtn);
            filteredView = findViewById(R.id.idOrderFilteredView);
            // The filter strip starts hidden with an empty date, meaning no filter is applied.
            filteredView.setVisibility(View.GONE);
            filteredCrossBtn = findViewById(R.id.idOrderFilteredCrossBtn);
            filteredDate = findViewById(R.id.idOrderFilteredDate);
            filteredDate.setText("");

            dropdown = findViewById(R.id.idOrderSpinner);
            orderProgressBar = findViewById(R.id.idOrderProgressBar);
            dineInProgressBar = findViewById(R.id.idOrderDineInProgressBar);
            eposOrderProgressBar = findViewById(R.id.idOrderEposOrderProgressBar);
            // All three progress bars start visible, so each section shows as loading until its
            // own data arrives.
            orderProgressBar.setVisibility(View.VISIBLE);
            dineInProgressBar.setVisibility(View.VISIBLE);
            eposOrderProgressBar.setVisibility(View.VISIBLE);

            dineInOrderRecyclerView = findViewById(R.id.idOrderDineInRecyclerView);
            // The RecyclerViews are not marked fixed-size, so changes in their content can change
            // their measured size.
            dineInOrderRecyclerView.setHasFixedSize(false);
            orderRecyclerView = findViewById(R.id.idOrderRecyclerView);
            orderRecyclerView.setHasFixedSize(false);
            orderRecyclerView.setLayoutManager(layoutManager);
            // The position is taken from layoutManager, which this RecyclerView uses, so the two
            // must stay paired.
            orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    lastPosition = layoutManager.findFirstVisibleItemPosition();
                }
            });

            eposOrderRecyclerView = findViewById(R.id.idOrderEposOrderRecyclerView);
            eposOrderRecyclerView.setHasFixedSize(false);
            eposOrderRecyclerView.setLayoutManager(eposOrdersLayoutManager);
            eposOrderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    eposLastPosition = eposOrdersLayoutManager.findFirstVisibleItemPosition();
                }
            });


            dineInOrdersRefreshButton = findViewById(R.id.idOrderDineInOrdersRefreshButton);

            dineInOrdersListOrGridButton = findViewById(R.id.idOrderDineInOrdersListOrGridButton);
            dineInOrdersListOrGridButton.setVisibility(View.GONE);

            listOrGridImageView = findViewById(R.id.idOrderDineInOrdersListOrGridImage);

            showDineInSectionBtn = findViewById(R.id.idOrderShowDineInSectionButton);
            showDineInSectionBtn.setVisibility(View.GONE);

            fullScreenDineInBtn = findViewById(R.id.idOrderDineInOrdersFullScreenBtn);
            fullScreenDineInBtnImageView = findViewById(R.id.idOrderDineInOrdersFullScreenBtnImage);
            fullScreenDineInBtnTitleTextView = findViewById(R.id.idOrderDineInOrdersFullScreenBtnTitleTV);

            dineInSectionKeysMainLayout = findViewById(R.id.idOrderDineInOrdersKeysMainLayout);
            dineInSectionKeysMainLayout.setVisibility(View.GONE);
            dineInBookingBtn = findViewById(R.id.idOrderDineInOrdersBookingsBtn);
            dineInBookingBtn.setVisibility(View.GONE);
            dineInOneClickBookingBtn = findViewById(R.id.idOrderDineInOrdersOneClickBookingsBtn);
            dineInOneClickBookingBtn.setVisibility(View.GONE);
            showDineInBtnImageView = findViewById(R.id.idOrderShowDineInSectionButtonImage);
            showDineInBtnTextView = findViewById(R.id.idOrderShowDineInSectionButtonText);
            orderSwitchBtn = findViewById(R.id.idOrderSwitchBtn);
            orderJoinBtn = findViewById(R.id.idOrderJoinBtn);
            orderSwitchDoneBtn = findViewById(R.id.idOrderSwitchDoneBtn);
            orderSwitchDoneBtn.setVisibility(View.GONE);

            dineInOrderRecyclerView.setLayoutManager(dineInLayoutManager);
            dineInOrderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    dineInLastPosition = dineInLayoutManager.findFirstVisibleItemPosition();
                }
            });


            // The icon shows the mode a tap would switch to. In list mode it shows the grid icon,
            // and the other way round.
            if (isDineInOrdersInListWithoutGrid) {
                listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_grid_icon));
            } else {
                listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_list_icon));
            }

            // The button offers the opposite of the current layout. When full screen is already on
            // it offers "Split Screen".
            if (session.getIsDineInSectionFullScreen()) {
                fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_splitscreen_icon));
                fullScreenDineInBtnTitleTextView.setText("Split Screen");
            } else {
                fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_fullscreen_icon));
                fullScreenDineInBtnTitleTextView.setText("Go Fullscreen");
            }

            waitingLayout = findViewById(R.id.idPhoneOrderWaitingMainLayout);
            waitingLayout.setVisibility(View.GONE);
            labelLayout = findViewById(R.id.idOrderLabelLayout);
            labelTextView = findViewById(R.id.idOrderLabelText);

            archiveAllOrderLayout = findViewById(R.id.idOrderArchiveAllLayout);
            archiveAllOrderBtn = findViewById(R.id.idOrderArchiveAllBtn);
            completeAllOrderBtn = findViewById(R.id.idOrderCompleteAllBtn);
            completeAllOrderBtn.setVisibility(View.GONE);

            eposArchiveAllOrderLayout = findViewById(R.id.idOrderEposOrderArchiveAllLayout);
            eposArchiveAllOrderBtn = findViewById(R.id.idOrderEposOrderArchiveAllBtn);
            eposcompleteAllOrderBtn = findViewById(R.id.idOrderEposOrderCompleteAllBtn);
            eposcompleteAllOrderBtn.setVisibility(View.GONE);

            // All status tabs share this activity as their click listener, so a new tab must be
            // bound here and handled in onClick.
            requestedBtn = findViewById(R.id.idOrderRequested);
            requestedBtn.setOnClickListener(this);

            acceptedBtn = findViewById(R.id.idOrderAccepted);
            acceptedBtn.setOnClickListener(this);

            inPreparationBtn = findViewById(R.id.idOrderInPreparation);
            inPreparationBtn.setOnClickListener(this);

            readyBtn = findViewById(R.id.idOrderReady);
            readyBtn.setOnClickListener(this);

            completedBtn = findViewById(R.id.idOrderCompleted);
            completedBtn.setOnClickListener(this);

            rejectedBtn = findViewById(R.id.idOrderRejected);
            rejectedBtn.setOnClickListener(this);

            dineInBtn = findViewById(R.id.idOrderDineIn);
            dineInBtn.setOnClickListener(this);

            eposAcceptedBtn = findViewById(R.id.idOrderEposOrdersConfirmedBtn);
            eposAcceptedBtn.setOnClickListener(this);

            eposCompletedBtn = findViewById(R.id.idOrderEposOrdersCompletedBtn);
            eposCompletedBtn.setOnClickListener(this);

            // A custom tab label is trimmed before use. An empty or whitespace-only value falls
            // back to the default text.
            if (!session.getEposOrdersUnPaidTabText().trim().isEmpty()) {
                eposAcceptedBtn.setText(session.getEposOrdersUnPaidTabText().trim());
            } else {
                eposAcceptedBtn.setText("Un Paid");
            }

            if (!session.getEposOrdersPaidTabText().trim().isEmpty()) {
                eposCompletedBtn.setText(session.getEposOrdersPaidTabText().trim());
            } else {
                eposCompletedBtn.setText("Paid");
            }

            requestedOrderCount = findViewById(R.id.idOrderRequestedCount);
            acceptedOrderCount = findViewById(R.id.idOrderAcceptedCount);
            preparationOrderCount = findViewById(R.id.idOrderInPreparationCount);
            readyOrderCount = findViewById(R.id.idOrderReadyCount);
            completedOrderCount = findViewById(R.id.idOrderCompletedCount);
            rejectedOrderCount = findViewById(R.id.idOrderRejectedCount);
            dineInOrderCount = findViewById(R.id.idOrderDineInCount);
            eposAcceptedOrderCount = findViewById(R.id.idOrderEposOrdersConfirmedBtnCount);
            eposCompletedOrderCount = findViewById(R.id.idOrderEposOrdersCompletedBtnCount);

            busyModeButton = findViewById(R.id.idOrderBusyModeButton);
            busyModeTextView = findViewById(R.id.idOrderBusyModeOnAndOffTextView);
            busyModeOnlineImage = findViewById(R.id.idOrderBusyModeOnlineImage);
            busyModeOfflineImage = findViewById(R.id.idOrderBusyModeOfflineImage);

            historyBtn = findViewById(R.id.idOrderHistoryButton);

            // Evaluated once here. The history button needs both the session flag and landscape
            // orientation at the moment this runs.
            if (session.getHistoryRedirectionOnOrdersEnabled() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                historyBtn.setVisibility(View.VISIBLE);
            } else {
                historyBtn.setVisibility(View.GONE);
            }

            // A PIN is asked for only when redirection PIN authentication and PIN authentication
            // are both enabled. Every other combination opens the history screen directly.
            historyBtn.setOnClickListener(v -> {

                // History redirection -> pin authentication is enabled
                if (session.getOrderHistoryPinAuthenticationByRedirection()) {

                    // pin authentication is enabled
                    if (session.getOrderHistoryPinAuthenticationEnabled()) {

                        // pop-up is visible, so first dismiss it then
                        if (enterPinPopup != null && enterPinPopup.isShowing()) {
                            enterPinPopup.dismiss();
                        }

                        // we should show pop-up to user
                        showEnterPinPopup();

                    } else {
                        startActivity(new Intent(Order.this, OrderHistoryActivity.class));
                    }
                } else {
                    startActivity(new Intent(Order.this, OrderHistoryActivity.class));
                }

            });


            createOrderButton = findViewById(R.id.idOrderCreateOrderMainLayout);
            createOrderButton.setVisibility(View.GONE);

            Helper helper = new Helper();
            boolean isTablet = helper.isTablet(this);

            Log.wtf("Order -> onCreate -> ", "initialization -> isTablet -> " + isTablet);
            Log.wtf("Order -> onCreate -> ", "initialization -> session.getPhoneOrderEnabled() -> " + session.getPhoneOrderEnabled());

            // isTablet is only logged. Visibility here depends only on the phone-order flag and
            // the orientation.
            if (session.getPhoneOrderEnabled()) {
                Helper.appendLogText("Orders - initialization() - Running on tablet - phone ordering is enabled ATM.");

                // The new-order click listener is attached only in this branch. When phone
                // ordering is off or the screen is portrait, the button stays hidden and has no
                // listener.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // new order button should be visible here
                    createOrderButton.setVisibility(View.VISIBLE);
                    Helper.appendLogText("Orders - initialization() - Running on tablet - Screen is landscape - Phone ordering is enabled ATM - New order button is visible now.");

                    createOrderButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Helper.appendLogText("Orders - initialization() - New Order Button Clicked.");

                            // With the delivery-type popup enabled, the order config is fetched
                            // first instead of opening PhoneOrderLanding straight away.
                            if (session.getShowDeliveryTypePopupOnNewOrderBtnEnabled()) {
                                getOrderConfig(null, -1, true);
                            } else {
                                startActivity(new Intent(Order.this, PhoneOrderLanding.class));
                            }
                        }
                    });

                } else {
                    // new button should be hidden here
                    createOrderButton.setVisibility(View.GONE);
                    // In portrait the show-dine-in button is hidden as well, matching the branch
                    // where phone ordering is disabled.
                    showDineInSectionBtn.setVisibility(View.GONE);
                    Helper.appendLogText("Orders - initialization() - Running on tablet - Screen is portrait - Phone ordering is enabled ATM - New order button is not visible.");
                }
            } else {
                Helper.appendLogText("Orders - initialization() - Running on tablet - phone ordering is disabled ATM");
                createOrderButton.setVisibility(View.GONE);
                showDineInSectionBtn.setVisibility(View.GONE);
            }

            disableBtns(false);

        } catch (Exception e) {
            Helper.appendLogText("Orders - initialization() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();

            Log.wtf("Order -> initialization -> ExceptionMessage -> ", e.getMessage());
        }

    }
}
