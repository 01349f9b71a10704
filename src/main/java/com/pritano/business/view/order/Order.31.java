package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import java.util.ArrayList;
import java.util.List;

/*
 * Holds the printer search task, which runs printer discovery in the
 * background and sorts the found ports by interface type before the printer
 * list is offered.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private boolean isCableSet = false;
    private ProgressDialog progressDialog;
    private List<PortInfo> wifiList = new ArrayList<>();
    private List<PortInfo> blueToothList = new ArrayList<>();
    private List<PortInfo> usbList = new ArrayList<>();
    boolean showPrinterList = false;
    private int count = 0;

    private class SearchTask extends AsyncTask<String, Void, String> {
        private List<PortInfo> mPortList;

        SearchTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            Log.wtf("doInBackground  ->  ", params[0] + " count -> " + count);
            try {
                mPortList = StarIOPort.searchPrinter(params[0], getApplicationContext());
            } catch (StarIOPortException e) {
                // A failed search is treated like an empty result, so onPostExecute can always
                // call size() on mPortList.
                mPortList = new ArrayList<>();
            }
            // The port prefix is passed through so onPostExecute knows which list the results
            // belong to.
            return params[0];
        }

        @Override
        protected void onPostExecute(String portName) {
            try {
                // count is shared by every SearchTask and only changes here, on the UI thread.
                count++;
                Log.wtf("onPostExecute -> mPortList.size ->  ", mPortList.size() + " count -> " + count);
                Log.wtf("onPostExecute -> portName ->  ", portName);
                // Sort the found ports by interface type.
                if (mPortList.size() > 0) {
                    showPrinterList = true;
                    // A printer was found: keep its list and set the flag.
                    switch (portName) {
                        case "BT:":
                            // Each list is replaced, not merged, so a repeated search of the same
                            // prefix overwrites earlier results.
                            blueToothList = mPortList;
                            break;
                        case "TCP:":
                            wifiList = mPortList;
                            break;
                        case "USB:":
                            usbList = mPortList;
                            break;
                    }
                    // Nothing shown resets this flag, so once any printer is found, later empty
                    // searches show no toast.
                    isCableSet = true;

                } else if (!isCableSet) {
                    isCableSet = false;
                    if (count % 3 == 0) {
                        // Every third search finished without finding a printer.
                        Toast.makeText(getApplicationContext(), "Cannot find any printer.", Toast.LENGTH_LONG).show();
                    }
                }
                // Offer the printer list after every third finished search.
                if (count % 3 == 0) {

                    if (showPrinterList) {
                        // All three lists are passed, including empty ones for interfaces that
                        // found nothing.
                        showPrinterListPopup(wifiList, usbList, blueToothList);
                    }
                }
                // The dialog is dismissed on every completion, not only on the third.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("Order -> SearchTask -> onPostExecute -> ExceptionMessage -> ", e.getMessage());
            }
        }
    }

}
