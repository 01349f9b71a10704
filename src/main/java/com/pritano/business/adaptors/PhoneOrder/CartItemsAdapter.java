/*
 * Binds the phone-order cart rows: each CreateOrderLocalDBModel in the shared list becomes one
 * row. A row shows the title, the line total, quantity controls and an expandable list of its
 * extras, markers and notes, which are parsed from JSON strings. Clicks on plus, minus, delete and
 * the action buttons never change the list or the database; they update the row's text and pass
 * the row's ids, position and JSON strings to the ICartListener the caller supplied. The
 * isFromCreateOrder flag chooses between two modes. Outside create order, the extras start
 * collapsed and toggle on a title tap. Inside it, they start expanded, and when
 * PhoneOrderLanding.oderConfig enables them, the selected row shows marker, notes, half, free and
 * edit-price buttons, with selection held in selectedItem and redrawn by a full data set change.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CreateOrderLocalDBModel;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the caller's list by reference, so clearAdapter and any edits the listener makes to that
 * list are exactly what getItemCount and binding see; after changing it, the caller must notify
 * the adapter.
 */
public class CartItemsAdapter extends RecyclerView.Adapter<CartItemsAdapter.ViewHolder> {

    private Context activity;
    private List<CreateOrderLocalDBModel> data;
    private ICartListener cartListener;
    private boolean isFromCreateOrder;
    /**
     * Shared scratch value for the plus and minus handlers of every row; each click first re-reads
     * that row's quantity text into it, so no value carries over from one row to another.
     */
    private int counter = 0;
    /**
     * Screen-size flags read once in the constructor; they only choose the text sizes and
     * auto-sizing of the extras entries built during binding.
     */
    private boolean isTablet, checkIfLargeTablet = false, checkIfExtraLargeTablet = false;

    /**
     * Index of the highlighted row in create-order mode; it starts at 0, so the first row is
     * selected until another row is tapped.
     */
    private int selectedItem = 0;

