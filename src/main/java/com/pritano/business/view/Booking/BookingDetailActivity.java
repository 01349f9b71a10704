/*
 * Shows one reservation fetched by id and lets staff act on it: change its status, edit merchant
 * notes, release or assign tables, call the customer and print a receipt. onCreate reads the
 * booking id and a status tag from the launching intent and calls getBooking. getBooking's
 * response handler fills the views and uses that tag, not any status in the response, to decide
 * which buttons are visible and what they do. Status changes go through
 * declineBookingConfirmationPopUp and updateReservation, which close the screen on success, while
 * notes and table changes call getBooking again to redraw. The table picker shares state:
 * addTables resets selectedTablesList and sets reservationId, the adapter reports taps to
 * callGetTablesList, which edits that same list, and assignTables sends it.
 */
package com.pritano.business.view.Booking;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeBookingReceipt;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;
import com.starmicronics.starioextension.StarIoExt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the table adapter's listener, so every CreateOrderTablesAdapter built here reports
 * table taps to callGetTablesList and routes its messages to showTableSnackBars on this screen.
 */
public class BookingDetailActivity extends MainDrawerActivity implements CreateOrderTablesAdapter.TablesListener{

    /**
     * Simple class name, passed to SessionManager in onCreate as its tag.
     */
    final String className = this.getClass().getSimpleName();

    /**
     * Adapter for the table picker grid. showTablesAssignmentPopup and callGetTablesList replace
     * it with a new instance after the list loads and after each selection change, so the grid
     * redraws from selectedTablesList.
     */
    private CreateOrderTablesAdapter tableAdapter;
    private ProgressDialog progressDialog;
    private SessionManager session;
    /**
     * Printer settings store for the first printer; printBookingReceipt prints there whenever it
     * holds settings for the current brand.
     */
    private PrintSettingLocalDB printSettingLocalDB;
    /**
     * Printer settings store for the second printer; printBookingReceipt reads it only when the
     * first store has nothing for this brand.
     */
    private PrintSettingTwoLocDb print2SettingLocalDB;
    /**
     * Request helper used by the booking fetch, the table release and the table list and
     * assignment calls. updateMerchantNotes and updateReservation fetch their own instance through
     * getInstance instead.
     */
    private NetworkManager networkManager;
    private ImageView backButton,printButton, logo, dineInTabImageView;
    private String dineInBtnImage = "https://cdn.example/images/business/order/dinein.png";
    private String tableFinalString = "", tableOrderDeliveryDateAndTime = "";
    private
    HashMap<String, String> merchantSession;
    private
    String Tag, bookingId, myNumber;
    private
    TextView customerNotesText, itemViewName, detailNumber, detailEmail, guestCountText, paymentText, tableIdText, bookedDateText, merchantNotesText, tablesTextView;
    private
    LinearLayout paymentMainLayout, tableIdMainLayout;
    private RelativeLayout tableAllocationTab;
    private
    Button editButton,declineButton, confirmButton, viewNoShowButton, viewShowButton, viewAddNotesButton, viewCallButton;
    private
    List<BookingInfoModel> data;
    /**
     * Request code for the CALL_PHONE prompt; onRequestPermissionsResult ignores results carrying
     * any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Views inside the table picker. They are looked up again each time showTablesAssignmentPopup
     * inflates a new picker, and callGetTablesList and assignTables check them for null before
     * use.
     */
    private TextView selectedTablesTV,clearSelectedTablesBtn,tablesDoneButton;
    /**
     * Only the table picker is kept in a field, so onResume, the table callbacks and assignTables
     * can close it. The confirmation and notes popups live in local variables.
     */
    private PopupWindow tablesPopup;
    private RecyclerView tablesRecyclerView;
    /**
     * The current table selection. The same list object is handed to each
     * CreateOrderTablesAdapter, so in-place changes here are what the grid shows. addTables and
     * onResume swap in a new empty list rather than clearing this one.
     */
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();
    /**
     * Tables from the last GetActiveTables reply. They are kept so the adapter can be rebuilt
     * after each selection change without a new request.
     */
    private ArrayList<TableModel> tableModelArrayList = new ArrayList<>();
    /**
     * Reservation the picker is assigning tables to. addTables sets it, assignTables puts it in
     * its URL, and onResume resets it to 0 while also closing the picker.
     */
    private int reservationId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("BookingDetailActivity - Started - onCreate()");
        // The session and merchantSession are set up before setupHeader runs, because setupHeader
        // reads the brand logo URL from that map.
        session = new SessionManager(getApplicationContext(),className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // onCreateDrawer supplies the layout, so every findViewById below depends on this call
        // coming first.
        onCreateDrawer(savedInstanceState,R.layout.activity_booking_detail);
        // Keeps the display awake while this screen is in front.
        getWindow().

                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());

        // One dialog shared by every getBooking call. It cannot be cancelled, so the user waits
        // until the response or error handler dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);

        /*      ACTION BAR        */
        setupHeader();

        try {
            Intent intent = getIntent();
            // If an extra is missing, bookingId or Tag stays null. A null Tag makes the status
            // checks in getBooking's handler throw, and that handler's catch then closes the
            // screen.
            bookingId = intent.getStringExtra("bookingId");
            Tag = intent.getStringExtra("bookingTag");
            Log.wtf("BookingID", "Booking id -> "+ bookingId);

        }catch (Exception e){
            Helper.appendLogText("BookingDetailActivity - onCreate() - Exception "+ Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("BookingDetailActivity -> onCreate -> ExceptionMessage -> ",e.getMessage());
        }

        // The request is sent before the views below are looked up. Its response handler reads
        // those fields, so they have to be assigned by the time the response is handled.
        getBooking(bookingId);

        backButton = (ImageView)findViewById(R.id.idBookingDetailBackButton);
        itemViewName = (TextView)findViewById(R.id.idBookingDetailActivityCustomerName);

        detailNumber = (TextView)findViewById(R.id.idBookingDetailActivityCustomerPhoneNo);
        detailEmail = (TextView)findViewById(R.id.idBookingDetailActivityCustomerEmail);
        paymentText = (TextView)findViewById(R.id.idBookingDetailPaymentText);
        tableIdText = (TextView)findViewById(R.id.idBookingDetailTableIdText);
        guestCountText = (TextView)findViewById(R.id.idBookingDetailCountText);
        customerNotesText = (TextView)findViewById(R.id.idBookingDetailViewCustomerNotesText);
        bookedDateText = (TextView)findViewById(R.id.idBookingDetailViewBookedDateText);
        merchantNotesText = (TextView)findViewById(R.id.idBookingDetailItemViewMerchantNotesText);
        paymentMainLayout = (LinearLayout)findViewById(R.id.idBookingDetailPaymentMainLayout);
        tableIdMainLayout = (LinearLayout)findViewById(R.id.idBookingDetailTableId);

        editButton = (Button) findViewById(R.id.idBookingDetailItemViewEditButton);

        printButton = (ImageView) findViewById(R.id.idBookingItemViewPrintBtn);
        /*      SHOW/HIDE PRINT BUTTON      */
        if (BookingMainActivity.isPrintReservation){
            // The static flag on BookingMainActivity is read once, here. The Cancelled branch in
            // getBooking hides the button again whatever this flag says.
            printButton.setVisibility(View.VISIBLE);
        }else {
            printButton.setVisibility(View.GONE);
        }

        // Confirm and decline are shared by every status; getBooking sets their visibility and
        // click handlers according to Tag.
        confirmButton = (Button)findViewById(R.id.idBookingItemViewBookingConfirmButton);
        declineButton = (Button)findViewById(R.id.idBookingItemViewBookingUnConfirmButton);

        viewCallButton = (Button)findViewById(R.id.idBookingDetailItemViewCallButton);
        viewShowButton = (Button)findViewById(R.id.idBookingDetailItemViewShowButton);
        viewNoShowButton = (Button)findViewById(R.id.idBookingDetailItemViewNoShowButton);
        // In the Booked branch of getBooking, viewAddNotesButton is wired to addTables when the
        // booking has no table details; no other branch shows it.
        viewAddNotesButton = (Button)findViewById(R.id.idBookingDetailItemViewAddNotesButton);

//        ============================================= Back Button =====================================================
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("BookingDetailActivity - Back button clicked - Activity closed.");
                // Only closes this screen; nothing is sent to the server and the caller's list is
                // not told about any change.
                finish();
            }
        });
