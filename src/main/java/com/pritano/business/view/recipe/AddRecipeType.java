/*
 * Android screen, built inside the main drawer layout, where a merchant adds a baked type to an
 * existing recipe. onCreate reads the recipe id from the launching intent. It then sets up the
 * session and the two network singletons, binds the form views and wires the image picker. Picking
 * an image uploads it at once and stores the resulting image URL in addRecipeTypeImageUrl. The
 * submit handler reads that field and refuses to post while it is null. On submit, the trimmed
 * field values and the recipe id go as a string map to the baked-type API path, and the screen
 * closes only when that request succeeds.
 */
package com.pritano.business.view.recipe;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.pritano.business.R;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.util.HashMap;
import java.util.Map;

public class AddRecipeType extends MainDrawerActivity {


    // Network Manager
    private NetworkManager networkManager;
    /**
     * Used only for the image upload; the form itself is posted through networkManager.
     */
    private RemoteDbHandler remoteDbHandler;
    //Session
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    String className;
    /**
     * Sent as the foreign key of the new baked type; it is 0 when the intent carried no
     * "RecipeModel" extra.
     */
    private int recipeId;
    private EditText addRecipeTypeTitle;
    private EditText addRecipeTypePrice;
    private EditText addRecipeTypeDescription;
    private EditText addRecipeTypeSize;
    /**
     * Captured once when the form is bound, so the posted time is when the screen opened, not when
     * Submit was pressed.
     */
    private String addRecipeTypeDateTime;
    private ImageView addRecipeTypeImage;
    /**
     * Null until an upload succeeds and set back to null when an upload fails; while it is null
     * the submit handler only shows a toast.
     */
    private String addRecipeTypeImageUrl;
    private Bitmap recipeTypeBitmap;
    /**
     * Shared by the upload and submit flows; each callback dismisses whichever dialog the field
     * holds when it runs.
     */
    private ProgressDialog _ProgressDialog;
    private Button addRecipeTypeSubmitBtn;
    /**
     * Set only to true in the shown code, so the request always carries the string "true".
     */
    private Boolean addRecipeTypeStatus;
    String recipeModelString;
    private Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateDrawer(savedInstanceState, R.layout.add_recipe_baked_type);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d("new_class", "im here!");
        recipeId = getIntent().getIntExtra("RecipeModel", 0);

