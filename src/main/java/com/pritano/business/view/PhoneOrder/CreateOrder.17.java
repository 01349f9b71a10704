package com.pritano.business.view.PhoneOrder;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order-creation screen; the shown part handles the table-assignment popup and the table selection
 * kept while the order is built.
 */
public class CreateOrder extends MainDrawerActivity
        implements CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener, CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener, CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener, CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {


    private LinearLayout headerLayout;
    private RelativeLayout tableAllocationTab;
    private PopupWindow tablesPopup;
    private RecyclerView tablesRecyclerView;
    private CreateOrderTablesAdapter tableAdapter;
    /**
     * Current table selection. It lives on the activity, not the popup, so it survives closing and
     * reopening the popup. It is either exactly one non-joinable table or any number of joinable
     * ones (see callGetTablesList).
     */
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();
    /**
     * Tables from the last successful load; replaced wholesale on each load and reused whenever
     * the adapter is rebuilt after a selection change.
     */
    private ArrayList<TableModel> tableModelArrayList = new ArrayList<>();
    private TextView selectedTablesTV;
    private TextView clearSelectedTablesBtn;
    private NetworkManager networkManager;
    private HashMap<String, String> merchantSession;


    /**
     * Opens a full-screen popup, posts a request for active tables, and fills a 7-column grid with
     * the result. Every control except the grid starts hidden and is shown only once the response
     * has been handled.
     */
    private void showTablesAssignmentPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.createorder_tables_popup_layout, null, false);

        final ProgressBar progressBar = popupView.findViewById(R.id.idCreateOrderTablesPopupProgressBar);
        ImageView crossButton = popupView.findViewById(R.id.idCreateOrderTablesPopupCrossButton);
        selectedTablesTV = popupView.findViewById(R.id.idCreateOrderTablesSelectedTablesTV);
        clearSelectedTablesBtn = popupView.findViewById(R.id.idCreateOrderTablesClearSelectedTablesButton);
        TextView doneButton = popupView.findViewById(R.id.idCreateOrderTablesUpdateBtn);

        progressBar.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        clearSelectedTablesBtn.setVisibility(View.GONE);
        selectedTablesTV.setVisibility(View.GONE);

        tablesRecyclerView = popupView.findViewById(R.id.idCreateOrderTablesPopupTablesRecyclerView);
        tablesRecyclerView.setHasFixedSize(false);
        int columns = 7;
        tablesRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, columns));

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The popup is sized to the screen in pixels, then its height is switched to MATCH_PARENT
        // before it is shown.
        tablesPopup = new PopupWindow(popupView, width, height, true);
        tablesPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        tablesPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        tablesPopup.setContentView(popupView);
        LinearLayout layout = headerLayout;

        // These flags are set after showAtLocation, so the popup is already on screen with the
        // values from the constructor (focusable true).
        tablesPopup.setFocusable(false);
        tablesPopup.setOutsideTouchable(false);
        tablesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tablesPopup.setBackgroundDrawable(new BitmapDrawable());
        // Back key closes the popup
        tablesPopup.getContentView().setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                tablesPopup.dismiss();
                return true;
            }

            return false;
        });

        JSONObject jsonObject = new JSONObject();
        try {
            // If BrandId is missing or not numeric, parseInt throws, the catch below swallows it,
            // and the later fields are never added. The request is still sent with whatever was
            // already put.
            jsonObject.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
            jsonObject.put("Module", "Order");

            // Device-local time with no zone offset and no milliseconds. Locale.UK keeps the
            // digits ASCII whatever the device locale is.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
            Calendar cal = Calendar.getInstance();
            String date = simpleDateFormat.format(cal.getTime());

            jsonObject.put("HoldRequestTime", date);
            // JSONObject.NULL makes these keys go out as explicit JSON nulls. Putting a Java null
            // would drop the key instead.
            jsonObject.put("FK_OrderId", JSONObject.NULL);
            jsonObject.put("FK_ReservationId", JSONObject.NULL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("CreateOrder -> tablesPopup -> ", "JSON object for API -> " + jsonObject);


        progressBar.setVisibility(View.VISIBLE);

        // Clear the previous grid so stale tables don't show while the new request is in flight.
        if (tableAdapter != null) {
            tableAdapter.clearAdapter();
        }

        try {
            String res_url = "/api/BrandTable/GetActiveTables";
            networkManager.jsonObjectRequest(jsonObject, res_url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    progressBar.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.VISIBLE);

                    try {
                        JSONObject response_obj = new JSONObject(result);
                        JSONObject info_obj = response_obj.getJSONObject("Info");

                        // Only 200 and 400 are handled. Any other status hides the progress bar
                        // and shows the selection label, but no buttons or message appear.
                        if (info_obj.getInt("Status") == 200) {

                            // Only the response's table list replaces this field. The selection
                            // list is not touched, so earlier selections are carried into the new
                            // grid.
                            tableModelArrayList = new ArrayList<>();
                            JSONArray tablesListArray = response_obj.getJSONArray("TableListData");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TableModel.class);
                            tableModelArrayList = objectMapper.readValue(tablesListArray.toString(), collectionType);
                            Log.wtf("Tables List", String.valueOf(tableModelArrayList.size()));


                            if (tableAdapter != null) {
                                tableAdapter.clearAdapter();
                            }

                            // The current selection list is passed in when the grid is built.
                            tableAdapter = new CreateOrderTablesAdapter(CreateOrder.this, CreateOrder.this, tableModelArrayList, selectedTablesList, false);

                            // Without the grid view there is nothing to choose from, so the popup
                            // is closed.
                            if (tablesRecyclerView != null) {
                                tablesRecyclerView.setAdapter(tableAdapter);
                            } else {
                                if (tablesPopup != null && tablesPopup.isShowing()) {
                                    tablesPopup.dismiss();
                                }
                            }

                            // Done appears only when at least one table came back; an empty list
                            // leaves the user with only the cross button.
                            if (tableModelArrayList.size() > 0) {
                                doneButton.setVisibility(View.VISIBLE);
                            } else doneButton.setVisibility(View.GONE);

                            // Clear appears only when a selection already exists. This listener
                            // empties the selection, rebuilds the grid against the empty list, and
                            // then clicks the allocation tab; if that click throws, the popup is
                            // dismissed instead.
                            if (selectedTablesList.size() > 0) {
                                clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                                clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        selectedTablesList.clear();
                                        tableAdapter = new CreateOrderTablesAdapter(CreateOrder.this, CreateOrder.this, tableModelArrayList, selectedTablesList, false);
                                        selectedTablesTV.setText("No table selected.");
                                        clearSelectedTablesBtn.setVisibility(View.GONE);

                                        if (tablesRecyclerView != null) {
                                            tablesRecyclerView.setAdapter(tableAdapter);
                                        } else {
                                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                                tablesPopup.dismiss();
                                            }
                                            selectedTablesList.clear();
                                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                        }

                                        try {
                                            tableAllocationTab.performClick();
                                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "All assigned tabels are cleared, you can assign tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                                tablesPopup.dismiss();
                                                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "All assigned tabels are cleared, you can assign tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                            }
                                        }
                                    }
                                });
                            } else clearSelectedTablesBtn.setVisibility(View.GONE);

                            if (!selectedTablesList.isEmpty()) {
                                String table = "Selected: ";
                                try {
                                    for (int i = 0; i < selectedTablesList.size(); i++) {
                                        // Each entry uses the trimmed table name, or the id when
                                        // the name is empty, separated by ", " and ending in ".".
                                        // For example, names "T1" and "" (id 5) give "Selected:
                                        // T1, 5.". If a name is null, the loop stops and the text
                                        // built so far is shown.
                                        table = table + (selectedTablesList.get(i).getTableName().isEmpty() ? selectedTablesList.get(i).getTableId() : selectedTablesList.get(i).getTableName().trim()) + (i == selectedTablesList.size() - 1 ? "." : ", ");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                selectedTablesTV.setText(table.trim());
                            } else selectedTablesTV.setText("No table selected.");
                        } else if (info_obj.getInt("Status") == 400) {
                            progressBar.setVisibility(View.GONE);
                            doneButton.setVisibility(View.GONE);
                            clearSelectedTablesBtn.setVisibility(View.GONE);
                            selectedTablesTV.setVisibility(View.GONE);
                            String error = info_obj.getString("Message");
                            // DetailMessage is optional; getString throws when it is absent,
                            // leaving this empty so only Message (plus a trailing space) is shown.
                            String detailError = "";
                            try {
                                detailError = info_obj.getString("DetailMessage");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), error + " " + detailError, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        doneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                        selectedTablesTV.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    doneButton.setVisibility(View.GONE);
                    clearSelectedTablesBtn.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            clearSelectedTablesBtn.setVisibility(View.GONE);
            selectedTablesTV.setVisibility(View.GONE);
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get tables, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }

        try {
            // Listeners are attached after the request is sent; the Done button is still hidden at
            // this point and becomes visible only in the success path.
            crossButton.setOnClickListener(v -> tablesPopup.dismiss());
            doneButton.setOnClickListener(v -> tablesPopup.dismiss());
        } catch (Exception e) {
            e.printStackTrace();

            if (tablesPopup != null) {
                tablesPopup.dismiss();
            }

        }
    }

    /**
     * Grid callback for a tapped table. removeItemPos is an index into selectedTablesList, used
     * only when deselecting.
     */
    @Override
    public void callGetTablesList(TableModel tableModel, int position, boolean isSelected, int removeItemPos, boolean isFromHoldTableBtn) {
        try {
            // isSelected is the table's state before the tap: true means deselect, false means
            // select.
            if (isSelected) {
                // Already selected: deselect and remove from the list
                selectedTablesList.remove(removeItemPos);
            } else {
                // Not selected yet: add and select
                if (!tableModel.getJoinable()) {
                    // Non-joinable table replaces any current selection
                    selectedTablesList.clear();
                    // Non-joinable tables are never combined, so one replaces everything already
                    // chosen.
                    selectedTablesList.add(tableModel);
                } else if (tableModel.getJoinable()) {
                    // Joinable table is added to the existing selection
                    if (selectedTablesList.size() == 1 && !selectedTablesList.get(0).getJoinable()) {
                        // Drop a single non-joinable table first
                        selectedTablesList.clear();
                    }
                    // Joinable tables accumulate. A lone non-joinable selection is dropped first,
                    // which keeps the selection from ever mixing the two kinds.
                    selectedTablesList.add(tableModel);
                }
            }

            for (int i = 0; i < selectedTablesList.size(); i++) {
                Log.wtf("CreateOrder -> callGetTablesList -> ", "selectedTablesList -> " + selectedTablesList.get(i).getTableId() + " join able -> " + selectedTablesList.get(i).getJoinable());
            }

            // The label, Clear button and grid are refreshed only while the popup is open. When it
            // is closed, only the list changes.
            if (tablesPopup != null && tablesPopup.isShowing()) {
                if (selectedTablesTV != null) {

                    if (!selectedTablesList.isEmpty()) {
                        String table = "Selected: ";
                        try {
                            for (int i = 0; i < selectedTablesList.size(); i++) {
                                table = table + (selectedTablesList.get(i).getTableName().isEmpty() ? selectedTablesList.get(i).getTableId() : selectedTablesList.get(i).getTableName().trim()) + (i == selectedTablesList.size() - 1 ? "." : ", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        selectedTablesTV.setText(table.trim());
                    } else selectedTablesTV.setText("No table selected.");
                } else {
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                    selectedTablesList.clear();
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

                // The Clear listener is re-registered on every change because the button may have
                // been hidden by an earlier empty selection; its behaviour matches the one set
                // after loading.
                if (clearSelectedTablesBtn != null) {
                    if (selectedTablesList.size() > 0) {
                        clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                        clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                selectedTablesList.clear();
                                tableAdapter = new CreateOrderTablesAdapter(CreateOrder.this, CreateOrder.this, tableModelArrayList, selectedTablesList, false);
                                selectedTablesTV.setText("No table selected.");
                                clearSelectedTablesBtn.setVisibility(View.GONE);

                                if (tablesRecyclerView != null) {
                                    tablesRecyclerView.setAdapter(tableAdapter);
                                } else {
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                    selectedTablesList.clear();
                                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }

                                try {
                                    tableAllocationTab.performClick();
                                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "All assigned tabels are cleared, you can assign tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "All assigned tabels are cleared, you can assign tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                    }
                                }
                            }
                        });
                    } else clearSelectedTablesBtn.setVisibility(View.GONE);
                } else {
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                    selectedTablesList.clear();
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

                // The adapter is rebuilt on every change rather than notified, so the grid always
                // redraws from the current selection list.
                tableAdapter = new CreateOrderTablesAdapter(CreateOrder.this, CreateOrder.this, tableModelArrayList, selectedTablesList, false);
                if (tablesRecyclerView != null) {
                    tablesRecyclerView.setAdapter(tableAdapter);
                } else {
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                    selectedTablesList.clear();
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            }
        } catch (Exception e) {
            // Any failure while updating drops the whole selection and closes the popup, so the
            // user starts over rather than keeping a partly applied change.
            e.printStackTrace();
            if (tablesPopup != null && tablesPopup.isShowing()) {
                tablesPopup.dismiss();
            }
            selectedTablesList.clear();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

}
