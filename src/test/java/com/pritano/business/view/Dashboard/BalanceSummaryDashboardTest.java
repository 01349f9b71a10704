/*
 * Checks the balance summary dashboard opened from the hub's tile. balances() reads its list and
 * merges each row's name-and-email, points and wallet texts into one pipe-separated string. The
 * tests compare these strings with sums worked out from the seeded rows and, in the second test,
 * from rows changed before opening.
 */
package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.backend.Backend;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class BalanceSummaryDashboardTest extends DashboardTiles {

    /** The balances that the summary lists: each customer's name and email, points and wallet. */
    private List<String> balances() {
        BalanceSummaryDashboard screen = start(fromDashboardTile("Balance Summary"));
        RecyclerView list = screen.findViewById(R.id.idBalanceSummaryRecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        List<String> names = itemTexts(list, R.id.idBalanceSummaryEmailTV);
        List<String> points = itemTexts(list, R.id.idBalanceSummaryPointTV);
        List<String> wallets = itemTexts(list, R.id.idBalanceSummaryWalletTV);
        for (int i = 0; i < names.size(); i++) {
            // The name view holds name and email on two lines; swapping the newline for a
            // separator gives "name | email | points | wallet".
            names.set(i, names.get(i).replace("\n", " | ") + " | " + points.get(i) + " | " + wallets.get(i));
        }
        return names;
    }

    @Test
    public void eachCustomerWithACardOrAWalletIsListedWithTheSumsOfItsMovements() {
        // the seeded card loaded 50 and redeemed 10; the wallet took 20 and paid 5.50
        assertTrue(balances().contains("Carol Davies | carol@example.com | 40.0 | £14.5"));
    }

    @Test
    public void aStoredMovementChangesTheBalancesOnTheNextOpening() {
        // Turning the seeded 5.50 deduction (row Id 2) into −7.25 gives Carol 20 − 7.25 = £12.75.
        backend.find("WalletTransactions", "Id", 2).put("Amount", -7.25);
        // A new 12.0 movement for customer 1 gives Alice a wallet of £12.0 with no card points.
        backend.insert("WalletTransactions", "Id", Backend.JSON.createObjectNode().put("FK_BrandId", 1).put("FK_CustomerId", 1)
                .put("Amount", 12.0).put("CheckInTime", daysAgo(0)));

        List<String> balances = balances();
        assertTrue(balances.containsAll(Arrays.asList("Alice Baker | alice@example.com | 0.0 | £12.0", "Carol Davies | carol@example.com | 40.0 | £12.75")));
    }
}
