package com.pritano.business.view.PhoneOrder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.pritano.business.DatabaseHandler.CreateOrderLocalDB;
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
import com.pritano.business.model.EPOS_Update_Final_Cart_Model;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener,
        CreateOrderRecipeAdapter.RecipeListener, CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private CreateOrderLocalDB localDatabase;
    private SessionManager session;

    //Add all items from list for later comparison
    private List<CreateOrderLocalDBModel> temporaryLocalDBModelList = new ArrayList<>();

    private List<EPOS_Update_Final_Cart_Model> eposUpdateFinalCartModels = new ArrayList<>();

    // clear cart confirmation popup
    private PopupWindow clearCartConfirmationPopup;

    //cancel predefined table order
    private PopupWindow cancelDineInOrderConfirmationPopup;

    private boolean myFinalChecker;

    /**
     * Compares the current cart in the local database with the snapshot in
     * temporaryLocalDBModelList, matching items by getId(). It builds eposUpdateFinalCartModels
     * with the status "new", "update" or "removed", as allowed by the session print settings. It
     * returns true when at least one such entry was produced.
     */
    private boolean compareCartItemsForUpdatedItemsChange(){

        // A new list is built on every call, so earlier results are never mixed in.
        eposUpdateFinalCartModels = new ArrayList<>();

        boolean checker = false;

        try{

            List<CreateOrderLocalDBModel> currentList = localDatabase.getAllItems();

            // When either list is empty, no item is marked "new" or "update". The removed-items
            // step below still runs, so a cart emptied since the snapshot reports every snapshot
            // item as "removed" if that setting is on.
            if (!currentList.isEmpty() && !temporaryLocalDBModelList.isEmpty()){

                for (int i = 0; i < currentList.size(); i++) {
                    boolean myChecker = false;
                    checkerCondition2:
                    for (int k = 0; k < temporaryLocalDBModelList.size(); k++) {

                        if (currentList.get(i).getId() == temporaryLocalDBModelList.get(k).getId()){

                            myChecker = true;
                            boolean titleUpdated = !temporaryLocalDBModelList.get(k).getProductTitle().trim().equals(currentList.get(i).getProductTitle().trim());
                            // Quantities are compared as doubles parsed from their string form, so
                            // both sides are compared the same way whatever getItemQuantity()
                            // returns.
                            boolean quantityUpdated = Double.parseDouble(String.valueOf(temporaryLocalDBModelList.get(k).getItemQuantity())) !=
                                    Double.parseDouble(String.valueOf(currentList.get(i).getItemQuantity()));
                            boolean uncheckedOptionsUpdated = !(temporaryLocalDBModelList.get(k).getOrderExtras().trim().equals(currentList.get(i).getOrderExtras().trim())
                                    && temporaryLocalDBModelList.get(k).getOrderMarkers().trim().equals(currentList.get(i).getOrderMarkers().trim())
                                    && temporaryLocalDBModelList.get(k).getOrderNotes().trim().equals(currentList.get(i).getOrderNotes().trim()));

                            if (titleUpdated || quantityUpdated || uncheckedOptionsUpdated){

                                // An updated item is always taken out of the snapshot below, even
                                // when updated items are not printed. This keeps it from being
                                // reported as "removed".
                                if (session.getDineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems()){
                                    EPOS_Update_Final_Cart_Model model = new EPOS_Update_Final_Cart_Model(currentList.get(i),"update",
                                            titleUpdated,quantityUpdated,uncheckedOptionsUpdated);

                                    //Only quantity increased: print just the added quantity
                                    if (session.getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity() && quantityUpdated
                                            && !titleUpdated && !uncheckedOptionsUpdated && Double.parseDouble(String.valueOf(temporaryLocalDBModelList.get(k).getItemQuantity())) <
                                            Double.parseDouble(String.valueOf(currentList.get(i).getItemQuantity()))){

                                        // Only the added amount is printed when nothing but the
                                        // quantity went up. For example, a snapshot quantity of 2
                                        // and a cart quantity of 5 gives a printed quantity of 3.
                                        double qty = Double.parseDouble(String.valueOf(currentList.get(i).getItemQuantity())) -
                                                Double.parseDouble(String.valueOf(temporaryLocalDBModelList.get(k).getItemQuantity()));

                                        model.getCreateOrderLocalDBModel().setItemQuantity(qty);
                                    }

                                    eposUpdateFinalCartModels.add(model);
                                }

                                // Matched snapshot entries are removed so that whatever is left
                                // after the outer loop is exactly the set of items no longer in
                                // the cart. This method therefore consumes
                                // temporaryLocalDBModelList, and a second call compares against
                                // what is left of it.
                                temporaryLocalDBModelList.remove(temporaryLocalDBModelList.get(k));
                                break checkerCondition2;

                            }else {

                                temporaryLocalDBModelList.remove(temporaryLocalDBModelList.get(k));

                            }


                        }
                    }

                    // get new items in list
                    if (!myChecker){
                        EPOS_Update_Final_Cart_Model model = new EPOS_Update_Final_Cart_Model(currentList.get(i),"new",
                                false,false,false);

                        eposUpdateFinalCartModels.add(model);
                    }

                }
            }

            // now updation in existing items has been checked
            // now add all such temporary list items into final cart list which is removed from cart

            if (session.getDineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems()){
                if (temporaryLocalDBModelList.size() > 0){

                    // After a removal, i-- keeps the index on the element that shifted into slot
                    // i, so each leftover item is added exactly once and the snapshot ends up
                    // empty.
                    for (int i = 0; i < temporaryLocalDBModelList.size(); i++) {
                        EPOS_Update_Final_Cart_Model model = new EPOS_Update_Final_Cart_Model(temporaryLocalDBModelList.get(i),"removed",
                                false,false,false);
                        eposUpdateFinalCartModels.add(model);
                        temporaryLocalDBModelList.remove(temporaryLocalDBModelList.get(i));
                        i--;
                    }
                }

            }

            //update incoming items status
            if (eposUpdateFinalCartModels.size() > 0){

                for (int i = 0; i < eposUpdateFinalCartModels.size(); i++) {
                    switch (eposUpdateFinalCartModels.get(i).getStatus()){
                        case "new":
                            // new item added in cart
                            eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setProductTitle("<->new<->"+eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getProductTitle());
                            // The abbreviation is prefixed only when it holds real text: not null,
                            // not blank and not the literal word "null".
                            if (eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation() != null &&
                                    !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().isEmpty()
                                    && !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().toLowerCase().equals("null")){
                                eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setAbbreviation("<->new<->" +eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation());
                            }
                            break;
                        case "update":

                            eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setProductTitle("<->update<->"+eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getProductTitle());
                            if (eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation() != null &&
                                    !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().isEmpty()
                                    && !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().toLowerCase().equals("null")){
                                eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setAbbreviation("<->update<->" +eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation());
                            }

                            break;
                        case "removed":
                            eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setProductTitle("<->removed<->"+eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getProductTitle());
                            if (eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation() != null &&
                                    !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().isEmpty()
                                    && !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().toLowerCase().equals("null")){
                                eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setAbbreviation("<->removed<->" +eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation());
                            }
                            // A removed line carries no charge on the printout, so its total is
                            // set to 0.0.
                            eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setTotalPrice(0.0);
                            break;
                    }
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }

        return eposUpdateFinalCartModels.size() > 0 ? true : checker;
    }

    /**
     * Returns true as soon as any field of any cart line differs from the snapshot. Unlike the
     * method above, it does not modify the snapshot.
     */
    private boolean compareCartItemsForAnyChange(){

        boolean checker = false;

        try{

            List<CreateOrderLocalDBModel> currentList = localDatabase.getAllItems();

            // If either list is empty this reports no change, even when the other list still has
            // items.
            if (currentList.isEmpty() || temporaryLocalDBModelList.isEmpty()){
                return checker;
            }

            //check length
            if (currentList.size() == temporaryLocalDBModelList.size()){

                // The comparison is by position, so the same items in a different order count as a
                // change.
                for (int i = 0; i < temporaryLocalDBModelList.size(); i++) {

                    // 1. check order ID
                    if (temporaryLocalDBModelList.get(i).getOrderID() != currentList.get(i).getOrderID()){
                       return true;
                    }
                    //2. check product title
                    else if (!temporaryLocalDBModelList.get(i).getProductTitle().trim().equals(currentList.get(i).getProductTitle().trim())){
                        return true;
                    }
                    //3. check item quantity
                    else if (Double.parseDouble(String.valueOf(temporaryLocalDBModelList.get(i).getItemQuantity())) !=
                            Double.parseDouble(String.valueOf(currentList.get(i).getItemQuantity()))){
                        return true;
                    }
                    //4. check total price
                    else{

                        // Prices are rounded to two decimals before comparing, so tiny
                        // floating-point differences don't count. For example, 4.499 and 4.5 both
                        // become 4.50. Locale.US keeps "." as the decimal separator, which
                        // parseDouble requires.
                        double tPriceTempModel = Double.parseDouble(String.format(Locale.US, "%.2f",temporaryLocalDBModelList.get(i).getTotalPrice()));
                        double tPriceCurrentModel = Double.parseDouble(String.format(Locale.US, "%.2f",currentList.get(i).getTotalPrice()));
                        if (tPriceTempModel != tPriceCurrentModel){
                            return true;
                        }else {

                          //5. check for order extras
                            if (!temporaryLocalDBModelList.get(i).getOrderExtras().trim().equals(currentList.get(i).getOrderExtras().trim())){
                                return true;
                            }
                            //6. check for order markers
                            else if (!temporaryLocalDBModelList.get(i).getOrderMarkers().trim().equals(currentList.get(i).getOrderMarkers().trim())){
                                return true;
                            }
                            //7. check for order notes
                            else if (!temporaryLocalDBModelList.get(i).getOrderNotes().trim().equals(currentList.get(i).getOrderNotes().trim())){
                                return true;
                            }
                        }
                    }

                }

            }else {
                //number of cart items has changed
                return true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return checker;
    }

    // ---------------------------- Show Confirmation Popup for clear cart ---------------------- //

    private void showClearCartConfirmationPopup(){

        try{
            //inflate the popup window from xml file
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
            //set the popup window width and height at run time
            final DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

            int width = displayMetrics.widthPixels;
            int height =  displayMetrics.heightPixels;

            //instantiate the popup
            clearCartConfirmationPopup = new PopupWindow(customView, width, height,true);

            // The popup covers the whole screen; the height is then forced to MATCH_PARENT
            // regardless of the display metrics.
            clearCartConfirmationPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            clearCartConfirmationPopup.setOutsideTouchable(false);
            clearCartConfirmationPopup.setOutsideTouchable(true);
            clearCartConfirmationPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode for its key listener to receive the
            // back key.
            clearCartConfirmationPopup.getContentView().setFocusableInTouchMode(true);
            clearCartConfirmationPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK){

                        try{

                            if (clearCartConfirmationPopup != null){
                                if (clearCartConfirmationPopup.isShowing()){
                                    clearCartConfirmationPopup.dismiss();
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The back key is consumed here so it only closes the popup and does not
                        // also act on the activity.
                        return true;
                    }

                    return false;
                }
            });

            final TextView headingTextView = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            final TextView yesButton = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            final TextView noButton = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

            headingTextView.setText("Are you sure to clear the cart ?");

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The popup is dismissed first, so it closes even if clearing the database
                    // fails below.
                    try{
                        if (clearCartConfirmationPopup != null){
                            if (clearCartConfirmationPopup.isShowing()){
                                clearCartConfirmationPopup.dismiss();
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try{
                        //clear all items from database
                        Log.wtf("CreateOrder -> clearAllCartItemsButton button clicked -> ", "items in database before ---> "+localDatabase.getOrderCount());

                        boolean isDeleted = localDatabase.deleteOrdersData();
                        Log.wtf("CreateOrder -> clearAllCartItemsButton button clicked -> ", "items in database after ---> "+localDatabase.getOrderCount());

                        // The cart adapter is reset only when the delete reports success;
                        // otherwise the cart view is left unchanged.
                        if (isDeleted){

                            //check and reset cart observable
                            checkAndResetCartAdapter();

                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                                    "All items in cart are removed.",
                                    "DISMISS",
                                    getResources().getColor(R.color.white),getResources().getColor(R.color.itemRemovedColor));

                        }else{

                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                                    "Unable to clear all items from cart.",
                                    "DISMISS",
                                    getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));

                        }

                    }catch (Exception e){
                        e.printStackTrace();

                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                                "Unable to clear all items from cart.",
                                "DISMISS",
                                getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                    }

                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        if (clearCartConfirmationPopup != null){
                            if (clearCartConfirmationPopup.isShowing()){
                                clearCartConfirmationPopup.dismiss();
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        }catch (Exception e){

            try{
                if (clearCartConfirmationPopup != null){
                    if (clearCartConfirmationPopup.isShowing()){
                        clearCartConfirmationPopup.dismiss();
                    }
                }

            }catch (Exception ee){
                ee.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    // ---------------------------- Show Confirmation Popup for cancel booked table order ---------------------- //

    private void showCancelDineInOrderConfirmationPopUp(){

        try{
            //inflate the popup window from xml file
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
            //set the popup window width and height at run time
            final DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

            int width = displayMetrics.widthPixels;
            int height =  displayMetrics.heightPixels;

            //instantiate the popup
            cancelDineInOrderConfirmationPopup = new PopupWindow(customView, width, height,true);

            cancelDineInOrderConfirmationPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            cancelDineInOrderConfirmationPopup.setOutsideTouchable(false);
            cancelDineInOrderConfirmationPopup.setOutsideTouchable(true);
            cancelDineInOrderConfirmationPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode for its key listener to receive the
            // back key.
            cancelDineInOrderConfirmationPopup.getContentView().setFocusableInTouchMode(true);
            cancelDineInOrderConfirmationPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK){

                        if (cancelDineInOrderConfirmationPopup != null){
                            if (cancelDineInOrderConfirmationPopup.isShowing()){
                                cancelDineInOrderConfirmationPopup.dismiss();
                            }
                        }
                        // The back key is consumed so it only closes the popup.
                        return true;
                    }

                    return false;
                }
            });

            final TextView headingTextView = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            final TextView yesButton = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            final TextView noButton = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

            headingTextView.setText("Are you sure to \"Cancel\" this orders ?");

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //cancel this predefined table booked orders
                    myFinalChecker = false;
                    // myFinalChecker is cleared before cancelDineInOrder(true) is called. The
                    // popup is dismissed only after that call returns.
                    cancelDineInOrder(true);

                    if (cancelDineInOrderConfirmationPopup != null){
                        if (cancelDineInOrderConfirmationPopup.isShowing()){
                            cancelDineInOrderConfirmationPopup.dismiss();
                        }
                    }

                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelDineInOrderConfirmationPopup != null){
                        if (cancelDineInOrderConfirmationPopup.isShowing()){
                            cancelDineInOrderConfirmationPopup.dismiss();
                        }
                    }
                }
            });

        }catch (Exception e){

            if (cancelDineInOrderConfirmationPopup != null){
                if (cancelDineInOrderConfirmationPopup.isShowing()){
                    cancelDineInOrderConfirmationPopup.dismiss();
                }
            }

            e.printStackTrace();
        }
    }

}
