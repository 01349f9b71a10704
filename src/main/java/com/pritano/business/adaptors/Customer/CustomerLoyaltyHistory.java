/*
 * Shows a customer's loyalty point history, one row per entry. Each row has the entry's formatted
 * date and the difference between its last and current loaded amounts. A rise is labeled Earned in
 * green with a plus sign, and a fall is labeled Redeemed in red with a minus sign. The list sits
 * in a public field shared with the caller, and clearAdapter empties that same list in place and
 * redraws.
 */
package com.pritano.business.adaptors.Customer;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.Customer.LoyaltyHistoryModel;

import java.util.ArrayList;

public class CustomerLoyaltyHistory extends RecyclerView.Adapter<CustomerLoyaltyHistory.ViewHolder> {
    /**
     * This field is public and not copied, so outside code can edit it directly. Any such edit
     * needs a notify call to show.
     */
    public ArrayList<LoyaltyHistoryModel> data;
    //----------------------------------------------- ADAPTER CONSTRUCTOR --------------------------^-^//
    public CustomerLoyaltyHistory( ArrayList<LoyaltyHistoryModel> data) {
        this.data = data;
    }
    //---------------------------------------------- END -------------------------------------------^-^//








    public void clearAdapter()
    {
        data.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //----------------------------------------------- ADAPTER VIEW ---------------------------------^-^//
        View layoutView   = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_history_itemview, null);
        // All entries share the loyalty_history_itemview row layout, whatever the viewType.
        ViewHolder afterVHolder = new ViewHolder(layoutView);
        //----------------------------------------------- END -------------------------------------------^-^//
        return afterVHolder;
    }








    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An exception, such as a null date, is printed and logged with wtf, and the fields not
        // yet reached stay blank.
        try{
            // The three fields are blanked first, so a recycled row never keeps another entry's
            // text when a later step throws or no branch runs.
            holder.loyaltyHistoryDate.setText("");
            holder.loyaltyHistoryPoint.setText("");
            holder.loyaltyHistoryLoadOrDeduct.setText("");
            //------------------------------------- LOYALTY HISTORY OBJECT --------------------------------//
            LoyaltyHistoryModel loyaltyHistoryModel = data.get(position);
            //---------------------------------------------- END ----------------------------------------^-^//








            //------------------------------------------ HISTORY DATE ------------------------------------//
            holder.loyaltyHistoryDate.setText(Helper.formatDateTime(loyaltyHistoryModel.getDateDay().replace("T", " ")));
            //----------------------------------------------- END ---------------------------------------^-^//










            //---------------------------------------  DEDUCT OR EARNED POINTS  -----------------------------//
            // CHECKING BOTH LAST AMOUNT AND CURRENT LOADED AMOUNT AND ASSIGNING THEIR VALUES ACCORDING TO THE CONDITION//
            double lastLoaded  = loyaltyHistoryModel.getLastLoaded();
            // Both amounts are read as doubles. The sign and size of their difference pick the
            // label below.
            double currentLoaded = loyaltyHistoryModel.getCurrentLoaded();

            //--------------------------------------  CHECKING IF POINTS ARE ADDED WHICH WILL BE POSITIVE  ----------------------
            if (currentLoaded > lastLoaded) {
                // Example: last 10.00 and current 12.50 give "Earned" and "+ 2.50".
                holder.loyaltyHistoryLoadOrDeduct.setText("Earned");
                double point = currentLoaded - lastLoaded;
                // %.2f rounds to two decimals and uses the device's default locale, so the
                // separator can be a comma.
                holder.loyaltyHistoryPoint.setText(String.format("+ %.2f",point));
                 holder.loyaltyHistoryPoint.setTextColor(Color.parseColor("#499B71"));
            }


            //---------------------------------------  CHECKING IF POINTS ARE REDEEMED WHICH WILL BE NEGATIVE-----------------------
            else if (lastLoaded > currentLoaded) {
                // Example: last 12.50 and current 10.00 give "Redeemed" and "- 2.50". Equal
                // amounts match neither branch, so the label and points stay blank, and the text
                // colour stays at whatever it was last set to.
                holder.loyaltyHistoryLoadOrDeduct.setText("Redeemed");                         //SETTING LABEL "REDEEMED"
                double point = lastLoaded - currentLoaded;                                     //CALCULATING REDEEMED POINTS
                holder.loyaltyHistoryPoint.setText(String.format("- %.2f",point));             //SETTING REDEEMED POINTS
                 holder.loyaltyHistoryPoint.setTextColor(Color.parseColor("#FF2536"));
            }
            //----------------------------------------------- END --------------------------------------^-^//
        }catch(Exception e){
            e.printStackTrace();
            // The message goes to the log at wtf level, under a tag naming this class and method.
            Log.wtf("CustomerLoyaltyHistory -> onBindViewHolder -> ExceptionMessage -> ",e.getMessage());
        }
    }








    @Override
    public int getItemCount() {
        // This is the size of the shared list. It becomes 0 after clearAdapter.
        return data.size();
    }







    //@@@@@@@@@@@@@@@@@@@@@@@@             VIEWHOLDER                   @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@//
    public class ViewHolder extends RecyclerView.ViewHolder{
        //----------------------------------------- REFERENCE VARIABLES ----------------------------//
        private TextView loyaltyHistoryDate;
        private TextView loyaltyHistoryPoint;
        private TextView loyaltyHistoryLoadOrDeduct;
        //--------------------------------------------- END ----------------------------------------^-^//








        public ViewHolder(View v) {
            super(v);





            //----------------------------------   INSTANTIATING REFERENCE VARIABLES  ----------------------^-^//
            loyaltyHistoryDate          = (TextView)v.findViewById(R.id.idLoyaltyItemHistoryDate);
            // The points text goes into the view with the amount id, and its colour is changed per
            // row on bind.
            loyaltyHistoryPoint         = (TextView)v.findViewById(R.id.idLoyaltyItemHistoryAmount);
            loyaltyHistoryLoadOrDeduct  = (TextView)v.findViewById(R.id.idLoyaltyItemHistoryLoadOrDeduct);
            //--------------------------------------- END ----------------------------------------------^-^//

        }
    }
    //@@@@@@@@@@@@@@@@@@@@@@@@            END VIEWHOLDER                 @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@//
}
