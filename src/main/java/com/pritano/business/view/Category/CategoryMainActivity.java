/*
 * Shows a one-column list of categories fetched from the server and lets the user drag items to
 * reorder them and then save the new order. onCreate loads the session and network manager, sets
 * the drawer layout, wires the views and sets the header. onResume fetches the list each time and
 * builds a fresh adapter and drag helper. The adapter reports each reorder through onCategoryMove,
 * which stores the list and reveals the update button. A tap on that button PUTs the ids in their
 * new order and then fetches the list again.
 */
package com.pritano.business.view.Category;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.Category.CategoryAdapter;
import com.pritano.business.controller.ItemMoveCallback;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.CategoryModels.CategoryBusinessModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's move listener so the adapter can hand back the reordered list after a
 * drag.
 */
public class CategoryMainActivity extends MainDrawerActivity implements CategoryAdapter.IOnItemMovedListener {

    /**
     * Log TAG Goes here
     **/
    final String className = this.getClass().getSimpleName();
    private NetworkManager networkManager;
    private SessionManager session;
    private HashMap<String, String> merchantSession;

    /**
     * Name will be Category(Example) based on the extra on previous activity
     **/
    private TextView headerTitle;

    private ImageView toggleBtn;

    private RecyclerView categoryRecyclerView;
    private LinearLayout btnLayout;

    //update category display order
    private TextView updateDisplayOrderBtn;
    /**
     * Starts empty so a tap on the update button before any drag sends nothing; onCategoryMove
     * later replaces it with the list the adapter reports.
     */
    private List<CategoryBusinessModel> displayOrderList = new ArrayList<>();

    private ProgressDialog categoryProgressDialog;

    /**
     * Replaced on every successful fetch by the freshly mapped server data.
     */
    private ArrayList<CategoryBusinessModel> categoryModelArrayList;
    private ProgressBar progressBar;