    /**
     * Empties the same list object the caller passed in, then redraws every row, so the caller's
     * list is emptied too.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    public CartItemsAdapter(Context activity, List<CreateOrderLocalDBModel> localDBModelList, ICartListener cartListener, boolean isFromCreateOrder) {
        this.activity = activity;
        this.data = localDBModelList;
        this.cartListener = cartListener;
        this.isFromCreateOrder = isFromCreateOrder;
        // Each flag comes from a fresh Helper and is not re-read later, so these values hold for
        // the adapter's whole life.
        isTablet = new Helper().isTablet(activity);
        checkIfLargeTablet = new Helper().isLargeTablet(activity);
        checkIfExtraLargeTablet = new Helper().isExtraLargeTablet(activity);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, since RecyclerView
        // attaches the row itself.
        final LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = li.inflate(R.layout.createorder_cart_itemview, parent, false);
        final ViewHolder viewHolder = new ViewHolder(rowView);
        return viewHolder;
    }

    /**
     * Fills one row in passes: texts and quantity handlers, the extras block, the create-order
     * action buttons, then the half/free overrides, which come last so they win over earlier
     * visibility choices. All of it runs in one try, so an exception at any step leaves the
     * remaining views in whatever state they had before.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        try {

            String orderTitle = data.get(position).getProductTitle();
            String orderCategory = data.get(position).getOrderCategory();
            // Ids and JSON strings are captured as finals for the click handlers below; those
            // handlers also capture position, the index at bind time.
            final int dbId = data.get(position).getId();
            final int dbOrderId = data.get(position).getOrderID();
            final String extras = data.get(position).getOrderExtras();
            final String markers = data.get(position).getOrderMarkers();
            final String notes = data.get(position).getOrderNotes();
            Log.wtf("CartItemsAdapter -> ", "Markers from DB -> " + markers);
            // getItemQuantity returns a boxed number; a null value throws on intValue and the
            // outer catch stops binding this row.
            int itemQuantity = data.get(position).getItemQuantity().intValue();
            String orderQuantity = String.valueOf(itemQuantity);

            if(orderTitle!=null && !orderTitle.isEmpty()){
                viewHolder.titleTextView.setText(orderTitle);
            } else{
                viewHolder.titleTextView.setText("Item name N/A");
            }

            // The line total is the stored unit price times quantity, e.g. 4.5 x 3 = 13.5, shown
            // as "£13.50"; String.format uses the device default locale, so the decimal separator
            // can differ.
            double orderTotalPrice = data.get(position).getTotalPrice() * data.get(position).getItemQuantity();
            viewHolder.priceTextView.setText(String.format("£%.2f", orderTotalPrice));

            viewHolder.quantityTextView.setText(orderQuantity);

            viewHolder.plusQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The quantity is read back from the row's text, not from data, so
                        // successive taps build on what the last tap displayed even before the
                        // list is refreshed.
                        counter = Integer.parseInt(viewHolder.quantityTextView.getText().toString().trim());
                        // A value above 500 is set to 0 and then incremented, so a tap while 501
                        // is shown displays 1, while 500 itself becomes 501.
                        if (counter > 500) {
                            counter = 0;
                        }
                        counter++;

                        viewHolder.quantityTextView.setText(String.valueOf(counter));

                        // The new total uses the unit price from data with the on-screen count,
                        // e.g. 2.25 x 4 = 9.00.
                        double newPrice = data.get(position).getTotalPrice() * counter;
                        viewHolder.priceTextView.setText(String.format("£%.2f", newPrice));

                        // The int counter widens to the listener's double qty; saving the new
                        // quantity is left to the listener.
                        cartListener.updateQuantity(dbId, dbOrderId, counter, orderCategory, extras, markers, notes, position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            viewHolder.minusQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // There are three cases: above 1 it decrements and reports the new
                        // quantity; exactly 1 asks the listener to delete the row rather than
                        // going to zero; below 1 nothing happens. Text that is not a number throws
                        // and is only printed.
                        if (Integer.parseInt(viewHolder.quantityTextView.getText().toString().trim()) > 1) {

                            counter = Integer.parseInt(viewHolder.quantityTextView.getText().toString().trim());

                            if (counter >= 2) {
                                counter--;
                            } else {
                                counter = 1;
                            }
                            viewHolder.quantityTextView.setText(String.valueOf(counter));

                            double newPrice = data.get(position).getTotalPrice() * counter;
                            viewHolder.priceTextView.setText(String.format("£%.2f", newPrice));

                            cartListener.updateQuantity(dbId, dbOrderId, counter, orderCategory, extras, markers, notes, position);

                        } else if (Integer.parseInt(viewHolder.quantityTextView.getText().toString().trim()) == 1) {
                            // The adapter does not remove the row itself; updating the list and
                            // notifying it are up to the listener.
                            cartListener.deleteOrder(dbId, dbOrderId, position, orderCategory, extras, markers, notes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Delete asks the listener to remove the row whatever its current quantity.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartListener.deleteOrder(dbId, dbOrderId, position, orderCategory, extras, markers, notes);
                }
            });

            // The extras block is built only when at least one of the three strings has non-blank
            // text; otherwise the final else branch hides it.
            if ((extras != null && !extras.trim().isEmpty()) || (markers != null && !markers.trim().isEmpty()) || (notes != null && !notes.trim().isEmpty())) {

                // The initial expansion depends on mode: outside create order the block starts
                // collapsed with the right arrow, inside it starts expanded with the down arrow.
                if (!isFromCreateOrder) {
                    viewHolder.extrasMainLayout.setVisibility(View.GONE);
                    viewHolder.arrowRight.setVisibility(View.VISIBLE);
                    viewHolder.arrowDown.setVisibility(View.GONE);
                } else {
                    viewHolder.extrasMainLayout.setVisibility(View.VISIBLE);
                    viewHolder.arrowRight.setVisibility(View.GONE);
                    viewHolder.arrowDown.setVisibility(View.VISIBLE);
                }

                // Extras, markers and notes are merged into one array in that order; each string
                // is parsed on its own, so one that fails to parse as a JSON array is skipped
                // while the others still contribute.
                JSONArray extraArray = new JSONArray();

                try {
                    JSONArray myExtras = new JSONArray(extras);
                    for (int i = 0; i < myExtras.length(); i++) {
                        extraArray.put(myExtras.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray myMarkers = new JSONArray(markers);
                    for (int i = 0; i < myMarkers.length(); i++) {
                        extraArray.put(myMarkers.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray myNotes = new JSONArray(notes);
                    for (int i = 0; i < myNotes.length(); i++) {
                        extraArray.put(myNotes.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.wtf("CartItemsAdapter -> ", "JSONArray extra -> " + extraArray.toString());

                try {

                    // Child views are removed first because the same holder is bound again after
                    // each notifyDataSetChanged; without this, every bind would append the entries
                    // a second time.
                    if (extraArray.length() > 0) {
                        viewHolder.extrasMainLayout.removeAllViews();

                        for (int i = 0; i < extraArray.length(); i++) {
                            // A broken entry is skipped, the remaining entries are still rendered
                            try {
                                JSONObject dataObj = extraArray.getJSONObject(i);

                                // Every merged entry, markers and notes included, must be an
                                // object with ExtraTitle, ExtraPrice and ExtraQuantity; getString
                                // throws for a missing key and that entry is dropped.
                                String itemTitle = dataObj.getString("ExtraTitle").trim();

                                String price = dataObj.getString("ExtraPrice");
                                double finalPrice = 0d;
                                // An empty price string counts as 0, which later hides the price
                                // view; a non-numeric one throws and drops the entry.
                                if (price != null && !price.isEmpty()) {
                                    finalPrice = Double.parseDouble(price);
                                }

                                // Html.fromHtml renders &pound; as the pound sign. The amount is
                                // appended after the markup with two decimals, e.g. 1.5 becomes
                                // "1.50", using the device locale's decimal separator.
                                String tvPrice = "<html><strong><<font color=\"black\">Price: </font></strong>&pound; </html>"
                                        + String.format("%.2f", finalPrice);

                                String ExtraQuantity = dataObj.getString("ExtraQuantity");
                                final String itemQty = ExtraQuantity + " x ";

                                TextView tvTitleAndQuantity = new TextView(activity);
                                TextView tvPriceItem = new TextView(activity);

                                // ExtraQuantity must parse as an integer here; "2" with title
                                // "Cheese" gives the label "2 x Cheese", while 1 or less shows
                                // just "Cheese".
                                int qty = Integer.parseInt(dataObj.getString("ExtraQuantity"));
                                double p = finalPrice;

                                // Extras priced 0 or below show only their label, with no price
                                // text.
                                if (p <= 0) {
                                    try {
                                        tvPriceItem.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        tvPriceItem.setVisibility(View.VISIBLE);
                                    }
                                }

                                if (qty > 1) {
                                    tvTitleAndQuantity.setText(itemQty + itemTitle);
                                } else {
                                    tvTitleAndQuantity.setText(itemTitle);
                                }

                                // TableRow.LayoutParams extends LinearLayout.LayoutParams, so
                                // these weights apply inside the horizontal LinearLayout built
                                // below.
                                TableRow.LayoutParams params = new TableRow.LayoutParams(
                                        TableRow.LayoutParams.MATCH_PARENT,
                                        TableRow.LayoutParams.WRAP_CONTENT, 0.7f);

                                tvTitleAndQuantity.setLayoutParams(params);
                                tvTitleAndQuantity.setPadding(0, 0, 5, 6);
                                // Label size is 15 on tablets and 9 otherwise, then 10 whenever
                                // the large-tablet flag is set, whatever isTablet said.
                                tvTitleAndQuantity.setTextSize((isTablet) ? 15 : 9);
                                if (checkIfLargeTablet)
                                    tvTitleAndQuantity.setTextSize(10);
                                tvTitleAndQuantity.setTextColor(activity.getResources().getColor(R.color.black));
                                tvTitleAndQuantity.setMaxLines(2);

                                // Uniform auto-size needs API 26 (O); on older extra-large devices
                                // the fixed size set above stays.
                                if (checkIfExtraLargeTablet) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        tvTitleAndQuantity.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                                    }
                                }

                                tvPriceItem.setText(Html.fromHtml(tvPrice));

                                TableRow.LayoutParams params2 = new TableRow.LayoutParams(
                                        TableRow.LayoutParams.MATCH_PARENT,
                                        TableRow.LayoutParams.WRAP_CONTENT, 1f);

                                tvPriceItem.setLayoutParams(params2);
                                tvPriceItem.setPadding(5, 0, 0, 6);
                                // Price size is 12 on tablets and 9 otherwise, overridden to 10 on
                                // large tablets.
                                tvPriceItem.setTextSize((isTablet) ? 12 : 9);
                                if (checkIfLargeTablet)
                                    tvPriceItem.setTextSize(10);
                                tvPriceItem.setTextColor(activity.getResources().getColor(R.color.black));
                                // One line for the price against two for the label, so a long
                                // title wraps but the amount stays on a single line.
                                tvPriceItem.setMaxLines(1);
                                if (checkIfExtraLargeTablet) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        tvPriceItem.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                                    }
                                }

                                // Each entry becomes a horizontal row of label then price,
                                // followed by a dashed divider, all appended to extrasMainLayout
                                // in merge order.
                                final LinearLayout SubM = new LinearLayout(activity);
                                SubM.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                                SubM.setOrientation(LinearLayout.HORIZONTAL);
                                SubM.setPadding(0, 0, 0, 0);
                                SubM.addView(tvTitleAndQuantity);
                                SubM.addView(tvPriceItem);
                                viewHolder.extrasMainLayout.addView(SubM);
                                viewHolder.extrasMainLayout.addView(generateVerticalDivider());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Reached when every string gave an empty array or failed to parse: the
                        // block is hidden and only create-order mode still shows the right arrow.
                        Log.wtf("CartItemAdapter -> ", "extras JSON for loop is empty -> ");
                        if (isFromCreateOrder) {
                            viewHolder.arrowRight.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.arrowRight.setVisibility(View.GONE);
                        }

                        viewHolder.arrowDown.setVisibility(View.GONE);
                        viewHolder.extrasMainLayout.setVisibility(View.GONE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Log.wtf("CartItemAdapter -> ", "unable to render item extras -> catch (Throwable e) -> " + e.getMessage());
                    if (isFromCreateOrder) {
                        viewHolder.arrowRight.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.arrowRight.setVisibility(View.GONE);
                    }

                    viewHolder.arrowDown.setVisibility(View.GONE);
                    viewHolder.extrasMainLayout.setVisibility(View.GONE);
                }

                // Tap-to-toggle is attached only outside create order; it reads the current
                // visibility, so it flips from whatever the initial state was.
                if (isFromCreateOrder == false) {
                    viewHolder.titleTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (viewHolder.extrasMainLayout.getVisibility() == View.VISIBLE) {
                                    viewHolder.extrasMainLayout.setVisibility(View.GONE);
                                    viewHolder.arrowRight.setVisibility(View.VISIBLE);
                                    viewHolder.arrowDown.setVisibility(View.GONE);
                                } else {
                                    viewHolder.extrasMainLayout.setVisibility(View.VISIBLE);
                                    viewHolder.arrowRight.setVisibility(View.GONE);
                                    viewHolder.arrowDown.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                // Same hiding as above, here because none of the three strings has any text.
                Log.wtf("CartItemAdapter -> ", "unable to render item extras");
                if (isFromCreateOrder) {
                    viewHolder.arrowRight.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.arrowRight.setVisibility(View.GONE);
                }

                viewHolder.arrowDown.setVisibility(View.GONE);
                viewHolder.extrasMainLayout.setVisibility(View.GONE);
            }

            // checker is false only in create-order mode when oderConfig or its notes/marker
            // template is null; it keeps every later getPhoneOrderNotesMarkerTemplate call from
            // dereferencing null. Outside create order it stays true, but every section also
            // requires isFromCreateOrder.
            boolean checker = true;
            if (isFromCreateOrder && PhoneOrderLanding.oderConfig == null)
                checker = false;
            else if (isFromCreateOrder && PhoneOrderLanding.oderConfig != null &&
                    PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate() == null) {
                checker = false;
            }

            // The marker/notes panel is offered only when the template is active and at least one
            // of the markers or notes lists is active; tapping the row selects it and redraws
            // every row.
            if (isFromCreateOrder && checker) {
                if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getIsActive()) {
                    if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getIsMarkersListActive() ||
                            PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getIsNotesListActive()) {

                        // The same select-and-redraw listener may be set again by the half, free
                        // and edit-price sections; each one replaces the previous one with the
                        // same behaviour.
                        viewHolder.mainItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    setSelectedItem(position);
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Only the selected row gets the green border and the panel; every other
                        // row gets the white border with the panel hidden.
                        if (position == selectedItem) {

                            viewHolder.mainItemView.setBackground(activity.getResources().getDrawable(R.drawable.square_border_mild_green));

                            viewHolder.markerNotesMainLayout.setVisibility(View.VISIBLE);

                            // Each button also appears when only its custom option is on; for
                            // example, with the markers list off but custom markers on, the marker
                            // button still shows.
                            if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getIsMarkersListActive() ||
                                    PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getCustomMarkerActive()) {
                                viewHolder.markerButton.setVisibility(View.VISIBLE);

                                viewHolder.markerButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // data.get(position) is read at click time, so the
                                        // listener gets whatever model sits at the bound index
                                        // when the button is tapped.
                                        cartListener.updateMarkers(dbId, dbOrderId, position, data.get(position));
                                    }
                                });
                            } else {
                                viewHolder.markerButton.setVisibility(View.GONE);
                            }

                            if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getIsNotesListActive() ||
                                    PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getIsCustomNoteActive()) {
                                viewHolder.notesButton.setVisibility(View.VISIBLE);

                                viewHolder.notesButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cartListener.updateNotes(dbId, dbOrderId, position, data.get(position));
                                    }
                                });
                            } else {
                                viewHolder.notesButton.setVisibility(View.GONE);
                            }


                            if (!PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getIsMarkersListActive() &&
                                    !PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getIsNotesListActive()) {
                                viewHolder.markerNotesMainLayout.setVisibility(View.GONE);
                            }

                        } else {
                            viewHolder.mainItemView.setBackground(activity.getResources().getDrawable(R.drawable.square_border_white));
                            viewHolder.markerNotesMainLayout.setVisibility(View.GONE);
                        }

                    } else {
                        viewHolder.markerNotesMainLayout.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.markerNotesMainLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.markerNotesMainLayout.setVisibility(View.GONE);
            }


            /*
                Making recipe half
            */
            if (!(isFromCreateOrder && checker)) {
                viewHolder.halfButton.setVisibility(View.GONE);
            } else {
                // Half, free and edit-price follow the same selection pattern: each enabled
                // feature sets the row border and shows its button only on the selected row, so
                // the last enabled section sets the border last.
                if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getMakeRecipeHalfActive()) {
                    viewHolder.mainItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                setSelectedItem(position);
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (position == selectedItem) {

                        viewHolder.mainItemView.setBackground(activity.getResources().getDrawable(R.drawable.square_border_mild_green));

                        viewHolder.halfButton.setVisibility(View.VISIBLE);

                        viewHolder.halfButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Turning the recipe into a half is the listener's job; the
                                // adapter only offers the button for the selected row.
                                cartListener.updateRecipeToHalf(dbId, dbOrderId, position, data.get(position));
                            }
                        });

                        if (!PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getMakeRecipeHalfActive()) {
                            viewHolder.halfButton.setVisibility(View.GONE);
                        }

                    } else {
                        viewHolder.mainItemView.setBackground(activity.getResources().getDrawable(R.drawable.square_border_white));
                        viewHolder.halfButton.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.halfButton.setVisibility(View.GONE);
                }
            }


            /*
                Making recipe free...
            */
            if (!(isFromCreateOrder && checker)) {
                viewHolder.freeButton.setVisibility(View.GONE);
            } else {
                if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getMakeRecipeFreeActive()) {
                    viewHolder.mainItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                setSelectedItem(position);
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (position == selectedItem) {

                        viewHolder.mainItemView.setBackground(activity.getResources().getDrawable(R.drawable.square_border_mild_green));

                        viewHolder.freeButton.setVisibility(View.VISIBLE);

                        viewHolder.freeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As with half, the listener performs the change to free and
                                // refreshes the list.
                                cartListener.updateRecipeToFree(dbId, dbOrderId, position, data.get(position));
                            }
                        });

                        if (!PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getMakeRecipeFreeActive()) {
                            viewHolder.freeButton.setVisibility(View.GONE);
                        }

                    } else {
                        viewHolder.mainItemView.setBackground(activity.getResources().getDrawable(R.drawable.square_border_white));
                        viewHolder.freeButton.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.freeButton.setVisibility(View.GONE);
                }
            }


            /*
                Editing recipe price...
            */
            if (!(isFromCreateOrder && checker)) {
                viewHolder.editPriceButton.setVisibility(View.GONE);
            } else {
                if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getPhoneOrderEditRecipePriceEnabled()) {
                    viewHolder.mainItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                setSelectedItem(position);
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (position == selectedItem) {

                        viewHolder.mainItemView.setBackground(activity.getResources().getDrawable(R.drawable.square_border_mild_green));

                        // Edit price is offered only for a row that is neither half nor free, i.e.
                        // isOrderHalf 0 and isOrderFree 0; its click listener is attached either
                        // way.
                        if (data.get(position).getIsOrderHalf() == 0 && data.get(position).getIsOrderFree() == 0) {
                            viewHolder.editPriceButton.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.editPriceButton.setVisibility(View.GONE);
                        }

                        viewHolder.editPriceButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cartListener.updateRecipePrice(dbId, dbOrderId, position, data.get(position));
                            }
                        });

                    } else {
                        viewHolder.mainItemView.setBackground(activity.getResources().getDrawable(R.drawable.square_border_white));
                        viewHolder.editPriceButton.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.editPriceButton.setVisibility(View.GONE);
                }

            }

            // These overrides run after every section above, so a half row never shows the
            // marker/notes panel or the half button, whatever the config says.
            if (data.get(position).getIsOrderHalf() == 1) {
                viewHolder.markerNotesMainLayout.setVisibility(View.GONE);
                viewHolder.halfButton.setVisibility(View.GONE);
            }

            // A free row also loses the free button; editPriceButton keeps what the section above
            // set, which already hides it for free rows.
            if (data.get(position).getIsOrderFree() == 1) {
                viewHolder.markerNotesMainLayout.setVisibility(View.GONE);
                viewHolder.halfButton.setVisibility(View.GONE);
                viewHolder.freeButton.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dashed divider for each extras entry; width 520 and height 5 are raw pixels,
     * not dp, so its on-screen length varies with screen density.
     */
    private View generateVerticalDivider() {
        final View vy = new View(activity);

        Drawable d = ContextCompat.getDrawable(activity, R.drawable.dashed_line_2);
        vy.setBackground(d);

        final LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(
                520, 5);
        vy.setLayoutParams(sp);
        return vy;
    }

    /**
     * Only stores the index; callers must notify the adapter for the highlight to move, as the row
     * click handlers do.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position, although all types inflate the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Callbacks that carry the row's database id, order id and bind-time position; the adapter
     * never changes data itself, so implementations save each change and refresh the list.
     */
    public interface ICartListener {
        /**
         * qty arrives as a double, though the plus and minus handlers only ever send whole numbers
         * of 1 or more.
         */
        void updateQuantity(int id, int orderId, double qty, String categoryTitle, String extras, String markers, String notes, int position);

        void deleteOrder(int id, int orderId, int position, String categoryTitle, String extras, String markers, String notes);

        void updateMarkers(int id, int orderId, int position, CreateOrderLocalDBModel mOrder);

        void updateNotes(int id, int orderId, int position, CreateOrderLocalDBModel mOrder);

        void updateRecipeToHalf(int id, int orderId, int position, CreateOrderLocalDBModel mOrder);

        void updateRecipePrice(int id, int orderId, int position, CreateOrderLocalDBModel mOrder);

        void updateRecipeToFree(int id, int orderId, int position, CreateOrderLocalDBModel mOrder);
    }

    /**
     * Looks up every view once per holder; an id missing from createorder_cart_itemview leaves its
     * field null, and binding stops at the first use of that field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainItemView, extrasMainLayout, quantityMainLayout;
        ImageView arrowRight, arrowDown;
        ImageView minusQty, plusQty, deleteButton;
        TextView titleTextView, priceTextView, quantityTextView;

        LinearLayout markerNotesMainLayout;
        TextView markerButton, notesButton, halfButton, freeButton, editPriceButton;

        public ViewHolder(@NonNull View v) {
            super(v);
            mainItemView = (LinearLayout) v.findViewById(R.id.idCreateOrderCartItemViewMainLayout);
            extrasMainLayout = (LinearLayout) v.findViewById(R.id.idCreateOrderCartItemViewExtrasMainLayout);
            quantityMainLayout = (LinearLayout) v.findViewById(R.id.idCreateOrderCartItemViewQuantityMainLayout);
            arrowRight = (ImageView) v.findViewById(R.id.idCreateOrderCartItemViewRightArrow);
            arrowDown = (ImageView) v.findViewById(R.id.idCreateOrderCartItemViewDownArrow);
            minusQty = (ImageView) v.findViewById(R.id.idCreateOrderCartItemViewQuantityMinusButton);
            plusQty = (ImageView) v.findViewById(R.id.idCreateOrderCartItemViewQuantityPlusButton);
            titleTextView = (TextView) v.findViewById(R.id.idCreateOrderCartItemViewTitleTV);
            priceTextView = (TextView) v.findViewById(R.id.idCreateOrderCartItemViewPriceTV);
            quantityTextView = (TextView) v.findViewById(R.id.idCreateOrderCartItemViewQuantityTextView);
            deleteButton = (ImageView) v.findViewById(R.id.idCreateOrderCartItemViewDeleteButton);

            //Markers & Notes
            markerNotesMainLayout = (LinearLayout) v.findViewById(R.id.idCreateOrderCartItemViewMarkerNotesMainLayout);
            markerButton = (TextView) v.findViewById(R.id.idCreateOrderCartItemViewMarkerButton);
            notesButton = (TextView) v.findViewById(R.id.idCreateOrderCartItemViewNotesButton);
            halfButton = (TextView) v.findViewById(R.id.idCreateOrderCartItemViewHalfButton);
            freeButton = (TextView) v.findViewById(R.id.idCreateOrderCartItemViewFreeButton);
            editPriceButton = (TextView) v.findViewById(R.id.idCreateOrderCartItemViewEditPriceButton);
        }
    }
}
