/*
 * Exercises the screen that lists merchants waiting on the signed-in owner's branch: approving,
 * rejecting, a failed load, and an answer to a request that has since gone. Each test opens the
 * screen from the landing tile. loaded then waits for the first page and lays the list out at a
 * fixed size so its rows exist as children. answer clicks a row's button and the Yes of the dialog
 * it raises. Results are checked in the backend's tables, on the reopened list and in toasts.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RequestTest extends BackendTest {

    /** The owner is signed in. */
    @Before
    public void ownerSignedIn() throws Exception {
        signIn();
    }

    /** Opens the pending requests from the landing's tile, as the owner does. */
    private Request open() {
        return start(fromTile("Staff Requests"));
    }

    private static RecyclerView list(Request request) {
        return request.findViewById(R.id.idRequestRecyclerView);
    }

    /** Waits for the first page, then lays the list out so that its rows exist. */
    private static Request loaded(Request request) {
        // The wait ends on either outcome, because an empty result leaves the adapter unset and
        // shows the notice instead, as the assertNull after approval shows.
        idleUntil(() -> list(request).getAdapter() != null
                || request.findViewById(R.id.idRequestNoRequest).getVisibility() == View.VISIBLE);
        // Without an explicit measure and layout the RecyclerView creates no row views, so
        // getChildAt(row) would return null. An exact 480 by 800 px gives room for these short
        // lists.
        list(request).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list(request).layout(0, 0, 480, 800);
        return request;
    }

    /** Presses the row's button and confirms the dialog with Yes. */
    private static void answer(Request request, int row, int button) {
        // row is a child index, so it counts only rows that were laid out, not adapter positions.
        list(request).getChildAt(row).findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theOwnerApprovesAWaitingMerchantAsManager() {
        Request request = loaded(open());
        // The seed holds exactly one merchant waiting on this branch.
        assertEquals(1, list(request).getAdapter().getItemCount());
        assertEquals("waiting@example.com send you a request.",
                ((TextView) list(request).getChildAt(0).findViewById(R.id.idNotificationRowText)).getText().toString());

        answer(request, 0, R.id.idNotificationRowManagerBtn);
        // The screen finishes after a successful answer, so finishing marks the end of the
        // request.
        idleUntil(request::isFinishing);

        ObjectNode merchant = backend.find("Merchants", "MerchantUsername", "waiting@example.com");
        assertEquals("Manager", merchant.path("MerchantRole").asText());
        assertEquals("Active", merchant.path("MerchantStatus").asText());
        assertTrue(merchant.path("Status").asBoolean());

        Request again = loaded(open());
        // With no one left waiting, a reopen shows no adapter, the notice and the toast.
        assertNull(list(again).getAdapter());
        assertEquals(View.VISIBLE, again.findViewById(R.id.idRequestNoRequest).getVisibility());
        assertEquals("No request found.", ShadowToast.getTextOfLatestToast());

        // the approved member lands on the tiles that the seeded manager has
        assertEquals(landingTiles("manager@example.com"), landingTiles("waiting@example.com"));
    }

    /** The tile titles that the merchant's landing shows. */
    private List<String> landingTiles(String username) {
        // Replacing the stored session with this user's before building the landing makes the
        // tiles that user's.
        new SessionManager(context, "Test").createLoginSession(username);
        return itemTexts(landingTiles(), R.id.idLandingItemViewTileText);
    }

    @Test
    public void onlyTheBranchsWaitingMerchantsAreListedAndARejectedOneIsRemoved() {
        // merchant 3's record is copied into one merchant on branch 2 and one on branch 1. Only
        // the branch-1 copy joins the seeded waiting merchant on this list, which gives the count
        // of 2.
        ObjectNode other = backend.insert("Merchants", "MerchantId", backend.find("Merchants", "MerchantId", 3).deepCopy()
                .put("MerchantId", 0).put("MerchantUsername", "elsewhere@example.com").put("FK_BrandBranchId_Merchant", 2));
        backend.insert("Merchants", "MerchantId", other.deepCopy().put("MerchantId", 0)
                .put("MerchantUsername", "applicant@example.com").put("FK_BrandBranchId_Merchant", 1));

        Request request = loaded(open());
        assertEquals(2, list(request).getAdapter().getItemCount());
        // Row 0 is the seeded waiting merchant; the checks below find its merchant and account
        // rows both removed.
        answer(request, 0, R.id.idNotificationRowRejectBtn);
        idleUntil(request::isFinishing);

        assertNull(backend.find("Merchants", "MerchantUsername", "waiting@example.com"));
        assertNull(backend.find("Accounts", "Email", "waiting@example.com"));
        Request again = loaded(open());
        assertEquals(1, list(again).getAdapter().getItemCount());
        assertEquals("applicant@example.com send you a request.",
                ((TextView) list(again).getChildAt(0).findViewById(R.id.idNotificationRowText)).getText().toString());
    }

    @Test
    public void withoutAnAnswerTheListStopsLoadingAndSaysSo() {
        Intent intent = fromTile("Staff Requests");
        // The intent is built while the backend still answers, so only the screen's own load meets
        // the stopped backend.
        backend.stop();
        Request request = start(intent);
        // The progress bar going away marks the end of loading, whether it failed or succeeded.
        idleUntil(() -> request.findViewById(R.id.idRequestProgressBar).getVisibility() == View.GONE);
        assertEquals("Could not load requests.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestThatIsGoneKeepsTheScreenAndAsksToTryAgain() {
        Request request = loaded(open());
        // The row is deleted after the list loaded, so row 0 still offers the gone request.
        backend.delete("Merchants", "MerchantUsername", "waiting@example.com");

        answer(request, 0, R.id.idNotificationRowAssistantBtn);
        idleUntil(() -> "Check your connect and try again".equals(ShadowToast.getTextOfLatestToast()));

        // A failed answer keeps the screen open so the owner can try again.
        assertFalse(request.isFinishing());
    }
}
