/*
 * Lets the user pick a booking date filter from a fixed list (today, yesterday, tomorrow, week,
 * month, all) or a custom date range, and reports each choice to a BookingFilterListener taken
 * from the hosting BookingMainActivity. The seven tick icons work as a single-choice marker: each
 * preset click and each accepted custom range shows one tick and hides the other six. The week
 * tick is shown when the view is first set up. Choosing custom opens a full-screen popup with two
 * date pickers, and the listener hears about the range only after both dates are set and in order.
 */
package com.pritano.business.view.Booking;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pritano.business.R;
import com.pritano.business.interfaces.BookingFilterListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FilterResult extends Fragment implements View.OnClickListener {

    private Button closeButton;
    private TextView todayText, yesterdayText, tomorrowText, weekText, monthText,
    allText, customText;

    /**
     * Each tick marks one option, in this order: today, yesterday, tomorrow, week, month, all and
     * custom, matching the branches in onClick.
     */
    private ImageView tick1, tick2, tick3, tick4, tick5, tick6, tick7;

    /**
     * Stays null until onViewCreated. Click handlers are attached only after this is assigned, so
     * they never see null from here.
     */
    private BookingFilterListener bookingFilterListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.booking_filter_result, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        // It must run before initializeFields so the click handlers have a listener to call.
        bookingFilterListener = ((BookingMainActivity)getActivity()).getBookingFilterListener();
        initializeFields();
    }

    private void initializeFields() {
        // getView() is non-null here because this is reached only from onViewCreated, after
        // onCreateView has returned the inflated layout.
        tick1 = (ImageView)getView().findViewById(R.id.idFilterResultTickIcon1);
        tick2 = (ImageView)getView().findViewById(R.id.idFilterResultTickIcon2);
        tick3 = (ImageView)getView().findViewById(R.id.idFilterResultTickIcon3);
        tick4 = (ImageView)getView().findViewById(R.id.idFilterResultTickIcon4);
        tick5 = (ImageView)getView().findViewById(R.id.idFilterResultTickIcon5);
        tick6 = (ImageView)getView().findViewById(R.id.idFilterResultTickIcon6);
        tick7 = (ImageView)getView().findViewById(R.id.idFilterResultTickIcon7);

        // Week is the default mark. Only the tick is set here; updateToken is not called, so the
        // listener is not notified of this default.
        tick4.setVisibility(View.VISIBLE);

        closeButton = (Button)getView().findViewById(R.id.idFilterResultCloseButton);
        closeButton.setOnClickListener(this);

        todayText = (TextView)getView().findViewById(R.id.idFilterResultTodayText);
        todayText.setOnClickListener(this);

        yesterdayText = (TextView)getView().findViewById(R.id.idFilterResultYesterdayText);
        yesterdayText.setOnClickListener(this);

        tomorrowText = (TextView)getView().findViewById(R.id.idFilterResultTomorrowText);
        tomorrowText.setOnClickListener(this);

        weekText = (TextView)getView().findViewById(R.id.idFilterResultWeekText);
        weekText.setOnClickListener(this);

        monthText = (TextView)getView().findViewById(R.id.idFilterResultMonthText);
        monthText.setOnClickListener(this);

        allText = (TextView)getView().findViewById(R.id.idFilterResultAllText);
        allText.setOnClickListener(this);

        customText = (TextView)getView().findViewById(R.id.idFilterResultCustomText);
        customText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each preset branch shows its own tick, hides the other six, then passes a fixed token
        // string ("Today", "Yesterday", "Tomorrow", "Week", "Month", "All") to the listener. An id
        // not listed here does nothing.
        switch(v.getId()){
            case R.id.idFilterResultCloseButton:
                // Close leaves the ticks as they are and only asks the listener to close the
                // fragment, passing true.
                bookingFilterListener.closeFragment(true);
                break;

            case R.id.idFilterResultTodayText:
                tick1.setVisibility(View.VISIBLE);
                tick2.setVisibility(View.GONE);
                tick3.setVisibility(View.GONE);
                tick4.setVisibility(View.GONE);
                tick5.setVisibility(View.GONE);
                tick6.setVisibility(View.GONE);
                tick7.setVisibility(View.GONE);
                bookingFilterListener.updateToken("Today");
                break;

            case R.id.idFilterResultYesterdayText:
                tick2.setVisibility(View.VISIBLE);
                tick1.setVisibility(View.GONE);
                tick3.setVisibility(View.GONE);
                tick4.setVisibility(View.GONE);
                tick5.setVisibility(View.GONE);
                tick6.setVisibility(View.GONE);
                tick7.setVisibility(View.GONE);
                bookingFilterListener.updateToken("Yesterday");
                break;

            case R.id.idFilterResultTomorrowText:
                tick3.setVisibility(View.VISIBLE);
                tick1.setVisibility(View.GONE);
                tick2.setVisibility(View.GONE);
                tick4.setVisibility(View.GONE);
                tick5.setVisibility(View.GONE);
                tick6.setVisibility(View.GONE);
                tick7.setVisibility(View.GONE);
                bookingFilterListener.updateToken("Tomorrow");
                break;

            case R.id.idFilterResultWeekText:
                tick4.setVisibility(View.VISIBLE);
                tick1.setVisibility(View.GONE);
                tick2.setVisibility(View.GONE);
                tick3.setVisibility(View.GONE);
                tick5.setVisibility(View.GONE);
                tick6.setVisibility(View.GONE);
                tick7.setVisibility(View.GONE);
                bookingFilterListener.updateToken("Week");
                break;

            case R.id.idFilterResultMonthText:
                tick5.setVisibility(View.VISIBLE);
                tick1.setVisibility(View.GONE);
                tick2.setVisibility(View.GONE);
                tick3.setVisibility(View.GONE);
                tick4.setVisibility(View.GONE);
                tick6.setVisibility(View.GONE);
                tick7.setVisibility(View.GONE);
                bookingFilterListener.updateToken("Month");
                break;

            case R.id.idFilterResultAllText:
                tick6.setVisibility(View.VISIBLE);
                tick1.setVisibility(View.GONE);
                tick2.setVisibility(View.GONE);
                tick3.setVisibility(View.GONE);
                tick4.setVisibility(View.GONE);
                tick5.setVisibility(View.GONE);
                tick7.setVisibility(View.GONE);
                bookingFilterListener.updateToken("All");
                break;

            case R.id.idFilterResultCustomText:
                // Custom changes no tick here. The custom tick and token are set only when the
                // popup's filter button accepts a valid range.
                showFilterPopup();
                break;
        }
    }

    /**
     * Builds a new popup on each call, with its own pair of calendars. Dates picked in an earlier
     * popup are therefore not kept. Nothing is sent to the listener unless the filter button
     * passes validation.
     */
    private void showFilterPopup(){
        LayoutInflater popupLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupLayout = popupLayoutInflater.inflate(R.layout.booking_filter,null ,false);
        //----- For create Popup
        DisplayMetrics displaymetrics = getActivity().getApplicationContext().getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels; // get screen width here
        int height = displaymetrics.heightPixels; // get screen height here
        // The final true makes the popup focusable, which it needs in order to receive the
        // back-key events handled below.
        final PopupWindow filterPopup = new PopupWindow(popupLayout, width, height, true);
        // The height from the screen metrics is replaced by MATCH_PARENT. Only the width keeps the
        // pixel value.
        filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(false);
        // Of the two outside-touchable calls, only this later one takes effect, so touches outside
        // the popup are enabled.
        filterPopup.setOutsideTouchable(true);
        // The popup is centred over the fragment's view, so the view must still exist when custom
        // is clicked.
        filterPopup.showAtLocation(getView(), Gravity.CENTER, 0,0);
        //----- Popup ends here

        //----- Dismiss popup on back button press
        filterPopup.getContentView().setFocusableInTouchMode(true);
        // setFocusableInTouchMode is called first so the content view can hold focus and get key
        // events. Back dismisses the popup and consumes the event. Any other key returns false and
        // passes on.
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    filterPopup.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        //-----

        //-----init popup components starts -----//
        final LinearLayout calenderLayout = (LinearLayout) popupLayout.findViewById(R.id.idBookingFilterPopupCalenderLayout);
        final LinearLayout calenderLayoutSecond = (LinearLayout) popupLayout.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond);
        final TextView dateText = (TextView) popupLayout.findViewById(R.id.idBookingFilterPopupDate);
        final TextView endDateText = (TextView)popupLayout.findViewById(R.id.idBookingFilterPopupEndDate);
        final TextView filterBtn = (TextView) popupLayout.findViewById(R.id.idBookingFilterPopupFilterBtn);
        final TextView cancelBtn = (TextView) popupLayout.findViewById(R.id.idBookingFilterPopupCancelBtn);
        //-----init popup components ends -----//

        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                try {
                    // DatePicker supplies a zero-based month, which Calendar also uses. For
                    // example, monthOfYear 2 with dayOfMonth 5 is formatted as "...-03-05".
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "yyyy-MM-dd";
                    // The pattern gives a fixed-width year-month-day string. The same text is
                    // later sent to the listener unchanged apart from trimming.
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    dateText.setText(sdf.format(myCalendar.getTime()));
                } catch(Exception e){
                    e.printStackTrace();
                    Log.wtf("FilterResult -> showFilterPopup -> date onDateSet -> ExceptionMessage -> ", e.getMessage());
                }
            }

        };

        // Holds the "To" date, independent of myCalendar. It is created just after it, which
        // matters for the same-day comparison in the filter button.
        final Calendar myCalendarSecond = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener dateSecond = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                try {
                    myCalendarSecond.set(Calendar.YEAR, year);
                    myCalendarSecond.set(Calendar.MONTH, monthOfYear);
                    myCalendarSecond.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    endDateText.setText(sdf.format(myCalendarSecond.getTime()));
                } catch(Exception e){
                    e.printStackTrace();
                    Log.wtf("FilterResult -> showFilterPopup -> dateSecond onDateSet -> ExceptionMessage -> ", e.getMessage());
                }
            }

        };

        calenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The picker opens at the calendar's current value, so reopening it shows the
                    // last date chosen in this popup.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Past days cannot be chosen. The minimum sits one second before now, keeping
                    // the current day selectable.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    datePickerDialog.show();
                } catch(Exception e){
                    e.printStackTrace();
                    Log.wtf("FilterResult -> showFilterPopup -> calenderLayout onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        calenderLayoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSecond, myCalendarSecond
                            .get(Calendar.YEAR), myCalendarSecond.get(Calendar.MONTH),
                            myCalendarSecond.get(Calendar.DAY_OF_MONTH));
                    // Same minimum as the "From" picker, so the "To" date also cannot fall on a
                    // past day.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    datePickerDialog.show();
                } catch(Exception e){
                    e.printStackTrace();
                    Log.wtf("FilterResult -> showFilterPopup -> calenderLayoutSecond onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checks run in order: "From" set, then "To" set, then order. Only the first
                    // failing check shows its toast, and the popup stays open.
                    if (dateText.getText().toString().trim().isEmpty()){
                        Toast.makeText(getActivity(), "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                    } else if (endDateText.getText().toString().trim().isEmpty()){
                        Toast.makeText(getActivity(), "Please select \"To\" date", Toast.LENGTH_SHORT).show();
                    } else if (myCalendarSecond.getTime().before(myCalendar.getTime())) {
                        Toast.makeText(getActivity(), "\"From\" date cannot be greater than \"To\" date.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dates are sent before the "Custom" token, so the listener already
                        // has the range when the token arrives.
                        bookingFilterListener.customFilterDates(dateText.getText().toString().trim(), endDateText.getText().toString().trim());
                        bookingFilterListener.updateToken("Custom");
                        tick7.setVisibility(View.VISIBLE);
                        tick1.setVisibility(View.GONE);
                        tick2.setVisibility(View.GONE);
                        tick3.setVisibility(View.GONE);
                        tick4.setVisibility(View.GONE);
                        tick5.setVisibility(View.GONE);
                        tick6.setVisibility(View.GONE);
                        // The popup is dismissed only on success. On any validation toast, the
                        // user can correct the dates in place.
                        filterPopup.dismiss();
                    }
                } catch(Exception e){
                    // Any exception in the handler is printed and logged, and the popup stays
                    // open.
                    e.printStackTrace();
                    Log.wtf("FilterResult -> showFilterPopup -> filterBtn onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        // Cancel only dismisses the popup. The listener is not called and the ticks keep the
        // previous selection.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
            }
        });
    }
}
