/*
 * Runs the merchant login screen: it reads an email and password, asks RemoteDbHandler whether the
 * merchant exists, then requests an access token from the /Token endpoint using the password
 * grant. The token fields go into SessionManager and the activity is replaced by Landing. If
 * /Token answers with status 400, the account is registered through /api/Account/Register and
 * setUpLogin runs again from the start. onCreate must set the layout and run initializeComp before
 * animations, because animations uses the views that initializeComp finds. The single
 * progressDialog field is shared by every nested callback, and each callback dismisses whichever
 * dialog the field holds when it runs.
 */
package com.pritano.business.view.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.Landing;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves both the login button and the sign-up text, so both listeners are this
 * same activity instance.
 */
public class Login extends AppCompatActivity implements View.OnClickListener {

    /**
     * Runtime simple class name, passed to SessionManager as the caller tag.
     */
    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private RemoteDbHandler remoteDbHandler;
    private Button loginButton;
    private EditText username, password;
    private NetworkManager networkManager;
    private TextView navigateToSignUp;

    /**
     * Reassigned on each setUpLogin call, and the callbacks read this field rather than a local,
     * so a later call changes which dialog an earlier callback dismisses.
     */
    private ProgressDialog progressDialog;
    CardView login_card;

    private ImageView top_curve,logo;
    private TextView email_text, password_text;

    private Tracker mTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.appendLogText("Login Activity Started - onCreate()");

        // Session manager
        session = new SessionManager(getApplicationContext(), className);

        // NetworkManager carries the /Token and registration requests, while remoteDbHandler
        // carries only the existence check.
        networkManager = NetworkManager.getInstance(getApplicationContext());

        // The layout must be set before initializeComp, since findViewById only finds views in the
        // layout already set.
        setContentView(R.layout.login);

