/*
 * Keeps a local SQLite table of order line items. Each row holds an order id, extras, marker and
 * notes text, prices, quantity, product fields and print-routing flags. Callers take the one
 * shared helper from getInstance and insert rows with addOrder. Before inserting, they can look up
 * a row with the same order id, extras, markers and notes to read its quantity or primary key.
 * Rows are then changed or removed by their ID primary key, usually together with other columns,
 * and getAllItems reads every row back into model objects. Any schema version change drops and
 * recreates the table, discarding all stored rows.
 */
package com.pritano.business.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pritano.business.model.CreateOrderLocalDBModel;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderLocalDB extends SQLiteOpenHelper {

    /**
     * This string names both the database file, through the constructor, and the single table
     * inside it.
     */
    private static final String ORDERS_TABLE = "ORDERS_TABLE";

    private static final String ID = "ID";
    private static final String COL_ORDER_ID = "ORDER_ID";
    private static final String COL_ORDER_UNIT = "ORDER_UNIT";
    private static final String COL_ORDER_EXTRA_DETAIL = "EXTRA_DETAIL";
    private static final String COL_ORDER_MARKER_DETAIL = "MARKER_DETAIL";
    private static final String COL_ORDER_MARKER_TOTAL_PRICE = "MARKER_PRICE";
    private static final String COL_ORDER_NOTES_DETAIL = "NOTES_DETAIL";
    private static final String COL_ORDER_TOTAL_PRICE = "TOTAL_PRICE";
    private static final String COL_ORDER_ITEM_QUANTITY = "ITEM_QUANTITY";
    private static final String COL_ORDER_PRODUCT_TITLE = "PRODUCT_TITLE";
    private static final String COL_ORDER_PRODUCT_CATEGORY = "PRODUCT_CATEGORY";
    private static final String COL_ORDER_PRODUCT_IMAGE = "PRODUCT_IMAGE";
    private static final String COL_ORDER_CATEGORY_ORDER = "CATEGORY_ORDER";
    private static final String COL_ORDER_IS_HALF = "ORDER_IS_HALF";
    private static final String COL_ORDER_IS_FREE = "ORDER_IS_FREE";
    private static final String COL_ORDER_PRINT_ABBREVIATION = "ORDER_PRINT_ABBREVIATION";
    private static final String COL_ORDER_PRINT_SECTION_NAME = "ORDER_PRINT_SECTION_NAME";
    private static final String COL_ORDER_PRINT_SECTION_DISPLAY_ORDER = "ORDER_PRINT_SECTION_DISPLAY_ORDER";
    private static final String COL_ORDER_ITEM_FRONT_PRINT = "ORDER_ITEM_FRONT_PRINT";
    private static final String COL_ORDER_ITEM_KITCHEN_PRINT = "ORDER_ITEM_KITCHEN_PRINT";
    private static final String COL_ORDER_ITEM_FRONT_PRINT_CATEGORY = "ORDER_ITEM_FRONT_PRINT_CATEGORY";
    private static final String COL_ORDER_ITEM_KITCHEN_PRINT_CATEGORY = "ORDER_ITEM_KITCHEN_PRINT_CATEGORY";
    private static final String COL_ORDER_ITEM_CATEGORY_ID = "ORDER_ITEM_CATEGORY_ID";
    /**
     * The stored column name starts with an underscore while its neighbours do not, so any SQL
     * written by hand must use this exact string.
     */
    private static final String COL_ORDER_ITEM_CATEGORY_DISPLAY_ORDER = "_ORDER_ITEM_CATEGORY_DISPLAY_ORDER";
    private static final String COL_ORDER_ITEM_RECIPE_DISPLAY_ORDER = "ORDER_ITEM_RECIPE_DISPLAY_ORDER";

    /**
     * Used only by getAllItems, which resets it to null at the start of each call and closes it in
     * its finally block.
     */
    Cursor c = null;

    private static CreateOrderLocalDB instance;

    /**
     * Synchronized so that concurrent first calls cannot build two helpers. Only the Context
     * passed on the first call is kept, and later arguments are ignored.
     */
    public static synchronized CreateOrderLocalDB getInstance(Context context) {
        if (instance == null) {
            instance = new CreateOrderLocalDB(context);
        }
        return instance;
    }

    private CreateOrderLocalDB(Context context) {
        // Raising this version number makes the next database open run onUpgrade, which empties
        // the table.
        super(context, ORDERS_TABLE, null, 12);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Most columns are NOT NULL, so addOrder must receive non-null values for them; only
        // ORDER_UNIT and PRODUCT_TITLE accept null.
        String createTable = "CREATE TABLE " + ORDERS_TABLE + " (" +
                "  " + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1" +
                ", " + COL_ORDER_ID + " INTEGER NOT NULL" +
                ", " + COL_ORDER_UNIT + " TEXT " +
                ", " + COL_ORDER_EXTRA_DETAIL + " TEXT NOT NULL" +
                ", " + COL_ORDER_MARKER_DETAIL + " TEXT NOT NULL" +
                ", " + COL_ORDER_MARKER_TOTAL_PRICE + " REAL NOT NULL" +
                ", " + COL_ORDER_NOTES_DETAIL + " TEXT NOT NULL" +
                ", " + COL_ORDER_TOTAL_PRICE + " REAL NOT NULL" +
                ", " + COL_ORDER_ITEM_QUANTITY + " REAL NOT NULL" +
                ", " + COL_ORDER_PRODUCT_TITLE + " TEXT " +
                ", " + COL_ORDER_PRODUCT_CATEGORY + " TEXT NOT NULL" +
                ", " + COL_ORDER_CATEGORY_ORDER + " TEXT NOT NULL" +
                ", " + COL_ORDER_IS_HALF + " INTEGER NOT NULL DEFAULT 0" +
                ", " + COL_ORDER_IS_FREE + " INTEGER NOT NULL DEFAULT 0" +
                ", " + COL_ORDER_PRINT_ABBREVIATION + " TEXT NOT NULL" +
                ", " + COL_ORDER_PRINT_SECTION_NAME + " TEXT NOT NULL" +
                ", " + COL_ORDER_PRINT_SECTION_DISPLAY_ORDER + " INTEGER NOT NULL DEFAULT 0" +
                ", " + COL_ORDER_PRODUCT_IMAGE + " TEXT NOT NULL" +
                ", " + COL_ORDER_ITEM_FRONT_PRINT + " INTEGER NOT NULL DEFAULT 1" +
                ", " + COL_ORDER_ITEM_KITCHEN_PRINT + " INTEGER NOT NULL DEFAULT 1" +
                ", " + COL_ORDER_ITEM_FRONT_PRINT_CATEGORY + " INTEGER NOT NULL DEFAULT 1" +
                ", " + COL_ORDER_ITEM_KITCHEN_PRINT_CATEGORY + " INTEGER NOT NULL DEFAULT 1" +
                ", " + COL_ORDER_ITEM_CATEGORY_ID + " INTEGER NOT NULL DEFAULT 0" +
                ", " + COL_ORDER_ITEM_CATEGORY_DISPLAY_ORDER + " INTEGER NOT NULL DEFAULT 0" +
                ", " + COL_ORDER_ITEM_RECIPE_DISPLAY_ORDER + " INTEGER NOT NULL DEFAULT 0" +
                " ); ";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table whatever oldVersion and newVersion are, so pending order rows do not
        // survive a schema change.
        db.execSQL("DROP TABLE IF EXISTS "+ORDERS_TABLE);
        onCreate(db);
        Log.wtf("CreateOrderLocalDB -> ", "onUpgrade -> called");

    }


    /**
     * Copies each argument into its column and reports whether the insert produced a row. It does
     * not check for an existing matching row, so calling it twice with the same details stores two
     * rows. A null in a NOT NULL column, for example a null orderExtras or a null boxed
     * totalPrice, makes insert fail and this method return false.
     */
    public boolean addOrder(int orderID,
                            String orderUnit,
                            String orderExtras,
                            String orderMarker,
                            String orderNotes,
                            Double totalPrice,
                            Double itemQuantity,
                            String productTitle,
                            String productCategory,
                            String productImage,
                            String orderCategory,
                            double markerTotalPrice,
                            int isHalf,
                            int isFree,
                            String abbreviation,
                            String printSectionName,
                            int printSectionDisplayOrder,
                            int frontPrint,
                            int kitchenPrint,
                            int frontPrintCategory,
                            int kitchenPrintCategory,
                            int categoryId,
                            int categoryDisplayOrder,
                            int recipeDisplayOrder) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(COL_ORDER_ID, orderID);
        cv.put(COL_ORDER_UNIT, orderUnit);

        cv.put(COL_ORDER_EXTRA_DETAIL, orderExtras);
        cv.put(COL_ORDER_MARKER_DETAIL, orderMarker);

        // The marker price is kept apart from TOTAL_PRICE; getAllItems adds the two together when
        // reading.
        cv.put(COL_ORDER_MARKER_TOTAL_PRICE, markerTotalPrice);

        cv.put(COL_ORDER_NOTES_DETAIL, orderNotes);

        cv.put(COL_ORDER_TOTAL_PRICE, totalPrice);
        cv.put(COL_ORDER_ITEM_QUANTITY, itemQuantity);
        cv.put(COL_ORDER_PRODUCT_TITLE, productTitle);
        cv.put(COL_ORDER_PRODUCT_CATEGORY, productCategory);
        cv.put(COL_ORDER_PRODUCT_IMAGE, productImage);
        cv.put(COL_ORDER_CATEGORY_ORDER, orderCategory);
        cv.put(COL_ORDER_IS_HALF, isHalf);
        cv.put(COL_ORDER_IS_FREE, isFree);
        cv.put(COL_ORDER_PRINT_ABBREVIATION, abbreviation);
        cv.put(COL_ORDER_PRINT_SECTION_NAME, printSectionName);
        cv.put(COL_ORDER_PRINT_SECTION_DISPLAY_ORDER, printSectionDisplayOrder);
        cv.put(COL_ORDER_ITEM_FRONT_PRINT, frontPrint);
        cv.put(COL_ORDER_ITEM_KITCHEN_PRINT, kitchenPrint);
        cv.put(COL_ORDER_ITEM_FRONT_PRINT_CATEGORY, frontPrintCategory);
        cv.put(COL_ORDER_ITEM_KITCHEN_PRINT_CATEGORY, kitchenPrintCategory);
        cv.put(COL_ORDER_ITEM_CATEGORY_ID, categoryId);
        cv.put(COL_ORDER_ITEM_CATEGORY_DISPLAY_ORDER, categoryDisplayOrder);
        cv.put(COL_ORDER_ITEM_RECIPE_DISPLAY_ORDER, recipeDisplayOrder);

        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written.
        return db.insert(ORDERS_TABLE, null, cv) != -1;
    }


    /**
     * Returns the quantity of the first row whose order id, extras, markers and notes all match
     * exactly, or 0 when none does. A matching row that stores quantity 0 also returns 0, so the
     * two cases look the same. Extras, Markers and Notes must not be null, because rawQuery
     * rejects null bind arguments. Example: with a stored row having ORDER_ID 7, extras "Cheese",
     * markers "Spicy", notes "No salt" and quantity 2, calling with exactly those values returns
     * 2.0; changing only the notes returns 0.
     */
    public double existingOrderItem(int orderId, String Extras, String Markers, String Notes) {

        SQLiteDatabase db = getReadableDatabase();

        String verifySql = "SELECT * FROM " + ORDERS_TABLE + " WHERE " + COL_ORDER_ID + " =?  AND " + COL_ORDER_EXTRA_DETAIL + " =? AND " + COL_ORDER_MARKER_DETAIL + " =? AND " + COL_ORDER_NOTES_DETAIL + " =?";
        // The order id is bound as text; the INTEGER affinity of ORDER_ID lets the text "7" match
        // a stored 7.
        String[] verifyDetail = new String[]{String.valueOf(orderId), Extras, Markers, Notes};

        Cursor cursor = db.rawQuery(verifySql, verifyDetail);

        // If duplicate rows match, only the first one returned by the query is read.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            double quantity = cursor.getDouble(cursor.getColumnIndex(COL_ORDER_ITEM_QUANTITY));
            cursor.close();

            return quantity;
        }

        if (cursor != null) cursor.close();
        return 0;
    }

    // DB ID primary key of the existing order item
    public int getExistingOrderItemPrimaryKey(int orderId, String Extras, String Markers, String Notes) {

        // Runs the same match as existingOrderItem but returns the row's ID column, which is the
        // primaryKey value the update and delete methods expect. It returns 0 when no row matches,
        // and the same non-null rule applies to Extras, Markers and Notes.
        SQLiteDatabase db = getReadableDatabase();

        String verifySql = "SELECT * FROM " + ORDERS_TABLE + " WHERE " + COL_ORDER_ID + " =?  AND " + COL_ORDER_EXTRA_DETAIL + " =? AND " + COL_ORDER_MARKER_DETAIL + " =? AND " + COL_ORDER_NOTES_DETAIL + " =?";
        String[] verifyDetail = new String[]{String.valueOf(orderId), Extras, Markers, Notes};

        Cursor cursor = db.rawQuery(verifySql, verifyDetail);

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            int primaryKey = cursor.getInt(cursor.getColumnIndex(ID));
            cursor.close();

            return primaryKey;
        }

        if (cursor != null) cursor.close();
        return 0;
    }

    /**
     * Builds one model per row, in the order SQLite returns them, since the query has no ORDER BY.
     * An empty table gives an empty list. If any read throws, the stack trace is printed and the
     * rows collected so far are returned, so the result is never null.
     */
    public List<CreateOrderLocalDBModel> getAllItems() {
        List<CreateOrderLocalDBModel> order_data_list = new ArrayList<>();
        try {
            c = null;
            String query = "SELECT * FROM " + ORDERS_TABLE;
            SQLiteDatabase db = getReadableDatabase();
            c = db.rawQuery(query, null);
            c.moveToFirst();
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        CreateOrderLocalDBModel item = new CreateOrderLocalDBModel();

                        item.setId(c.getInt(c.getColumnIndex(ID)));
                        item.setOrderID(c.getInt(c.getColumnIndex(COL_ORDER_ID)));
                        item.setOrderUnit(c.getString(c.getColumnIndex(COL_ORDER_UNIT)));
                        item.setOrderExtras(c.getString(c.getColumnIndex(COL_ORDER_EXTRA_DETAIL)));
                        item.setOrderMarkers(c.getString(c.getColumnIndex(COL_ORDER_MARKER_DETAIL)));
                        item.setOrderNotes(c.getString(c.getColumnIndex(COL_ORDER_NOTES_DETAIL)));
                        // The model's total is the stored price plus the marker price. For
                        // example, TOTAL_PRICE 12.50 with MARKER_PRICE 1.50 gives 14.00.
                        item.setTotalPrice(c.getDouble(c.getColumnIndex(COL_ORDER_TOTAL_PRICE)) + c.getDouble(c.getColumnIndex(COL_ORDER_MARKER_TOTAL_PRICE)));
                        item.setItemQuantity(c.getDouble(c.getColumnIndex(COL_ORDER_ITEM_QUANTITY)));
                        item.setProductTitle(c.getString(c.getColumnIndex(COL_ORDER_PRODUCT_TITLE)));
                        item.setProductCategory(c.getString(c.getColumnIndex(COL_ORDER_PRODUCT_CATEGORY)));
                        item.setProductImage(c.getString(c.getColumnIndex(COL_ORDER_PRODUCT_IMAGE)));
                        item.setOrderCategory(c.getString(c.getColumnIndex(COL_ORDER_CATEGORY_ORDER)));
                        item.setIsOrderHalf(c.getInt(c.getColumnIndex(COL_ORDER_IS_HALF)));
                        item.setIsOrderFree(c.getInt(c.getColumnIndex(COL_ORDER_IS_FREE)));
                        item.setAbbreviation(c.getString(c.getColumnIndex(COL_ORDER_PRINT_ABBREVIATION)));
                        item.setPrinterSectionName(c.getString(c.getColumnIndex(COL_ORDER_PRINT_SECTION_NAME)));
                        item.setPrinterSectionDisplayOrder(c.getInt(c.getColumnIndex(COL_ORDER_PRINT_SECTION_DISPLAY_ORDER)));
                        item.setFrontPrint(c.getInt(c.getColumnIndex(COL_ORDER_ITEM_FRONT_PRINT)));
                        item.setKitchenPrint(c.getInt(c.getColumnIndex(COL_ORDER_ITEM_KITCHEN_PRINT)));
                        item.setFrontPrintCategory(c.getInt(c.getColumnIndex(COL_ORDER_ITEM_FRONT_PRINT_CATEGORY)));
                        item.setKitchenPrintCategory(c.getInt(c.getColumnIndex(COL_ORDER_ITEM_KITCHEN_PRINT_CATEGORY)));
                        item.setCategoryId(c.getInt(c.getColumnIndex(COL_ORDER_ITEM_CATEGORY_ID)));
                        item.setCategoryDisplayOrder(c.getInt(c.getColumnIndex(COL_ORDER_ITEM_CATEGORY_DISPLAY_ORDER)));
                        item.setRecipeDisplayOrder(c.getInt(c.getColumnIndex(COL_ORDER_ITEM_RECIPE_DISPLAY_ORDER)));

                        order_data_list.add(item);

                    } while (c.moveToNext());
                }
                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This covers an exception thrown partway through the loop, which skips the close call
            // inside the try block.
            if (c != null && !c.isClosed()) c.close();
        }
        return order_data_list;
    }


    /**
     * Removes the row only when all six values match: ID, order id, category, extras, markers and
     * notes. execSQL reports no affected-row count, so the method returns true even when nothing
     * matched. It returns false only when an exception is thrown, for example when a null string
     * is passed.
     */
    public boolean deleteRow(int primaryKey, int id, String orderType, String Extras, String Markers, String Notes) {

        try {
            SQLiteDatabase db = getWritableDatabase();

            String sql = "DELETE FROM " + ORDERS_TABLE + " WHERE " + ID + " =? AND " + COL_ORDER_ID + " =? AND " + COL_ORDER_CATEGORY_ORDER + " =? AND " + COL_ORDER_EXTRA_DETAIL + " =? AND " + COL_ORDER_MARKER_DETAIL + " =? AND " + COL_ORDER_NOTES_DETAIL + " =?";
            String[] detail = new String[]{String.valueOf(primaryKey), String.valueOf(id), orderType, Extras, Markers, Notes};
            db.execSQL(sql, detail);
            // This closes the shared connection; the next getReadableDatabase or
            // getWritableDatabase call reopens it.
            db.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("deleteRow", "Exception in local db ---> "+e);
        }
        return false;
    }


    /**
     * Counts every row with DatabaseUtils.queryNumEntries. A failure also yields 0, which cannot
     * be told apart from an empty table.
     */
    public long getOrderCount() {
        try {
            SQLiteDatabase db = getReadableDatabase();
            long count = DatabaseUtils.queryNumEntries(db, ORDERS_TABLE);
            db.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Sets the quantity on rows matching the same six values as deleteRow. The count returned by
     * update is ignored, so the method returns true even when no row matched and false only when
     * an exception is thrown.
     */
    public boolean updateQuantity(int primaryKey, int id, String orderType, double quantity, String Extras, String Markers, String Notes) {
        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put(COL_ORDER_ITEM_QUANTITY, quantity);

            String sql = ID + " =? AND " + COL_ORDER_ID + " =? AND " + COL_ORDER_CATEGORY_ORDER + " =? AND " + COL_ORDER_EXTRA_DETAIL + " =? AND " + COL_ORDER_MARKER_DETAIL + " =? AND " + COL_ORDER_NOTES_DETAIL + " =?";
            String[] detail = new String[]{String.valueOf(primaryKey), String.valueOf(id), orderType, Extras, Markers, Notes};

            db.update(ORDERS_TABLE, cv, sql, detail);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Replaces the marker text and marker price on rows matching only ID and order id; extras and
     * notes are not compared. As in updateQuantity, a match on zero rows still returns true.
     */
    public boolean updateMarkers(int primaryKey, int id, String Markers, double markersTotalPrice) {

        Log.wtf("localDB -> ", "Markers from parameter -> " + Markers);

        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put(COL_ORDER_MARKER_DETAIL, Markers);
            cv.put(COL_ORDER_MARKER_TOTAL_PRICE, markersTotalPrice);

            String sql = ID + " =? AND " + COL_ORDER_ID + " =?";
            String[] detail = new String[]{String.valueOf(primaryKey), String.valueOf(id)};

            db.update(ORDERS_TABLE, cv, sql, detail);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Replaces the notes on rows matching ID and order id. The result is true unless an exception
     * is thrown, even when no row was updated.
     */
    public boolean updateNotes(int primaryKey, int id, String Notes) {

        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put(COL_ORDER_NOTES_DETAIL, Notes);

            String sql = ID + " =? AND " + COL_ORDER_ID + " =?";
            String[] detail = new String[]{String.valueOf(primaryKey), String.valueOf(id)};

            db.update(ORDERS_TABLE, cv, sql, detail);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Overwrites ten columns on the row with this ID, matched by ID alone, including ORDER_ID
     * itself, so passing a different id moves the row to that order. The category, print and image
     * columns are left unchanged.
     */
    public boolean updateIsHalfAndIsFree(int primaryKey, int id, int halfToggle, int freeToggle, double quantity, String Extras, String Markers, String Notes, double markerTotalPrice, double totalPrice, String recipeTitle) {

        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put(COL_ORDER_ID, id);
            cv.put(COL_ORDER_IS_HALF, halfToggle);
            cv.put(COL_ORDER_IS_FREE, freeToggle);
            cv.put(COL_ORDER_PRODUCT_TITLE, recipeTitle);
            cv.put(COL_ORDER_ITEM_QUANTITY, quantity);
            cv.put(COL_ORDER_EXTRA_DETAIL, Extras);
            cv.put(COL_ORDER_MARKER_DETAIL, Markers);
            cv.put(COL_ORDER_NOTES_DETAIL, Notes);
            cv.put(COL_ORDER_MARKER_TOTAL_PRICE, markerTotalPrice);
            cv.put(COL_ORDER_TOTAL_PRICE, totalPrice);

            String sql = ID + " =?";
            String[] detail = new String[]{String.valueOf(primaryKey)};

            db.update(ORDERS_TABLE, cv, sql, detail);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the same ten columns with the same ID-only match as updateIsHalfAndIsFree, so the two
     * methods produce identical updates for identical arguments.
     */
    public boolean updateRecipeInDBWithNewPrice(int primaryKey, int id, int isHalf, int isFree, double quantity, String Extras, String Markers, String Notes, double markerTotalPrice, double totalPrice, String recipeTitle) {

        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put(COL_ORDER_ID, id);
            cv.put(COL_ORDER_IS_HALF, isHalf);
            cv.put(COL_ORDER_IS_FREE, isFree);
            cv.put(COL_ORDER_PRODUCT_TITLE, recipeTitle);
            cv.put(COL_ORDER_ITEM_QUANTITY, quantity);
            cv.put(COL_ORDER_EXTRA_DETAIL, Extras);
            cv.put(COL_ORDER_MARKER_DETAIL, Markers);
            cv.put(COL_ORDER_NOTES_DETAIL, Notes);
            cv.put(COL_ORDER_MARKER_TOTAL_PRICE, markerTotalPrice);
            cv.put(COL_ORDER_TOTAL_PRICE, totalPrice);

            String sql = ID + " =?";
            String[] detail = new String[]{String.valueOf(primaryKey)};

            db.update(ORDERS_TABLE, cv, sql, detail);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Empties the table but keeps it. Because the ID column uses AUTOINCREMENT, SQLite keeps the
     * last issued id, and new rows continue numbering after it rather than restarting.
     */
    public boolean deleteOrdersData() {
        try {
            String deleteQuery = "DELETE FROM " + ORDERS_TABLE;
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.execSQL(deleteQuery);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