//        ============================================= Back Button =====================================================

    }

    /*      GET MERCHANT DETAILS TO SHOW IN TOOLBAR     */
    private void setupHeader(){
        try {
            // The logo is requested only when BrandLogoUrl is present and not blank. Picasso shows
            // the loading image while fetching and the error image if the load fails. Any
            // exception here is logged and leaves the header without a logo.
            logo = (ImageView)findViewById(R.id.idBookingDetailBrandLogo);
            String brandLogoUrl = merchantSession.get("BrandLogoUrl");
            if (brandLogoUrl != null && !brandLogoUrl.trim().isEmpty()) {
                Picasso.with(BookingDetailActivity.this).load(brandLogoUrl).placeholder(R.drawable.img_loading_icon).error(R.drawable.car_img).into(logo);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("BookingDetailActivity -> setupHeader -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Runs on first show and on each return to this screen, for example back from
     * EditBookingActivity or from the dialer. It silences the alert, then discards table picker
     * state: the selection list and reservationId are reset and a visible picker is dismissed, so
     * a new pick must start again from addTables. It does not fetch the booking again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Helper.appendLogText("BookingDetailActivity - onResume()");
        try{
            // stopReservationsBeep followed by clearing Beep.mediaPlayer2 is the same pair used in
            // onUserInteraction, onPause and onDestroy; any failure is only printed.
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        }catch (Exception e){
            e.printStackTrace();
        }


        // The reset is safe only because the picker is also dismissed just below; assignTables can
        // then only be reached after addTables has set a real id again.
        reservationId = 0;
        selectedTablesList = new ArrayList<>();

        try {
            //Dismiss any popup if created
            if (tablesPopup != null && tablesPopup.isShowing()) {
                tablesPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The framework calls this for any key, touch or trackball event on this activity, so the
     * first tap anywhere on the screen stops the reservation alert.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the alert when the screen leaves the foreground, so it does not keep playing behind
     * another screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Helper.appendLogText("BookingDetailActivity - onPause()");
        try{
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Final point at which the alert is stopped before this activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Helper.appendLogText("BookingDetailActivity - onDestroy()");
        try{
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches one reservation and rebuilds the screen from it. It runs from onCreate and again
     * after a table release, a table assignment or a notes update succeeds. Each call attaches
     * every click handler again, replacing the handler set by the previous call. A 200 reply is
     * drawn; a 400 reply, any other status, a parse failure or a network error all close the
     * screen with finish().
     */
    public void getBooking(String bookingId){
        Helper.appendLogText("BookingDetailActivity - getBooking()");
        try {
            // onSuccess dismisses the dialog before parsing and onError dismisses it too, so it
            // does not stay up after any reply.
            progressDialog.setMessage("please wait, getting all the reservations....");
            progressDialog.show();

            // The id is appended as is; a null bookingId becomes the text null in the path.
            String url = "/api/Reservation/getReservationById/"+bookingId;
            Log.wtf("URL","BookingDetail -> BookingDetailActivity -> url --> "+ url );
            Helper.appendLogText("BookingDetailActivity - getBooking() - API Called. \nURL -> "+url);

            // An empty JSON object is passed as the body of this GET.
            JSONObject jsonObject = new JSONObject();
            networkManager.jsonObjectRequest(jsonObject, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingDetailActivity - getBooking() - onSuccess()");

                    //==============================================================================================================
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    //==============================================================================================================

                    Log.wtf("result","BookingDetail -> BookingDetailActivity -> result --> "+ result );

                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject infoObject = object.getJSONObject("Info");
                        Log.wtf("info","BookingDetail -> BookingDetailActivity -> info object status --> "+ infoObject.getInt("Status") );
                        // Only Info.Status in the body decides what happens, not the transport
                        // result. Example: a reply whose Info.Status is 500 falls through to the
                        // final else and closes the screen with the generic message.
                        if (infoObject.getInt("Status") == 200) {
                            Helper.appendLogText("BookingDetailActivity - getBooking() - onSuccess() - Status 200");

                            Log.wtf("info","BookingDetail -> BookingDetailActivity -> info object status --> "+ infoObject.getInt("Status") );

                            // Data is turned back into text and bound by Jackson onto
                            // BookingInfoModel. If they do not match, readValue throws, and the
                            // outer catch closes the screen without a message.
                            JSONObject Data = object.getJSONObject("Data");

                            Log.wtf("Data","BookingDetail -> BookingDetailActivity -> data --> "+ Data);

                            ObjectMapper objectMapper = new ObjectMapper();

//                            =================================================================================================================
                            BookingInfoModel getBookingInfoModel = objectMapper.readValue(Data.toString(), BookingInfoModel.class);
//                            =================================================================================================================

                            printButton.setOnClickListener(v -> {

                                Helper.appendLogText("BookingDetailActivity - Print Button Clicked.");
                                /*      PRINT RESERVATION RECEIPT       */
                                printBookingReceipt(getBookingInfoModel);

                            });

/*                             =============================================================================
                                                       For Pending
                               =============================================================================                */


                                if (Tag.equals("Requested")) {

                                    // A Requested booking can only be accepted or declined; Edit
                                    // stays hidden until it is Booked. The status blocks that
                                    // follow are separate ifs, but Tag holds one value, so at most
                                    // one block runs. A Tag that matches none of them leaves these
                                    // buttons as the layout defines them.
                                    confirmButton.setVisibility(View.VISIBLE);
                                    declineButton.setVisibility(View.VISIBLE);
                                    editButton.setVisibility(View.GONE);

//                                ===============================  Accept button ========================================
                                    confirmButton.setOnClickListener(v -> {
                                            // Accept moves the reservation to Booked using the id
                                            // from the response. updateReservation closes this
                                            // screen when the server answers 201.
                                            String url1 = "/api/Reservation/update/"+getBookingInfoModel.getId()+"/Booked";

                                            Helper.appendLogText("BookingDetailActivity - Accept Button Clicked.");
                                            updateReservation(url1);
                                });
//                                ===============================  Accept button ========================================

//                                ===============================  Decline button =======================================
                                declineButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Decline only opens a confirmation popup; the status
                                        // changes only when the user answers yes there.
                                        Helper.appendLogText("BookingDetailActivity - Decline Button Clicked.");
                                        /*      HERE WE ARE SHOWING A POPUP FOR DECLINE CONFIRMATION      */
                                        declineBookingConfirmationPopUp("decline");

                                    }
                                });
//                                ===============================  Decline button =======================================

                                //Here we are going to hide the add notes button,
                                //table id and merchant notes layouts because they are not required.
                                viewShowButton.setVisibility(View.GONE);
                                viewNoShowButton.setVisibility(View.GONE);
                                viewAddNotesButton.setVisibility(View.GONE);
                                tableIdMainLayout.setVisibility(View.GONE);
                                merchantNotesText.setVisibility(View.GONE);

                                }

/*                             =============================================================================
                                                       For Accepted
                               =============================================================================                */

                                if (Tag.equals("Booked")) {

                                    // These settings are provisional. The time check further down
                                    // sets Edit, Show and No-Show again, and the table check sets
                                    // the table row and the add button again.
                                    confirmButton.setVisibility(View.GONE);
                                    declineButton.setVisibility(View.VISIBLE);
                                    editButton.setVisibility(View.VISIBLE);
                                    // Merchant notes are shown for Booked, Show and NoShow
                                    // bookings; their text and tap handler are set near the end of
                                    // this handler.
                                    merchantNotesText.setVisibility(View.VISIBLE);
                                    tableIdMainLayout.setVisibility(View.GONE);
                                    viewAddNotesButton.setVisibility(View.GONE);

//                                ===============================  Decline button start =======================================
                                    declineButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Helper.appendLogText("BookingDetailActivity - Decline Button Clicked.");
                                            /*      HERE WE ARE SHOWING A POPUP FOR DECLINE CONFIRMATION      */
                                            declineBookingConfirmationPopUp("decline");

                                        }
                                    });
//                                ===============================  Decline button end =======================================

//                                ===============================  NoShow button start =======================================
                                    viewNoShowButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // This handler is attached now, but the button becomes
                                            // visible only once the booking time has passed, as
                                            // decided by the time check below.
                                            Helper.appendLogText("BookingDetailActivity - NO-Show Button Clicked.");
                                            /*      HERE WE ARE SHOWING A POPUP FOR NO SHOW CONFIRMATION      */
                                            declineBookingConfirmationPopUp("noshow");


                                    }
                                });
//                                ===============================  NoShow button end =======================================

//                                ===============================  Show button start =======================================
                                    viewShowButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Same confirmation popup as decline, with the show
                                            // variant selected by its argument.
                                            Helper.appendLogText("BookingDetailActivity - Show Button Clicked.");
                                            /*      HERE WE ARE SHOWING A POPUP FOR SHOW CONFIRMATION      */
                                            declineBookingConfirmationPopUp("show");


                                    }
                                });
//                                ===============================  Show button end =======================================

//                                ===============================  Edit button start =========================================
                                editButton.setOnClickListener(v -> {

                                    Helper.appendLogText("BookingDetailActivity - Edit Button Clicked.");
                                    //passing data to editBooking page

                                    Bundle myBundle = new Bundle();

                                    // The keys set here are what EditBookingActivity receives;
                                    // Guests and Reservation_Id go in as ints and the rest as
                                    // strings. Returning from that screen goes through onResume,
                                    // which does not call getBooking, so the details shown stay
                                    // those from the last fetch.
                                    myBundle.putString("Source", getBookingInfoModel.getSource());
                                    myBundle.putString("fName", getBookingInfoModel.getCustomer().getCustomerFirstName());
                                    myBundle.putString("lName", getBookingInfoModel.getCustomer().getCustomerLastName());
                                    myBundle.putString("email", getBookingInfoModel.getCustomer().getCustomerEmail());
                                    myBundle.putString("number", getBookingInfoModel.getCustomer().getCustomerMobile());
                                    myBundle.putString("BookedTime", getBookingInfoModel.getBookingTime());
                                    myBundle.putInt("Guests", getBookingInfoModel.getGuests());
                                    myBundle.putString("BookedArea", getBookingInfoModel.getArea());
                                    myBundle.putInt("Reservation_Id", getBookingInfoModel.getId());

                                    startActivity(new Intent(BookingDetailActivity.this, EditBookingActivity.class).putExtras(myBundle));

                                });
//                                ===============================  Edit button end =============================================


//                                ===============================  Table id click listener start  ================================================
                                //Booking time already passed: show the Show/No-Show buttons instead of Edit
                                TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                                // setDefault above changes the default time zone for the whole
                                // process, not just this screen, so later date parsing and
                                // formatting anywhere in the app also use London time. The current
                                // instant does not depend on the zone; the zone matters for sdf,
                                // created after it, which reads the booking time as London local
                                // time.
                                Date currentTime = Calendar.getInstance().getTime();

                                String bookingDateAndTime = getBookingInfoModel.getBookingTime();
                                // Booking times arrive as local date-time text with no zone.
                                // Example: a booking at 19:00 viewed at 19:05 London time is
                                // already past and gets Show and No-Show; viewed at 18:55 it gets
                                // Edit instead.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                Date bDate;

                                try {
                                    // A booking time that is null or in another format throws into
                                    // the catch below, which leaves the visibility already set in
                                    // this branch.
                                    bDate = sdf.parse(bookingDateAndTime);
                                    if (currentTime.after(bDate)) {

                                        editButton.setVisibility(View.GONE);
                                        viewShowButton.setVisibility(View.VISIBLE);
                                        viewNoShowButton.setVisibility(View.VISIBLE);

                                    } else {
                                        editButton.setVisibility(View.VISIBLE);
                                        viewShowButton.setVisibility(View.GONE);
                                        viewNoShowButton.setVisibility(View.GONE);
                                    }
                                } catch (Exception m) {
                                    m.printStackTrace();
                                }

                                // With table details the row shows their label and the add button
                                // is hidden. Without them, the row is hidden and the add button
                                // opens the picker instead.
                                if (getBookingInfoModel.getTableDetails() != null) {

                                    tableIdMainLayout.setVisibility(View.VISIBLE);
                                    viewAddNotesButton.setVisibility(View.GONE);

                                    // A local variable that hides the field of the same name; the
                                    // label is rebuilt from nothing on every fetch.
                                    String tableFinalString = "";

                                    try {

                                        // Each table adds its trimmed name, or its numeric id when
                                        // the name is empty, then a comma and space, with a full
                                        // stop after the last. Example: id 4 with an empty name,
                                        // then id 7 named Window, gives 4, Window. The empty test
                                        // uses the untrimmed name, so a name made only of spaces
                                        // adds an empty piece. A null name throws, and the catch
                                        // shows Not assigned.
                                        for (int i = 0; i < getBookingInfoModel.getTableDetails().size(); i++) {
                                            int tableId = getBookingInfoModel.getTableDetails().get(i).getTableId();
                                            String tableIdOrName = getBookingInfoModel.getTableDetails().get(i).getTableName().trim();

                                            tableFinalString = tableFinalString +
                                                    (getBookingInfoModel.getTableDetails().get(i).getTableName().isEmpty() ?
                                                            tableId : tableIdOrName)
                                                    + (i == getBookingInfoModel.getTableDetails().size() - 1 ? "." : ", ");
                                        }

                                        // An empty list produces an empty label, which shows Not
                                        // assigned. The add button stays hidden in that case,
                                        // because it was hidden above.
                                        if (tableFinalString.trim().isEmpty()) {
                                            tableIdText.setText("Not assigned");
                                        } else {
                                            // The appended HTML is rendered by Html.fromHtml, and
                                            // the handler is set on the whole label, so a tap
                                            // anywhere on it asks before releasing the tables.
                                            String tableNumberForUser = tableFinalString + " <html><strong><font color=\"blue\"><u>click to reassign.</u></font></strong></html>";
                                            tableIdText.setText(Html.fromHtml(tableNumberForUser));

                                            //TABLE CLICK LISTENER
                                            tableIdText.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    Helper.appendLogText("BookingDetailActivity - Edit Tables Button Clicked.");
                                                    //    ================  RELEASE TABLE CONFIRMATION POP UP ===================
                                                    releaseTablesConfirmationPopUp(getBookingInfoModel);
                                                }
                                            });
                                        }

                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                        tableIdText.setText("Not assigned");
                                    }

                                } else {
                                    // No table details: the table row is hidden and the add button
                                    // opens the picker through addTables.
                                    tableIdMainLayout.setVisibility(View.GONE);
                                    tableIdText.setText("Not assigned");

                                    try {

                                        viewAddNotesButton.setVisibility(View.VISIBLE);
                                        viewAddNotesButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                Helper.appendLogText("BookingDetailActivity - Add Tables Button Clicked.");
                                                /*      HERE WE ARE SHOWING ADD TABLES POP UP      */
                                                addTables(getBookingInfoModel);

                                            }
                                        });

                                    } catch (Exception addTablesButtonError) {
                                        addTablesButtonError.printStackTrace();
                                    }

                                }

                            }
