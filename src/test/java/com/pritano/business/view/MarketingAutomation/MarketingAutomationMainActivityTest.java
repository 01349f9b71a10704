package com.pritano.business.view.MarketingAutomation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;
import com.pritano.business.view.order.AddOrderDiscountActivity;
import com.pritano.business.view.order.AddOrderPromoActivity;
import com.pritano.business.view.order.OrdersDiscountMainActivity;
import com.pritano.business.view.order.OrdersPromoMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MarketingAutomationMainActivityTest extends BackendTest {

    private ActivityController<MarketingAutomationCampaignDetailsActivity> details;

    /** Landing → Discounts → the 10% discount's edit form → Share: the audience hub for that discount. */
    private MarketingAutomationMainActivity shareDiscount() throws Exception {
        signIn();
        OrdersDiscountMainActivity discounts = start(fromTile("Discounts"));
        RecyclerView list = discounts.findViewById(R.id.idOrderDiscountsRecyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        itemShowing(list, R.id.idOrdersDiscountItemViewDiscountTV, "10%").findViewById(R.id.idOrdersDiscountItemViewEditButtonTV).performClick();
        AddOrderDiscountActivity form = start(takeStarted());
        return share(form.findViewById(R.id.idAddOrderDiscountsShareButton));
    }

    /** Landing → Promo Codes → WELCOME10's edit form → Share: the audience hub for that promo code. */
    private MarketingAutomationMainActivity sharePromo() throws Exception {
        signIn();
        OrdersPromoMainActivity promos = start(fromTile("Promo Codes"));
        RecyclerView list = promos.findViewById(R.id.idOrderPromoRecyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        itemShowing(list, R.id.idOrdersPromoItemViewPromoNameTV, "WELCOME10").findViewById(R.id.idOrdersPromoItemViewEditButtonTV).performClick();
        AddOrderPromoActivity form = start(takeStarted());
        return share(form.findViewById(R.id.idAddOrderPromoShareButtonLayout));
    }

    /** The share button shows, as Landing put the template's MarketingAutomationEnabled in the session. */
    private MarketingAutomationMainActivity share(View button) {
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        return start(started(MarketingAutomationMainActivity.class));
    }

    /** The campaign details that the audience screen opened, kept to hand it the intents the app sends it later. */
    private MarketingAutomationCampaignDetailsActivity details() {
        details = Robolectric.buildActivity(MarketingAutomationCampaignDetailsActivity.class, started(MarketingAutomationCampaignDetailsActivity.class)).setup();
        return details.get();
    }

    /** The details screen is singleTop: an intent that the app sends it reaches onNewIntent, then it resumes. */
    private MarketingAutomationCampaignDetailsActivity backToDetails() {
        details.pause().newIntent(started(MarketingAutomationCampaignDetailsActivity.class)).resume();
        return details.get();
    }

    /** All customers: the hub counts them and opens the details. */
    private MarketingAutomationCampaignDetailsActivity allCustomers(MarketingAutomationMainActivity hub) {
        hub.findViewById(R.id.AllCustomersButton).performClick();
        return details();
    }

    /** A stored order of the customer, placed so many days ago, in the shape the checkout stores it. */
    private void ordered(int customerId, int daysAgo) {
        String placed = LocalDateTime.now().minusDays(daysAgo).withNano(0).toString();
        ObjectNode order = Backend.JSON.createObjectNode().put("BrandId", 1).put("OrderId", 0).put("StoredTime", placed);
        order.putObject("Order").put("FK_CustomerId", customerId).put("OrderPlaceTime", placed);
        backend.insert("Orders", "OrderId", order);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void check(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Done, then the confirm dialog's Send. */
    private AlertDialog confirm(MarketingAutomationCampaignDetailsActivity screen) {
        screen.findViewById(R.id.createCampaignDoneButtonLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void send(MarketingAutomationCampaignDetailsActivity screen) {
        confirm(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
    }

    /** Template → the template pager, its page chosen and selected: back to the details with it. */
    private MarketingAutomationCampaignDetailsActivity chooseTemplate(MarketingAutomationCampaignDetailsActivity screen, int page) {
        screen.findViewById(R.id.templateBtn).performClick();
        MarketingAutomationTemplateActivity templates = start(started(MarketingAutomationTemplateActivity.class));
        ViewPager pager = templates.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(page);
        idleFor(50);
        templates.findViewById(R.id.idSelectTemplateLayout).performClick();
        return backToDetails();
    }

    @Test
    public void theAudienceIsCountedByPostcodeByRecentOrdersOrAll() throws Exception {
        ordered(2602, 3);
        ordered(2603, 40);
        ordered(2603, 45);
        MarketingAutomationMainActivity hub = shareDiscount();

        hub.findViewById(R.id.idPostcodeButton).performClick();
        MarketingAutomationSelectPostcode postcodes = start(started(MarketingAutomationSelectPostcode.class));
        RecyclerView list = postcodes.findViewById(R.id.idSelectPostCodeRecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("AB1 2CD", "EH1 1AA", "G1 1AA"), itemTexts(list, R.id.postCodeTextView));
        assertEquals(Arrays.asList("(2 customers)", "(1 customers)", "(1 customers)"), itemTexts(list, R.id.customerCountTextView));
        itemShowing(list, R.id.postCodeTextView, "AB1 2CD").findViewById(R.id.idOnPostcodeSelectedCustomers).performClick();
        itemShowing(list, R.id.postCodeTextView, "G1 1AA").findViewById(R.id.idOnPostcodeSelectedCustomers).performClick();
        assertEquals("3", text(postcodes, R.id.selectedCustomerCountTextView));
        postcodes.findViewById(R.id.idSelectedPostcodeNextLayout).performClick();
        Intent next = nextStarted();
        assertEquals(3, next.getIntExtra("customerCount", 0));
        List<String> picked = next.getStringArrayListExtra("PostCodesList");
        Collections.sort(picked);
        assertEquals(Arrays.asList("AB1 2CD", "G1 1AA"), picked);
        MarketingAutomationCampaignDetailsActivity screen = details();
        assertEquals("3", text(screen, R.id.selectedCustomerCountTextView));
        assertEquals("Postcode", text(screen, R.id.customerTypeTv));

        hub.findViewById(R.id.RecentOrderbutton).performClick();
        MarketingAutomationRecentOrders recent = start(started(MarketingAutomationRecentOrders.class));
        assertEquals("Recently Ordered In", text(recent, R.id.idTitle));
        RecyclerView durations = recent.findViewById(R.id.idSelectDurationRecyclerView);
        itemShowing(durations, R.id.durationTextView, "1 Week").performClick();
        idleUntil(() -> "1".equals(text(recent, R.id.selectedCustomerCountTextView)));
        itemShowing(durations, R.id.durationTextView, "2 Months").performClick();
        idleUntil(() -> "2".equals(text(recent, R.id.selectedCustomerCountTextView)));
        recent.findViewById(R.id.idSelectedDurationNextLayout).performClick();
        next = nextStarted();
        assertEquals(2, next.getIntExtra("customerCount", 0));
        assertEquals("TwoMonths", next.getStringExtra("DateToken"));
        assertEquals("Recent Orders", text(details(), R.id.customerTypeTv));

        int customers = backend.where("Customers", "FK_BrandId_Customer", 1).size();
        assertEquals(String.valueOf(customers), text(allCustomers(hub), R.id.selectedCustomerCountTextView));
    }

    @Test
    public void anAudienceWithNoCustomersGoesNoFurther() throws Exception {
        MarketingAutomationMainActivity hub = shareDiscount();
        hub.findViewById(R.id.RecentOrderbutton).performClick();
        MarketingAutomationRecentOrders recent = start(started(MarketingAutomationRecentOrders.class));
        itemShowing(recent.findViewById(R.id.idSelectDurationRecyclerView), R.id.durationTextView, "1 Year").performClick();
        idleUntil(() -> "0".equals(text(recent, R.id.selectedCustomerCountTextView)) && recent.findViewById(R.id.idCustomerCountProgressBar).getVisibility() == View.GONE);
        recent.findViewById(R.id.idSelectedDurationNextLayout).performClick();
        assertEquals("No Customers Selected", ShadowToast.getTextOfLatestToast());

        hub.findViewById(R.id.idPostcodeButton).performClick();
        MarketingAutomationSelectPostcode postcodes = start(started(MarketingAutomationSelectPostcode.class));
        idleUntil(() -> ((RecyclerView) postcodes.findViewById(R.id.idSelectPostCodeRecyclerView)).getAdapter() != null);
        postcodes.findViewById(R.id.idSelectedPostcodeNextLayout).performClick();
        assertEquals("No Customers Selected", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
