/*
 * Signs up a merchant account by one of two paths: registering a new brand and becoming its owner,
 * or joining a brand that already exists. On the new-brand path, Next checks that the brand name
 * is free, creates the brand, stores the returned id, and then shows the merchant panel and
 * sign-up button. On the join path, the brand panel is hidden and the spinner is filled from the
 * server, with a parallel id list. Both paths end in merchantRegistration, which chains a username
 * check, a branch lookup and the registration. Each request chain shows and dismisses the same
 * shared progressDialog field.
 */
package com.pritano.business.view.account;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The brand panel and the merchant panel share this one screen; clicks switch between them by
 * toggling visibility rather than opening new activities.
 */
public class SignUp extends AppCompatActivity {

    final String className = getClass().getSimpleName();
    /**
     * Assigned only in the addBrandToDB success callback; the sign-up button stays hidden until
     * then, so the owner registration reads an id the server has returned.
     */
    private int brandId;

    private LinearLayout merchantDetailLayout;
    private LinearLayout brandDetailLayout;

    private ImageView logoImage;
    private LinearLayout addLogoBtn;
    private Bitmap logoBitmap;
    /**
     * Stays null until the health-care option is tapped; brandRegistration refuses to continue
     * while it is null, which makes choosing a category mandatory.
     */
    private String brandCategory = null;

    private Spinner brandNameList;
    private LinearLayout existingBrandListLayout;

    private LinearLayout nextBtn;
    private LinearLayout signUpBtn;
    private TextView joinBtn;

    private EditText username;
    private EditText brandName, webLink, address;
    private EditText password;
    private EditText confirmPassword;
    private boolean isHealthCareSelected = false;
    private TextView brandHealthCareCategory,joinBrand;

