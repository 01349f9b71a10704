package com.pritano.business.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pritano.business.model.CallerIdDeviceModel;
import com.pritano.business.model.CallerIdUsbDeviceModel;

/**
 * Stores caller id devices in two tables: Bluetooth devices looked up by brand and MAC, and USB
 * devices looked up by brand and their USB identifiers. Every public method catches its own
 * exceptions and reports failure through its return value.
 */
public class CallerIdLocalDB extends SQLiteOpenHelper {

    private static final String CALLER_ID_SETTING_DB = "CALLER_ID_SETTING_DB";
    private static final String CALLER_ID_DEVICE_TABLE = "CALLER_ID_DEVICE_TABLE";

    private static final String COL_CALLER_DEVICE_ID = "ID";
    private static final String COL_CALLER_BRAND_ID = "COL_CALLER_BRAND_ID";
    private static final String COL_CALLER_DEVICE_NAME = "COL_CALLER_DEVICE_NAME";
    private static final String COL_CALLER_DEVICE_MAC = "COL_CALLER_DEVICE_MAC";

    private static final String CALLER_ID_USB_DEVICE_TABLE = "CALLER_ID_USB_DEVICE_TABLE";
    private static final String COL_CALLER_USB_DEVICE_ID = "COL_CALLER_USB_DEVICE_ID";
    private static final String COL_CALLER_USB_BRAND_ID = "COL_CALLER_USB_BRAND_ID";
    private static final String COL_CALLER_USB_DEVICE_VENDOR_ID = "COL_CALLER_USB_DEVICE_VENDOR_ID";
    private static final String COL_CALLER_USB_DEVICE_PRODUCT_ID = "COL_CALLER_USB_DEVICE_PRODUCT_ID";
    private static final String COL_CALLER_USB_DEVICE_NUMBER = "COL_CALLER_USB_DEVICE_NUMBER";
    private static final String COL_CALLER_USB_ID = "ID_USB";

    private static CallerIdLocalDB instance;

    /**
     * synchronized so that concurrent first calls create a single helper. Every caller then shares
     * this one instance and its database connection.
     */
    public static synchronized CallerIdLocalDB getInstance(Context context) {
        if (instance == null) {
            instance = new CallerIdLocalDB(context);
        }
        return instance;
    }

    private CallerIdLocalDB(Context context) {
        // Version 3 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade, which
        // wipes both tables.
        super(context, CALLER_ID_SETTING_DB, null, 3);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet. Later schema
     * changes go through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //creating the tables holding the bluetooth and USB caller id devices
        String createTableCallerId = "CREATE TABLE " + CALLER_ID_DEVICE_TABLE + " ( " +
                COL_CALLER_DEVICE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1, " +
                COL_CALLER_BRAND_ID + " INTEGER NOT NULL, " +
                COL_CALLER_DEVICE_NAME + " TEXT, " +
                COL_CALLER_DEVICE_MAC + " TEXT NOT NULL " +
                "); ";

        String createTableCallerIdUsb = "CREATE TABLE " + CALLER_ID_USB_DEVICE_TABLE + " ( " +
                COL_CALLER_USB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1, " +
                COL_CALLER_USB_BRAND_ID + " INTEGER NOT NULL, " +
                COL_CALLER_USB_DEVICE_ID + " INTEGER NOT NULL, " +
                COL_CALLER_USB_DEVICE_VENDOR_ID + " INTEGER NOT NULL, " +
                COL_CALLER_USB_DEVICE_PRODUCT_ID + " INTEGER NOT NULL, " +
                COL_CALLER_USB_DEVICE_NUMBER + " INTEGER NOT NULL " +
                "); ";

        db.execSQL(createTableCallerId);
        db.execSQL(createTableCallerIdUsb);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every upgrade discards all saved Bluetooth and USB devices. Both tables are dropped and
        // rebuilt empty, and no rows are carried over.
        db.execSQL("DROP TABLE IF EXISTS " + CALLER_ID_DEVICE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CALLER_ID_USB_DEVICE_TABLE);
        // Recreate only after both drops. IF EXISTS lets the drops run even when a table is
        // absent.
        onCreate(db);

    }

    /**
     * for checking the device already exist or not
     *
     * @param brandId  device brand id
     * @param macAdrs device mac address
     * @return true-device exist, false-otherwise
     */
    public boolean checkExistingCallerDevice(int brandId, String macAdrs) {
        // Any exception is logged and reported as false, so false can also mean the lookup itself
        // failed.
        boolean isExist = false;
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

            // Both brand and MAC must match. The same MAC stored under another brand counts as
            // absent.
            String query = "SELECT * FROM " + CALLER_ID_DEVICE_TABLE + " WHERE " + COL_CALLER_BRAND_ID + " =? AND " + COL_CALLER_DEVICE_MAC + " =?";
            // Integer arguments are bound as strings. The INTEGER affinity of the brand column
            // converts them, so they compare as numbers.
            Cursor cursor = sqLiteDatabase.rawQuery(query,
                    new String[]{String.valueOf(brandId),
                            macAdrs});

            isExist = cursor != null && cursor.getCount() > 0;
            if (cursor != null) cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }


