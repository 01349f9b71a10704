package com.pritano.business.view.order;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.helper.Helper;
import com.pritano.business.view.MainDrawerActivity;

/**
 * Orders screen with one tab per order status, a separate pair of EPOS tabs and a dine-in list.
 * Each group keeps its own status, position and adapter, so switching tabs in one group never
 * clears another group's list.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener,
                                                         OrderAdapter.IMethodPrinterListener,
                                                         TableOrdersAdapter.OrdersTablesListener,
                                                         CreateOrderTablesAdapter.TablesListener {

    private   TextView         requestedBtn;
    private   TextView         acceptedBtn;
    private   TextView         completedBtn;
    private   TextView         readyBtn;
    private   TextView         rejectedBtn;
    private   TextView         eposAcceptedBtn;
    private   TextView         eposCompletedBtn;
    private   TextView         inPreparationBtn;
    /**
     * Stays null until a list has been built, which is why every tab case checks it before
     * clearing.
     */
    private   OrderAdapter     orderAdapter          = null;
    private   int              lastPosition          ;
    /**
     * When true, the confirmed tab asks for accepted and completed orders in one request. The
     * separate completed tab still asks for "Completed" alone.
     */
    private   boolean          isCombinedOrderList   ;
    /**
     * Only the EPOS tab styling reads this flag. The status tabs test tablet and orientation
     * afresh on every click instead.
     */
    private   boolean          checkIfTablet         ;
    private   int              eposLastPosition      ;
    private   OrderAdapter     eposOrderAdapter      = null;
    private   int              dineInLastPosition    ;
    private   TableOrdersAdapter dineInOrderAdapter  = null;

    /**
     * Status filter handed to showAllOrders. It stays empty until a status tab is clicked. It can
     * hold two statuses joined by a comma, for example "Accepted,Completed", when the combined
     * list is on.
     */
    String       status             = "";
    /**
     * The EPOS list starts on "Accepted", matching the EPOS confirmed tab. It changes only through
     * the two EPOS tab cases.
     */
    private   String     eposOrders_status  = "Accepted";


    @Override
    public void onClick(View view) {

        try {

            switch (view.getId()) {

                case R.id.idOrderRequested:

                    Helper.appendLogText("Orders - \"Requested\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    // Set before showAllOrders so the request uses the newly selected status.
                    status      = "Requested";
                    // Reset together with clearing the adapter so the previous tab's position is
                    // not carried into the newly selected status.
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    // Exactly one of the six status tabs is highlighted: white text and a blue
                    // background for the selected tab, heading colour and a plain border for the
                    // other five. A new tab must be added to every case, or an old highlight will
                    // linger.
                    requestedBtn.setTextColor(getResources().getColor(R.color.white));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    completedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    readyBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    // The tablet-style borders are used only on a tablet held in landscape. A
                    // tablet in portrait gets the phone drawables. The EPOS cases instead choose
                    // by checkIfTablet alone.
                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                    }

                    showAllOrders(status);

                    break;

                case R.id.idOrderAccepted:

                    Helper.appendLogText("Orders - \"Confirmed\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    // The choice is made on each click, so a change to the flag takes effect the
                    // next time this tab is pressed.
                    if (isCombinedOrderList) {
                        //accepted and completed orders are shown together
                        status = "Accepted,Completed";
                    } else {
                        //accepted orders are shown on their own
                        status = "Accepted";
                    }

                    // The position and adapter reset happen after the status choice, the same
                    // order as the other status tabs.
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    requestedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.white));
                    completedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    readyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                    }

                    showAllOrders(status);

                    break;

                // Uses the status string "InPreparation" with no hyphen. The hyphenated form
                // appears only in the log text.
                case R.id.idOrderInPreparation:

                    Helper.appendLogText("Orders - \"In-Preparation\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    status       = "InPreparation";
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    requestedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    completedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.white));
                    readyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                    }

                    showAllOrders(status);

                    break;

                // Same sequence as the other status tabs: log, disable the tabs, set status, reset
                // position, clear, restyle, reload.
                case R.id.idOrderReady:

                    Helper.appendLogText("Orders - \"Ready\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    status = "Ready";
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    requestedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    completedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    readyBtn.setTextColor(getResources().getColor(R.color.white));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                    }

                    showAllOrders(status);

                    break;

                case R.id.idOrderCompleted:

                    Helper.appendLogText("Orders - \"Completed\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    status = "Completed";
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    requestedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    completedBtn.setTextColor(getResources().getColor(R.color.white));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    readyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                    }

                    showAllOrders(status);

                    break;

                case R.id.idOrderRejected:

                    Helper.appendLogText("Orders - \"Rejected\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    status = "Rejected";
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    requestedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    completedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    readyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.white));

                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                    }

                    showAllOrders(status);

                    break;

                // Touches only the EPOS fields. The main status, lastPosition and orderAdapter
                // keep their values, so the status tab list is left as it was.
                case R.id.idOrderEposOrdersConfirmedBtn:

                    Helper.appendLogText("Orders - \"EPOS Confirmed\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    // Stored in the field as well as passed along, so the EPOS list's current
                    // status survives later clicks on other tabs.
                    eposOrders_status = "Accepted";
                    eposLastPosition  = 0;

                    if (eposOrderAdapter != null)
                        eposOrderAdapter.clearAdapter();

                    eposAcceptedBtn.setTextColor(getResources().getColor(R.color.white));
                    eposCompletedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    ((RelativeLayout) eposAcceptedBtn.getParent()).setBackgroundResource( !checkIfTablet ? R.drawable.rounded_corner_blue_design : R.drawable.border_style_all_round_blue);
                    ((RelativeLayout) eposCompletedBtn.getParent()).setBackgroundResource(!checkIfTablet ? R.drawable.border_style_round_gray : R.drawable.border_style_all_round);

                    // show all epos orders
                    showAllEPOSOrders(eposOrders_status);

                    break;

                // Mirror of the EPOS confirmed case with the two buttons' colours and backgrounds
                // swapped.
                case R.id.idOrderEposOrdersCompletedBtn:

                    Helper.appendLogText("Orders - \"EPOS Confirmed\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    eposOrders_status = "Completed";
                    eposLastPosition = 0;

                    if (eposOrderAdapter != null)
                        eposOrderAdapter.clearAdapter();

                    eposCompletedBtn.setTextColor(getResources().getColor(R.color.white));
                    eposAcceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    ((RelativeLayout) eposCompletedBtn.getParent()).setBackgroundResource(!checkIfTablet ? R.drawable.rounded_corner_blue_design : R.drawable.border_style_all_round_blue);
                    ((RelativeLayout) eposAcceptedBtn.getParent()).setBackgroundResource(!checkIfTablet ? R.drawable.border_style_round_gray : R.drawable.border_style_all_round);

                    // show all epos orders
                    showAllEPOSOrders(eposOrders_status);

                    break;

                // Dine-in has no status string and does not restyle any tab. It only resets its
                // own position and adapter before reloading.
                case R.id.idOrderDineIn:

                    Helper.appendLogText("Orders - \"Dine-In\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    // Reset before clearing and reloading, as in the other cases, so the dine-in
                    // list starts again from zero.
                    dineInLastPosition = 0;

                    if (dineInOrderAdapter != null)
                        dineInOrderAdapter.clearAdapter();

                    Log.wtf("Orders - \"Dine-In\" case R.id.idOrderDineIn ", " orders Tab Clicked.");

                    showAllDineInOrders();

                    break;
            }

        } catch (Exception exception) {

            // Any exception while switching tabs is logged and swallowed, so a click never ends
            // the activity. An exception partway through can leave the status already changed and
            // the adapter cleared while showAllOrders never runs, so the list stays empty until
            // another tab is clicked.
            Helper.appendLogText("Orders - Tab Clicked - Exception " + Helper.getStackTrace(exception));
            exception.printStackTrace();
            Log.wtf("Order -> main onClick -> ExceptionMessage -> ", exception.getMessage());
        }
    }

    /**
     * Fetches the messaging token asynchronously and posts it when it arrives. The method returns
     * before the callback runs, so nothing after a call to it can rely on the token having been
     * posted.
     */
    private void getFirebaseNotificationToken() {
        Helper.appendLogText("Order - getFirebaseNotificationToken() called.");

        //notification Token...
        Helper.appendLogText("Order - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener().");
        // The listener runs once the token task finishes, whether it succeeded or failed.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        Helper.appendLogText("Order - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener() - onComplete(@NonNull Task<String> task)");
                        // On a failed task nothing is posted and nothing is retried. Only the log
                        // line records the failure.
                        if (!task.isSuccessful()) {
                            Helper.appendLogText("Order - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener() - onComplete() - task is not successful.");
                            return;
                        }

                        //To fetch Notification Token of the user...
                        String NEW_TOKEN = task.getResult();

                        // Only a marker is logged here and in the text log below. The token value
                        // itself is never written to either log.
                        Log.wtf("Order", " ---> NEW_TOKEN received");

                        Helper.appendLogText("Order - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener() - onComplete() \n" +
                                "***********NEW_TOKEN*********** received");

                        //Post token
                        Helper helper = new Helper();
                        // Order.this is passed because inside the anonymous listener plain this
                        // refers to the listener, not the activity. The "Order" argument names the
                        // calling screen.
                        helper.postFcmToken(
                                NEW_TOKEN,
                                Order.this,
                                "Order");


                    }
                });
    }

}
