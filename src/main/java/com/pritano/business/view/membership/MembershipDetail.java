/*
 * Shows one member's vehicle memberships as swipeable pages and lets staff extend, edit,
 * deactivate or add a vehicle. Each time the screen resumes, the list is loaded from one of two
 * sources: a fetch of memberships for the session's brand and the email in the intent, or a JSON
 * string that came with a card search. Both sources feed parseGetVehicleData, which builds the
 * pager adapter and binds the page indicator. The page listener keeps selectedVehicleIndex on the
 * pager's current item. The extend, edit and remove handlers read the vehicle at that index from
 * the adapter when clicked.
 */
package com.pritano.business.view.membership;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.VehicleRegistration;
import com.pritano.business.adaptors.Members.MemberVehiclesAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.MembersVehicleModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Never calls setContentView itself; it hands its layout to onCreateDrawer from the drawer base
 * class.
 */
public class MembershipDetail extends MainDrawerActivity {

    /**
     * Tag passed to SessionManager; getSimpleName gives the runtime class name, so a subclass
     * would report its own name.
     */
    final String className = this.getClass().getSimpleName();
    private CirclePageIndicator indicator;
    private TextView addVehicleBtn;
    private TextView[] mdots;
    private NetworkManager networkManager;
    /**
     * Index of the vehicle the action buttons act on. It starts at 0, so before any swipe the
     * first vehicle is the target, and only onPageScrolled changes it.
     */
    private int selectedVehicleIndex;
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private RelativeLayout edit, remove, extend;
    private ViewPager mslideviewpager;
    private RecyclerView MemberShipDetailRecyclerView;
    private MemberVehiclesAdapter memberVehiclesAdapter;
    private ProgressDialog progressDialog;
    /**
     * Static, so one value is shared by every instance and outlives a recreated activity in the
     * same process; only onPageSelected writes it.
     */
    private static int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        // The view lookups in initialization depend on the layout handed over here, so this call
        // must come before them.
        onCreateDrawer(savedInstanceState, R.layout.vehicle_membership_row);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();

