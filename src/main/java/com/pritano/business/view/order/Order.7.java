package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.HashMap;

/**
 * Order screen on top of the drawer activity, also listening to the order, table-order and table
 * adapters. Its confirmation popups send bulk archive and complete requests for the brand held in
 * the merchant session.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {
    private PopupWindow enterPinPopup;
    private SessionManager session;
    private HashMap<String,String> merchantSession;
    private NetworkManager networkManager;
    /**
     * Current order filter. Archive and refresh calls read it when they run, and it starts empty.
     */
    String status = "";
    /**
     * Status sent when archiving EPOS orders. It starts as Accepted.
     */
    private String eposOrders_status = "Accepted";

    // METHOD TO SHOW ARCHIVE ALL ORDER CONFIRMATION POPUP
    private void showArchiveOrRemoveOrderPopUp(String popUpName){
        // Shows a yes/no popup and archives all orders for the current status field on yes.
        Helper.appendLogText("Orders - showArchiveAllOrderPopUp() called for confirmation - To Archive all orders(s)");
        try {
            // Initializing the popup layout views and setting onclick listeners
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // inflating our xml layout in view
            View popUpView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            // Getting device width and height
            Resources resources = this.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int deviceWidth = metrics.widthPixels; // (device width)
            int deviceHeight = metrics.heightPixels; // (device height)
            // Initializing popup window
            final PopupWindow filterPopup = new PopupWindow(popUpView, deviceWidth, deviceHeight, true);
            // Overrides the height given to the constructor, so the popup fills its parent rather
            // than using the raw pixel height.
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            // Only this later call takes effect, so the popup is left outside-touchable.
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("Orders - showArchiveAllOrderPopUp() - Confirmation popup is now visible.");


            // adding key listener
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showArchiveAllOrderPopUp() - Confirmation Popup is now cancel/dismiss - because user clicked device back button");
                        filterPopup.dismiss();
                        // Consuming the back key keeps it from reaching the activity, so back
                        // closes only the popup.
                        return true;
                    }
                    return false;
                }
            });

            // Initializing popup layout views and adding listeners to them
            TextView headingTextView = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            // Any popUpName other than Archive or Remove keeps the heading text from the layout.
            if (popUpName.equals("Archive"))
                headingTextView.setText("Are you sure to archive all orders ?");
            else if (popUpName.equals("Remove"))
                headingTextView.setText("Are you sure to remove all order ?");


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showArchiveAllOrderPopUp() - Confirmation popup yes button clicked - popup is now cancel/dismiss");
                    // Reads the status field at click time, so the filter in force when yes is
                    // pressed is the one archived. The Archive and Remove headings both lead to
                    // this same call.
                    archiveAllOrders(status);
                    // The request is already queued when the popup closes, so dismissing does not
                    // cancel it.
                    filterPopup.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showArchiveAllOrderPopUp() - Confirmation popup no button clicked - popup is now cancel/dismiss");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showArchiveAllOrderPopUp() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showArchiveOrRemoveOrderPopUp -> ExceptionMessage -> ",e.getMessage());
        }
    }

    // METHOD TO SHOW COMPLETE ALL ORDER CONFIRMATION POPUP
    private void showCompleteAllOrderPopUp(){
        // Shows a yes/no popup and, on yes, completes all confirmed orders for the brand.
        Helper.appendLogText("Orders - showCompleteAllOrderPopUp() called for confirmation - To Complete all orders(s)");
        try {
            // Initializing the popup layout views and setting onclick listeners
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // inflating our xml layout in view
            View popUpView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            // Getting device width and height
            Resources resources = this.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int deviceWidth = metrics.widthPixels; // (device width)
            int deviceHeight = metrics.heightPixels; // (device height)
            // Initializing popup window
            final PopupWindow filterPopup = new PopupWindow(popUpView, deviceWidth, deviceHeight, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("Orders - showCompleteAllOrderPopUp() - Confirmation popup is now visible.");


            // adding key listener
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showCompleteAllOrderPopUp() - Confirmation Popup is now cancel/dismiss - because user clicked device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Initializing popup layout views
            TextView headingTextView = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            headingTextView.setText("Are you sure to complete all confirmed orders ?");


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showCompleteAllOrderPopUp() - Confirmation popup yes button clicked - popup is now cancel/dismiss");
                    // Runs before the popup closes. The progress dialog it opens is independent of
                    // this popup.
                    completeAllOrders();// Completing all confirmed orders
                    filterPopup.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showCompleteAllOrderPopUp() - Confirmation popup no button clicked - popup is now cancel/dismiss");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showCompleteAllOrderPopUp() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showCompleteAllOrderPopUp -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Posts one bulk archive request, then reloads the order list and, when dine-in is enabled,
     * the dine-in list. On a network error it only shows a toast, and no list is reloaded.
     */
    private void archiveAllOrders(final String status){
        Helper.appendLogText("Order - archiveAllOrders() called.");
        String orderStatus = status;
        // When the list shows accepted and completed orders together, only completed ones are sent
        // for archiving. Any other status goes to the server unchanged.
        if (orderStatus.equals("Accepted,Completed"))
            orderStatus = "Completed";
        // Not cancelable, so it blocks the screen until one of the network callbacks below
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(this,"", "Wait",false, false);
        boolean archiveEPosOrders = !this.checkSeparateEposSectionEnabling();
        // The boolean is appended as text. For example, with a BrandId of 12 and the combined
        // filter the path reads /api/Order/eraseAllOrders/12/Completed/true. EPOS orders are
        // included only while the separate EPOS section is off.
        final String url = "/api/Order/eraseAllOrders/" + this.merchantSession.get("BrandId")+"/"+orderStatus+"/"+archiveEPosOrders;
        Helper.appendLogText("Order - archiveAllOrders() \nAPI called with URL -> "+url);
        this.networkManager.jsonObjectRequest(null, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                Helper.appendLogText("Order - archiveAllOrders() - onSuccess()");
                // Dismissal is guarded so a failure here, such as the activity window already
                // being gone, still lets the lists reload.
                try{
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // Showing all orders after archiving them
                showAllOrders(status);
                // Dine-in orders are reloaded only when that feature is on.
                if (checkDineInEnabling())
                    showAllDineInOrders();
            }
            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("Order - archiveAllOrders() - onError(VolleyError volleyError) - Network Error.");
                Toast.makeText(getApplicationContext(),"Something went wrong, try again.",Toast.LENGTH_SHORT).show();
                try{
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts one bulk complete request for the brand. The lists are reloaded only on success.
     */
    private void completeAllOrders(){
        Helper.appendLogText("Order - completeAllOrders() called.");
        final ProgressDialog progressDialog = ProgressDialog.show(this,"", "Wait",false, false);
        // True only when the separate EPOS section is off and the session flag is on. Either
        // condition alone sends false.
        boolean completeAllEposOrders = !this.checkSeparateEposSectionEnabling() && this.session.getCompleteAllEposOrdersEnabled();
        // With a BrandId of 12 and EPOS completion allowed, the path reads
        // /api/Order/completeAllOrders/12/true.
        final String url = "/api/Order/completeAllOrders/" + this.merchantSession.get("BrandId")+"/"+completeAllEposOrders;
        Helper.appendLogText("Order - completeAllOrders() \nAPI called with URL -> "+url);
        this.networkManager.jsonObjectRequest(null, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                Helper.appendLogText("Order - completeAllOrders() - onSuccess()");
                try{
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // Showing all orders
                showAllOrders(status);
                if (checkDineInEnabling())
                    showAllDineInOrders();// Showing dine in orders
            }
            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("Order - archiveAllOrders() - onError(VolleyError volleyError) - Network Error.");
                Toast.makeText(getApplicationContext(),"Something went wrong, try again.",Toast.LENGTH_SHORT).show();
                try{
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * EPOS counterpart of the archive popup. The heading rules are the same, but yes archives with
     * the EPOS status field.
     */
    private void showArchiveOrRemoveEposOrderPopUp(String popUpName){
        Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() called for confirmation - To Archive all orders(s)");
        try {
            // Initializing the popup layout views and setting onclick listeners
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // inflating our xml layout in view
            View popUpView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            // Getting device width and height
            Resources resources = this.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int deviceWidth = metrics.widthPixels; // (device width)
            int deviceHeight = metrics.heightPixels; // (device height)
            // Initializing popup window
            final PopupWindow filterPopup = new PopupWindow(popUpView, deviceWidth, deviceHeight, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() - Confirmation popup is now visible.");


            // adding key listener
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() - Confirmation Popup is now cancel/dismiss - because user clicked device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Initializing popup layout views and adding listeners to them
            TextView headingTextView = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            if (popUpName.equals("Archive"))
                headingTextView.setText("Are you sure to archive all orders ?");
            else if (popUpName.equals("Remove"))
                headingTextView.setText("Are you sure to remove all order ?");


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() - Confirmation popup yes button clicked - popup is now cancel/dismiss");
                    // Uses eposOrders_status, which starts as Accepted, rather than the status
                    // field used by the regular list.
                    archiveAllEposOrders(eposOrders_status);
                    filterPopup.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() - Confirmation popup no button clicked - popup is now cancel/dismiss");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showArchiveOrRemoveEposOrderPopUp -> ExceptionMessage -> ",e.getMessage());
        }
    }
    /**
     * EPOS counterpart of the complete popup. Yes calls the EPOS completion instead of the regular
     * one.
     */
    private void showCompleteAllEposOrderPopUp(){
        Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() called for confirmation - To Complete all EPOS orders(s)");
        try {
            // Initializing the popup layout views and setting onclick listeners
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // inflating our xml layout in view
            View popUpView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            // Getting device width and height
            Resources resources = this.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int deviceWidth = metrics.widthPixels; // (device width)
            int deviceHeight = metrics.heightPixels; // (device height)
            // Initializing popup window
            final PopupWindow filterPopup = new PopupWindow(popUpView, deviceWidth, deviceHeight, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() - Confirmation popup is now visible.");


            // adding key listener
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() - Confirmation Popup is now cancel/dismiss - because user clicked device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Initializing popup layout views and adding listeners to them
            TextView headingTextView = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            headingTextView.setText("Are you sure to complete all orders ?");


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() - Confirmation popup yes button clicked - popup is now cancel/dismiss");
                    completeAllEposOrders();
                    filterPopup.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() - Confirmation popup no button clicked - popup is now cancel/dismiss");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showCompleteAllEposOrderPopUp -> ExceptionMessage -> ",e.getMessage());
        }
    }
    // METHOD FOR OPENING ENTER PIN POP UP
    private void showEnterPinPopup(){
        // Asks for a pin and opens the order history with a role tag when it matches the stored
        // admin or assistant pin. A wrong or blank pin leaves the popup open with an error
        // message.
        try{
            // Initializing the popup layout views and setting onclick listeners
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // inflating our xml layout in view
            View popUpView = layoutInflater.inflate(com.pritano.business.R.layout.order_history_enter_pin_popup, null, false);

            // Getting device width and height
            Resources resources = this.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int deviceWidth = metrics.widthPixels; // (device width)
            int deviceHeight = metrics.heightPixels; // (device height)
            // Initializing popup window
            enterPinPopup = new PopupWindow(popUpView,deviceWidth,deviceHeight,true);
            enterPinPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            enterPinPopup.setOutsideTouchable(false);
            enterPinPopup.setOutsideTouchable(true);
            enterPinPopup.showAtLocation(popUpView, Gravity.CENTER,0,0);


            // Applying key listener
            enterPinPopup.getContentView().setFocusableInTouchMode(true);
            enterPinPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The isShowing check makes a back key that arrives after dismissal do
                    // nothing. It is still consumed.
                    if (enterPinPopup != null && enterPinPopup.isShowing()){
                        enterPinPopup.dismiss();
                    }
                    return true;
                }
                return false;
            });

            // Initializing views of popup
            TextView headingTv = popUpView.findViewById(R.id.idEnterPinPopUpHeadingText);
            RadioGroup radioGroup = popUpView.findViewById(R.id.idEnterPinPopUpRadioGroup);
            RadioButton admin = (RadioButton) popUpView.findViewById(R.id.idEnterPinPopUpAdminRadioBtn);
            RadioButton assistant = (RadioButton) popUpView.findViewById(R.id.idEnterPinPopUpAssistantRadioBtn);
            EditText enterPinEdt = (EditText) popUpView.findViewById(R.id.idEnterPinPopUpEnterPinEt);
            TextView errorTV = (TextView) popUpView.findViewById(R.id.idEnterPinPopUpErrorTv);
            errorTV.setVisibility(View.GONE);
            TextView doneBtn = (TextView) popUpView.findViewById(R.id.idEnterPinPopUpDoneBtn);
            TextView cancelBtn = (TextView) popUpView.findViewById(R.id.idEnterPinPopUpCancelBtn);


            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                }
            });

            doneBtn.setOnClickListener(v -> {
                try{
                    // removing error msg (if any)
                    errorTV.setVisibility(View.GONE);
                    errorTV.setText("");
                    String enteredPin = enterPinEdt.getText().toString();
                    // A blank or whitespace-only entry shows a prompt instead of being compared
                    // with the stored pins.
                    if (enteredPin != null && !enteredPin.trim().isEmpty()){
                        // if pin is not empty
                        // getting session pin for admin and assistance
                        String adminPin = session.getMasterPin().trim();
                        String assistancePin = session.getAssistantPin().trim();
                        // Both sides are trimmed before comparing. The admin pin is checked first,
                        // so if both stored pins are equal the history opens with the admin tag.
                        if (enteredPin.trim().equals(adminPin)){
                            String AUTH_TAG = "admin";
                            if (enterPinPopup != null && enterPinPopup.isShowing()){
                                enterPinPopup.dismiss();
                            }
                            // OrderHistoryActivity receives the role through the AUTH_TAG extra:
                            // admin here, assistant below.
                            startActivity(new Intent(this, OrderHistoryActivity.class).putExtra("AUTH_TAG",AUTH_TAG));
                        }else if (enteredPin.trim().equals(assistancePin)){
                            if (enterPinPopup != null && enterPinPopup.isShowing()){
                                enterPinPopup.dismiss();
                            }
                            startActivity(new Intent(this, OrderHistoryActivity.class).putExtra("AUTH_TAG","assistant"));
                        }else {
                            // if user entered wrong pin
                            errorTV.setVisibility(View.VISIBLE);
                            // The popup stays open so another pin can be tried. The next press of
                            // done hides this message first.
                            errorTV.setText("You entered wrong pin.");
                        }
                    }else{
                        // if pin is empty
                        errorTV.setText("Please enter your pin.");
                        errorTV.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    // Any failure while checking the pin closes the popup instead of leaving it
                    // open with no feedback.
                    if (enterPinPopup != null && enterPinPopup.isShowing()){
                        enterPinPopup.dismiss();
                    }
                    e.printStackTrace();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enterPinPopup != null && enterPinPopup.isShowing()){
                        enterPinPopup.dismiss();
                    }
                }
            });
        }catch (Exception e){
            // If building the popup fails after it was shown, it is closed rather than left half
            // set up.
            if (enterPinPopup != null && enterPinPopup.isShowing()){
                enterPinPopup.dismiss();
            }
            e.printStackTrace();
            Log.wtf("Order -> showEnterPinPopup() -> ExceptionMessage -> ",e.getMessage());
        }
    }
}
