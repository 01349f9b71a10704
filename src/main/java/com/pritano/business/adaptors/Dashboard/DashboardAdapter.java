/*
 * Builds the dashboard's tile cards from template Tile objects and turns a tap on a card into
 * navigation. Binding sets each card's title and loads its image with Picasso. The click handler
 * prefers a tile's web link, opened in RedirectToWeb, and otherwise routes the tile's redirection
 * keyword to a dashboard activity. The "sale" route can be guarded by a PIN popup, which checks
 * the typed PIN against the master and assistant PINs from SessionManager and starts
 * SalesDashboard with the matched role. The enterPinPopup field is shared by the click handler,
 * the popup's own listeners and the error paths, and each of them dismisses it only when it is
 * showing.
 */
package com.pritano.business.adaptors.Dashboard;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.Dashboard.BalanceSummaryDashboard;
import com.pritano.business.view.Dashboard.CampaignDashboard;
import com.pritano.business.view.Dashboard.CombinedDashboard;
import com.pritano.business.view.Dashboard.CustomerDashboard;
import com.pritano.business.view.Dashboard.EmployeeIncentiveDashboard;
import com.pritano.business.view.Dashboard.MealSummaryDashboard;
import com.pritano.business.view.Dashboard.OneTimePaymentDashboard;
import com.pritano.business.view.Dashboard.PaymentDashboard;
import com.pritano.business.view.Dashboard.ProductSummaryDashboard;
import com.pritano.business.view.Dashboard.SalesDashboard;
import com.pritano.business.view.Dashboard.StockDashboard;
import com.pritano.business.view.RedirectToWeb;
import com.pritano.business.view.order.OrderDashboard;
import com.pritano.business.view.referral.ReferralDashboard;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder>
{
    final String className = getClass().getSimpleName();
    private List<Tile> tiles;
    private Context activity;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private int brandId, brandBranchId;
    /**
     * Holds the most recently created PIN popup. It is replaced on each "sale" tap that needs a
     * PIN, and every dismissal checks it for null and visibility first.
     */
    private PopupWindow enterPinPopup;
    private SessionManager sessionManager;

    /**
     * brandId and brandBranchId are only forwarded, as strings, to the customer and referral dashboards.
     */
    public DashboardAdapter(List<Tile> t, Context a, int brandId, int brandBranchId)
    {
        this.tiles = t;
        this.activity = a;
        this.brandId = brandId;
        this.brandBranchId = brandBranchId;
        // The session is read later, at click time, for the sales-dashboard PIN flag and for the
        // master and assistant PINs.
        sessionManager = new SessionManager(activity, className);
    }

    /**
     * Clears the same list the caller passed in and notifies the adapter, so all cards disappear
     * at once.
     */
    public void clearAdapter()
    {
        tiles.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        // With a null root, the item's own layout_width and layout_height are not applied.
        // RecyclerView gives the view default layout params from its layout manager instead.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_itemview, null);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardAdapter.ViewHolder holder, int position)
    {
        try
        {
            holder.tileText.setText(tiles.get(position).getTitle());
            // The image is loaded only when it is non-blank and not the text "null". Otherwise any
            // pending load is cancelled and the image view is cleared, so a recycled holder does
            // not show an earlier tile's image.
            if (tiles.get(position).getImage() != null && !tiles.get(position).getImage().trim().isEmpty()
              && !tiles.get(position).getImage().trim().toLowerCase().equals("null"))
            {
                Picasso.with(activity).load(tiles.get(position).getImage().trim())
                  .placeholder(R.drawable.img_loading_icon)
                  .error(R.drawable.img_error_icon)
                  .into(holder.tileImage);
            }
            else
            {
                Picasso.with(activity).cancelRequest(holder.tileImage);
                holder.tileImage.setImageDrawable(null);
            }

            // A new listener is set on every bind, replacing the one left from the holder's
            // previous tile.
            holder.cardView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try {
                        // A usable web link takes priority, so a tile with both a link and a
                        // redirection opens the link. Both values count as missing when they are
                        // null, blank or the text "null".
                        if (tiles.get(position).getWebLink() != null && !tiles.get(position).getWebLink().trim().isEmpty()
                                && !tiles.get(position).getWebLink().trim().toLowerCase().equals("null")) {
                            activity.startActivity(new Intent(activity, RedirectToWeb.class).putExtra("WebLink", tiles.get(position).getWebLink().trim()));
                        } else if (tiles.get(position).getRedirection() != null && !tiles.get(position).getRedirection().trim().isEmpty()
                                && !tiles.get(position).getRedirection().trim().toLowerCase().equals("null")) {
                            // The keyword is lower-cased and trimmed, so "Sale " and "SALE" both
                            // match "sale". A keyword that matches no case does nothing and shows
                            // no message. Most routes pass the tile title as "NAME". The customer,
                            // referral, campaign and employee incentive routes pass the brand ids
                            // instead, and the order dashboard gets no extras.
                            switch (tiles.get(position).getRedirection().toLowerCase().trim()) {
                                case "payment":
                                    // "payment" opens CombinedDashboard, while "bookingpayments"
                                    // below opens PaymentDashboard.
                                    activity.startActivity(new Intent(activity, CombinedDashboard.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;
                                case "sale":
                                    if (sessionManager.getPinAuthenticationEnabledOnSalesDashboard()) {
                                        // Any popup still showing from an earlier tap is dismissed
                                        // before a new one is built. The field is about to be
                                        // overwritten, and after that the older popup could no
                                        // longer be reached through it to be dismissed.
                                        if (enterPinPopup != null && enterPinPopup.isShowing())
                                            enterPinPopup.dismiss();
                                        showEnterPinPopup(tiles.get(position).getTitle().trim());
                                    } else {
                                        activity.startActivity(new Intent(activity, SalesDashboard.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    }
                                    break;
                                case "customer":
                                    activity.startActivity(new Intent(activity, CustomerDashboard.class).putExtra("BrandId", String.valueOf(brandId)).putExtra("BrandBranchId", String.valueOf(brandBranchId)));
                                    break;
                                case "referral":
                                    activity.startActivity(new Intent(activity, ReferralDashboard.class).putExtra("BrandId", String.valueOf(brandId)).putExtra("BrandBranchId", String.valueOf(brandBranchId)));
                                    break;
                                case "onetimepayments":
                                    activity.startActivity(new Intent(activity, OneTimePaymentDashboard.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;
                                case "productsummary":
                                    activity.startActivity(new Intent(activity, ProductSummaryDashboard.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;
                                case "mealsummary":
                                    activity.startActivity(new Intent(activity, MealSummaryDashboard.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;
                                case "balancesummary":
                                    activity.startActivity(new Intent(activity, BalanceSummaryDashboard.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;
                                case "stock":
                                    activity.startActivity(new Intent(activity, StockDashboard.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;
                                case "bookingpayments":
                                    activity.startActivity(new Intent(activity, PaymentDashboard.class).putExtra("NAME", tiles.get(position).getTitle().trim()));
                                    break;
                                case "campaigndashboard":
                                    activity.startActivity(new Intent(activity, CampaignDashboard.class).putExtra("BrandId", String.valueOf(brandId)).putExtra("BrandBranchId", String.valueOf(brandBranchId)));
                                    break;
                                case "employeeincentive":
                                    activity.startActivity(new Intent(activity, EmployeeIncentiveDashboard.class).putExtra("BrandId", String.valueOf(brandId)).putExtra("BrandBranchId", String.valueOf(brandBranchId)));
                                    break;
                                case "orderdashboard":
                                    activity.startActivity(new Intent(activity, OrderDashboard.class));
                                    break;
                            }
                        } else {
                            Toast.makeText(activity, "No redirections found.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Errors here, such as a null title that makes trim throw, are reported
                        // with a toast and end only this click.
                        e.printStackTrace();
                        Toast.makeText(activity, "Error, check redirections from template.", Toast.LENGTH_SHORT).show();
                        Log.wtf("DashboardAdapter -> onBindViewHolder -> holder.cardView onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Binding errors are only logged. Whatever was not yet set keeps its value from the
            // holder's previous tile, including its old click listener.
            e.printStackTrace();
            Log.wtf("DashboardAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount()
    {
        return tiles.size();
    }

    /**
     * Looks up the card's views once per holder, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tileText, tileCounter;
        private ImageView tileImage;
        private CardView cardView;

        public ViewHolder(@NonNull View v)
        {
            super(v);
            tileImage = v.findViewById(R.id.idDashboardItemViewTileImage);
            tileText = v.findViewById(R.id.idDashboardItemViewTileText);
            tileCounter = v.findViewById(R.id.idDashboardItemViewCounterText);
            cardView = v.findViewById(R.id.idDashboardItemViewCardView);
        }
    }

    /**
     * Shows a full-screen PIN prompt for the sales dashboard. The title is forwarded as "NAME"
     * when a PIN matches.
     */
    private void showEnterPinPopup(String title)
    {
        try
        {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = layoutInflater.inflate(R.layout.order_history_enter_pin_popup, null, false);

            // Width and height come from the application's display metrics, which give the full
            // screen size in pixels.
            DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // create a focusable PopupWindow with the given layout and correct size
            enterPinPopup = new PopupWindow(popUpView, width, height, true);
            // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the pixel height passed
            // above is replaced with match-parent.
            enterPinPopup.setHeight(-1);
            enterPinPopup.setOutsideTouchable(false);
            enterPinPopup.setOutsideTouchable(true);
            // show the popup window
            enterPinPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode to receive key events. The listener
            // consumes the back key by closing the popup and returning true, and lets every other
            // key pass by returning false.
            enterPinPopup.getContentView().setFocusableInTouchMode(true);
            enterPinPopup.getContentView().setOnKeyListener((v, keyCode, event) ->
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (enterPinPopup != null && enterPinPopup.isShowing())
                        enterPinPopup.dismiss();
                    return true;
                }
                return false;
            });

            final TextView headingText = popUpView.findViewById(R.id.idEnterPinPopUpHeadingText);
            final RadioGroup radioGroup = popUpView.findViewById(R.id.idEnterPinPopUpRadioGroup);
            final RadioButton adminRadioBtn = popUpView.findViewById(R.id.idEnterPinPopUpAdminRadioBtn);
            final RadioButton assistantRadioBtn = popUpView.findViewById(R.id.idEnterPinPopUpAssistantRadioBtn);
            final EditText enterPinEt = popUpView.findViewById(R.id.idEnterPinPopUpEnterPinEt);
            final TextView errorTv = popUpView.findViewById(R.id.idEnterPinPopUpErrorTv);
            errorTv.setVisibility(View.GONE);
            final TextView yesBtn = popUpView.findViewById(R.id.idEnterPinPopUpDoneBtn);
            final TextView noBtn = popUpView.findViewById(R.id.idEnterPinPopUpCancelBtn);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {

                }
            });

            // The confirm button checks the typed PIN each time it is tapped; the popup stays up
            // until a PIN matches, Cancel is tapped, back is pressed or an error occurs.
            yesBtn.setOnClickListener((v) ->
            {
                try
                {
                    // The error text is hidden and cleared first, so a message from a previous
                    // attempt does not stay visible during a new try.
                    errorTv.setVisibility(View.GONE);
                    errorTv.setText("");
                    String typedPin = enterPinEt.getText().toString();
                    if (typedPin == null || typedPin.trim().isEmpty())
                    {
                        errorTv.setText("Please enter your pin.");
                        errorTv.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // The stored PINs and the typed PIN are compared after trimming, so " 1234
                        // " matches a stored "1234". If either stored PIN is null, trim throws,
                        // and the catch below closes the popup without any message.
                        String adminPin = sessionManager.getMasterPin().trim();
                        String assistantPin = sessionManager.getAssistantPin().trim();
                        String tagToInsertInSalesIntent;
                        // The master PIN is checked first, so if both stored PINs are equal the
                        // user is tagged "admin".
                        boolean isMasterPinTexted = typedPin.trim().equals(adminPin);
                        if (isMasterPinTexted)
                        {
                            tagToInsertInSalesIntent = "admin";
                            // The popup is dismissed before SalesDashboard starts, so it is not
                            // left over this screen when the user comes back.
                            if (enterPinPopup != null && enterPinPopup.isShowing())
                                enterPinPopup.dismiss();
                            activity.startActivity(new Intent(activity, SalesDashboard.class).putExtra("NAME", title).putExtra("AUTH_TAG", tagToInsertInSalesIntent));
                        }
                        else
                        {
                            boolean isAssistantPinTexted = typedPin.trim().equals(assistantPin);
                            if (isAssistantPinTexted)
                            {
                                tagToInsertInSalesIntent = "assistant";
                                if (enterPinPopup != null && enterPinPopup.isShowing())
                                    enterPinPopup.dismiss();
                                activity.startActivity(new Intent(activity, SalesDashboard.class).putExtra("NAME", title).putExtra("AUTH_TAG", tagToInsertInSalesIntent));
                            }
                            else
                            {
                                // On a wrong PIN the popup stays open and keeps the typed text, so
                                // the user can correct it and confirm again.
                                errorTv.setVisibility(View.VISIBLE);
                                errorTv.setText("You entered wrong pin.");
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    if (enterPinPopup != null && enterPinPopup.isShowing())
                        enterPinPopup.dismiss();
                    e.printStackTrace();
                }
            });

            // Cancel only closes the popup. The typed PIN is lost with it, since each "sale" tap
            // builds a fresh popup.
            noBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (enterPinPopup != null && enterPinPopup.isShowing())
                        enterPinPopup.dismiss();
                }
            });
        }
        catch (Exception e)
        {
            // If building or showing the popup fails, any popup that did get shown is closed, so
            // no partly wired prompt stays on screen.
            if (enterPinPopup != null && enterPinPopup.isShowing())
                enterPinPopup.dismiss();
            e.printStackTrace();
            Log.wtf("HistoryAdapter -> showEnterPinPopup() -> ExceptionMessage -> ", e.getMessage());
        }
    }
}