        // Converts the dot radius from dp to pixels: at a density of 2.0 the radius is 5 * 2 = 10
        // px. initialization must run first, because it assigns indicator.
        float density = this.getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);

        // The listener is set on the indicator, not the pager, so page events reach it only after
        // setViewPager binds the pager in parseGetVehicleData.
        indicator.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        currentPage = position;
                    }

                    @Override
                    public void onPageScrolled(final int pos, float arg1, int arg2) {
                        // Reads the pager's current item instead of pos, so the selection follows
                        // the page the pager treats as current. This fires many times per swipe,
                        // and getInfo is called each time.
                        selectedVehicleIndex = mslideviewpager.getCurrentItem();
                        Log.wtf("current item", String.valueOf(selectedVehicleIndex));
                        getInfo(selectedVehicleIndex);
                    }

                    @Override
                    public void onPageScrollStateChanged(int pos) {
                    }

                    public final int getCurrentPage() {
                        return currentPage;
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list after returning from the extend,
        // edit or add screens.
        getVehicles();
    }

    private void getInfo(int currentItem) {
    }

    private void getVehicles() {

        // The Tag extra picks the source: a network fetch by email, or the JSON already carried in
        // the intent under CardInfo.
        switch (getIntent().getStringExtra("Tag")) {
            case "SearchedByEmail":
                // Empties the old list before refetching, so a resumed screen does not show stale
                // vehicles while the request is pending. The adapter is still null on the first
                // resume.
                if (memberVehiclesAdapter != null) {
                    memberVehiclesAdapter.clearAdapter();
                }
                // The path is brand id then email; for example, brand 7 and email x give
                // /api/VehicleMembership/getVehicleMembershipsByEmail/7/x.
                String URL = "/api/VehicleMembership/getVehicleMembershipsByEmail/" + session.getBrandId() + "/" + getIntent().getStringExtra("Email");
                networkManager.getRequest(URL, new NetworkCallback() {
                    @Override
                    public void onSuccess(String str) {
                        Log.wtf("MembershipDetail -> getVehicle -> searchByEmail -> onsuccess ", str);
                        parseGetVehicleData(str);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // Failures are only logged, so the pager keeps what it showed, which is
                        // empty after the clear above.
                        Log.wtf("Error", "MembershipDetail -> getVehicles -> onError -> " + volleyError.getMessage());
                    }
                });
                break;
            case "SearchedByCardId":
                // Parses the same intent string on every resume, so this path never shows changes
                // made on the follow-up screens.
                parseGetVehicleData(getIntent().getStringExtra("CardInfo"));
                break;
        }

    }

    /**
     * Expects an object with Info.Status and a Memberships array. A required key that is missing
     * or of the wrong type aborts the whole parse into the catch, leaving the pager as it was.
     */
    private void parseGetVehicleData(String str) {
        Log.wtf("VehicleData", str);
            try {
                JSONObject obj = new JSONObject(str);
                JSONObject infoObj = obj.getJSONObject("Info");
                if (infoObj.getInt("Status") == 200) {
                    JSONArray activeMemberships = obj.getJSONArray("Memberships");
                    ArrayList<MembersVehicleModel> vehicleList = new ArrayList<>();
                    for (int i = 0; i < activeMemberships.length(); i++) {
                        JSONObject vehicle = activeMemberships.getJSONObject(i);
                        // These defaults stay when a key is JSON null: the registration number
                        // shows Unknown, while plate and model hold the literal text null.
                        String vehicleRegNo = "Unknown", VehiclePlateNo = "null", VehicleModelNo = "null";
                        int vehicleMembershipId = vehicle.getInt("VehicleMembershipId");
                        if (!vehicle.isNull("VehicleMembershipRegNo")) {
                            vehicleRegNo = vehicle.getString("VehicleMembershipRegNo");
                        }
                        if (!vehicle.isNull("VehicleMembershipModel")) {
                            VehicleModelNo = vehicle.getString("VehicleMembershipModel");
                        }
                        if (!vehicle.isNull("VehicleMembershipPlateNo")) {
                            VehiclePlateNo = vehicle.getString("VehicleMembershipPlateNo");
                        }

                        // Unlike the three fields above, these keys and the ones passed to the
                        // model below are read without null checks.
                        String vehicleImg = vehicle.getString("VehicleMembershipImage");
                        boolean isVehicleExpired = vehicle.getBoolean("IsExpired");

                        MembersVehicleModel membersVehicleModel = new MembersVehicleModel(
                                vehicle.getInt("FK_MembershipDetailId_VehicleMemberships"),
                                vehicleMembershipId,
                                vehicle.getString("FK_CustomerEmail_VehicleMemberships"),
                                vehicle.getBoolean("VehicleMembershipStatus"),
                                vehicleImg,
                                vehicleRegNo,
                                VehiclePlateNo,
                                VehicleModelNo,
                                isVehicleExpired,
                                vehicle.getString("VehicleMembershipExpiryDate"));
                        vehicleList.add(membersVehicleModel);
                    }
                    Log.wtf("vehicleList", String.valueOf(vehicleList.get(0).getVehicleRegNo()));
                    // Every successful parse replaces the adapter with a new one, and the
                    // indicator is rebound to the pager so its dots match the new page count.
                    memberVehiclesAdapter = new MemberVehiclesAdapter(MembershipDetail.this, vehicleList);
                    mslideviewpager.setAdapter(memberVehiclesAdapter);
                    indicator.setViewPager(mslideviewpager);

                } else if (infoObj.getInt("Status") == 404) {
                    // A 404 status only shows this toast; any other status leaves the screen
                    // unchanged.
                    Toast.makeText(getApplicationContext(), "You do not have any member.", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.wtf("Error", "MembershipDetail -> getVehicles -> onSuccess -> obj error");
            }
    }

    /**
     * Wires the action buttons. Each handler reads the vehicle at selectedVehicleIndex from the
     * current adapter at click time, so it acts on whatever list the last parse produced.
     */
    private void initialization() {
        networkManager = NetworkManager.getInstance(this);
        indicator = findViewById(R.id.indicator);

        extend = findViewById(R.id.idVehicleMembershipExtendMembership);
        extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks before a list has loaded or when the list is empty.
                if (memberVehiclesAdapter == null || memberVehiclesAdapter.getCount() == 0) {
                    return;
                }
                Log.wtf("vehicleMembershipId", String.valueOf(memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehicleMembershipId()));
                Log.wtf("vehicleexpirydate", String.valueOf(memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehicleExpiryDate()));
                // The vehicleMembershipId key is lower camel case while the other two are
                // capitalized; the receiving screen must read the same spellings.
                Intent intent = new Intent(getApplicationContext(), ExtendMembership.class)
                        .putExtra("IsExpired", memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).isExpired())
                        .putExtra("VehicleMembershipExpiryDate", memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehicleExpiryDate())
                        .putExtra("vehicleMembershipId", memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehicleMembershipId());
                startActivity(intent);
            }
        });

        edit = findViewById(R.id.idVehicleMembershipEditVehicleDetails);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit does nothing while no vehicle is shown.
                if (memberVehiclesAdapter != null && memberVehiclesAdapter.getCount() > 0) {
                    Log.wtf("getMemberVehicleInfo", memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehicleRegNo());
                    Bundle vehicleBundle = new Bundle();
                    // These keys, plus Tag set to Edit, are what the registration screen receives
                    // to edit an existing vehicle.
                    vehicleBundle.putInt("vehicleMembershipId", memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehicleMembershipId());
                    vehicleBundle.putString("vehicleRegNo", memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehicleRegNo());
                    vehicleBundle.putString("vehicleImage", memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehicleImage());
                    vehicleBundle.putString("VehiclePlateNo", memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehiclePlateNo());
                    vehicleBundle.putString("VehicleModelNo", memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehicleModelNo());

                    Intent startVehicleRegistrationActivity = new Intent(getApplicationContext(), VehicleRegistration.class);
                    startVehicleRegistrationActivity.putExtras(vehicleBundle).putExtra("Tag", "Edit");
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                    // application context, which is not an activity.
                    startVehicleRegistrationActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(startVehicleRegistrationActivity);
                }

            }
        });

        addVehicleBtn = findViewById(R.id.idMemberShipStatusAddVehicle);
        addVehicleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration without a "Tag" extra, unlike edit, which passes "Edit". The
                // member's email goes with it: the searched one, or that of the scanned card's vehicles.
                startActivity(new Intent(MembershipDetail.this, VehicleRegistration.class).putExtra("Email", getIntent().hasExtra("Email")
                        ? getIntent().getStringExtra("Email") : memberVehiclesAdapter.getMemberVehicleInfo(0).getCustomerEmail()));
            }
        });


        // Assigned after the click handlers because they only run later. It must still be set
        // before the first parse, which starts from onResume.
        mslideviewpager = (ViewPager) findViewById(R.id.idslideviewpager);

        remove = findViewById(R.id.idVehicleMembershipRemoveMembership);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberVehiclesAdapter == null || memberVehiclesAdapter.getCount() == 0) {
                    return;
                }
                // Removal is a status change, not a delete: the PUT body carries the id and
                // VehicleMembershipStatus set to false.
                JSONObject object = new JSONObject();
                try {
                    object.put("vehicleMembershipId", memberVehiclesAdapter.getMemberVehicleInfo(selectedVehicleIndex).getVehicleMembershipId());
                    object.put("VehicleMembershipStatus", false);

                    // The dialog cannot be cancelled, so the screen stays blocked until one of the
                    // callbacks dismisses it. Its text is then replaced with posting....
                    progressDialog = ProgressDialog.show(MembershipDetail.this, "", "updating...", false, false);
                    progressDialog.setMessage("posting....");
                    networkManager.jsonObjectRequest(object, "/api/VehicleMembership/changeVehicleMembershipStatus", Request.Method.PUT, new NetworkCallback() {

                        @Override
                        public void onSuccess(String str) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Updated successfully.", Toast.LENGTH_LONG).show();
                            // Closes the screen on success instead of reloading the list.
                            finish();
                            Log.wtf("membershipDetail -> removeitem -> onsuccess -> status", str);

                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            progressDialog.dismiss();
                            Log.wtf("updateVehicleRequest -> error", volleyError.getLocalizedMessage());
                            Toast.makeText(getApplicationContext(), "error Something went wrong, try again later.", Toast.LENGTH_LONG).show();

                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "catch Something went wrong, try again later.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the drawer base class's handler.
        onBackPressedAnyWhere();
    }
}
