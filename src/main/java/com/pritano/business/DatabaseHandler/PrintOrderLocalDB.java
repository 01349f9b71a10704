/*
 * Records order ids in their own SQLite table so the app can check whether an order id is stored,
 * add or remove it, and list all stored ids. One shared helper comes from getInstance and opens
 * its database lazily through SQLiteOpenHelper. Nothing stops the same order id from being added
 * twice. removeOrderID deletes every copy, and checkExistingOrderId reports true for any count
 * above zero.
 */
package com.pritano.business.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pritano.business.model.PrintOrderLocalDB.PrintOrderLocalDBModel;

import java.util.ArrayList;
import java.util.List;

public class PrintOrderLocalDB extends SQLiteOpenHelper {

    private static PrintOrderLocalDB instance = null;

    Cursor c = null;


    //  PRINTED_ORDERS_TABLE Table - column names
    private static final String ID = "ID";
    private static final String COL_ORDER_ID = "ORDER_ID";


    //  Tables Names
    private static final String PRINTED_ORDERS_TABLE = "PRINTED_ORDERS_TABLE";

    private PrintOrderLocalDB(Context context) {
        // The database file takes the table's name and version 4; a different version makes
        // onUpgrade drop the table, losing all stored order ids.
        super(context, PRINTED_ORDERS_TABLE, null, 4);
        Log.wtf("PrintOrderLocalDB -> Constructor -> ", "new instance of PrintOrderLocalDB created.");
    }

    //  make single instance
    public static synchronized PrintOrderLocalDB getInstance(Context context) {

        // The method is synchronized, so concurrent first calls still create one helper, which
        // keeps the first call's Context.
        if (instance == null) {
            instance = new PrintOrderLocalDB(context);
        }
        return instance;
    }


    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        String createTable = "CREATE TABLE " + PRINTED_ORDERS_TABLE +
                " (" +
                " " +
                " " + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1," +
                " " + COL_ORDER_ID + " INTEGER NOT NULL " +
                "); ";

        db.execSQL(createTable);
    }

    //upgrade DB
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //  Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + PRINTED_ORDERS_TABLE);

        //  Create tables again
        onCreate(db);
        Log.wtf("PrintOrderLocalDB -> ", "onUpgrade -> called");
    }


    //  check existing order id
    public boolean checkExistingOrderId(int orderId) {

        boolean isOrderIdExist = false;

        SQLiteDatabase db = getReadableDatabase();

        String query = "SELECT * FROM " + PRINTED_ORDERS_TABLE + " WHERE " + COL_ORDER_ID + " =? ";
        String[] verifyDetail = {String.valueOf(orderId)};

        // The order id is bound through the placeholder, and the row count alone decides the
        // answer.
        Cursor cursor = db.rawQuery(query, verifyDetail);
        if (cursor != null) {
            isOrderIdExist = (cursor.getCount() > 0);
            cursor.close();
        }

        return isOrderIdExist;
    }


    //  Adding order id to database
    public boolean addOrderID(int orderID) {

        boolean isOrderIdAdded = false;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_ORDER_ID, orderID);

        //  insert into db
        isOrderIdAdded = (db.insert(PRINTED_ORDERS_TABLE, null, contentValues) != -1);

        return isOrderIdAdded;
    }


    //  removing order id from database
    public boolean removeOrderID(int orderID) {

        boolean isOrderIdRemoved = false;

        SQLiteDatabase db = getWritableDatabase();

        String[] detail = {String.valueOf(orderID)};
        // delete returns the number of rows removed, so true means at least one row held this
        // order id; when none did, the result is false.
        isOrderIdRemoved = (db.delete(PRINTED_ORDERS_TABLE, COL_ORDER_ID + " =?", detail) > 0);

        return isOrderIdRemoved;
    }


    //  get All OrderIDs
    public List<Integer> getAllOrderIDs() {

        List<Integer> order_id_data_list = new ArrayList<>();

        try {

            c = null;

            c = getReadableDatabase().rawQuery("SELECT * FROM " + PRINTED_ORDERS_TABLE, null);

            c.moveToFirst();


            if ((c != null) && (c.getCount() > 0)) {
                if (c.moveToFirst()) {
                    do {
                        PrintOrderLocalDBModel orderIdData = new PrintOrderLocalDBModel();

                        orderIdData.setId(c.getInt(c.getColumnIndex(ID)));
                        orderIdData.setOrderID(c.getInt(c.getColumnIndex(COL_ORDER_ID)));

                        // Only the ORDER_ID value goes into the result, in cursor order, so a
                        // duplicated order id appears as often as it is stored.
                        order_id_data_list.add(c.getInt(c.getColumnIndex(COL_ORDER_ID)));

                    }
                    while (c.moveToNext());
                }

                c.close(); // Closing cursor

            }

            return order_id_data_list;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // isClosed is checked because the cursor may already have been closed inside the try.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        // Reached after an exception; the list built so far is returned, so callers get an empty
        // or partial list rather than null.
        return order_id_data_list;
    }
}
