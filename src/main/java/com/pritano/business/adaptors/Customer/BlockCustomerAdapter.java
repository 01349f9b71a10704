/*
 * Lists blocked customer entries with email, mobile, postcode, IP address and address lines, and
 * hides any line whose value is null or only spaces. Tapping a row's edit or unblock button passes
 * that row's record to a BlockCustomersListener. The listener decides what happens to the record,
 * because neither button changes the list. The only change the adapter makes to the list is in
 * clearAdapter, which empties the caller's list in place and redraws.
 */
package com.pritano.business.adaptors.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.Customer.BlockedCustomers;

import java.util.List;

public class BlockCustomerAdapter extends RecyclerView.Adapter<BlockCustomerAdapter.ViewHolder> {

    //----------------------------  REFERENCE VARIABLES ---------------------------------------------//
    private List<BlockedCustomers> data;
    /**
     * Used only to inflate row layouts.
     */
    private Context context;
    /**
     * Receives the record behind each edit or unblock tap.
     */
    private BlockCustomersListener listener;
    //---------------------------------------------------------------------------------------------^-^//








    //=================================  CONSTRUCTOR TO SET REFERENCE VARIABLES ============^-^//
    public BlockCustomerAdapter(Context context, List<BlockedCustomers> blockedCustomersList, BlockCustomersListener blockCustomersListener) {
        // The caller's list is kept by reference. clearAdapter empties it for the caller as well.
        this.data = blockedCustomersList;
        this.listener = blockCustomersListener;
        this.context = context;

    }
    //---------------------------------------------------------------------------------------------^-^//








    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //----------------------------------  CREATING VIEWHOLDER INSTANCE  -------------------------^-^//
        View v              = LayoutInflater.from(context).inflate(R.layout.blockcustomer_itemview, parent, false);
        // Passing the parent with attach false gives the row the RecyclerView's layout params from
        // the XML root. The RecyclerView attaches the row itself later.
        ViewHolder holder   = new ViewHolder(v);
        //----------------------------------------------------------------------------------------^-^//

