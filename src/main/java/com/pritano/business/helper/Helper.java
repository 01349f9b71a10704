/*
 * Groups app-wide helpers: turning server timestamps into display strings, validating input,
 * showing snackbars and a print-failure notification, checking connectivity, driving Star and
 * Epson printers and the cash drawer, and making server calls whose raw JSON results are cached in
 * the session. A static SessionManager is shared by every instance and static method. setContext
 * sets it along with the context and network manager, and log buffering, the timers and several
 * server calls skip their work or fall back while it is null. Self-rescheduling CountDownTimers
 * upload buffered logs, broadcast refresh intents and resend print-status updates queued in a
 * static list.
 */
package com.pritano.business.helper;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.material.snackbar.Snackbar;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.COMET_Data_Custom;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.Customer.MergedCustomerAddressModel;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.model.OrderModels.OrderPayment;
import com.pritano.business.model.OrderModels.OrderPaymentInfoModel;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.model.SyncPrintIdTimerModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.view.TestReceiptImageActivity;
import com.pritano.business.view.settings.SettingMainActivity;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.StarIoExt;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class Helper {

    /**
     * Simple name of the runtime class, passed as the tag whenever this class builds its own
     * SessionManager, as in setContext, postFcmToken and the print-status sync methods.
     */
    final String className = getClass().getSimpleName();
    /**
     * Static, so one session is shared by every Helper instance and by the static methods. It is
     * replaced by setContext and postFcmToken, and is created on demand by the print-status sync
     * methods. While it is null, appendLogText stores nothing and isLogsEnabledOnCurrentTime
     * reports true.
     */
    private static SessionManager session;
    /**
     * Only assigned in setContext. getContext returns it, and sendLogsToServer uses it to obtain
     * the NetworkManager, so that upload needs setContext to have run on this instance first.
     */
    private Context context;
    /**
     * Static retry queue of order print-status updates that did not get a 200 reply. It holds at
     * most one entry per order id, because every add is guarded by getAlreadyExistIngOrderIdIndex.
     * The print-status timer drains and clears it each time it finishes.
     */
    public static List<SyncPrintIdTimerModel> syncPrintIdTimerModels = new ArrayList<>();
    private NetworkManager networkManager;
    /**
     * Each countdown is kept in a field so that its setter can cancel the running one before
     * starting a new one. That leaves at most one live countdown per field on each instance;
     * separate Helper instances keep separate timers.
     */
    private CountDownTimer timer, pinTimer, updateTimer, DineInOrdersRefreshTimer, EposOrdersRefreshTimer, updateOrderPrintStatusTimer;
    /**
     * Counts failed log uploads on this instance. sendLogsToServer resets it on success and, on
     * the second failure, clears the stored log text and starts again from zero.
     */
    private int logCounter = 0;
    /**
     * Set true on every tick of the print-status countdown and false when that countdown finishes
     * or is cancelled, so it stays false between starting the timer and its first tick.
     */
    public static boolean isSyncPrintIdTimerRunning = false;
    private static String developmentUrl = "https://dev.backend.example";
    private static String productionUrl = "https://backend.example";
    /**
     * Base address other code reads for requests; it starts equal to productionUrl and can be
     * reassigned, since it is public and not final.
     */
    public static String domain = "https://backend.example";

    /**
     * Schedules a self-reposting Runnable on a Handler tied to the calling thread's Looper, so it
     * must be called from a thread that has one, such as the main thread. The map is returned at
     * once and is still empty; each run about a second later refills it under the keys Days,
     * Hours, Minutes and Seconds. Callers therefore have to read the map later rather than on
     * return, and they share it with the running loop.
     */
    public static HashMap<String, String> countDownStart() {
        Handler handler = new Handler();
        HashMap<String, String> countDownData = new HashMap<>();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reposting before any other work keeps the loop alive on every path, including
                // the early return once the target is past and the catch branch.
                handler.postDelayed(this, 1000);
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date futureDate = dateFormat.parse("2020-5-30");
                    Date currentDate = new Date();
                    // Once the target date has passed, the map keeps its last values and is never
                    // updated again, although the Runnable still runs every second.
                    if (currentDate.after(futureDate)) {
                        return;
                    }
                    // Splits the remaining milliseconds greedily. For example, 90,061,000 ms gives
                    // 1 day (86,400,000), leaving 3,661,000, which is 1 hour, leaving 61,000,
                    // which is 1 minute and 1 second; every value is then stored as "01".
                    long diff = futureDate.getTime() - currentDate.getTime();
                    long days = diff / (24 * 60 * 60 * 1000);
                    diff -= days * (24 * 60 * 60 * 1000);
                    long hours = diff / (60 * 60 * 1000);
                    diff -= hours * (60 * 60 * 1000);
                    long minutes = diff / (60 * 1000);
                    diff -= minutes * (60 * 1000);
                    long seconds = diff / 1000;
                    // The %02d pattern pads to at least two digits; a day count above 99 keeps all
                    // of its digits.
                    countDownData.put("Days", String.format("%02d", days));
                    countDownData.put("Hours", String.format("%02d", hours));
                    countDownData.put("Minutes", String.format("%02d", minutes));
                    countDownData.put("Seconds", String.format("%02d", seconds));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("countDownStart", e.fillInStackTrace());
                }
            }
        };
        handler.postDelayed(runnable, 1000);
        return countDownData;
    }

    /**
     * Uses the device's default time zone and locale and a 24-hour clock, giving a four-digit
     * year, then month, day, hours, minutes and seconds, all zero-padded.
     */
    public String getCurrentDateTime() {
        // get Calendar instance
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // use format() to format the date as String
        String currentDataTime = df.format(c.getTime());
        Log.wtf("DateTime", currentDataTime);
        return currentDataTime;
    }

    /**
     * Produces the same string as getCurrentDateTime, but is static so it can be called without an
     * instance.
     */
    public static String getCurrentDateTimeForNotificationCampaign() {
        // get Calendar instance
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // use format() to format the date as String
        String currentDataTime = df.format(c.getTime());
        Log.wtf("DateTime", currentDataTime);
        return currentDataTime;
    }

    /**
     * Formats today as text and parses it straight back, which drops the time of day, so the
     * Calendar starts at local midnight. It then adds the given number of days, where a negative
     * number moves backwards and month or year rollover is left to Calendar, and formats the
     * result again in the same pattern. For example, 1 gives tomorrow's date and -1 gives
     * yesterday's.
     */
    public String getDate(int days) throws ParseException {
        String dateInString = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(new Date());

        // This parser has no explicit locale and so uses the default one. That matches the
        // formatter above, which passes Locale.getDefault(), so month names round-trip.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
        Calendar c = Calendar.getInstance();
        c.setTime(sdf.parse(dateInString));
        c.add(Calendar.DATE, days);
        sdf = new SimpleDateFormat("MMM d, yyyy");
        Date resultdate = new Date(c.getTimeInMillis());
        dateInString = sdf.format(resultdate);

        System.out.println("String date:" + dateInString);
        return dateInString;
    }

    /**
     * Today's date, with the month abbreviated in the device's default locale and the day without
     * a leading zero.
     */
    public static String formattedDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

        // use format() to format the date as String
        String formattedDate = dateFormat.format(Calendar.getInstance().getTime());
        Log.wtf("FormattedDateTime", formattedDate);
        return formattedDate;
    }

    /**
     * Pins the UK locale so that month abbreviations are English whatever the device language. A
     * null date throws, because this method has no catch.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.UK);

        // use format() to format the date as String
        String currentDataTime = dateFormat.format(date);
        Log.wtf("Helper -> getCurrentDateTime -> rightNow -> ", currentDataTime);
        return currentDataTime;
    }

    /**
     * Month first, then day and year, dash-separated and zero-padded, using the UK locale.
     */
    public static String formatUniversalDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.UK);

        // use format() to format the date as String
        String currentDataTime = dateFormat.format(date);
        Log.wtf("Helper -> formatUniversalDate -> MM-dd-yyyy -> ", currentDataTime);
        return currentDataTime;
    }

    /**
     * Tries the patterns in order, first the abbreviated month and then the full month name, with
     * US English month names. The first one that parses wins. Null is returned when neither
     * matches, so callers must check for it. A null argument throws NullPointerException, which
     * the loop does not catch.
     */
    public static Date parseDate(String dateString) {
        String[] dateFormats = {"MMM dd, yyyy", "MMMM dd, yyyy"};
        for (String dateFormat : dateFormats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat , Locale.US);
                return sdf.parse(dateString);
            } catch (ParseException e) {
                // Continue to the next format if parsing fails
            }
        }

        // None of the formats matched
        return null;
    }

    /**
     * Accepts either the display pattern itself or the plain server pattern without milliseconds,
     * and always outputs the display pattern with the UK locale. When neither pattern parses, the
     * Date stays null, the format call throws, that throw is caught, and the method returns null.
     */
    public static String formatDateForBooking(String dateTime) {
        Log.wtf("Time", dateTime);
        SimpleDateFormat defaultFormat = new SimpleDateFormat("EEE, d MMM, hh:mm a", Locale.UK);
        // Parsing the dateString to convert it into a Date
        Date defaultFormattedDataTime = null;
        try {
            defaultFormattedDataTime = defaultFormat.parse(dateTime);
        } catch (Exception e) {
            // Fallback for a server timestamp given to the second, tried only after the display
            // pattern has failed.
            defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            try {
                defaultFormattedDataTime = defaultFormat.parse(dateTime);
            } catch (Exception ex) {
                Log.wtf("Helper -> WithoutMiliSec -> ", ex.fillInStackTrace());
            }
        }

        // The output pattern has no year: weekday, day, month, then the hour on a 12-hour clock
        // with the locale's am/pm marker.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM, hh:mm a", Locale.UK);

        String formattedDate = null;
        try {
            // use format() to format the date as String
            formattedDate = dateFormat.format(defaultFormattedDataTime);
        } catch (Exception e) {
            Log.wtf("Helper -> formatDateTime -> ", e.fillInStackTrace());
        }
        Log.wtf("FormattedDateTime", formattedDate);
        return formattedDate;
    }

    /**
     * Same two accepted inputs as formatDateForBooking, but the output keeps only the time of day
     * on a 12-hour clock with the am/pm marker. For example, an input at 13:05 gives 01:05
     * followed by the afternoon marker.
     */
    public static String formatDateForDiaryBooking(String dateTime) {
        Log.wtf("Time", dateTime);
        SimpleDateFormat defaultFormat = new SimpleDateFormat("EEE, d MMM, hh:mm a", Locale.UK);
        // Parsing the dateString to convert it into a Date
        Date defaultFormattedDataTime = null;
        try {
            defaultFormattedDataTime = defaultFormat.parse(dateTime);
        } catch (Exception e) {
            defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            try {
                defaultFormattedDataTime = defaultFormat.parse(dateTime);
            } catch (Exception ex) {
                Log.wtf("Helper -> WithoutMiliSec -> ", ex.fillInStackTrace());
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.UK);

        String formattedDate = null;
        try {
            // use format() to format the date as String
            formattedDate = dateFormat.format(defaultFormattedDataTime);
        } catch (Exception e) {
            Log.wtf("Helper -> formatDateTime -> ", e.fillInStackTrace());
        }
        Log.wtf("FormattedDateTime", formattedDate);
        return formattedDate;
    }

    /**
     * Parses server timestamps, trying millisecond precision first and second precision after
     * that, and returns weekday, day, month and 12-hour time without a year. If both parses fail,
     * formatting a null Date throws inside the try block and the method returns null.
     */
    public static String formatDateTime(String dateTime) {
        Log.wtf("Time", dateTime);
        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.UK);
        // Parsing the dateString to convert it into a Date
        Date defaultFormattedDataTime = null;
        try {
            defaultFormattedDataTime = defaultFormat.parse(dateTime);
        } catch (Exception e) {
            Log.wtf("Helper -> defaultFormattedDataTime -> ", e.fillInStackTrace());
            defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            try {
                defaultFormattedDataTime = defaultFormat.parse(dateTime);
            } catch (Exception ex) {
                Log.wtf("Helper -> WithoutMiliSec -> ", ex.fillInStackTrace());
            }
        }

        // The UK locale fixes the weekday and month abbreviations in English regardless of the
        // device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM, hh:mm a", Locale.UK);

        String formattedDate = null;
        try {
            // use format() to format the date as String
            formattedDate = dateFormat.format(defaultFormattedDataTime);
        } catch (Exception e) {
            Log.wtf("Helper -> formatDateTime -> ", e.fillInStackTrace());
        }
        Log.wtf("FormattedDateTime", formattedDate);
        return formattedDate;
    }

    /**
     * Same parsing as formatDateTime, but the display pattern adds the four-digit year after the
     * month.
     */
    public static String formatDateTimeForCustomer(String dateTime) {
        Log.wtf("Time", dateTime);
        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.UK);
        // Parsing the dateString to convert it into a Date
        Date defaultFormattedDataTime = null;
        try {
            defaultFormattedDataTime = defaultFormat.parse(dateTime);
        } catch (Exception e) {
            Log.wtf("Helper -> defaultFormattedDataTime -> ", e.fillInStackTrace());
            defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            try {
                defaultFormattedDataTime = defaultFormat.parse(dateTime);
            } catch (Exception ex) {
                Log.wtf("Helper -> WithoutMiliSec -> ", ex.fillInStackTrace());
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy, hh:mm a", Locale.UK);

        String formattedDate = null;
        try {
            // use format() to format the date as String
            formattedDate = dateFormat.format(defaultFormattedDataTime);
        } catch (Exception e) {
            Log.wtf("Helper -> formatDateTime -> ", e.fillInStackTrace());
        }
        Log.wtf("FormattedDateTime", formattedDate);
        return formattedDate;
    }

    /**
     * Takes a Date directly and gives the full weekday name, day, abbreviated month and year. A
     * null Date makes format throw, which is caught, so the result is null.
     */
    public static String formatSectionDateForOrder(Date dateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d MMM yyyy", Locale.UK);

        String formattedDate = null;
        try {
            // use format() to format the date as String
            formattedDate = dateFormat.format(dateTime);
        } catch (Exception e) {
            Log.wtf("Helper -> formatDateTime -> ", e.fillInStackTrace());
        }
        return formattedDate;
    }

    /**
     * Same two-step parsing as formatDateTime, but the output pattern is supplied by the caller.
     * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException
     * outside any try block, so that error reaches the caller.
     */
    public static String formatDateTime(String dateTime, String format) {
        Log.wtf("Time", dateTime);
        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.UK);
        // Parsing the dateString to convert it into a Date
        Date defaultFormattedDataTime = null;
        try {
            defaultFormattedDataTime = defaultFormat.parse(dateTime);
        } catch (Exception e) {
            Log.wtf("Helper -> defaultFormattedDataTime -> ", e.fillInStackTrace());
            defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            try {
                defaultFormattedDataTime = defaultFormat.parse(dateTime);
            } catch (Exception ex) {
                Log.wtf("Helper -> WithoutMiliSec -> ", ex.fillInStackTrace());
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.UK);

        String formattedDate = null;
        try {
            // use format() to format the date as String
            formattedDate = dateFormat.format(defaultFormattedDataTime);
        } catch (Exception e) {
            Log.wtf("Helper -> formatDateTime -> ", e.fillInStackTrace());
        }
        Log.wtf("FormattedDateTime", formattedDate);
        return formattedDate;
    }

    /**
     * Normalises a server timestamp by parsing it and formatting it again with the same parser, so
     * invalid calendar values are rolled over by lenient parsing. Input with milliseconds comes
     * back with milliseconds, and input given to the second comes back to the second.
     */
    public static String formatDateTimeForDb(String dateTime) {
        Log.wtf("Time", dateTime);
        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.UK);
        // Parsing the dateString to convert it into a Date
        Date defaultFormattedDataTime = null;
        try {
            defaultFormattedDataTime = defaultFormat.parse(dateTime);
        } catch (Exception e) {
            Log.wtf("Helper -> defaultFormattedDataTime -> ", e.fillInStackTrace());
            defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            try {
                defaultFormattedDataTime = defaultFormat.parse(dateTime);
            } catch (Exception ex) {
                Log.wtf("Helper -> WithoutMiliSec -> ", ex.fillInStackTrace());
            }
        }

        // By this point defaultFormat is whichever pattern was tried last. If both parses failed,
        // it is the seconds pattern, the Date is null, and formatting throws into the catch, so
        // the method returns null.
        String formattedDate = null;
        try {
            // use format() to format the date as String
            formattedDate = defaultFormat.format(defaultFormattedDataTime);
        } catch (Exception e) {
            Log.wtf("Helper -> formatDateTime -> ", e.fillInStackTrace());
        }
        Log.wtf("FormattedDateTime", formattedDate);
        return formattedDate;
    }

    /**
     * True only for exactly 13 characters made of a plus sign followed by digits, that is 12
     * digits. A shorter or longer number fails on length before the regex runs, and a null
     * argument throws.
     */
    public boolean isValidMobile(String phone) {
        boolean check = false;
        if (phone.length() == 13) {
            check = phone.matches("^\\+\\d*$");
        }
        return check;
    }

    /**
     * One or more ASCII letters only. Spaces, hyphens, apostrophes, accented letters and the empty
     * string all fail.
     */
    public boolean nameValidate(String tempName) {
        return tempName.matches("^[A-Za-z]+$");
    }

    /*Mobile Number Validation*/
    public boolean mobileValidate(String tempMobile) {
        // An optional leading plus sign and then 10 to 13 digits, so the accepted length is 10 to
        // 14 characters. Spaces or dashes inside the number make it fail.
        return tempMobile.matches("^[+]?[0-9]{10,13}$");
    }

    /*Email Validation*/
    public static boolean isEmailValid(String tempEmail) {
        // The local part is dot-separated groups of letters, digits, underscore or hyphen. The
        // domain is dot-separated groups of letters and digits with no hyphen allowed, ending in a
        // label of at least two letters. A domain label containing a hyphen fails, as does a
        // top-level label with digits.
        return tempEmail.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
    }

    public boolean passwordValidate(String tempPassword) {
        // Requires 6 to 20 characters overall, with lookaheads demanding at least one digit, one
        // lowercase letter, one uppercase letter and one of @, #, $ or %. Any other characters are
        // allowed as well. For example, "Abcde1@" passes and "abcde1@" fails for lack of an
        // uppercase letter.
        return tempPassword.matches("(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{6,20}");
    }

    /**
     * Masks screenLayout down to its size bits, because the field also carries other flags such as
     * long and layout direction. The result is true for the large and extra-large size buckets and
     * false for normal and small.
     */
    public boolean isTablet(Context context) {
        // This is true for large and extra-large screens only.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * True only for the large size bucket; extra-large screens return false here.
     */
    public boolean isLargeTablet(Context context) {
        boolean large = ((context.getResources()
                .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (large);
    }

    /**
     * True only for the extra-large size bucket.
     */
    public boolean isExtraLargeTablet(Context context) {
        boolean xlarge = ((context.getResources()
                .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE);
        return (xlarge);
    }

    /**
     * Shows a snackbar for 2000 ms whose action only dismisses it. It is pinned to the
     * bottom-start corner and sized to its content. The cast assumes the snackbar view sits in a
     * parent using FrameLayout.LayoutParams; any Throwable, including a failed cast, is printed
     * and the snackbar is not shown.
     */
    public static void showSnackBarBottomLeftWrap(View layout, String msg, String actionText, int actionTextColor, int backgroundColor) {
        try {
            Snackbar snackbar = Snackbar.make(layout, msg, 2000);
            snackbar.setAction(actionText, view -> {
                snackbar.dismiss();
            });
            snackbar.setActionTextColor(actionTextColor);

            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(backgroundColor);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.START;
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            snackBarView.setLayoutParams(params);
            snackbar.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showSnackBar(View layout, String msg, String actionText, int actionTextColor, int backgroundColor) {
        try {
            // Uses a custom 5000 ms duration rather than a LENGTH constant, and the bar is
            // stretched to full width and centred along the bottom.
            Snackbar snackbar = Snackbar.make(layout, msg, 5000);
            snackbar.setAction(actionText, view -> {
                snackbar.dismiss();
            });
            snackbar.setActionTextColor(actionTextColor);

            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(backgroundColor);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            snackBarView.setLayoutParams(params);
            snackbar.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showSnackBarShortTime(View layout, String msg, String actionText, int actionTextColor, int backgroundColor) {
        try {
            // Only 500 ms on screen, otherwise laid out like showSnackBar.
            Snackbar snackbar = Snackbar.make(layout, msg, 500);
            snackbar.setAction(actionText, view -> {
                snackbar.dismiss();
            });
            snackbar.setActionTextColor(actionTextColor);

            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(backgroundColor);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            snackBarView.setLayoutParams(params);
            snackbar.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The action opens the settings screen from the given context instead of just dismissing.
     * Snackbar itself dismisses after an action click, so the bar also closes. The bar stays for
     * 5000 ms, full width and bottom-centred.
     */
    public static void showClickableSnackBar(View layout, String msg, String actionText, int actionTextColor, int backgroundColor, Context context) {
        try {
            Snackbar snackbar = Snackbar.make(layout, msg, 5000).setAction(actionText, view -> {
                context.startActivity(new Intent(context, SettingMainActivity.class));
            });
            snackbar.setActionTextColor(actionTextColor);

            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(backgroundColor);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            snackBarView.setLayoutParams(params);
            snackbar.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the Star port with a 1000 ms timeout and reads its status once. Checks run in the
     * order offline, then paper empty, then cover open, and the first match decides the message. A
     * printer that is both offline and open therefore reports only offline. Each branch writes a
     * log entry, and the port is released in the finally block on every path.
     */
    public static String checkPrinterStatus(PrinterSettings settings, Context context) {
        StarIOPort port = null;
        try {
            port = StarIOPort.getPort(settings.getPortName(), settings.getPortSettings(), 1000, context);
            StarPrinterStatus status = port.retreiveStatus();

            if (status.offline) {
                appendLogText("AutoDiscoverPrinters() - SearchTask() - onPostExecute() - \nAttached \"USB\" printer is OFFLINE");
                return settings.getModelName() + " is offline.";
            } else if (status.receiptPaperEmpty) {
                appendLogText("AutoDiscoverPrinters() - SearchTask() - onPostExecute() - \nAttached \"USB\" printer receipt roll is empty.");
                return "Printer receipt is empty.";
            } else if (status.coverOpen) {
                appendLogText("AutoDiscoverPrinters() - SearchTask() - onPostExecute() - \nAttached \"USB\" printer cover/lid is open.");
                return "Printer cover is open.";
            }
            appendLogText("AutoDiscoverPrinters() - SearchTask() - onPostExecute() - \nAttached \"USB\" printer is ******SUCCESSFULLY CONNECTED******.");
            return settings.getModelName() + " Connected.";
        } catch (StarIOPortException e) {
            appendLogText("AutoDiscoverPrinters() - SearchTask() - onPostExecute() - \ncatch (StarIOPortException e) - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            // The library's own exception message becomes the user-facing result, so no printer
            // model name is added on this path.
            return e.getMessage();
        } finally {
            // Runs even when getPort itself threw; port is then still null and releaseStarPort
            // skips it.
            releaseStarPort(port);
        }
    }

    /**
     * Releases a Star port that was opened; a null port, from a failed open, is skipped, and a
     * failure to release is only printed.
     */
    public static void releaseStarPort(StarIOPort port) {
        if (port != null) {
            try {
                StarIOPort.releasePort(port);
            } catch (StarIOPortException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every space, then for a result of 6 or 7 characters inserts one space before the
     * last three and uppercases the whole string. For example, "abcd efg" becomes "ABCD EFG".
     * Other lengths come back without spaces and in their original case, and a null argument
     * throws.
     */
    public static String formatPostcode(String text) {
        String s = text.trim();
        s = s.replace(" ", "");
        if (s.length() == 6 || s.length() == 7) {
            s = new StringBuilder(s).insert(s.length() - 3, " ").toString();
            s = s.toUpperCase();
        }
        return s;
    }

    /**
     * Asks the system whether the active network has the validated capability, which means the
     * platform has confirmed it can actually reach the internet. No active network gives null
     * capabilities and therefore false, and any exception also returns false.
     */
    public static boolean isNetworkOnline1(Context context) {
        boolean isOnline = false;
        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            e.printStackTrace();
            return isOnline;
        }
    }

    /**
     * Starts a shell process that sends a single ping and blocks until it exits; an exit code of 0
     * means a reply came back. It blocks the calling thread for as long as the ping takes, so the
     * main thread should not call it. An IO or interrupt failure returns false.
     */
    public static boolean isNetworkOnline2() {
        boolean isOnline = false;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("ping -c 1 8.8.8.8");
            int returnVal = p.waitFor();
            isOnline = (returnVal == 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return isOnline;
    }

    /**
     * True when an active network reports itself connected. Unlike isNetworkOnline1, this does not
     * prove the internet is reachable, so a captive or offline Wi-Fi can still give true.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        Log.wtf("NetworkChangeReceiver -> onReceive -> ", "Internet connected ==> " + (netInfo != null && netInfo.isConnected()));
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Reads the mobile-data switch by reflection on the ConnectivityManager's runtime class,
     * forcing access. Any failure, such as a missing method or denied access, leaves the result
     * false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean isEnabled = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class<?> cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            isEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * Walks every network the system reports and returns true if any Wi-Fi, mobile or Ethernet
     * entry is connected. The Ethernet test is wrapped on its own, so a failure there is printed
     * and the loop moves on to the next network.
     */
    public static boolean checkNetwork(Context context)
    {
        boolean wifiDataAvailable = false;
        boolean mobileDataAvailable = false;
        boolean ethernetAvailable = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo)
        {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    wifiDataAvailable = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    mobileDataAvailable = true;
            try {
                if (netInfo.getTypeName().equalsIgnoreCase("ETHERNET") || netInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
                    if (netInfo.isConnected())
                        ethernetAvailable = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wifiDataAvailable || mobileDataAvailable || ethernetAvailable;
    }

    /**
     * Builds the extras header background with rounded right corners.
     * @param context
     * @param CornerRadius
     * @return
     */
    public static Drawable applyGradientColorFromTemplateOnExtrasHeader(Context context, float CornerRadius) {
        // Both colour stops are the same value, so the drawable is a solid fill shaped by the
        // radii. The radii array holds x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two right-hand corners are rounded.
        int[] colors = {
                Color.parseColor("#96394E"),
                Color.parseColor("#96394E")
        };
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawable.setCornerRadii(new float[]{0, 0, CornerRadius, CornerRadius, CornerRadius, CornerRadius, 0, 0});
        return gradientDrawable;
    }

    /**
     * Each channel is first averaged with 255, giving 127 to 255, and the colour is then blended
     * halfway with white again, leaving every channel roughly between 191 and 255. The result is
     * always a pale tint. Because the seed is the current millisecond, two calls within the same
     * millisecond return the same colour.
     */
    public static int generateRandomLightColors() {
        Random mRandom = new Random(System.currentTimeMillis());
        final int baseColor = Color.WHITE;
        final int baseRed = Color.red(baseColor);
        final int baseGreen = Color.green(baseColor);
        final int baseBlue = Color.blue(baseColor);
        final int red = (baseRed + mRandom.nextInt(256)) / 2;
        final int green = (baseGreen + mRandom.nextInt(256)) / 2;
        final int blue = (baseBlue + mRandom.nextInt(256)) / 2;
        return ColorUtils.blendARGB(Color.rgb(red, green, blue), baseColor, 0.5f);
    }

    public static boolean isColorDark(int color) {
        // Perceived brightness uses weights of 0.299, 0.587 and 0.114 for red, green and blue. For
        // example, pure red gives a darkness of 1 minus 0.299, which is 0.701, so it counts as
        // dark. A grey of 128 gives 0.498, so it counts as light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    /**
     * True when Build.MANUFACTURER, after trimming, removing spaces and lowercasing, contains the
     * literal in the check. A null or blank manufacturer gives false, and any exception is printed
     * and also gives false.
     */
    public static boolean isSUNMI() {
        boolean sunmi = false;
        String manufacturer = "";
        try {
            try {
                manufacturer = Build.MANUFACTURER;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (manufacturer != null && !manufacturer.trim().isEmpty() && manufacturer.trim().replace(" ", "").toLowerCase().contains("sunmi")) {
                sunmi = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sunmi;
    }

    /**
     * Builds a message naming the order id and printer number, followed by the time when
     * formatting it succeeded. On Oreo and later it creates or updates the high-importance channel
     * before posting. The id counter is a local variable, so every call posts under the same id
     * and a new alert replaces the previous one.
     */
    public static void showPrinterAlertNotification(OrderReceiptModel orderReceiptModel, int printerNumber, Context context) {
        String currentTimeText;
        try {
            // get a date to represent the time
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
            currentTimeText = sdf.format(date);
            Log.wtf("Helper -> showPrinterAlertNotification -> ", "currentTimeText -> " + currentTimeText);
        } catch (Exception e) {
            e.printStackTrace();
            currentTimeText = "";
        }
        String message = "Order #" + orderReceiptModel.getOrderId() + " was unable to print on printer " + printerNumber +
                (!currentTimeText.isEmpty() ? "\nat " + currentTimeText : "");
        int NOTIFICATION_ID = 3110;

        try {
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, "MissPrintChannelID")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.pritano_business_icon))
                            .setContentTitle("Print Failed Alert")
                            .setContentText(message)
                            .setVibrate(new long[20])
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle())
                            .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                            .setPriority(NotificationCompat.PRIORITY_MAX);

            // Gets an instance of the NotificationManager service
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android Oreo notification alerts (sound, vibration, ...) belong to notification channels
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The user-visible name of the channel.
                CharSequence name = "MissPrintChannelName";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("MissPrintChannelID", name, importance);
                // Configure the notification channel.
                mChannel.setShowBadge(true);
                mChannel.enableVibration(true);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                // The channel has to exist before notify on Oreo and later, or the notification is
                // dropped. Creating a channel with an existing id does not duplicate it.
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationManager.notify(NOTIFICATION_ID++, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Helper -> showPrinterAlertNotification -> ", " catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * Returns true by default. It returns false only when the stored block preference has
     * non-blank Day, From and To values, today's weekday matches Day, and the current time lies
     * strictly between From and To. Any exception keeps it true.
     */
    public static boolean isLogsEnabledOnCurrentTime() {
        boolean checker = true;
        try {
            if (session != null) {
                HashMap<String, String> map = session.getCustomLogsBlockPreference();
                String start, end, day;
                String currentTime, currentDay;
                TimeZone london = TimeZone.getTimeZone("Europe/London");
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.UK);
                sdf.setTimeZone(london);
                // The time of day is taken in the London zone, while the weekday below is
                // formatted in the device's own zone and locale. Day therefore has to match the
                // lowercased weekday name as that locale writes it.
                currentTime = sdf.format(new Date());

                currentDay = String.valueOf(DateFormat.format("EEEE", new Date())).toLowerCase();
                day = map.get("Day");
                start = map.get("From");
                end = map.get("To");
                if(day != null && start != null && end != null && !day.replace(" ", "").trim().isEmpty() && !start.replace(" ", "").trim().isEmpty() && !end.replace(" ", "").trim().isEmpty()) {
                    Log.wtf("Helper -> ", " current time -> " + currentTime);
                    Log.wtf("Helper -> ", " current day -> " + currentDay);
                    Log.wtf("Helper -> ", " day -> " + day);
                    Log.wtf("Helper -> ", " start -> " + start);
                    Log.wtf("Helper -> ", " end -> " + end);
                    if (currentDay.equals(day)) {
                        // All three strings are parsed with one new parser, so they share the same
                        // base date and zone and compare purely by time of day. For example, From
                        // "09:00 am", To "05:00 pm" and a current time of "12:30 pm" block
                        // logging. A window where From is later than To, running across midnight,
                        // never matches.
                        sdf = new SimpleDateFormat("hh:mm aaa", Locale.UK);
                        // Creating date format
                        Date current = sdf.parse(currentTime);
                        Date from = sdf.parse(start);
                        Date to = sdf.parse(end);
                        Log.wtf("Helper -> ", " current -> " + current);
                        Log.wtf("Helper -> ", " from -> " + from);
                        Log.wtf("Helper -> ", " to -> " + to);
                        if (current != null && from != null && to != null) {
                            // Both ends are exclusive, so a current time exactly equal to From or
                            // To leaves logging enabled.
                            if (current.after(from) && current.before(to)) {
                                checker = false;
                                Log.wtf("Helper -> ","Final -> Logs NOT enabled");
                            } else {
                                Log.wtf("Helper -> ","Final -> Logs are enabled");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checker;
    }

    /**
     * Builds an entry from the device manufacturer and model, an app version literal, the London
     * time, the text and a separator line. It stores the entry only when the session exists,
     * custom logs are enabled and the time is outside the blocked window. Otherwise it clears the
     * stored log, so switching logs off wipes the buffer on the next call. How setLogText combines
     * entries is decided by SessionManager.
     */
    public static void appendLogText(String text) {
        String manufacturer = "";
        String model = "";
        String appVersionName = "";
        String currentTime = "";
        String finalLog = "";
        try {
            try {
                manufacturer = Build.MANUFACTURER;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                model = "(" + Build.MODEL + ")";
            } catch (Exception e) {
                e.printStackTrace();
            }
            appVersionName = "3.0.88";

            try {
                TimeZone london = TimeZone.getTimeZone("Europe/London");
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aaa - d MMM yyyy", Locale.UK);
                sdf.setTimeZone(london);
                currentTime = sdf.format(new Date());
            } catch (Exception e) {
                e.printStackTrace();
            }
            finalLog = manufacturer + " " + model + " AppVersion : " + appVersionName + ", Time : " + currentTime +
                    "\n" + text + "\n-----------------------------------------------------------------------------------\n";
            if (session != null) {
                if (session.getCustomLogsEnabled()) {
                    if (isLogsEnabledOnCurrentTime()) {
                        session.setLogText(finalLog);
                        Log.wtf("Helper ->", "Custom Logs SET");
                    } else {
                        session.clearLogText();
                        Log.wtf("Helper ->", "Custom Logs CLEARED");
                    }
                } else {
                    session.clearLogText();
                    Log.wtf("Helper ->", "Custom Logs CLEARED");
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                session.clearLogText();
            } catch (Exception ex) {
                ex.printStackTrace();
                session.clearLogText();
            }
        }
    }

    /**
     * Cancels any running upload countdown, then starts one lasting the session's log time span in
     * minutes, or 15 minutes with no session. For example, a span of 10 gives 600,000 ms. When it
     * finishes it uploads or clears the buffer and calls itself again, so uploads repeat until the
     * instance stops being used.
     */
    public void setTimer() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        long mills = 900000; //15 minutes
        try {
            if(session!=null){
                // Minutes are converted to milliseconds; the 15-minute default stays in place when
                // the session is null.
                mills = session.getCustomLogsTimeSpan() * 60 * 1000;
            }
        } catch (Exception ee) {
            try {
                ee.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            updateTimer = new CountDownTimer(mills, 1000) {
                public void onTick(long millisUntilFinished) {
                    long second = (millisUntilFinished / 1000) % 60;
                    long minute = (millisUntilFinished / (1000 * 60)) % 60;
                    long hour = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                    long day = (millisUntilFinished / (1000 * 60 * 60 * 24));
                    final String time = (hour % 24) + " Hours, " + (minute % 60) + " Minutes, " + (second % 60) + " Seconds";
                }

                public void onFinish() {
                    try {
                        if (session != null) {
                            if (session.getCustomLogsEnabled()) {
                                if (isLogsEnabledOnCurrentTime()) {
                                    // The upload starts asynchronously, and the next countdown
                                    // starts straight away without waiting for the reply.
                                    // sendLogsToServer needs this instance's context, set through
                                    // setContext.
                                    sendLogsToServer(session.getLogText(), session.getBrandFlavor());
                                } else {
                                    session.clearLogText();
                                }
                            } else {
                                session.clearLogText();
                            }
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            appendLogText("Helper - setTimer() - Exception " + getStackTrace(ex));
                        }
                    }

                    try {
                        // Re-arming happens after every finish, whether the upload ran or the
                        // buffer was cleared.
                        setTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                        appendLogText("Helper - setTimer() - Exception " + getStackTrace(e));
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the whole stack trace, cause chain included, under a fixed header line. If printing
     * fails, for example because the throwable is null, the fallback text is returned instead.
     */
    public static String getStackTrace(final Throwable throwable) {
        String text = "\nException : Unable to get stack trace.\n";
        try {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw, true);
            throwable.printStackTrace(pw);
            text = "\n***Exception complete stack trace below***\n" + sw.getBuffer().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Sends only when both the log text and the flavor are non-blank after removing spaces. A
     * reply whose Info.Status is 200 clears the stored log and resets the failure count. A
     * different status, an unreadable reply, a network error or a failure while building the
     * request each count as one failure, and the second failure clears the buffer. For example:
     * fail, fail clears; fail, success also clears and resets.
     */
    public void sendLogsToServer(String logText, String flavor) {
        // This entry is written to the store after logText was read, so it is not part of this
        // upload. A successful clear removes it along with anything else added while the request
        // was in flight.
        appendLogText("Helper - sendLogsToServer() - called");
        // This if has no braces, so its body is the whole nested if below.
        if (logText != null)
            if (!logText.trim().replace(" ", "").isEmpty() && flavor != null && !flavor.trim().replace(" ", "").isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("BrandFlavor", flavor);
                jsonObject.put("Message", logText);
                Log.wtf("Helper -> sendLogsToServer() -> ", "jsonObject -> " + jsonObject);
                String url = "/api/Logs/CreateBusinessAppLogs";
                NetworkManager networkManager = NetworkManager.getInstance(getContext());
                networkManager.jsonObjectRequest(jsonObject, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        appendLogText("Helper - sendLogsToServer() - onSuccess()");
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject infoObject = object.getJSONObject("Info");
                            Log.wtf("Helper -> sendLogsToServer() -> ", "onSuccess -> Status ->  " + infoObject.getInt("Status"));
                            if (infoObject.getInt("Status") == 200) {
                                //If successfully created then clear logs from storage
                                appendLogText("Helper - sendLogsToServer() - onSuccess() - infoObject.getInt(\"Status\") == " + infoObject.getInt("Status"));
                                session.clearLogText();
                                // Resetting the counter on success means only back-to-back
                                // failures trigger the clear in the other branches.
                                logCounter = 0;
                            } else {
                                appendLogText("Helper - sendLogsToServer() - onSuccess() - infoObject.getInt(\"Status\") == " + infoObject.getInt("Status"));
                                logCounter++;
                                if (logCounter >= 2) {
                                    session.clearLogText();
                                    logCounter = 0;
                                }
                            }
                        } catch (Exception e) {
                            appendLogText("Helper - sendLogsToServer() - onSuccess() - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                            logCounter++;
                            if (logCounter >= 2) {
                                session.clearLogText();
                                logCounter = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        appendLogText("Helper - sendLogsToServer() - onError(VolleyError volleyError) - Network Error.");
                        Log.wtf("Helper -> sendLogsToServer() -> ", "onError -> " + volleyError.getMessage());
                        volleyError.printStackTrace();
                        logCounter++;
                        if (logCounter >= 2) {
                            session.clearLogText();
                            logCounter = 0;
                        }
                    }
                });
            } catch (Exception e) {
                appendLogText("Helper - sendLogsToServer() - Exception " + getStackTrace(e));
                e.printStackTrace();
                logCounter++;
                if (logCounter >= 2) {
                    session.clearLogText();
                    logCounter = 0;
                }
            }
        }
    }

    /**
     * Cancels the running countdown. A session refresh time of zero or less means off: the timer
     * is stopped and nothing new starts. Otherwise it waits that many minutes, or 5 with no
     * session, then broadcasts the table-order refresh action with the extra Refresh_Activity set
     * to table, and re-arms itself. The broadcast is implicit, so it reaches receivers registered
     * for that action at runtime.
     */
    public void setDineInOrdersRefreshTimer(Context context) {
        if (DineInOrdersRefreshTimer != null) {
            DineInOrdersRefreshTimer.cancel();
            DineInOrdersRefreshTimer = null;
        }
        if (session != null) {
            if (session.getTableOrdersRefreshTime() <= 0) {
                stopDineInOrdersRefreshTimer(context);
                return;
            }
        }
        long mills = 300000; //5 minutes
        try {
            if (session != null) {
                // For example, a refresh time of 2 minutes gives 120,000 ms.
                mills = session.getTableOrdersRefreshTime() * 60 * 1000;
            }
        } catch (Exception ee) {
            try {
                ee.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            DineInOrdersRefreshTimer = new CountDownTimer(mills, 1000) {
                public void onTick(long millisUntilFinished) {
                    long second = (millisUntilFinished / 1000) % 60;
                    long minute = (millisUntilFinished / (1000 * 60)) % 60;
                    long hour = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                    long day = (millisUntilFinished / (1000 * 60 * 60 * 24));
                    final String time = (hour % 24) + " Hours, " + (minute % 60) + " Minutes, " + (second % 60) + " Seconds";
                }

                public void onFinish() {
                    try {
                        Intent myIntent = new Intent("CUSTOM_ACTION_TABLE_ORDER");
                        myIntent.putExtra("Refresh_Activity", "table");
                        context.sendBroadcast(myIntent);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        // Re-arming reads the session setting again, so a changed refresh time
                        // takes effect from the next cycle, and a value of zero stops the cycle.
                        setDineInOrdersRefreshTimer(context);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }.start();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Cancels and forgets the table-order countdown; calling it when no countdown is running only
     * logs.
     */
    public void stopDineInOrdersRefreshTimer(Context context) {
        if (DineInOrdersRefreshTimer != null) {
            DineInOrdersRefreshTimer.cancel();
            DineInOrdersRefreshTimer = null;
        }
        Log.wtf("Helper -> stopDineInOrdersRefreshTimer() -> ", " called");
    }

    /**
     * Same cycle as setDineInOrdersRefreshTimer, but driven by the EPOS refresh time and
     * broadcasting the EPOS order action with Refresh_Activity set to epos. Zero or less stops it.
     */
    public void setEposOrdersRefreshTimer(Context context) {
        if (EposOrdersRefreshTimer != null) {
            EposOrdersRefreshTimer.cancel();
            EposOrdersRefreshTimer = null;
        }
        if (session != null) {
            if (session.getEposOrdersRefreshTime() <= 0) {
                stopEposOrdersRefreshTimer(context);
                return;
            }
        }
        long mills = 300000; //5 minutes
        try {
            if (session != null) {
                mills = session.getEposOrdersRefreshTime() * 60 * 1000;
            }
        } catch (Exception ee) {
            try {
                ee.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            EposOrdersRefreshTimer = new CountDownTimer(mills, 1000) {
                public void onTick(long millisUntilFinished) {
                    long second = (millisUntilFinished / 1000) % 60;
                    long minute = (millisUntilFinished / (1000 * 60)) % 60;
                    long hour = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                    long day = (millisUntilFinished / (1000 * 60 * 60 * 24));
                    final String time = (hour % 24) + " Hours, " + (minute % 60) + " Minutes, " + (second % 60) + " Seconds";
                }

                public void onFinish() {
                    try {
                        Intent myIntent = new Intent("CUSTOM_ACTION_EPOS_ORDER");
                        myIntent.putExtra("Refresh_Activity", "epos");
                        context.sendBroadcast(myIntent);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        setEposOrdersRefreshTimer(context);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }.start();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Cancels and forgets the EPOS refresh countdown; it is harmless when none is running.
     */
    public void stopEposOrdersRefreshTimer(Context context) {
        if (EposOrdersRefreshTimer != null) {
            EposOrdersRefreshTimer.cancel();
            EposOrdersRefreshTimer = null;
        }
        Log.wtf("Helper -> stopEposOrdersRefreshTimer() -> ", " called");
    }

    /**
     * One-shot countdown measured in seconds, not minutes, that does not re-arm itself. When it
     * ends it broadcasts the restrict-admin action with Restrict_Activity set to admin. A value of
     * zero or less starts nothing. A null session throws inside the try block, so no timer starts.
     */
    public void setPinTimer(Context context) {
        if (pinTimer != null) {
            pinTimer.cancel();
            pinTimer = null;
        }
        try {
            if(session.getOrderHistoryAdminPinTimer() <= 0){
                return;
            }
            long mills = session.getOrderHistoryAdminPinTimer() * 1000;
            pinTimer = new CountDownTimer(mills, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time for the log line. For example, 3,725,000 ms gives
                    // 1 Hours, 2 Minutes, 5 Seconds.
                    long second = (millisUntilFinished / 1000) % 60;
                    long minute = (millisUntilFinished / (1000 * 60)) % 60;
                    long hour = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                    long day = (millisUntilFinished / (1000 * 60 * 60 * 24));
                    final String time = (hour % 24) + " Hours, " + (minute % 60) + " Minutes, " + (second % 60) + " Seconds";
                    Log.wtf("Helper -> setPinTimer() -> ", "onTick() -> time -> " + time);
                }

                public void onFinish() {
                    try {
                        Intent myIntent = new Intent("RESTRICT_ADMIN_ACTIVITY");
                        myIntent.putExtra("Restrict_Activity", "admin");
                        context.sendBroadcast(myIntent);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling before the countdown ends means the restrict broadcast is never sent.
     */
    public void stopPinTimer(Context context) {
        if (pinTimer != null) {
            pinTimer.cancel();
            pinTimer = null;
        }
        Log.wtf("Helper -> stopPinTimer() -> ", " called");
    }

    /**
     * Runs only when the given session has phone orders enabled. It fetches all customers for the
     * BrandId in the user info map, and on an Info.Status of 200 stores the raw response string in
     * that session. Other statuses and network errors leave the previously stored list unchanged.
     * If getInstance throws, the networkManager field keeps whatever value it held before.
     */
    public void getAllRegisteredCustomersList(Context context, SessionManager sessionManager){
        if (sessionManager != null && sessionManager.getPhoneOrderEnabled()) {
            try {
                networkManager = NetworkManager.getInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (networkManager != null) {
                //Proceed to get latest data
                try {
                    HashMap<String, String> merchantSession = sessionManager.getUserInfo();
                    String brandId = merchantSession.get("BrandId");
                    String url = "/api/Customer/getAllCustomers/" + brandId;
                    networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                JSONObject infoObj = object.getJSONObject("Info");
                                Log.wtf("Helper -> getAllRegisteredCustomersList ---> ", "info object status ----> " + infoObj.getInt("Status"));
                                if (infoObj.getInt("Status") == 200) {
                                    Log.wtf("Helper -> getAllRegisteredCustomersList ---> ", "info object status ----> " + infoObj.getInt("Status"));

                                    sessionManager.setAllRegisteredCustomersListApiResult(result);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            volleyError.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the static session and runs only when phone orders are enabled. It fetches the order
     * config for the brand, maps Data into OderConfig, stores the raw response, may refresh the
     * menu cache, and then copies the VAT and schedule settings into the session. Any failure
     * path, whether a non-200 status, a parse error, a network error or no network manager, stores
     * null, so readers can treat null as having no usable config.
     */
    public void updateOrderConfigLocally(Context context) {
        if (session != null) {
            Log.wtf("updateOrderConfigLocally", "session != null");
            if (session.getPhoneOrderEnabled()) {
                Log.wtf("updateOrderConfigLocally", "session.getPhoneOrderEnabled() -> " + session.getPhoneOrderEnabled());
                try {
                    networkManager = NetworkManager.getInstance(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(networkManager != null) {
                    Log.wtf("updateOrderConfigLocally", "networkManager != null");
                    String url = "/api/Order/v1/getConfig/" + session.getBrandId();
                    Log.wtf("PhoneOrderLanding URL", "updateOrderConfigLocally -> url --> " + url);
                    networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Log.wtf("Helper Api Result", "updateOrderConfigLocally -> Result --> " + result);
                            try {
                                JSONObject object = new JSONObject(result);
                                JSONObject infoObject = object.getJSONObject("Info");
                                Log.wtf("Helper info", "updateOrderConfigLocally -> info object status --> " + infoObject.getInt("Status"));

                                if (infoObject.getInt("Status") == 200) {
                                    Log.wtf("Helper info", "updateOrderConfigLocally -> info object status --> " + infoObject.getInt("Status"));
                                    JSONObject Data = object.getJSONObject("Data");

                                    ObjectMapper objectMapper = new ObjectMapper();
                                    // Mapping happens before anything is stored, so JSON that
                                    // Jackson cannot map jumps to the outer catch and the stored
                                    // config becomes null.
                                    OderConfig oderConfig = objectMapper.readValue(Data.toString(), OderConfig.class);

                                    boolean isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                                    Log.wtf("Helper - updateOrderConfigLocally ---> ", "isOverallCacheEnabled ----> " + isOverallCacheEnabled);
                                    boolean isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                                    Log.wtf("Helper - updateOrderConfigLocally ---> ", "isCategoryCacheEnabled ----> " + isCategoryCacheEnabled);
                                    boolean isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                                    Log.wtf("Helper - updateOrderConfigLocally ---> ", "isSectionCacheEnabled ----> " + isSectionCacheEnabled);
                                    boolean isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                                    Log.wtf("Helper - updateOrderConfigLocally ---> ", "isRecipeCacheEnabled ----> " + isRecipeCacheEnabled);
                                    boolean isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                                    Log.wtf("Helper - updateOrderConfigLocally ---> ", "isAddCustomDishEnabled ----> " + isAddCustomDishEnabled);
                                    Boolean brandVatChargesIncluded = oderConfig.getBrandVatChargesIncluded();
                                    Log.wtf("Helper - updateOrderConfigLocally ---> ", "brandVatChargesIncluded ----> " + brandVatChargesIncluded);
                                    Double brandVatChargesOrder = oderConfig.getBrandVatChargesOrder();
                                    Log.wtf("Helper - updateOrderConfigLocally ---> ", "brandVatChargesOrder ----> " + brandVatChargesOrder);

                                    try {
                                        // The config is stored before the menu cache request
                                        // starts, so the cache fetch and anything reading the
                                        // config see the new value.
                                        session.setEPOSOrderConfigApiResult(result);
                                        Log.wtf("updateOrderConfigLocally", "Stored Locally.");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        session.setEPOSOrderConfigApiResult(null);
                                    }
                                    if (isOverallCacheEnabled) {
                                        // The menu cache is fetched only when overall caching is
                                        // on and at least one of the category, section or recipe
                                        // caches is enabled.
                                        if (isCategoryCacheEnabled || isSectionCacheEnabled || isRecipeCacheEnabled) {
                                            try {
                                                updateCacheConfigLocally(context);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    try {
                                        // A missing flag defaults to false and a missing charge
                                        // defaults to 0, so the session always gets a concrete
                                        // value.
                                        session.setBrandVatChargesIncluded(oderConfig.getBrandVatChargesIncluded() == null ? false : oderConfig.getBrandVatChargesIncluded());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        session.setBrandVatChargesOrder(oderConfig.getBrandVatChargesOrder() == null ? 0 : oderConfig.getBrandVatChargesOrder());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        session.setOrderScheduleShowFirstPartOnly(oderConfig.getOrderScheduleShowFirstPartOnly());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        session.setEPOSOrderConfigApiResult(null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    session.setEPOSOrderConfigApiResult(null);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            volleyError.printStackTrace();
                            try {
                                session.setEPOSOrderConfigApiResult(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }else{
                    try {
                        session.setEPOSOrderConfigApiResult(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fetches the whole cached menu by brand flavor. On an Info.Status of 200 it maps the
     * Categories, Sections, Recipes and ParentSections arrays purely as a check, logging only some
     * sizes. The raw response is stored only if all four map. A missing array, a mapping error, a
     * non-200 status or a network error stores null instead.
     */
    public void updateCacheConfigLocally(Context context) {
        if (session != null) {
            Log.wtf("updateCacheConfigLocally", "session != null");
            if (session.getPhoneOrderEnabled()) {
                Log.wtf("updateCacheConfigLocally", "session.getPhoneOrderEnabled() -> " + session.getPhoneOrderEnabled());
                try {
                    networkManager = NetworkManager.getInstance(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(networkManager != null) {
                    Log.wtf("updateCacheConfigLocally", "networkManager != null");
                    String url = "/api/Recipe/GetBrandMenuForBusinessCache/" + session.getBrandFlavor();
                    Log.wtf("Helper URL", "updateCacheConfigLocally -> url --> " + url);
                    networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                JSONObject infoObject = object.getJSONObject("Info");
                                Log.wtf("Helper info", "updateCacheConfigLocally -> info object status --> " + infoObject.getInt("Status"));

                                if (infoObject.getInt("Status") == 200) {
                                    JSONArray categoriesJArray = object.getJSONArray("Categories");
                                    JSONArray sectionsJArray = object.getJSONArray("Sections");
                                    JSONArray parentSectionsJArray = object.getJSONArray("ParentSections");
                                    JSONArray recipesJArray = object.getJSONArray("Recipes");

                                    ObjectMapper objectMapper = new ObjectMapper();

                                    CollectionType listType = objectMapper.getTypeFactory().constructCollectionType(List.class, Category.class);
                                    ArrayList<Category> cachedCategoryModelArrayList = objectMapper.readValue(categoriesJArray.toString(), listType);

                                    listType = objectMapper.getTypeFactory().constructCollectionType(List.class, SectionData.class);
                                    ArrayList<SectionData> cachedSectionDataArrayList = objectMapper.readValue(sectionsJArray.toString(), listType);

                                    listType = objectMapper.getTypeFactory().constructCollectionType(List.class, CreateOrderRecipeModel.class);
                                    ArrayList<CreateOrderRecipeModel> cachedRecipeModelArrayList = objectMapper.readValue(recipesJArray.toString(), listType);

                                    // Parent sections use the same SectionData model as ordinary
                                    // sections.
                                    listType = objectMapper.getTypeFactory().constructCollectionType(List.class, SectionData.class);
                                    ArrayList<SectionData> cachedParentSectionDataArrayList = objectMapper.readValue(parentSectionsJArray.toString(), listType);

                                    Log.wtf("Helper Api Result", "updateCacheConfigLocally -> cachedCategoryModelArrayList size --> " + cachedCategoryModelArrayList.size());
                                    Log.wtf("Helper Api Result", "updateCacheConfigLocally -> cachedSectionDataArrayList size --> " + cachedSectionDataArrayList.size());
                                    Log.wtf("Helper Api Result", "updateCacheConfigLocally -> cachedRecipeModelArrayList size --> " + cachedRecipeModelArrayList.size());

                                    try {
                                        session.setEPOSMenuCacheApiResult(result);
                                        Log.wtf("updateCacheConfigLocally", "Stored Locally.");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        session.setEPOSMenuCacheApiResult(null);
                                    }
                                } else {
                                    try {
                                        session.setEPOSMenuCacheApiResult(null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    session.setEPOSMenuCacheApiResult(null);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            volleyError.printStackTrace();
                            try {
                                session.setEPOSMenuCacheApiResult(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }else{
                    try {
                        session.setEPOSMenuCacheApiResult(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Creates the session if needed and returns straight away when print-id syncing is off. If the
     * order is already queued, its entry is replaced with the latest flag before the PUT is sent.
     * A non-200 reply, an unreadable reply or a network error queues the order if it is absent. A
     * 200 reply does not remove it; the timer's clear does that.
     */
    public void updateOrderPrintStatus(Context context, int brandId, int orderId, boolean isPrinted){
        try {
            if(session == null){
                session = new SessionManager(context, className);
            }
            if(!session.getSyncOrderPrintIdsEnabled()){
                appendLogText("session.getSyncOrderPrintIdsEnabled() -> false");
                return;
            }
            try {
                networkManager = NetworkManager.getInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = "/api/Order/updateOrderPrintStatus/" + brandId + "/" + orderId + "/" + isPrinted;
            Log.wtf("Helper -> updateOrderPrintStatus -> ", "url -> " + url);
            int index = getAlreadyExistIngOrderIdIndex(orderId);
            if(index > -1){
                // Keeping only the latest flag means a later retry sends the newest state. For
                // example, order 42 queued as printed, then reported as not printed, is resent as
                // not printed.
                syncPrintIdTimerModels.set(index, new SyncPrintIdTimerModel(orderId, isPrinted));
            }
            if (networkManager != null) {
                networkManager.jsonObjectRequest(null, url, Request.Method.PUT, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject infoObject = object.getJSONObject("Info");
                            if (infoObject.getInt("Status") != 200) {
                                if(getAlreadyExistIngOrderIdIndex(orderId) == -1) {
                                    syncPrintIdTimerModels.add(new SyncPrintIdTimerModel(orderId, isPrinted));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(getAlreadyExistIngOrderIdIndex(orderId) == -1) {
                                syncPrintIdTimerModels.add(new SyncPrintIdTimerModel(orderId, isPrinted));
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        if(getAlreadyExistIngOrderIdIndex(orderId) == -1) {
                            syncPrintIdTimerModels.add(new SyncPrintIdTimerModel(orderId, isPrinted));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the running flag only when there was a countdown to cancel.
     */
    public void stopUpdateOrderPrintStatusTimer(Context context) {
        if (updateOrderPrintStatusTimer != null) {
            updateOrderPrintStatusTimer.cancel();
            updateOrderPrintStatusTimer = null;
            isSyncPrintIdTimerRunning = false;
        }
    }

    /**
     * Linear scan returning the index of the first queued entry with this order id, or -1. A
     * failure during the scan is printed and also gives -1.
     */
    public int getAlreadyExistIngOrderIdIndex(int orderId) {
        int index = -1;
        try {
            for (int i = 0; i < syncPrintIdTimerModels.size(); i++) {
                if(syncPrintIdTimerModels.get(i).getOrderId() == orderId) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Creates the session if needed and cancels the running countdown. A sync interval of zero or
     * less means off. Otherwise it waits that many minutes, or 5 with no session, resends every
     * queued update, clears the queue and re-arms itself.
     */
    public void setUpdateOrderPrintStatusTimer(Context context) {
        if(session == null){
            session = new SessionManager(context, className);
        }
        if (updateOrderPrintStatusTimer != null) {
            updateOrderPrintStatusTimer.cancel();
            updateOrderPrintStatusTimer = null;
            isSyncPrintIdTimerRunning = false;
        }
        if (session != null) {
            if (session.getSyncOrderPrintIdsTimer() <= 0) {
                stopUpdateOrderPrintStatusTimer(context);
                return;
            }
        }
        long mills = 300000; //5 minutes
        try {
            if (session != null) {
                mills = session.getSyncOrderPrintIdsTimer() * 60 * 1000;
            }
        } catch (Exception ee) {
            try {
                ee.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            updateOrderPrintStatusTimer = new CountDownTimer(mills, 1000) {
                public void onTick(long millisUntilFinished) {
                    long second = (millisUntilFinished / 1000) % 60;
                    long minute = (millisUntilFinished / (1000 * 60)) % 60;
                    long hour = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                    long day = (millisUntilFinished / (1000 * 60 * 60 * 24));
                    final String time = (hour % 24) + " Hours, " + (minute % 60) + " Minutes, " + (second % 60) + " Seconds";
                    isSyncPrintIdTimerRunning = true;
                }

                public void onFinish() {
                    try {
                        if(session.getSyncOrderPrintIdsEnabled()){
                            for (int i = 0; i < syncPrintIdTimerModels.size(); i++) {
                                // Each call sends asynchronously and may overwrite this entry's
                                // flag in place, but it never adds or removes entries during the
                                // loop, so the indexes stay valid.
                                updateOrderPrintStatus(context, session.getBrandId(), syncPrintIdTimerModels.get(i).getOrderId(), syncPrintIdTimerModels.get(i).isPrinted());
                            }
                        }
                        // The clear runs right after the requests are sent and before any reply
                        // arrives. Updates that fail again are re-added by their callbacks and go
                        // out in the next round.
                        syncPrintIdTimerModels.clear();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        isSyncPrintIdTimerRunning = false;
                        setUpdateOrderPrintStatusTimer(context);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }.start();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Null until setContext has been called on this instance.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Besides storing the context, this replaces the static session that every Helper instance and
     * static method shares, and it fetches the NetworkManager for that context.
     */
    public void setContext(Context context) {
        this.context = context;
        session = new SessionManager(context, className);
        networkManager = NetworkManager.getInstance(context);
    }

    /**
     * Stops the chunk-feeding countdown started by startTimer.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Log.wtf("Helper -> stopTimer() -> ", " called");
    }

    /**
     * A 100 ms countdown with 50 ms ticks. Each finish passes the next chunk of arrays to go,
     * increments counter and starts a new countdown, until counter exceeds 3 and all four chunks
     * have been fed. After each of the first four finishes it also calls setTimer, which restarts
     * the log-upload countdown. counter is never reset, so a later call stops at its first finish.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        long mills = 100;
        try {
            timer = new CountDownTimer(mills, 50) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    try {
                        if (counter > 3) {
                            stopTimer();
                            // This return leaves onFinish before setTimer below, so the final
                            // finish does not restart the log-upload countdown.
                            return;
                        }
                        go(arrays[counter]);
                        counter++;
                        startTimer();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        setTimer();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }.start();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Index of the next chunk in arrays to feed into go; it only ever increases.
     */
    int counter = 0;

    // Collects the bytes of each chunk and builds caller id data once the whole frame has arrived
    private void go(byte[] data) {
        try {
            Log.wtf("Helper_Go", "started.");
            String cometData = "";
            String finalArrayData = "";
            Log.wtf("Helper_Go", "byte[] data -> length -> " + data.length);
            Log.wtf("Helper_Go", "byte[] data -> new String(data) -> " + new String(data));
            for (int i = 0; i < data.length; i++) {
                // The cast keeps Java's signed byte values, from -128 to 127, so the log string
                // shows negative numbers for high bytes.
                cometData = cometData + (int)data[i] + ",";
                // Values accumulate in the list across calls, so one frame can arrive split over
                // several chunks.
                finalArrayList.add(((int) data[i]));
            }
            Log.wtf("Helper_Go", "cometData -> [" + cometData + "]");
            if (finalArrayList.size() > 0) {
                Log.wtf("Helper_Go", "if (finalArrayList.size() > 0)");
                if (finalArrayList.size() > 2) {
                    Log.wtf("Helper_Go", "if (finalArrayList.size() > 2)");
                    // The frame counts as complete when the list holds the value at index 1 plus
                    // three entries. For example, if index 1 holds 5, completion happens once the
                    // list has 8 values. Until the list has more than two values, index 1 is not
                    // read at all.
                    if ((2 + finalArrayList.get(1)) == (finalArrayList.size() - 1)) {
                        Log.wtf("Helper_Go", "if((2 + finalArrayList.get(1)) == finalArrayList.size()");
                        int finalArray[] = new int[finalArrayList.size()];
                        for (int i = 0; i < finalArrayList.size(); i++) {
                            finalArray[i] = finalArrayList.get(i);
                            finalArrayData = finalArrayData + finalArray[i] + ",";
                        }
                        Log.wtf("Helper_Go", "finalArrayData -> [" + finalArrayData + "]");
                        // The complete frame is handed to COMET_Data_Custom, and only its
                        // caller-id number is logged. The list is not emptied here.
                        COMET_Data_Custom comet_data = new COMET_Data_Custom(finalArray);
                        Log.wtf("Helper_Go", "COMET_Data comet_data = new COMET_Data(finalArray) -> called");
                        Log.wtf("Helper_Go", "comet_data.getCIDNumber() -> " + comet_data.getCIDNumber());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Helper_Go", "catch (Exception e) -> " + e.getMessage());
            // Only a failure resets the accumulated values, so the next chunk starts a new frame.
            finalArrayList = new ArrayList<>();
        }
    }

    /**
     * Four chunks fed to go in order by startTimer, one per countdown finish.
     */
    byte[][] arrays = new byte[][]{{-128}, {23}, {1, 8, 48, 51, 50, 50, 49, 51, 51, 48, 2, 11, 48, 51, 48, 52, 52, 55}, {54, 52, 50, 55, 55, 119}};

    /**
     * Accumulates chunk values across go calls; it is replaced with a new list only when go fails.
     */
    private ArrayList<Integer> finalArrayList = new ArrayList<>();

    /**
     * Builds an 18-character string from 36 uppercase letters and digits. nextFloat lies in [0,
     * 1), so multiplying by 36 and truncating gives indexes 0 to 35. Uniqueness is only
     * probabilistic, across 36 to the power of 18 combinations.
     */
    public static String getUniqueString() {
        final String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;
    }

    /**
     * Static hand-off slot for the bitmap that the test receipt screen displays. It keeps the
     * reference until it is overwritten.
     */
    public static Bitmap receiptBitmap;

    /**
     * The bitmap is stored before the activity starts, so the activity finds it as soon as it
     * reads the slot. A failure to start the activity is printed and the bitmap stays stored.
     */
    public static void goToTestReceiptImage(Bitmap bitmap, Context context) {
        try {
            receiptBitmap = bitmap;
            context.startActivity(new Intent(context, TestReceiptImageActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the caller to have already added commands to the printer's buffer. It connects
     * first, clearing the buffer and returning false if that fails. A failed beginTransaction or
     * endTransaction is only logged. sendData waits up to 60000 ms; if it fails, the buffer is
     * cleared, the printer is disconnected and false is returned. On success the printer stays
     * connected, so the caller must disconnect it.
     */
    public boolean printEpsonData(Printer mPrinter, String target) {
        if (mPrinter == null) {
            return false;
        }

        if (!connectEpsonPrinter(mPrinter, target)) {
            try {
                mPrinter.clearCommandBuffer();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            appendLogText("Helper - printEpsonData() - connectEpsonPrinter(mPrinter, target)) - returns false");
            return false;
        }
        try {
            appendLogText("Helper - printEpsonData() - mPrinter.beginTransaction() - BEFORE");
            mPrinter.beginTransaction();
            appendLogText("Helper - printEpsonData() - mPrinter.beginTransaction() - AFTER");
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("Helper - printEpsonData() - mPrinter.beginTransaction() - Exception " + getStackTrace(e));
        }
        try {
            appendLogText("Helper - printEpsonData() - mPrinter.sendData(Printer.PARAM_DEFAULT) - BEFORE");
            // The argument is a 60000 ms timeout for sending the buffered commands and waiting for
            // the result.
            mPrinter.sendData(60000);
            appendLogText("Helper - printEpsonData() - mPrinter.sendData(Printer.PARAM_DEFAULT) - AFTER");

            try {
                appendLogText("Helper - printEpsonData() - mPrinter.endTransaction() - BEFORE");
                mPrinter.endTransaction();
                appendLogText("Helper - printEpsonData() - mPrinter.endTransaction() - AFTER");
            } catch (Exception e) {
                e.printStackTrace();
                appendLogText("Helper - printEpsonData() - mPrinter.endTransaction() - Exception " + getStackTrace(e));
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("Helper - printEpsonData() - Exception " + getStackTrace(e));
            try {
                mPrinter.clearCommandBuffer();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                mPrinter.disconnect();
            } catch (Exception ex){
                appendLogText("Helper - printEpsonData() - mPrinter.disconnect() - Exception "+getStackTrace(ex));
            }
            return false;
        }
        return true;
    }

    /**
     * Each check overwrites msg, so when several conditions hold the last one checked wins. For
     * example, offline with the cover open yields the cover-open message. Autocutter and overheat
     * errors join two resource strings. The result is empty when nothing matches. status must not
     * be null, because, unlike showEpsonPrinterWarnings, this method does not check it.
     */
    public String makeEpsonErrorMessage(PrinterStatusInfo status, Context context) {
        String msg = "";

        if (status.getOnline() == Printer.FALSE) {
            msg = context.getString(R.string.handlingmsg_err_offline);
        }
        if (status.getConnection() == Printer.FALSE) {
            msg = context.getString(R.string.handlingmsg_err_no_response);
        }
        if (status.getCoverOpen() == Printer.TRUE) {
            msg = context.getString(R.string.handlingmsg_err_cover_open);
        }
        if (status.getPaper() == Printer.PAPER_EMPTY) {
            msg = context.getString(R.string.handlingmsg_err_receipt_end);
        }
        if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == Printer.SWITCH_ON) {
            msg = context.getString(R.string.handlingmsg_err_paper_feed);
        }
        if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            msg = context.getString(R.string.handlingmsg_err_autocutter);
            msg += context.getString(R.string.handlingmsg_err_need_recover);
        }
        if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            msg = context.getString(R.string.handlingmsg_err_unrecover);
        }
        if (status.getErrorStatus() == Printer.AUTORECOVER_ERR) {
            if (status.getAutoRecoverError() == Printer.HEAD_OVERHEAT) {
                msg = context.getString(R.string.handlingmsg_err_overheat);
                msg += context.getString(R.string.handlingmsg_err_head);
            }
            if (status.getAutoRecoverError() == Printer.MOTOR_OVERHEAT) {
                msg = context.getString(R.string.handlingmsg_err_overheat);
                msg += context.getString(R.string.handlingmsg_err_motor);
            }
            if (status.getAutoRecoverError() == Printer.BATTERY_OVERHEAT) {
                msg = context.getString(R.string.handlingmsg_err_overheat);
                msg += context.getString(R.string.handlingmsg_err_battery);
            }
            if (status.getAutoRecoverError() == Printer.WRONG_PAPER) {
                msg = context.getString(R.string.handlingmsg_err_wrong_paper);
            }
        }
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_0) {
            msg = context.getString(R.string.handlingmsg_err_battery_real_end);
        }

        if (status.getRemovalWaiting() == Printer.REMOVAL_WAIT_PAPER) {
            msg = context.getString(R.string.handlingmsg_err_wait_removal);
        }

        if (status.getUnrecoverError() == Printer.HIGH_VOLTAGE_ERR ||
                status.getUnrecoverError() == Printer.LOW_VOLTAGE_ERR) {
            msg = context.getString(R.string.handlingmsg_err_voltage);
        }

        return msg;
    }

    /**
     * Returns an empty string for a null status or no warnings. When the paper is near its end and
     * the battery is low, the battery warning wins because it is checked last.
     */
    public String showEpsonPrinterWarnings(PrinterStatusInfo status, Context context) {
        String warningsMsg = "";

        if (status == null) {
            return warningsMsg;
        }

        if (status.getPaper() == Printer.PAPER_NEAR_END) {
            warningsMsg = context.getString(R.string.handlingmsg_warn_receipt_near_end);
        }

        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_1) {
            warningsMsg = context.getString(R.string.handlingmsg_warn_battery_near_end);
        }

        return warningsMsg;
    }

    /**
     * Connects to the given target, waiting up to 60000 ms. On failure it logs the stack trace,
     * plus the library's error status for Epos2Exception, and returns false instead of throwing. A
     * null printer gives false without any attempt.
     */
    public boolean connectEpsonPrinter(Printer mPrinter, String target) {
        if (mPrinter == null) {
            return false;
        }
        try {
            appendLogText("Helper - connectEpsonPrinter() - mPrinter.connect(Printer.PARAM_DEFAULT) - BEFORE");
            mPrinter.connect(target, 60000);
            appendLogText("Helper - connectEpsonPrinter() - mPrinter.connect(Printer.PARAM_DEFAULT) - AFTER");
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("Helper - connectEpsonPrinter() - Exception " + getStackTrace(e));
            if (e instanceof Epos2Exception) {
                appendLogText("Helper - connectEpsonPrinter() - ((Epos2Exception) e).getErrorStatus() - " + ((Epos2Exception) e).getErrorStatus());
                appendLogText("Helper - connectEpsonPrinter() - ((Epos2Exception) e).getMessage() - " + e.getMessage());
                appendLogText("Helper - connectEpsonPrinter() - ((Epos2Exception) e).getMessage() - " + e.getLocalizedMessage());
            }
            return false;
        }
        return true;
    }

    /**
     * Retries disconnect every 500 ms for as long as the library reports it is still processing,
     * with no limit on attempts. Any other outcome, success or a different error, falls through to
     * clearing the command buffer and removing the receive listener, and then ends the loop. The
     * sleep blocks the calling thread.
     */
    public void disconnectEpsonPrinter(Printer mPrinter) {
        if (mPrinter == null) {
            return;
        }
        while (true) {
            try {
                appendLogText("Helper - disconnectEpsonPrinter() - mPrinter.disconnect() - BEFORE");
                mPrinter.disconnect();
                appendLogText("Helper - disconnectEpsonPrinter() - mPrinter.disconnect() - AFTER");
            } catch (Exception e) {
                e.printStackTrace();
                appendLogText("Helper - disconnectEpsonPrinter() - Epos2Exception " + getStackTrace(e));
                if (e instanceof Epos2Exception) {
                    if (((Epos2Exception) e).getErrorStatus() == Epos2Exception.ERR_PROCESSING) {
                        // Printer still busy, wait and retry the disconnect
                        try {
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            // The continue below always runs after the sleep, even if the sleep
                            // was interrupted.
                            e.printStackTrace();
                            appendLogText("Helper - disconnectEpsonPrinter() - Thread.sleep(500)_Exception - " + getStackTrace(ex));
                        }
                        continue;
                    } else {
                        appendLogText("Helper - disconnectEpsonPrinter() - Epos2Exception.ERR_PROCESSING - else");
                    }
                } else {
                    appendLogText("Helper - disconnectEpsonPrinter() - e instanceof Epos2Exception - else");
                }
            }
            try {
                mPrinter.clearCommandBuffer();
            } catch (Exception e) {
                e.printStackTrace();
                appendLogText("Helper - disconnectEpsonPrinter() - clearCommandBuffer - Exception - " + getStackTrace(e));
            }
            try {
                mPrinter.setReceiveEventListener(null);
            } catch (Exception e) {
                e.printStackTrace();
                appendLogText("Helper - disconnectEpsonPrinter() - .setReceiveEventListener(null); - Exception - " + getStackTrace(e));
            }
            break;
        }
    }

    /**
     * Open Cash Drawer from here
     */
    public void openDrawer(Context context, SessionManager session) {
        PrintSettingLocalDB printSettingLocalDB = PrintSettingLocalDB.getInstance(context);
        PrintSettingTwoLocDb print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(context);
        PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
        PrinterSettingModel printer2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

        if (printerSettingModel != null) {

            try {
                PrinterSettings settings = printerSettingModel.getPrinterSettings();
                StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());
                settings.getPaperSize();
                // The command bytes are built before the printer type is checked, so they are also
                // built on the path that uses MyEpsonManager.
                byte[] commands = PrinterFunctions.createCashDrawerData(emulation);

                appendLogText("Helper - openDrawer() - Command For Cash Drawer - Printer 1 - Command sent");

                if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                    appendLogText("Helper - openDrawer() - Printer 1");

                    MyEpsonManager.getInstance().openDrawerForTill(settings, context);
                } else {
                    // Sends the drawer command asynchronously with the two numeric arguments 10000
                    // and 30 * 1000; the result arrives in the callback built by myCallBack.
                    Communication.sendCommands(this, commands, settings.getPortName(), settings.getPortSettings(), 10000, 30 * 1000, context, myCallBack(1, context), false);
                }
            } catch (Exception e) {
                appendLogText("Helper - openDrawer() - Printer 1 - Exception - Drawer NOT Opened - " + getStackTrace(e));
                e.printStackTrace();
                Log.wtf("Helper - openDrawer() method catch clause -> ", "error while opening drawer ");
            }

        } else {
            appendLogText("Helper - openDrawer() - Fetching printer 2 settings from local DB");
            if (printer2SettingModel != null) {

                try {
                    PrinterSettings settings = printer2SettingModel.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());
                    settings.getPaperSize();
                    byte[] commands = PrinterFunctions.createCashDrawerData(emulation);

                    if (printer2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                        appendLogText("Helper - openDrawer() - Printer 1");

                        MyEpsonManager.getInstance().openDrawerForTill(settings, context);
                    } else {
                        if (printer2SettingModel != null) {
                            appendLogText("Helper - openDrawer() - Command For Cash Drawer - Printer 2 - Command sent");
                            Communication.sendCommands(this, commands, settings.getPortName(), settings.getPortSettings(), 10000, 30 * 1000, context, myCallBack(2, context), false);
                        }
                    }
                } catch (Exception e) {
                    appendLogText("Helper - openDrawer() - Printer 2 - Exception - Drawer NOT Opened - " + getStackTrace(e));
                    e.printStackTrace();
                    Log.wtf("Helper - openDrawer() method catch clause -> ", "error while opening drawer ");
                }

            }
        }
        if (printer2SettingModel == null && printerSettingModel == null) {
            appendLogText("Helper - openDrawer() - Printer 1 and 2 both settings not found - Both printers are not configured ATM Cash drawer will not be opened.");
        }
    }

    /**
     * Shows a short toast saying whether the drawer opened, deciding by an exact match of the
     * result message against the success literal. Any other message, including one that differs
     * only in case, counts as failure.
     */
    private Communication.SendCallback myCallBack(int printerNumber, Context context) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                    Toast.makeText(context, "Cash Drawer opened.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Unable to open cash drawer.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Starts from the default label. When dynamic labels are enabled, the customer is not a guest
     * and at least one credit type was used, the label is rebuilt from the session's texts in the
     * fixed order sign-up, loyalty, top-up, gift card, separated by a comma and a space. For
     * example, loyalty plus gift card gives the two texts joined. An exception partway through
     * returns whatever was built so far.
     */
    public String getOrderGiftAmountBillLabel(SessionManager session, OrderPaymentInfoModel orderPaymentInfoMapper) {
        String giftAmountLabel = "Gift Amount";
        try {
            OrderPayment orderPaymentModel = orderPaymentInfoMapper.getOrderPayment();
            boolean signUpUsed = orderPaymentModel.getSignUpUsed();
            boolean loyaltyUsed = orderPaymentModel.getLoyaltyUsed();
            boolean topUpUsed = orderPaymentModel.getTopUpUsed();
            boolean giftCardUsed = orderPaymentModel.getGiftCardUsed();

            if (session.getReceiptGiftAmountLabelDynamicEnabled()) {
                if (!orderPaymentInfoMapper.getOrder().getIsGuestCustomer()) {
                    if (signUpUsed || loyaltyUsed || topUpUsed || giftCardUsed) {
                        giftAmountLabel = "";
                        if (signUpUsed) {
                            giftAmountLabel = session.getReceiptGiftAmountLabelSignUpText();
                        }
                        if (loyaltyUsed) {
                            giftAmountLabel = giftAmountLabel + (signUpUsed ? ", " : "") + session.getReceiptGiftAmountLabelLoyaltyText();
                        }
                        if (topUpUsed) {
                            giftAmountLabel = giftAmountLabel + ((signUpUsed || loyaltyUsed) ? ", " : "") + session.getReceiptGiftAmountLabelTopUpText();
                        }
                        if (giftCardUsed) {
                            giftAmountLabel = giftAmountLabel + ((signUpUsed || loyaltyUsed || topUpUsed) ? ", " : "") + session.getReceiptGiftAmountLabelGiftCardText();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftAmountLabel;
    }

    /**
     * Defaults to the id as text. The whole list is scanned without stopping, so if several tables
     * share the id, the last one with a non-blank name decides the result. A null list is caught
     * and the id text is returned.
     */
    public String getSingleTableName(int tableId, ArrayList<TableModel> tableList) {
        String s = String.valueOf(tableId);
        try {
            for (int i = 0; i < tableList.size(); i++) {
                if (tableList.get(i).getTableId() == tableId) {
                    if (tableList.get(i).getTableName() != null && !tableList.get(i).getTableName().trim().isEmpty()) {
                        s = tableList.get(i).getTableName().trim();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Reads a JSON array of table ids and maps each id, in input order, to the first table with
     * that id. The table's trimmed name is used, or its id when the name is blank, and entries are
     * joined with commas and no spaces. Ids with no matching table are skipped. For example,
     * "[3,5]" with table 3 named Patio and table 5 unnamed gives "Patio,5".
     */
    public String getMultipleTableName(String tableJsonString, ArrayList<TableModel> tableList) {
        String s = "";
        JSONArray tableArray = new JSONArray();
        ArrayList<Integer> tableIdArrayList = new ArrayList<>();
        try {
            tableArray = new JSONArray(tableJsonString);

            ObjectMapper objectMapper = new ObjectMapper();
            CollectionType listType = objectMapper.getTypeFactory().constructCollectionType(List.class, Integer.class);
            tableIdArrayList = objectMapper.readValue(tableArray.toString(), listType);

        } catch (Exception e) {
            e.printStackTrace();

            // On unreadable input the raw string comes back with its brackets removed.
            s = tableJsonString.replace("[", "");
            s = s.replace("]", "");
            return s;
        }
        try {
            for (int i = 0; i < tableIdArrayList.size(); i++) {

                for (int j = 0; j < tableList.size(); j++) {
                    if (Objects.equals(tableList.get(j).getTableId(), tableIdArrayList.get(i))) {
                        if (tableList.get(j).getTableName() != null && !tableList.get(j).getTableName().trim().isEmpty()) {
                            s = s + (s.isEmpty() ? "" : ",") + tableList.get(j).getTableName().trim();
                        } else {
                            s = s + (s.isEmpty() ? "" : ",") + tableList.get(j).getTableId();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            s = tableJsonString.replace("[", "");
            s = s.replace("]", "");
            return s;
        }
        return s;

    }

    /**
     * Prints "first last" when the guest label setting is on, the customer is not a guest, or this
     * is not a business checkout. Otherwise the placeholder words "no" and "customer" are dropped,
     * ignoring case and spaces, and the result is empty when both are dropped. For example, "No"
     * and "Smith" gives " Smith" with a leading space. A null session is caught and the plain full
     * name is returned.
     */
    public static String getCustomerFinalName(String fName, String lName, boolean isGuest, boolean isBusinessCheckout) {
        String name = "";
        try {
            String fN = fName;
            String lN = lName;
            if (session.getOrderReceiptCustomerSectionPrintGuestLabel() || !isGuest || !isBusinessCheckout) {
                name = fN + " " + lN;
            } else {
                if (fName != null && !fName.trim().isEmpty() && fName.trim().replace(" ", "").toLowerCase().equals("no")) {
                    fN = "";
                }
                if (lName != null && !lName.trim().isEmpty() && lName.trim().replace(" ", "").toLowerCase().equals("customer")) {
                    lN = "";
                }
                if ((fN != null && !fN.isEmpty()) || (lN != null && !lN.isEmpty())) {
                    name = fN + " " + lN;
                } else {
                    name = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            name = fName + " " + lName;
        }
        return name;
    }

    public void postFcmToken(String token, Context context, String classNameForLogs){
        try {
            appendLogText(classNameForLogs+" - postFcmToken() called.");
            // Replaces the static session that every Helper instance and static method shares.
            session = new SessionManager(context, className);
                String url = "/api/Fcm/addTokenForBusiness";
                appendLogText(classNameForLogs+" - postFcmToken() - Calling API to send new token in DB \nAPI URL -> " + url + "\n***Object params for API*** \nFK_BrandId , " + session.getBrandId() + "\nToken, " + token);
                try {
                    JSONObject object = new JSONObject();
                    object.put("FK_BrandId", session.getBrandId());
                    object.put("Token", token);
                    NetworkManager networkManager = NetworkManager.getInstance(context);
                    // Sends the brand id and token in a single attempt; success and failure are
                    // only logged and nothing is retried.
                    networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            appendLogText(classNameForLogs+" - postFcmToken() - onSuccess()");
                            Log.wtf(classNameForLogs, "postFcmToken -> onSuccess -> " + result);
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            appendLogText(classNameForLogs+" - postFcmToken() - onError() - Network Error.");
                            volleyError.printStackTrace();
                            Log.wtf(classNameForLogs, "postFcmToken -> onError -> " + volleyError.fillInStackTrace());
                        }
                    });
                } catch (Exception e) {
                    appendLogText(classNameForLogs+" - postFcmToken() - catch (Exception e) " + getStackTrace(e));
                    e.printStackTrace();
                    Log.wtf(classNameForLogs, "postFcmToken -> JSONException -> " + e.fillInStackTrace());
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the list as JSON array text, so [1, 2, 3] becomes "[1,2,3]". Returns an empty string
     * if serialisation fails.
     */
    public String integerListToString(List<Integer> arrList) {
        String result = "";
        try {
            ObjectMapper mapper = new ObjectMapper();
            result = mapper.writeValueAsString(arrList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reverse of integerListToString. Text that Jackson cannot read as an array of integers is
     * printed and an empty list is returned.
     */
    public List<Integer> stringToIntegerList(String str) {
        List<Integer> result = new ArrayList<>();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            CollectionType listType = objectMapper.getTypeFactory().constructCollectionType(List.class, Integer.class);
            result =  objectMapper.readValue(str, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows the spinner and hides the form while the check runs, and first clears postCodeArray[0]
     * so an earlier accepted postcode never carries over. On a 200 reply the server message, or a
     * default, is shown with the tick, and the postcode is written back through the one-slot
     * array, which serves as the result for the caller. Any other status hides the tick; a network
     * error shows a toast.
     */
    public void checkPostcodeValidity(Context context, String postcode, TextView postcodeDetailText, ImageView tickBtn, TextView doneBtn, ProgressBar progressBar, LinearLayout postcodeMainLayout, String[] postCodeArray) {
        try {
            networkManager = NetworkManager.getInstance(context);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
            }
        }
        try {
            progressBar.setVisibility(View.VISIBLE);
            postcodeMainLayout.setVisibility(View.GONE);
            doneBtn.setVisibility(View.GONE);
            postCodeArray[0] = "";
            JSONObject object = new JSONObject();
            //add basic key value here
            object.put("BrandFlavor", session.getBrandFlavor());
            object.put("Postcode", postcode);
            //keep cart empty
            object.put("ProductOrderDetail", new JSONArray());
            object.put("RecipeOrderDetail", new JSONArray());
            String url = "/api/CustomerAddress/checkPostcodeValidity";
            Log.wtf("PhoneOrderLanding -> ", "checkPostcodeCodeValidity -> url -> " + url);
            Log.wtf("PhoneOrderLanding -> ", "checkPostcodeCodeValidity -> object -> " + object);
            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    progressBar.setVisibility(View.GONE);
                    postcodeMainLayout.setVisibility(View.VISIBLE);
                    doneBtn.setVisibility(View.VISIBLE);
                    try {
                        JSONObject dataObj = new JSONObject(result);
                        JSONObject infoObj = dataObj.getJSONObject("Info");
                        postcodeDetailText.setVisibility(View.VISIBLE);
                        if (infoObj.getInt("Status") == 200) {
                            //order can be placed
                            String msg = "We are delivering to this postcode.";
                            try {
                                msg = infoObj.getString("Message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            postcodeDetailText.setText(msg);
                            tickBtn.setVisibility(View.VISIBLE);
                            postCodeArray[0] = postcode;
                        } else {
                            //cannot place order on this postcode
                            String msg = "We are not delivering to this postcode.";
                            try {
                                msg = infoObj.getString("Message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            postcodeDetailText.setText(msg);
                            // INVISIBLE keeps the tick's space in the layout, so the row does not
                            // shift between results.
                            tickBtn.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        postcodeDetailText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    postcodeMainLayout.setVisibility(View.VISIBLE);
                    postcodeDetailText.setVisibility(View.GONE);
                    doneBtn.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Network Error: Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            try {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                postcodeMainLayout.setVisibility(View.VISIBLE);
                postcodeDetailText.setVisibility(View.GONE);
                Toast.makeText(context, "Some error occurred, Please try again.", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
            }
        }
    }

    // Method to count repeated values and return the most maximum repeated value
    public String getMostRepeatedAttribute(JSONArray data, String attr) {
        String result = "";
        try {
            // Creating a HashMap to store the occurrences of each name
            HashMap<String, Integer> nameOccurrences = new HashMap<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                // Every object must contain the attribute; a missing key throws JSONException and
                // the method returns an empty string.
                String name = jsonObject.getString(attr.trim());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Counting only happens on API 24 and later. On older devices the map stays
                    // empty and the result is an empty string.
                    nameOccurrences.put(name, nameOccurrences.getOrDefault(name, 0) + 1);
                }
            }
            // Finding the most repeated name
            result = "";
            int maxOccurrences = 0;
            for (Map.Entry<String, Integer> entry : nameOccurrences.entrySet()) {
                // A strictly greater count replaces the current best, so among tied values the
                // winner is the first one reached in HashMap iteration order, which is not
                // specified.
                if (entry.getValue() > maxOccurrences) {
                    maxOccurrences = entry.getValue();
                    result = entry.getKey();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares building numbers as integers, treating null or blank as 0. If either value is not a
     * plain integer, both become 0 and the pair compares equal. For example, "12A" and "3" give 0.
     * It fits a Comparator through a method reference.
     */
    public static int compareInteger(MergedCustomerAddressModel obj1, MergedCustomerAddressModel obj2) {
        int num1, num2;
        try {
            num1 = obj1.getBuildingNumber() != null && !obj1.getBuildingNumber().trim().isEmpty() ? Integer.parseInt(obj1.getBuildingNumber()) : 0;
            num2 = obj2.getBuildingNumber() != null && !obj2.getBuildingNumber().trim().isEmpty() ? Integer.parseInt(obj2.getBuildingNumber()) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            num1 = 0;
            num2 = 0;
        }
        return Integer.compare(num1, num2);
    }

    /**
     * Draws the drawable into an ARGB bitmap at its intrinsic size for use as a map marker icon. A
     * drawable with no intrinsic size reports -1, and createBitmap then throws.
     */
    public static BitmapDescriptor setIcon(Activity context, int drawableId) {
        Drawable drawable = ActivityCompat.getDrawable(context, drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Maps a case-insensitive type name to the codes used by the map library's map-type constants.
     * On API 24 and later an unknown name gives 1, the normal type. Below that level the name must
     * be one of the five keys.
     */
    public static int getMapTypeHashMap(String type) {
        type = type.toLowerCase();
        int defaultValue = 1;
        HashMap<String, Integer> mapTypeHashMap = new HashMap<>();
        mapTypeHashMap.put("normal", 1);
        mapTypeHashMap.put("none", 0);
        mapTypeHashMap.put("satellite", 2);
        mapTypeHashMap.put("terrain", 3);
        mapTypeHashMap.put("hybrid", 4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return mapTypeHashMap.getOrDefault(type, defaultValue);
        } else {
            return mapTypeHashMap.get(type);
        }
    }

    /**
     * From API 33 the camera permission alone is enough. Older versions also require the legacy
     * external storage write permission.
     */
    public boolean hasCameraPermission(Context context) {
        boolean isTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        if (isTiramisu) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * API 33 and later checks the media-images read permission; older versions check the legacy
     * external storage write permission.
     */
    public boolean hasGalleryPermission(Context context) {
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(
                context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Decodes the image at full resolution from a read-only file descriptor. Any failure,
     * including a provider that returns no descriptor, gives null. Data that is not an image also
     * decodes to null.
     */
    public Bitmap uriToBitmap(Uri selectedFileUri, Context context) {

        Bitmap image = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return image;
    }

    /**
     * Straight up algorithm to compute down sampled bitmap.
     *
     * @param ctx          - Caller context.
     * @param uri          - Uri of image.
     * @param targetWidth  - Target width of image.
     * @param targetHeight - Target height of image.
     * @return Down sampled bitmap or null if the image could not be read.
     */
    public Bitmap getDownSampledBitmap(Context ctx, Uri uri, int targetWidth, int targetHeight) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options outDimens = getBitmapDimensions(uri, ctx);
            int sampleSize = calculateSampleSize(ctx, outDimens.outWidth, outDimens.outHeight, targetWidth, targetHeight);
            bitmap = downSampleBitmap(ctx, uri, sampleSize);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Get the native dimensions of a Bitmap.
     *
     * @param uri      - Uri of Bitmap.
     * @param context  - Caller context.
     * @return         - The BitmapFactory.Options with out* populated.
     * @throws FileNotFoundException - If the provided Uri does not exist.
     * @throws IOException           - If an IO issue occurs.
     */
    private BitmapFactory.Options getBitmapDimensions(Uri uri, Context context) throws FileNotFoundException, IOException {

        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
        BitmapFactory.Options outDimens = new BitmapFactory.Options();
        outDimens.inJustDecodeBounds = true; // the decoder will return null (no bitmap)
        InputStream is = context.getContentResolver().openInputStream(uri);
        // if Options requested only the size will be returned
        BitmapFactory.decodeStream(is, null, outDimens);
        is.close();
        return outDimens;
    }

    /**
     * Calculate the ratio for down sampling.
     *
     * @param ctx          - Caller context.
     * @param width        - Current width of the image.
     * @param height       - Current height of the image.
     * @param targetWidth  - Target width, the final image should be less than or equal to this value.
     * @param targetHeight - Target height, the final image should be less than or equal to this value.
     * @return - The down sampling ratio.
     */
    private int calculateSampleSize(Context ctx, int width, int height, int targetWidth, int targetHeight) {
        // Uses the smaller of the two rounded ratios, so the tighter dimension stays at or above
        // its target. The decoder rounds the sample size down to a power of two. For example, 4000
        // by 3000 with a target of 1000 by 1000 gives ratios 4 and 3, picks 3, and decodes at 2,
        // about 2000 by 1500. The result can therefore exceed the target.
        int inSampleSize = 1;
        if ((height) > targetHeight || width > targetWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / targetHeight);
            final int widthRatio = Math.round((float) width / targetWidth);
            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Decodes the image at the given Uri as a down sampled bitmap.
     * This prevents, for example, loading a 10MB bitmap in to memory only to scale it down to a microscopic image.
     *
     * @param ctx          - Caller context.
     * @param uri          - Uri of the image.
     * @param sampleSize   - Size to scale down to.
     * @return Down sampled bitmap.
     * @throws FileNotFoundException - If the provided Uri does not exist.
     * @throws IOException           - If an IO issue occurs.
     */
    private Bitmap downSampleBitmap(Context ctx, Uri uri, int sampleSize) throws FileNotFoundException, IOException {
        BitmapFactory.Options outBitmap = new BitmapFactory.Options();
        outBitmap.inJustDecodeBounds = false; // the decoder will return a bitmap
        // A sample size of N keeps roughly every Nth pixel in each direction, subject to the
        // decoder's power-of-two rounding.
        outBitmap.inSampleSize = sampleSize;
        InputStream is = ctx.getContentResolver().openInputStream(uri);
        Bitmap resizedBitmap = BitmapFactory.decodeStream(is, null, outBitmap);
        is.close();
        return resizedBitmap;
    }

    /**
     * Reads the orientation column for the uri from the media store, defaulting to 0 when no row
     * comes back. It rotates by that many degrees, and createBitmap recomputes the bounds, so
     * width and height swap at 90 or 270. With no rotation, createBitmap may return the input
     * bitmap itself rather than a copy.
     */
    public Bitmap rotateBitmap(Bitmap input, Uri image_uri, Context context){

        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
        Cursor cur = context.getContentResolver().query(image_uri, orientationColumn, null, null, null);
        int orientation = 0;
        if (cur != null && cur.moveToFirst()) {
            orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
        }
        if (cur != null) {
            cur.close();
        }
        Log.d("tryOrientation",orientation+"");
        Matrix rotationMatrix = new Matrix();
        rotationMatrix.setRotate(orientation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(input,0,0, input.getWidth(), input.getHeight(), rotationMatrix, true);
        return rotatedBitmap;
    }

    /**
     * Hides the soft keyboard for the view that currently has focus. When no view has focus, the
     * resulting exception is caught and nothing happens.
     */
    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
