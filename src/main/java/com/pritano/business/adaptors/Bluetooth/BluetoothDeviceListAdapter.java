/*
 * Lists nearby Bluetooth devices in a ListView and marks the one saved as the brand's caller ID
 * device. The caller supplies the device list and a listener. For each row, getView reads the
 * saved device from CallerIdLocalDB for the session's brand id and labels the row's button
 * Disconnect when the saved MAC equals the row's address, or Connect when it does not. A row tap
 * calls setDevice or removeDevice according to that label. The list is kept by reference, so
 * clearAdapter also empties the caller's own list.
 */
package com.pritano.business.adaptors.Bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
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
import com.pritano.business.model.CallerIdDeviceModel;

import java.util.List;

public class BluetoothDeviceListAdapter extends BaseAdapter {

    private Context context;
    private List<BluetoothDevice> bluetoothDeviceList;
    private BluetoothDeviceAdapterItemListener listener;
    private SessionManager session;
    private CallerIdLocalDB callerIdLocalDB;

    public BluetoothDeviceListAdapter(BluetoothDeviceAdapterItemListener listener, List<BluetoothDevice> bluetoothDeviceList, Context context) {
        this.bluetoothDeviceList = bluetoothDeviceList;
        this.context = context;
        this.listener = listener;

        // Session and local database are fetched once here and reused by every getView call to
        // look up the brand's saved caller device.
        session = new SessionManager(context, getClass().getName());
        callerIdLocalDB = CallerIdLocalDB.getInstance(context);
    }

    /**
     * clear adapter*/
    public void clearAdapter(){
        // Empties the shared list in place and then redraws, so getCount returns 0 straight after.
        this.bluetoothDeviceList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bluetoothDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return bluetoothDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when earlier items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // inflate the view
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_device_list_item, parent, false);
            }

            // The layout lookups below run on every bind, recycled rows included, because no view
            // holder is kept.
            final BluetoothDevice model = (BluetoothDevice) getItem(position);

            LinearLayout idMainLayout = (LinearLayout) convertView.findViewById(R.id.idPrinterItemMainLayout);
            TextView bluetoothName = (TextView) convertView.findViewById(R.id.idBluetoothDeviceName);
            TextView bluetoothAddress = (TextView) convertView.findViewById(R.id.idBluetoothDeviceAddress);
            final TextView selectBtn = (TextView) convertView.findViewById(R.id.idBluetoothDeviceSelectBtn);

            // Both start empty so that a getter which throws leaves that text blank instead of
            // aborting the row.
            String btName = "", btAddress = "";

            try{
                btName = model.getName();
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                btAddress = model.getAddress();
            }catch (Exception e){
                e.printStackTrace();
            }

            bluetoothName.setText(btName);
            bluetoothAddress.setText(btAddress);

            // Queried on every row bind. The saved MAC is trimmed, then it must equal the row's
            // address exactly, case included.
            CallerIdDeviceModel callerModel = callerIdLocalDB.getCallerDevice(session.getBrandId());

            if(callerModel != null && !callerModel.getMac().trim().replace(" ", "").isEmpty()){
                if(callerModel.getMac().trim().equals(btAddress)){
                    selectBtn.setText("Disconnect");
                    selectBtn.setBackground(context.getResources().getDrawable(R.drawable.round_red_keyboard_button_design));
                }
                else {
                    selectBtn.setText("Connect");
                    selectBtn.setBackground(context.getResources().getDrawable(R.drawable.round_green_keyboard_button_design));
                }
            }

            // The listener is reattached on each bind so a recycled row reports its current device
            // and position. The action follows the button's text at tap time: Connect calls
            // setDevice, Disconnect calls removeDevice, and any other text does nothing.
            idMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectBtn.getText().toString().equals("Connect"))
                        listener.setDevice(model, position);
                    else if(selectBtn.getText().toString().equals("Disconnect"))
                        listener.removeDevice(model, position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while binding is logged, and the view is still returned so the list
            // keeps a row at this position.
            Log.wtf("BluetoothDeviceListAdapter -> getView -> ExceptionMessage -> ", e.getMessage());
        }

        return convertView;
    }


    /**
     * Implemented by the screen that owns the list; it receives the tapped device and its row
     * position.
     */
    public interface BluetoothDeviceAdapterItemListener {
        void setDevice(BluetoothDevice model, int position);
        void removeDevice(BluetoothDevice model, int position);
    }

}
