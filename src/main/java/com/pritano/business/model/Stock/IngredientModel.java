/*
 * Carries one product row joined with its stock record as a flat JSON object: product details,
 * category and brand references, collection and delivery flags, and stock quantities, costs and
 * timestamps. Jackson binds every field to a PascalCase key, writes the keys in the order listed
 * below, skips nulls, and routes any key not declared here into a side map that the any-getter
 * writes back flat. The class only stores values and computes nothing, so totals, prices and
 * quantities reach callers exactly as they were set or read.
 */
package com.pritano.business.model.Stock;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The order list fixes serialization order only; reading accepts keys in any order. A property
 * added to the class but not listed here is written after the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ProductId",
        "ProductTitle",
        "ProductOldPrice",
        "ProductNewPrice",
        "ProductImageUrl",
        "ProductContent",
        "ProductOrder",
        "MaxBuyAllowed",
        "ProductCategory",
        "ProductSubCategory",
        "CategoryTitle",
        "SubcategoryTitle",
        "ProductPostedTime",
        "ProductStocks",
        "ProductStatus",
        "ProductUnits",
        "ProductExtraObject",
        "FK_BrandId_Products",
        "FK_CategoryId_Products",
        "ForCollection",
        "ForDelivery",
        "FK_SubcategoryId_Products",
        "FK_StockTypeId_Stock",
        "StockId",
        "StockStatus",
        "StockTypeTitle",
        "AvailableStock",
        "TotalStock",
        "TotalCost",
        "StockCreatedTime",
        "StockUpdatedTime",
        "StockBuyedQuantity",
        "StockBuyingDate",
        "StockBuyingPrice",
        "StockRequiredQuantity"
})
public class IngredientModel {

