/*
 * Covers the stock screen opened from the landing's Stock tile: the list with its totals and
 * percentages, search, adding a product as stock, and an ingredient's detail with update and
 * delete. The @Before waits until the seeded Flour and Mozzarella rows show, so each test starts
 * from a loaded list held in stock. Changes are checked in the backend's Stocks rows, in toasts
 * and in the screens asked for.
 */
package com.pritano.business.view.StockManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.product.Product;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StockMainActivityTest extends BackendTest {

    private StockMainActivity stock;

    @Before
    public void openTheStock() throws Exception {
        land(signIn());
        stock = start(fromTile("Stock"));
        idleUntil(() -> shown().equals(Arrays.asList("Flour", "Mozzarella")));
    }

    private List<String> shown() {
        RecyclerView rows = stock.findViewById(R.id.idStockMainActivityRecyclerView);
        // Before the first load there is no adapter, so an empty list lets the waits poll safely.
        return rows.getAdapter() == null ? Collections.emptyList() : itemTexts(rows, R.id.idIngredientTitleTv);
    }

    @Test
    public void stockIsListedWithItsTotalsAndSearched() {
        // Joining the two totals into one string checks both in a single assertion; 2 matches the
        // two listed ingredients.
        assertEquals("2|24.0", textOf(stock, R.id.idStockMainActivityTotalIngredientTv) + "|" + textOf(stock, R.id.idStockMainActivityStockInHandTv));
        RecyclerView rows = stock.findViewById(R.id.idStockMainActivityRecyclerView);
        // The percentages follow row order: Flour first, then Mozzarella.
        assertEquals(Arrays.asList("200.0%", "40.0%"), itemTexts(rows, R.id.idIngredientPercentageTv));

        ((SearchView) stock.findViewById(R.id.idStockMainActivitySearchView)).setQuery("MOZ", false);
        stock.findViewById(R.id.idStockMainActivitySearchFindBtn).performClick();
        idleUntil(() -> shown().equals(Collections.singletonList("Mozzarella")));
        ((SearchView) stock.findViewById(R.id.idStockMainActivitySearchView)).setQuery("sugar", true);
        idleUntil(() -> stock.findViewById(R.id.idNotFoundTV).getVisibility() == View.VISIBLE);
        assertTrue(shown().isEmpty());
    }

    @Test
    public void aProductIsAddedAsStockWithItsPurchase() {
        stock.findViewById(R.id.idStockMainActivityAddIngredientButton).performClick();
        Product products = start(takeStarted());
        RecyclerView rows = products.findViewById(R.id.idProductRecyclerView);
        // Two products are expected in the product list before Cola is picked.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        itemShowing(rows, R.id.idProductRowTitle, "Cola").findViewById(R.id.idProductRowMainCardView).performClick();
        AddStockActivity add = start(takeStarted());
        // The form is prefilled with the picked product's title and unit.
        assertEquals("Cola|can", textOf(add, R.id.idIngredientTitleEt) + "|" + textOf(add, R.id.idIngredientBuyingStockUnitTv));
        type(add, R.id.idIngredientBuyingStockEt, "48");
        type(add, R.id.idIngredientBuyPriceEt, "0.4");
        type(add, R.id.idIngredientRequiredStockEt, "24");
        add.findViewById(R.id.idIngredientAddBtn).performClick();
        // The first add, without a buying date, is refused before anything is saved.
        assertEquals("Please enter buying date.", ShadowToast.getTextOfLatestToast());
        pickDate(add.findViewById(R.id.idIngredientCalenderLayout), LocalDate.of(2024, 6, 3));
        add.findViewById(R.id.idIngredientAddBtn).performClick();
        // A successful add finishes the form and asks for the stock list.
        idleUntil(add::isFinishing);

        assertEquals("Stock Added.", ShadowToast.getTextOfLatestToast());
        assertEquals(StockMainActivity.class.getName(), takeStarted().getComponent().getClassName());
        ObjectNode cola = backend.find("Stocks", "ProductId", 2301);
        // The doubles print in Java's form, so a typed "48" reads back as "48.0"; the date is
        // stored at midnight of the picked day.
        assertEquals("48.0|0.4|24.0|2024-06-03T00:00:00.00|Ingredient", cola.path("StockBuyedQuantity").asDouble() + "|" + cola.path("StockBuyingPrice").asDouble()
                + "|" + cola.path("StockRequiredQuantity").asDouble() + "|" + cola.path("StockBuyingDate").asText() + "|" + cola.path("StockTypeTitle").asText());
    }

    @Test
    public void anIngredientsDetailShowsItsUnitsAndItIsUpdatedAndDeleted() {
        RecyclerView rows = stock.findViewById(R.id.idStockMainActivityRecyclerView);
        itemShowing(rows, R.id.idIngredientTitleTv, "Flour").findViewById(R.id.idIngredientItemMain).performClick();
        Intent detailIntent = takeStarted();
        IngredientDetailActivity detail = start(detailIntent);
        // The detail shows quantities with two decimals and a unit, the price in pounds, and the
        // date as weekday, day, month and year.
        assertEquals("Flour|20.00 kg|20.00 kg|10.00 kg|200.00%|£1.10|Wed, 1 May 2024", textOf(detail, R.id.idIngredientTitle)
                + "|" + textOf(detail, R.id.idIngredientAvailableStock) + "|" + textOf(detail, R.id.idIngredientTotalStock)
                + "|" + textOf(detail, R.id.idIngredientRequiredStock) + "|" + textOf(detail, R.id.idIngredientPercentageTv)
                + "|" + textOf(detail, R.id.idIngredientBuyingPrice) + "|" + textOf(detail, R.id.idIngredientBuyingDate));

        detail.findViewById(R.id.idIngredientEditBtn).performClick();
        AddStockActivity edit = start(takeStarted());
        // The edit form is prefilled with two-decimal numbers and an ISO date.
        assertEquals("20.00|1.10|10.00|2024-05-01", textOf(edit, R.id.idIngredientBuyingStockEt) + "|" + textOf(edit, R.id.idIngredientBuyPriceEt)
                + "|" + textOf(edit, R.id.idIngredientRequiredStockEt) + "|" + textOf(edit, R.id.idIngredientBuyingDateTv));
        // Only the bought quantity changes; the check below expects the price and date to stay as
        // they were.
        type(edit, R.id.idIngredientBuyingStockEt, "25");
        edit.findViewById(R.id.idIngredientAddBtn).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("Stock Updated.", ShadowToast.getTextOfLatestToast());
        ObjectNode flour = backend.find("Stocks", "StockId", 2301);
        assertEquals("25.0|1.1|2024-05-01T00:00:00.00", flour.path("StockBuyedQuantity").asDouble() + "|" + flour.path("StockBuyingPrice").asDouble()
                + "|" + flour.path("StockBuyingDate").asText());

        // The detail screen is still open after the edit screen finished; deleting from it removes
        // the row and closes it.
        detail.findViewById(R.id.idIngredientDeleteBtn).performClick();
        idleUntil(detail::isFinishing);
        assertEquals("Stock Deleted.", ShadowToast.getTextOfLatestToast());
        assertNull(backend.find("Stocks", "StockId", 2301));
    }
}
