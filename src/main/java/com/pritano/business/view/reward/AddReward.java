/*
 * Creates or edits a merchant's reward. It loads the brand's reward categories, uploads a picked
 * image as soon as it is chosen, checks the form and sends the reward as JSON. The intent extra
 * "Tag" sets the mode: "Update" fills the form from the intent extras and sends a PUT that carries
 * the reward id, and any other value sends a POST. The category choice is held in
 * selectedCategoryId and selectedCategoryTitle, set by getCategories or by the adapter's
 * selectedCatItem callback. changeLayoutWithCategory shows the cost and profit rows that match the
 * category, and rewardRequest waits for a non-null imageUrl.
 */
package com.pritano.business.view.reward;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.R;
import com.pritano.business.adaptors.reward.RewardCategoryAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.interfaces.CategoryClickListener;
import com.pritano.business.model.CategoryModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CategoryClickListener so that the category adapter, which receives this activity as
 * its listener, reports taps through selectedCatItem.
 */
public class AddReward extends MainDrawerActivity implements CategoryClickListener {

    /**
     * Passed to SessionManager as its second constructor argument.
     */
    final String className = getClass().getSimpleName();
    /**
     * User info map from the session; this screen reads its "Email" and "BrandLogoUrl" entries.
     */
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    private NetworkManager networkManager;
    private RemoteDbHandler remoteDbHandler;
    private ProgressDialog progressDialog;
    /**
     * Stays null until update mode copies the existing image URL or an upload succeeds;
     * rewardRequest treats null as "no image yet".
     */
    private String imageUrl = null;

    private TextView title;
    private ImageView logo;

    private ImageView reward_image;
    private EditText reward_title;
    private TextView redemptionCostTitle;
    private EditText redemptionCost;
    private TextView profitTitle;
    private EditText profit;
    private LinearLayout addRewardBtn;
    /**
     * Most recently picked bitmap, turned into a byte array for the upload.
     */
    private Bitmap rewardBitmap;

    private RecyclerView addRewardCategoryRecyclerView;

