/*
 * Lets the user pick a one, two or three month extension for a vehicle membership and sends the
 * resulting expiry date to the server with a PUT. onCreate takes the expiry flag, the current
 * expiry and the membership id from the intent extras, reformats the expiry for display, looks up
 * the views and then attaches the option listeners. The option buttons write the chosen date into
 * the extendedExpiry text view, and the confirm button parses that text back and posts it with the
 * membership id. Expired memberships count from the value Helper.getDate returns, others from the
 * current expiry.
 */
package com.pritano.business.view.membership;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendMembership extends MainDrawerActivity {
    private Button extendMembershipBtn;
    private Button oneMonthMembership, twoMonthMembership, threeMonthMembership;
    private TextView extendedExpiry;
    private NetworkManager networkManager;
    private ProgressDialog progressDialog;
    /**
     * Filled from the IsExpired extra. Bundle.getBoolean yields false when the key is absent, so a
     * missing flag takes the not-expired path.
     */
    private Boolean isExpired;
    private String expiryDate = null;
    private int carMembershipId;
    /**
     * Holds the last value from Helper.getDate. If that call throws before it has ever succeeded,
     * the literal text null is shown and is later handed to the confirm parse.
     */
    private String currentDate = "null";
    /**
     * Current expiry in MMM d, yyyy form, or an empty string when the extra could not be parsed.
     * addDay counts from this value.
     */
    private String onlyDate;
    private String updatedExpiryDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateDrawer(savedInstanceState, R.layout.extend_membership);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getExtras() must not be null, so the starting intent has to carry extras.
        isExpired = getIntent().getExtras().getBoolean("IsExpired");
        expiryDate = getIntent().getExtras().getString("VehicleMembershipExpiryDate");
        carMembershipId = getIntent().getExtras().getInt("vehicleMembershipId");


        // onlyDate must be set before extendMembership, because its performClick uses it at once.
        onlyDate = getDateFromatedString(expiryDate);
        initialization();
        // initialization must run first, because extendMembership attaches listeners to the
        // buttons it looks up.
        extendMembership();
    }

    /**
     * Parses date with the MMM d, yyyy pattern, adds i days and formats it back with the same
     * pattern, so day 15 of a 31-day month plus 30 lands on day 14 of the next month. If parsing
     * fails, the calendar keeps the current time, so an unparsable or empty input counts from now.
     */
    public static String addDay(String date, int i) {
        SimpleDateFormat simpl = new SimpleDateFormat("MMM d, yyyy");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(simpl.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DATE, i);
        simpl = new SimpleDateFormat("MMM d, yyyy");
       return simpl.format(cal.getTime());
    }

    private void extendMembership() {

        // Expired memberships are extended from the value Helper.getDate gives, others from the
        // current expiry held in onlyDate.
        if (isExpired) {
            getNewExpiryDate();
        } else {

            updateExpiryDate();
        }
    }

    private void updateExpiryDate() {
        oneMonthMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options add fixed day counts of 30, 60 or 90, not calendar months.
                updatedExpiryDate = addDay(onlyDate, 30);

                extendedExpiry.setText(updatedExpiryDate);
                // The chosen option gets the solid blue background with white text, and the other
                // two get the gray border with black text. Each listener repeats this for its own
                // button.
                oneMonthMembership.setBackgroundResource(R.drawable.border_style_round_blue_solid);
                oneMonthMembership.setTextColor(getResources().getColor(R.color.white));
                twoMonthMembership.setBackgroundResource(R.drawable.border_style_round_gray);
                twoMonthMembership.setTextColor(getResources().getColor(R.color.black));
                threeMonthMembership.setBackgroundResource(R.drawable.border_style_round_gray);
                threeMonthMembership.setTextColor(getResources().getColor(R.color.black));


            }
        });
        // Runs the one-month listener at once, so the text view shows a date and that button looks
        // selected before the user taps anything.
        oneMonthMembership.performClick();

        twoMonthMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatedExpiryDate = addDay(onlyDate, 60);

                extendedExpiry.setText(updatedExpiryDate);
                twoMonthMembership.setBackgroundResource(R.drawable.border_style_round_blue_solid);
                twoMonthMembership.setTextColor(getResources().getColor(R.color.white));
                oneMonthMembership.setBackgroundResource(R.drawable.border_style_round_gray);
                oneMonthMembership.setTextColor(getResources().getColor(R.color.black));
                threeMonthMembership.setBackgroundResource(R.drawable.border_style_round_gray);
                threeMonthMembership.setTextColor(getResources().getColor(R.color.black));

            }
        });

        threeMonthMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatedExpiryDate = addDay(onlyDate, 90);

                extendedExpiry.setText(updatedExpiryDate);
                threeMonthMembership.setBackgroundResource(R.drawable.border_style_round_blue_solid);
                threeMonthMembership.setTextColor(getResources().getColor(R.color.white));
                twoMonthMembership.setBackgroundResource(R.drawable.border_style_round_gray);
                twoMonthMembership.setTextColor(getResources().getColor(R.color.black));
                oneMonthMembership.setBackgroundResource(R.drawable.border_style_round_gray);
                oneMonthMembership.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    private void getNewExpiryDate() {

        // Unlike the non-expired branch, these listeners set only the text and leave the button
        // styling unchanged.
        oneMonthMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    currentDate = new Helper().getDate(30);

                } catch (ParseException e) {
                    e.printStackTrace();

                }
                extendedExpiry.setText(currentDate);
            }
        });
        // Preselects the one-month option here too.
        oneMonthMembership.performClick();

        twoMonthMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    currentDate = new Helper().getDate(60);

                } catch (ParseException e) {
                    e.printStackTrace();

                }
                extendedExpiry.setText(currentDate);
            }
        });

        threeMonthMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    currentDate = new Helper().getDate(90);

                } catch (ParseException e) {
                    e.printStackTrace();

                }
                extendedExpiry.setText(currentDate);
            }
        });
    }

    private void initialization() {
        networkManager = NetworkManager.getInstance(this);

        extendMembershipBtn = (Button) findViewById(R.id.idExtendMembershipConfirmBtn);
        oneMonthMembership = (Button) findViewById(R.id.idExtendMembershiptoOneMonth);
        twoMonthMembership = (Button) findViewById(R.id.idExtendMembershipToTwoMonths);
        threeMonthMembership = (Button) findViewById(R.id.idExtendMembershipToThreeMonths);
        extendedExpiry = (TextView) findViewById(R.id.ExtendedExpiryDate);

        // The value sent comes from the text view, not from updatedExpiryDate or currentDate.
        extendMembershipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("VehicleMembershipId", carMembershipId);
                    Log.wtf("id", String.valueOf(carMembershipId));
                    SimpleDateFormat simpl = new SimpleDateFormat("MMM d, yyyy");
                    Calendar cal = Calendar.getInstance();
                    try {
                        // The displayed text must follow MMM d, yyyy. If it does not, the parse
                        // fails, the calendar keeps the current time and the current moment is
                        // sent.
                        cal.setTime(simpl.parse(extendedExpiry.getText().toString().trim()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // S means milliseconds in SimpleDateFormat and is zero-padded to six digits
                    // here, so a date parsed without a time gives T00:00:00.000000.
                    simpl = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
                    jsonObject.put("VehicleMembershipExpiryDate", simpl.format(cal.getTime()));
                    // The final false makes the dialog non-cancelable, so it stays until a
                    // callback dismisses it.
                    progressDialog = ProgressDialog.show(ExtendMembership.this, "", "updating...", false, false);

                    String url = "/api/VehicleMembership/extendVehicleMembership";

                    progressDialog.setMessage("posting....");
                    networkManager.jsonObjectRequest(jsonObject, url, Request.Method.PUT, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Updated successfully.", Toast.LENGTH_LONG).show();
                            // On success this screen closes.
                            finish();
                            Log.wtf("ExtendMembership -> extendbtn ->onsuccess -> ", result);
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            progressDialog.dismiss();
                            Log.wtf("updateVehicleRequest -> error", volleyError.getLocalizedMessage());
                            Toast.makeText(getApplicationContext(), " error Something went wrong, try again later.", Toast.LENGTH_LONG).show();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "catch Something went wrong, try again later.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    public static String getDateFromatedString(String dateString) {

        // Only the leading date part is read. The time and any fractional seconds that follow
        // it are ignored, so they cannot shift the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date d = null;
        try {
            d = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A null result means the leading date could not be read. The empty string returned then
        // makes addDay fall back to the current date.
        if (d == null) {
            return "";
        } else {
            // This formatting and the parsing in addDay share the pattern and the default locale,
            // so addDay can read this text back.
            SimpleDateFormat fmt = new SimpleDateFormat("MMM d, yyyy");
            return fmt.format(d);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

}