       return holder;
    }









    /**
     * Each field has its spaces removed before the emptiness check and, except the address, before display. For
     * example, "AB1 2CD" shows as "AB12CD", and "   " counts as empty and hides the line.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        //----------------------------------  CHECKING CUSTOMER EMAIL -------------------------------//
        if(data.get(position).getCustomerEmail() != null && !data.get(position).getCustomerEmail().replace(" ","").trim().isEmpty()){
            // Set VISIBLE explicitly because a recycled holder may have had this line hidden for a
            // previous customer.
            holder.emailTV.setVisibility(View.VISIBLE);
            // The same space-stripped value that passed the check is what gets shown, after the
            // "Email: " label.
            holder.emailTV.setText("Email: " + data.get(position).getCustomerEmail().replace(" ","").trim());
        }else{
            holder.emailTV.setVisibility(View.GONE);
        }
        //--------------------------------  END  ----------------------------------------------------^-^//







        //----------------------------------  CHECKING CUSTOMER MOBILE -------------------------------//
        if(data.get(position).getCustomerMobile()!= null && !data.get(position).getCustomerMobile().replace(" ","").trim().isEmpty()){
            holder.mobileTV.setVisibility(View.VISIBLE);
            // The number is shown with its inner spaces removed, after the "Mobile: " label.
            holder.mobileTV.setText("Mobile: " + data.get(position).getCustomerMobile().replace(" ","").trim());
        }else{
            holder.mobileTV.setVisibility(View.GONE);
        }
        //--------------------------------  END  ----------------------------------------------------^-^//






        //----------------------------------  CHECKING CUSTOMER POSTCODE ----------------------------//
        if(data.get(position).getPostcode() != null && !data.get(position).getPostcode().replace(" ","").trim().isEmpty()){
            holder.postcodeTV.setVisibility(View.VISIBLE);
            // The postcode is displayed in the same compacted form the check used.
            holder.postcodeTV.setText("Postcode: " + data.get(position).getPostcode().replace(" ","").trim());
        }else{
            holder.postcodeTV.setVisibility(View.GONE);
        }
        //--------------------------------  END  ----------------------------------------------------^-^//








        //----------------------------------  CHECKING CUSTOMER IP ADDRESS --------------------------//
        if(data.get(position).getiPAddress_Block() != null && !data.get(position).getiPAddress_Block().replace(" ","").trim().isEmpty()){
            // The IP address follows the same rule: spaces are stripped, and blank means hidden.
            holder.ipAddressTV.setVisibility(View.VISIBLE);
            holder.ipAddressTV.setText("IP Address: " + data.get(position).getiPAddress_Block().replace(" ","").trim());
        }else{
            holder.ipAddressTV.setVisibility(View.GONE);
        }
        //--------------------------------  END  ----------------------------------------------------^-^//











        //----------------------------------  CHECKING CUSTOMER ADDRESS -----------------------------//
        if(data.get(position).getAddress() != null && !data.get(position).getAddress().replace(" ","").trim().isEmpty()){
            // The emptiness check ignores spaces, but the display below keeps inner spaces.
            holder.addressTV.setVisibility(View.VISIBLE);
            // Only surrounding whitespace is trimmed, so "12 High St" is shown as written.
            holder.addressTV.setText("Address: " + data.get(position).getAddress().trim());
        }else{
            holder.addressTV.setVisibility(View.GONE);
        }
        //--------------------------------  END  ----------------------------------------------------^-^//






        //----------------------------------  EDIT BUTTON CLICK  ------------------------------------^-^//
         holder.editBtn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The record at the bound position is passed as it is. The adapter does nothing
                 // else on an edit tap.
                 listener.editBlockedCustomer(data.get(position));
             }
         });
        //----------------------------------------------------------------------------------------^-^//






        //----------------------------------  UNBLOCK BUTTON CLICK  ------------------------------------^-^//
        holder.unBlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not remove the row. The listener must change the list and
                // notify the adapter for the row to disappear.
                listener.deleteBlockedCustomer(data.get(position));
            }
        });
        //----------------------------------------------------------------------------------------^-^//
    }//-----------------------------------------------------------------------------------------------^-^//








    @Override
    public int getItemCount() {
        // This is the size of the caller's list. It becomes 0 after clearAdapter.
        return data.size();
    }











    //==============================  INTERFACE USED AS LISTENER =================================^-^//
    public interface BlockCustomersListener{
        /**
         * Called from the unblock button with that row's record.
         */
        void deleteBlockedCustomer(BlockedCustomers blockedCustomer);
        /**
         * Called from the edit button with that row's record.
         */
        void editBlockedCustomer(BlockedCustomers blockedCustomer);
    }
    //------------------------------------------------------------------------------------------^-^//








    //^^^^^^^^^^^^^^^^^^^^^^^^^^^  VIEWHOLDER CLASS ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^//
    public class ViewHolder extends RecyclerView.ViewHolder{

        //----------------------------------  REFERENCE VARIABLES -----------------------------------^-^//
        TextView emailTV, mobileTV, postcodeTV, ipAddressTV, addressTV;
        /**
         * These are buttons that show text, so they are looked up as TextView.
         */
        TextView editBtn, unBlockBtn;
        //------------------------------------------------------------------------------------------^-^//

        public ViewHolder(View v) {
            super(v);

            //------------------------------------  INSTANTIATING REFERENCE VARIABLES -----------------^-^//
            editBtn         = (TextView) v.findViewById(R.id.idBlockCustomerItemEditBtn);
            unBlockBtn      = (TextView) v.findViewById(R.id.idBlockCustomerItemUnBlockBtn);
            emailTV         = (TextView) v.findViewById(R.id.idBlockCustomerItemEmailTV);
            mobileTV        = (TextView) v.findViewById(R.id.idBlockCustomerItemMobileTV);
            postcodeTV      = (TextView) v.findViewById(R.id.idBlockCustomerItemPostcodeTV);
            ipAddressTV     = (TextView) v.findViewById(R.id.idBlockCustomerItemIpAddressTV);
            addressTV       = (TextView) v.findViewById(R.id.idBlockCustomerItemAddressTV);
            //------------------------------------------------------------------------------------------^-^//

        }
    }
    //^^^^^^^^^^^^^^^^^^^^^^^^^^^  END ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^

    public void clearAdapter()
    {
        // Clearing the shared list and then calling notifyDataSetChanged redraws every row as
        // gone. Like every adapter notify, it belongs on the main thread.
        data.clear();
        notifyDataSetChanged();
    }

}
//####       E N D        ############################################################################//