    /**
     * Holds the drag helper now attached to the list, so the next fetch can detach it before
     * attaching a new one and only one helper stays active.
     */
    private ItemTouchHelper globalTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sessions come first because getCategories, run from onResume, needs session and
        // networkManager.
        initialiseSessions();
        initialiseAll(savedInstanceState);
        initialisation();
        setupHeader();

    }

    private void initialiseSessions() {

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
    }

    private void initialiseAll(Bundle savedInstanceState) {

        // Passes the layout resource, so the view lookups in initialisation and setupHeader must
        // come after this call.
        onCreateDrawer(savedInstanceState, R.layout.activity_category_main);
        // Keeps the screen on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setupHeader() {

        try {

            toggleBtn = findViewById(R.id.idToggleBtn);
            headerTitle = findViewById(R.id.idHeaderTitle);

            String getTag = getIntent().getStringExtra("NAME");

            // A missing, empty or whitespace-only "NAME" extra falls back to the default title;
            // for example, "  " trims to empty and shows "Category".
            if (getTag != null && !getTag.trim().isEmpty()) {
                headerTitle.setText(getTag);
            } else {
                headerTitle.setText("Category");
            }

            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className.trim() + " -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }

    }

    private void initialisation() {

        try {

            categoryRecyclerView = findViewById(R.id.idCategoryRecyclerView);
            categoryRecyclerView.setHasFixedSize(false);

            //Setup Grid layout using following lines
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            categoryRecyclerView.setLayoutManager(layoutManager);

            updateDisplayOrderBtn = findViewById(R.id.idHeaderUpdateDisplayOrderBtn);
            // Stays hidden until the adapter reports a move through onCategoryMove.
            updateDisplayOrderBtn.setVisibility(View.GONE);
            updateDisplayOrderBtn.setOnClickListener(v -> {

                // Hidden before sending, so it only reappears after another drag.
                updateDisplayOrderBtn.setVisibility(View.GONE);

                if (!displayOrderList.isEmpty()) {

                    updateDisplayOrder(displayOrderList);
                }
            });

            btnLayout = findViewById(R.id.idCategoryAddBtnLayout);

            progressBar = findViewById(R.id.idCategoryProgressBar);
            progressBar.setVisibility(View.GONE);

            // Sends "Add" as the mode and forwards this activity's own "Tag" extra as "Type"; the
            // same "Tag" also selects which categories getCategories loads.
            btnLayout.setOnClickListener(v -> startActivity(new Intent(this, AddCategory.class)
                    .putExtra("Tag", "Add")
                    .putExtra("Type", getIntent().getStringExtra("Tag"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        onBackPressedAnyWhere();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so the list refreshes after returning from AddCategory.
        getCategories();
    }

    private void getCategories() {

        // Both callbacks hide the progress bar again, on success and on error.
        progressBar.setVisibility(View.VISIBLE);

        //Getting all Categories
        String url = "/api/Category/getCategoriesBusiness/" + session.getBrandFlavor() + "/" + getIntent().getStringExtra("Tag");

        networkManager.getRequest(url, new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                Log.wtf("category: ", result);
                try {

                    progressBar.setVisibility(View.GONE);

                    JSONObject jObj = new JSONObject(result);

                    // Expects a body shaped like {"Info":{"Status":...},"Data":[...]}; a missing
                    // key throws a JSONException, which the outer catch handles.
                    JSONObject jInfoObject = jObj.getJSONObject("Info");

                    // Any status other than 200 leaves the current adapter and list unchanged.
                    if (jInfoObject.getInt("Status") == 200) {


                        Log.wtf("successInCategories", result);

                        JSONArray arr = jObj.getJSONArray("Data");

                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();

                        CollectionType collectionType = typeFactory.constructCollectionType(List.class, CategoryBusinessModel.class);

                        // Jackson maps each element of the Data array to a CategoryBusinessModel,
                        // keeping the server's order.
                        categoryModelArrayList = objectMapper.readValue(arr.toString(), collectionType);

                        // The activity is passed as the move listener, so drags in this adapter
                        // reach onCategoryMove.
                        final CategoryAdapter adapter = new CategoryAdapter(CategoryMainActivity.this, categoryModelArrayList, CategoryMainActivity.this);

                        ItemTouchHelper.Callback callback = null;

                        try {

                            callback = new ItemMoveCallback(adapter);

                            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);

                            // Detaches the helper from the previous fetch before the new one
                            // attaches.
                            if (globalTouchHelper != null) {
                                globalTouchHelper.attachToRecyclerView(null);
                            }

                            touchHelper.attachToRecyclerView(categoryRecyclerView);

                            globalTouchHelper = touchHelper;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf(className.trim() + " -> getCategories -> ItemTouchHelper catch (Exception e) -> ", e.getMessage());
                        }

                        // The adapter is set even if building the drag helper failed, so the list
                        // still shows without dragging.
                        categoryRecyclerView.setAdapter(adapter);
                    }

                } catch (Exception e) {

                    // Any parse or mapping failure, such as malformed JSON or an unexpected field
                    // type, ends up here and shows "Empty List".
                    Toast.makeText(CategoryMainActivity.this, "Empty List", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

                // On a network error the existing list stays on screen unchanged.
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onCategoryMove(List<CategoryBusinessModel> list) {
        // Keeps the adapter's list reference; each later move overwrites it, so only the latest
        // order is sent.
        displayOrderList = list;
        updateDisplayOrderBtn.setVisibility(View.VISIBLE);

    }

    private void updateDisplayOrder(List<CategoryBusinessModel> list) {

        try {
            // The last two arguments make the dialog not indeterminate and not cancelable, so the
            // user cannot dismiss it while the request runs.
            categoryProgressDialog = ProgressDialog.show(CategoryMainActivity.this, "", "Hang On...", false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //building payload with category ids in their new order

            JSONObject mainObj = new JSONObject();

            JSONArray array = new JSONArray();

            // Position i in the list becomes index i in the array; for example, [A(id 7), B(id 3)]
            // produces {"DisplayOrderId":[7,3]}.
            for (int i = 0; i < list.size(); i++) {

                array.put(i, list.get(i).getCategoryId());
            }

            mainObj.put("DisplayOrderId", array);

            String url = "/api/Category/updateCategoryDisplayOrder";

            networkManager.jsonObjectRequest(mainObj, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    try {

                        // Dismisses the dialog before parsing, so it closes even if the body turns
                        // out to be malformed.
                        try {
                            if (categoryProgressDialog != null && categoryProgressDialog.isShowing()) {
                                categoryProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JSONObject jObj = new JSONObject(result);
                        JSONObject jInfo = jObj.getJSONObject("Info");

                        // In both branches a "Message" from the server replaces the default text
                        // when one is present.
                        if (jInfo.getInt("Status") == 200) {

                            String message = "Display Order Updated Successfully";

                            try {
                                message = jInfo.getString("Message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Toast.makeText(CategoryMainActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {

                            String m = "Unable to update display order";

                            try {
                                m = jInfo.getString("Message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Toast.makeText(CategoryMainActivity.this, m, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs after success, after a rejected status and after a parse failure, so
                    // the list always reloads to match the server's stored order.
                    getCategories();

                }

                @Override
                public void onError(VolleyError error) {

                    // No refetch happens here, so the list keeps its local dragged order even
                    // though saving failed.
                    error.printStackTrace();

                    try {
                        if (categoryProgressDialog != null && categoryProgressDialog.isShowing()) {
                            categoryProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(CategoryMainActivity.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
