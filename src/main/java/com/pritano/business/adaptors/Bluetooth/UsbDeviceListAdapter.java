/*
 * Lists attached USB devices in a ListView and marks those saved as the brand's caller ID devices.
 * Each row is titled with the product name and shows the vendor and product ids. getView then
 * loads the two saved USB caller slots, numbered 1 and 2, from CallerIdLocalDB for the session's
 * brand id. A row counts as connected when its device id, vendor id and product id all equal those
 * of either slot. Its button then reads Disconnect, otherwise Connect, and a row tap calls the
 * listener's setUsbDevice or removeUsbDevice to match. Details of the device and of both saved
 * slots are written to Helper's log on each bind.
 */
package com.pritano.business.adaptors.Bluetooth;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritano.business.DatabaseHandler.CallerIdLocalDB;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CallerIdUsbDeviceModel;

import java.util.List;

public class UsbDeviceListAdapter extends BaseAdapter {

    private Context context;
    private List<UsbDevice> usbDeviceList;
    private UsbDeviceAdapterItemListener listener;
    private SessionManager session;
    private CallerIdLocalDB callerIdLocalDB;

    public UsbDeviceListAdapter(UsbDeviceAdapterItemListener listener, List<UsbDevice> usbDeviceList, Context context) {
        this.usbDeviceList = usbDeviceList;
        this.context = context;
        this.listener = listener;

        // Fetched once and reused by each bind's slot lookup.
        session = new SessionManager(context, getClass().getName());
        callerIdLocalDB = CallerIdLocalDB.getInstance(context);
    }

    /**
     * clear adapter*/
    public void clearAdapter(){
        // The list is the same object passed to the constructor, so clearing it empties the
        // caller's list too before the redraw.
        this.usbDeviceList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return usbDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return usbDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when earlier items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // inflate the view
        if (convertView == null) {
            try {
                // Reuses the Bluetooth row layout; here its address field holds the vendor and
                // product ids.
                convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_device_list_item, parent, false);
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("UsbDeviceListAdapter -> getView -> ExceptionMessage -> ", e.getMessage());
                return convertView;
            }
        }

        try{
            final UsbDevice model = (UsbDevice) getItem(position);

            LinearLayout idMainLayout = (LinearLayout) convertView.findViewById(R.id.idPrinterItemMainLayout);
            TextView nameTv = (TextView) convertView.findViewById(R.id.idBluetoothDeviceName);
            TextView idTv = (TextView) convertView.findViewById(R.id.idBluetoothDeviceAddress);
            final TextView selectBtn = (TextView) convertView.findViewById(R.id.idBluetoothDeviceSelectBtn);

            // Both start empty so that a getter which throws leaves that field blank instead of
            // aborting the row. For example, vendor 1234 and product 5678 produce "Vendor ID :
            // 1234" and "Product ID : 5678" on two lines.
            String name = "", address = "";

            try{
                name = "Caller ID " + model.getProductName();
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                address = "Vendor ID : " + model.getVendorId() + "\n" + "Product ID : " + model.getProductId();
            }catch (Exception e){
                e.printStackTrace();
            }

            nameTv.setText(name);
            idTv.setText(address);

            // Each brand has two saved slots, 1 and 2, and either may be null when nothing is
            // stored there.
            CallerIdUsbDeviceModel callerModel = callerIdLocalDB.getUsbCallerDevice(session.getBrandId(), 1);
            CallerIdUsbDeviceModel callerModel2 = callerIdLocalDB.getUsbCallerDevice(session.getBrandId(), 2);

            Helper.appendLogText("UsbDeviceListAdapter - model - id -> " + model.getDeviceId() + " - vendor - " + model.getVendorId()
             + " - productId - " + model.getProductId());

            Helper.appendLogText("UsbDeviceListAdapter - model - ConfigurationCount -> " + model.getConfigurationCount()
                    + " - ConfigurationName - " + model.getConfiguration(0).getName()
                    + " - ConfigurationId - " + model.getConfiguration(0).getId()
                    + " - ConfigurationString - " + model.getConfiguration(0).toString());

            if(callerModel != null) {
                Helper.appendLogText("UsbDeviceListAdapter - callerModel - id -> " + callerModel.getDeviceId() + " - vendor - " + callerModel.getVendorId()
                        + " - productId - " + callerModel.getProductId());
            }
            else {
                Helper.appendLogText("UsbDeviceListAdapter - callerModel - null " );
            }

            if(callerModel2 != null) {
                Helper.appendLogText("UsbDeviceListAdapter - callerModel2 - id -> " + callerModel2.getDeviceId() + " - vendor - " + callerModel2.getVendorId()
                        + " - productId - " + callerModel2.getProductId());
            }
            else {
                Helper.appendLogText("UsbDeviceListAdapter - callerModel2 - null " );
            }

            // All three ids must match. A slot with the same vendor and product ids but a
            // different device id does not count.
            boolean checkCaller1 = (callerModel != null
                    && callerModel.getDeviceId() == model.getDeviceId()
                    && callerModel.getVendorId() == model.getVendorId()
                    && callerModel.getProductId() == model.getProductId());

            boolean checkCaller2 = (callerModel2 != null
                    && callerModel2.getDeviceId() == model.getDeviceId()
                    && callerModel2.getVendorId() == model.getVendorId()
                    && callerModel2.getProductId() == model.getProductId());

            // Both branches set the label and the color, so whatever a recycled row showed before
            // is overwritten.
            if(checkCaller1 || checkCaller2){
                selectBtn.setText("Disconnect");
                selectBtn.setBackground(context.getResources().getDrawable(R.drawable.round_red_keyboard_button_design));
            }
            else {
                selectBtn.setText("Connect");
                selectBtn.setBackground(context.getResources().getDrawable(R.drawable.round_green_keyboard_button_design));
            }

            // The tap action follows the label set just above: Connect calls setUsbDevice and
            // Disconnect calls removeUsbDevice. The position passed is the value captured at this
            // bind.
            idMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(selectBtn.getText().toString().equals("Connect"))
                        listener.setUsbDevice(model, position);
                    else if(selectBtn.getText().toString().equals("Disconnect"))
                        listener.removeUsbDevice(model, position);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // Binding errors, including any thrown by the log calls above, are logged, and the
            // view bound so far is returned.
            Log.wtf("UsbDeviceListAdapter -> getView -> ExceptionMessage -> ", e.getMessage());
        }

        return convertView;
    }


    /**
     * Implemented by the owning screen to save or remove a USB caller device for the tapped row.
     */
    public interface UsbDeviceAdapterItemListener {
        void setUsbDevice(UsbDevice model, int position);
        void removeUsbDevice(UsbDevice model, int position);
    }
}
