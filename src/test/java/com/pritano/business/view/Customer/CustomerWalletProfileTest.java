/*
 * Drives the customer wallet screen under Robolectric against the backend fixture. Each test first
 * signs in, opens Carol's customer detail with her list row's extras, waits for its balance text
 * and follows the balance button into the wallet profile. One test checks the shown balance and
 * history, adds and deducts through the amount screen, then checks the stored rows and the
 * refreshed wallet. The other checks that an overdraw and an out-of-range add are refused and
 * nothing is stored. amountScreen chains the wallet button, the popup's Yes and the screen that
 * Yes starts, so it needs the wallet to be showing.
 */
package com.pritano.business.view.Customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CustomerWalletProfileTest extends BackendTest {

    /**
     * Kept so the test can pause and resume the wallet, which makes it fetch its balance and
     * history again.
     */
    private ActivityController<CustomerWalletProfile> controller;
    private CustomerWalletProfile wallet;

    /** Carol's detail opened with the extras of her list row, then its balance button. */
    @Before
    public void carolsWallet() throws Exception {
        land(signIn());
        CustomerDetailActivity detail = start(new Intent(context, CustomerDetailActivity.class).putExtra("customerId", "2001")
                .putExtra("customerFirstName", "Carol").putExtra("customerLastName", "Davies").putExtra("orderCount", 0));
        // Waiting for a non-empty balance text means the detail has had its answer before its
        // balance button is pressed.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.idCustomerDetailBalanceText)).length() > 0);
        detail.findViewById(R.id.idCustomerDetailBalanceBtn).performClick();
        // The wallet is built from the intent the balance button started, so it gets the detail's
        // own extras rather than extras made up here.
        controller = Robolectric.buildActivity(CustomerWalletProfile.class, takeStarted()).setup();
        wallet = controller.get();
    }

    /** The wallet's Add or Deduct button, Yes in its popup, and the amount screen it opens. */
    private WalletAddAmount amountScreen(int button) {
        wallet.findViewById(button).performClick();
        popupView().findViewById(R.id.idCustomPopUpButtonPositive).performClick();
        return start(takeStarted());
    }

    @Test
    public void theBalanceAndHistoryAreShownAndAnAmountIsAddedAndDeducted() {
        RecyclerView history = wallet.findViewById(R.id.idCustomerWalletProfileRecyclerview);
        idleUntil(() -> history.getAdapter() != null);
        // The seeded history loaded 20.00 and deducted 5.50, so the balance is 20.00 − 5.50 =
        // £14.50.
        assertEquals("£14.50", textOf(wallet, R.id.idCustomerWalletProfileRemainingAmount));
        assertEquals("Carol Davies", textOf(wallet, R.id.idCustomerWalletProfilePersonName));
        // History is listed newest first, so the deduction comes before the load.
        assertEquals(Arrays.asList("Deducted", "Loaded"), itemTexts(history, R.id.idWalletItemHistoryLoadOrDeduct));
        assertEquals(Arrays.asList("- 5.50", "+ 20.00"), itemTexts(history, R.id.idWalletItemHistoryAmount));

        WalletAddAmount add = amountScreen(R.id.idCustomerWalletProfileAddButton);
        // Header and balance are joined so one assertion checks both.
        assertEquals("Add Amount|£14.50", textOf(add, R.id.idWalletAddAmountHeaderTitle) + "|" + textOf(add, R.id.idWalletBalance));
        CustomKeypad.enter(add, "10.5");
        // 14.50 + 10.50 = 25.00; the new balance text shows the add has been answered.
        idleUntil(() -> textOf(add, R.id.idWalletBalance).equals("£25.00"));
        assertEquals("Successfully Added", textOf(popupView(), R.id.idCustomPopUpText));
        // Index 2 is the third WalletTransactions row, after the two seeded ones.
        assertEquals(10.5, backend.table("WalletTransactions").get(2).path("Amount").asDouble(), 0.001);

        WalletAddAmount deduct = amountScreen(R.id.idCustomerWalletProfileDeductButton);
        CustomKeypad.enter(deduct, "5");
        // 25.00 − 5 = 20.00.
        idleUntil(() -> textOf(deduct, R.id.idWalletBalance).equals("£20.00"));
        assertEquals("Successfully Deducted", textOf(popupView(), R.id.idCustomPopUpText));
        // Pressing the success popup's button finishes the amount screen.
        popupView().findViewById(R.id.idCustomPopUpButtonPositive).performClick();
        assertTrue(deduct.isFinishing());

        // back on the wallet, its balance and history are fetched again
        controller.pause().resume();
        // Four rows: the two seeded ones plus this add and deduction, newest first.
        idleUntil(() -> history.getAdapter().getItemCount() == 4 && textOf(wallet, R.id.idCustomerWalletProfileRemainingAmount).equals("£20.00"));
        assertEquals(Arrays.asList("- 5.00", "+ 10.50", "- 5.50", "+ 20.00"), itemTexts(history, R.id.idWalletItemHistoryAmount));
    }

    @Test
    public void aDeductionBeyondTheBalanceAndAnAddOutsideTheLimitsAreRefused() {
        WalletAddAmount deduct = amountScreen(R.id.idCustomerWalletProfileDeductButton);
        // 15 is more than the £14.50 balance.
        CustomKeypad.enter(deduct, "15");
        idleUntil(() -> latestPopup() != null && textOf(popupView(), R.id.idCustomPopUpText).equals("Alert! Insufficient Balance"));
        popupView().findViewById(R.id.idCustomPopUpButtonPositive).performClick();
        // Dismissing the insufficient-balance alert leaves the amount screen open for another
        // amount.
        assertFalse(deduct.isFinishing());

        WalletAddAmount add = amountScreen(R.id.idCustomerWalletProfileAddButton);
        CustomKeypad.enter(add, "250");
        // 250 is above the 200 limit, so the refusal is a toast, checked right after entry.
        assertEquals("Please enter value greater than 1 and less than 200", ShadowToast.getTextOfLatestToast());
        // Any pending request is answered first, so the count of two proves no transaction was
        // stored.
        idleUntilAnswered();
        assertEquals(2, backend.table("WalletTransactions").size());
        // The refused amount stays in the field.
        assertEquals("250", textOf(add, R.id.idWalletAddAmountEditText));
    }
}
