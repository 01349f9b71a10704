/*
 * Exercises the reward list and the AddReward screen, which serves both for adding and for editing
 * a reward. The @Before opens the list through a Robolectric controller so that it can later be
 * paused and resumed. Each test goes from the list into AddReward, then submits or is refused, and
 * checks the toast and the Rewards and Files tables on the backend. openedAddReward waits for the
 * category list, because the form picks its category from that list.
 */
package com.pritano.business.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class RewardsTest extends BackendTest {

    /**
     * Kept as a controller rather than as a bare activity, so the edit test can pause and resume
     * the list to make it load again.
     */
    private ActivityController<Rewards> rewards;
    private RecyclerView list;

    /** The reward list as the "Reward List" tile opens it, once its rewards are shown. */
    @Before
    public void openTheRewardList() throws Exception {
        land(signIn());
        rewards = Robolectric.buildActivity(Rewards.class, fromTile("Reward List")).setup();
        list = rewards.get().findViewById(R.id.idRewardRecyclerView);
        // The rewards arrive asynchronously, so the wait is on an adapter that is set and not
        // empty.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    private AddReward openedAddReward() {
        AddReward screen = start(takeStarted());
        RecyclerView categories = screen.findViewById(R.id.idRewardCategoryRecyclerView);
        idleUntil(() -> categories.getAdapter() != null);
        return screen;
    }

    @Test
    public void activeRewardsAreListedByCategoryAndOneIsEdited() {
        assertEquals(Arrays.asList("Five Pounds Off", "Free Dessert", "Tenth Visit Bonus"), itemTexts(list, R.id.idRewardRowTitle));
        // Points rewards state their cost in points and the visit reward in visits, each printed
        // as a double such as 50.0.
        assertEquals(Arrays.asList("Need 50.0 points to redeem this reward.", "Need 30.0 points to redeem this reward.",
                "Need 10.0 visit to redeem this reward."), itemTexts(list, R.id.idRewardRowType));

        itemShowing(list, R.id.idRewardRowTitle, "Five Pounds Off").findViewById(R.id.idRewardRowUpdate).performClick();
        AddReward edit = openedAddReward();
        assertEquals("Update Reward", textOf(edit, R.id.idAddRewardHeaderTitle));
        // The form is filled from the chosen reward, so its cost of 50 shows as 50.0.
        assertEquals("50.0", textOf(edit, R.id.idAddRewardRedemptionCost));
        type(edit, R.id.idAddRewardTitle, "Six Pounds Off");
        type(edit, R.id.idAddRewardProfit, "6");
        edit.findViewById(R.id.idAddRewardSubmitLayout).performClick();
        idleUntil(edit::isFinishing);

        assertEquals("Update successfully.", ShadowToast.getTextOfLatestToast());
        ObjectNode reward = backend.find("Rewards", "RewardId", 2);
        assertEquals("Six Pounds Off", reward.path("RewardTitle").asText());
        assertEquals(6.0, reward.path("RewardProfit").asDouble(), 0);
        // No category was picked during the edit, so the reward keeps category 1.
        assertEquals(1, reward.path("FK_RewardCategoryId_Rewards").asInt());
        // Pausing and resuming makes the list fetch again; the count stays at 3 because the edit
        // replaced a reward and added none.
        rewards.pause().resume();
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && itemTexts(list, R.id.idRewardRowTitle).contains("Six Pounds Off"));
    }

    @Test
    public void aRewardIsAddedInTheChosenCategoryWithItsImage() {
        rewards.get().findViewById(R.id.idRewardAddBtn).performClick();
        AddReward add = openedAddReward();
        RecyclerView categories = add.findViewById(R.id.idRewardCategoryRecyclerView);
        // Picking the Free Item category hides the profit field, which is why no profit is typed
        // and none is stored below.
        itemShowing(categories, R.id.idCategoryTitle, "Free Item").findViewById(R.id.idCategoryTitle).performClick();
        assertEquals(View.GONE, ((View) add.findViewById(R.id.idAddRewardProfit).getParent()).getVisibility());
        type(add, R.id.idAddRewardTitle, "Free Cake");
        type(add, R.id.idAddRewardRedemptionCost, "25");
        add.findViewById(R.id.idAddRewardImage).performClick();
        pickImageInDialog(add);
        // The image must be in the Files table and the picker dialog closed before submitting, or
        // the submit is refused with the image message.
        idleUntil(() -> backend.table("Files").size() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        add.findViewById(R.id.idAddRewardSubmitLayout).performClick();
        idleUntil(add::isFinishing);

        assertEquals("Successfully added.", ShadowToast.getTextOfLatestToast());
        ObjectNode reward = backend.find("Rewards", "RewardTitle", "Free Cake");
        assertEquals(25.0, reward.path("RewardRedemption").asDouble(), 0);
        // This category stores no profit key at all, not even a zero.
        assertFalse(reward.has("RewardProfit"));
        assertEquals(3, reward.path("FK_RewardCategoryId_Rewards").asInt());
        assertEquals(1, reward.path("Fk_BrandId_Reward").asInt());
        assertTrue(reward.path("RewardStatus").asBoolean());
        // The stored image is a URL; removing everything up to /images/ leaves the file name,
        // which must match an uploaded file.
        String file = reward.path("RewardImage").asText().replaceAll(".*/images/", "");
        assertEquals(file, backend.find("Files", "FileName", file).path("FileName").asText());
    }

    @Test
    public void aRewardWithoutTitleOrImageIsRefused() {
        rewards.get().findViewById(R.id.idRewardAddBtn).performClick();
        AddReward add = openedAddReward();
        type(add, R.id.idAddRewardRedemptionCost, "25");
        type(add, R.id.idAddRewardProfit, "2");
        add.findViewById(R.id.idAddRewardSubmitLayout).performClick();
        // The title is checked before the image, so each message appears only after the fields
        // checked before it are filled.
        assertEquals("Please enter reward title.", ShadowToast.getTextOfLatestToast());

        type(add, R.id.idAddRewardTitle, "Two Pounds Off");
        add.findViewById(R.id.idAddRewardSubmitLayout).performClick();
        assertEquals("Please add an image.", ShadowToast.getTextOfLatestToast());
        // Waiting for pending answers first means a request that left anyway would already show in
        // the table when absence is checked.
        idleUntilAnswered();
        assertFalse(add.isFinishing());
        assertNull(backend.find("Rewards", "RewardTitle", "Two Pounds Off"));
    }

    @Test
    public void aRewardEditedWithoutItsCategoriesAsksForOne() {
        itemShowing(list, R.id.idRewardRowTitle, "Five Pounds Off").findViewById(R.id.idRewardRowUpdate).performClick();
        backend.stop(); // the connection is lost before the categories come
        AddReward edit = start(takeStarted());
        // No category list was received, so submitting is refused with the category message and
        // the screen stays open.
        idleUntilAnswered();
        edit.findViewById(R.id.idAddRewardSubmitLayout).performClick();

        assertEquals("Please select a category.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aDeactivatedRewardLeavesTheList() {
        itemShowing(list, R.id.idRewardRowTitle, "Free Dessert").findViewById(R.id.idRewardRowBtn).performClick();
        // The row's button deactivates the reward, and the list drops from 3 to 2 because only
        // active rewards are listed.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(Arrays.asList("Five Pounds Off", "Tenth Visit Bonus"), itemTexts(list, R.id.idRewardRowTitle));
        // The record stays in the table with its status set false.
        assertFalse(backend.find("Rewards", "RewardId", 1).path("RewardStatus").asBoolean());
    }
}
