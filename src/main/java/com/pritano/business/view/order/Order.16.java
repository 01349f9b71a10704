package com.pritano.business.view.order;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    /* Custom Objects */
    private SessionManager session;
    private Helper helper;
    private NetworkManager networkManager;

    /**
     * Cached copy of the printed order ids, reloaded after each successful add or remove.
     */
    private List<Integer> printOrderLocalDBModelList;
    private PrintOrderLocalDB printOrderLocalDB;

    /**
     * Filter passed to showAllOrders whenever the lists are redrawn after a print or an email.
     */
    String status = "";
    /**
     * Status used to redraw the separate EPOS section, which is redrawn only when the session
     * enables it.
     */
    private String eposOrders_status = "Accepted";

    /* This method does the following
     1. Add/Remove order id in the local DB of printed orders, depending on whether the order printed successfully
     2. Update order(s) print status on screen accordingly
     3. Update the order's print status through Helper
     4. Show an alert notification about any failure in printing. */
    private Communication.SendCallback myCallBack(final OrderReceiptModel orderReceiptModel, final ProgressBar progressBar,
                                                  final boolean isLastCopy, final int printerNum) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                Helper.appendLogText("Orders - myCallBack() - onStatus(communicationResult)) called - For order# " + orderReceiptModel.getOrderId());
                try {
                    // The bar stays visible while copies are pending and is hidden only when the
                    // last copy reports a status, whatever the result.
                    if (isLastCopy) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar != null)
                            progressBar.setVisibility(View.VISIBLE);
                    }

                    Log.wtf("Order -> Communication.SendCallback -> communicationResult -> ", communicationResult.getResult().toString());
                    Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\ncommunicationResult -> " + communicationResult.getResult().toString());

                    // Success is recognised only by this exact message text; any other message,
                    // including a changed wording of the success text, takes the failure branch
                    // and unmarks the order.
                    if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                        Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\n\n******\"ORDER# " + orderReceiptModel.getOrderId() + " \" PRINTED SUCCESSFULLY******");

                        // Adding order id in printOrderLocalDB
                        boolean isExistingOrderAdded = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
                        Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nChecking if ORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                        // Adding only when the id is absent means repeated success callbacks for
                        // the same order do not redraw the lists or report the print status again.
                        if (!isExistingOrderAdded) {
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is NOT already added in local DB of printed orders");
                            boolean isOrderAddedInDB = printOrderLocalDB.addOrderID(orderReceiptModel.getOrderId());
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nADDING ORDER ID " + orderReceiptModel.getOrderId() + " in local DB of printed orders");
                            if (isOrderAddedInDB) {
                                Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is successfully ADDED in local DB of printed orders");
                                // The cached id list is reloaded from the local DB before the
                                // lists are redrawn.
                                printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
                                showAllOrders(status);
                                if (checkDineInEnabling()) {
                                    showAllDineInOrders();
                                }

                                if (session.getShowAllEposOrdersInSeparateMiddleSection())
                                    showAllEPOSOrders(eposOrders_status);

                                // The printed status is reported only after the local add
                                // succeeded; if the add fails, neither the screen nor this status
                                // changes.
                                helper.updateOrderPrintStatus(Order.this, session.getBrandId(), orderReceiptModel.getOrderId(), true);
                            } else {
                                Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was UNABLE to be ADDED in local DB of printed orders");
                            }
                        } else {
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                        }
                    } else {
                        showSnackBar(Communication.getCommunicationResultMessage(communicationResult), R.color.redColor);

                        // A failure on any printer or copy removes an existing printed mark, so an
                        // order that printed earlier goes back to unprinted once a later print
                        // fails.
                        boolean isExistingOrderAdded = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
                        Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was unable to be printed on printer : " + printerNum + "\nSo if this order id is already in local DB of printed orders - it will be removed \nChecking if ORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");

                        if (isExistingOrderAdded) {
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                            boolean isOrderDeletedInDB = printOrderLocalDB.removeOrderID(orderReceiptModel.getOrderId());
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nREMOVING ORDER ID " + orderReceiptModel.getOrderId() + " from local DB of printed orders");
                            if (isOrderDeletedInDB) {
                                Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is successfully REMOVED from local DB of printed orders");
                                printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
                                showAllOrders(status);
                                if (checkDineInEnabling()) {
                                    showAllDineInOrders();
                                }

                                if (session.getShowAllEposOrdersInSeparateMiddleSection())
                                    showAllEPOSOrders(eposOrders_status);

                                // Reported as not printed only when an existing mark was actually
                                // removed.
                                helper.updateOrderPrintStatus(Order.this, session.getBrandId(), orderReceiptModel.getOrderId(), false);

                            } else {
                                Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was UNABLE to be REMOVED from local DB of printed orders");
                            }
                        } else {
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " NOT exists in local DB of printed orders");
                        }

                        // The alert is raised on every failure, whether or not the order was
                        // marked as printed before.
                        Helper.showPrinterAlertNotification(orderReceiptModel, printerNum, Order.this);

                        // Stays empty if formatting fails, and the log line then omits the time.
                        String timeString = "";
                        try {
                            Date currentTime = Calendar.getInstance().getTime();
                            // Fixed UK locale with a 12-hour clock and am/pm marker, so the text
                            // does not depend on the device locale.
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                            timeString = sdf.format(currentTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\n" +
                                "User is now shown a Reg Snack bar on screen bottom with message \"Order# " + orderReceiptModel.getOrderId() + " was unable to print on printer " + printerNum + (!timeString.isEmpty() ? "at " + timeString : ""));

                    }
                } catch (Exception e) {
                    Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nMain try catch block - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Log.wtf("Order -> printReceipt -> ExceptionMessage -> ", e.getMessage());
                }
            }
        };
    }


    /* This method is used to send order email to recipient using API */
    private void sendEmail(int orderid, String emailTo, final ProgressBar btnProgressBar) {
        String buttonEmailURL = "/api/Order/buttonEmail/" + orderid + "/" + emailTo;

        Helper.appendLogText("Orders - sendEmail() called - API called. \nURL -> " + buttonEmailURL);
        Log.wtf("Orders -> sendEmail() method -> url -> ", buttonEmailURL);

        // The POST carries no body; the order id and recipient travel only in the URL path.
        networkManager.jsonObjectRequest(null, buttonEmailURL, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {

                Helper.appendLogText("Orders - sendEmail() - onSuccess()");

                // Hidden before parsing, so the bar clears even when the response cannot be
                // parsed.
                if (btnProgressBar != null)
                    btnProgressBar.setVisibility(View.GONE);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject Info = jsonObject.getJSONObject("Info");

                    // The outcome is decided by the Status inside the Info object, not by the
                    // request succeeding; any other value shows the server message without
                    // refreshing the lists.
                    if (Info.getInt("Status") == 200) {
                        Helper.appendLogText("Orders - sendEmail() - onSuccess() - Status 200");
                        Toast.makeText(Order.this, Info.getString("Message"), Toast.LENGTH_SHORT).show();
                        showAllOrders(status);
                        if (checkDineInEnabling()) {
                            showAllDineInOrders();
                        }
                    } else {
                        Helper.appendLogText("Orders - sendEmail() - onSuccess() - Status NOT 200");
                        Toast.makeText(Order.this, Info.getString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Helper.appendLogText("Orders - sendEmail() - onSuccess() - Exception - " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    // A response without Info, Status or Message lands here and shows a generic
                    // message.
                    Toast.makeText(Order.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("Orders - sendEmail() - onError(VolleyError volleyError) - Network Error.");

                // The bar is also cleared on a network error, so the button never stays busy.
                if (btnProgressBar != null)
                    btnProgressBar.setVisibility(View.GONE);

                Toast.makeText(Order.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