        // The order matters: initialization creates remoteDbHandler, which the upload callback
        // uses, and getRecipeTypeForm binds addRecipeTypeImage before upload_image attaches a
        // listener to it.
        InitializeRecipeType();
        getRecipeTypeForm();
        upload_image();

    }

    private void InitializeRecipeType() {
        addRecipeTypeStatus = true;
        className = getClass().getSimpleName();
        // Starting from null blocks submission until an image has been uploaded during this
        // screen's life.
        addRecipeTypeImageUrl = null;
        // session manager
        session = new SessionManager(getApplicationContext(), className);
        // get merchant session
        merchantSession = session.getUserInfo();
        //Instantiate Network Manager
        networkManager = NetworkManager.getInstance(this);
        remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());
    }//InitializeRecipeType Method

    private void getRecipeTypeForm() {
        addRecipeTypeImage = findViewById(R.id.idAddRecipeTypeImage);
        addRecipeTypeTitle = findViewById(R.id.idAddRecipeTypeTitle);
        addRecipeTypeDescription = findViewById(R.id.idAddRecipeTypeDescription);
        addRecipeTypePrice = findViewById(R.id.idAddRecipeTypePrice);
        addRecipeTypeSize = findViewById(R.id.idAddRecipeTypeSize);

        Helper helper = new Helper();
        addRecipeTypeDateTime = helper.getCurrentDateTime();
        addRecipeTypeSubmitBtn = findViewById(R.id.idAddRecipeTypeSubmitBtn);
        addRecipeTypeSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecipeTypeForm();
            }
        });

    }//getRecipeTypeForm Method

    private void upload_image() {
        addRecipeTypeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker dialog is built on every tap of the image view.
                PickImageDialog.build(new PickSetup()).setOnPickResult(new IPickResult() {
                    @Override
                    public void onPickResult(PickResult r) {
                        if (r.getError() == null) {
                            addRecipeTypeImage.setImageURI(r.getUri());
                            //Convert Bitmap
                            recipeTypeBitmap = r.getBitmap();
                            // The upload starts as soon as an image is picked, independent of
                            // pressing Submit.
                            final byte[] image = ImageHelper.convertBitmapToByteArray(recipeTypeBitmap);
                            // Non-cancelable, so the user cannot act until the upload callback
                            // dismisses it.
                            _ProgressDialog = ProgressDialog.show(AddRecipeType.this, "", "Loading", false, false);
                            remoteDbHandler.uploadImageToServer(image, new VolleyCallback() {

                                @Override
                                public void onSuccess(String response) {
                                    Log.wtf("Success: ", response);
                                    addRecipeTypeSubmitBtn.setEnabled(true);
                                    _ProgressDialog.dismiss();
                                    // The quote characters are stripped from the server's reply
                                    // before it is appended to the fixed storage prefix; a reply
                                    // of "cake.png" in quotes becomes the file name cake.png.
                                    addRecipeTypeImageUrl = "https://storage.example/images/" + response.replace("\"", "");
                                }

                                @Override
                                public void onError() {
                                    Toast.makeText(getApplicationContext(), " Uploading Failed, Please your internet connection!", Toast.LENGTH_LONG).show();
                                    _ProgressDialog.dismiss();
                                    // The preview goes back to the placeholder and
                                    // addRecipeTypeImageUrl is cleared with it.
                                    addRecipeTypeImage.setImageResource(R.drawable.red_plus_icon);
                                    addRecipeTypeImageUrl = null;
                                }
                            });
                        } else {
                            // A picker error leaves addRecipeTypeImageUrl unchanged, so an earlier
                            // successful upload still counts.
                            Toast.makeText(getApplicationContext(), r.getError().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).setOnPickCancel(new IPickCancel() {
                    // Cancelling keeps the current preview and any URL already uploaded.
                    @Override
                    public void onCancelClick() {
                    }
                }).show(getSupportFragmentManager());
            }
        });
    }//upload_image Method

    /**
     * Validates the form, then posts it. Description is optional, while title, price, size and an
     * uploaded image are required.
     */
    private void RecipeTypeForm() {

        //Validation Data input
        if (addRecipeTypeTitle.getText().toString().trim().isEmpty()) {
            addRecipeTypeTitle.setError("Enter Title");
        }
        if (addRecipeTypePrice.getText().toString().trim().isEmpty()) {
            addRecipeTypePrice.setError("Required");
        }
        if (addRecipeTypeSize.getText().toString().trim().isEmpty()) {
            addRecipeTypeSize.setError("Required");
        }
        if (addRecipeTypeTitle.getText().toString().trim().isEmpty()
                || addRecipeTypePrice.getText().toString().trim().isEmpty()
                || addRecipeTypeSize.getText().toString().trim().isEmpty()) {
            return;
        }
        // The image check runs only after the text fields pass, so its toast never appears
        // alongside field errors.
        if (addRecipeTypeImageUrl == null) {
            Toast.makeText(getApplicationContext(), "Please Upload Recipe Image", Toast.LENGTH_SHORT).show();
        } else {
            //ProgressDialogue
            _ProgressDialog = ProgressDialog.show(AddRecipeType.this, "", "uploading", false, false);
            // The map keys are the API's field names and every value is sent as a string.
            Map<String, String> data = new HashMap<>();
            data.put("RecipeBakedTypeTitle", addRecipeTypeTitle.getText().toString().trim());
            data.put("RecipeBakedTypeImage", addRecipeTypeImageUrl);
            data.put("RecipeBakedTypeDescription", addRecipeTypeDescription.getText().toString().trim());
            data.put("RecipeBakedTypePrice", addRecipeTypePrice.getText().toString().trim());
            data.put("RecipeBakedTypeSize", addRecipeTypeSize.getText().toString().trim());
            data.put("RecipeBakedTypeStatus", addRecipeTypeStatus.toString());
            data.put("RecipeBakedTypePostTime", addRecipeTypeDateTime);
            // Sends 0 when the activity was opened without a recipe id.
            data.put("Fk_RecipeId_RecipeBakedTypeId", String.valueOf(recipeId));
            if (!data.isEmpty()) {
                // The activity closes when the request succeeds; on failure it stays open.
                networkManager.RecipeRequest(data, new VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The dialog is dismissed before finish so it does not outlive the
                        // activity's window.
                        _ProgressDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError() {
                        // The form keeps its values, so the user can press Submit again after the
                        // failure.
                        _ProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Saving Failed, Please check your internet connection!", Toast.LENGTH_LONG).show();
                    }
                }, "/api/RecipeBakedType");
            } else {
                finish();
            }
        }
    }//RecipeTypeForm Method

    @Override
    public void onBackPressed() {
        // Back navigation goes to the drawer base class's onBackPressedAnyWhere instead of the
        // default super behaviour.
        onBackPressedAnyWhere();
    }
}
