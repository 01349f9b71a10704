/*
 * Lets a merchant create a deal by entering a title, regular and discounted prices and a
 * description, picking a category from a horizontal list, and attaching a picture. A picked
 * picture is uploaded as soon as it is chosen, and only the resulting image URL is kept in
 * dealImageUrl. The submit button validates the fields, the URL and the category in a fixed order
 * before sending the deal through NetworkManager.uploadProduct. On success, the returned id is
 * passed to CampaignChannel and this activity finishes. The brand id comes from the stored
 * merchant session and is read once in onCreate.
 */
package com.pritano.business.view.deal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritano.business.R;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.campaign.CampaignChannel;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.util.HashMap;

import org.lucasr.twowayview.TwoWayView;

public class AddDeal extends MainDrawerActivity {


    /**
     * Identifies this screen to SessionManager.
     */
    final String className = getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private int brandId;

    private ImageView toggleBtn;
    private TextView title;

    private ProgressDialog progressDialog;
    private ImageView deal_image;
    private EditText deal_title;
    private EditText deal_price;
    private EditText deal_new_price;
    private EditText deal_content;
    private LinearLayout addDealBtn;
    private Bitmap dealBitmap;

    private String dealImageUrl = null;
    private String selectedCategory = null;

    private NetworkManager networkManager;
    private RemoteDbHandler remoteDbHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        // BrandId is stored as a string. Integer.valueOf throws if it is missing or not numeric,
        // so the session must already hold a valid brand id.
        brandId = Integer.valueOf(merchantSession.get("BrandId"));

        // Sets the drawer layout with add_deal as content. It must precede setupHeader and
        // initialization, which look up views from that layout.
        onCreateDrawer(savedInstanceState, R.layout.add_deal);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupHeader();

