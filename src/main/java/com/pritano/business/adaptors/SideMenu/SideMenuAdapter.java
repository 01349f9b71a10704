/*
 * Shows a side drawer menu as a RecyclerView list that mixes section headers with clickable tiles,
 * and sends each tile tap to a screen or action. The adapter reads a list of SectionRowModel
 * entries: getItemViewType maps each entry to view type 0 (header) or 1 (tile), onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. A tile tap first calls the
 * IDrawerListener. It then opens the tile's web link if one is set; otherwise it switches on the
 * tile's lower-cased redirection key to start an activity, print a voucher, open app settings or
 * the store, or log out. The "dashboard" and "till" keys can be gated by showEnterPinPopup, which
 * keeps its window in the shared enterPinPopup field and checks the typed PIN against the master
 * and assistant PINs from the current sessionManager.
 */
package com.pritano.business.adaptors.SideMenu;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.LandingTemplateModels.SectionRowModel;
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
import com.pritano.business.view.Landing;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import com.pritano.business.view.RedirectToWeb;
import com.pritano.business.view.StockManagement.StockMainActivity;
import com.pritano.business.view.Table.TableMainActivity;
import com.pritano.business.view.account.Login;
import com.pritano.business.view.campaign.CampaignType;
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
import com.pritano.business.view.settings.AccountSettingActivity;
import com.pritano.business.view.settings.BluetoothSettings;
import com.pritano.business.view.settings.NotificationSettingActivity;
import com.pritano.business.view.settings.OfferAndRewardActivity;
import com.pritano.business.view.settings.RewardSettingActivity;
import com.pritano.business.view.settings.SettingMainActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter keeps the caller's list reference rather than a copy, so changes the caller makes
 * show up after a notify call, and clearAdapter empties the caller's list as well.
 */
