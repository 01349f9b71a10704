/*
 * Shows Star printers found by port discovery in a list, one row per PortInfo with the model name
 * and port name. The constructor keeps the caller's list, the printer type string and the
 * session's user info. addMoreListItemToAdapter appends further results, and clearAdapter empties
 * the list; both notify the view. getView reuses convertView when given, and any exception while
 * binding is logged with the row still returned.
 */
package com.pritano.business.adaptors.Printer;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.starmicronics.stario.PortInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrinterListAdapter extends BaseAdapter {
    //Context
    private Context context;
    //Discovered printers
    private List<PortInfo> printerList;

    /**
     * Static, so it is shared by every instance and replaced each time an adapter is constructed.
     */
    private static LayoutInflater inflater = null;

    private HashMap<String, String> merchantSession;

    private SessionManager session;

    private String printerType;

    private int lastPosition = -1;

    /**
     * The list is kept by reference, so appending or clearing here changes the caller's list as
     * well.
     */
    public PrinterListAdapter(Context context, List<PortInfo> list, String printerType) {
        this.context = context;
        this.printerList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.printerType = printerType;
        session = new SessionManager(context, getClass().getName());
        merchantSession = session.getUserInfo();
    }

    /**
     * Appends new results after the existing ones and redraws, so repeated calls can add the same
     * port more than once.
     */
    public void addMoreListItemToAdapter(ArrayList<PortInfo> moreNewItemsList) {
        this.printerList.addAll(moreNewItemsList);
        notifyDataSetChanged();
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
        // Ids are the row index, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Inflation happens only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.printer_list_popup_item, parent, false);
            }

            final PortInfo portModel = (PortInfo) getItem(position);

            TextView printerName = (TextView) convertView.findViewById(R.id.printerName);
            TextView printerDescription = (TextView) convertView.findViewById(R.id.printerDescription);

            printerName.setText(portModel.getModelName());

            // The three cases set the same port name; any other type leaves the description as the
            // inflated or recycled row had it, and a null type throws, which the outer catch
            // handles.
            switch (printerType) {
                case "TCP": {
                    try {
                        printerDescription.setText(portModel.getPortName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "BT": {
                    try {
                        printerDescription.setText(portModel.getPortName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "USB": {
                    try {
                        printerDescription.setText(portModel.getPortName());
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
            Log.wtf("PrinterListAdapter -> getView -> ExceptionMessage -> ", e.getMessage());
        }

        return convertView;
    }

    public void clearAdapter() {
        printerList.clear();
        notifyDataSetChanged();
    }

}