        initialization();
    }

    private void initialization() {
        networkManager = NetworkManager.getInstance(this);
        remoteDbHandler = RemoteDbHandler.getInstance(this);


        deal_image = (ImageView) findViewById(R.id.idAddDealImage);
        deal_title = (EditText) findViewById(R.id.idAddDealTitle);
        deal_price = (EditText) findViewById(R.id.idAddDealRegularPrice);
        deal_new_price = (EditText) findViewById(R.id.idAddDealDiscountedPrice);
        deal_content = (EditText) findViewById(R.id.idAddDealContent);

        addDealBtn = (LinearLayout) findViewById(R.id.idAddDealSubmitLayout);

        addDealBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDeal();
            }
        });


        // The same campaign_categories array feeds each row of the list. The row's text becomes
        // selectedCategory.
        String[] items = getResources().getStringArray(R.array.campaign_categories);

        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(this, R.layout.item_view, items);

        TwoWayView DealListItemView = (TwoWayView) findViewById(R.id.idAddDealListItemView);
        DealListItemView.setAdapter(itemsAdapter);


        TextView selectedItem = null;
        DealListItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row view is the item_view TextView, so its text is the category name
                // sent with the deal.
                TextView selectedItem = (TextView) view;
                selectedCategory = selectedItem.getText().toString();
                Toast.makeText(getApplicationContext(), "Category: " + selectedCategory, Toast.LENGTH_SHORT).show();
            }
        });


        deal_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the session Email equals "GiftClubUser", tapping the image does nothing, so
                // dealImageUrl stays null and addDeal refuses to submit. The Email entry must be
                // non-null for this comparison.
                if (!merchantSession.get("Email").equals("GiftClubUser")) {
                    PickImageDialog.build(new PickSetup())
                            .setOnPickResult(new IPickResult() {
                                @Override
                                public void onPickResult(PickResult r) {

                                    // A null error means a picture was picked. Its URI is shown at
                                    // once as a preview, before the upload finishes.
                                    if (r.getError() == null) {

                                        deal_image.setImageURI(r.getUri());
                                        dealBitmap = r.getBitmap();
                                        byte[] imageByte = ImageHelper.convertBitmapToByteArray(dealBitmap);

                                        // Neither indeterminate nor cancelable, so the user waits
                                        // until one of the upload callbacks dismisses it.
                                        progressDialog = ProgressDialog.show(AddDeal.this, "", "Wait for image...", false, false);
                                        remoteDbHandler.uploadImageToServer(imageByte, new VolleyCallback() {
                                            @Override
                                            public void onSuccess(String result) {
                                                Log.wtf("Success: ", result);
                                                addDealBtn.setEnabled(true);
                                                progressDialog.dismiss();
                                                // The server returns the stored file name as a
                                                // quoted string. Quotes are stripped before it is
                                                // appended to the image base path, so "abc.jpg" in
                                                // quotes becomes the base path followed by abc.jpg.
                                                dealImageUrl = "https://imagestore.example/images/" + result.replace("\"", "");

                                            }

                                            @Override
                                            public void onError() {
                                                Toast.makeText(getApplicationContext(), "Image does not upload, check your network and try again!", Toast.LENGTH_LONG).show();
                                                progressDialog.dismiss();
                                                // The preview and dealImageUrl are both reset here.
                                                deal_image.setImageResource(R.drawable.red_plus_icon);
                                                // Clearing the URL makes addDeal report "Please add
                                                // an image." until a later upload succeeds.
                                                dealImageUrl = null;

                                            }

                                        });


                                    } else {
                                        //Handle possible errors
                                        Toast.makeText(getApplicationContext(), r.getError().getMessage(), Toast.LENGTH_LONG).show();

                                    }
                                }
                            }).setOnPickCancel(new IPickCancel() {
                        // Cancelling the picker leaves any previous preview and dealImageUrl
                        // unchanged.
                        @Override
                        public void onCancelClick() {
                        }
                    }).show(getSupportFragmentManager());
                }
            }
        });

    }

    private void setupHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        title = findViewById(R.id.idAddDealPageTitle);
        title.setText("Add A Deal");
        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
    }

    /**
     * Checks run in order and stop at the first failure: title, regular price and content must be
     * non-blank; then an uploaded image URL; then a category; then the discounted price. For
     * example, with all text filled and an image uploaded but no category tapped, only "Please
     * select a category." is shown.
     */
    private void addDeal() {

        if (!deal_title.getText().toString().trim().isEmpty() && !deal_price.getText().toString().trim().isEmpty() && !deal_content.getText().toString().trim().isEmpty()) {

            if (dealImageUrl == null) {
                Toast.makeText(getApplicationContext(), "Please add an image.", Toast.LENGTH_SHORT).show();
            } else {
                if (selectedCategory == null) {
                    Toast.makeText(getApplicationContext(), "Please select a category.", Toast.LENGTH_SHORT).show();
                } else {
                    if (deal_new_price.getText().toString().trim().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please add a new price as well.", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.wtf("title", deal_title.getText().toString().trim());
                        Log.wtf("price", deal_price.getText().toString().trim());
                        Log.wtf("url", dealImageUrl);
                        Log.wtf("content", deal_content.getText().toString().trim());
                        Log.wtf("selectedCategory", selectedCategory);
                        Log.wtf("id", String.valueOf(brandId));
                        Helper helper = new Helper();
                        // The creation timestamp is taken on the device at submit time and sent
                        // with the deal.
                        String date = helper.getCurrentDateTime();


                        progressDialog = ProgressDialog.show(this, "", "uploading", false, false);

                        // All text values are trimmed the same way as in the validation above, so
                        // whitespace-only input never reaches the server.
                        networkManager.uploadProduct(deal_title.getText().toString().trim(),
                                deal_price.getText().toString().trim(),
                                deal_new_price.getText().toString().trim(),
                                dealImageUrl,
                                deal_content.getText().toString().trim(),
                                selectedCategory,
                                brandId,
                                date,
                                new VolleyCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        progressDialog.dismiss();
                                        Log.wtf("Uploaded Deal id", result);
                                        // The server's result is passed on as CampaignId. finish()
                                        // removes this form, so back from CampaignChannel does not
                                        // return to it.
                                        startActivity(new Intent(AddDeal.this,
                                                        CampaignChannel.class)
                                                .putExtra("CampaignId", result));
                                        AddDeal.this.finish();
                                    }

                                    @Override
                                    public void onError() {
                                        // On failure the form keeps its values and uploaded image
                                        // URL, so the user can press submit again.
                                        Toast.makeText(getApplicationContext(), "Deal does not upload, check your network and try again!", Toast.LENGTH_LONG).show();
                                        progressDialog.dismiss();
                                        Log.wtf("Upload Deal Error", "error");
                                    }
                                });

                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please fill required fields.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the drawer base class instead of the default activity finish.
        onBackPressedAnyWhere();
    }


}
