/*
 * Bundles the views of one extras popup together with the CreateOrderRecipeModel it shows, so code
 * that builds the popup can pass them around as a single object. The constructor stores all
 * sixteen references in parameter order, and each getter or setter only reads or replaces one
 * reference. No method touches the views themselves: replacing a reference does not detach,
 * refresh or redraw anything, and no null check is made anywhere.
 */
package com.pritano.business.model.RecipeModels;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class CreateOrderExtrasCustomModel {
    private View extrasPopUpMainView;
    private PopupWindow extrasPopupWindow;
    private LinearLayout allergensMainLayout;
    private ImageView closeButton;
    private TextView recipeTitleTV;
    private TextView recipeEachPriceTV;
    private TextView recipeDescription;
    private ImageView minusQtyBtn;
    private TextView quantityTV;
    private ImageView plusQtyBtn;
    private TextView recipeTotalPriceTV;
    private LinearLayout menuBuilderMainLayout;
    private RecyclerView extrasRecyclerView;
    /**
     * The only field that is not a view; it holds the recipe data next to the widgets, and its
     * contents are read or changed by whoever holds this object, never by this class.
     */
    private CreateOrderRecipeModel recipeModel;
    private LinearLayout addToCartMainLayout;
    private NestedScrollView scrollView;

    /**
     * Arguments are matched by position only, and several neighbours share a type: recipeTitleTV,
     * recipeEachPriceTV and recipeDescription are all TextView, and minusQtyBtn and plusQtyBtn are
     * both ImageView, so swapping two of them still compiles but wires the wrong view.
     */
    public CreateOrderExtrasCustomModel(View extrasPopUpMainView, PopupWindow extrasPopupWindow, LinearLayout allergensMainLayout, ImageView closeButton, TextView recipeTitleTV, TextView recipeEachPriceTV, TextView recipeDescription, ImageView minusQtyBtn, TextView quantityTV, ImageView plusQtyBtn, TextView recipeTotalPriceTV, LinearLayout menuBuilderMainLayout, RecyclerView extrasRecyclerView, CreateOrderRecipeModel recipeModel, LinearLayout addToCartMainLayout, NestedScrollView scrollView) {
        this.extrasPopUpMainView = extrasPopUpMainView;
        this.extrasPopupWindow = extrasPopupWindow;
        this.allergensMainLayout = allergensMainLayout;
        this.closeButton = closeButton;
        this.recipeTitleTV = recipeTitleTV;
        this.recipeEachPriceTV = recipeEachPriceTV;
        this.recipeDescription = recipeDescription;
        this.minusQtyBtn = minusQtyBtn;
        this.quantityTV = quantityTV;
        this.plusQtyBtn = plusQtyBtn;
        this.recipeTotalPriceTV = recipeTotalPriceTV;
        this.menuBuilderMainLayout = menuBuilderMainLayout;
        this.extrasRecyclerView = extrasRecyclerView;
        this.recipeModel = recipeModel;
        this.addToCartMainLayout = addToCartMainLayout;
        this.scrollView = scrollView;
    }

    public View getExtrasPopUpMainView() {
        return extrasPopUpMainView;
    }

    /**
     * Only this reference changes; the other fifteen references keep whatever they pointed at
     * before, so a rebuilt popup layout needs each of them replaced as well.
     */
    public void setExtrasPopUpMainView(View extrasPopUpMainView) {
        this.extrasPopUpMainView = extrasPopUpMainView;
    }

    public PopupWindow getExtrasPopupWindow() {
        return extrasPopupWindow;
    }

    /**
     * Swapping the reference neither shows nor dismisses the old or the new window.
     */
    public void setExtrasPopupWindow(PopupWindow extrasPopupWindow) {
        this.extrasPopupWindow = extrasPopupWindow;
    }

    public LinearLayout getAllergensMainLayout() {
        return allergensMainLayout;
    }

    public void setAllergensMainLayout(LinearLayout allergensMainLayout) {
        this.allergensMainLayout = allergensMainLayout;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public void setCloseButton(ImageView closeButton) {
        this.closeButton = closeButton;
    }

    public TextView getRecipeTitleTV() {
        return recipeTitleTV;
    }

    public void setRecipeTitleTV(TextView recipeTitleTV) {
        this.recipeTitleTV = recipeTitleTV;
    }

    public TextView getRecipeEachPriceTV() {
        return recipeEachPriceTV;
    }

    public void setRecipeEachPriceTV(TextView recipeEachPriceTV) {
        this.recipeEachPriceTV = recipeEachPriceTV;
    }

    public TextView getRecipeDescription() {
        return recipeDescription;
    }

    public void setRecipeDescription(TextView recipeDescription) {
        this.recipeDescription = recipeDescription;
    }

    public ImageView getMinusQtyBtn() {
        return minusQtyBtn;
    }

    public void setMinusQtyBtn(ImageView minusQtyBtn) {
        this.minusQtyBtn = minusQtyBtn;
    }

    /**
     * Holds the view only; no quantity number is stored in this class, so any count has to be read
     * from or written to this view or kept elsewhere.
     */
    public TextView getQuantityTV() {
        return quantityTV;
    }

    public void setQuantityTV(TextView quantityTV) {
        this.quantityTV = quantityTV;
    }

    public ImageView getPlusQtyBtn() {
        return plusQtyBtn;
    }

    public void setPlusQtyBtn(ImageView plusQtyBtn) {
        this.plusQtyBtn = plusQtyBtn;
    }

    public TextView getRecipeTotalPriceTV() {
        return recipeTotalPriceTV;
    }

    public void setRecipeTotalPriceTV(TextView recipeTotalPriceTV) {
        this.recipeTotalPriceTV = recipeTotalPriceTV;
    }

    public LinearLayout getMenuBuilderMainLayout() {
        return menuBuilderMainLayout;
    }

    public void setMenuBuilderMainLayout(LinearLayout menuBuilderMainLayout) {
        this.menuBuilderMainLayout = menuBuilderMainLayout;
    }

    /**
     * Only the list view is held; its adapter and item data are not part of this object.
     */
    public RecyclerView getExtrasRecyclerView() {
        return extrasRecyclerView;
    }

    public void setExtrasRecyclerView(RecyclerView extrasRecyclerView) {
        this.extrasRecyclerView = extrasRecyclerView;
    }

    public CreateOrderRecipeModel getRecipeModel() {
        return recipeModel;
    }

    /**
     * Replacing the model does not rewrite the title, price or description views, which keep their
     * old text until something sets it again.
     */
    public void setRecipeModel(CreateOrderRecipeModel recipeModel) {
        this.recipeModel = recipeModel;
    }

    public LinearLayout getAddToCartMainLayout() {
        return addToCartMainLayout;
    }

    public void setAddToCartMainLayout(LinearLayout addToCartMainLayout) {
        this.addToCartMainLayout = addToCartMainLayout;
    }

    public NestedScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
