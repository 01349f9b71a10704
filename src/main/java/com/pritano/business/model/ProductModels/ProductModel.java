/*
 * Binds one product record to and from JSON with Jackson: each field carries the JSON name it maps
 * to, and the getters and setters are the plain read and write path. On read, known names fill the
 * typed fields, and any other name goes through setAdditionalProperty into a map. On write, the
 * named fields come out in the listed order and the map's entries follow, so unknown properties
 * survive a round trip. All fields are wrapper types, so a property missing from the input stays
 * null and is then left out of the output.
 */
package com.pritano.business.model.ProductModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.LoyaltyItemModel;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL affects writing only: a field left null, such as a missing ProductImageUrl, produces no
 * key at all rather than a JSON null. The order list decides output order, which is why
 * ProductUnits comes before PrintDisplayOrder even though the fields are declared the other way
 * round.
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
        "ProductPostedTime",
        "ProductStocks",
        "ProductStatus",
        "ForDelivery",
        "ForCollection",
        "ProductUnits",
        "PrintDisplayOrder",
        "Section",
        "FK_BrandId_Products",
        "FK_CategoryId_Products",
        "FK_SubcategoryId_Products",
        "ProductExtraObject",
        "LoyaltyItem",
        "ProductDisplayAmountText"
})
// This model stores the product items
public class ProductModel {

    @JsonProperty("ProductId")
    private Integer productId;
    @JsonProperty("ProductTitle")
    private String productTitle;
    @JsonProperty("ProductOldPrice")
    private Double productOldPrice;
    @JsonProperty("ProductNewPrice")
    private Double productNewPrice;
    @JsonProperty("ProductImageUrl")
    private String productImageUrl;
    @JsonProperty("ProductContent")
    private String productContent;
    @JsonProperty("ProductOrder")
    private Integer productOrder;
    @JsonProperty("MaxBuyAllowed")
    private Integer maxBuyAllowed;
    @JsonProperty("ProductCategory")
    private String productCategory;
    @JsonProperty("ProductSubCategory")
    private String productSubCategory;
    @JsonProperty("ProductPostedTime")
    private String productPostedTime;
    // Boolean wrappers keep three states: true, false, or null when the JSON omitted the key, and
    // a null is then dropped on output rather than written as false.
    @JsonProperty("ProductStocks")
    private Boolean productStocks;
    @JsonProperty("ProductStatus")
    private Boolean productStatus;
    @JsonProperty("ForDelivery")
    private Boolean forDelivery;
    @JsonProperty("ForCollection")
    private Boolean forCollection;
    @JsonProperty("PrintDisplayOrder")
    private Integer printDisplayOrder;
    @JsonProperty("Section")
    private String section;
    @JsonProperty("ProductUnits")
    private String productUnits;


    // These ids bind to the exact names given, and the same name is repeated on getter and setter
    // so that field and accessors form a single property.
    @JsonProperty("FK_BrandId_Products")
    private Integer fKBrandIdProducts;
    @JsonProperty("FK_CategoryId_Products")
    private Integer fKCategoryId;
    @JsonProperty("FK_SubcategoryId_Products")
    private Integer fKSubcategoryId;

    // Held as text and not parsed here, so any structure inside it is left to whoever reads it.
    @JsonProperty("ProductExtraObject")
    private String productExtraObject;

    // Jackson builds the nested LoyaltyItemModel from a JSON object under this key; when the key
    // is absent it stays null and is omitted on write.
    @JsonProperty("LoyaltyItem")
    private LoyaltyItemModel loyaltyItem;
    @JsonProperty("ProductDisplayAmountText")
    private String productDisplayAmountText;

    // Ignored so the map is not written as a property named additionalProperties; it is created up
    // front so the any-setter can put into it without a null check.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    // No annotation here: Jackson pairs this getter and setter with the productOrder field by
    // their shared base name, so they use the field's ProductOrder key, and a renamed accessor
    // would be bound under a separate name.
    public Integer getProductOrder() {
        return productOrder;
    }

    public void setProductOrder(Integer productOrder) {
        this.productOrder = productOrder;
    }

    public Integer getMaxBuyAllowed() {
        return maxBuyAllowed;
    }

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

    @JsonProperty("ForDelivery")
    public Boolean getForDelivery() {
        return forDelivery;
    }

    @JsonProperty("ForDelivery")
    public void setForDelivery(Boolean forDelivery) {
        this.forDelivery = forDelivery;
    }

    @JsonProperty("ForCollection")
    public Boolean getForCollection() {
        return forCollection;
    }

    @JsonProperty("ForCollection")
    public void setForCollection(Boolean forCollection) {
        this.forCollection = forCollection;
    }

    // Same pairing as getProductOrder: PrintDisplayOrder, Section, ProductUnits and
    // ProductExtraObject take their JSON names from the annotated fields.
    public Integer getPrintDisplayOrder() {
        return printDisplayOrder;
    }

    public void setPrintDisplayOrder(Integer printDisplayOrder) {
        this.printDisplayOrder = printDisplayOrder;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getProductUnits() {
        return productUnits;
    }

    public void setProductUnits(String productUnits) {
        this.productUnits = productUnits;
    }

    // The getter and setter repeat the annotation, so the accessor spelled with FK and the field
    // spelled fK still resolve to one JSON property.
    @JsonProperty("FK_BrandId_Products")
    public Integer getFKBrandIdProducts() {
        return fKBrandIdProducts;
    }

    @JsonProperty("FK_BrandId_Products")
    public void setFKBrandIdProducts(Integer fKBrandIdProducts) {
        this.fKBrandIdProducts = fKBrandIdProducts;
    }

    @JsonProperty("FK_CategoryId_Products")
    public Integer getFKCategoryId() {
        return fKCategoryId;
    }

    @JsonProperty("FK_CategoryId_Products")
    public void setFKCategoryId(Integer fKCategoryId) {
        this.fKCategoryId = fKCategoryId;
    }

    @JsonProperty("FK_SubcategoryId_Products")
    public Integer getFKSubcategoryId() {
        return fKSubcategoryId;
    }

    @JsonProperty("FK_SubcategoryId_Products")
    public void setFKSubcategoryId(Integer fKSubcategoryId) {
        this.fKSubcategoryId = fKSubcategoryId;
    }

    public String getProductExtraObject() {
        return productExtraObject;
    }

    public void setProductExtraObject(String productExtraObject) {
        this.productExtraObject = productExtraObject;
    }

    @JsonProperty("LoyaltyItem")
    public LoyaltyItemModel getLoyaltyItem() {
        return loyaltyItem;
    }

    @JsonProperty("LoyaltyItem")
    public void setLoyaltyItem(LoyaltyItemModel loyaltyItem) {
        this.loyaltyItem = loyaltyItem;
    }

    @JsonProperty("ProductDisplayAmountText")
    public String getProductDisplayAmountText() {
        return productDisplayAmountText;
    }

    @JsonProperty("ProductDisplayAmountText")
    public void setProductDisplayAmountText(String productDisplayAmountText) {
        this.productDisplayAmountText = productDisplayAmountText;
    }

    // Returns the live map, not a copy, so entries a caller adds are written out too. Its keys
    // appear after the ordered properties; for example, reading {"ProductId":5,"Colour":"red"} and
    // writing it back gives ProductId, then Colour.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called for each unknown key during reading. A repeated key overwrites the earlier value
    // through put, and because this is a HashMap, the extras keep no input order.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
