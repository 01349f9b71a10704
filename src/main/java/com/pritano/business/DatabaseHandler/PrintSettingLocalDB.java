/*
 * Persists one set of printer settings per brand id in a local SQLite database whose file name and
 * single table are both PRINTER_SETTING_TABLE. Callers get the shared helper through getInstance,
 * use checkExistingPrinterSettings to choose between addPrinterSettings and updatePrinterSettings,
 * and read back through getPrinterSettingsFromLocalDB. Writes flatten a PrinterSettingModel and
 * its nested PrinterSettings into the columns of one row, and the read rebuilds both objects from
 * the first row that matches the brand id. The table does not enforce unique brand ids, so that
 * choice between insert and update is what keeps one row per brand.
 */
package com.pritano.business.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.services.Printer.PrinterSettings;

public class PrintSettingLocalDB extends SQLiteOpenHelper {

    private Cursor cursor = null;

    /**
     * Held statically so every caller goes through the same helper and the database it caches.
     */
    private static PrintSettingLocalDB instance;
    /**
     * getInstance of DBHelper...
     * Singleton pattern
     */

    public static synchronized PrintSettingLocalDB getInstance(Context context) {
        // Synchronized so two threads calling at once cannot each build a helper; only the context
        // from the first call is used, and the context passed to any later call is ignored.
        if (instance == null) {
            instance = new PrintSettingLocalDB(context);
        }
        return instance;
    }


    private PrintSettingLocalDB(Context context) {
        // The table name doubles as the database file name. Version 4 is compared with the version
        // stored on the device when the database is first opened, and a higher number here runs
        // onUpgrade.
        super(context, PRINTER_SETTING_TABLE, null, 4);
        Log.wtf("PrintSettingLocalDB -> Constructor -> ", "new instance of PrintSettingLocalDB created.");
    }

    private static final String PRINTER_SETTING_TABLE = "PRINTER_SETTING_TABLE";

    private static final String COL_ID = "ID";
    private static final String COL_BRAND_ID = "BRAND_ID";
    private static final String COL_PREF_KEY_PRINTER_SETTINGS_JSON = "pref_key_printer_settings_json";
    private static final String COL_PREF_KEY_ALLRECEIPTS_SETTINGS = "pref_key_allreceipts_settings";
    private static final String COL_mAllReceiptSettings = "mAllReceiptSettings";
    private static final String COL_mModelIndex = "mModelIndex";
    private static final String COL_mPortName = "mPortName";
    private static final String COL_mPortSettings = "mPortSettings";
    private static final String COL_mMacAddress = "mMacAddress";
    private static final String COL_mModelName = "mModelName";
    private static final String COL_mCashDrawerOpenActiveHigh = "mCashDrawerOpenActiveHigh";
    private static final String COL_mPaperSize = "mPaperSize";

