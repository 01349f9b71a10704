/*
 * Shows a dark-themed date picker that blocks earlier days and writes the chosen date into the
 * TextView given to the constructor, as day, short month name and year joined by hyphens.
 */
package com.pritano.business.controller;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormatSymbols;
import java.util.Calendar;

@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener
{
    int day;
    int month;
    int year;
    TextView dateEditText;


    public DatePickerFragment(TextView dateEditText) {
        this.dateEditText = dateEditText;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
       DatePicker datePicker = dpd.getDatePicker();
       // The minimum is the current moment, so days before today can't be chosen.
       datePicker.setMinDate(c.getTimeInMillis());

        return dpd;
    }

    @Override
     public void onDateSet(DatePicker view, int year, int month, int day) {
       // DatePicker months are zero-based, which matches the index into the short month names;
       // index 0 gives the first name, such as Jan in an English locale.
       String expiryMonth = new DateFormatSymbols().getShortMonths()[month];
       dateEditText.setText(day + "-" + expiryMonth + "-" + year);

      }


}
