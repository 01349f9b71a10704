/*
 * Holds one item as it appears on a printed receipt: name, tag, section, quantity, price, extras,
 * markers and notes as JSON arrays, an abbreviation, a category id, print flags for front and
 * kitchen at item and category level, and three ordering numbers. Everything is set in the
 * constructor; only section, item name and abbreviation can be changed later through setters.
 */
package com.pritano.business.model;

import org.json.JSONArray;

public class OrderItemReceiptModel {

    private String itemTag;
    private String itemName;
    private String section;
    private double itemQuantity;
    private double itemPrice;
    /**
     * The JSONArray references are stored as passed, so changes made to those arrays elsewhere
     * show through these getters.
     */
    private JSONArray extrasJSON;
    private JSONArray markerJSON;
    private JSONArray notesJSON;
    private String titleAbbreviation;
    private int categoryId;
    private boolean frontPrint;
    private boolean kitchenPrint;
    private boolean frontPrintCategory;
    private boolean kitchenPrintCategory;
    /**
     * The 0 initialisers are always replaced, since the only constructor assigns both fields from
     * its arguments.
     */
    private int printSectionOrder = 0;
    private int categoryOrder = 0;
    private int recipeOrder;

    /**
     * Seventeen positional parameters; categoryId comes after the four print booleans rather than
     * next to titleAbbreviation, and the four booleans and three order ints are adjacent, so a
     * swapped pair still compiles.
     */
    public OrderItemReceiptModel(String itemTag, String itemName, String section, double itemQuantity, double itemPrice,
                                 JSONArray extrasJSON, JSONArray markerJSON, JSONArray notesJSON, String titleAbbreviation,
                                 boolean frontPrint, boolean kitchenPrint, boolean frontPrintCategory, boolean kitchenPrintCategory, int categoryId,
                                 int printSectionOrder, int categoryOrder, int recipeOrder){
        this.itemTag = itemTag;
        this.itemName = itemName;
        this.section = section;
        this.itemQuantity = itemQuantity;
        this.itemPrice = itemPrice;
        this.extrasJSON = extrasJSON;
        this.markerJSON = markerJSON;
        this.notesJSON = notesJSON;
        this.titleAbbreviation = titleAbbreviation;
        this.frontPrint = frontPrint;
        this.kitchenPrint = kitchenPrint;
        this.frontPrintCategory = frontPrintCategory;
        this.kitchenPrintCategory = kitchenPrintCategory;
        this.categoryId = categoryId;
        this.printSectionOrder = printSectionOrder;
        this.categoryOrder = categoryOrder;
        this.recipeOrder =recipeOrder;
    }

    public String getItemTag() {
        return itemTag;
    }

    public String getSection() {
        return section;
    }

    /**
     * One of three mutators; the rest of the item is fixed after construction.
     */
    public void setSection(String section) {
        this.section = section;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public double getItemQuantity() {
        return itemQuantity;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public JSONArray getExtrasJSON() {
        return extrasJSON;
    }

    public JSONArray getMarkerJSON() {
        return markerJSON;
    }

    public JSONArray getNotesJSON() {
        return notesJSON;
    }

    public String getTitleAbbreviation() {
        return titleAbbreviation;
    }

    public void setTitleAbbreviation(String titleAbbreviation) {
        this.titleAbbreviation = titleAbbreviation;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isFrontPrint() {
        return frontPrint;
    }

    public boolean isKitchenPrint() {
        return kitchenPrint;
    }

    public boolean isFrontPrintCategory() {
        return frontPrintCategory;
    }

    public boolean isKitchenPrintCategory() {
        return kitchenPrintCategory;
    }

    public int getPrintSectionOrder() {
        return printSectionOrder;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public int getRecipeOrder() {
        return recipeOrder;
    }
}
