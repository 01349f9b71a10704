/*
 * Carries one customer record to and from JSON through Jackson, mapping capitalised keys such as
 * CustomerId and Customer_Address onto Java fields by their annotations. On reading, each known
 * key goes through its annotated setter, and any key with no matching property goes into a
 * catch-all map. On writing, the entries of that map are output beside the known keys. Null fields
 * are dropped from the output and known keys follow the declared order, so a read and write keeps
 * unknown keys but loses explicit nulls.
 */
package com.pritano.business.model.Customer;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * With NON_NULL, an unset wrapper field such as a null OrderCount is left out of the JSON entirely
 * rather than written as null. The order list fixes the key order, so FK_BrandId_Customer comes
 * before OrderCount even though the fields are declared the other way round.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CustomerId",
        "CustomerEmail",
        "CustomerFirstName",
        "CustomerLastName",
        "CustomerMobile",
        "RestaurantName",
        "AccountNumber",
        "CustomerImageUrl",
        "CustomerCreationTime",
        "FK_BrandId_Customer",
        "OrderCount",
        "Customer_Address",
        "DeliveryDay",
        "FK_PromotionId_Customer",
})
public class CustomerSearchModel {

    @JsonProperty("CustomerId")
    private Integer customerId;
    @JsonProperty("CustomerEmail")
    private String customerEmail;
    @JsonProperty("CustomerFirstName")
    private String customerFirstName;
    @JsonProperty("CustomerLastName")
    private String customerLastName;
    @JsonProperty("CustomerMobile")
    private String customerMobile;
    @JsonProperty("RestaurantName")
    private String restaurantName;
    // The upper-case field name has no effect on the JSON key, because the annotation pins it to
    // AccountNumber for both reading and writing.
    @JsonProperty("AccountNumber")
    private String AccountNumber;
    @JsonProperty("CustomerImageUrl")
    private String customerImageUrl;
    @JsonProperty("CustomerCreationTime")
    private String customerCreationTime;
    // OrderCount is named only on this field. Its plain getter and setter below share the bean
    // name orderCount, so Jackson ties them to this field and they use the same key.
    @JsonProperty("OrderCount")
    private Integer orderCount;
    @JsonProperty("FK_BrandId_Customer")
    private Integer fKBrandIdCustomer;
    @JsonProperty("Customer_Address")
    private CustomerAddress customerAddress;
    @JsonProperty("DeliveryDay")
    private String deliveryDay;
    @JsonProperty("FK_PromotionId_Customer")
    private String fK_PromotionId_Customer;

    // This pair has no annotation. Jackson matches it to the deliveryDay field by name and uses
    // that field's DeliveryDay key.
    public String getDeliveryDay() {
        return deliveryDay;
    }

    public void setDeliveryDay(String deliveryDay) {
        this.deliveryDay = deliveryDay;
    }

    // Holds every JSON key that matches no declared property. A HashMap keeps no key order, so
    // these extra keys may come out in a different order than they were read.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("CustomerId")
    public Integer getCustomerId() {
        return customerId;
    }

    @JsonProperty("CustomerId")
    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    @JsonProperty("CustomerEmail")
    public String getCustomerEmail() {
        return customerEmail;
    }

    @JsonProperty("CustomerEmail")
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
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

    @JsonProperty("CustomerMobile")
    public String getCustomerMobile() {
        return customerMobile;
    }

    @JsonProperty("CustomerMobile")
    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    @JsonProperty("RestaurantName")
    public String getRestaurantName() {
        return restaurantName;
    }

    @JsonProperty("RestaurantName")
    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    @JsonProperty("AccountNumber")
    public String getAccountNumber() {
        return AccountNumber;
    }

    @JsonProperty("AccountNumber")
    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    @JsonProperty("CustomerImageUrl")
    public String getCustomerImageUrl() {
        return customerImageUrl;
    }

    @JsonProperty("CustomerImageUrl")
    public void setCustomerImageUrl(String customerImageUrl) {
        this.customerImageUrl = customerImageUrl;
    }

    @JsonProperty("CustomerCreationTime")
    public String getCustomerCreationTime() {
        return customerCreationTime;
    }

    @JsonProperty("CustomerCreationTime")
    public void setCustomerCreationTime(String customerCreationTime) {
        this.customerCreationTime = customerCreationTime;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    @JsonProperty("FK_BrandId_Customer")
    public Integer getFKBrandIdCustomer() {
        return fKBrandIdCustomer;
    }

    @JsonProperty("FK_BrandId_Customer")
    public void setFKBrandIdCustomer(Integer fKBrandIdCustomer) {
        this.fKBrandIdCustomer = fKBrandIdCustomer;
    }

    @JsonProperty("Customer_Address")
    public CustomerAddress getCustomerAddress() {
        return customerAddress;
    }

    @JsonProperty("Customer_Address")
    public void setCustomerAddress(CustomerAddress customerAddress) {
        this.customerAddress = customerAddress;
    }

    // The lower-case f after get gives an unusual bean name, but the annotation overrides it, so
    // the key stays FK_PromotionId_Customer.
    @JsonProperty("FK_PromotionId_Customer")
    public String getfK_PromotionId_Customer() {
        return fK_PromotionId_Customer;
    }

    @JsonProperty("FK_PromotionId_Customer")
    public void setfK_PromotionId_Customer(String fK_PromotionId_Customer) {
        this.fK_PromotionId_Customer = fK_PromotionId_Customer;
    }

    // Returns the live map itself, so changes a caller makes to it show up in later serialisation.
    // Jackson writes each entry as a top-level key next to the declared ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unrecognised key. A repeated key overwrites the earlier value,
    // so the last one in the input wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
