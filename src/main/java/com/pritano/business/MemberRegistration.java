/*
 * Collects a new member's first name, last name, mobile number and email, then registers the
 * member with two chained server calls. Pressing the next button runs registerMember, which checks
 * that all four fields are non-blank and then asks the server whether the email is already stored.
 * Only when that answer is not "true" is the add request sent. One progress dialog spans both
 * calls, and each callback branch dismisses it. A successful add opens the vehicle registration
 * screen, passing the email as the "Email" extra.
 */
package com.pritano.business;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class MemberRegistration extends AppCompatActivity {

    /**
     * Bound in initialization. Their trimmed text is read again inside the network callbacks, so
     * edits made while a request is pending change what gets sent.
     */
    private EditText registerMemberFirstName, registerMemberLastName, registerMemberMobileNumber, registerMemberEmail;
    private TextView registerMemberNextBtn;
    private RelativeLayout addCarDetailsLayout;
    private NetworkManager networkManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_reg_details_layout);
        // Keeps the display awake while this activity's window is shown, including while requests
        // are running.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come after setContentView, because initialization looks up views in that layout and
        // findViewById would return null before it.
        initialization();
    }

    private void initialization() {

        // Both requests in registerMember are sent through this manager.
        networkManager = NetworkManager.getInstance(this);

        registerMemberFirstName = findViewById(R.id.idRegisterMemberFirstName);
        registerMemberLastName = findViewById(R.id.idRegisterMemberLastName);
        registerMemberEmail = findViewById(R.id.idRegisterMemberEmail);
        registerMemberMobileNumber = findViewById(R.id.idRegisterMemberMobileNumber);

        registerMemberNextBtn = findViewById(R.id.idMemberRegistrationAddMemberNextBtn);
        registerMemberNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerMember();
            }
        });
    }


    /*--------------------------------------api call ----------------------------------------*/
    private void registerMember() {
        // A field holding only spaces counts as empty after trimming. For example, "  " in any
        // field fails this check and shows the fill-fields toast instead of calling the server.
        if(!registerMemberFirstName.getText().toString().trim().isEmpty()&&
                !registerMemberLastName.getText().toString().trim().isEmpty()&&
                !registerMemberMobileNumber.getText().toString().trim().isEmpty()&&
                !registerMemberEmail.getText().toString().trim().isEmpty()){

            Map<String, String> params = new HashMap<>();
            params.put("FirstName", registerMemberFirstName.getText().toString().trim());
            params.put("LastName", registerMemberLastName.getText().toString().trim());
            params.put("MobileNumber", registerMemberMobileNumber.getText().toString().trim());
            params.put("Email", registerMemberEmail.getText().toString().trim());
            // Declared final so both callbacks can dismiss it. The last argument makes it
            // non-cancelable, so it stays up until a callback dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(MemberRegistration.this, "Please wait", "Registration in process", false, false);
            String URL = "/api/Customer/checkCustomerFromDb/"+registerMemberEmail.getText().toString().trim();
            networkManager.getStringRequest(URL, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Only the exact body "true" counts as an existing email. Any other body,
                        // such as "false" or "True", goes on to registration.
                        if(result.equals("true")){
                            Toast.makeText(getApplicationContext(), "This email already exists.", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }else {
                            // Kept showing while the add request runs; its callbacks dismiss it.
                            String URL = "/api/Customer/addCustomerToDB";
                            Map<String, String> params = new HashMap<>();
                            params.put("CustomerFirstName", registerMemberFirstName.getText().toString().trim());
                            params.put("CustomerLastName", registerMemberLastName.getText().toString().trim());
                            // Spaces are stripped from the mobile number: "12 34 56" is sent as
                            // "123456". The other fields are only trimmed.
                            params.put("CustomerMobile", registerMemberMobileNumber.getText().toString().trim().replace(" ",""));
                            params.put("CustomerEmail", registerMemberEmail.getText().toString().trim());
                            // The timestamp string comes from Helper.getCurrentDateTime, so its
                            // format is set there.
                            params.put("CustomerCreationTime", new Helper().getCurrentDateTime());
                            networkManager.postRequest(URL, params, new NetworkCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(),"Registered",Toast.LENGTH_SHORT).show();
                                    // VehicleRegistration reads this "Email" extra and sends it as
                                    // the member's key when the vehicle is saved. This activity is
                                    // not finished, so going back returns to this form.
                                    startActivity(new Intent(MemberRegistration.this,VehicleRegistration.class)
                                            .putExtra("Email", registerMemberEmail.getText().toString().trim()));
                                }

                                @Override
                                public void onError(VolleyError volleyError) {
                                    progressDialog.dismiss();
                                    Log.wtf("MemberRegistration -> registerMember -> error",volleyError.getMessage());
                                    Toast.makeText(getApplicationContext(), "Network problem, try again.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // Failure of the existence check stops the flow, and no add request is
                        // sent.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Network problem, try again.", Toast.LENGTH_SHORT).show();

                    }
                });


        }

            else Toast.makeText(getApplicationContext(),"Please fill required fields.",Toast.LENGTH_SHORT ).show();

    }

}
