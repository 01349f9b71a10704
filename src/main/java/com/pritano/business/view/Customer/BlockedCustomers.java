/*
 * Shows the current brand's blocked customers, fetched from the server, and lets the user add,
 * edit or unblock entries. Each time the screen resumes, getBlockedCustomerSearchResult issues a
 * GET, maps the response's "data" array into model objects with Jackson and attaches a fresh
 * BlockCustomerAdapter. The adapter reports row actions back through deleteBlockedCustomer and
 * editBlockedCustomer. Adding and editing go through a full-screen popup that collects five fields
 * and hands them to callApiToAddOrEditOrDeleteBlockCustomer. That method sends a POST or DELETE
 * and, when the response's Info.Status is 200, reloads the whole list, so the session, network
 * manager, adapter and views are shared across all these paths.
 */
package com.pritano.business.view.Customer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.Customer.BlockCustomerAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockedCustomers extends MainDrawerActivity implements BlockCustomerAdapter.BlockCustomersListener {

    /**
     * Runtime simple name of the class, used as the prefix of every log tag and passed to
     * SessionManager.
     */
    final String className = getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;

    private ImageView toggleBtn;
    private TextView brandName;

    private RecyclerView recyclerView;
    /**
     * Replaced by a new list on every successful fetch, and that list is the one handed to the
     * adapter, so the adapter never sees later replacements unless it is rebuilt.
     */
    private List<com.pritano.business.model.Customer.BlockedCustomers> blockedCustomersList = new ArrayList<>();
    /**
     * Stays null until the first fetch returns at least one row, which is why most clear calls
     * check it first.
     */
    private BlockCustomerAdapter blockCustomerAdapter;
    private TextView noResultText;
    private TextView blockNewCustomerBtn;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // The views looked up below come from the layout passed here, so this call has to come
        // before the findViewById calls.
        onCreateDrawer(savedInstanceState, R.layout.activity_blocked_customers);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setUpHeader();

        recyclerView = findViewById(R.id.idCustomerMainActivityRecyclerView);
        noResultText = findViewById(R.id.idCustomerMainActivityNoResultText);
        blockNewCustomerBtn = findViewById(R.id.idDashboardBlockedCustomerButton);
        progressBar = findViewById(R.id.idCustomerMainActivityProgressBar);

        // Both indicators start hidden; the fetch started from onResume is what first shows the
        // progress bar.
        noResultText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noResultText.setText("No Result Found.");

        // Plain vertical list; row size may vary, so fixed size is off.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Adding has no existing record, so the popup gets a null item.
        blockNewCustomerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddEditBlockCustomerPopup("Add", null);
            }
        });
    }

    private void setUpHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        brandName = findViewById(R.id.idDashboardBrandName);
        brandName.setText("Blocked");
        // The header toggle opens the navigation drawer that MainDrawerActivity provides.
        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
    }

    /**
     * Loads the list again from scratch; called from onResume and after every add, edit or delete
     * whose response has Status 200. The request is asynchronous, so this method returns before
     * any rows appear.
     */
    public void getBlockedCustomerSearchResult() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
            // Old rows are cleared first so stale entries are not visible while the new request is
            // in flight.
            if (blockCustomerAdapter != null) {
                blockCustomerAdapter.clearAdapter();
            }
            // The trimmed brand flavor from the session becomes the last path segment, so the
            // server returns only that brand's blocked entries.
            String apiLink = "/api/BlockedUsersAndAddresses/getBlockedUser/" + session.getBrandFlavor().trim();
            Log.wtf(className + " -> getBlockedCustomerSearchResult -> API URL -> ", apiLink);
            // GET with no body; the callback decides what the list, progress bar and no-result
            // text show.
            networkManager.jsonObjectRequest(null, apiLink, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf(className + " -> getBlockedCustomerSearchResult -> onSuccess(String result) -> ", result);
                    progressBar.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                    // Reset before parsing, so a failed parse leaves an empty list rather than the
                    // previous one.
                    blockedCustomersList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject info = jsonObject.getJSONObject("Info");
                        // Success is judged by the Status inside the Info object of the body, not
                        // by the HTTP response code.
                        int status = info.getInt("Status");

                        if (status == 200) {
                            progressBar.setVisibility(View.GONE);
                            noResultText.setVisibility(View.GONE);
                            JSONArray datta = jsonObject.getJSONArray("data");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            // Building a List<BlockedCustomers> collection type makes readValue
                            // return typed model objects instead of generic maps.
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, com.pritano.business.model.Customer.BlockedCustomers.class);
                            // The org.json array is serialized back to text so that Jackson can
                            // parse it.
                            blockedCustomersList = objectMapper.readValue(datta.toString(), collectionType);
                            Log.wtf(className + " -> getBlockedCustomerSearchResult -> blockedCustomersList -> ", "" + blockedCustomersList.size());

                            // A new adapter is built on each non-empty result, with this activity
                            // serving as both the context and the row-action listener.
                            if (blockedCustomersList.size() > 0) {
                                progressBar.setVisibility(View.GONE);
                                noResultText.setVisibility(View.GONE);
                                blockCustomerAdapter = new BlockCustomerAdapter(BlockedCustomers.this, blockedCustomersList, BlockedCustomers.this);
                                recyclerView.setAdapter(blockCustomerAdapter);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                noResultText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            noResultText.setVisibility(View.VISIBLE);
                            blockCustomerAdapter.clearAdapter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                        if (blockCustomerAdapter != null) {
                            blockCustomerAdapter.clearAdapter();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    noResultText.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
            Log.wtf(className + " -> getBlockedCustomerSearchResult -> catch (Exception e) -> ", e.getMessage());
        }
    }

    @Override
    public void deleteBlockedCustomer(com.pritano.business.model.Customer.BlockedCustomers item) {
        callApiToAddOrEditOrDeleteBlockCustomer(item, "Delete", "", "", "", "", "");
    }

    @Override
    public void editBlockedCustomer(com.pritano.business.model.Customer.BlockedCustomers item) {
        showAddEditBlockCustomerPopup("Edit", item);
    }

    /**
     * The flavor must be exactly "Add" or "Edit"; any other value closes the popup and shows a
     * toast. For Add the item is null, and for Edit a null item also closes the popup with a
     * toast.
     */
    private void showAddEditBlockCustomerPopup(String flavor, com.pritano.business.model.Customer.BlockedCustomers blockedCustomers) {
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.blockcustomer_popup, null, false);

            final Resources res = getApplicationContext().getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            // The screen size in pixels sets the initial size, but the height is then replaced by
            // MATCH_PARENT.
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            final PopupWindow filterPopup;
            // Focusable is set to true so the popup's EditTexts can take keyboard input.
            filterPopup = new PopupWindow(popupView, width, height, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode to receive the Back key; the
            // listener closes the popup and consumes the key so the activity does not also handle
            // Back.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            EditText idBlockCustomerPopupEmailTET = popupView.findViewById(R.id.idBlockCustomerPopupEmailTET);
            EditText idBlockCustomerPopupMobileET = popupView.findViewById(R.id.idBlockCustomerPopupMobileET);
            EditText idBlockCustomerPopupPostcodeET = popupView.findViewById(R.id.idBlockCustomerPopupPostcodeET);
            EditText idBlockCustomerPopupIpAddressET = popupView.findViewById(R.id.idBlockCustomerPopupIpAddressET);
            EditText idBlockCustomerPopupAddressET = popupView.findViewById(R.id.idBlockCustomerPopupAddressET);
            TextView idBlockCustomerPopupDoneBtn = popupView.findViewById(R.id.idBlockCustomerPopupDoneBtn);
            TextView idBlockCustomerPopupCancel = popupView.findViewById(R.id.idBlockCustomerPopupCancel);
            TextView idBlockCustomerPopupHeading = popupView.findViewById(R.id.idBlockCustomerPopupHeading);

            // The heading is hidden by default and shown only in Add mode.
            idBlockCustomerPopupHeading.setVisibility(View.GONE);
            if (flavor.equals("Add")) {
                idBlockCustomerPopupHeading.setVisibility(View.VISIBLE);
                idBlockCustomerPopupDoneBtn.setOnClickListener(v -> {
                    // A request is sent only if at least one of the five trimmed fields is
                    // non-empty; the popup closes either way. For example, pressing Done with
                    // every field blank just closes it without saving.
                    if (!idBlockCustomerPopupEmailTET.getText().toString().trim().isEmpty() || !idBlockCustomerPopupMobileET.getText().toString().trim().isEmpty() || !idBlockCustomerPopupPostcodeET.getText().toString().trim().isEmpty() || !idBlockCustomerPopupAddressET.getText().toString().trim().isEmpty() || !idBlockCustomerPopupIpAddressET.getText().toString().trim().isEmpty()) {
                        // The arguments follow the parameter order email, mobile, postcode,
                        // address, IP; the item is null because a new record has no id yet.
                        callApiToAddOrEditOrDeleteBlockCustomer(null, "Add", idBlockCustomerPopupEmailTET.getText().toString().trim(), idBlockCustomerPopupMobileET.getText().toString().trim(), idBlockCustomerPopupPostcodeET.getText().toString().trim(), idBlockCustomerPopupAddressET.getText().toString().trim(), idBlockCustomerPopupIpAddressET.getText().toString().trim());
                    }
                    filterPopup.dismiss();
                });
            } else if (flavor.equals("Edit")) {
                idBlockCustomerPopupHeading.setVisibility(View.GONE);
                if (blockedCustomers != null) {
                    // Edit shows only the fields that already hold a value. Every space is removed
                    // from the stored value, not just the ends, except for the address, which is
                    // only trimmed. The shown text is what gets sent back on Done.
                    if (blockedCustomers.getCustomerEmail() != null && !blockedCustomers.getCustomerEmail().replace(" ", "").trim().isEmpty()) {
                        idBlockCustomerPopupEmailTET.setVisibility(View.VISIBLE);
                        idBlockCustomerPopupEmailTET.setText(blockedCustomers.getCustomerEmail().replace(" ", "").trim());
                    } else {
                        idBlockCustomerPopupEmailTET.setVisibility(View.GONE);
                    }

                    if (blockedCustomers.getCustomerMobile() != null && !blockedCustomers.getCustomerMobile().replace(" ", "").trim().isEmpty()) {
                        idBlockCustomerPopupMobileET.setVisibility(View.VISIBLE);
                        idBlockCustomerPopupMobileET.setText(blockedCustomers.getCustomerMobile().replace(" ", "").trim());
                    } else {
                        idBlockCustomerPopupMobileET.setVisibility(View.GONE);
                    }

                    if (blockedCustomers.getPostcode() != null && !blockedCustomers.getPostcode().replace(" ", "").trim().isEmpty()) {
                        idBlockCustomerPopupPostcodeET.setVisibility(View.VISIBLE);
                        idBlockCustomerPopupPostcodeET.setText(blockedCustomers.getPostcode().replace(" ", "").trim());
                    } else {
                        idBlockCustomerPopupPostcodeET.setVisibility(View.GONE);
                    }

                    if (blockedCustomers.getiPAddress_Block() != null && !blockedCustomers.getiPAddress_Block().replace(" ", "").trim().isEmpty()) {
                        idBlockCustomerPopupIpAddressET.setVisibility(View.VISIBLE);
                        idBlockCustomerPopupIpAddressET.setText(blockedCustomers.getiPAddress_Block().replace(" ", "").trim());
                    } else {
                        idBlockCustomerPopupIpAddressET.setVisibility(View.GONE);
                    }

                    // The emptiness test strips every space, so an address made only of spaces
                    // counts as empty and its field is hidden.
                    if (blockedCustomers.getAddress() != null && !blockedCustomers.getAddress().replace(" ", "").trim().isEmpty()) {
                        idBlockCustomerPopupAddressET.setVisibility(View.VISIBLE);
                        idBlockCustomerPopupAddressET.setText(blockedCustomers.getAddress().trim());
                    } else {
                        idBlockCustomerPopupAddressET.setVisibility(View.GONE);
                    }
                } else {
                    // The popup is closed here, but the Done listener below is still attached to
                    // its view.
                    filterPopup.dismiss();
                    Toast.makeText(BlockedCustomers.this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                }

                // Hidden fields keep empty text, so they are sent as empty strings. For example,
                // an entry holding only the email "a b@x" shows "ab@x", and Done sends that email
                // with the other four values as "".
                idBlockCustomerPopupDoneBtn.setOnClickListener(v -> {
                    if (!idBlockCustomerPopupEmailTET.getText().toString().trim().isEmpty() || !idBlockCustomerPopupMobileET.getText().toString().trim().isEmpty() || !idBlockCustomerPopupPostcodeET.getText().toString().trim().isEmpty() || !idBlockCustomerPopupAddressET.getText().toString().trim().isEmpty() || !idBlockCustomerPopupIpAddressET.getText().toString().trim().isEmpty()) {
                        callApiToAddOrEditOrDeleteBlockCustomer(blockedCustomers, "Edit", idBlockCustomerPopupEmailTET.getText().toString().trim(), idBlockCustomerPopupMobileET.getText().toString().trim(), idBlockCustomerPopupPostcodeET.getText().toString().trim(), idBlockCustomerPopupAddressET.getText().toString().trim(), idBlockCustomerPopupIpAddressET.getText().toString().trim());
                    }
                    filterPopup.dismiss();
                });
            } else {
                // Reached only for a flavor other than "Add" or "Edit".
                filterPopup.dismiss();
                Toast.makeText(BlockedCustomers.this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            }

            // Cancel closes the popup without sending anything.
            idBlockCustomerPopupCancel.setOnClickListener(v -> filterPopup.dismiss());

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Dispatches on flavor. On every path, a Status of 200 shows a toast and reloads the list
     * through getBlockedCustomerSearchResult. A different status, an unparsable body or a network
     * error only shows a toast and leaves the list as it is.
     */
    private void callApiToAddOrEditOrDeleteBlockCustomer(com.pritano.business.model.Customer.BlockedCustomers blockedCustomers, String flavor, String CustomerEmail, String CustomerMobile, String Postcode, String Address, String IPAddress) {
        try {
            if (flavor.equals("Add")) {
                try {
                    JSONObject object = new JSONObject();
                    // The values are trimmed again here, so callers may pass untrimmed text; the
                    // brand id in the body comes from the session.
                    object.put("CustomerEmail", CustomerEmail.trim());
                    object.put("CustomerMobile", CustomerMobile.trim());
                    object.put("Postcode", Postcode.trim());
                    object.put("IPAddress", IPAddress.trim());
                    object.put("Address", Address.trim());
                    object.put("FK_BrandId", session.getBrandId());

                    // The add URL has no brand segment; the brand is identified only by FK_BrandId
                    // in the body.
                    String apiLink = "/api/BlockedUsersAndAddresses/addBlockedUser";
                    Log.wtf(className + " -> getBlockedCustomerSearchResult -> object -> ", "" + object);
                    networkManager.jsonObjectRequest(object, apiLink, Request.Method.POST, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject info = jsonObject.getJSONObject("Info");
                                int status = info.getInt("Status");
                                if (status == 200) {
                                    Toast.makeText(BlockedCustomers.this, "Successfully Added.", Toast.LENGTH_SHORT).show();
                                    // After a successful add, the whole list is fetched again
                                    // instead of inserting the new row locally.
                                    getBlockedCustomerSearchResult();
                                } else {
                                    Toast.makeText(BlockedCustomers.this, "Status NOT 200 - please try again.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(BlockedCustomers.this, "Something went wrong - catch (Exception e), please try again.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            error.printStackTrace();
                            Toast.makeText(BlockedCustomers.this, "Network Error, please try again.", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // The nested try repeats the same toast if showing the first toast throws.
                    try {
                        e.printStackTrace();
                        Toast.makeText(this, "Something went wrong - catch (Exception e), please try again.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Toast.makeText(this, "Something went wrong - catch (Exception e), please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (flavor.equals("Edit")) {
                if (blockedCustomers != null) {
                    try {
                        JSONObject object = new JSONObject();
                        // The record's Id tells the server which entry to overwrite; all five
                        // values are sent, including empty ones.
                        object.put("Id", blockedCustomers.getId());
                        object.put("CustomerEmail", CustomerEmail.trim());
                        object.put("CustomerMobile", CustomerMobile.trim());
                        object.put("Postcode", Postcode.trim());
                        object.put("IPAddress", IPAddress.trim());
                        object.put("Address", Address.trim());
                        object.put("FK_BrandId", session.getBrandId());

                        // Unlike the list URL, the brand flavor is appended here without trimming.
                        String apiLink = "/api/BlockedUsersAndAddresses/updateBlockedUser/" + session.getBrandFlavor();
                        Log.wtf(className + " -> getBlockedCustomerSearchResult -> object -> ", "" + object);
                        networkManager.jsonObjectRequest(object, apiLink, Request.Method.POST, new NetworkCallback() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject info = jsonObject.getJSONObject("Info");
                                    int status = info.getInt("Status");
                                    if (status == 200) {
                                        Toast.makeText(BlockedCustomers.this, "Successfully Updated.", Toast.LENGTH_SHORT).show();
                                        // After a successful update, the list is reloaded so the
                                        // edited values appear.
                                        getBlockedCustomerSearchResult();
                                    } else {
                                        Toast.makeText(BlockedCustomers.this, "Status NOT 200 - please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(BlockedCustomers.this, "Something went wrong - catch (Exception e), please try again.", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                error.printStackTrace();
                                Toast.makeText(BlockedCustomers.this, "Network Error, please try again.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Something went wrong - catch (Exception e), please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            } else if (flavor.equals("Delete")) {
                if (blockedCustomers != null) {
                    try {
                        // Delete sends no body; the record id in the path alone selects the entry,
                        // using the HTTP DELETE method.
                        String apiLink = "/api/BlockedUsersAndAddresses/deleteBlockedUser/" + blockedCustomers.getId();
                        networkManager.jsonObjectRequest(null, apiLink, Request.Method.DELETE, new NetworkCallback() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject info = jsonObject.getJSONObject("Info");
                                    int status = info.getInt("Status");
                                    if (status == 200) {
                                        // A successful delete unblocks the entry and the reload
                                        // removes it from the list.
                                        Toast.makeText(BlockedCustomers.this, "Successfully UnBlocked.", Toast.LENGTH_SHORT).show();
                                        getBlockedCustomerSearchResult();
                                    } else {
                                        Toast.makeText(BlockedCustomers.this, "Status NOT 200 - please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(BlockedCustomers.this, "Something went wrong - catch (Exception e), please try again.", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                error.printStackTrace();
                                Toast.makeText(BlockedCustomers.this, "Network Error, please try again.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Something went wrong - catch (Exception e), please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached only for a flavor outside "Add", "Edit" and "Delete".
                Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong - catch (Exception e), please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start right after onCreate and again every time the screen returns to the
        // foreground, so the list is always fetched fresh.
        getBlockedCustomerSearchResult();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the drawer base class's shared handler instead of the default activity
        // finish.
        onBackPressedAnyWhere();
    }
}
