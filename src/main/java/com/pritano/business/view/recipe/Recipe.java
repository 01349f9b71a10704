/*
 * Shows a brand's recipes grouped by category, with search and drag-to-reorder. On create and on
 * resume it fetches the categories. Once the category adaptor is set, a global layout listener
 * clicks the view of the category at currentCategoryPosition, and callGetRecipeData (the adaptor's
 * listener callback) then loads that category's recipes with a POST. Submitting a search, or
 * tapping the find button, loads search results instead and hides the category strip; clearing the
 * search text reloads the categories. Dragging rows calls onNoteListChanged, which builds an order
 * array and shows the sorting layout, and tapping that layout sends the array with a PUT.
 */
package com.pritano.business.view.recipe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.pritano.business.adaptors.recipe.RecipeAdapter;
import com.pritano.business.adaptors.recipe.RecipeCategoryAdaptor;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.interfaces.OnListChangedAfterDragDropListener;
import com.pritano.business.interfaces.OnStartDragListener;
import com.pritano.business.interfaces.SimpleItemTouchHelperCallback;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.RecipeModels.RecipeModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.Category.CategoryMainActivity;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity passes itself to the recipe and category adaptors as their listener, so drag
 * events, list reorders and category taps all come back into the methods below.
 */
public class Recipe extends MainDrawerActivity implements OnStartDragListener, OnListChangedAfterDragDropListener, RecipeCategoryAdaptor.IMethodListener {

    // declaring fields
    final String className = getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    /**
     * Parsed from the session's "BrandId" entry in onCreate and used only in the search URLs;
     * category and recipe-list requests read session.getBrandId() instead.
     */
    int brandId;
    private ProgressBar progressBar;
    private RecyclerView recipeList;
    private RecyclerView categoryRecyclerView;
    private TextView noRecipe;
    private SearchView recipeSearchView;
    /**
     * Holds the current search text and is updated on every text change. A non-empty value makes
     * onResume rerun the search instead of reloading categories, and the find button searches it
     * even before the query is submitted.
     */
    private String Query = "";
    private RecipeAdapter recipeAdapter;
    private ArrayList<Category> recipeCategoryModelArrayList;
    private RecyclerView.LayoutManager catLayoutManager;
    /**
     * The index of the last chosen category. It is set in callGetRecipeData and read by
     * setAdaptor, so the same category is scrolled to and selected again after the categories
     * reload, for example when returning from another screen.
     */
    private int currentCategoryPosition = 0;
    private LinearLayout addRecipeBtn, sortingLayout, categoriesMainLayout, addCatMainLayout, addRecipeCategoryBtn;
    /**
     * Starts empty, so saveUpdatedRecipeOrders sends nothing until a drag has produced an order.
     */
    private JSONArray sortedRecipeArray = new JSONArray();
    /**
     * Stays null until the first recipe list is loaded; onStartDrag depends on attachDragHelper
     * having run.
     */
    private ItemTouchHelper mItemTouchHelper;
    private ImageView toggleBtn;
    private TextView searchFindBtn, categoryDescriptionTextView;
    private String categoryDescription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // used to add activity in drawer.
        onCreateDrawer(savedInstanceState, R.layout.recipe);

        // keep the screen active while this screen is active
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // it will show when activity will visible.
        Log.wtf("onCreate ----> Recipe", "onCreate method called.");

        // initializing the fields
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // Integer.parseInt throws NumberFormatException if the "BrandId" entry is missing or not
        // numeric, and that would stop onCreate.
        brandId = Integer.parseInt(merchantSession.get("BrandId"));

        // declaring variables
        progressBar = findViewById(R.id.idRecipeProgressBar);
        // The spinner stays visible until a category or recipe response hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Both lists are configured here before the steps below run, because getCategories and the
        // later responses set adaptors on them.
        recipeList = findViewById(R.id.idRecipeBodyListView);
        // setHasFixedSize(false) because the list's contents are replaced on every load.
        recipeList.setHasFixedSize(false);
        categoryRecyclerView = findViewById(R.id.idRecipeCategoryRecyclerView);
        categoryRecyclerView.setHasFixedSize(false);
        catLayoutManager = new LinearLayoutManager(Recipe.this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(catLayoutManager);

        // Tablets show recipes in two columns and phones in one.
        if (new Helper().isTablet(this)) {
            recipeList.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recipeList.setLayoutManager(new GridLayoutManager(this, 1));
        }


        // initializing header
        setupHeader();

        // initializing recipe
        intializeRecipe();

        // for adding new recipe
        addRecipe();

        // getting data of categories
        getCategories();
    }

