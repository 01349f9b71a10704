/*
 * Turns a list of SectionRowModel tiles into a grid or strip of dock menu buttons and turns each
 * tap into navigation. onCreateViewHolder picks a layout for the device, onBindViewHolder loads
 * the tile image and label and attaches a click handler, and the handler chooses the target from
 * the tile's web link or its redirection key. The dashboard and till keys can be guarded by a PIN
 * prompt from showEnterPinPopup, which shares the enterPinPopup field with the click handler. The
 * logout key clears shared static order state and the session before it opens Login.
 */
package com.pritano.business.adaptors.DockMenu;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
 * RecyclerView adapter whose rows are SectionRowModel entries; only getSideMenuItemsModel() fields
 * and getRow() are read from each entry.
 */
public class DockMenuAdapter extends RecyclerView.Adapter<DockMenuAdapter.ItemViewHolder> {

	/**
	 * Simple class name, passed to SessionManager as its tag when the session is built in the
	 * constructor.
	 */
	final String className = this.getClass().getSimpleName();
	private List<SectionRowModel> mData;
	/**
	 * Context used for layout inflation, Picasso, toasts and every startActivity call; it may not
	 * be an Activity, which is why some intents add FLAG_ACTIVITY_NEW_TASK.
	 */
	private Context activity;
	/**
	 * Worked out once in the constructor; it is the only thing that decides whether the tile text
	 * label can be shown.
	 */
	private boolean isTablet = false;
	private SessionManager sessionManager;
	private NetworkManager networkManager;
	/**
	 * The single PIN popup this adapter may have open; showEnterPinPopup replaces it, and the
	 * click handler dismisses any open one first so two never stack.
	 */
	private PopupWindow enterPinPopup;
	private HashMap<String, String> merchantSession;
	/**
	 * One voucher printing manager per adapter, reused by every "printvoucher" tap.
	 */
	private VoucherPrintingManager voucherPrintingManager = new VoucherPrintingManager();

	/**
	 * Keeps a reference to the caller's list rather than a copy, so clearAdapter empties that same
	 * list, and changes the caller makes are seen once the adapter is notified.
	 */
	public DockMenuAdapter(Context context, List<SectionRowModel> mData) {
		activity = context;
		this.mData = mData;
		// Tablet detection happens once here; a device change after construction needs a new
		// adapter.
		isTablet = new Helper().isTablet(activity);
		sessionManager = new SessionManager(activity, this.className);
	}

	/**
	 * Inflates the SUNMI tile layout on SUNMI devices and the standard layout everywhere else;
	 * both must define the four view ids that ItemViewHolder looks up.
	 */
	@NonNull
	@Override
	public DockMenuAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = null;

