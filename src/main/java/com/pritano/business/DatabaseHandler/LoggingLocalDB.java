/*
 * Keeps per-brand log entries (brand id, log text, send time) in their own SQLite database and
 * lets callers check, insert, update and read them by brand id. One shared helper comes from
 * getInstance. SQLiteOpenHelper opens the database lazily on the first getReadableDatabase or
 * getWritableDatabase call, creating the table then, or dropping and recreating it when the
 * version given to the constructor differs. The table has no unique constraint on brand id, so
 * inserting twice for one brand stores two rows. Updates change every matching row, while the
 * getters read only the first match and return null when the brand has no row.
 */
package com.pritano.business.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pritano.business.model.LoggingLocalDB.LoggingModel;

public class LoggingLocalDB extends SQLiteOpenHelper {

    /**
     * Created on the first getInstance call with that call's Context; later calls return the same
     * helper.
     */
    private static LoggingLocalDB instance = null;

    Cursor cursor = null;


    //  Loggings Table - column names
    private static final String COL_LOG_BRAND_ID = "LOG_BRAND_ID";
    private static final String COL_LOG_TEXT = "LOG_TEXT";
    private static final String COL_LOG_SEND_TIME = "LOG_SEND_TIME";
    /**
     * Primary key column; SQLite fills it on insert because no method puts it.
     */
    private static final String COL_LOG_ID = "ID";


    //  Tables Names
    private static final String LOGGING_TABLE = "LOGGING_TABLE";

    private LoggingLocalDB(Context context) {
        // The database file is named after the table and uses the literal version 4; raising it
        // runs onUpgrade, which drops all stored log rows.
        super(context, LOGGING_TABLE, null, 4);
        Log.wtf("LoggingLocalDB -> Constructor -> ", "new instance of LoggingLocalDB created.");
    }

    //  make single instance
    public static synchronized LoggingLocalDB getInstance(Context context) {

        if (instance == null) {
            instance = new LoggingLocalDB(context);
        }
        return instance;
    }


    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // LOG_SEND_TIME has an empty-string default, so a row inserted without that column still
        // satisfies NOT NULL; LOG_BRAND_ID and LOG_TEXT must be supplied.
        String createTableDock = "CREATE TABLE " + LOGGING_TABLE +
                " (" +
                " " +
                " " + COL_LOG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1," +
                " " + COL_LOG_BRAND_ID + " INTEGER NOT NULL," +
                " " + COL_LOG_TEXT + " TEXT NOT NULL," +
                " " + COL_LOG_SEND_TIME + " TEXT NOT NULL DEFAULT ''" +

                "); ";

