/*
 * Carries one product listing between JSON and Java, with prices, category and subcategory labels,
 * stock and status flags, a brand reference and a print position. Jackson binds each capitalised
 * key through the annotated field and accessor pair and puts every unmatched key into a map, so
 * new keys from the source do not break reading. On output, declared properties come in the listed
 * order with nulls left out, and the stored extra keys follow. No value is computed or validated
 * here: prices, times and flags are stored exactly as read.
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
 * With NON_NULL, a product whose prices or flags were never set is written without those keys, so
 * a consumer cannot tell an absent value from one that was never read.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ProductId",
        "ProductTitle",
        "ProductOldPrice",
        "ProductNewPrice",
        "ProductImageUrl",
        "ProductContent",
        "CategoryTitle",
        "CategoryId",
        "SubcategoryTitle",
        "ProductPostedTime",
        "ProductStocks",
        "ProductStatus",
        "ProductUnits",
        "FK_BrandId_Products",
        "PrintDisplayOrder",
        "Section"
})
public class Product {

    @JsonProperty("ProductId")
    private Integer productId;
    @JsonProperty("ProductTitle")
    private String productTitle;
    // Both prices are stored independently and nothing here compares them, so the old price may be
    // null, equal to or below the new one.
    @JsonProperty("ProductOldPrice")
    private Double productOldPrice;
    @JsonProperty("ProductNewPrice")
    private Double productNewPrice;
    // Kept as a plain string, with no check that it forms a valid address.
    @JsonProperty("ProductImageUrl")
    private String productImageUrl;
    @JsonProperty("ProductContent")
    private String productContent;
    @JsonProperty("CategoryTitle")
    private String categoryTitle;
    // Only the category carries a numeric id, while the subcategory is known here by its title
    // alone.
    @JsonProperty("CategoryId")
    private Integer categoryId;
    @JsonProperty("SubcategoryTitle")
    private String subcategoryTitle;
    // Stored as text with no parsing, so its format is whatever the source sends.
    @JsonProperty("ProductPostedTime")
    private String productPostedTime;
    // Boolean rather than boolean, so each flag has three states: true, false, and null when the
    // key was absent, and in that last case it is left out again on output.
    @JsonProperty("ProductStocks")
    private Boolean productStocks;
    @JsonProperty("ProductStatus")
    private Boolean productStatus;
    @JsonProperty("ProductUnits")
    private String productUnits;
    // A bare brand id rather than a nested brand object, so loading the brand itself is left to
    // the caller.
    @JsonProperty("FK_BrandId_Products")
    private Integer fKBrandIdProducts;
    // Stored as given; nothing here sorts products by it or checks for duplicates.
    @JsonProperty("PrintDisplayOrder")
    private Integer printDisplayOrder;
    @JsonProperty("Section")
    private String section;
    // Created with the instance so unmatched keys always have a place, and excluded from output as
    // a key of its own.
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

    @JsonProperty("CategoryTitle")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    @JsonProperty("CategoryTitle")
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @JsonProperty("CategoryId")
    public Integer getCategoryId() {
        return categoryId;
    }

    @JsonProperty("CategoryId")
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    @JsonProperty("FK_BrandId_Products")
    public Integer getFKBrandIdProducts() {
        return fKBrandIdProducts;
    }

    @JsonProperty("FK_BrandId_Products")
    public void setFKBrandIdProducts(Integer fKBrandIdProducts) {
        this.fKBrandIdProducts = fKBrandIdProducts;
    }

    @JsonProperty("PrintDisplayOrder")
    public Integer getPrintDisplayOrder() {
        return printDisplayOrder;
    }

    @JsonProperty("PrintDisplayOrder")
    public void setPrintDisplayOrder(Integer printDisplayOrder) {
        this.printDisplayOrder = printDisplayOrder;
    }

    @JsonProperty("Section")
    public String getSection() {
        return section;
    }

    @JsonProperty("Section")
    public void setSection(String section) {
        this.section = section;
    }

    // Its entries are written as top-level keys after the sixteen declared properties, in HashMap
    // order, and since the live map is returned, caller edits reach the output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key outside the declared set, so a misspelled key such as a
    // lowercase "productId" lands here and leaves the matching field null.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