//                                ===============================  Table id click listener end  ================================================


/*                             =============================================================================
                                                   For SHOW
                               =============================================================================                */


                                if (Tag.equals("Show")) {

                                    // A Show booking can still be switched to No Show. Its tables
                                    // are listed as plain text with no reassign link.
                                    declineButton.setVisibility(View.GONE);
                                    confirmButton.setVisibility(View.GONE);
                                    viewShowButton.setVisibility(View.GONE);
                                    viewNoShowButton.setVisibility(View.VISIBLE);
                                    viewAddNotesButton.setVisibility(View.GONE);
                                    editButton.setVisibility(View.GONE);
                                    merchantNotesText.setVisibility(View.VISIBLE);
                                    tableIdMainLayout.setVisibility(View.GONE);

//                                ===============================  NoShow button start =======================================
                                    viewNoShowButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Helper.appendLogText("BookingDetailActivity - NO-Show Button Clicked.");
                                            /*      HERE WE ARE SHOWING A POPUP FOR NO SHOW CONFIRMATION      */
                                            declineBookingConfirmationPopUp("noshow");


                                        }
                                    });
//                                ===============================  NoShow button end =======================================
//                                ===============================  Accept button start =======================================
                                    confirmButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Helper.appendLogText("BookingDetailActivity - Accept Button Clicked.");
                                            // This Accept builds its URL from bookingId from the
                                            // intent rather than from the id in the response.
                                            String url = "/api/Reservation/update/" + bookingId + "/Booked";
                                            updateReservation(url);

                                        }
                                    });
//                                ===============================  Accept button end =======================================


                                    if (getBookingInfoModel.getTableDetails() != null) {

                                        // Same label rule as in the Booked branch: trimmed name or
                                        // numeric id, comma separated, with a full stop at the
                                        // end.
                                        tableIdMainLayout.setVisibility(View.VISIBLE);

                                        String tableFinalString = "";

                                        try {
                                            for (int i = 0; i < getBookingInfoModel.getTableDetails().size(); i++) {
                                                int tableId = getBookingInfoModel.getTableDetails().get(i).getTableId();
                                                String tableIdOrName = getBookingInfoModel.getTableDetails().get(i).getTableName().trim();

                                                tableFinalString = tableFinalString +
                                                        (getBookingInfoModel.getTableDetails().get(i).getTableName().isEmpty() ?
                                                                tableId : tableIdOrName)
                                                        + (i == getBookingInfoModel.getTableDetails().size() - 1 ? "." : ", ");
                                            }

                                            if (tableFinalString.trim().isEmpty()) {
                                                tableIdText.setText("Not assigned");
                                            } else {
                                                tableIdText.setText(tableFinalString);
                                            }
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                            tableIdText.setText("Not assigned");
                                        }


                                    } else {
                                        tableIdMainLayout.setVisibility(View.GONE);
                                        tableIdText.setText("Not assigned");
                                    }

                                }

/*                             =============================================================================
                                                   For Declined
                               =============================================================================                */

                                if (Tag.equals("Declined")) {

                                    // A Declined booking shows no action buttons; only its details
                                    // and, when present, its table list are shown, and the print
                                    // button keeps the visibility chosen in onCreate.
                                    confirmButton.setVisibility(View.GONE);
                                    declineButton.setVisibility(View.GONE);
                                    viewShowButton.setVisibility(View.GONE);
                                    viewNoShowButton.setVisibility(View.GONE);
                                    viewAddNotesButton.setVisibility(View.GONE);
                                    editButton.setVisibility(View.GONE);
                                    merchantNotesText.setVisibility(View.GONE);
                                    tableIdMainLayout.setVisibility(View.GONE);

//                                ===============================  Accept button start =======================================
                                    confirmButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Helper.appendLogText("BookingDetailActivity - Accept Button Clicked.");
                                            // Like the Show branch, this uses bookingId from the
                                            // intent for the status URL.
                                            String url = "/api/Reservation/update/" + bookingId + "/Booked";
                                            updateReservation(url);

                                        }
                                    });
//                                ===============================  Accept button end =======================================

                                    if (getBookingInfoModel.getTableDetails() != null) {

                                        tableIdMainLayout.setVisibility(View.VISIBLE);

                                        String tableFinalString = "";

                                        try {
                                            for (int i = 0; i < getBookingInfoModel.getTableDetails().size(); i++) {
                                                int tableId = getBookingInfoModel.getTableDetails().get(i).getTableId();
                                                String tableIdOrName = getBookingInfoModel.getTableDetails().get(i).getTableName().trim();

                                                tableFinalString = tableFinalString +
                                                        (getBookingInfoModel.getTableDetails().get(i).getTableName().isEmpty() ?
                                                                tableId : tableIdOrName)
                                                        + (i == getBookingInfoModel.getTableDetails().size() - 1 ? "." : ", ");
                                            }

                                            if (tableFinalString.trim().isEmpty()) {
                                                tableIdText.setText("Not assigned");
                                            } else {
                                                tableIdText.setText(tableFinalString);
                                            }
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                            tableIdText.setText("Not assigned");
                                        }


                                    } else {
                                        tableIdMainLayout.setVisibility(View.GONE);
                                        tableIdText.setText("Not assigned");
                                    }

                                }

/*                             =============================================================================
                                                   For Cancelled
                               =============================================================================                */

                                if (Tag.equals("Cancelled")) {

                                    // A Cancelled booking also loses the print button, overriding
                                    // the static print flag read in onCreate.
                                    confirmButton.setVisibility(View.GONE);
                                    declineButton.setVisibility(View.GONE);
                                    viewShowButton.setVisibility(View.GONE);
                                    viewNoShowButton.setVisibility(View.GONE);
                                    viewAddNotesButton.setVisibility(View.GONE);
                                    editButton.setVisibility(View.GONE);
                                    merchantNotesText.setVisibility(View.GONE);
                                    printButton.setVisibility(View.GONE);
                                    tableIdMainLayout.setVisibility(View.GONE);

                                    if (getBookingInfoModel.getTableDetails() != null) {

                                        // Table details are still listed for a cancelled booking,
                                        // as plain text without the reassign link.
                                        tableIdMainLayout.setVisibility(View.VISIBLE);

                                        String tableFinalString = "";

                                        try {
                                            for (int i = 0; i < getBookingInfoModel.getTableDetails().size(); i++) {
                                                int tableId = getBookingInfoModel.getTableDetails().get(i).getTableId();
                                                String tableIdOrName = getBookingInfoModel.getTableDetails().get(i).getTableName().trim();

                                                tableFinalString = tableFinalString +
                                                        (getBookingInfoModel.getTableDetails().get(i).getTableName().isEmpty() ?
                                                                tableId : tableIdOrName)
                                                        + (i == getBookingInfoModel.getTableDetails().size() - 1 ? "." : ", ");
                                            }

                                            if (tableFinalString.trim().isEmpty()) {
                                                tableIdText.setText("Not assigned");
                                            } else {
                                                tableIdText.setText(tableFinalString);
                                            }
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                            tableIdText.setText("Not assigned");
                                        }


                                    } else {
                                        tableIdMainLayout.setVisibility(View.GONE);
                                        tableIdText.setText("Not assigned");
                                    }

                                }

