/*
 * Shows the merchant's store profile and lets the user edit the branch address and phone number in
 * place. The name, logo, address and phone come from the session's user-info map, and the header
 * logo comes from the application's landing template. Each editable field has an edit button and a
 * confirm button, and a Boolean flag records which state the field is in. The first click on the
 * edit button unlocks the field; the next click saves it. A new address goes straight to the
 * server. A new phone number must first pass an SMS code check in a popup, which compares the
 * entry against the `verifyCode` field. After a successful update the field locks again and the
 * new value is written back to the session.
 */
package com.pritano.business.view.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.LandingTemplateModels.MerchantData;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.SMSService;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;

import java.security.SecureRandom;
import java.util.HashMap;

public class Profile extends MainDrawerActivity {
    final String className = getClass().getSimpleName();
    private SessionManager session;
    private NetworkManager networkManager;
    private HashMap<String, String> merchantSession;
    private ImageView confirmAddressBtn, confirmContactBtn;
    private ImageView contactBtn, addressBtn, toggleBtn, headerLogo;
    /**
     * True while the matching field is unlocked for editing; the edit button's click handler
     * branches on it, and only a successful server update sets it back to false.
     */
    private Boolean isEditContactBtn, isEditAddressBtn;
    private TextView storeName;
    private ImageView logo;
    private EditText storeAddress;
    private EditText storePhoneNumber;
    /**
     * Holds the most recent code sent by SMS. The popup's confirm button compares against it, and
     * each call to verifyPhoneNumber replaces it.
     */
    private int verifyCode;
    /**
     * The flags are boxed Booleans, so they would start as null, and the `!isEditAddressBtn`
     * checks would throw NullPointerException on unboxing without this initialisation.
     */
    public Profile() {
        isEditContactBtn = isEditAddressBtn = false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            session = new SessionManager(getApplicationContext(),className);
            // The map supplies the BrandName, BrandLogoUrl, BrandBranchAddress, BrandBranchContact
            // and BranchId values read later in this screen.
            merchantSession = session.getUserInfo();
            // The layout is installed through the drawer base class, so every findViewById in
            // initializeComponents must run after this call.
            onCreateDrawer(savedInstanceState,R.layout.profile);
            // Keeps the display awake only while this activity's window is showing.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            //initializing controls
            initializeComponents();
            // Both calls use views and network objects assigned in initializeComponents, so they
            // must stay after it.
            setUpHeader();
            setupStoreInfo();

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Profile -> onCreate -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    private void initializeComponents() {
        try {
            networkManager = NetworkManager.getInstance(this);
            toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
            headerLogo = findViewById(R.id.idHeaderLogo);
            headerLogo.setVisibility(View.GONE);

            confirmContactBtn = (ImageView) findViewById(R.id.idProfileStoreConfirmContactBtn);
            confirmAddressBtn = (ImageView) findViewById(R.id.idProfileStoreConfirmAddressBtn);
            logo = (ImageView) findViewById(R.id.idProfileLogo);
            storeName = (TextView) findViewById(R.id.idProfileStoreName);
            storeAddress = (EditText) findViewById(R.id.idProfileStoreAddress);
            addressBtn = (ImageView) findViewById(R.id.idProfileStoreAddressBtn);
            storePhoneNumber = (EditText) findViewById(R.id.idProfileStorePhoneNumber);
            contactBtn = (ImageView) findViewById(R.id.idProfileStorePhoneNumberBtn);

            // Both fields start read-only, and only the first click on their edit button unlocks
            // them.
            storeAddress.setEnabled(false);
            storePhoneNumber.setEnabled(false);

            addressBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first click enters edit mode. Any later click, including one forwarded
                    // from the confirm button, takes the save branch.
                    if (!isEditAddressBtn) {
                        storeAddress.setEnabled(true);
                        storeAddress.setFocusable(true);
                        confirmAddressBtn.setVisibility(View.VISIBLE);
                        addressBtn.setVisibility(View.GONE);
                        isEditAddressBtn = true;
                    } else {
                        // A blank entry shows a toast and leaves the field in edit mode, so the
                        // user can correct it and click again.
                        if (storeAddress.getText().toString().trim().isEmpty()) {
                            Toast.makeText(Profile.this, "Please enter address.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The flag is reset only in the success callback, so after a failed
                            // request the field stays editable and the next click retries the
                            // save.
                            updateStoreAddress(storeAddress.getText().toString().trim());
                        }
                    }
                }
            });
            contactBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEditContactBtn) {
                        storePhoneNumber.setEnabled(true);
                        storePhoneNumber.setFocusable(true);
                        confirmContactBtn.setVisibility(View.VISIBLE);
                        contactBtn.setVisibility(View.GONE);
                        isEditContactBtn = true;
                    } else {
                        // The phone save path runs three checks in order: non-blank, then
                        // Helper.isValidMobile, then SMS verification. The server is updated only
                        // after the code is confirmed in the popup.
                        if (storePhoneNumber.getText().toString().trim().isEmpty()) {
                            Toast.makeText(Profile.this, "Please enter phone number.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (new Helper().isValidMobile(storePhoneNumber.getText().toString().trim())) {
                                verifyPhoneNumber();
                            } else {
                                Toast.makeText(Profile.this, "Please enter 13 digit phone number including character + in front.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            // The edit buttons hide themselves while editing, so the confirm buttons shown in their
            // place take the same click to save.
            confirmAddressBtn.setOnClickListener(v -> addressBtn.performClick());
            confirmContactBtn.setOnClickListener(v -> contactBtn.performClick());
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Profile -> initializeComponents -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    private void setupStoreInfo() {
        try {
            storeName.setText(merchantSession.get("BrandName"));

            String brandLogoUrl = merchantSession.get("BrandLogoUrl");
            // Skips the logo when the session value is missing, blank, or the literal text "null",
            // and hides the image view in those cases.
            if (brandLogoUrl != null && !brandLogoUrl.trim().isEmpty() && !brandLogoUrl.trim().equals("null")) {
                Picasso.with(this)
                        .load(brandLogoUrl)
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon)
                        .into(logo);
                logo.setVisibility(View.VISIBLE);
            } else {
                logo.setVisibility(View.GONE);
            }

            // The address text is replaced only when the session has a value, so a missing key
            // leaves the layout's own text in place.
            if (merchantSession.get("BrandBranchAddress") != null) {
                storeAddress.setText(merchantSession.get("BrandBranchAddress"));
            }

            if (merchantSession.get("BrandBranchContact") != null) {
                storePhoneNumber.setText(merchantSession.get("BrandBranchContact"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Profile -> setupStoreInfo -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    private void setUpHeader() {
        try {
            // Reads the logo from the application's landing template rather than the session. A
            // null anywhere in the getter chain throws, which lands in the catch and shows the
            // error toast.
            MerchantData merchantData = ((GlobalClass) getApplication()).getLandingTemplate().getMerchantData();
            if (merchantData.getBrand().getBrandBranch().getBrandBranchLogo() != null) {
                Picasso.with(this).load(merchantData.getBrand().getBrandBranch().getBrandBranchLogo()).placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.car_img).into(headerLogo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Profile -> setUpHeader -> ExceptionMessage -> ", ex.getMessage());
            Toast.makeText(getApplicationContext(), "There was some error in loading logo, Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateStoreAddress(final String address) {
        try {
            // The final false makes the dialog non-cancelable, so it stays until one of the
            // callbacks dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", "updating...", false, false);
            // Only the address argument is set; the other two fields are passed as null. BranchId
            // must hold an integer string, or Integer.valueOf throws and the catch below handles
            // it.
            networkManager.updateBrandBranchInfo(null, address, null, Integer.valueOf(merchantSession.get("BranchId")), new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Restores the read-only state, brings back the edit button and hides the
                    // confirm button. This mirrors the first-click branch in reverse.
                    storeAddress.setText(address);
                    storeAddress.setEnabled(false);
                    storeAddress.setFocusable(false);
                    addressBtn.setBackgroundResource(R.drawable.edit);
                    addressBtn.setVisibility(View.VISIBLE);
                    confirmAddressBtn.setVisibility(View.GONE);
                    isEditAddressBtn = false;
                    // Writes the saved address into the session, so later reads of the session
                    // show the new value.
                    session.setStoreAddress(address);
                }

                @Override
                public void onError(VolleyError volleyError) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(Profile.this, "Try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Profile -> updateStoreAddress -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    private void updateStoreContact(final String contact) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "updating...", false, false);
        // Same request shape as the address update, but only the contact argument is set.
        networkManager.updateBrandBranchInfo(null, null, contact, Integer.valueOf(merchantSession.get("BranchId")), new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                storePhoneNumber.setText(contact);
                storePhoneNumber.setEnabled(false);
                storePhoneNumber.setFocusable(false);
                contactBtn.setBackgroundResource(R.drawable.edit);
                contactBtn.setVisibility(View.VISIBLE);
                confirmContactBtn.setVisibility(View.GONE);
                isEditContactBtn = false;
                session.setStoreContact(contact);
            }

            @Override
            public void onError(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(Profile.this, "Try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void verifyPhoneNumber() {
        SecureRandom r = new SecureRandom();
        // nextInt(5000) yields 0 to 4999, so the code is always a four-digit value from 1000 to
        // 5999. For example, a draw of 3217 gives 4217.
        verifyCode = r.nextInt(5000) + 1000;
        try {
            // Sends the trimmed number as typed. If sendSMS throws, the popup is never shown and
            // the user sees a retry toast instead.
            new SMSService().sendSMS(storePhoneNumber.getText().toString().trim(), String.valueOf(verifyCode));
            Log.wtf("SMS Success", "Successfully send.");
            showVerifyCodeDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("SMS Error", ex.getMessage());
            Toast.makeText(Profile.this, "Could not send verification code. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showVerifyCodeDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View customView = layoutInflater.inflate(R.layout.verify_code_popup, null, false);
        TextView smsVerificationTV = (TextView) customView.findViewById(R.id.idVerifyCodeText);
        smsVerificationTV.setText(R.string.sms_verification);
        final EditText code = (EditText) customView.findViewById(R.id.idVerifyCodeEditText);
        TextView verifyCodeBtn = (TextView) customView.findViewById(R.id.idVerifyCodeBtn);
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int devicewidth = displayMetrics.widthPixels;
        int deviceheight = displayMetrics.heightPixels;
        // The constructor takes the screen size, but the next two lines switch both dimensions to
        // MATCH_PARENT. The popup is made focusable so the code EditText can receive keyboard
        // input.
        final PopupWindow verifyCodePopupWindow = new PopupWindow(customView, devicewidth, deviceheight, false);
        verifyCodePopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        verifyCodePopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        verifyCodePopupWindow.setAnimationStyle(R.style.PopupAnimation);
        verifyCodePopupWindow.setFocusable(true);
        verifyCodePopupWindow.setOutsideTouchable(false);
        verifyCodePopupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
        verifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter code.", Toast.LENGTH_SHORT).show();
                } else if (code.getText().toString().trim().equals(String.valueOf(verifyCode))) {
                    verifyCodePopupWindow.dismiss();
                    // Saves whatever the phone field holds at confirm time, read and trimmed again
                    // here.
                    updateStoreContact(storePhoneNumber.getText().toString().trim());
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid code.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Letting the content view take focus in touch mode lets it receive the back key.
        // Returning true consumes the key, so only the popup closes and the activity's
        // onBackPressed does not run.
        verifyCodePopupWindow.getContentView().setFocusableInTouchMode(true);
        verifyCodePopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    verifyCodePopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void onBackPressed(){
        // Back navigation is delegated to the drawer base class instead of the default finish.
        onBackPressedAnyWhere();
    }
}