    @Override
    public void onCreate(SQLiteDatabase db) {

        String sqlCreateQuery;

        // Every column except ID and the printer settings JSON is NOT NULL, so writing a null for
        // any other value fails the constraint. SQLite assigns ID and this class never reads it
        // back. BRAND_ID has no UNIQUE constraint.
        sqlCreateQuery = "CREATE TABLE PRINTER_SETTING_TABLE " +
                " ( " +
                "  ID" + " INTEGER PRIMARY KEY" + " AUTOINCREMENT NOT NULL DEFAULT 1 " +  ", " +
                "BRAND_ID" + " INTEGER NOT NULL " +  ", " +
                "pref_key_printer_settings_json" + " TEXT " + ", " +
                "pref_key_allreceipts_settings" + " TEXT NOT NULL " +  ", "+
                "mAllReceiptSettings" + " INTEGER NOT NULL " +  " , " +
                "mModelIndex" + " INTEGER NOT NULL " + ", "+
                "mPortName" + " TEXT NOT NULL " +  ", " +
                "mPortSettings" + " TEXT NOT NULL " + ", "+
                "mMacAddress" + " TEXT NOT NULL " + ", "+
                "mModelName" + " TEXT NOT NULL " + ", "+
                "mCashDrawerOpenActiveHigh" + " TEXT NOT NULL " + ", "+
                "mPaperSize" + " INTEGER NOT NULL " +
                " ); ";

        db.execSQL(sqlCreateQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrading discards all stored settings instead of migrating them, so after a version
        // bump every brand must be saved again.
        db.execSQL("DROP TABLE IF EXISTS " + PRINTER_SETTING_TABLE);
        onCreate(db);
        Log.wtf("PrintSettingLocalDB -> ", "onUpgrade -> called");
    }

    /**
     * Returns true when at least one row carries this brand id. Only the row count is used, and
     * the cursor is closed before returning.
     */
    public boolean checkExistingPrinterSettings(int brandid){
        SQLiteDatabase db= getReadableDatabase();
        String mSelect = "SELECT * FROM " + PRINTER_SETTING_TABLE + " WHERE " + COL_BRAND_ID + " =? ";
        String[] verifyDetail = new String[]{String.valueOf(brandid)};
        Cursor cursor = db.rawQuery(mSelect, verifyDetail);
        if(cursor != null){
            boolean exists = cursor.getCount() > 0;
            cursor.close();
            return exists;
        }
        else return false;
    }

    /**
     * Rewrites every column of each row whose BRAND_ID equals brandid. BRAND_ID is also taken from
     * the model, so if the model holds 7 while brandid is 5, the rows for brand 5 become rows for
     * brand 7.
     */
    public boolean updatePrinterSettings(int brandid,PrinterSettingModel printerSettingModel){
        try{
            SQLiteDatabase db= this.getWritableDatabase();
            ContentValues contentValues=new ContentValues();
            contentValues.put(COL_BRAND_ID,printerSettingModel.getBrandID());
            contentValues.put(COL_PREF_KEY_PRINTER_SETTINGS_JSON,printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON());
            contentValues.put(COL_PREF_KEY_ALLRECEIPTS_SETTINGS,printerSettingModel.getPREF_KEY_ALLRECEIPTS_SETTINGS());
            contentValues.put(COL_mAllReceiptSettings,printerSettingModel.getmAllReceiptSettings());
            contentValues.put(COL_mModelIndex,printerSettingModel.getPrinterSettings().getModelIndex());
            contentValues.put(COL_mPortName,printerSettingModel.getPrinterSettings().getPortName());
            contentValues.put(COL_mPortSettings,printerSettingModel.getPrinterSettings().getPortSettings());
            contentValues.put(COL_mMacAddress,printerSettingModel.getPrinterSettings().getMacAddress());
            contentValues.put(COL_mModelName,printerSettingModel.getPrinterSettings().getModelName());
            contentValues.put(COL_mCashDrawerOpenActiveHigh,printerSettingModel.getPrinterSettings().getCashDrawerOpenActiveHigh());
            contentValues.put(COL_mPaperSize,printerSettingModel.getPrinterSettings().getPaperSize());

            String mUpdate = "";
            String[] detail = new String[]{String.valueOf(brandid)};
            mUpdate = COL_BRAND_ID + "" + " =?";
            // The number of changed rows is not checked, so true means only that no exception was
            // thrown, including when no row matched brandid.
            db.update(PRINTER_SETTING_TABLE, contentValues, mUpdate, detail);
            return true;
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    public boolean deletePrinterSettings(int brandid){
        try{
            SQLiteDatabase db= this.getWritableDatabase();
            String mDelete = "";
            String[] detail = new String[]{String.valueOf(brandid)};
            mDelete = COL_BRAND_ID + "" + " =?";
            // Removes every row for the brand id and returns true only if at least one was
            // deleted; an unknown id gives false.
            return db.delete(PRINTER_SETTING_TABLE, mDelete, detail) > 0;
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts a new row without looking for an existing one, so calling it twice for the same
     * brand leaves two rows, and reads then see only the first. Unlike update, nothing here is
     * caught, so a null getPrinterSettings() throws to the caller.
     */
    public boolean addPrinterSettings(PrinterSettingModel printerSettingModel){

        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        // There is no brandid parameter, so the row's key comes entirely from the model.
        contentValues.put(COL_BRAND_ID,printerSettingModel.getBrandID());
        contentValues.put(COL_PREF_KEY_PRINTER_SETTINGS_JSON,printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON());
        contentValues.put(COL_PREF_KEY_ALLRECEIPTS_SETTINGS,printerSettingModel.getPREF_KEY_ALLRECEIPTS_SETTINGS());
        contentValues.put(COL_mAllReceiptSettings,printerSettingModel.getmAllReceiptSettings());
        contentValues.put(COL_mModelIndex,printerSettingModel.getPrinterSettings().getModelIndex());
        contentValues.put(COL_mPortName,printerSettingModel.getPrinterSettings().getPortName());
        contentValues.put(COL_mPortSettings,printerSettingModel.getPrinterSettings().getPortSettings());
        contentValues.put(COL_mMacAddress,printerSettingModel.getPrinterSettings().getMacAddress());
        contentValues.put(COL_mModelName,printerSettingModel.getPrinterSettings().getModelName());
        contentValues.put(COL_mCashDrawerOpenActiveHigh,printerSettingModel.getPrinterSettings().getCashDrawerOpenActiveHigh());
        contentValues.put(COL_mPaperSize,printerSettingModel.getPrinterSettings().getPaperSize());

        // insert reports a failure such as a NOT NULL violation by returning -1 instead of
        // throwing.
        long result=db.insert(PRINTER_SETTING_TABLE,null,contentValues);

        if (result==-1){
            return false;
        }
        else
            return true;
    }

    /**
     * Returns null when no row matches or when the query fails. Otherwise it returns a new model
     * built from the first matching row.
     */
    public PrinterSettingModel getPrinterSettingsFromLocalDB(int brandid){
        SQLiteDatabase db= this.getReadableDatabase();
        PrinterSettingModel printerSettingModel = null;
        Cursor cursor = null;
        try {
            cursor = null;
            String mSelect = "SELECT * FROM " + PRINTER_SETTING_TABLE + " WHERE " + COL_BRAND_ID + " =? ";
            String[] verifyDetail = new String[]{String.valueOf(brandid)};
            cursor = db.rawQuery(mSelect, verifyDetail);
            cursor.moveToFirst();

            if (cursor != null) {

                if (cursor.getCount() > 0) {

                    // When a brand has duplicate rows, only this first one is read.
                    if (cursor.moveToFirst()) {

                        printerSettingModel = new PrinterSettingModel();

                        // If reading any of these columns throws, the catch below runs after the
                        // model already exists, so the method can return a partly filled model
                        // instead of null.
                        printerSettingModel.setBrandID(cursor.getInt(cursor.getColumnIndex(COL_BRAND_ID)));
                        printerSettingModel.setPREF_KEY_PRINTER_SETTINGS_JSON(cursor.getString(cursor.getColumnIndex(COL_PREF_KEY_PRINTER_SETTINGS_JSON)));
                        printerSettingModel.setPREF_KEY_ALLRECEIPTS_SETTINGS(cursor.getString(cursor.getColumnIndex(COL_PREF_KEY_ALLRECEIPTS_SETTINGS)));
                        printerSettingModel.setmAllReceiptSettings(cursor.getInt(cursor.getColumnIndex(COL_mAllReceiptSettings)));
                        // The cash drawer flag is written as 1 or 0 into a text column and read
                        // back as an integer. Any non-zero value reads as true.
                        PrinterSettings printerSettings = new PrinterSettings(
                                cursor.getInt(cursor.getColumnIndex(COL_mModelIndex)),
                                cursor.getString(cursor.getColumnIndex(COL_mPortName)),
                                cursor.getString(cursor.getColumnIndex(COL_mPortSettings)),
                                cursor.getString(cursor.getColumnIndex(COL_mMacAddress)),
                                cursor.getString(cursor.getColumnIndex(COL_mModelName)),
                                cursor.getInt(cursor.getColumnIndex(COL_mCashDrawerOpenActiveHigh)) != 0,
                                cursor.getInt(cursor.getColumnIndex(COL_mPaperSize))
                        );
                        printerSettingModel.setPrinterSettings(printerSettings);
                    }
                    cursor.close();
                }
            }
        }catch(Exception execption){
            execption.printStackTrace();
        }finally{
            // Closes the cursor on every path, including the exception path, where the close
            // inside the try was skipped.
            if (cursor != null)
                cursor.close();
        }
        return printerSettingModel;
    }
}
