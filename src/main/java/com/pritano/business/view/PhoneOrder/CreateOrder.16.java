package com.pritano.business.view.PhoneOrder;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.MenuBuilderSectionModels.Choose;
import com.pritano.business.model.MenuBuilderSectionModels.MenuBuilderSectionModel;
import com.pritano.business.model.RecipeModels.CreateOrderExtrasCustomModel;
import com.pritano.business.model.RecipeModels.RecipeDetailExtraModel;
import com.pritano.business.model.RecipeModels.RecipeExtraSelectionModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity builds phone orders. It implements the adapters' listener interfaces so their
 * callbacks come back here.
 */
public class CreateOrder extends MainDrawerActivity implements
        CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener,CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {
    private CreateOrderRecipeExtraDetailAdapter recipeExtraDetailAdapter;

    private SessionManager session;

    /**
     * This is the order quantity. It starts at 1, and the minus button keeps it at 1 or more.
     */
    private int quantity = 1;
    private boolean isRecipeHasExtras = true;
    private boolean isMenuBuilder = false;
    private ArrayList<MenuBuilderSectionModel> menuBuilderSectionArrayList;
    /**
     * There is one entry per menu builder section, holding the index of the chosen Choose in that
     * section or -1 when nothing is chosen.
     */
    private int[] selectedExtrasPositions;
    /**
     * This is the per-unit extras total, added to the recipe price before multiplying by quantity.
     */
    private double recipeExtraTotal = 0;
    private double totalPrice = 0.0;
    private PopupWindow extrasPopup;
    private PopupWindow extrasGridPopup;

    /**
     * This fills the extras popup for one recipe from its extras JSON. A MenuBuilder object gives
     * a chain of single-choice sections, and any other object gives a flat list of extras grouped
     * by key. The quantity and add-to-cart buttons are then bound.
     */
    public void getRecipeExtra(CreateOrderExtrasCustomModel extrasCustomModel)
    {
        try
        {

            // A missing or empty extras string enables add to cart, clears isRecipeHasExtras,
            // closes both popups and shows an error. It returns before the quantity and
            // add-to-cart buttons get listeners.
            if(extrasCustomModel.getRecipeModel().getRecipeExtraObject() == null || extrasCustomModel.getRecipeModel().getRecipeExtraObject().isEmpty())
            {
                extrasCustomModel.getAddToCartMainLayout().setEnabled(true);
                isRecipeHasExtras = false;
                if(extrasPopup != null)
                {
                    extrasPopup.dismiss();
                }
                if(extrasGridPopup != null)
                {
                    extrasGridPopup.dismiss();
                }
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                return;
            }
            else
            {
                try
                {
                    JSONObject jSOn = new JSONObject(extrasCustomModel.getRecipeModel().getRecipeExtraObject());
                    Log.wtf("jSOn: ", String.valueOf(jSOn.names()));
                    Log.wtf("jSOn: ", String.valueOf(jSOn.length()));
                    Iterator<String> keysLoop = jSOn.keys();
                    // Only the first key decides between the menu builder and the plain extras list
                    if(keysLoop.hasNext())
                    {
                        String firstKey = keysLoop.next();
                        if(firstKey.equals("MenuBuilder"))
                        {
                            extrasCustomModel.getExtrasRecyclerView().setVisibility(View.GONE);
                            // getBoolean throws when MenuBuilder is not a boolean. That lands in
                            // the JSONException handler, which closes the popup and shows the
                            // error.
                            isMenuBuilder = jSOn.getBoolean("MenuBuilder");
                            if(isMenuBuilder)
                            {
                                extrasCustomModel.getMenuBuilderMainLayout().setVisibility(View.VISIBLE);
                                try
                                {
                                    JSONArray menuBuilderSectionJSONArray = new JSONArray();
                                    menuBuilderSectionJSONArray = jSOn.getJSONArray("Sections");
                                    ObjectMapper objectMapper = new ObjectMapper();
                                    TypeFactory typeFactory = objectMapper.getTypeFactory();
                                    CollectionType collectionType = typeFactory.constructCollectionType(List.class, MenuBuilderSectionModel.class);
                                    // Jackson maps the Sections array into MenuBuilderSectionModel
                                    // objects. Any failure in this block is only printed, which
                                    // leaves the popup open with the sections added so far.
                                    menuBuilderSectionArrayList = objectMapper.readValue(menuBuilderSectionJSONArray.toString(), collectionType);
                                    Log.wtf("CreateOrder -> Menu Builder -> ", "menuBuilderSectionArrayList.size()" + menuBuilderSectionArrayList.size());
                                    // A fresh array is sized to the section count on every menu
                                    // builder load, so choices from an earlier load do not carry
                                    // over.
                                    selectedExtrasPositions = new int[menuBuilderSectionArrayList.size()];
                                    initializeNegativeArray(selectedExtrasPositions);
                                    for(int parantPosition = 0; parantPosition < menuBuilderSectionArrayList.size(); parantPosition++)
                                    {
                                        View sectionView = LayoutInflater.from(CreateOrder.this).inflate(R.layout.createorder_extra_header_layout, null);
                                        LinearLayout sectionLayout = (LinearLayout) sectionView.findViewById(R.id.idExtraHeaderMainLayout);
                                        MenuBuilderSectionModel menuBuilderSectionModel = menuBuilderSectionArrayList.get(parantPosition);
                                        // The section id becomes this view's id. It is used as an
                                        // index into selectedExtrasPositions and as the child
                                        // index where the reset loop starts, so ids must run 0 to
                                        // n-1 in list order. The reset loop reads
                                        // sectionView.getId(), which matches this id only when
                                        // idExtraHeaderMainLayout is the root of the inflated
                                        // layout.
                                        sectionLayout.setId(menuBuilderSectionModel.getId());
                                        ((TextView) sectionView.findViewById(R.id.headerTextView)).setText(menuBuilderSectionModel.getTitle());
                                        ((TextView) sectionView.findViewById(R.id.headerTextView)).setBackgroundDrawable(Helper.applyGradientColorFromTemplateOnExtrasHeader(this, 30));

                                        List<Choose> menuBuilderSectionSubArray = menuBuilderSectionModel.getChoose();
                                        sectionView.findViewById(R.id.idExtraHeaderLayout).setOnClickListener(v -> {
                                            // Hide and reset every section after this one
                                            for(int i = sectionView.getId() + 1; i < extrasCustomModel.getMenuBuilderMainLayout().getChildCount(); i++)
                                            {
                                                View childView = extrasCustomModel.getMenuBuilderMainLayout().getChildAt(i);
                                                childView.setVisibility(View.GONE);
                                                ((LinearLayout) childView.findViewById(R.id.idExtraLayout)).setVisibility(View.GONE);

                                                ((LinearLayout) childView.findViewById(R.id.idExtraLayout)).removeAllViews();
                                                // Add to cart stays disabled while later sections
                                                // are cleared. Only a choice with a negative
                                                // redirection enables it again.
                                                extrasCustomModel.getAddToCartMainLayout().setEnabled(false);
                                                // A later section that had a choice gives its price
                                                // back before it is cleared. This keeps the total
                                                // free of prices from sections that are no longer
                                                // shown.
                                                if(selectedExtrasPositions[i] != -1)
                                                {
                                                    updateTotal(-menuBuilderSectionArrayList.get(i).getChoose().get(selectedExtrasPositions[i]).getPrice());
                                                    selectedExtrasPositions[i] = -1;
                                                }

                                            }

                                            LinearLayout extraItemViewLayout = (LinearLayout) sectionView.findViewById(R.id.idExtraLayout);


                                            for(int extraPosition = 0; extraPosition < menuBuilderSectionSubArray.size(); extraPosition++)
                                            {
                                                // This is an effectively final copy of the loop
                                                // index, for use in the click lambda.
                                                int position = extraPosition;
                                                Choose extraItem = menuBuilderSectionSubArray.get(extraPosition);
                                                View view = LayoutInflater.from(CreateOrder.this).inflate(R.layout.createorder_extras_item, null);
                                                view.setId(extraPosition + 1000);
                                                TextView mTitle = (TextView) view.findViewById(R.id.idRecipeDetailCustomizationListViewTitle);
                                                TextView mPrice = (TextView) view.findViewById(R.id.idRecipeDetailCustomizationItemPrice);
                                                ImageView mImage = (ImageView) view.findViewById(R.id.idRecipeDetailCustomizationListViewImage);
                                                // This TextView shadows the quantity field inside
                                                // the loop. The order quantity is not touched here.
                                                TextView quantity = (TextView) view.findViewById(R.id.idRecipeDetailCustomizationListViewQuantity);
                                                LinearLayout mainView = (LinearLayout) view.findViewById(R.id.idRecipeDetailCustomizationItemMainView);
                                                ImageView decreaseQuantity = (ImageView) view.findViewById(R.id.idRecipeDetailCustomizationItemDecreaseQuantity);

                                                quantity.setVisibility(View.GONE);
                                                mImage.setVisibility(View.GONE);
                                                mTitle.setText(extraItem.getItem());
                                                int qty = 0;
                                                quantity.setText(String.format("%dx", qty));


                                                // A free choice shows no price rather than £0.00.
                                                if(extraItem.getPrice() == 0.0)
                                                {
                                                    mPrice.setText("");
                                                }
                                                else
                                                {
                                                    mPrice.setText(String.format("£%.2f", extraItem.getPrice()));
                                                }

                                                // The literal string "null" counts as no image, as
                                                // do null and blank values.
                                                if(extraItem.getImg() != null && !extraItem.getImg().trim().equals("") && !"null".equals(extraItem.getImg()))
                                                {

                                                    Glide.with(this)
                                                            .load(extraItem.getImg())
                                                            .error(R.drawable.img_error_icon)
                                                            .placeholder(R.drawable.img_loading_icon)
                                                            .into(mImage);
                                                    mImage.setVisibility(View.VISIBLE);
                                                }
                                                else
                                                {
                                                    mImage.setVisibility(View.GONE);
                                                }

                                                // Only the first character of the "Nx" text is read,
                                                // so "3x" gives 3 but "12x" would give 1. With qty
                                                // set to 0 above, the decrease control is hidden.
                                                if(Integer.parseInt(quantity.getText().toString().substring(0, 1)) > 0)
                                                {
                                                    quantity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                                    decreaseQuantity.setVisibility(View.VISIBLE);
                                                    decreaseQuantity.setEnabled(true);
                                                }
                                                else
                                                {
                                                    quantity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                                    decreaseQuantity.setVisibility(View.GONE);
                                                    decreaseQuantity.setEnabled(false);
                                                }
                                                mainView.setOnClickListener(v1 -> {
                                                    // A redirection of 0 or more is the child index of
                                                    // the next section to open, and it must point at a
                                                    // section already added. Otherwise getChildAt
                                                    // returns null. Any negative value ends the chain
                                                    // and allows adding to cart.
                                                    if(extraItem.getRedirection() > -1)
                                                    {
                                                        extrasCustomModel.getMenuBuilderMainLayout().getChildAt(extraItem.getRedirection()).setVisibility(View.VISIBLE);
                                                        (extrasCustomModel.getMenuBuilderMainLayout().getChildAt(extraItem.getRedirection()).findViewById(R.id.idExtraHeaderLayout)).performClick();
                                                        extraItemViewLayout.setVisibility(View.GONE);
                                                        extrasCustomModel.getAddToCartMainLayout().setEnabled(false);
                                                        Log.wtf("getRecipeExtra -> ", "extraItem.getRedirection() > -1 -> " + (extraItem.getRedirection() > -1));
                                                    }
                                                    else
                                                    {
                                                        extrasCustomModel.getAddToCartMainLayout().setEnabled(true);
                                                        Log.wtf("getRecipeExtra -> ", "extraItem.getRedirection() > -1 -> " + (extraItem.getRedirection() > -1));
                                                    }
                                                    // The total changes only when the choice changes,
                                                    // and the old choice is removed before the new one
                                                    // is added. Switching from a £1.50 choice to a £2.00
                                                    // one calls updateTotal(-1.50) and then
                                                    // updateTotal(2.00), a net +0.50. Tapping the same
                                                    // choice again changes nothing.
                                                    if(selectedExtrasPositions[menuBuilderSectionModel.getId()] != position)
                                                    {
                                                        if(selectedExtrasPositions[menuBuilderSectionModel.getId()] != -1)
                                                        {
                                                            updateTotal(-menuBuilderSectionSubArray.get(selectedExtrasPositions[menuBuilderSectionModel.getId()]).getPrice());
                                                        }
                                                        updateTotal(extraItem.getPrice());

                                                        selectedExtrasPositions[menuBuilderSectionModel.getId()] = position;
                                                    }
                                                    isContainNegative(selectedExtrasPositions);
                                                    extraItemViewLayout.removeAllViews();
                                                    Log.wtf("getRecipeExtra -> ", "getChildCount -> " + extrasCustomModel.getMenuBuilderMainLayout().getChildCount());
                                                });


                                                // Rows are added before the visibility check below.
                                                // A click on an open header therefore builds them
                                                // and then clears them again.
                                                extraItemViewLayout.addView(view);
                                            }
                                            // The header acts as a toggle. A hidden list is shown
                                            // with freshly built rows, and an open one is hidden
                                            // and emptied.
                                            if(extraItemViewLayout.getVisibility() == View.GONE)
                                            {
                                                extraItemViewLayout.setVisibility(View.VISIBLE);

                                            }
                                            else
                                            {
                                                extraItemViewLayout.setVisibility(View.GONE);
                                                extraItemViewLayout.removeAllViews();

                                            }
                                            // This is posted so the scroll runs after the pending
                                            // layout pass, when getY reflects the section's
                                            // position.
                                            extrasCustomModel.getScrollView().post(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            extrasCustomModel.getScrollView().smoothScrollTo(0, (int) sectionView.getY());
                                                        }
                                                    });
                                        });

                                        // Only the first section starts visible and open. The
                                        // others appear only when a choice redirects to them. This
                                        // click runs before addView, so the reset loop finds no
                                        // later sections yet.
                                        if(parantPosition == 0)
                                        {
                                            sectionLayout.setVisibility(View.VISIBLE);
                                            sectionView.findViewById(R.id.idExtraHeaderLayout).performClick();
                                        }
                                        else
                                        {
                                            sectionLayout.setVisibility(View.GONE);
                                        }
                                        extrasCustomModel.getMenuBuilderMainLayout().addView(sectionView);

                                    }
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                // MenuBuilder false means there is nothing to choose, so the item
                                // can go straight to the cart.
                                extrasCustomModel.getMenuBuilderMainLayout().setVisibility(View.GONE);
                                extrasCustomModel.getAddToCartMainLayout().setEnabled(true);
                            }
                        }
                        else
                        {
                            extrasCustomModel.getExtrasRecyclerView().setVisibility(View.VISIBLE);
                            extrasCustomModel.getMenuBuilderMainLayout().setVisibility(View.GONE);
                            List<RecipeExtraSelectionModel> recipeExtraSelectionModels = new ArrayList<>();
                            List<RecipeDetailExtraModel> recipeDetailExtraModels = new ArrayList<>();
                            Iterator<String> keysLoop2 = jSOn.keys();
                            for(String key; keysLoop2.hasNext();)
                            {
                                key = keysLoop2.next();
                                // Any key whose name contains "choose", in any letter case, is
                                // also registered as a selection group. Every key still has its
                                // extras loaded below.
                                if(key.toLowerCase().contains("choose"))
                                {
                                    recipeExtraSelectionModels.add(
                                            new RecipeExtraSelectionModel(
                                                    key,
                                                    false
                                            )
                                    );
                                }

                                RecipeDetailExtraModel sectionParents = null;
                                String dummyImage = "https://images.example/images/recipe1.jpg";
                                // Header rows are added only when the grid popup setting is off.
                                // In grid mode sectionParents stays null, so MaxQuantity is not
                                // recorded.
                                if(!session.getPhoneOrderShowExtrasGridPopup())
                                {
                                    sectionParents = new RecipeDetailExtraModel(key, dummyImage, 0.0, 0, 0, "", -1, 0);
                                    recipeDetailExtraModels.add(sectionParents);
                                }
                                try
                                {
                                    Log.wtf("key: ", key);
                                    JSONArray RecipeExtra = new JSONArray();
                                    try
                                    {
                                        // A key's value is either an object carrying MaxQuantity
                                        // and an Extras array, or a bare array of extras.
                                        JSONObject extrasObject = jSOn.optJSONObject(key);
                                        if(extrasObject != null)
                                        {


                                            // optInt gives 0 for a missing or non-numeric
                                            // MaxQuantity. That value and any other non-positive
                                            // one are stored as -1.
                                            Integer maxItemCount = extrasObject.optInt("MaxQuantity");
                                            if(sectionParents != null)
                                            {
                                                if(maxItemCount != null && maxItemCount > 0)
                                                {
                                                    sectionParents.setMaxGroupQuantity(maxItemCount);
                                                }
                                                else
                                                {
                                                    sectionParents.setMaxGroupQuantity(-1);
                                                }
                                            }
                                            RecipeExtra = extrasObject.getJSONArray("Extras");
                                        }
                                        else
                                        {
                                            RecipeExtra = jSOn.getJSONArray(key);
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                        // If the object has no Extras array, this reads the same
                                        // key as an array, which throws again. The outer catch
                                        // then skips that key with the error message while the
                                        // remaining keys still load.
                                        RecipeExtra = jSOn.getJSONArray(key);
                                    }

                                    for(int i = 0; i < RecipeExtra.length(); i++)
                                    {
                                        try
                                        {
                                            JSONObject data = RecipeExtra.getJSONObject(i);
                                            // Each extra needs Title, Image and Price. An item
                                            // missing one is skipped, the popup is closed and the
                                            // error shows, but later items and keys are still
                                            // read.
                                            RecipeDetailExtraModel recipeDetailExtraModel = new RecipeDetailExtraModel(data.getString("Title"), data.getString("Image"), data.getDouble("Price"), 1, 0, key, -1, -1);
                                            recipeDetailExtraModels.add(recipeDetailExtraModel);
                                        }
                                        catch(JSONException ex)
                                        {
                                            ex.printStackTrace();
                                            Log.wtf("Error:", "Order -> getOrders -> onSuccess -> objR " + ex);
                                            if(extrasCustomModel.getExtrasPopupWindow() != null)
                                            {
                                                extrasCustomModel.getExtrasPopupWindow().dismiss();
                                            }
                                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                        }
                                    }
                                }
                                catch(JSONException ex)
                                {
                                    Log.wtf("RecipeDetail -> getRecipeExtra -> JSONException -> ", ex.getLocalizedMessage());
                                    if(extrasCustomModel.getExtrasPopupWindow() != null)
                                    {
                                        extrasCustomModel.getExtrasPopupWindow().dismiss();
                                    }
                                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }

                            }
                            // The adapter is built from whatever loaded, even after per-key
                            // errors. Add to cart is enabled without any choice being required.
                            recipeExtraDetailAdapter = new CreateOrderRecipeExtraDetailAdapter(recipeDetailExtraModels, CreateOrder.this, "Recipe", recipeExtraSelectionModels, CreateOrder.this, session.getPhoneOrderShowExtrasGridPopup());
                            extrasCustomModel.getExtrasRecyclerView().setAdapter(recipeExtraDetailAdapter);
                            extrasCustomModel.getAddToCartMainLayout().setEnabled(true);
                            Log.wtf("CreateOrder -> getRecipeExtra -> ", " parentSectionArrayList -> " + PhoneOrderLanding.cachedParentSectionDataArrayList.size());
                        }
                    }
                }
                catch(JSONException ex)
                {
                    ex.printStackTrace();
                    if(extrasCustomModel.getExtrasPopupWindow() != null)
                    {
                        extrasCustomModel.getExtrasPopupWindow().dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    return;
                }

            }

            extrasCustomModel.getPlusQtyBtn().setOnClickListener(v1 -> {
                quantity++;
                extrasCustomModel.getQuantityTV().setText(String.valueOf(quantity));
                // Extras are priced per unit, so their total plus the recipe price is multiplied
                // by quantity. A £5.00 recipe with £1.50 of extras at quantity 3 gives £19.50.
                totalPrice = (recipeExtraTotal + extrasCustomModel.getRecipeModel().getRecipePrice()) * quantity;
                extrasCustomModel.getRecipeTotalPriceTV().setText(String.format("£%.2f", totalPrice));
                Log.wtf("CreateOrder Extras Popup -> ", "plusQuantity method called, recipeExtraTotal ---> " + recipeExtraTotal);
            });
            extrasCustomModel.getMinusQtyBtn().setOnClickListener(v -> {
                // Quantity never drops below 1 from this button.
                if(quantity > 1)
                {
                    quantity--;
                    totalPrice = (recipeExtraTotal + extrasCustomModel.getRecipeModel().getRecipePrice()) * quantity;
                    extrasCustomModel.getRecipeTotalPriceTV().setText(String.format("£%.2f", totalPrice));
                    extrasCustomModel.getQuantityTV().setText(String.valueOf(quantity));
                }
            });
            extrasCustomModel.getAddToCartMainLayout().setOnClickListener(v -> {
                Log.wtf("CreateOrder -> getRecipeExtra() -> ", "Add to cart main layout clicked. next calling method is addToCartAction();");
                addToCartAction();
            });
        }
        catch(Exception e)
        {
            // Any other failure closes both popups and shows the same error. Listeners not yet
            // bound stay unbound.
            e.printStackTrace();
            if(extrasPopup != null)
            {
                extrasPopup.dismiss();
            }
            if(extrasGridPopup != null)
            {
                extrasGridPopup.dismiss();
            }
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

}
