/*
 * Carries the fields of one order as read from JSON. Every listed key has a field plus a getter
 * and a setter, each annotated with the same name, so a renamed key must be changed in all three
 * annotations. Times and status stay raw strings, numbers use Integer or Double wrappers, and
 * @JsonPropertyOrder fixes the order in which the declared keys are written.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The order part of an order's payment info: times, status, flags and the customer details as they
 * were taken with the order. Boolean wrappers keep an absent flag (null) apart from false; unboxing a
 * null one throws. Null fields are omitted on output, and unknown keys are kept in
 * additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderId",
        "FK_CustomerId",
        "OrderPlaceTime",
        "OrderStatus",
        "DeliveryTime",
        "IsAsap",
        "Notes",
        "IsGuestCustomer",
        "IsBusinessCheckout",
        "IsOrderPrinted",
        "WebSource",
        "IpAddress_Orders",
        "CustomerFirstName",
        "CustomerLastName",
        "CustomerEmail",
        "CustomerMobile",
        "CustomerAddress",
        "CustomerPostcode",
        "CustomerAddressDescription",
        "CustomerLoyaltyPoints",
        "CustomerWalletBalance"
})
public class Order {

    // Null when the key is absent. Compare two ids with equals, since == on Integer compares
    // references outside the small cached range.
    @JsonProperty("OrderId")
    private Integer orderId;
    // The JSON key FK_CustomerId maps to the field fKCustomerId and the accessors getFKCustomerId
    // and setFKCustomerId. The annotation, not the Java name, sets the key.
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;
    // Raw text from the response, and nothing here parses it, so comparing or sorting two place
    // times as strings works only if the server uses one fixed, sortable format.
    @JsonProperty("OrderPlaceTime")
    private String orderPlaceTime;
    // A free-form string, so any check of the status is a string comparison, and case and spelling
    // must match the server exactly.
    @JsonProperty("OrderStatus")
    private String orderStatus;
    @JsonProperty("DeliveryTime")
    private String deliveryTime;
    // A Boolean wrapper: null means the key was absent. In that case if (getIsAsap()) throws
    // NullPointerException, while Boolean.TRUE.equals(getIsAsap()) treats null as false.
    @JsonProperty("IsAsap")
    private Boolean isAsap;
    @JsonProperty("Notes")
    private String notes;
    @JsonProperty("IsGuestCustomer")
    private Boolean isGuestCustomer;
    // The JSON key keeps its Is prefix while the field, getter and setter drop it, and the
    // @JsonProperty annotations tie all three to IsBusinessCheckout.
    @JsonProperty("IsBusinessCheckout")
    private Boolean businessCheckout;
    // Same pattern with the key IsOrderPrinted and the Java name orderPrinted: null means the key
    // was absent, not false.
    @JsonProperty("IsOrderPrinted")
    private Boolean orderPrinted;
    @JsonProperty("WebSource")
    private String webSource;
    // Named with the underscore used by the JSON key, and stored as given with no format check.
    @JsonProperty("IpAddress_Orders")
    private String ipAddress_Orders;
    // Nothing here links these customer strings to a Customer object, so setting one leaves any
    // Customer untouched.
    @JsonProperty("CustomerFirstName")
    private String customerFirstName;
    @JsonProperty("CustomerLastName")
    private String customerLastName;
    @JsonProperty("CustomerEmail")
    private String customerEmail;
    @JsonProperty("CustomerMobile")
    private String customerMobile;
    // Address, postcode and description are three separate strings that nothing here joins or
    // validates, so any one of them may be null on its own.
    @JsonProperty("CustomerAddress")
    private String customerAddress;
    @JsonProperty("CustomerPostcode")
    private String customerPostcode;
    @JsonProperty("CustomerAddressDescription")
    private String customerAddressDescription;
    // A Double, so fractional values are kept, but sums use binary floating point: 0.1 + 0.2 gives
    // 0.30000000000000004, so round before showing a total.
    @JsonProperty("CustomerLoyaltyPoints")
    private Double customerLoyaltyPoints;
    // Null when absent, and arithmetic such as getCustomerWalletBalance() - 5.0 then throws
    // NullPointerException on unboxing.
    @JsonProperty("CustomerWalletBalance")
    private Double customerWalletBalance;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("OrderId")
    public Integer getOrderId() {
        return orderId;
    }

    @JsonProperty("OrderId")
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    @JsonProperty("FK_CustomerId")
    public Integer getFKCustomerId() {
        return fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setFKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
    }

    @JsonProperty("OrderPlaceTime")
    public String getOrderPlaceTime() {
        return orderPlaceTime;
    }

    @JsonProperty("OrderPlaceTime")
    public void setOrderPlaceTime(String orderPlaceTime) {
        this.orderPlaceTime = orderPlaceTime;
    }

    @JsonProperty("OrderStatus")
    public String getOrderStatus() {
        return orderStatus;
    }

    @JsonProperty("OrderStatus")
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @JsonProperty("DeliveryTime")
    public String getDeliveryTime() {
        return deliveryTime;
    }

    @JsonProperty("DeliveryTime")
    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    // Named getIsAsap with the Is kept, unlike getBusinessCheckout, and the annotation, not the
    // method name, fixes the JSON key.
    @JsonProperty("IsAsap")
    public Boolean getIsAsap() {
        return isAsap;
    }

    @JsonProperty("IsAsap")
    public void setIsAsap(Boolean isAsap) {
        this.isAsap = isAsap;
    }

    @JsonProperty("Notes")
    public String getNotes() {
        return notes;
    }

    @JsonProperty("Notes")
    public void setNotes(String notes) {
        this.notes = notes;
    }

    @JsonProperty("IsGuestCustomer")
    public Boolean getIsGuestCustomer() {
        return isGuestCustomer;
    }

    @JsonProperty("IsGuestCustomer")
    public void setIsGuestCustomer(Boolean isGuestCustomer) {
        this.isGuestCustomer = isGuestCustomer;
    }

    @JsonProperty("IsBusinessCheckout")
    public Boolean getBusinessCheckout() {
        return businessCheckout;
    }

    @JsonProperty("IsBusinessCheckout")
    public void setBusinessCheckout(Boolean businessCheckout) {
        this.businessCheckout = businessCheckout;
    }

    @JsonProperty("IsOrderPrinted")
    public Boolean getOrderPrinted() {
        return orderPrinted;
    }

    @JsonProperty("IsOrderPrinted")
    public void setOrderPrinted(Boolean orderPrinted) {
        this.orderPrinted = orderPrinted;
    }

    @JsonProperty("WebSource")
    public String getWebSource() {
        return webSource;
    }

    @JsonProperty("WebSource")
    public void setWebSource(String webSource) {
        this.webSource = webSource;
    }

    @JsonProperty("IpAddress_Orders")
    public String getIpAddress_Orders() {
        return ipAddress_Orders;
    }

    @JsonProperty("IpAddress_Orders")
    public void setIpAddress_Orders(String ipAddress_Orders) {
        this.ipAddress_Orders = ipAddress_Orders;
    }

    @JsonProperty("CustomerFirstName")
    public String getCustomerFirstName() {
        return customerFirstName;
    }

    @JsonProperty("CustomerFirstName")
    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    @JsonProperty("CustomerLastName")
    public String getCustomerLastName() {
        return customerLastName;
    }

    @JsonProperty("CustomerLastName")
    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    @JsonProperty("CustomerEmail")
    public String getCustomerEmail() {
        return customerEmail;
    }

    @JsonProperty("CustomerEmail")
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    @JsonProperty("CustomerMobile")
    public String getCustomerMobile() {
        return customerMobile;
    }

    @JsonProperty("CustomerMobile")
    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    @JsonProperty("CustomerAddress")
    public String getCustomerAddress() {
        return customerAddress;
    }

    @JsonProperty("CustomerAddress")
    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    @JsonProperty("CustomerPostcode")
    public String getCustomerPostcode() {
        return customerPostcode;
    }

    @JsonProperty("CustomerPostcode")
    public void setCustomerPostcode(String customerPostcode) {
        this.customerPostcode = customerPostcode;
    }

    @JsonProperty("CustomerAddressDescription")
    public String getCustomerAddressDescription() {
        return customerAddressDescription;
    }

    @JsonProperty("CustomerAddressDescription")
    public void setCustomerAddressDescription(String customerAddressDescription) {
        this.customerAddressDescription = customerAddressDescription;
    }

    @JsonProperty("CustomerLoyaltyPoints")
    public Double getCustomerLoyaltyPoints() {
        return customerLoyaltyPoints;
    }

    @JsonProperty("CustomerLoyaltyPoints")
    public void setCustomerLoyaltyPoints(Double customerLoyaltyPoints) {
        this.customerLoyaltyPoints = customerLoyaltyPoints;
    }

    @JsonProperty("CustomerWalletBalance")
    public Double getCustomerWalletBalance() {
        return customerWalletBalance;
    }

    @JsonProperty("CustomerWalletBalance")
    public void setCustomerWalletBalance(Double customerWalletBalance) {
        this.customerWalletBalance = customerWalletBalance;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the same map object the any-setter fills, not a copy, so edits made through it
        // change what is written back.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A key seen twice keeps only the last value, since HashMap.put replaces it.
        this.additionalProperties.put(name, value);
    }

}
