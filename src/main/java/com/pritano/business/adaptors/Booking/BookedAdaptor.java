/*
 * Adapter for a RecyclerView that shows one list of restaurant bookings, either as detailed action
 * cards or as compact diary rows, both fixed for the adapter's lifetime by the constructor. During
 * binding, the booking status held in Tag picks which buttons, colours and table text a row shows.
 * Most taps are logged through Helper.appendLogText and then passed to the IActivityMethodListener
 * host as a status-update URL, a table request, a call, a print or a merchant-notes update. Others
 * start EditBookingActivity, Order or BookingDetailActivity directly. Declining, no-show, show and
 * table reset first go through a full-screen confirmation PopupWindow. The context and session
 * fields are filled in onCreateViewHolder and then read by binding and by every popup, so no popup
 * can open before a holder has been created.
 */
package com.pritano.business.adaptors.Booking;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.interfaces.IActivityMethodListener;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.view.Booking.BookingDetailActivity;
import com.pritano.business.view.Booking.EditBookingActivity;
import com.pritano.business.view.order.Order;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every row in one adapter instance uses the same layout and the same status branch, because
 * viewHolderType and Tag are set only in the constructor and have no setters. Showing a different
 * tab or layout therefore needs a new adapter instance.
 */
public class BookedAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // view type for the action list items
    private static final int ACTION_VIEW_TYPE = 1;
    // view type for the diary items
    private static final int DIARY_VIEW_TYPE = 2;
    /**
     * The simple class name is passed as the second argument when the SessionManager is built in
     * onCreateViewHolder.
     */
    final String className = this.getClass().getSimpleName();
    /**
     * The constructor stores the caller's list by reference, so addMoreListItemToAdapter and
     * clearAdapter also change the caller's list. Click listeners look up data.get(position) when
     * the tap happens, not when the row is bound, so they act on whatever booking sits at that
     * index at that moment.
     */
    private List<BookingInfoModel> data;
    /**
     * Set from the RecyclerView parent each time a holder is created. It is used for resources,
     * starting activities and inflating popups, and it is null until the first holder exists.
     */
    private Context context;
    /**
     * Host callback that does the real work for accept, decline, show, no-show, table add and
     * remove, calls, printing and merchant-notes updates. The adapter only builds URLs or passes
     * models to it.
     */
    private IActivityMethodListener listener;
    /**
     * Booking status for the whole list. Binding compares it with "Requested", "Booked", "Show",
     * "Declined", "Cancelled" and "NoShow". It is also written into every log line and passed to
     * BookingDetailActivity as "bookingTag".
     */
    private String Tag;
    /**
     * "Action" selects the card layout in both getItemViewType and onBindViewHolder. "Diary"
     * selects the compact row layout during binding.
     */
    private String viewHolderType;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Controls the print icon in every status branch except Cancelled, which hides it
     * unconditionally.
     */
    private boolean isPrintBooking = false;
    private boolean isAutoPrintBooking = false;
    /**
     * Rebuilt in onCreateViewHolder and read only to check whether dine-in orders may be started
     * from Booked or Show bookings.
     */
    private SessionManager session;
    private HashMap<String, String> merchantSession;


    /**
     * Only stores its arguments. Context and session cannot be obtained here and wait for the
     * first onCreateViewHolder call.
     */
    public BookedAdaptor(List<BookingInfoModel> data, String viewHolderType, String Tag, IActivityMethodListener listener, boolean isPrintBooking, boolean isAutoPrintBooking) {

        this.data = data;
        this.Tag = Tag;
        this.listener = listener;
        this.viewHolderType = viewHolderType;
        this.isPrintBooking = isPrintBooking;
        this.isAutoPrintBooking = isAutoPrintBooking;
        Log.wtf("BookedAdaptor --> viewHolderType -> ", viewHolderType);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every holder creation. All holders share the same parent, so the value
        // stays the same while the shared fields stay non-null.
        context = parent.getContext();
        session = new SessionManager(context, className);
        // viewType comes from getItemViewType, which gives every position the same value, so one
        // adapter never mixes the two layouts.
        if (viewType == ACTION_VIEW_TYPE) {
            // Inflating with the parent, unattached, means the layout_ attributes on the root of the
            // item XML are applied.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_itemview, parent, false);
            ViewHolder viewHolder = new ViewHolder(layoutView);
            return viewHolder;
        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_diary_itemview, parent, false);
            // Diary holder. Its constructor pre-fills the table text with "Assign" until binding
            // replaces it.
            ViewHolderDiary viewHolderDiary = new ViewHolderDiary(layoutView);
            return viewHolderDiary;
        }
    }

    /**
     * Appends a page of bookings and redraws the whole list. A null argument throws from addAll.
     */
    public void addMoreListItemToAdapter(List<BookingInfoModel> loadmorelist) {
        data.addAll(loadmorelist);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list, the caller's copy included, and redraws so getItemCount returns 0.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Any exception thrown during binding is caught and logged. Views changed before the
        // failure keep their new state, and the rest keep whatever the recycled holder showed
        // before.
        try {
            // These reads dereference getCustomer(), so a booking without a customer object fails
            // here, before any view is touched, and falls into the outer catch.
            String fname = data.get(position).getCustomer().getCustomerFirstName();
            String lname = data.get(position).getCustomer().getCustomerLastName();

            // Matches the choice in getItemViewType, so "Action" always receives a ViewHolder and
            // the cast below holds. The diary case relies on viewHolderType being exactly "Diary".
            switch (viewHolderType) {
                case "Action": {

                    final ViewHolder viewHolder = (ViewHolder) holder;

                    // Status branches are separate if blocks rather than else-if, but Tag holds
                    // one value, so at most one of them runs. The shared name, contact, notes and
                    // payment code after them runs for every tag.
                    if (Tag.equals("Requested")) {
                        viewHolder.bookingConfirmButton.setVisibility(View.VISIBLE); //accept Button
                        viewHolder.bookingUnConfirmButton.setVisibility(View.VISIBLE); // decline Button
                        viewHolder.acceptButtonInTablet.setVisibility(View.VISIBLE); //accept Button In Tablet
                        viewHolder.declineButtonInTablet.setVisibility(View.VISIBLE); // decline Button In Tablet
                        viewHolder.rescheduleButton.setVisibility(View.GONE);
                        viewHolder.tableIdTextView.setVisibility(View.GONE);
                        viewHolder.merchantNotesTextView.setVisibility(View.GONE);
                        viewHolder.merchantNotesTextView.setVisibility(View.GONE);
                        // The print icon follows the constructor flag. Its click listener is
                        // attached later for every action row.
                        if (isPrintBooking == true) {
                            viewHolder.printBtn.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.printBtn.setVisibility(View.GONE);
                        }


                        // The booking source is shown only for requested bookings, trimmed. Other
                        // branches hide it so a recycled holder does not keep old text.
                        if (data.get(position).getSource() != null) {
                            viewHolder.sourceTextView.setVisibility(View.VISIBLE);
                            viewHolder.sourceTextView.setText(data.get(position).getSource().trim());
                        } else {
                            viewHolder.sourceTextView.setVisibility(View.GONE);
                        }

                        // Accepting is immediate, without confirmation. For booking id 57 the URL
                        // is "/api/Reservation/update/57/Booked", and the host sends the request.
                        viewHolder.bookingConfirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nAcccept Button Clicked.");

                                String url = "/api/Reservation/update/" + data.get(position).getId() + "/Booked";
                                listener.updateBookingStatus(url);
                            }
                        });

                        // Declining is not sent directly. It opens the confirmation popup, which
                        // sends the Declined URL only after the user taps yes.
                        viewHolder.bookingUnConfirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nDecline Button Clicked.");

                                declineBookingConfirmationPopUp(position, "decline");
                            }
                        });

                        // Tablet layouts show separate text buttons for the same actions as the
                        // phone icons, so both pairs are wired identically.
                        viewHolder.acceptButtonInTablet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nAccept Button Clicked.");

                                String url = "/api/Reservation/update/" + data.get(position).getId() + "/Booked";
                                listener.updateBookingStatus(url);
                            }
                        });

                        viewHolder.declineButtonInTablet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nDecline Button Clicked.");

                                declineBookingConfirmationPopUp(position, "decline");
                            }
                        });

                        // Show, no-show and add-tables actions do not apply to a booking that has
                        // not yet been accepted.
                        viewHolder.showButton.setVisibility(View.GONE);
                        viewHolder.noShowButton.setVisibility(View.GONE);
                        viewHolder.addNotesButton.setVisibility(View.GONE);


                        // LinearLayout.LayoutParams takes raw pixels, so the call button becomes
                        // 280 px wide with 20 px side margins whatever the screen density. These
                        // parameters replace the ones from the item XML.
                        LinearLayout.LayoutParams buttonLayoutParamsCallButton = new LinearLayout.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsCallButton.setMargins(20, 0, 20, 0);
                        viewHolder.callButton.setLayoutParams(buttonLayoutParamsCallButton);

                        LinearLayout.LayoutParams buttonLayoutParamsView1 = new LinearLayout.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsView1.setMargins(20, 0, 20, 0);
                        viewHolder.acceptButtonInTablet.setLayoutParams(buttonLayoutParamsView1);

                        LinearLayout.LayoutParams buttonLayoutParamsView2 = new LinearLayout.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsView2.setMargins(20, 0, 20, 0);
                        viewHolder.declineButtonInTablet.setLayoutParams(buttonLayoutParamsView2);

                    }

                    // Accepted bookings: decline and reschedule are always offered. Show and
                    // no-show depend on whether the booking time has passed, which the time check
                    // below decides.
                    if (Tag.equals("Booked")) {

                        viewHolder.sourceTextView.setVisibility(View.GONE);

                        viewHolder.bookingConfirmButton.setVisibility(View.GONE); // accept Button
                        viewHolder.bookingUnConfirmButton.setVisibility(View.VISIBLE); // decline Button
                        viewHolder.acceptButtonInTablet.setVisibility(View.GONE); //accept Button In Tablet
                        viewHolder.declineButtonInTablet.setVisibility(View.VISIBLE); // decline Button In Tablet
                        viewHolder.rescheduleButton.setVisibility(View.VISIBLE);
                        viewHolder.tableIdTextView.setVisibility(View.GONE);
                        viewHolder.merchantNotesTextView.setVisibility(View.VISIBLE);

                        if (isPrintBooking == true) {
                            viewHolder.printBtn.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.printBtn.setVisibility(View.GONE);
                        }

                        // The default colour is set first so a recycled card does not keep an
                        // earlier row's not-shown tint. The time check further down may override
                        // it for past bookings, so this call must come before that check.
                        viewHolder.cardView.setCardBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.bookingDefaultCardBackgroundColor)));

                        // Declining an already accepted booking uses the same confirmation popup
                        // as declining a request.
                        viewHolder.bookingUnConfirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nDecline Button Clicked.");

                                declineBookingConfirmationPopUp(position, "decline");
                            }
                        });

                        viewHolder.declineButtonInTablet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nDecline Button Clicked.");

                                declineBookingConfirmationPopUp(position, "decline");
                            }
                        });

                        // The listener is always attached, but the button becomes visible only
                        // when the time check below finds the booking time has passed.
                        viewHolder.noShowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nNO-Show Button Clicked.");

                                declineBookingConfirmationPopUp(position, "noshow");
                            }
                        });

                        viewHolder.showButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nShow Button Clicked.");

                                declineBookingConfirmationPopUp(position, "show");
                            }
                        });


                        // Opens the edit screen with the booking's current details copied into
                        // extras.
                        viewHolder.rescheduleButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nEdit Booking Button Clicked.");

                                // getGuests() is an Integer unboxed by putInt. If guests is null,
                                // the exception stops filling the bundle at that key, the later
                                // area and id keys are left out, and the edit screen still opens
                                // with the partial bundle.
                                Bundle myBundle = new Bundle();

                                try {
                                    myBundle.putString("Source", data.get(position).getSource());
                                    myBundle.putString("fName", data.get(position).getCustomer().getCustomerFirstName());
                                    myBundle.putString("lName", data.get(position).getCustomer().getCustomerLastName());
                                    myBundle.putString("email", data.get(position).getCustomer().getCustomerEmail());
                                    myBundle.putString("number", data.get(position).getCustomer().getCustomerMobile());
                                    myBundle.putString("BookedTime", data.get(position).getBookingTime());
                                    myBundle.putInt("Guests", data.get(position).getGuests());
                                    myBundle.putString("BookedArea", data.get(position).getArea());
                                    myBundle.putInt("Reservation_Id", data.get(position).getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.wtf("BookedAdaptor -> onBindViewHolder -> rescheduleButton onClick -> ExceptionMessage -> ", e.getMessage());
                                }

                                // Starts from the adapter's stored context, which came from the
                                // RecyclerView parent.
                                Intent intent = new Intent(context, EditBookingActivity.class);
                                intent.putExtras(myBundle);
                                context.startActivity(intent);

                            }
                        });

                        // Bookings with tables show the table list with a reassign link. Bookings
                        // without tables show an add-tables button instead.
                        if (data.get(position).getTableDetails() != null) {

                            viewHolder.tableIdTextView.setVisibility(View.VISIBLE);
                            viewHolder.addNotesButton.setVisibility(View.GONE); // add notes Button

                            // Builds a comma-separated list ending with a full stop, using each
                            // table's trimmed name or its id when the name is empty. For example,
                            // tables named "A1" and "" with id 7 give "A1, 7.". A name of only
                            // spaces is not empty, so it adds an empty string before its
                            // separator.
                            String tableFinalString = "";
                            try {
                                for (int i = 0; i < data.get(position).getTableDetails().size(); i++) {
                                    int id = data.get(position).getTableDetails().get(i).getTableId();
                                    String name = data.get(position).getTableDetails().get(i).getTableName().trim();
                                    tableFinalString += (data.get(position).getTableDetails().get(i).getTableName().isEmpty() ? id : name) +
                                            (i == (data.get(position).getTableDetails().size() - 1) ? "." : ", ");
                                }
                                // An empty table list never enters the loop, leaves the string
                                // empty and falls back to this text.
                                if (tableFinalString.trim().isEmpty()) {
                                    viewHolder.tableIdTextView.setText("Table not assigned");
                                } else {
                                    // The table list is followed by an HTML fragment that
                                    // Html.fromHtml renders as bold, blue, underlined text.
                                    // Tapping the text view opens the reset confirmation rather
                                    // than editing tables in place.
                                    String reAssignButton = tableFinalString + " <html><strong><font color=\"blue\"><u>click to reassign.</u></font></strong></html>";
                                    viewHolder.tableIdTextView.setText(Html.fromHtml(reAssignButton));
                                    viewHolder.tableIdTextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nEdit Tables Button Clicked.");

                                            releaseTablesConfirmationPopUp(data.get(position));
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // A null table name throws from trim() in the loop and ends here,
                                // so the row shows no tables instead of failing the whole bind.
                                e.printStackTrace();
                                viewHolder.tableIdTextView.setText("Table not assigned");
                            }


                        } else {

                            // With no tables, the add-tables button takes the table text's place
                            // and passes the current booking model to the host.
                            viewHolder.tableIdTextView.setVisibility(View.GONE);
                            viewHolder.addNotesButton.setVisibility(View.VISIBLE);
                            try {
                                viewHolder.addNotesButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nAdd Tables Button Clicked.");

                                        listener.addTables(data.get(position));
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        try {

                            // Changes the default time zone for the whole process, not just this
                            // row. It runs before the SimpleDateFormat is built because a format
                            // created later picks up this zone, so a booking string without a zone
                            // is parsed as London local time. Date.after then compares absolute
                            // instants.
                            TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                            Date currentTime = Calendar.getInstance().getTime();
                            String bookingDateAndTime = data.get(position).getBookingTime();

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                            // A null or badly formatted booking time throws here. The catch leaves
                            // the default colour set above and does not change the show and
                            // no-show buttons.
                            Date bDate = sdf.parse(bookingDateAndTime);
                            // Past bookings are tinted and offered show or no-show. For a booking
                            // at 19:00 viewed at 19:30, this branch runs. At 18:30 the else branch
                            // hides both buttons again.
                            if (currentTime.after(bDate)) {
                                viewHolder.cardView.setCardBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.bookingNotShownCardBackgroundColor)));
                                viewHolder.rescheduleButton.setVisibility(View.VISIBLE);
                                viewHolder.showButton.setVisibility(View.VISIBLE);
                                viewHolder.noShowButton.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.cardView.setCardBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.bookingDefaultCardBackgroundColor)));
                                viewHolder.rescheduleButton.setVisibility(View.VISIBLE);
                                viewHolder.showButton.setVisibility(View.GONE);
                                viewHolder.noShowButton.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Bookings marked as shown can only be switched to no-show. Tables are listed
                    // as plain text with no reassign link.
                    if (Tag.equals("Show")) {

                        viewHolder.sourceTextView.setVisibility(View.GONE);

                        viewHolder.bookingUnConfirmButton.setVisibility(View.GONE); // decline Button
                        viewHolder.declineButtonInTablet.setVisibility(View.GONE); // decline Button In Tablet
                        viewHolder.bookingConfirmButton.setVisibility(View.GONE); // accept Button
                        viewHolder.acceptButtonInTablet.setVisibility(View.GONE); //accept Button In Tablet
                        viewHolder.showButton.setVisibility(View.GONE);
                        viewHolder.noShowButton.setVisibility(View.VISIBLE);
                        viewHolder.addNotesButton.setVisibility(View.GONE);
                        viewHolder.rescheduleButton.setVisibility(View.GONE);
                        viewHolder.tableIdTextView.setVisibility(View.GONE);
                        viewHolder.merchantNotesTextView.setVisibility(View.VISIBLE);

                        viewHolder.noShowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nNO-Show Button Clicked.");

                                declineBookingConfirmationPopUp(position, "noshow");
                            }
                        });

                        // Same print rule as the other non-cancelled tags.
                        if (isPrintBooking == true) {
                            viewHolder.printBtn.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.printBtn.setVisibility(View.GONE);
                        }

                        // The same fixed pixel sizing as in the other branches keeps call and
                        // accept buttons the same width across statuses.
                        LinearLayout.LayoutParams buttonLayoutParamsCallButton = new LinearLayout.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsCallButton.setMargins(20, 0, 20, 0);
                        viewHolder.callButton.setLayoutParams(buttonLayoutParamsCallButton);

                        LinearLayout.LayoutParams buttonLayoutParamsView1 = new LinearLayout.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsView1.setMargins(20, 0, 20, 0);
                        viewHolder.acceptButtonInTablet.setLayoutParams(buttonLayoutParamsView1);

                        viewHolder.bookingConfirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nDecline Button Clicked.");

                                String url = "/api/Reservation/update/" + data.get(position).getId() + "/Booked";
                                listener.updateBookingStatus(url);
                            }
                        });

                        viewHolder.acceptButtonInTablet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nAccept Button Clicked.");

                                String url = "/api/Reservation/update/" + data.get(position).getId() + "/Booked";
                                listener.updateBookingStatus(url);
                            }
                        });

                        // Same table text rule as the Booked branch, without the link and its
                        // click listener.
                        if (data.get(position).getTableDetails() != null) {

                            viewHolder.tableIdTextView.setVisibility(View.VISIBLE);

                            String tableFinalString = "";
                            try {
                                for (int i = 0; i < data.get(position).getTableDetails().size(); i++) {
                                    int id = data.get(position).getTableDetails().get(i).getTableId();
                                    String name = data.get(position).getTableDetails().get(i).getTableName().trim();
                                    tableFinalString += (data.get(position).getTableDetails().get(i).getTableName().isEmpty() ? id : name) +
                                            (i == (data.get(position).getTableDetails().size() - 1) ? "." : ", ");
                                }
                                if (tableFinalString.trim().isEmpty()) {
                                    viewHolder.tableIdTextView.setText("Table not assigned");
                                } else {
                                    viewHolder.tableIdTextView.setText(tableFinalString);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                viewHolder.tableIdTextView.setText("Table not assigned");
                            }
                        } else {
                            viewHolder.tableIdTextView.setVisibility(View.GONE);
                        }

                    }

                    // Declined bookings hide every status action. They keep the call button and,
                    // when allowed, print.
                    if (Tag.equals("Declined")) {

                        viewHolder.sourceTextView.setVisibility(View.GONE);

                        viewHolder.bookingConfirmButton.setVisibility(View.GONE); // accept Button
                        viewHolder.bookingUnConfirmButton.setVisibility(View.GONE); // decline Button
                        viewHolder.acceptButtonInTablet.setVisibility(View.GONE); //accept Button In Tablet
                        viewHolder.declineButtonInTablet.setVisibility(View.GONE); // decline Button In Tablet
                        viewHolder.showButton.setVisibility(View.GONE);
                        viewHolder.noShowButton.setVisibility(View.GONE);
                        viewHolder.addNotesButton.setVisibility(View.GONE);

                        viewHolder.rescheduleButton.setVisibility(View.GONE);
                        viewHolder.tableIdTextView.setVisibility(View.GONE);
                        viewHolder.merchantNotesTextView.setVisibility(View.GONE);

                        if (isPrintBooking == true) {
                            viewHolder.printBtn.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.printBtn.setVisibility(View.GONE);
                        }

                        LinearLayout.LayoutParams buttonLayoutParamsCallButton = new LinearLayout.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsCallButton.setMargins(20, 0, 20, 0);
                        viewHolder.callButton.setLayoutParams(buttonLayoutParamsCallButton);

                        LinearLayout.LayoutParams buttonLayoutParamsView1 = new LinearLayout.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsView1.setMargins(20, 0, 20, 0);
                        viewHolder.acceptButtonInTablet.setLayoutParams(buttonLayoutParamsView1);

                        viewHolder.bookingConfirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nAccept Button Clicked.");

                                String url = "/api/Reservation/update/" + data.get(position).getId() + "/Booked";
                                listener.updateBookingStatus(url);
                            }
                        });

                        viewHolder.acceptButtonInTablet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nAccept Button Clicked.");

                                String url = "/api/Reservation/update/" + data.get(position).getId() + "/Booked";
                                listener.updateBookingStatus(url);
                            }
                        });

                        // Table text was hidden above. When tables exist it is made visible again
                        // here, so whichever call runs later decides visibility.
                        if (data.get(position).getTableDetails() != null) {

                            viewHolder.tableIdTextView.setVisibility(View.VISIBLE);

                            String tableFinalString = "";
                            try {
                                for (int i = 0; i < data.get(position).getTableDetails().size(); i++) {
                                    int id = data.get(position).getTableDetails().get(i).getTableId();
                                    String name = data.get(position).getTableDetails().get(i).getTableName().trim();
                                    tableFinalString += (data.get(position).getTableDetails().get(i).getTableName().isEmpty() ? id : name) +
                                            (i == (data.get(position).getTableDetails().size() - 1) ? "." : ", ");
                                }
                                if (tableFinalString.trim().isEmpty()) {
                                    viewHolder.tableIdTextView.setText("Table not assigned");
                                } else {
                                    viewHolder.tableIdTextView.setText(tableFinalString);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                viewHolder.tableIdTextView.setText("Table not assigned");
                            }
                        } else {
                            viewHolder.tableIdTextView.setVisibility(View.GONE);
                        }

                    }

                    // Cancelled bookings hide every action, print included, whatever
                    // isPrintBooking says.
                    if (Tag.equals("Cancelled")) {

                        viewHolder.sourceTextView.setVisibility(View.GONE);

                        viewHolder.bookingConfirmButton.setVisibility(View.GONE); // accept Button
                        viewHolder.bookingUnConfirmButton.setVisibility(View.GONE); // decline Button
                        viewHolder.acceptButtonInTablet.setVisibility(View.GONE); //accept Button In Tablet
                        viewHolder.declineButtonInTablet.setVisibility(View.GONE); // decline Button In Tablet
                        viewHolder.showButton.setVisibility(View.GONE);
                        viewHolder.noShowButton.setVisibility(View.GONE);
                        viewHolder.addNotesButton.setVisibility(View.GONE);
                        viewHolder.rescheduleButton.setVisibility(View.GONE);
                        viewHolder.tableIdTextView.setVisibility(View.GONE);
                        viewHolder.merchantNotesTextView.setVisibility(View.GONE);
                        viewHolder.printBtn.setVisibility(View.GONE);

                        LinearLayout.LayoutParams buttonLayoutParamsCallButton = new LinearLayout.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsCallButton.setMargins(20, 0, 20, 0);
                        viewHolder.callButton.setLayoutParams(buttonLayoutParamsCallButton);

                        // As in the Declined branch, this later visibility call overrides the GONE
                        // set a few lines above whenever the booking has tables.
                        if (data.get(position).getTableDetails() != null) {

                            viewHolder.tableIdTextView.setVisibility(View.VISIBLE);

                            String tableFinalString = "";
                            try {
                                for (int i = 0; i < data.get(position).getTableDetails().size(); i++) {
                                    int id = data.get(position).getTableDetails().get(i).getTableId();
                                    String name = data.get(position).getTableDetails().get(i).getTableName().trim();
                                    tableFinalString += (data.get(position).getTableDetails().get(i).getTableName().isEmpty() ? id : name) +
                                            (i == (data.get(position).getTableDetails().size() - 1) ? "." : ", ");
                                }
                                if (tableFinalString.trim().isEmpty()) {
                                    viewHolder.tableIdTextView.setText("Table not assigned");
                                } else {
                                    viewHolder.tableIdTextView.setText(tableFinalString);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                viewHolder.tableIdTextView.setText("Table not assigned");
                            }

                        } else {
                            viewHolder.tableIdTextView.setVisibility(View.GONE);
                        }
                    }

                    // No-show bookings are tinted and offered accept or show, so a no-show marked
                    // by mistake can be moved back to Booked or Show.
                    if (Tag.equals("NoShow")) {

                        viewHolder.sourceTextView.setVisibility(View.GONE);

                        viewHolder.cardView.setCardBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.bookingNotShownCardBackgroundColor)));

                        viewHolder.bookingUnConfirmButton.setVisibility(View.GONE); // decline Button
                        viewHolder.declineButtonInTablet.setVisibility(View.GONE); // decline Button In Tablet
                        viewHolder.bookingConfirmButton.setVisibility(View.VISIBLE); // accept Button
                        viewHolder.acceptButtonInTablet.setVisibility(View.VISIBLE); // accept Button In Tablet
                        viewHolder.showButton.setVisibility(View.VISIBLE);
                        viewHolder.noShowButton.setVisibility(View.GONE);
                        viewHolder.addNotesButton.setVisibility(View.GONE);
                        viewHolder.rescheduleButton.setVisibility(View.GONE);
                        viewHolder.tableIdTextView.setVisibility(View.GONE);
                        viewHolder.merchantNotesTextView.setVisibility(View.VISIBLE);

                        // Changing the status to Show goes through the confirmation popup with the
                        // "show" heading and the Show URL.
                        viewHolder.showButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nShow Button Clicked.");

                                declineBookingConfirmationPopUp(position, "show");
                            }
                        });

                        if (isPrintBooking == true) {
                            viewHolder.printBtn.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.printBtn.setVisibility(View.GONE);
                        }

                        LinearLayout.LayoutParams buttonLayoutParamsCallButton = new LinearLayout.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsCallButton.setMargins(20, 0, 20, 0);
                        viewHolder.callButton.setLayoutParams(buttonLayoutParamsCallButton);

                        LinearLayout.LayoutParams buttonLayoutParamsView1 = new LinearLayout.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsView1.setMargins(20, 0, 20, 0);
                        viewHolder.acceptButtonInTablet.setLayoutParams(buttonLayoutParamsView1);

                        viewHolder.bookingConfirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nAccept Button Clicked.");

                                String url = "/api/Reservation/update/" + data.get(position).getId() + "/Booked";
                                listener.updateBookingStatus(url);
                            }
                        });

                        viewHolder.acceptButtonInTablet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nAccept Button Clicked.");

                                String url = "/api/Reservation/update/" + data.get(position).getId() + "/Booked";
                                listener.updateBookingStatus(url);

                            }
                        });

                        // Same plain table text rule as the Show and Declined branches.
                        if (data.get(position).getTableDetails() != null) {

                            viewHolder.tableIdTextView.setVisibility(View.VISIBLE);

                            String tableFinalString = "";
                            try {
                                for (int i = 0; i < data.get(position).getTableDetails().size(); i++) {
                                    int id = data.get(position).getTableDetails().get(i).getTableId();
                                    String name = data.get(position).getTableDetails().get(i).getTableName().trim();
                                    tableFinalString += (data.get(position).getTableDetails().get(i).getTableName().isEmpty() ? id : name) +
                                            (i == (data.get(position).getTableDetails().size() - 1) ? "." : ", ");
                                }
                                if (tableFinalString.trim().isEmpty()) {
                                    viewHolder.tableIdTextView.setText("Table not assigned");
                                } else {
                                    viewHolder.tableIdTextView.setText(tableFinalString);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                viewHolder.tableIdTextView.setText("Table not assigned");
                            }
                        } else {
                            viewHolder.tableIdTextView.setVisibility(View.GONE);
                        }

                    }

                    // The dine-in order button is handled only for Booked and Show bookings, and
                    // only when the session setting allows it. For other tags, or with the setting
                    // off, its visibility is never changed here.
                    if ((Tag.equals("Booked") || Tag.equals("Show")) && session.getIsStartDineInOrderWithBookingEnabled() == true) {
                        try {
                            TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));

                            Date currentTime = Calendar.getInstance().getTime();
                            // Sets both times to midnight of their own day in the default zone, so
                            // the comparison looks at calendar days, not clock times. These
                            // setters on Date work in the default zone set just above.
                            currentTime.setHours(0);
                            currentTime.setMinutes(0);
                            currentTime.setSeconds(0);
                            String bookingDateAndTime = data.get(position).getBookingTime();

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                            Date bDate = sdf.parse(bookingDateAndTime);
                            bDate.setHours(0);
                            bDate.setMinutes(0);
                            bDate.setSeconds(0);
                            // A booking on a later day hides the button. A booking today or
                            // earlier shows it only if tables are assigned. For example, a booking
                            // tomorrow at 10:00 hides it, while one today at 23:00 with a table
                            // shows it.
                            if (bDate.after(currentTime)) {
                                viewHolder.orderBtn.setVisibility(View.GONE);
                            } else {
                                //table id is not null then only show order button
                                if (data.get(position).getTableDetails() != null) {
                                    viewHolder.orderBtn.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.orderBtn.setVisibility(View.GONE);
                                }
                            }
                            // Copies the booking into extras under BookedAdapter_ keys, replacing
                            // each null text field with an empty string. Any exception is printed,
                            // and the order screen is not opened.
                            viewHolder.orderBtn.setOnClickListener(v -> {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("BookedAdapter_Booking_Id", data.get(position).getId());
                                    bundle.putInt("BookedAdapter_Guests", data.get(position).getGuests());
                                    // A booking without a payment passes a deposit of 0.0.
                                    bundle.putDouble("BookedAdapter_BookingDeposit", data.get(position).getPayment() != null ? data.get(position).getPayment().getOrderPaymentBill() : 0.0);
                                    bundle.putInt("BookedAdapter_FkCustomerId", data.get(position).getFKCustomerId());
                                    bundle.putString("BookedAdapter_CustomerFirstName", data.get(position).getCustomer().getCustomerFirstName() != null ? data.get(position).getCustomer().getCustomerFirstName().trim() : "");
                                    bundle.putString("BookedAdapter_CustomerLastName", data.get(position).getCustomer().getCustomerLastName() != null ? data.get(position).getCustomer().getCustomerLastName().trim() : "");
                                    // All spaces are removed from email and mobile, so "07 700
                                    // 900" becomes "07700900". Names, area and notes are only
                                    // trimmed.
                                    bundle.putString("BookedAdapter_CustomerEmail", data.get(position).getCustomer().getCustomerEmail() != null ? data.get(position).getCustomer().getCustomerEmail().replace(" ", "").trim() : "");
                                    bundle.putString("BookedAdapter_CustomerMobile", data.get(position).getCustomer().getCustomerMobile() != null ? data.get(position).getCustomer().getCustomerMobile().replace(" ", "").trim() : "");
                                    bundle.putString("BookedAdapter_BookingArea", data.get(position).getArea() != null ? data.get(position).getArea().trim() : "");
                                    bundle.putString("BookedAdapter_BookingTime", data.get(position).getBookingTime() != null ? data.get(position).getBookingTime().replace(" ", "").trim() : "");
                                    bundle.putString("BookedAdapter_MerchantNotes", data.get(position).getMerchantNotes() != null ? data.get(position).getMerchantNotes().trim() : "");
                                    bundle.putString("BookedAdapter_CustomerNotes", data.get(position).getNotes() != null ? data.get(position).getNotes().trim() : "");
                                    bundle.putString("BookedAdapter_BookingStatus", data.get(position).getStatus() != null ? data.get(position).getStatus().trim() : "");
                                    bundle.putString("BookedAdapter_BookingSource", data.get(position).getSource() != null ? data.get(position).getSource().trim() : "");
                                    Log.wtf("BookedAdapter -> onBindViewHolder() -> bundle -> ", bundle.toString());
                                    String intentTAG = "restaurant";
                                    // Besides the bundle, the order screen receives "TAG_DINE_IN"
                                    // set to "restaurant" and "BOOKING_TAG" set to the string
                                    // "true".
                                    context.startActivity(
                                            new Intent(context, Order.class).putExtras(bundle)
                                                    .putExtra("TAG_DINE_IN", intentTAG)
                                                    .putExtra("BOOKING_TAG","true")
                                    );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the date parse or anything earlier in this block fails, the order
                            // button is hidden.
                            viewHolder.orderBtn.setVisibility(View.GONE);
                        }
                    }

                    // Attached to every action row, whatever the print icon's visibility. A
                    // failure inside the host's print call is caught and only logged.
                    viewHolder.printBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nPrint Button Clicked.");

                            try {
                                listener.printBooking(data.get(position));
                            } catch (Exception e) {
                                Log.wtf("BookedAdapter -> ", "Detail view -> print button clicked -> Exception e -> " + e.getMessage());
                            }
                        }
                    });

                    // The name is first name plus a space and last name, each skipped when null.
                    // "Ann" with null gives "Ann", and null with "Lee" gives " Lee". Trimming is
                    // used only to test for emptiness, so two nulls show "Not Provided".
                    String firstname = data.get(position).getCustomer().getCustomerFirstName();
                    String lastname = data.get(position).getCustomer().getCustomerLastName();
                    String name = (firstname != null ? firstname : "") + (lastname != null ? (" " + lastname) : "");
                    viewHolder.bookingName.setText(name.trim().isEmpty() ? "Not Provided" : name);

                    // An email is shown as stored. A null email shows the placeholder.
                    if (data.get(position).getCustomer().getCustomerEmail() != null) {
                        viewHolder.bookingEmail.setText(data.get(position).getCustomer().getCustomerEmail());
                    } else if (data.get(position).getCustomer().getCustomerEmail() == null) {
                        viewHolder.bookingEmail.setText("Not Provided");
                    }

                    // The call listener is attached only when a mobile number exists. It reads the
                    // number again at tap time, so it dials whatever the booking at this position
                    // holds then.
                    if (data.get(position).getCustomer().getCustomerMobile() != null) {
                        viewHolder.bookingNumber.setText(data.get(position).getCustomer().getCustomerMobile());
                        viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (data.get(position).getCustomer().getCustomerMobile() != null) {
                                    listener.makeCall(data.get(position).getCustomer().getCustomerMobile());
                                }
                            }
                        });

                    } else if (data.get(position).getCustomer().getCustomerMobile() == null) {
                        viewHolder.bookingNumber.setText("Not Provided");
                        // Removing the listener stops a recycled holder from calling the number of
                        // the row it showed before.
                        viewHolder.callButton.setOnClickListener(null);
                    }

                    // A null guest count shows "Not Provided".
                    if (data.get(position).getGuests() != null) {
                        // getGuests() is an Integer, so a value of 4 shows "4 Guests" and a null
                        // shows the placeholder.
                        viewHolder.bookingGuestCount.setText(data.get(position).getGuests().toString() + " Guests");
                    } else {
                        viewHolder.bookingGuestCount.setText("Not Provided");
                    }

                    if (data.get(position).getBookingTime() != null) {
                        // The "T" between date and time is replaced with a space before
                        // formatting. A null booking time leaves the previous text in place.
                        viewHolder.bookingDate.setText(Helper.formatDateForBooking(data.get(position).getBookingTime().replace("T", " ")));
                    }

                    // The emptiness test is on the untrimmed notes, so notes of only spaces pass
                    // and display as empty text.
                    if (data.get(position).getNotes() != null && !data.get(position).getNotes().equals("")) {

                        String tempNotes = "";
                        try {
                            // On tablets a bold "Customer Notes:" label is prepended. If the
                            // tablet check throws, the plain trimmed notes are used.
                            if (new Helper().isTablet(context)) {
                                tempNotes = "<html><strong><<font color=\"black\">Customer Notes:" + " " + "</font></strong></html>" + data.get(position).getNotes().trim();
                            } else {
                                tempNotes = data.get(position).getNotes().trim();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tempNotes = data.get(position).getNotes().trim();
                        }

                        viewHolder.customerNotesTextView.setVisibility(View.VISIBLE);
                        // The notes go through Html.fromHtml, so any markup in them is rendered as
                        // formatting rather than shown as typed.
                        viewHolder.customerNotesTextView.setText(Html.fromHtml(tempNotes));

                        // Tapping opens a popup with the full untrimmed notes, useful when the
                        // card truncates them.
                        viewHolder.customerNotesTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCustomerNotesPopup(data.get(position).getNotes());
                            }
                        });
                    } else {
                        viewHolder.customerNotesTextView.setText("No customer notes available");
                        // Clearing the listener stops a recycled card from opening another
                        // booking's notes.
                        viewHolder.customerNotesTextView.setOnClickListener(null);
                    }

                    // Shows the amount paid in pounds to two decimals with the order number when
                    // one exists. A payment of 12.5 with order 42 shows "£12.50 (#42)".
                    // String.format uses the default locale, which decides the decimal separator.
                    if (data.get(position).getPayment() != null) {
                        double orderPayment = data.get(position).getPayment().getOrderPaymentBill();
                        String orderString = "";
                        if (data.get(position).getfK_OrderId() != null) {
                            int orderId = data.get(position).getfK_OrderId();
                            orderString = " (#" + orderId + ")";
                        }
                        viewHolder.paymentTextView.setVisibility(View.VISIBLE);
                        viewHolder.paymentTextView.setText("\u00A3" + String.format("%.2f", orderPayment) + orderString);
                    } else {
                        try {
                            // With no payment, tablets keep the space (INVISIBLE) so columns stay
                            // aligned. Phones collapse it (GONE).
                            if (new Helper().isTablet(context)) {
                                viewHolder.paymentTextView.setVisibility(View.INVISIBLE);
                            } else {
                                viewHolder.paymentTextView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            viewHolder.paymentTextView.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Existing merchant notes are shown and can be edited. Here the emptiness test
                    // is on trimmed text, so notes of only spaces count as none.
                    if (data.get(position).getMerchantNotes() != null && !data.get(position).getMerchantNotes().trim().isEmpty()) {


                        String tempNotes = "";
                        try {
                            if (new Helper().isTablet(context)) {
                                tempNotes = "<html><strong><<font color=\"black\">Merchant Notes:" + " " + "</font></strong></html>" + data.get(position).getMerchantNotes().trim();
                            } else {
                                tempNotes = data.get(position).getMerchantNotes().trim();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tempNotes = data.get(position).getMerchantNotes().trim();
                        }

                        viewHolder.merchantNotesTextView.setText(Html.fromHtml(tempNotes));

                        viewHolder.merchantNotesTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nAdd/Edit Merchant Notes Button Clicked.");

                                // The popup is pre-filled with the trimmed notes and the booking
                                // id, which it uses to build the update URL.
                                showMerchantNotesPopup(data.get(position).getMerchantNotes().trim(), data.get(position).getId());
                            }
                        });

                    } else {

                        // Without merchant notes, the text view becomes an "add" prompt, and
                        // tapping it opens the same popup empty.
                        String tempNotes = "";
                        try {
                            if (new Helper().isTablet(context)) {
                                tempNotes = "<html><strong><<font color=\"black\">Merchant Notes:" + " " + "</font></strong></html>" + "<html><strong><font color=\"blue\"><u>click to add.</u></font></strong></html>";
                            } else {
                                tempNotes = "Click to add merchant notes";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tempNotes = "Click to add merchant notes";
                        }
                        viewHolder.merchantNotesTextView.setText(Html.fromHtml(tempNotes));

                        viewHolder.merchantNotesTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nAdd/Edit Merchant Notes Button Clicked.");

                                showMerchantNotesPopup("", data.get(position).getId());
                            }
                        });
                    }

                    break;
                }

                // Compact diary row: time, name, guests, tables and payment, with accept or show
                // icons depending on status. Tapping the row opens the detail screen.
                case "Diary": {
                    ViewHolderDiary viewHolderDiary = (ViewHolderDiary) holder;

                    // The model is captured once, and the detail-screen listener uses this
                    // object's id rather than looking up the position again at tap time.
                    BookingInfoModel model = data.get(position);


                    // Requested rows hide the show icon and table text and offer an accept icon
                    // that sends the Booked URL right away.
                    if (Tag.equals("Requested")) {
                        viewHolderDiary.tableIdTextView.setVisibility(View.GONE);
                        viewHolderDiary.diaryBookingShowButton.setVisibility(View.GONE);
                        if (isPrintBooking == true) {
                            viewHolderDiary.printBtn.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderDiary.printBtn.setVisibility(View.GONE);
                        }
                        viewHolderDiary.bookingConfirmButton.setVisibility(View.VISIBLE);
                        viewHolderDiary.bookingConfirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nDiary View - Accept Button Clicked.");

                                String url = "/api/Reservation/update/" + data.get(position).getId() + "/Booked";
                                listener.updateBookingStatus(url);
                            }
                        });
                    } else if (Tag.equals("Booked")) {
                        // Accepted rows offer the show icon only once the booking time has passed.
                        viewHolderDiary.bookingConfirmButton.setVisibility(View.GONE);

                        if (isPrintBooking == true) {
                            viewHolderDiary.printBtn.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderDiary.printBtn.setVisibility(View.GONE);
                        }

                        //show button condition
                        try {

                            // Same zone handling as the action card: the default zone is set
                            // before the formatter is built. A booking at 19:00 viewed at 19:05
                            // shows the icon. A parse failure leaves its visibility unchanged.
                            TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));

                            Date currentTime = Calendar.getInstance().getTime();
                            String bookingDateAndTime = model.getBookingTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                            Date bDate = sdf.parse(bookingDateAndTime);
                            if (currentTime.after(bDate)) {
                                viewHolderDiary.diaryBookingShowButton.setVisibility(View.VISIBLE);
                            } else {
                                viewHolderDiary.diaryBookingShowButton.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Other statuses hide both action icons. Only Cancelled also hides print,
                        // so the other tags keep the print visibility the layout gave them.
                        viewHolderDiary.bookingConfirmButton.setVisibility(View.GONE);
                        viewHolderDiary.diaryBookingShowButton.setVisibility(View.GONE);
                        if (Tag.equals("Cancelled")) {
                            viewHolderDiary.printBtn.setVisibility(View.GONE);
                        }
                    }

                    // Print works the same as on the action card. The log call sits inside the try
                    // here, so a failure there is caught too.
                    viewHolderDiary.printBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nDiary View - Print Button Clicked.");

                                listener.printBooking(data.get(position));
                            } catch (Exception e) {
                                Log.wtf("BookedAdapter -> ", "Detail view -> print button clicked -> Exception e -> " + e.getMessage());
                            }
                        }
                    });

                    // table
                    if (data.get(position).getTableDetails() == null) {
                        // No table list shows "N/A", replacing the "Assign" text set in the
                        // holder's constructor.
                        viewHolderDiary.tableIdTextView.setText("N/A");
                    } else {
                        String tableFinalString = "";
                        try {
                            // Same joining rule as the action card: trimmed name or id, ", "
                            // between entries and "." after the last. An empty list or a null name
                            // falls back to "N/A".
                            for (int i = 0; i < data.get(position).getTableDetails().size(); i++) {
                                int id = data.get(position).getTableDetails().get(i).getTableId();
                                String tempName = data.get(position).getTableDetails().get(i).getTableName().trim();
                                tableFinalString += (data.get(position).getTableDetails().get(i).getTableName().isEmpty() ? id : tempName) +
                                        (i == (data.get(position).getTableDetails().size() - 1) ? "." : ", ");
                            }
                            if (tableFinalString.trim().isEmpty()) {
                                viewHolderDiary.tableIdTextView.setText("N/A");
                            } else {
                                viewHolderDiary.tableIdTextView.setText(tableFinalString);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            viewHolderDiary.tableIdTextView.setText("N/A");
                        }
                    }

                    // Attached for every diary row, but the icon is visible only for past Booked
                    // bookings. It goes through the Show confirmation popup.
                    viewHolderDiary.diaryBookingShowButton.setOnClickListener(v -> {
                        Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nDiary View - Show Button Clicked.");
                        declineBookingConfirmationPopUp(position, "show");
                    });

                    // -> time
                    if (model.getBookingTime() != null) {
                        // Same "T"-to-space replacement as the action card, with the
                        // diary-specific formatter.
                        viewHolderDiary.bookingDate.setText(Helper.formatDateForDiaryBooking(data.get(position).getBookingTime().replace("T", " ")));
                    }

                    // First and Last name
                    String firstname = data.get(position).getCustomer().getCustomerFirstName();
                    String lastname = data.get(position).getCustomer().getCustomerLastName();
                    // Same name rule as the action card, so a missing first name leaves a leading
                    // space and two nulls show "Not Provided".
                    String name = (firstname != null ? firstname : "") + (lastname != null ? (" " + lastname) : "");
                    viewHolderDiary.bookingName.setText(name.trim().isEmpty() ? "Not Provided" : name);


                    // guests
                    if (model.getGuests() != null) {
                        // Null guests leave the text from the layout or from the booking this
                        // recycled row showed before.
                        viewHolderDiary.bookingGuestCount.setText(model.getGuests() + " Guests");
                    }

                    if (data.get(position).getPayment() != null) {
                        double orderPayment = data.get(position).getPayment().getOrderPaymentBill();
                        viewHolderDiary.paymentTextView.setVisibility(View.VISIBLE);
                        // Diary rows show only the amount, without the order number the action
                        // card adds.
                        viewHolderDiary.paymentTextView.setText("\u00A3" + String.format("%.2f", orderPayment));
                    } else {
                        viewHolderDiary.paymentTextView.setVisibility(View.GONE);
                    }

                    // The detail screen receives the booking id as a String along with the current
                    // Tag.
                    viewHolderDiary.diaryMainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Helper.appendLogText("BookingMainActivity - Adapter - " + Tag + " Booking - Booking#" + data.get(position).getId() + "\n\nDiary View - Main Booking Clicked - Redirecting to Booking Detail Activity");

                            Intent intent = new Intent(context, BookingDetailActivity.class)
                                    .putExtra("bookingId", String.valueOf(model.getId()))
                                    .putExtra("bookingTag", Tag);
                            context.startActivity(intent);
                        }
                    });

                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookedAdaptor -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it reflects addMoreListItemToAdapter and
        // clearAdapter straight away.
        return data.size();
    }


    @Override
    public int getItemViewType(int position) {

        // The result depends only on viewHolderType, never on position: "Action" gives 1, and
        // anything else gives 2.
        int viewType = 0;
        if (viewHolderType.equals("Action")) {
            viewType = ACTION_VIEW_TYPE;
        } else {
            viewType = DIARY_VIEW_TYPE;
        }

        return viewType;
    }

    /**
     * Holds every view of the action card. Binding sets each one's visibility and listeners
     * according to Tag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        // booking details
        private TextView bookingDate, bookingName, bookingNumber, bookingEmail, bookingGuestCount;
        // buttons
        private ImageView bookingConfirmButton, bookingUnConfirmButton;
        private Button callButton;
        //booking source
        private TextView sourceTextView;
        //card view
        private CardView cardView;
        //table id
        private TextView tableIdTextView;
        //merchant notes
        private TextView merchantNotesTextView;
        //customer notes
        private TextView customerNotesTextView;
        //status update buttons
        private Button showButton;//show button
        private Button noShowButton;//no-show button
        //add tables button
        private Button addNotesButton;//add tables
        //user can edit the booking details
        private TextView rescheduleButton;//reschedule
        /**
         * Amount paid and order number. Binding hides it in different ways on phone and tablet
         * when there is no payment.
         */
        private TextView paymentTextView;
        /**
         * Tablet text buttons that mirror the accept and decline icons above.
         */
        private Button acceptButtonInTablet;//booking confirm button
        private Button declineButtonInTablet;//booking unconfirm button
        //to print out the booking
        private ImageView printBtn;
        /**
         * Starts a dine-in order for the booking. Its visibility is set only in the Booked and
         * Show branches.
         */
        private Button orderBtn;

        /**
         * Looks up every view once so binding does not repeat findViewById calls. Casts must match
         * the widget types in booking_itemview.
         */
        public ViewHolder(View v) {
            super(v);

            bookingDate = (TextView) v.findViewById(R.id.idBookingItemViewBookedDateText);
            bookingName = (TextView) v.findViewById(R.id.idBookingItemViewName);
            bookingNumber = (TextView) v.findViewById(R.id.idBookingItemViewNumber);
            bookingEmail = (TextView) v.findViewById(R.id.idBookingItemViewEmail);
            bookingGuestCount = (TextView) v.findViewById(R.id.idBookingItemViewGuestsCountText);
            bookingConfirmButton = (ImageView) v.findViewById(R.id.idBookingItemViewBookingConfirmButton);
            bookingUnConfirmButton = (ImageView) v.findViewById(R.id.idBookingItemViewBookingUnConfirmButton);
            callButton = (Button) v.findViewById(R.id.idBookingItemViewCallButton);
            sourceTextView = (TextView) v.findViewById(R.id.idBookingItemViewSourceTextView);
            cardView = (CardView) v.findViewById(R.id.idBookingItemViewCardView);
            tableIdTextView = (TextView) v.findViewById(R.id.idBookingItemViewTableIdText);
            merchantNotesTextView = (TextView) v.findViewById(R.id.idBookingItemViewMerchantNotesText);
            customerNotesTextView = (TextView) v.findViewById(R.id.idBookingItemViewCustomerNotesText);
            showButton = (Button) v.findViewById(R.id.idBookingItemViewShowButton);
            noShowButton = (Button) v.findViewById(R.id.idBookingItemViewNoShowButton);
            addNotesButton = (Button) v.findViewById(R.id.idBookingItemViewAddNotesButton);
            addNotesButton = (Button) v.findViewById(R.id.idBookingItemViewAddNotesButton);
            rescheduleButton = (TextView) v.findViewById(R.id.idBookingItemViewRescheduleTextView);
            paymentTextView = (TextView) v.findViewById(R.id.idBookingItemViewPaymentText);
            acceptButtonInTablet = (Button) v.findViewById(R.id.idBookingItemViewBookingConfirmButtonInTablet);
            declineButtonInTablet = (Button) v.findViewById(R.id.idBookingItemViewBookingUnConfirmButtonInTablet);
            printBtn = (ImageView) v.findViewById(R.id.idBookingItemViewPrintBtn);
            orderBtn = (Button) v.findViewById(R.id.idBookingItemViewNewOrderButton);

        }
    }


    /**
     * Holds the views of the compact diary row, which has no contact, notes or call controls.
     */
    public class ViewHolderDiary extends RecyclerView.ViewHolder {
        // booking details
        private TextView bookingDate, bookingName, bookingGuestCount;
        // buttons
        private ImageView bookingConfirmButton, diaryBookingShowButton;
        //table id
        private TextView tableIdTextView;
        //main layout
        private LinearLayout diaryMainLayout;
        //paymentTextView
        private TextView paymentTextView;
        //to print out the booking
        private ImageView printBtn;

        public ViewHolderDiary(View v) {
            super(v);

            bookingDate = (TextView) v.findViewById(R.id.idDiaryBookingItemSchedule);
            bookingName = (TextView) v.findViewById(R.id.idDiaryBookingItemViewName);
            bookingGuestCount = (TextView) v.findViewById(R.id.idDiaryBookingItemGuestsCountText);
            bookingConfirmButton = (ImageView) v.findViewById(R.id.idDiaryBookingItemBookingConfirmButton);
            tableIdTextView = (TextView) v.findViewById(R.id.idDiaryBookingItemTableIdText);
            diaryMainLayout = (LinearLayout) v.findViewById(R.id.idDiaryBookingMainItem);
            paymentTextView = (TextView) v.findViewById(R.id.idDiaryBookingItemPaymentText);
            diaryBookingShowButton = (ImageView) v.findViewById(R.id.idDiaryBookingItemBookingShowButton);
            printBtn = (ImageView) v.findViewById(R.id.idDiaryBookingItemPrintBtn);
            // Placeholder table text until onBindViewHolder sets the table list or "N/A".
            tableIdTextView.setText("Assign");
        }
    }


    /**
     * Shows the customer notes read-only in a full-screen popup. It closes on the close button, on
     * the device back key or on a tap outside.
     */
    private void showCustomerNotesPopup(String Notes) {

        Helper.appendLogText("BookingMainActivity - Adapter - showCustomerNotesPopup()");

        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root ignores the root layout's size attributes, so the popup's own
        // width and height decide its size.
        View popupView = layoutInflater.inflate(R.layout.customer_notes_popup_layout, null, false);

        // The popup starts at the full display size. The height is then replaced with
        // MATCH_PARENT.
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        final PopupWindow filterPopup = new PopupWindow(
                popupView,
                width,
                height,
                true);
        filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(false);
        // Of the two setOutsideTouchable calls the second, true, is the one in effect. The popup
        // is also focusable, so a tap outside dismisses it.
        filterPopup.setOutsideTouchable(true);
        filterPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // The content view must be focusable in touch mode to receive key events, or the back-key
        // listener below never runs.
        filterPopup.getContentView().setFocusableInTouchMode(true);
        Helper.appendLogText("BookingMainActivity - Adapter - showCustomerNotesPopup() - Popup is now visible to user.");
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Consuming BACK closes only the popup and keeps the key away from the activity
                // underneath. Every other key passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Helper.appendLogText("BookingMainActivity - Adapter - showCustomerNotesPopup() - Popup closed because user clicked device back button.");
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            }
        });

        TextView notesText = popupView.findViewById(R.id.idCustomerPopupNotesTextView);
        TextView cancelBtn = popupView.findViewById(R.id.idCustomerPopupCloseBtn);

        //set data
        notesText.setText(Notes);

        // Same dismissal as the back key, with its own log line.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Helper.appendLogText("BookingMainActivity - Adapter - showCustomerNotesPopup() - Popup closed because user clicked popup back button.");
                filterPopup.dismiss();
            }

        });

    }


    /**
     * Edits the merchant notes of one reservation. Saving sends the trimmed text to the host as a
     * JSON body and closes the popup.
     */
    private void showMerchantNotesPopup(String MerchantNotes, int reservationId) {

        Helper.appendLogText("BookingMainActivity - Adapter - showMerchantNotesPopup()");

        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.merchant_notes_popup_layout, null, false);

        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        final PopupWindow filterPopup = new PopupWindow(
                popupView,
                width,
                height,
                true);
        filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(false);

        filterPopup.setOutsideTouchable(true);
        filterPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        Helper.appendLogText("BookingMainActivity - Adapter - showMerchantNotesPopup() - Popup now visible to user.");
        filterPopup.getContentView().setFocusableInTouchMode(true);
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Helper.appendLogText("BookingMainActivity - Adapter - showMerchantNotesPopup() - Popup closed because user clicked device back button.");
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            }
        });

        //popup initializations
        EditText merchantNotesEditText = popupView.findViewById(R.id.idMerchantPopupNotesEditText);
        TextView updateBtn = popupView.findViewById(R.id.idMerchantPopupNotesUpdateBtn);
        // The close button uses the same id name as in the customer-notes popup layout.
        TextView cancelBtn = popupView.findViewById(R.id.idCustomerPopupCloseBtn);

        //set data
        merchantNotesEditText.setText(MerchantNotes);

        //update button on click
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Helper.appendLogText("BookingMainActivity - Adapter - showMerchantNotesPopup() - Popup update button clicked.");

                // For reservation 57 the URL is "/api/Reservation/updateMerchantNotesTableId/57/".
                // The body is a single MerchantNotes field holding the trimmed text, which can be
                // an empty string.
                String url = "/api/Reservation/updateMerchantNotesTableId/" + reservationId + "/";
                JSONObject object = new JSONObject();
                try {
                    object.put("MerchantNotes", merchantNotesEditText.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Helper.appendLogText("BookingMainActivity - Adapter - showMerchantNotesPopup() - Popup update button clicked \n\nAPI Called - URL -> " + url + "\nObject sent -> " + object.toString());

                // The request is handed to the host, and the popup closes at once without waiting
                // for a result. Any later refresh of the list is up to the host.
                listener.updateMerchantNotes(object, url);


                filterPopup.dismiss();
            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Helper.appendLogText("BookingMainActivity - Adapter - showMerchantNotesPopup() - Popup closed because user clicked popup back button.");
                filterPopup.dismiss();
            }

        });

    }

    /**
     * One confirmation popup serves decline, no-show and show. popUpName picks both the heading
     * and the status sent on yes. "decline" sends Declined, "noshow" sends NoShow, and any other
     * value sends Show.
     */
    private void declineBookingConfirmationPopUp(int position, String popUpName) {

        Helper.appendLogText("BookingMainActivity - Adapter - declineBookingConfirmationPopUp() - Popup for: " + popUpName + " confirmation.");

        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        final PopupWindow filterPopup = new PopupWindow(
                popupView,
                width,
                height,
                true);
        filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(false);

        filterPopup.setOutsideTouchable(true);
        filterPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        filterPopup.getContentView().setFocusableInTouchMode(true);
        Helper.appendLogText("BookingMainActivity - Adapter - declineBookingConfirmationPopUp() - Popup now visible to user.");
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Helper.appendLogText("BookingMainActivity - Adapter - declineBookingConfirmationPopUp() - Popup closed because user clicked device back button.");
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            }
        });


        //popup initializations
        TextView headingTextView = popupView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
        TextView yesButton = popupView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
        TextView noButton = popupView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);


        // The heading is chosen once when the popup opens. The yes handler checks popUpName again
        // to choose the URL.
        if (popUpName.equals("decline")) {
            headingTextView.setText("Are you sure to decline this booking ?");
        } else if (popUpName.equals("noshow")) {
            headingTextView.setText("Do you want to change the status to \"No Show\" ?");
        } else {
            headingTextView.setText("Do you want to change the status to \"Show\" ?");
        }


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking id is read from data.get(position) when yes is tapped. For booking
                // 57 with "noshow" the URL is "/api/Reservation/update/57/NoShow". The popup
                // closes once the URL is handed to the host.
                if (popUpName.equals("decline")) {
                    String url = "/api/Reservation/update/" + data.get(position).getId() + "/Declined";
                    listener.updateBookingStatus(url);
                    Helper.appendLogText("BookingMainActivity - Adapter - declineBookingConfirmationPopUp() - Popup YES button clicked. \n\nAPI Called - URL -> " + url);
                    filterPopup.dismiss();
                } else if (popUpName.equals("noshow")) {
                    String url = "/api/Reservation/update/" + data.get(position).getId() + "/NoShow";
                    listener.updateBookingStatus(url);
                    Helper.appendLogText("BookingMainActivity - Adapter - declineBookingConfirmationPopUp() - Popup YES button clicked. \n\nAPI Called - URL -> " + url);
                    filterPopup.dismiss();
                } else {
                    String url = "/api/Reservation/update/" + data.get(position).getId() + "/Show";
                    listener.updateBookingStatus(url);
                    Helper.appendLogText("BookingMainActivity - Adapter - declineBookingConfirmationPopUp() - Popup YES button clicked. \n\nAPI Called - URL -> " + url);
                    filterPopup.dismiss();
                }
            }

        });


        // Closing with no sends nothing and leaves the booking status unchanged.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("BookingMainActivity - Adapter - declineBookingConfirmationPopUp() - Popup closed because user clicked popup NO button.");
                filterPopup.dismiss();
            }

        });

    }

    /**
     * Asks before releasing a booking's tables. It keeps the model object rather than a position,
     * so yes acts on the booking that was tapped even if the list shifts.
     */
    private void releaseTablesConfirmationPopUp(BookingInfoModel bookingInfoModel) {

        Helper.appendLogText("BookingMainActivity - Adapter - releaseTablesConfirmationPopUp() - For booking# " + bookingInfoModel.getId());

        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the decline/no-show layout and replaces only the heading text.
        View popupView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        final PopupWindow filterPopup = new PopupWindow(
                popupView,
                width,
                height,
                true);
        filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(false);

        filterPopup.setOutsideTouchable(true);
        filterPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        filterPopup.getContentView().setFocusableInTouchMode(true);
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Helper.appendLogText("BookingMainActivity - Adapter - releaseTablesConfirmationPopUp() - Popup closed because user clicked device back button.");
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            }
        });


        //popup initializations
        TextView headingTextView = popupView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
        TextView yesButton = popupView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
        TextView noButton = popupView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

        headingTextView.setText("Are you sure you want to reset/edit the assigned tables ?");

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Helper.appendLogText("BookingMainActivity - Adapter - releaseTablesConfirmationPopUp() - YES Button Clicked - For Booking# " + bookingInfoModel.getId());

                // The host receives the whole booking model and decides how tables are removed.
                // The popup closes right after.
                listener.removeTables(bookingInfoModel);

                filterPopup.dismiss();
            }

        });


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("BookingMainActivity - Adapter - releaseTablesConfirmationPopUp() - Popup closed because user clicked popup NO button.");
                filterPopup.dismiss();
            }

        });

    }


}
