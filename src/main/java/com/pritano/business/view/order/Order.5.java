package com.pritano.business.view.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.RedirectToWeb;

/**
 * Order screen. It also receives callbacks from the order, table-orders and tables adapters
 * through the listener interfaces it implements.
 */
public
class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener , CreateOrderTablesAdapter.TablesListener {

    /**
     * One local settings store per printer slot. Both are looked up by the session's brand id.
     */
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private int printerNumber;
    private boolean isCableSet;
    private double collectionServiceCharges;
    private double deliveryServiceCharges;

    private int autoRefreshTime;
    private boolean isAutoRefreshList;
    private SessionManager session;
    /**
     * These print settings are static, so they are shared by every Order instance and last for the
     * life of the process. The popup reads them as the current values.
     */
    public static boolean isFutureOrderPrint = false;
    public static boolean isPrintOrderStatus = true;
    public static boolean isPrintCheckboxesWithItems = true;
    public static boolean isPrintKitchenReceipt = false;
    public static boolean isRejectPaidOrders = false;
    public static boolean isPrintBusinessPhone = true;
    public static boolean isPrintVatNum = false;
    public static int printTextIncrementValue = 0;
    public static String brandVatNumber = "";
    private boolean isOrdersActive;
    private TextView printerDeviceName, printer2DeviceName;
    private Button printerDeleteBtn, printer2DeleteBtn;
    private boolean isClickAndCollectOrderActive;
    private boolean isHomeDeliveryOrdersActive;
    private boolean isConfirmOrdersByDefault;
    private int minimumDeliveryTime;
    /**
     * These hold the copies count and receipt text size parsed on the latest update tap. They
     * start at 0.
     */
    private int number=0, number2=0;
    private int maxOrdersOnDeliverySlot;
    private int minimumDeliveryOrderAmount;
    private int minimumCollectionTime;
    private int maxOrdersOnCollectionSlot;
    private int minimumCollectionOrderAmount;
    public static boolean isAutoPrint;
    public static int numberOfCopies;

