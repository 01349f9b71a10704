/*
 * Lets a user build and edit recipe extras as named groups of priced items, read from and returned
 * as a JSON object that maps each group title to an array of {Title, Image, Price} objects. The
 * incoming JSON is flattened into recipeDetailExtraModels, with each section row followed by its
 * item rows. Each add or removal changes that list, calls reArrangeExtrasList to renumber groups
 * and relink items to their section, then installs a fresh adapter. The adapter calls back through
 * IRecipeExtraListener to open the add and edit popups or to remove rows. Image uploads report
 * through callback classes into extraPopUpImageURL, which the popup Done handlers read.
 */
package com.pritano.business.view.recipe;

import android.annotation.SuppressLint;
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
import com.pritano.business.helper.Helper;
import com.pritano.business.model.RecipeModels.RecipeDetailExtraModel;
import com.pritano.business.model.RecipeModels.RecipeExtraSelectionModel;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* This activity is used for adding and editing recipe extra options.
* */

public class AddRecipeExtra extends MainDrawerActivity implements RecipeExtraDetailAdapter.IRecipeExtraListener {

    // *** Header Elements ***
    private ImageView toggleBtn;
    // ************************
    private RecyclerView extrasRecyclerView;
    /**
     * Bitmap from the latest image pick in either popup; it is converted to a byte array for the
     * upload.
     */
    private Bitmap extraImageBitmap;

    /**
     * Flat list the adapter displays. Each group is a SECTION_TYPE row whose title is the group
     * name, followed directly by its ITEM_TYPE rows whose recipeHeader holds that same name.
     * isAnyExtraHeaderEmpty, removeExtraHeader and the insertion in onAddPopUpDone all rely on
     * items sitting contiguously after their section.
     */
    private List<RecipeDetailExtraModel> recipeDetailExtraModels = new ArrayList<>();

    /**
     * One map per section row, rebuilt from scratch by reArrangeExtrasList. "HeaderTitle" is the
     * group name, possibly renumbered, and "HeaderPosition" is the section's index in
     * recipeDetailExtraModels, so these positions hold only until the list next changes.
     */
    private List<HashMap<String,Object>> headerList = new ArrayList<>();

    /**
     * Replaced by a new instance after each list change rather than notified. It stays null when
     * the activity opens without data, until the first group is added.
     */
    private RecipeExtraDetailAdapter recipeExtraDetailAdapter;

    // ********* Helpers ************
    private RemoteDbHandler remoteDbHandler;
    /**
     * Raw JSON from the "RecipeExtraObject" intent extra; null or blank means there are no extras
     * yet.
     */
    private String recipeExtraObject;
    private TextView addGroupBtn,cancelButton,doneButton,noResultText;
    private NestedScrollView nestedScrollView;
    /**
     * Image value given to every section row. The output JSON is built from item rows only, so
     * this value is not returned.
     */
    private String dummyImage = "https://media.example/images/recipe1.jpg";
    /**
     * Image URL for the item being added or edited, shared between the open popup and the upload
     * callbacks, which write it on success. It is package-private so those callback classes can
     * set it. Popups reset or preload it when they open, the remove-image button clears it, and
     * the Done handlers copy it into the new model.
     */
    String extraPopUpImageURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated through the drawer setup before setupHeader and
        // initialization look up views, or findViewById returns null.
        onCreateDrawer(savedInstanceState, R.layout.add_recipe_extra);
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupHeader();

