package com.pritano.business.view.PhoneOrder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.Customer.CustomerAddress;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.Calendar;

public class PhoneOrderLanding extends MainDrawerActivity implements
        IPhoneOrderSearchInterface, AddressAdapter.AddressInterface, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private SessionManager session;
    private String callerIdPhoneNo = "";

    private TextView mergedCustomerDetailErrorTv, mergedCustomerDetailSearchResultTv,
            mergedCustomerDetailPostcodeFindBtn;
    private EditText mergedCustomerDetailFirstNameEt, mergedCustomerDetailLastNameEt,
            mergedCustomerDetailPhoneEt, mergedCustomerDetailEmailEt,
            mergedCustomerDetailPostcodeEt;
    private RecyclerView mergedCustomerDetailSearchRecyclerview;
    private MergedCustomerSearchAdapter mergedCustomerSearchAdapter;
    private CustomerSearchModel mergedCustomerSearchModel = null;
    private LinearLayout mergedCustomerDetailPostcodeMainLayout,
            mergedCustomerDetailFirstNameLayout, mergedCustomerDetailLastNameLayout,
            mergedCustomerDetailPhoneLayout, mergedCustomerDetailEmailLayout;
    private View mergedCustomerDetailLeftSpaceView, mergedCustomerDetailRightSpaceView;
    private ImageView mergedCustomerDetailFirstNameSearchBtn, mergedCustomerDetailLastNameSearchBtn,
            mergedCustomerDetailPhoneSearchBtn, mergedCustomerDetailEmailSearchBtn;

    private EditText mergedCustomerDetailHouseNoEt, mergedCustomerDetailAddressEt,
            mergedCustomerDetailCityEt;
    private LinearLayout mergedCustomerDetailOrderBtn;
    private ProgressBar mergedCustomerDetailSearchResultProgressBar;
    private MergedCustomerAddressAdapter mergedCustomerAddressAdapter;

    // add customer layout
    private TextView phoneOrderAddCustomerFirstNameFindBtn, phoneOrderAddCustomerLastNameFindBtn,
            phoneOrderAddCustomerPhoneFindBtn, phoneOrderAddCustomerEmailFindBtn;
    private EditText phoneOrderAddCustomerFirstNameET, phoneOrderAddCustomerLastNameET,
            phoneOrderAddCustomerPhoneET, phoneOrderAddCustomerEmailET;


    private void setPhoneOrderLayoutThree(){
        // Sets up the search and detail layout. Any exception stops the rest of the wiring
        // silently, so listeners registered after the failing step, including the order button,
        // stay unset.
        try {
            mergedCustomerDetailErrorTv.setVisibility(View.GONE);
            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
            mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
            // setFilters replaces any filters already on the field. It is set before the postcode
            // is auto-populated below because TextView.setText also runs filters, so a stored
            // "ab12cd" appears as "AB12CD".
            mergedCustomerDetailPostcodeEt.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

            // set caller ID in the phone no. field
            mergedCustomerDetailPhoneEt.setText(""+callerIdPhoneNo.trim());

            mergedCustomerDetailFirstNameEt.setHint(session.getPhoneOrderCustomerPopupFirstNameOptional() ?
                    "First Name (optional)" : "*First Name");

            // first, last, phone, email EDITTEXT visibility
            setCustomerInfoViewsVisibility(mergedCustomerDetailFirstNameLayout, mergedCustomerDetailLastNameLayout,
                    mergedCustomerDetailPhoneLayout, mergedCustomerDetailEmailLayout);

            // All four search buttons follow one rule. Search only on the field's trimmed text; if
            // it is blank, show an error and clear earlier results. clearAdapter is skipped when
            // no search has created the adapter yet.
            mergedCustomerDetailFirstNameSearchBtn.setOnClickListener(v -> {
                hideKeyboard(PhoneOrderLanding.this);
                if (!mergedCustomerDetailFirstNameEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailFirstNameEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter first name");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailLastNameSearchBtn.setOnClickListener(view-> {
                hideKeyboard(PhoneOrderLanding.this);
                if (!mergedCustomerDetailLastNameEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailLastNameEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter last name");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailPhoneSearchBtn.setOnClickListener(view -> {
                hideKeyboard(PhoneOrderLanding.this);
                if (!mergedCustomerDetailPhoneEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailPhoneEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter phone no.");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailEmailSearchBtn.setOnClickListener(view->{
                hideKeyboard(PhoneOrderLanding.this);
                if (!mergedCustomerDetailEmailEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailEmailEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter email");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            // Only the exact value "Delivery" shows the postcode lookup. Any other value hides it
            // and shows the two spacer views instead.
            if (getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE").equals("Delivery")) {
                mergedCustomerDetailPostcodeMainLayout.setVisibility(View.VISIBLE);
                mergedCustomerDetailLeftSpaceView.setVisibility(View.GONE);
                mergedCustomerDetailRightSpaceView.setVisibility(View.GONE);

                // auto search --- add listener
                if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0)
                    mergedCustomerDetailPostcodeEt.addTextChangedListener(mergedPostcodeTextWatcher);

                // The watcher is attached before this setText, so the auto-populated postcode goes
                // through it too. That only happens when the auto-search character count is above
                // 0. Spaces are stripped, so " AB1 2CD " becomes "AB12CD".
                mergedCustomerDetailPostcodeEt.setText(session.getPhoneOrderLandingPostcodeAutoPopulateString().trim()
                        .replace(" ", ""));

                mergedCustomerDetailPostcodeFindBtn.setOnClickListener(v -> {
                    hideKeyboard(PhoneOrderLanding.this);
                    // A postcode of only spaces counts as empty. The lookup gets the same
                    // space-free form that is stored on the order.
                    if (!mergedCustomerDetailPostcodeEt.getText().toString().trim().replace(" ", "").isEmpty()) {
                        getAddressesForMergedCustomer(mergedCustomerDetailPostcodeEt.getText().toString().trim()
                                .replace(" ", ""));
                    } else {
                        mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                        mergedCustomerDetailErrorTv.setText("Please enter postcode");
                        if (mergedCustomerAddressAdapter != null)
                            mergedCustomerAddressAdapter.clearAdapter();
                    }
                });
            } else {
                mergedCustomerDetailPostcodeMainLayout.setVisibility(View.GONE);
                mergedCustomerDetailLeftSpaceView.setVisibility(View.VISIBLE);
                mergedCustomerDetailRightSpaceView.setVisibility(View.VISIBLE);
            }

            // Builds the order's customer from the visible fields. Typed name, phone and email
            // always win, even after a search result was picked. Id, image, creation time and
            // order count come from the picked customer, or default to 0 or "" for a new one.
            mergedCustomerDetailOrderBtn.setOnClickListener(v -> {
                // get first, last, phone, email text
                String fName = mergedCustomerDetailFirstNameEt.getText().toString().trim();
                String lName = mergedCustomerDetailLastNameEt.getText().toString().trim();
                String pNumber = mergedCustomerDetailPhoneEt.getText().toString().trim();
                String eMail = mergedCustomerDetailEmailEt.getText().toString().trim();

                // set customer info in customer search model
                CustomerSearchModel customerSearchModel = new CustomerSearchModel();
                // Customer id 0 marks a customer not taken from search. The mode passed below is
                // "Search" only when a search result was picked, otherwise "Add".
                customerSearchModel.setCustomerId(mergedCustomerSearchModel != null ?
                        mergedCustomerSearchModel.getCustomerId() : 0);
                // Blank fields get placeholders so the model never holds empty contact data. A
                // blank first and last name becomes "No" "Customer", a blank phone becomes
                // "Contact N/A" and a blank email gets a fixed placeholder.
                customerSearchModel.setCustomerEmail(eMail.trim().isEmpty() ?
                        "no-reply@orders.example" : eMail);
                customerSearchModel.setCustomerFirstName(fName.trim().isEmpty() ?
                        "No" : fName);
                customerSearchModel.setCustomerLastName(lName.trim().isEmpty() ?
                        "Customer" : lName);
                customerSearchModel.setCustomerMobile(pNumber.trim().isEmpty() ?
                        "Contact N/A" : pNumber);
                customerSearchModel.setCustomerImageUrl(mergedCustomerSearchModel != null ?
                        mergedCustomerSearchModel.getCustomerImageUrl() : "");

                Log.wtf("PhoneOrderLanding -> customerSearchModel.getCustomerId() -> ", ""+customerSearchModel.getCustomerId());

                try {
                    // A new customer's creation time is Date.toString() of now, not an ISO string.
                    // If this fails it falls back to "".
                    customerSearchModel.setCustomerCreationTime(mergedCustomerSearchModel != null ?
                            mergedCustomerSearchModel.getCustomerCreationTime() :
                            Calendar.getInstance().getTime().toString());
                } catch (Exception e) { e.printStackTrace();
                    customerSearchModel.setCustomerCreationTime("");
                }
                customerSearchModel.setFKBrandIdCustomer(session.getBrandId());
                customerSearchModel.setOrderCount(mergedCustomerSearchModel != null ?
                        mergedCustomerSearchModel.getOrderCount() : 0);

                // set customer address in customer search model
                try {
                    // Each part is joined with ", " only when it has non-blank text, but the
                    // untrimmed text is kept. For example "12", "High St" and "Leeds" give "12,
                    // High St, Leeds". A blank house number gives "High St, Leeds", and a blank
                    // city leaves a trailing ", ".
                    String HouseNo = mergedCustomerDetailHouseNoEt.getText().toString()+((mergedCustomerDetailHouseNoEt.getText().toString().trim().isEmpty()) ? "" : ", ");
                    String Thoroughfare = mergedCustomerDetailAddressEt.getText().toString()+((mergedCustomerDetailAddressEt.getText().toString().trim().isEmpty()) ? "" : ", ");
                    String City = mergedCustomerDetailCityEt.getText().toString();

                    String address = HouseNo + Thoroughfare + City;
                    String postcode = mergedCustomerDetailPostcodeEt.getText().toString().trim().replace(" ", "");

                    // address
                    CustomerAddress customerAddress = new CustomerAddress();
                    customerAddress.setAddress(address);
                    customerAddress.setPostcode(postcode);
                    // Coordinates are not resolved here; a typed address always carries 0.0, 0.0.
                    customerAddress.setLatitude(0.0);
                    customerAddress.setLongitude(0.0);
                    customerAddress.setAddressDescription(getAddressDescriptionForMergedCustomer());
                    customerSearchModel.setCustomerAddress(customerAddress);
                } catch (Exception e) { e.printStackTrace();
                    // If building the address fails, the order still goes ahead with a null
                    // address.
                    customerSearchModel.setCustomerAddress(null);
                }

                // redirection logic
                decideRedirectionToCreateOrder(customerSearchModel,
                        mergedCustomerSearchModel != null ? "Search" : "Add");
            });
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Keeps each add-customer find button's look in step with its field. Whitespace-only text is
     * passed as "", so it counts as empty.
     */
    private void setAddCustomerTextListeners() {
        // first name text listener to set design of find button
        phoneOrderAddCustomerFirstNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged is used so the design reflects the final text after each edit.
                setSearchFindBtnDesign(s.toString().trim(), phoneOrderAddCustomerFirstNameFindBtn);
            }
        });

        // last name text listener to set design of find button
        phoneOrderAddCustomerLastNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                setSearchFindBtnDesign(s.toString().trim(), phoneOrderAddCustomerLastNameFindBtn);
            }
        });

        // phone text listener to set design of find button
        phoneOrderAddCustomerPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                setSearchFindBtnDesign(s.toString().trim(), phoneOrderAddCustomerPhoneFindBtn);
            }
        });

        // email text listener to set design of find button
        phoneOrderAddCustomerEmailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                setSearchFindBtnDesign(s.toString().trim(), phoneOrderAddCustomerEmailFindBtn);
            }
        });

        // set initial find button design for empty fields
        setSearchFindBtnDesign("", phoneOrderAddCustomerFirstNameFindBtn);
        // Watchers fire only on change, so each button is set once here for the initially empty
        // field.
        setSearchFindBtnDesign("", phoneOrderAddCustomerLastNameFindBtn);
        setSearchFindBtnDesign("", phoneOrderAddCustomerPhoneFindBtn);
        setSearchFindBtnDesign("", phoneOrderAddCustomerEmailFindBtn);

    }

}
