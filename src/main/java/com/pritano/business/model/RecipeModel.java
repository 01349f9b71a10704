/*
 * Holds one recipe as a fixed set of values: the constructor stores them and the getters return
 * them unchanged, with no setters or checks.
 */
package com.pritano.business.model;

public class RecipeModel {
    private int RecipeId;
    /**
     * Price and stock are kept as text exactly as passed; nothing here parses or validates them,
     * and null is accepted.
     */
    private String RecipeTitle, RecipeImage, RecipeStatus, RecipePrice, RecipeStock, RecipeDescription, RecipeCategory;

    /**
     * Argument order differs from the field order (image before title, description before price,
     * stock, status and category), so a caller that swaps two adjacent strings still compiles and
     * silently mixes the fields.
     */
    public RecipeModel(int RecipeId, String RecipeImage, String RecipeTitle,String RecipeDescription, String RecipePrice, String RecipeStock,  String RecipeStatus, String RecipeCategory) {
        this.RecipeId = RecipeId;
        this.RecipeTitle = RecipeTitle;
        this.RecipeImage = RecipeImage;
        this.RecipeStatus = RecipeStatus;
        this.RecipePrice = RecipePrice;
        this.RecipeStock = RecipeStock;
        this.RecipeDescription = RecipeDescription;
        this.RecipeCategory = RecipeCategory;
    }

    public int getRecipeId() {
        return RecipeId;
    }

    public String getRecipeImage() {
        return RecipeImage;
    }

    public String getRecipeTitle() {
        return RecipeTitle;
    }

    public String getRecipeStock() {
        return RecipeStock;
    }

    public String getRecipePrice() {
        return RecipePrice;
    }

    public String getRecipeStatus() {
        return RecipeStatus;
    }

    public String getRecipeCategory() {
        return RecipeCategory;
    }

    public String getRecipeDescription() {
        return RecipeDescription;
    }
}
