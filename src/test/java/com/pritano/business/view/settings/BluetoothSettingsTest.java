/*
 * Tests the screen that chooses a caller-id unit, either a paired Bluetooth device or a USB serial
 * device, and the incoming-call popup that follows. The TelephoneLine shadow takes over bulk reads
 * on USB connections. This lets ring push a caller's frame onto a static queue that the app reads
 * once a USB unit is chosen. The popup then shows the number and offers an order that starts
 * PhoneOrderLanding. State that outlives a test sits in statics, so @Before empties the queue and
 * @After closes the app's static port.
 */
package com.pritano.business.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.CallerIdLocalDB;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A caller-id unit decodes the caller's number only on a tablet in landscape. */
@Config(qualifiers = "xlarge-land", shadows = BluetoothSettingsTest.TelephoneLine.class)
public class BluetoothSettingsTest extends BackendTest {

    /**
     * The line the caller-id unit hears: Robolectric's connection does not bring the device's
     * incoming data to a bulk read, so its IN endpoint reads what the test puts on the line.
     */
    @Implements(UsbDeviceConnection.class)
    public static class TelephoneLine extends ShadowUsbDeviceConnection {
        /**
         * Static because Robolectric creates the shadow instances itself; ring adds pieces here,
         * and the app's reads take them in order, one piece per read.
         */
        static final BlockingQueue<byte[]> incoming = new LinkedBlockingQueue<>();

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // Only IN transfers are replaced; transfers on the OUT endpoint fall through to
            // Robolectric's own handling.
            if (endpoint.getDirection() != UsbConstants.USB_DIR_IN) {
                return super.bulkTransfer(endpoint, buffer, length, timeout);
            }
            try {
                // Waits no longer than the caller's timeout, so a read on an empty line returns 0
                // bytes rather than blocking the reader.
                byte[] data = incoming.poll(timeout, TimeUnit.MILLISECONDS);
                if (data == null) {
                    return 0;
                }
                // Each piece is handed over whole in one read, so the reader's buffer must be at
                // least as long as the piece.
                System.arraycopy(data, 0, buffer, 0, data.length);
                return data.length;
            } catch (InterruptedException e) {
                // An interrupted wait reports -1, a negative count, which bulkTransfer uses to
                // signal failure.
                return -1;
            }
        }
    }

    @Before
    public void landed() throws Exception {
        land(signIn());
        // The queue is static and would otherwise carry unread pieces from an earlier test into
        // this one.
        TelephoneLine.incoming.clear();
    }

    /** The chosen unit's port is the app's static, which would outlive the test: closed as the screen's remove button closes it. */
    @After
    public void closeThePort() throws Exception {
        if (BluetoothSettings.port_GLOBAL != null) {
            BluetoothSettings.port_GLOBAL.close();
            // Set back to null so that the next test starts with no chosen unit.
            BluetoothSettings.port_GLOBAL = null;
        }
    }

    private static BluetoothDevice paired(String name, String address, int type) {
        // Robolectric builds the device from its address alone; name and type are set through the
        // shadow, and a null name stands for a device whose name is not yet known.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(type);
        return device;
    }

    /** An FTDI-based caller-id unit (vendor 1027) with one serial interface, its bulk endpoints in and out. */
    private static UsbDevice usbDevice(String path, int vendorId, int productId, String productName) {
        UsbInterface serial = new UsbInterface(0, 0, "Serial", 0xFF, 0xFF, 0xFF);
        // Endpoint address 0x81 has the IN direction bit set, so reads on it go to TelephoneLine;
        // 0x02 is an OUT endpoint and keeps the default behaviour.
        serial.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "Default", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{serial});
        // The serial reader stub returns "0001", the same serial that is passed to the builder.
        return new UsbDevice.Builder(path, vendorId, productId, 0, 0, 0, "Maker", productName, "1.0", new UsbConfiguration[]{configuration},
                "0001", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }

    /** The list's row at this position, as the list shows it. */
    private static View row(BluetoothSettings screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // getView with a null convertView inflates a fresh row for that position, so its click
        // handlers can be fired without laying out the list.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A call rings: the unit sends its frame (the time, then the number) in two pieces; returns
     * the caller popup once it offers the order.
     */
    private static View ring(String caller) {
        byte[] number = caller.getBytes(StandardCharsets.US_ASCII);
        // Worked size for an 11-digit number: 4 leading bytes, 8 time bytes, 2 bytes before the
        // number, 11 digits and 1 final byte make 26.
        byte[] frame = new byte[4 + 8 + 2 + number.length + 1];
        frame[0] = (byte) 0x80;
        // The second byte is the frame length minus 3, which is 23 for that 26-byte frame.
        frame[1] = (byte) (frame.length - 3);
        frame[2] = 1;
        // The byte before each field holds that field's length: 8 for the time here, and the digit
        // count at index 13.
        frame[3] = 8;
        System.arraycopy("03221330".getBytes(StandardCharsets.US_ASCII), 0, frame, 4, 8);
        frame[12] = 2;
        frame[13] = (byte) number.length;
        System.arraycopy(number, 0, frame, 14, number.length);
        // The split after 16 bytes falls two digits into the number, so the reader must join two
        // reads into one frame.
        TelephoneLine.incoming.add(Arrays.copyOf(frame, 16));
        TelephoneLine.incoming.add(Arrays.copyOfRange(frame, 16, frame.length));
        // Waiting for the order button, not just for the popup, means the popup has reached the
        // point where it offers the order.
        idleUntil(() -> latestPopup() != null && popupView().findViewById(R.id.idOrderBtn).getVisibility() == View.VISIBLE);
        return popupView();
    }

    /** Plugs the unit in and chooses it on the Bluetooth screen, as a user does. */
    private void choose(UsbDevice unit) {
        // The second argument grants the app permission for the device, so the screen can open it
        // without asking.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(unit, true);
        BluetoothSettings screen = start(fromTile("Bluetooth"));
        // The unit is the only USB row, so it sits at position 0.
        row(screen, R.id.idUsbList, 0).findViewById(R.id.idPrinterItemMainLayout).performClick();
    }

    @Test
    public void aPairedCallerIdIsListedChosenKeptAndRemoved() {
        // The connect permission, the Bluetooth feature and an enabled adapter are all set before
        // the screen lists the bonded devices.
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // only classic devices whose name starts with "cmt" are caller-id units
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(paired("CMT-02", "00:11:22:33:44:02", BluetoothDevice.DEVICE_TYPE_CLASSIC),
                paired("Headset", "00:11:22:33:44:03", BluetoothDevice.DEVICE_TYPE_CLASSIC),
                paired("cmt-le", "00:11:22:33:44:04", BluetoothDevice.DEVICE_TYPE_LE),
                paired("CMT-01", "00:11:22:33:44:01", BluetoothDevice.DEVICE_TYPE_DUAL))));

        BluetoothSettings screen = start(fromTile("Bluetooth"));
        ListView list = screen.findViewById(R.id.idBluetoothList);
        // Of the four bonded devices only CMT-02 and CMT-01 are listed: the headset fails the name
        // prefix, cmt-le is low-energy only, a dual-mode device counts as classic, and the prefix
        // match ignores case.
        assertEquals(2, list.getAdapter().getCount());
        // CMT-01 comes first even though the bonded set has no order, so the screen orders its
        // rows.
        assertEquals("CMT-01", textOf(row(screen, R.id.idBluetoothList, 0), R.id.idBluetoothDeviceName));
        assertEquals("00:11:22:33:44:02", textOf(row(screen, R.id.idBluetoothList, 1), R.id.idBluetoothDeviceAddress));
        assertEquals(View.GONE, screen.findViewById(R.id.currentAttachedMainLayout).getVisibility());

        row(screen, R.id.idBluetoothList, 0).findViewById(R.id.idPrinterItemMainLayout).performClick();
        // Choosing a device stores its address in CallerIdLocalDB, which is read back here with
        // getCallerDevice(1).
        assertEquals("00:11:22:33:44:01", CallerIdLocalDB.getInstance(context).getCallerDevice(1).getMac());
        // the screen opens again to show it
        BluetoothSettings again = start(takeStarted());
        assertEquals(View.VISIBLE, again.findViewById(R.id.currentAttachedMainLayout).getVisibility());
        assertEquals("Attached : CMT-01 - 00:11:22:33:44:01", textOf(again, R.id.currentAttachedName));
        View chosen = row(again, R.id.idBluetoothList, 0);
        // The chosen row's button reads Disconnect while the other rows keep Connect; tapping the
        // chosen row again removes the device.
        assertEquals("Disconnect", textOf(chosen, R.id.idBluetoothDeviceSelectBtn));
        assertEquals("Connect", textOf(row(again, R.id.idBluetoothList, 1), R.id.idBluetoothDeviceSelectBtn));

        chosen.findViewById(R.id.idPrinterItemMainLayout).performClick();
        // Removal clears the stored address to an empty string instead of deleting the record.
        assertEquals("", CallerIdLocalDB.getInstance(context).getCallerDevice(1).getMac());
        assertEquals(View.GONE, again.findViewById(R.id.currentAttachedMainLayout).getVisibility());
    }

    @Test
    public void aPairedDeviceWithoutANameLeavesTheCallerIdsListed() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // a paired device whose name is not known yet
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(paired(null, "00:11:22:33:44:05", BluetoothDevice.DEVICE_TYPE_CLASSIC),
                paired("CMT-01", "00:11:22:33:44:01", BluetoothDevice.DEVICE_TYPE_CLASSIC))));

        BluetoothSettings screen = start(fromTile("Bluetooth"));
        // The nameless device is left out and the named unit is still listed, so the name filter
        // copes with a null name.
        assertEquals(1, ((ListView) screen.findViewById(R.id.idBluetoothList)).getAdapter().getCount());
        assertEquals("CMT-01", textOf(row(screen, R.id.idBluetoothList, 0), R.id.idBluetoothDeviceName));
    }

    @Test
    public void theChosenUsbCallerIdBringsTheCallersNumberToAPhoneOrder() throws Exception {
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice unit = usbDevice("/dev/bus/usb/001/005", 1027, 0xE808, "CID-1");
        shadowOf(usb).addOrUpdateUsbDevice(unit, true);
        // This device has the same product id but a different vendor and name, and it stays out of
        // the list.
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/006", 0x046D, 0xE808, "Keyboard"), true);

        BluetoothSettings screen = start(fromTile("Bluetooth"));
        assertEquals("Choose Usb Caller Id Device", textOf(screen, R.id.idUsbListHeadingText));
        ListView list = screen.findViewById(R.id.idUsbList);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(screen, R.id.idUsbList, 0);
        assertEquals("Caller ID CID-1", textOf(row, R.id.idBluetoothDeviceName));
        // 0xE808 is added to the string as an int, so the expected text shows it in decimal as
        // 59400, just as the vendor shows as 1027.
        assertEquals("Vendor ID : 1027\nProduct ID : " + 0xE808, textOf(row, R.id.idBluetoothDeviceAddress));

        row.findViewById(R.id.idPrinterItemMainLayout).performClick();
        // A chosen USB unit is stored by its device id, which is read back with
        // getUsbCallerDevice(1, 1).
        assertEquals(unit.getDeviceId(), CallerIdLocalDB.getInstance(context).getUsbCallerDevice(1, 1).getDeviceId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.currentUsbAttachedMainLayout).getVisibility());
        assertEquals("Attached USB : CID-1 - " + unit.getDeviceId(), textOf(screen, R.id.currentUsbAttachedName));

        View popup = ring("07700900123");
        assertEquals("07700900123", textOf(popup, R.id.idPhoneNumberTV));
        // 07700900123 matches no customer, so the not-found text shows and the order carries
        // TAG_IsCustomerFound as the string False.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.idNotFoundTV).getVisibility());
        popup.findViewById(R.id.idOrderBtn).performClick();
        Intent order = takeStarted();
        assertEquals(PhoneOrderLanding.class.getName(), order.getComponent().getClassName());
        assertEquals("07700900123", order.getStringExtra("TAG_CallerIdMobile"));
        assertEquals("False", order.getStringExtra("TAG_IsCustomerFound"));

        // removed: the port is closed and the unit is no longer kept
        row(screen, R.id.idUsbList, 0).findViewById(R.id.idPrinterItemMainLayout).performClick();
        assertNull(CallerIdLocalDB.getInstance(context).getUsbCallerDevice(1, 1));
        // Removing the unit also sets the static port to null, which the @After would otherwise
        // have to close.
        assertNull(BluetoothSettings.port_GLOBAL);
        assertEquals(View.GONE, screen.findViewById(R.id.currentUsbAttachedMainLayout).getVisibility());
    }

    @Test
    public void aCallerOfABrandWithoutCustomersIsOfferedAnOrderWhileTheNetworkCheckIsOff() {
        // a brand that has no customers yet, whose template turns the network check off
        backend.table("Customers").removeAll();
        ((ObjectNode) backend.table("Templates").get(0).get("AdditionalAttributes")).put("CheckNetworkAvailability", false);
        // The check is turned off both in the backend's template and in the device's session, so
        // it is off whichever of the two the app reads.
        new SessionManager(context, "Test").setCheckNetworkAvailability(false);
        choose(usbDevice("/dev/bus/usb/001/005", 1027, 0xE808, "CID-1"));

        View popup = ring("07700900123");
        assertEquals(View.VISIBLE, popup.findViewById(R.id.idNotFoundTV).getVisibility());
        popup.findViewById(R.id.idOrderBtn).performClick();
        assertEquals("07700900123", takeStarted().getStringExtra("TAG_CallerIdMobile"));
    }

    @Test
    public void aStandardFtdiUnitShowsTheCallersNumber() {
        // 0x0403 is vendor 1027 again, with another product id, and this unit too must be listed
        // and read.
        choose(usbDevice("/dev/bus/usb/001/007", 0x0403, 0x6001, "FT232R"));
        assertEquals("07700900123", textOf(ring("07700900123"), R.id.idPhoneNumberTV));
    }

    @Test
    public void aKnownCallersOrderOpensThePhoneOrderWithTheirDetails() {
        choose(usbDevice("/dev/bus/usb/001/005", 1027, 0xE808, "CID-1"));
        View popup = ring("07700900001");
        // A known caller is shown as first and last name, followed by the number.
        assertEquals("Alice Baker - 07700900001", textOf(popup, R.id.idPhoneNumberTV));
        popup.findViewById(R.id.idOrderBtn).performClick();
        Intent order = takeStarted();
        assertEquals(PhoneOrderLanding.class.getName(), order.getComponent().getClassName());
        assertEquals("True", order.getStringExtra("TAG_IsCustomerFound"));
        // CustomerId and OrderCount travel as int extras, while the found flag is the string True.
        assertEquals(1, order.getIntExtra("CustomerId", 0));
        // her orders as the stand-in stores them, and her address
        assertEquals(5, order.getIntExtra("OrderCount", 0));
        assertEquals("5 Park Road,London", order.getStringExtra("CustomerAddress_Address"));
    }

    @Test
    public void aCallerBookedWithoutAnAddressOpensThePhoneOrder() {
        // a customer as a booking stores it: no address
        backend.insert("Customers", "CustomerId", Backend.JSON.createObjectNode().put("CustomerId", 0).put("FK_BrandId_Customer", 1)
                .put("CustomerFirstName", "Erin").put("CustomerLastName", "Ford").put("CustomerMobile", "07700900003"));
        choose(usbDevice("/dev/bus/usb/001/005", 1027, 0xE808, "CID-1"));
        ring("07700900003").findViewById(R.id.idOrderBtn).performClick();
        Intent order = takeStarted();
        assertEquals(PhoneOrderLanding.class.getName(), order.getComponent().getClassName());
        // With no stored address the extra is an empty string rather than absent.
        assertEquals("", order.getStringExtra("CustomerAddress_Address"));
    }
}
