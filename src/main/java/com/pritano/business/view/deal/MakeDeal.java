/*
 * Lists the merchant's available products as a single-column RecyclerView that supports drag
 * reordering through an ItemTouchHelper. Every onResume clears the current adapter and fetches the
 * list again. A 200 status maps the Data array to ProductModel objects with Jackson and installs a
 * new adapter and touch helper. A 404 status shows the empty-state label. A parse or network
 * failure hides the progress bar and shows a short toast. The session's BrandId is both parsed at
 * startup and embedded in the request path.
 */
package com.pritano.business.view.deal;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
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

public class MakeDeal extends MainDrawerActivity implements OnStartDragListener, OnListChangedAfterDragDropListener {


    final String className = getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private int brandId;
    private NetworkManager networkManager;
    private ImageView toggleBtn;
    private TextView title;


    private ProductAdapter productAdapter = null;
    private RecyclerView productRecyclerView;

    private LinearLayout addProductBtn;
    private TextView noProduct;
    private ProgressBar productProgressBar;
    private ItemTouchHelper mItemTouchHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        // Throws if BrandId is missing or not numeric. The parsed value is not used further, since
        // the request below reads the raw string again.
        brandId = Integer.valueOf(merchantSession.get("BrandId"));

        // Uses the shared product layout, whose views initializeProduct and setupHeader look up.
        onCreateDrawer(savedInstanceState, R.layout.product);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setupHeader();

        title = findViewById(R.id.idProductPageTitle);
        title.setText("Make A Deal");

        // Only prepares views. The first load happens in onResume, which always follows onCreate.
        initializeProduct();
    }

    private void initializeProduct() {
        networkManager = NetworkManager.getInstance(this);
        productProgressBar = findViewById(R.id.idProductProgressBar);
        productProgressBar.setVisibility(View.VISIBLE);

        noProduct = findViewById(R.id.idProductNoProduct);
        noProduct.setVisibility(View.GONE);

        productRecyclerView = findViewById(R.id.idProductRecyclerView);
        // The adapter is replaced on every load, so the size is not declared fixed.
        productRecyclerView.setHasFixedSize(false);

        // A span count of 1 makes the grid a plain single-column list.
        RecyclerView.LayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, 1);
        productRecyclerView.setLayoutManager(recyclerViewLayoutManager);

        addProductBtn = findViewById(R.id.idProductAddProductLayout);
        // This screen reuses the product layout but hides its add-product button.
        addProductBtn.setVisibility(View.GONE);

    }

    private void setupHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        title = findViewById(R.id.idProductPageTitle);
        title.setText("Make A Deal");
        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resets the empty-state label before each reload, so an earlier 404 does not stay visible
        // after products exist.
        noProduct.setVisibility(View.GONE);
        showAllProducts();
    }

    private void showAllProducts() {
        productProgressBar.setVisibility(View.VISIBLE);
        // Empties the old adapter first, so stale rows are not shown while the new request is in
        // flight.
        if (productAdapter != null) {
            productAdapter.clearAdapter();
        }
        String merchId = merchantSession.get("BrandId");

        // The brand id from the session is embedded in the request path.
        String uniqueReq = "/api/Product/getProducts/" + merchId + "/Available/Active/0/35";
        networkManager.getRequest(uniqueReq, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");


                    // The server reports its own status inside Info, separate from the HTTP
                    // result. Statuses other than 200 and 404 change no view.
                    if (infoObj.getInt("Status") == 200) {
                        JSONArray data = obj.getJSONArray("Data");


                        ObjectMapper mapper = new ObjectMapper();

                        TypeFactory typeFactory = mapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(List.class, ProductModel.class);
                        // Jackson maps the Data array, re-serialised to a string, into
                        // ProductModel instances using the List collection type built above.
                        ArrayList<ProductModel> productList = mapper.readValue(data.toString(), collectionType);

                        // This activity is passed as both the drag-start listener and the
                        // list-changed listener.
                        productAdapter = new ProductAdapter(MakeDeal.this, productList, "MakeDeal", MakeDeal.this, MakeDeal.this,false);
                        productRecyclerView.setAdapter(productAdapter);

                        ItemTouchHelper.Callback callback =
                                new SimpleItemTouchHelperCallback(productAdapter);
                        // Each successful load detaches the previous touch helper, then attaches a
                        // new one to the same RecyclerView.
                        if (mItemTouchHelper != null) {
                            mItemTouchHelper.attachToRecyclerView(null);
                        }
                        // The new helper is built over the new adapter, so dragging works on the
                        // list that was just loaded.
                        mItemTouchHelper = new ItemTouchHelper(callback);
                        mItemTouchHelper.attachToRecyclerView(productRecyclerView);


                        productProgressBar.setVisibility(View.GONE);

                    } else if (infoObj.getInt("Status") == 404) {

                        Toast.makeText(getApplicationContext(), "You have not any Product yet.", Toast.LENGTH_SHORT).show();
                        noProduct.setVisibility(View.VISIBLE);
                        productProgressBar.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("Error", "Product -> showAllProducts -> onSuccess -> obj");
                    // Any JSON or mapping failure is reported the same way as a network error.
                    showLoadFailed();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    showLoadFailed();
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    showLoadFailed();
                }

            }

            @Override
            public void onError(VolleyError error) {

                Log.wtf("Error", "Product -> showAllProducts -> onError");
                showLoadFailed();
            }
        });

    }


    /**
     * Hides the spinner and shows a toast, but leaves the empty-state label and any cleared list
     * as they are.
     */
    private void showLoadFailed() {
        productProgressBar.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Could not load products.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onNoteListChanged(List<? extends Object> products) {

    }
}
