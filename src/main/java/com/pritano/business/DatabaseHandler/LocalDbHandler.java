/*
 * Stores loyalty card holder rows (identity text, units as a real number, brand id) in a local
 * SQLite database, reads them back as maps or JSON, and deletes them by id or all at once. One
 * shared instance comes from getInstance. Its constructor opens the writable database, which makes
 * SQLiteOpenHelper run onCreate on first open or onUpgrade when the version differs. The field c
 * holds the cursor of whichever read ran last, and each read reassigns it; the field db is
 * reassigned by the write and delete methods. Row ids come from SQLite's AUTOINCREMENT, never from
 * callers.
 */
package com.pritano.business.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//handling data store in table related to local db
public class LocalDbHandler extends SQLiteOpenHelper {

    /**
     * Created lazily by getInstance and kept for the process; the Context passed on the first call
     * is the one the helper keeps, and later contexts are ignored.
     */
    private static LocalDbHandler instance = null;


    SQLiteDatabase db;
    Cursor c = null;


    //  DataBase Information
    private static final String DATABASE_NAME = "PritanoBusniess" + ".db";
    /**
     * Any change to this number makes onUpgrade drop and recreate the table, so every stored card
     * holder row is lost on that upgrade.
     */
    private static final int DATABASE_VERSION = 4;


    //  Tables Names
    private static final String LOYALTY_ACCOUNT_HOLDERS = "LOYALTY_CARD_HOLDERS";


    //  LoyaltyAccountHolders Table - column names
    private static final String Id = "LoyaltyCardHolderId";
    private static final String Identity = "LoyaltyCardHolderIdentity";
    private static final String Units = "LoyaltyCardHolderUnits";
    private static final String BrandId = "LoyaltyCardHolderBrandId";


    private LocalDbHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.wtf("LocalDbHandler -> Constructor -> ", "new instance of LocalDbHandler created.");