		// If the device check or the SUNMI inflation throws, the catch below falls back to the
		// standard layout, so v is never returned null unless that inflation fails too.
		try {
			if (Helper.isSUNMI()) {
				v = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.dock_menu_item_sunmi, parent, false);
			} else {
				v = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.dock_menu_item, parent, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.dock_menu_item, parent, false);
		}

		ItemViewHolder viewHolder = new ItemViewHolder(v);
		return viewHolder;
	}

	/**
	 * Binds one tile: its image, an optional label, and a click listener that captures this row's
	 * model as item, so a recycled holder always acts on the row it was last bound to.
	 */
	@Override
	public void onBindViewHolder(@NonNull DockMenuAdapter.ItemViewHolder holder, int position) {
		try {
			// Everything in the bind is inside one try, so a bad row (for example a null
			// getSideMenuItemsModel()) is logged and leaves the holder showing whatever it held
			// before.
			final SectionRowModel item = mData.get(position);

			// An image is loaded only when the value is not null, not blank, and not the text
			// "null" in any case. Otherwise tileImage is cleared for this bind.
			if (item.getSideMenuItemsModel().getImage() != null && !item.getSideMenuItemsModel().getImage().trim().isEmpty() && !item.getSideMenuItemsModel().getImage().trim().toLowerCase().equals("null")) {
				Picasso.with(activity)
						.load(item.getSideMenuItemsModel().getImage())
						.placeholder(R.drawable.img_loading_icon)   // optional
						.error(R.drawable.img_error_icon)      // optional
						.into(holder.tileImage);
			} else {
				// Cancelling first stops a pending Picasso load started for an earlier row on this
				// recycled holder from landing after the image is cleared.
				Picasso.with(activity).cancelRequest(holder.tileImage);
				holder.tileImage.setImageDrawable(null);
			}

			// The label shows only on tablets and only for a non-blank row text; on phones the
			// tile is image-only and the label takes no space (GONE).
			if (item.getRow() != null && !item.getRow().trim().isEmpty() && isTablet) {
				holder.tileText.setText(item.getRow());
				holder.tileText.setVisibility(View.VISIBLE);
			} else {
				holder.tileText.setVisibility(View.GONE);
			}

			// A new listener is set on every bind, replacing the previous row's listener on the
			// recycled view.
			holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// A usable web link wins over any redirection key: a tile with both opens
						// RedirectToWeb with the trimmed link and never reaches the switch.
						if (item.getSideMenuItemsModel().getWebLink() != null && !item.getSideMenuItemsModel().getWebLink().trim().isEmpty() && !item.getSideMenuItemsModel().getWebLink().trim().toLowerCase().equals("null")) {
							activity.startActivity(new Intent(activity, RedirectToWeb.class)
									.putExtra("WebLink", item.getSideMenuItemsModel().getWebLink().trim()));
							Helper.appendLogText("DockingMenuAdapter - Tile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\", WebLink was found so redirecting to web view with following link \n\"" + item.getSideMenuItemsModel().getWebLink().trim() + "\"");
						} else if (item.getSideMenuItemsModel().getRedirection() != null && !item.getSideMenuItemsModel().getRedirection().trim().isEmpty() && !item.getSideMenuItemsModel().getRedirection().trim().toLowerCase().equals("null")) {
							// Keys are matched after trim and lower-case, so " Order " and "ORDER"
							// both reach the "order" case; a key with no case here falls out of
							// the switch with no action and no toast.
							switch (item.getSideMenuItemsModel().getRedirection().trim().toLowerCase()) {
								case "home":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									// CLEAR_TOP returns to an existing Landing instead of stacking
									// another one, and NEW_TASK lets the start succeed from a
									// non-Activity context.
									activity.startActivity(new Intent(activity, Landing.class)
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
									break;
								// "order" and "restaurant" open the same Order screen and differ
								// only in the TAG_DINE_IN extra, which carries the key itself.
								case "order":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, Order.class)
											.putExtra("TAG_DINE_IN", "order")
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
									break;
								case "restaurant":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, Order.class)
											.putExtra("TAG_DINE_IN", "restaurant")
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
									break;
								case "giftcard":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, GiftCardMainActivity.class));
									break;
								case "scan":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, QRScanner.class));
									break;
								case "scannergun":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, QRInput.class));
									break;
								case "dashboard":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									// With dashboard PIN checks on, the screen opens only after
									// showEnterPinPopup accepts a PIN; otherwise Dashboard starts
									// right away.
									if(sessionManager.getDashboardPinAuthenticationEnabled()){
										if (enterPinPopup != null && enterPinPopup.isShowing()) {
											enterPinPopup.dismiss();
										}
										// The lower-cased key ("dashboard") is passed so the
										// popup's success branch can match it exactly.
										showEnterPinPopup(item.getSideMenuItemsModel().getRedirection().trim().toLowerCase());

									} else {
										activity.startActivity(new Intent(activity, Dashboard.class));
									}
									break;
								case "product":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, Product.class));
									break;
								case "recipe":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, Recipe.class));
									break;
								case "history":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, HistoryMainActivity.class));
									break;
								case "campaign":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, CampaignType.class));
									break;
								case "booking":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, BookingMainActivity.class));
									break;
								case "customer":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, CustomerMainActivity.class));
									break;
								case "blockcustomer":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, BlockedCustomers.class));
									break;
								case "setting":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, SettingMainActivity.class));
									break;
								case "accounts":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									// The settings screens from here on receive the tile's trimmed
									// title in the "NAME" extra.
									activity.startActivity(new Intent(activity, AccountSettingActivity.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "notification":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, NotificationSettingActivity.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;

								case "rewards":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, RewardSettingActivity.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;

								case "offerandreward":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, OfferAndRewardActivity.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;


								case "ordergeneral":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, GeneralOrderSettings.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "orderprinter":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, PrinterSettings.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "discount":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, OrdersDiscountMainActivity.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "promocode":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, OrdersPromoMainActivity.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "deliveryarea":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, PostcodeRadiusSetting.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "orderholiday":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, OrderTimeSettings.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "orderslot":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, OrderAddSlotsActivity.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "bookgeneral":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, BookingGeneralSetting.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "bookprinter":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, BookingPrintingSetting.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "bookholiday":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, BookingBlockDays.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "bookslot":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, BookingSlotActivity.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
									// Opens PhoneOrderLanding without a NAME extra, like the main
									// section screens above.
									case "phoneorder":
										Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
										activity.startActivity(new Intent(activity, PhoneOrderLanding.class));
										break;
								case "tableconfig":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, TableMainActivity.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
									break;
								case "bluetooth":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, BluetoothSettings.class));
									break;
								// Prints instead of navigating: the manager gets the context and
								// the tile title and no activity is started here.
								case "printvoucher":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									voucherPrintingManager.setUpVoucherPrint(activity, item.getSideMenuItemsModel().getTitle().trim());
									break;
								case "stock":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									activity.startActivity(new Intent(activity, StockMainActivity.class)
											.putExtra("NAME", item.getSideMenuItemsModel().getTitle().trim()));
											break;
								case "till":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									// Same PIN gate as "dashboard"; on success, or when the gate
									// is off, Helper.openDrawer runs with the current session.
									if(sessionManager.getTillPinAuthenticationEnabled()){
										if (enterPinPopup != null && enterPinPopup.isShowing()) {
											enterPinPopup.dismiss();
										}
										showEnterPinPopup(item.getSideMenuItemsModel().getRedirection().trim().toLowerCase());

									} else {
										new Helper().openDrawer(activity, sessionManager);
									}
									break;
								case "appinfo":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									// Opens the system App Info page for this package; any
									// failure, such as no settings activity, is only printed, and
									// the tap does nothing.
									try {
										//Open the specific App Info page:
										Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										intent.addCategory(Intent.CATEGORY_DEFAULT);
										// The "package:" scheme plus this app's package name is
										// what tells the settings screen which app to show.
										intent.setData(Uri.parse("package:" + activity.getPackageName()));
										activity.startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								case "update":
									Helper.appendLogText("Docking Menu - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim());
									try {

										// The store is opened only when Helper.domain equals the
										// one fixed backend address checked here; any other
										// domain, or null or blank, shows the development-version
										// toast.
										if (Helper.domain != null && !Helper.domain.trim().isEmpty() && Helper.domain.trim().equals("https://backend.example")) {

											final String appPackageName = activity.getPackageName();
											// The market: URI is tried first because it opens the
											// store app directly.
											try {
												activity.startActivity(
														new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
											} catch (ActivityNotFoundException anfe) {
												// With no store app to handle market:, the same
												// package id is opened as a store web page in a
												// browser.
												activity.startActivity(new Intent(Intent.ACTION_VIEW,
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
									// The logged text spells out the logout steps in order as
									// plain text; it does not run them.
									Helper.appendLogText("Docking - User Clicked a tile \nTile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\nTile Redirection Key : \"" + item.getSideMenuItemsModel().getRedirection().trim() +
											"\n\nMyFirebaseMessagingService.firebaseTempOrderIds.clear(); \n" +
											"SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear(); \n" +
											"Helper.syncPrintIdTimerModels.clear(); \n" +
											"Helper.isSyncPrintIdTimerRunning = false; \n" +
											"session.editor.clear(); \n" +
											"session.editor.apply(); \n" +
											"this.finish(); \n" +
											"Intent startLoginActivity = new Intent(activity, Login.class); \n" +
											"activity.startActivity(startLoginActivity); \n" +
											"\n*****Redirected to Login Activity*****"
									);
									// Logs are sent first, before the session is wiped below.
									new Helper().sendLogsToServer(sessionManager.getLogText(), sessionManager.getBrandFlavor());
									// These static order and print-tracking collections are
									// cleared in their own try so that a failure here still lets
									// the session clear and the Login redirect go ahead.
									try {
										MyFirebaseMessagingService.firebaseTempOrderIds.clear();
										SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear();
										Helper.syncPrintIdTimerModels.clear();
										Helper.isSyncPrintIdTimerRunning = false;
									} catch (Exception e) {
										e.printStackTrace();
									}
									// clear() followed by apply() removes every stored session
									// value asynchronously, so Login starts with no saved merchant
									// data.
									sessionManager.editor.clear();
									sessionManager.editor.apply();
									// CLEAR_TOP with NEW_TASK brings Login to the front and drops
									// the activities above it when it is already in the task.
									Intent startLoginActivity = new Intent(activity, Login.class);
									startLoginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(startLoginActivity);
									break;
							}
						} else {
							// Reached when the web link and the redirection key are both missing,
							// blank or the text "null".
							Toast.makeText(activity, "No redirections found.", Toast.LENGTH_SHORT).show();
							Helper.appendLogText("DockingMenuAdapter - Tile Name : \"" + item.getSideMenuItemsModel().getTitle().trim() + "\", No Redirection or No Weblink Found, User is Not redirected to anywhere.");
						}

					} catch (Exception ce) {
						// Any exception in the click, such as a null title whose trim() throws, is
						// logged with its stack trace and shown as a toast, so a bad template
						// entry never crashes the app.
						Helper.appendLogText("DockingMenuAdapter - Tile OnClick - Exception " + Helper.getStackTrace(ce));
						ce.printStackTrace();
						Toast.makeText(activity, "Error, check redirections from template.", Toast.LENGTH_SHORT).show();
						Log.wtf("DockMenuAdapter -> onBindViewHolder -> relativeLayout onClick -> ExceptionMessage -> ", ce.getMessage());
					}
				}
			});
		} catch (Exception e) {
			// A failed bind is only logged; the holder keeps the views and listener it had before.
			e.printStackTrace();
			Log.wtf("DockMenuAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
		}

	}

	@Override
	public int getItemCount() {
		// Row count comes straight from the shared list, so callers that change that list must
		// notify the adapter themselves.
		return mData.size();
	}

	/**
	 * Empties the list passed to the constructor (the same object, not a copy) and redraws,
	 * leaving zero tiles.
	 */
	public void clearAdapter() {
		mData.clear();
		notifyDataSetChanged();
	}

	/**
	 * Caches the tile's views once per holder so binding does no view lookups; each layout chosen
	 * in onCreateViewHolder must contain these ids.
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {

		private TextView tileText;
		private ImageView tileImage;
		private CardView cardView;
		private RelativeLayout relativeLayout;

		/**
		 * findViewById returns null for an id missing from the inflated layout, and the bind would
		 * then fail inside its try.
		 */
		public ItemViewHolder(View v) {
			super(v);
			tileImage = v.findViewById(R.id.idDockMenuItemViewTileImage);
			tileText = v.findViewById(R.id.idDockMenuItemViewTileText);
			cardView = v.findViewById(R.id.idDockMenuItemViewCardView);
			relativeLayout = v.findViewById(R.id.idDockMenuItemViewRelativeLayout);


		}
	}

	/**
	 * Shows a full-screen PIN prompt and, when the PIN is accepted, carries out the given
	 * redirection; only "till" and "dashboard" lead anywhere, and any other value just closes the
	 * popup on success.
	 */
	private void showEnterPinPopup(final String redirection) {
		try {
			final View enterPinPopupLayoutView;
			// Inflated with no parent because a PopupWindow, not a view group, hosts the layout.
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			enterPinPopupLayoutView = inflater.inflate(R.layout.order_history_enter_pin_popup,
					null, false);
			// The popup starts at the full display size, read from the application context's
			// resources.
			DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();
			int popup_with = dm.widthPixels;
			int popup_height = dm.heightPixels;

			// The last argument makes the popup focusable, which lets the PIN field take keyboard
			// input and the content view receive the back key.
			enterPinPopup = new PopupWindow(
					enterPinPopupLayoutView, popup_with, popup_height, true);

			// Height is then set to MATCH_PARENT, replacing the pixel height given above.
			enterPinPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			enterPinPopup.setOutsideTouchable(false);
			// The second call is the one that sticks, so the popup ends up outside-touchable.
			enterPinPopup.setOutsideTouchable(true);

			// Display the popup
			enterPinPopup.showAtLocation(enterPinPopupLayoutView, Gravity.CENTER, 0, 0);

			// Focus in touch mode is required for the content view to get the key events the
			// listener below handles.
			enterPinPopup.getContentView().setFocusableInTouchMode(true);
			// Back closes the popup and is consumed, so it does not also go back on the screen
			// underneath; other keys pass through.
			enterPinPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
				//true if the listener has consumed the event, false otherwise.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (enterPinPopup != null && enterPinPopup.isShowing()) {
						enterPinPopup.dismiss();
					}
					return true;
				}
				return false;
			});

			// Initialize enter pin popup components
			final TextView headingTv = enterPinPopupLayoutView.findViewById(R.id.idEnterPinPopUpHeadingText);
			final RadioGroup radioGroup = enterPinPopupLayoutView.findViewById(R.id.idEnterPinPopUpRadioGroup);
			final RadioButton adminRadioBtn = enterPinPopupLayoutView.findViewById(R.id.idEnterPinPopUpAdminRadioBtn);
			final RadioButton assistantRadioBtn = enterPinPopupLayoutView.findViewById(R.id.idEnterPinPopUpAssistantRadioBtn);
			final EditText enterPinEt = enterPinPopupLayoutView.findViewById(R.id.idEnterPinPopUpEnterPinEt);
			final TextView errorTextView = enterPinPopupLayoutView.findViewById(R.id.idEnterPinPopUpErrorTv);
			// The error line starts hidden and is shown only after a failed check.
			errorTextView.setVisibility(View.GONE);
			final TextView yesButton = enterPinPopupLayoutView.findViewById(R.id.idEnterPinPopUpDoneBtn);
			final TextView noButton = enterPinPopupLayoutView.findViewById(R.id.idEnterPinPopUpCancelBtn);

			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

				}
			});

			// check button functionality
			yesButton.setOnClickListener(v -> {
				try {
					errorTextView.setVisibility(View.GONE);
					errorTextView.setText("");
					// The pin is read at tap time, so whatever the user last typed is checked.
					final String pinEtValue = enterPinEt.getText().toString();

					// A blank entry, including only spaces, gets the "Please enter your pin."
					// message with no comparison.
					if (pinEtValue != null && !pinEtValue.trim().isEmpty()) {
						// Both stored pins are re-read from the session on each tap, so a pin
						// changed elsewhere applies on the next attempt.
						final String masterPin = sessionManager.getMasterPin().trim();
						final String assistancePin = sessionManager.getAssistantPin().trim();
						// The trimmed entry is accepted if it matches either the master or the
						// assistant pin, whichever radio button is checked; for example entry "
						// 1234 " matches a stored assistant pin "1234".
						if (pinEtValue.trim().equals(masterPin) || pinEtValue.trim().equals(assistancePin)) {
							if (enterPinPopup != null && enterPinPopup.isShowing()) {
								enterPinPopup.dismiss();
							}
							// The popup is dismissed before the action, so the drawer or Dashboard
							// opens with no prompt left on top.
							if(redirection.equals("till")) {
								new Helper().openDrawer(activity, sessionManager);
							} else if(redirection.equals("dashboard")) {
								activity.startActivity(new Intent(activity, Dashboard.class));
							}
						} else {
							// On a wrong pin the popup stays open and the typed text is kept, so
							// the user can correct it.
							errorTextView.setVisibility(View.VISIBLE);
							errorTextView.setText("You entered wrong pin.");
						}
					} else {
						errorTextView.setText("Please enter your pin.");
						errorTextView.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					// If reading the pins or the action throws, the popup is closed and the error
					// is only printed.
					if (enterPinPopup != null && enterPinPopup.isShowing()) {
						enterPinPopup.dismiss();
					}
					e.printStackTrace();
				}
			});

			// discard the popup
			noButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (enterPinPopup != null && enterPinPopup.isShowing()) {
						enterPinPopup.dismiss();
					}
				}
			});
		} catch (Exception e) {
			// If building or showing the popup fails part-way, any popup that did open is closed
			// so none is left on screen.
			if (enterPinPopup != null && enterPinPopup.isShowing()) {
				enterPinPopup.dismiss();
			}
			e.printStackTrace();
			Log.wtf("HistoryAdapter -> showEnterPinPopup() -> ExceptionMessage -> ", e.getMessage());
		}
	}

}
