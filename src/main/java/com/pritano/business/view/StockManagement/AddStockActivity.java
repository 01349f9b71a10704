/*
 * Records an ingredient stock purchase, either as a new entry or as an edit of an existing one,
 * chosen by the launching intent's Tag extra. onCreate prepares the session and network manager
 * and inflates the drawer layout. initialization then binds views, attaches decimal input filters
 * and the date picker, and ends with setUpFormData, which fills the form and wires the action
 * button to addStock or updateStock. Both methods POST the same JSON body, keep a blocking
 * progress dialog up while waiting, and return to StockMainActivity when the response's
 * Info.Status is 200; every other outcome shows a toast and leaves the form as it was.
 */
package com.pritano.business.view.StockManagement;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.adaptors.StockManagement.UnitAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.Stock.IngredientParcelableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AddStockActivity extends MainDrawerActivity {

    /**
     * Simple class name, given to SessionManager as its tag.
     */
    final String className = this.getClass().getSimpleName();
    private CircleImageView ingredientImage;
    private EditText titleEt, buyingStockEt, buyingPriceEt, requiredStockEt;
    private TextView unitTv, buyingDateTv, addStockBtnTv, backBtn;
    private CardView unitCardView;
    private ImageView unitDropDown;
    private LinearLayout dateLayout, addStockBtn;
    private PopupWindow popupUnit;
    private SessionManager session;
    private NetworkManager networkManager;
    /**
     * -1 means no product is loaded; addStock and updateStock both refuse to send while it holds.
     */
    private int productId = -1;
    /**
     * Empty means no date chosen, which both submit methods reject. It holds yyyy-MM-dd after a
     * pick, or the server's full timestamp string when the form is loaded for editing.
     */
    private String buyingDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout so the session is ready when addStock reads the brand flavor
        // from it.
        session = new SessionManager(getApplicationContext(), className);
        networkManager = NetworkManager.getInstance(this);
        // Inflates activity_add_stock into the drawer shell, so it must run before setupHeader and
        // initialization, which look up views in that layout.
        onCreateDrawer(savedInstanceState, R.layout.activity_add_stock);
        setupHeader();
        initialization();
    }

    private void setupHeader() {
        // A failure here is only logged, and the screen is left without a working drawer toggle.
        try {
            ImageView toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> {
                openDrawerAnyWhere();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialization() {
        try {
            unitCardView = findViewById(R.id.idIngredientBuyingStockUnitCardView);
            ingredientImage = findViewById(R.id.idIngredientImageView);
            titleEt = findViewById(R.id.idIngredientTitleEt);
            buyingStockEt = findViewById(R.id.idIngredientBuyingStockEt);
            unitTv = findViewById(R.id.idIngredientBuyingStockUnitTv);
            unitDropDown = findViewById(R.id.idIngredientBuyingStockUnitDropdownIcon);
            buyingPriceEt = findViewById(R.id.idIngredientBuyPriceEt);
            requiredStockEt = findViewById(R.id.idIngredientRequiredStockEt);
            buyingDateTv = findViewById(R.id.idIngredientBuyingDateTv);
            dateLayout = findViewById(R.id.idIngredientCalenderLayout);
            addStockBtn = findViewById(R.id.idIngredientAddBtn);
            addStockBtnTv = findViewById(R.id.idIngredientAddBtnText);
            backBtn = findViewById(R.id.idBack);


            // Each field gets its own filter instance, which caps entry at three whole digits and
            // two decimals; see getInputFilter.
            buyingStockEt.setFilters(new InputFilter[]{getInputFilter()});
            buyingPriceEt.setFilters(new InputFilter[]{getInputFilter()});
            requiredStockEt.setFilters(new InputFilter[]{getInputFilter()});

            unitDropDown.setOnClickListener(v -> {
                if (popupUnit != null && popupUnit.isShowing()) {
                    popupUnit.dismiss();
                }
            });

            // Shared by the date listener and the click handler below, so the picker reopens on
            // the last date chosen. It starts at the current time and is never set from a date
            // loaded in edit mode, so an edit opens the picker on today.
            final Calendar myCalendar = Calendar.getInstance();

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try {
                        // monthOfYear from the picker is zero-based like Calendar.MONTH, so it is
                        // stored without adjustment.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
                        String responseFormat = "yyyy-MM-dd'T'HH:mm:ss.SS";
                        SimpleDateFormat responseSdf = new SimpleDateFormat(responseFormat, Locale.UK);
                        // The visible text and buyingDate get the same zero-padded year-month-day
                        // string, so in edit mode a pick replaces the server timestamp with this
                        // shorter form.
                        buyingDateTv.setText(sdf.format(myCalendar.getTime()));
                        buyingDate = sdf.format(myCalendar.getTime());
                        Log.wtf("AddStockActivity -> initialization -> buyingDate -> ", buyingDate);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };

            // A new dialog is built on each click and seeded from myCalendar's current fields.
            dateLayout.setOnClickListener(v -> {
                new DatePickerDialog(this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            });

            backBtn.setOnClickListener(v -> {
                finish();
            });
            // Runs last so every view field is bound before the form is filled.
            setUpFormData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpFormData() {
        try {
            // A Tag of "Add" reads the product from plain extras; any other value expects an
            // IngredientParcelableModel under IngredientModel. If Tag is absent, equals throws,
            // and the catch below leaves the form unfilled and the button without a handler.
            if (getIntent().getStringExtra("Tag").equals("Add")) {
                Bundle bundle = getIntent().getExtras();
                productId = bundle.getInt("ProductId");
                titleEt.setText(bundle.getString("ProductTitle"));
                String productImage = bundle.getString("ProductImageUrl");
                String productUnit = bundle.getString("ProductUnit");
                // Blank values and the literal text "null" count as no URL, so no load starts and
                // the image keeps its layout default.
                if (productImage != null && !productImage.trim().isEmpty() && !productImage.trim().equals("null")) {
                    Picasso.with(getApplicationContext())
                            .load(productImage)
                            .placeholder(R.drawable.img_loading_icon)
                            .error(R.drawable.img_error_icon)
                            .into(ingredientImage);
                }
                // When a unit is known the card shows it and the dropdown icon is disabled;
                // otherwise the whole unit card is hidden.
                if (productUnit != null && !productUnit.trim().isEmpty() && !productUnit.trim().equals("null")) {
                    unitTv.setText(productUnit);
                    unitDropDown.setEnabled(false);
                    unitCardView.setVisibility(View.VISIBLE);
                } else {
                    unitCardView.setVisibility(View.GONE);
                }
                // In add mode quantity, price and date start empty, so the user must fill all of
                // them before addStock will send.
                addStockBtnTv.setText("Add");
                addStockBtn.setOnClickListener(v -> {
                    addStock();
                });

            } else {
                // The extra is cast straight to the model; if it is absent the next line throws,
                // and the outer catch leaves the form unfilled.
                IngredientParcelableModel ingredientModel = (IngredientParcelableModel) getIntent().getParcelableExtra("IngredientModel");
                productId = ingredientModel.getProductId();
                titleEt.setText(ingredientModel.getProductTitle());

                String productImage = ingredientModel.getProductImageUrl();
                String productUnit = ingredientModel.getProductUnits();
                if (productImage != null && !productImage.trim().isEmpty() && !productImage.trim().equals("null")) {
                    Picasso.with(getApplicationContext())
                            .load(productImage)
                            .placeholder(R.drawable.img_loading_icon)
                            .error(R.drawable.img_error_icon)
                            .into(ingredientImage);
                }

                // UK locale gives a dot as the decimal mark, which the filter's pattern needs, so
                // 2.5 shows as 2.50. setText also runs the field's input filter, so a value such
                // as 1234.00 fails the three-digit limit and the field comes out empty.
                buyingStockEt.setText(String.format(Locale.UK, "%.2f", ingredientModel.getStockBuyedQuantity()));
                buyingPriceEt.setText(String.format(Locale.UK, "%.2f", ingredientModel.getStockBuyingPrice()));
                requiredStockEt.setText(String.format(Locale.UK, "%.2f", ingredientModel.getStockRequiredQuantity()));


                // The server timestamp is parsed with its own pattern only so the date part can be
                // shown; buyingDate keeps the original string so an unchanged edit sends it back
                // as it was received.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                SimpleDateFormat responseSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS", Locale.UK);
                try {
                    Date date = responseSdf.parse(ingredientModel.getStockBuyingDate());
                    buyingDateTv.setText(sdf.format(date));
                    buyingDate = ingredientModel.getStockBuyingDate();
                } catch (Exception e) {
                    // An unparsable or null date clears both, so updateStock refuses until a date
                    // is picked.
                    e.printStackTrace();
                    buyingDateTv.setText("");
                    buyingDate = "";
                }

                if (productUnit != null && !productUnit.trim().isEmpty() && !productUnit.trim().equals("null")) {
                    unitTv.setText(productUnit);
                    unitDropDown.setEnabled(false);
                    unitCardView.setVisibility(View.VISIBLE);
                } else {
                    unitCardView.setVisibility(View.GONE);
                }
                addStockBtnTv.setText("Update");
                addStockBtn.setOnClickListener(v -> {
                    // The stock id is read from the model at click time and becomes the last path
                    // segment of the update URL.
                    updateStock(ingredientModel.getStockId());
                });
            }
            // The title comes from the launching screen and is locked in both modes.
            titleEt.setEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addStock() {
        // The path ends in the session's brand flavor, not in a stock id as in updateStock.
        String stockUrl = "/api/Stock/addStock/";
        stockUrl += session.getBrandFlavor();
        // Checks run in this order and stop at the first failure, each with its own toast. They
        // all run before the dialog is shown, so a rejected form leaves no dialog open.
        if (productId == -1) {
            Toast.makeText(this, "Product Id not found.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (buyingPriceEt.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter buying price.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (buyingStockEt.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter buying stock.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requiredStockEt.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter required stock.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (buyingDate.trim().isEmpty()) {
            Toast.makeText(this, "Please enter buying date.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Not cancelable, so the user can't dismiss it or resubmit until a callback closes it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait ....");
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            // Amounts are sent as the trimmed field text, not as numbers, and StockTypeTitle is
            // always Ingredient.
            jsonObject.put("ProductId", productId);
            jsonObject.put("StockCost", buyingPriceEt.getText().toString().trim());
            jsonObject.put("StockTypeTitle", "Ingredient");
            jsonObject.put("StockQuantity", buyingStockEt.getText().toString().trim());
            jsonObject.put("StockQuantityRequired", requiredStockEt.getText().toString().trim());
            jsonObject.put("BuyingDate", buyingDate.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.wtf("addStock -> object -> ", jsonObject.toString());
        networkManager.jsonObjectRequest(jsonObject, stockUrl, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Closed before parsing so the dialog goes away even if the body is malformed;
                    // the catch checks isShowing again for the case where parsing failed first.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    JSONObject mainObject = new JSONObject(response);
                    JSONObject infoObject = mainObject.getJSONObject("Info");
                    Log.wtf("addStock -> jObj -> ", mainObject.toString());
                    // Only Info.Status 200 counts as success, whatever the HTTP status was.
                    if (infoObject.getInt("Status") == 200) {
                        Toast.makeText(AddStockActivity.this, "Stock Added.", Toast.LENGTH_SHORT).show();
                        // CLEAR_TOP brings back an existing StockMainActivity and drops the
                        // screens above it, and finish() removes this one, so back does not return
                        // to the submitted form.
                        startActivity(new Intent(AddStockActivity.this, StockMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        try {
                            // If the Message key is missing, getString throws and the inner catch
                            // swallows it, so no toast appears; an empty message falls back to the
                            // generic text.
                            String message = infoObject.getString("Message");
                            if (message != null && !message.trim().isEmpty()) {
                                Toast.makeText(AddStockActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AddStockActivity.this, "Some error occurred, status NOT 200.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(AddStockActivity.this, "Some error occurred, please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Transport failures as reported by Volley only close the dialog and show a toast,
                // leaving the form filled for another try.
                error.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AddStockActivity.this, "Network error, please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the same checks, payload and response handling as addStock and also POSTs. Only the
     * URL, which ends in the stock id instead of the brand flavor, and the success toast differ.
     */
    private void updateStock(int stockId) {
        String stockUrl = "/api/Stock/updateStock/";
        stockUrl += stockId;
        if (productId == -1) {
            Toast.makeText(this, "Product Id not found.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (buyingPriceEt.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter buying price.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (buyingStockEt.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter buying stock.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requiredStockEt.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter required stock.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (buyingDate.trim().isEmpty()) {
            Toast.makeText(this, "Please enter buying date.", Toast.LENGTH_SHORT).show();
            return;
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait ....");
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProductId", productId);
            jsonObject.put("StockCost", buyingPriceEt.getText().toString().trim());
            jsonObject.put("StockTypeTitle", "Ingredient");
            jsonObject.put("StockQuantity", buyingStockEt.getText().toString().trim());
            jsonObject.put("StockQuantityRequired", requiredStockEt.getText().toString().trim());
            jsonObject.put("BuyingDate", buyingDate.trim());

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.wtf("updateStock -> object -> ", jsonObject.toString());
        networkManager.jsonObjectRequest(jsonObject, stockUrl, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    JSONObject mainObject = new JSONObject(response);
                    JSONObject infoObject = mainObject.getJSONObject("Info");
                    Log.wtf("addStock -> jObj -> ", mainObject.toString());
                    if (infoObject.getInt("Status") == 200) {
                        Toast.makeText(AddStockActivity.this, "Stock Updated.", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(AddStockActivity.this, StockMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        try {
                            String message = infoObject.getString("Message");
                            if (message != null && !message.trim().isEmpty()) {
                                Toast.makeText(AddStockActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AddStockActivity.this, "Some error occurred, status NOT 200.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(AddStockActivity.this, "Some error occurred, please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AddStockActivity.this, "Network error, please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a popup listing four fixed units under the dropdown icon; picking one writes it into
     * unitTv and closes the popup.
     */
    private void showUnitPopup() {
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

            // Inflate a custom view using layout inflater
            View view = inflater.inflate(R.layout.pop_recyclerview, null, false);

            // Initialize a new instance of popup window
            popupUnit = new PopupWindow(this);

            // Set the custom layout as popup window content
            popupUnit.setContentView(view);

            // The width comes from the row two levels above unitTv so the list spans the whole
            // row. That row must already be laid out, or the width is zero.
            View vv = (View) unitTv.getParent().getParent();

            // Set the popup window layout width and height
            popupUnit.setWidth(vv.getWidth());
            popupUnit.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // Keep popup window non-focusable
            popupUnit.setFocusable(false);

            // Make popup window outside touchable
            popupUnit.setOutsideTouchable(true);

            // Set a background drawable of popup window
            popupUnit.setBackgroundDrawable(new BitmapDrawable());
            // The gravity overload of showAsDropDown needs API 19; older devices instead shift the
            // popup by the width difference to line up its end edge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popupUnit.showAsDropDown(unitDropDown, 0, 0, Gravity.END);
            } else {
                popupUnit.showAsDropDown(unitDropDown, view.getWidth() - popupUnit.getWidth(), 0);
            }

            // The list is attached after the popup is shown and fills in once the adapter is set.
            RecyclerView recyclerView = view.findViewById(R.id.idPopupDropdownrecyclerView);
            List<String> strList = new ArrayList<>();
            strList.add("kg");
            strList.add("gm");
            strList.add("dozen");
            strList.add("liter");
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The selection callback runs inside the popup, so it has to close popupUnit itself
            // after writing the unit.
            UnitAdapter adapter = new UnitAdapter(strList, this, new UnitAdapter.OnUnitSelectListener() {
                @Override
                public void onUnitSelect(String item) {
                    unitTv.setText(item);
                    if (popupUnit != null && popupUnit.isShowing()) {
                        popupUnit.dismiss();
                    }
                }
            });
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a filter that accepts an edit only if the whole text after the edit still matches up
     * to three digits, optionally followed by a dot and up to two digits. The empty string, a lone
     * dot and forms like .5 also match, so a field can be cleared or begin with a dot.
     */
    private InputFilter getInputFilter() {
        final int maxDigitsBeforeDecimalPoint = 3;
        final int maxDigitsAfterDecimalPoint = 2;

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would be after the edit by placing the inserted slice over
                // dest's replaced range.
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                // The digit limits are put into the pattern from the constants above, so changing
                // them changes what the pattern accepts.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0,"
                        + maxDigitsAfterDecimalPoint + "})?")) {
                    // A deletion has an empty source, and returning the removed slice keeps it.
                    // For example, deleting the dot from 123.45 would leave 12345, which fails, so
                    // the dot stays. A rejected insertion returns empty, for example typing 5
                    // after 12.34.
                    if (source.length() == 0) {
                        return dest.subSequence(dstart, dend);
                    }
                    return "";
                }
                // null tells Android to accept the edit unchanged.
                return null;
            }
        };
        return filter;
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the drawer base class's onBackPressedAnyWhere, and super.onBackPressed
        // is not called here.
        onBackPressedAnyWhere();
    }
}
