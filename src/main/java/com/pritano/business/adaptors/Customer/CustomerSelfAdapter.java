/*
 * Shows customer search results as rows with the customer's name, phone, registration date, email,
 * optional account number and delivery day, and an order count badge. onCreateViewHolder takes the
 * parent's context and builds a SessionManager from it. onBindViewHolder reads that session's
 * flags to decide whether the restaurant name, account number and delivery day appear. Tapping a
 * row with a non-zero customer id opens CustomerDetailActivity with the customer's fields as
 * extras. A zero id, or a tap on the edit button, calls the listener's onEditCalled instead.
 * clearAdapter empties the list and redraws.
 */
package com.pritano.business.adaptors.Customer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.view.Customer.CustomerDetailActivity;

import java.io.Serializable;
import java.util.List;

public class CustomerSelfAdapter extends RecyclerView.Adapter<CustomerSelfAdapter.CustomerSelfViewHolder> {

    /**
     * Passed to SessionManager along with the context.
     */
    final String className = getClass().getSimpleName();
    private List<CustomerSearchModel> customerSelfList;
    private CustomerSelfAdapterListener listener;
    private Context context;

    /**
     * Replaced on every onCreateViewHolder call. Binding reads whichever instance was created
     * last.
     */
    private SessionManager session;

    public CustomerSelfAdapter(List<CustomerSearchModel> customerSelfList, CustomerSelfAdapterListener listener) {
        this.customerSelfList = customerSelfList;
        this.listener = listener;
    }

