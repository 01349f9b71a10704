package com.pritano.business.view.PhoneOrder;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.Customer.CustomerAddress;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.view.MainDrawerActivity;

/**
 * Phone order landing screen with three alternative layouts: search, merged add-and-search, and
 * merged customer with postcode. Which one is visible is decided from intent extras and two
 * session flags, and normally only one is visible at a time.
 */
public class PhoneOrderLanding extends MainDrawerActivity
        implements IPhoneOrderSearchInterface,
        AddressAdapter.AddressInterface, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private LinearLayout phoneOrderLayoutOne, phoneOrderLayoutTwo, phoneOrderLayoutThree;
    // Layout one
    private SearchView searchView;
    private TextView addCustomerButton, refreshConfigBtn, searchFindBtn, noCustomerButton, notFoundText;
    private LinearLayout waitingLayout;

    // Layout two
    private LinearLayout phoneOrderSearchCustomerListLayout;
    private RecyclerView phoneOrderSearchCustomerListRecyclerView;
    private TextView phoneOrderSearchCustomerListNotFoundTv;
    private ProgressBar phoneOrderSearchCustomerListProgressBar;

    // postcode
    private LinearLayout phoneOrderAddCustomerLayout, phoneOrderAddCustomerPostcodeLayout, phoneOrderAddCustomerAddressDropDownLayout,
            phoneOrderAddCustomerPostcodeMainLayout, phoneOrderAddCustomerCustomPostcodeAddressLayout;
    private ProgressBar phoneOrderAddCustomerPostcodeProgressBar;

    private EditText phoneOrderAddCustomerPostcodeEt, phoneOrderAddCustomerCustomPostcodeET, phoneOrderAddCustomerCustomDeliveryChargesET, phoneOrderAddCustomerCustomPostcodeAddressET;

    private TextView phoneOrderAddCustomerCheckAvailabilityBtn, phoneOrderAddCustomerAddCustomPostcodeBtn, phoneOrderAddCustomerCustomPostcodeCancelButton,
            phoneOrderAddCustomerPostcodeMessage, phoneOrderAddCustomerDropDownAddressTV;

    private ImageView phoneOrderAddCustomerDropDownChooseAddressButton;
    private RecyclerView phoneOrderAddCustomerAddressRecyclerView;

    // fileds edit text
    private LinearLayout phoneOrderAddCustomerFirstNameLayout, phoneOrderAddCustomerLastNameLayout, phoneOrderAddCustomerPhoneLayout, phoneOrderAddCustomerEmailLayout;
    private EditText phoneOrderAddCustomerFirstNameET, phoneOrderAddCustomerLastNameET, phoneOrderAddCustomerPhoneET, phoneOrderAddCustomerEmailET;

    private TextView phoneOrderAddCustomerFirstNameFindBtn, phoneOrderAddCustomerLastNameFindBtn, phoneOrderAddCustomerPhoneFindBtn, phoneOrderAddCustomerEmailFindBtn,
            phoneOrderContinueButton;

    private TextView mergedCustomerDetailSearchResultHeading, mergedCustomerDetailSearchResultTv;

    private ImageView mergedCustomerDetailFirstNameSearchBtn, mergedCustomerDetailLastNameSearchBtn, mergedCustomerDetailPhoneSearchBtn,
            mergedCustomerDetailEmailSearchBtn, mergedCustomerDetailToggleBtn;

    private RecyclerView mergedCustomerDetailSearchRecyclerview;

    private ProgressBar mergedCustomerDetailSearchResultProgressBar;
    private LinearLayout mergedCustomerDetailOrderBtn, mergedCustomerDetailBackBtn;
    private TextView mergedCustomerDetailErrorTv, mergedCustomerDetailRefreshBtn;

    private LinearLayout mergedCustomerDetailPostcodeMainLayout;
    private TextView mergedCustomerDetailPostcodeFindBtn;
    private EditText mergedCustomerDetailPostcodeEt, mergedCustomerDetailHouseNoEt, mergedCustomerDetailCityEt, mergedCustomerDetailAddressEt, mergedCustomerDetailCommentsEt;
    private View mergedCustomerDetailLeftSpaceView, mergedCustomerDetailRightSpaceView;

    private LinearLayout mergedCustomerDetailGeneralInfoMainLayout, mergedCustomerDetailFirstNameLayout, mergedCustomerDetailLastNameLayout, mergedCustomerDetailPhoneLayout, mergedCustomerDetailEmailLayout;
    private EditText mergedCustomerDetailFirstNameEt, mergedCustomerDetailLastNameEt, mergedCustomerDetailPhoneEt, mergedCustomerDetailEmailEt;

    private SessionManager session;

    /**
     * Set true only when the FROM_NEW_ORDER_BTN extra parses as true. A present extra with any
     * other value leaves this false.
     */
    private boolean isNewOrderBtnClickedFromOrder = false;
    /**
     * Set true only when the FROM_NEW_CALLER_ID extra is "true" in any letter case. A missing
     * extra gives false.
     */
    private boolean isFromCallerId = false;

    /**
     * Binds every view and picks the starting layout and keyboard mode. session must already be
     * assigned: it is read inside the try and again, unguarded, when the soft input mode is
     * chosen.
     */
    private void initialization() {
        phoneOrderLayoutOne = findViewById(R.id.idPhoneOrderLayoutOne);
        phoneOrderLayoutTwo = findViewById(R.id.idPhoneOrderLayoutTwo);

        // Layout One
        searchView = findViewById(R.id.idPhoneOrderSearchCustomerSearchBar);
        addCustomerButton = findViewById(R.id.idPhoneOrderSearchCustomerAddCustomerButton);
        searchFindBtn = findViewById(R.id.idPhoneOrderSearchCustomerSearchBarFindBtn);
        noCustomerButton = findViewById(R.id.idPhoneOrderSearchCustomerNoCustomerButton);
        notFoundText = findViewById(R.id.idPhoneOrderSearchCustomerNotFoundText);
        notFoundText.setVisibility(View.GONE);
        waitingLayout = findViewById(R.id.idPhoneOrderWaitingMainLayout);
        waitingLayout.setVisibility(View.GONE);
        refreshConfigBtn = findViewById(R.id.idPhoneOrderRefreshButton);

        // Layout two
        phoneOrderSearchCustomerListLayout = findViewById(R.id.idPhoneOrderSearchCustomerListLayout);
        phoneOrderSearchCustomerListNotFoundTv = findViewById(R.id.idPhoneOrderSearchCustomerListNotFoundYet);
        phoneOrderSearchCustomerListProgressBar = findViewById(R.id.idPhoneOrderSearchCustomerListProgressBar);

        phoneOrderSearchCustomerListRecyclerView = findViewById(R.id.idPhoneOrderSearchCustomerListRecyclerView);

        // Add customer Layout
        phoneOrderAddCustomerLayout = findViewById(R.id.idPhoneOrderAddCustomerLayout);
        phoneOrderAddCustomerPostcodeProgressBar = findViewById(R.id.idPhoneOrderAddCustomerPostcodeProgressBar);

        // postcode
        phoneOrderAddCustomerPostcodeMainLayout = findViewById(R.id.idPhoneOrderAddCustomerPostcodeMainLayout);
        phoneOrderAddCustomerPostcodeLayout = findViewById(R.id.idPhoneOrderAddCustomerPostcodeLayout);
        phoneOrderAddCustomerPostcodeEt = findViewById(R.id.idPhoneOrderAddCustomerPostcode);
        phoneOrderAddCustomerCheckAvailabilityBtn = findViewById(R.id.idPhoneOrderAddCustomerCheckAvailabilityBtn);
        phoneOrderAddCustomerAddCustomPostcodeBtn = findViewById(R.id.idPhoneOrderAddCustomerAddCustomPostcodeBtn);
        phoneOrderAddCustomerPostcodeMessage = findViewById(R.id.idPhoneOrderAddCustomerPostcodeMessage);
        phoneOrderAddCustomerAddressDropDownLayout = findViewById(R.id.idPhoneOrderAddCustomerAddressDropDownLayout);
        phoneOrderAddCustomerDropDownAddressTV = findViewById(R.id.idPhoneOrderAddCustomerDropDownAddressTV);
        phoneOrderAddCustomerDropDownChooseAddressButton = findViewById(R.id.idPhoneOrderAddCustomerDropDownChooseAddressButton);

        phoneOrderAddCustomerCustomPostcodeAddressLayout = findViewById(R.id.idPhoneOrderAddCustomerPostcodeCustomAddressLayout);
        phoneOrderAddCustomerCustomPostcodeET = findViewById(R.id.idPhoneOrderAddCustomerCustomPostcodeET);
        phoneOrderAddCustomerCustomDeliveryChargesET = findViewById(R.id.idPhoneOrderAddCustomerCustomDeliveryChargesET);
        phoneOrderAddCustomerCustomPostcodeAddressET = findViewById(R.id.idPhoneOrderAddCustomerCustomPostcodeAddressET);
        phoneOrderAddCustomerCustomPostcodeCancelButton = findViewById(R.id.idPhoneOrderAddCustomerCustomPostcodeCancelButton);
        phoneOrderAddCustomerAddressRecyclerView = findViewById(R.id.idPhoneOrderAddCustomerAddressRecyclerView);

        // Add customer fileds edit text
        phoneOrderAddCustomerFirstNameLayout = findViewById(R.id.idPhoneOrderAddCustomerFirstNameLayout);
        phoneOrderAddCustomerFirstNameET = findViewById(R.id.idPhoneOrderAddCustomerFirstNameET);
        phoneOrderAddCustomerFirstNameFindBtn = findViewById(R.id.idPhoneOrderAddCustomerFirstNameFindBtn);

        phoneOrderAddCustomerLastNameLayout = findViewById(R.id.idPhoneOrderAddCustomerLastNameLayout);
        phoneOrderAddCustomerLastNameET = findViewById(R.id.idPhoneOrderAddCustomerLastNameET);
        phoneOrderAddCustomerLastNameFindBtn = findViewById(R.id.idPhoneOrderAddCustomerLastNameFindBtn);

        phoneOrderAddCustomerPhoneLayout = findViewById(R.id.idPhoneOrderAddCustomerPhoneLayout);
        phoneOrderAddCustomerPhoneET = findViewById(R.id.idPhoneOrderAddCustomerPhoneET);
        phoneOrderAddCustomerPhoneFindBtn = findViewById(R.id.idPhoneOrderAddCustomerPhoneFindBtn);

        phoneOrderAddCustomerEmailLayout = findViewById(R.id.idPhoneOrderAddCustomerEmailLayout);
        phoneOrderAddCustomerEmailET = findViewById(R.id.idPhoneOrderAddCustomerEmailET);
        phoneOrderAddCustomerEmailFindBtn = findViewById(R.id.idPhoneOrderAddCustomerEmailFindBtn);

        phoneOrderContinueButton = findViewById(R.id.idPhoneOrderContinueButton);

        phoneOrderLayoutThree = findViewById(R.id.idPhoneOrderLandingMergedCustomerWithPostcodeMainLayout);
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
        mergedCustomerDetailSearchResultHeading = findViewById(R.id.idMergedCustomerDetailSearchResultHeading);
        mergedCustomerDetailSearchResultTv = findViewById(R.id.idMergedCustomerDetailSearchResultTv);
        mergedCustomerDetailSearchRecyclerview = findViewById(R.id.idMergedCustomerDetailSearchRecyclerview);
        mergedCustomerDetailSearchResultProgressBar = findViewById(R.id.idMergedCustomerDetailSearchResultProgressBar);
        mergedCustomerDetailErrorTv = findViewById(R.id.idMergedCustomerDetailErrorTv);
        mergedCustomerDetailToggleBtn = findViewById(R.id.idMergedCustomerDetailToggleBtn);
        mergedCustomerDetailBackBtn = findViewById(R.id.idMergedCustomerDetailBackBtn);
        mergedCustomerDetailRefreshBtn = findViewById(R.id.idMergedCustomerDetailRefreshBtn);
        mergedCustomerDetailRefreshBtn.setVisibility(View.VISIBLE);
        // Item sizes may change the list's size, so the list is not treated as fixed.
        mergedCustomerDetailSearchRecyclerview.setHasFixedSize(false);
        // With horizontal orientation the span count of 3 means three rows, and the results scroll
        // sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false);
        mergedCustomerDetailSearchRecyclerview.setLayoutManager(gridLayoutManager);


        try {
            // parseBoolean gives false for null or any text other than "true" in any letter case,
            // so an absent extra needs no separate check.
            isFromCallerId = Boolean.parseBoolean(getIntent().getStringExtra("FROM_NEW_CALLER_ID"));
        } catch (Exception e) {
            e.printStackTrace();
            isFromCallerId = false;
        }

        try {
            // opened neither from the new order button nor from a caller id
            if (getIntent().getStringExtra("FROM_NEW_ORDER_BTN") == null && !isFromCallerId) {
                phoneOrderLayoutOne.setVisibility(View.VISIBLE);
                phoneOrderLayoutTwo.setVisibility(View.GONE);
            } else {
                isNewOrderBtnClickedFromOrder = Boolean.parseBoolean(getIntent().getStringExtra("FROM_NEW_ORDER_BTN"));
                // The postcode-merge flag takes precedence. The add-and-search flag is only
                // consulted when it is off.
                if (session.getPhoneOrderLandingMergeCustomerAddSearchPostcode()) {
                    phoneOrderLayoutOne.setVisibility(View.GONE);
                    phoneOrderLayoutTwo.setVisibility(View.GONE);
                    phoneOrderLayoutThree.setVisibility(View.VISIBLE);
                    setPhoneOrderLayoutThree();
                } else if (session.getPhoneOrderLandingMergeAddAndSearchCustomer()) {
                    phoneOrderLayoutOne.setVisibility(View.GONE);
                    phoneOrderLayoutTwo.setVisibility(View.VISIBLE);
                    phoneOrderLayoutThree.setVisibility(View.GONE);
                    setPhoneOrderLayoutTwo();
                } else {
                    phoneOrderLayoutOne.setVisibility(View.VISIBLE);
                    phoneOrderLayoutTwo.setVisibility(View.GONE);
                    phoneOrderLayoutThree.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure while choosing falls back to the plain search layout.
            e.printStackTrace();
            phoneOrderLayoutOne.setVisibility(View.VISIBLE);
            phoneOrderLayoutTwo.setVisibility(View.GONE);
        }

        // The keyboard must not resize the window while the merged postcode layout is in use. This
        // condition needs one of the two flags actually true, so FROM_NEW_ORDER_BTN="false" still
        // ends up with resize mode.
        if ((isNewOrderBtnClickedFromOrder || isFromCallerId) && session.getPhoneOrderLandingMergeCustomerAddSearchPostcode()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Handles a start from a caller id. TAG_IsCustomerFound selects the path: "False" starts a new
     * customer with the calling number, and "True" rebuilds the known customer from the extras. A
     * missing, blank or any other value does nothing.
     */
    private void proceedByCallerId() {

        try {
            intentBundleExtras = getIntent().getExtras();
            String isCustomerFound = getIntent().getStringExtra("TAG_IsCustomerFound");

            // Spaces are stripped before testing, so a value made only of spaces is treated as
            // missing.
            if (isCustomerFound == null || (isCustomerFound != null && isCustomerFound.trim().replace(" ", "").isEmpty())) {
                return;
            }

            // The match is case sensitive after spaces are removed. "false" or "FALSE" matches
            // neither branch and the method ends silently.
            if (isCustomerFound.trim().replace(" ", "").equals("False")) {
                try {
                    // getStringExtra returns null when the key is absent, so callerIdPhoneNo can
                    // be null here. The empty string is only set when an exception is thrown.
                    callerIdPhoneNo = getIntent().getStringExtra("TAG_CallerIdMobile");
                } catch (Exception e) {
                    e.printStackTrace();
                    callerIdPhoneNo = "";
                }

                if (session.getPhoneOrderLandingMergeCustomerAddSearchPostcode()) {
                    phoneOrderLayoutOne.setVisibility(View.GONE);
                    phoneOrderLayoutTwo.setVisibility(View.GONE);
                    phoneOrderLayoutThree.setVisibility(View.VISIBLE);
                    setPhoneOrderLayoutThree();
                } else {
                    // performClick runs whatever click listener the add-customer button has at
                    // this moment. If none is attached yet, nothing happens.
                    addCustomerButton.performClick();
                }
            } else if (isCustomerFound.trim().replace(" ", "").equals("True")) {
                // If the intent carries no extras, a found customer is silently ignored.
                if (intentBundleExtras != null) {
                    try {
                        CustomerSearchModel model = new CustomerSearchModel();
                        // Bundle getters return defaults for absent keys: 0 for ints, 0.0 for
                        // doubles and null for strings. A missing CustomerId therefore becomes 0
                        // rather than an error.
                        model.setCustomerId(intentBundleExtras.getInt("CustomerId"));
                        model.setCustomerEmail(intentBundleExtras.getString("CustomerEmail"));
                        model.setCustomerFirstName(intentBundleExtras.getString("CustomerFirstName"));
                        model.setCustomerLastName(intentBundleExtras.getString("CustomerLastName"));
                        model.setCustomerMobile(intentBundleExtras.getString("CustomerMobile"));
                        model.setCustomerImageUrl(intentBundleExtras.getString("CustomerImageUrl"));
                        model.setCustomerCreationTime(intentBundleExtras.getString("CustomerCreationTime"));
                        model.setFKBrandIdCustomer(intentBundleExtras.getInt("FK_BrandId_Customer"));
                        model.setOrderCount(intentBundleExtras.getInt("OrderCount"));

                        try {
                            CustomerAddress customerAddress = new CustomerAddress();
                            customerAddress.setAddress(intentBundleExtras.getString("CustomerAddress_Address"));
                            customerAddress.setPostcode(intentBundleExtras.getString("CustomerAddress_Postcode"));
                            // A missing latitude or longitude becomes 0.0, which cannot be told
                            // apart from a real zero coordinate.
                            customerAddress.setLatitude(intentBundleExtras.getDouble("CustomerAddress_Latitude"));
                            customerAddress.setLongitude(intentBundleExtras.getDouble("CustomerAddress_Longitude"));
                            customerAddress.setAddressDescription(intentBundleExtras.getString("CustomerAddress_AddressDescription"));
                            model.setCustomerAddress(customerAddress);
                        } catch (Exception e) {
                            e.printStackTrace();
                            model.setCustomerAddress(null);
                        }

                        // With the postcode-merge flag, the customer is shown straight in layout
                        // three as if picked from its results. Otherwise it goes through the
                        // normal search-result handling.
                        if (session.getPhoneOrderLandingMergeCustomerAddSearchPostcode()) {
                            phoneOrderLayoutOne.setVisibility(View.GONE);
                            phoneOrderLayoutTwo.setVisibility(View.GONE);
                            phoneOrderLayoutThree.setVisibility(View.VISIBLE);
                            setPhoneOrderLayoutThree();
                            // This runs after layout three is made visible and set up. Keep that
                            // order when changing this block.
                            onMergedCustomerItemClicked(model);
                        } else {
                            getCustomerSearchResult(model);
                        }

                    } catch (Exception e) {
                        // Any failure building or applying the customer is reported with a short
                        // toast, and the current layout stays as it was.
                        e.printStackTrace();
                        Toast.makeText(this, "Error: something went wrong with customer detail, please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