    // Wrapper types are used throughout so an absent key stays null; unboxing a null Integer or
    // Double into int or double throws NullPointerException, so check for null before arithmetic.
    @JsonProperty("ProductId")
    private Integer productId;
    @JsonProperty("ProductTitle")
    private String productTitle;
    // Both prices are independent Doubles; nothing here checks that the new price differs from the
    // old one or is lower than it.
    @JsonProperty("ProductOldPrice")
    private Double productOldPrice;
    @JsonProperty("ProductNewPrice")
    private Double productNewPrice;
    @JsonProperty("ProductImageUrl")
    private String productImageUrl;
    @JsonProperty("ProductContent")
    private String productContent;
    // ProductOrder and MaxBuyAllowed are plain Integers with no range check, so zero, negative or
    // null values pass through unchanged.
    @JsonProperty("ProductOrder")
    private Integer productOrder;
    @JsonProperty("MaxBuyAllowed")
    private Integer maxBuyAllowed;
    // Category and subcategory appear both as strings here and, further down, as integer FK_
    // fields plus title strings; each is set independently and nothing keeps them in step.
    @JsonProperty("ProductCategory")
    private String productCategory;
    @JsonProperty("ProductSubCategory")
    private String productSubCategory;
    @JsonProperty("CategoryTitle")
    private String categoryTitle;
    @JsonProperty("SubcategoryTitle")
    private String subcategoryTitle;
    // Timestamps are kept as raw strings, so no format is parsed or validated, and any comparison
    // on them is textual.
    @JsonProperty("ProductPostedTime")
    private String productPostedTime;
    // Boolean wrapper: null, true and false are three distinct states, and null is omitted from
    // output.
    @JsonProperty("ProductStocks")
    private Boolean productStocks;
    @JsonProperty("ProductStatus")
    private Boolean productStatus;
    @JsonProperty("ProductUnits")
    private String productUnits;
    // Typed as String, so this key must carry text; a JSON object or array under it would fail to
    // bind to a String field by default.
    @JsonProperty("ProductExtraObject")
    private String productExtraObject;
    // The explicit name on this field and on both of its accessors is what keeps them a single
    // property under FK_BrandId_Products; the accessor names alone would not derive that key.
    @JsonProperty("FK_BrandId_Products")
    private Integer fKBrandIdProducts;
    @JsonProperty("FK_CategoryId_Products")
    private Integer fKCategoryIdProducts;
    // Two separate flags: both may be true, both false, or either null, and nothing here enforces
    // a combination.
    @JsonProperty("ForCollection")
    private Boolean forCollection;
    @JsonProperty("ForDelivery")
    private Boolean forDelivery;
    @JsonProperty("FK_SubcategoryId_Products")
    private Integer fKSubcategoryIdProducts;
    // Stock fields start here and sit in the same flat object as the product fields, not in a
    // nested stock object.
    @JsonProperty("FK_StockTypeId_Stock")
    private Integer fKStockTypeIdStock;
    @JsonProperty("StockId")
    private Integer stockId;
    @JsonProperty("StockStatus")
    private Boolean stockStatus;
    @JsonProperty("StockTypeTitle")
    private String stockTypeTitle;
    // AvailableStock, TotalStock and TotalCost are stored as given; nothing derives one from
    // another or checks that available stock stays within total stock.
    @JsonProperty("AvailableStock")
    private Double availableStock;
    @JsonProperty("TotalStock")
    private Double totalStock;
    @JsonProperty("TotalCost")
    private Double totalCost;
    // Only this field carries the StockCreatedTime name. Its getter and setter below are
    // unannotated, and Jackson links them to it through the shared implicit name stockCreatedTime,
    // so the JSON key is still StockCreatedTime.
    @JsonProperty("StockCreatedTime")
    private String stockCreatedTime;
    @JsonProperty("StockUpdatedTime")
    private String stockUpdatedTime;
    // Quantities and the buying price are Doubles, so fractional amounts are allowed, and no
    // relation between quantity, price and TotalCost is computed here.
    @JsonProperty("StockBuyedQuantity")
    private Double stockBuyedQuantity;
    @JsonProperty("StockBuyingDate")
    private String stockBuyingDate;
    @JsonProperty("StockBuyingPrice")
    private Double stockBuyingPrice;
    @JsonProperty("StockRequiredQuantity")
    private Double stockRequiredQuantity;
    // Initialised eagerly so the any-setter can put into it without a null check; excluded from
    // normal binding so it is not written as a key of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Accessors return and assign fields directly, with no copying or validation; the
    // @JsonProperty on each repeats the field's name so that the field and both accessors bind to
    // one key.
    @JsonProperty("ProductId")
    public Integer getProductId() {
        return productId;
    }

    @JsonProperty("ProductId")
    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    @JsonProperty("ProductTitle")
    public String getProductTitle() {
        return productTitle;
    }

    @JsonProperty("ProductTitle")
    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    @JsonProperty("ProductOldPrice")
    public Double getProductOldPrice() {
        return productOldPrice;
    }

    @JsonProperty("ProductOldPrice")
    public void setProductOldPrice(Double productOldPrice) {
        this.productOldPrice = productOldPrice;
    }

    @JsonProperty("ProductNewPrice")
    public Double getProductNewPrice() {
        return productNewPrice;
    }

    @JsonProperty("ProductNewPrice")
    public void setProductNewPrice(Double productNewPrice) {
        this.productNewPrice = productNewPrice;
    }

    @JsonProperty("ProductImageUrl")
    public String getProductImageUrl() {
        return productImageUrl;
    }

    @JsonProperty("ProductImageUrl")
    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    @JsonProperty("ProductContent")
    public String getProductContent() {
        return productContent;
    }

    @JsonProperty("ProductContent")
    public void setProductContent(String productContent) {
        this.productContent = productContent;
    }

    @JsonProperty("ProductOrder")
    public Integer getProductOrder() {
        return productOrder;
    }

    @JsonProperty("ProductOrder")
    public void setProductOrder(Integer productOrder) {
        this.productOrder = productOrder;
    }

    @JsonProperty("MaxBuyAllowed")
    public Integer getMaxBuyAllowed() {
        return maxBuyAllowed;
    }

