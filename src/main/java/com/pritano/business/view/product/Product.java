/*
 * Shows a merchant's products grouped by category and sub-category, and lets the list be searched,
 * dragged into a new order and saved. On every resume, getCategories fetches the category tree and
 * setAdaptor reselects the saved category. callGetProductCat then chooses a sub-category or the
 * category itself, and getSubProducts or getProducts posts a filter through getAllProducts, which
 * replaces the product adapter and re-attaches the drag helper. Search skips that chain and calls
 * showAllProducts with a URL path, while a drop rebuilds sortedProductArray for the save button's
 * PUT. The static productCatId, subCategoryId and isAddActivityCalled carry state between these
 * steps and across instances.
 */
package com.pritano.business.view.product;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.product.CategoryProductAdapter;
import com.pritano.business.adaptors.product.ProductAdapter;
import com.pritano.business.adaptors.product.SubCategoryProductAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.interfaces.OnListChangedAfterDragDropListener;
import com.pritano.business.interfaces.OnStartDragListener;
import com.pritano.business.interfaces.SimpleItemTouchHelperCallback;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.CtegoryModelsNew.Subcategory;
import com.pritano.business.model.ProductModels.ProductModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.Category.CategoryMainActivity;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
The Product class takes care of all the functions in Product section of merchant app.
It has getCategories and calls different API's associated with the controls.
It has implementations for Drag and Drop functionality, Product search and updation of Product order.
*/

