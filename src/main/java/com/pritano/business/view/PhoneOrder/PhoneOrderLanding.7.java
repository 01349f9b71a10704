package com.pritano.business.view.PhoneOrder;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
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
import java.util.HashMap;

public class PhoneOrderLanding extends MainDrawerActivity implements IPhoneOrderSearchInterface, AddressAdapter.AddressInterface, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {


    private EditText phoneOrderAddCustomerFirstNameET, phoneOrderAddCustomerLastNameET, phoneOrderAddCustomerPhoneET,
            phoneOrderAddCustomerEmailET;
    private TextView phoneOrderAddCustomerFirstNameFindBtn, phoneOrderAddCustomerLastNameFindBtn,
            phoneOrderAddCustomerPhoneFindBtn, phoneOrderAddCustomerEmailFindBtn;
    private LinearLayout phoneOrderAddCustomerFirstNameLayout, phoneOrderAddCustomerLastNameLayout,
            phoneOrderAddCustomerPhoneLayout, phoneOrderAddCustomerEmailLayout;
    private EditText phoneOrderAddCustomerCustomPostcodeET, phoneOrderAddCustomerCustomPostcodeAddressET, phoneOrderAddCustomerCustomDeliveryChargesET;
    private LinearLayout phoneOrderAddCustomerCustomPostcodeAddressLayout;
    private TextView phoneOrderAddCustomerAddCustomPostcodeBtn, phoneOrderAddCustomerCustomPostcodeCancelButton;

    private EditText phoneOrderAddCustomerPostcodeEt;
    private LinearLayout phoneOrderAddCustomerPostcodeMainLayout, phoneOrderAddCustomerAddressDropDownLayout;
    private TextView phoneOrderAddCustomerPostcodeMessage, phoneOrderAddCustomerCheckAvailabilityBtn,
            phoneOrderAddCustomerDropDownAddressTV;
    private ProgressBar phoneOrderAddCustomerPostcodeProgressBar;
    private ImageView phoneOrderAddCustomerDropDownChooseAddressButton;
    private RecyclerView phoneOrderAddCustomerAddressRecyclerView;

    private TextView phoneOrderContinueButton;
    private RecyclerView phoneOrderSearchCustomerListRecyclerView;
    private TextView phoneOrderSearchCustomerListNotFoundTv;
    private ProgressBar phoneOrderSearchCustomerListProgressBar;

    private HashMap<String, String> merchantSession;
    private SessionManager session;

    private boolean isNewOrderBtnClickedFromOrder = false;
    private boolean isCustomPostcodeApplied = false;

