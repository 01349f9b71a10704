/*
 * Shows a form for a vehicle's registration number, plate number, model and image, plus a
 * horizontal list of the brand's memberships fetched when the screen opens. When started with the
 * "Tag" extra "Edit", onCreate fills the form and image from the intent extras, including the
 * membership id used when saving. The confirm button runs updateCar, which sends the fields as one
 * JSON object in a PUT request and closes the screen on success. getMemberships builds its request
 * path from the session's brand id, so the session is set up first in onCreate.
 */
package com.pritano.business;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.adaptors.Members.MembershipsAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.MembershipsModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleRegistration extends AppCompatActivity {
    /**
     * Passed to SessionManager together with the application context.
     */
    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private ProgressDialog progressDialog;
    /**
     * Only set from the "vehicleImage" extra in edit mode. While it is null, org.json's put
     * removes the key, so the saved body then has no "VehicleMembershipImage" field.
     */
    private String vehicleImageUrl = null;
    private ImageView carImg;
    private EditText carRegNo, carPlateNo, carModel;
    private LinearLayout confirmCarReg;
    private Bundle editVehicleDetails;
    /**
     * Stays 0 unless editing, and getInt also returns 0 when the "vehicleMembershipId" extra is
     * missing. That 0 is sent as "VehicleMembershipId".
     */
    private int carMembershipId;


    private RecyclerView membershipsRecyclerView;
    /**
     * Created on the first successful memberships response and reused after that.
     */
    private MembershipsAdapter membershipsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_reg_car_details_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be created before getMemberships, which reads the brand id from it.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        initialization();
        // Asynchronous, so the membership list can arrive before or after the edit fields below
        // are filled.
        getMemberships();

        // Putting the constant first means a missing "Tag" extra (null) simply skips the branch.
        // Only the exact string "Edit" enters edit mode.
        if ("Edit".equals(getIntent().getStringExtra("Tag"))) {
            editVehicleDetails = getIntent().getExtras();
            carMembershipId = editVehicleDetails.getInt("vehicleMembershipId");
            carRegNo.setText(editVehicleDetails.getString("vehicleRegNo"));
            vehicleImageUrl = editVehicleDetails.getString("vehicleImage");
            carPlateNo.setText(editVehicleDetails.getString("VehiclePlateNo"));
            carModel.setText(editVehicleDetails.getString("VehicleModelNo"));
            // The first load shows the loading drawable while fetching and the error drawable on
            // failure.
            GlobalClass.getInstance().getImageLoader().get(editVehicleDetails.getString("vehicleImage"),
                    ImageLoader.getImageListener(carImg, R.drawable.img_loading_icon, R.drawable.img_error_icon));
            // The second load of the same URL logs failures and sets the bitmap when one arrives.
            GlobalClass.getInstance().getImageLoader().get(editVehicleDetails.getString("vehicleImage"), new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Image Load Error: " + error.getMessage());
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                    // Volley can call onResponse first with a null bitmap while the image is still
                    // loading, so only a real bitmap replaces the image.
                    if (response.getBitmap() != null) {
                        carImg.setImageBitmap(response.getBitmap());
                    }
                }
            });
        }

    }


    private void initialization() {

        networkManager = NetworkManager.getInstance(this);

        carImg = findViewById(R.id.IdMemberRegistrationCarImage);

        carRegNo = findViewById(R.id.IdMemberRegistrationCarRegNumber);
        carPlateNo = findViewById(R.id.IdMemberRegistrationCarPlateNumber);
        carModel = findViewById(R.id.IdMemberRegistrationCarModel);
        confirmCarReg = findViewById(R.id.IdMemberRegistrationConfirmBtn);
        confirmCarReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCar();
            }
        });


        membershipsRecyclerView = findViewById(R.id.idMemberRegCarDetailsMemberships);
        // Horizontal and not reversed, so memberships scroll left to right in response order.
        membershipsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /*--------------------------------------update car api call*/
    private void updateCar() {
        // Only the three text fields are required. A missing image or email does not block the
        // save.
        if (!carRegNo.getText().toString().trim().isEmpty() &&
                !carPlateNo.getText().toString().trim().isEmpty() &&
                !carModel.getText().toString().trim().isEmpty()) {
            JSONObject object = new JSONObject();
            try {
                object.put("VehicleMembershipId", carMembershipId);
                object.put("VehicleMembershipRegNo", carRegNo.getText().toString().trim());
                object.put("VehicleMembershipPlateNo", carPlateNo.getText().toString().trim());
                object.put("VehicleMembershipModel", carModel.getText().toString().trim());
                // The member a new vehicle is registered for; an edit has no "Email" extra.
                object.put("FK_CustomerEmail_VehicleMemberships", getIntent().getStringExtra("Email"));
                // The same key-removal rule applies to the email above, which is null in edit
                // mode.
                object.put("VehicleMembershipImage", vehicleImageUrl);
                // Logs the whole request body, including the member's email.
                Log.wtf("JObject", object.toString());

                // The dialog cannot be cancelled. Its message is replaced by "posting...." right
                // away, so that is the text the user sees.
                progressDialog = ProgressDialog.show(VehicleRegistration.this, "", "updating...", false, false);
                String URL = "/api/VehicleMembership/updateVehicleMembership";
                progressDialog.setMessage("posting....");
                // The same PUT goes out whether or not the screen is in edit mode. Only the body
                // values differ: id 0 and the email for a new vehicle, the stored id and image for
                // an edit.
                networkManager.jsonObjectRequest(object, URL, Request.Method.PUT, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Updated successfully.", Toast.LENGTH_LONG).show();
                        // In the registration flow this returns to the member form, which stays on
                        // the back stack.
                        finish();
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
        } else
            Toast.makeText(getApplicationContext(), "Please enter blank fields.", Toast.LENGTH_SHORT).show();
    }

    /*-----------------------------------get all memberships api call----------------*/

    private void getMemberships() {
        // The brand id is appended to the path. For example, brand id 7 gives
        // /api/Membership/getMemberships/7.
        String URL = "/api/Membership/getMemberships/" + session.getBrandId();
        networkManager.getRequest(URL, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The expected response shape is an object with "Info" holding "Status", and
                    // "Data" holding an array of memberships.
                    JSONObject obj = new JSONObject(result);
                    JSONObject Info = obj.getJSONObject("Info");
                    int status = Info.getInt("Status");
                    // Only status 200 fills the list and 404 shows a toast. Any other status
                    // changes nothing on screen.
                    if (status == 200) {
                        JSONArray Data = obj.getJSONArray("Data");
                        ArrayList<MembershipsModel> vehicleList = new ArrayList<MembershipsModel>();
                        for (int i = 0; i < Data.length(); i++) {
                            JSONObject vehicle = Data.getJSONObject(i);
                            // Each of these getters throws if its key is missing or can't be
                            // converted. That aborts the whole loop, so no membership is shown,
                            // not even earlier valid ones.
                            String membershipTimeSpan = vehicle.getString("MembershipTimeSpan");
                            double membershipPrice = vehicle.getDouble("MembershipPrice");
                            int membershipVisitPerDay = vehicle.getInt("MembershipVisitPerDay");
                            MembershipsModel membersVehicleModel = new MembershipsModel(membershipTimeSpan, membershipPrice, membershipVisitPerDay);
                            vehicleList.add(membersVehicleModel);
                        }

                        // The first successful response creates the adapter. A later one appends
                        // its items to the list already shown instead of replacing it.
                        if (membershipsAdapter == null) {
                            membershipsAdapter = new MembershipsAdapter(VehicleRegistration.this, vehicleList);
                            membershipsRecyclerView.setAdapter(membershipsAdapter);
                        } else {
                            membershipsAdapter.addMoreListItemToAdapter(vehicleList);
                        }
                    } else if (status == 404)
                        Toast.makeText(getApplicationContext(), "You do not have any member.", Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("Error", "MembershipDetail -> getVehicles -> onSuccess -> obj error");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network failure is only logged, so the membership list simply stays empty.
                Log.wtf("Error", "MembershipDetail -> getVehicles -> onError -> " + volleyError.getMessage());
            }
        });
    }


    /*-----------------------------------validations --------------------------------------------*/


    private void registerCar() {
        if (!carRegNo.getText().toString().trim().isEmpty() &&
                !carPlateNo.getText().toString().trim().isEmpty() &&
                !carModel.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Your car is successfully registered.", Toast.LENGTH_SHORT).show();
            finish();
        } else Toast.makeText(getApplicationContext(), "Please fill required fields.", Toast.LENGTH_SHORT).show();

    }


}
