/*
 * Maps one order history record between JSON and Java. The record holds nested Customer, Product,
 * Recipe and Offer objects, order and foreign-key ids, times, delivery and payment details, and a
 * list of reserved tables. Jackson fills it through the annotated setters, recursing into the
 * nested types. It writes the record back through the getters in the @JsonPropertyOrder sequence
 * and skips null values. Unrecognised keys land in additionalProperties and are emitted again
 * after the named ones.
 */
package com.pritano.business.model.OrderHistoryModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.TableModels.ReservedTableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL drops only null values, so a record read without a "Schedule" key is written without
 * one, but an empty string or an empty TableDetails list is still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Customer",
    "Product",
    "Recipe",
    "Offer",
    "OrderId",
    "OrderPlaceTime",
    "OrderCompletedTime",
    "OrderStatus",
    "FK_CustomerId",
    "FK_BrandId_Orders",
    "IsPriceless",
    "Schedule",
    "DeliveryTime",
    "OrderDeliveryType",
    "OrderPaymentType",
    "OrderPaymentBill",
    "isBusinessCheckout",
    "EPOS_CardAmount",
    "EPOS_CashAmount",
    "TableDetails"
})
public class OrderHistoryModel {

    // Customer and Product are bound from their nested JSON objects by their own classes, while
    // Recipe and Offer are the sibling classes in this package.
    @JsonProperty("Customer")
    private Customer customer;
    @JsonProperty("Product")
    private Product product;
    @JsonProperty("Recipe")
    private Recipe recipe;
    @JsonProperty("Offer")
    private Offer offer;
    // Every field is a wrapper or reference type, so an absent key or a JSON null reads as null
    // rather than 0 or false.
    @JsonProperty("OrderId")
    private Integer orderId;
    // The three time properties and Schedule are kept as raw strings exactly as received; nothing
    // in this class parses or validates them.
    @JsonProperty("OrderPlaceTime")
    private String orderPlaceTime;
    @JsonProperty("OrderCompletedTime")
    private String orderCompletedTime;
    @JsonProperty("OrderStatus")
    private String orderStatus;
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;
    @JsonProperty("FK_BrandId_Orders")
    private Integer fKBrandIdOrders;
    @JsonProperty("IsPriceless")
    private Boolean isPriceless;
    @JsonProperty("Schedule")
    private String schedule;
    @JsonProperty("DeliveryTime")
    private String deliveryTime;
    @JsonProperty("OrderDeliveryType")
    private String orderDeliveryType;
    @JsonProperty("OrderPaymentType")
    private String orderPaymentType;
    // The payment totals hold whatever number the JSON carried; this class does no rounding,
    // summing or cross-check against the card and cash amounts.
    @JsonProperty("OrderPaymentBill")
    private Double orderPaymentBill;
    // Unlike every other key, this one starts lowercase; under Jackson's default case-sensitive
    // matching an input key "IsBusinessCheckout" would fall into additionalProperties instead.
    @JsonProperty("isBusinessCheckout")
    private Boolean isBusinessCheckout;
    @JsonProperty("EPOS_CardAmount")
    private Double ePOS_CardAmount;
    @JsonProperty("EPOS_CashAmount")
    private Double ePOS_CashAmount;
    // Each element of the JSON array is bound as a ReservedTableModel; an absent key leaves the
    // list null.
    @JsonProperty("TableDetails")
    private List<ReservedTableModel> tableDetails;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("Customer")
    public Customer getCustomer() {
        return customer;
    }

    @JsonProperty("Customer")
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @JsonProperty("Product")
    public Product getProduct() {
        return product;
    }

    @JsonProperty("Product")
    public void setProduct(Product product) {
        this.product = product;
    }

    @JsonProperty("Recipe")
    public Recipe getRecipe() {
        return recipe;
    }

    @JsonProperty("Recipe")
    public void setRecipe(Recipe recipe) {
        this.recipe = recipe;
    }

    @JsonProperty("Offer")
    public Offer getOffer() {
        return offer;
    }

    @JsonProperty("Offer")
    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    @JsonProperty("OrderId")
    public Integer getOrderId() {
        return orderId;
    }

    @JsonProperty("OrderId")
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    @JsonProperty("OrderPlaceTime")
    public String getOrderPlaceTime() {
        return orderPlaceTime;
    }

    @JsonProperty("OrderPlaceTime")
    public void setOrderPlaceTime(String orderPlaceTime) {
        this.orderPlaceTime = orderPlaceTime;
    }

