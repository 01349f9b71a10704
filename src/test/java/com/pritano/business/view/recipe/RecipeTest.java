/*
 * Drives the recipes screens in Robolectric against the backend from BackendTest, signed in and
 * opened from the landing tile on the first category, Burgers. Tests act through clicks, typing,
 * image picks and popups, then check the list shown and the records the backend stored. Editing
 * screens and the extras screen are built by hand from the started intents, with results passed
 * back through receiveResult. The helpers share the recipes activity, so category switches, row
 * lookups and the shown list always refer to the screen opened in setup.
 */
package com.pritano.business.view.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.adaptors.recipe.RecipeAdapter;
import com.pritano.business.backend.Backend;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.view.Category.CategoryMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RecipeTest extends BackendTest {

    private ActivityController<Recipe> controller;
    private Recipe recipes;

    /** The recipes screen from its tile, once the landing has the brand's settings, on its first category. */
    @Before
    public void openTheRecipes() throws Exception {
        land(signIn());
        Intent intent = fromTile("Recipes");
        // The tile intent is taken first, and the recipes screen is built only after the global
        // settings model is set.
        idleUntil(() -> ((GlobalClass) context).getSettingsModel() != null);
        controller = Robolectric.buildActivity(Recipe.class, intent).setup();
        recipes = controller.get();
        // Setup ends only once the first category's single recipe, Classic Burger, is listed.
        idleUntil(() -> shown().equals(Collections.singletonList("Classic Burger")));
    }

    private RecyclerView list(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Empty while no adapter is set, so polling can start before the first load.
     */
    private List<String> shown() {
        RecyclerView rows = list(recipes, R.id.idRecipeBodyListView);
        return rows.getAdapter() == null ? Collections.emptyList() : itemTexts(rows, R.id.idRecipeRowTitle);
    }

    /**
     * Selecting a category clicks the main layout inside the row showing that title; the list then
     * reloads asynchronously.
     */
    private void category(String title) {
        itemShowing(list(recipes, R.id.idRecipeCategoryRecyclerView), R.id.idRecipeStoryTitle, title)
                .findViewById(R.id.idRecipeStoryMainLayout).performClick();
    }

    private View row(String title) {
        return itemShowing(list(recipes, R.id.idRecipeBodyListView), R.id.idRecipeRowTitle, title);
    }

    @Test
    public void recipesAreShownByCategoryAndSearched() {
        assertEquals(Arrays.asList("Burgers", "Pizzas", "Desserts"), itemTexts(list(recipes, R.id.idRecipeCategoryRecyclerView), R.id.idRecipeStoryTitle));
        category("Pizzas");
        idleUntil(() -> shown().equals(Arrays.asList("Margherita", "Pepperoni")));

        SearchView search = recipes.findViewById(R.id.idRecipeSearchView);
        // The query "tira" matches Tiramisu from Desserts while Pizzas is selected, so search
        // spans categories and ignores case. "soup" matches nothing and shows the no-recipe view.
        search.setQuery("tira", true);
        idleUntil(() -> shown().equals(Collections.singletonList("Tiramisu")));
        search.setQuery("soup", true);
        idleUntil(() -> recipes.findViewById(R.id.idRecipeNoRecipe).getVisibility() == View.VISIBLE);

        // the recipe categories are the categories screen's Recipe ones
        recipes.findViewById(R.id.idRecipeAddCatMainLayout).performClick();
        CategoryMainActivity categories = start(takeStarted());
        RecyclerView rows = categories.findViewById(R.id.idCategoryRecyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals(Arrays.asList("Burgers", "Pizzas", "Desserts"), itemTexts(rows, R.id.idCategoryRowTitle));
    }

    @Test
    public void aRecipeIsAddedWithItsImagePriceAndCategory() {
        recipes.findViewById(R.id.idRecipeAddBtn).performClick();
        AddRecipe add = start(takeStarted());
        RecyclerView categories = list(add, R.id.idAddRecipeCategoryListView);
        idleUntil(() -> categories.getAdapter() != null);
        type(add, R.id.idAddRecipeTitle, "Panna Cotta");
        type(add, R.id.idAddRecipePrice, "4.75");
        add.findViewById(R.id.idAddRecipePickupCheckbox).performClick();
        // With title, price and pickup set but no category, submit is refused before anything is
        // sent.
        add.findViewById(R.id.idAddRecipeSubmitLayout).performClick();
        assertEquals("Please Select Recipe Category.", ShadowToast.getTextOfLatestToast());

        itemShowing(categories, R.id.idRecipeStoryTitle, "Desserts").findViewById(R.id.idRecipeStoryMainLayout).performClick();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        add.findViewById(R.id.idAddRecipeImage).performClick();
        pickImage(add);
        idleUntil(() -> add.findViewById(R.id.idRemoveAddRecipeImage).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.idAddRecipeSubmitLayout).performClick();
        idleUntil(add::isFinishing);

        assertEquals("Recipe added successfully.", ShadowToast.getTextOfLatestToast());
        ObjectNode pannaCotta = backend.find("Recipes", "RecipeTitle", "Panna Cotta");
        String file = backend.table("Files").get(0).path("FileName").asText();
        // Recipe images are stored under an images path ending in the uploaded file name, the only
        // row in Files.
        assertTrue(pannaCotta.path("RecipeImage").asText().endsWith("/images/" + file));
        // The pickup checkbox becomes ForCollection true and leaves ForDelivery false. The price
        // 4.75 round-trips as a double, and the Desserts category is 2304.
        assertEquals("4.75|2304|Desserts|2|false|true", pannaCotta.path("RecipePrice").asDouble() + "|" + pannaCotta.path("FK_CategoryId_Recipes").asInt()
                + "|" + pannaCotta.path("CategoryTitle").asText() + "|" + pannaCotta.path("FK_BrandSection_Recipe").asInt()
                + "|" + pannaCotta.path("ForDelivery").asBoolean() + "|" + pannaCotta.path("ForCollection").asBoolean());
        category("Desserts");
        // The new recipe is listed after the seeded Tiramisu.
        idleUntil(() -> shown().equals(Arrays.asList("Tiramisu", "Panna Cotta")));
    }

    @Test
    public void aRecipeMadeACampaignIsAddedOnlyWithItsCampaign() {
        recipes.findViewById(R.id.idRecipeAddBtn).performClick();
        AddRecipe add = start(takeStarted());
        RecyclerView categories = list(add, R.id.idAddRecipeCategoryListView);
        idleUntil(() -> categories.getAdapter() != null);
        type(add, R.id.idAddRecipeTitle, "Panna Cotta");
        type(add, R.id.idAddRecipePrice, "4.75");
        add.findViewById(R.id.idAddRecipePickupCheckbox).performClick();
        itemShowing(categories, R.id.idRecipeStoryTitle, "Desserts").findViewById(R.id.idRecipeStoryMainLayout).performClick();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        add.findViewById(R.id.idAddRecipeImage).performClick();
        pickImage(add);
        idleUntil(() -> add.findViewById(R.id.idRemoveAddRecipeImage).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.idAddRecipeMakeItCampaignSwitch).performClick();
        add.findViewById(R.id.idAddRecipeSubmitLayout).performClick();
        // Waits out any backend calls before checking that nothing was saved.
        idleUntilAnswered();
        assertEquals("Please enter Title for campaign.", ShadowToast.getTextOfLatestToast());
        // An incomplete campaign blocks the recipe as well, so no recipe exists yet.
        assertNull(backend.find("Recipes", "RecipeTitle", "Panna Cotta"));

        type(add, R.id.idAddRecipeCampaignTitle, "Sweet Week");
        pickDate(add.findViewById(R.id.idAddRecipeCampaignStartsFromDate), LocalDate.now().plusDays(1));
        add.findViewById(R.id.idAddRecipeCampaignInApp).performClick();
        add.findViewById(R.id.idAddRecipeSubmitLayout).performClick();
        idleUntil(add::isFinishing);

        ObjectNode pannaCotta = backend.find("Recipes", "RecipeTitle", "Panna Cotta");
        JsonNode campaign = backend.find("Campaigns", "Title", "Sweet Week");
        // The campaign's deal refers to the new recipe's id. With no campaign picture picked, the
        // campaign reuses the recipe's image.
        assertEquals(pannaCotta.path("RecipeId").asInt(), campaign.path("Deal").path("FK_RecipeId").asInt());
        assertEquals(pannaCotta.path("RecipeImage").asText(), campaign.path("Image").asText());
    }

    @Test
    public void aRecipeIsEditedWithAnExtraAndItsImage() throws Exception {
        category("Pizzas");
        idleUntil(() -> shown().contains("Margherita"));
        row("Margherita").findViewById(R.id.idRecipeRowMainCardView).performClick();
        AddRecipe edit = start(takeStarted());
        type(edit, R.id.idAddRecipePrice, "8.5");

        edit.findViewById(R.id.idAddRecipeExtrasButton).performClick();
        Intent extrasIntent = takeStarted();
        AddRecipeExtra extras = start(extrasIntent);
        RecyclerView rows = list(extras, R.id.idRecipeExtrasRecyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        // the group's header row, then its items
        assertEquals(Arrays.asList(null, "Thin", "Stuffed"), itemTexts(rows, R.id.idRecipeDetailCustomizationListViewTitle));
        itemShowing(rows, R.id.headerTextView, "Choose Crust").findViewById(R.id.idExtraHeaderAddBtn).performClick();
        PopupWindow popup = latestPopup();
        type(popup.getContentView(), R.id.idRecipeExtraEditPopUpCustomizationListViewTitle, "Gluten Free");
        type(popup.getContentView(), R.id.idRecipeExtraEditPopUpCustomizationItemPrice, "2");
        popup.getContentView().findViewById(R.id.idRecipeExtraEditPopUpCustomizationListViewImage).performClick();
        // The popup's image is picked through a dialog on the extras screen, and the remove-image
        // button appearing confirms the pick.
        pickImageInDialog(extras);
        idleUntil(() -> popup.getContentView().findViewById(R.id.idRecipeExtraEditPopUpRemoveImageButton).getVisibility() == View.VISIBLE);
        popup.getContentView().findViewById(R.id.idRecipeExtraEditPopUpDoneBtn).performClick();
        idleUntilAnswered();
        extras.findViewById(R.id.idAddRecipeExtraDoneBtn).performClick();
        // The extras result is delivered by hand, as the edit screen would receive it when extras
        // finishes.
        shadowOf(edit).receiveResult(extrasIntent, shadowOf(extras).getResultCode(), shadowOf(extras).getResultIntent());
        edit.findViewById(R.id.idAddRecipeSubmitLayout).performClick();
        idleUntil(edit::isFinishing);

        assertEquals("Recipe updated successfully.", ShadowToast.getTextOfLatestToast());
        ObjectNode margherita = backend.find("Recipes", "RecipeId", 2301);
        assertEquals(8.5, margherita.path("RecipePrice").asDouble(), 0.001);
        // RecipeExtraObject is stored as JSON text, so it is parsed before the group is read.
        JsonNode crusts = Backend.JSON.readTree(margherita.path("RecipeExtraObject").asText()).path("Choose Crust");
        String file = backend.table("Files").get(0).path("FileName").asText();
        // Three crusts: the seeded Thin and Stuffed, then Gluten Free appended at index 2. The
        // typed price "2" reads back as 2.0.
        assertEquals(3, crusts.size());
        assertEquals("Gluten Free|2.0", crusts.get(2).path("Title").asText() + "|" + crusts.get(2).path("Price").asDouble());
        assertTrue(crusts.get(2).path("Image").asText().endsWith("/images/" + file));
    }

    @Test
    public void aSeededRecipeIsEditedWithItsAllergens() throws Exception {
        row("Classic Burger").findViewById(R.id.idRecipeRowMainCardView).performClick();
        AddRecipe edit = start(takeStarted());
        ViewGroup allergens = edit.findViewById(R.id.idAddRecipeAllergensLayout);
        // The seeded recipe already has its first allergen checked, so clicking the second one
        // adds to it.
        assertTrue(((CheckBox) allergens.getChildAt(0)).isChecked());
        allergens.getChildAt(1).performClick(); // Nuts
        edit.findViewById(R.id.idAddRecipeSubmitLayout).performClick();
        idleUntil(edit::isFinishing);

        assertEquals("Recipe updated successfully.", ShadowToast.getTextOfLatestToast());
        JsonNode stored = Backend.JSON.readTree(backend.find("Recipes", "RecipeId", 1).path("Allergens").asText());
        // Both allergens are stored as one JSON object with each checked key set to true.
        assertEquals("{\"gluten\":true,\"nuts\":true}", stored.toString());
    }

    @Test
    public void aNewRecipeOrderIsWhatTheNextListShows() {
        category("Pizzas");
        idleUntil(() -> shown().equals(Arrays.asList("Margherita", "Pepperoni")));
        RecyclerView rows = list(recipes, R.id.idRecipeBodyListView);
        assertEquals(1, rows.getItemDecorationCount()); // the touch helper that drags a row
        ((RecipeAdapter) rows.getAdapter()).onItemMove(0, 1); // as the helper reports a drag
        recipes.findViewById(R.id.idRecipeOrderingLayout).performClick();
        idleUntil(() -> "Successfully updated.".equals(ShadowToast.getTextOfLatestToast()));

        // Moving Margherita below Pepperoni gives Pepperoni (2302) display order 1.
        assertEquals(1, backend.find("Recipes", "RecipeId", 2302).path("RecipeDisplayOrder").asInt());
        // Switching to Desserts and back reloads Pizzas from the backend, so the new order shown
        // is the stored one.
        category("Desserts");
        idleUntil(() -> shown().equals(Collections.singletonList("Tiramisu")));
        category("Pizzas");
        idleUntil(() -> shown().equals(Arrays.asList("Pepperoni", "Margherita")));
    }

    @Test
    public void aRowOpenedAfterADragIsTheRecipeItShows() {
        category("Pizzas");
        idleUntil(() -> shown().equals(Arrays.asList("Margherita", "Pepperoni")));
        ((RecipeAdapter) list(recipes, R.id.idRecipeBodyListView).getAdapter()).onItemMove(0, 1); // as the helper reports a drag
        // After the move Margherita sits at position 1, and the click must still open Margherita's
        // own id, 2301.
        row("Margherita").findViewById(R.id.idRecipeRowMainCardView).performClick();

        assertEquals(2301, takeStarted().getIntExtra("RecipeId", 0));
    }

    @Test
    public void aRecipeTypeIsAddedUnderItsRecipeOnceItHasAnImage() {
        category("Pizzas");
        idleUntil(() -> shown().contains("Margherita"));
        row("Margherita").findViewById(R.id.idRecipeRowRecipeType).performClick();
        AddRecipeType add = start(takeStarted());
        type(add, R.id.idAddRecipeTypeTitle, "Deep Pan");
        type(add, R.id.idAddRecipeTypePrice, "1.5");
        type(add, R.id.idAddRecipeTypeSize, "12 inch");
        add.findViewById(R.id.idAddRecipeTypeSubmitBtn).performClick();
        // A baked type without an image is refused with a toast before any save.
        assertEquals("Please Upload Recipe Image", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.idAddRecipeTypeImage).performClick();
        pickImageInDialog(add);
        // One file row marks the image upload as finished.
        idleUntil(() -> backend.table("Files").size() == 1);
        add.findViewById(R.id.idAddRecipeTypeSubmitBtn).performClick();
        idleUntil(add::isFinishing);

        ObjectNode type = backend.find("RecipeBakedTypes", "RecipeBakedTypeTitle", "Deep Pan");
        // The type is stored under Margherita's id 2301, with its price, its size and status true
        // all read back as text.
        assertEquals("2301|1.5|12 inch|true", type.path("Fk_RecipeId_RecipeBakedTypeId").asText() + "|" + type.path("RecipeBakedTypePrice").asText()
                + "|" + type.path("RecipeBakedTypeSize").asText() + "|" + type.path("RecipeBakedTypeStatus").asText());
        assertTrue(type.path("RecipeBakedTypeImage").asText().endsWith("/images/" + backend.table("Files").get(0).path("FileName").asText()));
    }

    @Test
    public void aRecipeTypeWithoutItsSizeIsNotSaved() {
        category("Pizzas");
        idleUntil(() -> shown().contains("Margherita"));
        row("Margherita").findViewById(R.id.idRecipeRowRecipeType).performClick();
        AddRecipeType add = start(takeStarted());
        type(add, R.id.idAddRecipeTypeTitle, "Deep Pan");
        type(add, R.id.idAddRecipeTypePrice, "1.5");
        add.findViewById(R.id.idAddRecipeTypeImage).performClick();
        pickImageInDialog(add);
        idleUntil(() -> backend.table("Files").size() == 1);
        add.findViewById(R.id.idAddRecipeTypeSubmitBtn).performClick();
        // Waits out any backend calls, so the checks below see the final state.
        idleUntilAnswered();

        // A missing size is flagged on the field itself with "Required". The screen stays open and
        // no type is stored.
        assertEquals("Required", String.valueOf(((EditText) add.findViewById(R.id.idAddRecipeTypeSize)).getError()));
        assertFalse(add.isFinishing());
        assertNull(backend.find("RecipeBakedTypes", "RecipeBakedTypeTitle", "Deep Pan"));
    }
}
