package com.pritano.business.view.PhoneOrder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fasterxml.jackson.databind.ObjectMapper;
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
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CreateOrderLocalDBModel;
import com.pritano.business.model.OrderModels.OrderDataModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.Customer.CustomerDetailActivity;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Order creation screen. It lists categories, sections and recipes, keeps the cart in a local
 * database, and either hands over to checkout or starts dine-in table orders. It implements the
 * listeners of the category, recipe, extras, cart, section, table and customer search adapters.
 */
public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener, CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener, CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {
    /**
     * Static and shared by every instance of this screen. initialization() resets it to empty each
     * time.
     */
    public static String completeNotesString = "";
    private RecyclerView bottomSectionRecyclerView, parentSectionRecyclerView;
    private SearchView searchView;
    private TextView closeHeaderButton, addCustomDishBtn, addCustomDrinkBtn,cartCounterTextView, checkoutButton, completeNotesButton,
            customerNameTV, customerPhoneTV, customerDetailLinkTV, assignTableTv;
    private CartItemsAdapter cartItemsAdapter;
    private ImageView walkInTabImageView,listOrGridImageView,emptyCartImage;
    private RecyclerView categoryRecyclerView, sectionsRecyclerView, recipesRecyclerView, cartItemsRecyclerView;
    private RelativeLayout deliveryTab, collectionTab, tableAllocationTab,walkInTab;
    private ImageView deliveryTabImageView, collectionTabImageView, dineInTabImageView;
    /**
     * Cart rows read from the local database.
     */
    private List<CreateOrderLocalDBModel> localDBModelList;
    private CreateOrderLocalDB localDatabase;

    private TextView cancelDineInOrderBtn,updateDineInOrderBtn, printDineInOrderBtn, startDineInOrderBtn, holdDineInOrderBtn, notFoundTV;
    private PopupWindow overAllOrderNotesPopup, addCustomDishPopup,cancelDineInOrderConfirmationPopup, tablesPopup;
    PopupWindow tableCapacityPopUp;
    private SessionManager session;
    private Bundle intentBundleExtras;
    private ProgressBar categoryProgressBar, recipeProgressBar;
    private LinearLayout refreshTab, listOrGridTab, customerTab, headerLayout,createOrderLayoutOne, createOrderLayoutTwo;
    private ImageView toggleBtn;
    private TextView walkInTabTv;
    private PopupWindow clearCartConfirmationPopup;
    private TextView clearAllCartItemsButton;
    /**
     * Updated by the cart list's scroll listener.
     */
    private int cartScrollLastPosition;

    // Merged customer details layout
    private LinearLayout mergedCustomerDetailPostcodeMainLayout, mergedCustomerDetailGeneralInfoMainLayout, mergedCustomerDetailFirstNameLayout,
            mergedCustomerDetailLastNameLayout, mergedCustomerDetailPhoneLayout, mergedCustomerDetailEmailLayout, mergedCustomerDetailOrderBtn,
            mergedCustomerDetailBackBtn;
    private View mergedCustomerDetailLeftSpaceView, mergedCustomerDetailRightSpaceView;
    private EditText mergedCustomerDetailPostcodeEt, mergedCustomerDetailHouseNoEt, mergedCustomerDetailCityEt, mergedCustomerDetailAddressEt,
            mergedCustomerDetailCommentsEt, mergedCustomerDetailFirstNameEt, mergedCustomerDetailLastNameEt, mergedCustomerDetailPhoneEt,
            mergedCustomerDetailEmailEt;
    private TextView mergedCustomerDetailPostcodeFindBtn, mergedCustomerDetailOrderBtnTV, mergedCustomerDetailSearchResultTv, mergedCustomerDetailErrorTv;
    private ImageView mergedCustomerDetailFirstNameSearchBtn, mergedCustomerDetailLastNameSearchBtn, mergedCustomerDetailPhoneSearchBtn,
            mergedCustomerDetailEmailSearchBtn, mergedCustomerDetailOrderBtnIcon, mergedCustomerDetailToggleBtn;
    private RecyclerView mergedCustomerDetailSearchRecyclerview;
    private ProgressBar mergedCustomerDetailSearchResultProgressBar;

    // config
    private String deliveryBtnImage = "https://images.example/business/order/delivery.png";
    private String collectionBtnImage = "https://images.example/business/order/collection.png";
    private String dineInBtnImage = "https://images.example/business/order/dinein.png";
    private String walkInBtnImage = "https://images.example/business/order/walkin.png";

    /**
     * The table being ordered for. Its join token and cart decide the table ids at checkout,
     * whether hold starts or updates an order, and whether the guest count can be edited.
     */
    private TableModel tableOrderDBModel;
    /**
     * Tables picked for the order. They are logged as JSON when checkout starts.
     */
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();


    /**
     * Binds the views, styles the buttons, reads the intent extras and wires every listener.
     * session must be set before this runs, because it is dereferenced outside any try block when
     * the layout managers are built. From the intent extras onward, any exception reaches the
     * outer catch, which closes the screen with a toast.
     */
    private void initialization() {

        localDatabase = CreateOrderLocalDB.getInstance(CreateOrder.this);
        try {
            // Every time this screen initialises, it wipes the cart rows in the local database, so
            // each order starts with an empty cart. A failed wipe is only logged, and any rows
            // left behind are counted below.
            boolean isCartCleaned = localDatabase.deleteOrdersData();
            Log.wtf("CreateOrder -> initialization() -> ", "is cart cleaned ? -> " + isCartCleaned);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is read after the wipe, so it is normally 0. It decides whether the checkout and
        // notes buttons start visible further down.
        currentNumberOfItemsInCart = localDatabase.getOrderCount();
        Log.wtf("CreateOrder -> initialization() -> ", "currentNumberOfItemsInCart -> " + currentNumberOfItemsInCart);
        // Cleanup on beginning
        completeNotesString = "";
        createOrderLayoutOne = findViewById(R.id.idLayoutOne);
        headerLayout = findViewById(R.id.idCreateOrderHeaderLayout);
        headerLayout.setVisibility(View.GONE); // its Gone on start every time
        closeHeaderButton = findViewById(R.id.idCreateOrderHeaderHideButton);
        customerNameTV = findViewById(R.id.idCreateOrderCustomerName);
        customerPhoneTV = findViewById(R.id.idCreateOrderCustomerPhone);
        customerDetailLinkTV = findViewById(R.id.idCreateOrderCustomerDetailRedirectionLink);

        addCustomDishBtn = findViewById(R.id.idCreateOrderAddCustomDishButton);
        addCustomDishBtn.setVisibility(View.GONE); // it will be visible according to admin settings
        Drawable addCustomDishBtnBackground = (Drawable) addCustomDishBtn.getBackground();
        try {
            // Colours come from session settings as colour strings. Color.parseColor throws on a
            // malformed or null value, and the catch then falls back to a white background with
            // black text.
            addCustomDishBtnBackground.setTint(Color.parseColor(session.getEposAddCustomDishButtonBackgroundColor()));
            addCustomDishBtn.setTextColor(Color.parseColor(session.getEposAddCustomDishButtonTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
            addCustomDishBtnBackground.setTint(Color.parseColor("#FFFFFF"));
            addCustomDishBtn.setTextColor(Color.parseColor("#000000"));
        }

        // button for adding custom drink
        addCustomDrinkBtn = findViewById(R.id.idCreateOrderAddCustomDrinkButton);
        addCustomDrinkBtn.setVisibility(View.GONE); // it will be visible according to admin settings
        Drawable addCustomDrinkBtnBackground = (Drawable) addCustomDrinkBtn.getBackground();
        try {
            // Uses the same session colours as the custom dish button, so the two buttons always
            // look alike.
            addCustomDrinkBtnBackground.setTint(Color.parseColor(session.getEposAddCustomDishButtonBackgroundColor()));
            addCustomDrinkBtn.setTextColor(Color.parseColor(session.getEposAddCustomDishButtonTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
            addCustomDrinkBtnBackground.setTint(Color.parseColor("#FFFFFF"));
            addCustomDrinkBtn.setTextColor(Color.parseColor("#000000"));
        }

        cartCounterTextView = findViewById(R.id.idCreateOrderCartCounterTextView);
        clearAllCartItemsButton = findViewById(R.id.idCreateOrderEmptyCartTextView);

        checkoutButton = findViewById(R.id.idCreateOrderCheckoutButton);
        checkoutButton.setVisibility(View.GONE); // visibility depends on the item count in cart when activity loads
        Drawable addCheckoutButtonBtnBackground = (Drawable) checkoutButton.getBackground();
        // The checkout colours are fixed here and are not read from session.
        addCheckoutButtonBtnBackground.setTint(Color.parseColor("#559B3B"));
        checkoutButton.setTextColor(Color.parseColor("#FFFFFF"));

        // it will be visible according to admin settings
        completeNotesButton = findViewById(R.id.idCreateOrderCompleteNotesButton);
        completeNotesButton.setVisibility(View.GONE); // Gone by default
        Drawable completeNotesButtonBackground = (Drawable) completeNotesButton.getBackground();
        try {
            completeNotesButtonBackground.setTint(Color.parseColor(session.getEposOrderNotesButtonBackgroundColor()));
            completeNotesButton.setTextColor(Color.parseColor(session.getEposOrderNotesButtonTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
            completeNotesButtonBackground.setTint(Color.parseColor("#FFFFFF"));
            completeNotesButton.setTextColor(Color.parseColor("#000000"));
        }

        deliveryTabImageView = findViewById(R.id.idCreateOrderHomeDeliveryImage);
        collectionTabImageView = findViewById(R.id.idCreateOrderClickAndCollectImage);
        dineInTabImageView = findViewById(R.id.idCreateOrderAssignTableButtonImage);
        // Hidden from the start, even though an image is still loaded into it below.
        dineInTabImageView.setVisibility(View.GONE);
        walkInTabImageView = findViewById(R.id.idCreateOrderWalkInButtonImage);
        listOrGridImageView = findViewById(R.id.idCreateOrderListOrGridImage);
        searchView = findViewById(R.id.idCreateOrderSearchView);
        deliveryTab = findViewById(R.id.idCreateOrderHomeDeliveryButton);
        collectionTab = findViewById(R.id.idCreateOrderClickAndCollectButton);
        tableAllocationTab = findViewById(R.id.idCreateOrderAssignTableButton);
        walkInTab = findViewById(R.id.idCreateOrderWalkInButton);
        walkInTabTv = findViewById(R.id.idWalkInButtonText);
        customerTab = findViewById(R.id.idCreateOrderCustomerButton);
        listOrGridTab = findViewById(R.id.idCreateOrderListOrGridButton);
        refreshTab = findViewById(R.id.idCreateOrderRefreshButton);
        categoryRecyclerView = findViewById(R.id.idCreateOrderCategoryRecyclerView);
        categoryRecyclerView.setHasFixedSize(false);

        // This grid is horizontal, so the span from session is the number of rows, not columns.
        // With a span of 2, categories sit in two rows that scroll sideways.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, session.getPhoneOrderCategorySpan(), GridLayoutManager.HORIZONTAL, false));

        sectionsRecyclerView = findViewById(R.id.idCreateOrderSectionsRecyclerView);
        sectionsRecyclerView.setHasFixedSize(false);

        // This grid is vertical, so here the span is the number of columns.
        sectionsRecyclerView.setLayoutManager(new GridLayoutManager(this, session.getPhoneOrderBrandSectionSpan(), GridLayoutManager.VERTICAL, false));

        recipesRecyclerView = findViewById(R.id.idCreateOrderRecipesRecyclerView);
        recipesRecyclerView.setHasFixedSize(false);

        bottomSectionRecyclerView = findViewById(R.id.idCreateOrderBottomSectionRecyclerView);
        bottomSectionRecyclerView.setHasFixedSize(false);
        // Uses the same span setting as the sections list, but the grid is horizontal, so the span
        // counts rows.
        bottomSectionRecyclerView.setLayoutManager(new GridLayoutManager(this, session.getPhoneOrderBrandSectionSpan(), GridLayoutManager.HORIZONTAL, false));

        parentSectionRecyclerView = findViewById(R.id.idCreateOrderParentSectionRecyclerView);
        parentSectionRecyclerView.setHasFixedSize(false);
        // A span of 1 on a horizontal grid keeps the parent sections in a single scrolling row.
        parentSectionRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));

        cartItemsRecyclerView = findViewById(R.id.idCreateOrderCartItemsRecyclerView);
        cartItemsRecyclerView.setHasFixedSize(false);
        cartItemsRecyclerView.setLayoutManager(cartLayoutManager);
        // The first visible cart position is saved only when the scroll state changes, not on
        // every scrolled pixel. cartScrollLastPosition therefore holds the position at the last
        // state change.
        cartItemsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                cartScrollLastPosition = cartLayoutManager.findFirstVisibleItemPosition();
            }
        });
        categoryProgressBar = findViewById(R.id.idCreateOrderCategoryProgressBar);
        recipeProgressBar = findViewById(R.id.idCreateOrderRecipesProgressBar);
        categoryProgressBar.setVisibility(View.GONE);
        recipeProgressBar.setVisibility(View.GONE);

        notFoundTV = findViewById(R.id.idCreateOrderNotFoundTV);
        notFoundTV.setVisibility(View.GONE);

        emptyCartImage = findViewById(R.id.idCreateOrderCartEmptyImage);
        emptyCartImage.setVisibility(View.GONE);

        // Table Order Buttons
        cancelDineInOrderBtn = findViewById(R.id.idCreateOrderCancelDineInOrderButton);
        cancelDineInOrderBtn.setVisibility(View.GONE);
        updateDineInOrderBtn = findViewById(R.id.idCreateOrderUpdateDineInOrderButton);
        updateDineInOrderBtn.setVisibility(View.GONE);
        printDineInOrderBtn = findViewById(R.id.idCreateOrderPrintDineInOrderButton);
        printDineInOrderBtn.setVisibility(View.GONE);
        startDineInOrderBtn = findViewById(R.id.idCreateOrderStartDineInOrderButton);
        startDineInOrderBtn.setVisibility(View.GONE);
        assignTableTv = findViewById(R.id.AssignTableButtonText);

        holdDineInOrderBtn = findViewById(R.id.idCreateOrderHoldDineInOrderButton);
        holdDineInOrderBtn.setVisibility(View.GONE);

        // Merged customer details layout
        createOrderLayoutTwo = findViewById(R.id.idLayoutTwo);
        mergedCustomerDetailPostcodeMainLayout = findViewById(R.id.idMergedCustomerDetailPostcodeMainLayout);
        mergedCustomerDetailLeftSpaceView = findViewById(R.id.idMergedCustomerDetailLeftSpaceView);
        mergedCustomerDetailRightSpaceView = findViewById(R.id.idMergedCustomerDetailRightSpaceView);
        mergedCustomerDetailPostcodeEt = findViewById(R.id.idMergedCustomerDetailPostcodeEt);
        mergedCustomerDetailPostcodeFindBtn = findViewById(R.id.idMergedCustomerDetailPostcodeFindBtn);
        mergedCustomerDetailHouseNoEt = findViewById(R.id.idMergedCustomerDetailHouseNoEt);
        mergedCustomerDetailCityEt = findViewById(R.id.idMergedCustomerDetailCityEt);
        mergedCustomerDetailAddressEt = findViewById(R.id.idMergedCustomerDetailAddressEt);
        mergedCustomerDetailCommentsEt = findViewById(R.id.idMergedCustomerDetailCommentsEt);
        mergedCustomerDetailGeneralInfoMainLayout = findViewById(R.id.idMergedCustomerDetailGeneralInfoMainLayout);
        mergedCustomerDetailFirstNameLayout = findViewById(R.id.idMergedCustomerDetailFirstNameLayout);
        mergedCustomerDetailFirstNameEt = findViewById(R.id.idMergedCustomerDetailFirstNameEt);
        mergedCustomerDetailFirstNameSearchBtn = findViewById(R.id.idMergedCustomerDetailFirstNameSearchBtn);
        mergedCustomerDetailLastNameLayout = findViewById(R.id.idMergedCustomerDetailLastNameLayout);
        mergedCustomerDetailLastNameEt = findViewById(R.id.idMergedCustomerDetailLastNameEt);
        mergedCustomerDetailLastNameSearchBtn = findViewById(R.id.idMergedCustomerDetailLastNameSearchBtn);
        mergedCustomerDetailPhoneLayout = findViewById(R.id.idMergedCustomerDetailPhoneLayout);
        mergedCustomerDetailPhoneEt = findViewById(R.id.idMergedCustomerDetailPhoneEt);
        mergedCustomerDetailPhoneSearchBtn = findViewById(R.id.idMergedCustomerDetailPhoneSearchBtn);
        mergedCustomerDetailEmailLayout = findViewById(R.id.idMergedCustomerDetailEmailLayout);
        mergedCustomerDetailEmailEt = findViewById(R.id.idMergedCustomerDetailEmailEt);
        mergedCustomerDetailEmailSearchBtn = findViewById(R.id.idMergedCustomerDetailEmailSearchBtn);
        mergedCustomerDetailOrderBtn = findViewById(R.id.idMergedCustomerDetailOrderBtn);
        mergedCustomerDetailOrderBtnTV = findViewById(R.id.idMergedCustomerDetailOrderBtnTV);
        mergedCustomerDetailOrderBtnIcon = findViewById(R.id.idMergedCustomerDetailOrderBtnIcon);
        mergedCustomerDetailSearchResultTv = findViewById(R.id.idMergedCustomerDetailSearchResultTv);
        mergedCustomerDetailSearchRecyclerview = findViewById(R.id.idMergedCustomerDetailSearchRecyclerview);
        mergedCustomerDetailSearchResultProgressBar = findViewById(R.id.idMergedCustomerDetailSearchResultProgressBar);
        mergedCustomerDetailErrorTv = findViewById(R.id.idMergedCustomerDetailErrorTv);
        mergedCustomerDetailToggleBtn = findViewById(R.id.idMergedCustomerDetailToggleBtn);
        mergedCustomerDetailBackBtn = findViewById(R.id.idMergedCustomerDetailBackBtn);

        mergedCustomerDetailSearchRecyclerview.setHasFixedSize(false);
        // Search results are laid out in three rows that scroll horizontally.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
        mergedCustomerDetailSearchRecyclerview.setLayoutManager(layoutManager);
        // Set the default icon
        if (isPhoneOrderRecipesInListWithoutGrid) {
            listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_grid_icon));
        } else {
            listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_list_icon));
        }


        // The else branch runs only when rows survived the wipe above. The notes button also needs
        // the session setting for overall order notes to be on.
        if (currentNumberOfItemsInCart == 0) {
            checkoutButton.setVisibility(View.GONE);
            completeNotesButton.setVisibility(View.GONE);
        } else {
            checkoutButton.setVisibility(View.VISIBLE);
            completeNotesButton.setVisibility(session.getEposShowOrderOverallNotes() ? View.VISIBLE : View.GONE);

            localDBModelList = localDatabase.getAllItems();
            // The cart adapter is replaced only if one already exists. When cartItemsAdapter is
            // still null, the rows are read but not bound here.
            if (cartItemsAdapter != null) {
                cartItemsAdapter.clearAdapter();
                cartItemsAdapter = new CartItemsAdapter(CreateOrder.this, localDBModelList, CreateOrder.this,true);
                cartItemsRecyclerView.setAdapter(cartItemsAdapter);

            }
        }

        // Loading images from URL to their respective views using Picasso
        try {
            // Each tab image shows a loading placeholder until the download finishes, and an error
            // drawable if it fails. The try only guards the setup calls.
            Picasso.with(CreateOrder.this).load(deliveryBtnImage).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(deliveryTabImageView);
            Picasso.with(CreateOrder.this).load(collectionBtnImage).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(collectionTabImageView);
            Picasso.with(CreateOrder.this).load(dineInBtnImage).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(dineInTabImageView);
            Picasso.with(CreateOrder.this).load(walkInBtnImage).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(walkInTabImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            intentBundleExtras = getIntent().getExtras();
            String deliveryTypeString = getIntent().getStringExtra("TAG_DeliveryType");
            String addOrSearchCustomer = getIntent().getStringExtra("TAG_AddOrSearch");
            menuType = intentBundleExtras.getString("Table_Model_SelectedMenuType");

            if (intentBundleExtras != null) {
                //set the customer name and contact details
                if (intentBundleExtras.getString("CustomerFirstName") != null && !intentBundleExtras.getString("CustomerFirstName").trim().isEmpty()) {
                    String firstName = intentBundleExtras.getString("CustomerFirstName");
                    String lastName = intentBundleExtras.getString("CustomerLastName");
                    if (lastName == null) {
                        lastName = "";
                    }
                    customerNameTV.setText(firstName + " " + lastName);
                } else {
                    customerNameTV.setText("Not Provided");
                }
                // A blank or missing number leaves the view's text unchanged.
                if (intentBundleExtras.getString("CustomerMobile") != null && !intentBundleExtras.getString("CustomerMobile").trim().isEmpty()) {
                    customerPhoneTV.setText(intentBundleExtras.getString("CustomerMobile").trim());
                }

                // The add-or-search tag is required, and without it the screen closes. finish()
                // does not stop this method, so the code below still runs on the closing activity.
                if (addOrSearchCustomer != null && !addOrSearchCustomer.isEmpty()) {
                    // getInt yields 0 for a missing key, so 0 means there is no stored customer.
                    // The detail link appears only for an existing customer and never in the "Add"
                    // flow. The id is passed on as a string.
                    if (intentBundleExtras.getInt("CustomerId") != 0 && !addOrSearchCustomer.equals("Add")) {
                        customerDetailLinkTV.setVisibility(View.VISIBLE);
                        customerDetailLinkTV.setOnClickListener(v ->
                                startActivity(new Intent(CreateOrder.this, CustomerDetailActivity.class)
                                        .putExtra("customerId", String.valueOf(intentBundleExtras.getInt("CustomerId")))
                                        .putExtra("customerFirstName", intentBundleExtras.getString("CustomerFirstName"))
                                        .putExtra("customerLastName", intentBundleExtras.getString("CustomerLastName"))
                                        .putExtra("customerEmail", intentBundleExtras.getString("CustomerEmail"))
                                        .putExtra("customerPhone", intentBundleExtras.getString("CustomerMobile"))
                                        .putExtra("orderCount", intentBundleExtras.getString("OrderCount"))
                                        .putExtra("customerCreateTime", intentBundleExtras.getString("CustomerCreationTime"))));
                    } else {
                        customerDetailLinkTV.setVisibility(View.GONE);
                    }
                } else {
                    finish();
                    Log.wtf("CreateOrder -> initialization -> ", "unable to find addOrSearchTag value, closing activity");
                    Toast.makeText(this, "Unable to get customer type, please try again.", Toast.LENGTH_SHORT).show();
                }

                // DineIn shows only the table tab. Any other type hides the table tab. Delivery,
                // collection and walk-in each appear only when three things are true: its landing
                // flag, its tab-show flag and its session tile setting.
                if (deliveryTypeString != null && !deliveryTypeString.isEmpty()) {
                    if (deliveryTypeString.equals("DineIn")) {
                        tableAllocationTab.setVisibility(View.VISIBLE);
                        deliveryTab.setVisibility(View.GONE);
                        collectionTab.setVisibility(View.GONE);
                        walkInTab.setVisibility(View.GONE);
                    } else {
                        tableAllocationTab.setVisibility(View.GONE);
                        walkInTab.setVisibility(View.GONE);

                        if (PhoneOrderLanding.isHomeDeliveryEnabled && PhoneOrderLanding.isDeliveryTabShow && session.getDeliveryPopupShowDeliveryTile()) {
                            deliveryTab.setVisibility(View.VISIBLE);
                        } else {
                            deliveryTab.setVisibility(View.GONE);
                        }
                        if (PhoneOrderLanding.isClickAndCollectEnabled && PhoneOrderLanding.isCollectionTabShow && session.getDeliveryPopupShowPickupTile()) {
                            collectionTab.setVisibility(View.VISIBLE);
                        } else {
                            collectionTab.setVisibility(View.GONE);
                        }
                        if (PhoneOrderLanding.isWalkInActive && PhoneOrderLanding.isShowWalkIn && session.getDeliveryPopupShowWalkInTile()) {
                            walkInTab.setVisibility(View.VISIBLE);
                            // The walk-in tab label comes from session.
                            walkInTabTv.setText(session.getDeliveryPopupWalkInTileText());
                        } else {
                            walkInTab.setVisibility(View.GONE);
                        }
                    }


                    try {
                        // getBoolean returns false for a missing key, and the catch also falls
                        // back to false. These flags are therefore true only when the caller set
                        // them.
                        isEditPhoneOrder = intentBundleExtras.getBoolean("Edit_Phone_Order_From_OrderDetail");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isEditPhoneOrder = false;
                    }
                    try {
                        isNewOrderBtnClickedFromOrder = intentBundleExtras.getBoolean("IsNewOrderBtnClickedFromOrder");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isNewOrderBtnClickedFromOrder = false;
                    }
                    try {
                        isFromCallerId = intentBundleExtras.getBoolean("IsFromCallerId");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isFromCallerId = false;
                    }

                    // Highlights the chosen tab, loads categories for that type and records the
                    // type for checkout. An unrecognised type matches no case, so
                    // deliveryTypeForCheckout keeps its value and no categories are requested.
                    // Editing an existing order reloads its items. A new dine-in order loads the
                    // table's items instead.
                    switch (deliveryTypeString) {
                        case "Delivery":
                            deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                            collectionTab.setBackgroundResource(R.drawable.square_border_25);
                            walkInTab.setBackgroundResource(R.drawable.square_border_25);
                            // A missing customer id is sent as "0".
                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");
                            deliveryTypeForCheckout = "Delivery";
                            if (isEditPhoneOrder) {
                                loadPhoneOrderItem(intentBundleExtras);
                            }
                            break;
                        case "Pickup":
                            collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                            deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                            walkInTab.setBackgroundResource(R.drawable.square_border_25);
                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                            deliveryTypeForCheckout = "Pickup";
                            if (isEditPhoneOrder) {
                                loadPhoneOrderItem(intentBundleExtras);
                            }
                            break;
                        case "DineIn":
                            // For DineIn only the table tab is visible, so the other tab
                            // backgrounds are left alone.
                            tableAllocationTab.setBackgroundResource(R.drawable.sqaure_border_green);
                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "DineIn");
                            deliveryTypeForCheckout = "DineIn";
                            if (isEditPhoneOrder) {
                                loadPhoneOrderItem(intentBundleExtras);
                            } else {
                                loadTableItem(intentBundleExtras);
                            }
                            break;
                        case "WalkIn":
                            walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                            collectionTab.setBackgroundResource(R.drawable.square_border_25);
                            deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                            deliveryTypeForCheckout = "WalkIn";
                            if (isEditPhoneOrder) {
                                loadPhoneOrderItem(intentBundleExtras);
                            }
                            break;
                    }

                    // Flips the list/grid preference and stores it in session. It reads the value
                    // back so the field matches what was saved. It then reloads the categories for
                    // the current type, so recipes are redrawn in the new layout.
                    listOrGridTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isPhoneOrderRecipesInListWithoutGrid) {
                                session.setIsPhoneOrderRecipesInListWithoutGrid(false);
                                isPhoneOrderRecipesInListWithoutGrid = session.getIsPhoneOrderRecipesInListWithoutGrid();
                                listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_list_icon));
                            } else {
                                session.setIsPhoneOrderRecipesInListWithoutGrid(true);
                                isPhoneOrderRecipesInListWithoutGrid = session.getIsPhoneOrderRecipesInListWithoutGrid();
                                listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_grid_icon));
                            }
                            // Switches on the current tab selection, not the type the screen was
                            // opened with. The backgrounds and the type are reassigned to the
                            // values they already hold.
                            switch (deliveryTypeForCheckout) {
                                case "Delivery":
                                    deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");
                                    deliveryTypeForCheckout = "Delivery";
                                    break;
                                case "Pickup":
                                    collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                                    deliveryTypeForCheckout = "Pickup";
                                    break;
                                case "DineIn":
                                    tableAllocationTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "DineIn");
                                    deliveryTypeForCheckout = "DineIn";
                                    break;
                                case "WalkIn":
                                    walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                                    deliveryTypeForCheckout = "WalkIn";
                                    break;
                            }
                        }
                    });


                    refreshTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // If the overall cache and at least one of the category, section
                                // or recipe caches are on, refresh goes through getCacheConfig().
                                // Otherwise categories are requested again directly for the
                                // current type.
                                if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {
                                    getCacheConfig();
                                } else {
                                    switch (deliveryTypeForCheckout) {
                                        case "Delivery":
                                            deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                            collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                            walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");
                                            deliveryTypeForCheckout = "Delivery";
                                            break;
                                        case "Pickup":
                                            collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                            deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                            walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                                            deliveryTypeForCheckout = "Pickup";
                                            break;
                                        case "DineIn":
                                            tableAllocationTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "DineIn");
                                            deliveryTypeForCheckout = "DineIn";
                                            break;
                                        case "WalkIn":
                                            walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                            collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                            deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                                            deliveryTypeForCheckout = "WalkIn";
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    finish();
                    Log.wtf("CreateOrder -> initialization -> ", "unable to find deliveryTag value, closing activity");
                    Toast.makeText(this, "Unable to get delivery type, please try again.", Toast.LENGTH_SHORT).show();
                }

                // the deliveryTypeForCheckout will get updated onClick listener of this tab
                Log.wtf("CreateOrder -> initialization -> ", "deliveryTypeForCheckout -> " + deliveryTypeForCheckout);

                // Acts only when home delivery is enabled. The highlight and checkout type change
                // before the cart cleanup, so they take effect even if the cleanup throws.
                // Categories are then reloaded for delivery either way.
                deliveryTab.setOnClickListener(v -> {

                    if (PhoneOrderLanding.isHomeDeliveryEnabled) {
                        deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                        collectionTab.setBackgroundResource(R.drawable.square_border_25);
                        walkInTab.setBackgroundResource(R.drawable.square_border_25);
                        deliveryTypeForCheckout = "Delivery";
                        Log.wtf("CreateOrder -> initialization -> ", "deliveryTab clicked -> deliveryTypeForCheckout -> " + deliveryTypeForCheckout);
                        try {
                            // Not to check if nothing is in cart
                            if (localDatabase.getOrderCount() > 0) {
                                boolean isCartEmptyOnTabChangeEnabled = session.getPhoneOrderEmptyCartOnDeliveryTabChange();
                                if (isCartEmptyOnTabChangeEnabled) {
                                    // Remove all from cart
                                    boolean isCartCleaned = localDatabase.deleteOrdersData();
                                    Log.wtf("CreateOrder -> initialization() -> deliveryTab.setOnClickListener -> ", "is cart cleaned ? -> " + isCartCleaned);
                                    // The notice appears only when the delete reports success.
                                    if (isCartCleaned) {
                                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Items in cart removed due to switching delivery type.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.itemRemovedColor));
                                    }
                                } else {
                                    List<CreateOrderLocalDBModel> localDBModelList = localDatabase.getAllItems();
                                    for (CreateOrderLocalDBModel dbItem : localDBModelList) {
                                        // Rows with order id -1 are never compared with the recipe
                                        // cache, so they always stay. Rows whose recipe is missing
                                        // from PhoneOrderLanding.cachedRecipeModelArrayList also
                                        // stay, because only a matching cached recipe can remove a
                                        // row.
                                        if (dbItem.getOrderID() != -1) {
                                            for (CreateOrderRecipeModel recipeModel : PhoneOrderLanding.cachedRecipeModelArrayList) {
                                                if (dbItem.getOrderID() == recipeModel.getRecipeId() &&
                                                        !recipeModel.getForDelivery()) {
                                                    Log.wtf("CreateOrder -> recipeModel.getRecipeTitle() - ", recipeModel.getRecipeTitle());
                                                    Log.wtf("CreateOrder -> dbItem.getProductTitle() - ", dbItem.getProductTitle());
                                                    localDatabase.deleteRow(dbItem.getId(), dbItem.getOrderID(), dbItem.getOrderCategory(), dbItem.getOrderExtras(), dbItem.getOrderMarkers(), dbItem.getOrderNotes());
                                                }
                                            }
                                        }
                                    }
                                }
                                Log.wtf("CreateOrder -> checkAndResetCartAdapter - ", "Called");
                                // Refreshes the cart view after either kind of removal. It is
                                // skipped when the cart was already empty.
                                checkAndResetCartAdapter();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.wtf("CreateOrder -> getCategories - ", "Called");
                        getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");

                    } else {
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Delivery orders are off in order settings.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                });

                collectionTab.setOnClickListener(v -> {

                    // Follows the same rules as the delivery tab, but an item is kept only if its
                    // cached recipe is available for collection.
                    if (PhoneOrderLanding.isClickAndCollectEnabled) {
                        deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                        walkInTab.setBackgroundResource(R.drawable.square_border_25);
                        collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                        deliveryTypeForCheckout = "Pickup";
                        Log.wtf("CreateOrder -> initialization -> ", "collectionTab clicked -> deliveryTypeForCheckout -> " + deliveryTypeForCheckout);
                        try {
                            // Not to check if nothing is in cart
                            if (localDatabase.getOrderCount() > 0) {
                                boolean isCartEmptyOnTabChangeEnabled = session.getPhoneOrderEmptyCartOnDeliveryTabChange();
                                if (isCartEmptyOnTabChangeEnabled) {
                                    // Remove all from cart
                                    boolean isCartCleaned = localDatabase.deleteOrdersData();
                                    Log.wtf("CreateOrder -> initialization() -> collectionTab.setOnClickListener -> ", "is cart cleaned ? -> " + isCartCleaned);
                                    if (isCartCleaned) {
                                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Items in cart removed due to switching delivery type.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.itemRemovedColor));
                                    }
                                } else {
                                    List<CreateOrderLocalDBModel> localDBModelList = localDatabase.getAllItems();
                                    for (CreateOrderLocalDBModel dbItem : localDBModelList) {
                                        Log.wtf("dbItem.getOrderID() -> ", "" + dbItem.getOrderID() + " - " + dbItem.getProductTitle());
                                        if (dbItem.getOrderID() != -1) {
                                            for (CreateOrderRecipeModel recipeModel : PhoneOrderLanding.cachedRecipeModelArrayList) {
                                                if (dbItem.getOrderID() == recipeModel.getRecipeId()) {
                                                    Log.wtf("recipeModel.getForCollection() -> ", "" + recipeModel.getForCollection() + " - " + recipeModel.getRecipeTitle());
                                                    if (!recipeModel.getForCollection()) {
                                                        localDatabase.deleteRow(dbItem.getId(), dbItem.getOrderID(), dbItem.getOrderCategory(), dbItem.getOrderExtras(), dbItem.getOrderMarkers(), dbItem.getOrderNotes());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                checkAndResetCartAdapter();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.wtf("dbItem.getOrderID() -> ", "getCategories called");
                        getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                    } else {
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Collection orders are off in order settings.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }

                });

                walkInTab.setOnClickListener(v -> {

                    // Follows the same rules as the delivery tab, filtering on walk-in
                    // availability.
                    if (PhoneOrderLanding.isWalkInActive) {
                        deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                        walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                        collectionTab.setBackgroundResource(R.drawable.square_border_25);
                        deliveryTypeForCheckout = "WalkIn";
                        Log.wtf("CreateOrder -> initialization -> ", "walkInTab clicked -> deliveryTypeForCheckout -> " + deliveryTypeForCheckout);
                        try {
                            // Not to check if nothing is in cart
                            if (localDatabase.getOrderCount() > 0) {
                                boolean isCartEmptyOnTabChangeEnabled = session.getPhoneOrderEmptyCartOnDeliveryTabChange();
                                if (isCartEmptyOnTabChangeEnabled) {
                                    // Remove all from cart
                                    boolean isCartCleaned = localDatabase.deleteOrdersData();
                                    Log.wtf("CreateOrder -> initialization() -> walkInTab.setOnClickListener -> ", "is cart cleaned ? -> " + isCartCleaned);
                                    if (isCartCleaned) {
                                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Items in cart removed due to switching delivery type.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.itemRemovedColor));
                                    }
                                } else {
                                    List<CreateOrderLocalDBModel> localDBModelList = localDatabase.getAllItems();
                                    for (CreateOrderLocalDBModel dbItem : localDBModelList) {
                                        if (dbItem.getOrderID() != -1) {
                                            for (CreateOrderRecipeModel recipeModel : PhoneOrderLanding.cachedRecipeModelArrayList) {
                                                if (dbItem.getOrderID() == recipeModel.getRecipeId() &&
                                                        !recipeModel.getForWalkIn()) {
                                                    localDatabase.deleteRow(dbItem.getId(), dbItem.getOrderID(), dbItem.getOrderCategory(), dbItem.getOrderExtras(), dbItem.getOrderMarkers(), dbItem.getOrderNotes());
                                                }
                                            }
                                        }
                                    }
                                }

                                checkAndResetCartAdapter();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                    } else {
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Collection orders are off in order settings.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }

                });

                // These listeners use deliveryTypeString, the type from the intent, not
                // deliveryTypeForCheckout. Search and closing the search keep using the type the
                // screen was opened with, even after a tab switch. Every keystroke runs a search,
                // and returning false leaves SearchView's default handling in place.
                if (PhoneOrderLanding.isPhoneOrderSearchEnabled) {
                    searchView.setVisibility(View.VISIBLE);
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            searchRecipes(query, deliveryTypeString);
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            searchRecipes(newText, deliveryTypeString);
                            return false;
                        }
                    });

                    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                        @Override
                        public boolean onClose() {
                            // Closing the search reloads the full category list.
                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), deliveryTypeString);
                            return false;
                        }
                    });
                } else {
                    searchView.setVisibility(View.GONE);
                }


                // Checkout button click
                checkoutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            Log.wtf("CreateOrder checkout button clicked -> ", "cartTotalAmount is -> " + cartTotalAmount);
                            Log.wtf("CreateOrder checkout button clicked -> ", "PhoneOrderLanding.minimumDeliveryOrderAmount is -> " + PhoneOrderLanding.minimumDeliveryOrderAmount);
                            Log.wtf("CreateOrder checkout button clicked -> ", "PhoneOrderLanding.minimumCollectionOrderAmount is -> " + PhoneOrderLanding.minimumCollectionOrderAmount);
                            // Each type has its own minimum spend, checked with a strict
                            // less-than. With a minimum of 10, a cart of 9.99 is stopped and 10.00
                            // goes through. DineIn has no minimum here.
                            if (deliveryTypeForCheckout != null && deliveryTypeForCheckout.equals("Delivery") && cartTotalAmount < PhoneOrderLanding.minimumDeliveryOrderAmount) {
                                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Minimum spend for home delivery order is £" + PhoneOrderLanding.minimumDeliveryOrderAmount + ". Add more item in cart to continue.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                return;
                            } else if (deliveryTypeForCheckout != null && deliveryTypeForCheckout.equals("Pickup") && cartTotalAmount < PhoneOrderLanding.minimumCollectionOrderAmount) {
                                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Minimum spend for collection order is £" + PhoneOrderLanding.minimumCollectionOrderAmount + ". Add more item in cart to continue.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                return;
                            } else if (deliveryTypeForCheckout != null && deliveryTypeForCheckout.equals("WalkIn") && cartTotalAmount < PhoneOrderLanding.minWalkInOrderAmount) {
                                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Minimum spend for walk-in order is £" + PhoneOrderLanding.minWalkInOrderAmount + ". Add more item in cart to continue.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                return;
                            }

                            try {
                                Log.wtf("CreateOrder checkout button clicked -> ", "cartTotalAmount & minimumDeliveryOrderAmount & minimumCollectionOrderAmount checks passed -> moving to new Checkout -> ");
                                Log.wtf("CreateOrder -> initialization -> ", "deliveryTypeForCheckout -> checkout Button -> " + deliveryTypeForCheckout);
                                Log.wtf("CreateOrder -> initialization -> ", "tables json array foe checkout -> checkout Button -> " + getTableJArray(selectedTablesList).toString());

                                // Builds the table ids sent to checkout. All spaces are removed
                                // from a joined-table token. If it holds a colon, only the part
                                // before the first colon is parsed as a JSON array: "[3, 4]:1"
                                // becomes "[3,4]:1", then "[3,4]", which gives tables 3 and 4. A
                                // token without a colon is parsed whole. An empty or blank token
                                // falls back to the single table id. With no table model the array
                                // stays empty. A token that is not a JSON array throws here, and
                                // the catch below only logs it, so checkout does not start.
                                JSONArray tableJsonArray = new JSONArray();
                                if (tableOrderDBModel != null) {
                                    if (tableOrderDBModel.getJoinTableToken() != null && !tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").isEmpty()) {
                                        if (tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").contains(":")) {
                                            String tableIdsJson = tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").split(":")[0];
                                            tableJsonArray = new JSONArray(tableIdsJson);
                                        } else {
                                            String tableIdsJson = tableOrderDBModel.getJoinTableToken().trim().replace(" ", "");
                                            tableJsonArray = new JSONArray(tableIdsJson);
                                        }
                                    } else {
                                        tableJsonArray.put(tableOrderDBModel.getTableId());
                                    }
                                }
                                Log.wtf("CreateOrder - > checkout button clicked -> ", " Bundle -> " + intentBundleExtras);

                                // Cleared before each checkout and each dine-in action below.
                                myFinalChecker = false;
                                if (!isEditPhoneOrder) {
                                    // A new order passes on all intent extras. It adds the current
                                    // type, the add-or-search tag, the table numbers from
                                    // getTableNumbers() and the table id array built above.
                                    startActivity(new Intent(CreateOrder.this, CheckoutPhoneOrder.class).putExtra("DeliveryType", deliveryTypeForCheckout).putExtras(intentBundleExtras).putExtra("AddOrSearch", addOrSearchCustomer).putExtra("TableString", getTableNumbers()).putExtra("TableJSONArray", tableJsonArray.toString()));
                                } else {
                                    // An edited order takes its table numbers, table ids and guest
                                    // count from the stored order JSON instead. If parsing fails,
                                    // or the order has no dine-in table details, the defaults
                                    // stay: empty table text, 0 guests and the ids built from the
                                    // table model.
                                    String tableString = "";
                                    String orderDetailString = "";
                                    int tableGuestCount = 0;
                                    try {
                                        orderDetailString = intentBundleExtras.getString("OrderDetailJsonString");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!orderDetailString.isEmpty()) {
                                        OrderDataModel orderDataModel;
                                        try {
                                            // convert json string into data model object using object mapper
                                            ObjectMapper objectMapper = new ObjectMapper();
                                            orderDataModel = objectMapper.readValue(orderDetailString, OrderDataModel.class);

                                            if (orderDataModel.getOrderAndPaymentInfo().getOrderDineIn() != null && orderDataModel.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails() != null) {
                                                tableString = getReservedTableNumbers(orderDataModel.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails());
                                                tableJsonArray = getReservedTableJsonArray(orderDataModel.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails());
                                                tableGuestCount = orderDataModel.getOrderAndPaymentInfo().getOrderDineIn().getGuestCount();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Only this path adds TableCapacity.
                                    startActivity(new Intent(CreateOrder.this, CheckoutPhoneOrder.class).putExtra("DeliveryType", deliveryTypeForCheckout).putExtras(intentBundleExtras).putExtra("AddOrSearch", addOrSearchCustomer).putExtra("TableString", tableString).putExtra("TableCapacity", tableGuestCount).putExtra("TableJSONArray", tableJsonArray.toString()));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("CreateOrder checkout button clicked -> ", "exception in checkout activity intent -> Exception -> " + e.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("CreateOrder checkout button clicked -> ", "in exception catch block. Exception -> " + e.getMessage());
                        }
                    }
                });

                clearAllCartItemsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Any open confirmation is dismissed first, so repeated taps never
                            // stack two popups.
                            if (clearCartConfirmationPopup != null && clearCartConfirmationPopup.isShowing()) {
                                clearCartConfirmationPopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showClearCartConfirmationPopup();
                    }
                });


                // collapsible show layout on customer tab clicked
                customerTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The merged customer layout replaces the order layout only when two
                            // conditions hold. Both merge settings must be on. The screen must
                            // have been reached from a new order, caller id, an edited phone order
                            // or an edited table order. Otherwise the tab just shows or hides the
                            // customer header.
                            if (session.getPhoneOrderLandingMergeCustomerAddSearchPostcode() && session.getMergeCustomerAddSearchPostcodeRetainOnCreateOrder() && (isNewOrderBtnClickedFromOrder || isFromCallerId || isEditPhoneOrder || isEditTableOrder)) {
                                createOrderLayoutTwo.setVisibility(View.VISIBLE);
                                createOrderLayoutOne.setVisibility(View.GONE);
                                setPhoneOrderLayoutTwo();
                            } else if (headerLayout.getVisibility() == View.VISIBLE) {
                                headerLayout.setVisibility(View.GONE);
                            } else {
                                headerLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("CreateOrder -> initialization -> ", "customerTab.setOnClickListener -> catch (Exception e) -> " + e.getMessage());
                        }
                    }
                });

                mergedCustomerDetailToggleBtn.setOnClickListener(v -> {
                    toggleBtn.performClick();
                });

                mergedCustomerDetailBackBtn.setOnClickListener(v -> {
                    createOrderLayoutTwo.setVisibility(View.GONE);
                    createOrderLayoutOne.setVisibility(View.VISIBLE);
                });

                closeHeaderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headerLayout.setVisibility(View.GONE);
                    }
                });

                tableAllocationTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes any open table popups first. tableOrderDBModel is read without a
                        // null check, so it must be set before this tab can be tapped.
                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }
                        if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing()) {
                            tableCapacityPopUp.dismiss();
                        }
                        // guest count can only be edited for a table that already has a cart
                        boolean hasTableCart = tableOrderDBModel.getCartItemObject() != null && !tableOrderDBModel.getCartItemObject().trim().isEmpty();
                        // Besides an existing table cart, the capacity popup needs a non-edit
                        // table order, the DineIn type and both session settings on.
                        if (hasTableCart && !isEditTableOrder && deliveryTypeForCheckout.equals("DineIn") && session.getDineInTableOrderManualCapacityPopUpEnabled() && session.getDineInOrderEditGuestCountOnCreateOrder()) {
                            showTableCapacityPopUp();
                        }
                    }
                });

                // Complete Notes
                completeNotesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (overAllOrderNotesPopup != null && overAllOrderNotesPopup.isShowing()) {
                            overAllOrderNotesPopup.dismiss();
                        }
                        showOverAllOrderNotesPopup();
                    }
                });

                // The custom dish button appears only when enabled on the landing screen. The
                // empty argument asks for a plain custom dish.
                if (PhoneOrderLanding.isAddCustomDishEnabled) {
                    addCustomDishBtn.setVisibility(View.VISIBLE);
                    addCustomDishBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addCustomDishPopup != null && addCustomDishPopup.isShowing()) {
                                addCustomDishPopup.dismiss();
                            }
                            showAddCustomRecipePopup("");
                        }
                    });
                } else {
                    addCustomDishBtn.setVisibility(View.GONE);
                }

                // for custom drink
                if (PhoneOrderLanding.oderConfig != null && PhoneOrderLanding.oderConfig.isPhoneOrderAddCustomDrinkEnabled()) {
                    addCustomDrinkBtn.setVisibility(View.VISIBLE);
                    addCustomDrinkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addCustomDishPopup != null && addCustomDishPopup.isShowing()) {
                                addCustomDishPopup.dismiss();
                            }
                            showAddCustomRecipePopup("Drink");
                        }
                    });
                } else {
                    addCustomDrinkBtn.setVisibility(View.GONE);
                }

                startDineInOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFinalChecker = false;
                        // Start passes true as the third argument. The hold button below passes
                        // false there.
                        startOrUpdateDineInOrder("start", true, true, "start");
                    }
                });

                holdDineInOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFinalChecker = false;
                        // a table that already has a cart is updated, otherwise a new table order is started
                        if (tableOrderDBModel.getCartItemObject() != null && !tableOrderDBModel.getCartItemObject().trim().isEmpty()) {
                            startOrUpdateDineInOrder("update", true, false, "");
                        } else {
                            startOrUpdateDineInOrder("start", true, false, "");
                        }

                    }
                });

                printDineInOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFinalChecker = false;
                        // For an edited table or phone order, the kitchen receipt data is prepared
                        // straight away. Otherwise the order is updated first, with "print" as the
                        // last argument.
                        if (isEditTableOrder || isEditPhoneOrder) {
                            preparePrintDataForDineInKitchenReceipt("update", "print");
                        } else {
                            startOrUpdateDineInOrder("update", true, true, "print");
                        }

                    }
                });

                updateDineInOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFinalChecker = false;
                        // Reset before the comparison below runs, so each update starts from an
                        // empty list. When print on update is on, the third argument is the
                        // comparison result: only updated items, or any change, as session
                        // decides. Otherwise it is false.
                        eposUpdateFinalCartModels = new ArrayList<>();
                        if (session.getDineInTableOrderUpdatePrintOnUpdationEnabled()) {
                            if (session.getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems()) {
                                startOrUpdateDineInOrder("update", true, compareCartItemsForUpdatedItemsChange(), "update");
                            } else {
                                startOrUpdateDineInOrder("update", true, compareCartItemsForAnyChange(), "update");
                            }
                        } else {
                            startOrUpdateDineInOrder("update", true, false, "update");
                        }
                    }
                });

                cancelDineInOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                            cancelDineInOrderConfirmationPopup.dismiss();
                        }
                        // Any open confirmation was dismissed just above, so only one is ever
                        // shown.
                        showCancelDineInOrderConfirmationPopUp();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
            Toast.makeText(this, "Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
        }
    }


}
