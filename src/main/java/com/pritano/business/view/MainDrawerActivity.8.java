package com.pritano.business.view;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.pritano.business.DatabaseHandler.CallerIdLocalDB;
import com.pritano.business.adaptors.SideMenu.SideMenuAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.COMET_Data_Custom;
import com.pritano.business.view.settings.BluetoothSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class MainDrawerActivity extends AppCompatActivity implements SideMenuAdapter.IDrawerListener {

    //region Object
    private SessionManager session;
    private CallerIdLocalDB callerIdLocalDB;
    //endregion

    // region Local Class
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        private MainDrawerActivity mainDrawerActivity;

        /**
         * The public no-arg constructor lets the system create the receiver on its own. A receiver
         * built this way has no activity, so onReceive cannot reach the session.
         */
        public NetworkChangeReceiver() {

        }

        public NetworkChangeReceiver(MainDrawerActivity mainDrawerActivity) {
            try {
                this.mainDrawerActivity = mainDrawerActivity;
            } catch (Exception e) {
                e.printStackTrace();

                Log.wtf("NetworkChangeReceiver extends BroadcastReceiver -> NetworkChangeReceiver(MainDrawerActivity mainDrawerActivity) -> ExceptionMessage -> ", e.getMessage());
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The session flag controls the whole handler. When it is off, network changes are
                // ignored and the dialog is left as it is.
                if (mainDrawerActivity.session.getCheckNetworkAvailability()) {
                    if (Helper.checkNetwork(context)) {
                        // With pinging on, the dialog is hidden only after isNetworkOnline2()
                        // succeeds, and the loop repeats the check until it does. With pinging
                        // off, it is hidden as soon as checkNetwork reports a connection.
                        if (mainDrawerActivity.session.getCheckPingOnInternetConnect()) {
                            // Keep pinging until the network is actually online
                            boolean connected = true;
                            while (connected) {
                                Log.wtf("NetworkChangeReceiver -> Mobile -> " + "onReceive -> in While -> ", "" + Helper.isNetworkOnline1(context));
                                if (Helper.isNetworkOnline2()) {
                                    connected = false;
                                    mainDrawerActivity.showInternetConnectionDialog("", false);
                                }
                            }
                        } else {
                            mainDrawerActivity.showInternetConnectionDialog("", false);
                        }
                    } else {
                        // The dialog is shown with a message and true when there is no network,
                        // and called with an empty message and false to clear it.
                        mainDrawerActivity.showInternetConnectionDialog("Internet is not connected", true);

                        String networkText = "\n\n\n***********************************************\n"
                                + "***************** NO  NETWORK *****************\n"
                                + "***********************************************\n"
                                + "**** INTERNET IS NOT CONNECTED WITH DEVICE ****\n"
                                + "***********************************************\n\n\n\n";
                        Helper.appendLogText(networkText);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                Log.wtf("NetworkChangeReceiver extends BroadcastReceiver -> " + "onReceive -> ExceptionMessage -> ", e.getMessage());
            }
        }
    }
    //endregion

    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;

        /**
         * Builds an RFCOMM socket to the first service UUID the device advertises. If creation
         * throws, tmp stays null and mmSocket is final with that value.
         */
        public ConnectThread(BluetoothDevice device) {
            // Use a temporary object that is later assigned to mmSocket
            // because mmSocket is final.
            BluetoothSocket tmp = null;
            this.mmDevice = device;

            try {
                // Get a BluetoothSocket to connect with the given BluetoothDevice,
                // using the first UUID the device advertises.
                ParcelUuid[] uuids = device.getUuids();
                tmp = device.createRfcommSocketToServiceRecord(uuids[0].getUuid());

                Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> device.createRfcommSocketToServiceRecord" + "((uuids[0].getUuid()) called ");
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "UUID -> (uuids[0].getUuid()) -> " + uuids[0].getUuid().toString());
            } catch (IOException e) {
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Socket's create() method failed", e);
                e.printStackTrace();

                Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> " + "Exception " + Helper.getStackTrace(e));
            }
            mmSocket = tmp;
        }

        public void run() {
            try {
                // Connect to the remote device through the socket. This call blocks
                // until it succeeds or throws an exception.
                mmSocket.connect();

                // Toast is posted to the UI thread because run() executes on this worker thread.
                runOnUiThread(() ->
                        Toast.makeText(MainDrawerActivity.this, "Socket Connected Successfully.", Toast.LENGTH_SHORT).show());

                Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> mmSocket.connect() called ");
            } catch (IOException connectException) {
                // Unable to connect; close the socket and return.
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Unable to connect; close the socket and return.");
                connectException.printStackTrace();

                Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> " + "Exception " + Helper.getStackTrace(connectException));

                try {
                    mmSocket.close();
                    Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> mmSocket.close() called ");

                    // The shared socket reference is cleared whenever this socket is closed, and
                    // set below only after connect() succeeds.
                    BluetoothSettings.mmSocket_GLOBAL = null;
                } catch (IOException closeException) {
                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "Could not close the client socket");
                    closeException.printStackTrace();

                    Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> " + "Exception " + Helper.getStackTrace(closeException));
                }
                return;
            }

            // The connection attempt succeeded. Perform work associated with
            // the connection in a separate thread.
            manageMyConnectedSocket(mmSocket);

            Log.wtf("MainDrawerActivity" + "_ConnectThread", "The connection attempt succeeded.");
            Log.wtf("MainDrawerActivity" + "_ConnectThread", "The connection attempt succeeded  - isConnected -> " + mmSocket.isConnected());
            // The socket is published globally only after connect() returned and the read side was
            // handed off.
            BluetoothSettings.mmSocket_GLOBAL = mmSocket;
            // Name and address start as empty strings, so a failure reading either still leaves a
            // usable value for the log and the database.
            String btName = "",btAddress = "";
            try {
                btName = mmDevice.getName();
            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("MainDrawerActivity" + " -> BluetoothSettings - "+"Exception " + Helper.getStackTrace(e));
            }
            try {
                btAddress = mmDevice.getAddress();
            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("MainDrawerActivity" + " -> BluetoothSettings - "+"Exception " + Helper.getStackTrace(e));
            }

            String finalString = btName + " - " + btAddress;


            // INSERT IN DATABASE

            try
            {
                // Device rows are keyed by brand id and address. An existing pair is updated and a
                // new one is inserted, so reconnecting to the same device does not add a
                // duplicate.
                if(callerIdLocalDB.checkExistingCallerDevice(session.getBrandId(), btAddress))
                {
                    // Update
                    boolean b = callerIdLocalDB.updateCallerDevice(session.getBrandId(), btName, btAddress);
                    Helper.appendLogText("MainDrawerActivity" + "_ConnectThread - "+"run - updateCallerDevice -> " + b);
                }
                else
                {
                    // Insert
                    boolean b = callerIdLocalDB.addCallerDevice(session.getBrandId(), btName, btAddress);
                    Helper.appendLogText("MainDrawerActivity" + "_ConnectThread - "+"run - addCallerDevice -> " + b);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Helper.appendLogText("MainDrawerActivity" + " - "+"Exception " + Helper.getStackTrace(e));
            }


            Log.wtf("MainDrawerActivity" + "_ConnectThread", "finalString =  btName + \" - \" + btAddress -> finalString -> " + finalString );
            Log.wtf("MainDrawerActivity" + "_ConnectThread", "session.setCallerIdBluetoothDeviceMacAddress(finalString)" );

        }


        // Closes the client socket and causes the thread to finish.
        public void cancel() {
            try {
                mmSocket.close();
                BluetoothSettings.mmSocket_GLOBAL = null;
            } catch (IOException e) {
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Could not close the client socket");
                e.printStackTrace();

                Helper.appendLogText("MainDrawerActivity" + " -> BluetoothSettings - "+"Exception " + Helper.getStackTrace(e));
            }
        }
    }

    private class ConnectedThread extends Thread {
        /**
         * The streams are final and set once from the socket. If getting either one throws, that
         * stream stays null.
         */
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        /**
         * Bytes build up here across reads, so a frame split over several read() calls can still
         * be put together. The list is replaced rather than cleared on every reset.
         */
        private ArrayList<Integer> finalArrayList = new ArrayList<>();
        private byte[] mmBuffer; // mmBuffer store for the stream

        public ConnectedThread(BluetoothSocket socket) {
            Log.wtf("MainDrawerActivity" + "_ConnectThread", "2");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the input and output streams; using temp objects because
            // member streams are final.
            try {
                tmpIn = socket.getInputStream();
                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "socket.getInputStream() called");

                Log.wtf("MainDrawerActivity" + "_ConnectThread", "3");
            } catch (IOException e) {
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Error occurred when creating input stream");

                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "Exception " + Helper.getStackTrace(e));
            }
            try {
                tmpOut = socket.getOutputStream();
                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "socket.getOutputStream() called");

                Log.wtf("MainDrawerActivity" + "_ConnectThread", "4");
            } catch (IOException e) {
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Error occurred when creating output stream");

                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "Exception " + Helper.getStackTrace(e));
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run() {
            Log.wtf("MainDrawerActivity" + "_ConnectThread", "run() -> 5");
            // The buffer size caps a single read at 1024 bytes. Longer frames are assembled across
            // several reads in finalArrayList.
            mmBuffer = new byte[1024];


            while (true) {
                Log.wtf("M"+"MainDrawerActivity" + "_ConnectThread", "run() -> while (true) -> 6");
                try {
                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "run() -> while (true) -> 7");
                    int numBytes = mmInStream.read(mmBuffer);
                    // read() returns -1 at end of stream. Throwing here sends a disconnect through
                    // the same catch as an I/O error, and that catch resets the buffers and breaks
                    // out of the loop.
                    if (numBytes < 0) {
                        throw new IOException("Input stream was disconnected");
                    }
                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "mmInStream.read(mmBuffer) called");
                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "run() -> while (true) -> 8");

                    // Only the numBytes actually read are copied, so old bytes left in the
                    // 1024-byte buffer never reach the frame list.
                    byte[] data = Arrays.copyOf(mmBuffer, numBytes);

                    String cometData = "";
                    for (int i = 0; i < data.length; i++) {
                        // The (int) cast sign-extends each byte, so values 0x80 to 0xFF appear as
                        // -128 to -1, both in the log text and in finalArrayList.
                        cometData += (int) data[i] + ",";
                        finalArrayList.add((int )data[i]);
                    }

                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "Arrays.copyOf(mmBuffer, numBytes) -> cometData -> [" + cometData + "]");


                    if (finalArrayList.size() > 0) {


                        Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "if (finalArrayList.size() > 0)");

                        // indexOf(2) boxes 2 to an Integer and searches by value, so it returns
                        // the position of the first STX (0x02), or -1 if there is none.
                        int pointer_stx1 = finalArrayList.indexOf(2); // STX
                        // With no STX anywhere, everything received so far is dropped. When an STX
                        // is present, nothing is dropped here, even bytes before it.
                        if (pointer_stx1 == -1) {
                            // Without an STX there is no frame to collect yet
                            finalArrayList = new ArrayList<>();
                        }
                        // 0x02 found and its length byte already received
                        if (pointer_stx1 != -1 && pointer_stx1 + 1 < finalArrayList.size()) {
                            // Now add -> length value
                            int index = pointer_stx1 + 1;
                            // The byte after STX is taken as a length counted from the length
                            // byte's own index. Example: STX at 0 and a length byte of 5 give
                            // index 1 and sizeCheck 6, so the frame counts as complete once the
                            // list holds 6 or more values. Bytes before the STX are still in the
                            // list and count toward the size.
                            int sizeCheck = index + finalArrayList.get(index);
                            if (finalArrayList.size() >= sizeCheck) {

                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "finalArrayList.size() - sizeCheck -> " + finalArrayList.size() + "<===>" + sizeCheck);

                                // The runnable runs later on the UI thread and reads the
                                // finalArrayList and mmBuffer fields when it runs, not copies made
                                // at the time it was posted. The reset also happens on the UI
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "runOnUiThread(new Runnable()) -> public void run()");
                                        // A complete frame is only decoded and broadcast on a
                                        // tablet in landscape. In every other case the reset below
                                        // still runs, so the frame is thrown away.
                                        if (new Helper().isTablet(MainDrawerActivity.this) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                                            Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "Is tablet true && isLandscape = true");


                                            String finalArrayData = "";
                                            // The list is copied to an int[] because
                                            // COMET_Data_Custom is built from an int array.
                                            int[] finalArray = new int[finalArrayList.size()];
                                            for (int i = 0; i < finalArrayList.size(); i++) {
                                                finalArray[i] = finalArrayList.get(i);
                                                finalArrayData += (int) finalArray[i] + ",";
                                            }

                                            Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "runOnUiThread -> finalArrayData -> [" + finalArrayData + "]");
                                            if (finalArray.length > 0) {

                                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "finalArray != null && finalArray.length > 0 -> called");

                                                COMET_Data_Custom comet_data = new COMET_Data_Custom(finalArray);

                                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "COMET_Data comet_data = new COMET_Data(finalArray) -> called");


                                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "comet_data.getCIDNumber() -> " + comet_data.getCIDNumber());
                                                // Send broadcast for caller ID

                                                try {
                                                    // Receivers must listen for this exact action string
                                                    // and read the number from the "CallerIdNumber"
                                                    // extra.
                                                    Intent myIntent = new Intent("CUSTOM_ACTION_CALLER_ID");
                                                    myIntent.putExtra("CallerIdNumber", comet_data.getCIDNumber());
                                                    sendBroadcast(myIntent);

                                                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "sendBroadcast(myIntent) -> called");

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "runOnUiThread sendBroadcast -> Exception " + Helper.getStackTrace(e));

                                                }

                                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "showCallerIdCustomerDetailPopup(comet_data.getCIDNumber()) -> called");

                                            }
                                        }


                                        // reset variables
                                        mmBuffer = new byte[1024];
                                        // This reset is outside the tablet check, so every frame
                                        // that passes the size check is consumed, whether or not
                                        // it was decoded.
                                        finalArrayList = new ArrayList<>();


                                        Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "public void run() -> " + "resetting -> mmBuffer, finalArray, pointer");

                                    }
                                });
                            }
                        }

                    }


                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "run() -> while (true) -> 9");

                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "public void run() -> while (true) called - byte[] data -> length -> " + data.length);
                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "public void run() -> while (true) called - byte[] data -> new String(data) -> " + new String(data));


                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "public void run() -> " + "while (true) called - byte[] data -> new String(data) -> " + new String(data));

                } catch (IOException e) {
                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "run() -> while (true) -> catch (IOException e) -> 6");
                    e.printStackTrace();

                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "public void run() -> " + "Exception " + Helper.getStackTrace(e));

                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "Input stream was disconnected");

                    // reset variables
                    mmBuffer = new byte[1024];
                    finalArrayList = new ArrayList<>();


                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "public void run() -> " + "Exception -> resetting -> mmBuffer, finalArray, pointer");

                    break;
                }
            }
        }

        // Call this from the main activity to shut down the connection.
        public void cancel() {
            // Closing the socket makes a read() that is blocked in run() throw IOException, which
            // ends the read loop through its break.
            try {
                mmSocket.close();
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "connect socket closed.");
            } catch (IOException e) {
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Could not close the connect socket");
            }
        }
    }
}