    @JsonProperty("MaxBuyAllowed")
    public void setMaxBuyAllowed(Integer maxBuyAllowed) {
        this.maxBuyAllowed = maxBuyAllowed;
    }

    @JsonProperty("ProductCategory")
    public String getProductCategory() {
        return productCategory;
    }

    @JsonProperty("ProductCategory")
    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    @JsonProperty("ProductSubCategory")
    public String getProductSubCategory() {
        return productSubCategory;
    }

    @JsonProperty("ProductSubCategory")
    public void setProductSubCategory(String productSubCategory) {
        this.productSubCategory = productSubCategory;
    }

    @JsonProperty("CategoryTitle")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    @JsonProperty("CategoryTitle")
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @JsonProperty("SubcategoryTitle")
    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    @JsonProperty("SubcategoryTitle")
    public void setSubcategoryTitle(String subcategoryTitle) {
        this.subcategoryTitle = subcategoryTitle;
    }

    @JsonProperty("ProductPostedTime")
    public String getProductPostedTime() {
        return productPostedTime;
    }

    @JsonProperty("ProductPostedTime")
    public void setProductPostedTime(String productPostedTime) {
        this.productPostedTime = productPostedTime;
    }

    @JsonProperty("ProductStocks")
    public Boolean getProductStocks() {
        return productStocks;
    }

    @JsonProperty("ProductStocks")
    public void setProductStocks(Boolean productStocks) {
        this.productStocks = productStocks;
    }

    @JsonProperty("ProductStatus")
    public Boolean getProductStatus() {
        return productStatus;
    }

    @JsonProperty("ProductStatus")
    public void setProductStatus(Boolean productStatus) {
        this.productStatus = productStatus;
    }

    @JsonProperty("ProductUnits")
    public String getProductUnits() {
        return productUnits;
    }

    @JsonProperty("ProductUnits")
    public void setProductUnits(String productUnits) {
        this.productUnits = productUnits;
    }

    @JsonProperty("ProductExtraObject")
    public String getProductExtraObject() {
        return productExtraObject;
    }

    @JsonProperty("ProductExtraObject")
    public void setProductExtraObject(String productExtraObject) {
        this.productExtraObject = productExtraObject;
    }

    // This accessor name spells the FK prefix in capitals; the annotation, not the method name,
    // decides the JSON key here.
    @JsonProperty("FK_BrandId_Products")
    public Integer getFKBrandIdProducts() {
        return fKBrandIdProducts;
    }

    @JsonProperty("FK_BrandId_Products")
    public void setFKBrandIdProducts(Integer fKBrandIdProducts) {
        this.fKBrandIdProducts = fKBrandIdProducts;
    }

    @JsonProperty("FK_CategoryId_Products")
    public Integer getFKCategoryIdProducts() {
        return fKCategoryIdProducts;
    }

    @JsonProperty("FK_CategoryId_Products")
    public void setFKCategoryIdProducts(Integer fKCategoryIdProducts) {
        this.fKCategoryIdProducts = fKCategoryIdProducts;
    }

    @JsonProperty("ForCollection")
    public Boolean getForCollection() {
        return forCollection;
    }

    @JsonProperty("ForCollection")
    public void setForCollection(Boolean forCollection) {
        this.forCollection = forCollection;
    }

    @JsonProperty("ForDelivery")
    public Boolean getForDelivery() {
        return forDelivery;
    }

    @JsonProperty("ForDelivery")
    public void setForDelivery(Boolean forDelivery) {
        this.forDelivery = forDelivery;
    }

    @JsonProperty("FK_SubcategoryId_Products")
    public Integer getFKSubcategoryIdProducts() {
        return fKSubcategoryIdProducts;
    }

    @JsonProperty("FK_SubcategoryId_Products")
    public void setFKSubcategoryIdProducts(Integer fKSubcategoryIdProducts) {
        this.fKSubcategoryIdProducts = fKSubcategoryIdProducts;
    }

