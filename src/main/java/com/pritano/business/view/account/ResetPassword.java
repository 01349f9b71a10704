/*
 * Lets a merchant change their password, and explains what to do if the old one is forgotten.
 * onCreate reads the session map, and takes the branch id and merchant id from the application's
 * landing template. It then binds the form and wires the buttons. The reset button first runs
 * isWholeFormValid, then POSTs the old and new passwords to a URL built from the merchant, brand
 * and branch ids. The JSON reply either closes the screen or shows the server's message. The
 * forgot-password link opens a full-screen popup that reuses a confirmation layout with its Yes
 * button hidden. The progressDialog field is shared by resetPassword and its two callbacks.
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

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

public class ResetPassword extends MainDrawerActivity {
    final String className = getClass().getSimpleName();
    private SessionManager session;
    private NetworkManager networkManager;
    private HashMap<String, String> merchantSession;
    private ImageView logo;
    private TextView storeName;
    private TextView forgetPassword;
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private TextView resetBtn;
    private TextView cancelBtn;
    /**
     * Both ids are read once in onCreate and only used to build the reset URL path.
     */
    private int brandBranchId;
    private int merchantId;
    /**
     * Kept as a field so the asynchronous callbacks can find and dismiss the dialog opened by
     * resetPassword.
     */
    private ProgressDialog progressDialog;

    private ImageView toggleBtn, headerLogo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            session = new SessionManager(getApplicationContext(),className);
            merchantSession = session.getUserInfo();
            networkManager = NetworkManager.getInstance(this);
            onCreateDrawer(savedInstanceState,R.layout.reset_password);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // If any getter in these chains returns null, the resulting exception skips the rest
            // of this block, and the views below stay unbound.
            brandBranchId = ((GlobalClass)getApplication()).getLandingTemplate().getMerchantData().getBrandBranch().getBrandBranchId();
            merchantId = ((GlobalClass)getApplication()).getLandingTemplate().getMerchantData().getMerchantId();
            toggleBtn = (ImageView)findViewById(R.id.idToggleBtn);
            headerLogo = (ImageView)findViewById(R.id.idHeaderLogo);
            headerLogo.setVisibility(View.VISIBLE);

            logo = (ImageView)findViewById(R.id.idResetPasswordLogo);
            storeName = (TextView)findViewById(R.id.idResetPasswordStoreName);
            forgetPassword = (TextView)findViewById(R.id.idResetPasswordForgotPasswordText);
            oldPassword = (EditText)findViewById(R.id.idResetPasswordOldPassword);
            newPassword = (EditText)findViewById(R.id.idResetPasswordNewPassword);
            confirmPassword = (EditText)findViewById(R.id.idResetPasswordConfirmPassword);
            resetBtn = (TextView)findViewById(R.id.idResetPasswordResetBtn);
            cancelBtn = (TextView)findViewById(R.id.idResetPasswordCancelBtn);

            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
            forgetPassword.setOnClickListener(v -> showForgotPasswordPopUp());
            resetBtn.setOnClickListener(v -> {
                // resetPassword runs only when validation passes. isWholeFormValid has already
                // shown a toast for the first failing check.
                if(isWholeFormValid()) {
                    resetPassword();
                }
            });
            // Cancel simply finishes the activity, while the hardware back key goes through
            // onBackPressedAnyWhere instead.
            cancelBtn.setOnClickListener(v -> finish());
        }catch (Exception ex){
            ex.printStackTrace();
            Log.wtf("ResetPassword -> onCreate -> ExceptionMessage -> ", ex.getMessage());
        }
        // These calls sit outside the try, so they run even if setup above threw. Each one catches
        // its own exceptions.
        setUpHeader();
        setupStoreInfo();
    }

    private void setUpHeader() {
        try {
            String logoUrl = merchantSession.get("BrandLogoUrl");
            // Applies the same checks as setupStoreInfo: missing, blank or the literal text "null"
            // means no image is loaded.
            if(logoUrl != null && !logoUrl.trim().isEmpty() && !logoUrl.trim().equals("null")) {
                Picasso.with(this).load(logoUrl).placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_loading_icon).into(headerLogo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("ResetPassword -> setUpHeader -> ExceptionMessage -> ", ex.getMessage());
            Toast.makeText(getApplicationContext(), "There was some error in loading logo, Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupStoreInfo() {
        try{
            storeName.setText(merchantSession.get("BrandName"));
            String logoUrl = merchantSession.get("BrandLogoUrl");
            if(logoUrl != null && !logoUrl.trim().isEmpty() && !logoUrl.trim().equals("null")) {
                Picasso.with(this).load(logoUrl).placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_loading_icon).into(logo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Log.wtf("ResetPassword -> setupStoreInfo -> ExceptionMessage -> ", ex.getMessage());
            Toast.makeText(this, "Some error occurred in loading logo.", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isWholeFormValid(){
        // res becomes true only when every check passes. The checks run in order, so only the
        // first problem is reported.
        boolean res = false;
        try {
            if (oldPassword.getText().toString() == null || oldPassword.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please enter Old Password.", Toast.LENGTH_SHORT).show();
            } else if (newPassword.getText().toString() == null || newPassword.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please enter New Password.", Toast.LENGTH_SHORT).show();
            } else if (confirmPassword.getText().toString() == null || confirmPassword.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please enter Confirm Password.", Toast.LENGTH_SHORT).show();
            } else if (!newPassword.getText().toString().trim().equals(confirmPassword.getText().toString().trim())) {
                Toast.makeText(this, "New and Confirm password does not match.", Toast.LENGTH_SHORT).show();
            } else {
                res = true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Log.wtf("ResetPassword -> isWholeFormValid -> ExceptionMessage -> ", ex.getMessage());
        }
        return res;
    }

    private void resetPassword(){
        try {
            progressDialog = ProgressDialog.show(this, "", "Resetting password...", false, false);
            // The path embeds three ids. For example, merchantId 12, brand id 3 and branch id 7
            // give "/api/Account/updateMerchantPassword/12/3/7".
            String url = "/api/Account/updateMerchantPassword/" + merchantId + "/" + session.getBrandId() + "/" + brandBranchId;
            JSONObject obj = new JSONObject();
            obj.put("OldPassword",oldPassword.getText().toString().trim());
            obj.put("NewPassword",newPassword.getText().toString().trim());
            networkManager.jsonObjectRequest(obj, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        // The reply is expected to carry Info.Status and a top-level Message. A
                        // missing key or non-JSON body throws JSONException, which the catch turns
                        // into a toast while the screen stays open.
                        JSONObject obj = new JSONObject(result);
                        int resCode = obj.getJSONObject("Info").getInt("Status");
                        // Only status 200 closes the screen. Any other status keeps the form open
                        // and shows the server's Message.
                        if (resCode == 200) {
                            Toast.makeText(ResetPassword.this, "Password updated successfully.", Toast.LENGTH_SHORT).show();
                            ResetPassword.this.finish();
                        } else {
                            Toast.makeText(ResetPassword.this, obj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.wtf("ResetPassword -> resetPassword -> onSuccess -> ExceptionMessage -> ", ex.getMessage());
                        Toast.makeText(ResetPassword.this, "Could not confirm password update, please check and try again.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // The dialog is dismissed before the toast in both callbacks, because the
                    // dialog was created non-cancelable.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(ResetPassword.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
            Log.wtf("ResetPassword -> resetPassword -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    private void showForgotPasswordPopUp(){
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The decline/no-show confirmation layout is reused: the Yes button is hidden, the
            // heading is replaced, and No is relabeled Close.
            final View customView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int devicewidth = displayMetrics.widthPixels;
            int deviceheight = displayMetrics.heightPixels;
            // The final true makes the popup focusable at creation, so it can take key events.
            final PopupWindow filterPopup = new PopupWindow(customView, devicewidth, deviceheight, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
            // Lets the content view take focus so the back key reaches this listener. Consuming
            // the key closes only the popup.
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
            TextView headingTextView = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            yesButton.setVisibility(View.GONE);
            headingTextView.setText("Please contact customer services in case you forget your old password.");
            noButton.setText("Close");
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
            Log.wtf("ResetPassword -> showForgotPasswordPopUp -> ExceptionMessage -> ", ex.getMessage());
        }
    }
    @Override
    public void onBackPressed(){
        onBackPressedAnyWhere();
    }
}
