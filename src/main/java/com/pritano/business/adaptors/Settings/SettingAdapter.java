/*
 * Backs a RecyclerView list of settings tiles: each Tile supplies a title and an optional image
 * URL shown in a card, and tapping the card routes the user according to that tile's data. A
 * usable web link wins and opens the in-app web view. Otherwise the tile's redirection key is
 * matched in a switch to start a settings screen, print vouchers, open the device app-info page or
 * store listing, or open the till drawer. The till route may first pass through the PIN popup
 * built by showEnterPinPopup, which checks the entered value against PINs read from SessionManager
 * before running the requested action. The tile list is shared by reference with the caller, so
 * clearAdapter empties the caller's list too.
 */
package com.pritano.business.adaptors.Settings;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.VoucherPrintingManager;
import com.pritano.business.view.Booking.BookingBlockDays;
import com.pritano.business.view.Booking.BookingGeneralSetting;
import com.pritano.business.view.Booking.BookingPrintingSetting;
import com.pritano.business.view.Booking.BookingSlotActivity;
import com.pritano.business.view.Dashboard.Dashboard;
import com.pritano.business.view.RedirectToWeb;
import com.pritano.business.view.StockManagement.StockMainActivity;
import com.pritano.business.view.Table.TableMainActivity;
import com.pritano.business.view.order.GeneralOrderSettings;
import com.pritano.business.view.order.OrderAddSlotsActivity;
import com.pritano.business.view.order.OrderTimeSettings;
import com.pritano.business.view.order.OrdersDiscountMainActivity;
import com.pritano.business.view.order.OrdersPromoMainActivity;
import com.pritano.business.view.order.PostcodeRadiusSetting;
import com.pritano.business.view.order.PrinterSettings;
import com.pritano.business.view.settings.AccountSettingActivity;
import com.pritano.business.view.settings.BluetoothSettings;
import com.pritano.business.view.settings.NotificationSettingActivity;
import com.pritano.business.view.settings.OfferAndRewardActivity;
import com.pritano.business.view.settings.RewardSettingActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder>{

    /**
     * Simple runtime class name, passed to SessionManager as its second constructor argument.
     */
    final String className = this.getClass().getSimpleName();
    /**
     * Context used for every startActivity, Toast and Picasso call, and for the popup's inflater
     * and display metrics.
     */
    private Context activity;
    /**
     * Held by reference, not copied: item i of this list is row i, and clearAdapter empties this
     * same list object.
     */
    private List<Tile> tiles;
    /**
     * One instance per adapter, reused for every printvoucher tap.
     */
    private VoucherPrintingManager voucherPrintingManager = new VoucherPrintingManager();

    private SessionManager sessionManager;
    /**
     * Latest PIN popup, or null before the first PIN-protected till tap; it is reassigned each
     * time showEnterPinPopup runs, and every dismiss path checks for null and isShowing first.
     */
    private PopupWindow enterPinPopup;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;

    /**
     * Keeps the caller's tile list and context; no data is fetched here.
     */
    public SettingAdapter(List<Tile> tiles, Context activity){
        this.tiles = tiles;
        this.activity = activity;
        // The till tile and its PIN popup read the session.
        this.sessionManager = new SessionManager(activity, className);
    }

    /**
     * Every row uses the same setting_item layout; viewType is not read.
     */
    @NonNull
    @Override
    public SettingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item,null);
        SettingAdapter.ViewHolder viewHolder = new SettingAdapter.ViewHolder(layoutView);
        return viewHolder;
    }

    /**
     * Fills a row with the tile's title and image, then sets the tap handler that routes on that
     * same tile's data.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {

            holder.tileText.setText(tiles.get(position).getTitle());

            // An image URL counts as present only if it is non-null, non-blank and not the literal
            // text null in any case after trimming, so " NULL " is treated as missing.
            if ((tiles.get(position).getImage() != null) && !(tiles.get(position).getImage()).trim().isEmpty() && !(tiles.get(position).getImage()).trim().toLowerCase().equals("null")) {

                // Picasso shows the loading icon while the trimmed URL loads and swaps in the
                // error icon if the load fails.
                Picasso.with(activity).
                        load(tiles.get(position).getImage().trim()).
                        placeholder(R.drawable.img_loading_icon).
                        error(R.drawable.img_error_icon).
                        into(holder.tileImage);
            } else {
                // A recycled holder can still carry a pending load or the image of the tile it
                // showed before; cancelling and clearing keeps a tile without an image from
                // showing a stale one.
                Picasso.with(activity).cancelRequest(holder.tileImage);
                holder.tileImage.setImageDrawable(null);
            }

            // Each bind replaces the card's listener, so a tap always runs the handler set by the
            // latest bind of this holder.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onClick(View v) {

                    try {

                        // The web link is checked first with the same null, blank and "null" rule.
                        // A tile carrying both a link and, say, the key accounts therefore goes to
                        // the web view, and its key is ignored.
                        if((tiles.get(position).getWebLink() != null) && !(tiles.get(position).getWebLink()).trim().isEmpty() && !(tiles.get(position).getWebLink()).trim().toLowerCase().equals("null")) {

                            // RedirectToWeb receives the trimmed link under the WebLink extra.
                            activity.startActivity(new Intent(activity, RedirectToWeb.class)
                                    .putExtra("WebLink", (tiles.get(position).getWebLink()).trim()));

                            Helper.appendLogText("SettingsAdapter - Tile Name : \"" + tiles.get(position).getTitle().trim() + "\", WebLink was found so redirecting to web view with following link " + "\n" + "\"" + (tiles.get(position).getWebLink()).trim() + "\"");


                        }else if((tiles.get(position).getRedirection() != null) && !(tiles.get(position).getRedirection()).trim().isEmpty() && !(tiles.get(position).getRedirection()).trim().toLowerCase().equals("null")) {


                            // Keys are matched after lowercasing and trimming, so " OrderGeneral "
                            // selects the ordergeneral case. A key without a case reaches default
                            // and nothing happens, with no toast.
                            switch ((tiles.get(position).getRedirection()).toLowerCase().trim()) {

                                case "setting":
                                    // Unlike the other screens, this one is started without a log
                                    // line and without a NAME extra.
                                    activity.startActivity(new Intent(activity, com.pritano.business.view.Setting.class));
                                    break;

                                case "accounts":

                                    // The same log text, recording the tile title and its
                                    // redirection key, is written before each routed action below.
                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    // Screens started from this switch get the tile's trimmed
                                    // title in the NAME extra, so they receive the title shown on
                                    // the tile.
                                    activity.startActivity(new Intent(activity, AccountSettingActivity.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "notification":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, NotificationSettingActivity.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "rewards":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, RewardSettingActivity.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "offerandreward":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, OfferAndRewardActivity.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;


                                case "ordergeneral":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, GeneralOrderSettings.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "orderprinter":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, PrinterSettings.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "discount":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, OrdersDiscountMainActivity.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "promocode":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, OrdersPromoMainActivity.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "deliveryarea":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, PostcodeRadiusSetting.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "orderholiday":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, OrderTimeSettings.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;


                                case "orderslot":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, OrderAddSlotsActivity.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "bookgeneral":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, BookingGeneralSetting.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "bookprinter":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, BookingPrintingSetting.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "bookholiday":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, BookingBlockDays.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "bookslot":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, BookingSlotActivity.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "bluetooth":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, BluetoothSettings.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;

                                case "tableconfig":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, TableMainActivity.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;


                                case "printvoucher":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    // Voucher printing is handed to the shared manager with the
                                    // context and tile title; no screen is started here.
                                    voucherPrintingManager.setUpVoucherPrint(activity,tiles.get(position).getTitle().trim());


                                    break;


                                case "stock":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    activity.startActivity(new Intent(activity, StockMainActivity.class)
                                            .putExtra("NAME", tiles.get(position).getTitle().trim()));

                                    break;



                                case "till":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    // Ask for a pin first when till pin authentication is on
                                    boolean sessionPinStatus =  sessionManager.getTillPinAuthenticationEnabled();
                                    if(sessionPinStatus) {

                                        // Dismissing any popup still on screen before building a
                                        // new one keeps at most one PIN popup showing, since the
                                        // field only tracks the latest.
                                        if(enterPinPopup!=null && enterPinPopup.isShowing()){
                                            enterPinPopup.dismiss();
                                        }

                                        // The normalized key, which is till in this case, becomes
                                        // the popup's action, so a correct PIN opens the drawer.
                                        showEnterPinPopup(tiles.get(position).getRedirection().trim().toLowerCase());
                                    } else {
                                        // With PIN authentication off, the drawer opens straight
                                        // away.
                                        new Helper().openDrawer(activity, sessionManager);
                                    }

                                    break;


                                case "appinfo":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    try {
                                        // Asks the system for this app's details screen through a
                                        // package: URI built from the app's own package name.
                                        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        i.addCategory(Intent.CATEGORY_DEFAULT);
                                        i.setData(Uri.parse("package:" + activity.getPackageName()));
                                        activity.startActivity(i);
                                    } catch (Exception e) {
                                        // A failure to open the screen is only printed, and the
                                        // tap otherwise does nothing.
                                        e.printStackTrace();
                                    }

                                    break;



                                case "update":

                                    Helper.appendLogText("Settings - User Clicked a tile " + "\n" + "Tile Name : \"" + tiles.get(position).getTitle().trim() + "\n" + "Tile Redirection Key : \"" + tiles.get(position).getRedirection().trim());

                                    try {

                                        // Only the live domain opens the store listing
                                        if (Helper.domain != null && !Helper.domain.trim().isEmpty() && (Helper.domain.trim().equals("https://live-api.example"))) {

                                            // The store listing uses this app's own package name
                                            // as its id.
                                            final String appPackageName = activity.getPackageName();

                                            try {
                                                // The market: scheme is tried first so that an
                                                // installed store app opens the listing.
                                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                // When no app handles market: links, startActivity
                                                // throws ActivityNotFoundException and the same
                                                // listing opens through the Google Play web address
                                                // instead.
                                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }

                                        } else {

                                            // Any other domain, or an empty or null one, only
                                            // shows this toast, and no store page opens.
                                            Toast.makeText(activity, "You are in a DEVELOPMENT version of app.", Toast.LENGTH_SHORT).show();

                                        }

                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    break;

                                default:
                                    break;

                            }
                        } else {

                            // Reached when the tile has neither a usable web link nor a usable
                            // redirection key.
                            Toast.makeText(activity, "No redirections found.", Toast.LENGTH_SHORT).show();
                            Helper.appendLogText("SettingsAdapter - Tile Name : \"" + tiles.get(position).getTitle().trim() + "\", No Redirection or No Weblink Found, User is Not redirected to anywhere.");
                        }




                    }catch (Exception e){

                        // Any failure inside the handler, such as a null title making trim() throw
                        // while logging, is logged with its stack trace and reported with a toast
                        // instead of crashing the app.
                        Helper.appendLogText("SettingsAdapter - Tile OnClick - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Toast.makeText(activity, "Error, check redirections from template.", Toast.LENGTH_SHORT).show();
                        Log.wtf("SettingAdapter -> onBindViewHolder -> holder.cardView onClick -> ExceptionMessage -> ", e.getMessage());

                    }

                }

            });



        }catch (Exception e){

            // Bind errors are only printed, leaving the row with whatever was set before the
            // failure.
            e.printStackTrace();
        }



    }



    @Override
    public int getItemCount() {
        // The row count follows the shared list, so any change to that list needs a notify call
        // for the view to stay in step.
        return tiles.size();
    }



    /**
     * Caches the row's image, title and clickable card, looked up once when the row layout is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView tileImage;
        private TextView tileText;
        private CardView cardView;

        public ViewHolder(View v) {
            super(v);

            tileImage = v.findViewById(R.id.idSettingItemImg);
            tileText = v.findViewById(R.id.idSettingItemTitle);
            cardView = v.findViewById(R.id.idSettingsItemCarView);

        }
    }

    /**
     * Empties the list the caller passed in, since the field holds that same list, then redraws
     * with no rows. A list that does not support removal makes clear() throw
     * UnsupportedOperationException.
     */
    public void clearAdapter(){

        tiles.clear();
        notifyDataSetChanged();

    }


    /**
     * Builds and shows a full-screen PIN dialog and runs action only after the entered PIN matches
     * one of the two stored PINs. The action till opens the drawer, dashboard starts Dashboard,
     * and any other value just closes the popup.
     */
    private void showEnterPinPopup(String action){

        try {

            final View popUpView;
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popUpView = layoutInflater.inflate(R.layout.order_history_enter_pin_popup, null, false);

            // The initial size is the screen's pixel size from the app resources, for example 1080
            // by 1920, and the height is then replaced by MATCH_PARENT.
            DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // The focusable flag lets the popup take key input, which the PIN field and the
            // back-key handler rely on.
            enterPinPopup = new PopupWindow(popUpView, width, height, true);
            enterPinPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            enterPinPopup.setOutsideTouchable(false);
            enterPinPopup.setOutsideTouchable(true);

            // The popup is placed at the screen center with no offset, using its own content view
            // as the anchor.
            enterPinPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            // Making the content focusable in touch mode lets it receive the back key through the
            // listener below.
            enterPinPopup.getContentView().setFocusableInTouchMode(true);
            enterPinPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {

                // Back closes the popup and is consumed by returning true, so it does not also
                // navigate back from the screen behind; other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if(enterPinPopup!=null && enterPinPopup.isShowing()){

                        enterPinPopup.dismiss();
                    }

                    return true;
                }
                return false;
            });

            final TextView mHeadingTv;
            final RadioGroup mRoleRadioGroup;
            final RadioButton mAdminRb, mAssistantRb;
            final EditText mEnterPinEt;
            final TextView mErrorTv, mYesBtn, mNoBtn;


            mHeadingTv = popUpView.findViewById(R.id.idEnterPinPopUpHeadingText);
            mRoleRadioGroup = popUpView.findViewById(R.id.idEnterPinPopUpRadioGroup);
            mAdminRb = popUpView.findViewById(R.id.idEnterPinPopUpAdminRadioBtn);
            mAssistantRb = popUpView.findViewById(R.id.idEnterPinPopUpAssistantRadioBtn);
            mEnterPinEt = popUpView.findViewById(R.id.idEnterPinPopUpEnterPinEt);
            mErrorTv = popUpView.findViewById(R.id.idEnterPinPopUpErrorTv);

            // The error line starts hidden and is shown only after a failed Done press.
            mErrorTv.setVisibility(View.GONE);

            mYesBtn = popUpView.findViewById(R.id.idEnterPinPopUpDoneBtn);
            mNoBtn = popUpView.findViewById(R.id.idEnterPinPopUpCancelBtn);

            mRoleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {


                }
            });

            // The role radio selection is not read here. The trimmed input is accepted if it
            // equals either the trimmed master PIN or the trimmed assistant PIN, so typing " 1234
            // " passes when the master PIN is 1234.
            mYesBtn.setOnClickListener(v -> {

                try {

                    // The previous message is cleared on every attempt, so only the latest result
                    // is shown.
                    mErrorTv.setVisibility(View.GONE);
                    mErrorTv.setText("");

                    String pinEtValue = mEnterPinEt.getText().toString();

                    // Blank or whitespace-only input asks for a PIN without reading the stored
                    // ones.
                    if ((pinEtValue != null && !pinEtValue.trim().isEmpty())) {

                        // If a stored PIN comes back null, trim() throws, and the catch below
                        // closes the popup.
                        String masterPin = sessionManager.getMasterPin().trim();
                        String assistancePin = sessionManager.getAssistantPin().trim();

                        if (pinEtValue.trim().equals(masterPin) || pinEtValue.trim().equals(assistancePin)) {

                            // The popup closes before the action runs, so it is not left on top of
                            // the drawer or the dashboard.
                            if(enterPinPopup!=null && enterPinPopup.isShowing()){

                                enterPinPopup.dismiss();
                            }


                            // The action is compared exactly, so it must already be lowercase, as
                            // the till case passes it.
                            if(action.equals("till")){
                                new Helper().openDrawer(activity, sessionManager);

                            }else if(action.equals("dashboard")){

                                activity.startActivity(new Intent(activity, Dashboard.class));
                            }


                        } else {

                            // A wrong PIN keeps the popup open with the typed text still in the
                            // field, so the user can try again.
                            mErrorTv.setVisibility(View.VISIBLE);
                            mErrorTv.setText("You entered wrong pin.");
                        }


                    } else {

                        mErrorTv.setText("Please enter your pin.");
                        mErrorTv.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {

                    // Any failure during the check closes the popup rather than leaving it open.
                    if(enterPinPopup!=null && enterPinPopup.isShowing()){

                        enterPinPopup.dismiss();
                    }

                    e.printStackTrace();
                }

            });

            // Cancel closes the popup without running the action.
            mNoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(enterPinPopup!=null && enterPinPopup.isShowing()){

                        enterPinPopup.dismiss();
                    }
                }
            });


        }catch (Exception e){

            // If building or showing the popup fails after it was created, it is closed so that no
            // half-built dialog stays on screen.
            if(enterPinPopup!=null && enterPinPopup.isShowing()){

                enterPinPopup.dismiss();
            }

            e.printStackTrace();
            Log.wtf("HistoryAdapter -> showEnterPinPopup() -> ExceptionMessage -> ", e.getMessage());

        }

    }




}
