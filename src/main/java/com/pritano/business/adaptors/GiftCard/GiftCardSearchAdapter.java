/*
 * Binds gift card search results to list rows, showing sender, recipient, balance, issue date and
 * card code, and routes taps on a row to other screens or to a callback. Each row's values are
 * read from the backing list every time it is bound, and its click handlers are attached in the
 * same pass. The list is shared with the caller and is changed in place by the append and clear
 * methods, which both refresh every row. The channel field is rewritten on each bind and on each
 * edit tap, so it only holds the title of the most recently touched row. Resend taps are passed to
 * the listener given to the constructor, with a flag that says sender or recipient.
 */
package com.pritano.business.adaptors.GiftCard;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.GiftCardModels.GiftCardModel;
import com.pritano.business.view.GiftCard.GiftCardProfile;
import com.pritano.business.view.GiftCard.GiftUpdateContact;

import java.util.ArrayList;



public class GiftCardSearchAdapter extends RecyclerView.Adapter<GiftCardSearchAdapter.ViewHolder>
{

    /**
     * Kept by reference, so the append and clear methods also change the caller's list.
     */
    public ArrayList<GiftCardModel> data;
    public Context activity;
    private GiftCardSearchAdapterListener listener;
    /**
     * Shared by all rows rather than kept per item, which is why the edit handler reads the title
     * again before using it.
     */
    private String channel;
    private String balance;

    // Callback Interface
    public interface GiftCardSearchAdapterListener {

        /*
            args ->
            GiftCardModel > object
            boolean > false -> for sender and true for -> receiver
         */

        void onResendEmail(GiftCardModel object, boolean recipient);
    }

