/*
 * Lets the user pick a send date and time for a marketing campaign and hands both back to the
 * calling screen as an activity result. onCreate builds the drawer layout and then runs
 * initialization, which prefills the two summary labels from incoming extras and wires the date
 * picker through calenderPicker and the time picker through selectTime. Each picker writes a
 * machine-format string into selectedDate or selectedTime, shows a readable form in its own field
 * and raises its flag. The schedule button returns a result only once both flags are up; otherwise
 * it shows a snackbar naming what is still missing.
 */
package com.pritano.business.view.MarketingAutomation;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class MarketingAutomationScheduleCampaign extends MainDrawerActivity {

    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private RelativeLayout mainRl,editTemplateRootLayout;
    private NetworkManager networkManager;
    private Intent INTENT;
    private TextView scheduleCampaignDate,scheduleCampaignTime;
    private ArrayList<String> buttonOptions;
    /**
     * Machine-format values: the date as yyyy-MM-dd and the time as 24-hour HH:mm when set by the
     * pickers; when prefilled from the intent they hold whatever strings were passed in.
     */
    private String selectedDate,selectedTime;
    private TextView selectedDateTv,selectedTimeTv;
    /**
     * Raised only inside the date listener, so values prefilled from the intent do not count as a
     * selection and the schedule button still asks for a pick.
     */
    private Boolean isDateSelected = false;
    private LinearLayout scheduleBtn;
    private Button addButtonBtn;
    /**
     * Raised only inside the time listener; together with isDateSelected it gates the schedule
     * button.
     */
    private Boolean isTimeSelected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //initializing session and merchantSession object
        this.session = new SessionManager(this.getApplicationContext(), className);
        this.merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        INTENT = getIntent();

        // initialization looks up views in the layout passed here, so it has to run after this
        // call.
        onCreateDrawer(savedInstanceState, R.layout.activity_marketing_automation_schedule_campaign);

        // Keeps the display awake while this activity's window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupHeader();
        initialization();
    }

    private void setupHeader() {
        try {
            ImageView toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initialization() {
        try {
            scheduleCampaignDate = findViewById(R.id.scheduleCampaignDateETV);
            scheduleCampaignTime = findViewById(R.id.scheduleCampaignTimeETV);
            selectedDateTv = findViewById(R.id.selectedDateTv);
            selectedTimeTv = findViewById(R.id.selectedTimeTv);
            scheduleBtn = findViewById(R.id.idScheduleLayout);


            // An earlier schedule comes in through the same three extras that the schedule button
            // returns, so a returned result can be passed back in. Only the summary labels are
            // filled; the picker fields stay blank.
            if (INTENT.getBooleanExtra("IsScheduled",false)){
                selectedDate = INTENT.getStringExtra("ScheduledDate");
                selectedTime = INTENT.getStringExtra("ScheduledTime");

                selectedDateTv.setText(selectedDate);
                selectedTimeTv.setText(selectedTime);

            }


            calenderPicker();

            // Returns the pair with RESULT_OK and closes the screen only when both pickers have
            // been used during this visit.
            scheduleBtn.setOnClickListener(v -> {
                if(isDateSelected && isTimeSelected) {
                    Intent intent = new Intent();
                    intent.putExtra("ScheduledDate", selectedDate);
                    intent.putExtra("ScheduledTime", selectedTime);
                    intent.putExtra("IsScheduled",true);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    // The date is asked for first. With nothing picked, or only a time picked, the
                    // message reads "please enter the Date"; with only a date picked it reads
                    // "please enter the Time".
                    Helper.showSnackBar(findViewById(R.id.scheduleCampaignMainLayout),
                            "please enter the "
                                    + ((isDateSelected)?"Time":"Date")
                            ,"DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                }
            });

            // Each tap builds and shows a new time dialog.
            scheduleCampaignTime.setOnClickListener(v-> {
                        selectTime();
                    });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void calenderPicker() {

        // Shared by the listener and the click handler below, so each later opening of the dialog
        // starts on the last picked day rather than on today.
        final Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    myCalendar.set(Calendar.YEAR, year);
                    // The picker's zero-based month matches Calendar.MONTH, so it is stored
                    // without adjustment.
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    // Display form: abbreviated weekday, unpadded day, abbreviated month and
                    // four-digit year, in the device's default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
                    // The formatted day is the calendar day in the calendar's own time zone, so
                    // the device's time of day does not move it.
                    sdf.setTimeZone(myCalendar.getTimeZone());
                    // A fixed locale keeps the stored string independent of the device language.
                    // The pattern zero-pads month and day, so the ninth day of the third month
                    // gives "-03-09" after the year.
                    SimpleDateFormat apiSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                    apiSdf.setTimeZone(myCalendar.getTimeZone());
                    selectedDate = apiSdf.format(myCalendar.getTime());
                    scheduleCampaignDate.setText(sdf.format(myCalendar.getTime()));
                    selectedDateTv.setText(selectedDate);
                    isDateSelected = true;
                }catch (Exception exception) {
                    exception.printStackTrace();
                    Log.wtf("MarketingAutomationScheduleCampaignActivity -> calenderPicker -> onDateSet -> ExceptionMessage -> ", exception.getMessage());
                }
            }
        };

        //<editor-fold desc="startDateTextView">
        scheduleCampaignDate.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                try{
                    DatePickerDialog datePickerDialog = new DatePickerDialog(MarketingAutomationScheduleCampaign.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Days before today are disabled in the picker, so the earliest selectable
                    // date is today.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }catch (Exception exception) {
                    exception.printStackTrace();
                    Log.wtf("MarketingAutomationScheduleCampaingActivity -> calenderPicker -> startDateTextView onClick -> ExceptionMessage -> ", exception.getMessage());
                }
            }
        });
        //</editor-fold>
    }

    private void selectTime()
    {
        try {
            // The dialog opens on the current hour and minute.
            Calendar currentTime = Calendar.getInstance();
            int hour = currentTime.get(Calendar.HOUR_OF_DAY);
            int minute = currentTime.get(Calendar.MINUTE);

            // The final false argument requests a 12-hour clock face, which matches the hh:mm aaa
            // display format.
            android.app.TimePickerDialog mTimePicker = new android.app.TimePickerDialog(MarketingAutomationScheduleCampaign.this,new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    try {
                        // A fresh calendar on today's date. Only the hour and minute are set, and
                        // both formatters below print only those, so the date part does not
                        // matter.
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mCalendar.set(Calendar.MINUTE, selectedMinute);

                        // Picking 14:05 shows "02:05" followed by the default locale's PM marker,
                        // while apiSdf stores "14:05".
                        SimpleDateFormat displaySdf = new SimpleDateFormat("hh:mm aaa");
                        SimpleDateFormat apiSdf = new SimpleDateFormat("HH:mm");

                        scheduleCampaignTime.setText(displaySdf.format(mCalendar.getTime()));
                        selectedTime = apiSdf.format(mCalendar.getTime());
                        selectedTimeTv.setText(selectedTime);
                        isTimeSelected = true;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Log.wtf("MarketingAutomationScheduleCampaign -> fromTimePickerLayout onTimeSet -> ExceptionMessage -> ", exception.getMessage());
                    }
                }
            }, hour, minute, false);

            mTimePicker.setTitle("Select Time");

            mTimePicker.show();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.wtf("MarketingAutomationScheduleCampaign -> fromTimePickerLayout onClick -> ExceptionMessage -> ", exception.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back is passed to onBackPressedAnyWhere instead of the default activity handling,
        // because super.onBackPressed is not called.
        onBackPressedAnyWhere();
    }
}