    // Builds the order settings popup: fills the switches and fields from the stored values,
    // wires the printer, troubleshoot and discount buttons, and saves the settings on update.
    @SuppressLint("ClickableViewAccessibility")
    private void showSettingsPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's layout params are not applied. The PopupWindow
        // supplies the size instead.
        View inflatedView = inflater.inflate(R.layout.order_settings_popup, null, false);

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The popup is focusable so it can take key input. Its width is the full display width in
        // pixels, and the height set just after replaces the pixel height with MATCH_PARENT.
        PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);
        filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(false);
        filterPopup.setOutsideTouchable(true);
        filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);


        // The content view must be focusable in touch mode to receive key events. Without it the
        // back key would not reach this listener and so would not close the popup here.
        filterPopup.getContentView().setFocusableInTouchMode(true);
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    filterPopup.dismiss();
                    // Returning true consumes the back press, so only the popup closes and the
                    // activity stays.
                    return true;
                }
                return false;
            }
        });

        Switch stopAllOrdersSwitch = inflatedView.findViewById(R.id.idOrderSettingsPopupUpStopOrdersSwitch);
        Switch stopAllHomeDeliverySwitch = inflatedView.findViewById(R.id.idOrderSettingsPopupUpStopHomeDeliveriesSwitch);
        Switch stopAllClickAndCollectSwitch = inflatedView.findViewById(R.id.idOrderSettingsPopupUpStopClickAndCollectSwitch);
        Switch confirmAllOrdersByDefault = inflatedView.findViewById(R.id.idOrderSettingsPopupUpConfirmByDefaultSwitch);
        Switch autoPrintSwitch = inflatedView.findViewById(R.id.idOrderSettingsPopupUpAutoPrintSwitch);
        Switch preOrderPrintSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPreOrderPrintSwitch);
        Switch rejectPaidOrderSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpRejectPaidOrderSwitch);
        Switch printKitchenReceiptSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintKitchenSwitch);
        Switch printCheckboxSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintCheckboxSwitch);
        Switch printOrderStatusSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintOrderStatusSwitch);
        Switch printBusinessPhoneSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintBusinessPhoneSwitch);
        Switch printVatNumSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintVatNumSwitch);
        Switch autoRefreshSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpAutoRefreshSwitch);
        LinearLayout autoRefreshLayout= inflatedView.findViewById(R.id.idOrderSettingsPopupUpAutoRefreshLayout);
        Spinner autoRefreshSpinner= inflatedView.findViewById(R.id.id_auto_refresh_spinner);
        LinearLayout layout= inflatedView.findViewById(R.id.idOrderSettingsPopupUpVatNumLayout);
        EditText vatNumET= inflatedView.findViewById(R.id.idOrderSettingsPopupUpVatNumET);
        EditText printSizeET= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintSizeET);

        LinearLayout secondMainLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUp2ndMainLayout);
        TextView secondMainLayoutDescription = inflatedView.findViewById(R.id.idOrderSettingsPopupUp2ndMainLayoutDescription);
        LinearLayout thirdMainLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUp3rdMainLayout);
        TextView thirdMainLayoutDescription = inflatedView.findViewById(R.id.idOrderSettingsPopupUp3rdMainLayoutDescription);
        LinearLayout deliverySectionsMainLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpHomeDeliverySectionsMainLayout);
        EditText minimumDeliveryTimeET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMinDeliveryTimeET);
        EditText maxDeliveryOrdersET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMaxDeliveryOrdersET);
        EditText minimumDeliveryAmountET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMinDeliveryAmountET);
        EditText deliverServiceChargesET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpDeliveryServiceChargesET);
        LinearLayout collectionSectionsMainLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpClickAndCollectSectionsMainLayout);
        EditText minimumCollectionTimeET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMinCollectionTimeET);
        EditText maxCollectionOrdersET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMaxCollectionOrdersET);
        EditText minimumCollectionAmountET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMinCollectionAmountET);
        EditText collectionServiceChargesET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpCollectionServiceChargesET);

        EditText numberOfPrintCopiesET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintCopiesET);

        TextView updateBtn = inflatedView.findViewById(R.id.idOrderSettingsPopupUpdateBtn);
        TextView cancelBtn = inflatedView.findViewById(R.id.idOrderSettingsPopupCancelBtn);

        LinearLayout printerConfigureSubLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinterConfigureSubView);
        printerDeleteBtn = inflatedView.findViewById(R.id.deviceDeleteBtn);
        printerDeviceName = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinterDeviceTv);

        LinearLayout printer2ConfigureSubLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinter2ConfigureSubView);
        printer2DeleteBtn = inflatedView.findViewById(R.id.device2DeleteBtn);
        printer2DeviceName = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinter2DeviceTv);

        LinearLayout printerTroubleShootLinkLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinterTroubleShootLayout);
        TextView printerTroubleShootLink = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinterTroubleShootTv);

        LinearLayout addDiscountsLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpSetupDiscountMainLayout);

        minimumDeliveryTimeET.setText(String.valueOf(minimumDeliveryTime));
        maxDeliveryOrdersET.setText(String.valueOf(maxOrdersOnDeliverySlot));
        minimumDeliveryAmountET.setText(String.valueOf(minimumDeliveryOrderAmount));
        minimumCollectionTimeET.setText(String.valueOf(minimumCollectionTime));
        maxCollectionOrdersET.setText(String.valueOf(maxOrdersOnCollectionSlot));
        minimumCollectionAmountET.setText(String.valueOf(minimumCollectionOrderAmount));
        numberOfPrintCopiesET.setText(String.valueOf(numberOfCopies));
        printSizeET.setText(String.valueOf(printTextIncrementValue));
        // String.valueOf on a double always shows a decimal point, for example 2.5 or 0.0.
        deliverServiceChargesET.setText(String.valueOf(deliveryServiceCharges));
        collectionServiceChargesET.setText(String.valueOf(collectionServiceCharges));

        // setFilters replaces any filters from the layout, and both service charge fields get the
        // same filter from getInputFilter.
        deliverServiceChargesET.setFilters(new InputFilter[]{getInputFilter()});
        collectionServiceChargesET.setFilters(new InputFilter[]{getInputFilter()});

        // The switch's checked state mirrors isOrdersActive, so checked means orders are active,
        // whatever the switch's id suggests.
        if (isOrdersActive){
            stopAllOrdersSwitch.setChecked(true);
        }else {
            stopAllOrdersSwitch.setChecked(false);
        }

        if (isHomeDeliveryOrdersActive){
            stopAllHomeDeliverySwitch.setChecked(true);
        }else {
            stopAllHomeDeliverySwitch.setChecked(false);
        }
        if (isClickAndCollectOrderActive){
            stopAllClickAndCollectSwitch.setChecked(true);
        }else {
            stopAllClickAndCollectSwitch.setChecked(false);
        }

        if (isConfirmOrdersByDefault){
            confirmAllOrdersByDefault.setChecked(true);
        }else {
            confirmAllOrdersByDefault.setChecked(false);
        }

        if (isAutoPrint){
            autoPrintSwitch.setChecked(true);
        }else {
            autoPrintSwitch.setChecked(false);
        }

        if (isFutureOrderPrint){
            preOrderPrintSwitch.setChecked(true);
        }else {
            preOrderPrintSwitch.setChecked(false);
        }

        if (isRejectPaidOrders){
            rejectPaidOrderSwitch.setChecked(true);
        }else {
            rejectPaidOrderSwitch.setChecked(false);
        }

        if (isPrintKitchenReceipt){
            printKitchenReceiptSwitch.setChecked(true);
        }else {
            printKitchenReceiptSwitch.setChecked(false);
        }

        if (isPrintOrderStatus){
            printOrderStatusSwitch.setChecked(true);
        }else {
            printOrderStatusSwitch.setChecked(false);
        }

        if (isPrintCheckboxesWithItems){
            printCheckboxSwitch.setChecked(true);
        }else {
            printCheckboxSwitch.setChecked(false);
        }

        printBusinessPhoneSwitch.setChecked(isPrintBusinessPhone);
        printVatNumSwitch.setChecked(isPrintVatNum);
        // A null VAT number is shown as an empty field rather than the text "null".
        vatNumET.setText(brandVatNumber==null? "": brandVatNumber);

        // The checked-change listener is attached only after the switch state was set above, so
        // that setChecked did not fire it. The initial visibility of the dependent sections has to
        // be applied by hand here and kept in step with the listener below.
        if (!stopAllOrdersSwitch.isChecked()){
            secondMainLayout.setVisibility(View.GONE);
            secondMainLayoutDescription.setVisibility(View.GONE);
            thirdMainLayout.setVisibility(View.GONE);
            thirdMainLayoutDescription.setVisibility(View.GONE);
            deliverySectionsMainLayout.setVisibility(View.GONE);
            collectionSectionsMainLayout.setVisibility(View.GONE);
        }else {
            secondMainLayout.setVisibility(View.VISIBLE);
            secondMainLayoutDescription.setVisibility(View.VISIBLE);
            thirdMainLayout.setVisibility(View.VISIBLE);
            thirdMainLayoutDescription.setVisibility(View.VISIBLE);
            deliverySectionsMainLayout.setVisibility(View.VISIBLE);
            collectionSectionsMainLayout.setVisibility(View.VISIBLE);
        }

        stopAllOrdersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    secondMainLayout.setVisibility(View.GONE);
                    secondMainLayoutDescription.setVisibility(View.GONE);
                    thirdMainLayout.setVisibility(View.GONE);
                    thirdMainLayoutDescription.setVisibility(View.GONE);
                    deliverySectionsMainLayout.setVisibility(View.GONE);
                    collectionSectionsMainLayout.setVisibility(View.GONE);
                }else {
                    secondMainLayout.setVisibility(View.VISIBLE);
                    secondMainLayoutDescription.setVisibility(View.VISIBLE);
                    thirdMainLayout.setVisibility(View.VISIBLE);
                    thirdMainLayoutDescription.setVisibility(View.VISIBLE);
                    deliverySectionsMainLayout.setVisibility(View.VISIBLE);
                    collectionSectionsMainLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // This listener is registered before setChecked further down. The stored auto refresh
        // value therefore toggles the refresh layout through it whenever that value differs from
        // the switch's initial checked state.
        autoRefreshSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    autoRefreshLayout.setVisibility(View.GONE);
                }else {
                    autoRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        autoRefreshSwitch.setChecked(isAutoRefreshList);
        autoRefreshSpinner.setSelection(getSpinnerItemPosition(autoRefreshTime));

        addPrinterInfo();
        printerConfigureSubLayout.setOnClickListener(view -> {
            this.searchPrinter();
            // printerNumber records which of the two printer slots is being configured. Only 1 and
            // 2 are assigned here, and each tap also clears isCableSet.
            printerNumber = 1;
            isCableSet = false;
        });
        printer2ConfigureSubLayout.setOnClickListener(view -> {
            searchPrinter();
            printerNumber = 2;
            isCableSet = false;
        });
        printerDeleteBtn.setOnClickListener(v -> {
            // The button's own text selects its action. "Reset" deletes this brand's stored
            // settings for printer one and refreshes the labels. Any other text behaves like
            // tapping the configure row. addPrinterInfo runs even when nothing was stored.
            if (printerDeleteBtn.getText().toString().trim().equals("Reset")){
                if (printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId())){
                    printSettingLocalDB.deletePrinterSettings(session.getBrandId());
                }addPrinterInfo();
            }else {
                printerConfigureSubLayout.performClick(); }
        });

        printer2DeleteBtn.setOnClickListener(view -> {
            // Same as the first printer's button, but against the second printer's local store.
            if (printer2DeleteBtn.getText().toString().trim().equals("Reset")){
                if (print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())){
                    print2SettingLocalDB.deletePrinterSettings(session.getBrandId());
                }addPrinterInfo();
            }else {
                printer2ConfigureSubLayout.performClick(); }
        });

        // The troubleshoot link sits at the end of a chain of getters on the application's landing
        // template. Any exception along it hides the link row instead of breaking the popup.
        try {
            String link = ((GlobalClass) this.getApplication()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getPrinterTroubleShootWeblink();
            // A null, blank or literal "null" link is treated as absent and the row is hidden.
            if (link == null || link.trim().isEmpty() || link.trim().equals("null")) {
                printerTroubleShootLinkLayout.setVisibility(View.GONE);
            } else {
                printerTroubleShootLinkLayout.setVisibility(View.VISIBLE);
                printerTroubleShootLink.setOnClickListener(v -> startActivity(new Intent(this, RedirectToWeb.class).putExtra("WebLink", link)));
            }
        }
        catch (Exception e){
            e.printStackTrace();
            printerTroubleShootLinkLayout.setVisibility(View.GONE);
        }

        addDiscountsLayout.setOnClickListener(v -> {
            Log.wtf("Order -> Settings PopUp -> ","Discount Button Clicked");
            startActivity(new Intent(this, OrdersDiscountMainActivity.class));
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parsing only non-empty text avoids a NumberFormatException on a blank field. A
                // blank field is reported by the checks below.
                if (!numberOfPrintCopiesET.getText().toString().isEmpty()){
                    number = Integer.parseInt(numberOfPrintCopiesET.getText().toString().trim());

                }
                if (!printSizeET.getText().toString().isEmpty()){
                    number2 = Integer.parseInt(printSizeET.getText().toString().trim());

                }

                // Checks run in order and only the first failure is shown. Any failure leaves the
                // popup open with the user's edits intact.
                if (minimumDeliveryTimeET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter minimum delivery time", Toast.LENGTH_SHORT).show();
                }else if (maxDeliveryOrdersET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter max delivery orders in slot", Toast.LENGTH_SHORT).show();
                }else if (minimumDeliveryAmountET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter minimum delivery order amount", Toast.LENGTH_SHORT).show();
                }else if (minimumCollectionTimeET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter minimum collection time", Toast.LENGTH_SHORT).show();
                }else if (maxCollectionOrdersET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter max collection orders in slot", Toast.LENGTH_SHORT).show();
                }else if (minimumCollectionAmountET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter minimum collection order amount", Toast.LENGTH_SHORT).show();
                }else if (numberOfPrintCopiesET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter number of print copies", Toast.LENGTH_SHORT).show();
                } else if (number > 5 || number <= 0) {
                    Toast.makeText(Order.this, "Number of print copies limit is from (1 - 5)", Toast.LENGTH_SHORT).show();
                }else if(printSizeET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter number of print copies", Toast.LENGTH_SHORT).show();
                }else if (number2 > 30 || number2 < 0) {
                    Toast.makeText(Order.this, "Receipt text size range is from (0 - 30)", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The arguments are positional and must match updateOrderSettings in order.
                    // The refresh time is parsed from the text of the spinner's selected item, and
                    // both service charges are parsed as doubles.
                    updateOrderSettings(stopAllOrdersSwitch.isChecked(),confirmAllOrdersByDefault.isChecked(),stopAllHomeDeliverySwitch.isChecked(),
                            stopAllClickAndCollectSwitch.isChecked(), Integer.parseInt(minimumDeliveryTimeET.getText().toString().trim()),
                            Integer.parseInt(maxDeliveryOrdersET.getText().toString().trim()),Integer.parseInt(minimumDeliveryAmountET.getText().toString().trim()),
                            Integer.parseInt(minimumCollectionTimeET.getText().toString().trim()),Integer.parseInt(maxCollectionOrdersET.getText().toString().trim()),
                            Integer.parseInt(minimumCollectionAmountET.getText().toString().trim()), Integer.parseInt(numberOfPrintCopiesET.getText().toString())
                            ,autoPrintSwitch.isChecked(),preOrderPrintSwitch.isChecked(),printKitchenReceiptSwitch.isChecked(),
                            rejectPaidOrderSwitch.isChecked(), printOrderStatusSwitch.isChecked(), printCheckboxSwitch.isChecked(),
                            Integer.parseInt(printSizeET.getText().toString()),printBusinessPhoneSwitch.isChecked(),
                            printVatNumSwitch.isChecked(), vatNumET.getText().toString().trim(), autoRefreshSwitch.isChecked(),
                            Integer.parseInt(autoRefreshSpinner.getSelectedItem().toString()), Double.parseDouble(deliverServiceChargesET.getText().toString().trim()), Double.parseDouble(collectionServiceChargesET.getText().toString().trim()));
                    // The popup closes only after every check above has passed and the settings
                    // were handed to updateOrderSettings.
                    filterPopup.dismiss();
                }
            }
        });

        // Cancel closes without calling updateOrderSettings, so the edits made in the popup are
        // dropped.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
            }
        });
    }

}
