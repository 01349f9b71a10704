/*
 * Lets the user build and edit a product's extras as named groups, each a section row followed by
 * item rows with a title, image and price, shown in a RecyclerView through
 * RecipeExtraDetailAdapter. An optional JSON object in the "ProductExtraObject" intent extra is
 * flattened into one list: each key becomes a section row and each entry in its array becomes an
 * item row. The adapter calls back through IRecipeExtraListener to open the add and edit popups
 * and to remove rows or whole groups. After rows are added or removed, reArrangeExtrasList
 * renumbers generic group titles and relinks items to the section above them, then a fresh adapter
 * is set. On Done the list is folded back into the same JSON shape and returned with setResult
 * under "Final_Extra_Json".
 */
package com.pritano.business.view.product;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.adaptors.recipe.RecipeExtraDetailAdapter;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.RecipeModels.RecipeDetailExtraModel;
import com.pritano.business.model.RecipeModels.RecipeExtraSelectionModel;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's listener so row taps in the list can open this screen's popups and edit
 * the shared list that the adapter displays.
 */
public class AddProductExtra extends MainDrawerActivity implements RecipeExtraDetailAdapter.IRecipeExtraListener {

    private ImageView toggleBtn;
    private RecyclerView extrasRecyclerView;
    /**
     * Flat list in display order that every method here reads and edits: a section row is followed
     * by its item rows up to the next section row. A section keeps its group name in
     * recipeExtraTitle, while an item keeps the name of its group in recipeHeader, and that name
     * is how items are matched to their group.
     */
    private List<RecipeDetailExtraModel> productDetailExtraModels = new ArrayList<>();
    private RecipeExtraDetailAdapter productExtraDetailAdapter;
    private TextView addGroupBtn, doneButton, cancelButton,noResultText;
    private NestedScrollView nestedScrollView;
    /**
     * Raw JSON text passed in by the caller; it is null or blank when the product has no extras
     * yet.
     */
    private String productExtraObject;
    /**
     * Derived index of the section rows, rebuilt from scratch by reArrangeExtrasList. Each map
     * holds "HeaderTitle" and "HeaderPosition" (the row's index in productDetailExtraModels), so
     * it goes stale after any list change until reArrangeExtrasList runs again.
     */
    private List<HashMap<String,Object>> headerList = new ArrayList<>();
    private RemoteDbHandler remoteDbHandler;
    /**
     * Most recent bitmap picked in either popup; it is only held long enough to be converted to
     * bytes for upload.
     */
    private Bitmap extraImageBitmap;
    /**
     * Default image given to every section row created here, both for parsed groups and for groups
     * added with the add-group button.
     */
    private String dummyImage = "https://media.example/images/recipe1.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer base class receives this screen's layout, so every findViewById call in
        // setupHeader and initialization must come after this line.
        super.onCreateDrawer(savedInstanceState, R.layout.add_product_extra);
        // Keeps the display awake while the user is editing the extras.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupHeader();
        initialization();

    }

    private void setupHeader() {
        try {
            toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);

            // The header toggle opens the navigation drawer supplied by MainDrawerActivity.
            toggleBtn.setOnClickListener(v -> {
                openDrawerAnyWhere();
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProductExtra -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void initialization() {
        try {
            remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());
            // Reads the caller's extras; a null or blank value leads to the empty-state text
            // further down instead of parsing.
            productExtraObject = this.getIntent().getStringExtra("ProductExtraObject");
            Log.wtf("AddProductExtra -> ", "passed ProductExtraObject -> " + productExtraObject);
            extrasRecyclerView = findViewById(R.id.idProductExtrasRecyclerView);
            // The row count changes as groups and items are added or removed, so the RecyclerView
            // is not told that its size is fixed.
            extrasRecyclerView.setHasFixedSize(false);
            Context mContext = getApplicationContext();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            extrasRecyclerView.setLayoutManager(mLayoutManager);
            addGroupBtn = (TextView) findViewById(R.id.idProductExtrasAddHeaderBtn);
            nestedScrollView = (NestedScrollView) findViewById(R.id.idProductExtrasNestedScrollView);
            doneButton = (TextView) findViewById(R.id.idAddProductExtraDoneBtn);
            cancelButton = (TextView) findViewById(R.id.idAddProductExtraCancelBtn);
            noResultText = (TextView) findViewById(R.id.idNoResultText);

            addGroupBtn.setOnClickListener(v -> {
                addExtraGroup();
            });

            cancelButton.setOnClickListener(v -> {
                finish();
            });

            // Done turns the current rows into the result JSON and closes the screen, unless a
            // group has no items.
            doneButton.setOnClickListener(v -> {
                createFinalJSONObject();
            });

            // Parsing runs only for non-blank input; otherwise the list stays empty and the
            // no-result text is shown.
            if (productExtraObject != null && !productExtraObject.trim().isEmpty()){
                try {
                    noResultText.setVisibility(View.GONE);
                    JSONObject productExtrasJson = new JSONObject(productExtraObject);
                    List<RecipeExtraSelectionModel> selectionModels = new ArrayList<>();
                    // Groups appear in the order in which keys() returns them, with each section
                    // row immediately followed by that key's items.
                    Iterator<String> iterator = productExtrasJson.keys();
                    while (iterator.hasNext()){
                        String key = iterator.next();
                        if (key.toLowerCase().contains("choose")){
                            selectionModels.add(new RecipeExtraSelectionModel(key,false));
                        }
                        // type 0 is a group header row, type 1 an item row
                        productDetailExtraModels.add(new RecipeDetailExtraModel(key,dummyImage,0.0,RecipeDetailExtraModel.SECTION_TYPE,0,"",-1,0));
                        // Every key's value must be a JSON array; any other value makes
                        // getJSONArray throw, and the catch below shows a toast and finishes the
                        // activity.
                        try {
                            Log.wtf("key: ", key);
                            JSONArray jsonArray = productExtrasJson.getJSONArray(key);
                            for (int objArrIndex = 0; objArrIndex < jsonArray.length(); objArrIndex++) {
                                try {
                                    JSONObject responseObject = jsonArray.getJSONObject(objArrIndex);
                                    // Every entry needs Title, Image and a numeric Price. For
                                    // example {"Sauces":[{"Title":"Mayo","Image":"","Price":0.5}]}
                                    // yields a section "Sauces" followed by an item "Mayo" priced
                                    // 0.5 whose header is "Sauces".
                                    String titleKey = responseObject.getString("Title");
                                    String imageKey = responseObject.getString("Image");
                                    double priceKey = responseObject.getDouble("Price");
                                    try {
                                        // The item's header is set to the JSON key, which links it
                                        // to the section row that was just added for that key.
                                        RecipeDetailExtraModel model = new RecipeDetailExtraModel(titleKey, imageKey, priceKey, RecipeDetailExtraModel.ITEM_TYPE, 0, key, -1, -1);
                                        productDetailExtraModels.add(model);
                                    } catch (Exception objectE) {
                                        objectE.printStackTrace();
                                        Log.wtf("AddProductExtra -> Error:", "Order -> getOrders -> onSuccess -> objR " + objectE);
                                        Toast.makeText(this, "Error: Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.wtf("AddProductExtra -> Error:", "Order -> getOrders -> onSuccess -> objR " + e);
                                    Toast.makeText(this, "Error: Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                            // Runs after each key, so headerList and any generic "Choose Option"
                            // titles are recomputed before the adapter is built.
                            reArrangeExtrasList();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("AddProductExtra -> ", e.getMessage());
                            Toast.makeText(this, "Error: Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    // The adapter is created once, after every key has been turned into rows.
                    productExtraDetailAdapter = new RecipeExtraDetailAdapter(productDetailExtraModels, AddProductExtra.this, "Recipe", this);
                    extrasRecyclerView.setAdapter(productExtraDetailAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error: Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else{
                noResultText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProductExtra -> initialization -> ExceptionMessage -> ", e.getMessage());
        }
    }



    /**
     * Appends an empty group at the end of the list. reArrangeExtrasList renames it by its place
     * among the groups, so with two groups already present it becomes "Choose Option 3".
     */
    private void addExtraGroup() {
        try{
            productDetailExtraModels.add(new RecipeDetailExtraModel("Choose Option " ,dummyImage,0.0,RecipeDetailExtraModel.SECTION_TYPE,0,"",-1,0));
            reArrangeExtrasList();

            productExtraDetailAdapter = new RecipeExtraDetailAdapter(productDetailExtraModels, AddProductExtra.this, "Recipe", this);
            extrasRecyclerView.setAdapter(productExtraDetailAdapter);
            // Scrolls to the bottom so the new group, which is always the last row, is visible.
            nestedScrollView.fullScroll(View.FOCUS_DOWN);

            // The list cannot be empty after an append, so this hides the empty-state text.
            noResultText.setVisibility(productDetailExtraModels.isEmpty()? View.VISIBLE: View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adapter callback for tapping an existing item; position is the item's index in
     * productDetailExtraModels.
     */
    @Override
    public void openEditExtraPopup(int position, RecipeDetailExtraModel recipeDetailExtraModel) {
        editExtraPopUp( position,recipeDetailExtraModel);
    }

    /**
     * Adapter callback for adding an item to a group; the model passed is the section row at
     * position.
     */
    @Override
    public void openAddExtraPopup(int position, RecipeDetailExtraModel recipeDetailExtraModel) {
        addExtraPopUp( position,recipeDetailExtraModel);

    }

    /**
     * Removes one item row; if no other item still points at the same group, the group's section
     * row is removed as well. For example, removing the only item under "Sauces" leaves no item
     * with that header, so the section titled "Sauces" is dropped too.
     */
    @Override
    public void removeExtraFromList(int position, RecipeDetailExtraModel recipeDetailExtraModel) {

        try{
            boolean isItFoundYet = false;
            // The group name is read from the model before its row is removed, because the later
            // checks need it.
            String header = recipeDetailExtraModel.getRecipeHeader();

            productDetailExtraModels.remove(position);

            for (int i = 0; i<productDetailExtraModels.size(); i++){
                int type = productDetailExtraModels.get(i).getType();

                if(type == RecipeDetailExtraModel.ITEM_TYPE && header.equals(productDetailExtraModels.get(i).getRecipeHeader())){
                    isItFoundYet = true;
                }

                Log.wtf("AddProductExtra -> ", "removeExtraFromList- > isItFoundYet -> "+isItFoundYet);
                Log.wtf("AddProductExtra -> ", "removeExtraFromList- > type -> "+type);
                Log.wtf("AddProductExtra -> ", "removeExtraFromList- > header -> "+header);
            }
            // No remaining item refers to this group, so the section row whose title equals the
            // group name is deleted.
            if (!isItFoundYet){

                for (int i = 0; i<productDetailExtraModels.size(); i++){

                    int type = productDetailExtraModels.get(i).getType();
                    if(type == RecipeDetailExtraModel.SECTION_TYPE && header.equals(productDetailExtraModels.get(i).getRecipeExtraTitle())){
                        productDetailExtraModels.remove(i);
                        Log.wtf("AddProductExtra -> ", "section removal check -> "+true);
                        Log.wtf("AddProductExtra -> ", "section removal check -> position -> "+i);
                    }
                }
            }
            // Indexes have shifted after the removal, so headerList and the generic titles are
            // rebuilt before the adapter is reset.
            reArrangeExtrasList();

            productExtraDetailAdapter = new RecipeExtraDetailAdapter(productDetailExtraModels, AddProductExtra.this, "Recipe", this);
            extrasRecyclerView.setAdapter(productExtraDetailAdapter);
            noResultText.setVisibility(productDetailExtraModels.isEmpty()? View.VISIBLE: View.GONE);

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"Something went wrong, please try again.",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Removes a whole group: the section row at position and every item under it.
     */
    @Override
    public void removeExtraHeader(int position, RecipeDetailExtraModel recipeDetailExtraModel) {

        try{

            // For a section row, its own title is the name its items carry in recipeHeader.
            String header = recipeDetailExtraModel.getRecipeExtraTitle();
            List<Integer> selectedItems = new ArrayList<>();

            // Scans forward from the section. The i != position check stops the section itself
            // from ending the scan, and the first later section row marks the end of the group.
            for (int i = position ; i<productDetailExtraModels.size(); i++){

                int type = productDetailExtraModels.get(i).getType();
                if(type == RecipeDetailExtraModel.ITEM_TYPE){
                    if (header.equals(productDetailExtraModels.get(i).getRecipeHeader())){
                        selectedItems.add(i);
                    }
                }else if (i != position && type == RecipeDetailExtraModel.SECTION_TYPE){
                    break;
                }

                Log.wtf("AddProductExtra -> ", "removeExtraHeader- > type -> "+type);
                Log.wtf("AddProductExtra -> ", "removeExtraHeader- > header -> "+header);
                Log.wtf("AddProductExtra -> ", "removeExtraHeader- > selectedItems.size() -> "+selectedItems.size());
            }

            // Indexes are removed from the highest down so that earlier stored indexes stay valid.
            // For [S "A"(0), I(1), I(2), S "B"(3)], index 2 and then index 1 are removed, leaving
            // the header still at 0.
            for (int i = selectedItems.size()-1; i >= 0 ; i--) {

                Log.wtf("AddProductExtra -> ", "removeExtraHeader- > selectedItems.get(i) -> "+selectedItems.get(i));

                // The cast to int selects List.remove(int index) rather than remove(Object), which
                // would look for an Integer value in the list.
                productDetailExtraModels.remove((int) selectedItems.get(i));

            }

            // The section row is removed last; every removed item came after it, so its index has
            // not changed.
            productDetailExtraModels.remove(position);

            reArrangeExtrasList();

            productExtraDetailAdapter = new RecipeExtraDetailAdapter(productDetailExtraModels, AddProductExtra.this, "Recipe", this);
            extrasRecyclerView.setAdapter(productExtraDetailAdapter);
            noResultText.setVisibility(productDetailExtraModels.isEmpty()? View.VISIBLE: View.GONE);

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"Something went wrong, please try again.",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Rebuilds headerList and relinks the list in two passes. The first pass records each section
     * row's title and index, renaming generic titles by position. The second pass walks each group
     * and writes the title onto the section row and onto every item row up to the next section.
     * Item headers therefore follow any rename. Exceptions are only printed, which can leave the
     * list partly updated.
     */
    private void reArrangeExtrasList(){
        try{


            // A new list is started on each call, so old entries never survive a change.
            headerList = new ArrayList<>();
            if (productDetailExtraModels.size()>0){

                for (int i = 0; i<productDetailExtraModels.size(); i++){
                    HashMap<String,Object> headerObject = new HashMap<>();
                    if (productDetailExtraModels.get(i).getType() == RecipeDetailExtraModel.SECTION_TYPE){
                        // The title is trimmed, its spaces are removed and it is lowercased before
                        // the check, so "Choose Option", "choose  option 7" and "ChooseOption" all
                        // count as generic.
                        if (!productDetailExtraModels.get(i).getRecipeExtraTitle().trim().replace(" ","").toLowerCase().contains("chooseoption")){
                            headerObject.put("HeaderTitle",productDetailExtraModels.get(i).getRecipeExtraTitle());
                            headerObject.put("HeaderPosition",i);
                        }else{
                            // The number is the count of sections before this one plus one. The
                            // sections "Sauces", "Choose Option " and "choose option 7" become
                            // "Sauces", "Choose Option 2" and "Choose Option 3".
                            int cOPNumber = headerList.size()+1;
                            headerObject.put("HeaderTitle","Choose Option "+cOPNumber);
                            headerObject.put("HeaderPosition",i);
                        }

                        headerList.add(headerObject);
                        Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > HeaderTitle -> "+headerList.get(headerList.size()-1).get("HeaderTitle"));

                    }

                }

                for (int m = 0; m<headerList.size(); m++){
                    String currentHeader = String.valueOf(headerList.get(m).get("HeaderTitle"));
                    // The position is stored as an Object in the map, so it is read back by
                    // parsing its string form.
                    int position = Integer.parseInt(String.valueOf(headerList.get(m).get("HeaderPosition")));
                    Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > HeaderPosition -> "+position+" -> m ->"+m);

                    for (int j = position; j<productDetailExtraModels.size(); j++){

                        if(productDetailExtraModels.get(j).getType() == RecipeDetailExtraModel.SECTION_TYPE){
                            // At j == position the row is this group's own section and gets the
                            // title; any later section row ends the group.
                            if (j> position){
                                break;
                            }
                            productDetailExtraModels.get(j).setRecipeExtraTitle(currentHeader);
                            Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > RecipeDetailExtraModel.SECTION_TYPE) ");
                            Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > currentHeader -> "+currentHeader);
                        }else if (productDetailExtraModels.get(j).getType() == RecipeDetailExtraModel.ITEM_TYPE){
                            // Each item between this section and the next one takes the group's
                            // current title, so renamed groups keep their items.
                            productDetailExtraModels.get(j).setRecipeHeader(currentHeader);
                            Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > RecipeDetailExtraModel.ITEM_TYPE) ");
                            Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > getRecipeExtraTitle -> "+productDetailExtraModels.get(j).getRecipeExtraTitle());
                        }
                    }
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Adapter callback used to abandon the screen with an error toast when the adapter cannot
     * handle its data.
     */
    @Override
    public void closeActivity() {
        Toast.makeText(this, "Error: Unable to get correct data, please try again.", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Opens a full-screen popup filled in from the item at position. On Done the item is replaced
     * in place with the edited title, price and image, and it keeps its group. reArrangeExtrasList
     * is not called because neither the order nor the group changes.
     */
    private void editExtraPopUp(int position, RecipeDetailExtraModel recipeDetailExtraModel){
        try{

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.edit_extra_popup_layout, null, false);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // The popup is created as focusable, so its text fields can take keyboard input.
            final PopupWindow filterPopup = new PopupWindow(dialogView, width, height, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(dialogView, Gravity.CENTER, 0, 0);
            // The content view must be focusable in touch mode to receive key events, so the Back
            // key closes only the popup and not the activity.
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

            CircleImageView addImage = (CircleImageView) dialogView.findViewById(R.id.idRecipeExtraEditPopUpCustomizationListViewImage);
            EditText editTextTitle = (EditText) dialogView.findViewById(R.id.idRecipeExtraEditPopUpCustomizationListViewTitle);
            EditText editTextPrice = (EditText) dialogView.findViewById(R.id.idRecipeExtraEditPopUpCustomizationItemPrice);
            TextView removeImageButton = dialogView.findViewById(R.id.idRecipeExtraEditPopUpRemoveImageButton);
            removeImageButton.setVisibility(View.GONE);
            TextView doneButton = (TextView) dialogView.findViewById(R.id.idRecipeExtraEditPopUpDoneBtn);
            TextView cancelButton = (TextView) dialogView.findViewById(R.id.idRecipeExtraEditPopUpCancelBtn);
            // The price field accepts only amounts that pass getInputFilter: up to three digits,
            // then an optional dot and up to two decimals.
            editTextPrice.setFilters(new InputFilter[] {getInputFilter()});
            // An existing image is loaded into the picker view, and the remove button is offered
            // only when there is an image to remove.
            if(recipeDetailExtraModel.getRecipeImage() != null && !recipeDetailExtraModel.getRecipeImage().isEmpty() ){
                Picasso.with(this)
                        .load(recipeDetailExtraModel.getRecipeImage())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon)
                        .into(addImage);
                removeImageButton.setVisibility(View.VISIBLE);
            } else {
                removeImageButton.setVisibility(View.GONE);
            }

            editTextTitle.setText(recipeDetailExtraModel.getRecipeExtraTitle() != null? recipeDetailExtraModel.getRecipeExtraTitle().trim():"");
            editTextPrice.setText(String.valueOf(recipeDetailExtraModel.getRecipeExtraPrice()));
            // Starts the shared image URL at the item's current image, so Done keeps that image
            // unless the user picks a new one or removes it.
            extraPopUpImageURL = recipeDetailExtraModel.getRecipeImage();
            addImage.setOnClickListener(view -> {
                // A picked image is shown at once, converted to bytes and uploaded. A
                // non-cancelable progress dialog stays up until the upload callback runs, and the
                // stored URL changes only if the upload succeeds.
                PickImageDialog.build(new PickSetup())
                        .setOnPickResult((PickResult r) -> {
                            if (r.getError() == null) {
                                addImage.setImageURI(r.getUri());
                                extraImageBitmap = r.getBitmap();
                                byte[] byteArray = ImageHelper.convertBitmapToByteArray(extraImageBitmap);
                                ProgressDialog progressDialog = ProgressDialog.show(this, "Please wait", "Loading.....", false, false);
                                remoteDbHandler.uploadImageToServer(byteArray, new VolleyCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Log.wtf("Success: ", result);
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                        // The server's reply is the stored file name with quote
                                        // characters around it. The quotes are stripped and the
                                        // name is appended to the base path to form the saved URL.
                                        extraPopUpImageURL = "https://media.example/images/" + result.replace("\"", "");
                                        removeImageButton.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError() {
                                        Toast.makeText(getApplicationContext(), " Uploading Failed, Please your internet connection!", Toast.LENGTH_LONG).show();
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                        // On upload failure the picker shows the plus icon again,
                                        // and the stored URL is left unchanged.
                                        addImage.setImageResource(R.drawable.plus_circle);
                                        removeImageButton.setVisibility(View.GONE);

                                    }
                                });

                            } else {
                                Toast.makeText(getApplicationContext(), r.getError().getMessage(), Toast.LENGTH_LONG).show();

                            }
                        })
                        .setOnPickCancel(() -> {

                        }).show(getSupportFragmentManager());
            });


            cancelButton.setOnClickListener(v -> {
                filterPopup.dismiss();
            });

            // Removing the image clears the URL, so Done saves the item with an empty image.
            removeImageButton.setOnClickListener(view -> {
                addImage.setImageResource(R.drawable.plus_circle);
                extraPopUpImageURL = "";
                removeImageButton.setVisibility(View.GONE);
            });
            doneButton.setOnClickListener(v -> {

                // The title is the only required field; an empty title shows a toast and keeps the
                // popup open.
                if (editTextTitle.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter the title.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        RecipeDetailExtraModel model;
                        String title = editTextTitle.getText().toString().trim();
                        // An empty field gives 0.0. Otherwise a "0" is prefixed, so ".5" parses as
                        // "0.5" = 0.5, "12.3" as "012.3" = 12.3, and a lone "." as "0." = 0.0.
                        double price = Double.parseDouble(editTextPrice.getText().toString().trim().isEmpty() ? "0.0" : "0" + editTextPrice.getText().toString().trim());

                        // The new model takes its header from the original item, so it stays in
                        // the same group.
                        model = new RecipeDetailExtraModel(title,extraPopUpImageURL == null? "":extraPopUpImageURL,price,RecipeDetailExtraModel.ITEM_TYPE,0,recipeDetailExtraModel.getRecipeHeader(),-1,-1);

                        // Replaces the row at the same index, so all other rows and headerList
                        // positions stay valid.
                        productDetailExtraModels.set(position,model);

                        productExtraDetailAdapter = new RecipeExtraDetailAdapter(productDetailExtraModels, AddProductExtra.this, "Recipe", this);
                        extrasRecyclerView.setAdapter(productExtraDetailAdapter);
                        noResultText.setVisibility(productDetailExtraModels.isEmpty()? View.VISIBLE: View.GONE);
                        filterPopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("AddProductExtra -> Error:", "Order -> getOrders -> onSuccess -> objR " + e);

                    }
                }
            });




        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"Something went wrong, please try again.",Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Image URL shared by both popups. It is seeded when a popup opens, set by a successful
     * upload, cleared by the remove button, and read when Done builds the model.
     */
    String extraPopUpImageURL ="";
    /**
     * Opens a blank popup for a new item in the group whose section row is at position. On Done
     * the item is inserted at the end of that group, and the list is relinked.
     */
    private void addExtraPopUp(int position, RecipeDetailExtraModel recipeDetailExtraModel){
        try{

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.edit_extra_popup_layout, null, false);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            final PopupWindow filterPopup = new PopupWindow(dialogView, width, height, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(dialogView, Gravity.CENTER, 0, 0);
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
            CircleImageView addImage = (CircleImageView) dialogView.findViewById(R.id.idRecipeExtraEditPopUpCustomizationListViewImage);
            EditText editTextTitle = (EditText) dialogView.findViewById(R.id.idRecipeExtraEditPopUpCustomizationListViewTitle);
            EditText editTextPrice = (EditText) dialogView.findViewById(R.id.idRecipeExtraEditPopUpCustomizationItemPrice);
            TextView removeImageButton = dialogView.findViewById(R.id.idRecipeExtraEditPopUpRemoveImageButton);
            removeImageButton.setVisibility(View.GONE);
            TextView doneButton = (TextView) dialogView.findViewById(R.id.idRecipeExtraEditPopUpDoneBtn);
            TextView cancelButton = (TextView) dialogView.findViewById(R.id.idRecipeExtraEditPopUpCancelBtn);
            editTextPrice.setFilters(new InputFilter[] {getInputFilter()});
            // Cleared on open, so an image from an earlier popup is not carried into the new item.
            extraPopUpImageURL = "";
            addImage.setOnClickListener(view -> {
                PickImageDialog.build(new PickSetup())
                        .setOnPickResult((PickResult r) -> {
                            if (r.getError() == null) {
                                addImage.setImageURI(r.getUri());
                                extraImageBitmap = r.getBitmap();
                                byte[] byteArray = ImageHelper.convertBitmapToByteArray(extraImageBitmap);
                                ProgressDialog progressDialog = ProgressDialog.show(this, "Please wait", "Loading.....", false, false);
                                remoteDbHandler.uploadImageToServer(byteArray, new VolleyCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Log.wtf("Success: ", result);
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                        extraPopUpImageURL = "https://media.example/images/" + result.replace("\"", "");
                                        removeImageButton.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError() {
                                        Toast.makeText(getApplicationContext(), " Uploading Failed, Please your internet connection!", Toast.LENGTH_LONG).show();
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                        addImage.setImageResource(R.drawable.plus_circle);
                                        removeImageButton.setVisibility(View.GONE);
                                    }
                                });

                            } else {
                                Toast.makeText(getApplicationContext(), r.getError().getMessage(), Toast.LENGTH_LONG).show();

                            }
                        })
                        .setOnPickCancel(() -> {

                        }).show(getSupportFragmentManager());

            });


            cancelButton.setOnClickListener(v -> {
                filterPopup.dismiss();
            });

            removeImageButton.setOnClickListener(view -> {
                addImage.setImageResource(R.drawable.plus_circle);
                extraPopUpImageURL = "";
                removeImageButton.setVisibility(View.GONE);
            });
            doneButton.setOnClickListener(v -> {

                if (editTextTitle.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter the title.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        RecipeDetailExtraModel model;
                        String title = editTextTitle.getText().toString().trim();
                        double price = Double.parseDouble(editTextPrice.getText().toString().trim().isEmpty() ? "0.0" : "0" + editTextPrice.getText().toString().trim());

                        // The section's own title becomes the new item's header, which ties the
                        // item to that group.
                        model = new RecipeDetailExtraModel(title,extraPopUpImageURL == null? "":extraPopUpImageURL,price,RecipeDetailExtraModel.ITEM_TYPE,0,recipeDetailExtraModel.getRecipeExtraTitle(),-1,-1);

                        // Finds the group's index in headerList by matching both title and row
                        // index, so two groups with the same title are told apart.
                        int headerPosition = getHeaderPosition(recipeDetailExtraModel.getRecipeExtraTitle(),position);
                        if (headerPosition!= -1){
                            // A group that is not the last one is followed by another section. If
                            // headers sit at rows 0 and 3 and the item is added to the first
                            // group, the loop finds the section at 3 and inserts there, which
                            // pushes that section to row 4.
                            if (headerPosition<headerList.size()-1){
                                // insert just before the next group header
                                for (int i = position; i<productDetailExtraModels.size(); i++){
                                    if (i> position && productDetailExtraModels.get(i).getType() == RecipeDetailExtraModel.SECTION_TYPE){
                                        productDetailExtraModels.add(i,model);
                                        break;
                                    }
                                }
                            }else {
                                // The last group runs to the end of the list, so appending places
                                // the item at the end of that group.
                                productDetailExtraModels.add(model);
                            }
                            // Row indexes have shifted after the insert, so HeaderPosition values
                            // are recomputed.
                            reArrangeExtrasList();
                        }else {
                            // When the section cannot be found in headerList, for example because
                            // headerList is stale, the list is left unchanged and a snackbar asks
                            // the user to try again.
                            Helper.showSnackBar(findViewById(R.id.IdAddCampaignMainLayout),"Something went wrong, please try adding again.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.ColorMustard));
                        }

                        productExtraDetailAdapter = new RecipeExtraDetailAdapter(productDetailExtraModels, AddProductExtra.this, "Recipe", this);
                        extrasRecyclerView.setAdapter(productExtraDetailAdapter);
                        noResultText.setVisibility(productDetailExtraModels.isEmpty()? View.VISIBLE: View.GONE);
                        filterPopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("AddProductExtra -> Error:", "Order -> getOrders -> onSuccess -> objR " + e);

                    }
                }

            });
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"Something went wrong, please try again.",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Linear search over headerList that returns the group's index, or -1 when no entry matches
     * both the title and the row index, or when reading an entry throws.
     */
    private int getHeaderPosition(String recipeExtraTitle,int positionInOverall) {
        int headerPosition = -1;
        try{

            for (int i = 0; i< headerList.size(); i++){
                int position = Integer.parseInt(String.valueOf(headerList.get(i).get("HeaderPosition")));
                // HeaderTitle is compared with equals on the stored Object. A null title throws,
                // which is caught, so the method returns -1.
                if (headerList.get(i).get("HeaderTitle").equals(recipeExtraTitle) && position == positionInOverall){
                    headerPosition = i;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.wtf("AddProductExtra -> ", "getHeaderPosition -> headerPosition -> "+headerPosition+" -> title -> "+recipeExtraTitle+" -> positionInOverall -> "+positionInOverall);

        return headerPosition;
    }

    /**
     * Builds the result for the caller. A non-empty list becomes one JSON key per group, each
     * holding an array of {Title, Image, Price} objects for its items, which is the same shape
     * initialization parses. An empty list returns an empty string instead. A list containing any
     * group without items is not returned; a snackbar is shown instead and the screen stays open.
     */
    private void createFinalJSONObject() {
        if (productDetailExtraModels.size() > 0){
            if (!isAnyExtraHeaderEmpty()){
                try{

                    JSONObject mainObject = new JSONObject();
                    // Without an adapter no group titles are available, so nothing is returned and
                    // the screen stays open.
                    if (productExtraDetailAdapter == null){
                        return;
                    }
                    // Group keys are taken from the HeaderTitle values in the adapter's own
                    // headerList, not from this activity's field.
                    for (int i = 0; i< productExtraDetailAdapter.headerList.size(); i++){
                        try {
                            String key = (String) productExtraDetailAdapter.headerList.get(i).get("HeaderTitle");
                            JSONArray itemJSONArray = new JSONArray();
                            JSONObject itemJSONObject = null;
                            // Items are matched to a group by header name, not by position. Two
                            // groups with the same title therefore end up as one key whose array
                            // holds the items of both.
                            for (int j = 0; j<productDetailExtraModels.size(); j++){

                                int type = productDetailExtraModels.get(j).getType();
                                String headerKey = productDetailExtraModels.get(j).getRecipeHeader();
                                if (type == RecipeDetailExtraModel.ITEM_TYPE && headerKey.equals(key)){
                                    try{
                                        itemJSONObject = new JSONObject();
                                        itemJSONObject.put("Title",productDetailExtraModels.get(j).getRecipeExtraTitle());
                                        itemJSONObject.put("Image",productDetailExtraModels.get(j).getRecipeImage());
                                        itemJSONObject.put("Price",productDetailExtraModels.get(j).getRecipeExtraPrice());
                                        itemJSONArray.put(itemJSONObject);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        Log.wtf("AddProductExtra -> ", "createFinalJSONObject -> catch (Exception e) -> " + e.getMessage());
                                        Toast.makeText(this, "Something went wrong please try again later.", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }

                            }
                            // A null title is skipped, since a JSONObject key cannot be null.
                            if (key != null) {
                                mainObject.put(key,itemJSONArray);
                            }
                            Log.wtf("AddProductExtra -> ", "createFinalJSONObject -> mainObject -> " + mainObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("AddProductExtra -> ", "createFinalJSONObject -> catch (Exception e) -> " + e.getMessage());
                            Toast.makeText(this, "Something went wrong please try again later.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }


                    Log.wtf("AddProductExtra -> ", "createFinalJSONObject -> mainObject -> " + mainObject);

                    try {
                        Bundle mBundle = new Bundle();
                        // The caller reads this string from the result intent; it can be parsed
                        // again by initialization when the screen is reopened.
                        mBundle.putString("Final_Extra_Json", mainObject.toString());
                        Intent mBackIntent = new Intent();
                        mBackIntent.putExtras(mBundle);
                        setResult(RESULT_OK, mBackIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("AddProductExtra -> ", "createFinalJSONObject -> catch (Exception e) -> " + e.getMessage());
                        Toast.makeText(this, "Something went wrong please try again later.", Toast.LENGTH_SHORT).show();
                        finish();
                    }


                }catch (Exception e){
                    e.printStackTrace();
                    Log.wtf("AddProductExtra -> ", "createFinalJSONObject -> catch (Exception e) -> "+e.getMessage());
                    Toast.makeText(this,"Something went wrong please try again later.",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else {

                Helper.showSnackBar(findViewById(R.id.IdAddCampaignMainLayout),"Some of the groups does not contain any item. Please Add items or Delete the group.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.ColorMustard));

            }
        }else {
            // With no rows left, the caller receives an empty string rather than "{}", which
            // initialization treats as "no extras".
            try {
                Bundle mBundle = new Bundle();
                mBundle.putString("Final_Extra_Json", "");
                Intent mBackIntent = new Intent();
                mBackIntent.putExtras(mBundle);
                setResult(RESULT_OK, mBackIntent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("AddProductExtra -> ", "createFinalJSONObject -> catch (Exception e) -> " + e.getMessage());
                Toast.makeText(this, "Something went wrong please try again later.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * A group is empty if its section row is the last row, or if the next row is also a section.
     * Checking only the next row is enough because items always sit directly after their section.
     * [S, I, S] returns true because of the final S, [S, S, I] returns true, and [S, I] returns
     * false.
     */
    private boolean isAnyExtraHeaderEmpty() {
        boolean isAnyExtraHeaderEmpty = false;
        try{

            for (int i = 0; i<productDetailExtraModels.size(); i++){
                int type = productDetailExtraModels.get(i).getType();
                if (type == RecipeDetailExtraModel.SECTION_TYPE){
                    if (i >= productDetailExtraModels.size()-1){
                        isAnyExtraHeaderEmpty = true;
                        break;
                    }else {
                        if (productDetailExtraModels.get(i+1).getType() == RecipeDetailExtraModel.SECTION_TYPE){
                            isAnyExtraHeaderEmpty = true;
                            break;
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return isAnyExtraHeaderEmpty;
    }

    /**
     * Builds the price filter. It checks the text as it would be after the edit, with up to three
     * digits before an optional dot and up to two after it. Every part of the pattern is optional,
     * so "", ".", ".5" and "123.45" are all allowed.
     */
    private InputFilter getInputFilter() {
        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint=3;
            final int maxDigitsAfterDecimalPoint=2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Applies the pending edit to a copy of the current text, so the check runs
                // against the result rather than just the typed characters.
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                // Typing "4" into "12.3" gives "12.34", which passes; typing another digit gives
                // "12.345", and typing a fourth digit before the dot gives "1234", and both fail.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0,"+(maxDigitsBeforeDecimalPoint-1)+"})?)?(\\.[0-9]{0,"+maxDigitsAfterDecimalPoint+"})?"

                )) {
                    // A rejected deletion (empty source) returns the removed text, so the deletion
                    // is undone. A rejected insertion returns "", which drops the typed
                    // characters.
                    if(source.length()==0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                // Returning null tells Android to accept the edit as typed.
                return null;

            }
        };
    }

    /**
     * Back is routed to the drawer base class's handler instead of the default behaviour of
     * closing the activity.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
