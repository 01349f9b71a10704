package com.pritano.business.view;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.pritano.business.DatabaseHandler.DockSettingLocalDB;
import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.adaptors.DockMenu.DockMenuAdapter;
import com.pritano.business.adaptors.SideMenu.SideMenuAdapter;
import com.pritano.business.model.LandingTemplateModels.FeaturePermissions;
import com.pritano.business.model.LandingTemplateModels.SectionRowModel;
import com.pritano.business.model.LandingTemplateModels.SideMenuTemplate;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the side and dock menus. It implements the adapter's drawer listener so a tapped side-menu
 * row can close the drawer.
 */
public class MainDrawerActivity extends AppCompatActivity implements SideMenuAdapter.IDrawerListener {

    private DrawerLayout drawer;
    private RecyclerView sideMenuRecyclerView, dockMenuRecyclerView;
    private SideMenuAdapter sideMenuAdapter;
    private DockMenuAdapter dockMenuAdapter;
    private Switch mainDrawerSwitch;
    private Switch dockDrawerSwitch;
    private TextView navMenuBrandName;
    private ImageView logo, dockLogo;
    private int brandId;
    private DockSettingLocalDB dockSettingLocalDB;

    /**
     * Rebuilds both menus on every call. Each stage has its own try, so a failed logo load does
     * not stop the menu from being built.
     */
    public void initializeNavMenu(List<SideMenuTemplate> sideMenuTemplate, String navMenuBrandString, FeaturePermissions featurePermissions, String brandLogoUrl) {
        try {

            // Clears the previous adapter so the side list does not keep stale rows from an
            // earlier call.
            if (sideMenuAdapter != null) {
                sideMenuAdapter.clearAdapter();
            }

            NavigationView navigationView = (NavigationView) findViewById(R.id.navMainView);

            logo = (ImageView) findViewById(R.id.idNavMainHeaderBrandLogo);
            if (brandLogoUrl != null && brandLogoUrl.trim().isEmpty() == false) {
                Picasso.with(this)
                        .load(brandLogoUrl.trim())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_loading_icon)
                        .into(logo);
                // Picasso loads asynchronously, so the view is shown at once with the placeholder
                // until the image arrives.
                logo.setVisibility(View.VISIBLE);
            } else {
                logo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("initializeNavMenu -> setActivity -> ExceptionMessage -> ", e.getMessage());
        }

        // The dock logo is hidden first so it stays hidden if the Picasso call below throws.
        dockLogo = (ImageView) findViewById(R.id.idDockDrawerBrandLogo);
        dockLogo.setVisibility(View.GONE);

        try {

            if (brandLogoUrl != null && brandLogoUrl.trim().isEmpty() == false) {
                Picasso.with(this)
                        .load(brandLogoUrl.trim())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_loading_icon)
                        .into(dockLogo);
                dockLogo.setVisibility(View.VISIBLE);
            } else {
                dockLogo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dockLogo.setVisibility(View.GONE);
            Log.wtf("initializeNavMenu -> setActivity -> ExceptionMessage -> ", e.getMessage());
        }

        // Setting a listener replaces the one from an earlier call. Only unchecking this switch
        // does anything; turning it back on is left to the main drawer switch.
        dockDrawerSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked == false) {
                try {
                    setDock(false);
                    refreshActivity();
                    // Keeps one dock-state row per brandId: insert on first use, update
                    // afterwards.
                    if (dockSettingLocalDB.checkExistingDockSettings(brandId) == false) {
                        dockSettingLocalDB.setSideMenuState(brandId, Enums.SideMenuState.UN_DOCKED.name());
                    } else {
                        dockSettingLocalDB.updateSideMenuState(brandId, Enums.SideMenuState.UN_DOCKED.name());
                    }

                    Log.wtf("MainDrawerActivity -> initializeNavMenu -> dockDrawerSwitch -> Dock State -> ", dockSettingLocalDB.isSideMenuDocked(brandId) + " -> " + Enums.SideMenuState.UN_DOCKED.name());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("initializeNavMenu -> setActivity -> dockDrawerSwitch OnCheckedChange -> ExceptionMessage -> ", e.getMessage());
                }
            }

        });

        // Only checking this switch acts, and it docks the menu. Unlike undocking, it does not
        // refresh the activity.
        mainDrawerSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked == true) {
                try {
                    setDock(true);
                    if (dockSettingLocalDB.checkExistingDockSettings(brandId) == false) {
                        dockSettingLocalDB.setSideMenuState(brandId, Enums.SideMenuState.DOCKED.name());
                    } else {
                        dockSettingLocalDB.updateSideMenuState(brandId, Enums.SideMenuState.DOCKED.name());
                    }

                    Log.wtf("MainDrawerActivity -> initializeNavMenu -> mainDrawerSwitch -> Dock State -> ", dockSettingLocalDB.isSideMenuDocked(brandId) + "");

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("initializeNavMenu -> setActivity -> mainDrawerSwitch OnCheckedChange -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });


        navMenuBrandName = (TextView) findViewById(R.id.idNavMainHeaderBrandName);
        // A null or blank name leaves the view's current text unchanged.
        if (navMenuBrandString != null && navMenuBrandString.trim().isEmpty() == false) {
            navMenuBrandName.setText(navMenuBrandString);
        }

        sideMenuRecyclerView = (RecyclerView) findViewById(R.id.drawerMainList);
        dockMenuRecyclerView = (RecyclerView) findViewById(R.id.idDockDrawerMenuList);

        try {

            // One flat list that mixes section headers and rows. Both adapters receive this same
            // list.
            List<SectionRowModel> sectionRowModels = new ArrayList<>();

            // A null sideMenuTemplate or featurePermissions throws here, and the outer catch skips
            // setting both adapters.
            for (int i = 0; i < sideMenuTemplate.size(); i++) {
                SideMenuTemplate sideMenuObj = sideMenuTemplate.get(i);
                Log.wtf("MenuSection", sideMenuObj.getSection());
                // The first section gets no header. For sections A, B, C the result is A's rows,
                // header B, B's rows, header C, C's rows.
                if (i != 0) {
                    sectionRowModels.add(SectionRowModel.createSection(sideMenuObj.getSection()));
                }
                for (Tile tile : sideMenuObj.getItems()) {
                    Log.wtf("MenuItems", tile.getTitle());
                    // Known tokens are shown only when permitted; unknown tokens are always shown
                    switch (tile.getToken()) {
                        case "scan":
                            if (featurePermissions.getCanScanCard()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "dashboard":
                            if (featurePermissions.getCanCkeckDashboard()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "product":
                            if (featurePermissions.getCanViewProducts()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "order":
                            if (featurePermissions.getCanViewOrders()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "history":
                            if (featurePermissions.getCanViewHistory()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "reward":
                            if (featurePermissions.getCanViewRewards()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "offer":
                            if (featurePermissions.getCanViewOffers()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "campaign":
                            if (featurePermissions.getCanViewCampaigns()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "recipe":
                            if (featurePermissions.getCanViewDeli()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        default:
                            sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            break;
                    }
                }
            }

            // The side menu lays its items out in two columns, while the dock shows a single
            // column.
            GridLayoutManager sideMenuGridLayoutManager = new GridLayoutManager(this, 2);
            sideMenuRecyclerView.setLayoutManager(sideMenuGridLayoutManager);

            GridLayoutManager dockMenuGridLayoutManager = new GridLayoutManager(this, 1);
            dockMenuRecyclerView.setLayoutManager(dockMenuGridLayoutManager);

            // The last argument registers this activity as the drawer listener, so the adapter can
            // call drawerState.
            sideMenuAdapter = new SideMenuAdapter(this, sectionRowModels, this);
            sideMenuRecyclerView.setAdapter(sideMenuAdapter);

            dockMenuAdapter = new DockMenuAdapter(this, sectionRowModels);
            dockMenuRecyclerView.setAdapter(dockMenuAdapter);

            // Only the side menu gets the entry animation. scheduleLayoutAnimation makes it run on
            // the next layout pass.
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_up_to_down);
            sideMenuRecyclerView.setLayoutAnimation(controller);
            sideMenuRecyclerView.scheduleLayoutAnimation();

        } catch (Exception e) {
            Log.wtf("initializeNavMenu -> ExceptionMessage -> ", e.getMessage());
        }
    }


    @Override
    public void drawerState() {
        try {
            drawer.closeDrawer(GravityCompat.START);
        } catch (Exception e) {
            Log.wtf("public void drawerState() ---> ", "Exception e ----> " + e.getMessage());
        }
    }

}
