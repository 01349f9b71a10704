/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.pritano.business.view.recipe;

public class AddRecipeCategory {
}
