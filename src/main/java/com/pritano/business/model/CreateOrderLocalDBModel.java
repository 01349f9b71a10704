/*
 * Holds one order line item as a flat mutable bean of 24 fields: product details, unit, extras,
 * markers and notes text, price, quantity, half/free markers, printer-section data, print settings
 * and several display-order numbers. It can be built in one step with the 23-argument constructor
 * or field by field with the no-arg constructor and setters. Neither constructor assigns id, so id
 * stays 0 until setId is called. Every getter returns the stored value as is, and nothing here
 * computes or validates it.
 */
package com.pritano.business.model;

public class CreateOrderLocalDBModel {

    /**
     * Separate from orderID and left out of both constructors; it reads 0 until setId assigns it.
     */
    private int id;

    private int orderID;

    private String orderUnit;

    private String orderExtras;

    private String orderMarkers;

    private String orderNotes;

    private String productTitle;

    private String productCategory;

    private String productImage;

    private String orderCategory;

    /**
     * Boxed Double, so it can be null, and the no-arg constructor leaves it null. Unboxing a null
     * here, for example in price arithmetic, throws NullPointerException.
     */
    private Double totalPrice;

    /**
     * Also a boxed Double that may be null; nothing here ties it to totalPrice.
     */
    private Double itemQuantity;

    /**
     * Stored as int rather than boolean, so any integer is accepted; this class does no range
     * check on this or isOrderFree.
     */
    private int isOrderHalf;

    private int isOrderFree;

    private String abbreviation;

    private String printerSectionName;

    private int printerSectionDisplayOrder;

    /**
     * The four print settings below are plain ints as well; the class only stores and returns
     * them.
     */
    private int frontPrint;

    private int kitchenPrint;

    private int frontPrintCategory;

    private int kitchenPrintCategory;

    private int categoryId;

    /**
     * Display-order values are only carried here; no method in this class compares or sorts by
     * them.
     */
    private int categoryDisplayOrder;

    private int recipeDisplayOrder;

    /**
     * Assigns 23 values in one step but not id. Neighbouring parameters often share a type (ten
     * Strings, eleven ints, two Doubles), so passing two of them in the wrong order compiles
     * silently. For example, swapping frontPrint and kitchenPrint would store each value in the
     * other field.
     */
    public CreateOrderLocalDBModel(int orderID, String orderUnit, String orderExtras, String orderMarkers,
                                   String orderNotes, String productTitle, String productCategory,
                                   String productImage, String orderCategory, Double totalPrice,
                                   Double itemQuantity, int isOrderHalf, int isOrderFree,
                                   String abbreviation, String printerSectionName,
                                   int printerSectionDisplayOrder, int frontPrint, int kitchenPrint,
                                   int frontPrintCategory, int kitchenPrintCategory, int categoryId,
                                   int categoryDisplayOrder, int recipeDisplayOrder) {

        this.orderID = orderID;
        this.orderUnit = orderUnit;
        this.orderExtras = orderExtras;
        this.orderMarkers = orderMarkers;
        this.orderNotes = orderNotes;
        this.productTitle = productTitle;
        this.productCategory = productCategory;
        this.productImage = productImage;
        this.orderCategory = orderCategory;
        this.totalPrice = totalPrice;
        this.itemQuantity = itemQuantity;
        this.isOrderHalf = isOrderHalf;
        this.isOrderFree = isOrderFree;
        this.abbreviation = abbreviation;
        this.printerSectionName = printerSectionName;
        this.printerSectionDisplayOrder = printerSectionDisplayOrder;
        this.frontPrint = frontPrint;
        this.kitchenPrint = kitchenPrint;
        this.frontPrintCategory = frontPrintCategory;
        this.kitchenPrintCategory = kitchenPrintCategory;
        this.categoryId = categoryId;
        this.categoryDisplayOrder = categoryDisplayOrder;
        this.recipeDisplayOrder = recipeDisplayOrder;
    }

    /**
     * Leaves every String and both Doubles null and every int 0, so fields must be filled through
     * setters before use. A getter for a price or quantity returns null until then.
     */
    public CreateOrderLocalDBModel(
    ) {

    }

    public int getId() {
        return id;
    }

    /**
     * Sets the id that the full constructor leaves at 0.
     */
    public void setId(int id) {
        this.id = id;
    }


    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public String getOrderExtras() {
        return orderExtras;
    }

    public void setOrderExtras(String orderExtras) {
        this.orderExtras = orderExtras;
    }

    public String getOrderMarkers() {
        return orderMarkers;
    }

    public void setOrderMarkers(String orderMarkers) {
        this.orderMarkers = orderMarkers;
    }

    public String getOrderNotes() {
        return orderNotes;
    }

    public void setOrderNotes(String orderNotes) {
        this.orderNotes = orderNotes;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        this.orderCategory = orderCategory;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Stores the price as given; no method recomputes it from itemQuantity, so keeping price and
     * quantity consistent is up to the caller.
     */
    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(Double itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public int getIsOrderHalf() {
        return isOrderHalf;
    }

    public void setIsOrderHalf(int isOrderHalf) {
        this.isOrderHalf = isOrderHalf;
    }

    public int getIsOrderFree() {
        return isOrderFree;
    }

    public void setIsOrderFree(int isOrderFree) {
        this.isOrderFree = isOrderFree;
    }

    public int getPrinterSectionDisplayOrder() {
        return printerSectionDisplayOrder;
    }

    public void setPrinterSectionDisplayOrder(int printerSectionDisplayOrder) {
        this.printerSectionDisplayOrder = printerSectionDisplayOrder;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getPrinterSectionName() {
        return printerSectionName;
    }

    public void setPrinterSectionName(String printerSectionName) {
        this.printerSectionName = printerSectionName;
    }

    public int getFrontPrint() {
        return frontPrint;
    }

    public void setFrontPrint(int frontPrint) {
        this.frontPrint = frontPrint;
    }

    public int getKitchenPrint() {
        return kitchenPrint;
    }

    public void setKitchenPrint(int kitchenPrint) {
        this.kitchenPrint = kitchenPrint;
    }

    public int getFrontPrintCategory() {
        return frontPrintCategory;
    }

    public void setFrontPrintCategory(int frontPrintCategory) {
        this.frontPrintCategory = frontPrintCategory;
    }

    public int getKitchenPrintCategory() {
        return kitchenPrintCategory;
    }

    public void setKitchenPrintCategory(int kitchenPrintCategory) {
        this.kitchenPrintCategory = kitchenPrintCategory;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryDisplayOrder() {
        return categoryDisplayOrder;
    }

    public void setCategoryDisplayOrder(int categoryDisplayOrder) {
        this.categoryDisplayOrder = categoryDisplayOrder;
    }

    public int getRecipeDisplayOrder() {
        return recipeDisplayOrder;
    }

    public void setRecipeDisplayOrder(int recipeDisplayOrder) {
        this.recipeDisplayOrder = recipeDisplayOrder;
    }
}