        // Opening here runs onCreate or onUpgrade during construction, so the table exists before
        // any method below is called.
        db = getWritableDatabase();
    }

    //  make single instance
    public static synchronized LocalDbHandler getInstance(Context context) {

        // The check and the assignment sit inside a synchronized static method, so two threads
        // calling at once still get one helper.
        if (instance == null) {
            instance = new LocalDbHandler(context);
        }
        return instance;
    }


    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The holder id is the AUTOINCREMENT primary key, so inserts leave it out and SQLite
        // assigns increasing values; the other three columns are NOT NULL, so an insert with a
        // null identity fails.
        String createTableQuery = "CREATE TABLE " + LOYALTY_ACCOUNT_HOLDERS +
                " (" +
                " " +
                " " + Id + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1," +
                " " + Identity + " TEXT NOT NULL," +
                " " + Units + " REAL NOT NULL," +
                " " + BrandId + " INTEGER NOT NULL" +
                " ); ";

        db.execSQL(createTableQuery);
    }


    //upgrade DB
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + LOYALTY_ACCOUNT_HOLDERS);

        // Create tables again
        onCreate(db);
        Log.wtf("LocalDbHandler -> ", "onUpgrade -> called");
    }

        //  Insert a loyalty card holder row
        public void addLoyaltyCardHolderToDB(String cardHolderIdentity, double units, int brandId) {


            db = getWritableDatabase();

            // The id column is not put, which leaves SQLite to assign the next id; units go in as
            // a double and brand id as an integer.
            ContentValues values = new ContentValues();

            values.put(Identity, cardHolderIdentity);
            values.put(Units, units);
            values.put(BrandId, brandId);

            // Inserting Row
            getWritableDatabase().insert(LOYALTY_ACCOUNT_HOLDERS, null, values);
            //2nd argument is String containing nullColumnHack
            db.close(); // Closing database connection

        }


    //  Read all rows from loyalty card holders table
    public List<HashMap<String, Object>> getListOfLoyaltyCardHolderFromDb() {

        // Each row becomes one map with the keys "Id", "Identity", "Units" and "BrandId"; an empty
        // table yields an empty list.
        List<HashMap<String, Object>> data_list = new ArrayList<>();

        try {
            c = null;
            c = getReadableDatabase().rawQuery("SELECT * FROM " + LOYALTY_ACCOUNT_HOLDERS, null);

            c.moveToFirst();


            if ((c != null) && (c.getCount() > 0)) {
                if (c.moveToFirst()) {
                    do {
                        HashMap<String, Object> data = new HashMap<>();

                        data.put("Id", c.getInt(c.getColumnIndex(Id)));
                        data.put("Identity", c.getString(c.getColumnIndex(Identity)));
                        data.put("Units", c.getDouble(c.getColumnIndex(Units)));
                        data.put("BrandId", c.getInt(c.getColumnIndex(BrandId)));

                        data_list.add(data);

                    }
                    while (c.moveToNext());
                }

                c.close(); // Closing cursor

            }

            return data_list;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Reached only when the try block threw, so callers must handle null as well as an empty
        // list.
        return null;
    }


    //  Read all rows from loyalty card holders table as "Obj<n>" entries
    public JSONObject getObjOfObjOfLoyaltyCardHolderFromDb() {

        // Rows become entries named "Obj" plus a zero-based counter in cursor order, e.g. three
        // rows give the keys "Obj0", "Obj1" and "Obj2"; each entry holds Identity, Units and
        // BrandId but not the row id.
        JSONObject objofObj = new JSONObject();
        JSONObject obj = null;

        try {
            c = null;
            c = getReadableDatabase().rawQuery("SELECT * FROM " + LOYALTY_ACCOUNT_HOLDERS, null);

            c.moveToFirst();


            if ((c != null) && (c.getCount() > 0)) {

                int i = 0;

                if (c.moveToFirst()) {
                    do {

                        obj = new JSONObject();

                        obj.put("Identity", c.getString(c.getColumnIndex(Identity)));
                        obj.put("Units", c.getDouble(c.getColumnIndex(Units)));
                        obj.put("BrandId", c.getInt(c.getColumnIndex(BrandId)));

                        objofObj.put("Obj" + i, obj);
                        i++;

                    }
                    while (c.moveToNext());
                }

                c.close(); // Closing cursor

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // After an exception the object built so far is returned, so it may hold only some rows;
        // an empty table gives an empty object, never null.
        return objofObj;
    }

    //  Read first row from loyalty card holders table
    public HashMap<String, Object> getLoyaltyCardHolderFromDb() {

        // Only the first row the query returns is read, and its map has "Id", "Identity" and
        // "Units" but no "BrandId"; a table with no rows gives an empty map.
        HashMap<String, Object> data = new HashMap<>();

        try {
            c = null;
            c = getReadableDatabase().rawQuery("SELECT * FROM " + LOYALTY_ACCOUNT_HOLDERS, null);

            c.moveToFirst();


            if ((c != null) && (c.getCount() > 0)) {
                if (c.moveToFirst()) {


                    data.put("Id", c.getInt(c.getColumnIndex(Id)));
                    data.put("Identity", c.getString(c.getColumnIndex(Identity)));
                    data.put("Units", c.getDouble(c.getColumnIndex(Units)));


                }

                c.close(); // Closing cursor

            }

            return data;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Reached only after an exception, so null means the read failed, while an empty map means
        // there were no rows.
        return null;
    }


    //  delete synced data from local database
    public void deleteSyncedData(int id) {

        db = getWritableDatabase();
        // The id is an int, so it is formatted as a bare number, e.g. id 7 becomes "DELETE FROM
        // LOYALTY_CARD_HOLDERS WHERE LoyaltyCardHolderId = 7"; an id with no row deletes nothing
        // and raises no error.
        String QUERY = String.format("DELETE FROM %s WHERE %s = %s", LOYALTY_ACCOUNT_HOLDERS, Id, id);
        db.execSQL(QUERY);//deleting record from table

        db.close();
    }

    //  delete all local database store sync data
    public void deleteAllSyncData() {

        db = getWritableDatabase();
        // Removes every row but keeps the table; with AUTOINCREMENT SQLite does not reuse old ids,
        // so new rows continue from the highest id handed out before.
        String QUERY = "DELETE FROM " + LOYALTY_ACCOUNT_HOLDERS;
        db.execSQL(QUERY);//deleting table records from table
        db.close();
    }
}
