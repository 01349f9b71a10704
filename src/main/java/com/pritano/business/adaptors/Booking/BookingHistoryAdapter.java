/*
 * Lists booking history rows and runs a multi-select mode for deleting bookings, using a header
 * view supplied by the host. onCreateViewHolder finds the header's select-all checkbox, title and
 * delete button, so those fields stay null until the first row is created, and onBindViewHolder
 * relies on them. The selection lives in count, listOfSelectedBookingsIds and isSelectedAll. Row
 * checkbox clicks step the count and the id list, selectAll and unSelectAll reset them and rebind,
 * and each bind redraws the header from the count. The header delete button opens a confirmation
 * popup whose yes button hands the id list to the listener, and any binding failure asks the
 * listener to close the activity.
 */
package com.pritano.business.adaptors.Booking;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.interfaces.IBookingHistoryDeletionListener;
import com.pritano.business.model.GetBookingHistoryModels.BookingHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class BookingHistoryAdapter extends RecyclerView.Adapter<BookingHistoryAdapter.ViewHolder> {

    private ArrayList<BookingHistoryModel> data;
    private Context context;
    /**
     * Shows the row checkboxes only when it is combined with an "owner" or "admin" role.
     */
    private boolean canDeleteBookingHistory;
    /**
     * Compared with equals in each bind. A null role throws there, which falls into the catch and
     * closes the activity through the listener.
     */
    private String loggedInUserRole;
    /**
     * Owned by the host. Its child views are looked up in onCreateViewHolder, not in the
     * constructor.
     */
    private View header;
    private CheckBox selectAllCheckBox;
    private TextView headerTitleTextView;
    /**
     * Set by selectAll and cleared by unSelectAll. While it is true, each bind forces count to the
     * full row count and adds that row's id.
     */
    private boolean isSelectedAll;
    private ImageView deleteBookingsButton;
    /**
     * The number of checked rows shown in the header. For example, 3 shows "3 items selected" with
     * the delete button visible, and 0 shows "Booking History" with the button invisible.
     */
    private int count = 0;
    /**
     * This same list object is handed to the popup and then to deleteBookings. unSelectAll swaps
     * in a new list instead of clearing it, so a list already passed to the listener is left
     * unchanged.
     */
    private List<Integer> listOfSelectedBookingsIds = new ArrayList<>();
    private IBookingHistoryDeletionListener listener;

    /**
     * Keeps the list by reference and does not touch the header yet. The header views are looked
     * up once rows start being created.
     */
    public BookingHistoryAdapter(ArrayList<BookingHistoryModel> lisFromAPI, View header, String loggedInUserRole, boolean canDeleteBookingHistory, IBookingHistoryDeletionListener listener) {
        this.header = header;
        this.loggedInUserRole = loggedInUserRole;
        this.canDeleteBookingHistory = canDeleteBookingHistory;
        this.data = lisFromAPI;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BookingHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent, unattached, so the layout params declared on the item's root
        // view are applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_history_itemview, parent, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);

        // The header is the same view on every call, so repeated lookups return the same widgets.
        // They must be set before onBindViewHolder uses them.
        selectAllCheckBox = header.findViewById(R.id.idBookingHistoryHeaderSelectAllCheckBox);
        headerTitleTextView = header.findViewById(R.id.idBookingHistoryHeaderTitleTextView);
        deleteBookingsButton = header.findViewById(R.id.idBookingHistoryHeaderDeleteButton);

        // Saved for the confirmation popup, which inflates its layout through this context.
        context = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BookingHistoryAdapter.ViewHolder holder, int position) {
        try {

            // For example, with deletion allowed and role "admin" the checkbox is shown, while
            // role "staff" hides it.
            if (canDeleteBookingHistory && (loggedInUserRole.equals("owner") || loggedInUserRole.equals("admin"))) {


                holder.itemCheckBox.setVisibility(View.VISIBLE);

            } else {
                holder.itemCheckBox.setVisibility(View.GONE);
            }

            // A first name is required before any name is shown, and the last name is optional.
            // First "Ann" with a null last name gives "Ann " with a trailing space, and a null
            // first name gives "Not Provided" even if a last name exists.
            String fullName = "Not Provided";
            if (data.get(position).getCustomer().getCustomerFirstName() != null) {
                fullName = data.get(position).getCustomer().getCustomerFirstName()
                        + " " + (data.get(position).getCustomer().getCustomerLastName() != null ? data.get(position).getCustomer().getCustomerLastName() : "");
            }
            holder.bookingName.setText(fullName);

            // A null email shows "Not Provided". A null customer throws here and ends in the
            // catch.
            if (data.get(position).getCustomer().getCustomerEmail() != null) {
                holder.bookingEmail.setText(data.get(position).getCustomer().getCustomerEmail());
            } else if (data.get(position).getCustomer().getCustomerEmail() == null) {
                holder.bookingEmail.setText("Not Provided");
            }

            if (data.get(position).getCustomer().getCustomerMobile() != null) {
                holder.bookingNumber.setText(data.get(position).getCustomer().getCustomerMobile());
            } else if (data.get(position).getCustomer().getCustomerMobile() == null) {
                holder.bookingNumber.setText("Not Provided");
            }

            if (data.get(position).getGuests() != null) {

                // The guest value is turned into text and a suffix is added, so 4 becomes "4
                // Guests".
                holder.bookingGuestCount.setText(data.get(position).getGuests().toString() + " Guests");
            } else {
                holder.bookingGuestCount.setText("Not Provided");
            }

            if (data.get(position).getBookingTime() != null) {
                // The 'T' between the date and time parts is replaced with a space before Helper
                // formats the timestamp.
                holder.bookingDate.setText(Helper.formatDateForBooking(data.get(position).getBookingTime().replace("T", " ")));
            } else {
                holder.bookingDate.setText("Not Provided");
            }

            if (data.get(position).getPayment() != null) {
                // The bill is shown with a pound sign and two decimals, using the default locale,
                // so 12.5 becomes "£12.50".
                double amount = data.get(position).getPayment().getOrderPaymentBill();
                holder.paymentTextView.setVisibility(View.VISIBLE);
                holder.paymentTextView.setText("£" + String.format("%.2f", amount));
            } else {
                holder.paymentTextView.setVisibility(View.GONE);
            }

            // Source and status views are hidden when the value is null, and otherwise show the
            // trimmed text.
            if (data.get(position).getSource() != null) {
                holder.sourceTextView.setVisibility(View.VISIBLE);

                holder.sourceTextView.setText(data.get(position).getSource().trim());
            } else {
                holder.sourceTextView.setVisibility(View.GONE);
            }

            if (data.get(position).getStatus() != null) {
                holder.statusTextView.setVisibility(View.VISIBLE);

                holder.statusTextView.setText(data.get(position).getStatus().trim());
            } else {
                holder.statusTextView.setVisibility(View.GONE);
            }


            // Every bind re-applies the select-all state. While it is off, the row is checked only
            // if its id is in the id list, and the header reflects the current count.
            if (!isSelectedAll) {

                Log.wtf("BookingHistoryAdapter", "isSelectedAll = false -> count -> is -> "+count);
                // The check state is set from the id list on every bind, because a recycled holder
                // still carries the check state of the row it last showed.
                holder.itemCheckBox.setChecked(listOfSelectedBookingsIds.contains(data.get(position).getId()));
                Log.wtf("BookingHistoryAdapter", "isSelectedAll = false -> listOfSelectedBookingsIds ------------> "+listOfSelectedBookingsIds);
                Log.wtf("BookingHistoryAdapter", "isSelectedAll = false -> listOfSelectedBookingsIds size ------------> "+listOfSelectedBookingsIds.size());
                // INVISIBLE keeps the button's space in the header, so the title does not shift
                // when the selection empties.
                deleteBookingsButton.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                headerTitleTextView.setText(count > 0 ? count + " items selected" : "Booking History");

            } else {

                // Set to the total on each bind, whichever rows are actually bound. With 10
                // bookings the header reads "10 items selected".
                count = data.size();
                Log.wtf("BookingHistoryAdapter", "isSelectedAll = true -> count == data.size() -> is -> "+count);
                holder.itemCheckBox.setChecked(true);
                // selectAll has usually added every id already, so this check keeps one entry per
                // booking.
                if (!listOfSelectedBookingsIds.contains(data.get(position).getId()))
                    listOfSelectedBookingsIds.add(data.get(position).getId());
                Log.wtf("BookingHistoryAdapter", "isSelectedAll = true -> listOfSelectedBookingsIds ------------> "+listOfSelectedBookingsIds);
                Log.wtf("BookingHistoryAdapter", "isSelectedAll = true -> listOfSelectedBookingsIds size ------------> "+listOfSelectedBookingsIds.size());

                deleteBookingsButton.setVisibility(View.VISIBLE);
                headerTitleTextView.setText(count + " items selected");
            }


            // A CheckBox toggles itself before its click listener runs, so isChecked here is the
            // state the user just chose.
            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (holder.itemCheckBox.isChecked()) {

                        count++;
                        Log.wtf("BookingHistoryAdapter", "itemCheckBox.setOnClickListener if isChecked -> count++ -> is -> "+count);
                        // Each newly checked row adds its id, in the same step as the count goes
                        // up.
                        listOfSelectedBookingsIds.add(data.get(position).getId());
                        Log.wtf("BookingHistoryAdapter", "itemCheckBox.setOnClickListener if isChecked -> listOfSelectedBookingsIds ------------> "+String.valueOf(listOfSelectedBookingsIds));
                        Log.wtf("BookingHistoryAdapter", "itemCheckBox.setOnClickListener if isChecked -> listOfSelectedBookingsIds size ------------> "+listOfSelectedBookingsIds.size());
                        // When the last unchecked row is ticked, for example the 5th of 5, the
                        // header select-all box is checked as well.
                        if (count == data.size()) {
                            selectAllCheckBox.setChecked(true);
                            deleteBookingsButton.setVisibility(View.VISIBLE);
                            headerTitleTextView.setText(count + " items selected");
                        } else if (count > 0) {
                            deleteBookingsButton.setVisibility(View.VISIBLE);
                            headerTitleTextView.setText(count + " items selected");

                        }
                    } else if (!holder.itemCheckBox.isChecked()) {

                        count--;
                        Log.wtf("BookingHistoryAdapter", "itemCheckBox.setOnClickListener if unChecked -> count-- -> is -> "+count);
                        // Each unchecked row removes its id, in the same step as the count goes
                        // down.
                        listOfSelectedBookingsIds.remove(data.get(position).getId());
                        Log.wtf("BookingHistoryAdapter", "itemCheckBox.setOnClickListener if unChecked -> listOfSelectedBookingsIds ------------> "+ String.valueOf(listOfSelectedBookingsIds));
                        Log.wtf("BookingHistoryAdapter", "itemCheckBox.setOnClickListener if unChecked -> listOfSelectedBookingsIds size ------------> "+listOfSelectedBookingsIds.size());
                        // Unchecking any row clears the header select-all box.
                        if (count < data.size()) {
                            selectAllCheckBox.setChecked(false);
                            headerTitleTextView.setText(count + " items selected");
                        }
                        // This runs after the block above. Going from 1 to 0 replaces "0 items
                        // selected" with "Booking History" and hides the delete button.
                        if (count == 0) {
                            selectAllCheckBox.setChecked(false);
                            deleteBookingsButton.setVisibility(View.INVISIBLE);
                            headerTitleTextView.setText("Booking History");
                        }
                    }

                }
            });


            // The header button is shared by all rows, so each bind replaces its listener. Every
            // version passes the adapter's current id list.
            deleteBookingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteBookingHistoryConfirmationPopUp(listOfSelectedBookingsIds);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingHistoryAdapter", "BindViewHolder catch clause Exception ------------> ");
            // Any binding failure, such as a null customer or role, ends here and asks the host to
            // close the activity.
            listener.closeActivityOnException();

        }


    }

    // method to select all items in recyclerview
    public void selectAll() {
        // Sets the flag, collects every id and rebinds every row; onBindViewHolder updates the
        // count and header.
        isSelectedAll = true;
        // Ids already in the list are skipped, so calling this again adds no duplicates.
        for (BookingHistoryModel booking : data) {
            if (!listOfSelectedBookingsIds.contains(booking.getId()))
                listOfSelectedBookingsIds.add(booking.getId());
        }
        notifyDataSetChanged();

    }

    // method to deselect all items in recyclerview
    public void unSelectAll() {
        // Resets count and the id list; rebinding with the flag off updates the header and rows.
        isSelectedAll = false;
        count = 0;
        listOfSelectedBookingsIds = new ArrayList<>();
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views from the inflated item layout, looked up once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView bookingDate;
        private TextView bookingName;
        private TextView bookingNumber;
        private TextView bookingEmail;
        private TextView bookingGuestCount;
        private TextView statusTextView;
        private TextView sourceTextView;
        private TextView paymentTextView;
        private CardView cardView;
        private CheckBox itemCheckBox;


        public ViewHolder(@NonNull View v) {
            super(v);
            this.bookingDate = v.findViewById(R.id.idBookingHistoryItemViewBookedDateText);
            this.bookingName = v.findViewById(R.id.idBookingHistoryItemViewName);
            this.bookingNumber = v.findViewById(R.id.idBookingHistoryItemViewNumber);
            this.bookingEmail = v.findViewById(R.id.idBookingHistoryItemViewEmail);
            this.bookingGuestCount = v.findViewById(R.id.idBookingHistoryItemViewGuestsCountText);
            this.sourceTextView = v.findViewById(R.id.idBookingHistoryItemViewSourceTextView);
            this.statusTextView = v.findViewById(R.id.idBookingHistoryItemViewStatusText);
            this.paymentTextView = v.findViewById(R.id.idBookingHistoryItemViewPaymentText);
            this.cardView = v.findViewById(R.id.idBookingHistoryItemViewCardView);
            this.itemCheckBox = v.findViewById(R.id.idBookingHistoryItemViewCheckBox);
        }
    }

    /**
     * Builds a popup that fills the screen, asking the user to confirm deletion of the given ids,
     * and wires its yes and no buttons.
     */
    private void deleteBookingHistoryConfirmationPopUp(final List<Integer> list_Of_Booking_Ids) {
        final LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the popup's size comes from the values given to the
        // PopupWindow, not from the layout's root params.
        View viewPopUp = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

        DisplayMetrics displaymetricsZip = context.getApplicationContext().getResources().getDisplayMetrics();
        int popUpDisplayWidthZip = displaymetricsZip.widthPixels;
        int popUpDisplayHeightZip = displaymetricsZip.heightPixels;
        // Width and height come from the display metrics, and then the height is replaced with
        // MATCH_PARENT. The popup is created focusable so it can take key events.
        final PopupWindow filterPopup = new PopupWindow(viewPopUp, popUpDisplayWidthZip, popUpDisplayHeightZip, true);
        filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(false);
        // Of the two calls, only this later one takes effect, which leaves outside touches
        // enabled.
        filterPopup.setOutsideTouchable(true);
        filterPopup.showAtLocation(viewPopUp, Gravity.CENTER, 0, 0);
        // Makes the content view focusable in touch mode so its key listener receives Back. Back
        // dismisses the popup, and other keys return false to pass them on.
        filterPopup.getContentView().setFocusableInTouchMode(true);
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            }
        });

        TextView headingTextView = (TextView) viewPopUp.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
        TextView yesButton = (TextView) viewPopUp.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
        TextView noButton = (TextView) viewPopUp.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

        // The shared confirmation layout gets deletion-specific heading text here.
        headingTextView.setText("Alert! Are you sure you want to delete selected booking items ?");


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Hands the adapter's live id list to the host. The selection state is not reset
                // in this method.
                listener.deleteBookings(list_Of_Booking_Ids);


                filterPopup.dismiss();


            }
        });


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup and leaves the selection and header unchanged.
                filterPopup.dismiss();
            }
        });


    }


}
