/*
 * Lists the brand's stock items in a grid, shows their count and summed available stock, and
 * offers a text search. getAllStock does the full load and runs from onResume and whenever the
 * search text becomes empty or the search view closes; searchStock runs from submit or the find
 * button. Both load paths replace ingredientModelList and the adapter. They share stockRequestSeq,
 * so a full-list response that arrives after a newer load or a search is dropped instead of
 * overwriting the grid. The add button opens the product screen tagged for stock.
 */
package com.pritano.business.view.StockManagement;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.pritano.business.R;
import com.pritano.business.adaptors.StockManagement.IngredientAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.Stock.IngredientModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.product.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockMainActivity extends MainDrawerActivity {

    //widgets
    private TextView stockInHandTv, totalIngredientTv, notFoundTv, searchFindBtn;
    /**
     * The totals card is hidden at setup, and both branches of setSearchFindBtnDesign keep it
     * hidden.
     */
    private CardView cardView;
    private SearchView searchView;
    private LinearLayout addIngredientBtn;
    private RecyclerView ingredientRecyclerView;
    private ProgressBar progressBar;

    private NetworkManager networkManager;
    private SessionManager session;
    final String className = this.getClass().getSimpleName();

    // Array list
    private List<IngredientModel> ingredientModelList;
    /**
     * Recreated for each non-empty result and null until the first one, which is why the clear
     * calls check it.
     */
    private IngredientAdapter ingredientAdapter;
    private Helper helper = new Helper();
    /**
     * Every getAllStock and searchStock call increments this. Each getAllStock callback compares
     * its captured value against it and returns early once a newer request has started.
     */
    private int stockRequestSeq = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ingredientModelList = new ArrayList<>();

        // SessionManager supplies the brand flavor and brand id used in request URLs and bodies.
        session = new SessionManager(getApplicationContext(), className);
        networkManager = NetworkManager.getInstance(StockMainActivity.this);

        onCreateDrawer(savedInstanceState, R.layout.activity_stock_main);
        setupHeader();
        // Loading does not start here. initialization triggers a first getAllStock through
        // setSearchFindBtnDesign(""), onResume triggers a second, and the sequence counter keeps
        // only the later response.
        initialization();

    }

    private void setupHeader() {
        try {
            TextView headerTitle = (TextView) findViewById(R.id.idTitle);
            ImageView toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);

            // The intent extra "NAME" sets the header; a missing or blank value falls back to
            // "Stock".
            String title = getIntent().getStringExtra("NAME");
            if (title == null || title.trim().isEmpty()) {
                headerTitle.setText("Stock");
            } else {
                headerTitle.setText(title);
            }

            toggleBtn.setOnClickListener(view -> {
                openDrawerAnyWhere();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialization() {
        try {

            cardView = (CardView) findViewById(R.id.idStockMainActivityTotalIngredientCardView);
            searchView = (SearchView) findViewById(R.id.idStockMainActivitySearchView);
            searchFindBtn = (TextView) findViewById(R.id.idStockMainActivitySearchFindBtn);
            addIngredientBtn = (LinearLayout) findViewById(R.id.idStockMainActivityAddIngredientButton);
            totalIngredientTv = (TextView) findViewById(R.id.idStockMainActivityTotalIngredientTv);
            stockInHandTv = (TextView) findViewById(R.id.idStockMainActivityStockInHandTv);
            ingredientRecyclerView = (RecyclerView) findViewById(R.id.idStockMainActivityRecyclerView);
            notFoundTv = (TextView) findViewById(R.id.idNotFoundTV);
            progressBar = (ProgressBar) findViewById(R.id.idStockMainActivityProgressBar);

            cardView.setVisibility(View.GONE);

            ingredientRecyclerView.setHasFixedSize(false);
            // The column count is 5 when helper.isTablet is true in landscape, 3 when it is true
            // in portrait, and 2 otherwise. Orientation is read once here, so the count changes
            // only if the activity is recreated.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

            // Set layout manager according to device
            if (helper.isTablet(this)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // in landscape
                    gridLayoutManager = new GridLayoutManager(this, 5);
                } else {
                    // in portrait
                    gridLayoutManager = new GridLayoutManager(this, 3);
                }
            } else {
                gridLayoutManager = new GridLayoutManager(this, 2);
            }

            ingredientRecyclerView.setLayoutManager(gridLayoutManager);

            addIngredientBtn.setOnClickListener(view -> {
                // The product screen receives STOCK_TAG "STOCK", and when this screen resumes
                // afterwards, onResume reloads the full list.
                startActivity(new Intent(this, Product.class).putExtra("STOCK_TAG", "STOCK"));
            });

            // Called with an empty string to give the find button its disabled look, which also
            // starts the first full load.
            setSearchFindBtnDesign("");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // A blank or whitespace-only submission only shows a toast. Returning false
                    // leaves the SearchView's default submit handling in place after the keyboard
                    // is hidden.
                    if (!s.trim().isEmpty()) {
                        searchStock(s.trim());
                    } else {
                        Toast.makeText(StockMainActivity.this, "Please enter something.", Toast.LENGTH_SHORT).show();
                    }
                    helper.hideKeyboard(StockMainActivity.this);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Typing only toggles the find button, and no search runs until submit or the
                    // button. Clearing the text back to empty reloads the full list through
                    // setSearchFindBtnDesign.
                    setSearchFindBtnDesign(s);
                    return false;
                }
            });

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // setSearchFindBtnDesign("") itself calls getAllStock, so this path issues two
                    // full loads and the sequence counter keeps the later one. Returning false
                    // lets the SearchView clear and collapse as usual.
                    setSearchFindBtnDesign("");
                    getAllStock();
                    helper.hideKeyboard(StockMainActivity.this);
                    return false;
                }
            });

            searchFindBtn.setOnClickListener(view -> {
                helper.hideKeyboard(StockMainActivity.this);
                // Reads the current query from the view and applies the same blank check as
                // submit.
                if (!searchView.getQuery().toString().trim().isEmpty()) {
                    searchStock(searchView.getQuery().toString().trim());
                } else {
                    Toast.makeText(StockMainActivity.this, "Please enter something.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the grid and resets the totals before the request, so old data is not shown while
     * loading. The URL carries the session's brand flavor and a literal true path segment.
     */
    private void getAllStock() {
        if (ingredientAdapter != null) {
            ingredientAdapter.clearAdapter();
        }
        stockInHandTv.setText("0.0");
        totalIngredientTv.setText("0");
        progressBar.setVisibility(View.VISIBLE);
        notFoundTv.setVisibility(View.GONE);

        String url = "/api/Stock/getAllStock/" + session.getBrandFlavor() + "/" + true;

        // Captured for each request. If another getAllStock or a search bumps the counter before
        // this response arrives, both callbacks return without touching any view.
        final int requestSeq = ++stockRequestSeq;
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (requestSeq != stockRequestSeq) {
                    return;
                }
                try {
                    progressBar.setVisibility(View.GONE);

                    JSONObject jObj = new JSONObject(result);
                    JSONObject statusObj = jObj.getJSONObject("Info");

                    if (statusObj.getInt("Status") == 200) {
                        // Full-list items come under "StocksData", while search results come under
                        // "Data". Jackson maps each element onto IngredientModel, and a mapping
                        // failure falls to the catch, which shows the not-found text.
                        JSONArray Data = jObj.getJSONArray("StocksData");

                        ObjectMapper mapper = new ObjectMapper();
                        CollectionType collectionType = mapper.getTypeFactory().constructCollectionType(List.class, IngredientModel.class);

                        //Convert JSON string from server to Object
                        ingredientModelList = mapper.readValue(Data.toString(), collectionType);

                        // An empty list leaves the cleared adapter in place and shows the
                        // not-found text, while the totals still update to "0" and "0.0".
                        if (!ingredientModelList.isEmpty()) {
                            ingredientAdapter = new IngredientAdapter(StockMainActivity.this, ingredientModelList);
                            ingredientRecyclerView.setAdapter(ingredientAdapter);
                        } else {
                            notFoundTv.setVisibility(View.VISIBLE);
                        }
                        totalIngredientTv.setText(String.valueOf(ingredientModelList.size()));
                        // A null available stock counts as zero, and the sum is shown with one
                        // decimal. Items of 2.5, null and 4.25 give 6.75, shown as "6.8" next to a
                        // count of "3".
                        Double sum = 0.00;
                        for (int i = 0; i < ingredientModelList.size(); i++) {
                            sum += ingredientModelList.get(i).getAvailableStock() == null ? 0.00 : ingredientModelList.get(i).getAvailableStock();
                        }

                        stockInHandTv.setText(String.format("%.1f", sum));
                    } else {
                        notFoundTv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    notFoundTv.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (requestSeq != stockRequestSeq) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                notFoundTv.setVisibility(View.VISIBLE);
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

    /**
     * Non-blank text enables the find button with its active styling. Blank text disables and
     * greys it and reloads the full list, which is how clearing the search brings back all stock.
     */
    private void setSearchFindBtnDesign(String str) {
        try {

            if (!str.trim().isEmpty()) {
                searchFindBtn.setEnabled(true);
                searchFindBtn.setTextColor(getResources().getColor(R.color.white));
                searchFindBtn.setBackgroundResource(R.drawable.searchview_find_btn);
                cardView.setVisibility(View.GONE);
            } else {
                searchFindBtn.setEnabled(false);
                searchFindBtn.setTextColor(getResources().getColor(R.color.grayColor));
                searchFindBtn.setBackgroundResource(R.drawable.giftcard_searchview_bg);
                getAllStock();
                cardView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks for at most 1000 matches from offset 0 for the session's brand id and flavor. It bumps
     * stockRequestSeq without capturing it, so any outstanding full-list response is discarded
     * when it arrives. The count and stock-in-hand totals keep their previous values.
     */
    private void searchStock(String key) {
        if (ingredientAdapter != null) {
            ingredientAdapter.clearAdapter();
        }

        progressBar.setVisibility(View.VISIBLE);
        notFoundTv.setVisibility(View.GONE);

        String url = "/api/Stock/search/" + true;

        JSONObject object = new JSONObject();
        try {
            object.put("BrandId", session.getBrandId());
            object.put("BrandFlavor", session.getBrandFlavor());
            object.put("SearchKey", key);
            object.put("Offset", 0);
            object.put("Limit", 1000);
            object.put("OrderOption", "none");

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Log.wtf("searchStock -> object -> ", object.toString());

        ++stockRequestSeq;
        networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    progressBar.setVisibility(View.GONE);

                    JSONObject jObj = new JSONObject(result);
                    JSONObject statusObj = jObj.getJSONObject("Info");
                    if (statusObj.getInt("Status") == 200) {
                        // Search results are read from "Data" and replace the list and adapter in
                        // the same way as a full load; an empty array shows the not-found text.
                        JSONArray Data = jObj.getJSONArray("Data");

                        ObjectMapper mapper = new ObjectMapper();
                        CollectionType collectionType = mapper.getTypeFactory().constructCollectionType(List.class, IngredientModel.class);

                        //Convert JSON string from server to Object
                        ingredientModelList = mapper.readValue(Data.toString(), collectionType);

                        if (!ingredientModelList.isEmpty()) {
                            ingredientAdapter = new IngredientAdapter(StockMainActivity.this, ingredientModelList);
                            ingredientRecyclerView.setAdapter(ingredientAdapter);
                        } else {
                            notFoundTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        notFoundTv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    notFoundTv.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                notFoundTv.setVisibility(View.VISIBLE);
                error.printStackTrace();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up additions, edits and deletions made on screens opened
        // from here, and it also replaces any search results on display.
        getAllStock();
    }
}
