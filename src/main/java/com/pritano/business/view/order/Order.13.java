package com.pritano.business.view.order;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private NetworkManager networkManager;
    /**
     * Empty string is the initial filter passed to showAllOrders.
     */
    String status = "";


    private TextView paymentFilterAllBtn, paymentFilterPaidBtn, paymentFilterUnPaidBtn;

    private SessionManager session;

    /**
     * Initial filter for the separate EPOS orders section.
     */
    private String eposOrders_status = "Accepted";

    /**
     * Static, so the print-on-complete setting is shared by every Order instance.
     */
    public static boolean isCompleteOrderPrint = false;

    private TextView requestedBtn, acceptedBtn, inPreparationBtn, readyBtn, completedBtn, rejectedBtn;

    private LinearLayout busyModeButton, showDineInSectionBtn, dineInOrdersRefreshButton, dineInOrdersListOrGridButton,
            searchBtn, historyBtn, refreshEveryThingBtn, createOrderButton;

    private RelativeLayout fullScreenDineInBtn, dineInBookingBtn, dineInOneClickBookingBtn;

    private TextView dineInBtn, eposAcceptedBtn, eposCompletedBtn;

    private TextView orderSwitchBtn, orderJoinBtn;

    //Delivery Order Types Filter
    private TextView deliveryFilterAllBtn, deliveryFilterDeliveryBtn, deliveryFilterCollectionBtn;

    //EPOS Payments Filter
    private TextView eposPaymentFilterAllBtn, eposPaymentFilterDeliveryBtn, eposPaymentFilterCollectionBtn;

    /**
     * Despite the name, true enables and false disables every listed control. The first group has
     * no null checks, so one null view throws and the rest, filters included, are skipped; the
     * outer catch only logs.
     */
    private void disableBtns(boolean bool) {
        try {
            requestedBtn.setEnabled(bool);
            acceptedBtn.setEnabled(bool);
            inPreparationBtn.setEnabled(bool);
            readyBtn.setEnabled(bool);
            completedBtn.setEnabled(bool);
            rejectedBtn.setEnabled(bool);

            busyModeButton.setEnabled(bool);
            historyBtn.setEnabled(bool);
            searchBtn.setEnabled(bool);

            dineInBtn.setEnabled(bool);
            dineInOrdersRefreshButton.setEnabled(bool);
            dineInOrdersListOrGridButton.setEnabled(bool);

            createOrderButton.setEnabled(bool);
            refreshEveryThingBtn.setEnabled(bool);

            showDineInSectionBtn.setEnabled(bool);
            fullScreenDineInBtn.setEnabled(bool);
            dineInBookingBtn.setEnabled(bool);
            dineInOneClickBookingBtn.setEnabled(bool);

            eposAcceptedBtn.setEnabled(bool);
            eposCompletedBtn.setEnabled(bool);

            orderSwitchBtn.setEnabled(bool);
            orderJoinBtn.setEnabled(bool);

            // Filter buttons may be null, so each is checked. This group has its own try, so a
            // failure here still lets the EPOS payment filters below be updated.
            try {
                if (deliveryFilterAllBtn != null) {
                    deliveryFilterAllBtn.setEnabled(bool);
                }
                if (deliveryFilterDeliveryBtn != null) {
                    deliveryFilterDeliveryBtn.setEnabled(bool);
                }
                if (deliveryFilterCollectionBtn != null) {
                    deliveryFilterCollectionBtn.setEnabled(bool);
                }

                if (paymentFilterAllBtn != null) {
                    paymentFilterAllBtn.setEnabled(bool);
                }
                if (paymentFilterPaidBtn != null) {
                    paymentFilterPaidBtn.setEnabled(bool);
                }
                if (paymentFilterUnPaidBtn != null) {
                    paymentFilterUnPaidBtn.setEnabled(bool);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            try {
                if (eposPaymentFilterAllBtn != null) {
                    eposPaymentFilterAllBtn.setEnabled(bool);
                }
                if (eposPaymentFilterDeliveryBtn != null) {
                    eposPaymentFilterDeliveryBtn.setEnabled(bool);
                }
                if (eposPaymentFilterCollectionBtn != null) {
                    eposPaymentFilterCollectionBtn.setEnabled(bool);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        } catch (Exception e) {
            Helper.appendLogText("Orders - disableBtns() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> disableBtns -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Sends the new status. On success it hides the progress bar, may print or open the cash
     * drawer, then reloads the order lists. On error it only hides the bar and shows a toast, with
     * no refresh.
     */
    private void updateStatus(final int orderIdUpdate, final String statusUpdate, final ProgressBar progressBar,
                              final String PAYMENT_TYPE, final String btn_TAG) {
        Helper.appendLogText("Orders - updateStatus() called - With Order# " +
                orderIdUpdate + " And Status to be updated as " + statusUpdate);
        Helper.appendLogText("Orders - updateStatus() - updateOrderStatusV2() - API called with URL");
        networkManager.updateOrderStatusV2(orderIdUpdate, statusUpdate, PAYMENT_TYPE,
                btn_TAG, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            Helper.appendLogText("Orders - updateStatus() - updateOrderStatusV2() - onSuccess()");

                            // The caller may pass no progress bar.
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }

                            if (isCompleteOrderPrint) {
                                //app settings - (print order when order is completed) is found ENABLED, now we have to find the details and print it
                                if (statusUpdate.trim().equals("Completed")) {
                                    Helper.appendLogText("Orders - updateStatus() - updateOrderStatusV2() - onSuccess() \n" +
                                            "As from settings print order when order is completed option is found enabled - initiating getOrderDetailForPrinting() to get the detail of this order and then print it.");
                                    //the cash drawer is opened only for non-card payments
                                    boolean openCashDrawer = !(PAYMENT_TYPE.equals("Card") || btn_TAG.equals("CARD")) && session.getIsCashDrawerEnabled();
                                    // In this branch the drawer is not opened directly; the
                                    // decision is handed to getOrderDetailForPrinting along with
                                    // the order id.
                                    getOrderDetailForPrinting(orderIdUpdate, statusUpdate, progressBar, false, openCashDrawer, false, false, true);
                                }
                            } else {
                                //app settings - (print order when order is completed) is found DIS-ABLED
                                if (statusUpdate.trim().equals("Completed") && !(PAYMENT_TYPE.equals("Card") || btn_TAG.equals("CARD")) && session.getIsCashDrawerEnabled()) {
                                    new Helper().openDrawer(Order.this, session);
                                }
                            }
                            // Reloads with the current status filter. The EPOS and dine-in
                            // sections are reloaded only when their settings show them.
                            showAllOrders(status);
                            if (session.getShowAllEposOrdersInSeparateMiddleSection()) {
                                //refresh the epos orders section as well
                                showAllEPOSOrders(eposOrders_status);
                            }
                            if (checkDineInEnabling()) {
                                //refresh the dineIn orders as well
                                showAllDineInOrders();
                            }

                        } catch (Exception e) {
                            Helper.appendLogText("Orders - updateStatus() - updateOrderStatusV2() - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                            Log.wtf("Order -> updateStatus -> ExceptionMessage -> ", e.getMessage());
                        }
                    }

                    @Override
                    public void onError() {

                        Helper.appendLogText("Orders - updateStatus() - updateOrderStatusV2() - onError() - Network Error");

                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }

                        Toast.makeText(Order.this.getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
