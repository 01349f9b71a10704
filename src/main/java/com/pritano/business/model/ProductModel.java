/*
 * Read-only record of one product: id, title, category, image URL, price, status and content text,
 * set once by the constructor.
 */
package com.pritano.business.model;

public class ProductModel {

    private int productId;
    private String productTitle;
    private String productCategory;
    private String productImageUrl;
    /**
     * The price is kept as text, so any numeric use needs parsing by the caller.
     */
    private String productPrice;
    private String productContent;
    private String productStatus;

    /**
     * Parameter order is id, title, category, price, status, image URL, content, which differs
     * from field order; all but the id are Strings, so swapped arguments compile.
     */
    public ProductModel(int productId, String productTitle, String productCategory,
                         String productPrice ,String productStatus, String productImageUrl, String productContent) {
        this.productId = productId;
        this.productTitle = productTitle;
        this.productCategory = productCategory;
        this.productImageUrl = productImageUrl;
        this.productStatus = productStatus;
        this.productPrice = productPrice;
        this.productContent = productContent;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductContent() {
        return productContent;
    }
}
