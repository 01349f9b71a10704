package com.pritano.business.view.PhoneOrder;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PhoneOrderLanding extends MainDrawerActivity implements IPhoneOrderSearchInterface, AddressAdapter.AddressInterface, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private ArrayList<CustomerSearchModel> customerSelfList = new ArrayList<>();
    private SearchView searchView;
    private String callerIdPhoneNo = "";
    private boolean isNewOrderBtnClickedFromOrder = false;
    private boolean isFromCallerId = false;
    private boolean isCustomPostcodeApplied = false;

    private RecyclerView addressRecyclerView;
    private TextView addressTV;
    private PopupWindow guestPopup;
    private EditText postcodeEt;

    /**
     * Builds and shows a full-screen popup for entering a guest customer. Saving turns the entered
     * values into a CustomerSearchModel with id 0 and hands it to decideRedirectionToCreateOrder
     * as "Add".
     */
    public void showGuestCustomerPopUp() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        View guestCustomerPopUpView = inflater.inflate(R.layout.guest_customer_popup_layout, null, false);


        // Set the focusable property to true
        boolean focusable = true;

        EditText firstNameET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomerFirstNameET);
        EditText lastNameET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomerLastNameET);
        EditText phoneNumberET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomerPhoneET);
        EditText emailET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomerEmailET);
        TextView guestCustomerSaveBtn = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomerBtn);
        TextView guestCustomerCancelBtn = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupCancelBtn);

        LinearLayout postcodeMainLayout = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcodeMainLayout);

        TextView guestCustomerAddCustomPostcodeBtn = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomPostcodeBtn);
        LinearLayout guestCustomerCustomPostcodeLayout = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcodeCustomAddressLayout);
        EditText guestCustomerAddCustomPostcodeET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomPostcodeET);
        EditText guestCustomerAddCustomDeliveryChargesET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomDeliveryChargesET);
        EditText guestCustomerAddCustomPostcodeAddressET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomPostcodeAddressET);
        TextView guestCustomerAddCustomPostcodeDoneBtn = guestCustomerPopUpView.findViewById(R.id.idCheckoutPhoneOrderAddCustomPostcodeDoneButton);
        TextView guestCustomerAddCustomPostcodeCancelBtn = guestCustomerPopUpView.findViewById(R.id.idCheckoutPhoneOrderAddCustomPostcodeCancelButton);
        ImageView guestCustomerPostcodeValidationTickIV = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcodeTick);
        postcodeEt = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcode);
        // Postcodes are upper-cased as they are typed, so lookups and saved values are always in
        // capitals.
        postcodeEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        guestCustomerAddCustomPostcodeET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        guestCustomerAddCustomDeliveryChargesET.setFilters(new InputFilter[]{getInputFilter()});
        TextView guestCustomerCheckAvailabilityBtn = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupCheckAvailabilityBtn);
        TextView guestCustomerPostcodeMessageTV = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcodeMessage);
        ProgressBar guestCustomerPostcodeProgressBar = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcodeProgressBar);
        LinearLayout guestCustomerAddressDropDownLayout = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddressDropDownLayout);
        addressTV = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupDropDownAddressTV);
        ImageView guestCustomerArrowDownIV = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupDropDownChooseAddressButton);
        addressRecyclerView = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddressRecyclerView);


        // Initialize a new instance of popup window
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        guestPopup = new PopupWindow(
                guestCustomerPopUpView,
                // Width of popup window
                width,
                // Window height
                height,
                // Window focus
                focusable
        );
        // -1 is MATCH_PARENT, so this replaces the screen height passed to the constructor with a
        // match-parent height.
        guestPopup.setHeight(-1);
        guestPopup.setOutsideTouchable(true);

        guestPopup.setOutsideTouchable(true);


        //Display popup
        guestPopup.showAtLocation(guestCustomerPopUpView, Gravity.CENTER, 0, 0);
        // The content view must be focusable in touch mode for the key listener below to receive
        // the back key.
        guestPopup.getContentView().setFocusableInTouchMode(true);
        guestPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        if (session.getEposAddCustomPostcodeEnabled()) {
            guestCustomerAddCustomPostcodeBtn.setVisibility(View.VISIBLE);
        } else {
            guestCustomerAddCustomPostcodeBtn.setVisibility(View.GONE);
        }

        // Done starts hidden and nothing in this method shows it. The custom postcode panel is
        // normally left through Cancel.
        guestCustomerAddCustomPostcodeDoneBtn.setVisibility(View.GONE);

        guestCustomerCancelBtn.setOnClickListener(v -> guestPopup.dismiss());

        // Back closes the popup. Returning true consumes the key so it is not also handled as back
        // for the activity.
        guestPopup.getContentView().setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                guestPopup.dismiss();
                return true;
            }
            return false;
        });

        try {
            phoneNumberET.setText(callerIdPhoneNo.trim());

            firstNameET.setHint(session.getPhoneOrderCustomerPopupFirstNameOptional() ? "First Name (optional)" : "*First Name");

            // Caller-id launches also read the delivery-type extra. If it is missing, the switch
            // on null throws and the catch below makes all four fields visible. A type not in the
            // switch leaves the layout's own visibility.
            if (isNewOrderBtnClickedFromOrder || isFromCallerId) {

                String clickedBtnDeliveryType = getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE");
                switch (clickedBtnDeliveryType) {
                    case "Delivery":
                        firstNameET.setVisibility(session.getNewDeliveryOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameET.setVisibility(session.getNewDeliveryOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        phoneNumberET.setVisibility(session.getNewDeliveryOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailET.setVisibility(session.getNewDeliveryOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;

                    case "Pickup":
                        firstNameET.setVisibility(session.getNewPickupOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameET.setVisibility(session.getNewPickupOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        phoneNumberET.setVisibility(session.getNewPickupOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailET.setVisibility(session.getNewPickupOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;

                    case "WalkIn":
                        firstNameET.setVisibility(session.getNewWalkInOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameET.setVisibility(session.getNewWalkInOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        phoneNumberET.setVisibility(session.getNewWalkInOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailET.setVisibility(session.getNewWalkInOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            firstNameET.setVisibility(View.VISIBLE);
            lastNameET.setVisibility(View.VISIBLE);
            phoneNumberET.setVisibility(View.VISIBLE);
            emailET.setVisibility(View.VISIBLE);
        }

        try {
            // When the search found no customers, its query is taken as the guest's first name. If
            // searchView is null, the catch just skips this.
            if (customerSelfList.isEmpty() && !searchView.getQuery().toString().trim().isEmpty()) {
                firstNameET.setText(searchView.getQuery().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        guestCustomerSaveBtn.setOnClickListener(v -> {
            try {
                String fN, lN, phNo, eM;

                // This check ignores field visibility. If the first name is required but was
                // hidden above, every save stops here with the toast.
                if (!session.getPhoneOrderCustomerPopupFirstNameOptional() && firstNameET.getText().toString().trim().isEmpty()) {
                    Toast.makeText(PhoneOrderLanding.this, "Please enter customer first name.", Toast.LENGTH_SHORT).show();
                    return;

                } else {

                    try {
                        fN = firstNameET.getText().toString().trim();
                        lN = lastNameET.getText().toString().trim();
                        phNo = phoneNumberET.getText().toString().trim();
                        eM = emailET.getText().toString().trim();

                        CustomerSearchModel customerSearchModel = new CustomerSearchModel();
                        customerSearchModel.setCustomerId(0);

                        // Empty fields get placeholders. With no first or last name, the customer
                        // is saved as "No Customer".
                        customerSearchModel.setCustomerEmail(eM.trim().isEmpty() ? "no-reply@shop.example" : eM);
                        customerSearchModel.setCustomerFirstName(fN.trim().isEmpty() ? "No" : fN);
                        customerSearchModel.setCustomerLastName(lN.trim().isEmpty() ? "Customer" : lN);
                        customerSearchModel.setCustomerMobile(phNo.trim().isEmpty() ? "Contact N/A" : phNo);
                        customerSearchModel.setCustomerImageUrl("");

                        try {
                            customerSearchModel.setCustomerCreationTime(Calendar.getInstance().getTime().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            customerSearchModel.setCustomerCreationTime("");
                        }

                        // A missing or non-numeric BrandId throws here. The catch at the outer try
                        // dismisses the popup and shows an error, and no order is created.
                        customerSearchModel.setFKBrandIdCustomer(Integer.parseInt(merchantSession.get("BrandId")));
                        customerSearchModel.setOrderCount(0);

                        try {
                            String customerPickedAddress = "";
                            String customerPickedPostcode = "";

                            // isCustomPostcodeApplied is a field that is not reset when the popup
                            // is built, so its value carries over from earlier popups. When true,
                            // the address comes from the custom fields, otherwise from the lookup
                            // fields.
                            if (isCustomPostcodeApplied) {
                                customerPickedAddress = guestCustomerAddCustomPostcodeAddressET.getText().toString().trim();
                                customerPickedPostcode = guestCustomerAddCustomPostcodeET.getText().toString().trim();

                            } else {
                                customerPickedAddress = addressTV.getText().toString().trim();
                                customerPickedPostcode = postcodeEt.getText().toString().trim();
                            }

                            // An empty charge counts as 0.0, and "2.50" gives 2.5. Text that does
                            // not parse throws to the catch below.
                            Double deliveryCharges = guestCustomerAddCustomDeliveryChargesET.getText().toString().trim().isEmpty() ? 0.0 : Double.parseDouble(guestCustomerAddCustomDeliveryChargesET.getText().toString().trim());


                            CustomerAddress customerAddress = new CustomerAddress();
                            customerAddress.setAddress(customerPickedAddress);
                            customerAddress.setPostcode(customerPickedPostcode);
                            // The custom delivery charge is carried in the latitude field
                            customerAddress.setLatitude(isCustomPostcodeApplied ? deliveryCharges : 0);
                            customerAddress.setLongitude(0.0);
                            customerAddress.setAddressDescription("");

                            customerSearchModel.setCustomerAddress(customerAddress);

                        } catch (Exception e) {
                            e.printStackTrace();
                            customerSearchModel.setCustomerAddress(null);
                        }


                        Log.wtf("PhoneOrderLanding - > showGuestCustomerPopUp -> ", "CustomerSearchModel -> " + customerSearchModel);

                        // The redirect runs before the popup is dismissed. If it throws, the catch
                        // below dismisses the popup and shows an error instead.
                        decideRedirectionToCreateOrder(customerSearchModel, "Add");
                        guestPopup.dismiss();

                        try {
                            hideKeyboard(PhoneOrderLanding.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        guestPopup.dismiss();
                        Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try again.", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                guestPopup.dismiss();
                Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong, please try again or try again.", Toast.LENGTH_SHORT).show();
            }
        });

        // This switches the save path to the custom postcode, address and delivery charge fields.
        guestCustomerAddCustomPostcodeBtn.setOnClickListener(guestCustomerPopupAddCustomPostcodeViewClick -> {
            isCustomPostcodeApplied = true;
            postcodeMainLayout.setVisibility(View.GONE);
            guestCustomerCustomPostcodeLayout.setVisibility(View.VISIBLE);
        });

        guestCustomerAddCustomPostcodeCancelBtn.setOnClickListener(guestCustomerPopupAddCustomPostcodeCancelViewClick -> {
            isCustomPostcodeApplied = false;
            postcodeMainLayout.setVisibility(View.VISIBLE);
            guestCustomerCustomPostcodeLayout.setVisibility(View.GONE);
        });

        // Done only swaps the panels back. The flag stays true, so saving still uses the custom
        // fields.
        guestCustomerAddCustomPostcodeDoneBtn.setOnClickListener(guestCustomerPopupAddCustomPostcodeDoneViewClick -> {
            postcodeMainLayout.setVisibility(View.VISIBLE);
            guestCustomerCustomPostcodeLayout.setVisibility(View.GONE);
        });

        // Both postcode panels start hidden. Only a delivery order opened from the new-order
        // button with pre-validation enabled shows the lookup panel.
        postcodeMainLayout.setVisibility(View.GONE);
        guestCustomerCustomPostcodeLayout.setVisibility(View.GONE);

        if (session.getDeliveryPopupPrePostcodeValidationEnabled() && isNewOrderBtnClickedFromOrder) {

            // Precondition: this extra must be set whenever isNewOrderBtnClickedFromOrder is true.
            // Unlike the earlier read, a null here is not inside a try.
            if (getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE").equals("Delivery")) {
                postcodeMainLayout.setVisibility(View.VISIBLE);
                // The address drop-down stays hidden until a lookup runs. getAddresses is passed
                // every view it may update.
                guestCustomerAddressDropDownLayout.setVisibility(View.GONE);

                guestCustomerCheckAvailabilityBtn.setOnClickListener(guestCustomerCheckAvailabilityBtnViewClick -> {
                    // An empty postcode only shows a toast and no lookup is made.
                    if (!postcodeEt.getText().toString().trim().isEmpty()) {
                        getAddresses(postcodeEt.getText().toString().trim(), postcodeEt, addressTV, guestCustomerPostcodeMessageTV, guestCustomerPostcodeValidationTickIV, guestCustomerSaveBtn, guestCustomerPostcodeProgressBar, postcodeMainLayout, guestCustomerAddressDropDownLayout, guestCustomerArrowDownIV, addressRecyclerView);
                    } else {
                        Toast.makeText(this, "Please enter postcode.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

}
