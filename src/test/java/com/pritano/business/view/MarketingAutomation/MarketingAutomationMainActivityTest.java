/*
 * End-to-end tests of the marketing automation flow. A discount's or promo code's edit form shares
 * to an audience hub, where customers are picked by postcode, by recent orders or as all. The
 * campaign details screen then collects a title, a description, channels, a template and an
 * optional schedule, and a confirm dialog stores one MarketingCampaigns row in the fake backend.
 * Screens are chained by taking the intent each one started and starting it. The details screen is
 * kept in a field because later screens send their results back to it as new intents. Orders are
 * inserted with times relative to now, so recent-order counts do not depend on the day the test
 * runs.
 */
package com.pritano.business.view.MarketingAutomation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class MarketingAutomationMainActivityTest extends BackendTest {

    /**
     * Set by details() and reused by backToDetails(), so backToDetails() must only be called after
     * details().
     */
    private ActivityController<MarketingAutomationCampaignDetailsActivity> details;

    /** Landing → Discounts → the 10% discount's edit form → Share: the audience hub for that discount. */
    private MarketingAutomationMainActivity shareDiscount() throws Exception {
        // Each share helper signs in itself, so a test uses only one of them.
        signIn();
        OrdersDiscountMainActivity discounts = start(fromTile("Discounts"));
        RecyclerView list = discounts.findViewById(R.id.idOrderDiscountsRecyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The row is found by its "10%" text, and its edit button is tapped rather than the row
        // itself.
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
        // Checking visibility first makes a hidden button fail here instead of a click doing
        // nothing.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        return start(started(MarketingAutomationMainActivity.class));
    }

    /** The campaign details that the audience screen opened, kept to hand it the intents the app sends it later. */
    private MarketingAutomationCampaignDetailsActivity details() {
        // Builds and sets up a controller from the intent the previous screen started, and keeps
        // it in the details field.
        details = Robolectric.buildActivity(MarketingAutomationCampaignDetailsActivity.class, started(MarketingAutomationCampaignDetailsActivity.class)).setup();
        return details.get();
    }

    /** The details screen is singleTop: an intent that the app sends it reaches onNewIntent, then it resumes. */
    private MarketingAutomationCampaignDetailsActivity backToDetails() {
        // The new intent is delivered while the activity is paused, then it resumes, which is the
        // order a singleTop activity goes through.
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
        // Nanoseconds are dropped so the time text ends at seconds; for example, daysAgo 3 gives
        // the current date and time minus three days.
        String placed = LocalDateTime.now().minusDays(daysAgo).withNano(0).toString();
        ObjectNode order = Backend.JSON.createObjectNode().put("BrandId", 1).put("OrderId", 0).put("StoredTime", placed);
        order.putObject("Order").put("FK_CustomerId", customerId).put("OrderPlaceTime", placed);
        backend.insert("Orders", "OrderId", order);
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

    /** A tap as a finger gives it (down, then up), which a view that is not enabled does not take as a click. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Sends a down event and, 50 ms later, an up event at (1,1). Unlike performClick, this
        // only counts as a click when the view is enabled.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the main looper so the click that the up event posts is handled before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(MarketingAutomationCampaignDetailsActivity screen) {
        confirm(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntilAnswered();
    }

    /** Template → the template pager, its page chosen and selected: back to the details with it. */
    private MarketingAutomationCampaignDetailsActivity chooseTemplate(MarketingAutomationCampaignDetailsActivity screen, int page) {
        screen.findViewById(R.id.templateBtn).performClick();
        MarketingAutomationTemplateActivity templates = start(started(MarketingAutomationTemplateActivity.class));
        ViewPager pager = templates.findViewById(R.id.viewPager);
        // The pager holds exactly two templates, so page must be 0 or 1.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(page);
        // Lets the pager settle on the page before the select button is tapped.
        idleUntilAnswered();
        templates.findViewById(R.id.idSelectTemplateLayout).performClick();
        return backToDetails();
    }

    @Test
    public void theAudienceIsCountedByPostcodeByRecentOrdersOrAll() throws Exception {
        // Customer 2602 ordered 3 days ago, and 2603 ordered 40 and 45 days ago. The counts below
        // rely on these orders: "1 Week" finds 1 customer and "2 Months" finds 2, so two orders
        // from one customer count once.
        ordered(2602, 3);
        ordered(2603, 40);
        ordered(2603, 45);
        MarketingAutomationMainActivity hub = shareDiscount();

        hub.findViewById(R.id.idPostcodeButton).performClick();
        MarketingAutomationSelectPostcode postcodes = start(started(MarketingAutomationSelectPostcode.class));
        RecyclerView list = postcodes.findViewById(R.id.idSelectPostCodeRecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        // The postcodes are listed with counts 5, 2, 1 and 1, and the two lists are compared in
        // that display order.
        assertEquals(Arrays.asList("SW1A 1AA", "AB1 2CD", "EH1 1AA", "G1 1AA"), itemTexts(list, R.id.postCodeTextView));
        assertEquals(Arrays.asList("(5 customers)", "(2 customers)", "(1 customers)", "(1 customers)"), itemTexts(list, R.id.customerCountTextView));
        itemShowing(list, R.id.postCodeTextView, "AB1 2CD").findViewById(R.id.idOnPostcodeSelectedCustomers).performClick();
        itemShowing(list, R.id.postCodeTextView, "G1 1AA").findViewById(R.id.idOnPostcodeSelectedCustomers).performClick();
        // The two chosen postcodes hold 2 + 1 = 3 customers.
        assertEquals("3", textOf(postcodes, R.id.selectedCustomerCountTextView));
        postcodes.findViewById(R.id.idSelectedPostcodeNextLayout).performClick();
        Intent next = nextStarted();
        assertEquals(3, next.getIntExtra("customerCount", 0));
        List<String> picked = next.getStringArrayListExtra("PostCodesList");
        // The list is sorted before comparing, since the test does not depend on the order the
        // postcodes are sent in.
        Collections.sort(picked);
        assertEquals(Arrays.asList("AB1 2CD", "G1 1AA"), picked);
        MarketingAutomationCampaignDetailsActivity screen = details();
        assertEquals("3", textOf(screen, R.id.selectedCustomerCountTextView));
        assertEquals("Postcode", textOf(screen, R.id.customerTypeTv));

        // The same hub is used again, so its buttons must still work after one audience was
        // chosen.
        hub.findViewById(R.id.RecentOrderbutton).performClick();
        MarketingAutomationRecentOrders recent = start(started(MarketingAutomationRecentOrders.class));
        assertEquals("Recently Ordered In", textOf(recent, R.id.idTitle));
        RecyclerView durations = recent.findViewById(R.id.idSelectDurationRecyclerView);
        itemShowing(durations, R.id.durationTextView, "1 Week").performClick();
        // Each duration tap starts a new count, so the test waits for the shown number to change.
        idleUntil(() -> "1".equals(textOf(recent, R.id.selectedCustomerCountTextView)));
        itemShowing(durations, R.id.durationTextView, "2 Months").performClick();
        idleUntil(() -> "2".equals(textOf(recent, R.id.selectedCustomerCountTextView)));
        recent.findViewById(R.id.idSelectedDurationNextLayout).performClick();
        next = nextStarted();
        assertEquals(2, next.getIntExtra("customerCount", 0));
        // The chosen duration reaches the details screen as a date token, not as a number of days.
        assertEquals("TwoMonths", next.getStringExtra("DateToken"));
        assertEquals("Recent Orders", textOf(details(), R.id.customerTypeTv));

        // "All customers" must show the number of brand 1's customers stored in the backend.
        int customers = backend.where("Customers", "FK_BrandId_Customer", 1).size();
        assertEquals(String.valueOf(customers), textOf(allCustomers(hub), R.id.selectedCustomerCountTextView));
    }

    @Test
    public void anAudienceWithNoCustomersGoesNoFurther() throws Exception {
        MarketingAutomationMainActivity hub = shareDiscount();
        hub.findViewById(R.id.RecentOrderbutton).performClick();
        MarketingAutomationRecentOrders recent = start(started(MarketingAutomationRecentOrders.class));
        // No orders are inserted in this test, and the count for "1 Year" is expected to be 0.
        itemShowing(recent.findViewById(R.id.idSelectDurationRecyclerView), R.id.durationTextView, "1 Year").performClick();
        // The test also waits for the progress bar to hide, so Next acts on a settled count.
        idleUntil(() -> "0".equals(textOf(recent, R.id.selectedCustomerCountTextView)) && recent.findViewById(R.id.idCustomerCountProgressBar).getVisibility() == View.GONE);
        recent.findViewById(R.id.idSelectedDurationNextLayout).performClick();
        assertEquals("No Customers Selected", ShadowToast.getTextOfLatestToast());

        hub.findViewById(R.id.idPostcodeButton).performClick();
        MarketingAutomationSelectPostcode postcodes = start(started(MarketingAutomationSelectPostcode.class));
        idleUntil(() -> ((RecyclerView) postcodes.findViewById(R.id.idSelectPostCodeRecyclerView)).getAdapter() != null);
        postcodes.findViewById(R.id.idSelectedPostcodeNextLayout).performClick();
        assertEquals("No Customers Selected", ShadowToast.getTextOfLatestToast());
        // Neither Next tap may start a screen.
        assertNull(nextStarted());
    }

    @Test
    public void campaignDetailsRefuseAMissingTitleDescriptionOrTemplateAndSendTheChannelChosen() throws Exception {
        MarketingAutomationCampaignDetailsActivity screen = allCustomers(shareDiscount());
        // SMS is chosen while the title is still empty, so the first attempt fails on the title.
        check(screen, R.id.smsCheckBox);
        send(screen);
        assertTrue(visibleTexts(screen).contains("Please enter the Title"));
        type(screen, R.id.titleEditText, "Spring offer");
        send(screen);
        assertTrue(visibleTexts(screen).contains("Please enter the Description"));
        type(screen, R.id.descriptionEditText, "10% off all week");
        check(screen, R.id.emailCheckBox);
        send(screen);
        // With email chosen a template is required, while SMS alone needs none.
        assertEquals("Please Select a template", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts stored a row.
        assertEquals(0, backend.table("MarketingCampaigns").size());

        // check toggles the box, so this turns email off again and leaves only SMS.
        check(screen, R.id.emailCheckBox);
        send(screen);
        idleUntil(() -> backend.table("MarketingCampaigns").size() == 1);
        JsonNode campaign = backend.table("MarketingCampaigns").get(0);
        assertEquals("All", campaign.path("CustomerToken").asText());
        // DealId is the shared discount's id from the seed data.
        assertEquals(1701, campaign.path("DealId").asInt());
        assertEquals("Spring offer", campaign.path("SmsCampaign").path("Title").asText());
        assertEquals("10% off all week", campaign.path("SmsCampaign").path("SmsDescription").asText());
        assertTrue(campaign.path("IsSmsCampaign").asBoolean());
        // Channels that were not chosen have no campaign object as well as a false flag.
        assertFalse(campaign.path("IsPushCampaign").asBoolean() || campaign.has("PushCampaign"));
        assertFalse(campaign.path("IsEmailCampaign").asBoolean() || campaign.has("EmailCampaign"));
        assertEquals(backend.where("Customers", "FK_BrandId_Customer", 1).size(), campaign.path("CustomerIds").size());
        idleUntil(() -> nextStarted() != null);
        // After sending, the app goes back to the discount list the flow started from.
        assertEquals(OrdersDiscountMainActivity.class.getName(), takeStarted().getComponent().getClassName());
    }

    @Test
    public void aTemplateIsChosenFromThePagerAndEdited() throws Exception {
        MarketingAutomationCampaignDetailsActivity screen = allCustomers(shareDiscount());
        type(screen, R.id.titleEditText, "Spring offer");
        check(screen, R.id.emailCheckBox);
        // The edit button stays hidden until a template is chosen.
        assertEquals(View.GONE, screen.findViewById(R.id.templateEditBtn).getVisibility());
        screen = chooseTemplate(screen, 1);
        // Once a template is chosen, the Template button hides and the edit button takes its
        // place.
        assertEquals(View.GONE, screen.findViewById(R.id.templateBtn).getVisibility());

        screen.findViewById(R.id.templateEditBtn).performClick();
        MarketingAutomationEditTemplateActivity edit = start(started(MarketingAutomationEditTemplateActivity.class));
        // The editor starts with the title typed on the details screen.
        assertEquals("Spring offer", textOf(edit, R.id.templateTitleET));
        // The background of the page-1 template before any colour is picked.
        assertEquals(0xFFF2D9C3, ((ColorDrawable) edit.findViewById(R.id.mainRelativeLayout).getBackground()).getColor());
        type(edit, R.id.templateTitleET, "Spring treat");
        edit.findViewById(R.id.colorBtn).performClick();
        RecyclerView options = edit.findViewById(R.id.colorOptionsRecyclerView);
        // The list is scrolled to position 2 first, because findViewHolderForAdapterPosition only
        // finds positions that are laid out.
        options.scrollToPosition(2);
        idleUntilAnswered();
        options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.colorOption).performClick();
        edit.findViewById(R.id.editBtn).performClick();
        // After editBtn, the same options list shows button choices instead of colours.
        itemShowing(options, R.id.addBtnTv, "Reserve Your Table").findViewById(R.id.btnRl).performClick();
        edit.findViewById(R.id.topDoneBtn).performClick();
        // The editor's Done sends the edited template back to the details screen as a new intent.
        screen = backToDetails();

        screen.findViewById(R.id.previewTv).performClick();
        View page = popupView();
        assertEquals("Spring treat", textOf(page, R.id.templateTitleET));
        assertTrue(textOf(page, R.id.templateBodyET).startsWith("We are pleased to share that we are giving"));
        // The duration line is filled from the seeded discount's dates.
        assertEquals("This discount is only available Mon, 1 Jan 2024", textOf(page, R.id.templateDurationET));
        // The picked colour option has replaced the template's own background.
        assertEquals(0xFF8FC8E2, ((ColorDrawable) page.findViewById(R.id.itemMainRelativeLayout).getBackground()).getColor());
        assertEquals(View.VISIBLE, page.findViewById(R.id.AddButtonBtn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.reserveTableBtn).getVisibility());
    }

    @Test
    public void aCampaignIsScheduledForTheDateAndTimePicked() throws Exception {
        MarketingAutomationCampaignDetailsActivity screen = allCustomers(shareDiscount());
        screen.findViewById(R.id.scheduleCampaignButtonLayout).performClick();
        // The intent is kept so the schedule's result can be handed back under it.
        Intent toSchedule = started(MarketingAutomationScheduleCampaign.class);
        MarketingAutomationScheduleCampaign schedule = start(toSchedule);
        pickDate(schedule.findViewById(R.id.scheduleCampaignDateETV), LocalDate.of(2031, 1, 15));
        schedule.findViewById(R.id.idScheduleLayout).performClick();
        idleUntilAnswered();
        // A date alone is refused; a time is needed too.
        assertTrue(visibleTexts(schedule).contains("please enter the Time"));
        pickTime(schedule.findViewById(R.id.scheduleCampaignTimeETV), 14, 5);
        schedule.findViewById(R.id.idScheduleLayout).performClick();
        assertTrue(schedule.isFinishing());
        // Robolectric delivers no result on its own, so the schedule screen's result is passed to
        // the details screen by hand.
        shadowOf(screen).receiveResult(toSchedule, shadowOf(schedule).getResultCode(), shadowOf(schedule).getResultIntent());
        assertEquals("2031-01-15", textOf(screen, R.id.selectedDateTv));
        assertEquals("14:05", textOf(screen, R.id.selectedTimeTv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.campaignScheduledButtonLayout).getVisibility());

        type(screen, R.id.titleEditText, "Spring offer");
        type(screen, R.id.descriptionEditText, "10% off all week");
        check(screen, R.id.pushCheckBox);
        send(screen);
        idleUntil(() -> backend.table("MarketingCampaigns").size() == 1);
        JsonNode campaign = backend.table("MarketingCampaigns").get(0);
        assertTrue(campaign.path("IsScheduled").asBoolean());
        // The date and time are stored together as one local date-time without seconds.
        assertEquals("2031-01-15T14:05", campaign.path("ScheduledDateTime").asText());
        assertEquals("Campaign scheduled successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theConfirmedCampaignIsStoredWithItsAudienceTemplateAndTexts() throws Exception {
        MarketingAutomationMainActivity hub = sharePromo();
        hub.findViewById(R.id.idPostcodeButton).performClick();
        MarketingAutomationSelectPostcode postcodes = start(started(MarketingAutomationSelectPostcode.class));
        RecyclerView list = postcodes.findViewById(R.id.idSelectPostCodeRecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        itemShowing(list, R.id.postCodeTextView, "EH1 1AA").findViewById(R.id.idOnPostcodeSelectedCustomers).performClick();
        postcodes.findViewById(R.id.idSelectedPostcodeNextLayout).performClick();
        MarketingAutomationCampaignDetailsActivity screen = details();
        type(screen, R.id.titleEditText, "Weekend code");
        type(screen, R.id.descriptionEditText, "Use it at checkout");
        // The "all" box is expected to turn on email, SMS and push together, which the flags
        // checked below confirm.
        check(screen, R.id.allCheckBox);
        // A template is chosen because email is among the channels.
        screen = chooseTemplate(screen, 0);

        AlertDialog dialog = confirm(screen);
        // EH1 1AA was listed with one customer, so the dialog counts 1.
        assertEquals("This campaign will be sent to 1 customer. Do you want to continue?", shadowOf(dialog).getMessage().toString());
        // Cancelling the dialog closes it without storing anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntilAnswered();
        assertEquals(0, backend.table("MarketingCampaigns").size());

        send(screen);
        idleUntil(() -> backend.table("MarketingCampaigns").size() == 1);
        JsonNode campaign = backend.table("MarketingCampaigns").get(0);
        assertEquals("Postcode", campaign.path("CustomerToken").asText());
        assertEquals("[\"EH1 1AA\"]", campaign.path("Postcodes").toString());
        // The one customer in EH1 1AA.
        assertEquals("[2602]", campaign.path("CustomerIds").toString());
        // A promo code is stored as PromotionId, where a discount was stored as DealId.
        assertEquals(1701, campaign.path("PromotionId").asInt());
        JsonNode email = campaign.path("EmailCampaign");
        assertEquals("Weekend code", email.path("Title").asText());
        // The promo code is appended to the template's description text.
        assertTrue(email.path("Description").asText().endsWith("with promo code \"WELCOME10\""));
        assertEquals("Use it at checkout", email.path("Description3").asText());
        // The page-0 template keeps a white background, since no colour was picked in this test.
        assertEquals("#FFFFFF", email.path("Background").asText());
        assertTrue(email.path("IsOrderButton").asBoolean());
        assertEquals("Use it at checkout", campaign.path("SmsCampaign").path("SmsDescription").asText());
        assertEquals("Weekend code", campaign.path("PushCampaign").path("Title").asText());
        assertTrue(campaign.path("IsEmailCampaign").asBoolean() && campaign.path("IsSmsCampaign").asBoolean() && campaign.path("IsPushCampaign").asBoolean());
        assertFalse(campaign.path("IsScheduled").asBoolean());
        assertEquals("Campaign sent successfully.", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> nextStarted() != null);
        assertEquals(OrdersPromoMainActivity.class.getName(), takeStarted().getComponent().getClassName());
    }

    @Test
    public void aSecondTapOnDoneWhileTheCampaignIsSendingSendsItOnce() throws Exception {
        MarketingAutomationCampaignDetailsActivity screen = allCustomers(shareDiscount());
        type(screen, R.id.titleEditText, "Spring offer");
        type(screen, R.id.descriptionEditText, "10% off all week");
        check(screen, R.id.smsCheckBox);
        // The confirm dialog is kept so the test can check that no second one opens.
        AlertDialog sending = confirm(screen);
        sending.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A real touch is used because performClick would bypass the check of whether Done is
        // enabled during sending.
        tap(screen.findViewById(R.id.createCampaignDoneButtonLayout));
        // The latest dialog is still the first one, so the second tap opened no new confirm
        // dialog.
        assertSame(sending, ShadowDialog.getLatestDialog());
        idleUntilAnswered();
        // Only one campaign was stored.
        assertEquals(1, backend.table("MarketingCampaigns").size());
    }

    @Test
    public void theDayPickedIsScheduledWhateverTheDevicesTimeZone() throws Exception {
        TimeZone device = TimeZone.getDefault();
        // a zone far from London where, at this time of day, the picked day starts or ends on
        // another London day
        boolean morning = Calendar.getInstance(TimeZone.getTimeZone("Pacific/Kiritimati")).get(Calendar.HOUR_OF_DAY) < 14;
        TimeZone.setDefault(TimeZone.getTimeZone(morning ? "Pacific/Kiritimati" : "Pacific/Pago_Pago"));
        try {
            signIn();
            // The schedule screen is started directly, since only its result extra is checked.
            MarketingAutomationScheduleCampaign schedule = start(new Intent(context, MarketingAutomationScheduleCampaign.class));
            pickDate(schedule.findViewById(R.id.scheduleCampaignDateETV), LocalDate.of(2031, 1, 15));
            pickTime(schedule.findViewById(R.id.scheduleCampaignTimeETV), 14, 5);
            schedule.findViewById(R.id.idScheduleLayout).performClick();
            // The scheduled date must be exactly the picked day, not one shifted by the device's
            // zone.
            assertEquals("2031-01-15", shadowOf(schedule).getResultIntent().getStringExtra("ScheduledDate"));
        } finally {
            // The device zone is restored in finally, so later tests run in the original zone even
            // if an assertion fails.
            TimeZone.setDefault(device);
        }
    }
}
