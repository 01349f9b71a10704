/*
 * Screen that shows the products of one category in a single-column list. onCreate wires the
 * drawer toggle and list, and stores OrderProductId from the intent in the static OrderDetailId.
 * onResume reloads the list each time the screen comes forward. showAllProducts builds a GET path
 * from the session's BrandId and the intent's ProductCategory, and its callback does one of three
 * things: replaces the adapter and touch helper, shows an empty-catalogue message, or calls
 * showLoadFailed.
 */
package com.pritano.business.view.product;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.pritano.business.R;
import com.pritano.business.adaptors.product.ProductAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.OnListChangedAfterDragDropListener;
import com.pritano.business.interfaces.OnStartDragListener;
import com.pritano.business.interfaces.SimpleItemTouchHelperCallback;
import com.pritano.business.model.ProductModels.ProductModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both drag interfaces so it can be handed to ProductAdapter as its listener. Both
 * callbacks are empty, so drag events do no work here.
 */
public class SuggestedProduct extends MainDrawerActivity implements
                                                         OnStartDragListener,
                                                         OnListChangedAfterDragDropListener {

    private HashMap<String, String> merchantSession;
    /**
     * Built with getClass, so a subclass would pass its own name to SessionManager.
     */
    final String className = this.getClass().getSimpleName();
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Stays null until the first successful load; showAllProducts checks for null before clearing
     * it.
     */
    private ProductAdapter   productAdapter                        = null;
    private ItemTouchHelper  mItemTouchHelper;
    /**
     * Static, so it is shared by all instances and stays set after this activity ends; each
     * onCreate overwrites it.
     */
    public static int         OrderDetailId;
    private NetworkManager networkManager;
    private SessionManager session;

    private ImageView toggleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.session = new SessionManager(this.getApplicationContext(), this.className);
        this.merchantSession = this.session.getUserInfo();
        super.onCreateDrawer(savedInstanceState, R.layout.suggested_product);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // These lookups come after onCreateDrawer, which receives the layout containing these ids.
        this.progressBar = (ProgressBar) this.findViewById(R.id.idSuggestedProductProgressBar);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.idSuggestedProductRecyclerView);

        this.toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
        this.toggleBtn.setOnClickListener(v -> SuggestedProduct.this.openDrawerAnyWhere());

        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // init Network Manager
        this.networkManager = NetworkManager.getInstance(this);
        // getExtras() returns null when the intent has no extras, and Integer.valueOf throws
        // NumberFormatException for a missing or non-numeric string. Either way, the screen cannot
        // start without this extra.
        OrderDetailId = Integer.valueOf(this.getIntent().getExtras().getString("OrderProductId"));


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here instead of in onCreate refetches the list every time the activity returns
        // to the foreground.
        this.showAllProducts();
    }

    private void showAllProducts() {
        this.progressBar.setVisibility(View.VISIBLE);
        // On the first load productAdapter is still null, so clearing is skipped.
        if (this.productAdapter != null) {
            this.productAdapter.clearAdapter();
        }

        // For example, BrandId 5 and category Drinks give
        // /api/Product/getProductsWithCategory/5/Drinks/Available/Active/0/100. A missing BrandId
        // key puts the text null into the path.
        String param = "/api/Product/"
                + "getProductsWithCategory/"
                + this.merchantSession.get("BrandId")
                + "/"
                + this.getIntent().getExtras().getString("ProductCategory")
                + "/"
                + "Available"
                + "/"
                + "Active"
                + "/"
                + "0"
                + "/"
                + "100";

        this.networkManager.getRequest(param, new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // A missing Info or Status key throws JSONException, which the first catch
                    // clause handles.
                    JSONObject info = obj.getJSONObject("Info");
                    // Statuses 200 and 404 are handled separately. Any other status hides the
                    // progress bar and shows a load failure message.
                    if (info.getInt("Status") == 200) {
                        int returned = (int) obj.getJSONObject("Paging").get("Returned");
                        JSONArray jsonArray = obj.getJSONArray("Data");
                        ObjectMapper mapper = new ObjectMapper();
                        // Jackson needs the element type to map the Data array to ProductModel
                        // objects. The array is turned back into a string first because the mapper
                        // reads text, not org.json objects.
                        CollectionType collectionType =
                                mapper.getTypeFactory().constructCollectionType(List.class,
                                        ProductModel.class);
                        ArrayList<ProductModel> productItems = mapper.readValue(jsonArray.toString(),
                                collectionType);

                        SuggestedProduct.this.productAdapter = new ProductAdapter(
                                SuggestedProduct.this, productItems,
                                "SuggestedProduct",
                                SuggestedProduct.this,
                                SuggestedProduct.this,
                                false);

                        SuggestedProduct.this.recyclerView.setAdapter(SuggestedProduct.this.productAdapter);

                        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(
                                SuggestedProduct.this.productAdapter);
                        // A new ItemTouchHelper is created and attached on each successful load,
                        // after the previous one is detached.
                        if (SuggestedProduct.this.mItemTouchHelper != null) {
                            // The old helper's callback still refers to the previous adapter.
                            // Without detaching it, two helpers would handle touches on the same
                            // RecyclerView.
                            SuggestedProduct.this.mItemTouchHelper.attachToRecyclerView(null);
                        }
                        SuggestedProduct.this.mItemTouchHelper = new ItemTouchHelper(callback);
                        SuggestedProduct.this.mItemTouchHelper.attachToRecyclerView(SuggestedProduct.this.recyclerView);
                        SuggestedProduct.this.progressBar.setVisibility(View.GONE);
                    } else if (info.getInt("Status") == 404) {
                        Toast.makeText(getApplicationContext(), "You have not any product yet.", Toast.LENGTH_SHORT).show();
                        SuggestedProduct.this.progressBar.setVisibility(View.GONE);
                    } else {
                        SuggestedProduct.this.showLoadFailed();
                    }
                } catch (JSONException e) {
                    // On parse or mapping failures the progress bar is hidden and a message shown.
                    e.printStackTrace();
                    Log.wtf("Error", "SuggestedProduct -> showProducts -> onSuccess -> obj");
                    SuggestedProduct.this.showLoadFailed();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    SuggestedProduct.this.showLoadFailed();
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    SuggestedProduct.this.showLoadFailed();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors are logged, the progress bar is hidden and a message shown.
                Log.wtf("Error", "SuggestedProduct -> showProducts -> onError");
                SuggestedProduct.this.showLoadFailed();
            }
        });

    }

    /**
     * Shared by the unexpected-status branch, the three catch clauses and onError, so each of
     * those paths ends with the progress bar hidden.
     */
    private void showLoadFailed() {
        this.progressBar.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Could not load products.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // for drag and drop
    }

    /**
     * Empty, so a reordered list is neither stored nor sent anywhere from this class.
     */
    @Override
    public void onNoteListChanged(List<? extends Object> items) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressedAnyWhere();
    }
}
