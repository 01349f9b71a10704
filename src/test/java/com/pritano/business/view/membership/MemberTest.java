/*
 * Checks that the Members tile opens a hub whose visible entries read Search Member, Add Member
 * and Scan Card in that order. It then clicks each entry's layout in turn and checks that the
 * matching screen starts: member search, member registration or card scan.
 */
package com.pritano.business.view.membership;

import static org.junit.Assert.assertTrue;

import com.pritano.business.BackendTest;
import com.pritano.business.MemberRegistration;
import com.pritano.business.R;

import org.junit.Test;

public class MemberTest extends BackendTest {

    @Test
    public void theHubFromTheLandingOpensSearchRegistrationAndTheCardScan() throws Exception {
        signIn();
        Member hub = start(fromTile("Members"));
        assertTrue(visibleTexts(hub).contains("Search Member\nAdd Member\nScan Card"));

        hub.findViewById(R.id.idSearchMemberMainLayout).performClick();
        started(SearchMember.class);
        hub.findViewById(R.id.idAddMemberMainLayout).performClick();
        started(MemberRegistration.class);
        hub.findViewById(R.id.idScanQrCodeMainLayout).performClick();
        started(ScanMembershipCard.class);
    }
}
