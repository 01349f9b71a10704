/*
 * Lets a brand user create a loyalty card from a discount, a points threshold and an optional
 * image. Picking an image uploads it at once through RemoteDbHandler and stores the returned image
 * address in cardImageUrl. Pressing the add button later reads that field, so the card carries the
 * image only if its upload finished successfully before the tap. The branch id comes from the
 * launching intent; when it is absent, a branch lookup by the session email runs before the card
 * request. A success closes the screen, and each failure path dismisses the progress dialog and
 * shows a toast.
 */
package com.pritano.business.view.loyalty;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateCard extends MainDrawerActivity {

    final String className = this.getClass().getSimpleName();
    // Google Analytics variable
    private Tracker mTracker;

    /**
     * Last picked image, kept so it can be converted to bytes for the upload.
     */
    private Bitmap cardBitmap;
    /**
     * Shared by the image upload and the card request. Both show it as non-cancelable, so each
     * callback path must dismiss it or the screen stays blocked.
     */
    private ProgressDialog progressDialog;
    private ImageView cardImage;
    /**
     * Null until an image upload succeeds, and set back to null when a later upload fails.
     * generateCard reads it to decide whether the card carries an image.
     */
    private String cardImageUrl;
    private EditText discount, pointsToAvailCard;
    private LinearLayout addCardBtn;
    private RemoteDbHandler remoteDbHandler;
    /**
     * 0 means no branch id is known yet. generateCard then looks it up and stores it here, so a
     * repeat tap after a failed card request skips the lookup.
     */
    private int brandBranchId;
    private SessionManager session;
    /**
     * User details from the session; only the "Email" entry is read, for the branch lookup.
     */
    private HashMap<String, String> brandSession;
    private ImageView toggleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        brandSession = session.getUserInfo();
        // initialization runs after this because the view ids it looks up belong to the
        // generate_card layout passed here.
        onCreateDrawer(savedInstanceState, R.layout.generate_card);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();

        // A missing extra yields 0, which sends generateCard down the lookup path.
        brandBranchId = getIntent().getIntExtra("BrandBranchId", 0);

        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addCardImage();
            }
        });

        addCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateCard();
            }
        });
    }

    private void initialization() {
        remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());
        cardImage = findViewById(R.id.idGenerateCardImage);
        discount = findViewById(R.id.idGenerateCardDiscount);
        pointsToAvailCard = findViewById(R.id.idGenerateCardPointsToAvail);
        addCardBtn = findViewById(R.id.idGenerateCardAddBtn);
        toggleBtn = findViewById(R.id.idToggleBtn);

        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
    }

    /**
     * Opens the image picker. On a successful pick it shows the image, then uploads its bytes
     * while a blocking dialog is up.
     */
    private void addCardImage() {
        PickImageDialog.build(new PickSetup()).setOnPickResult(new IPickResult() {
            @Override
            public void onPickResult(PickResult r) {
                if (r.getError() == null) {

                    cardImage.setImageURI(r.getUri());

                    cardBitmap = r.getBitmap();
                    byte[] bytes = ImageHelper.convertBitmapToByteArray(cardBitmap);

                    progressDialog = ProgressDialog.show(
                            GenerateCard.this,
                            "",
                            "Wait for image...",
                            false,
                            false
                    );

                    remoteDbHandler.uploadDealImageToServer(bytes, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Log.wtf("Success: ", result);
                            progressDialog.dismiss();

                            // The response body is the stored file name, possibly wrapped in JSON
                            // quotes. Stripping every double quote turns a body such as
                            // "\"card1.png\"" into card1.png before it is appended to the image
                            // base path.
                            cardImageUrl = "https://image-storage.example/images/" + result.replace("\"", "");
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(getApplicationContext(), "Image does not upload, check your network and try again!", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            // Restores the placeholder image and clears cardImageUrl, so an
                            // earlier successful upload is not posted with the card.
                            cardImage.setImageResource(R.drawable.red_plus_icon);
                            cardImageUrl = null;
                        }
                    });

                } else {
                    //Handle possible errors
                    Toast.makeText(getApplicationContext(), r.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }).setOnPickCancel(new IPickCancel() {
            // Cancelling the picker leaves the current image and cardImageUrl unchanged.
            @Override
            public void onCancelClick() {
            }
        }).show(getSupportFragmentManager());
    }


    /**
     * Validates the two number fields, then sends the card request by one of three routes chosen
     * by brandBranchId and cardImageUrl.
     */
    private void generateCard() {
        // Both fields must be non-blank after trimming. Text that is not an int, or that is
        // outside the int range, is rejected before the dialog is shown.
        if (!discount.getText().toString().trim().isEmpty() && !pointsToAvailCard.getText().toString().trim().isEmpty()) {
            try {
                // Parsed here only to validate; each request parses the text again. For example
                // "15" passes and "15.5" fails, and a sign is allowed, so "-5" passes because only
                // the format is checked.
                Integer.valueOf(discount.getText().toString().trim());
                Integer.valueOf(pointsToAvailCard.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(getApplicationContext(), "Please enter whole numbers", Toast.LENGTH_SHORT).show();
                return;
            }
            // Shown only after validation passes, so the early return above leaves no dialog to
            // dismiss.
            progressDialog = ProgressDialog.show(
                    this,
                    "",
                    "Uploading...",
                    false,
                    false
            );

            if(brandBranchId != 0) {
                // cardImageUrl is null unless the last image upload succeeded; null selects the
                // generateCard call without an image URL.
                if(cardImageUrl == null) {
                    remoteDbHandler.generateCard(Integer.valueOf(discount.getText().toString().trim()), Integer.valueOf(pointsToAvailCard.getText().toString().trim()), brandBranchId, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            progressDialog.dismiss();
                            // finish runs before the toast, but the toast uses the application
                            // context, so it still shows after the activity closes.
                            finish();
                            Toast.makeText(getApplicationContext(), "Successfully added.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError() {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    remoteDbHandler.generateCard(cardImageUrl, Integer.valueOf(discount.getText().toString().trim()), Integer.valueOf(pointsToAvailCard.getText().toString().trim()), brandBranchId, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            progressDialog.dismiss();
                            finish();
                            Toast.makeText(getApplicationContext(), "Successfully added.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError() {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }else {
                // The lookup is keyed by the session email. Its reply must be a JSON object with
                // an int BrandBranchId.
                remoteDbHandler.getBrandBranchInfoFromDB(brandSession.get("Email"), new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject brandObj = new JSONObject(result);
                            // Stored in the field, so later taps call generateCard directly.
                            brandBranchId = brandObj.getInt("BrandBranchId");

                            // Passes cardImageUrl as-is, so here it is null unless the last upload
                            // succeeded.
                            remoteDbHandler.generateCard(cardImageUrl, Integer.valueOf(discount.getText().toString().trim()), Integer.valueOf(pointsToAvailCard.getText().toString().trim()), brandBranchId, new VolleyCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    progressDialog.dismiss();
                                    finish();
                                    Toast.makeText(getApplicationContext(), "Successfully added.", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError() {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (JSONException e) {
                            // A reply without a parsable BrandBranchId ends here and shows the
                            // same message as a failed request.
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError() {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        } else {
            Toast.makeText(getApplicationContext(), "Please fill required fields", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back is handed to the drawer base class handler instead of the default behaviour.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
