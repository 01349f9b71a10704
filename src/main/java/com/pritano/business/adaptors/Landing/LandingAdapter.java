/*
 * Shows a grid of landing-screen tiles from a list of Tile objects and turns each tap into
 * navigation or an action. For every row, onBindViewHolder sizes the title for tablets, loads the
 * tile image and attaches a click listener. For tiles keyed "order" or "booking" it also starts a
 * background request that fills in a pending-count badge. The click listener prefers a tile's web
 * link; otherwise it switches on the tile's lower-cased, trimmed redirection key to start a
 * screen, print a voucher, open the till drawer or log out. The dashboard and till keys may first
 * pass through showEnterPinPopup, which checks a typed PIN against the stored PINs and shares the
 * adapter's SessionManager and popup fields.
 */
package com.pritano.business.adaptors.Landing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.GetBookingModels.GetBookings;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Notification.MyFirebaseMessagingService;
import com.pritano.business.services.Printer.VoucherPrintingManager;
import com.pritano.business.services.QRCode.QRInput;
import com.pritano.business.services.QRCode.QRScanner;
import com.pritano.business.view.Booking.BookingBlockDays;
import com.pritano.business.view.Booking.BookingGeneralSetting;
import com.pritano.business.view.Booking.BookingMainActivity;
import com.pritano.business.view.Booking.BookingPrintingSetting;
import com.pritano.business.view.Booking.BookingSlotActivity;
import com.pritano.business.view.Customer.BlockedCustomers;
import com.pritano.business.view.Customer.CustomerMainActivity;
import com.pritano.business.view.Dashboard.Dashboard;
import com.pritano.business.view.GiftCard.GiftCardMainActivity;
import com.pritano.business.view.History.HistoryMainActivity;
import com.pritano.business.view.OfflineRecord;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import com.pritano.business.view.RedirectToWeb;
import com.pritano.business.view.Services;
import com.pritano.business.view.StockManagement.StockMainActivity;
import com.pritano.business.view.Table.TableMainActivity;
import com.pritano.business.view.account.Login;
import com.pritano.business.view.campaign.CampaignType;
import com.pritano.business.view.deal.AddDeal;
import com.pritano.business.view.deal.MakeDeal;
import com.pritano.business.view.loyalty.GenerateCard;
import com.pritano.business.view.loyalty.LoyaltyOffers;
import com.pritano.business.view.order.GeneralOrderSettings;
import com.pritano.business.view.order.Order;
import com.pritano.business.view.order.OrderAddSlotsActivity;
import com.pritano.business.view.order.OrderTimeSettings;
import com.pritano.business.view.order.OrdersDiscountMainActivity;
import com.pritano.business.view.order.OrdersPromoMainActivity;
import com.pritano.business.view.order.PostcodeRadiusSetting;
import com.pritano.business.view.order.PrinterSettings;
import com.pritano.business.view.order.SyncAutoPrintingOrders;
import com.pritano.business.view.product.Product;
import com.pritano.business.view.recipe.Recipe;
import com.pritano.business.view.referral.Referral;
import com.pritano.business.view.reward.Rewards;
import com.pritano.business.view.settings.AccountSettingActivity;
import com.pritano.business.view.settings.BluetoothSettings;
import com.pritano.business.view.settings.NotificationSettingActivity;
import com.pritano.business.view.settings.OfferAndRewardActivity;
import com.pritano.business.view.settings.RewardSettingActivity;
import com.pritano.business.view.settings.SettingMainActivity;
import com.pritano.business.view.settings.VoucherReceiptsActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * RecyclerView adapter with one card per Tile. The tiles list is the same reference the caller
 * passed in, not a copy. Every position lookup, getItemCount and clearAdapter work on that shared
 * list, so changes the caller makes to it show up here once the adapter is notified.
 */
public class LandingAdapter extends RecyclerView.Adapter<LandingAdapter.ViewHolder> {