    @JsonProperty("FK_StockTypeId_Stock")
    public Integer getFKStockTypeIdStock() {
        return fKStockTypeIdStock;
    }

    @JsonProperty("FK_StockTypeId_Stock")
    public void setFKStockTypeIdStock(Integer fKStockTypeIdStock) {
        this.fKStockTypeIdStock = fKStockTypeIdStock;
    }

    @JsonProperty("StockId")
    public Integer getStockId() {
        return stockId;
    }

    @JsonProperty("StockId")
    public void setStockId(Integer stockId) {
        this.stockId = stockId;
    }

    @JsonProperty("StockStatus")
    public Boolean getStockStatus() {
        return stockStatus;
    }

    @JsonProperty("StockStatus")
    public void setStockStatus(Boolean stockStatus) {
        this.stockStatus = stockStatus;
    }

    @JsonProperty("StockTypeTitle")
    public String getStockTypeTitle() {
        return stockTypeTitle;
    }

    @JsonProperty("StockTypeTitle")
    public void setStockTypeTitle(String stockTypeTitle) {
        this.stockTypeTitle = stockTypeTitle;
    }

    @JsonProperty("AvailableStock")
    public Double getAvailableStock() {
        return availableStock;
    }

    @JsonProperty("AvailableStock")
    public void setAvailableStock(Double availableStock) {
        this.availableStock = availableStock;
    }

    @JsonProperty("TotalStock")
    public Double getTotalStock() {
        return totalStock;
    }

    @JsonProperty("TotalStock")
    public void setTotalStock(Double totalStock) {
        this.totalStock = totalStock;
    }

    @JsonProperty("TotalCost")
    public Double getTotalCost() {
        return totalCost;
    }

    @JsonProperty("TotalCost")
    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    // This getter relies on its name matching the stockCreatedTime field. Renaming it without
    // adding @JsonProperty would break the link that gives it the StockCreatedTime key.
    public String getStockCreatedTime() {
        return stockCreatedTime;
    }

    public void setStockCreatedTime(String stockCreatedTime) {
        this.stockCreatedTime = stockCreatedTime;
    }

    // Same arrangement as StockCreatedTime: the key comes from the annotated field through the
    // shared implicit name stockUpdatedTime.
    public String getStockUpdatedTime() {
        return stockUpdatedTime;
    }

    public void setStockUpdatedTime(String stockUpdatedTime) {
        this.stockUpdatedTime = stockUpdatedTime;
    }

    @JsonProperty("StockBuyedQuantity")
    public Double getStockBuyedQuantity() {
        return stockBuyedQuantity;
    }

    @JsonProperty("StockBuyedQuantity")
    public void setStockBuyedQuantity(Double stockBuyedQuantity) {
        this.stockBuyedQuantity = stockBuyedQuantity;
    }

    @JsonProperty("StockBuyingDate")
    public String getStockBuyingDate() {
        return stockBuyingDate;
    }

    @JsonProperty("StockBuyingDate")
    public void setStockBuyingDate(String stockBuyingDate) {
        this.stockBuyingDate = stockBuyingDate;
    }

    @JsonProperty("StockBuyingPrice")
    public Double getStockBuyingPrice() {
        return stockBuyingPrice;
    }

    @JsonProperty("StockBuyingPrice")
    public void setStockBuyingPrice(Double stockBuyingPrice) {
        this.stockBuyingPrice = stockBuyingPrice;
    }

    @JsonProperty("StockRequiredQuantity")
    public Double getStockRequiredQuantity() {
        return stockRequiredQuantity;
    }

    @JsonProperty("StockRequiredQuantity")
    public void setStockRequiredQuantity(Double stockRequiredQuantity) {
        this.stockRequiredQuantity = stockRequiredQuantity;
    }

    // Returns the live map, not a copy, so entries a caller adds here are written out as extra
    // top-level keys on the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each undeclared key. A repeated key overwrites the earlier
    // value, because the map keeps one entry per name, and a null value is stored as a null entry.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