    private void setupHeader() {
        // A missing view is logged instead of crashing the screen.
        try {
            toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Recipe -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void intializeRecipe() {
        try {

            noRecipe = findViewById(R.id.idRecipeNoRecipe);
            // The empty-state text stays hidden until a load fails or returns status 404.
            noRecipe.setVisibility(View.GONE);
            addRecipeBtn = findViewById(R.id.idRecipeAddBtn);
            addRecipeCategoryBtn = findViewById(R.id.idRecipeCategoryAddBtn);
            categoryDescriptionTextView = findViewById(R.id.idRecipeCategoryDescription);
            sortingLayout = findViewById(R.id.idRecipeOrderingLayout);
            categoriesMainLayout = findViewById(R.id.idRecipeCategoriesMainLayout);
            addCatMainLayout = findViewById(R.id.idRecipeAddCatMainLayout);
            // Tapping the sorting layout, which appears after a drag, saves the new order.
            sortingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveUpdatedRecipeOrders();
                }
            });

            //Search View
            recipeSearchView = findViewById(R.id.idRecipeSearchView);
            searchFindBtn = findViewById(R.id.idRecipeSearchFindBtn);
            // The find button starts disabled because the search text starts empty.
            setSearchFindBtnDesign("");

            /*
             * this method will helps to implement search functionality on recipes.
             * */
            recipeSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    //Here u can get the value "query" which is entered in the search box.
                    Log.wtf("SearchView ----> Recipe", "onQueryTextSubmit method called. Query is ---> " + query);
                    Recipe.this.Query = query;

                    Log.wtf("SearchView ----> Recipe", "onQueryTextSubmit method called. Global Query is ---> " + Recipe.this.Query);
                    // The query is URL-encoded so that spaces or slashes stay inside one path
                    // segment; for example "veg soup" becomes "veg%20soup".
                    String url = "/api/Recipe/search/" + brandId + "/" + Uri.encode(query) + "/0/5000";
                    getRecipeData(url);
                    recipeSearchView.clearFocus();
                    categoriesMainLayout.setVisibility(View.GONE);
                    // Returning false lets SearchView also perform its default submit action.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Clearing the box leaves search mode: it hides the empty-state text, resets
                    // Query, reloads the categories and shows the category strip again.
                    if (newText.equals("")) {
                        Log.wtf("SearchView ----> Recipe", "onQueryTextChange method called. neeText is ---> " + newText);
                        noRecipe.setVisibility(View.GONE);
                        Query = "";
                        getCategories();
                        categoriesMainLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Non-empty text is only stored; no request is sent until the query is
                        // submitted or find is tapped.
                        Query = newText;
                    }

                    setSearchFindBtnDesign(newText);

                    return false;
                }
            });

            searchFindBtn.setOnClickListener(v -> {
                // Uses the stored Query, which follows the typed text, so this works without a
                // submit.
                String url = "/api/Recipe/search/" + brandId + "/" + Uri.encode(Query) + "/0/5000";
                getRecipeData(url);
                categoriesMainLayout.setVisibility(View.GONE);
            });

            addCatMainLayout.setOnClickListener(v -> {

                // Opens the category screen with Tag "Recipe" and NAME "Category" as extras.
                startActivity(new Intent(Recipe.this, CategoryMainActivity.class).putExtra("Tag", "Recipe").putExtra("NAME", "Category"));

            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Recipe -> intializeRecipe -> ExceptionMessage -> ", e.getMessage());
        }

    }


    private void saveUpdatedRecipeOrders() {
        // Nothing is sent until onNoteListChanged has filled the array after a drag.
        if (sortedRecipeArray != null && sortedRecipeArray.length() != 0) {
            // saving the updates orders in database.
            String url = "/api/Recipe/updateRecipeOrder";
            // Passing false for cancelable keeps the dialog up until the request returns.
            final ProgressDialog progressDialog = ProgressDialog.show(Recipe.this, "", "Updating...", false, false);

            // Sends the whole order array, one OrderId/ItemId pair per recipe, as the body of a
            // PUT request.
            networkManager.putJsonRequest(sortedRecipeArray, url, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Toast.makeText(getApplicationContext(), "Successfully updated.", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    // hide sorting layout
                    sortingLayout.setVisibility(View.GONE);

                    // show add recipe button
                    addRecipeBtn.setVisibility(View.VISIBLE);
                    addRecipeCategoryBtn.setVisibility(View.GONE);
                }

                @Override
                public void onError(VolleyError error) {
                    Log.wtf("Error", "Product -> SaveUpdatedProductOrders -> " + error.getLocalizedMessage());
                    // On error only the dialog closes; the sorting layout stays visible so the
                    // save can be tried again.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        }

    }

    private void addRecipe() {
        // addRecipeBtn is assigned in intializeRecipe, which onCreate calls before this method.
        addRecipeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AddRecipe with Tag "Add", so that screen starts a new recipe.
                startActivity(new Intent(Recipe.this, AddRecipe.class).putExtra("Tag", "Add"));
            }
        });
    }

    @Override
    protected void onResume() {
        Log.wtf("onResume ----> Recipe", "onResume method called.");
        String url;
        noRecipe.setVisibility(View.GONE);
        // A search that was active before leaving the screen is rerun; otherwise the categories
        // are reloaded, and the remembered category position reselects the same category.
        if (!Query.equals("")) {
            url = "/api/Recipe/search/" + brandId + "/" + Uri.encode(Query) + "/0/50";
            getRecipeData(url);
            categoriesMainLayout.setVisibility(View.GONE);
            Log.wtf("onResume ----> Recipe", "getRecipeData method in onResume called. url is --> " + url);
        } else {
            getCategories();
            categoriesMainLayout.setVisibility(View.VISIBLE);
        }

        super.onResume();
    }

    // get data from API
    protected void getRecipeData(String url) {

        // displaying the progress bar
        progressBar.setVisibility(View.VISIBLE);

        // clearing the adaptor
        if (recipeAdapter != null) {
            // Empties the shown list while the new request is in flight.
            recipeAdapter.clearAdapter();
        }

        // getting the recipe list and sending it to adaptor for showing on the UI
        NetworkManager networkManager = NetworkManager.getInstance(this);
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Responses are an envelope holding an "Info" object with "Status" and a
                    // "Data" array of items.
                    JSONObject jObj = new JSONObject(result);
                    JSONObject infoObj = jObj.getJSONObject("Info");

                    if (infoObj.getInt("Status") == 200) {
                        ArrayList<RecipeModel> RecipeList = new ArrayList<>();
                        JSONArray Data = jObj.getJSONArray("Data");

                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(
                                List.class, RecipeModel.class);

                        // Jackson maps the "Data" array to a list of RecipeModel through the
                        // collection type built above.
                        RecipeList = objectMapper.readValue(Data.toString(), collectionType);

                        // calling adaptor class
                        recipeAdapter = new RecipeAdapter(Recipe.this, RecipeList, Recipe.this, Recipe.this);
                        recipeList.setAdapter(recipeAdapter);
                        // Binds a fresh drag helper to the new adaptor.
                        attachDragHelper();

                        progressBar.setVisibility(View.GONE);
                    } else if (infoObj.getInt("Status") == 404) {
                        noRecipe.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    noRecipe.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.d("errors: ", String.valueOf(volleyError));
                progressBar.setVisibility(View.GONE);
                noRecipe.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getCategories() {

        // The add-category layout stays hidden until the categories arrive.
        addCatMainLayout.setVisibility(View.GONE);

        // getting the category list and sending it to adaptor for showing on the UI
        String url = "/api/Category/getCategories/" + session.getBrandId() + "/Recipe";
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf("category: ", result);
                try {
                    JSONObject jObj = new JSONObject(result);
                    JSONObject infoObj = jObj.getJSONObject("Info");

                    // Only status 200 updates the categories; other statuses leave the current
                    // strip unchanged.
                    if (infoObj.getInt("Status") == 200) {

                        progressBar.setVisibility(View.GONE);
                        addCatMainLayout.setVisibility(View.VISIBLE);

                        Log.wtf("successInRecipes", result);
                        JSONArray Data = jObj.getJSONArray("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(
                                List.class, Category.class);

                        recipeCategoryModelArrayList = objectMapper.readValue(Data.toString(), collectionType);
                        setAdaptor();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    // Any parsing failure is reported to the user as "Empty List".
                    Toast.makeText(Recipe.this, "Empty List", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Network errors are only printed.
                volleyError.printStackTrace();
            }
        });
    }

    private void setAdaptor() {

        try {
            // A new category adaptor is built on each reload, with the activity as its method
            // listener.
            RecipeCategoryAdaptor catAdapter = new RecipeCategoryAdaptor(Recipe.this, recipeCategoryModelArrayList, Recipe.this);
            categoryRecyclerView.setAdapter(catAdapter);
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Recipe.this, R.anim.layout_animation_up_to_down);
            categoryRecyclerView.setLayoutAnimation(controller);
            categoryRecyclerView.scheduleLayoutAnimation();
            // Scrolls to the remembered category so that its view is laid out and can be clicked
            // below.
            categoryRecyclerView.scrollToPosition(currentCategoryPosition);

            if (recipeCategoryModelArrayList.size() != 0) {
                // Waits for the first layout after the adapter is set, because findViewByPosition
                // returns null before any item views exist.
                categoryRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        try {
                            // Clicking the category's own layout follows the same path as a user
                            // tap. If the view is not laid out, findViewByPosition gives null,
                            // requireNonNull throws, and the catch selects the first category
                            // instead. The listener is removed after a successful click so that
                            // later layouts do not click again.
                            Objects.requireNonNull(catLayoutManager.findViewByPosition(currentCategoryPosition)).findViewById(R.id.idRecipeStoryMainLayout).performClick();
                            categoryRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            categoryRecyclerView.scrollToPosition(0);
                            catAdapter.firstCategoryClicked();
                        }

                    }
                });
            } else {
                // An empty category list closes the screen and shows an error message.
                finish();
                Toast.makeText(this, "Error: Unable to get categories, please try again.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Recipe -> setAdaptor -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Loads one category's recipes with a POST body, in contrast to the search overload, which
     * takes a URL and uses GET.
     */
    private void getRecipeData(int categoryId) {

        // displaying the progress bar
        progressBar.setVisibility(View.VISIBLE);
        noRecipe.setVisibility(View.GONE);

        // clearing the adaptor
        if (recipeAdapter != null) {
            recipeAdapter.clearAdapter();
        }

        // request body for the recipes of the category
        JSONObject object = new JSONObject();

        try {
            object.put("BrandId", session.getBrandId());
            object.put("CategoryId", categoryId);
            // Asks for offset 0 and limit 100, so a category with 120 recipes shows only its first
            // 100.
            object.put("Offset", 0);
            object.put("Limit", 100);
            Log.wtf("getRecipeData -> Object -> ", "object for API --> " + object);

            // getting the recipe list and sending it to adaptor for showing on the UI
            String url = "/api/Recipe/getRecipesBusiness";

            Log.wtf("getRecipeData -> url -> ", url);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // Hides the spinner and the empty-state text before parsing, so only a 404 or
                    // a parse error shows the empty state again.
                    progressBar.setVisibility(View.GONE);
                    noRecipe.setVisibility(View.GONE);
                    try {
                        JSONObject jObj = new JSONObject(result);
                        JSONObject infoObj = jObj.getJSONObject("Info");

                        if (infoObj.getInt("Status") == 200) {
                            Log.wtf("RecipeFragment", "infoObject Status ----------> " + infoObj.getInt("Status"));

                            JSONArray Data = jObj.getJSONArray("Data");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(
                                    List.class, RecipeModel.class);

                            // handling the JSON response with Jackson
                            ArrayList<RecipeModel> RecipeList = objectMapper.readValue(Data.toString(), collectionType);

                            Log.wtf("RecipeFragment", "ArrayList<RecipeModelNew> RecipeModelNew ----------> " + RecipeList);

                            // calling adaptor class
                            recipeAdapter = new RecipeAdapter(Recipe.this, RecipeList, Recipe.this, Recipe.this);
                            recipeList.setAdapter(recipeAdapter);
                            attachDragHelper();
                        } else if (infoObj.getInt("Status") == 404) {
                            progressBar.setVisibility(View.GONE);
                            noRecipe.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        noRecipe.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Log.d("/api/Recipe/getRecipes ", String.valueOf(volleyError));
                    progressBar.setVisibility(View.GONE);
                    noRecipe.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNoteListChanged(List<?> recipes) {

        // Shows the save layout and hides both add buttons until the new order is saved.
        sortingLayout.setVisibility(View.VISIBLE);
        addRecipeBtn.setVisibility(View.GONE);
        addRecipeCategoryBtn.setVisibility(View.GONE);
        List<HashMap<String, Integer>> listOfSortedRecipeId = new ArrayList<>();
        int index = 1;

        // The cast assumes the adaptor reports an ArrayList of RecipeModel; any other element type
        // throws ClassCastException while iterating.
        for (RecipeModel recipe : ((ArrayList<RecipeModel>) recipes)) {
            HashMap<String, Integer> recipeOrderMap = new HashMap<>();
            // Order numbers are 1-based and follow list position. For example, recipes with ids 7
            // and 3 give [{"OrderId":1,"ItemId":7},{"OrderId":2,"ItemId":3}].
            recipeOrderMap.put("OrderId", index);
            recipeOrderMap.put("ItemId", recipe.getRecipeId());
            listOfSortedRecipeId.add(recipeOrderMap);
            index++;
        }
        // JSONArray wraps each map as a JSONObject, which gives the body that
        // saveUpdatedRecipeOrders sends.
        sortedRecipeArray = new JSONArray(listOfSortedRecipeId);
        Log.wtf("JsonOnListChangedAfterDragDropListener", sortedRecipeArray.toString());
    }

    /**
     * Rows are dragged to a new order through this helper, which onStartDrag uses. The helper of an
     * earlier list is detached first, so only one is attached to the list.
     */
    private void attachDragHelper() {
        // Detaching the previous helper first means only one helper is ever attached to the list.
        if (mItemTouchHelper != null) mItemTouchHelper.attachToRecyclerView(null);
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(recipeAdapter));
        mItemTouchHelper.attachToRecyclerView(recipeList);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Requires that a recipe list has been loaded, because mItemTouchHelper is created only in
        // attachDragHelper.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handled by the drawer base class.
        onBackPressedAnyWhere();
    }

    @Override
    public void callGetRecipeData(Category categoryModel, int position) {
        // Loads the tapped category's recipes, then remembers its position for reselection after a
        // reload.
        getRecipeData(categoryModel.getCategoryId().intValue());
        currentCategoryPosition = position;
    }

    @Override
    public void callGetCategoryDescription(String categoryDescription) {
        try {
            this.categoryDescription = categoryDescription;
            Log.wtf("Recipe Fragment -> ", "category description -> " + categoryDescription);

            // A description that is null, empty, or the text "null" (ignoring surrounding spaces)
            // hides the view.
            if (categoryDescription == null || categoryDescription.isEmpty() || categoryDescription.trim().equals("null")) {
                categoryDescriptionTextView.setVisibility(View.GONE);
            } else {
                // Carriage returns and line feeds are removed without inserting a space, so
                // "Fresh\r\nsoups" is shown as "Freshsoups".
                String s = categoryDescription.replaceAll("\\r|\\n", "");
                categoryDescriptionTextView.setText(s);
                categoryDescriptionTextView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Recipe -> callGetCategoryDescription -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void setSearchFindBtnDesign(String query) {

        try {
            // The button is enabled only when the trimmed query is non-empty, so a query of only
            // spaces keeps it disabled and grey.
            if (!query.trim().isEmpty()) {
                searchFindBtn.setEnabled(true);
                searchFindBtn.setTextColor(getResources().getColor(R.color.white));
                searchFindBtn.setBackgroundResource(R.drawable.searchview_find_btn);
            } else {
                searchFindBtn.setEnabled(false);
                searchFindBtn.setTextColor(getResources().getColor(R.color.grayColor));
                searchFindBtn.setBackgroundResource(R.drawable.giftcard_searchview_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
