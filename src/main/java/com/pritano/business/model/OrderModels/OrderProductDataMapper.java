/*
 * Bundles one order line with the objects around it (brand, customer, the order detail row, the
 * product, a suggestion and a suggested product) together with the order's own id, times, status
 * and customer id, as one JSON object. Each nested value is read and written through its own
 * type's Jackson mapping, and NON_NULL drops any part left unset, so a response carries only the
 * pieces a caller filled in. Every method only stores or returns a field; undeclared keys go to
 * the side map.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.CustomerModel;
import com.pritano.business.model.LandingTemplateModels.Brand;
import com.pritano.business.model.ProductModels.ProductModel;
import com.pritano.business.model.ProductModels.SuggestedProductModel;
import com.pritano.business.model.SuggestionModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The property order puts the nested objects first and the order's scalar fields after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Brand",
        "Customer",
        "OrderDetail",
        "Product",
        "Suggestion",
        "SuggestedProduct",
        "OrderId",
        "OrderPlaceTime",
        "OrderCompletedTime",
        "OrderStatus",
        "FK_CustomerId"
})
public class OrderProductDataMapper {


    // getBrand and setBrand below carry no annotation; they join this field through the shared
    // name brand, so they still use the Brand key.
    @JsonProperty("Brand")
    private Brand brand;
    @JsonProperty("Customer")
    private CustomerModel customer;
    // The detail row is an OrderProductDetailModel, so its own unknown keys are kept in that
    // object's side map, not in this one's.
    @JsonProperty("OrderDetail")
    private OrderProductDetailModel orderDetail;
    @JsonProperty("Product")
    private ProductModel product;
    @JsonProperty("Suggestion")
    private SuggestionModel suggestion;
    @JsonProperty("SuggestedProduct")
    private SuggestedProductModel suggestedProduct;
    // Nothing in this class copies or compares this id with FK_OrderId_OrderDetails inside
    // OrderDetail; each is set on its own.
    @JsonProperty("OrderId")
    private Integer orderId;
    // Both times are plain strings stored as given; no format is parsed or enforced, and either is
    // simply omitted from output while null.
    @JsonProperty("OrderPlaceTime")
    private String orderPlaceTime;
    @JsonProperty("OrderCompletedTime")
    private String orderCompletedTime;
    @JsonProperty("OrderStatus")
    private String orderStatus;
    // Separate from the Customer object; nothing here fills one from the other.
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;

    // Jackson creates the object through this constructor before filling its fields from JSON.
    public OrderProductDataMapper() {
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    /**
     * @return CustomerModel
     */
    @JsonProperty("Customer")
    public CustomerModel getCustomer() {
        return this.customer;
    }

    @JsonProperty("Customer")
    public void setCustomer(CustomerModel customer) {
        this.customer = customer;
    }

    /**
     * @return OrderProductDetailModel
     */
    @JsonProperty("OrderDetail")
    public OrderProductDetailModel getOrderDetail() {
        return this.orderDetail;
    }

    @JsonProperty("OrderDetail")
    public void setOrderDetail(OrderProductDetailModel orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * @return ProductModel
     */
    @JsonProperty("Product")
    public ProductModel getProduct() {
        return this.product;
    }

    @JsonProperty("Product")
    public void setProduct(ProductModel product) {
        this.product = product;
    }

    /**
     * @return SuggestionModel
     */
    @JsonProperty("Suggestion")
    public SuggestionModel getSuggestion() {
        return this.suggestion;
    }

    @JsonProperty("Suggestion")
    public void setSuggestion(SuggestionModel suggestion) {
        this.suggestion = suggestion;
    }

    /**
     * @return SuggestedProductModel
     */
    @JsonProperty("SuggestedProduct")
    public SuggestedProductModel getSuggestedProduct() {
        return this.suggestedProduct;
    }

    @JsonProperty("SuggestedProduct")
    public void setSuggestedProduct(SuggestedProductModel suggestedProduct) {
        this.suggestedProduct = suggestedProduct;
    }

    /**
     * @return Integer
     */
    @JsonProperty("OrderId")
    public Integer getOrderId() {
        return this.orderId;
    }

    @JsonProperty("OrderId")
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    /**
     * @return String
     */
    @JsonProperty("OrderPlaceTime")
    public String getOrderPlaceTime() {
        return this.orderPlaceTime;
    }

    @JsonProperty("OrderPlaceTime")
    public void setOrderPlaceTime(String orderPlaceTime) {
        this.orderPlaceTime = orderPlaceTime;
    }

    /**
     * @return String
     */
    @JsonProperty("OrderCompletedTime")
    public String getOrderCompletedTime() {
        return this.orderCompletedTime;
    }

    @JsonProperty("OrderCompletedTime")
    public void setOrderCompletedTime(String orderCompletedTime) {
        this.orderCompletedTime = orderCompletedTime;
    }

    /**
     * @return String
     */
    @JsonProperty("OrderStatus")
    public String getOrderStatus() {
        return this.orderStatus;
    }

    @JsonProperty("OrderStatus")
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * @return Integer
     */
    @JsonProperty("FK_CustomerId")
    public Integer getFKCustomerId() {
        return this.fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setFKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
    }

    // Keys matching no declared property land here, including a lowercase "brand", since matching
    // is case-sensitive by default, and they are written back out unchanged beside the declared
    // keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