/*                             =============================================================================
                                                   For NoShow
                               =============================================================================                */

                                if (Tag.equals("NoShow")) {

                                    // A NoShow booking can be switched back to Show through the
                                    // same confirmation popup.
                                    declineButton.setVisibility(View.GONE);
                                    confirmButton.setVisibility(View.GONE);
                                    viewShowButton.setVisibility(View.VISIBLE);
                                    viewNoShowButton.setVisibility(View.GONE);
                                    viewAddNotesButton.setVisibility(View.GONE);
                                    editButton.setVisibility(View.GONE);
                                    merchantNotesText.setVisibility(View.VISIBLE);
                                    tableIdMainLayout.setVisibility(View.GONE);

//                                ===============================  Show button start =======================================
                                    viewShowButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Helper.appendLogText("BookingDetailActivity - Show Button Clicked.");
                                            /*      HERE WE ARE SHOWING A POPUP FOR SHOW CONFIRMATION      */
                                            declineBookingConfirmationPopUp("show");

                                        }
                                    });
//                                ===============================  Show button end =======================================

//                                ===============================  Accept button start =======================================
                                    confirmButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Helper.appendLogText("BookingDetailActivity - Accept Button Clicked.");
                                            // Unlike the Show and Declined branches, this Accept
                                            // takes the id from the response model.
                                            String url = "/api/Reservation/update/" + getBookingInfoModel.getId() + "/Booked";
                                            updateReservation(url);

                                        }
                                    });
