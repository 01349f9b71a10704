/*
 * Holds one category's title, image, type, brand id, numeric id, active flag and an optional JSON
 * list of sub-entries. Each of the three constructors fills a different subset, and unfilled
 * fields keep Java defaults (null, 0, false).
 */
package com.pritano.business.model;

import org.json.JSONArray;

public class CategoryModel {

    private JSONArray subList;
    private String catTitle;
    private String catImage;
    private String catType;
    private int brandId;
    private int catId;
    private boolean activeStatus;

    /**
     * Leaves catId at 0, subList null and activeStatus false.
     */
    public CategoryModel(String img, String name, String type, int brandId) {
        catTitle = name;
        catImage = img;
        catType = type;
        this.brandId = brandId;
    }

    /**
     * The only constructor that stores the JSONArray; it keeps the caller's array object, so later
     * edits to that array show through getSubList.
     */
    public CategoryModel(int categoryId, String img, String name, String type, int brandId, JSONArray subCategoryList) {
        catTitle = name;
        catImage = img;
        catType = type;
        this.brandId = brandId;
        this.catId = categoryId;
        this.subList = subCategoryList;
    }

    /**
     * Sets only id, title and active flag; image, type and subList stay null and brandId stays 0.
     */
    public CategoryModel(int catId, String title, boolean activeStatus) {
        catTitle = title;
        this.catId = catId;
        this.activeStatus = activeStatus;
    }

    public String getCategoryImage() {
        return catImage;
    }

    public String getCategoryType() {
        return catType;
    }

    public String getCategoryTitle() {
        return catTitle;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getCatId() {
        return catId;
    }

    public boolean getActiveStatus() {
        return activeStatus;
    }

    /**
     * activeStatus is the only field that can change after construction.
     */
    public void setActiveStatus(boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    public JSONArray getSubList() {
        return subList;
    }

    /**
     * Returns the same field as getCategoryImage; likewise getCatTitle and getCatType mirror
     * getCategoryTitle and getCategoryType.
     */
    public String getCatImage() {
        return catImage;
    }

    public String getCatTitle() {
        return catTitle;
    }

    public String getCatType() {
        return catType;
    }
}