    private Bundle updateRewardBundle;
    /**
     * Only set in update mode, where rewardRequest sends it as "RewardId".
     */
    private  int rewardId;
    /**
     * Null until a category is chosen; rewardRequest reads null as "no category" and compares the
     * title with fixed category names.
     */
    private String selectedCategoryTitle;
    private int selectedCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(),className);
        merchantSession = session.getUserInfo();

        // Inflates the layout into the drawer, so it must come before setupHeader and
        // initialization, which look up views in it.
        onCreateDrawer(savedInstanceState, R.layout.add_reward);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupHeader();
        initialization();

        // Only the exact value "Update" switches to edit mode; the form otherwise starts empty.
        if(getIntent().getStringExtra("Tag").equals("Update")) {
            title.setText("Update Reward");

            updateRewardBundle = getIntent().getExtras();

            rewardId = updateRewardBundle.getInt("RewardId");
            reward_title.setText(updateRewardBundle.getString("RewardTitle"));
            // Doubles are shown through String.valueOf, so a stored cost of 50 appears as "50.0".
            redemptionCost.setText(String.valueOf(updateRewardBundle.getDouble("RewardRedemption")));
            profit.setText(String.valueOf(updateRewardBundle.getDouble("RewardProfit")));
            // Reusing the stored URL lets an update pass the image check without a new upload.
            imageUrl = updateRewardBundle.getString("RewardImage");

            // Volley's standard listener shows the loading drawable while the image downloads and
            // the error drawable if it fails.
            GlobalClass.getInstance().getImageLoader().get(
                    updateRewardBundle.getString("RewardImage"),
                    ImageLoader.getImageListener(reward_image,
                            R.drawable.img_loading_icon,
                            R.drawable.img_error_icon)
            );

            // A second request on the same URL logs load errors and sets the bitmap once one
            // arrives.
            GlobalClass.getInstance().getImageLoader().get(
                    updateRewardBundle.getString("RewardImage"), new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Error", "Image Load Error: " + error.getMessage());
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                            // Volley's ImageLoader can call onResponse with a null bitmap before
                            // the download completes, so only a real bitmap is applied.
                            if (response.getBitmap() != null) {
                                reward_image.setImageBitmap(response.getBitmap());
                            }
                        }
                    });

            //btn
            ((TextView)addRewardBtn.getChildAt(1).findViewById(R.id.idAddRewardSubmitText))
                    .setText(" Update");
            ((ImageView)addRewardBtn.getChildAt(0).findViewById(R.id.idAddRewardSubmitIcon))
                    .setVisibility(View.GONE);

            //show change layout
           changeLayoutWithCategory(updateRewardBundle.getString("RewardType"));
        }
    }

    /**
     * Binds the form views, takes the network singletons and attaches both click listeners, then
     * calls getCategories last so that every view and listener is ready before the category
     * response is read.
     */
    private void initialization(){
        title = findViewById(R.id.idAddRewardHeaderTitle);
        networkManager = NetworkManager.getInstance(this);
        remoteDbHandler = RemoteDbHandler.getInstance(this);
        reward_image = findViewById(R.id.idAddRewardImage);
        reward_title = findViewById(R.id.idAddRewardTitle);
        redemptionCostTitle = findViewById(R.id.idAddRewardRedemptionCostTitle);
        redemptionCost = findViewById(R.id.idAddRewardRedemptionCost);
        profitTitle = findViewById(R.id.idAddRewardProfitTitle);
        profit = findViewById(R.id.idAddRewardProfit);
        addRewardBtn = findViewById(R.id.idAddRewardSubmitLayout);

        addRewardCategoryRecyclerView = findViewById(R.id.idRewardCategoryRecyclerView);
        // Categories scroll horizontally in a single row.
        addRewardCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        addRewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap runs the full validation in rewardRequest; nothing is sent unless every
                // check passes.
                rewardRequest();
            }
        });

        reward_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when the session's Email differs from one fixed value; for
                // that account tapping the image does nothing.
                if (!merchantSession.get("Email").equals("GiftClubUser")) {
                    PickImageDialog.build(new PickSetup()).setOnPickResult(new IPickResult() {
                        @Override
                        public void onPickResult(PickResult pickResult) {
                            // On a pick error only the message is shown, and the current preview
                            // and imageUrl stay as they were.
                            if (pickResult.getError() == null) {
                                // The preview comes from the picked URI at once, before the upload
                                // finishes.
                                reward_image.setImageURI(pickResult.getUri());
                                rewardBitmap = pickResult.getBitmap();

                                //auto uploading chosen image to server instantly
                                byte[] image = ImageHelper.convertBitmapToByteArray(rewardBitmap);
                                // The dialog cannot be cancelled, so the form stays blocked until
                                // one of the upload callbacks dismisses it.
                                progressDialog = ProgressDialog.show(AddReward.this, "", "Wait for image...", false, false);

                                // The upload returns a stored image name, which becomes imageUrl
                                // only on success.
                                remoteDbHandler.uploadImageToServer(image, new VolleyCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        Log.wtf("Success: ", response);
                                        // Enables the submit layout again after a successful
                                        // upload.
                                        addRewardBtn.setEnabled(true);
                                        progressDialog.dismiss();
                                        // Quotes are stripped from the response before it is
                                        // appended to the fixed base path, so a response of
                                        // "\"a.jpg\"" ends the URL with a.jpg.
                                        imageUrl = "https://imagestore.example/images/" +
                                                response.replace("\"", "");
                                    }

                                    @Override
                                    public void onError() {
                                        // On failure the preview returns to the plus icon, but
                                        // imageUrl keeps whatever value it held before this pick.
                                        Toast.makeText(getApplicationContext(),
                                                "Image does not upload, check your network and try again!",
                                                Toast.LENGTH_LONG).show();
                                        progressDialog.dismiss();
                                        reward_image.setImageResource(R.drawable.red_plus_icon);
                                    }
                                });
                            } else {
                                Toast.makeText(getApplicationContext(), pickResult.getError().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }).setOnPickCancel(new IPickCancel() {
                        // Cancelling the picker leaves the preview and imageUrl unchanged.
                        @Override
                        public void onCancelClick() {

                        }
                    }).show(getSupportFragmentManager());
                }
            }
        });

        getCategories();
    }

    /**
     * Loads the brand logo only when the session holds a "BrandLogoUrl"; otherwise the layout's
     * default logo stays.
     */
    private void setupHeader(){
        logo = findViewById(R.id.idAddRewardHeaderLogo);
        // The same two-listener pattern as the reward image: a standard placeholder/error listener
        // plus one that sets the bitmap once it arrives.
        if (merchantSession.get("BrandLogoUrl") != null) {
            String logoUrl = merchantSession.get("BrandLogoUrl");
            GlobalClass.getInstance().getImageLoader().get(logoUrl, ImageLoader.getImageListener(logo, R.drawable.img_loading_icon, R.drawable.img_error_icon));
            GlobalClass.getInstance().getImageLoader().get(logoUrl, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("Error", "Image Load Error: " + volleyError.getMessage());
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                    if (imageContainer.getBitmap() != null) {
                        logo.setImageBitmap(imageContainer.getBitmap());
                    }
                }
            });
        }
    }

    private void getCategories(){
        // The path ends with the session's brand id, so each brand gets only its own categories.
        String url = "/api/RewardCategory/getRewardCategory/" + session.getBrandId();

        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                Log.wtf("category: ", response);
                try{
                    JSONObject jObj = new JSONObject(response);

                    JSONObject infoObject = jObj.getJSONObject("Info");
                    // Only status 200 builds the list; any other status leaves the list empty and
                    // no category selected.
                    switch (infoObject.getInt("Status")) {
                        case 200://No Error
                            JSONArray dataJsonArray = jObj.getJSONArray("Data");

                            ArrayList<CategoryModel> CategoryListModel = new ArrayList<CategoryModel>();

                            //pre select access
                            int selectedListItem = 0;
                            // Each entry of "Data" becomes one CategoryModel, and the entry chosen
                            // as selected also sets the shared selection fields and the layout.
                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                try {
                                    JSONObject rewardCategoryObject = dataJsonArray.getJSONObject(i);
                                    boolean RewardSelectedCategoryStatus = false;

                                    // In update mode the category whose title equals the stored
                                    // "RewardType" is selected, and if several match, the last one
                                    // wins. With no match selectedCategoryTitle stays null, so
                                    // rewardRequest asks for a category until the user taps one.
                                    if (getIntent().getStringExtra("Tag").equals("Update")) {

                                        if (rewardCategoryObject.getString("RewardCategoryTitle").equals(updateRewardBundle.getString("RewardType"))) {
                                            RewardSelectedCategoryStatus = true;
                                            selectedListItem = i;
                                            selectedCategoryId = rewardCategoryObject.getInt("RewardCategoryId");
                                            selectedCategoryTitle = rewardCategoryObject.getString("RewardCategoryTitle");
                                            changeLayoutWithCategory(rewardCategoryObject.getString("RewardCategoryTitle"));
                                        }
                                    } else if(i == 0){
                                        RewardSelectedCategoryStatus = true;
                                        selectedListItem = i;
                                        selectedCategoryId = rewardCategoryObject.getInt("RewardCategoryId");
                                        selectedCategoryTitle = rewardCategoryObject.getString("RewardCategoryTitle");
                                        changeLayoutWithCategory(rewardCategoryObject.getString("RewardCategoryTitle"));
                                    }

                                    Log.wtf("RewardSelectedCategoryStatus",
                                            String.valueOf(RewardSelectedCategoryStatus));

                                    CategoryModel rm = new CategoryModel(rewardCategoryObject.getInt("RewardCategoryId"),
                                            rewardCategoryObject.getString("RewardCategoryTitle"),
                                            RewardSelectedCategoryStatus);

                                    CategoryListModel.add(rm);
                                    Log.wtf("Cat Model:", rm.getCategoryTitle());
                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), "Network Problem", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    Log.wtf("Recipe Issue: ", e.getMessage());
                                }
                            }
                            // The adapter receives this activity as its listener, and
                            // setSelectedItem passes the index of the preselected entry.
                            RewardCategoryAdapter catAdapter = new RewardCategoryAdapter(getApplicationContext(),
                                    CategoryListModel, AddReward.this);
                            catAdapter.setSelectedItem(selectedListItem);
                            addRewardCategoryRecyclerView.setAdapter(catAdapter);

                            break;
                    }
                }catch (JSONException ex){
                    Toast.makeText(getApplicationContext(),"Empty List",Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            }

            // A network error is ignored, which leaves the category list empty and no category
            // selected.
            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Checks run in order and stop at the first failure. The title, a category and the image are
     * always required. Redemption cost is required unless the category is "SignUp Bonus". Profit is
     * required unless it is "Free Delivery" or "Free Item". These exemptions match the fields that
     * changeLayoutWithCategory hides.
     */
    private void rewardRequest(){
        if (reward_title.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter reward title.", Toast.LENGTH_SHORT).show();
        } else if (selectedCategoryTitle == null) {
            Toast.makeText(getApplicationContext(), "Please select a category.", Toast.LENGTH_SHORT).show();
        } else if (redemptionCost.getText().toString().trim().isEmpty() &&
                !selectedCategoryTitle.equals("SignUp Bonus")) {
            Toast.makeText(getApplicationContext(), "Please fill required fields.", Toast.LENGTH_SHORT).show();
        } else if(profit.getText().toString().trim().isEmpty() &&
                !selectedCategoryTitle.equals("Free Delivery") && !selectedCategoryTitle.equals("Free Item")){
            Toast.makeText(getApplicationContext(), "Please fill required fields.", Toast.LENGTH_SHORT).show();
        } else if (imageUrl == null) {
            Toast.makeText(getApplicationContext(), "Please add an image.", Toast.LENGTH_SHORT).show();
        } else {
            Log.wtf("title", reward_title.getText().toString().trim());
            Log.wtf("redemptionCost", redemptionCost.getText().toString().trim());
            Log.wtf("url", imageUrl);
            Log.wtf("profit",profit.getText().toString().trim());

            JSONObject rewardModel = new JSONObject();

            try {
                // RewardId is only sent in update mode, which is how the server request refers to
                // the existing reward.
                if(getIntent().getStringExtra("Tag").equals("Update"))
                    rewardModel.put("RewardId", rewardId);

                rewardModel.put("RewardTitle", reward_title.getText().toString().trim());
                rewardModel.put("RewardImage", imageUrl);
                // Profit and redemption cost are left out for the same categories whose rows are
                // hidden and whose checks are skipped above.
                if(!selectedCategoryTitle.equals("Free Delivery") &&
                        !selectedCategoryTitle.equals("Free Item"))
                    rewardModel.put("RewardProfit", profit.getText().toString().trim());
                if(!selectedCategoryTitle.equals("SignUp Bonus"))
                    rewardModel.put("RewardRedemption", redemptionCost.getText().toString().trim());
                // Every saved reward, new or updated, is marked with status true.
                rewardModel.put("RewardStatus", true);
                rewardModel.put("FK_RewardCategoryId_Rewards", selectedCategoryId);
                rewardModel.put("Fk_BrandId_Reward", session.getBrandId());
                String url;
                int RequestMethod;
                // The dialog opens before the mode is checked, and its message is then replaced to
                // match the mode.
                progressDialog = ProgressDialog.show(this, "","updating...", false, false);

                // Update mode sends a PUT to the update path, and any other mode sends a POST to
                // the add path.
                if(getIntent().getStringExtra("Tag").equals("Update")){
                    url = "/api/Rewards/updateReward";
                    RequestMethod = Request.Method.PUT;
                    progressDialog.setMessage("updating....");
                }else{
                    url = "/api/Rewards/addReward";
                    RequestMethod = Request.Method.POST;

                    progressDialog.setMessage("posting....");
                }

                networkManager.jsonObjectRequest(rewardModel, url, RequestMethod,
                        new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The dialog is dismissed in both callbacks, so the form is blocked only
                        // while the request is open.
                        progressDialog.dismiss();

                        if(getIntent().getStringExtra("Tag").equals("Update"))
                            Toast.makeText(getApplicationContext(), "Update successfully.", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getApplicationContext(), "Successfully added.", Toast.LENGTH_LONG).show();

                        // Success closes the screen, and on error it stays open so the user can
                        // retry with the same input.
                        AddReward.this.finish();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        progressDialog.dismiss();
                        // Logs the Volley error message before the generic toast.
                        Log.wtf("rewardRequest -> error", error.getLocalizedMessage());
                        Toast.makeText(getApplicationContext(),
                                "Something went wrong, try again later.", Toast.LENGTH_LONG).show();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        "Something went wrong, try again later.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handed to the base drawer activity's onBackPressedAnyWhere instead of
        // the default behaviour.
        onBackPressedAnyWhere();
    }

    @Override
    public void selectedCatItem(int catId, String categoryTitle) {
        changeLayoutWithCategory(categoryTitle);

        selectedCategoryId = catId;
        selectedCategoryTitle = categoryTitle;
    }

    /**
     * Titles that match no case leave the labels and the visibility of the rows as they were. Free
     * Delivery and Free Item hide the profit row, SignUp Bonus hides the redemption row, and the
     * other cases show both rows. Each case sets both rows, so moving from SignUp Bonus to Cash
     * Discount shows the cost row again. Each EditText's parent is cast to LinearLayout, and that
     * whole row is shown or hidden.
     */
    private void changeLayoutWithCategory(String cat){
        switch (cat){
            case "Cash Discount":
                redemptionCostTitle.setText("How many points redeemed?");
                profitTitle.setText("How much cash rewarded?");
                ((LinearLayout) redemptionCost.getParent()).setVisibility(View.VISIBLE);
                ((LinearLayout) profit.getParent()).setVisibility(View.VISIBLE);
                break;
            case "Free Delivery":
                redemptionCostTitle.setText("How many points redeemed?");
                ((LinearLayout) redemptionCost.getParent()).setVisibility(View.VISIBLE);
                ((LinearLayout) profit.getParent()).setVisibility(View.GONE);
                break;
            case "Free Item":
                redemptionCostTitle.setText("How many points redeemed?");
                ((LinearLayout) redemptionCost.getParent()).setVisibility(View.VISIBLE);
                ((LinearLayout) profit.getParent()).setVisibility(View.GONE);
                break;
            case "SignUp Bonus":
                // Only the profit label changes here, because the redemption row is hidden for
                // this category.
                profitTitle.setText("How much points rewarded?");
                ((LinearLayout) redemptionCost.getParent()).setVisibility(View.GONE);
                ((LinearLayout) profit.getParent()).setVisibility(View.VISIBLE);
                break;
            case "Point Discount By Visit":
                // For visit-based rewards the redemption field holds a visit count, not points.
                redemptionCostTitle.setText("How many visits?");
                profitTitle.setText("How much points rewarded?");
                ((LinearLayout) redemptionCost.getParent()).setVisibility(View.VISIBLE);
                ((LinearLayout) profit.getParent()).setVisibility(View.VISIBLE);
                break;

        }
    }
}