        // Screen will not go to sleep while the login activity is on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initializeComp has to come first because animations calls methods on username, password,
        // email_text, password_text, logo and login_card without null checks.
        initializeComp();
        animations();

    }

    // Method used for different types o animation on views/widgets
    private void animations() {

        Helper.appendLogText("Login Activity - animations() called");

        try {

            // Only top_curve is null-checked, so a missing view further down throws, and the catch
            // below skips every animation after it.
            Animation top_curve_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_down);

            if (top_curve != null) {
                top_curve.startAnimation(top_curve_anim);
            }

            // One Animation object is shared by both fields, so the two run in step;
            // field_name_anim is shared by three views in the same way.
            Animation editText_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.edittext_anim);
            username.startAnimation(editText_anim);
            password.startAnimation(editText_anim);

            Animation field_name_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.field_name_anim);
            email_text.startAnimation(field_name_anim);
            password_text.startAnimation(field_name_anim);
            logo.startAnimation(field_name_anim);


            Animation center_reveal_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.center_reveal_anim);
            login_card.startAnimation(center_reveal_anim);

        } catch (Exception e) {

            // Animation failures are only logged, and the screen stays usable without them.
            e.printStackTrace();
            Log.wtf("Login -> animations -> ExceptionMessage -> ", e.getMessage());
            Helper.appendLogText("Login Activity - animations() - catch (Exception e) " + Helper.getStackTrace(e));
        }

    }

    // Method used to initialize Components/Widgets used in this class.
    private void initializeComp() {

        Helper.appendLogText("Login Activity - initializeComp() called");

        try {


            login_card = (CardView)findViewById(R.id.login_card);
            logo = (ImageView) findViewById(R.id.logo);

            email_text = (TextView) findViewById(R.id.email_text);
            password_text = (TextView) findViewById(R.id.password_text);

            // RemoteDbHandler instance to call the server api.
            remoteDbHandler = RemoteDbHandler.getInstance(this);

            loginButton = (Button) findViewById(R.id.idLoginBtn);

            username = (EditText) findViewById(R.id.idLoginUsername);
            password = (EditText) findViewById(R.id.idLoginPassword);

            top_curve = (ImageView) findViewById(R.id.top_curve);
            navigateToSignUp = (TextView) findViewById(R.id.idLoginNavigateToSignUp);


            // The login button and the sign-up text are wired to onClick.
            loginButton.setOnClickListener(this);
            navigateToSignUp.setOnClickListener(this);


        } catch (Exception e) {

            // If a lookup or listener call throws, the steps after it in the try block are
            // skipped, so a later widget may be left without a click listener.
            e.printStackTrace();
            Log.wtf("Login -> initializeComp -> ExceptionMessage -> ", e.getMessage());
            Helper.appendLogText("Login Activity - initializeComp() - catch (Exception e) " + Helper.getStackTrace(e));
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks are routed by view id; a click from any other view does nothing.
        if (v.getId() == R.id.idLoginBtn) {

            Helper.appendLogText("Login Activity - Login Button Clicked ");

            setUpLogin();
        } else if (v.getId() == R.id.idLoginNavigateToSignUp) {
            // Login is not finished here, so pressing back from SignUp returns to this screen.
            startActivity(new Intent(this, SignUp.class));
        }
    }


    /**
     * Two-stage login: an existence check through checkMerchantLogin, then a token request; every
     * network result arrives in a callback after this method has returned.
     */
    private void setUpLogin() {

        Helper.appendLogText("Login Activity - setUpLogin() called.");

        try {

            // Check if fields are empty or not.
            if (!username.getText().toString().trim().isEmpty()
                    && !password.getText().toString().trim().isEmpty()) {


                // Params used for request header.
                final HashMap<String, String> params = new HashMap<>();
                params.put("grant_type", "password");
                params.put("username", username.getText().toString().trim().toLowerCase());
                params.put("password", password.getText().toString().trim());


                // The logged username is trimmed but not lowercased, so it can differ in case from
                // the value sent.
                Helper.appendLogText("Login Activity - setUpLogin() - username entered as : " + username.getText().toString().trim());
                Helper.appendLogText("Login Activity - setUpLogin() - password entered as : ****");

                // Show progressDialog
                progressDialog = ProgressDialog.show(this, "",
                        "Logging...", false, false);

                // The logged URL masks the password and shows the username before lowercasing.
                Helper.appendLogText("Login Activity - setUpLogin() - remoteDbHandler.checkMerchantLogin() called \n" +
                        "checkMerchantLogin api called -> URL -> /api/Merchant/checkMerchantLogin/" + username.getText().toString().trim() + "/****");

                // Calling checkMerchantLogin() from remoteDbHandler which will carry out request to the server/DB.
                remoteDbHandler.checkMerchantLogin(username.getText().toString().trim().toLowerCase(), password.getText().toString().trim(), new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {

                        // The result is compared to the exact string "false"; any other text,
                        // including an empty string, is treated as a found user.
                        Helper.appendLogText("Login Activity - setUpLogin() - checkMerchantLogin api -> onSuccess(String result) called - Result = " + result);


                        // "false" means credentials entered by the user does not exits. so user is not registered.
                        if (result.equals("false")) {

                            Helper.appendLogText("Login Activity - setUpLogin() - checkMerchantLogin api -> onSuccess() called - result is false - user do not found.");

                            // The dialog is dismissed after the toast, and the user stays on this
                            // screen to retry.
                            Toast.makeText(getApplicationContext(), "You're not registered.", Toast.LENGTH_SHORT).show();

                            // Closing the dialog after getting the result.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        } else {

                            // This branch reuses the outer params map built before the check, so
                            // /Token gets the values the fields held when the button was pressed.
                            Helper.appendLogText("Login Activity - setUpLogin() - checkMerchantLogin api -> onSuccess() called - result is true - user found.");

                            Helper.appendLogText("Login Activity - setUpLogin() - Token api called - With following header params " +
                                    "\n* grant_type, password \n* username, "+username.getText().toString().trim().toLowerCase()+"\n* password, ****\n");

                            // checkMerchantLogin() returns true which means user is in the DB so now we are hitting /Token api which
                            // will return the access_token, refresh_token, token_type and userName fields.
                            networkManager.getRequestWithParams("/Token", params, new NetworkCallback() {
                                @Override
                                public void onSuccess(String result) {

                                    // The dialog is closed before parsing, so it closes whether or
                                    // not the JSON is valid.
                                    Helper.appendLogText("Login Activity - setUpLogin() - Token api - onSuccess(String result) - Result received");

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    // Debug String
                                    Log.wtf("Login -> setupLogin -> Token -> onSuccess -> ", "Token received.");

                                    try {

                                        // Parsing results sent by server in json format with key/value pair into jObj.
                                        JSONObject jObj = new JSONObject(result);

                                        // Initializing a hashmap.
                                        HashMap<String, Object> token_hashMap = new HashMap();

                                        // Putting received data into the hashmap.
                                        token_hashMap.put("access_token", jObj.getString("access_token"));
                                        // getString throws JSONException if a key is missing, and
                                        // the catch is reached before setTokenResult runs, so no
                                        // partial token set reaches the session.
                                        token_hashMap.put("token_type", jObj.getString("token_type"));
                                        token_hashMap.put("refresh_token", jObj.getString("refresh_token"));
                                        token_hashMap.put("userName", jObj.getString("userName"));

                                        // passing received data/HashMap into session so to set it into shared preferences.
                                        session.setTokenResult(token_hashMap);


                                        // The session is marked logged in only after the tokens
                                        // are stored. It keeps the lowercased username rather than
                                        // the userName the server returned.
                                        session.createLoginSession(username.getText().toString().trim().toLowerCase());

                                        Helper.appendLogText("Login Activity - setUpLogin() - Token api - onSuccess() " +
                                                "\nsetting the following data as hashmap in the app session which was received from api " +
                                                "\n* access_token, ****" +
                                                "\n* token_type, " + jObj.getString("token_type") +
                                                "\n* refresh_token, ****" +
                                                "\n* userName, " + jObj.getString("userName") +
                                                "\n\nClosing the Login Activity. \nRedirected to the \"Landing Activity\".");

                                        // Close this and start your new activity
                                        finish();
                                        // finish() does not end this method, so the Landing start
                                        // still runs, and Login leaves the back stack so back from
                                        // Landing does not return here.
                                        startActivity(new Intent(Login.this, Landing.class));

                                    } catch (JSONException e) {



                                        // A malformed token response is reported to the user with
                                        // the same network message as a connection failure.
                                        Helper.appendLogText("Login Activity - setUpLogin() - Token api - onSuccess() - catch (JSONException e) " + Helper.getStackTrace(e));

                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        e.printStackTrace();
                                        Log.wtf("Login -> setUpLogin -> onSuccess ->  ExceptionMessage -> ", e.getMessage());
                                        Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(VolleyError volleyError) {

                                    Helper.appendLogText("Login Activity - setUpLogin() - Token api - onError(VolleyError volleyError) Network Error " + Helper.getStackTrace(volleyError));
                                    try {

                                        Log.wtf("Login -> setupLogin -> Token -> onError -> ", volleyError.getLocalizedMessage());

                                        // The dialog is dismissed before any branching, so non-400
                                        // errors and errors with no response body leave the screen
                                        // idle with no message.
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        // When response is 400 from /Token api which means Bad Request.
                                        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {

                                            // Only 400 starts the register path: the server knows
                                            // the merchant but has no token account yet; any other
                                            // status is only logged.
                                            if (volleyError.networkResponse.statusCode == 400) {

                                                Helper.appendLogText("Login Activity - setUpLogin() - Token api - onError(VolleyError volleyError) response is 400 - Which means user is setup at backend but login in first time and does not exits in ASPNet.Users - in that case we call an API to register then user and perform login.");

                                                // This map shadows the outer params and uses the
                                                // Email and Password keys for the register endpoint,
                                                // with the same trim and lowercase rules as the
                                                // token request.
                                                final Map<String, String> params = new HashMap<>();
                                                params.put("Email", username.getText().toString().trim().toLowerCase());
                                                params.put("Password", password.getText().toString().trim());

                                                Helper.appendLogText("Login Activity - setUpLogin() - Token api - onError(VolleyError volleyError) response is 400 " +
                                                        "\n* networkManager.authenticationPostRequest() called - \"/api/Account/Register\" api called with following params " +
                                                        "\n* Email, "+username.getText().toString().trim().toLowerCase() +
                                                        "\n* Password, ****"
                                                );

                                                // Once registration succeeds, the whole login flow
                                                // is repeated so the new account goes through the
                                                // merchant check and /Token again.
                                                networkManager.authenticationPostRequest("/api/Account/Register", params, new VolleyCallback() {
                                                    @Override
                                                    public void onSuccess(String result) {

                                                        // The current dialog is captured before setUpLogin
                                                        // replaces the field, so the finally block can only
                                                        // dismiss this older dialog and never the new one
                                                        // the retry shows.
                                                        final ProgressDialog previousDialog = progressDialog;

                                                        try {

                                                            Helper.appendLogText("Login Activity - setUpLogin() - Token api - onError(VolleyError volleyError) response is 400 " +
                                                                    "\n* networkManager.authenticationPostRequest() called - onSuccess() - setUpLogin() called again so registered user will be logged in now.");

                                                            // The retry reads the text fields again, so any
                                                            // edits made while waiting are what gets sent.
                                                            setUpLogin();

                                                        } finally {

                                                            if (previousDialog != null && previousDialog.isShowing()) {
                                                                previousDialog.dismiss();
                                                            }

                                                        }
                                                    }

                                                    @Override
                                                    public void onError() {


                                                        Helper.appendLogText("Login Activity - setUpLogin() - Token api - onError(VolleyError volleyError) response is 400 " +
                                                                "\n* networkManager.authenticationPostRequest() called - onError() Network Error - User was not registered and was not logged in.");

                                                        // A failed registration only closes the dialog; no
                                                        // message is shown to the user.
                                                        progressDialog.dismiss();
                                                    }
                                                });

                                            }

                                        }


                                    } catch (Exception e) {


                                        // This catch covers only the synchronous part of the error
                                        // handling; failures inside the register callbacks happen
                                        // later and are not caught here.
                                        Helper.appendLogText("Login Activity - setUpLogin() - Token api - onError(VolleyError volleyError) response is 400 " +
                                                "\n* networkManager.authenticationPostRequest() called - catch (Exception e) " + Helper.getStackTrace(e));

                                        e.printStackTrace();
                                        Log.wtf("Login -> setUpLogin -> onError ->  ExceptionMessage -> ", e.getMessage());
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onError() {

                        // The merchant check could not be completed, which is a different case
                        // from a result of "false".
                        Helper.appendLogText("Login Activity - setUpLogin() - login api -> onError() called -> Network Error.");

                        Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            } else {
                // The fields are trimmed before the check, so input made only of spaces counts as
                // empty and no request is sent.
                Toast.makeText(getApplicationContext(), "Please fill required fields.", Toast.LENGTH_SHORT).show();

                Helper.appendLogText("Login Activity - setUpLogin() - UserName or Password fields - One or both of them were empty.");
            }

        } catch (Exception e) {


            // This catch covers only code that runs before the first request is queued; exceptions
            // inside the callbacks happen later and are not caught here.
            Helper.appendLogText("Login Activity - setUpLogin() - catch (Exception e) " + Helper.getStackTrace(e));

            e.printStackTrace();
            Log.wtf("Login -> setUpLogin -> ExceptionMessage -> ", e.getMessage());
        }
    }

}
