/*
 * Stores, per brand id, whether the side menu is docked, as a text status in its own single-table
 * SQLite database. Callers are expected to call checkExistingDockSettings first, then insert with
 * setSideMenuState the first time or change the status with updateSideMenuState afterwards.
 * isSideMenuDocked reads the status back. Nothing in the schema limits a brand to one row; a
 * second insert adds another row, and isSideMenuDocked reads only the first one returned.
 */
package com.pritano.business.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DockSettingLocalDB extends SQLiteOpenHelper {

    // constant string to save dock state in local DB
    private static final String DOCKED = "DOCKED";
    private static final String UN_DOCKED = "UN_DOCKED";

    //DOCK SETTING TABLES
    private static final String DOCK_SETTING_TABLE = "DOCK_SETTING_TABLE";
    private static final String COL_DOCK_BRAND_ID = "COL_DOCK_BRAND_ID";
    private static final String COL_DOCK_STATUS = "DOCK_STATUS";
    private static final String COL_DOCK_ID = "ID";

    Cursor cursor = null;

    private static DockSettingLocalDB instance;

    public static synchronized DockSettingLocalDB getInstance(Context context) {
        if (instance == null) {
            instance = new DockSettingLocalDB(context);
        }
        return instance;
    }

    private DockSettingLocalDB(Context context) {
        // Version 4. The database file takes the table's name, and a version change drops all
        // stored states through onUpgrade.
        super(context, DOCK_SETTING_TABLE, null, 4);
        Log.wtf("DockSettingLocalDB -> Constructor -> ", "new instance of DockSettingLocalDB created.");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTableDock = "CREATE TABLE " + DOCK_SETTING_TABLE + " (" +
                "  " + COL_DOCK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1" +
                ", " + COL_DOCK_BRAND_ID + " INTEGER NOT NULL" +
                ", " + COL_DOCK_STATUS + " TEXT NOT NULL" +
                " ); ";
        db.execSQL(createTableDock);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+DOCK_SETTING_TABLE);
        onCreate(db);
        Log.wtf("DockSettingLocalDB -> ", "onUpgrade -> called");

    }


    /**
     * True when at least one row exists for the brand, whatever its status.
     */
    public boolean checkExistingDockSettings(int brandId) {

        SQLiteDatabase db = getReadableDatabase();

        String verifySql = "SELECT * FROM " + DOCK_SETTING_TABLE + " WHERE " + COL_DOCK_BRAND_ID + " =? ";
        String[] verifyDetail = new String[]{String.valueOf(brandId)};

        Cursor cursor = db.rawQuery(verifySql, verifyDetail);

        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }

        return exists;
    }


    /**
     * Returns true only when the first matching row's status equals DOCKED exactly. A missing row,
     * any other status string or an exception all give false, so the boxed result is never null.
     */
    public Boolean isSideMenuDocked(int brandId) {

        SQLiteDatabase db = getReadableDatabase();

        boolean isDock = false;

        try {

            this.cursor = null;

            String query = "SELECT * FROM " + DOCK_SETTING_TABLE + " WHERE " + COL_DOCK_BRAND_ID + " =? ";
            String[] detail = new String[]{String.valueOf(brandId)};

            Cursor cursor = db.rawQuery(query, detail);
            cursor.moveToFirst();

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    isDock = cursor.getString(cursor.getColumnIndex(COL_DOCK_STATUS)).equals(DOCKED);

                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDock;
    }


    /**
     * Always inserts a new row without checking for an existing one; the state string is stored
     * exactly as given.
     */
    public boolean setSideMenuState(int brandId, String state) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(COL_DOCK_BRAND_ID, brandId);
        cv.put(COL_DOCK_STATUS, state);

        return db.insert(DOCK_SETTING_TABLE, null, cv) != -1;
    }


    /**
     * Changes the status on every row for the brand and returns true even when no row exists. In
     * that case nothing is stored, so setSideMenuState must be used for a brand that has no row
     * yet.
     */
    public boolean updateSideMenuState(int brandId, String state) {
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(COL_DOCK_STATUS, state);

            String sql = COL_DOCK_BRAND_ID + " =?";
            String[] detail = new String[]{String.valueOf(brandId)};
            db.update(DOCK_SETTING_TABLE, cv, sql, detail);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