public class SideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Simple class name, passed as the second argument each time a SessionManager is built here.
     */
    final String className = this.getClass().getSimpleName();
    private Context activity;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private SessionManager sessionManager;
    /**
     * Every entry is either a section header or a tile row; isRow() decides which, and both view
     * typing and binding depend on that single test.
     */
    private List<SectionRowModel> mData;
    /**
     * Created once per adapter and reused on every "printvoucher" tap instead of being built per
     * click.
     */
    private VoucherPrintingManager voucherPrintingManager = new VoucherPrintingManager();
    /**
     * Only the most recent PIN popup is tracked here; the click path dismisses a showing one
     * before creating another, and the popup's listeners read this field at event time rather than
     * capturing the window.
     */
    private PopupWindow enterPinPopup;
    /**
     * Called on every tile tap before any routing, including taps that end in a toast or a caught
     * exception.
     */
    private IDrawerListener drawerListener;

    public SideMenuAdapter(Context activity, List<SectionRowModel> items, IDrawerListener drawerListener) {
        this.activity = activity;
        mData = items;
        this.drawerListener = drawerListener;
        // Gives click handlers a session manager even before any tile has been bound;
        // onBindViewHolder replaces it on each tile bind.
        sessionManager = new SessionManager(activity, className);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 = section header, 1 = row item
        switch (viewType) {
            case 0:
                // Header layout; holder found by SectionViewHolder.
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sidemenu_row_section, parent, false);
                return new SectionViewHolder(v);

            case 1:
                // Tile layout; ItemViewHolder looks up its image, text, counter and card views
                // once here.
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sidemenu_row_item_type, parent, false);
                return new ItemViewHolder(itemView);
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never produces.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // Example: an entry with isRow() true yields 1 and gets an ItemViewHolder; an entry with
        // isRow() false yields 0 and gets a SectionViewHolder with only a title.
        SectionRowModel item = mData.get(position);
        if (item.isRow()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is caught and logged, so one bad entry leaves its view
        // partly filled instead of stopping the list from drawing.
        try {
            final SectionRowModel item = mData.get(position);
            if (item.isRow()) {

                // A new SessionManager is built for every tile bind and replaces the shared field,
                // so the PIN gates and logout use whichever instance the most recent bind created.
                sessionManager = new SessionManager(activity, className);
                networkManager = NetworkManager.getInstance(activity);
                merchantSession = sessionManager.getUserInfo();

                ItemViewHolder h = (ItemViewHolder) holder;

                // Tile caption comes from the row text of the entry, not from the side menu
                // model's title.
                h.tileText.setText(item.getRow());

                // A null image, a blank one, or the literal text "null" in any case all count as
                // no image, and any pending load is cancelled and the tile image is cleared.
                if (item.getSideMenuItemsModel().getImage() != null && !item.getSideMenuItemsModel().getImage().trim().isEmpty() && !item.getSideMenuItemsModel().getImage().trim().toLowerCase().equals("null")) {
                    // The image loads asynchronously, with a loading drawable until it arrives and
                    // an error drawable if the load fails.
                    Picasso.with(activity)
                            .load(item.getSideMenuItemsModel().getImage())
                            .placeholder(R.drawable.img_loading_icon)
                            .error(R.drawable.img_error_icon)
                            .into(h.tileImage);
                } else {
                    // Holders are recycled, so cancelling stops an earlier load for another tile
                    // from finishing into this image view; clearing the drawable removes the old
                    // tile's picture.
                    Picasso.with(activity).cancelRequest(h.tileImage);
                    h.tileImage.setImageDrawable(null);
                }

                (((ItemViewHolder) holder).cardView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The drawer callback comes before the try block, so it fires even when
                        // routing below throws.
                        drawerListener.drawerState();
                        try {

                            // The web link wins over the redirection key: a tile with both opens
                            // the web view. Null, blank and a case-insensitive "null" all count as
                            // no link, the same test used for the image.
                            if (item.getSideMenuItemsModel().getWebLink() != null
                                    && !item.getSideMenuItemsModel().getWebLink().trim().isEmpty()
                                    && !item.getSideMenuItemsModel().getWebLink().trim().toLowerCase().equals("null")) {

                                // The trimmed link goes to RedirectToWeb under the extra key
                                // "WebLink".
                                activity.startActivity(new Intent(activity, RedirectToWeb.class).putExtra("WebLink", item.getSideMenuItemsModel().getWebLink().trim()));

                                // Uses getTitle().trim(), so a null title throws here and the tap
                                // ends in the catch below after the web view has already been
                                // started.
                                Helper.appendLogText("SideMenuAdapter - Tile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\", WebLink was found so redirecting to web view with following link \n\"" + item.getSideMenuItemsModel().getWebLink().trim() + "\"");

                            } else if (item.getSideMenuItemsModel().getRedirection() != null
                                    && !item.getSideMenuItemsModel().getRedirection().trim().isEmpty()
                                    && !item.getSideMenuItemsModel().getRedirection().trim().toLowerCase().equals("null")) {
                                // The key is trimmed and lower-cased first, so " Order " and
                                // "ORDER" both match "order". A key that matches no case does
                                // nothing beyond the drawer callback: there is no default branch,
                                // toast or log.
                                switch (item.getSideMenuItemsModel().getRedirection().trim().toLowerCase()) {

                                    case "home":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        // NEW_TASK with CLEAR_TOP: if Landing is already in the
                                        // back stack, the activities above it are removed and it
                                        // comes to the front.
                                        activity.startActivity(new Intent(activity, Landing.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        break;

                                    case "order":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        // "order" and "restaurant" open the same Order screen and
                                        // differ only in the TAG_DINE_IN extra value.
                                        activity.startActivity(new Intent(activity, Order.class).putExtra("TAG_DINE_IN", "order").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        break;

                                    case "restaurant":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, Order.class).putExtra("TAG_DINE_IN", "restaurant").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        break;

                                    case "giftcard":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, GiftCardMainActivity.class));
                                        break;

                                    case "scan":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        // "scan" opens QRScanner, while "scannergun" below opens
                                        // the separate QRInput screen.
                                        activity.startActivity(new Intent(activity, QRScanner.class));
                                        break;

                                    case "scannergun":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, QRInput.class));
                                        break;

                                    case "dashboard":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        // When dashboard PIN checks are on, any showing popup is
                                        // closed first so only one exists, and the lower-cased key
                                        // is passed on. showEnterPinPopup compares it to the
                                        // literal "dashboard", so the lower-casing is what makes
                                        // "Dashboard" route after a correct PIN.
                                        if (sessionManager.getDashboardPinAuthenticationEnabled()) {
                                            if (enterPinPopup != null && enterPinPopup.isShowing()) {
                                                enterPinPopup.dismiss();
                                            }
                                            showEnterPinPopup(item.getSideMenuItemsModel().getRedirection().trim().toLowerCase());
                                        } else {
                                            // Without a PIN requirement, the dashboard opens
                                            // directly.
                                            activity.startActivity(new Intent(activity, Dashboard.class));
                                        }


                                        break;

                                    case "product":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, Product.class));
                                        break;

                                    case "recipe":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, Recipe.class));
                                        break;

                                    case "history":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, HistoryMainActivity.class));
                                        break;

                                    case "campaign":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, CampaignType.class));
                                        break;

                                    case "booking":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, BookingMainActivity.class));
                                        break;

                                    case "customer":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, CustomerMainActivity.class));
                                        break;

                                    case "blockcustomer":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, BlockedCustomers.class));
                                        break;

                                    case "setting":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, SettingMainActivity.class));
                                        break;

                                    case "accounts":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        // From here on, many settings screens receive the tile's
                                        // trimmed title under the "NAME" extra, presumably to use
                                        // as their heading.
                                        activity.startActivity(new Intent(activity, AccountSettingActivity.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "notification":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, NotificationSettingActivity.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "rewards":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, RewardSettingActivity.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "offerandreward":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, OfferAndRewardActivity.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "ordergeneral":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, GeneralOrderSettings.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "orderprinter":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, PrinterSettings.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "discount":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, OrdersDiscountMainActivity.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "promocode":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, OrdersPromoMainActivity.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "deliveryarea":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, PostcodeRadiusSetting.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "orderholiday":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, OrderTimeSettings.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "orderslot":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, OrderAddSlotsActivity.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "bookgeneral":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, BookingGeneralSetting.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "bookprinter":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, BookingPrintingSetting.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "bookholiday":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, BookingBlockDays.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "bookslot":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, BookingSlotActivity.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "phoneorder":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, PhoneOrderLanding.class));
                                        break;

                                    case "tableconfig":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, TableMainActivity.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "bluetooth":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, BluetoothSettings.class));
                                        break;

                                    case "printvoucher":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        // No activity is started for this key; printing is
                                        // delegated with the current context and the trimmed
                                        // title.
                                        voucherPrintingManager.setUpVoucherPrint(activity, item.getSideMenuItemsModel().getTitle().trim());
                                        break;

                                    case "stock":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        activity.startActivity(new Intent(activity, StockMainActivity.class).putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
                                        break;

                                    case "till":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        // Same gate as the dashboard: with till PIN checks on, the
                                        // popup decides; otherwise Helper.openDrawer runs at once
                                        // with the current session manager.
                                        if (sessionManager.getTillPinAuthenticationEnabled()) {

                                            if (enterPinPopup != null && enterPinPopup.isShowing()) {
                                                enterPinPopup.dismiss();
                                            }

                                            showEnterPinPopup(item.getSideMenuItemsModel().getRedirection().trim().toLowerCase());

                                        } else {

                                            new Helper().openDrawer(activity, sessionManager);
                                        }
                                        break;

                                    case "appinfo":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());

                                        try {
                                            // Opens the system app-details page for this package
                                            // through a "package:" data URI; failure is caught
                                            // here so the switch still ends normally.
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                            activity.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    case "update":

                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
                                        try {

                                            // The store is opened only when Helper.domain,
                                            // trimmed, equals one fixed address; any other or
                                            // empty domain shows the development toast instead.
                                            if (Helper.domain != null && !Helper.domain.trim().isEmpty() && Helper.domain.trim().equals("https://rest-api.example")) {

                                                final String appPackageName = activity.getPackageName();
                                                try {
                                                    // This tries the store app through the market scheme
                                                    // first. If no app handles it,
                                                    // ActivityNotFoundException falls back to the
                                                    // store's web page for the same package id, and a
                                                    // failure there is caught by the outer try.
                                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                } catch (ActivityNotFoundException anfe) {
                                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }
                                            } else {
                                                Toast.makeText(activity, "You are in a DEVELOPMENT version of app.", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    case "logout":

                                        // The logged steps are plain text describing the sequence
                                        // below; building this string has no effect on the logout
                                        // itself.
                                        Helper.appendLogText("Side Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim() + "\n\n" +
                                                "MyFirebaseMessagingService.firebaseTempOrderIds.clear(); \n" +
                                                "SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear(); \n" +
                                                "Helper.syncPrintIdTimerModels.clear(); \n" +
                                                "Helper.isSyncPrintIdTimerRunning = false; \n" +
                                                "session.editor.clear(); \n" +
                                                "session.editor.apply(); \n" +
                                                "this.finish(); \n" +
                                                "Intent startLoginActivity = new Intent(activity, Login.class); \n" +
                                                "activity.startActivity(startLoginActivity); \n\n" +
                                                "*****Redirected to Login Activity*****");

                                        // Send logs before the session is cleared
                                        new Helper().sendLogsToServer(sessionManager.getLogText(), sessionManager.getBrandFlavor());

                                        // Clears static in-memory order-id collections and the
                                        // print timer state. This sits in its own try so that a
                                        // failure here does not skip clearing the session and
                                        // moving to login.
                                        try {
                                            MyFirebaseMessagingService.firebaseTempOrderIds.clear();
                                            SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear();
                                            Helper.syncPrintIdTimerModels.clear();
                                            Helper.isSyncPrintIdTimerRunning = false;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Clearing the stored session comes after sendLogsToServer
                                        // has read the log text and brand flavor; reversing the
                                        // order would read from a cleared session.
                                        sessionManager.editor.clear();
                                        sessionManager.editor.apply();

                                        // The context is cast to MainDrawerActivity to finish it.
                                        // If it is some other type, the ClassCastException is
                                        // caught and logout still goes on to Login.
                                        try {
                                            ((MainDrawerActivity) activity).finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // CLEAR_TOP removes activities above an existing Login in
                                        // the task. NEW_TASK is what Android requires when
                                        // starting an activity from a non-Activity context.
                                        Intent startLoginActivity = new Intent(activity, Login.class);
                                        startLoginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(startLoginActivity);
                                        break;

                                }
                            } else {
                                // Reached when neither a web link nor a redirection key is usable;
                                // the user gets a toast and the tile title is logged.
                                Toast.makeText(activity, "No redirections found.", Toast.LENGTH_SHORT).show();
                                Helper.appendLogText("SideMenuAdapter - Tile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\", No Redirection or No Weblink Found, User is Not redirected to anywhere.");
                            }

                        } catch (Exception e) {
                            // Catches any failure during routing, such as a null title whose
                            // trim() throws or a missing activity. The failure is written to the
                            // app log text and logcat, and the user sees a toast pointing at the
                            // template's redirections.
                            Helper.appendLogText("SideMenuAdapter - Tile OnClick - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                            Toast.makeText(activity, "Error, check redirections from template.", Toast.LENGTH_SHORT).show();
                            Log.wtf("SideMenuAdapter -> onBindViewHolder -> holder.cardView onClick -> ExceptionMessage -> ", e.getMessage());
                        }
                    }
                });

            } else {
                // This cast matches getItemViewType, which returned 0 for every entry where
                // isRow() is false.
                SectionViewHolder h = (SectionViewHolder) holder;
                h.mTitle.setText(item.getSection());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("SideMenuAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Uses the shared list's current size; after clearAdapter it is 0 and nothing is drawn.
        return mData.size();
    }

    /**
     * Empties the list the caller passed in, not a private copy, and redraws every position.
     */
    public void clearAdapter() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the tile's views so binding does not repeat findViewById lookups on each scroll.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView tileImage;
        private TextView tileText, tileCounter;
        private CardView cardView;

        public ItemViewHolder(View v) {
            super(v);
            tileImage = v.findViewById(R.id.idSideMenuItemViewTileImage);
            tileText = v.findViewById(R.id.idSideMenuItemViewTileText);
            tileCounter = v.findViewById(R.id.idSideMenuItemViewCounterText);
            cardView = v.findViewById(R.id.idSideMenuItemViewCardView);
        }
    }

    /**
     * Holds the single title view of a header row.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;

        SectionViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Shows a full-screen PIN dialog and, after a correct PIN, performs the redirection. It acts
     * only for "till" (Helper.openDrawer) or "dashboard" (Dashboard); any other value passes the
     * check but goes nowhere.
     */
    @SuppressLint("SetTextI18n")
    private void showEnterPinPopup(final String redirection) {
        try {


            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.order_history_enter_pin_popup, null, false);
            // Width and height come from the application display metrics; the height is then
            // replaced with MATCH_PARENT.
            DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // The fourth constructor argument makes the popup focusable, so the PIN field and the
            // key listener below receive input instead of the screen behind.
            enterPinPopup = new PopupWindow(customView, width, height, true);
            enterPinPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            enterPinPopup.setOutsideTouchable(false);
            enterPinPopup.setOutsideTouchable(true);
            // Drawn centered with no offset.
            enterPinPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode for the key listener below to
            // receive the back key.
            enterPinPopup.getContentView().setFocusableInTouchMode(true);
            // The back key closes the popup and is consumed for both press and release. Every
            // other key returns false, so typing still reaches the PIN field.
            enterPinPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
                // handle the key event here
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // back button pressed
                    if (enterPinPopup != null && enterPinPopup.isShowing()) {
                        enterPinPopup.dismiss();
                    }
                    return true; // consume the event
                }
                return false; // do not consume the event
            });

            TextView idEnterPinPopUpHeadingText = customView.findViewById(R.id.idEnterPinPopUpHeadingText);
            RadioGroup idEnterPinPopUpRadioGroup = customView.findViewById(R.id.idEnterPinPopUpRadioGroup);
            RadioButton idEnterPinPopUpAdminRadioBtn = customView.findViewById(R.id.idEnterPinPopUpAdminRadioBtn);
            RadioButton idEnterPinPopUpAssistantRadioBtn = customView.findViewById(R.id.idEnterPinPopUpAssistantRadioBtn);

            final EditText idEnterPinPopUpEnterPinEt = customView.findViewById(R.id.idEnterPinPopUpEnterPinEt);
            final TextView idEnterPinPopUpErrorTv = customView.findViewById(R.id.idEnterPinPopUpErrorTv);
            // The error line starts hidden and is shown only after a failed Done press.
            idEnterPinPopUpErrorTv.setVisibility(View.GONE);

            TextView idEnterPinPopUpDoneBtn = customView.findViewById(R.id.idEnterPinPopUpDoneBtn);
            TextView idEnterPinPopUpCancelBtn = customView.findViewById(R.id.idEnterPinPopUpCancelBtn);

            idEnterPinPopUpRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                }
            });

            // Each press first clears the previous error. A blank entry shows "Please enter your
            // pin." Otherwise the trimmed entry is compared with both stored PINs, also trimmed.
            // Example: stored master "1234" and typed " 1234 " match, so the popup closes and
            // routing runs.
            idEnterPinPopUpDoneBtn.setOnClickListener(v -> {
                try {

                    idEnterPinPopUpErrorTv.setVisibility(View.GONE);
                    idEnterPinPopUpErrorTv.setText("");

                    String etPin = idEnterPinPopUpEnterPinEt.getText().toString();
                    if (etPin != null && !etPin.trim().isEmpty()) {

                        // If a stored PIN is null, trim() throws and the catch below closes the
                        // popup without routing.
                        String masterPin = sessionManager.getMasterPin().trim();
                        String assistancePin = sessionManager.getAssistantPin().trim();

                        // Either PIN grants access; the admin/assistant radio choice is not
                        // consulted by this check.
                        if (etPin.trim().equals(masterPin) || etPin.trim().equals(assistancePin)) {

                            if (enterPinPopup != null && enterPinPopup.isShowing()) {
                                enterPinPopup.dismiss();
                            }

                            // The popup is dismissed before routing, so the next screen or drawer
                            // is not covered by it.
                            if (redirection.equals("till")) {
                                new Helper().openDrawer(activity, sessionManager);
                            } else if (redirection.equals("dashboard")) {
                                activity.startActivity(new Intent(activity, Dashboard.class));
                            }

                        } else {
                            // A wrong PIN leaves the popup open with the typed text kept, so the
                            // user can correct it and press Done again.
                            idEnterPinPopUpErrorTv.setVisibility(View.VISIBLE);
                            idEnterPinPopUpErrorTv.setText("You entered wrong pin.");
                        }

                    } else {
                        idEnterPinPopUpErrorTv.setText("Please enter your pin.");
                        idEnterPinPopUpErrorTv.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {

                    // Any exception while checking closes the popup, so the user is never left
                    // behind a popup that cannot proceed.
                    if (enterPinPopup != null && enterPinPopup.isShowing()) {
                        enterPinPopup.dismiss();
                    }
                    e.printStackTrace();
                }
            });

            // Cancel only closes the popup; no redirection and no session change happen.
            idEnterPinPopUpCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enterPinPopup != null && enterPinPopup.isShowing()) {
                        enterPinPopup.dismiss();
                    }
                }
            });

        } catch (Exception e) {

            // If building or showing the popup fails partway, a window that did appear is closed
            // so it does not block the screen.
            if (enterPinPopup != null && enterPinPopup.isShowing()) {
                enterPinPopup.dismiss();
            }

            e.printStackTrace();
            Log.wtf("HistoryAdapter -> showEnterPinPopup() -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Gives the host a single callback, run at the start of every tile tap before the tap is
     * routed.
     */
    public interface IDrawerListener {
        void drawerState();
    }
}
