package com.pritano.business.view.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderModel;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {


    private boolean isItRefresh = false;
    public static boolean isAutoPrint = false;
    public static boolean isFutureOrderPrint = false;
    private Handler refreshHandler;
    private SessionManager session;
    private int count;
    PopupWindow menuSelectionPopUp, tableCapacityPopUp;
    private Helper helper;
    private PrintOrderLocalDB printOrderLocalDB;

    private int c;
    private Bundle bookingBundle;
    private boolean isRedirectedFromBooking;
    private ImageView filter;
    private List<Integer> tempOrderIds;
    private LinearLayout orderAdapterBtnLayout;

    public BroadcastReceiver myReceiver;
    public BroadcastReceiver myAutoDeleteOrdersReceiver;
    public BroadcastReceiver myAutoRefreshReceiver;
    public BroadcastReceiver myTableOrderReceiver;
    public BroadcastReceiver myEposOrderReceiver;
    public BroadcastReceiver myEposOrderRefreshReceiver;
    public BroadcastReceiver mySyncPrintIdReceiver;
    public BroadcastReceiver myEpsonPostPrintReceiver;
    public BroadcastReceiver mySnackReceiver;


    @Override
    protected void onPause() {
        super.onPause();
        // Booking redirect state is dropped on every pause, so it does not carry over when the
        // screen resumes.
        bookingBundle = null;
        isRedirectedFromBooking = false;
        Helper.appendLogText("Orders - onPause() called.");
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All receivers share one try. The first unregister that throws, for example on a receiver
        // that was never registered, skips the remaining ones and the handler cleanup below.
        try {
            unregisterReceiver(myReceiver);
            unregisterReceiver(myAutoDeleteOrdersReceiver);
            unregisterReceiver(mySnackReceiver);
            unregisterReceiver(myAutoRefreshReceiver);
            unregisterReceiver(myTableOrderReceiver);
            unregisterReceiver(myEposOrderReceiver);
            unregisterReceiver(myEposOrderRefreshReceiver);
            unregisterReceiver(mySyncPrintIdReceiver);
            unregisterReceiver(myEpsonPostPrintReceiver);

            if (refreshHandler != null) {
                // A null token removes every pending callback and message. Nulling the field makes
                // the same cleanup in onStop and onDestroy a no-op.
                refreshHandler.removeCallbacksAndMessages(null);
                refreshHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            helper.stopDineInOrdersRefreshTimer(Order.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            helper.stopEposOrdersRefreshTimer(Order.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing()) {
                tableCapacityPopUp.dismiss();
            }
            if (menuSelectionPopUp != null && menuSelectionPopUp.isShowing()) {
                menuSelectionPopUp.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Helper.appendLogText("Orders - onDestroy() called.");
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (refreshHandler != null) {
                refreshHandler.removeCallbacksAndMessages(null);
                refreshHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Helper.appendLogText("Orders - onStop() called.");
        try {
            if (refreshHandler != null) {
                refreshHandler.removeCallbacksAndMessages(null);
                refreshHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void callPrintOrderWithId(int orderIdPrint, String tagForPrint, LinearLayout btnLayout, ProgressBar progressBar) {
        // The button layout is stored after the print request has been started.
        getOrderDetailForPrinting(orderIdPrint, tagForPrint, progressBar, false, false, false, true, false);
        this.orderAdapterBtnLayout = btnLayout;
    }


    @Override
    public void callSendEmail(int orderIdEmail, String email, ProgressBar progressBar) {
        showSendEmailPopup(orderIdEmail, email, progressBar);
    }

    @Override
    public void callUpdateOrderStatusWithIdAndStatus(
            int orderIdUpdated,
            String statusToBeUpdated,
            LinearLayout btnLayout,
            ProgressBar progressBar,
            String PAYMENT_TYPE,
            String btn_TAG) {

        // As with printing, the button layout is stored only after the status update has been
        // started.
        updateStatus(orderIdUpdated, statusToBeUpdated, progressBar, PAYMENT_TYPE, btn_TAG);
        this.orderAdapterBtnLayout = btnLayout;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("Orders ->  + onUserInteraction() method -> ", "called");
    }

    @Override
    public void onBackPressed() {
        Helper.appendLogText("Orders - Device Back Button Clicked.");
        onBackPressedAnyWhere();
    }

    @Override
    public void closeActivity() {
        finish();
        // c starts at 0, so the toast shows only on the first call. Later calls just finish.
        if (c == 0) {
            c = -1;
            Toast.makeText(Order.this, "Error : Issue in OrderAdapter - bind view holder, please try again.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAddTimeBtnClicked(OrderModel model, boolean showPopupWithList, ProgressBar progressBar) {
        try {
            if (showPopupWithList) {
                showAddTimeListPopup(model, progressBar);
            } else {
                showAddTimePopup(model, progressBar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allows up to three digits before the point and two after. "123.45", "12." and "" pass;
     * "1234" and "1.234" are refused.
     */
    private InputFilter getInputFilter() {
        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
                StringBuilder stringBuilder = new StringBuilder(dest);
                stringBuilder.replace(dStart, dEnd, source.subSequence(start, end).toString());
                if (!stringBuilder.toString().matches(
                        "(([0-9]{1})([0-9]{0,2})?)?" + "(\\.[0-9]{0,2})?"
                )) {
                    // A refused deletion returns the removed text, which puts it back. A refused
                    // insertion returns "" and drops the typed characters. Returning null accepts
                    // the edit unchanged.
                    if (source.length() == 0) return dest.subSequence(dStart, dEnd);
                    return "";
                }

                return null;
            }
        };
    }

    /**
     * Returns the index of the matching interval value, or 0 when none matches. A non-numeric
     * entry in the array throws NumberFormatException.
     */
    private int getSpinnerItemPosition(int item) {
        String[] strings = getResources().getStringArray(R.array.refresh_interval_value);
        int pos = 0;
        for (int i = 0; i < strings.length; i++) {
            if (Integer.parseInt(strings[i]) == item) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private void printLateOrders(String status, ArrayList<OrderModel> ordersDetails) {
        try {
            tempOrderIds.clear();
            // Only ids stored in the local print DB count as already printed.
            tempOrderIds = printOrderLocalDB.getAllOrderIDs();
            // One-shot flag, cleared before the loop. Later calls print nothing until it is set
            // true again, even if this pass failed part way.
            if (isItRefresh) {
                isItRefresh = false;
                for (int i = 0; i < ordersDetails.size(); i++) {
                    // only orders not yet printed, and only when auto print is on
                    if (!tempOrderIds.contains(ordersDetails.get(i).getOrderId()) && isAutoPrint) {
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                            // Sets the default time zone for the whole process, not just this
                            // method, so every later date parse or format in the app uses
                            // Europe/London.
                            TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                            Date currentTime = Calendar.getInstance().getTime();
                            Log.wtf("Order -> printLateOrders -> getOrderId -> ", " -> " + ordersDetails.get(i).getOrderId());
                            // Delivery time must match yyyy-MM-dd'T'HH:mm:ss. A parse failure is
                            // caught below and skips only this order.
                            Date bDate = simpleDateFormat.parse(ordersDetails.get(i).getDeliveryTime());
                            Log.wtf("Order -> printLateOrders -> currentTime -> ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(currentTime));
                            Log.wtf("Order -> printLateOrders -> deliveryTime -> ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(bDate));
                            // Only orders due now or later are printed. An order whose delivery
                            // time has already passed is not printed, does not beep and is not
                            // added to tempOrderIds.
                            if (!bDate.before(currentTime)) {
                                getOrderDetailForPrinting(ordersDetails.get(i).getOrderId(),
                                        status, null, false, false, false, false, false);
                                // Clearing hours, minutes and seconds on both dates makes after()
                                // compare calendar days. Milliseconds stay on currentTime but the
                                // parsed bDate has none, so an order due later today is never
                                // "after" and always beeps. Only one on a later day depends on
                                // isFutureOrderPrint.
                                bDate.setHours(0);
                                bDate.setMinutes(0);
                                bDate.setSeconds(0);
                                currentTime.setHours(0);
                                currentTime.setMinutes(0);
                                currentTime.setSeconds(0);

                                Log.wtf("Order -> printLateOrders -> currentTime -> if(!bDate.before(currentTime)) ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(currentTime));
                                Log.wtf("Order -> printLateOrders -> deliveryTime -> if(!bDate.before(currentTime)) ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(bDate));
                                Log.wtf("Order -> printLateOrders -> deliveryTime -> if(!bDate.before(currentTime)) -> bDate.after(currentTime) ", "at position = " + i + " is -> " + bDate.after(currentTime));


                                if (bDate.after(currentTime)) {
                                    if (isFutureOrderPrint) {
                                        // Beep time is scaled by 1000, so a setting of 5 is passed
                                        // as 5000.
                                        Beep.ordersBeep(getApplicationContext(), session.getBeepTime() * 1000);
                                    }
                                } else {
                                    Beep.ordersBeep(getApplicationContext(), session.getBeepTime() * 1000);
                                }
                                // Recording the id stops a duplicate id later in the same list
                                // from being printed twice in this pass. The list is reloaded from
                                // the local print DB on every call.
                                tempOrderIds.add(ordersDetails.get(i).getOrderId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Order -> printLateOrders -> exception-message -> ", e.getMessage());
        }
    }

    /**
     * Bounds are inclusive. Returning "" rejects the typed text, and any parse failure such as a
     * lone "." lands there too.
     */
    private InputFilter percentageInputFilter(float min, float max) {
        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // The range check appends source to the end of dest whatever the cursor
                    // position, so with dest "5" and source "0" it tests 50. On a deletion source
                    // is empty and the old value is tested.
                    String newVal = dest.toString() + source.toString();
                    float input = Float.parseFloat(newVal.isEmpty() ? "0.0" : newVal);
                    StringBuilder stringBuilder = new StringBuilder(dest);
                    if (isInRange(min, max, input)) {
                        stringBuilder.replace(dstart, dend, source.subSequence(start, end).toString());
                        if (!stringBuilder.toString().matches(
                                "(([0-9]{1})([0-9]{0,2})?)?" + "(\\.[0-9]{0,2})?")) {
                            if (source.length() == 0) return dest.subSequence(dstart, dend);
                            return "";
                        }
                        return null;
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return "";
            }

            private boolean isInRange(float a, float b, float c) {
                return c >= a && c <= b;
            }

        };
    }

    @SuppressLint("StaticFieldLeak")
    private class SearchStartTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... interfaceType) {
            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchStartTask() - doInBackground(String... interfaceType)");
            Log.wtf("SearchStartTask -> doInBackground  ->  ", interfaceType[0] + " count -> " + count);
            try {
                // A search failure leaves an empty list rather than null. Only the first interface
                // type is searched and returned.
                mPortList = StarIOPort.searchPrinter(interfaceType[0], Order.this.getApplicationContext());
            }catch (StarIOPortException e) {
                mPortList = new ArrayList<>();
            }
            return interfaceType[0];
        }

        private List<PortInfo> mPortList;

    }



}