    /**
     * Runtime simple name of this class. It is passed as the second argument every time a
     * SessionManager is built in this adapter, including the fresh one built in the "request"
     * click case.
     */
    final String className = this.getClass().getSimpleName();
    /**
     * Backing data for the grid. Position n in the RecyclerView is tiles.get(n), and each bind and
     * click reads the tile again through that index rather than caching it.
     */
    private List<Tile> tiles;
    /**
     * Held as a plain Context, not an Activity. It is used for resources, Toasts, Picasso, system
     * services and every startActivity call. The logout case adds FLAG_ACTIVITY_NEW_TASK so that
     * its startActivity also works from a non-Activity context.
     */
    private Context activity;
    /**
     * Session accessor shared by the dashboard and till PIN checks, the logout cleanup and the PIN
     * popup. It is created in the constructor and replaced with a new instance whenever an order
     * or booking tile is bound.
     */
    private SessionManager sessionManager;
    /**
     * Assigned only inside the order and booking bind branches through NetworkManager.getInstance.
     * Nothing else in this adapter reads it, so it stays null until at least one of those tiles
     * has been bound.
     */
    private NetworkManager networkManager;
    /**
     * Merchant info map taken from sessionManager.getUserInfo(). Its "BrandId" entry feeds both
     * count-request URLs and the extra passed to the referral screen. It is refreshed together
     * with sessionManager in the order and booking bind branches.
     */
    private HashMap<String, String> merchantSession;
    /**
     * The one PIN popup this adapter tracks. Each call to showEnterPinPopup overwrites it. The
     * click cases dismiss a popup that is still showing before opening a new one, so two PIN
     * dialogs are never left stacked on screen.
     */
    private PopupWindow enterPinPopup;
    /**
     * One printing helper per adapter instance, created with the field. It is used only by the
     * "printvoucher" tile, which hands it the context and the tile title.
     */
    private VoucherPrintingManager voucherPrintingManager = new VoucherPrintingManager();


    /**
     * Keeps the caller's list and context, then builds the first SessionManager and reads the user
     * info once. That lets click cases such as "referral" and "dashboard" work even if no order or
     * booking tile has been bound yet.
     */
    public LandingAdapter(List<Tile> myData, Context context) {
        tiles = myData;
        this.activity = context;
        sessionManager = new SessionManager(activity, className);
        merchantSession = sessionManager.getUserInfo();
    }