    /**
     * Sets the starting visibility of the search and add-customer views and wires their listeners.
     * Any exception is printed and swallowed, so every step after the failing one stays unset.
     */
    private void setPhoneOrderLayoutTwo() {
        try {

            phoneOrderSearchCustomerListRecyclerView.setVisibility(View.GONE);
            phoneOrderSearchCustomerListNotFoundTv.setVisibility(View.VISIBLE);
            phoneOrderSearchCustomerListProgressBar.setVisibility(View.GONE);
            // The custom postcode entry is only reachable when the session enables it. Otherwise
            // the flag set in its click handler can never become true.
            phoneOrderAddCustomerAddCustomPostcodeBtn.setVisibility(session.getEposAddCustomPostcodeEnabled() ? View.VISIBLE : View.GONE);
            phoneOrderAddCustomerPostcodeProgressBar.setVisibility(View.GONE);
            phoneOrderAddCustomerPostcodeMainLayout.setVisibility(View.GONE);
            phoneOrderAddCustomerPostcodeMessage.setVisibility(View.GONE);
            phoneOrderAddCustomerCustomPostcodeAddressLayout.setVisibility(View.GONE);

            //accept all caps for add customer post code
            phoneOrderAddCustomerPostcodeEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            // setFilters replaces the whole filter array, so any filters declared on these fields
            // in the layout are dropped here.
            phoneOrderAddCustomerCustomPostcodeET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // This also replaces existing filters on the charge field, leaving only the one from
            // getInputFilter().
            phoneOrderAddCustomerCustomDeliveryChargesET.setFilters(new InputFilter[]{getInputFilter()});


            phoneOrderAddCustomerFirstNameET.setHint(session.getPhoneOrderCustomerPopupFirstNameOptional() ? "First Name (optional)" : "*First Name");
            setCustomerInfoViewsVisibility(phoneOrderAddCustomerFirstNameLayout,
                    phoneOrderAddCustomerLastNameLayout,
                    phoneOrderAddCustomerPhoneLayout,
                    phoneOrderAddCustomerEmailLayout);


            // The trimmed text is passed on as it is, even when it is empty. The other three find
            // buttons behave the same way.
            phoneOrderAddCustomerFirstNameFindBtn.setOnClickListener(v -> {
                String searchStr = phoneOrderAddCustomerFirstNameET.getText().toString().trim();
                CustomerSearchResult(searchStr);
            });

            phoneOrderAddCustomerLastNameFindBtn.setOnClickListener(v -> {
                String searchStr = phoneOrderAddCustomerLastNameET.getText().toString().trim();
                CustomerSearchResult(searchStr);
            });

            phoneOrderAddCustomerPhoneFindBtn.setOnClickListener(v -> {
                String searchStr = phoneOrderAddCustomerPhoneET.getText().toString().trim();
                CustomerSearchResult(searchStr);

            });

            phoneOrderAddCustomerEmailFindBtn.setOnClickListener(v -> {
                String searchStr = phoneOrderAddCustomerEmailET.getText().toString().trim();
                CustomerSearchResult(searchStr);

            });

            phoneOrderContinueButton.setOnClickListener(v -> {
                try {
                    // First name is required only when the session does not mark it optional.
                    // Whitespace-only input counts as empty because the text is trimmed first.
                    if (!session.getPhoneOrderCustomerPopupFirstNameOptional() && phoneOrderAddCustomerFirstNameET.getText().toString().trim().isEmpty()) {
                        Toast.makeText(this, "Please enter customer first name.", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String addCustomerFirstName = phoneOrderAddCustomerFirstNameET.getText().toString().trim();
                            String addCustomerLastName = phoneOrderAddCustomerLastNameET.getText().toString().trim();
                            String addCustomerPhone = phoneOrderAddCustomerPhoneET.getText().toString().trim();
                            String addCustomerEmail = phoneOrderAddCustomerEmailET.getText().toString().trim();

                            CustomerSearchModel customer = new CustomerSearchModel();

                            // These fields are built from the form, not from a search result, so
                            // the id and order count start at 0 and the customer is sent on with
                            // mode "Add".
                            customer.setCustomerId(0);
                            customer.setCustomerEmail(addCustomerEmail.trim().isEmpty() ? "no-reply@merchant.example" : addCustomerEmail);
                            // Blank fields get placeholders, so a form with no first or last name
                            // yields "No Customer".
                            customer.setCustomerFirstName(addCustomerFirstName.trim().isEmpty() ? "No" : addCustomerFirstName);
                            customer.setCustomerLastName(addCustomerLastName.trim().isEmpty() ? "Customer" : addCustomerLastName);
                            customer.setCustomerMobile(addCustomerPhone.trim().isEmpty() ? "Contact N/A" : addCustomerPhone);
                            customer.setCustomerImageUrl("");

                            try {
                                // The creation time is kept as Date.toString text. If that fails,
                                // it is left empty.
                                customer.setCustomerCreationTime(Calendar.getInstance().getTime().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                customer.setCustomerCreationTime("");
                            }


                            try {
                                // If BrandId is missing or not numeric, parseInt throws. The catch
                                // below then shows a toast and no redirection happens.
                                customer.setFKBrandIdCustomer(Integer.parseInt(merchantSession.get("BrandId")));
                                customer.setOrderCount(0);

                                CustomerAddress customerAddress = null;
                                try {
                                    // isCustomPostcodeApplied decides which pair of address and
                                    // postcode fields is read. The add and cancel buttons below
                                    // switch it.
                                    String addressString = (isCustomPostcodeApplied ? phoneOrderAddCustomerCustomPostcodeAddressET.getText().toString() : phoneOrderAddCustomerDropDownAddressTV.getText().toString()).trim();
                                    String postcode = (isCustomPostcodeApplied ? phoneOrderAddCustomerCustomPostcodeET.getText().toString() : phoneOrderAddCustomerPostcodeEt.getText().toString()).trim();
                                    // An empty charge means 0.00. Text that will not parse throws,
                                    // and the catch below sends the customer on with a null
                                    // address instead of stopping.
                                    Double customDeliveryCharge = phoneOrderAddCustomerCustomDeliveryChargesET.getText().toString().trim().isEmpty() ? 0.00 : Double.parseDouble(phoneOrderAddCustomerCustomDeliveryChargesET.getText().toString().trim());
                                    customerAddress = new CustomerAddress();
                                    customerAddress.setAddress(addressString);
                                    customerAddress.setPostcode(postcode);
                                    // the custom delivery charge is carried in the latitude field
                                    customerAddress.setLatitude(isCustomPostcodeApplied ? customDeliveryCharge : 0.00);
                                    customerAddress.setLongitude(0.00);
                                    customerAddress.setAddressDescription("");

                                    customer.setCustomerAddress(customerAddress);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    customer.setCustomerAddress(null);
                                }

                                // The redirect runs before the keyboard is hidden, so a failure in
                                // hideKeyboard cannot block it.
                                decideRedirectionToCreateOrder(customer, "Add");
                                try {
                                    hideKeyboard(PhoneOrderLanding.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try again.", Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try again.", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong, please try again or try again.", Toast.LENGTH_SHORT).show();
                }
            });

            phoneOrderAddCustomerAddCustomPostcodeBtn.setOnClickListener(v -> {
                // The main postcode layout is hidden so that only one address source is visible.
                // This matches the field pair Continue will read.
                isCustomPostcodeApplied = true;
                phoneOrderAddCustomerPostcodeMainLayout.setVisibility(View.GONE);
                phoneOrderAddCustomerCustomPostcodeAddressLayout.setVisibility(View.VISIBLE);
            });

            phoneOrderAddCustomerCustomPostcodeCancelButton.setOnClickListener(v -> {
                isCustomPostcodeApplied = false;
                phoneOrderAddCustomerPostcodeMainLayout.setVisibility(View.VISIBLE);
                phoneOrderAddCustomerCustomPostcodeAddressLayout.setVisibility(View.GONE);
            });

            // The postcode pre-check appears only for a delivery order started from the new order
            // button with pre-validation enabled. In every other case the main layout stays gone
            // from the start of this method, and the check button gets no listener.
            if (session.getDeliveryPopupPrePostcodeValidationEnabled() && isNewOrderBtnClickedFromOrder && getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE").equals("Delivery")) {
                phoneOrderAddCustomerPostcodeMainLayout.setVisibility(View.VISIBLE);
                phoneOrderAddCustomerAddressDropDownLayout.setVisibility(View.GONE);

                phoneOrderAddCustomerCheckAvailabilityBtn.setOnClickListener(v -> {
                    // An empty postcode triggers only a toast, and no lookup starts. The null
                    // argument is passed through unchanged.
                    if (!phoneOrderAddCustomerPostcodeEt.getText().toString().trim().isEmpty()) {
                        getAddresses(phoneOrderAddCustomerPostcodeEt.getText().toString().trim(), phoneOrderAddCustomerPostcodeEt, phoneOrderAddCustomerDropDownAddressTV, phoneOrderAddCustomerPostcodeMessage, null, phoneOrderContinueButton, phoneOrderAddCustomerPostcodeProgressBar, phoneOrderAddCustomerPostcodeMainLayout, phoneOrderAddCustomerAddressDropDownLayout, phoneOrderAddCustomerDropDownChooseAddressButton, phoneOrderAddCustomerAddressRecyclerView);
                    } else {
                        Toast.makeText(PhoneOrderLanding.this, "Please enter postcode.", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            setAddCustomerTextListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
