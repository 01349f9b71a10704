package com.pritano.business;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.pritano.business.backend.Backend;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.view.Landing;
import com.pritano.business.model.LandingTemplateModels.GetLandingTemplate;
import com.pritano.business.model.LandingTemplateModels.MerchantData;

import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The one shared helper of the tests: starts the backend stand-in before each test and points
 * Helper.domain at it, clears the app's singletons that outlive a Robolectric test (and gives
 * Helper this test's session, as Splash does at the app's start), and waits on the main looper,
 * where Volley delivers its answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    /** The app's singletons; each keeps the context of the test that created it. */
    private static final String[] SINGLETONS = {
            "networkmanager.NetworkManager", "networkmanager.RemoteDbHandler", "services.OfflineDataSync",
            "DatabaseHandler.CreateOrderLocalDB", "DatabaseHandler.LocalDbHandler", "DatabaseHandler.DockSettingLocalDB",
            "DatabaseHandler.LoggingLocalDB", "DatabaseHandler.PrintOrderLocalDB", "DatabaseHandler.CallerIdLocalDB",
            "DatabaseHandler.PrintSettingTwoLocDb", "DatabaseHandler.PrintSettingLocalDB", "view.order.SyncAutoPrintingOrders"};

    /**
     * The libraries' singletons that outlive a test: Material's snackbar queue, which would hold back
     * the next test's snackbars, and Picasso, whose loader would keep an earlier test's context.
     */
    private static final String[][] LIBRARY_SINGLETONS = {
            {"com.google.android.material.snackbar.SnackbarManager", "snackbarManager"}, {"com.squareup.picasso.Picasso", "singleton"}};

    protected Backend backend;
    /** The app's requests through NetworkManager sent and not yet handed to their callers. */
    private static final Set<Request<?>> inFlight = ConcurrentHashMap.newKeySet();
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        for (String name : SINGLETONS) {
            Field instance = Class.forName("com.pritano.business." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        for (String[] library : LIBRARY_SINGLETONS) {
            Field instance = Class.forName(library[0]).getDeclaredField(library[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
        // a spoken-feedback service, as a screen reader would be: snackbars then show and give way
        // at once instead of sliding, so the next one never waits on an animation
        AccessibilityServiceInfo reader = new AccessibilityServiceInfo();
        reader.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        shadowOf(context.getSystemService(AccessibilityManager.class)).setEnabledAccessibilityServiceList(List.of(reader));
        new Helper().setContext(context);
        backend = Backend.start();
        Helper.domain = backend.url();
        inFlight.clear();
        NetworkManager.getInstance(context).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                inFlight.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                inFlight.remove(request);
            }
        });
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper until the condition holds and every request that the app has sent is
     * answered (so that no late answer changes the screen afterwards), for at most ten seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (inFlight.isEmpty() && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there within 10 s" + (inFlight.isEmpty() ? "" : "; unanswered: " + inFlight));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the drawer's slide run to its end: the clock moves on and frames are drawn, as on a screen. */
    protected static void animate(Activity activity) {
        View window = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(frame);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given time, so that every answer due by then has arrived. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Leaves the session as Login leaves it for the seeded owner: the token and the email. */
    protected SessionManager signIn() throws Exception {
        SessionManager session = new SessionManager(context, "Test");
        HashMap<String, Object> token = new HashMap<>();
        JSONObject answer = new JSONObject(backend.token("owner@example.com"));
        for (String key : new String[]{"access_token", "token_type", "refresh_token", "userName"}) {
            token.put(key, answer.getString(key));
        }
        session.setTokenResult(token);
        session.createLoginSession("owner@example.com");
        return session;
    }

    /**
     * Leaves the app as Landing leaves it for the signed-in merchant: the landing template from the
     * stand-in's answer in GlobalClass, and the brand and branch in the session.
     */
    protected void land(SessionManager session) throws Exception {
        String email = session.getUserInfo().get("Email");
        String answer;
        try (InputStream in = new URL(backend.url() + "/api/Merchant/get/" + email).openStream()) {
            answer = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        GetLandingTemplate template = Backend.JSON.readValue(new JSONObject(answer).getJSONObject("Data").toString(), GetLandingTemplate.class);
        ((GlobalClass) context).setLandingTemplate(template);
        MerchantData merchant = template.getMerchantData();
        session.setBrandId(merchant.getBrand().getBrandId());
        session.setBranchId(merchant.getBrand().getBrandBranch().getBrandBranchId());
        session.setBrandName(merchant.getBrand().getBrandName().trim());
        session.setStoreAddress(merchant.getBrand().getBrandBranch().getBrandBranchAddress());
        session.setStoreContact(merchant.getBrand().getBrandBranch().getBrandBranchContact());
    }

    /**
     * Opens Landing for the signed-in merchant as the app does, waits for its tiles, clicks the tile
     * with this title as a user does and returns the intent that the click started (null if none).
     */
    protected static Intent fromTile(String title) {
        RecyclerView tiles = landingTiles();
        while (takeStarted() != null) {
            // what was started before the click is not what the click starts
        }
        clickTile(tiles, R.id.idLandingItemViewTileText, R.id.idLandingItemViewCardView, title);
        return takeStarted();
    }

    /**
     * Waits until the list of tiles (Landing's, a hub's) shows, then clicks the tile whose view with
     * the title id shows this title, on its view with the card id, as a user does.
     */
    protected static void clickTile(RecyclerView tiles, int titleId, int cardId, String title) {
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        itemShowing(tiles, titleId, title).findViewById(cardId).performClick();
    }

    /** Opens Landing for the signed-in merchant as the app does and returns its tiles once they show. */
    protected static RecyclerView landingTiles() {
        RecyclerView tiles = Robolectric.buildActivity(Landing.class).setup().get().findViewById(R.id.idLandingRecyclerView);
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return tiles;
    }

    /** Starts the screen that the landing tile with this title opens, and waits until its requests are answered. */
    protected static <T extends Activity> T startFromTile(String title) {
        T screen = start(fromTile(title));
        idleUntilAnswered();
        return screen;
    }

    /** Starts the activity that the intent names, with that intent, as Android does; returns it once it is set up. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the app started last and nobody has taken yet, or null. */
    protected Intent nextStarted() {
        return shadowOf((Application) context).peekNextStartedActivity();
    }

    /** The texts that the list's items show in the view with this id, scrolling through them as a user does. */
    public static List<String> itemTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = itemAt(list, i);
            TextView text = item == null ? null : item.findViewById(textId);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /** Scrolls the list to the item that shows this text in the view with this id and returns the item's view. */
    public static View itemShowing(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = itemAt(list, i);
            TextView view = item == null ? null : item.findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return item;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    /** The item's view, or null while the list is not laid out for it (its adapter changed meanwhile, say). */
    protected static View itemAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The visible texts of the activity's window, in layout order, joined by newlines. */
    public static String visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper until every request the app sent through NetworkManager has been answered and handed back. */
    protected static void idleUntilAnswered() {
        idleUntil(() -> true);
    }

    /** Forgets what earlier tests sent to the printer stand-in and drew on receipts, which outlive a test. */
    @Before
    public void clearPrinter() {
        StarIOPort.clearWritten();
        ReceiptLines.DRAWN.clear();
    }

    /**
     * Pairs the printer that the Star stand-in finds as the brand's printer one, saved as the
     * printer settings screen saves a picked printer, at this port name (StarIOPort.PRINTER_PORT
     * answers; any other name does not).
     */
    protected void pairPrinter(int brandId, String portName) throws Exception {
        PortInfo found = StarIOPort.searchPrinter("TCP:", context).get(0);
        PrintSettingLocalDB.getInstance(context).addPrinterSettings(new PrinterSettingModel(brandId, "pref_key_printer_settings_json",
                "pref_key_allreceipts_settings", 0, new PrinterSettings(2, portName, ModelCapability.getPortSettings(2),
                found.getMacAddress(), found.getModelName(), true, 576)));
    }

    /** Waits until the app has started an activity of this class, then takes that intent and returns it. */
    protected Intent started(Class<? extends Activity> type) {
        idleUntil(() -> nextStarted() != null && type.getName().equals(nextStarted().getComponent().getClassName()));
        return takeStarted();
    }

    /** Answers the image picker that the screen started last with the app's icon, as a user picks it there. */
    protected void pickImage(Activity screen) {
        // a resource uri: Robolectric opens file and content uris through a FileDescriptor field
        // that Java 17 keeps closed without --add-opens java.base/java.io
        Uri image = Uri.parse("android.resource://" + context.getPackageName() + "/drawable/pritano_business_icon");
        shadowOf(screen).receiveResult(takeStarted(), Activity.RESULT_OK, new Intent().setData(image));
    }

    /** Chooses the gallery in the PickImage dialog that is showing and picks the image there. */
    protected void pickImageInDialog(Activity screen) {
        idleFor(50);
        for (View view : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button && "Gallery".contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
        pickImage(screen);
    }

    /** Takes the activity that the app started last from the started ones, or null. */
    protected static Intent takeStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types the text into the screen's field with this id, as a user does. */
    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** Types the text into the field with this id of the view (a popup's content, say). */
    public static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /** The visible texts of the view (a list's item, a popup), in layout order, joined by newlines. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The popup window that the app showed last, or null. */
    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the popup window that the app showed last. */
    protected static View popupView() {
        return latestPopup().getContentView();
    }

    /** The text that the text view with this id of the view (a list's item, a popup) shows. */
    public static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text that the screen's text view with this id shows. */
    public static String textOf(Activity screen, int id) {
        return textOf(screen.getWindow().getDecorView(), id);
    }

    /** Clicks the view that opens a date picker, sets the date there and confirms it, as a user does; returns once the picker has closed. */
    protected static void pickDate(View opener, LocalDate date) {
        opener.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !picker.isShowing());
    }

    /** Clicks the view that opens a time picker, sets the time there and confirms it, as a user does; returns once the picker has closed. */
    protected static void pickTime(View opener, int hour, int minute) {
        opener.performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(hour, minute);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !clock.isShowing());
    }
}
