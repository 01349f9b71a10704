/*
 * Drives the gift card screens against the test backend: search, a profile with balance and
 * history, adding and deducting amounts, updating the recipient's contact and resending the email,
 * and reissuing a card by scanning a new code. Setup signs in, opens the Gift Cards tile and its
 * search screen, and waits for the brand's two cards. Each further screen is taken from the intent
 * that the previous screen started, then started in turn. Figures on screen are checked against
 * the stored tables: GiftCardHistory for balances and GiftCards for contact and code.
 */
package com.pritano.business.view.GiftCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.services.QRCode.QRScanner;
import com.pritano.business.view.Customer.CustomKeypad;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class GiftCardMainActivityTest extends BackendTest {

    /**
     * Set in setup and used by every test; the search screen stays open under the screens started
     * from it, so later searches go through it again.
     */
    private GiftCardSearch search;
    private RecyclerView cards;

    /** The gift cards tile, then the search screen that its button opens, once the brand's cards are listed. */
    @Before
    public void searchScreen() throws Exception {
        land(signIn());
        GiftCardMainActivity main = start(fromTile("Gift Cards"));
        main.findViewById(R.id.idGiftCardMainSearchButton).performClick();
        search = start(takeStarted());
        cards = search.findViewById(R.id.idGiftCardSearchRecyclerView);
        // Two items means both of the brand's cards are listed, and every test starts from that
        // list.
        idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
    }

    /** Searches for the term and opens the profile of the one card found. */
    private GiftCardProfile profileOf(String term) {
        ((SearchView) search.findViewById(R.id.idGiftCardSearchViewSearchBar)).setQuery(term, true);
        // The term must match card GC-2101 alone, since the item clicked next is always that one.
        idleUntil(() -> cards.getAdapter().getItemCount() == 1);
        itemShowing(cards, R.id.idGiftCardSearchGCCode, "GC-2101").performClick();
        GiftCardProfile profile = start(takeStarted());
        // The balance text starts with £ only once the profile has its data.
        idleUntil(() -> textOf(profile, R.id.idGiftProfileRemainingAmount).startsWith("£"));
        return profile;
    }

    /** The profile's Add or Deduct button, Yes in its popup, then the amount typed on the keypad and its key pressed. */
    private GiftCardAddAmount enter(GiftCardProfile profile, int button, String amount) {
        profile.findViewById(button).performClick();
        // Add and Deduct both ask for a Yes first, and the amount screen is taken as started after
        // the popup's positive button.
        popupView().findViewById(R.id.idCustomPopUpButtonPositive).performClick();
        GiftCardAddAmount screen = start(takeStarted());
        CustomKeypad.enter(screen, amount);
        return screen;
    }

    private double balance() {
        // The balance is the After value of the last row in the history table, so at least one row
        // must exist.
        return backend.table("GiftCardHistory").get(backend.table("GiftCardHistory").size() - 1).path("After").asDouble();
    }

    @Test
    public void aSearchSentBeforeTheLastOneIsAnsweredShowsOnlyWhatItFinds() {
        SearchView bar = search.findViewById(R.id.idGiftCardSearchViewSearchBar);
        bar.setQuery("grace", true);
        bar.setQuery("emma", true);
        // Both searches are answered before the assertion, so the list must show only emma's card
        // and not results for grace arriving later.
        idleUntilAnswered();
        assertEquals(Arrays.asList("GC-2101"), itemTexts(cards, R.id.idGiftCardSearchGCCode));
    }

    @Test
    public void aCardIsSearchedAndItsProfileShowsItsBalanceAndHistory() {
        assertEquals(Arrays.asList("Frank Hill", "Henry Jones"), itemTexts(cards, R.id.idGiftCardSearchSenderName));
        // A recipient is shown by email or by phone number.
        assertEquals(Arrays.asList("emma@example.com", "07700902102"), itemTexts(cards, R.id.idGiftCardSearchReceiverNumber));

        GiftCardProfile profile = profileOf("emma");
        // £25.00 = £30.00 loaded - £5.00 deducted, the two history entries checked below.
        assertEquals("Emma Green|£25.00", textOf(profile, R.id.idGiftProfilePersonName) + "|" + textOf(profile, R.id.idGiftProfileRemainingAmount));
        RecyclerView history = profile.findViewById(R.id.idGiftProfileRecyclerview);
        assertEquals(Arrays.asList("Deducted", "Loaded"), itemTexts(history, R.id.idGiftProfileHistoryLoadOrDeduct));
        assertEquals(Arrays.asList("- 5.00", "+ 30.00"), itemTexts(history, R.id.idGiftProfileHistoryAmount));

        ((SearchView) search.findViewById(R.id.idGiftCardSearchViewSearchBar)).setQuery("nobody", true);
        // The search screen can still be used after the profile opened, and a term with no match
        // shows the nothing-found text.
        idleUntil(() -> search.findViewById(R.id.idGiftCardSearchNothingFoundText).isShown());
    }

    @Test
    public void aProfileResumedWhileItsHistoryLoadsShowsEachEntryOnce() {
        ((SearchView) search.findViewById(R.id.idGiftCardSearchViewSearchBar)).setQuery("emma", true);
        idleUntil(() -> cards.getAdapter().getItemCount() == 1);
        itemShowing(cards, R.id.idGiftCardSearchGCCode, "GC-2101").performClick();
        // Built through a controller rather than start(), so the test can pause and resume it.
        ActivityController<GiftCardProfile> profile = Robolectric.buildActivity(GiftCardProfile.class, takeStarted()).setup();
        RecyclerView history = profile.get().findViewById(R.id.idGiftProfileRecyclerview);
        idleUntil(() -> history.getAdapter() != null);

        // Two pause-resume cycles while the history may still be loading; the list must still hold
        // the two entries once each.
        profile.pause().resume().pause().resume();
        idleUntilAnswered();
        assertEquals(Arrays.asList("Deducted", "Loaded"), itemTexts(history, R.id.idGiftProfileHistoryLoadOrDeduct));
    }

    @Test
    public void anAmountIsAddedAndDeductedAndADeductionBeyondTheBalanceIsRefused() {
        GiftCardProfile profile = profileOf("GC-2101");
        GiftCardAddAmount add = enter(profile, R.id.idGiftProfileAddButton, "10");
        // 25 + 10 = 35, shown on the amount screen and stored as the newest balance.
        idleUntil(() -> textOf(add, R.id.idGiftCardPoints).equals("£35.00"));
        assertEquals("Successfully Added", textOf(popupView(), R.id.idCustomPopUpText));
        assertEquals(35.0, balance(), 0.001);

        GiftCardAddAmount deduct = enter(profile, R.id.idGiftProfileDeductButton, "5");
        // 35 - 5 = 30.
        idleUntil(() -> textOf(deduct, R.id.idGiftCardPoints).equals("£30.00"));
        assertEquals("Successfully Deducted", textOf(popupView(), R.id.idCustomPopUpText));

        // Counting rows before the refused deduction shows that it adds none.
        int entries = backend.table("GiftCardHistory").size();
        // 31 is above the balance of 30, so the deduction is refused, the screen stays open and
        // the balance stays at 30.
        GiftCardAddAmount beyond = enter(profile, R.id.idGiftProfileDeductButton, "31");
        idleUntil(() -> "Alert! Insufficient Balance".equals(textOf(popupView(), R.id.idCustomPopUpText)));
        assertFalse(beyond.isFinishing());
        assertEquals(entries, backend.table("GiftCardHistory").size());
        assertEquals(30.0, balance(), 0.001);
    }

    @Test
    public void theRecipientsContactIsUpdatedAndTheCardIsEmailedAgain() {
        itemShowing(cards, R.id.idGiftCardSearchGCCode, "GC-2101").findViewById(R.id.idGiftCardSearchItemEditButton).performClick();
        GiftUpdateContact contact = start(takeStarted());
        TextView email = contact.findViewById(R.id.idGiftCardUpdateContactEmailInput);
        assertEquals("emma@example.com", email.getText().toString());
        // Ticking without a change is refused with a toast.
        contact.findViewById(R.id.idGiftCardUpdateContactTickButton).performClick();
        assertEquals("Please update the field first", ShadowToast.getTextOfLatestToast());

        email.setText("emma.green@example.com");
        contact.findViewById(R.id.idGiftCardUpdateContactTickButton).performClick();
        idleUntil(contact::isFinishing);
        assertEquals("Contact updated.", ShadowToast.getTextOfLatestToast());
        // Card 2101's stored recipient email is now the new one.
        assertEquals("emma.green@example.com", backend.find("GiftCards", "Id", 2101).path("Recipient").path("CustomerEmail").asText());

        itemShowing(cards, R.id.idGiftCardSearchGCCode, "GC-2101").findViewById(R.id.idGiftCardSearchReceiverResendEmail).performClick();
        idleUntil(() -> "Email sent.".equals(ShadowToast.getTextOfLatestToast()));
        // The resent email goes to the updated address.
        assertEquals("emma.green@example.com", backend.find("GiftCardEmails", "FK_GiftCardId", 2101).path("To").asText());
    }

    @Test
    public void theCardIsReissuedWithTheCodeOfANewCardButNotWithACodeInUse() {
        GiftCardProfile profile = profileOf("emma");
        profile.findViewById(R.id.idGiftProfileOptionsButton).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // The listener is called directly with the reissue item, as if that item had been picked
        // from the menu.
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.idUpdateContactOptionReissue));
        QRScanner scanner = start(takeStarted());

        // A code already issued is refused, and the scanner stays open for another scan.
        scanner.handleResult(new Result("GC2102", null, null, BarcodeFormat.QR_CODE));
        idleUntil(() -> "This card is already issued.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scanner.isFinishing());

        scanner.handleResult(new Result("GC2199", null, null, BarcodeFormat.QR_CODE));
        idleUntil(scanner::isFinishing);
        assertEquals("Card re-issued.", ShadowToast.getTextOfLatestToast());
        assertEquals("GC2199", backend.find("GiftCards", "Id", 2101).path("QRIdentity").asText());
        // No stored card keeps the old code GC2101.
        assertTrue(backend.where("GiftCards", "QRIdentity", "GC2101").isEmpty());
    }
}
