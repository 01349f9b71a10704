/*
 * Shows the merchant's customer search screen, where typed text is sent as a brand-scoped GET
 * search and the JSON result is listed through CustomerSelfAdapter. The SearchView, the Find
 * button and the two sort segment groups all feed the shared fields searchQuery, sortOrder and
 * sortAttribute, which getCustomerSearchResult reads on every request. Each search first clears
 * the old list and shows a modal dialog; the network callbacks then dismiss it and either fill a
 * new adapter and a count header or fall back to the "No Result Found." text. Editing a row goes
 * through onEditCalled to AddEditCustomer for a result, and an OK result with data reruns the
 * search by clicking the Find button.
 */
package com.pritano.business.view.Customer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.Customer.CustomerSelfAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerMainActivity extends MainDrawerActivity implements CustomerSelfAdapter.CustomerSelfAdapterListener {
    /**
     * Runtime simple class name, passed to SessionManager as its tag.
     */
    final String className = this.getClass().getSimpleName();
    // Session Manager Class
    private SessionManager session;
    private NetworkManager networkManager;
    /**
     * Read once in onCreate; only its "BrandId" entry is used here, to scope the search path to
     * the merchant's brand.
     */
    private HashMap<String, String> merchantSession;
    private RecyclerView recyclerView;
    private LinearLayout addCustomerBtn;
    private ProgressBar progressBar;
    private SearchView searchView;
    private TextView searchFindBtn, blockCustomersBtn, noResultText, brandName;
    private ImageView toggleBtn;
    private RadioRealButtonGroup segOrderGroup, segAttributeGroup;
    private RadioRealButton radAscendingBtn, radDescendingBtn, radByNameBtn, radByDateBtn;
    /**
     * Until a segment is tapped, searches send ".../time/desc/true".
     */
    private String sortOrder = "desc";
    private String sortAttribute = "time";
    /**
     * Updated on every text change, not only on submit, so the Find button and sort taps always
     * use the latest typed text.
     */
    private String searchQuery = "";
    private CustomerSelfAdapter customerSelfAdapter;
    /**
     * Replaced as a whole by each successful search rather than appended to.
     */
    private List<CustomerSearchModel> customerSelfList = new ArrayList<>();

    /**
     * Tags edit launches so onActivityResult can ignore results from other requests.
     */
    private final int REQUEST_CODE = 1;

    @Override
    protected void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        onCreateDrawer(savedInstanceState, R.layout.activity_customer_main);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setUpHeader();

        searchView = findViewById(R.id.idCustomerMainActivitySearchBar);
        searchFindBtn = findViewById(R.id.idCustomerMainActivitySearchFindBtn);
        blockCustomersBtn = findViewById(R.id.idDashboardBlockedCustomerButton);
        recyclerView = findViewById(R.id.idCustomerMainActivityRecyclerView);
        noResultText = findViewById(R.id.idCustomerMainActivityNoResultText);
        progressBar = findViewById(R.id.idCustomerMainActivityProgressBar);
        segOrderGroup = findViewById(R.id.idCustomerSegOrderBtnGroup);
        segAttributeGroup = findViewById(R.id.idCustomerSegAttributeBtnGroup);
        radAscendingBtn = findViewById(R.id.idCustomerSegBtnAscending);
        radDescendingBtn = findViewById(R.id.idCustomerSegBtnDescending);
        radByNameBtn = findViewById(R.id.idCustomerSegBtnByName);
        radByDateBtn = findViewById(R.id.idCustomerSegBtnByDate);
        addCustomerBtn = findViewById(R.id.idCustomerMainActivityAddBtn);

        // create design of searchFindBtn according to the query
        setSearchFindBtnDesign(searchView.getQuery().toString());

        // Position 0 is the ascending segment and every other position means descending; e.g.
        // tapping position 1 while searchQuery is "smith" reissues the search with "desc".
        segOrderGroup.setOnClickedButtonListener((button, position) -> {
            if(position==0){
                sortOrder = "asc";
            }else{
                sortOrder = "desc";
            }

            // Only reruns when a query exists, so sorting an empty screen sends no request.
            if (!searchQuery.isEmpty()){
                // show result again
                getCustomerSearchResult(searchQuery);
            }
        });

        segAttributeGroup.setOnClickedButtonListener((button, position) -> {
            // Position 0 sorts by name, any other position by time.
            if(position==0){
                sortAttribute = "name";
            }else{
                sortAttribute = "time";
            }

            if (!searchQuery.isEmpty()){
                // show result again
                getCustomerSearchResult(searchQuery);
            }
        });

        noResultText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noResultText.setText("No Result Found.");

        //For Linear Grid---------------------------------------
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Whitespace-only submissions are ignored; a non-blank query is stored untrimmed.
                // Returning false leaves the SearchView's default submit handling in place.
                if (!s.trim().isEmpty()){
                    searchQuery = s;
                    getCustomerSearchResult(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // create design of searchFindBtn according to the query
                setSearchFindBtnDesign(s);

                // Blanking the text resets the list, the header and the no-result text straight
                // away, without waiting for a search.
                if (s.trim().isEmpty()){
                    // clear list of adapter
                    if (customerSelfAdapter != null){
                        customerSelfAdapter.clearAdapter();
                    }

                    // set default brand text
                    brandName.setText("Customers");
                    noResultText.setVisibility(View.VISIBLE);
                }
                searchQuery = s;
                return false;
            }
        });

        // Clear results and show No Result text when SearchView is closed
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            // Returning false keeps the SearchView's default close behaviour of clearing and
            // dismissing the field.
            @Override
            public boolean onClose() {

                // clear list of adapter
                if (customerSelfAdapter != null){
                    customerSelfAdapter.clearAdapter();
                }

                noResultText.setVisibility(View.VISIBLE);

                // create design of searchFindBtn according to the query
                setSearchFindBtnDesign("");
                return false;
            }
        });

        // Searches with the stored searchQuery, not the view's text; onActivityResult also relies
        // on this listener to refresh after an edit.
        searchFindBtn.setOnClickListener(v -> {
            getCustomerSearchResult(searchQuery);
        });

      blockCustomersBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              startActivity(new Intent(CustomerMainActivity.this, BlockedCustomers.class));
          }
      });

        addCustomerBtn.setOnClickListener(v -> {
            // Started without a result code, so returning from an add never reaches
            // onActivityResult.
            startActivity(new Intent(CustomerMainActivity.this, AddEditCustomer.class).putExtra("Tag", "Add"));
        });
    }

    /**
     * Sets the header title and wires the menu icon to open the drawer from the parent activity.
     */
    private void setUpHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        brandName = findViewById(R.id.idDashboardBrandName);
        brandName.setText("Customers");

        //Open Drawer on Menu Icon Click
        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
    }

    /**
     * Clears the current results and shows a non-cancelable dialog before sending, so the user
     * cannot act on stale rows while the request runs; the callbacks below dismiss the dialog and
     * rebuild the list.
     */
    public void getCustomerSearchResult(String searchTerm){

        // This catch only covers failures while building and sending the request; errors after the
        // response are handled inside the callbacks.
        try {

            // create design of searchFindBtn according to the query
            setSearchFindBtnDesign(searchView.getQuery().toString());

            //Api Request-----------------------------------------
            final ProgressDialog progressDialog = new ProgressDialog(CustomerMainActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("please wait, retrieving result ....");
            progressDialog.show();

            // reset brand text and clear list of adapter
            brandName.setText("Customers");
            if (customerSelfAdapter != null){
                customerSelfAdapter.clearAdapter();
            }

            // Example: BrandId 12, term "Jo Ann", sorted by name ascending gives
            // "/api/Customer/searchCustomer/12/Jo%20Ann/name/asc/true", as Uri.encode turns the
            // space into %20.
            String jsonUrl = "/api/Customer/searchCustomer/" + merchantSession.get("BrandId")+"/"+ Uri.encode(searchTerm) + "/" + sortAttribute + "/" + sortOrder + "/" + "true";

            Log.wtf("CustomerMainActivity -> getCustomerSearchResult -> search customer url -> ", jsonUrl);

            // A GET request with a null body; every parameter travels in the path.
            networkManager.jsonObjectRequest(null, jsonUrl, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    // create design of searchFindBtn according to the query
                    setSearchFindBtnDesign(searchView.getQuery().toString());

                    // Guarded with isShowing so a dialog that is already gone is not dismissed
                    // twice.
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    progressBar.setVisibility(View.GONE);

                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // Check Header Response
                        if (jsonObject.getJSONObject("Info").getInt("Status") == 200
                                && jsonObject.getInt("NoOfCustomersReturned") > 0){
                            noResultText.setVisibility(View.GONE);
                            JSONArray listOfCustomers = jsonObject.getJSONArray("ListOfCustomers");
                            ObjectMapper mapper = new ObjectMapper();
                            TypeFactory typeFactory = mapper.getTypeFactory();
                            // A CollectionType is needed because List.class alone loses the
                            // element type, so Jackson would not build CustomerSearchModel
                            // objects.
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, CustomerSearchModel.class);
                            customerSelfList = mapper.readValue(listOfCustomers.toString(), collectionType);
                            // A fresh adapter per search, with this activity as listener so row
                            // edit taps reach onEditCalled.
                            customerSelfAdapter = new CustomerSelfAdapter(customerSelfList, CustomerMainActivity.this);
                            recyclerView.setAdapter(customerSelfAdapter);

                            int customersReturned = jsonObject.getInt("NoOfCustomersReturned");
                            // Singular only for exactly one: 1 gives "1 Customer", 3 gives "3
                            // Customers".
                            brandName.setText(customersReturned + " " + (customersReturned > 1 ? "Customers" : "Customer"));
                        }else {
                            noResultText.setVisibility(View.VISIBLE);
                            noResultText.setText("No Result Found.");
                            customerSelfAdapter.clearAdapter();
                        }
                    }catch (Exception e){
                        // Bad JSON or a failed Jackson mapping ends in the same empty state as a
                        // zero-result response.
                        e.printStackTrace();
                        noResultText.setVisibility(View.VISIBLE);
                        noResultText.setText("No Result Found.");
                        if (customerSelfAdapter != null){
                            customerSelfAdapter.clearAdapter();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // create design of searchFindBtn according to the query
                    setSearchFindBtnDesign(searchView.getQuery().toString());

                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    progressBar.setVisibility(View.GONE);
                    noResultText.setVisibility(View.VISIBLE);
                    noResultText.setText("No Result Found.");
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("CustomerMainActivity -> getCustomerSearchResult -> catch (Exception e) -> ", e.getMessage());
        }
    }

    /**
     * Non-blank text enables the button with white text and the find background; blank text such
     * as "  " disables it in grey. A null argument throws on trim and is caught, leaving the
     * button unchanged.
     */
    private void setSearchFindBtnDesign(String s) {
        // create design of searchFindBtn according to the query
        try {
            if (!s.trim().isEmpty()){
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


    @Override
    public void onBackPressed() {
        // Back handling is delegated to the drawer parent activity.
        onBackPressedAnyWhere();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, passing this
        // activity and the session to Helper.
        Helper fetchNewCustomers = new Helper();
        fetchNewCustomers.getAllRegisteredCustomersList(this, session);
    }

    @Override
    public void onEditCalled(CustomerSearchModel customerSearchModel) {
        // Each address field falls back to "" when the address object or that field is null, so
        // the edit screen never gets a null for them.
        String postcode = "";
        if (customerSearchModel.getCustomerAddress() != null && customerSearchModel.getCustomerAddress().getPostcode() != null){
            postcode = customerSearchModel.getCustomerAddress().getPostcode();
        }

        String address = "";
        if (customerSearchModel.getCustomerAddress() != null && customerSearchModel.getCustomerAddress().getAddress() != null){
            address = customerSearchModel.getCustomerAddress().getAddress();
        }

        String addressDescription = "";
        if (customerSearchModel.getCustomerAddress() != null && customerSearchModel.getCustomerAddress().getAddressDescription() != null){
            addressDescription = customerSearchModel.getCustomerAddress().getAddressDescription();
        }
        // Both branches of the promotion ternary are cast to Serializable so the expression has
        // one type and putExtra's Serializable overload is chosen; a missing promotion is sent as
        // 0. The account, restaurant and delivery-day values are trimmed, or "" when null.
        startActivityForResult(new Intent(this, AddEditCustomer.class).putExtra("Tag", "Edit")
                .putExtra("customerId", String.valueOf(customerSearchModel.getCustomerId()))
                .putExtra("customerFirstName", customerSearchModel.getCustomerFirstName())
                .putExtra("customerLastName", customerSearchModel.getCustomerLastName())
                .putExtra("customerEmail", customerSearchModel.getCustomerEmail())
                .putExtra("customerPhone", customerSearchModel.getCustomerMobile())
                .putExtra("orderCount", customerSearchModel.getOrderCount())
                .putExtra("customerCreateTime", customerSearchModel.getCustomerCreationTime())
                .putExtra("postCode", postcode)
                .putExtra("address", address)
                .putExtra("AddressDescription", addressDescription)
                .putExtra("accountNumber", customerSearchModel.getAccountNumber() != null ? customerSearchModel.getAccountNumber().trim() : "")
                .putExtra("restaurantName", customerSearchModel.getRestaurantName() != null ? customerSearchModel.getRestaurantName().trim() : "")
                .putExtra("deliveryDay", customerSearchModel.getDeliveryDay() != null ? customerSearchModel.getDeliveryDay().trim() : "")
                .putExtra("promotionId", customerSearchModel.getfK_PromotionId_Customer() != null ? (Serializable) customerSearchModel.getfK_PromotionId_Customer() : (Serializable) Integer.valueOf(0)), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an edit launched with REQUEST_CODE that returns RESULT_OK with a non-null Intent
        // reruns the search, via the Find button's listener and the current searchQuery.
        if (requestCode == REQUEST_CODE){
            if (resultCode == RESULT_OK){
                if (data != null){
                    // customer edited, refresh the search result
                    try {
                        searchFindBtn.performClick();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Takes the input method service from the given activity and hides the keyboard using its
     * focused view's window token; with no focused view the call throws, and the Throwable catch
     * absorbs it.
     */
    private void hideKeyboard(Activity alertDialog) {
        try {
            InputMethodManager imm = (InputMethodManager) alertDialog.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(alertDialog.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
