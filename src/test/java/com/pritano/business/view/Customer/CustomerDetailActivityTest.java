/*
 * Checks the customer detail screen reached by tapping a customer row. storeOrder writes orders
 * straight into the backend in the shape phone orders are saved, and open searches the list and
 * taps the row. The tests then wait for the order list, balance and points to load before checking
 * them. Orders of other customers are stored too, to show they are left out.
 */
package com.pritano.business.view.Customer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class CustomerDetailActivityTest extends BackendTest {

    /** A phone order of the customer stored as the checkout's addPhoneOrder stores it. */
    private String storeOrder(int customerId, String payment, double bill, double card, String deliveryType) throws Exception {
        // Locale.UK makes %.2f use a dot; the cash amount is derived as bill minus card, so a
        // 15.50 bill with 10 on card stores 5.50 cash.
        ObjectNode order = (ObjectNode) Backend.JSON.readTree(String.format(java.util.Locale.UK, "{\"BrandId\":1,\"OrderStatus\":\"Completed\","
                + "\"Order\":{\"FK_CustomerId\":%d,\"OrderStatus\":\"Completed\",\"DeliveryTime\":\"2024-06-01 18:30\"},\"OrderPayment\":{"
                + "\"OrderPaymentType\":\"%s\",\"OrderPaymentBill\":%.2f,\"OrderPaymentDeliveryType\":\"%s\",\"EPOS_CardAmount\":%.2f,"
                + "\"EPOS_CashAmount\":%.2f}}", customerId, payment, bill, deliveryType, card, bill - card));
        // insert assigns the OrderId; it is returned as text to compare with the order ids the
        // list shows.
        return backend.insert("Orders", "OrderId", order).path("OrderId").asText();
    }

    /** Searches the customer list for the name and opens the customer's row, as a user does. */
    private CustomerDetailActivity open(String name) throws Exception {
        land(signIn());
        CustomerMainActivity list = start(fromTile("Customers"));
        ((SearchView) list.findViewById(R.id.idCustomerMainActivitySearchBar)).setQuery(name, true);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rows = list.findViewById(R.id.idCustomerMainActivityRecyclerView);
        // Tapping the row's layout, not its edit button, starts the detail screen.
        itemShowing(rows, R.id.idCustomerSelfItemNameText, name).findViewById(R.id.idCustomerSelfItemLayout).performClick();
        return start(takeStarted());
    }

    @Test
    public void theCustomersOrdersBalanceAndPointsAreShown() throws Exception {
        String first = storeOrder(2001, "Card", 23.35, 23.35, "Store");
        // An order of another customer id, which the counts and list below must not include.
        storeOrder(1, "Cash", 9.50, 0, "Store");
        String third = storeOrder(2001, "Split", 15.50, 10, "Delivery");
        CustomerDetailActivity detail = open("Carol Davies");
        RecyclerView orders = detail.findViewById(R.id.idCustomerDetailOrderRecyclerView);
        // The orders adapter, points and balance are all awaited before any assertion, so none is
        // read half loaded.
        idleUntil(() -> orders.getAdapter() != null && textOf(detail, R.id.idCustomerDetailPointText).length() > 0
                && textOf(detail, R.id.idCustomerDetailBalanceText).length() > 0);

        assertEquals("Carol Davies", textOf(detail, R.id.idCustomerDetailNameText));
        // Two, not three: only the two orders of customer 2001 count.
        assertEquals("Total orders: 2", textOf(detail, R.id.idCustomerDetailTotalOrdersText));
        assertEquals("Balance : £14.50", textOf(detail, R.id.idCustomerDetailBalanceText));
        assertEquals("Points : 40.00", textOf(detail, R.id.idCustomerDetailPointText));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.idCustomerDetailPointBtn).getVisibility());
        // the customer's orders, newest first; a split payment shows its parts
        assertEquals(Arrays.asList(third, first), itemTexts(orders, R.id.idCustomerOrderItemOrderId));
        // The split order shows its card part (10.00) and its cash part (15.50 - 10 = 5.50); the
        // card-only order shows just its bill.
        assertEquals(Arrays.asList("Card £10.00 - Cash £5.50", "£23.35"), itemTexts(orders, R.id.idCustomerOrderItemOrderBill));
        assertEquals(Arrays.asList("Delivery", "Store"), itemTexts(orders, R.id.idCustomerOrderItemDeliveryType));
        assertEquals("2024-06-01 18:30", itemTexts(orders, R.id.idCustomerOrderItemDateTime).get(0));
    }

    @Test
    public void aCustomerWithoutOrdersOrCardShowsNoOrdersAndNoPoints() throws Exception {
        CustomerDetailActivity detail = open("Dan Evans");
        idleUntil(() -> detail.findViewById(R.id.idNoOrderFoundText).getVisibility() == View.VISIBLE
                && textOf(detail, R.id.idCustomerDetailBalanceText).length() > 0);

        assertEquals("No Orders Found.", textOf(detail, R.id.idNoOrderFoundText));
        // With no orders the count line reads "Not yet order" instead of a number.
        assertEquals("Not yet order", textOf(detail, R.id.idCustomerDetailTotalOrdersText));
        assertEquals("Balance : £0.00", textOf(detail, R.id.idCustomerDetailBalanceText));
        // Without a loyalty card the points button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.idCustomerDetailPointBtn).getVisibility());
    }
}