    @Override
    public CustomerSelfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_self_item, parent, false);

        context = parent.getContext();

        session = new SessionManager(context, className);
        return new CustomerSelfViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomerSelfViewHolder holder, int position) {
        try {
            //***------------ Customer Name --------------***
            CustomerSearchModel model = customerSelfList.get(position);
            String customerName = "";
            String restaurantNameTv = "";
            // An empty value or the literal text "null" counts as a missing name part. The first
            // name gets a trailing space, so "Ann" and "Lee" give "Ann Lee", and a first name
            // alone gives "Ann ".
            if (model.getCustomerFirstName() != null && !model.getCustomerFirstName().isEmpty() && !"null".equals(model.getCustomerFirstName()))
                customerName += model.getCustomerFirstName() + " ";
            if (model.getCustomerLastName() != null && !model.getCustomerLastName().isEmpty() && !"null".equals(model.getCustomerLastName()))
                customerName += model.getCustomerLastName();


            // With no usable name, the line is hidden and restaurantNameTv stays empty. That empty
            // value is also what the click passes on as the restaurant name.
            if (customerName.isEmpty()) {
                holder.customerName.setVisibility(View.GONE);
            } else {
                holder.customerName.setVisibility(View.VISIBLE);
                restaurantNameTv = model.getRestaurantName() != null ? model.getRestaurantName().trim() : "";
                // When the session flag is on and the trimmed restaurant name is not blank, it is
                // appended, as in "Ann Lee - Corner Cafe".
                holder.customerName.setText(customerName + (session.getSimpleOrderingRestaurantNameEnabled() && ! restaurantNameTv.isEmpty() ? " - " + restaurantNameTv : ""));
            }

            //***------------ Customer Contact --------------***
            if (model.getCustomerMobile() != null && !model.getCustomerMobile().isEmpty() && !"null".equals(model.getCustomerMobile())) {
                holder.customerContact.setText(model.getCustomerMobile());
                holder.customerContact.setVisibility(View.VISIBLE);
            } else {
                holder.customerContact.setVisibility(View.GONE);
            }

            //***------------ Registration Date --------------***
            if (model.getCustomerCreationTime() != null && !model.getCustomerCreationTime().isEmpty() && !"null".equals(model.getCustomerCreationTime())) {
                try {
                    // Replaces the 'T' between date and time with a space before formatting. Any
                    // exception from formatting hides the line but lets the rest of the row bind.
                    String registrationDT = model.getCustomerCreationTime().replace("T", " ");
                    holder.registerTime.setText("Registration Date : " + Helper.formatDateTimeForCustomer(registrationDT));
                    holder.registerTime.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.registerTime.setVisibility(View.GONE);
                }
            } else {
                holder.registerTime.setVisibility(View.GONE);
            }

            //***------------ Email And Account Number --------------***
            holder.customerEmail.setText(model.getCustomerEmail());
            // Trimmed and shown only when the session flag allows it and the value is not blank.
            String accountNumber = model.getAccountNumber() != null ? model.getAccountNumber().trim() : "";
            if (session.getSimpleOrderingAccountNoEnabled() && ! accountNumber.isEmpty()) {
                holder.accountNoTv.setVisibility(View.VISIBLE);
                holder.accountNoTv.setText(accountNumber);
            } else {
                holder.accountNoTv.setVisibility(View.GONE);
            }

            //***------------ Order Count --------------***
            int orderCount = model.getOrderCount();
            // Exactly one of the three badges is shown. A count of 0 shows the no-orders badge, 1
            // shows the first-order badge, and anything else shows the total badge, for example 4
            // gives "Total orders: 4".
            if (orderCount == 0) {
                holder.firstOrderLabel.setVisibility(View.GONE);
                holder.totalOrdersLabel.setVisibility(View.GONE);
                holder.noOrdersLabel.setVisibility(View.VISIBLE);
                holder.orderCount.setText("Not ordered yet");
            } else if (orderCount == 1) {
                holder.firstOrderLabel.setVisibility(View.VISIBLE);
                holder.totalOrdersLabel.setVisibility(View.GONE);
                holder.noOrdersLabel.setVisibility(View.GONE);
                holder.orderCount.setText("First order");
            } else {
                holder.firstOrderLabel.setVisibility(View.GONE);
                holder.totalOrdersLabel.setVisibility(View.VISIBLE);
                holder.noOrdersLabel.setVisibility(View.GONE);
                holder.orderCount.setText("Total orders: " + orderCount);
            }

            //***------------ Delivery Day --------------***
            if (session.getCustomerDeliveryDayEnabled()) {
                holder.deliveryDayTv.setVisibility(View.VISIBLE);
                String deliveryDay = model.getDeliveryDay() != null ? model.getDeliveryDay() : "";
                holder.deliveryDayTv.setText(deliveryDay);
            } else {
                holder.deliveryDayTv.setVisibility(View.GONE);
            }

            // restaurantNameTv is assigned more than once, so the lambda cannot capture it. These
            // single-assignment copies carry the values the click listener sends.
            String restaurantName = restaurantNameTv;
            String accountNo = accountNumber;
            String deliveryDay = model.getDeliveryDay() != null ? model.getDeliveryDay() : "";
            holder.itemMainLayout.setOnClickListener(v -> {

                // A customer id of 0 goes to the edit callback instead of the detail screen.
                if (model.getCustomerId() != 0) {

                    String postCode = "";
                    // Each address part defaults to an empty string when the address or that part
                    // is null.
                    if (model.getCustomerAddress() != null && model.getCustomerAddress().getPostcode() != null) {
                        postCode = model.getCustomerAddress().getPostcode();
                    }

                    String address = "";
                    if (model.getCustomerAddress() != null && model.getCustomerAddress().getAddress() != null) {
                        address = model.getCustomerAddress().getAddress();
                    }

                    String addressDescription = "";
                    if (model.getCustomerAddress() != null && model.getCustomerAddress().getAddressDescription() != null) {
                        addressDescription = model.getCustomerAddress().getAddressDescription();
                    }
                    // Sends the customer id as a string and the order count as an int. The
                    // promotion id is sent as a Serializable, and 0 when it is absent. The key
                    // "AddressDescription" starts with a capital letter, unlike the others, so the
                    // receiving screen must read it with that exact key.
                    context.startActivity(new Intent(context, CustomerDetailActivity.class)
                            .putExtra("customerId", String.valueOf(model.getCustomerId()))
                            .putExtra("customerFirstName", model.getCustomerFirstName())
                            .putExtra("customerLastName", model.getCustomerLastName())
                            .putExtra("customerEmail", model.getCustomerEmail())
                            .putExtra("customerPhone", model.getCustomerMobile())
                            .putExtra("orderCount", model.getOrderCount())
                            .putExtra("customerCreateTime", model.getCustomerCreationTime())
                            .putExtra("accountNumber", accountNo)
                            .putExtra("restaurantName", restaurantName)
                            .putExtra("postCode", postCode)
                            .putExtra("address", address)
                            .putExtra("AddressDescription", addressDescription)
                            .putExtra("deliveryDay", deliveryDay)
                            .putExtra("promotionId", model.getfK_PromotionId_Customer() != null ? (Serializable) model.getfK_PromotionId_Customer() : (Serializable) Integer.valueOf(0)));
                } else {
                    listener.onEditCalled(model);
                }
            });


            // The edit button always calls the listener, whatever the customer id.
            holder.editBtn.setOnClickListener(v -> listener.onEditCalled(model));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure leaves the row partly bound and reports the message through Log.wtf.
            Log.wtf("CustomerSelfAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return customerSelfList.size();
    }

    public void clearAdapter() {
        this.customerSelfList.clear();
        // Notifies the adapter so the rows on screen are removed at once.
        this.notifyDataSetChanged();
    }

    public interface CustomerSelfAdapterListener {
        /**
         * Called for rows with customer id 0 and for any tap on the edit button.
         */
        void onEditCalled(CustomerSearchModel model);
    }

    /**
     * Looks up the row's layout, text views and three badge images once for each inflated row.
     */
    public class CustomerSelfViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemMainLayout;
        TextView customerName, editBtn, selectBtn, customerContact, customerEmail, registerTime, accountNoTv, orderCount;
        ImageView firstOrderLabel, noOrdersLabel, totalOrdersLabel;
        TextView deliveryDayTv;

        public CustomerSelfViewHolder(View v) {
            super(v);
            itemMainLayout = v.findViewById(R.id.idCustomerSelfItemLayout);
            customerName = v.findViewById(R.id.idCustomerSelfItemNameText);
            editBtn = v.findViewById(R.id.idCustomerSelfItemEditBtn);
            selectBtn = v.findViewById(R.id.idCustomerSelfItemSelectBtn);
            customerContact = v.findViewById(R.id.idCustomerSelfItemContactText);
            customerEmail = v.findViewById(R.id.idCustomerSelfItemEmailText);
            registerTime = v.findViewById(R.id.idCustomerSelfItemRegisterTimeText);
            accountNoTv = v.findViewById(R.id.idCustomerSelfItemAccountText);
            orderCount = v.findViewById(R.id.idCustomerSelfItemOrderCountText);

            firstOrderLabel = v.findViewById(R.id.idCustomerSelfFirstOrderBadge);
            noOrdersLabel = v.findViewById(R.id.idCustomerSelfNoOrderBadge);
            totalOrdersLabel = v.findViewById(R.id.idCustomerSelfTotalOrderBadge);

            deliveryDayTv = v.findViewById(R.id.idCustomerSelfItemDeliveryDayCText);
        }
    }
}
