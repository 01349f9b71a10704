/*
 * Lists the members of the current brand, one row per customer. onCreate opens the session and the
 * drawer layout, then initialization sets up the list and calls getMembers. getMembers requests
 * the members for the session's brand id and turns each entry into a SearchMemberModel for
 * SearchMemberAdapter.
 */
package com.pritano.business.view.membership;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.adaptors.Members.SearchMemberAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.SearchMemberModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMember extends MainDrawerActivity {

    final String className = getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private RecyclerView searchMemberRecyclerView;
    private LinearLayout memberDetail;

    private NetworkManager networkManager;
    /**
     * Null until the first successful load, which creates it; later loads add their rows to it
     * instead of replacing it.
     */
    private SearchMemberAdapter searchMemberAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        // The layout is inflated here, before initialization looks up the RecyclerView.
        onCreateDrawer(savedInstanceState, R.layout.search_member_layout);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initialization();
    }


    private void initialization() {

        networkManager = NetworkManager.getInstance(this);

        searchMemberRecyclerView = findViewById(R.id.idSearchMemberRecyclerView);
        // A span count of 1 gives a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        searchMemberRecyclerView.setLayoutManager(gridLayoutManager);
        getMembers();
    }

    private void getMembers() {

        // The brand id comes from session.getBrandId, not from the merchantSession map.
        String URL = "/api/VehicleMembership/getMembers/" + session.getBrandId();
        networkManager.getRequest(URL, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    // Status 200 builds the list, 404 shows a toast, and any other status does
                    // nothing.
                    if (infoObj.getInt("Status") == 200) {
                        JSONArray data = obj.getJSONArray("Data");
                        JSONArray member = null;
                        JSONObject vehicle = null, customer = null;
                        int noOfVehicle;
                        String customerName, customerContactNo, vehiclesRegNo, customerEmail;
                        ArrayList<SearchMemberModel> searchList = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            // Each Data element is itself an array of one customer's vehicle
                            // memberships, so it becomes one row and its length is the vehicle
                            // count.
                            member = data.getJSONArray(i);

                            // Defaults used when a field is null or the array is empty: "Unknown"
                            // for the name, the text "null" for the contact and registration
                            // number, and an empty email.
                            customerName = "Unknown";
                            noOfVehicle = member.length();
                            customerContactNo = "null";

                            vehiclesRegNo = "null";
                            customerEmail = "";
                            // Each vehicle overwrites the values, so a row shows the last
                            // vehicle's email and registration number. Name and mobile change only
                            // when non-null; with vehicles A (mobile "123") then B (mobile null),
                            // the row shows "123" and B's registration number.
                            for (int j = 0; j < member.length(); j++) {

                                vehicle = member.getJSONObject(j);
                                customer = vehicle.getJSONObject("Customer");
                                if (!customer.isNull("CustomerFirstName")) {
                                    customerName = customer.getString("CustomerFirstName");
                                }
                                if (!customer.isNull("CustomerMobile")) {
                                    customerContactNo = customer.getString("CustomerMobile");
                                }
                                // getString throws if CustomerEmail or VehicleMembershipRegNo is
                                // missing, which stops the whole parse in the outer catch, so no
                                // rows are shown.
                                customerEmail = customer.getString("CustomerEmail");
                                vehiclesRegNo = vehicle.getString("VehicleMembershipRegNo");
                            }

                            SearchMemberModel searchModel = new SearchMemberModel(customerName, customerContactNo,
                                    noOfVehicle, vehiclesRegNo, customerEmail);
                            searchList.add(searchModel);
                        }

                        if (searchMemberAdapter == null) {

                            searchMemberAdapter = new SearchMemberAdapter(SearchMember.this, searchList);
                            searchMemberRecyclerView.setAdapter(searchMemberAdapter);
                        } else {
                            searchMemberAdapter.addMoreListItemToAdapter(searchList);
                        }
                    } else if (infoObj.getInt("Status") == 404) {
                        Toast.makeText(getApplicationContext(), "You do not have any member.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("Error", "SearchMember -> getMembers -> onSuccess -> obj error");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network error is only logged; no message is shown.
                Log.wtf("Error", "SearchMember -> getMembers -> onError -> " + volleyError.getMessage());

            }
        });
    }


    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
