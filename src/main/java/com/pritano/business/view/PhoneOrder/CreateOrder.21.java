package com.pritano.business.view.PhoneOrder;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pritano.business.DatabaseHandler.CreateOrderLocalDB;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.PhoneOrder.NotesAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CreateOrderLocalDBModel;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.Note;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.SelectedNotesModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the listener interfaces of its adapters so that they can call back into this screen.
 */
public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener,
        CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener,
        CreateOrderSectionAdapter.Listener,
        CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener
{
    /**
     * Static, so the overall note is shared by every CreateOrder instance for the life of the
     * process, and the popup prefills from it.
     */
    public static String completeNotesString = "";
    private CreateOrderLocalDB localDatabase;
    private LinearLayout headerLayout;
    private TableModel tableOrderDBModel;
    private PopupWindow notesPopup,overAllOrderNotesPopup;
    private List<SelectedNotesModel> selectedNotesCustomList = new ArrayList<>();
    private PopupWindow editRecipePricePopup;
    /**
     * When true, saved order extras are used as a fallback source of selected notes.
     */
    private boolean isEditPhoneOrder = false;

    /**
     * Compared with "DineIn" to decide whether the overall note is also set on the table model.
     */
    private String deliveryTypeForCheckout = "";

    /**
     * Shows the notes picker for one cart line. The saved choices are written through updateNotes
     * for primaryKey and recipeId, then the cart is refreshed. When isCustomNote is set, free text
     * can be added as well.
     */
    private void showNotesPopup(int primaryKey, int recipeId, boolean isCustomNote , CreateOrderLocalDBModel model){

        selectedNotesCustomList = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.createorder_notes_popup_layout, null, false);

        ImageView closeButton = v.findViewById(R.id.idCreateOrderNotesPopupCloseButton);

        LinearLayout doneButton = v.findViewById(R.id.idCreateOrderNotesPopupDoneButton);

        EditText customNoteET = v.findViewById(R.id.idCreateOrderNotesPopupCustomNoteET);
        customNoteET.setVisibility(isCustomNote ? View.VISIBLE : View.GONE);

        RecyclerView notesRecyclerview = v.findViewById(R.id.idCreateOrderNotesPopupNotesRecyclerView);
        notesRecyclerview.setHasFixedSize(false);
        notesRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The popup is sized to the screen and then stretched to the full parent height. It is
        // created focusable so the key listener below gets Back.
        notesPopup = new PopupWindow(v, width, height, true);
        notesPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        notesPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        notesPopup.setContentView(v);
        // These run after showAtLocation. PopupWindow applies focus and touch changes only on the
        // next show or update().
        notesPopup.setFocusable(false);
        notesPopup.setOutsideTouchable(false);
        notesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        notesPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        notesPopup.setBackgroundDrawable(new BitmapDrawable());

        // Back is consumed here, so it closes only the popup and not the activity.
        notesPopup.getContentView().setOnKeyListener((v1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                notesPopup.dismiss();
                selectedNotesCustomList = new ArrayList<>();
                return true;
            }
            return false;
        });

        try {
            selectedNotesCustomList = new ArrayList<>();
            boolean isCurrent = false;
            List<Note> notesList = new ArrayList<>();

            //Checking if Notes list from server are available (not null) and has more than zero notes or if it is a custom note.
            if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate() != null &&
                    ((PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getNotes() != null && !PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getNotes().isEmpty()) || isCustomNote)) {
                notesList = PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getNotes();
                Log.wtf("Create Order -> Notes List", String.valueOf(notesList.size()));

                /*
                  If notes were saved before (order notes, or order extras when editing an order),
                  mark the fetched notes whose titles match them as selected.
                 */

                JSONArray finalSelectedNotesArray = null;

                // Saved order notes win. Order extras are read only when editing and the notes are
                // blank. A null value here throws into the outer catch.
                if(!model.getOrderNotes().trim().isEmpty()){
                    finalSelectedNotesArray = new JSONArray(model.getOrderNotes().trim());
                }
                else if (isEditPhoneOrder && !model.getOrderExtras().trim().isEmpty()) {
                    finalSelectedNotesArray = new JSONArray(model.getOrderExtras().trim());
                }

                for (int i = 0; i < notesList.size(); i++) {
                    // Notes whose title is blank or only spaces are left out, so they are never
                    // shown or stored.
                    if (!notesList.get(i).getTitle().trim().replace(" ","").isEmpty()) {
                        if(finalSelectedNotesArray != null && finalSelectedNotesArray.length() != 0){
                            isCurrent = false;
                            for (int j = 0; j < finalSelectedNotesArray.length(); j++) {
                                // Stored titles are trimmed when saved, so they are compared with
                                // the trimmed note title. An entry without "ExtraTitle" throws
                                // here and ends in the outer catch, which closes the popup.
                                if (((JSONObject) finalSelectedNotesArray.get(j)).get("ExtraTitle").equals(notesList.get(i).getTitle().trim())) {
                                    isCurrent = true;
                                    break;
                                }
                                else {
                                    try {
                                        // Only custom entries carry "IsCustom". For regular
                                        // entries get() throws, and this inner catch swallows that
                                        // so the loop goes on.
                                        if (Boolean.parseBoolean(((JSONObject) finalSelectedNotesArray.get(j)).get("IsCustom").toString())) {
                                            customNoteET.setText(((JSONObject) finalSelectedNotesArray.get(j)).get("ExtraTitle").toString().trim());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            // A note counts as selected only if some saved entry has the same
                            // title. A custom entry whose text equals a server title is therefore
                            // shown as that note being selected, not as custom text.
                            selectedNotesCustomList.add(new SelectedNotesModel(notesList.get(i).getTitle(), isCurrent));
                        }else{
                            selectedNotesCustomList.add(new SelectedNotesModel(notesList.get(i).getTitle(), false));
                        }
                    }
                }

                // No titled notes and no custom field means there is nothing to pick, so the popup
                // closes and the user is told.
                if (selectedNotesCustomList.size() <= 0 && !isCustomNote) {

                    selectedNotesCustomList = new ArrayList<>();

                    if (notesPopup != null && notesPopup.isShowing()) {
                        notesPopup.dismiss();
                    }

                    Helper.showSnackBarBottomLeftWrap(
                            findViewById(R.id.idCreateOrderActivity),
                            "No notes found from server.", "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor)
                    );
                }

                NotesAdapter notesAdapter = new NotesAdapter(this, selectedNotesCustomList, recipeId);
                notesRecyclerview.setAdapter(notesAdapter);

                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            JSONArray jsArray = new JSONArray();

                            // Reads the field at click time. If the field is reassigned before
                            // Done is tapped, this loop no longer sees the list given to the
                            // adapter.
                            for (int i = 0; i < selectedNotesCustomList.size(); i++){
                                if (selectedNotesCustomList.get(i).isSelected()) {

                                    JSONObject object = new JSONObject();
                                    object.put("ExtraTitle",selectedNotesCustomList.get(i).getTitle().trim());
                                    // Every note is stored with quantity 1 and price 0, so notes
                                    // never change the order total.
                                    object.put("ExtraQuantity",1);
                                    object.put("ExtraPrice",0);
                                    jsArray.put(object);
                                }
                            }

                            if (isCustomNote && !customNoteET.getText().toString().trim().isEmpty()) {
                                JSONObject object = new JSONObject();
                                // The IsCustom flag is what lets the popup put this text back into
                                // the custom field when reopened.
                                object.put("IsCustom", true);
                                object.put("ExtraTitle", customNoteET.getText().toString().trim());
                                object.put("ExtraQuantity", 1);
                                object.put("ExtraPrice", 0);

                                jsArray.put(object);
                            }

                            Log.wtf("CreateOrder -> showNotesPopup() -> ","Final JSON ARRAY to be stored in DB -> " + jsArray.toString());

                            // An empty selection is stored as "" rather than "[]". The isEmpty
                            // checks when reopening treat "" as "no saved notes".
                            if(localDatabase.updateNotes(primaryKey, recipeId, jsArray.length() == 0 ? "" : jsArray.toString())){
                                Helper.showSnackBarBottomLeftWrap(
                                        findViewById(R.id.idCreateOrderActivity),
                                        jsArray.length() == 0 ? "No notes selected" : "Notes added successfully.", "DISMISS",
                                        getResources().getColor(R.color.white),
                                        jsArray.length() == 0 ? getResources().getColor(R.color.ColorMustard) : getResources().getColor(R.color.colorGreen)
                                );

                                checkAndResetCartAdapter();
                            }
                            else{
                                Helper.showSnackBarBottomLeftWrap(
                                        findViewById(R.id.idCreateOrderActivity),
                                        "Unable to add notes. Please try again.", "DISMISS",
                                        getResources().getColor(R.color.white),
                                        getResources().getColor(R.color.redColor)
                                );
                            }

                            // The selection list is reset after every Done, Back or Close, so each
                            // popup starts from a new list.
                            selectedNotesCustomList = new ArrayList<>();
                            if (notesPopup != null && notesPopup.isShowing()) {
                                notesPopup.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            selectedNotesCustomList = new ArrayList<>();
                            if (notesPopup != null && notesPopup.isShowing()) {
                                notesPopup.dismiss();
                            }
                        }
                    }
                });
            } else {
                // For custom notes the popup stays open even when the server sent no notes.
                if (!isCustomNote) {
                    if (notesPopup != null) {
                        notesPopup.dismiss();
                    }
                }

                selectedNotesCustomList = new ArrayList<>();

                Helper.showSnackBarBottomLeftWrap(
                        findViewById(R.id.idCreateOrderActivity),
                        "No notes found from server.", "DISMISS",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor)
                );
            }

        } catch (Exception e) {
            e.printStackTrace();

            if(notesPopup != null) {
                notesPopup.dismiss();
            }
            selectedNotesCustomList = new ArrayList<>();
        }

        try{
            closeButton.setOnClickListener(close->{
                if(notesPopup != null) {
                    notesPopup.dismiss();
                }
                selectedNotesCustomList = new ArrayList<>();
            });
        }catch (Exception e){
            e.printStackTrace();
            if(notesPopup != null){
                notesPopup.dismiss();
            }
            selectedNotesCustomList = new ArrayList<>();
            Helper.showSnackBarBottomLeftWrap(
                    findViewById(R.id.idCreateOrderActivity),
                    "Unable to get notes, please try again later.", "DISMISS",
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor)
            );
        }

    }

    /**
     * Shows a popup to change the price of one cart line. Valid input is passed to
     * updateRecipeWithNewPrice with the same keys and cart position.
     */
    private void showEditRecipePricePopup(int primaryKey, int id, int selectedCartPosition, CreateOrderLocalDBModel model){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.createorder_edit_recipeprice_popup_layout, null, false);

        TextView heading = v.findViewById(R.id.idCreateOrderEditRecipePricePopupHeading);

        ImageView closeButton = v.findViewById(R.id.idCreateOrderEditRecipePricePopupCloseButton);

        LinearLayout doneButton = v.findViewById(R.id.idCreateOrderEditRecipePricePopupDoneButton);

        EditText recipePrice = v.findViewById(R.id.idCreateOrderEditRecipePricePopupPriceET);

        InputFilter priceFilter = new InputFilter() {
            // Limits for the price filter: three whole digits and two decimals.
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source
                        .subSequence(start, end).toString());
                // Builds the text as it would read after this edit, then checks it: an optional
                // part of one to three digits, then an optional dot with up to two digits.
                // "123.45", ".5" and "" pass; "1234" and "12.345" fail.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0,"
                                + maxDigitsAfterDecimalPoint + "})?"

                )) {
                    // A rejected deletion is undone by returning the removed characters. For
                    // example, deleting the dot from "123.45" would leave "12345", so the dot is
                    // put back. A rejected insertion is dropped by returning "".
                    if(source.length()==0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                // Returning null keeps the edit as typed.
                return null;
            }
        };

        recipePrice.setFilters(new InputFilter[] { priceFilter });

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        editRecipePricePopup = new PopupWindow(v, width, height, true);
        editRecipePricePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        editRecipePricePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        editRecipePricePopup.setContentView(v);
        editRecipePricePopup.setFocusable(false);
        editRecipePricePopup.setOutsideTouchable(false);
        editRecipePricePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        editRecipePricePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        editRecipePricePopup.setBackgroundDrawable(new BitmapDrawable());

        editRecipePricePopup.getContentView().setOnKeyListener((v1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(editRecipePricePopup != null) {
                    editRecipePricePopup.dismiss();
                }
                return true;
            }
            return false;
        });

        try {
            // Prefills the current total to two decimals, so it fits the two-digit limit of the
            // filter.
            recipePrice.setText(String.format("%.2f", model.getTotalPrice()));

            doneButton.setOnClickListener(addCustomDish->{
                // Spaces are removed before the empty check, so an input of only spaces counts as
                // blank.
                if(recipePrice.getText().toString().trim().replace(" ","").isEmpty()){
                    Helper.showSnackBarBottomLeftWrap(
                            findViewById(R.id.idCreateOrderActivity),
                            "Please enter price for the dish.", "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.ColorMustard)
                    );
                    return;
                }

                try{
                    // The filter caps the value at 999.99. A lone "." passes the filter but makes
                    // parseDouble throw, which lands in the catch below: the popup closes and an
                    // error shows.
                    double newPrice = Double.parseDouble(recipePrice.getText().toString().trim());

                    updateRecipeWithNewPrice(primaryKey, id, selectedCartPosition, model, newPrice);

                    if(editRecipePricePopup != null) {
                        editRecipePricePopup.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(editRecipePricePopup != null) {
                        editRecipePricePopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(
                            findViewById(R.id.idCreateOrderActivity),
                            "Unable to add custom dish, Please try again.", "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor)
                    );
                }
            });

            closeButton.setOnClickListener(close->{
                if(editRecipePricePopup != null) {
                    editRecipePricePopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if(editRecipePricePopup != null) {
                editRecipePricePopup.dismiss();
            }
        }
    }

    /**
     * Shows the popup for the note on the whole order, read from and written to
     * completeNotesString.
     */
    private void showOverAllOrderNotesPopup(){

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.createrorder_overall_notes_popup_layout, null, false);

        ImageView closeButton = v.findViewById(R.id.idCreateOrderOverAllNotesPopupCloseButton);

        LinearLayout doneButton = v.findViewById(R.id.idCreateOrderOverAllNotesPopupDoneButton);

        EditText completeNoteET = v.findViewById(R.id.idCreateOrderOverAllNotesPopupCustomNoteET);

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        overAllOrderNotesPopup = new PopupWindow(v, width, height, true);
        overAllOrderNotesPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        overAllOrderNotesPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        overAllOrderNotesPopup.setContentView(v);
        overAllOrderNotesPopup.setFocusable(false);
        overAllOrderNotesPopup.setOutsideTouchable(false);
        overAllOrderNotesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        overAllOrderNotesPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        overAllOrderNotesPopup.setBackgroundDrawable(new BitmapDrawable());

        overAllOrderNotesPopup.getContentView().setOnKeyListener((v1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(overAllOrderNotesPopup != null) {
                    overAllOrderNotesPopup.dismiss();
                }
                return true;
            }
            return false;
        });

        try {
            completeNoteET.setText(CreateOrder.completeNotesString);
            doneButton.setOnClickListener(v12 ->{
                // Newlines become spaces, so the overall note is kept on a single line.
                CreateOrder.completeNotesString = completeNoteET.getText().toString().trim().replace("\n"," ");

                // Only dine-in orders copy the note onto the table model, which must be set by
                // then.
                if(deliveryTypeForCheckout != null && !deliveryTypeForCheckout.trim().isEmpty() && deliveryTypeForCheckout.trim().equals("DineIn")){
                    tableOrderDBModel.setNotes(CreateOrder.completeNotesString);
                }

                if(overAllOrderNotesPopup != null) {
                    overAllOrderNotesPopup.dismiss();
                }

            });

            closeButton.setOnClickListener(close->{
                if(overAllOrderNotesPopup != null) {
                    overAllOrderNotesPopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if(overAllOrderNotesPopup != null) {
                overAllOrderNotesPopup.dismiss();
            }
        }
    }

}
