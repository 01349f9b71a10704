/*
 * Exercises the product categories screen, opened from the Products screen's add-category link:
 * adding a category with an image, editing a category and its subcategories, saving a dragged
 * display order, and refusing entries without a name or ordering option. The @Before signs in,
 * opens that screen through its controller and waits for its list's adapter. When the user comes
 * back to the screen, here by pause and resume, or after a save, the list reloads; a different
 * adapter object is what shows the reload has happened.
 */
package com.pritano.business.view.Category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.adaptors.Category.CategoryAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CategoryMainActivityTest extends BackendTest {

    /**
     * Kept so a test can pause and resume the screen as a user returning to it, which makes it
     * reload its list.
     */
    private ActivityController<CategoryMainActivity> controller;
    private CategoryMainActivity categories;

    /** The product categories, as the products screen's "add category" opens them. */
    @Before
    public void openTheProductCategories() throws Exception {
        land(signIn());
        Activity products = start(fromTile("Products"));
        View addCategory = products.findViewById(R.id.idProductAddCatMainLayout);
        // The add-category link is only visible once the products screen has loaded, so it is
        // clicked after that.
        idleUntil(() -> addCategory.getVisibility() == View.VISIBLE);
        addCategory.performClick();
        // The intent the link started is built into a controlled activity rather than started
        // plainly, so tests can later pause and resume it.
        controller = Robolectric.buildActivity(CategoryMainActivity.class, takeStarted()).setup();
        categories = controller.get();
        idleUntil(() -> list().getAdapter() != null);
    }

    private RecyclerView list() {
        return categories.findViewById(R.id.idCategoryRecyclerView);
    }

    @Test
    public void aCategoryIsAddedWithItsImageAndListed() {
        // The fixtures list two categories in this order.
        assertEquals(Arrays.asList("Groceries", "Kitchen Supplies"), itemTexts(list(), R.id.idCategoryRowTitle));

        categories.findViewById(R.id.idCategoryAddBtnLayout).performClick();
        AddCategory add = start(takeStarted());
        type(add, R.id.idAddCategoryTitle, "Gifts");
        add.findViewById(R.id.idAddCategoryDeliveryCheckbox).performClick();
        // The image tap is made with READ_MEDIA_IMAGES already granted.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        add.findViewById(R.id.idAddCategoryImage).performClick();
        pickImage(add);
        // The remove-image button turning visible is the sign that the picked image is attached.
        idleUntil(() -> add.findViewById(R.id.idRemoveAddCategoryImage).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.idAddCategorySubmitLayout).performClick();
        // Submitting saves off the main thread, so the test waits until the form finishes itself.
        idleUntil(add::isFinishing);

        assertEquals("Category added successfully.", ShadowToast.getTextOfLatestToast());
        ObjectNode gifts = backend.find("Categories", "CategoryTitle", "Gifts");
        String file = backend.table("Files").get(0).path("FileName").asText();
        // The category's image URL ends in "/images/" plus the name of the first file the backend
        // stored.
        assertTrue(gifts.path("CategoryImage").asText().endsWith("/images/" + file));
        // Delivery checked and collection left unchecked are stored as given, with brand 1 and
        // type Product.
        assertEquals("Product|1|true|false", gifts.path("CategoryType").asText() + "|" + gifts.path("FK_BrandId_Categories").asInt()
                + "|" + gifts.path("ForDelivery").asBoolean() + "|" + gifts.path("ForCollection").asBoolean());
        RecyclerView.Adapter<?> before = list().getAdapter();
        controller.pause().resume(); // back on the list
        // Resuming rebuilds the list with a new adapter, so a changed adapter object means the
        // fresh list is shown.
        idleUntil(() -> list().getAdapter() != before);
        assertEquals(Arrays.asList("Groceries", "Kitchen Supplies", "Gifts"), itemTexts(list(), R.id.idCategoryRowTitle));
    }

    @Test
    public void aCategoryAndItsSubcategoriesAreEdited() {
        itemShowing(list(), R.id.idCategoryRowTitle, "Groceries").findViewById(R.id.idCategoryRowMainCardView).performClick();
        AddCategory edit = start(takeStarted());
        RecyclerView subcategories = edit.findViewById(R.id.idAddCategorySubCategoryRecyclerView);
        idleUntil(() -> subcategories.getAdapter() != null);
        // Groceries' subcategories load after the form opens, in this order.
        assertEquals(Arrays.asList("Drinks", "Snacks"), itemTexts(subcategories, R.id.idSubCategoryTitle));

        // a new subcategory of this category
        edit.findViewById(R.id.idAddCategoryAddSubCatMainLayout).performClick();
        AddSubCategory add = start(takeStarted());
        type(add, R.id.idAddSubCategoryTitle, "Sweets");
        add.findViewById(R.id.idAddSubCategorySubmitLayout).performClick();
        idleUntil(add::isFinishing);
        ObjectNode sweets = backend.find("SubCategories", "SubcategoryTitle", "Sweets");
        // The new subcategory belongs to category 2301 and takes display order 3, one after the
        // two it already has, and is saved enabled.
        assertEquals("2301|3|true", sweets.path("FK_CategoryId_Subcategories").asInt() + "|" + sweets.path("SubCategoryDisplayOrder").asInt()
                + "|" + sweets.path("Status").asBoolean());

        // an existing one renamed
        itemShowing(subcategories, R.id.idSubCategoryTitle, "Drinks").findViewById(R.id.idSubCategoryMainLayout).performClick();
        AddSubCategory rename = start(takeStarted());
        assertEquals("Drinks", textOf(rename, R.id.idAddSubCategoryTitle));
        type(rename, R.id.idAddSubCategoryTitle, "Soft Drinks");
        rename.findViewById(R.id.idAddSubCategorySubmitLayout).performClick();
        idleUntil(rename::isFinishing);
        // Renaming changes only the title of subcategory 2301.
        assertEquals("Soft Drinks", backend.find("SubCategories", "SubcategoryId", 2301).path("SubcategoryTitle").asText());

        // the category itself, with what the form did not change kept
        type(edit, R.id.idAddCategoryTitle, "Grocery");
        edit.findViewById(R.id.idAddCategorySubmitLayout).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("Category updated successfully.", ShadowToast.getTextOfLatestToast());
        ObjectNode grocery = backend.find("Categories", "CategoryId", 2301);
        // Only the title changes; type, description and display order 1 are kept from the stored
        // row.
        assertEquals("Grocery|Product|Drinks and snacks to take away|1", grocery.path("CategoryTitle").asText() + "|"
                + grocery.path("CategoryType").asText() + "|" + grocery.path("CategoryDescription").asText() + "|" + grocery.path("CategoryDisplayOrder").asInt());
    }

    @Test
    public void aCategoryWithoutAStatusOpensWithItsDetails() {
        // Category 2302 loses its Status, and the screen is resumed so the list reloads with that
        // row.
        backend.find("Categories", "CategoryId", 2302).putNull("Status");
        RecyclerView.Adapter<?> before = list().getAdapter();
        controller.pause().resume();
        idleUntil(() -> list().getAdapter() != before);
        itemShowing(list(), R.id.idCategoryRowTitle, "Kitchen Supplies").findViewById(R.id.idCategoryRowMainCardView).performClick();
        AddCategory edit = start(takeStarted());
        assertEquals("What the kitchen buys in", textOf(edit, R.id.idAddCategoryDescription));
        // A category with no Status still opens with its description and delivery box filled from
        // its row.
        assertTrue(((CheckBox) edit.findViewById(R.id.idAddCategoryDeliveryCheckbox)).isChecked());
    }

    @Test
    public void aNewDisplayOrderIsWhatTheNextListShows() {
        View save = categories.findViewById(R.id.idHeaderUpdateDisplayOrderBtn);
        // The button to save a new display order stays hidden until a row has moved.
        assertFalse(save.getVisibility() == View.VISIBLE);
        ((CategoryAdapter) list().getAdapter()).onRowMoved(0, 1); // as the touch helper reports a drag
        assertEquals(View.VISIBLE, save.getVisibility());

        RecyclerView.Adapter<?> before = list().getAdapter();
        save.performClick();
        idleUntil(() -> list().getAdapter() != before);

        // Saving reloads the list in the new order, and display orders count from 1: Kitchen
        // Supplies 1, Groceries 2.
        assertEquals(Arrays.asList("Kitchen Supplies", "Groceries"), itemTexts(list(), R.id.idCategoryRowTitle));
        assertEquals(1, backend.find("Categories", "CategoryId", 2302).path("CategoryDisplayOrder").asInt());
        assertEquals(2, backend.find("Categories", "CategoryId", 2301).path("CategoryDisplayOrder").asInt());
    }

    @Test
    public void aCategoryOrSubcategoryWithoutANameIsRefused() {
        categories.findViewById(R.id.idCategoryAddBtnLayout).performClick();
        AddCategory add = start(takeStarted());
        add.findViewById(R.id.idAddCategoryDeliveryCheckbox).performClick();
        // A title of spaces only counts as no title.
        type(add, R.id.idAddCategoryTitle, "   ");
        add.findViewById(R.id.idAddCategorySubmitLayout).performClick();
        assertEquals("Please add Category Title.", ShadowToast.getTextOfLatestToast());

        // a name, but no way to order it
        type(add, R.id.idAddCategoryTitle, "Gifts");
        // Unticking delivery again leaves neither delivery nor collection, which is refused even
        // with a name.
        add.findViewById(R.id.idAddCategoryDeliveryCheckbox).performClick();
        add.findViewById(R.id.idAddCategorySubmitLayout).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This category is not enabled for Delivery"));

        // The subcategory form is started directly, with "Add" as its tag and category 2301 as a
        // string extra.
        AddSubCategory sub = start(new Intent(context, AddSubCategory.class).putExtra("Tag", "Add").putExtra("CategoryId", "2301"));
        sub.findViewById(R.id.idAddSubCategorySubmitLayout).performClick();
        assertEquals("Please add Sub Category Title.", ShadowToast.getTextOfLatestToast());
        idleUntilAnswered();
        assertFalse(add.isFinishing() || sub.isFinishing());
        // Categories and subcategories keep their fixture counts, so none of the refused entries
        // was saved.
        assertEquals(5, backend.table("Categories").size());
        assertEquals(2, backend.table("SubCategories").size());
    }
}
