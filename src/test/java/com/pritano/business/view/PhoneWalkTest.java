/*
 * Drives the app by simulated touch, starting from its launch intent, through sign-in, the
 * landing's side menu and every landing tile, and ends on Logout. Each press goes through touch.
 * That first runs reachable, which scrolls the view into sight and asserts that it is shown, has a
 * size, lies inside the content area and is the view that hit finds at its centre. Then tap sends
 * a down and an up event to the window's decor view. A screen is started only after the previous
 * one has asked for it, through the recorded started intents.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.account.Login;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The way in from the start, by touch, on a phone of 360 by 740 dp. */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest extends BackendTest {

    @Test
    public void fromTheStartEachLandingTileAndTheSideMenuAreReachedByTouch() {
        Application app = (Application) context;
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The launch screen hands on to another activity at once, so the wait is for that recorded
        // intent and not for any view.
        idleUntil(() -> nextStarted() != null);
        Activity login = start(takeStarted());
        // Each field is touched before typing so the test fails if the field cannot be reached on
        // this small screen, not merely if it is missing from the layout.
        touch(login, login.findViewById(R.id.idLoginUsername));
        type(login, R.id.idLoginUsername, "owner@example.com");
        touch(login, login.findViewById(R.id.idLoginPassword));
        type(login, R.id.idLoginPassword, "secret1");
        touch(login, login.findViewById(R.id.idLoginBtn));
        idleUntil(() -> nextStarted() != null);

        Activity landing = start(takeStarted());
        assertEquals(Landing.class, landing.getClass());
        RecyclerView tiles = landing.findViewById(R.id.idLandingRecyclerView);
        // The tiles' adapter can arrive after the activity starts; without this wait the tile loop
        // below could run over zero items.
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        DrawerLayout drawer = landing.findViewById(R.id.drawerMainLayout);
        // The toggle's tap only starts the drawer's slide, so animate runs before the open state
        // is checked.
        touch(landing, landing.findViewById(R.id.idToggleBtn));
        animate(landing);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView menu = landing.findViewById(R.id.drawerMainList);
        assertTrue(menu.getAdapter().getItemCount() > 0);
        firstSideMenuItemIsReachable(landing, menu);
        // A tap outside the open drawer must close it, which the check after the animation
        // confirms.
        tap(landing, 350, 400); // beside the open drawer
        animate(landing);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View item = itemAt(tiles, i);
            String title = textOf(item, R.id.idLandingItemViewTileText);
            // Logout is left for last because it leaves the landing, and the remaining tiles could
            // then not be reached.
            if (title.equals("Logout")) {
                continue;
            }
            touch(landing, item.findViewById(R.id.idLandingItemViewCardView));
            // Each started intent is drained without being launched, so the landing stays the
            // current screen for the next tile; tiles that act in place leave nothing to drain.
            while (takeStarted() != null) {
                // the screen that the tile opened (some tiles act in place)
            }
        }

        touch(landing, itemShowing(tiles, R.id.idLandingItemViewTileText, "Logout").findViewById(R.id.idLandingItemViewCardView));
        idleUntil(() -> nextStarted() != null);
        // Logout is expected to ask for the Login screen; the intent's class name is read without
        // starting it.
        assertEquals(Login.class.getName(), takeStarted().getComponent().getClassName());
    }

    /** The first item of the side menu's list shows, with its card on the screen and first under a touch. */
    private static void firstSideMenuItemIsReachable(Activity screen, RecyclerView menu) {
        View card = null;
        // The scan goes on while no card is found, so a child without the card view does not end
        // the search.
        for (int i = 0; card == null && i < menu.getChildCount(); i++) {
            card = menu.getChildAt(i).findViewById(R.id.idSideMenuItemViewCardView);
        }
        assertNotNull("no item of the side menu shows", card);
        reachable(screen, card);
    }

    /**
     * Brings the view into sight as a user scrolls to it, checks that it shows on the screen with a
     * size and is the first view that a touch at its centre reaches, and touches it there.
     */
    private static void touch(Activity screen, View view) {
        int[] centre = reachable(screen, view);
        tap(screen, centre[0], centre[1]);
    }

    /** A touch, down and up, at this point of the screen. */
    private static void tap(Activity screen, int x, int y) {
        // Events enter at the decor view, as a real touch enters the window, so the hierarchy's
        // own dispatch decides which view takes them.
        View root = screen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // The short idle after the up event gives the click and any work it posts a chance to run
        // before the next step.
        idleFor(50);
    }

    private static int[] reachable(Activity screen, View view) {
        // The view needs a resource id, because getResourceEntryName throws for a view without
        // one; the name only labels the failure messages.
        String name = screen.getResources().getResourceEntryName(view.getId());
        // With immediate set to true, scrolling parents jump to bring the whole view into sight,
        // as a user's scroll would, instead of animating.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idleFor(0);
        assertTrue(name + " does not show", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        Rect content = new Rect();
        screen.findViewById(android.R.id.content).getGlobalVisibleRect(content);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        // The whole rectangle must lie inside the content area, so a card cut off by the bottom
        // edge fails even though isShown is true.
        assertTrue(name + " at " + bounds + " is off the screen " + content, content.contains(bounds));
        int[] centre = {bounds.centerX(), bounds.centerY()};
        // assertSame fails when an overlapping clickable view, such as a scrim or a sibling drawn
        // on top, would take the touch instead.
        assertSame(name + " is not what a touch at its centre reaches", view, hit(screen.getWindow().getDecorView(), centre[0], centre[1]));
        return centre;
    }

    /** The clickable view that a touch at this point of the screen goes to first, as ViewGroup hands touches on. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The bounds are half-open: a view at x 0 and 100 px wide covers x 0 to 99, so a touch at
        // 100 misses it. An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because later children draw on top and
            // ViewGroup offers them a touch first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = hit(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        // A non-clickable view with no clickable descendant under the point returns null, so the
        // search moves on to the siblings beneath it.
        return view.isClickable() ? view : null;
    }
}
