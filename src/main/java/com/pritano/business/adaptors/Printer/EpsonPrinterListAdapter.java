/*
 * Shows printers found by Epson ePOS2 discovery in a list, one row per DeviceInfo with the device
 * name and its target. The constructor keeps the caller's list, the printer type string and the
 * session's user info. getView reuses convertView when given and fills the two text fields. Any
 * exception during binding is logged and the row is still returned.
 */
package com.pritano.business.adaptors.Printer;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.epson.epos2.discovery.DeviceInfo;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;

import java.util.HashMap;
import java.util.List;

public class EpsonPrinterListAdapter extends BaseAdapter {
    //Context
    private Context context;
    //Discovered printers
    private List<DeviceInfo> printerList;

    /**
     * Static, so it is shared by every instance and replaced each time an adapter is constructed.
     */
    private static LayoutInflater inflater = null;

    private HashMap<String, String> merchantSession;

    private SessionManager session;

    private String printerType;

    /**
     * The list is kept by reference, so later changes to it, such as clearAdapter, affect the
     * caller's list.
     */
    public EpsonPrinterListAdapter(Context context, List<DeviceInfo> list, String printerType) {
        this.context = context;
        this.printerList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.printerType = printerType;
        session = new SessionManager(context, getClass().getName());
        merchantSession = session.getUserInfo();
    }

    @Override
    public int getCount() {
        return printerList.size();
    }

    @Override
    public Object getItem(int position) {
        return printerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Inflation happens only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.printer_list_popup_item, parent, false);
            }

            final DeviceInfo portModel = (DeviceInfo) getItem(position);

            TextView printerName = (TextView) convertView.findViewById(R.id.printerName);
            TextView printerDescription = (TextView) convertView.findViewById(R.id.printerDescription);

            printerName.setText(portModel.getDeviceName());

            // The three cases set the same target text; any other type leaves the description as
            // the inflated or recycled row had it, and a null type throws, which the outer catch
            // handles.
            switch (printerType) {
                case "TCP": {
                    try {
                        printerDescription.setText(portModel.getTarget());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "BT": {
                    try {
                        printerDescription.setText(portModel.getTarget());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "USB": {
                    try {
                        printerDescription.setText(portModel.getTarget());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // After a failure the row is still returned, possibly only partly filled, or null if
            // inflation itself failed.
            e.printStackTrace();
            Log.wtf("EpsonPrinterListAdapter -> getView -> ExceptionMessage -> ", e.getMessage());
        }

        return convertView;
    }

    /**
     * Empties the caller's list and tells the attached view to redraw with no rows.
     */
    public void clearAdapter() {
        printerList.clear();
        notifyDataSetChanged();
    }

}
