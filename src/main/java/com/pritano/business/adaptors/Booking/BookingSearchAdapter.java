/*
 * Binds a list of booking search results to card rows in a RecyclerView. Each card's text views
 * are filled with booking, customer, payment, table and note details, and placeholder text is used
 * when a value is missing. onCreateViewHolder inflates booking_search_itemview, and the inner
 * ViewHolder looks up its views once; onBindViewHolder then fills them for each position. Tapping
 * a card opens BookingDetailActivity with the booking's id and status as extras. The list passed
 * to the constructor is held by reference, so clearAdapter empties the caller's list as well.
 */
package com.pritano.business.adaptors.Booking;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.SearchBookingModels.BookingSearchModel;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.view.Booking.BookingDetailActivity;

import java.util.List;

public class BookingSearchAdapter extends RecyclerView.Adapter<BookingSearchAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. getItemCount and binding read it live, so changes made
     * elsewhere need a notify call before they show.
     */
    private List<BookingSearchModel> data;
    /**
     * Used to start BookingDetailActivity from a card click, so it must be a context that can
     * start activities.
     */
    private Context context;

    public BookingSearchAdapter(List<BookingSearchModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With the parent the root view's layout_* attributes from the XML are applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_search_itemview, parent, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        try {
            // A null, blank or whitespace-only status shows 'Not Provided' without the 'Status : '
            // prefix.
            if (data.get(position).getStatus() != null && !data.get(position).getStatus().trim().isEmpty()) {
                holder.bookingStatus.setText("Status : " + data.get(position).getStatus());
            }else {
                holder.bookingStatus.setText("Not Provided");
            }

            if (data.get(position).getNotes() != null && !data.get(position).getNotes().trim().isEmpty()) {
                holder.customerNotesTextView.setText(data.get(position).getNotes());
            }else {
                holder.customerNotesTextView.setText("No customer notes available");
            }

            // If getCustomer() returns null, the exception goes to the outer catch and binding
            // stops here. The name, date, email and later fields then keep whatever a recycled
            // holder showed before.
            String firstName = data.get(position).getCustomer().getCustomerFirstName();
            String lastName = data.get(position).getCustomer().getCustomerLastName();
            String fullName = "";

            // The name is built by concatenation. First 'X' with a null last name gives 'X'; a
            // null first name with last 'Y' gives ' Y'. The leading space stays because trim is
            // used only for the emptiness test.
            fullName += firstName != null ? firstName : "";
            fullName += lastName != null ? " " + lastName : "";

            if (fullName.trim().isEmpty()) {
                fullName = "Not Provided";
            }

            holder.bookingName.setText(fullName);

            // Any 'T' in the time is replaced by a space before Helper.formatDateForBooking, so a
            // date'T'time value arrives as date and time separated by a space. With no time, the
            // date view is hidden instead of showing a placeholder.
            if (data.get(position).getBookingTime() != null) {
                holder.bookingDate.setVisibility(View.VISIBLE);
                holder.bookingDate.setText
                        (com.pritano.business.helper.Helper.formatDateForBooking
                                (data.get(position).getBookingTime().replace("T", " ")));
            } else {
                holder.bookingDate.setVisibility(View.GONE);
            }

            if (data.get(position).getCustomer().getCustomerEmail() != null) {
                holder.bookingEmail.setText(data.get(position).getCustomer().getCustomerEmail());
            } else if (data.get(position).getCustomer().getCustomerEmail() == null) {
                holder.bookingEmail.setText("Not Provided");
            }

            if (data.get(position).getCustomer().getCustomerMobile() != null) {
                holder.bookingNumber.setText(data.get(position).getCustomer().getCustomerMobile());
            } else {
                holder.bookingNumber.setText("Not Provided");
            }

            if (data.get(position).getGuests() != null) {
                holder.bookingGuestCount.setText(data.get(position).getGuests().toString() + " Guests");
            } else {
                holder.bookingGuestCount.setText("Not Provided");
            }

            // Payment has its own try, so a failure here still lets the table, notes and source
            // fields bind. The bill is shown with two decimals, so 12.5 becomes '£12.50'.
            try {
                if (data.get(position).getPayment() != null) {
                    double price = data.get(position).getPayment().getOrderPaymentBill();
                    holder.paymentTextView.setText("£" + String.format("%.2f", price));
                    holder.paymentTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.paymentTextView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sets the table view's visibility from getTableId. Its text is then overwritten by
            // the tableDetails block below, which sets the text on every path, so only the
            // visibility set here survives.
            try {
                if (data.get(position).getTableId() != null && !data.get(position).getTableId().isEmpty()) {
                    holder.tableIdTextView.setVisibility(View.VISIBLE);
                    holder.tableIdTextView.setText(data.get(position).getTableId());
                } else {
                    holder.tableIdTextView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Joins the table ids with ', ' and ends with '.', so ids 3 and 7 give '3, 7.'. An
                // empty list yields an empty string and shows 'Table N/A', as do a null list and
                // any exception, such as a null id.
                String tableFinalString = "";

                if (data.get(position).getTableDetails() != null) {
                    for (int i = 0; i < data.get(position).getTableDetails().size(); i++) {
                        tableFinalString = tableFinalString +
                                data.get(position).getTableDetails().get(i).getTableId().toString() +
                                (i == data.get(position).getTableDetails().size() - 1 ? "." : ", ");
                    }
                    if (tableFinalString.trim().isEmpty()) {
                        holder.tableIdTextView.setText("Table N/A");
                    } else {
                        holder.tableIdTextView.setText(tableFinalString);
                    }
                } else {
                    holder.tableIdTextView.setText("Table N/A");
                }
            }catch (Exception ee){
                ee.printStackTrace();
                holder.tableIdTextView.setText("Table N/A");
            }


            // Unlike customer notes, merchant notes are not trimmed before the emptiness test, so
            // whitespace-only merchant notes are shown as they are.
            if (data.get(position).getMerchantNotes() != null && !data.get(position).getMerchantNotes().isEmpty()) {
                holder.merchantNotesTextView.setText(data.get(position).getMerchantNotes());
            }else {
                holder.merchantNotesTextView.setText("Merchant notes not provided.");
            }

            // Source is trimmed for display but not checked for emptiness, so an empty source
            // leaves a visible, blank view.
            if (data.get(position).getSource() != null ) {
                holder.sourceTextView.setVisibility(View.VISIBLE);
                holder.sourceTextView.setText(data.get(position).getSource().trim());
            }else {
                holder.sourceTextView.setVisibility(View.GONE);
            }

            // At click time the listener reads data at the position captured when this row was
            // bound, not the holder's current adapter position. bookingId is sent through
            // String.valueOf, so the receiving activity must read it as a String extra.
            holder.cardView.setOnClickListener((view) -> {
                Helper.appendLogText("BookingSearchActivity - Adapter - Booking# "+ data.get(position).getId() + " Clicked. \n\n" +
                        "Redirecting to BookingDetailActivity \n" +
                        "Data Passed -> \"bookingId - "+ data.get(position).getId() + "\" and " +
                        "\"bookingTag - "+ data.get(position).getStatus()+"\"");
                Intent intent = new Intent(context, BookingDetailActivity.class)
                        .putExtra("bookingId", String.valueOf(data.get(position).getId()))
                        .putExtra("bookingTag", data.get(position).getStatus());
                context.startActivity(intent);
            });

        } catch (Exception e) {
            e.printStackTrace();
            // An exception not caught by the inner blocks ends binding for this row and is only
            // logged, so the rest of the list still renders.
            Log.wtf("BookingSearchAdapter -> onBindViewHolder -> ", "catch (Exception e) -> " + e.getMessage());
        }
    }


    /**
     * Empties the list given to the constructor, which the caller shares, then redraws every row.
     */
    public void clearAdapter(){
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Non-static inner class that looks up each child view once, so repeated binds reuse the
     * references instead of calling findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView bookingStatus, bookingDate, bookingName, bookingNumber,
                bookingEmail, bookingGuestCount, sourceTextView;

        private CardView cardView;

        private TextView tableIdTextView;
        private TextView merchantNotesTextView;
        private TextView customerNotesTextView;
        private TextView paymentTextView;


        public ViewHolder(View v) {
            super(v);

            bookingStatus = (TextView) v.findViewById(R.id.idBookingItemViewStatusText);
            bookingDate = (TextView) v.findViewById(R.id.idBookingItemViewBookedDateText);
            bookingName = (TextView) v.findViewById(R.id.idBookingItemViewName);
            bookingNumber = (TextView) v.findViewById(R.id.idBookingItemViewNumber);
            bookingEmail = (TextView) v.findViewById(R.id.idBookingItemViewEmail);
            bookingGuestCount = (TextView) v.findViewById(R.id.idBookingItemViewGuestsCountText);
            sourceTextView = (TextView) v.findViewById(R.id.idBookingItemViewSourceTextView);



            cardView =(CardView) v.findViewById(R.id.idBookingItemViewCardView);

            tableIdTextView = (TextView) v.findViewById(R.id.idBookingItemViewTableIdText);

            merchantNotesTextView = (TextView) v.findViewById(R.id.idBookingItemViewMerchantNotesText);

            customerNotesTextView = (TextView) v.findViewById(R.id.idBookingItemViewCustomerNotesText);

            paymentTextView = (TextView) v.findViewById(R.id.idBookingItemViewPaymentText);

        }
    }

}
