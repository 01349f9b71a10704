/*
 * Stores the same per-brand printer settings as PrintSettingLocalDB, but in a separate database
 * and table, both named PRINTER_SETTING_TWO_TABLE, so the two helpers keep independent rows for
 * the same brand id. The call flow is the same: getInstance, then checkExistingPrinterSettings to
 * pick add or update, then getPrinterSettingsFromLocalDB to rebuild a PrinterSettingModel and its
 * nested PrinterSettings from one row. Apart from the names, the only behavioural difference is
 * how the cash drawer flag is read back. Brand ids are not unique in the schema, so callers keep
 * one row per brand by checking before inserting.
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

public class PrintSettingTwoLocDb extends SQLiteOpenHelper {

    private Cursor cursor = null;

    /**
     * A single static helper, so all callers share it and the database connection it caches.
     */
    private static PrintSettingTwoLocDb instance;
    /**
     * getInstance of DBHelper...
     * Singleton pattern
     */

    public static synchronized PrintSettingTwoLocDb getInstance(Context context) {
        // The method is synchronized, so at most one helper is ever built, and it keeps the
        // context from the first call only.
        if (instance == null) {
            instance = new PrintSettingTwoLocDb(context);
        }
        return instance;
    }


    private PrintSettingTwoLocDb(Context context) {
        // The database file is named after its table and opened at version 4. A higher version
        // here triggers onUpgrade on existing installs.
        super(context, PRINTER_SETTING_TWO_TABLE, null, 4);
        Log.wtf("PrintSettingTwoLocDb -> Constructor -> ", "new instance of PrintSettingTwoLocDb created.");
    }

    private static final String PRINTER_SETTING_TWO_TABLE = "PRINTER_SETTING_TWO_TABLE";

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

        // All columns except ID and the printer settings JSON reject nulls. The cash drawer flag
        // is declared TEXT, so SQLite's text affinity turns an integer written into it into its
        // text form before the read below compares it with "1".
        sqlCreateQuery = "CREATE TABLE PRINTER_SETTING_TWO_TABLE " +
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

        // Dropping and recreating the table loses every stored brand's settings on any version
        // change.
        db.execSQL("DROP TABLE IF EXISTS " + PRINTER_SETTING_TWO_TABLE);
        onCreate(db);
        Log.wtf("PrintSettingTwoLocDb -> ", "onUpgrade -> called");
    }

    /**
     * Returns true when any row has this brand id, and false for a null cursor. The cursor is
     * closed here so callers never hold it.
     */
    public boolean checkExistingPrinterSettings(int brandid){
        SQLiteDatabase db= getReadableDatabase();
        String mSelect = "SELECT * FROM " + PRINTER_SETTING_TWO_TABLE + " WHERE " + COL_BRAND_ID + " =? ";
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
     * Overwrites all columns of the rows matching brandid, with BRAND_ID itself taken from the
     * model. If the model carries a different brand id, the matching rows move to that id.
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
            // The affected-row count is ignored, so updating a brand that has no row still returns
            // true. Check for the row first when that difference matters.
            db.update(PRINTER_SETTING_TWO_TABLE, contentValues, mUpdate, detail);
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
            // Deletes all rows for the brand, so duplicates go together. Returns false when no row
            // existed.
            return db.delete(PRINTER_SETTING_TWO_TABLE, mDelete, detail) > 0;
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Does not check for an existing row. A second call for the same brand adds a duplicate that
     * reads will never see, because they take only the first row. Exceptions such as a null
     * getPrinterSettings() are not caught here.
     */
    public boolean addPrinterSettings(PrinterSettingModel printerSettingModel){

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

        // SQLiteDatabase.insert returns -1 for a failed insert instead of throwing, and that is
        // mapped to false.
        long result=db.insert(PRINTER_SETTING_TWO_TABLE,null,contentValues);

        if (result==-1){
            return false;
        }
        else
            return true;
    }

    /**
     * Builds a model from the first row for the brand id. Returns null if there is no such row or
     * if the query throws.
     */
    public PrinterSettingModel getPrinterSettingsFromLocalDB(int brandid){
        SQLiteDatabase db= this.getReadableDatabase();
        PrinterSettingModel printerSettingModel = null;
        Cursor cursor = null;
        try {
            cursor = null;
            String mSelect = "SELECT * FROM " + PRINTER_SETTING_TWO_TABLE + " WHERE " + COL_BRAND_ID + " =? ";
            String[] verifyDetail = new String[]{String.valueOf(brandid)};
            cursor = db.rawQuery(mSelect, verifyDetail);
            cursor.moveToFirst();

            if (cursor != null) {

                if (cursor.getCount() > 0) {

                    // This repeats the positioning done above and only matters for the first row.
                    // Later rows with the same brand id are ignored.
                    if (cursor.moveToFirst()) {

                        printerSettingModel = new PrinterSettingModel();

                        // If any column read below throws, the catch still returns the model
                        // created just above, so a caller can receive a partly populated object
                        // instead of null.
                        printerSettingModel.setBrandID(cursor.getInt(cursor.getColumnIndex(COL_BRAND_ID)));
                        printerSettingModel.setPREF_KEY_PRINTER_SETTINGS_JSON(cursor.getString(cursor.getColumnIndex(COL_PREF_KEY_PRINTER_SETTINGS_JSON)));
                        printerSettingModel.setPREF_KEY_ALLRECEIPTS_SETTINGS(cursor.getString(cursor.getColumnIndex(COL_PREF_KEY_ALLRECEIPTS_SETTINGS)));
                        printerSettingModel.setmAllReceiptSettings(cursor.getInt(cursor.getColumnIndex(COL_mAllReceiptSettings)));
                        // The cash drawer flag is stored as text. Only "1" or "true", ignoring
                        // letter case, becomes true; any other value becomes false.
                        PrinterSettings printerSettings = new PrinterSettings(
                                cursor.getInt(cursor.getColumnIndex(COL_mModelIndex)),
                                cursor.getString(cursor.getColumnIndex(COL_mPortName)),
                                cursor.getString(cursor.getColumnIndex(COL_mPortSettings)),
                                cursor.getString(cursor.getColumnIndex(COL_mMacAddress)),
                                cursor.getString(cursor.getColumnIndex(COL_mModelName)),
                                "1".equals(cursor.getString(cursor.getColumnIndex(COL_mCashDrawerOpenActiveHigh)))
                                        || Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COL_mCashDrawerOpenActiveHigh))),
                                cursor.getInt(cursor.getColumnIndex(COL_mPaperSize))
                        );
                        printerSettingModel.setPrinterSettings(printerSettings);
                    }
                    cursor.close();
                }
            }
        }catch(Exception execption){
            execption.printStackTrace();
        }finally {
            // Runs on every path, so the cursor is released even when an exception skips the close
            // inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return printerSettingModel;
    }
}
