package com.pritano.business.view.PhoneOrder;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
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
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateOrder extends MainDrawerActivity implements
        CreateOrderCategoryAdapter.IMethodListener,
        CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener,
        CreateOrderSectionAdapter.Listener,
        CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener
{

    private NetworkManager networkManager;
    private String menuType = "";
    private CreateOrderLocalDB localDatabase;
    private List<CreateOrderLocalDBModel> localDBModelList;
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private TableModel tableOrderDBModel;



    /**
     * Releases the current table, or the joined tables, through ReleaseTable. If the body cannot
     * be built, it shows a snackbar and returns without a request. On Status 200, or when the
     * response cannot be parsed, the activity finishes. On any other status or a network error it
     * stays open.
     */
    private void cancelDineInOrder(boolean showProgressBar)
    {
        //        /api/BrandTable/ReleaseTable


        JSONObject object = new JSONObject();

        try
        {
            // Integer.parseInt throws NumberFormatException when BrandId is missing or not
            // numeric. That lands in the catch, so a snackbar is shown and nothing is sent.
            object.put("BrandId",Integer.parseInt(merchantSession.get("BrandId")));
            // JSONObject.NULL keeps these keys present with a JSON null value; put(key, null)
            // would remove the key instead.
            object.put("FK_OrderId",JSONObject.NULL);
            object.put("FK_ReservationId",JSONObject.NULL);


            // Send the table list and, where present, the table token
            JSONArray jsonArray = new JSONArray();

            // The token counts only if something remains after trimming and removing every space,
            // so " [4, 7] " is treated as "[4,7]". A null or blank token means a single table, and
            // only getTableId() is sent.
            if(tableOrderDBModel.getJoinTableToken()!=null &&!tableOrderDBModel.getJoinTableToken().trim().replace(" ","").isEmpty())
            {
                // For the case when user is releasing joined table or single table but has already joined before
                if(tableOrderDBModel.getJoinTableToken().trim().replace(" ","").contains(":"))
                {
                    // This means we have a join table which has been "normalized" with a "sub token" key
                    String e[] = tableOrderDBModel.getJoinTableToken().trim().replace(" ","").split(":");
                    // The part before the first ':' must be a JSON array literal. For example,
                    // "[4,7]:..." gives TableList [4,7]. If it is not an array, the JSONException
                    // goes to the catch below, a snackbar is shown and no request is sent. The
                    // JoinTableToken sent is the whole space-stripped token, including the sub
                    // token.
                    jsonArray = new JSONArray(e[0]);
                    object.put("JoinTableToken", tableOrderDBModel.getJoinTableToken().trim().replace(" ",""));  // This is not null or not empty here
                }
                else
                {
                    // The table token has no "sub token" key, so an approximate one is reconstructed here
                    String usableTableToken = tableOrderDBModel.getJoinTableToken().trim().replace(" ","");
                    // With no ':' the whole stripped token must itself parse as a JSON array, or
                    // the request is abandoned through the catch.
                    jsonArray = new JSONArray(usableTableToken);
                    // Key format -> TableToken:BrandId@TableIds@Capacity@UniqueString
                    String TableIDs = usableTableToken.replace("[","").replace("]","");
                    // For example, token "[4,7]", session brand 12 and capacity 6 give
                    // "[4,7]:12@4,7@6@" followed by Helper.getUniqueString(). The brand here comes
                    // from session.getBrandId(), while the BrandId field comes from
                    // merchantSession.
                    String subTokenKey = usableTableToken+":"+session.getBrandId()+"@"+TableIDs+"@"+tableOrderDBModel.getCurrentTableCapacity()+"@"+Helper.getUniqueString();
                    object.put("JoinTableToken",subTokenKey);
                }
            }
            else
            {
                // Case when the user is a single table user and not a joinTable user
                jsonArray.put(tableOrderDBModel.getTableId());
            }
            object.put("TableList",jsonArray);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Unable to cancel table order, please try again.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
            return;
        }

        Log.wtf("CreateOrder -> ","cancelDineInOrder -> Final object for API -> "+object);

        String stDt = "";
        try
        {
            stDt = "/api/BrandTable/ReleaseTable";
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Hang On, cancelling your order....");
            // When showProgressBar is false the dialog is built but never shown. The callbacks
            // check the same flag before dismissing.
            if(showProgressBar)
            {
                try
                {
                    progressDialog.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            NetworkCallback callback1 = new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try
                    {
                        // Dismissal is guarded by isShowing, and its exceptions are swallowed so
                        // the response is still handled.
                        if(showProgressBar && progressDialog!=null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Response Container
                    try
                    {
                        JSONObject resp = new JSONObject(result);
                        JSONObject Info = resp.getJSONObject("Info");


                        int status = Info.getInt("Status");
                        if(status==200)  // On success, finish the activity
                        {
                            CreateOrder.this.finish();
                            Toast.makeText(CreateOrder.this,"Table Release Success!",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Status NOT 200 - Something went wrong please try again after sometime.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                        }
                    }
                    catch (Exception  e)
                    {
                        // By default incase of exception, we are proceeding to finish this activity
                        e.printStackTrace();
                        CreateOrder.this.finish();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    try
                    {
                        if(showProgressBar && progressDialog!=null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Network Error : please check your internet connection and try again.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                }
            };
            networkManager.jsonObjectRequest(object,stDt,1,callback1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * tag is expected to be "start" or "update". Any other value sends no TableStartTime and keeps
     * the default progress message. isPrint triggers the kitchen receipt only after a Status 200
     * response, and btnName is passed on to it.
     */
    private void startOrUpdateDineInOrder(final String tag, boolean showProgressBar, boolean isPrint, final String btnName)
    {
        //        /api/BrandTable/ReserveTable
        JSONObject object = new JSONObject();

        try
        {
            object.put("BrandId",Integer.parseInt(merchantSession.get("BrandId")));
            object.put("Module", "Order");
            // Send the table list and, where present, the table token
            JSONArray jsonArray = new JSONArray();

            if(tableOrderDBModel.getJoinTableToken()!=null &&!tableOrderDBModel.getJoinTableToken().trim().replace(" ","").isEmpty())
            {
                // For the case when user is updating joined table or single table but has already joined before
                if(tableOrderDBModel.getJoinTableToken().trim().replace(" ","").contains(":"))
                {
                    // This means we have a join table which has been "normalized" with a "sub token" key
                    String e[] = tableOrderDBModel.getJoinTableToken().trim().replace(" ","").split(":");
                    jsonArray = new JSONArray(e[0]);
                    object.put("JoinTableToken", tableOrderDBModel.getJoinTableToken().trim().replace(" ",""));  // This is not null or not empty here
                }
                else
                {
                    // The table token has no "sub token" key, so an approximate one is reconstructed here
                    String usableTableToken = tableOrderDBModel.getJoinTableToken().trim().replace(" ","");
                    jsonArray = new JSONArray(usableTableToken);
                    // Key format -> TableToken:BrandId@TableIds@Capacity@UniqueString
                    String TableIDs = usableTableToken.replace("[","").replace("]","");
                    String subTokenKey = usableTableToken+":"+session.getBrandId()+"@"+TableIDs+"@"+tableOrderDBModel.getCurrentTableCapacity()+"@"+Helper.getUniqueString();
                    object.put("JoinTableToken",subTokenKey);
                }
            }
            else
            {
                // Case when the user is a single table user and not a joinTable user
                jsonArray.put(tableOrderDBModel.getTableId());
            }
            object.put("TableList",jsonArray);
            // The fixed Locale.UK keeps digits and field order stable regardless of the device
            // locale. The value is device-local time with no zone offset.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
            final String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
            // For "start" this same string is reused as TableStartTime, so the hold time and the
            // start time are identical.
            object.put("HoldRequestTime",currentDateandTime);

            /*--- Generate the linked cart object and add it to the object above! ---*/
            localDBModelList = localDatabase.getAllItems();
            ObjectMapper mapper=new ObjectMapper();
            String cartString = mapper.writeValueAsString(localDBModelList);
            final JSONArray cartArray = new JSONArray(cartString);
            Log.wtf("CreateOrder -> ","startDineInOrder -> Final object Linked Cart for API -> "+cartArray);
            // The cart goes out as a JSON-encoded string, not a nested array. Parsing the Jackson
            // output into a JSONArray first means malformed output falls into the catch and no
            // request is sent.
            object.put("LinkedCartObject",cartArray.toString());

            // A null note is sent as an empty string; other notes are trimmed.
            object.put("Notes",(tableOrderDBModel.getNotes()==null?"":tableOrderDBModel.getNotes().trim()));
            object.put("CurrentTableCapacity",tableOrderDBModel.getCurrentTableCapacity());
            // This request only holds the order and never proceeds to checkout.
            object.put("ProceedToCheckout",false); //   Always false: this request only holds the order

            if(tag.equals("start"))
            {
                // Starting the order: the start time is the hold request time
                object.put("TableStartTime",currentDateandTime);
            }
            else if(tag.equals("update"))
            {
                // Updating the order: resend the start time the table already has
                if(tableOrderDBModel.getTableStartTime()!=null && !tableOrderDBModel.getTableStartTime().trim().isEmpty())
                {
                    // For "update" the stored start time is resent, so updating the cart does not
                    // reset the table's start time.
                    object.put("TableStartTime",tableOrderDBModel.getTableStartTime().trim());
                }
                else
                {
                    object.put("TableStartTime","");  // Incase of anomaly (getTableStartTime being Null) sending empty
                }
            }
            // Where any of these getters returns null, org.json drops that key rather than sending
            // null.
            object.put("BookingId",tableOrderDBModel.getBookingId());
            object.put("BookingDeposit",tableOrderDBModel.getBookingDeposit());
            object.put("Fk_CustomerId",tableOrderDBModel.getFk_CustomerId());
            object.put("CustomerFirstName",tableOrderDBModel.getCustomerFirstName());
            object.put("CustomerLastName",tableOrderDBModel.getCustomerLastName());
            object.put("CustomerEmail",tableOrderDBModel.getCustomerEmail());
            object.put("CustomerMobile",tableOrderDBModel.getCustomerMobile());
            object.put("MenuOption",menuType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Unable to start table order, please try again.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
            return;
        }

        Log.wtf("CreateOrder -> ","startDineInOrder -> Final object for API -> "+object);


        String stDt = "";
        try
        {
            stDt = "/api/BrandTable/ReserveTable";

            String progressBarMsg = "Hang On .....";

            if(tag.equals("start"))
            {
                progressBarMsg = "Hang On, starting your order...";
            }
            else if(tag.equals("update"))
            {
                progressBarMsg = "Hang On, updating your order...";
            }

            // This runs after the tag checks so that the print message overrides the plain update
            // message.
            if(tag.equals("update") && isPrint)
            {
                progressBarMsg = "Hang On, updating cart for print...";
            }

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(progressBarMsg);
            if(showProgressBar)
            {
                try
                {
                    progressDialog.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            NetworkCallback callback1 = new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try
                    {
                        if(showProgressBar && progressDialog!=null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Response Container
                    try
                    {
                        JSONObject resp = new JSONObject(result);
                        JSONObject Info = resp.getJSONObject("Info");


                        int status = Info.getInt("Status");
                        if(status==200)  // On success, finish the activity and print if requested
                        {
                            CreateOrder.this.finish();
                            Toast.makeText(CreateOrder.this,"Cart Update Success!",Toast.LENGTH_SHORT).show();
                            // Printing happens only after the server accepted the cart, so the
                            // receipt matches what was saved.
                            if(isPrint)
                            {
                                preparePrintDataForDineInKitchenReceipt(tag,btnName);
                            }
                        }
                        else{
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Status NOT 200 - Something went wrong please try again after sometime.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                        }
                    }
                    catch (Exception  e)
                    {
                        // By default incase of exception, we are proceeding to finish this activity
                        e.printStackTrace();
                        CreateOrder.this.finish();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    try
                    {
                        if(showProgressBar && progressDialog!=null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Network Error : please check your internet connection and try again.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                }
            };
            // The request is asynchronous; the progress dialog is dismissed only inside the
            // callbacks.
            networkManager.jsonObjectRequest(object,stDt,1,callback1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
