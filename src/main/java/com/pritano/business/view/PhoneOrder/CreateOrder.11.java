package com.pritano.business.view.PhoneOrder;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for building a phone order. It implements the adapter callbacks for categories, sections,
 * parent sections, recipes, extras, cart, tables and customer search. It filters menu data held in
 * the static caches of PhoneOrderLanding.
 */
public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener,
        CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener, CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private SessionManager session;
    private CreateOrderCategoryAdapter categoryAdapter;
    private CreateOrderSectionAdapter sectionAdapter;
    private CreateOrderParentSectionAdapter parentSectionAdapter;
    private RecyclerView sectionsRecyclerView, bottomSectionRecyclerView;
    /**
     * Meal filter used only for DineIn. "ForBreakfast", "ForLunch" and "ForDinner" narrow the
     * sections. Any other value, including this empty default, applies no meal filter.
     */
    private String menuType = "";

    /**
     * Any exception from building or binding the child sections is printed and swallowed, so the
     * section list keeps whatever it showed before. The parameters arrive as orderType, customerId
     * but setSectionAdapter takes them as customerId, orderType.
     */
    @Override
    public void onParentSectionClicked(int fkBrandSectionSection, List<SectionData> parentSectionDataArrayList, String orderType, int customerId) {
        try {
            setSectionAdapter(getChildSection(fkBrandSectionSection, parentSectionDataArrayList), customerId, orderType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows exactly one of the two section lists, chosen by the session setting. If the views or
     * session are not set yet, the exception is printed and neither visibility changes.
     */
    private void setSectionsVisibility() {
        try {
            if (session.getPhoneOrderShowSectionsInBottom()) {
                bottomSectionRecyclerView.setVisibility(View.VISIBLE);
                sectionsRecyclerView.setVisibility(View.GONE);
            } else {
                bottomSectionRecyclerView.setVisibility(View.GONE);
                sectionsRecyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the sections to show for an order type, in cached order, each at most once. A
     * section is kept when it is flagged for the order type and at least one cached category
     * points at it. Failing that, at least one cached recipe must point at it. For example, a
     * Delivery section with id 7, no category with section 7 and one recipe with section 7 is
     * kept.
     */
    private List<SectionData> sortSections(int customerId, String orderType) {
        List<SectionData> tempSections = new ArrayList<>();
        // Matching is case-sensitive on the exact strings below. A null orderType throws
        // NullPointerException here, outside any try.
        switch (orderType) {
            case "Delivery":
                try {
                    // If any element throws, such as a null id or flag, the loop stops and the
                    // sections gathered so far are returned.
                    for (int i = 0; i < PhoneOrderLanding.cachedSectionDataArrayList.size(); i++) {
                        // Stays false until a category match is found. This lets the recipe scan
                        // run only for sections no category refers to.
                        boolean checker = false;
                        if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForDelivery()) {
                            for (int j = 0; j < PhoneOrderLanding.cachedCategoryModelArrayList.size(); j++) {
                                // Categories with no section key are skipped rather than unboxed.
                                // The loop breaks on the first match, so one section is never
                                // added twice.
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory() != null &&
                                        PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue() ==
                                                PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory().intValue()) {
                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                    checker = true;
                                    break;
                                }
                            }
                            if (!checker) {
                                for (int k = 0; k < PhoneOrderLanding.cachedRecipeModelArrayList.size(); k++) {
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe() != null &&
                                            PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe().intValue() ==
                                                    PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue()) {
                                        tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Pickup is matched against the section's collection flag.
            case "Pickup":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedSectionDataArrayList.size(); i++) {
                        boolean checker = false;
                        if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForCollection()) {
                            for (int j = 0; j < PhoneOrderLanding.cachedCategoryModelArrayList.size(); j++) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory() != null &&
                                        PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue() ==
                                                PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory().intValue()) {
                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                    checker = true;
                                    break;
                                }
                            }
                            if (!checker) {
                                for (int k = 0; k < PhoneOrderLanding.cachedRecipeModelArrayList.size(); k++) {
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe() != null &&
                                            PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe().intValue() ==
                                                    PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue()) {
                                        tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "DineIn":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedSectionDataArrayList.size(); i++) {
                        boolean checker = false;
                        if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForDineIn()) {
                            for (int j = 0; j < PhoneOrderLanding.cachedCategoryModelArrayList.size(); j++) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory() != null &&
                                        PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue() ==
                                                PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory().intValue()) {
                                    // The meal filter is applied only after the section has
                                    // matched on category or recipe. A section rejected here is
                                    // left out even if it matches the other way.
                                    switch (menuType) {
                                        case "ForBreakfast":
                                            if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForBreakfast()) {
                                                tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                            }
                                            break;
                                        case "ForLunch":
                                            if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForLunch()) {
                                                tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                            }
                                            break;
                                        case "ForDinner":
                                            if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForDinner()) {
                                                tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                            }
                                            break;
                                        default:
                                            tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                            break;
                                    }
                                    // Set even when the meal filter rejected the section. This
                                    // means a category match that fails the meal check is not
                                    // retried through recipes.
                                    checker = true;
                                    break;
                                }
                            }
                            if (!checker) {
                                for (int k = 0; k < PhoneOrderLanding.cachedRecipeModelArrayList.size(); k++) {
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe() != null &&
                                            PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe().intValue() ==
                                                    PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue()) {
                                        // Same meal filter as the category branch. The outer break
                                        // stops at the first recipe match whether or not it was
                                        // added.
                                        switch (menuType) {
                                            case "ForBreakfast":
                                                if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForBreakfast()) {
                                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                                }
                                                break;
                                            case "ForLunch":
                                                if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForLunch()) {
                                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                                }
                                                break;
                                            case "ForDinner":
                                                if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForDinner()) {
                                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                                }
                                                break;
                                            default:
                                                tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                                break;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "WalkIn":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedSectionDataArrayList.size(); i++) {
                        boolean checker = false;
                        if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForWalkIn()) {
                            for (int j = 0; j < PhoneOrderLanding.cachedCategoryModelArrayList.size(); j++) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory() != null &&
                                        PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue() ==
                                                PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory().intValue()) {
                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                    checker = true;
                                    break;
                                }
                            }
                            if (!checker) {
                                for (int k = 0; k < PhoneOrderLanding.cachedRecipeModelArrayList.size(); k++) {
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe() != null &&
                                            PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe().intValue() ==
                                                    PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue()) {
                                        tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // An unrecognised order type yields an empty list.
            default:
                tempSections = new ArrayList<>();
                break;
        }
        return tempSections;
    }

    /**
     * Parent sections are filtered only by order-type flag and, for DineIn, by menuType. They need
     * no category or recipe match. An unknown order type gives an empty list, and a thrown
     * exception returns what was collected so far.
     */
    private List<SectionData> sortParentSections(String orderType) {
        List<SectionData> tempSections = new ArrayList<>();
        switch (orderType) {
            case "Delivery":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedParentSectionDataArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForDelivery()) {
                            tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "Pickup":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedParentSectionDataArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForCollection()) {
                            tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "DineIn":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedParentSectionDataArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForDineIn()) {
                            // With menuType "ForLunch", a DineIn parent is kept only if its lunch
                            // flag is set. With "" it is kept regardless.
                            switch (menuType) {
                                case "ForBreakfast":
                                    if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForBreakfast()) {
                                        tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                                    }
                                    break;
                                case "ForLunch":
                                    if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForLunch()) {
                                        tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                                    }
                                    break;
                                case "ForDinner":
                                    if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForDinner()) {
                                        tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                                    }
                                    break;
                                default:
                                    tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "WalkIn":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedParentSectionDataArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForWalkIn()) {
                            tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                tempSections = new ArrayList<>();
                break;
        }
        return tempSections;
    }

    /**
     * Clicking a category clears the highlight in both the section and parent-section lists (-1
     * selects none), so only the category stays marked.
     */
    @Override
    public void callGetRecipeData(String sectionName, int categoryId, String orderType, int customerId) {
        try {
            if (sectionAdapter != null) {
                sectionAdapter.setSelectedItem(-1);
                sectionAdapter.notifyDataSetChanged();
            }
            if (parentSectionAdapter != null) {
                parentSectionAdapter.setSelectedItem(-1);
                parentSectionAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even if clearing the highlights threw. The last argument is false on this category
        // path and true on the section path.
        getRecipes(categoryId, orderType, customerId, false);
    }

    /**
     * Clicking a section clears the category highlight so the two lists never both show a
     * selection.
     */
    @Override
    public void callGetSectionRecipeData(String sectionName, int sectionId, String orderType, int customerId) {
        try {
            if (categoryAdapter != null) {
                categoryAdapter.setSelectedItem(-1);
                categoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The id passed here is a section id, marked by the true flag. The call happens whether or
        // not clearing the category highlight succeeded.
        getRecipes(sectionId, orderType, customerId, true);
    }
}