public class Product extends MainDrawerActivity implements OnStartDragListener,
        OnListChangedAfterDragDropListener,
        CategoryProductAdapter.IMethodListener,
        SubCategoryProductAdapter.ISMethodListener{

    /**
     * Runtime simple class name, passed to SessionManager as its tag.
     */
    final String className = this.getClass().getSimpleName();
    private RecyclerView productRecyclerView,categoryRecyclerView,subCategoryRecyclerView;
    private RecyclerView.LayoutManager catLayoutManager, subCatLayoutManager;
    private LinearLayout saveOrderBtn;
    private ProductAdapter adapter = null;
    private TextView searchFindBtn,noProduct,categoryDescriptionTextView,addProductText,productHeaderTitle,catLabel,subCatLabel;
    private LinearLayout categoriesMainLayout,addProductBtn,subCategoriesMainLayout;
    private LinearLayout addCategoriesMainLayout,addSubCategoriesMainLayout;
    private SearchView productSearchView;
    /**
     * Replaced by attachDragHelper each time a new product adapter is set; onStartDrag needs it to
     * have run at least once.
     */
    private ItemTouchHelper mItemTouchHelper;
    private HashMap<String, String> merchantSession;
    private ProgressBar productProgressBar;
    private SessionManager session;
    private NetworkManager networkManager;
    private ArrayList<Category> categoryArrayList;
    /**
     * Static, so the values outlive this instance; callGetProductCat writes productCatId and
     * fetchSubCategoryResult_ reads it as the CategoryId of every sub-category query.
     */
    public static int productCatId, subCategoryId;
    private String categoryDescription;
    private SubCategoryProductAdapter subCatAdapter;
    /**
     * Indexes into categoryArrayList and into the selected category's sub-category list; they are
     * kept so each reload reselects the same entries, and 0 means the first.
     */
    private int currentCategoryPosition=0;
    private int currentSubCategoryPosition = 0;
    /**
     * Set when AddProduct is launched and cleared by the next product load, so only the reload
     * after returning from AddProduct restores the saved sub-category instead of the first one.
     */
    public static boolean isAddActivityCalled = false;
    /**
     * Holds the last non-blank search text; clearing the box does not overwrite it.
     */
    private String searchQuery ="";
    /**
     * fetchCategoryResult sets this to false and a successful getAllProducts sets it back to true.
     */
    private boolean isLoadMore = true;
    /**
     * True when the screen was opened for stock selection; it hides the add controls and is handed
     * to every ProductAdapter.
     */
    private boolean isFromStock = false;
    /**
     * Order payload for saveUpdatedProductOrders; while it is empty, saving does nothing.
     */
    private JSONArray sortedProductArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is read before initialization because initialization reads BrandName from
        // merchantSession and later URLs need the brand id.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        // Inflates the product layout inside the drawer; every findViewById below depends on this
        // having run first.
        onCreateDrawer(savedInstanceState, R.layout.product);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.wtf("onCreate ----> Products" ,"onCreate method called.");
        initialization();
        setupHeader();
        
        try {
            String tag = getIntent().getStringExtra("STOCK_TAG");
            // A missing extra gives null and normal mode; trim makes " STOCK " count as stock mode
            // too.
            isFromStock = (tag != null && tag.trim().equals("STOCK"));
            TextView titleTv = (TextView) findViewById(R.id.idProductPageTitle);
            if (isFromStock) {
                // Stock mode is only for picking an existing product, so both add entry points are
                // hidden.
                addProductBtn.setVisibility(View.GONE);
                addCategoriesMainLayout.setVisibility(View.GONE);
                titleTv.setText("Select Product for Stock");
            } else {
                addProductBtn.setVisibility(View.VISIBLE);
                addCategoriesMainLayout.setVisibility(View.VISIBLE);
                titleTv.setText("Products");
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void initialization() {

        productHeaderTitle = findViewById(R.id.idProductPageTitle);
        addProductText = findViewById(R.id.idAddProductTxt);
        Log.wtf("BrandName",merchantSession.get("BrandName"));
        // A session with this one brand name relabels the screen for services; any other or
        // missing name keeps the product labels.
        if(merchantSession.get("BrandName")!=null && merchantSession.get("BrandName").equals("Example Brand Co")){
            addProductText.setText("Add a Service");
            productHeaderTitle.setText("Services");
        }

        networkManager = NetworkManager.getInstance(Product.this);
        productProgressBar = findViewById(R.id.idProductProgressBar);
        // The progress bar starts visible and is hidden by the request callbacks.
        productProgressBar.setVisibility(View.VISIBLE);
        categoryDescriptionTextView = findViewById(R.id.idProductCategoryDescription);
        catLabel = findViewById(R.id.idProductCategoryLabel);
        subCatLabel = findViewById(R.id.idProductSubCategoryLabel);
        categoryDescriptionTextView.setVisibility(View.GONE);

        noProduct = findViewById(R.id.idProductNoProduct);
        noProduct.setVisibility(View.GONE);

        productRecyclerView = findViewById(R.id.idProductRecyclerView);
        productRecyclerView.setHasFixedSize(false);
        Helper utils = new Helper();
        // Tablets get a two-column grid and phones a single column.
        if(utils.isTablet(Product.this))
         productRecyclerView.setLayoutManager(new GridLayoutManager(Product.this, 2));
        else
            productRecyclerView.setLayoutManager(new GridLayoutManager(Product.this, 1));

        categoryRecyclerView = findViewById(R.id.idProductCategoryRecyclerView);
        categoryRecyclerView.setHasFixedSize(true);
        subCategoryRecyclerView = findViewById(R.id.idProductSubCategoryRecyclerView);

        //category list managers
        catLayoutManager = new LinearLayoutManager(Product.this, RecyclerView.HORIZONTAL, false);
        subCatLayoutManager = new LinearLayoutManager(Product.this, RecyclerView.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(catLayoutManager);
        subCategoryRecyclerView.setLayoutManager(subCatLayoutManager);

        addProductBtn = findViewById(R.id.idProductAddProductLayout);
        addProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before leaving, so that the onResume reload after AddProduct reselects
                // the current sub-category rather than the first.
                isAddActivityCalled = true;
                startActivity(new Intent(Product.this, AddProduct.class).putExtra("Tag","New"));
            }
        });

        saveOrderBtn = findViewById(R.id.idProductAddProductOrderingLayout);
        saveOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUpdatedProductOrders();
            }
        });
        categoriesMainLayout = findViewById(R.id.idProductCategoriesMainLayout);
        subCategoriesMainLayout = findViewById(R.id.idProductSubCategoriesMainLayout);
        addCategoriesMainLayout = findViewById(R.id.idProductAddCatMainLayout);
        addSubCategoriesMainLayout = findViewById(R.id.idProductAddSubCatMainLayout);
        addCategoriesMainLayout.setOnClickListener(v ->{
            // Opens category management; onResume refetches the categories when the user returns.
            startActivity(new Intent(Product.this, CategoryMainActivity.class).putExtra("Tag","Product").putExtra("NAME","Category"));
        });
        productSearchView = findViewById(R.id.idProductSearchView);
        searchFindBtn = findViewById(R.id.idProductSearchFindBtn);
        // The query starts empty, so the find button starts disabled and grey.
        setSearchFindBtnDesign("");
        //search view
        productSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.wtf("SearchView ----> Products" ,"onQueryTextSubmit method called. Query is ---> "+query);
                // The query is URL-encoded into the path with offset 0 and limit 5000, so matches
                // come back as a single page; for example "red cup" becomes red%20cup.
                String url = "/api/Product/productSearch/"+session.getBrandId()+"/"+Uri.encode(query)+"/0/5000";

                showAllProducts(url);
                productSearchView.clearFocus();
                // Returning false lets the SearchView also perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box to empty or whitespace ends search mode: the strips return and
                // getCategories reloads the saved category's products.
                if (newText.trim().equals("")){
                    Log.wtf("SearchView ----> Products" ,"onQueryTextChange method called. neeText is ---> "+newText);
                    categoriesMainLayout.setVisibility(View.VISIBLE);
                    subCategoriesMainLayout.setVisibility(View.VISIBLE);
                    catLabel.setVisibility(View.GONE);
                    subCatLabel.setVisibility(View.GONE);
                    noProduct.setVisibility(View.GONE);
                    getCategories();

                }else {
                    // Only non-blank text is stored, so the find button searches the last real
                    // query.
                    searchQuery = newText;
                }
                setSearchFindBtnDesign(newText);
                return false;
            }
        });

        searchFindBtn.setOnClickListener(v ->{
            // The category strips are hidden while results are shown and come back only when the
            // search text is cleared.
            categoriesMainLayout.setVisibility(View.GONE);
            subCategoriesMainLayout.setVisibility(View.GONE);
            catLabel.setVisibility(View.GONE);
            subCatLabel.setVisibility(View.GONE);
            String url = "/api/Product/productSearch/"+session.getBrandId()+"/"+Uri.encode(searchQuery)+"/0/5000";

            showAllProducts(url);
        });
    }

    private void saveUpdatedProductOrders() {

        // Nothing has been reordered yet, so no request is sent and no dialog is shown.
        if(sortedProductArray == null || sortedProductArray.length() == 0)
            return;

        String url = "/api/Product/updateProductOrder";
            // Not cancelable, so the user cannot dismiss it while the PUT is in flight; both
            // callbacks dismiss it.
            final ProgressDialog progressDialog = ProgressDialog.show(Product.this, "", "Updating...", false, false);
            networkManager.putJsonRequest(sortedProductArray, url, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    Toast.makeText(getApplicationContext(), "Successfully updated.", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // On success the save button gives way to the add button again; on error it
                    // stays visible so the same order can be sent again.
                    saveOrderBtn.setVisibility(View.GONE);
                    addProductBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    Log.wtf("Error","Product -> SaveUpdatedProductOrders -> "+error.getLocalizedMessage());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
    }

    /*
     * @setupHeader : this is used to set header click listeners.
     *
     * */
    private void setupHeader() {
        try {
            ImageView toggleBtn = findViewById(R.id.idToggleBtn);
            // Opens the navigation drawer from the header toggle.
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Product -> setupHeader -> ExceptionMessage -> ", ex.getMessage());
        }
    }

        @Override
        protected void onResume() {
            // Runs after onCreate and on every return, for example from AddProduct or category
            // management, so categories and products are refetched each time.
            super.onResume();
            Log.wtf("onResume ----> Products","onResume method called.");
            noProduct.setVisibility(View.GONE);
            getCategories();
        }

    /*
     * @getCategories : this method call API to get category and sub-category list.
     *
     * */
    private void getCategories() {
        // The add controls and labels stay hidden until the response arrives; a 200 status shows
        // add-category again outside stock mode.
        addCategoriesMainLayout.setVisibility(View.GONE);
        addSubCategoriesMainLayout.setVisibility(View.GONE);
        catLabel.setVisibility(View.GONE);
        subCatLabel.setVisibility(View.GONE);
        // For brand id 12 this gives /api/Category/getCategories/12/Product.
        String url = "/api/Category/getCategories/"+session.getBrandId()+"/Product";
        Log.wtf("getcategoriesURL", url);
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf("category: ", result);
                try{
                    JSONObject jObj = new JSONObject(result);
                    JSONObject obj = jObj.getJSONObject("Info");
                    // Any status other than 200 leaves the strips and products as they are.
                    if (obj.getInt("Status") == 200) {
                        addCategoriesMainLayout.setVisibility(isFromStock ? View.GONE : View.VISIBLE);
                        addSubCategoriesMainLayout.setVisibility(View.GONE);
                        catLabel.setVisibility(View.GONE);
                        subCatLabel.setVisibility(View.GONE);
                        Log.wtf("successInProducts", result);


                        // Categories
                        JSONArray Data =  jObj.getJSONArray("Data");

                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(
                                List.class,
                                Category.class);
                        // Jackson maps the Data array onto Category objects; a missing Data field
                        // or a parse error goes to the catch and shows the "Empty List" toast.
                        categoryArrayList = objectMapper.readValue(Data.toString(), collectionType);

                        //Set categories to recyclerview adaptor.
                        setAdaptor();
                    }
                }catch (Exception e){
                    productProgressBar.setVisibility(View.GONE);
                    Toast.makeText(Product.this, "Empty List", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(VolleyError volleyError) {
                Log.wtf("errorinproduct", volleyError.getMessage());
                productProgressBar.setVisibility(View.GONE);
                Toast.makeText(Product.this, "Error: Unable to get categories, please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
     * @setAdaptor : this method use to set category and sub-category in recyclerview.
     *
     * */
    private void setAdaptor() {
        // A new adapter is built on each load, so the selection survives only through
        // currentCategoryPosition.
        CategoryProductAdapter catAdapter = new CategoryProductAdapter(Product.this, categoryArrayList, this);
        categoryRecyclerView.setAdapter(catAdapter);
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_up_to_down);
        categoryRecyclerView.setLayoutAnimation(controller);
        categoryRecyclerView.scheduleLayoutAnimation();

        // If the saved index no longer exists because categories were removed,
        // categoryArrayList.get throws and the catch falls back to the first category.
        if(categoryArrayList.size() != 0)
        {
            try {
                    categoryRecyclerView.scrollToPosition(currentCategoryPosition);
                    catAdapter.setSelectedItem(currentCategoryPosition);
                    callGetProductCat(categoryArrayList.get(currentCategoryPosition),currentCategoryPosition);

            } catch (Exception ex) {
                ex.printStackTrace();
                categoryRecyclerView.scrollToPosition(0);
                catAdapter.firstCategoryClicked();
            }
        }
        else{
            // With no categories at all the screen is closed, since products are only listed per
            // category.
            finish();
            Toast.makeText(this,"Error: Unable to get categories, please try again.",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Replaces the sub-category strip; with an empty list the strip is cleared, nothing is
     * selected here, and the caller loads products by category.
     */
    private void setSubCategoryAdapter(List<Subcategory> subcategoryList)
    {
        subCatAdapter = new SubCategoryProductAdapter(Product.this, subcategoryList,this);
        subCategoryRecyclerView.setAdapter(subCatAdapter);

        if(subcategoryList.size() != 0)
        {
            try {
                // After AddProduct the flag is cleared first, so later reloads start at the first
                // sub-category again. If the saved index is out of range, say 3 when the category
                // now has two sub-categories, get throws and the first is chosen instead.
                if(isAddActivityCalled) {
                    try {
                        isAddActivityCalled = false;
                        subCategoryRecyclerView.scrollToPosition(currentSubCategoryPosition);
                        subCatAdapter.setSelectedItem(currentSubCategoryPosition);
                        getSubProducts(subcategoryList.get(currentSubCategoryPosition).getSubcategoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        subCategoryRecyclerView.scrollToPosition(0);
                        subCatAdapter.firstCategoryClicked();
                    }
                }else {
                    // Any other reload starts from the first sub-category.
                    subCategoryRecyclerView.scrollToPosition(0);
                    subCatAdapter.firstCategoryClicked();
                }
            }catch(Exception ex)
            {
                ex.printStackTrace();
                subCategoryRecyclerView.scrollToPosition(0);
                subCatAdapter.firstCategoryClicked();
            }
        }
    }

    /**
     * Called only from the two search paths; it loads products by GET from a full URL path instead
     * of a filter body.
     */
    private void showAllProducts(String url)
    {
        productProgressBar.setVisibility(View.VISIBLE);
        isAddActivityCalled = false;
        if(adapter != null)
            adapter.clearAdapter();
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                    try
                        {
                            JSONObject obj = new JSONObject(result);
                            JSONObject infoObj = obj.getJSONObject("Info");

                            if(infoObj.getInt("Status") == 200) {
                                JSONArray data = obj.getJSONArray("Data");
                                ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                CollectionType collectionType = typeFactory.constructCollectionType(
                                        List.class,
                                        ProductModel.class);
                                ArrayList<ProductModel> productList = objectMapper.readValue(data.toString(), collectionType);
                                // This activity is passed twice, as the drag-start listener and as
                                // the list-changed listener, together with the stock flag.
                                adapter = new ProductAdapter(Product.this, productList, "Product", Product.this, Product.this,isFromStock);
                                productRecyclerView.setAdapter(adapter);
                                // The touch-helper callback holds the adapter, so every new
                                // adapter needs a freshly attached helper.
                                attachDragHelper();
                                productProgressBar.setVisibility(View.GONE);
                            }
                            else {
                                // A status other than 200 means no matches, so the empty message
                                // is shown.
                                noProduct.setVisibility(View.VISIBLE);
                                productProgressBar.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            Log.wtf("Error","Product -> showAllProducts -> onSuccess -> obj");
                            noProduct.setVisibility(View.VISIBLE);
                            productProgressBar.setVisibility(View.GONE);
                        }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                Log.wtf("Error","Product -> showAllProducts -> onError");
                noProduct.setVisibility(View.VISIBLE);
                productProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /*
     * @getAllProducts : this method use to call API to get all products and use to set recyclerview adaptor to show these products.
     *
     * */
    private void getAllProducts(JSONObject object) {
        isAddActivityCalled = false;
        String url = "/api/Product/getProducts";
        Log.wtf("ProductStoreFragment", "getProducts API called this is the object in API ---> "+object);
        networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                // Hidden first, so every success outcome, including a parse failure, ends with the
                // bar hidden.
                productProgressBar.setVisibility(View.GONE);
                try
                {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");

                    if(infoObj.getInt("Status") == 200) {

                        JSONArray data = obj.getJSONArray("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(
                                List.class,
                                ProductModel.class);
                        ArrayList<ProductModel> productList = objectMapper.readValue(data.toString(), collectionType);
                        adapter = new ProductAdapter(Product.this, productList, "Product", Product.this, Product.this,isFromStock);
                        productRecyclerView.setAdapter(adapter);
                        attachDragHelper();
                        productProgressBar.setVisibility(View.GONE);
                        if (isLoadMore == false){
                            isLoadMore = true;
                        }
                    }
                    else {
                        // A status other than 200 shows the no-product message and keeps the
                        // cleared list.
                        noProduct.setVisibility(View.VISIBLE);
                    }

                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    noProduct.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                productProgressBar.setVisibility(View.GONE);
                noProduct.setVisibility(View.VISIBLE);
            }
        });
    }

    /*
     * @getProducts : this method use to call API to get products of particular category id.
     *
     * */
    private void getProducts(int category) {
        try {

            productProgressBar.setVisibility(View.VISIBLE);
            // Old rows are cleared first so products of the previous category do not linger while
            // the request runs.
            if(adapter != null)
                adapter.clearAdapter();

            Log.wtf("Category in hererererer:  ", String.valueOf(category));
            //set parameter
            fetchCategoryResult(category);
            // Set again after queuing, because the callbacks in getAllProducts decide the final
            // state of the bar and the empty message.
            productProgressBar.setVisibility(View.VISIBLE);
            noProduct.setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Product -> getProducts -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    /*
     * @getSubProducts : this method use to call API to get products of particular sub-category id.
     *
     * */
    private void getSubProducts(int categoryId) {
        try {

            productProgressBar.setVisibility(View.VISIBLE);
            // As in getProducts, the list is cleared before the request and the callbacks settle
            // the visibility.
            if(adapter != null)
                adapter.clearAdapter();

            //set paramter
            fetchSubCategoryResult_(categoryId);
            productProgressBar.setVisibility(View.VISIBLE);
            noProduct.setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Product -> getSubProducts -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    /*
     * @fetchCategoryResult : this method use to send JsonObject to getAllProducts to get list of product according to catgory Id.
     *
     * */
    private void fetchCategoryResult(int category) {
        // A category load clears isLoadMore, and a successful getAllProducts sets it again.
        isLoadMore = false;
        JSONObject catObject = new JSONObject();

        try {
            catObject.put("BrandId", session.getBrandId());
            catObject.put("CategoryId", category);
            catObject.put("Offset", 0);
            // Only the first page is requested; for category 7 the body is
            // {"BrandId":<brand>,"CategoryId":7,"Offset":0,"Limit":50}, so at most 50 products.
            catObject.put("Limit", 50);
        }
        catch (Exception e){e.printStackTrace();}

        Log.wtf("ProductStoreFragment", "fetchCategoryResult object ---> "+catObject);
        getAllProducts(catObject);
    }

    /*
     * @fetchSubCategoryResult_ : this method use to send JsonObject to getAllProducts to get list of product according to sub-catgory Id.
     *
     * */
    private void fetchSubCategoryResult_(int subCatId) {
        JSONObject subCatObject = new JSONObject();
        try {
            subCatObject.put("BrandId", session.getBrandId());
            // The category comes from the static productCatId, so callGetProductCat must have run
            // first; for category 7 and sub-category 21 both ids are sent with offset 0 and limit
            // 50.
            subCatObject.put("CategoryId", productCatId);
            subCatObject.put("SubcategoryId", subCatId);
            subCatObject.put("Offset", 0);
            subCatObject.put("Limit",50);
        }
        catch (Exception e){e.printStackTrace();}

        Log.wtf("ProductStoreFragment", "fetchSubCategoryResult object ---> "+subCatObject);
        getAllProducts(subCatObject);
    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated to the drawer activity.
        onBackPressedAnyWhere();
    }

    /**
     * Rows are dragged to a new order through this helper, which onStartDrag uses. The helper of an
     * earlier list is detached first, so only one is attached to the list.
     */
    private void attachDragHelper() {
        if (mItemTouchHelper != null) mItemTouchHelper.attachToRecyclerView(null);
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
        mItemTouchHelper.attachToRecyclerView(productRecyclerView);
    }

    //drag and drop product listener
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag on the touched row; ItemTouchHelper only drags rows of the list it is
        // attached to.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onNoteListChanged(List<? extends Object> list) {

        // Any reorder offers save in place of add; INVISIBLE keeps the add button's space so the
        // layout does not shift.
        saveOrderBtn.setVisibility(View.VISIBLE);
        addProductBtn.setVisibility(View.INVISIBLE);

        List<HashMap<String,Integer>> listOfSortedProductId = new ArrayList<HashMap<String,Integer>>();

        // Order ids are 1-based positions: moving product 30 to the top of [10,20,30] gives
        // OrderId 1 for 30, 2 for 10 and 3 for 20.
        int index = 1;
        // The whole list is rewritten on each drop, and its elements must be ProductModel or the
        // cast throws.
        for (ProductModel p : (ArrayList<ProductModel>) list ){
            HashMap<String, Integer> productOrderMap = new HashMap<>();
            productOrderMap.put("OrderId", index);
            productOrderMap.put("ItemId",p.getProductId());
            listOfSortedProductId.add(productOrderMap);
            index++;
        }

        // Replaces the previous payload, so only the latest order is saved.
        sortedProductArray = new JSONArray(listOfSortedProductId);
        Log.wtf("JsonOnListChangedAfterDragDropListener", sortedProductArray.toString());

    }

    /*
     * @callGetProductCat : this is Interface's method Implementation for category adapter.
     *                      It is used to get category data here and assign product category id.
     *
     * */
    @Override
    public void callGetProductCat(Category category, int position) {
        try
        {
            // Saved so that the next onResume reload reselects this category.
            currentCategoryPosition = position;
            Log.wtf("callGetProductCat","-> catId "+category.getCategoryId() + " -> categoryTitle "+category.getCategoryTitle().trim());
            productCatId = category.getCategoryId();
            Log.wtf("productstorefragment", " subCategoryCount -----> "+category.getSubcategories().size());

            if(category.getSubcategories().size() > 0)
            {
                Log.wtf("productstorefragment", " subCategoryCount -----> "+category.getSubcategories().size());
                // Right after AddProduct the saved sub-category index is used, otherwise the
                // first. An index past the list end throws here, and the catch only logs it.
                subCategoryId = category.getSubcategories().get(isAddActivityCalled == true ? currentSubCategoryPosition: 0).getSubcategoryId();
                setSubCategoryAdapter(category.getSubcategories());
                // Loads the products of the chosen sub-category under productCatId, which was set
                // just above.
                getSubProducts(subCategoryId);
            }
            else
            {

                // The empty list still replaces the strip so the previous category's
                // sub-categories disappear; products are then loaded by category id.
                setSubCategoryAdapter(category.getSubcategories());
                getProducts(category.getCategoryId());
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.wtf("Product -> callGetProductCat -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /*
     * @callGetCategoryDescription :  this is Interface's method Implementation for category adapter.
     *                                It is used to get category description here.
     *
     * */
    @Override
    public void callGetCategoryDescription(String categoryDescription) {

        try
        {
            this.categoryDescription = categoryDescription;
            Log.wtf("Product Fragment -> ", "category description -> "+categoryDescription);
            // Null, empty and the literal text "null" all hide the description.
            if(categoryDescription != null && !categoryDescription.isEmpty() && !categoryDescription.trim().equals("null"))
            {
                // Carriage returns and line feeds are removed outright, so "Fresh\r\nbread" shows
                // as "Freshbread".
                String desc = categoryDescription.replaceAll("\\r|\\n", "");
                categoryDescriptionTextView.setText(desc);
                categoryDescriptionTextView.setVisibility(View.VISIBLE);
            }
            else
                categoryDescriptionTextView.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.wtf("Product -> callGetCategoryDescription -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /*
     * @callGetSubCatData : this is Interface's method Implementation for sub-category adapter.
     *                      It is used to get sub-category data here and load the products of that sub-category.
     *
     * */
    @Override
    public void callGetSubCatData(int subCategoryId, String subCategoryName, int position) {

        // The position is kept so the reload after AddProduct can reselect this sub-category.
        currentSubCategoryPosition = position;
        Product.subCategoryId = subCategoryId;
        getSubProducts(subCategoryId);
    }

    private void setSearchFindBtnDesign(String query){
        try{
            // Whitespace-only text counts as empty, so "  " leaves the button disabled and grey;
            // any other character enables it with white text.
            if(!query.trim().isEmpty()){
                searchFindBtn.setEnabled(true);
                searchFindBtn.setTextColor(getResources().getColor(R.color.white));
                searchFindBtn.setBackgroundResource(R.drawable.searchview_find_btn);
            }else {
                searchFindBtn.setEnabled(false);
                searchFindBtn.setTextColor(getResources().getColor(R.color.grayColor));
                searchFindBtn.setBackgroundResource(R.drawable.giftcard_searchview_bg);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