    public GiftCardSearchAdapter(ArrayList<GiftCardModel> data, Context activity, GiftCardSearchAdapterListener listener) {
        super();
        this.data = data;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Appends after the current items with no duplicate check, so a repeated item shows twice,
     * then redraws every row rather than only the new range.
     */
    public void addMoreListItemToAdapter(ArrayList<GiftCardModel> list) {
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list itself, so the caller's reference also becomes empty.
     */
    public  void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public GiftCardSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.giftcard_search_itemview,null);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GiftCardSearchAdapter.ViewHolder holder, final int position) {
        // The issue time is only written when it is non-null, so a recycled holder keeps the
        // previous row's date when it is missing. Any exception is logged, and the row's click
        // handlers and texts are cleared.
        try {

            // The fallback text is shown when the first name is null; a null last name leaves a
            // trailing space, e.g. first name "X" with no last name gives "X ".
            String fullName = "Not Provided";
            if(data.get(position).getGiftCard().getSender().getCustomerFirstName() != null)
            {
                String firstName = data.get(position).getGiftCard().getSender().getCustomerFirstName();
                String lastName = data.get(position).getGiftCard().getSender().getCustomerLastName();
                fullName = firstName+" "+(lastName != null ? lastName : "");
            }
            holder.SenderName.setText(fullName);

            if(data.get(position).getGiftCard().getSender().getCustomerMobile() != null)
                holder.SenderNumber.setText(data.get(position).getGiftCard().getSender().getCustomerMobile());
            else
                holder.SenderNumber.setText("");

            // Formatted to two decimals after a pound sign, e.g. a balance of 12.5 shows as
            // £12.50.
            if(data.get(position).getBalance() != null)
                holder.SenderAmount.setText( String.format("£%.2f", data.get(position).getBalance()));
            else
                holder.SenderAmount.setText("");

            // Only the recipient's first name is shown.
            if(data.get(position).getRecipient().getCustomerFirstName() != null)
                holder.ReceiverName.setText(data.get(position).getRecipient().getCustomerFirstName());
            else
                holder.ReceiverName.setText("");

            // The channel title chooses which recipient contact goes into ReceiverNumber: the
            // mobile for "SMS", the email for "Email". The match is case-sensitive, and any other
            // title leaves the field empty.
            channel = data.get(position).getGiftCard().getChannel().getTitle();

            // Cleared first so a recycled row does not keep the previous row's contact when the
            // channel matches neither title or the contact is null.
            holder.ReceiverNumber.setText("");
            if(channel != null) {
                if (channel.equals("SMS"))
                {
                    if(data.get(position).getRecipient().getCustomerMobile() != null)
                        holder.ReceiverNumber.setText(data.get(position).getRecipient().getCustomerMobile());
                }
                else if (channel.equals("Email"))
                {
                    if(data.get(position).getRecipient().getCustomerEmail() != null)
                        holder.ReceiverNumber.setText(data.get(position).getRecipient().getCustomerEmail());

                }

            }

            if(data.get(position).getIssueTime() != null) {
                // The 'T' between date and time is replaced with a space before the string goes to
                // Helper.formatDateTime.
                String stringDate = data.get(position).getIssueTime().replace("T"," ");
                String sbuString = Helper.formatDateTime(stringDate);
                holder.ReceiverDate.setText(sbuString);

            }

           // Copied into a final local so the anonymous click listener can capture it.
           final String finalFullName = fullName;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up at the bound index when tapped, and a failure such as
                    // a null id or account config is shown as a toast instead of being thrown.
                    try {
                        activity.startActivity(new Intent(activity, GiftCardProfile.class)
                                .putExtra("NAME", finalFullName)
                                .putExtra("ID", data.get(position).getId().toString())
                                .putExtra("ACCOUNT_CONFIG_ID", data.get(position).getAccountConfig().getId().toString()));
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(activity, "Error: "+ ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.EditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read again here because the shared field may hold another row's title from a
                    // later bind.
                    channel = data.get(position).getGiftCard().getChannel().getTitle();

                    // Recipient email and mobile are passed as they are, so either extra can be
                    // null.
                    activity.startActivity(new Intent(activity, GiftUpdateContact.class)
                            .putExtra("ACCOUNT_ID", data.get(position).getId().toString())
                            .putExtra("EMAIL", data.get(position).getRecipient().getCustomerEmail())
                            .putExtra("PHONE_NUMBER", data.get(position).getRecipient().getCustomerMobile())
                            .putExtra("CHANNEL", channel));

                }
            });


                String code = data.get(position).getGiftCard().getCode();
                // A null or blank code shows "Code N/A"; otherwise the trimmed code is shown.
                if (code != null && !code.trim().isEmpty()) {
                    holder.gcCode.setText(code.trim());
                } else {
                    holder.gcCode.setText("Code N/A");
                }


                // The flag follows the listener's contract: false for the sender, true for the
                // recipient.
                holder.resendSenderEmail.setOnClickListener(v -> listener.onResendEmail(data.get(position), false));
                holder.resendReceiverEmail.setOnClickListener(v -> listener.onResendEmail(data.get(position), true));
            }
             catch (Exception ex){
            ex.printStackTrace();
            Log.wtf("GiftCardSearchAdapter -> onBindViewHolder -> ExceptionMessage -> ", ex.getMessage());
            // Listeners are removed so a recycled row cannot act on an item from an earlier bind.
            holder.itemView.setOnClickListener(null);
            holder.EditButton.setOnClickListener(null);
            holder.resendSenderEmail.setOnClickListener(null);
            holder.resendReceiverEmail.setOnClickListener(null);
            holder.SenderName.setText("");
            holder.SenderNumber.setText("");
            holder.SenderAmount.setText("");
            holder.ReceiverName.setText("");
            holder.ReceiverNumber.setText("");
            holder.ReceiverDate.setText("");
            holder.gcCode.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds each child view once when a row is inflated, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView SenderName;
        private TextView SenderNumber;
        private TextView SenderAmount;

        private TextView ReceiverName;
        private TextView ReceiverNumber;
        private TextView ReceiverDate;

        private ImageView EditButton;

        private TextView resendSenderEmail;
        private TextView resendReceiverEmail;

        private TextView gcCode;

        public ViewHolder(View v) {
            super(v);

            SenderName = (TextView) v.findViewById(R.id.idGiftCardSearchSenderName);
            SenderNumber = (TextView) v.findViewById(R.id.idGiftCardSearchSenderNumber);
            SenderAmount = (TextView) v.findViewById(R.id.idGiftCardSearchSenderAmount);

            ReceiverName = (TextView) v.findViewById(R.id.idGiftCardSearchReceiverName);
            ReceiverNumber = (TextView) v.findViewById(R.id.idGiftCardSearchReceiverNumber);
            ReceiverDate = (TextView) v.findViewById(R.id.idGiftCardSearchReceiverIssueDate);

            EditButton = (ImageView) v.findViewById(R.id.idGiftCardSearchItemEditButton);

            resendSenderEmail = v.findViewById(R.id.idGiftCardSearchSenderResendEmail);
            resendReceiverEmail = v.findViewById(R.id.idGiftCardSearchReceiverResendEmail);

            gcCode = (TextView) v.findViewById(R.id.idGiftCardSearchGCCode);

        }
    }
}
