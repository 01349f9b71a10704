/*
 * Tests of the side menu and the dock that the Landing screen has. The toggle button opens the
 * drawer, and a menu entry opens its screen and closes the drawer. Under the xlarge landscape
 * qualifiers, the dock switch stores the docked state for brand 1 in DockSettingLocalDB. A newly
 * opened Landing then starts docked, and undocking finishes the screen and starts it again
 * undocked.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.DockSettingLocalDB;
import com.pritano.business.R;
import com.pritano.business.view.product.Product;
import com.pritano.business.view.recipe.Recipe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class MainDrawerActivityTest extends BackendTest {

    /** Opens the landing (a MainDrawerActivity) and waits until its side menu and dock are filled. */
    private Landing openLanding() {
        Landing landing = Robolectric.buildActivity(Landing.class).setup().get();
        RecyclerView sideMenu = landing.findViewById(R.id.drawerMainList);
        // The test waits on the side menu rather than the tiles, since the menu is what these
        // tests use.
        idleUntil(() -> sideMenu.getAdapter() != null && sideMenu.getAdapter().getItemCount() > 0);
        return landing;
    }

    @Test
    public void theSideMenuOpensAndAnEntryOpensItsScreen() throws Exception {
        signIn();
        Landing landing = openLanding();
        DrawerLayout drawer = landing.findViewById(R.id.drawerMainLayout);
        TextView brandName = landing.findViewById(R.id.idLandingBrandName);
        // The brand name showing marks the end of the load, so the drawer is toggled only after
        // it.
        idleUntil(() -> "Demo Bistro".contentEquals(brandName.getText()));

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        landing.findViewById(R.id.idToggleBtn).performClick();
        // The drawer's open animation must run before isDrawerOpen reports it open.
        animate(landing);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        RecyclerView sideMenu = landing.findViewById(R.id.drawerMainList);
        // Section headers such as "Settings" use R.id.title; entries use the item view's own text
        // id.
        assertTrue(itemTexts(sideMenu, R.id.title).contains("Settings"));
        itemShowing(sideMenu, R.id.idSideMenuItemViewTileText, "Recipes")
                .findViewById(R.id.idSideMenuItemViewCardView).performClick();
        animate(landing);

        assertEquals(Recipe.class.getName(), nextStarted().getComponent().getClassName());
        // Choosing an entry also closes the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void dockingIsKeptForTheBrandAndTheDockOpensScreens() throws Exception {
        // Brand id 1 is set on the session because the docked state is read and stored per brand
        // id.
        signIn().setBrandId(1); // as the landing leaves it once it has loaded
        DockSettingLocalDB docks = DockSettingLocalDB.getInstance(context);
        Landing landing = openLanding();
        View dock = landing.findViewById(R.id.idDockDrawerMainLayout);
        // A brand with nothing stored starts undocked.
        assertEquals(View.GONE, dock.getVisibility());

        landing.findViewById(R.id.idMainDrawerSwitch).performClick();
        assertEquals(View.VISIBLE, dock.getVisibility());
        // The switch stores the docked state at once, not when the screen closes.
        assertTrue(docks.isSideMenuDocked(1));

        // the next screen starts docked, and its dock opens screens
        Landing next = openLanding();
        assertEquals(View.VISIBLE, next.findViewById(R.id.idDockDrawerMainLayout).getVisibility());
        // While docked, the toggle button is hidden.
        assertEquals(View.GONE, next.findViewById(R.id.idToggleBtn).getVisibility());
        itemShowing(next.findViewById(R.id.idDockDrawerMenuList), R.id.idDockMenuItemViewTileText, "Products")
                .findViewById(R.id.idDockMenuItemViewRelativeLayout).performClick();
        assertEquals(Product.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());

        // undocking is stored and the screen starts again undocked
        next.findViewById(R.id.idDockDrawerSwitch).performClick();
        assertFalse(docks.isSideMenuDocked(1));
        // Undocking finishes the current screen and starts Landing again, so it opens in the
        // undocked layout.
        assertTrue(next.isFinishing());
        assertEquals(Landing.class.getName(), nextStarted().getComponent().getClassName());
    }
}