    @Override
    public LandingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the tile layout without a parent. A new ViewHolder looks up the image, title,
        // counter and card views once, so binding does not repeat those findViewById calls.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.landing_itemview, null);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    /**
     * Returns the position itself as the view type, so every row is its own type. RecyclerView
     * only reuses a holder for a row of the same type. For example, the holder made for position 3
     * is only ever bound again to position 3, and a new holder is created for each distinct
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Binds one tile in a fixed order: hide the counter, size the text, start the count request if
     * the key calls for one, set the title and image, then attach the click listener. The outer
     * try logs any exception with Log.wtf instead of letting it escape into RecyclerView, but the
     * steps after the failing one are skipped for that row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {

            // The counter starts hidden for every tile. Only the "order" and "booking" branches
            // below make it visible, so every other tile shows no badge.
            holder.tileCounter.setVisibility(View.GONE);

            // Kept in its own try block, so a failure in tablet detection or in reading the
            // configuration only skips the text sizing and the rest of the bind still runs.
            try {
                // tablet size detection
                if (new Helper().isTablet(activity)) {

                    // Reads the current orientation on each bind, so rows bound after a rotation
                    // pick up the new size. Phones are not touched here and keep the size set in
                    // the layout.
                    int currentOrientation = activity.getResources().getConfiguration().orientation;

                    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // setTextSize(float) uses scaled-pixel units, so a landscape tablet shows
                        // titles at 25sp and a portrait tablet at 29sp. The larger value is used
                        // whenever the orientation is not landscape.
                        holder.tileText.setTextSize(25);
                    } else {
                        holder.tileText.setTextSize(29);
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            // A redirection key counts only if it is non-null, not blank, and not the literal word
            // null in any case. For example, " NULL " trims and lower-cases to "null" and is
            // rejected, so no counter request is made for that tile.
            if (tiles.get(position).getRedirection() != null
                    && !tiles.get(position).getRedirection().trim().isEmpty()
                    && !tiles.get(position).getRedirection().trim().toLowerCase().equals("null")) {

                // The key is lower-cased and trimmed before comparing, so a template value such as
                // "Order " or "ORDER" still shows the requested-order badge.
                if (tiles.get(position).getRedirection().toLowerCase().trim().equals("order")) {

                    holder.tileCounter.setVisibility(View.VISIBLE);

                    // sessionManager is first assigned in the constructor and is refreshed here
                    // and in the booking branch below. The dashboard, till and logout click cases
                    // and the PIN popup read it.
                    sessionManager = new SessionManager(activity, className);
                    // The NetworkManager comes from its getInstance factory using the stored
                    // context. The result is kept in the field so the booking branch and later
                    // binds reuse the same reference.
                    networkManager = NetworkManager.getInstance(activity);
                    merchantSession = sessionManager.getUserInfo();

                    // The brand id is concatenated straight into the path after the fixed prefix,
                    // followed by the fixed trailing segments "/Requested/0/40". If the session
                    // map has no BrandId, string concatenation puts the text "null" into the path.
                    String requestUrl = "/api/Order/getBrandedOrder/" + merchantSession.get("BrandId") + "/Requested/0/40";
                    // The request completes after onBindViewHolder has returned. The badge
                    // therefore shows the layout's default text first, and the callback writes the
                    // count into the holder's counter view later.
                    networkManager.getRequest(requestUrl, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // Expects a JSON body with an "Info" object holding an integer
                                // "RequestedOrderCount". For example, Info {"RequestedOrderCount":
                                // 7} makes the badge read "7". A missing key or a non-JSON body
                                // throws, the catch only prints the error, and the badge keeps its
                                // earlier text.
                                JSONObject infoObj = new JSONObject(result).getJSONObject("Info");
                                int RequestedOrderCount = infoObj.getInt("RequestedOrderCount");
                                holder.tileCounter.setText(String.valueOf(RequestedOrderCount));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Network failures are only printed. The counter stays visible with
                            // whatever text it already had; it is not hidden or reset to zero.
                            error.printStackTrace();
                        }
                    });
                }

                // A separate if rather than an else-if, but a key that has just matched "order"
                // cannot also equal "booking", so at most one of the two count requests runs for a
                // tile.
                if (tiles.get(position).getRedirection().toLowerCase().trim().equals("booking")) {

                    holder.tileCounter.setVisibility(View.VISIBLE);

                    sessionManager = new SessionManager(activity, className);
                    networkManager = NetworkManager.getInstance(activity);
                    merchantSession = sessionManager.getUserInfo();

                    // Booking counts come from the reservation endpoint. The brand id is built
                    // into the path the same way as for orders, followed by the fixed segments
                    // "/0/100".
                    String getBookingUrl = "/api/Reservation/get/" + merchantSession.get("BrandId") + "/0/100";

                    // The request body has a single field, Token, with the fixed value "Week". The
                    // surrounding try also covers JSONObject.put, which declares JSONException, as
                    // well as the request call itself.
                    JSONObject reqBody = new JSONObject();
                    try {
                        reqBody.put("Token", "Week");

                        // Unlike the order count, which uses a GET, this count is sent as a POST
                        // that carries the JSON body through the NetworkManager's
                        // jsonObjectRequest helper.
                        networkManager.jsonObjectRequest(reqBody, getBookingUrl, Request.Method.POST, new NetworkCallback() {
                            @Override
                            public void onSuccess(String result) {

                                try {

                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject infoObject = jsonObject.getJSONObject("Info");
                                    // The status is read from Info.Status in the response body,
                                    // not from the HTTP status. Only the value 200 leads to
                                    // parsing the Data object. Any other number sets the badge to
                                    // "0".
                                    int Status = infoObject.getInt("Status");

                                    if (Status == 200) {
                                        JSONObject Data = jsonObject.getJSONObject("Data");

                                        // Jackson maps the Data object's JSON text onto
                                        // GetBookings. A mapping failure throws, is caught below
                                        // and only printed, so the badge keeps its previous text
                                        // instead of showing a count.
                                        ObjectMapper mapper = new ObjectMapper();
                                        GetBookings getDateBookings = mapper.readValue(Data.toString(), GetBookings.class);

                                        // The badge shows how many entries are in the requested
                                        // list. For example, three requested bookings display "3".
                                        // If getRequested() returns null, size() throws and the
                                        // same catch leaves the badge unchanged.
                                        int RequestedBookingCount = getDateBookings.getRequested().size();
                                        holder.tileCounter.setText(String.valueOf(RequestedBookingCount));
                                    } else {
                                        holder.tileCounter.setText("0");
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                error.printStackTrace();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }


            // The title is set for every tile, whether or not its redirection is valid. This
            // happens after the count branches, so a failure in starting a count request does not
            // stop the title from appearing.
            holder.tileText.setText(tiles.get(position).getTitle());

            // The image is loaded only for a usable value (not null, not blank, not the word
            // null). Otherwise tileImage keeps whatever drawable the layout or earlier binding
            // gave it.
            if (tiles.get(position).getImage() != null
                    && !tiles.get(position).getImage().trim().isEmpty()
                    && !tiles.get(position).getImage().trim().toLowerCase().equals("null")) {
                // Uses Picasso's with(context) entry point. The loading icon shows while the
                // trimmed URL downloads, and the error icon replaces it if the load fails, so a
                // broken link never leaves an empty image slot.
                Picasso.with(activity).load(tiles.get(position).getImage().trim())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon).into(holder.tileImage);
            }

            // The listener captures the bound position and reads the tile again from the list at
            // click time. All navigation, logging and error handling happens inside this single
            // handler.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // A usable web link takes priority over the redirection key. For example,
                        // a tile with both a WebLink and redirection "order" opens RedirectToWeb
                        // with the trimmed link and never reaches the switch.
                        if (tiles.get(position).getWebLink() != null
                                && !tiles.get(position).getWebLink().trim().isEmpty()
                                && !tiles.get(position).getWebLink().trim().toLowerCase().equals("null")) {

                            // Redirect to web page
                            activity.startActivity(new Intent(activity, RedirectToWeb.class).putExtra("WebLink", tiles.get(position).getWebLink().trim()));
                            // The log entry is written after the web screen has been started.
                            // Because it calls getTitle().trim(), a tile with a null title throws
                            // here, and the outer catch shows its error toast even though the web
                            // screen has already opened.
                            Helper.appendLogText(
                                    "LandingAdapter - Tile Name : \""
                                            + tiles.get(position).getTitle().trim()
                                            + "\", WebLink was found so redirecting to web view with following link"
                                            + " \n"
                                            + "\""
                                            + tiles.get(position).getWebLink().trim()
                                            + "\""
                            );

                        } else if (tiles.get(position).getRedirection() != null
                                && !tiles.get(position).getRedirection().trim().isEmpty()
                                && !tiles.get(position).getRedirection().trim().toLowerCase().equals("null")) {

                            // Redirect to following menus
                            switch (tiles.get(position).getRedirection().toLowerCase().trim()) {

                                // The switch uses the lower-cased, trimmed key, so the case labels
                                // must stay lower-case. A key that matches no label falls to
                                // default and does nothing visible.
                                case "order":

                                    // Each logging block records the tile title and the
                                    // redirection key as it is stored (trimmed but not
                                    // lower-cased) before the target screen is started. This block
                                    // repeats in most cases below.
                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    // "order" and "restaurant" open the same Order screen. The
                                    // only difference is the TAG_DINE_IN extra, which carries the
                                    // key itself ("order" here, "restaurant" in the next case).
                                    activity.startActivity(new Intent(activity, Order.class).putExtra("TAG_DINE_IN", "order"));
                                    break;

                                case "restaurant":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, Order.class).putExtra("TAG_DINE_IN", "restaurant"));
                                    break;

                                case "giftcard":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, GiftCardMainActivity.class));
                                    break;

                                case "scan":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, QRScanner.class));
                                    break;

                                case "scannergun":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, QRInput.class));
                                    break;

                                // These three keys start their screens directly, without a log
                                // entry, unlike most neighbouring cases.
                                case "loyaltyoffers":
                                    activity.startActivity(new Intent(activity, LoyaltyOffers.class));
                                    break;

                                case "generatecard":
                                    activity.startActivity(new Intent(activity, GenerateCard.class));
                                    break;

                                case "offlinerecord":
                                    activity.startActivity(new Intent(activity, OfflineRecord.class));
                                    break;


                                case "dashboard":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    // When dashboard PIN authentication is enabled, any popup
                                    // still on screen is closed first. The lower-cased key
                                    // "dashboard" is then passed to showEnterPinPopup so a correct
                                    // PIN opens Dashboard. With the setting off, Dashboard opens
                                    // immediately.
                                    if (sessionManager.getDashboardPinAuthenticationEnabled()) {
                                        // Enter Pin Popup
                                        if (enterPinPopup != null && enterPinPopup.isShowing())
                                            enterPinPopup.dismiss();
                                        showEnterPinPopup(tiles.get(position).getRedirection().toLowerCase().trim());
                                    } else {
                                        // Open Dashboard
                                        activity.startActivity(new Intent(activity, Dashboard.class));
                                    }

                                    break;

                                case "product":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, Product.class));
                                    break;

                                case "services":
                                    activity.startActivity(new Intent(activity, Services.class));
                                    break;

                                case "recipe":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, Recipe.class));
                                    break;

                                // The two keys fall through into one block. The ternary on the
                                // lower-cased key then picks MakeDeal for "deal" and AddDeal for
                                // "adddeal", so both keys share one log entry.
                                case "deal":
                                case "adddeal":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, tiles.get(position).getRedirection().toLowerCase().trim().equals("deal") ? MakeDeal.class : AddDeal.class));
                                    break;

                                case "history":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, HistoryMainActivity.class));
                                    break;

                                case "campaign":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, CampaignType.class));
                                    break;

                                case "booking":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, BookingMainActivity.class));
                                    break;

                                case "customer":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, CustomerMainActivity.class));
                                    break;

                                case "blockcustomer":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, BlockedCustomers.class));
                                    break;

                                case "setting":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, SettingMainActivity.class));
                                    break;

                                case "accounts":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    // This and several settings cases below pass the trimmed tile
                                    // title as the "NAME" extra. The voucher-receipts case instead
                                    // uses the key "title", so the receiving screens must read the
                                    // matching key.
                                    activity.startActivity(new Intent(activity, AccountSettingActivity.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                // Reads BranchId from a SessionManager built here rather than from
                                // the merchantSession field, then passes it under the extra name
                                // "BrandBranchId".
                                case "request":

                                    // The branch's pending staff requests.
                                    activity.startActivity(new Intent(activity, com.pritano.business.view.Request.class)
                                            .putExtra("BrandBranchId", new SessionManager(activity, className).getUserInfo().get("BranchId")));
                                    break;


                                case "notification":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, NotificationSettingActivity.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "rewards":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, RewardSettingActivity.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "offerandreward":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, OfferAndRewardActivity.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "rewardlist":
                                    activity.startActivity(new Intent(activity, Rewards.class));
                                    break;

                                case "referral":
                                    // Uses the adapter's merchantSession map. That map holds the
                                    // constructor's snapshot, or the most recent refresh done
                                    // while binding an order or booking tile.
                                    activity.startActivity(new Intent(activity, Referral.class).putExtra("BrandId", merchantSession.get("BrandId")));
                                    break;

                                case "ordergeneral":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, GeneralOrderSettings.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "orderprinter":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, PrinterSettings.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "discount":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, OrdersDiscountMainActivity.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "promocode":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, OrdersPromoMainActivity.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "deliveryarea":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, PostcodeRadiusSetting.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "orderholiday":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, OrderTimeSettings.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "orderslot":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, OrderAddSlotsActivity.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;


                                case "bookgeneral":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, BookingGeneralSetting.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "bookprinter":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, BookingPrintingSetting.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;


                                case "bookholiday":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, BookingBlockDays.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "bookslot":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, BookingSlotActivity.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "phoneorder":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, PhoneOrderLanding.class));
                                    break;

                                case "tableconfig":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, TableMainActivity.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "bluetooth":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, BluetoothSettings.class));
                                    break;

                                case "printvoucher":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    // The only key here that starts no screen from this adapter.
                                    // Printing is handed to the shared VoucherPrintingManager
                                    // along with the context and the trimmed title.
                                    voucherPrintingManager.setUpVoucherPrint(activity, tiles.get(position).getTitle().trim());
                                    break;

                                case "voucherreceipts":
                                    // This case skips the log entry and passes the title under the
                                    // lower-case extra key "title", not "NAME".
                                    activity.startActivity(new Intent(activity, VoucherReceiptsActivity.class).putExtra("title", tiles.get(position).getTitle().trim()));
                                    break;

                                case "stock":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    activity.startActivity(new Intent(activity, StockMainActivity.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;

                                case "till":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    // Follows the same pattern as the dashboard case: with till
                                    // PIN authentication on, the key "till" goes to the PIN popup.
                                    // Otherwise the Helper's openDrawer runs at once with the
                                    // shared sessionManager.
                                    if (sessionManager.getTillPinAuthenticationEnabled()) {
                                        // Enter Pin Popup
                                        if (enterPinPopup != null && enterPinPopup.isShowing())
                                            enterPinPopup.dismiss();
                                        showEnterPinPopup(tiles.get(position).getRedirection().toLowerCase().trim());
                                    } else {
                                        // Open Till Drawer
                                        new Helper().openDrawer(activity, sessionManager);
                                    }
                                    break;

                                case "member":

                                    // The member hub: search, register or scan a member.
                                    activity.startActivity(new Intent(activity, com.pritano.business.view.membership.Member.class));
                                    break;

                                case "appinfo":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    // Opens the system app-details screen for this app's own
                                    // package through a "package:" URI. Any failure to start it is
                                    // caught and only printed, so the tap then has no visible
                                    // effect.
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                        activity.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case "update":

                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                    );

                                    try {

                                        // Opens the app store only when Helper.domain, once
                                        // trimmed, equals this one exact URL string. Any other
                                        // domain, including null or blank, shows the
                                        // development-version toast instead.
                                        if (Helper.domain != null
                                                && !Helper.domain.trim().isEmpty()
                                                && Helper.domain.trim().equals("https://backend.example")) {

                                            String appPackageName = activity.getPackageName();
                                            try {
                                                activity.startActivity(
                                                        new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException ignored) {
                                                activity.startActivity(
                                                        new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                        } else {
                                            Toast.makeText(activity, "You are in a DEVELOPMENT version of app.", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case "logout":

                                    // This log entry records the cleanup steps as plain text. The
                                    // code that actually runs is the statements that follow.
                                    Helper.appendLogText(
                                            "Landing - User Clicked a tile"
                                                    + " \n"
                                                    + "Tile Name : \""
                                                    + tiles.get(position).getTitle().trim()
                                                    + "\n"
                                                    + "Tile Redirection Key : \""
                                                    + tiles.get(position).getRedirection().trim()
                                                    + "\n\n"
                                                    + "MyFirebaseMessagingService.firebaseTempOrderIds.clear(); \n"
                                                    + "SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear(); \n"
                                                    + "Helper.syncPrintIdTimerModels.clear(); \n"
                                                    + "Helper.isSyncPrintIdTimerRunning = false; \n"
                                                    + "session.editor.clear(); \n"
                                                    + "session.editor.apply(); \n"
                                                    + "this.finish(); \n"
                                                    + "Intent startLoginActivity = new Intent(activity, Login.class); \n"
                                                    + "activity.startActivity(startLoginActivity); \n\n"
                                                    + "*****Redirected to Login Activity*****"
                                    );

                                    // Sends the log text and brand flavor read from
                                    // sessionManager. This runs before the session editor is
                                    // cleared and applied below.
                                    new Helper().sendLogsToServer(
                                            sessionManager.getLogText(),
                                            sessionManager.getBrandFlavor());

                                    // The static order-id collections and print timers are reset
                                    // in their own try block, so a failure there cannot skip the
                                    // session wipe or the move to Login.
                                    try {
                                        MyFirebaseMessagingService.firebaseTempOrderIds.clear();
                                        SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear();
                                        Helper.syncPrintIdTimerModels.clear();
                                        Helper.isSyncPrintIdTimerRunning = false;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Clears the session through the SessionManager's editor and
                                    // applies it before Login is started, so that screen starts
                                    // with the session already cleared.
                                    sessionManager.editor.clear();
                                    sessionManager.editor.apply();
                                    Intent startLoginActivity = new Intent(activity, Login.class);
                                    // NEW_TASK lets startActivity work when the stored context is
                                    // not an Activity. CLEAR_TOP removes activities above an
                                    // existing Login instance in the task, and CLEAR_TASK clears
                                    // the task so back does not return to this screen.
                                    startLoginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startLoginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(startLoginActivity);
                                    break;

                                default:
                                    // Unknown redirection key, nothing to open
                                    break;

                            }


                        } else {
                            // Reached when a tile has neither a usable web link nor a usable
                            // redirection key. The user sees a toast and a log entry names the
                            // tile.
                            Toast.makeText(activity, "No redirections found.", Toast.LENGTH_SHORT).show();
                            Helper.appendLogText(
                                    "LandingAdapter - Tile Name : \""
                                            + tiles.get(position).getTitle().trim()
                                            + "\", No Redirection or No Weblink Found, User is Not redirected to anywhere."
                            );
                        }


                    } catch (Exception e) {
                        // Any exception inside the click handler ends up here: it is logged with
                        // its full stack trace, printed, shown to the user as a toast and reported
                        // with Log.wtf. For example, a null redirection in a logging line makes
                        // trim() throw and lands in this catch.
                        Helper.appendLogText(
                                "LandingAdapter - Tile OnClick - Exception "
                                        + Helper.getStackTrace(e)
                        );
                        e.printStackTrace();
                        Toast.makeText(activity, "Error, check redirections from template.", Toast.LENGTH_SHORT).show();
                        Log.wtf("LandingAdapter -> onBindViewHolder -> holder.cardView onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            // An exception while binding leaves this row partly bound: for example, no image or no
            // click listener if the failure happens before they are set.
            e.printStackTrace();
            Log.wtf("LandingAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * Empties the caller's list, because the adapter holds that same reference, then redraws
     * everything. getItemCount returns 0 afterwards, so the grid shows no tiles.
     */
    public void clearAdapter() {
        tiles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list directly, so the count is always the list's current
        // size.
        return tiles.size();
    }


    /**
     * Builds and shows a focusable, full-screen PIN dialog. On confirm, the typed PIN is compared
     * with the stored master and assistant PINs, and a match carries out the action for the given
     * key ("till" or "dashboard"). A wrong or empty PIN keeps the dialog open with an error
     * message. Any exception closes it.
     */
    private void showEnterPinPopup(String redirection) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates the PIN layout with no parent. Every view used below comes from this one
            // content view.
            final View customView = layoutInflater.inflate(R.layout.order_history_enter_pin_popup, null, false);

            // The popup is sized from the application display metrics. For example, on a 1200x1920
            // display it starts at 1200 pixels wide by 1920 pixels high.
            DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // The fourth argument makes the window focusable, which lets the PIN field receive
            // keyboard input and lets the content view see the back key.
            enterPinPopup = new PopupWindow(customView, width, height, true);
            // The height is then changed to MATCH_PARENT, so the popup fills the available height
            // instead of the raw pixel count measured above.
            enterPinPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            enterPinPopup.setOutsideTouchable(false);
            enterPinPopup.setOutsideTouchable(true);
            enterPinPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode to receive key events. The listener
            // then consumes BACK by dismissing the popup and returns false for every other key so
            // typing still reaches the PIN field.
            enterPinPopup.getContentView().setFocusableInTouchMode(true);
            enterPinPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (enterPinPopup != null && enterPinPopup.isShowing())
                        enterPinPopup.dismiss();
                    return true;
                }
                return false;
            });

            TextView headingTextView = customView.findViewById(R.id.idEnterPinPopUpHeadingText);
            RadioGroup radioGroup = customView.findViewById(R.id.idEnterPinPopUpRadioGroup);
            RadioButton adminRadioBtn = customView.findViewById(R.id.idEnterPinPopUpAdminRadioBtn);
            RadioButton assistantRadioBtn = customView.findViewById(R.id.idEnterPinPopUpAssistantRadioBtn);
            EditText enterPinEt = customView.findViewById(R.id.idEnterPinPopUpEnterPinEt);
            TextView errorTextView = customView.findViewById(R.id.idEnterPinPopUpErrorTv);

            // The error line starts hidden, so a newly opened popup shows no message until the
            // first confirm press.
            errorTextView.setVisibility(View.GONE);

            TextView confirmBtn = customView.findViewById(R.id.idEnterPinPopUpDoneBtn);
            TextView cancelBtn = customView.findViewById(R.id.idEnterPinPopUpCancelBtn);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {


                }
            });

            confirmBtn.setOnClickListener(v -> {
                try {
                    // Each confirm press first clears the previous message, so only the result of
                    // the latest attempt is shown.
                    errorTextView.setVisibility(View.GONE);
                    errorTextView.setText("");

                    String enteredPin = enterPinEt.getText().toString();
                    // A PIN that is empty or only whitespace is not compared at all. The message
                    // "Please enter your pin." is shown and the popup stays open.
                    if (enteredPin != null && !enteredPin.trim().isEmpty()) {

                        // Both stored PINs are trimmed before comparing. If either getter returns
                        // null, trim() throws, and the catch below closes the popup without
                        // opening anything.
                        String fetchedMasterPin = sessionManager.getMasterPin().trim();
                        String fetchedAssistantPin = sessionManager.getAssistantPin().trim();

                        // A match with either stored PIN is accepted, and both sides are trimmed.
                        // For example, typing " 1234 " matches a stored master PIN of "1234".
                        if (enteredPin.trim().equals(fetchedMasterPin) || enteredPin.trim().equals(fetchedAssistantPin)) {

                            // If entered pin is correct
                            if (enterPinPopup != null && enterPinPopup.isShowing())
                                enterPinPopup.dismiss();

                            // The key was lower-cased and trimmed by the caller, so exact equals
                            // is enough here. Any key other than "till" or "dashboard" only closes
                            // the popup.
                            if (redirection.equals("till")) {

                                // Open Till Drawer
                                new Helper().openDrawer(activity, sessionManager);
                            } else if (redirection.equals("dashboard")) {

                                // Open Dashboard Activity
                                activity.startActivity(new Intent(activity, Dashboard.class));

                            }

                        } else {

                            // If entered pin is wrong
                            errorTextView.setVisibility(View.VISIBLE);
                            // A wrong PIN leaves the popup open with the error visible, so the
                            // user can try again without reopening it.
                            errorTextView.setText("You entered wrong pin.");
                        }

                    } else {
                        // Pin Editext is empty
                        errorTextView.setText("Please enter your pin.");
                        errorTextView.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    // Any exception during confirmation closes the popup and prints the error.
                    // Neither the drawer nor the dashboard is opened.
                    if (enterPinPopup != null && enterPinPopup.isShowing())
                        enterPinPopup.dismiss();
                    e.printStackTrace();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel closes the popup only if it is still showing, and nothing is opened.
                    if (enterPinPopup != null && enterPinPopup.isShowing())
                        enterPinPopup.dismiss();
                }
            });

        } catch (Exception e) {
            // If building or showing the popup fails, any partly shown popup is closed so no
            // unusable dialog is left over the landing grid.
            if (enterPinPopup != null && enterPinPopup.isShowing())
                enterPinPopup.dismiss();
            e.printStackTrace();
            Log.wtf("HistoryAdapter -> showEnterPinPopup() -> ExceptionMessage -> ", e.getMessage());
        }
    }


    /**
     * Holds the four views of one tile card. They are looked up once when the holder is created
     * and then reused by onBindViewHolder and the count callbacks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView tileImage;
        /**
         * tileCounter is hidden on every bind. Only the order and booking count callbacks make it
         * visible and give it text.
         */
        private TextView tileText, tileCounter;
        private CardView cardView;

        public ViewHolder(View v) {
            super(v);

            tileImage = v.findViewById(R.id.idLandingItemViewTileImage);
            tileText = v.findViewById(R.id.idLandingItemViewTileText);
            tileCounter = v.findViewById(R.id.idLandingItemViewCounterText);

            // The card, not the image or the text, carries the tile's click listener, so a tap
            // anywhere on the card triggers the redirection logic.
            cardView = v.findViewById(R.id.idLandingItemViewCardView);

        }
    }
}
