package com.pritano.business.view.PhoneOrder;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.DatabaseHandler.CreateOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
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
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeDineInKitchenReceipts;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.order.Order;
import com.starmicronics.starioextension.StarIoExt;
import java.util.ArrayList;
import java.util.List;

public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener,
        CreateOrderRecipeAdapter.RecipeListener, CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener,
        CreateOrderTablesAdapter.TablesListener, CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    public static String completeNotesString = "";
    private TextView assignTableTv;
    private SessionManager session;
    private CreateOrderLocalDB localDatabase;
    private TableModel tableOrderDBModel;
    private boolean isEditTableOrder = false;
    private List<CreateOrderLocalDBModel> temporaryLocalDBModelList = new ArrayList<>();
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private ArrayList<TableModel> completeTablesList;

    private void printReceipt(DineInOrderKitchenReceiptModel dineInOrderKitchenReceiptModel, String btnName) {
        try {
            boolean printOnPrinter1 = true, printOnPrinter2 = true;

            boolean isBothPrinterAttached = false;
            try {
                PrinterSettingModel printerSettingModel = printSettingLocalDB.
                        getPrinterSettingsFromLocalDB(session.getBrandId());
                PrinterSettingModel printerSettingModel2 = print2SettingLocalDB.
                        getPrinterSettingsFromLocalDB(session.getBrandId());
                // Both printers count as attached only when both settings rows exist. If the
                // lookup throws, this stays false.
                isBothPrinterAttached = printerSettingModel != null && printerSettingModel2 != null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dineInOrderKitchenReceiptModel.setBothPrinterAttached(isBothPrinterAttached);
            // A null button name is turned into "" before the switch, because switching on a null
            // String throws. "" then means print on neither printer.
            String buttonName = btnName == null ? "" : btnName;
            try {
                // Each known button reads its own per-printer flags from the session. Any other
                // non-empty name prints on both printers.
                switch (buttonName) {
                    case "start":
                        // print on printer 1
                        printOnPrinter1 = session.getDineInLocalReceiptStartButtonPrintOnPrinterOne();
                        // print on printer 2
                        printOnPrinter2 = session.getDineInLocalReceiptStartButtonPrintOnPrinterTwo();
                        break;
                    case "print":
                        printOnPrinter1 = session.getDineInLocalReceiptPrintButtonPrintOnPrinterOne();
                        printOnPrinter2 = session.getDineInLocalReceiptPrintButtonPrintOnPrinterTwo();
                        break;
                    case "update":
                        printOnPrinter1 = session.getDineInLocalReceiptUpdateButtonPrintOnPrinterOne();
                        printOnPrinter2 = session.getDineInLocalReceiptUpdateButtonPrintOnPrinterTwo();
                        break;
                    case "":
                        printOnPrinter1 = false;
                        printOnPrinter2 = false;
                        break;
                    default:
                        printOnPrinter1 = true;
                        printOnPrinter2 = true;
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Settings are read again here, separately from the attachment check above. This row
            // alone decides whether printer 1 is used.
            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            MyEpsonManager myEpsonManager = MyEpsonManager.getInstance();
            // printer 1
            try {
                if (printerSettingModel != null && printOnPrinter1) {
                    PrinterSettings printerSettings = printerSettingModel.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettings.getModelIndex());
                    int pixelSize = printerSettings.getPaperSize();
                    // This is set before the receipt is localized, so the model knows which
                    // printer the layout is for.
                    dineInOrderKitchenReceiptModel.setCurrentAttachedPrinterNum(1);
                    ILocalizeDineInKitchenReceipts localizeReceipts = ILocalizeDineInKitchenReceipts
                            .localizeDineInKitchenReceipts(0, pixelSize, this, dineInOrderKitchenReceiptModel);

                    // Nothing is printed when no raster image can be built.
                    if (localizeReceipts.create3inchRasterReceiptImage() != null) {

                        byte[] commands = PrinterFunctions.createRasterReceiptData(emulation,
                                localizeReceipts, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, 1);
                        // The stored settings value "epson" picks the Epson queue. Any other value
                        // sends raw raster commands through Communication.
                        if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                            Bitmap bitmap = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("CreateOrder - printReceipt() Printer 1 - EPSON printer Bitmap Created");
                            // One command is queued per copy. With a copy count of 0 or less,
                            // nothing is queued.
                            for (int i = 0; i < session.getDineInLocalReceiptNumberOfPrintCopies(); i++) {
                                myEpsonManager.addCommandObject(new EpsonPrintCommandModel(printerSettings, bitmap,
                                        null, null, this,
                                        "CreateOrder", true, 1, R.id.idCreateOrderActivity, false, isBothPrinterAttached));
                            }

                        } else {
                            for (int i = 0; i < session.getDineInLocalReceiptNumberOfPrintCopies(); i++) {
                                // Each copy is a separate send with its own callback, so each copy
                                // shows its own toast.
                                Communication.sendCommands(this, commands, printerSettings.getPortName(),
                                        printerSettings.getPortSettings(),
                                        10000, 30000, this, myCallBack(dineInOrderKitchenReceiptModel), false);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // printer 2
            try {
                PrinterSettingModel printerSettingModel2ndPrinter = print2SettingLocalDB.
                        getPrinterSettingsFromLocalDB(session.getBrandId());

                PrinterSettings printerSettings2ndPrinter = null;
                // A missing second-printer row leaves printerSettings2ndPrinter null, which skips
                // printer 2 entirely.
                if (printerSettingModel2ndPrinter != null) {
                    printerSettings2ndPrinter = printerSettingModel2ndPrinter.getPrinterSettings();
                }
                if (printerSettings2ndPrinter != null && printOnPrinter2) {
                    StarIoExt.Emulation emulation2nd = ModelCapability.getEmulation(printerSettings2ndPrinter.getModelIndex());
                    int pixelSize2nd = printerSettings2ndPrinter.getPaperSize();
                    dineInOrderKitchenReceiptModel.setCurrentAttachedPrinterNum(2);
                    ILocalizeDineInKitchenReceipts localizeReceipts = ILocalizeDineInKitchenReceipts
                            .localizeDineInKitchenReceipts(0, pixelSize2nd, this, dineInOrderKitchenReceiptModel);
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation2nd,
                            localizeReceipts, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, 2);

                    if (localizeReceipts.create3inchRasterReceiptImage() != null) {
                        if (printerSettingModel2ndPrinter != null) {
                            int printCopies;
                            // Printer 2 has its own copy count only when both printers are
                            // attached. When it is the only printer, it uses the general count,
                            // like printer 1. For example, with a general count of 2 and a
                            // printer-two count of 1, a lone printer 2 prints 2 copies.
                            if (isBothPrinterAttached) {
                                printCopies = session.getDineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo();
                            } else {
                                printCopies = session.getDineInLocalReceiptNumberOfPrintCopies();
                            }
                            if (printerSettingModel2ndPrinter.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                Bitmap bitmap = localizeReceipts.create3inchRasterReceiptImage();
                                Helper.appendLogText("CreateOrder - printReceipt() Printer 2 - EPSON printer Bitmap Created");
                                for (int i = 0; i < printCopies; i++) {
                                    myEpsonManager.addCommandObject(new EpsonPrintCommandModel(printerSettings2ndPrinter, bitmap,
                                            null, null, this,
                                            "CreateOrder", true, 2, R.id.idCreateOrderActivity, false, isBothPrinterAttached));
                                }
                            } else {
                                for (int i = 0; i < printCopies; i++) {
                                    Communication.sendCommands(this, commands, printerSettings2ndPrinter.getPortName(),
                                            printerSettings2ndPrinter.getPortSettings(),
                                            10000, 30000, this, myCallBack(dineInOrderKitchenReceiptModel), false);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the status callback for one receipt send. It only shows a toast and never retries.
     */
    private Communication.SendCallback myCallBack(DineInOrderKitchenReceiptModel dineInOrderKitchenReceiptModel) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                try {
                    // Success is detected by matching the exact message text "Success!".
                    if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                        Toast.makeText(CreateOrder.this, "Success! Receipt Printed.", Toast.LENGTH_SHORT).show();
                    } else {
                        String strResult = "";
                        // The message is read again in its own try block, so the failure toast
                        // still appears, with an empty prefix, if this call throws.
                        try {
                            strResult = Communication.getCommunicationResultMessage(communicationResult);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Toast.makeText(CreateOrder.this, strResult + " Check printer connection.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Rebuilds the table and the cart from the intent extras. If the extras are missing, or any
     * step throws, the activity is finished and a toast is shown.
     */
    private void loadTableItem(Bundle extras) {
        // Cleared first so items from an earlier table never stay in the list.
        temporaryLocalDBModelList.clear();
        if (extras != null) {
            try {
                tableOrderDBModel = new TableModel();
                // Bundle getters return 0, false or null for missing keys, so absent extras become
                // default values, not errors.
                tableOrderDBModel.setTableId(extras.getInt("Table_Model_Table_Id"));
                tableOrderDBModel.setTableName(extras.getString("Table_Model_Table_Name"));
                tableOrderDBModel.setSeatCapacity(extras.getInt("Table_Model_Table_Capacity"));
                tableOrderDBModel.setReserved(extras.getBoolean("Table_Model_Table_Reserved"));
                tableOrderDBModel.setJoinable(extras.getBoolean("Table_Model_Table_Joinable"));
                tableOrderDBModel.setNotes(extras.getString("Notes"));
                tableOrderDBModel.setCartItemObject(extras.getString("Table_Model_Table_CartItemsObject"));
                tableOrderDBModel.setCurrentTableCapacity(extras.getInt("Table_Model_Table_CurrentTableCapacity"));
                tableOrderDBModel.setTableStartTime(extras.getString("Table_Model_Table_TableStartTime"));
                tableOrderDBModel.setJoinTableToken(extras.getString("Table_Model_Table_JoinTableToken"));
                tableOrderDBModel.setProceedToCheckout(extras.getBoolean("Table_Model_Table_ProceedToCheckout"));
                tableOrderDBModel.setBookingId(extras.getInt("Table_Model_Table_BookingId"));
                tableOrderDBModel.setBookingDeposit(extras.getDouble("Table_Model_Table_BookingDeposit"));
                tableOrderDBModel.setFk_CustomerId(extras.getInt("CustomerId"));
                tableOrderDBModel.setCustomerFirstName(extras.getString("CustomerFirstName"));
                tableOrderDBModel.setCustomerLastName(extras.getString("CustomerLastName"));
                tableOrderDBModel.setCustomerEmail(extras.getString("CustomerEmail"));
                tableOrderDBModel.setCustomerMobile(extras.getString("CustomerMobile"));
                tableOrderDBModel.setMenuOption(extras.getString("Table_Model_SelectedMenuType"));
                isEditTableOrder = extras.getBoolean("Table_Model_Edit_Table_Order");
                String tableListString = extras.getString("Table_Model_Complete_Table_List");
                // A bad or missing table-list string is only logged. completeTablesList then keeps
                // its previous value.
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    TypeFactory typeFactory = mapper.getTypeFactory();
                    CollectionType listType = typeFactory.constructCollectionType(List.class, TableModel.class);
                    completeTablesList = mapper.readValue(tableListString, listType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Static field, shared across instances. It always holds a trimmed, non-null
                // string.
                completeNotesString = tableOrderDBModel.getNotes() == null ? "" : tableOrderDBModel.getNotes().trim();
                // The cart is restored only when the table carries non-blank cart JSON. Otherwise
                // the cart stays empty.
                if (tableOrderDBModel.getCartItemObject() != null && !tableOrderDBModel.getCartItemObject().trim().isEmpty()) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    TypeFactory typeFactory = objectMapper.getTypeFactory();
                    CollectionType listType = typeFactory.constructCollectionType(List.class, CreateOrderLocalDBModel.class);
                    List<CreateOrderLocalDBModel> tableLocalDBModelList = objectMapper.readValue(tableOrderDBModel.getCartItemObject().trim(), listType);
                    // add items in local database
                    for (int i = 0; i < tableLocalDBModelList.size(); i++) {
                        // The price stored is the item total minus what getMarkerOrExtraTotal
                        // returns for its markers, and that amount is passed separately. For
                        // example, a total of 12.50 with a marker amount of 2.00 is stored as
                        // 10.50 plus 2.00. Null text fields become "" and are trimmed. The item
                        // type is always "Recipe".
                        boolean added = localDatabase.addOrder(tableLocalDBModelList.get(i).getOrderID(),
                                null, tableLocalDBModelList.get(i).getOrderExtras() == null ? "" : tableLocalDBModelList.get(i).getOrderExtras().trim(),
                                tableLocalDBModelList.get(i).getOrderMarkers() == null ? "" : tableLocalDBModelList.get(i).getOrderMarkers().trim(),
                                tableLocalDBModelList.get(i).getOrderNotes() == null ? "" : tableLocalDBModelList.get(i).getOrderNotes().trim(),
                                (tableLocalDBModelList.get(i).getTotalPrice() - getMarkerOrExtraTotal(tableLocalDBModelList.get(i).getOrderMarkers() == null ? "" : tableLocalDBModelList.get(i).getOrderMarkers().trim())),
                                tableLocalDBModelList.get(i).getItemQuantity(),
                                tableLocalDBModelList.get(i).getProductTitle(),
                                tableLocalDBModelList.get(i).getProductCategory(),
                                tableLocalDBModelList.get(i).getProductImage() == null ? "" : tableLocalDBModelList.get(i).getProductImage(),
                                "Recipe",
                                getMarkerOrExtraTotal(tableLocalDBModelList.get(i).getOrderMarkers() == null ? "" : tableLocalDBModelList.get(i).getOrderMarkers().trim()),
                                tableLocalDBModelList.get(i).getIsOrderHalf(),
                                tableLocalDBModelList.get(i).getIsOrderFree(),
                                tableLocalDBModelList.get(i).getAbbreviation() == null ? "" : tableLocalDBModelList.get(i).getAbbreviation().trim(),
                                tableLocalDBModelList.get(i).getPrinterSectionName() == null ? "" : tableLocalDBModelList.get(i).getPrinterSectionName().trim(),
                                tableLocalDBModelList.get(i).getPrinterSectionDisplayOrder(),
                                tableLocalDBModelList.get(i).getFrontPrint(),
                                tableLocalDBModelList.get(i).getKitchenPrint(),
                                tableLocalDBModelList.get(i).getFrontPrintCategory(),
                                tableLocalDBModelList.get(i).getKitchenPrintCategory(),
                                tableLocalDBModelList.get(i).getCategoryId(),
                                tableLocalDBModelList.get(i).getCategoryDisplayOrder(),
                                tableLocalDBModelList.get(i).getRecipeDisplayOrder());

                        // The loop stops at the first failed insert. Rows already inserted remain
                        // in the local database.
                        if (!added) {
                            finish();
                            temporaryLocalDBModelList.clear();
                            Toast.makeText(this, "Unable to retrieve some items, Please try again.", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }

                    try {
                        // The list is reloaded from the database, not taken from the parsed JSON,
                        // so it reflects what was actually stored. If the read fails, the list is
                        // left empty.
                        temporaryLocalDBModelList = localDatabase.getAllItems();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        temporaryLocalDBModelList.clear();
                    }
                }

                String tableNumbers;
                // An empty table-number string means no table is assigned, so a generic dine-in
                // title is shown.
                if ((tableNumbers = getTableNumbers()).isEmpty()) {
                    assignTableTv.setText("Dine In Order");
                } else {
                    assignTableTv.setText("Table : " + tableNumbers);
                    assignTableTv.setGravity(Gravity.CENTER);
                }

                // Runs only after the list has been filled, so the cart adapter sees the restored
                // items.
                checkAndResetCartAdapter();
            } catch (Exception ex) {
                ex.printStackTrace();
                // finish() only requests closing, so the clear and the toast after it still run.
                finish();
                temporaryLocalDBModelList.clear();
                Toast.makeText(this, "Unable to get table and cart data.", Toast.LENGTH_SHORT).show();
            }
        } else {
            finish();
            temporaryLocalDBModelList.clear();
            Toast.makeText(this, "Unable to get table and cart data.", Toast.LENGTH_SHORT).show();
        }
    }

}
