package com.pritano.business.view.PhoneOrder;

import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;

/**
 * This is the order-creation screen. It implements the listener interface of each adapter below,
 * so it can be given to all of them as their callback target.
 */
public class CreateOrder extends MainDrawerActivity implements
        CreateOrderCategoryAdapter.IMethodListener,
        CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener,
        CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    /**
     * Only the DineIn branch of sortRecipesForSections reads this meal filter. The empty default
     * matches no meal case, so every dine-in recipe passes until a value such as "ForLunch" is
     * set.
     */
    private String menuType = "";

    // Filters the cached recipes of the selected section based on the way the order is to be delivered.
    private ArrayList<CreateOrderRecipeModel> sortRecipesForSections(int categoryId, String deliveryType, int sectionId) {
        // This list stays empty for an empty cache. It is partial if an exception interrupts the
        // scan, since the catch falls through to the return with whatever was collected.
        ArrayList<CreateOrderRecipeModel> recipes = new ArrayList<>();

        // -1 marks an unrecognised delivery type and leads to the default branch.
        int run = -1;

        // The match is exact and case-sensitive, so "delivery" or "Dine In" map to nothing. A null
        // deliveryType throws NullPointerException here, outside any try block, so it reaches the
        // caller.
        switch (deliveryType) {
            case "Delivery":
                run = 0;
                break;
            case "Pickup":
                run = 1;
                break;
            case "DineIn":
                run = 2;
                break;
            case "WalkIn":
                run = 3;
                break;
        }

        // All four branches share one shape: the category must carry the mode's flag, and so must
        // each recipe taken from it. Only DineIn also applies menuType.
        switch (run) {
            case 0: // Delivery

                try {
                    // An empty category cache gives an empty list even when recipes are cached,
                    // because every recipe is reached through a category.
                    if (!PhoneOrderLanding.cachedCategoryModelArrayList.isEmpty()) {

                        // Output follows category cache order first, then recipe cache order. A
                        // recipe is added once for each category it matches, so duplicate category
                        // ids in the cache add it twice.
                        for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
                            if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForDelivery()) {
                                // Here categoryId is compared with the category's section key, not
                                // with its own id. The null check must stay first, because
                                // comparing the int with this Integer unboxes it and would throw
                                // on null.
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory() != null) {
                                    // The category belongs to a section: match that section, then take the category's recipes.
                                    if (categoryId == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory()) {
                                        // In this path the recipe's own section is not checked.
                                        // Any recipe of a matching category is taken.
                                        for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDelivery()) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                    // intValue() on both sides forces a numeric
                                                    // comparison. Using == on two Integer objects
                                                    // compares references, so equal ids outside the
                                                    // cached range of -128 to 127 would not match.
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The category has no section: match each recipe's own section instead
                                    for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDelivery()) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                    // Recipes without a section of their own are skipped
                                                    // in this path, even when their category matches.
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe() != null) {
                                                        // categoryId is again compared with a section key,
                                                        // this time the recipe's.
                                                        if (categoryId == PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe()) {
                                                            recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any runtime exception ends the scan, for example a null category id reaching
                    // intValue(). The recipes gathered before it are still returned.
                    e.printStackTrace();
                }
                break;
            case 1: // Pickup

                try {
                    if (!PhoneOrderLanding.cachedCategoryModelArrayList.isEmpty()) {

                        for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
                            // Pickup is matched by the collection flags on both the category and
                            // the recipe.
                            if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForCollection()) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory() != null) {
                                    // The category belongs to a section: match that section, then take the category's recipes.
                                    if (categoryId == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory()) {
                                        for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {

                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForCollection()) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The category has no section: match each recipe's own section instead
                                    for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForCollection()) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe() != null) {
                                                        if (categoryId == PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe()) {
                                                            recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2: // DineIn
                try {
                    if (!PhoneOrderLanding.cachedCategoryModelArrayList.isEmpty()) {

                        for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
                            if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForDineIn()) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory() != null) {
                                    // The category belongs to a section: match that section, then take the category's recipes.
                                    if (categoryId == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory()) {
                                        for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDineIn()) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                        // The recipe must also suit the current meal. Any
                                                        // menuType other than these three names, including
                                                        // the initial "", adds the recipe without a meal
                                                        // check.
                                                        switch (menuType) {
                                                            case "ForBreakfast":
                                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForBreakfast()) {
                                                                    recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                }
                                                                break;
                                                            case "ForLunch":
                                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForLunch()) {
                                                                    recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                }
                                                                break;
                                                            case "ForDinner":
                                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDinner()) {
                                                                    recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                }
                                                                break;
                                                            default:
                                                                recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The category has no section: match each recipe's own section instead
                                    for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDineIn()) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe() != null) {
                                                        if (categoryId == PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe()) {
                                                            // This is the same meal filter as in the sectioned
                                                            // path above.
                                                            switch (menuType) {
                                                                case "ForBreakfast":
                                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForBreakfast()) {
                                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                    }
                                                                    break;
                                                                case "ForLunch":
                                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForLunch()) {
                                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                    }
                                                                    break;
                                                                case "ForDinner":
                                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDinner()) {
                                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                    }
                                                                    break;
                                                                default:
                                                                    recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));

                                                                    break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3: // WalkIn
                try {
                    if (!PhoneOrderLanding.cachedCategoryModelArrayList.isEmpty()) {

                        for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
                            // WalkIn works like Delivery but uses the walk-in flags, and menuType
                            // is ignored.
                            if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForWalkIn()) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory() != null) {
                                    // The category belongs to a section: match that section, then take the category's recipes.
                                    if (categoryId == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory()) {
                                        for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForWalkIn()) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The category has no section: match each recipe's own section instead
                                    for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForWalkIn()) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                    // If they have a section, compare it to the selected section
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe() != null) {
                                                        if (categoryId == PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe()) {
                                                            recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // This is reached only for an unrecognised deliveryType. The result is a fresh
                // empty list, never null.
                recipes = new ArrayList<>();
                break;
        }
        // The result is never null: every path returns either the list created above or the empty
        // one from the default branch.
        return recipes;
    }


}
