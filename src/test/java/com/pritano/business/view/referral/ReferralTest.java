/*
 * Checks the referral list and the single-referral screen against the backend. The @Before signs
 * in, opens the list from the Referrals tile and waits until both rows are shown. Each test then
 * taps rows and checks the status that ViewReferral writes back as ReferralStatus.
 */
package com.pritano.business.view.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.ViewReferral;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class ReferralTest extends BackendTest {

    private RecyclerView list;

    /** The referrals as the "Referrals" tile opens them, once they are listed. */
    @Before
    public void openTheReferrals() throws Exception {
        land(signIn());
        Referral referrals = start(fromTile("Referrals"));
        list = referrals.findViewById(R.id.idReferralRecyclerView);
        // The adapter is set only once the referrals have loaded, so it is null-checked first;
        // waiting for exactly 2 rows means every test starts from the full list.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    /** Opens the referral of the row that shows this referrer, as a tap on it does. */
    private ViewReferral open(String referrer) {
        itemShowing(list, R.id.idReferralRowReferByName, referrer).findViewById(R.id.idReferralRowMainLayout).performClick();
        // The tap only records the intent it started, so the referral screen is built from that
        // intent here.
        return start(takeStarted());
    }

    @Test
    public void referralsAreListedAndAPendingOneIsApproved() {
        assertEquals(Arrays.asList("Alice", "Bob"), itemTexts(list, R.id.idReferralRowReferByName));
        assertEquals(Arrays.asList("2024-03-05", "2024-02-20"), itemTexts(list, R.id.idReferralRowDate));
        assertEquals(Arrays.asList("Pending", "Approved"), itemTexts(list, R.id.idReferralRowStatus));

        ViewReferral referral = open("Alice");
        // The (?s) pattern removes everything from the Approve button text to the end, so only the
        // detail lines above the buttons are compared.
        assertEquals("Alice\nGemma\ngemma@example.com\n07700902401\n", visibleTexts(referral).replaceAll("(?s)Approve.*", ""));
        referral.findViewById(R.id.idViewReferralApproveBtn).performClick();
        idleUntil(referral::isFinishing);

        // The referral the test approved is stored with ReferralId 1, and its stored status
        // changes from Pending to Approved.
        assertEquals("Approved", backend.find("Referrals", "ReferralId", 1).path("ReferralStatus").asText());
    }

    @Test
    public void anApprovedReferralStaysShutAndCancelAmendsAPendingOne() {
        itemShowing(list, R.id.idReferralRowReferByName, "Bob").findViewById(R.id.idReferralRowMainLayout).performClick();
        // Tapping an approved referral starts no screen, so there is no next started intent.
        assertNull(nextStarted());

        ViewReferral referral = open("Alice");
        referral.findViewById(R.id.idViewReferralCancelBtn).performClick();
        idleUntil(referral::isFinishing);

        // Cancel keeps the record and sets its status to Amended instead of removing it.
        assertEquals("Amended", backend.find("Referrals", "ReferralId", 1).path("ReferralStatus").asText());
    }
}