        db.execSQL(createTableDock);
    }

    //upgrade DB
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //  Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + LOGGING_TABLE);

        //  Create tables again
        onCreate(db);
        Log.wtf("LoggingLocalDB -> ", "onUpgrade -> called");
    }


    //  check existing log record for brand
    public boolean checkExistingLogRecord(int brandId) {

        boolean isLogRecordExist = false;

        SQLiteDatabase db = getReadableDatabase();

        // The brand id is bound through the ? placeholder rather than concatenated into the SQL.
        String query = "SELECT * FROM " + LOGGING_TABLE + " WHERE " + COL_LOG_BRAND_ID + " =? ";
        String[] verifyDetail = {String.valueOf(brandId)};

        Cursor cursor = db.rawQuery(query, verifyDetail);

        if (cursor != null) {
            // Any count above zero counts as existing, so a brand with duplicate rows still gives
            // true.
            isLogRecordExist = cursor.getCount() > 0;
            cursor.close();
        }

        return isLogRecordExist;
    }


    //  Adding log record text to database
    public boolean addLogRecord(LoggingModel loggingModel) {

        boolean isLogAdded = false;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_LOG_BRAND_ID, loggingModel.getBrandId());
        contentValues.put(COL_LOG_TEXT, loggingModel.getLogText());
        contentValues.put(COL_LOG_SEND_TIME, loggingModel.getLogSendTime());

        //  insert into db
        isLogAdded = (db.insert(LOGGING_TABLE, null, contentValues) != -1);

        return isLogAdded;
    }


    //  updating particular brand log text
    public boolean updateLogText(int brandId, String logText) {

        SQLiteDatabase db;

        try {
            db = getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_LOG_BRAND_ID, brandId);
            contentValues.put(COL_LOG_TEXT, logText);

            String[] detail = {String.valueOf(brandId)};
            // Every row with this brand id gets the new text; the brand id column is written back
            // with the same value, and the send time stays as it was.
            db.update(LOGGING_TABLE, contentValues, COL_LOG_BRAND_ID + " =?", detail);

            // True only means no exception was thrown; the number of updated rows is not checked,
            // so a brand with no row still returns true.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    //  updating particular brand log - send time
    public boolean updateLogSendTime(int brandId, String logSendTime) {

        SQLiteDatabase db;

        try {
            db = getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_LOG_BRAND_ID, brandId);
            contentValues.put(COL_LOG_SEND_TIME, logSendTime);

            String[] detail = {String.valueOf(brandId)};
            // Same pattern as updateLogText but for the send time: every row of the brand changes
            // and the log text stays.
            db.update(LOGGING_TABLE, contentValues, COL_LOG_BRAND_ID + " =?", detail);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    //  get log text from db
    public String getLogTextFromLocalDB(int brandId) {

        SQLiteDatabase db = getReadableDatabase();
        String logtext = null;
        try {

            cursor = null;

            String query = "SELECT * FROM " + LOGGING_TABLE + " WHERE " + COL_LOG_BRAND_ID + " =? ";
            String[] verifyDetail = {String.valueOf(brandId)};
            // This local Cursor hides the field of the same name, so the field set to null above
            // stays null and the query result is closed here inside the method.
            Cursor cursor = db.rawQuery(query, verifyDetail);

            cursor.moveToFirst();


            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    logtext = "";
                    // Takes the text of the first matching row only; a brand with no row leaves
                    // logtext null.
                    logtext = cursor.getString(cursor.getColumnIndex(COL_LOG_TEXT));
                }

                cursor.close(); // Closing cursor
                return logtext;

            } else {
                cursor.close();
                return logtext;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, which also yields null, so null cannot tell a failed
        // read from a missing brand.
        return logtext;
    }


    //  get log send timing from db
    public String getLogSendTimeFromLocalDB(int brandId) {

        SQLiteDatabase db = getReadableDatabase();
        String logSendTime = null;
        try {

            cursor = null;

            String query = "SELECT * FROM " + LOGGING_TABLE + " WHERE " + COL_LOG_BRAND_ID + " =? ";
            String[] verifyDetail = {String.valueOf(brandId)};
            Cursor cursor = db.rawQuery(query, verifyDetail);

            cursor.moveToFirst();


            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    logSendTime = "";
                    // Reads the first matching row's send time; null means either that no row
                    // matched or that the read threw.
                    logSendTime = cursor.getString(cursor.getColumnIndex(COL_LOG_SEND_TIME));
                }

                cursor.close(); // Closing cursor
                return logSendTime;

            } else {
                cursor.close();
                return logSendTime;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return logSendTime;
    }


    //  get log record from db
    public LoggingModel getLogRecordFromLocalDB(int brandId) {

        SQLiteDatabase db = getReadableDatabase();
        LoggingModel loggingModel = null;
        try {

            cursor = null;

            String query = "SELECT * FROM " + LOGGING_TABLE + " WHERE " + COL_LOG_BRAND_ID + " =? ";
            String[] verifyDetail = {String.valueOf(brandId)};
            Cursor cursor = db.rawQuery(query, verifyDetail);

            cursor.moveToFirst();


            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {

                    // The model is filled with the brand id, text and send time of the first
                    // matching row; the row id is not copied.
                    loggingModel = new LoggingModel();

                    loggingModel.setBrandId(cursor.getInt(cursor.getColumnIndex(COL_LOG_BRAND_ID)));
                    loggingModel.setLogText(cursor.getString(cursor.getColumnIndex(COL_LOG_TEXT)));
                    loggingModel.setLogSendTime(cursor.getString(cursor.getColumnIndex(COL_LOG_SEND_TIME)));
                }

                cursor.close(); // Closing cursor
                return loggingModel;

            } else {
                cursor.close();
                return loggingModel;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here means either no row for the brand or a failed query, as with the other
        // getters.
        return loggingModel;
    }


}
