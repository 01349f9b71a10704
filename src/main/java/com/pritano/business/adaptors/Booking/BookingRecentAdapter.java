/*
 * Shows recent bookings as rows with the reservation id, customer name, formatted booking time and
 * guest count. Each field is read directly from the BookingInfoModel at the bound position. Unlike
 * the history adapter there are no null checks or placeholders, so a null customer or booking time
 * throws inside onBindViewHolder.
 */
package com.pritano.business.adaptors.Booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;

import java.util.ArrayList;

public class BookingRecentAdapter extends RecyclerView.Adapter<BookingRecentAdapter.RecentBookingViewHolder> {

    /**
     * Kept by reference from the caller, and its size sets the row count.
     */
    private ArrayList<BookingInfoModel> recentBookingList;
    private Context context;

    public BookingRecentAdapter(ArrayList<BookingInfoModel> recentBookingList) {
        this.recentBookingList = recentBookingList;
    }

    @NonNull
    @Override
    public RecentBookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent, unattached, so the layout params on the item's root view are
        // applied. The context is kept from the parent view.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_bookings_itemview, parent, false);
        RecentBookingViewHolder viewHolder = new RecentBookingViewHolder(layoutView);
        context = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecentBookingViewHolder holder, int position) {
        BookingInfoModel bookingInfoModel = recentBookingList.get(position);
        // The "%s" format returns the built string unchanged, so id 42 shows "Reservation Id :
        // 42".
        holder.bookIdTextView.setText(String.format("%s", "Reservation Id : " + bookingInfoModel.getId()));

        // String concatenation turns a null last name into the text "null", so "Ann" with no last
        // name shows "Ann null".
        holder.customerNameTextView.setText(bookingInfoModel.getCustomer().getCustomerFirstName() + " " + bookingInfoModel.getCustomer().getCustomerLastName());
        // The 'T' between the date and time parts becomes a space before Helper formats the value.
        // A null booking time throws at replace.
        holder.scheduleTextView.setText(Helper.formatDateForBooking(bookingInfoModel.getBookingTime().replace("T", " ")));
        // The guest value is concatenated, so 3 shows "3 Guests" and null shows "null Guests".
        holder.guestTextView.setText(bookingInfoModel.getGuests() + " Guests");
    }

    @Override
    public int getItemCount() {
        return recentBookingList.size();
    }

    /**
     * Finds the row's layouts and text views once per inflated item, but binding only writes to
     * the four text views.
     */
    public class RecentBookingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemMainLayout;
        LinearLayout bookIdLayout;
        LinearLayout customerNameLayout;
        LinearLayout scheduleLayout;
        LinearLayout guestLayout;

        TextView bookIdTextView;
        TextView customerNameTextView;
        TextView scheduleTextView;
        TextView guestTextView;


        public RecentBookingViewHolder(@NonNull View v) {
            super(v);
            itemMainLayout = v.findViewById(R.id.idBookingRecentItemViewMainLayout);
            bookIdLayout = v.findViewById(R.id.idBookingRecentItemViewBookIdLayout);
            customerNameLayout = v.findViewById(R.id.idBookingRecentItemViewCustomerNameLayout);
            scheduleLayout = v.findViewById(R.id.idBookingRecentItemViewScheduleLayout);
            guestLayout = v.findViewById(R.id.idBookingRecentItemViewGuestLayout);

            bookIdTextView = v.findViewById(R.id.idBookingRecentItemViewBookId);
            customerNameTextView = v.findViewById(R.id.idBookingRecentItemViewCustomerName);
            scheduleTextView = v.findViewById(R.id.idBookingRecentItemViewSchedule);
            guestTextView = v.findViewById(R.id.idBookingRecentItemViewGuest);
        }
    }
}
