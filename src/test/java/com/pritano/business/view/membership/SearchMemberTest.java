/*
 * Opens the member search from the hub and checks its list against the seeded members. It then
 * opens Cora by her row to see her vehicle pager. A second test empties the vehicle memberships
 * before the search starts and expects the no-member toast.
 */
package com.pritano.business.view.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchMemberTest extends BackendTest {

    @Test
    public void theMembersAreListedAndOneOpensByEmailWithTheirVehicles() throws Exception {
        signIn();
        Member hub = start(fromTile("Members"));
        hub.findViewById(R.id.idSearchMemberMainLayout).performClick();
        SearchMember search = start(started(SearchMember.class));
        RecyclerView members = search.findViewById(R.id.idSearchMemberRecyclerView);
        idleUntil(() -> members.getAdapter() != null);

        assertEquals("[Cora, Dev]", itemTexts(members, R.id.idSearchMemberName).toString());
        assertEquals("[07700900221, 07700900222]", itemTexts(members, R.id.idSearchMemberMobileNumber).toString());
        // Rows are compared by position: Cora has two vehicles and reg number CD02 REG, and Dev
        // has one vehicle and DE01 REG.
        assertEquals("[2, 1]", itemTexts(members, R.id.idSearchMemberNumberOfVehicles).toString());
        assertEquals("[CD02 REG, DE01 REG]", itemTexts(members, R.id.idSearchMemberRegNumber).toString());

        itemShowing(members, R.id.idSearchMemberName, "Cora").findViewById(R.id.idMemberLayoutMemberDetailLayout).performClick();
        MembershipDetail detail = start(started(MembershipDetail.class));
        ViewPager vehicles = detail.findViewById(R.id.idslideviewpager);
        idleUntil(() -> vehicles.getAdapter() != null);
        assertEquals(2, vehicles.getAdapter().getCount());
        // The detail reached from the row shows the membership expiry as visible text in month,
        // day, year form.
        assertTrue(visibleTexts(detail).contains("Expiry Jun 30, 2099"));
    }

    @Test
    public void aBrandWithoutMembersSaysSo() throws Exception {
        land(signIn());
        // Emptying the vehicle memberships alone is enough for the search to report no members, so
        // the list is built from those rows.
        backend.table("VehicleMemberships").removeAll();
        start(new Intent(context, SearchMember.class));
        idleUntil(() -> "You do not have any member.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