//                                ===============================  Accept button end =======================================


                                    if (getBookingInfoModel.getTableDetails() != null) {

                                        tableIdMainLayout.setVisibility(View.VISIBLE);

                                        String tableFinalString = "";

                                        try {
                                            for (int i = 0; i < getBookingInfoModel.getTableDetails().size(); i++) {
                                                int tableId = getBookingInfoModel.getTableDetails().get(i).getTableId();
                                                String tableIdOrName = getBookingInfoModel.getTableDetails().get(i).getTableName().trim();

                                                tableFinalString = tableFinalString +
                                                        (getBookingInfoModel.getTableDetails().get(i).getTableName().isEmpty() ?
                                                                tableId : tableIdOrName)
                                                        + (i == getBookingInfoModel.getTableDetails().size() - 1 ? "." : ", ");
                                            }

                                            if (tableFinalString.trim().isEmpty()) {
                                                tableIdText.setText("Not assigned");
                                            } else {
                                                tableIdText.setText(tableFinalString);
                                            }
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                            tableIdText.setText("Not assigned");
                                        }


                                    } else {
                                        tableIdMainLayout.setVisibility(View.GONE);
                                        tableIdText.setText("Not assigned");
                                    }

                                }


                                // The name is the first name plus a space and the last name, with
                                // nulls skipped. A booking with neither name, or with only blanks,
                                // shows Not Provided. Example: a first name and a null last name
                                // give just the first name, with no trailing space.
                                String customerFirstName = getBookingInfoModel.getCustomer().getCustomerFirstName();
                                String customerLastName = getBookingInfoModel.getCustomer().getCustomerLastName();
                                String customerFullName = ((customerFirstName != null ? customerFirstName : ""))
                                        + (customerLastName != null ? (" " + customerLastName) : "");
                                itemViewName.setText(customerFullName.trim().isEmpty() ? "Not Provided" : customerFullName);
                                detailEmail.setText(getBookingInfoModel.getCustomer().getCustomerEmail());
                                detailNumber.setText(getBookingInfoModel.getCustomer().getCustomerMobile());
                                // The T between date and time is replaced by a space before
                                // Helper.formatDateForBooking formats the text. A null booking
                                // time throws here, and the outer catch closes the screen.
                                bookedDateText.setText(Helper.formatDateForBooking(getBookingInfoModel.getBookingTime().replace("T", " ")));
                                // Produces the count followed by the word Guest, for example 4
                                // Guest; the wording is the same for one guest or many.
                                guestCountText.setText(String.valueOf(getBookingInfoModel.getGuests() + " Guest"));


                                //If there is some payment info, show the amount (and the order id, if any).
                                if (getBookingInfoModel.getPayment() != null) {

                                    // The amount is shown with two decimals after the pound sign,
                                    // using the default locale's decimal mark. The linked order id
                                    // follows in brackets when fK_OrderId is set. Example: a bill
                                    // of 12.5 with order 88 gives £12.50 (#88); with no order id
                                    // it is just £12.50.
                                    double paymentAmount = getBookingInfoModel.getPayment().getOrderPaymentBill();
                                    String paymentAmountString = "";

                                    if (getBookingInfoModel.getfK_OrderId() != null) {
                                        // fK_OrderId is a nullable Integer, and the null check
                                        // above comes before it is unboxed into an int.
                                        int orderIdInteger = getBookingInfoModel.getfK_OrderId();
                                        paymentAmountString = " (#" + String.valueOf(orderIdInteger) + ")";
                                    }

                                    paymentMainLayout.setVisibility(View.VISIBLE);
                                    paymentText.setText("\u00a3" + String.format("%.2f", paymentAmount) + paymentAmountString);
                                } else {
                                    //Otherwise, hide the payment layout.
                                    paymentMainLayout.setVisibility(View.GONE);
                                }


                                // The call handler checks the mobile number when tapped and shows a
                                // message instead of calling when it is empty or null.
                                viewCallButton.setOnClickListener(v -> {
                                    // The number is read when the button is tapped, from the model
                                    // captured by this fetch. makeCall stores it and deals with
                                    // the call permission.
                                    String customerMobile = getBookingInfoModel.getCustomer().getCustomerMobile();
                                    if (customerMobile != null && !customerMobile.trim().isEmpty()) {
                                        makeCall(customerMobile);
                                    } else {
                                        Toast.makeText(BookingDetailActivity.this, "You can't make call no number available", Toast.LENGTH_SHORT).show();
                                        Log.wtf("Error", "No Number available");
                                    }
                                });


                                //Here is the code to show and hide the customer notes text (based on whether they have added some notes or not)
                                // while creating the booking.
                                if (getBookingInfoModel.getNotes() != null && !getBookingInfoModel.getNotes().isEmpty()) {
                                    // Customer notes that are blank but not empty, such as a
                                    // single space, are still shown, because only isEmpty is
                                    // tested here. The merchant notes below are trimmed before
                                    // their test.
                                    customerNotesText.setVisibility(View.VISIBLE);
                                    customerNotesText.setText(getBookingInfoModel.getNotes());
                                } else {
                                    customerNotesText.setVisibility(View.GONE);
                                }


                                //==================================  Merchant previous user input notes text visibility ===========================
                                if (getBookingInfoModel.getMerchantNotes() != null && !getBookingInfoModel.getMerchantNotes().trim().isEmpty()) {
                                    // Existing merchant notes are shown trimmed, and the popup
                                    // opens prefilled with them. With no notes, the text becomes a
                                    // prompt and the popup opens empty. Either way the popup gets
                                    // the reservation id from the response.
                                    merchantNotesText.setText(getBookingInfoModel.getMerchantNotes().trim());

                                    //Merchant Notes Edit Button
                                    merchantNotesText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Helper.appendLogText("BookingDetailActivity - Add/Edit Merchant Notes Button Clicked.");
                                            showMerchantNotesPopup(getBookingInfoModel.getMerchantNotes().trim(), getBookingInfoModel.getId());

                                        }
                                    });

                                } else {
                                    merchantNotesText.setText("Click here to add merchant notes.");

                                    merchantNotesText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Helper.appendLogText("BookingDetailActivity - Add/Edit Merchant Notes Button Clicked.");
                                            showMerchantNotesPopup("", getBookingInfoModel.getId());

                                        }
                                    });

                                }
                                //==================================  Merchant previous user input notes text visibility ===========================


                            }else if (infoObject.getInt("Status") == 400) {

                                // For status 400 the screen closes and the server's Message is
                                // shown in a toast.
                                Helper.appendLogText("BookingDetailActivity - getBooking() - onSuccess() - Status 400");

                            //==============================================================================================================
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            //==============================================================================================================


                                String messages = infoObject.getString("Message");
                                finish();
                                Toast.makeText(BookingDetailActivity.this, "Error: " + messages, Toast.LENGTH_SHORT).show();

                            } else {

                                // Any status other than 200 or 400 closes the screen with a
                                // generic message.
                                Helper.appendLogText("BookingDetailActivity - getBooking() - onSuccess() - Status NOT 200 OR NOT 400");

                            //==============================================================================================================
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            //==============================================================================================================

                                finish();
                                Toast.makeText(BookingDetailActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                            }

                    }catch (Exception e){
                        // Parse and binding failures end up here, as does a null Tag or a missing
                        // customer or booking time; the screen closes without a message.
                        Helper.appendLogText("BookingDetailActivity - getBooking() - Exception "+Helper.getStackTrace(e));
                        e.printStackTrace();
                        finish();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure also closes the screen, with a toast.
                    Helper.appendLogText("BookingDetailActivity - getBooking() - onError(VolleyError volleyError) - Network Error.");

                    //==============================================================================================================
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    //==============================================================================================================

                    finish();
                    Toast.makeText(BookingDetailActivity.this, "Network Error, please try again after some time.", Toast.LENGTH_LONG).show();
                    volleyError.printStackTrace();
                }
            });
        }catch (Exception e){
            Helper.appendLogText("BookingDetailActivity - getBooking() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("BookingDetailActivity -> getBooking -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Asks for confirmation and, on yes, asks the server to release the tables held by this
     * reservation; then getBooking fetches it again so the screen redraws. Nothing is sent if the
     * user answers no or presses back.
     */
    private void releaseTablesConfirmationPopUp(BookingInfoModel bookingInfoModel) {

        Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - For booking# "+bookingInfoModel.getId());

        LayoutInflater myInflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Reuses the decline and no-show confirmation layout; its heading is replaced below.
        View myView = myInflator.inflate(R.layout.decline_noshow_confirmation_popup_layout, null,false);

        //Popup on full screen
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The popup is as large as the display and focusable, which lets it take key events,
        // including back.
        final PopupWindow filterPopup = new PopupWindow(myView,width, height,true);

        filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(false);
        // The later call wins, so outside touch ends up enabled.
        filterPopup.setOutsideTouchable(true);

        filterPopup.showAtLocation(myView, Gravity.CENTER, 0, 0);

        // Being focusable in touch mode lets the content view receive the back key. The handler
        // below turns back into a dismiss instead of leaving the activity.
        filterPopup.getContentView().setFocusableInTouchMode(true);
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK){
                    Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - Popup closed because user clicked device back button.");

                    filterPopup.dismiss();
                    return true;
                }
                return false;
            }
        });

        TextView headingTextView = (TextView)myView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
        TextView yesButton = (TextView)myView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
        TextView noButton = (TextView)myView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

        headingTextView.setText("Are you sure you want to reset/edit the assigned tables ?");

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - YES Button Clicked - For Booking# "+bookingInfoModel.getId());

                JSONObject jsonObject = new JSONObject();
                try {
                    // BrandId is parsed from the session string. If parsing fails, the exception
                    // is only printed and the request goes out without BrandId. FK_OrderId is an
                    // explicit JSON null, so the key is present in the body.
                    jsonObject.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                    jsonObject.put("FK_OrderId", JSONObject.NULL);
                    jsonObject.put("FK_ReservationId", bookingInfoModel.getId());
                }catch (Exception e){
                    e.printStackTrace();
                }

                Log.wtf("BookingDetailActivity -> tablesReAllocationPopup -> ","JSON object for API -> "+jsonObject);

                /*      CALL RELEASE TABLE API      */
                try {
                    String url = "/api/BrandTable/ReleaseTable";
                    Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - API Called \nURL -> "+url+"\nObject sent -> "+jsonObject.toString());

                    networkManager.jsonObjectRequest(jsonObject, url, Request.Method.POST, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - onSuccess()");

                            // The popup closes as soon as any reply arrives, whatever its status.
                            filterPopup.dismiss();

                            try {

                                JSONObject object = new JSONObject(result);
                                JSONObject infoObj = object.getJSONObject("Info");

                                // Status 200 clears any stored selection and calls getBooking,
                                // which redraws the table row and the add button.
                                if (infoObj.getInt("Status") == 200) {

                                    Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - onSuccess() - Status 200");
                                    selectedTablesList.clear();
                                    getBooking(bookingId);

                                } else {

                                    // Each part of the error is read separately, so a missing
                                    // Message or DetailMessage still leaves the other parts in the
                                    // snackbar. Example: status 500 with only a Message shows
                                    // Status: 500 followed by that message.
                                    String status = "", message = "", detailMessage = "";
                                    try {
                                        status = "Status: " + String.valueOf(infoObj.getInt("Status"));
                                    } catch (Exception statusError) {
                                        statusError.printStackTrace();
                                    }
                                    try {
                                        message = infoObj.getString("Message");
                                    } catch (Exception messageError) {
                                        messageError.printStackTrace();
                                    }
                                    try {
                                        detailMessage = infoObj.getString("DetailMessage");
                                    } catch (Exception detailMessageError) {
                                        detailMessageError.printStackTrace();
                                    }

                                    Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - onSuccess() - Status NOT 200 - Message Below \nStatus: "+ status+" - Message: "+ message+" - Detail Message: "+ detailMessage);
                                    Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), (status + " " + message + " " + detailMessage),"DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                                }


                            }catch (Exception r){
                                Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - Exception "+ Helper.getStackTrace(r));
                                Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Something went wrong, please try again.","DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }


                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                            Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - onError(VolleyError volleyError) - Network Error.");

                            volleyError.printStackTrace();
                            // A network failure closes the popup and leaves the tables as they
                            // were shown.
                            filterPopup.dismiss();
                            Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity),"Network Error: Unable to re assign tables, please try again later.","DISMISS",getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                        }
                    });
                }catch (Exception e){

                    Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - Exception "+ Helper.getStackTrace(e));

                    e.printStackTrace();
                    filterPopup.dismiss();
                    Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity),"Something went wrong, please try again.","DISMISS",getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Helper.appendLogText("BookingDetailActivity - releaseTablesConfirmationPopUp() - Popup closed because user clicked popup NO button.");

                filterPopup.dismiss();
            }
        });

    }


    /**
     * Entry point from the add button. It starts a new empty selection and records the reservation
     * id that assignTables will use, then opens the picker. The order matters because the picker's
     * adapter is given selectedTablesList, which must already be the new list.
     */
    public void addTables(BookingInfoModel bookingInfoModel) {

        //Clear the selected tables
        selectedTablesList = new ArrayList<>();
        reservationId = bookingInfoModel.getId();

        showTablesAssignmentPopup(bookingInfoModel);

    }


    /**
     * Opens the full-screen table picker and fills it from GetActiveTables for the booking. The
     * selection label and the clear and done buttons start hidden; the response handler or
     * callGetTablesList shows them once there is a selection. Any failure dismisses the picker and
     * shows a red snackbar.
     */
    private void showTablesAssignmentPopup(BookingInfoModel bookingInfoModel){

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View inflatedView = layoutInflater.inflate(R.layout.booking_tables_popup_layout, null,false);

        ProgressBar progressBar = (ProgressBar) inflatedView.findViewById(R.id.idCreateOrderTablesPopupProgressBar);

        //XXXXXXXXXXX   close button or back button  XXXXXXXXXXXXX

        ImageView closeButton = (ImageView)inflatedView.findViewById(R.id.idCreateOrderTablesPopupCrossButton);

        //XXXXXXXXXXX   close button or back button  XXXXXXXXXXXXX


        //XXXXXXXXXXX   Update button with selected tables  XXXXXXXXXXXXX

        selectedTablesTV = (TextView) inflatedView.findViewById(R.id.idCreateOrderTablesSelectedTablesTV);
        clearSelectedTablesBtn = (TextView) inflatedView.findViewById(R.id.idCreateOrderTablesClearSelectedTablesButton);
        tablesDoneButton = (TextView) inflatedView.findViewById(R.id.idCreateOrderTablesUpdateBtn);

        // The progress bar is hidden for now and shown again just before the request is sent.
        progressBar.setVisibility(View.GONE);

        tablesDoneButton.setVisibility(View.GONE);
        clearSelectedTablesBtn.setVisibility(View.GONE);
        selectedTablesTV.setVisibility(View.GONE);

        tablesRecyclerView = (RecyclerView) inflatedView.findViewById(R.id.idCreateOrderTablesPopupTablesRecyclerView);
        tablesRecyclerView.setHasFixedSize(false);

        // A grid of seven columns.
        tablesRecyclerView.setLayoutManager(new GridLayoutManager(BookingDetailActivity.this, 7));

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The picker is stored in the field before the request goes out, because the response
        // handlers and callGetTablesList check tablesPopup.isShowing() to know whether the picker
        // is still open.
        tablesPopup = new PopupWindow(inflatedView, width, height, true);
        tablesPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        tablesPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

        tablesPopup.setContentView(inflatedView);
        tablesPopup.setFocusable(false);
        tablesPopup.setOutsideTouchable(false);
        tablesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tablesPopup.setBackgroundDrawable(new BitmapDrawable());
        // Accessing view and items of popup
        tablesPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {

            // Back dismisses the picker; the selection list is kept until addTables or onResume
            // replaces it.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                tablesPopup.dismiss();
                return true;
            }
            return false;
        });


        //JSON object for tables list fetching
        JSONObject jsonObject = new JSONObject();
        try {

            // HoldRequestTime carries the booking's own time, not the current time, and the
            // reservation id goes in FK_ReservationId. A BrandId parse failure is only printed,
            // and the request is still sent.
            jsonObject.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
            jsonObject.put("Module", "Reservation");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
            sdf.format(Calendar.getInstance().getTime());
            jsonObject.put("HoldRequestTime", bookingInfoModel.getBookingTime());
            jsonObject.put("FK_OrderId", JSONObject.NULL);
            jsonObject.put("FK_ReservationId", bookingInfoModel.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.wtf("BookingDetailActivity -> tablesPopup -> ","JSON object for API -> "+jsonObject);

        progressBar.setVisibility(View.VISIBLE);

        // Empties the previous adapter before loading, so a reused grid does not show the old
        // tables while it waits.
        if (tableAdapter != null)
            tableAdapter.clearAdapter();

        try {

            String getAllActiveTables = "/api/BrandTable/GetActiveTables";

            networkManager.jsonObjectRequest(jsonObject, getAllActiveTables, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    progressBar.setVisibility(View.GONE);

                    // The selection label is shown on any reply; the error paths below hide it
                    // again.
                    selectedTablesTV.setVisibility(View.VISIBLE);

                    try {

                        JSONObject object = new JSONObject(result);
                        JSONObject infoObj = object.getJSONObject("Info");

                        // Only Info.Status 200 fills the grid; any other status closes the picker
                        // with the status parts in a snackbar.
                        if (infoObj.getInt("Status") == 200) {

                            tableModelArrayList = new ArrayList<>();
                            // TableListData is read as a JSON array and bound to a list of
                            // TableModel through a Jackson collection type, because a plain class
                            // token cannot carry the element type.
                            JSONArray data = object.getJSONArray("TableListData");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TableModel.class);
                            tableModelArrayList = objectMapper.readValue(data.toString(), collectionType);

                            Log.wtf("Tables List", String.valueOf(tableModelArrayList.size()));

                            if (tableAdapter != null)
                                tableAdapter.clearAdapter();

                            // The adapter gets the same selectedTablesList object, so the
                            // selections it reports through callGetTablesList match what it draws.
                            // If the recycler view is missing, the picker is closed instead.
                            tableAdapter = new CreateOrderTablesAdapter(BookingDetailActivity.this, BookingDetailActivity.this, tableModelArrayList, selectedTablesList, false);
                            if (tablesRecyclerView != null) {
                                tablesRecyclerView.setAdapter(tableAdapter);
                            } else {
                                if (tablesPopup != null && tablesPopup.isShowing()) {
                                    tablesPopup.dismiss();
                                }
                            }

                            // This visibility is provisional. The selection check just after sets
                            // the done button again, so with an empty selection it ends up hidden
                            // even when tables exist.
                            if (tableModelArrayList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                            }else {
                                tablesDoneButton.setVisibility(View.GONE);
                            }

                            //Do the code for the below things, only if the user has selected any table from the table list
                            //else dont do anything in this if statement
                            if (selectedTablesList.size() > 0) {

                                // Reached only when a selection is still in the list, because
                                // addTables starts with an empty one.
                                tablesDoneButton.setVisibility(View.VISIBLE);
                                clearSelectedTablesBtn.setVisibility(View.VISIBLE);

                                clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Clearing keeps the picker open, so a new selection can
                                        // be picked straight away.
                                        selectedTablesList.clear();
                                        // The list is cleared in place, so it is still the object
                                        // shared with the new adapter. The adapter is rebuilt so
                                        // the grid drops its highlights.
                                        tableAdapter = new CreateOrderTablesAdapter(BookingDetailActivity.this, BookingDetailActivity.this, tableModelArrayList, selectedTablesList, false);
                                        selectedTablesTV.setText("No table selected.");
                                        clearSelectedTablesBtn.setVisibility(View.GONE);
                                        tablesDoneButton.setVisibility(View.GONE);

                                        if (tablesRecyclerView != null) {
                                            tablesRecyclerView.setAdapter(tableAdapter);
                                        } else {

                                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                                tablesPopup.dismiss();
                                            }

                                            selectedTablesList.clear();
                                            Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Something went wrong, please select tables again.", "DISMISS",getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                        }

                                    }
                                });


                                try {

                                    tablesDoneButton.setOnClickListener(v -> {
                                        // Done sends the current selection; assignTables disables
                                        // both buttons until its reply arrives.
                                        assignTables();
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    //Dismiss any popup if created
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                }

                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                            }

                            if (!selectedTablesList.isEmpty()) {

                                String finalSelectedTables = "Selected: ";

                                try {

                                    // Builds the label with the same rule as the booking's table
                                    // row, prefixed with Selected. Example: selected ids 3 and 5
                                    // with empty names give Selected: 3, 5.
                                    for (int j = 0; j < selectedTablesList.size(); j++) {

                                        int tableId = selectedTablesList.get(j).getTableId();
                                        String tableIdOrName = selectedTablesList.get(j).getTableName().trim();

                                        finalSelectedTables = finalSelectedTables +
                                                (selectedTablesList.get(j).getTableName().isEmpty() ?
                                                        tableId : tableIdOrName)
                                                + (j == selectedTablesList.size() - 1 ? "." : ", ");
                                    }

                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }

                                selectedTablesTV.setText(finalSelectedTables.trim());

                            } else {
                                selectedTablesTV.setText("No table selected.");
                            }

                        } else {
                            // A non-200 reply hides every control, closes the picker and shows
                            // whichever of Status, Message and DetailMessage could be read.
                            progressBar.setVisibility(View.GONE);
                            tablesDoneButton.setVisibility(View.GONE);
                            clearSelectedTablesBtn.setVisibility(View.GONE);
                            selectedTablesTV.setVisibility(View.GONE);
                            String status = "", message = "", detailMessage = "";
                            try {
                                status = "Status: " + String.valueOf(infoObj.getInt("Status"));
                            } catch (Exception statusError) {
                                statusError.printStackTrace();
                            }
                            try {
                                message = infoObj.getString("Message");
                            } catch (Exception messageError) {
                                messageError.printStackTrace();
                            }
                            try {
                                detailMessage = infoObj.getString("DetailMessage");
                            } catch (Exception detailMessageError) {
                                detailMessageError.printStackTrace();
                            }

                            //Dismiss any popup if created
                            try {

                                if (tablesPopup != null && tablesPopup.isShowing()) {
                                    tablesPopup.dismiss();
                                }

                            } catch (Exception dismissError) {
                                dismissError.printStackTrace();
                            }

                            Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), (status + " " + message + " " + detailMessage), "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }

                    } catch (Exception e) {
                        // Any parse or binding failure in the table list also closes the picker
                        // with a generic message.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                        selectedTablesTV.setVisibility(View.GONE);

                        //Dismiss any popup if created
                        try {

                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }

                        } catch (Exception dismissError) {
                            dismissError.printStackTrace();
                        }

                        Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure closes the picker with its own message; the selection list
                    // is left as it is.
                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    tablesDoneButton.setVisibility(View.GONE);
                    clearSelectedTablesBtn.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.GONE);

                    //Dismiss any popup if created
                    try {

                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }

                    } catch (Exception dismissError) {
                        dismissError.printStackTrace();
                    }

                    Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Network Error: Unable to get tables, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {
            // Covers failures while building or sending the request itself.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            tablesDoneButton.setVisibility(View.GONE);
            clearSelectedTablesBtn.setVisibility(View.GONE);
            selectedTablesTV.setVisibility(View.GONE);

            //Dismiss any popup if created
            try {

                if (tablesPopup != null && tablesPopup.isShowing()) {
                    tablesPopup.dismiss();
                }

            } catch (Exception dismissError) {
                dismissError.printStackTrace();
            }

            Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }


        try {

            // The close button only dismisses the picker; the selection stays until addTables or
            // onResume replaces it.
            closeButton.setOnClickListener(v -> tablesPopup.dismiss());

        } catch (Exception e) {
            e.printStackTrace();

            //Dismiss any popup if created
            if (tablesPopup != null) {
                tablesPopup.dismiss();
            }
        }

    }


    /**
     * Called by the adapter for every tap. When isSelected is true, the tapped table is already
     * chosen and removeItemPos is its index in selectedTablesList, so it is removed. Otherwise a
     * non-joinable table replaces the whole selection, and a joinable one is added after dropping
     * a lone non-joinable table. Example: [A non-joinable], tap B joinable gives [B]; tap C
     * joinable gives [B, C]; tap D non-joinable gives [D].
     */
    @Override
    public void callGetTablesList(TableModel getTableModel, int position, boolean isSelected, int removeItemPos, boolean isFromHoldTableBtn) {
        try {

            if (isSelected) {

                // remove with an int removes by position. A position out of range throws, and the
                // catch at the end clears the whole selection and shows a snackbar.
                selectedTablesList.remove(removeItemPos);

            } else {

                if (!getTableModel.getJoinable()) {
                    selectedTablesList.clear();
                    selectedTablesList.add(getTableModel);
                } else if (getTableModel.getJoinable()) {

                    // A non-joinable table is always alone in the list, since adding one clears
                    // the rest, so checking a single-element list is enough to drop it.
                    if (selectedTablesList.size() == 1) {
                        if (!selectedTablesList.get(0).getJoinable()) {
                            selectedTablesList.clear();
                        }
                    }

                    selectedTablesList.add(getTableModel);
                }
            }


            for (int i = 0; i < selectedTablesList.size(); i++) {
                Log.wtf("BookingDetailActivity -> callGetTablesList -> ", "selectedTablesList -> " + selectedTablesList.get(i).getTableId() + " join able -> " + selectedTablesList.get(i).getJoinable());
            }


            // When the picker is closed, the list is still updated but nothing is redrawn.
            if (tablesPopup != null && tablesPopup.isShowing()) {

                if (selectedTablesTV != null) {

                    if (!selectedTablesList.isEmpty()) {

                        String finalSelectedTables = "Selected: ";

                        try {

                            for (int j = 0; j < selectedTablesList.size(); j++) {

                                int tableId = selectedTablesList.get(j).getTableId();
                                String tableIdOrName = selectedTablesList.get(j).getTableName().trim();

                                finalSelectedTables = finalSelectedTables +
                                        (selectedTablesList.get(j).getTableName().isEmpty() ?
                                                tableId : tableIdOrName)
                                        + (j == selectedTablesList.size() - 1 ? "." : ", ");
                            }

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        // Same Selected label rule as in showTablesAssignmentPopup.
                        selectedTablesTV.setText(finalSelectedTables.trim());

                    } else {
                        selectedTablesTV.setText("No table selected.");
                    }

                } else {
                    //Dismiss any popup if created
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }

                    selectedTablesList.clear();
                    Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

                // Repeats the clear and done wiring from showTablesAssignmentPopup, replacing the
                // handlers on every tap, so the buttons appear as soon as the first table is
                // chosen.
                if (clearSelectedTablesBtn != null) {

                    //Do the code for the below things, only if the user has selected any table from the table list
                    //else dont do anything in this if statement
                    if (selectedTablesList.size() > 0) {

                        tablesDoneButton.setVisibility(View.VISIBLE);
                        clearSelectedTablesBtn.setVisibility(View.VISIBLE);

                        clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                selectedTablesList.clear();
                                tableAdapter = new CreateOrderTablesAdapter(BookingDetailActivity.this, BookingDetailActivity.this, tableModelArrayList, selectedTablesList, false);
                                selectedTablesTV.setText("No table selected.");
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                                tablesDoneButton.setVisibility(View.GONE);

                                if (tablesRecyclerView != null) {
                                    tablesRecyclerView.setAdapter(tableAdapter);
                                } else {

                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }

                                    selectedTablesList.clear();
                                    Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }

                            }
                        });


                        try {

                            if (tablesDoneButton != null) {
                                tablesDoneButton.setOnClickListener(v -> {
                                    assignTables();
                                });
                            } else {
                                //Dismiss any popup if created
                                if (tablesPopup != null && tablesPopup.isShowing()) {
                                    tablesPopup.dismiss();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            //Dismiss any popup if created
                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        }

                    } else {
                        // An empty selection, for example after removing the last table, hides
                        // both buttons so nothing empty can be sent.
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                    }

                } else {
                    //Dismiss any popup if created
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }

                    selectedTablesList.clear();
                    Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

                // A new adapter is built on each tap so the grid redraws from the updated
                // selection; it still shares selectedTablesList.
                tableAdapter = new CreateOrderTablesAdapter(BookingDetailActivity.this, BookingDetailActivity.this, tableModelArrayList, selectedTablesList, false);
                if (tablesRecyclerView != null) {
                    tablesRecyclerView.setAdapter(tableAdapter);
                } else {
                    //Dismiss any popup if created
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }

                    selectedTablesList.clear();
                    Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            //Dismiss any popup if created
            if (tablesPopup != null && tablesPopup.isShowing()) {
                tablesPopup.dismiss();
            }

            selectedTablesList.clear();
            // Any failure above discards the whole selection and closes the picker, so the user
            // starts again from the add button.
            Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }

    }

    /**
     * Turns the selection into a JSON array of table ids in the order they were picked. Example:
     * picking 7 and then 3 gives [7,3]; an empty list gives []. Names and joinable flags are not
     * sent.
     */
    private JSONArray getTableJArray(ArrayList<TableModel> arrayList){

        JSONArray tablesArray = new JSONArray();
        try {
            for (int i=0;i<arrayList.size();i++){
                tablesArray.put(arrayList.get(i).getTableId());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return tablesArray;
    }

    /**
     * Sends the chosen table ids for reservationId and, on Info.Status 200, fetches the booking
     * again so the new tables appear. Done and clear are disabled until a reply arrives, so
     * repeated taps cannot send the request twice. Every path clears the selection, enables the
     * buttons again and closes the picker; a parse failure or a network error also closes this
     * screen.
     */
    private void assignTables(){

        Helper.appendLogText("BookingDetailActivity - assignTables() called.");

        if (tablesDoneButton != null)
            tablesDoneButton.setEnabled(false);
        if (clearSelectedTablesBtn != null)
            clearSelectedTablesBtn.setEnabled(false);

        //JSON object with the selected table ids
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TableList",getTableJArray(selectedTablesList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // showMerchantNotesPopup uses the same endpoint with a MerchantNotes body and a trailing
        // slash; here the body carries only TableList.
        String url = "/api/Reservation/updateMerchantNotesTableId/"+reservationId ;
        Log.wtf("BookingDetailActivity -> AssignTables -> URL -> ", url );
        Log.wtf("BookingDetailActivity -> AssignTables -> API -> ","object -> "+jsonObject);

        Helper.appendLogText("BookingDetailActivity - assignTables() - API called. \nURL -> "+url+"\nObject sent -> "+jsonObject);


        networkManager.jsonObjectRequest(jsonObject, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("BookingDetailActivity - assignTables() - onSuccess()");

                try {

                    JSONObject object = new JSONObject(result);
                    JSONObject infoObj = object.getJSONObject("Info");

                    Log.wtf("BookingDetailActivity -> AssignTables -> onSuccess(String result) -> ",result);

                    if (infoObj.getInt("Status") == 200) {

                        Helper.appendLogText("BookingDetailActivity - assignTables() - onSuccess() - Status 200");

                        // The selection is cleared and getBooking starts before the picker closes;
                        // getBooking shows its own progress dialog while it reloads.
                        selectedTablesList.clear();
                        getBooking(bookingId);

                        //Re-enable the buttons and dismiss any popup if created
                        if (tablesDoneButton != null)
                            tablesDoneButton.setEnabled(true);
                        if (clearSelectedTablesBtn != null)
                            clearSelectedTablesBtn.setEnabled(true);

                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }

                        try {

                            // The server's Message is shown in green; if it cannot be read, a
                            // plain Success. is shown instead.
                            String message = infoObj.getString("Message");
                            Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), message,"DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));

                        }catch (Exception e){
                            e.printStackTrace();
                            Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Success.","DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                        }

                    } else {

                        Helper.appendLogText("BookingDetailActivity - assignTables() - onSuccess() - Status NOT 200");

                        // A rejected assignment still discards the selection, so trying again
                        // means choosing the tables again.
                        selectedTablesList.clear();

                        //Re-enable the buttons and dismiss any popup if created
                        if (tablesDoneButton != null)
                            tablesDoneButton.setEnabled(true);
                        if (clearSelectedTablesBtn != null)
                            clearSelectedTablesBtn.setEnabled(true);

                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }

                        try {

                            String message = infoObj.getString("Message");
                            Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), message,"DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                        }catch (Exception e){
                            e.printStackTrace();
                            Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), "Incorrect Status: Something went wrong, please try again","DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    }

                } catch (Exception e) {

                    Helper.appendLogText("BookingDetailActivity - assignTables() - Exception "+ Helper.getStackTrace(e));

                    e.printStackTrace();

                    selectedTablesList.clear();

                    //Re-enable the buttons and dismiss any popup if created
                    if (tablesDoneButton != null)
                        tablesDoneButton.setEnabled(true);
                    if (clearSelectedTablesBtn != null)
                        clearSelectedTablesBtn.setEnabled(true);

                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                    Log.wtf("Error", "BookingDetailActivity -> AssignTables -> onSuccess -> catch (Exception e) -> " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                    // A reply that cannot be parsed closes this screen after the toast.
                    finish();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                Helper.appendLogText("BookingDetailActivity - assignTables() - onError(VolleyError volleyError) - Network Error.");

                selectedTablesList.clear();

                //Re-enable the buttons and dismiss any popup if created
                if (tablesDoneButton != null)
                    tablesDoneButton.setEnabled(true);
                if (clearSelectedTablesBtn != null)
                    clearSelectedTablesBtn.setEnabled(true);

                if (tablesPopup != null && tablesPopup.isShowing()) {
                    tablesPopup.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Network Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                // A network failure also closes this screen after the toast.
                finish();
            }
        });
    }

    /**
     * Shows messages sent by the adapter in a red snackbar, falling back to a toast when the
     * snackbar cannot be shown.
     */
    @Override
    public void showTableSnackBars(String s) {
        try{
            Helper.showSnackBar(findViewById(R.id.idBookingDetailActivity), s,"DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(BookingDetailActivity.this, s,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Edits the merchant's note for a reservation in a full-screen popup. The reservationId
     * parameter hides the field of the same name, so the URL uses the id passed by getBooking, not
     * the picker's id. Update sends the trimmed text and closes the popup at once without waiting
     * for the reply; updateMerchantNotes reports the result and fetches the booking again on
     * success.
     */
    private void showMerchantNotesPopup(String MerchantNotes, int reservationId){

        Helper.appendLogText("BookingDetailActivity - showMerchantNotesPopup()");

        try {

            LayoutInflater myInflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View myView = myInflator.inflate(R.layout.merchant_notes_popup_layout, null, false);

            //Popup on full screen
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            final PopupWindow filterPopup = new PopupWindow(myView, width, height, true);

            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(myView, Gravity.CENTER, 0, 0);

            Helper.appendLogText("BookingDetailActivity - showMerchantNotesPopup() - Popup now visible to user.");

            filterPopup.getContentView().setFocusableInTouchMode(true);
            // Back closes the popup without sending anything, as the cancel button does.
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        Helper.appendLogText("BookingDetailActivity - showMerchantNotesPopup() - Popup closed because user clicked device back button.");

                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            EditText merchantNotesEditText = (EditText) myView.findViewById(R.id.idMerchantPopupNotesEditText);
            TextView updateBtn = (TextView)myView.findViewById(R.id.idMerchantPopupNotesUpdateBtn);
            TextView cancelBtn = (TextView)myView.findViewById(R.id.idCustomerPopupCloseBtn);

            // The prefilled text is trimmed again here, so leading or trailing spaces never reach
            // the edit box.
            merchantNotesEditText.setText(MerchantNotes.trim());

            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The trailing slash is part of this URL, unlike the table assignment URL
                        // to the same endpoint.
                        String url = "/api/Reservation/updateMerchantNotesTableId/" + reservationId + "/";

                        JSONObject jsonObject = new JSONObject();
                        // Clearing the box sends an empty string, not null.
                        jsonObject.put("MerchantNotes",merchantNotesEditText.getText().toString().trim());

                        //send the booking by api call with a new note
                        updateMerchantNotes(jsonObject,url);

                        Helper.appendLogText("BookingDetailActivity - showMerchantNotesPopup() - Popup update button clicked \n\nAPI Called - URL -> "+url+"\nObject sent -> "+jsonObject.toString());

                        filterPopup.dismiss();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Helper.appendLogText("BookingDetailActivity - showMerchantNotesPopup() - Popup closed because user clicked popup back button.");

                    filterPopup.dismiss();
                }
            });


        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("BookingDetailActivity -> showMerchantNotesPopup -> ExceptionMessage -> ",e.getMessage());
        }


    }

    /**
     * One confirmation popup for three status changes, chosen by popUpName: decline sends
     * Declined, noshow sends NoShow, and any other value is treated as show and sends Show. The
     * heading and the URL are chosen by the same tests, so they always agree. Yes calls
     * updateReservation, which closes the screen on success.
     */
    private void declineBookingConfirmationPopUp(String popUpName){

        Helper.appendLogText("BookingDetailActivity - declineBookingConfirmationPopUp() - Popup for: "+popUpName+" confirmation.");

        try {

            LayoutInflater myInflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View myView = myInflator.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            //Popup on full screen
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            final PopupWindow filterPopup = new PopupWindow(myView, width, height, true);

            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(myView, Gravity.CENTER, 0, 0);

            filterPopup.getContentView().setFocusableInTouchMode(true);

            Helper.appendLogText("BookingDetailActivity - declineBookingConfirmationPopUp() - Popup now visible to user.");

            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        Helper.appendLogText("BookingDetailActivity - declineBookingConfirmationPopUp() - Popup closed because user clicked device back button.");

                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            TextView headingTextView = (TextView) myView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) myView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) myView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

            if (popUpName.equals("decline")) {
                headingTextView.setText("Are you sure to decline this booking ?");
            } else if (popUpName.equals("noshow")) {
                headingTextView.setText("Do you want to change the status to \"No Show\" ?");
            }else {
                headingTextView.setText("Do you want to change the status to \"Show\" ?");
            }

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (popUpName.equals("decline")) {

                            /*      HERE WE ARE CALLING API FOR UPDATING THE STATUS OF THE RESERVATION      */
                            String url = "/api/Reservation/update/" + bookingId + "/Declined";
                            // The URL is built from bookingId from the intent, not from the id in
                            // the response.
                            updateReservation(url);

                            Helper.appendLogText("BookingDetailActivity - declineBookingConfirmationPopUp() - Popup YES button clicked. \n\nAPI Called - URL -> "+url);

                            // The popup closes as soon as the request is queued; the progress
                            // dialog from updateReservation then covers the wait.
                            filterPopup.dismiss();

                        } else if (popUpName.equals("noshow")) {

                            /*      HERE WE ARE CALLING API FOR UPDATING THE STATUS OF THE RESERVATION      */
                            String url = "/api/Reservation/update/" + bookingId + "/NoShow";
                            updateReservation(url);

                            Helper.appendLogText("BookingDetailActivity - declineBookingConfirmationPopUp() - Popup YES button clicked. \n\nAPI Called - URL -> "+url);


                            filterPopup.dismiss();

                        }else {

                            /*      HERE WE ARE CALLING API FOR UPDATING THE STATUS OF THE RESERVATION      */
                            String url = "/api/Reservation/update/" + bookingId + "/Show";
                            updateReservation(url);

                            Helper.appendLogText("BookingDetailActivity - declineBookingConfirmationPopUp() - Popup YES button clicked. \n\nAPI Called - URL -> "+url);


                            filterPopup.dismiss();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Helper.appendLogText("BookingDetailActivity - declineBookingConfirmationPopUp() - Popup closed because user clicked popup NO button.");

                    filterPopup.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingDetailActivity -> declineBookingConfirmationPopUp -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * POSTs the notes body and, on Info.Status 200, toasts the server message and calls getBooking
     * to redraw. Its progress dialog and NetworkManager are locals that hide the fields; the field
     * dialog is the one getBooking shows afterwards. Other statuses toast the message and leave
     * the screen as it is; a reply that cannot be parsed is only printed.
     */
    private void updateMerchantNotes(JSONObject jsonObject, String url){

        ProgressDialog progressDialog = new ProgressDialog(BookingDetailActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(this);
        networkManager.jsonObjectRequest(jsonObject, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                // Dismissed before parsing, so a reply that fails to parse does not leave the
                // dialog up.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                try{

                    JSONObject object = new JSONObject(result);
                    JSONObject infoObject = object.getJSONObject("Info");

                    if(infoObject.getInt("Status") == 200){
                        String message = infoObject.getString("Message");
                        Toast.makeText(BookingDetailActivity.this,message, Toast.LENGTH_SHORT).show();

                        getBooking(bookingId);

                    }else{
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        String message = infoObject.getString("Message");
                        Toast.makeText(BookingDetailActivity.this,message, Toast.LENGTH_SHORT).show();
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError volleyError) {

                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                volleyError.printStackTrace();
                Toast.makeText(BookingDetailActivity.this, "Network error while updating merchant notes", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Sends a PUT with no body to a status URL built by the caller, such as
     * /api/Reservation/update/{id}/Declined. Success here is Info.Status 201, not the 200 used
     * elsewhere; the server message is shown and the screen closes, so the new status is seen on
     * the previous screen. Any other status leaves the screen open with the message; a network
     * error shows a toast.
     */
    private void updateReservation(String url){

        ProgressDialog progressDialog = new ProgressDialog(BookingDetailActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(this);
        // A null body is passed, since the target status is carried entirely by the path.
        networkManager.jsonObjectRequest(null, url, Request.Method.PUT, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                try{

                    JSONObject object = new JSONObject(result);
                    JSONObject infoObject = object.getJSONObject("Info");

                    // Only 201 closes the screen; a 200 here is treated like any other status and
                    // only shows its message.
                    if(infoObject.getInt("Status") == 201){
                        String message = infoObject.getString("Message");
                        Toast.makeText(BookingDetailActivity.this,message, Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        String message = infoObject.getString("Message");
                        Toast.makeText(BookingDetailActivity.this,message, Toast.LENGTH_SHORT).show();
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError volleyError) {

                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                volleyError.printStackTrace();
                Toast.makeText(BookingDetailActivity.this, "Network error while updating reservation", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Stores the number first, because after a permission prompt onRequestPermissionsResult calls
     * phoneCall with no argument and needs it.
     */
    public void makeCall(String Number){
        myNumber = Number;

        phoneCall();
    }

    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE. Without that permission it is
     * requested instead, and this method runs again from onRequestPermissionsResult once it is
     * granted. The tel: URI is built from the stored number as is.
     */
    public void phoneCall(){
        try {
            if (ContextCompat.checkSelfPermission(BookingDetailActivity.this,
                    Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + myNumber));
                startActivity(intent);
            }else {
                ActivityCompat.requestPermissions(BookingDetailActivity.this, new String[] {Manifest.permission.CALL_PHONE},PERMISSION_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingDetailActivity -> phoneCall -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Only the first result is checked, matching the single permission requested. A denial does
     * nothing, and an empty result array throws inside the try and is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    phoneCall();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("BookingDetailActivity -> onRequestPermissionsResult -> ExceptionMessage -> ", e.getMessage());
            }
        }
    }

    /**
     * super is not called; the inherited onBackPressedAnyWhere decides what back does on this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Helper.appendLogText("BookingDetailActivity - Device Back Button Clicked.");
        onBackPressedAnyWhere();
    }


    //===========================================================================  Print Reservation Receipt =================================================================


    private void printBookingReceipt(BookingInfoModel bookingInfoModel){

        // Prints the booking on the first printer when it has settings for this brand, and on the
        // second only when the first has none, never on both. Both are looked up by
        // session.getBrandId(). With neither, a snackbar with a Settings action is shown.
        try{

            Log.wtf("BookingMainActivity","printBookingReceipt -> bookingInfoModel -> "+bookingInfoModel);

            PrinterSettingModel settingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            MyEpsonManager myEpsonManager = MyEpsonManager.getInstance();

            if (settingModel != null) {

                try {
                    // The emulation comes from the stored model index and the receipt is laid out
                    // for the stored paper size; createRasterReceiptData turns it into printer
                    // command bytes.
                    final PrinterSettings settings = settingModel.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());
                    int PAPER_SIZE = settings.getPaperSize();

                    ILocalizeBookingReceipt localizeBookingReceipt = ILocalizeBookingReceipt.createLocalizeReceipts(0,PAPER_SIZE,BookingDetailActivity.this,bookingInfoModel);
                    final byte[] commands = PrinterFunctions.createRasterReceiptData(emulation,localizeBookingReceipt,getResources());

                    // Settings whose PREF_KEY_PRINTER_SETTINGS_JSON is exactly epson are printed
                    // through MyEpsonManager as a queued bitmap job tagged as printer 1. Any other
                    // value sends the raw commands through Communication, with its two timeout
                    // values and the status callback below.
                    if (settingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")){
                        Bitmap bitmap = localizeBookingReceipt.create3inchRasterReceiptImage();
                        Helper.appendLogText("BookingDetailActivity - printBookingReceipt() Printer 1 - EPSON printer Bitmap Created");

                        EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(
                                settings,
                                bitmap,
                                null,
                                null,
                                BookingDetailActivity.this,
                                "BookingDetailActivity",
                                true,1,R.id.idBookingDetailActivity,false,false);
                        myEpsonManager.addCommandObject(epsonPrintCommandModel);
                    }else{
                        Communication.sendCommands(BookingDetailActivity.this,commands, settings.getPortName(), settings.getPortSettings(), 10000, 30000, BookingDetailActivity.this,myCallBackBookingPrint(bookingInfoModel),false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("BookingDetailActivity printBookingReceipt -> method catch clause -> ","error while printing ");
                }

            }

            // The second store is read even when the first printer printed; its settings are used
            // only in the branch below.
            PrinterSettingModel settingModel2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            //The second printer is only used when the first one is not configured
            if (settingModel == null && settingModel2 != null){

                try {
                    final PrinterSettings settings = settingModel2.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());
                    int PAPER_SIZE = settings.getPaperSize();

                    ILocalizeBookingReceipt localizeBookingReceipt = ILocalizeBookingReceipt.createLocalizeReceipts(0,PAPER_SIZE,BookingDetailActivity.this,bookingInfoModel);
                    final byte[] commands = PrinterFunctions.createRasterReceiptData(emulation,localizeBookingReceipt,getResources());

                    // Same routing as for the first printer, with the Epson job tagged as printer
                    // 2.
                    if (settingModel2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                        Bitmap bitmap = localizeBookingReceipt.create3inchRasterReceiptImage();
                        Helper.appendLogText("BookingDetailActivity - printBookingReceipt() Printer 2 - EPSON printer Bitmap Created");

                        EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(
                                settings,
                                bitmap,
                                null,
                                null,
                                BookingDetailActivity.this,
                                "BookingDetailActivity",
                                true, 2, R.id.idBookingDetailActivity, false, false);
                        myEpsonManager.addCommandObject(epsonPrintCommandModel);
                    }else {
                        Communication.sendCommands(BookingDetailActivity.this,commands, settings.getPortName(), settings.getPortSettings(), 10000, 30000, BookingDetailActivity.this,myCallBackBookingPrint(bookingInfoModel),false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // Reached only when neither store has settings; the Settings action in the snackbar is
            // handled by Helper with this activity passed in.
            if (settingModel2 == null && settingModel == null){
                Helper.showClickableSnackBar(findViewById(R.id.idBookingDetailActivity),"Printers Are Not Configured.","Settings",getResources().getColor(R.color.white), getResources().getColor(R.color.redColor),BookingDetailActivity.this);
            }


        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("BookingDetailActivity printBookingReceipt -> -> ExceptionMessage -> ",e.getMessage());
        }


    }

    /**
     * Builds the callback for Communication.sendCommands. It only logs the communication result
     * and does nothing more on success or failure.
     */
    private Communication.SendCallback myCallBackBookingPrint(BookingInfoModel data){
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                try{

                    Log.wtf("Order -> Communication.SendCallback -> communicationResult -> ",communicationResult.getResult().toString() );

                }catch (Exception e){
                    e.printStackTrace();
                    Log.wtf("Order -> printReceipt -> ExceptionMessage -> ",e.getMessage());
                }
            }
        };
    }

}