    @JsonProperty("OrderCompletedTime")
    public String getOrderCompletedTime() {
        return orderCompletedTime;
    }

    @JsonProperty("OrderCompletedTime")
    public void setOrderCompletedTime(String orderCompletedTime) {
        this.orderCompletedTime = orderCompletedTime;
    }

    @JsonProperty("OrderStatus")
    public String getOrderStatus() {
        return orderStatus;
    }

    @JsonProperty("OrderStatus")
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    // Without these annotations Jackson would derive the name from the accessor, which would not
    // be "FK_CustomerId"; the same name on field, getter and setter keeps all three on one JSON
    // key.
    @JsonProperty("FK_CustomerId")
    public Integer getFKCustomerId() {
        return fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setFKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
    }

    @JsonProperty("FK_BrandId_Orders")
    public Integer getFKBrandIdOrders() {
        return fKBrandIdOrders;
    }

    @JsonProperty("FK_BrandId_Orders")
    public void setFKBrandIdOrders(Integer fKBrandIdOrders) {
        this.fKBrandIdOrders = fKBrandIdOrders;
    }

    // The explicit name matters because a getter called getIsPriceless would otherwise map to
    // "isPriceless", not "IsPriceless".
    @JsonProperty("IsPriceless")
    public Boolean getIsPriceless() {
        return isPriceless;
    }

    @JsonProperty("IsPriceless")
    public void setIsPriceless(Boolean isPriceless) {
        this.isPriceless = isPriceless;
    }

    @JsonProperty("Schedule")
    public String getSchedule() {
        return schedule;
    }

    @JsonProperty("Schedule")
    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    @JsonProperty("DeliveryTime")
    public String getDeliveryTime() {
        return deliveryTime;
    }

    @JsonProperty("DeliveryTime")
    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    @JsonProperty("OrderDeliveryType")
    public String getOrderDeliveryType() {
        return orderDeliveryType;
    }

    @JsonProperty("OrderDeliveryType")
    public void setOrderDeliveryType(String orderDeliveryType) {
        this.orderDeliveryType = orderDeliveryType;
    }

    @JsonProperty("OrderPaymentType")
    public String getOrderPaymentType() {
        return orderPaymentType;
    }

    @JsonProperty("OrderPaymentType")
    public void setOrderPaymentType(String orderPaymentType) {
        this.orderPaymentType = orderPaymentType;
    }

    @JsonProperty("OrderPaymentBill")
    public Double getOrderPaymentBill() {
        return orderPaymentBill;
    }

    @JsonProperty("OrderPaymentBill")
    public void setOrderPaymentBill(Double orderPaymentBill) {
        this.orderPaymentBill = orderPaymentBill;
    }

    // The accessors drop the "is" prefix, so Jackson would otherwise call this property
    // "businessCheckout"; the annotation ties getter, setter and field to "isBusinessCheckout".
    @JsonProperty("isBusinessCheckout")
    public Boolean getBusinessCheckout() {
        return isBusinessCheckout;
    }

    @JsonProperty("isBusinessCheckout")
    public void setBusinessCheckout(Boolean businessCheckout) {
        isBusinessCheckout = businessCheckout;
    }

    // The lowercase-e accessor name does not yield the key on its own; the explicit
    // "EPOS_CardAmount" is what maps it to the JSON key.
    @JsonProperty("EPOS_CardAmount")
    public Double getePOS_CardAmount() {
        return ePOS_CardAmount;
    }

    @JsonProperty("EPOS_CardAmount")
    public void setePOS_CardAmount(Double ePOS_CardAmount) {
        this.ePOS_CardAmount = ePOS_CardAmount;
    }

    @JsonProperty("EPOS_CashAmount")
    public Double getePOS_CashAmount() {
        return ePOS_CashAmount;
    }

    @JsonProperty("EPOS_CashAmount")
    public void setePOS_CashAmount(Double ePOS_CashAmount) {
        this.ePOS_CashAmount = ePOS_CashAmount;
    }

    @JsonProperty("TableDetails")
    public List<ReservedTableModel> getTableDetails() {
        return tableDetails;
    }

    @JsonProperty("TableDetails")
    public void setTableDetails(List<ReservedTableModel> tableDetails) {
        // Stores the caller's list itself, not a copy, so later changes to that list show up here
        // and in the output.
        this.tableDetails = tableDetails;
    }

    // Its entries are written as top-level keys after the named properties, in whatever order the
    // HashMap iterates.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this for each unmatched key; a duplicate key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

}