    /**
     * getting device details of the particular brand id
     *
     * @param brandId device brand id
     * @return {@link CallerIdDeviceModel} caller Id device model
     */
    public CallerIdDeviceModel getCallerDevice(int brandId) {
        // An empty model, not null, is returned when no row matches or the query fails. Callers
        // then see an unset name and MAC.
        CallerIdDeviceModel deviceModel = new CallerIdDeviceModel();
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

            String query = "SELECT * FROM " + CALLER_ID_DEVICE_TABLE + " WHERE " + COL_CALLER_BRAND_ID + " =? ";
            Cursor cursor = sqLiteDatabase.rawQuery(query,
                    new String[]{String.valueOf(brandId)});
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first matching row is read when a brand has several stored devices.
                if (cursor.moveToFirst()) {
                    deviceModel.setName(cursor.getString(cursor.getColumnIndex(COL_CALLER_DEVICE_NAME)));
                    deviceModel.setMac(cursor.getString(cursor.getColumnIndex(COL_CALLER_DEVICE_MAC)));
                }
            }
            if (cursor != null) cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceModel;
    }


    /**
     * adding caller device details for particular brand id
     *
     * @param brandId  device brand id
     * @param deviceNm new device name
     * @param macAdrs  new device mac address
     * @return true-if added, false- otherwise
     */
    public boolean addCallerDevice(int brandId, String deviceNm, String macAdrs) {
        boolean isAdded = false;
        try {

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(COL_CALLER_BRAND_ID, brandId);
            cv.put(COL_CALLER_DEVICE_NAME, deviceNm);
            cv.put(COL_CALLER_DEVICE_MAC, macAdrs);

            // insert returns -1 instead of throwing when the row is rejected. For example, a null
            // macAdrs breaks the NOT NULL MAC column.
            long result = sqLiteDatabase.insert(CALLER_ID_DEVICE_TABLE, null, cv);
            isAdded = result != -1;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAdded;
    }


    /**
     * updating device details
     *
     * @param brandId  device brand id
     * @param deviceNm updated device name
     * @param macAdrs  updated mac address
     * @return true-if updated, false-otherwise
     */
    public boolean updateCallerDevice(int brandId, String deviceNm, String macAdrs) {
        boolean isUpdated = false;
        try {

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(COL_CALLER_DEVICE_NAME, deviceNm);
            cv.put(COL_CALLER_DEVICE_MAC, macAdrs);

            // Rows are matched by brand id alone, so every row stored for that brand gets this
            // name and MAC. The old MAC is not part of the match.
            isUpdated = sqLiteDatabase.update(CALLER_ID_DEVICE_TABLE, cv,
                    COL_CALLER_BRAND_ID + " =?",
                    new String[]{String.valueOf(brandId)}) > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    /**
     * deleting a device of a particular brand
     *
     * @param brandId for particular brand
     * @param macAdrs device mac address
     * @return true-if deleted, false-otherwise
     */
    public boolean deleteCallerDevice(int brandId, String macAdrs) {
        boolean isDeleted = false;

        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

            // Both brand and MAC must match, so other devices of the same brand are kept.
            String deleteQuery = "DELETE FROM " + CALLER_ID_DEVICE_TABLE +
                    " WHERE " + COL_CALLER_BRAND_ID + " =? AND " + COL_CALLER_DEVICE_MAC + " =? ";
            sqLiteDatabase.execSQL(deleteQuery,
                    new String[]{String.valueOf(brandId), macAdrs});

            isDeleted = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleted;
    }


    /**
     * for checking the device already exist or not
     *
     * @param brandId    device brand id
     * @param deviceId   device id
     * @param vendorId   device vendor id
     * @param productId  device product id
     * @param deviceNmbr device number
     * @return true-device exist, false-otherwise
     */
    public boolean checkExistingUsbCallerDevice(int brandId, int deviceId, int vendorId, int productId, int deviceNmbr) {
        boolean isExist = false;
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

            // All five identifiers must match for the device to count as existing.
            String checkExist = "SELECT * FROM " + CALLER_ID_USB_DEVICE_TABLE +
                    " WHERE " + COL_CALLER_USB_BRAND_ID + " =? AND " + COL_CALLER_USB_DEVICE_ID + " =? AND " + COL_CALLER_USB_DEVICE_VENDOR_ID + " =? " +
                    "AND " + COL_CALLER_USB_DEVICE_PRODUCT_ID + " =? AND " + COL_CALLER_USB_DEVICE_NUMBER + " =?";
            Cursor cursor = sqLiteDatabase.rawQuery(checkExist,
                    new String[]{String.valueOf(brandId), String.valueOf(deviceId), String.valueOf(vendorId),
                            String.valueOf(productId), String.valueOf(deviceNmbr)});

            isExist = cursor != null && cursor.getCount() > 0;
            if (cursor != null) cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }


    /**
     * getting USB device details of the particular brand id
     *
     * @param brandId    device brand id
     * @param deviceNmbr device number
     * @return {@link CallerIdUsbDeviceModel} caller Id usb device model
     */
    public CallerIdUsbDeviceModel getUsbCallerDevice(int brandId, int deviceNmbr) {
        // Stays null when no row matches or the query throws, so callers must check for null.
        CallerIdUsbDeviceModel usbModel = null;
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

            // The lookup uses brand and device number only. Device id, vendor id and product id
            // are not matched here, unlike in checkExistingUsbCallerDevice.
            String checkExist = "SELECT * FROM " + CALLER_ID_USB_DEVICE_TABLE + " WHERE " + COL_CALLER_USB_BRAND_ID + " =? AND " + COL_CALLER_USB_DEVICE_NUMBER + " =? ";
            Cursor cursor = sqLiteDatabase.rawQuery(checkExist, new String[]{String.valueOf(brandId), String.valueOf(deviceNmbr)});

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // The constructor takes device id, vendor id, product id and device number in
                    // that order. The brand id is not copied into the model.
                    usbModel = new CallerIdUsbDeviceModel(cursor.getInt(cursor.getColumnIndex(COL_CALLER_USB_DEVICE_ID)),
                            cursor.getInt(cursor.getColumnIndex(COL_CALLER_USB_DEVICE_VENDOR_ID)),
                            cursor.getInt(cursor.getColumnIndex(COL_CALLER_USB_DEVICE_PRODUCT_ID)),
                            cursor.getInt(cursor.getColumnIndex(COL_CALLER_USB_DEVICE_NUMBER)));
                }
            }
            if (cursor != null) cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return usbModel;
    }


    /**
     * adding caller usb device details for particular brand id
     *
     * @param brandId    device brand id
     * @param deviceId   device id
     * @param vendorId   device vendor id
     * @param productId  device product id
     * @param deviceNmbr device number
     * @return true-if added, false- otherwise
     */
    public boolean addCallerUsbDevice(int brandId, int deviceId, int vendorId, int productId, int deviceNmbr) {
        boolean isAdded = false;
        try {

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(COL_CALLER_USB_BRAND_ID, brandId);
            cv.put(COL_CALLER_USB_DEVICE_ID, deviceId);
            cv.put(COL_CALLER_USB_DEVICE_VENDOR_ID, vendorId);
            cv.put(COL_CALLER_USB_DEVICE_PRODUCT_ID, productId);
            cv.put(COL_CALLER_USB_DEVICE_NUMBER, deviceNmbr);

            long result = sqLiteDatabase.insert(CALLER_ID_USB_DEVICE_TABLE, null, cv);
            isAdded = result != -1;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAdded;
    }


    /**
     * updating usb device details
     *
     * @param brandId    device brand id
     * @param deviceId   device id
     * @param vendorId   device vendor id
     * @param productId  device product id
     * @param deviceNmbr device number
     * @return true-if updated, false-otherwise
     */
    public boolean updateCallerUsbDevice(int brandId, int deviceId, int vendorId, int productId, int deviceNmbr) {
        boolean isUpdated = false;
        try {

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(COL_CALLER_USB_BRAND_ID, brandId);
            cv.put(COL_CALLER_USB_DEVICE_ID, deviceId);
            cv.put(COL_CALLER_USB_DEVICE_VENDOR_ID, vendorId);
            cv.put(COL_CALLER_USB_DEVICE_PRODUCT_ID, productId);
            cv.put(COL_CALLER_USB_DEVICE_NUMBER, deviceNmbr);

            // Rows are matched by brand id alone, so every USB row of that brand takes these five
            // values. The brandId written in cv equals the match value, so the brand itself is
            // unchanged.
            isUpdated = sqLiteDatabase.update(CALLER_ID_USB_DEVICE_TABLE, cv,
                    COL_CALLER_USB_BRAND_ID + " =?",
                    new String[]{String.valueOf(brandId)}) > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    /**
     * deleting a usb device of a particular brand
     *
     * @param brandId    for particular brand
     * @param deviceId   device id
     * @param vendorId   device vendor id
     * @param productId  device product id
     * @param deviceNmbr device number
     * @return true-if deleted, false-otherwise
     */
    public boolean deleteCallerUsbDevice(int brandId, int deviceId, int vendorId, int productId, int deviceNmbr) {
        boolean isDeleted = false;

        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

            // All five identifiers must match, so only the row for that exact device is removed.
            String deleteQuery = "DELETE FROM " + CALLER_ID_USB_DEVICE_TABLE +
                    " WHERE " + COL_CALLER_USB_BRAND_ID + " =? AND " + COL_CALLER_USB_DEVICE_ID + " =? AND " + COL_CALLER_USB_DEVICE_VENDOR_ID + " =? " +
                    "AND " + COL_CALLER_USB_DEVICE_PRODUCT_ID + " =? AND " + COL_CALLER_USB_DEVICE_NUMBER + " =?";
            sqLiteDatabase.execSQL(deleteQuery,
                    new String[]{String.valueOf(brandId), String.valueOf(deviceId), String.valueOf(vendorId),
                            String.valueOf(productId), String.valueOf(deviceNmbr)});
            isDeleted = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isDeleted;
    }

}