    private Tracker mTracker;
    /**
     * Starts empty and changes only when a logo upload succeeds, so addBrandToDB receives the
     * empty string if no logo was uploaded.
     */
    private String logoImageUrl = "";
    /**
     * One dialog reference is reused by every request; each callback dismisses whichever dialog
     * the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    private RemoteDbHandler remoteDbHandler;
    /**
     * Filled in the same loop and order as the spinner's names, so spinner position i is meant to
     * map to brandsId.get(i).
     */
    List<Integer> brandsId = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        //Screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initializeComp();

    }

    /**
     * Finds the views and wires the listeners, and sets the starting state: brand panel and Next
     * visible; merchant panel, brand list, sign-up and join buttons hidden.
     */
    public void initializeComp(){

        //Initialize the remote db handler
        remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());

        brandName = (EditText) findViewById(R.id.idSignUpBrandName);
        brandHealthCareCategory = (TextView)findViewById(R.id.idSignUpBrandCategoryHealthCare);
        brandHealthCareCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no way to deselect; tapping again only sets the same values and
                // background again.
                brandCategory = "Health and Care";
                isHealthCareSelected = true;
                brandHealthCareCategory.setBackground(getResources().getDrawable(R.drawable.button_design_yellow));
            }
        });


        username = (EditText) findViewById(R.id.idSignUpUsername);
        password = (EditText) findViewById(R.id.idSignUpPassword);
        confirmPassword = (EditText) findViewById(R.id.idSignUpConfirmPassword);
        address = (EditText) findViewById(R.id.idSignUpAddress);
        webLink = (EditText) findViewById(R.id.idSignUpWebLink);

        //Button to finish the sign-up process.
        signUpBtn = (LinearLayout) findViewById(R.id.idSignUpBtn);
        // Kept hidden until a brand has been created, so the listener below never runs with an
        // unset brandId.
        signUpBtn.setVisibility(View.GONE);
        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The creator of a new brand is registered as Owner with Active status, while
                // joiners get Waiting and Inactive.
                merchantRegistration(brandId,"Owner","Active");
            }


        });




        brandDetailLayout = (LinearLayout) findViewById(R.id.idBrandDetail);
        //Register your brand
        brandDetailLayout.setVisibility(View.VISIBLE);
        //Register merchant
        merchantDetailLayout = (LinearLayout) findViewById(R.id.idMerchantDetail);
        merchantDetailLayout.setVisibility(View.GONE);

        existingBrandListLayout = (LinearLayout)findViewById(R.id.idSignUpBrandListLayout);
        existingBrandListLayout.setVisibility(View.GONE);

        nextBtn = (LinearLayout) findViewById(R.id.idNext);
        nextBtn.setVisibility(View.VISIBLE);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check if brand name is available and save to db
               brandRegistration();

            }
        });

        addLogoBtn = (LinearLayout)findViewById(R.id.idSignUpAddBrandLogo);
        logoImage = (ImageView) findViewById(R.id.idSignUpBrandLogo);
        addLogoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLogoImage();
            }
        });


        joinBrand = (TextView)findViewById(R.id.idSignUpJoinExistingBrand);
        joinBrand.setVisibility(View.VISIBLE);
        joinBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Switches to the join layout: the merchant fields and brand spinner are shown,
                // and Join replaces both Next and Sign up.
                brandDetailLayout.setVisibility(View.GONE);
                merchantDetailLayout.setVisibility(View.VISIBLE);
                existingBrandListLayout.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.GONE);
                signUpBtn.setVisibility(View.GONE);
                joinBrand.setVisibility(View.GONE);
                joinBtn.setVisibility(View.VISIBLE);

                //Setup Brands in Spinner
                setUpBrandsName();

            }
        });
        brandNameList = (Spinner)findViewById(R.id.idSignUpBrandsNameList);
        // Assigned after the joinBrand listener is set up; that is fine because the listener reads
        // the field only when it is clicked.
        joinBtn = (TextView) findViewById(R.id.idSignUpRequestBrandBtn);
        joinBtn.setVisibility(View.GONE);
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = brandNameList.getSelectedItemPosition();
                // With no adapter or an empty list, the spinner reports -1 (INVALID_POSITION); for
                // example, when the server returns no brands, the position is -1 and a toast is
                // shown instead of registering.
                if (position < 0 || position >= brandsId.size()) {
                    Toast.makeText(getApplicationContext(), "Please select a brand.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A joiner's record uses Waiting/Inactive status instead of Owner/Active.
                merchantRegistration(brandsId.get(position),"Waiting","Inactive");
            }
        });


    }




    //Add Brand logo

    private void addLogoImage() {
        // Opens the image picker; a successful pick is shown at once, converted to bytes and
        // uploaded, and a cancel does nothing.
        PickImageDialog.build(new PickSetup()).setOnPickResult(new IPickResult() {
            @Override
            public void onPickResult(PickResult r) {
                if (r.getError() == null) {
                    logoImage.setPadding(0, 0, 0, 0);
                    //Setting the real returned image.
                    logoImage.setImageURI(r.getUri());
                    logoBitmap = r.getBitmap();
                    byte[] image = ImageHelper.convertBitmapToByteArray(logoBitmap);
                    // The final false makes the dialog non-cancelable, so the form is blocked
                    // until the upload callback dismisses it.
                    progressDialog = ProgressDialog.show(SignUp.this, "", "Wait for logo...", false, false);
                    remoteDbHandler.uploadDealImageToServer(image, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Log.wtf("Success: ", result);
                            progressDialog.dismiss();
                            // The result arrives wrapped in double quotes, which are stripped
                            // before it is appended to the storage base path; for example,
                            // "\"logo1.jpg\"" becomes logo1.jpg.
                            logoImageUrl = "https://imagestorage.example/images/" + result.replace("\"", "");
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(getApplicationContext(), "Image does not upload, check your network and try again!", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            // Resets the preview to the add icon; logoImageUrl keeps whatever
                            // value it had before.
                            logoImage.setImageResource(R.drawable.plus_icon);
                        }
                    });


                } else {
                    Toast.makeText(getApplicationContext(), r.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }).setOnPickCancel(new IPickCancel() {
            @Override
            public void onCancelClick() {
            }
        }).show(getSupportFragmentManager());
    }


    //BrandRegistration
    private void brandRegistration(){
        // Checks run in order (name, then category), so only the first missing item is reported.
        if (brandName.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter brand name.", Toast.LENGTH_SHORT).show();
        }
        else if (brandCategory==null){
            Toast.makeText(getApplicationContext(), "Please select brand category.", Toast.LENGTH_SHORT).show();
        }
        else{
            progressDialog = ProgressDialog.show(this,"","Checking...",false,false);
            // The brand is added only inside this callback, after the availability answer arrives,
            // so two brands are not created from one click's check.
            remoteDbHandler.isBrandNameAvailable(brandName.getText().toString().trim(), new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    // Only the exact text "true" means the name is taken; any other response is
                    // treated as available.
                    if (result.equals("true")) {
                        Toast.makeText(getApplicationContext(),"This brand name is not available.",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                    } else {

                        progressDialog.setMessage("Wait...");

                        // Sends the trimmed name, address and web link together with the current
                        // logoImageUrl, so the logo upload must finish before Next for it to be
                        // included.
                        remoteDbHandler.addBrandToDB(brandName.getText().toString().trim(), brandCategory, address.getText().toString().trim(),
                                webLink.getText().toString().trim(), logoImageUrl, new VolleyCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // Leaves the brand panel behind and shows the merchant fields with
                                // Sign up as the only action.
                                brandDetailLayout.setVisibility(View.GONE);
                                merchantDetailLayout.setVisibility(View.VISIBLE);
                                nextBtn.setVisibility(View.GONE);
                                signUpBtn.setVisibility(View.VISIBLE);
                                joinBrand.setVisibility(View.GONE);
                                joinBtn.setVisibility(View.GONE);
                                // Expects the new brand id as decimal text; for example, "42"
                                // gives brandId 42, and non-numeric text throws
                                // NumberFormatException.
                                brandId = Integer.valueOf(result);
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }

                        });
                    }
                }
                @Override
                public void onError() {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Check your connection and try again.", Toast.LENGTH_SHORT).show();
                }
            });//is brand available check
        }

    }


    //Now let's register an user into Merchant table
    private void merchantRegistration(final int brand_id,final String role,final String status) {

        // Fields are trimmed before checking, so a password made only of spaces counts as empty.
        if (username.getText().toString().trim().isEmpty() ||
                password.getText().toString().trim().isEmpty()){

            Toast.makeText(getApplicationContext(),"Please fill required fields.",Toast.LENGTH_SHORT).show();
        }
        else if (!password.getText().toString().trim().equals(confirmPassword.getText().toString().trim())){

            Toast.makeText(getApplicationContext(),"Passwords does not matched.",Toast.LENGTH_SHORT).show();
        }
        else{

            progressDialog = ProgressDialog.show(this,"","Checking...",false,false);
            // This check uses NetworkCallback, whose onError receives the VolleyError, while the
            // later steps use VolleyCallback.
            remoteDbHandler.isMerchantUsernameAvailable(username.getText().toString().trim(), new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // As with brand names, only the exact response "true" means the username is
                    // already taken.
                    if (result.equals("true")) {
                        Toast.makeText(getApplicationContext(), "This username is not available. Try another.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                    } else {

                        progressDialog.setMessage("Wait...");
                        // The merchant is linked to the brand's branch rather than to the brand
                        // itself, so the branch id is looked up first from brand_id.
                        remoteDbHandler.getBrandBranchId(brand_id, new VolleyCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // The branch id must arrive as decimal text, just like the brand
                                // id.
                                int brand_branch_id = Integer.valueOf(result);
                                progressDialog.setMessage("Signing up...");
                                remoteDbHandler.registerMerchant(username.getText().toString().trim(), password.getText().toString().trim(),role,status, brand_branch_id, new VolleyCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Toast.makeText(getApplicationContext(), "Register Successfully, now you can login.", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        // Closes this screen after a successful registration so
                                        // the user can go back and log in.
                                        finish();
                                    }

                                    @Override
                                    public void onError() {
                                        Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        });

                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

            });
        }

    }






    /**
     * Fetches every brand as a JSON array of objects that each have BrandName and BrandId, and
     * fills the spinner and brandsId from it.
     */
    private void setUpBrandsName(){

        progressDialog = ProgressDialog.show(this,"","Wait...",false,false);
        remoteDbHandler.getBrandsName(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {

                JSONArray jsonArray = null;

                try {
                    jsonArray = new JSONArray(result);

                    // With an empty array, no adapter is set, so the join button's position check
                    // sees -1.
                    if(jsonArray.length()==0){
                        progressDialog.dismiss();

                    }
                    else{

                        List<String> brandsName = new ArrayList<>();

                        for (int i = 0;i<jsonArray.length();i++){
                            // Each element is parsed in its own try, so one bad element shows a
                            // toast and the loop moves on to the rest.
                            try {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                brandsName.add(obj.getString("BrandName"));
                                brandsId.add(obj.getInt("BrandId"));
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),"Network problem",Toast.LENGTH_LONG).show();
                            }
                        }//For loop to get brand names and ids from the response.

                        // Spinner entries follow brandsName order, which is the server's array
                        // order.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item_style, brandsName);
                        // Drop down layout style
                        dataAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
                        // attaching data adapter to spinner
                        brandNameList.setAdapter(dataAdapter);

                    }

                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError() {
                // On failure only the dialog is closed; the spinner stays empty, so Join shows the
                // select-a-brand toast.
                progressDialog.dismiss();
            }
        });


    }






    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Calls finish after the default back handling so this screen is closed on back.
        finish();

    }

}
