/*
 * Holds one entry in a list of recipe extras, marked by mType as a section header or an item
 * through the constants below. Alongside title, image, header and price it tracks the entry's own
 * quantity and a group maximum and current count, all plain state with no checks between them.
 */
package com.pritano.business.model.RecipeModels;

public class RecipeDetailExtraModel {

    /**
     * The constructor and setType accept any int, so nothing forces mType to equal one of these
     * two values.
     */
    public static final int ITEM_TYPE = 1;
    public static final int SECTION_TYPE = 0;

    private String RecipeTitle;
    private String RecipeImage;
    private int mType;
    private double price;
    private int recipeExtraQuantity;
    private String RecipeHeader;
    private boolean status;
    private int maxGroupQuantity;
    private int currentGroupQuantity;
    /**
     * Public and also reachable through its getter and setter; it starts false.
     */
    public boolean isSizeSelectedFirst = false;


    /**
     * The four int parameters are matched by position alone, so mixing up type, own quantity,
     * group maximum or current group quantity still compiles. status is not a parameter and always
     * starts true.
     */
    public RecipeDetailExtraModel(String name, String img, double price, int type, int recipeExtraQuantity, String Header, int maxGroupQuantity, int currentGroupQuantity){
        RecipeTitle = name;
        RecipeImage = img;
        mType = type;
        this.price = price;
        this.recipeExtraQuantity = recipeExtraQuantity;
        this.RecipeHeader = Header;
        this.status = true;
        this.maxGroupQuantity = maxGroupQuantity;
        this.currentGroupQuantity = currentGroupQuantity;
    }

    public String getRecipeImage(){
        return this.RecipeImage;
    }

    public String getRecipeExtraTitle(){
        return this.RecipeTitle;
    }

    /**
     * setRecipeExtraTitle and setRecipeTitle both write the same RecipeTitle field, just as
     * setRecipePrice and setPrice both write price.
     */
    public void setRecipeExtraTitle(String RecipeTitle){this.RecipeTitle = RecipeTitle;}

    public String getRecipeHeader(){return this.RecipeHeader;}

    public int getType(){
        return mType;
    }

    public int getRecipeExtraQuantity(){
        return this.recipeExtraQuantity;
    }

    public double getRecipeExtraPrice(){
        return this.price;
    }

    public boolean getStatus(){
        return this.status;
    }

    public boolean getIsSizeSelectedFirst(){
        return this.isSizeSelectedFirst;
    }

    public void setRecipePrice(double price){this.price = price;}

    public void setType(int type){this.mType = type;}

    public void setStatus(boolean status){this.status = status;}

    public void setIsSizeSelectedFirst(boolean bool){this.isSizeSelectedFirst = bool;}

    public void setRecipeExtraQuantity(int quantity){
        this.recipeExtraQuantity = quantity;
    }

    public void setRecipeTitle(String recipeTitle) {
        RecipeTitle = recipeTitle;
    }

    public void setRecipeImage(String recipeImage) {
        RecipeImage = recipeImage;
    }

    public void setRecipeHeader(String recipeHeader) {
        RecipeHeader = recipeHeader;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getMaxGroupQuantity() {
        return maxGroupQuantity;
    }

    public void setMaxGroupQuantity(int maxGroupQuantity) {
        this.maxGroupQuantity = maxGroupQuantity;
    }

    public int getCurrentGroupQuantity() {
        return currentGroupQuantity;
    }

    /**
     * No bound check against maxGroupQuantity is made; a value above it or below zero is stored as
     * given.
     */
    public void setCurrentGroupQuantity(int currentGroupQuantity) {
        this.currentGroupQuantity = currentGroupQuantity;
    }
}
