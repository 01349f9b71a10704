package com.pritano.business.view.PhoneOrder;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.DatabaseHandler.CreateOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CreateOrderLocalDBModel;
import com.pritano.business.model.DineInOrderKitchenReceiptModel;
import com.pritano.business.model.EPOS_Update_Final_Cart_Model;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderModels.OrderDataModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener,
        CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener,
        CreateOrderSectionAdapter.Listener,
        CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener{


    private boolean isEditPhoneOrder = false;
    private double dineInOrderItemsFinalTotalForPrint = 0.0;
    private List<EPOS_Update_Final_Cart_Model> eposUpdateFinalCartModels = new ArrayList<>();

    private CreateOrderLocalDB localDatabase;
    private List<CreateOrderLocalDBModel> localDBModelList;
    /**
     * This is static, so the same notes string is shared by every instance of this activity.
     */
    public static String completeNotesString = "";

    private Bundle intentBundleExtras;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private PrintSettingLocalDB printSettingLocalDB;
    private SessionManager session;
    private TableModel tableOrderDBModel;
    private ArrayList<TableModel> completeTablesList;
    private Helper helper;

    /**
     * Builds the dine-in kitchen receipt from the cart items and the table or order details, then
     * hands it to printReceipt. Any failure that is not caught inside shows a toast and nothing is
     * printed.
     */
    private void preparePrintDataForDineInKitchenReceipt(String tableIdGivenAtOrderSelection, String invoiceButtonClickedString){
        try {

            List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();
            String tableNumber = "";
            int numberOfGuest = 0;


            localDatabase = CreateOrderLocalDB.getInstance(CreateOrder.this);
            localDBModelList = localDatabase.getAllItems();

            //When final cart items exist, they replace the items from the local DB.
            if(eposUpdateFinalCartModels.size() > 0){
                // The list from the local DB is cleared and refilled from the final cart, and the
                // print total is rebuilt at the same time. With no final cart items, the total
                // keeps whatever value it had before.
                localDBModelList.clear();
                dineInOrderItemsFinalTotalForPrint = 0.0;
                for(int i=0; i<eposUpdateFinalCartModels.size(); i++){
                    localDBModelList.add(eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel());
                    // The total is the sum of unit price times quantity, for example 4.50 × 2 +
                    // 3.00 × 1 = 12.00.
                    dineInOrderItemsFinalTotalForPrint = dineInOrderItemsFinalTotalForPrint + (eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getTotalPrice() * eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getItemQuantity());
                }
            }

            // Items are sorted ascending by printer section display order. Collections.sort is
            // stable, so items with the same order keep their stored order. This runs before
            // custom dishes are moved, so they still end up last.
            Collections.sort(localDBModelList, new Comparator<CreateOrderLocalDBModel>() {
                public int compare(CreateOrderLocalDBModel obj1, CreateOrderLocalDBModel obj2) {
                    return Integer.valueOf(obj1.getPrinterSectionDisplayOrder()).compareTo(obj2.getPrinterSectionDisplayOrder()); // To compare integer values
                }
            });

            //Move the custom dishes to the end of the print receipt
            localDBModelList = setCustomDishesToLast(localDBModelList);

            // Only "Product" and "Recipe" items produce receipt lines. Items of any other category
            // are left out.
            for(CreateOrderLocalDBModel createOrderLocalDBModel : localDBModelList){
                //Handle Product category
                if(createOrderLocalDBModel.getOrderCategory().equals("Product")) {
                    // Each item has its own try, so one bad item is left off the receipt and the
                    // rest still print.
                    try {
                        String productTitle = "";
                        JSONArray extraArrayProduct = null;



                        if (createOrderLocalDBModel.getProductTitle() != null) {
                            productTitle = createOrderLocalDBModel.getProductTitle();
                        }



                        if (createOrderLocalDBModel.getOrderExtras() != null && !createOrderLocalDBModel.getOrderExtras().trim().isEmpty()) {
                            // Extras are parsed only when the string is non-blank. Invalid JSON
                            // drops this product through the catch below.
                            extraArrayProduct = new JSONArray(createOrderLocalDBModel.getOrderExtras());
                        }


                        // Products always print on both front and kitchen, carry no markers or
                        // notes, and use 0 for all display orders.
                        OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Product",
                                productTitle,
                                createOrderLocalDBModel.getPrinterSectionName().trim(),
                                createOrderLocalDBModel.getItemQuantity(),
                                (createOrderLocalDBModel.getTotalPrice() * createOrderLocalDBModel.getItemQuantity()),
                                extraArrayProduct,
                                null,
                                null,
                                "",
                                true,
                                true,
                                true,
                                true,
                                createOrderLocalDBModel.getCategoryId(), 0, 0, 0);

                        orderItemReceiptModels.add(orderItemReceiptModel);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                if(createOrderLocalDBModel.getOrderCategory().equals("Recipe")) {

                    JSONArray myExtras = null;
                    JSONArray myMarkers = null;
                    JSONArray myNotes = null;

                    JSONArray finalExtrasJsArray = new JSONArray();

                    try {

                        String spiceExtras = createOrderLocalDBModel.getOrderExtras();
                        String markers = createOrderLocalDBModel.getOrderMarkers();
                        String notes = createOrderLocalDBModel.getOrderNotes();

                        // Parsing happens only when at least one of the three strings is
                        // non-blank. Otherwise all three arrays stay null and the merged array
                        // stays empty.
                        if (
                                (spiceExtras != null && !spiceExtras.trim().isEmpty()) ||
                                        (markers != null && !markers.trim().isEmpty()) ||
                                        (notes != null && !notes.trim().isEmpty())
                                ) {

                            // When the setting is on, extras, markers and notes stay in separate
                            // arrays so they can print below the item. When it is off, all three
                            // are merged into one array in the order extras, markers, notes. Each
                            // parse has its own try, so one blank or invalid string does not stop
                            // the others.
                            if(session.getDineInLocalReceiptPrintMarkersAndNotesBelowItem()){

                                //Extras
                                try {
                                    myExtras = new JSONArray(spiceExtras);
                                }catch (Exception e){e.printStackTrace();}

                                //Markers
                                try {
                                    myMarkers = new JSONArray(markers);
                                }catch (Exception e){e.printStackTrace();}

                                //Notes
                                try {
                                    myNotes = new JSONArray(notes);
                                }catch (Exception e){e.printStackTrace();}
                            }
                            else{
                                //Extras
                                try {
                                    myExtras = new JSONArray(spiceExtras);

                                    for (int i = 0; i < myExtras.length(); i++) {
                                        finalExtrasJsArray.put(myExtras.get(i));
                                    }
                                }catch (Exception e){e.printStackTrace();}

                                //Markers
                                try {
                                    myMarkers = new JSONArray(markers);

                                    for (int i = 0; i < myMarkers.length(); i++) {
                                        finalExtrasJsArray.put(myMarkers.get(i));
                                    }
                                }catch (Exception e){e.printStackTrace();}

                                //Notes
                                try {
                                    myNotes = new JSONArray(notes);

                                    for (int i = 0; i < myNotes.length(); i++) {
                                        finalExtrasJsArray.put(myNotes.get(i));
                                    }
                                }catch (Exception e){e.printStackTrace();}
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray extraArrayRecipe;

                        // In below-item mode only the extras go here, because markers and notes
                        // are passed separately. In merged mode an empty merge is sent as null
                        // rather than as an empty array.
                        if(session.getDineInLocalReceiptPrintMarkersAndNotesBelowItem()) {
                            extraArrayRecipe = myExtras;
                        }
                        else{
                            if (finalExtrasJsArray.length() == 0) {
                                extraArrayRecipe = null;
                            } else {
                                extraArrayRecipe = finalExtrasJsArray;
                            }
                        }


                        // The prefix is added only when both the abbreviation and the title are
                        // real values: non-blank and not the literal text "null". "[Free]" is put
                        // before "[Half]", so a title holding both gives "[Free] [Half] " in front
                        // of the abbreviation.
                        String prefixString = "";
                        if (
                                createOrderLocalDBModel.getAbbreviation() != null &&
                                        !createOrderLocalDBModel.getAbbreviation().trim().isEmpty() &&
                                        !createOrderLocalDBModel.getAbbreviation().trim().toLowerCase().equals("null") &&
                                        createOrderLocalDBModel.getProductTitle() != null &&
                                        !createOrderLocalDBModel.getProductTitle().trim().isEmpty() &&
                                        !createOrderLocalDBModel.getProductTitle().trim().toLowerCase().equals("null")
                                ) {


                            if(createOrderLocalDBModel.getProductTitle().contains("[Half]")){
                                prefixString = "[Half] ";
                            }

                            if(createOrderLocalDBModel.getProductTitle().contains("[Free]")){
                                prefixString = "[Free] " + prefixString;
                            }


                        }


                        // A null abbreviation gives "" with no prefix. Each print flag is true
                        // only when its stored value is exactly 1.
                        OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Recipe",
                                    createOrderLocalDBModel.getProductTitle() == null ? "" : createOrderLocalDBModel.getProductTitle(),
                                    createOrderLocalDBModel.getPrinterSectionName().trim(),
                                    createOrderLocalDBModel.getItemQuantity(),
                                    (createOrderLocalDBModel.getTotalPrice() * createOrderLocalDBModel.getItemQuantity()),
                                    extraArrayRecipe,
                                    myMarkers,
                                    myNotes,
                                    createOrderLocalDBModel.getAbbreviation() == null ? "" : prefixString + createOrderLocalDBModel.getAbbreviation(),
                                    createOrderLocalDBModel.getFrontPrint() == 1,
                                    createOrderLocalDBModel.getKitchenPrint() == 1,
                                    createOrderLocalDBModel.getFrontPrintCategory() == 1,
                                    createOrderLocalDBModel.getKitchenPrintCategory() == 1,
                                    createOrderLocalDBModel.getCategoryId(),
                                    createOrderLocalDBModel.getPrinterSectionDisplayOrder(),
                                    createOrderLocalDBModel.getCategoryDisplayOrder(),
                                    createOrderLocalDBModel.getRecipeDisplayOrder());

                        orderItemReceiptModels.add(orderItemReceiptModel);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.wtf("CreateOrder -> ", "preparePrintDataForDineInKitchenReceipt -> sectionTitle " +
                            " -> sectionOrder -> " + createOrderLocalDBModel.getPrinterSectionName().trim() + " -> " + createOrderLocalDBModel.getPrinterSectionDisplayOrder());
                }

            }

            try {

                String orderDetailJsonString;

                // If the intent extras are missing, this falls back to a non-edit order with an
                // empty JSON string.
                try{
                    isEditPhoneOrder = intentBundleExtras.getBoolean("Edit_Phone_Order_From_OrderDetail");
                    orderDetailJsonString = intentBundleExtras.getString("OrderDetailJsonString");
                }
                catch (Exception e){
                    e.printStackTrace();
                    isEditPhoneOrder = false;
                    orderDetailJsonString = "";
                }



                // For an edited order, guest count and tables come from the stored order JSON.
                // Otherwise they come from the selected table. With neither, the receipt gets an
                // empty table number and 0 guests.
                if(isEditPhoneOrder && !orderDetailJsonString.isEmpty()) {
                    try{

                        ObjectMapper objectMapper = new ObjectMapper();
                        OrderDataModel orderDetailMapper = objectMapper.readValue(orderDetailJsonString, OrderDataModel.class);

                        if(orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn() != null) {


                            if (orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getGuestCount() != null) {
                                numberOfGuest = orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getGuestCount();
                            }

                            if (orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails() != null) {
                                tableNumber = getReservedTableNumbers(orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails());
                            }

                        }



                    }catch (Exception e){e.printStackTrace();}
                }
                else
                if(tableOrderDBModel != null) {

                    tableNumber = getTableNumbers();
                    // The current capacity is used only when it is positive, otherwise the seat
                    // capacity. For example, current 0 and seat 4 gives 4 guests.
                    numberOfGuest = tableOrderDBModel.getCurrentTableCapacity() > 0 ? tableOrderDBModel.getCurrentTableCapacity() : tableOrderDBModel.getSeatCapacity();
                }

            }catch (Exception e){
                e.printStackTrace();
            }



            //Finally, prepare the model for DineInOrderKitchenReceipt Print
            PrinterSettingModel printerSetting = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            String customerAddressDescription;

            try{
                customerAddressDescription = intentBundleExtras.getString("CustomerAddress_AddressDescription");
            }
            catch (Exception e){
                e.printStackTrace();
                customerAddressDescription = "";
            }

            // The print flag is true only for the exact string "print".
            DineInOrderKitchenReceiptModel dineInOrderKitchenReceiptModel = new DineInOrderKitchenReceiptModel(orderItemReceiptModels,
                    tableIdGivenAtOrderSelection,
                    tableNumber,
                    dineInOrderItemsFinalTotalForPrint,
                    session.getKitchenPrintTextIncrement(),
                    session.getSettingsPrintBusinessPhone(),
                    session.getSettingsPrintVatNum(),
                    session.getSettingsPrintCheckboxesWithItems(),
                    completeNotesString,
                    session.getSettingsBrandVatNum(),
                    session.getSettingsPrintTopClipperSpace(),
                    numberOfGuest,
                    printerSetting != null ? 1 : 2,
                    invoiceButtonClickedString.equals("print"),
                    customerAddressDescription);

            printReceipt(dineInOrderKitchenReceiptModel, invoiceButtonClickedString);

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(CreateOrder.this, "Issue in print data, please try again.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * For joined tables, spaces are removed and only the part before the first ":" is used as the
     * key to resolve all joined table names. For example, "12: 5" becomes "12:5", which gives key
     * "12". A single table uses its name, or its id when the name is blank. Any error returns "".
     * The caller must make sure tableOrderDBModel is not null.
     */
    private String getTableNumbers(){
        String tableNumberString = "";
        try{
            if(tableOrderDBModel.getJoinTableToken() != null && !tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").isEmpty()){   //Join table case

                if(tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").contains(":")){
                    String tokenKey = tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").split(":")[0];
                    tableNumberString = helper.getMultipleTableName(tokenKey, completeTablesList);
                }
                else{
                    String tokenKey = tableOrderDBModel.getJoinTableToken().trim().replace(" ", "");
                    tableNumberString = helper.getMultipleTableName(tokenKey, completeTablesList);
                }
            }
            else{
                tableNumberString = tableOrderDBModel.getTableName().trim().isEmpty() ? String.valueOf(tableOrderDBModel.getTableId()) : tableOrderDBModel.getTableName().trim();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return tableNumberString;
    }

    /**
     * Builds a comma-separated list with no spaces, using each table's name, or its id when the
     * name is empty. For example, a table named "A" and an unnamed table with id 7 give "A,7". An
     * empty list, or any error, gives "".
     */
    private String getReservedTableNumbers(List<ReservedTableModel> reservedTableModels){
        String tableNumberString = "";
        try{

            if(!reservedTableModels.isEmpty()) {
                if (reservedTableModels.size() > 1) {
                    for (int i = 0; i < reservedTableModels.size(); i++) {
                        tableNumberString = tableNumberString + (reservedTableModels.get(i).getTableName().isEmpty() ? reservedTableModels.get(i).getTableId() : reservedTableModels.get(i).getTableName()) + (i < reservedTableModels.size() - 1 ? "," : "");
                    }
                }
                else{
                    tableNumberString = tableNumberString + (reservedTableModels.get(0).getTableName().isEmpty() ? reservedTableModels.get(0).getTableId() : reservedTableModels.get(0).getTableName());
                }
            }



        }catch (Exception e){
            e.printStackTrace();
        }

        return tableNumberString;
    }

    /**
     * Collects the reserved table ids in list order. An empty list, or any error, gives an empty
     * array.
     */
    private JSONArray getReservedTableJsonArray(List<ReservedTableModel> reservedTableModels){
        JSONArray tableJsArray = new JSONArray();
        try{

            if(!reservedTableModels.isEmpty()) {

                for (int i = 0; i < reservedTableModels.size(); i++) {
                    tableJsArray.put(reservedTableModels.get(i).getTableId());
                }
            }



        }catch (Exception e){
            e.printStackTrace();
        }

        return tableJsArray;
    }




}
