/*
 * Shows one stock ingredient passed in as a parcelable intent extra and lets the user edit or
 * delete it. onCreate builds the drawer layout first, then setupHeader and initialization look up
 * the views. setIngredientDetail must run last because it fills those views and attaches the click
 * listeners. Quantities are printed with two decimals and the unit, and the ratio of available to
 * required stock picks the triangle icon and its tint. Delete posts to the stock API behind a
 * blocking progress dialog and closes the screen when the server reports status 200; edit hands
 * the same model to AddStockActivity.
 */
package com.pritano.business.view.StockManagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.Stock.IngredientParcelableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class IngredientDetailActivity extends MainDrawerActivity {

    //widgets
    private TextView backBtn, ingredientTitleTv, ingredientAvailableStock, ingredientTotalStockTv, ingredientRequiredStockTv,
            ingredientBuyingStockTv, ingredientBuyingPriceTv, ingredientBuyingDateTv, ingredientPercentageTv;
    private LinearLayout editBtn, deleteBtn;
    private CircleImageView ingredientImage;
    private ImageView triangle;

    private NetworkManager networkManager;
    private SessionManager session;
    /**
     * Simple class name, passed to SessionManager as its tag.
     */
    final String className = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        networkManager = NetworkManager.getInstance(IngredientDetailActivity.this);

        // The drawer base class inflates the layout here, so every findViewById in the later setup
        // methods depends on this call coming first.
        onCreateDrawer(savedInstanceState, R.layout.activity_ingredient_detail);
        setupHeader();
        initialization();
        setIngredientDetail();
    }

    private void setupHeader() {
        try {
            ImageView toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(view -> {
                openDrawerAnyWhere();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A lookup whose view has a different widget class throws inside the try, which leaves the
     * remaining fields null so later setup fails in its own catch.
     */
    private void initialization() {
        try {
            ingredientImage = (CircleImageView) findViewById(R.id.idIngredientImageView);

            backBtn = (TextView) findViewById(R.id.idBack);

            ingredientTitleTv = (TextView) findViewById(R.id.idIngredientTitle);
            ingredientAvailableStock = (TextView) findViewById(R.id.idIngredientAvailableStock);
            ingredientPercentageTv = (TextView) findViewById(R.id.idIngredientPercentageTv);
            ingredientTotalStockTv = (TextView) findViewById(R.id.idIngredientTotalStock);
            ingredientRequiredStockTv = (TextView) findViewById(R.id.idIngredientRequiredStock);
            ingredientBuyingStockTv = (TextView) findViewById(R.id.idIngredientBuyingStock);
            ingredientBuyingPriceTv = (TextView) findViewById(R.id.idIngredientBuyingPrice);
            ingredientBuyingDateTv = (TextView) findViewById(R.id.idIngredientBuyingDate);

            editBtn = (LinearLayout) findViewById(R.id.idIngredientEditBtn);
            deleteBtn = (LinearLayout) findViewById(R.id.idIngredientDeleteBtn);
            triangle = (ImageView) findViewById(R.id.idIngredientTriangleIcon);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setIngredientDetail() {
        try {
            // getting data from previous activity
            IngredientParcelableModel ingredientModel = getIntent().getParcelableExtra("IngredientModel");

            Log.wtf("ingredientModel.getProductImageUrl() -> ", ingredientModel.getProductImageUrl());

            // The image is loaded only for a non-blank URL; otherwise the image view keeps its
            // layout default. Picasso shows the loading drawable while fetching and the error
            // drawable if the load fails.
            if (ingredientModel.getProductImageUrl() != null && !ingredientModel.getProductImageUrl().trim().replace(" ", "").isEmpty()) {
                Picasso.with(this).load(ingredientModel.getProductImageUrl()).placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon).into(ingredientImage);
            }

            String title = ingredientModel.getProductTitle();
            if (title == null || title.trim().isEmpty()) {
                ingredientTitleTv.setText("Title N/A");
            } else {
                ingredientTitleTv.setText(title.trim());
            }

            // A missing number counts as zero and the unit has all spaces removed, so an available
            // stock of 12.5 with unit " k g " shows "12.50 kg".
            Double availableStock = ingredientModel.getAvailableStock() == null ? 0.00 : ingredientModel.getAvailableStock();
            String unit = ingredientModel.getProductUnits() == null ? "" : ingredientModel.getProductUnits();
            ingredientAvailableStock.setText(String.format("%.2f", availableStock) + " " + unit.trim().replace(" ", ""));

            Double totalStock = ingredientModel.getTotalStock() == null ? 0.00 : ingredientModel.getTotalStock();
            ingredientTotalStockTv.setText(String.format("%.2f", totalStock) + " " + unit.trim().replace(" ", ""));

            Double requiredStock = ingredientModel.getStockRequiredQuantity() == null ? 0.00 : ingredientModel.getStockRequiredQuantity();
            ingredientRequiredStockTv.setText(String.format("%.2f", requiredStock) + " " + unit.trim().replace(" ", ""));

            // The percentage is available stock over required stock, not over total stock. The
            // requiredStock > 0 check keeps the division away from zero, while totalStock only
            // decides whether a percentage is shown. For example, 30 available of 40 required
            // gives 75.00, which is above 50, so the filled triangle and the text get the first
            // tint; 15 of 40 gives 37.50 and the second tint; 10 of 40 gives 25.00 and the down
            // triangle.
            if (totalStock > 0 && requiredStock > 0) {
                Double percentage = availableStock / requiredStock * 100;

                ingredientPercentageTv.setText(String.format("%.2f", percentage) + "%");

                if (percentage > 50) {
                    triangle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.triangle_filled));
                    // The tint goes onto the drawable just set, so it must come after
                    // setImageDrawable.
                    Drawable img = triangle.getDrawable();
                    img.setTint(Color.parseColor("#559B3B"));
                    ingredientPercentageTv.setTextColor(Color.parseColor("#559B3B"));
                } else if (percentage <= 50 && percentage > 30) {
                    triangle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.triangle_filled));
                    Drawable img = triangle.getDrawable();
                    img.setTint(Color.parseColor("#FFBF00"));
                    ingredientPercentageTv.setTextColor(Color.parseColor("#FFBF00"));
                } else {
                    // At or below 30 percent only the icon changes; no tint or text colour is set
                    // in this branch.
                    triangle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.triangle_filled_down));
                }
            } else {
                // With no total stock or no required quantity, no percentage is computed and the
                // down triangle is shown.
                ingredientPercentageTv.setText("0%");
                triangle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.triangle_filled_down));
            }

            Double buyStock = ingredientModel.getStockBuyedQuantity() == null ? 0.00 : ingredientModel.getStockBuyedQuantity();
            ingredientBuyingStockTv.setText(String.format("%.2f", buyStock) + " " + unit.trim().replace(" ", ""));

            Double buyPrice = ingredientModel.getStockBuyingPrice() == null ? 0.00 : ingredientModel.getStockBuyingPrice();
            // The price is shown with a pound sign and two decimals, so 3.5 becomes "£3.50".
            ingredientBuyingPriceTv.setText(String.format("£%.2f", buyPrice));


            // setting buying date
            try {
                // Both formats use the UK locale, so day and month names and parsing do not depend
                // on the device locale.
                SimpleDateFormat originalSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                SimpleDateFormat convertedSdf = new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK);
                String dateStr = ingredientModel.getStockBuyingDate();
                if (dateStr != null && !dateStr.trim().isEmpty()) {
                    // Replacing "T" with a space lets an ISO-style timestamp match the
                    // space-separated input pattern. A null or blank date leaves the text view as
                    // laid out, while text that does not parse throws and the catch shows "Date
                    // N/A".
                    Date date = originalSdf.parse(dateStr.replace("T", " "));
                    if (date != null) {
                        ingredientBuyingDateTv.setText(convertedSdf.format(date));
                    } else {
                        ingredientBuyingDateTv.setText("Date N/A");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ingredientBuyingDateTv.setText("Date N/A");
            }

            // activity onClick listeners
            editBtn.setOnClickListener(view -> {
                // The model is forwarded under the same key this screen reads it from. This screen
                // stays in the back stack and does not refill its views when the edit screen
                // returns, because setIngredientDetail runs only from onCreate.
                Intent editIntent = new Intent(this, AddStockActivity.class);
                editIntent.putExtra("IngredientModel", ingredientModel);
                editIntent.putExtra("Tag", "Edit");
                startActivity(editIntent);
            });

            // The header back button finishes directly, while the system back key goes through the
            // drawer base class in onBackPressed.
            backBtn.setOnClickListener(view -> {
                finish();
            });

            deleteBtn.setOnClickListener(view -> {
                // The stock id comes from the model captured when the listener was attached.
                deleteStock(ingredientModel.getStockId());
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST with no body and carries the id in the path. The dialog is non-cancelable, so
     * the user cannot act again until a callback dismisses it, and every path in both callbacks
     * dismisses it before showing a toast.
     */
    private void deleteStock(int stockId) {
        String url = "/api/Stock/deleteStock/" + stockId;

        ProgressDialog progressDialog = new ProgressDialog(IngredientDetailActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait ....");
        progressDialog.show();

        networkManager.jsonObjectRequest(null, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // The response must be a JSON object with an "Info" object that holds an
                    // integer "Status". Missing keys or non-JSON text fall to the outer catch,
                    // which shows the generic retry toast.
                    JSONObject jObj = new JSONObject(result);
                    JSONObject statusObj = jObj.getJSONObject("Info");

                    Log.wtf("addStock -> jObj -> ", jObj.toString());

                    // Only status 200 counts as deleted, and finishing returns to whichever screen
                    // launched this one. Any other status shows the server's "Message" if it is
                    // non-blank, else a generic status toast.
                    if (statusObj.getInt("Status") == 200) {
                        Toast.makeText(IngredientDetailActivity.this, "Stock Deleted.", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        try {
                            // getString throws if "Message" is absent, and the inner catch then
                            // shows no toast.
                            String message = statusObj.getString("Message");
                            if (message != null && !message.trim().isEmpty()) {
                                Toast.makeText(IngredientDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(IngredientDetailActivity.this, "Some error occurred, status NOT 200.",
                                        Toast.LENGTH_SHORT).show();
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

                    Toast.makeText(IngredientDetailActivity.this, "Some error occurred, please try again.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(IngredientDetailActivity.this, "Network error, please try again.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key goes to the drawer base class's handler instead of the default
        // finish.
        onBackPressedAnyWhere();
    }
}