        initialization();
    }

    private void setupHeader() {
        try {
            toggleBtn = findViewById(R.id.idToggleBtn);

            toggleBtn.setOnClickListener(view -> openDrawerAnyWhere());
        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("AddRecipeExtra -> setupHeader -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Reads the passed JSON, wires the buttons and fills recipeDetailExtraModels. A parse failure
     * at any level shows a toast and calls finish() instead of leaving a partial list on screen.
     */
    private void initialization() {

        try {
            remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());
            // **** passed Extra objects ***
            recipeExtraObject = getIntent().getStringExtra("RecipeExtraObject");
            Log.wtf("AddRecipeExtras -> ","passed recipeExtraObject -> " + recipeExtraObject);

            //Setup Recyclerview
            extrasRecyclerView = findViewById(R.id.idRecipeExtrasRecyclerView);
            extrasRecyclerView.setHasFixedSize(false);
            Context mContext = getApplicationContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            extrasRecyclerView.setLayoutManager(layoutManager);

            // *** initializing ***
            doneButton = findViewById(R.id.idAddRecipeExtraDoneBtn);
            nestedScrollView = findViewById(R.id.idRecipeExtrasNestedScrollView);
            cancelButton = findViewById(R.id.idAddRecipeExtraCancelBtn);
            addGroupBtn = findViewById(R.id.idRecipeExtrasAddHeaderBtn);
            noResultText = findViewById(R.id.idNoResultText);

            // ****** Buttons Click Listener ****
            cancelButton.setOnClickListener(v -> finish());

            doneButton.setOnClickListener(v -> {
                Log.wtf("AddRecipeExtras -> ", "initialization -> doneButton.setOnClickListener");
                // Validates the groups and returns the result; the activity stays open if a group
                // has no items.
                createFinalJSONObject();
            });

            addGroupBtn.setOnClickListener(view -> addExtraGroup());

            // With no incoming data the empty-state text shows and no adapter is set; the first
            // addExtraGroup call creates one.
            if (recipeExtraObject != null && !recipeExtraObject.trim().isEmpty()){
                try {
                    noResultText.setVisibility(View.GONE);
                    JSONObject jsonObj = new JSONObject(recipeExtraObject);

                    List<RecipeExtraSelectionModel> extraSelectionModels = new ArrayList<>();
                    // Each key is one group title, and its value must be a JSON array of item
                    // objects.
                    for (Iterator<String> it = jsonObj.keys(); it.hasNext(); ) {
                        String key = it.next();

                        if (key.toLowerCase().contains("choose")){
                            extraSelectionModels.add(new RecipeExtraSelectionModel(key,false));
                        }

                        // add the header first
                        recipeDetailExtraModels.add(new RecipeDetailExtraModel(key,dummyImage,0.0,RecipeDetailExtraModel.SECTION_TYPE,0,"",-1,0));

                        // The section row added above carries the key as its title and an empty
                        // recipeHeader. The item rows added below point back to it through their
                        // recipeHeader.
                        try {
                            Log.wtf("key: ", key);

                            // getJSONArray throws when the value is not an array, which reaches
                            // the catch below and closes the activity.
                            JSONArray recipeExtra = jsonObj.getJSONArray(key);

                            for (int i = 0; i < recipeExtra.length(); i++) {
                                try {

                                    // Title, Image and Price must all be present, and Price must
                                    // be numeric, or the get calls throw. A bad element shows a
                                    // toast and calls finish(), while the loop still runs over the
                                    // remaining elements.
                                    JSONObject objR = recipeExtra.getJSONObject(i);
                                    String extraName = objR.getString("Title");
                                    String imageName = objR.getString("Image");
                                    double extraPrice = objR.getDouble("Price");

                                    // Each item stores the group key as its recipeHeader, which
                                    // reArrangeExtrasList and createFinalJSONObject use to find
                                    // its group.
                                    RecipeDetailExtraModel dataModel = new RecipeDetailExtraModel(extraName, imageName, extraPrice, RecipeDetailExtraModel.ITEM_TYPE, 0,key,-1,-1);
                                    recipeDetailExtraModels.add(dataModel);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.wtf("AddRecipeExtras -> Error:","Order -> getOrders -> onSuccess -> objR " + e);
                                    Toast.makeText(this, "Error: Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                            // Runs after each group so headerList and any renumbered "Choose
                            // Option" titles keep pace with the rows parsed so far.
                            reArrangeExtrasList();
                        }catch(Exception e){
                            e.printStackTrace();
                            Log.wtf("AddRecipeExtras -> ",e.getMessage());
                            Toast.makeText(this, "Error: Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    recipeExtraDetailAdapter = new RecipeExtraDetailAdapter(recipeDetailExtraModels, this, "Recipe",this);
                    extrasRecyclerView.setAdapter(recipeExtraDetailAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error: Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else{
                noResultText.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("AddRecipeExtra -> initialization -> ExceptionMessage -> ",e.getMessage());
        }

    }

    /**
     * Appends an empty group at the end of the list. reArrangeExtrasList renumbers its placeholder
     * title "Choose Option " to the group's 1-based place among all sections. With groups "Size"
     * and "Sauce" already present, headerList holds two entries when it reaches the new row, so
     * the new group becomes "Choose Option 3".
     */
    private void addExtraGroup() {
        recipeDetailExtraModels.add(new RecipeDetailExtraModel("Choose Option ",dummyImage,0.0,
                RecipeDetailExtraModel.SECTION_TYPE,0,"",-1,0));
        reArrangeExtrasList();
        recipeExtraDetailAdapter = new RecipeExtraDetailAdapter(recipeDetailExtraModels, this, "Recipe", (RecipeExtraDetailAdapter.IRecipeExtraListener) this);
        extrasRecyclerView.setAdapter(recipeExtraDetailAdapter);
        // Scrolls the enclosing scroll view to the bottom, where the new group appears.
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
        // The list now holds at least the new section row, so this hides the empty-state text.
        noResultText.setVisibility(recipeDetailExtraModels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // **** Listener ****
    @Override
    public void openEditExtraPopup(int position,RecipeDetailExtraModel extraModel) {
        // The position must be the item's index in recipeDetailExtraModels, because
        // onEditPopUpDone overwrites that slot.
        editExtraPopUp(position,extraModel);
    }

    @Override
    public void openAddExtraPopup(int position,RecipeDetailExtraModel extraModel) {
        // onAddPopUpDone treats the model as the target group's section row and the position as
        // that row's list index. Any other pair fails the header lookup, and no item is added.
        addExtraPopUp(position,extraModel);
    }

    /**
     * Removes one item and, when it was the last item of its group, the group's section row too.
     * Example: section "Sauce" at 3 holds its only item at 4. Removing index 4 leaves no item with
     * header "Sauce", so the second loop removes the section at 3. Titles are then renumbered and
     * the adapter replaced, and any exception shows a toast and finishes the activity.
     */
    @Override
    public void removeExtraFromList(int position, RecipeDetailExtraModel model) {
        try {
            String  header = model.getRecipeHeader();

            boolean isItFoundYet = false;
            // The item is removed before the scan so that it cannot count as a remaining member of
            // its group.
            recipeDetailExtraModels.remove(position);

            for (int i=0;i<recipeDetailExtraModels.size(); i++)
            {
                int type = recipeDetailExtraModels.get(i).getType();


                if (type==RecipeDetailExtraModel.ITEM_TYPE)
                {
                    if (header.equals(recipeDetailExtraModels.get(i).getRecipeHeader()))
                    {
                        isItFoundYet = true;
                    }
                }


                Log.wtf("AddRecipeExtra -> ","removeExtraFromList- > isItFoundYet -> " + isItFoundYet);
                Log.wtf("AddRecipeExtra -> ","removeExtraFromList- > type -> " + type);
                Log.wtf("AddRecipeExtra -> ","removeExtraFromList- > header -> " + header);
            }

            // Matching the section by title relies on reArrangeExtrasList having copied each
            // section's title into its items' recipeHeader.
            if (!isItFoundYet)
            {
                for (int i=0;i<recipeDetailExtraModels.size(); i++)
                {
                    int type = recipeDetailExtraModels.get(i).getType();
                    if (type==RecipeDetailExtraModel.SECTION_TYPE)
                    {

                        if (header.equals(recipeDetailExtraModels.get(i).getRecipeExtraTitle())) {
                            recipeDetailExtraModels.remove(i);

                            Log.wtf("AddRecipeExtra -> ","section removal check -> true");
                            Log.wtf("AddRecipeExtra -> ","section removal check -> position -> " + i);
                        }

                    }
                }
            }

            reArrangeExtrasList();

            recipeExtraDetailAdapter = new RecipeExtraDetailAdapter(recipeDetailExtraModels, this, "Recipe", (RecipeExtraDetailAdapter.IRecipeExtraListener) this);
            extrasRecyclerView.setAdapter(recipeExtraDetailAdapter);
            noResultText.setVisibility(recipeDetailExtraModels.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Deletes a whole group; position must be the index of its section row. Matching items are
     * collected from position onward until the next section row, then removed from the highest
     * index down so that the indices still to be removed stay valid. For items at 5, 6 and 7 the
     * order is 7, 6, 5. The section row goes last, which works because every collected index lies
     * after it.
     */
    @Override
    public void removeExtraHeader(int position,RecipeDetailExtraModel model) {

        try {
            String  header = model.getRecipeExtraTitle();

            List<Integer> selectedItems = new ArrayList<>();
            for (int i=position;i<recipeDetailExtraModels.size(); i++) {
                int type = recipeDetailExtraModels.get(i).getType();

                if (type==RecipeDetailExtraModel.ITEM_TYPE) {
                    if (header.equals(recipeDetailExtraModels.get(i).getRecipeHeader())) {
                        selectedItems.add(i);
                    }
                }else{
                    // The starting row is the section being deleted, so only a later section ends
                    // the scan.
                    if (i!=position && type==RecipeDetailExtraModel.SECTION_TYPE) {
                        break;
                    }
                }

                Log.wtf("AddRecipeExtra -> ","removeExtraHeader- > type -> " + type);
                Log.wtf("AddRecipeExtra -> ","removeExtraHeader- > header -> " + header);
                Log.wtf("AddRecipeExtra -> ","removeExtraHeader- > selectedItems.size() -> " + selectedItems.size());
            }

            for (int i=selectedItems.size()-1; i>=0; i--) {
                int a = selectedItems.get(i);
                Log.wtf("AddRecipeExtra -> ","removeExtraHeader- > selectedItems.get(i) -> " + selectedItems.get(i));
                recipeDetailExtraModels.remove(a);
            }

            recipeDetailExtraModels.remove(position);

            // Renumbers the placeholder groups that remain. If "Choose Option 1" and "Choose
            // Option 2" were the only groups and the first is deleted, the survivor becomes
            // "Choose Option 1".
            reArrangeExtrasList();
            recipeExtraDetailAdapter = new RecipeExtraDetailAdapter(recipeDetailExtraModels, this, "Recipe", AddRecipeExtra.this);
            extrasRecyclerView.setAdapter(recipeExtraDetailAdapter);
            noResultText.setVisibility(recipeDetailExtraModels.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Recomputes headerList and the group links in two passes. The first pass records each
     * section's title and index. It replaces any title whose lowercased, space-stripped form
     * contains "chooseoption" with "Choose Option N", where N is the number of sections before it
     * plus one. The second pass walks from each section to the next and writes that title into the
     * section row and into each item's recipeHeader. Example: sections at 0 ("Size") and 3
     * ("Choose Option 5") give entries (Size, 0) and (Choose Option 2, 3), and the items from
     * index 4 get the header "Choose Option 2".
     */
    private void reArrangeExtrasList() {
        //1. Create the Header List
        //2. Create the item list inside the header
        //3. update properties to all the items ( array of header and position )
        try {
            headerList = new ArrayList<>();
            if (recipeDetailExtraModels.size()>0)
            {
                for (int i = 0; i < recipeDetailExtraModels.size(); i++) {
                    HashMap<String,Object> headerObject = new HashMap<>();
                    if (recipeDetailExtraModels.get(i).getType()== RecipeDetailExtraModel.SECTION_TYPE)
                    {
                        if (!recipeDetailExtraModels.get(i).getRecipeExtraTitle().trim().replace(" ","").toLowerCase().contains("chooseoption")) {
                            headerObject.put("HeaderTitle", recipeDetailExtraModels.get(i).getRecipeExtraTitle());
                            headerObject.put("HeaderPosition", i);
                        }else {
                            int number = headerList.size()+1;
                            headerObject.put("HeaderTitle", "Choose Option " + number);
                            headerObject.put("HeaderPosition", i);
                        }
                        headerList.add(headerObject);

                        Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > HeaderTitle -> " + headerList.get(headerList.size()-1).get("HeaderTitle"));
                    }
                }

                for (int m=0;m<headerList.size();m++)
                {
                    String currentHeader = String.valueOf(headerList.get(m).get("HeaderTitle"));
                    int position= Integer.parseInt(String.valueOf(headerList.get(m).get("HeaderPosition")));

                    Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > HeaderPosition -> " + position + " -> m ->" + m);

                    for (int j=position;j<recipeDetailExtraModels.size();j++)
                    {
                        if (recipeDetailExtraModels.get(j).getType()==RecipeDetailExtraModel.SECTION_TYPE){
                            // j equals position only on the starting section row; reaching any
                            // later section ends this group.
                            if (j>position)
                            {
                                break;
                            }else {
                                recipeDetailExtraModels.get(j).setRecipeExtraTitle(currentHeader);
                                Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > RecipeDetailExtraModel.SECTION_TYPE) ");
                                Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > currentHeader -> " + currentHeader);
                            }
                        }else if(recipeDetailExtraModels.get(j).getType()==RecipeDetailExtraModel.ITEM_TYPE){
                            // Items are relinked by their position rather than by their old header
                            // name, so a renamed section carries its items with it.
                            recipeDetailExtraModels.get(j).setRecipeHeader(currentHeader);
                            Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > RecipeDetailExtraModel.ITEM_TYPE) ");
                            Log.wtf("AddProductExtra -> ", "reArrangeExtrasList- > getRecipeExtraTitle -> " + recipeDetailExtraModels.get(j).getRecipeExtraTitle() );
                        }
                    }
                }
            }
        }catch (Exception e){
            // Errors are only printed here, so an exception partway through can leave some items
            // relinked and others not.
            e.printStackTrace();
        }

    }

    /**
     * Called by the adapter. It closes the activity without setting a result, so the caller
     * receives a cancellation.
     */
    @Override
    public void closeActivity() {
        Toast.makeText(this, "Error: Unable to get correct data, please try again.", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Shows a full-screen popup filled with the item's title, price and image. extraPopUpImageURL
     * starts as the item's current image, so pressing Done without touching the image keeps it.
     * Picking a new image uploads it, and the edit callback replaces the URL on success. Done
     * passes the fields to onEditPopUpDone.
     */
    private void editExtraPopUp(int position,RecipeDetailExtraModel extraModel) {
        try {

            //Initial Setup
            final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") final View filterPopUpLayout = inflater.inflate(R.layout.edit_extra_popup_layout, null);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // The last argument makes the popup focusable, so its content view can receive the
            // back key handled below.
            final PopupWindow popupWindow = new PopupWindow(filterPopUpLayout, screenWidth, screenHeight, true);
            // MATCH_PARENT replaces the screen height passed above, so the popup fills the window.
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(filterPopUpLayout, Gravity.CENTER, 0, 0);

            //Dismiss Pop-Up Menu on Back Button Press
            popupWindow.getContentView().setFocusableInTouchMode(true);
            // Consumes only the back key; returning false lets other keys reach the text fields.
            popupWindow.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            });

            //Finding Views by ID
            CircleImageView idExtraItemImageView = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpCustomizationListViewImage);
            EditText idCustomizationTitleTextView = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpCustomizationListViewTitle);
            EditText idCustomizationItemPrice = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpCustomizationItemPrice);
            TextView idRemoveImageButton = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpRemoveImageButton);
            // Hidden first and shown again only when the item already has an image.
            idRemoveImageButton.setVisibility(View.GONE);
            TextView idDoneButton = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpDoneBtn);
            TextView idCancelButton = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpCancelBtn);

            // Restricts the price to the pattern enforced by getInputFilter.
            idCustomizationItemPrice.setFilters(new InputFilter[]{getInputFilter()});
            if (extraModel.getRecipeImage() != null && !extraModel.getRecipeImage().isEmpty()){
                Picasso.with(AddRecipeExtra.this)
                        .load(extraModel.getRecipeImage())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon)
                        .into(idExtraItemImageView);
                idRemoveImageButton.setVisibility(View.VISIBLE);
            }else{
                idRemoveImageButton.setVisibility(View.GONE);
            }
            // A null title shows as empty text; otherwise the title is trimmed for display.
            idCustomizationTitleTextView.setText( extraModel.getRecipeExtraTitle() != null ?  extraModel.getRecipeExtraTitle().trim() : "" );
            idCustomizationItemPrice.setText(String.valueOf(extraModel.getRecipeExtraPrice()));
            extraPopUpImageURL = extraModel.getRecipeImage();
            idExtraItemImageView.setOnClickListener(view -> {
                PickSetup setup = new PickSetup();

                PickImageDialog.build(setup)
                        .setOnPickResult(r -> {
                            // The picked image is shown locally at once, before the upload result
                            // is known.
                            if(r.getError() ==null){
                                idExtraItemImageView.setImageURI(r.getUri());
                                extraImageBitmap = r.getBitmap();
                                byte[] postImageBytes = ImageHelper.convertBitmapToByteArray(extraImageBitmap);

                                // The dialog is not cancelable, so the popup is blocked until an
                                // upload callback dismisses it.
                                ProgressDialog progressDialog = ProgressDialog.show(AddRecipeExtra.this, "Please wait", "Loading.....", false, false);
                                remoteDbHandler.uploadImageToServer(postImageBytes, new AddRecipeExtraEditImageUploadCallback(AddRecipeExtra.this ,progressDialog,
                                        idRemoveImageButton, idExtraItemImageView));
                            }
                            else{
                                // A picker error only shows a toast; no upload starts, and
                                // extraPopUpImageURL keeps its value.
                                Toast.makeText(getApplicationContext(), r.getError().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        })
                        .setOnPickCancel(() -> {

                        }).show(getSupportFragmentManager());

            });

            idCancelButton.setOnClickListener(v -> popupWindow.dismiss());
            // Clearing the URL makes Done save the item with an empty image.
            idRemoveImageButton.setOnClickListener(v -> {
                idExtraItemImageView.setImageResource(R.drawable.add_camera_icon);
                extraPopUpImageURL = "";
                idRemoveImageButton.setVisibility(View.GONE);
            });
            idDoneButton.setOnClickListener(v -> onEditPopUpDone(idCustomizationTitleTextView,
                    idCustomizationItemPrice, extraModel, position, popupWindow, v));

        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Validates the popup fields and replaces the item at position with a new model built from
     * them, keeping the old item's group header. No other row changes, so no relinking is needed.
     * An empty title shows a toast and leaves the popup open. Price example: "7.5" is parsed as
     * "07.5", which gives 7.5.
     */
    public void onEditPopUpDone(EditText idCustomizationTitleTextView, EditText idCustomizationItemPrice, RecipeDetailExtraModel extraModel,
                                int position, PopupWindow popupWindow, View view){
        if (idCustomizationTitleTextView.getText().toString().trim().isEmpty()){
            Toast.makeText(this, "Please enter the title.", Toast.LENGTH_SHORT).show();
        }else {
            try {
                String title = idCustomizationTitleTextView.getText().toString().trim();

                // A blank price means 0.0, and a lone decimal point reads as 0. The input filter
                // limits the text to three integer and two decimal digits.
                double price = Double.parseDouble(idCustomizationItemPrice.getText().toString().trim().isEmpty() ?
                        "0.0" : "0" + idCustomizationItemPrice.getText().toString().trim());

                // A null URL is stored as an empty string.
                RecipeDetailExtraModel dataModel = new RecipeDetailExtraModel(title,extraPopUpImageURL == null ? "" : extraPopUpImageURL,
                        price, RecipeDetailExtraModel.ITEM_TYPE,0,extraModel.getRecipeHeader(),-1,-1);

                // Overwrites the slot in place; the index must still match the row the popup was
                // opened for.
                recipeDetailExtraModels.set(position, dataModel);
                recipeExtraDetailAdapter = new RecipeExtraDetailAdapter(recipeDetailExtraModels, AddRecipeExtra.this, "Recipe", AddRecipeExtra.this);
                extrasRecyclerView.setAdapter(recipeExtraDetailAdapter);
                noResultText.setVisibility(recipeDetailExtraModels.isEmpty() ? View.VISIBLE : View.GONE);
                // The popup closes only after a successful save; a parse failure is logged and
                // leaves it open.
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("AddRecipeExtras -> Error:","Order -> getOrders -> onSuccess -> objR " + e);
            }
        }
    }

    /**
     * Uses the same popup layout as editing, but with empty fields, to add an item to the group
     * whose section row is extraModel at position. extraPopUpImageURL is reset to empty so that an
     * image from an earlier popup is not carried into the new item.
     */
    private void addExtraPopUp(int position,RecipeDetailExtraModel extraModel) {
        try {

            //Initial Setup
            final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") final View filterPopUpLayout = inflater.inflate(R.layout.edit_extra_popup_layout, null);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            final PopupWindow popupWindow = new PopupWindow(filterPopUpLayout, screenWidth, screenHeight, true);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(filterPopUpLayout, Gravity.CENTER, 0, 0);

            //Dismiss Pop-Up Menu on Back Button Press
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            });

            //Finding Views by ID
            CircleImageView idExtraItemImageView = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpCustomizationListViewImage);
            EditText idCustomizationTitleTextView = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpCustomizationListViewTitle);
            EditText idCustomizationItemPrice = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpCustomizationItemPrice);
            TextView idRemoveImageButton = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpRemoveImageButton);
            idRemoveImageButton.setVisibility(View.GONE);
            TextView idDoneButton = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpDoneBtn);
            TextView idCancelButton = filterPopUpLayout.findViewById(R.id.idRecipeExtraEditPopUpCancelBtn);

            idCustomizationItemPrice.setFilters(new InputFilter[]{getInputFilter()});

            extraPopUpImageURL = "";
            idExtraItemImageView.setOnClickListener(view -> {
                PickSetup setup = new PickSetup();

                PickImageDialog.build(setup)
                        .setOnPickResult(r -> {
                            if(r.getError() ==null){
                                idExtraItemImageView.setImageURI(r.getUri());
                                extraImageBitmap = r.getBitmap();
                                byte[] postImageBytes = ImageHelper.convertBitmapToByteArray(extraImageBitmap);
                                ProgressDialog progressDialog = ProgressDialog.show(AddRecipeExtra.this, "Please wait", "Loading.....", false, false);
                                // The add callback stores the uploaded URL, or restores the camera
                                // icon on failure.
                                remoteDbHandler.uploadImageToServer(postImageBytes, new AddRecipeExtraAddImageUploadCallback(AddRecipeExtra.this,progressDialog,
                                        idRemoveImageButton, idExtraItemImageView));
                            }
                            else{
                                Toast.makeText(getApplicationContext(), r.getError().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        })
                        .setOnPickCancel(() -> {

                        }).show(getSupportFragmentManager());

            });

            idCancelButton.setOnClickListener(v -> popupWindow.dismiss());
            idRemoveImageButton.setOnClickListener(v -> {
                idExtraItemImageView.setImageResource(R.drawable.add_camera_icon);
                extraPopUpImageURL = "";
                idRemoveImageButton.setVisibility(View.GONE);
            });
            idDoneButton.setOnClickListener(v -> onAddPopUpDone(idCustomizationTitleTextView,
                    idCustomizationItemPrice, extraModel, position, popupWindow, v));
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds the new item with the section's title as its header and inserts it as the last item
     * of that group. getHeaderPosition confirms that a section with this title still sits at
     * position. When it does, the item goes just before the next section row, or at the end of the
     * list for the last group. Example: with sections at 0 and 3, adding to the first group
     * inserts at 3, the second section moves to 4, and reArrangeExtrasList then records the new
     * position.
     */
    public void onAddPopUpDone(EditText idCustomizationTitleTextView, EditText idCustomizationItemPrice, RecipeDetailExtraModel extraModel,
                               int position, PopupWindow popupWindow, View view) {
        if (idCustomizationTitleTextView.getText().toString().trim().isEmpty()){
            Toast.makeText(this, "Please enter the title.", Toast.LENGTH_SHORT).show();
        }else {
            try {
                String title = idCustomizationTitleTextView.getText().toString().trim();
                double price =  Double.parseDouble(idCustomizationItemPrice.getText().toString().trim().isEmpty()?"0.0":
                        "0" + idCustomizationItemPrice.getText().toString().trim());

                RecipeDetailExtraModel dataModel = new RecipeDetailExtraModel( title,extraPopUpImageURL == null ? "" : extraPopUpImageURL,
                        price, RecipeDetailExtraModel.ITEM_TYPE,0,extraModel.getRecipeExtraTitle() ,-1,-1);

                int headerPosition = getHeaderPosition(extraModel.getRecipeExtraTitle(),position);

                if (headerPosition != -1)
                {
                    // A later entry in headerList means another section row follows, so the loop
                    // below looks for that row to insert in front of it.
                    if (headerPosition < headerList.size()-1)
                    {
                        // insert right before the next section header
                        for (int i=position; i < recipeDetailExtraModels.size(); i++){
                            if (i> position && recipeDetailExtraModels.get(i).getType() == RecipeDetailExtraModel.SECTION_TYPE) {
                                recipeDetailExtraModels.add(i, dataModel);
                                break;
                            }
                        }
                    }else{
                        recipeDetailExtraModels.add(dataModel);
                    }

                    reArrangeExtrasList();
                }else{
                    // When the section is not found the list is unchanged, but the adapter is
                    // still rebuilt and the popup closed.
                    Helper.showSnackBar(findViewById(R.id.IdAddCampaignMainLayout),"Something went wrong, please try adding again."
                            ,"DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.ColorMustard));
                }

                recipeExtraDetailAdapter = new RecipeExtraDetailAdapter(recipeDetailExtraModels, AddRecipeExtra.this, "Recipe", AddRecipeExtra.this);
                extrasRecyclerView.setAdapter(recipeExtraDetailAdapter);
                noResultText.setVisibility(!recipeDetailExtraModels.isEmpty() ? View.GONE : View.VISIBLE);
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("AddRecipeExtras -> Error:","Order -> getOrders -> onSuccess -> objR " + e);
            }
        }
    }

    /**
     * Returns the index within headerList, not within the flat list, of the entry whose title and
     * recorded flat position both match, or -1 if none does. Requiring both rejects a stale
     * position and tells apart groups that share a title. Example: entries (Size, 0) and (Choose
     * Option 2, 3), looked up with "Choose Option 2" and 3, return 1.
     */
    private int getHeaderPosition(String title ,int positionInOverall) {
        int headerPosition = -1;
        try {
            for (int i=0;i<headerList.size();i++)
            {
                int pos = Integer.parseInt(String.valueOf(headerList.get(i).get("HeaderPosition")));

                if (headerList.get(i).get("HeaderTitle").equals(title) && pos == positionInOverall)
                {
                    headerPosition = i;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.wtf("AddRecipeExtras -> ", "getHeaderPosition -> headerPosition -> "  + headerPosition
                + " -> title -> " + title + " -> positionInOverall -> " + positionInOverall);
        return headerPosition;
    }

    /**
     * Turns the list back into the input format and returns it to the caller as the
     * "Final_Extra_Json" string with RESULT_OK. An empty list returns an empty string. Otherwise
     * each group must hold at least one item; if one does not, a snackbar asks the user to fix it
     * and the activity stays open. Group titles come from the adapter's headerList, and each
     * group's array lists, in list order, the items whose recipeHeader equals that title.
     */
    private void createFinalJSONObject() {

        if (recipeDetailExtraModels.size()>0)
        {
            Log.wtf("AddRecipeExtras -> ", "createFinalJSONObject -> recipeDetailExtraModels.size() > 0");
            if (!isAnyExtraHeaderEmpty()){
                Log.wtf("AddRecipeExtras -> ", "createFinalJSONObject -> getType() == RecipeDetailExtraModel.ITEM_TYPE)");

                try {
                    JSONObject mainObject = new JSONObject();

                    // With no adapter, nothing is returned and the activity stays open.
                    if (recipeExtraDetailAdapter == null)
                    {
                        return;
                    }

                    for (int i=0;i<recipeExtraDetailAdapter.headerList.size();i++)
                    {
                        try {
                            String key = (String) recipeExtraDetailAdapter.headerList.get(i).get("HeaderTitle");
                            JSONArray jsonArray = new JSONArray();

                            for (int j=0; j < recipeDetailExtraModels.size(); j++){
                                int type = recipeDetailExtraModels.get(j).getType();
                                String header = recipeDetailExtraModels.get(j).getRecipeHeader();

                                if (type == RecipeDetailExtraModel.ITEM_TYPE && header.equals(key)) {
                                    try {

                                        JSONObject object = new JSONObject();
                                        object.put("Title", recipeDetailExtraModels.get(j).getRecipeExtraTitle());
                                        object.put("Image", recipeDetailExtraModels.get(j).getRecipeImage());
                                        object.put("Price", recipeDetailExtraModels.get(j).getRecipeExtraPrice());
                                        jsonArray.put(object);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("AddRecipeExtras -> ", "createFinalJSONObject -> catch (Exception e) -> " + e.getMessage());
                                        Toast.makeText(this, "Something went wrong please try again later.", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }
                            }

                            // A group whose title is missing is left out of the result.
                            if (key != null){
                                mainObject.put(key,jsonArray);
                                Log.wtf("AddRecipeExtras -> ", "createFinalJSONObject -> mainObject -> " + mainObject);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("AddRecipeExtras -> ", "createFinalJSONObject -> catch (Exception e) -> " + e.getMessage());
                            Toast.makeText(this, "Something went wrong please try again later.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    Log.wtf("AddRecipeExtras -> ", "createFinalJSONObject -> mainObject -> " + mainObject);
                    try {
                        Bundle mBundle = new Bundle();
                        // The caller reads the result under this key.
                        mBundle.putString("Final_Extra_Json", mainObject.toString());
                        Intent mBackIntent = new Intent();
                        mBackIntent.putExtras(mBundle);
                        setResult(RESULT_OK, mBackIntent);
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.wtf("AddRecipeExtras -> ", "createFinalJSONObject -> catch (Exception e) -> " + e.getMessage());
                        Toast.makeText(this, "Something went wrong please try again later.", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Log.wtf("AddRecipeExtras -> ", "createFinalJSONObject -> catch (Exception e) -> " + e.getMessage());
                    Toast.makeText(this, "Something went wrong please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else {
                Helper.showSnackBar(findViewById(R.id.IdAddCampaignMainLayout),"Some of the groups does not contain any item. Please Add items or Delete the group.",
                        "DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.ColorMustard));
            }
        }else {
            try {
                Bundle mBundle = new Bundle();
                mBundle.putString("Final_Extra_Json", "");
                Intent mBackIntent = new Intent();
                mBackIntent.putExtras(mBundle);
                setResult(RESULT_OK, mBackIntent);
                finish();
            }catch (Exception e){
                e.printStackTrace();
                Log.wtf("AddRecipeExtras -> ", "createFinalJSONObject -> catch (Exception e) -> " + e.getMessage());
                Toast.makeText(this, "Something went wrong please try again later.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    /**
     * Reports whether any group has no items, judged only by adjacency: a section that is the last
     * row, or that is followed directly by another section, is empty. Examples: [S, I, S] and [S,
     * S, I] give true, and [S, I, S, I] gives false. An exception is printed and treated as false.
     */
    private boolean isAnyExtraHeaderEmpty() {

        try {
            for (int i=0;i<recipeDetailExtraModels.size();i++)
            {
                if (recipeDetailExtraModels.get(i).getType() == RecipeDetailExtraModel.SECTION_TYPE)
                {
                    if (i >= (recipeDetailExtraModels.size()-1))
                    {
                        return true;
                    }else {
                        if (recipeDetailExtraModels.get(i+1).getType() == RecipeDetailExtraModel.SECTION_TYPE){
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Accepts an edit only if the resulting text is up to three integer digits, optionally
     * followed by a decimal point and up to two decimal digits; empty text also matches. The
     * candidate text is built by splicing the new input into the current text over the edited
     * range.
     */
    private InputFilter getInputFilter() {

        InputFilter filter = new InputFilter() {

            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend,
                        source.subSequence(start, end).toString());
                // Examples: "123.45" and ".5" pass, while "1234" and "1.234" fail.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0,"
                                + (maxDigitsBeforeDecimalPoint - 1)
                                + "})?)?(\\.[0-9]{0,"
                                + maxDigitsAfterDecimalPoint + "})?"

                )) {
                    // A rejected deletion is undone by returning the text it would have removed,
                    // and a rejected insertion is dropped by returning an empty string. Example:
                    // deleting the point from "12.50" would give "1250", so the point stays.
                    if(source.length()==0) {
                        return dest.subSequence(dstart, dend);
                    }
                    return "";
                }

                // Returning null tells Android to accept the input unchanged.
                return null;
            }

        };
        return filter;
    }

    /**
     * Back handling is left to onBackPressedAnyWhere; super is not called here.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
