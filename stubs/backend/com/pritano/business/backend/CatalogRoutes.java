package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Routes of the backend stand-in: the brand's catalog. Categories ("Categories", of CategoryType
 * Product or Recipe) with their subcategories ("SubCategories"), products ("Products", their extras
 * kept as the JSON text the app edits), recipes ("Recipes", the rows the menu cache also answers)
 * with their baked types ("RecipeBakedTypes"), the deals made of products (kept in "Campaigns" as
 * campaigns of type Deal, as AddCampaign posts them), the products suggested in place of an order
 * line ("OrderProductSuggestions"), and the uploaded images ("Files") served back at the path of the
 * URL the app builds for them. Lists come in their display order, so a display order update
 * changes what the next list returns. The stock routes are in StockRoutes.
 */
final class CatalogRoutes {

    /** What the app posts for a product, and the field of the row (ProductModel's names) it is kept under. */
    private static final String[][] PRODUCT = {
            {"Title", "ProductTitle"}, {"Image", "ProductImageUrl"}, {"Content", "ProductContent"}, {"Unit", "ProductUnits"},
            {"Extras", "ProductExtraObject"}, {"ForDelivery", "ForDelivery"}, {"ForCollection", "ForCollection"},
            {"BrandId", "FK_BrandId_Products"}, {"CategoryId", "FK_CategoryId_Products"}, {"SubcategoryId", "FK_SubcategoryId_Products"},
            {"DisplayOrder", "ProductOrder"}, {"MaxBuyAllowed", "MaxBuyAllowed"}, {"Stock", "ProductStocks"}, {"Status", "ProductStatus"},
            {"ProductDisplayAmountText", "ProductDisplayAmountText"}, {"OriginalPrice", "ProductOldPrice", "price"},
            {"NewPrice", "ProductNewPrice", "price"}};

    /** The same for a recipe (RecipeModel's names). */
    private static final String[][] RECIPE = {
            {"Title", "RecipeTitle"}, {"PrinterCode", "PrinterCode"}, {"Image", "RecipeImage"}, {"Content", "RecipeDescription"},
            {"Extras", "RecipeExtraObject"}, {"BrandId", "FK_BrandId_Recipes"}, {"CategoryId", "FK_CategoryId_Recipes"},
            {"Stock", "RecipeStock"}, {"Status", "RecipeStatus"}, {"ForDelivery", "ForDelivery"}, {"ForCollection", "ForCollection"},
            {"ForDineIn", "ForDineIn"}, {"ForWalkIn", "ForWalkIn"}, {"ForEatIn", "ForEatIn"}, {"ForBreakfast", "ForBreakfast"},
            {"ForLunch", "ForLunch"}, {"ForDinner", "ForDinner"}, {"IsPopular", "IsPopular"}, {"IsRecommended", "IsRecommended"},
            {"FrontPrint", "FrontPrint"}, {"KitchenPrint", "KitchenPrint"}, {"Allergens", "Allergens"},
            {"DisplayAmountText", "DisplayAmountText"}, {"OriginalPrice", "RecipePrice", "price"}, {"NewPrice", "RecipeNewPrice", "price"}};

    private CatalogRoutes() {
    }

    static void register(Backend backend) {
        StockRoutes.register(backend);

        /*------------------------------ categories and subcategories ------------------------------*/
        // the brand's categories of a type (Product or Recipe) for the category screen
        backend.route("GET", "/api/Category/getCategoriesBusiness/{flavor}/{type}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            return list(categories(backend, brand == null ? -1 : brand.path("BrandId").asInt(), call.var("type")));
        });
        // the brand's categories, each with its subcategories, of a type or of every type
        backend.route("GET", "/api/Category/getCategories/{brandId}/{type}", call ->
                list(categories(backend, call.intVar("brandId"), call.var("type"))));
        backend.route("GET", "/api/Category/getCategories/{brandId}", call -> list(categories(backend, call.intVar("brandId"), null)));
        backend.route("POST", "/api/Category/addCategory/{flavor}", call -> {
            ObjectNode category = ((ObjectNode) call.json()).put("CategoryId", 0);
            for (String section : new String[]{"FK_ProductSectionId_Category", "FK_PrintSection_Category", "FK_BrandSection_Category"}) {
                category.put(section, category.path(section).asInt()); // a section not chosen is 0, as the lists give it
            }
            category.put("CategoryDisplayOrder", next(backend.where("Categories", "FK_BrandId_Categories",
                    category.path("FK_BrandId_Categories").asInt()), "CategoryDisplayOrder"));
            return created("Category added successfully.", backend.insert("Categories", "CategoryId", category));
        });
        backend.route("PUT", "/api/Category/updateCategory/{flavor}", call ->
                replace(backend, "Categories", "CategoryId", call.json(), "Category updated successfully."));
        // the ids in their new order: each category's display order becomes its place in the list
        backend.route("PUT", "/api/Category/updateCategoryDisplayOrder", call -> {
            JsonNode ids = call.json().path("DisplayOrderId");
            for (int i = 0; i < ids.size(); i++) {
                ObjectNode category = backend.find("Categories", "CategoryId", ids.get(i).asInt());
                if (category != null) {
                    category.put("CategoryDisplayOrder", i + 1);
                }
            }
            return Backend.Reply.ok(null);
        });
        backend.route("GET", "/api/SubCategory/getSubCategoriesBusiness/{categoryId}", call ->
                list(sorted(backend.where("SubCategories", "FK_CategoryId_Subcategories", call.var("categoryId")), "SubCategoryDisplayOrder", "SubcategoryId")));
        backend.route("POST", "/api/SubCategory/addSubCategory", call -> {
            ObjectNode subcategory = ((ObjectNode) call.json()).put("SubcategoryId", 0);
            subcategory.put("SubCategoryDisplayOrder", next(backend.where("SubCategories", "FK_CategoryId_Subcategories",
                    subcategory.path("FK_CategoryId_Subcategories").asInt()), "SubCategoryDisplayOrder"));
            return created("Sub category added successfully.", backend.insert("SubCategories", "SubcategoryId", subcategory));
        });
        backend.route("PUT", "/api/SubCategory/updateSubCategory", call ->
                replace(backend, "SubCategories", "SubcategoryId", call.json(), "Sub category updated successfully."));

        /*------------------------------------------ products ------------------------------------------*/
        // a category's products (of one subcategory when it is given), a page at a time
        backend.route("POST", "/api/Product/getProducts", call -> {
            JsonNode body = call.json();
            return list(page(products(backend, body.path("BrandId").asInt(), row ->
                    row.path("FK_CategoryId_Products").asInt() == body.path("CategoryId").asInt()
                            && (!body.hasNonNull("SubcategoryId") || row.path("FK_SubcategoryId_Products").asInt() == body.path("SubcategoryId").asInt())),
                    body.path("Offset").asInt(), body.path("Limit").asInt()));
        });
        // the brand's products that are in stock ("Available") and active ("Active"), as the path asks
        backend.route("GET", "/api/Product/getProducts/{brandId}/{stock}/{status}/{start}/{size}", call ->
                list(page(products(backend, call.intVar("brandId"), available(call)), call.intVar("start"), call.intVar("size"))));
        backend.route("GET", "/api/Product/getProductsWithCategory/{brandId}/{category}/{stock}/{status}/{start}/{size}", call ->
                list(page(products(backend, call.intVar("brandId"), available(call).and(row ->
                        row.path("ProductCategory").asText().equalsIgnoreCase(call.var("category")))), call.intVar("start"), call.intVar("size"))));
        backend.route("GET", "/api/Product/productSearch/{brandId}/{query}/{start}/{size}", call ->
                list(page(products(backend, call.intVar("brandId"), row -> contains(row, "ProductTitle", call.var("query"))),
                        call.intVar("start"), call.intVar("size"))));
        backend.route("POST", "/api/Product/add", call -> {
            ObjectNode product = Backend.JSON.createObjectNode().put("ProductStocks", true).put("ProductStatus", true)
                    .put("ProductPostedTime", Backend.now());
            copy(call.json(), product, PRODUCT);
            ordered(product, backend.where("Products", "FK_BrandId_Products", product.path("FK_BrandId_Products").asInt()), "ProductOrder");
            titled(backend, product);
            campaign(backend, call.json().path("CampaignModel"), backend.insert("Products", "ProductId", product));
            return created("Product added successfully.", product);
        });
        backend.route("PUT", "/api/Product/update", call -> {
            ObjectNode product = backend.find("Products", "ProductId", call.json().path("Id").asInt());
            if (product == null) {
                return Backend.Reply.notFound();
            }
            copy(call.json(), product, PRODUCT);
            titled(backend, product);
            campaign(backend, call.json().path("CampaignModel"), product);
            return created("Product updated successfully.", product);
        });
        backend.route("PUT", "/api/Product/updateProductOrder", call -> reorder(backend, "Products", "ProductId", "ProductOrder", call.json()));
        backend.route("PUT", "/api/Product/updateProductStatus/{productId}/{status}", call -> {
            ObjectNode product = backend.find("Products", "ProductId", call.var("productId"));
            if (product == null) {
                return Backend.Reply.notFound();
            }
            product.put("ProductStatus", "Active".equalsIgnoreCase(call.var("status")));
            return Backend.Reply.ok(product);
        });

        // a product suggested in place of an order line (SuggestionModel's names)
        backend.route("POST", "/api/OrderDetail/addOrderProductSuggestion", call ->
                Backend.Reply.ok(backend.insert("OrderProductSuggestions", "SuggestionId", (ObjectNode) call.json())));

        /*-------------------------------------------- deals --------------------------------------------*/
        // a product made a deal at the new price; the answer is the bare id of the deal's campaign
        backend.route("PUT", "/api/Product/updateProductAsDeal/{productId}/{newPrice}", call -> {
            ObjectNode product = backend.find("Products", "ProductId", call.var("productId"));
            if (product == null) {
                return Backend.Reply.notFound();
            }
            product.put("ProductNewPrice", Double.parseDouble(call.var("newPrice")));
            return Backend.Reply.text(String.valueOf(deal(backend, product, Backend.now())));
        });
        // a new deal: its product is stored, and the answer is the bare id of the deal's campaign
        backend.route("POST", "/api/Product/uploadProduct", call -> {
            JsonNode body = call.json();
            ObjectNode product = Backend.JSON.createObjectNode().put("ProductStocks", true).put("ProductStatus", true)
                    .put("ProductPostedTime", body.path("PostTime").asText()).put("ProductCategory", body.path("Category").asText());
            copy(body, product, PRODUCT);
            backend.insert("Products", "ProductId", product);
            return Backend.Reply.text(String.valueOf(deal(backend, product, body.path("PostTime").asText())));
        });

        /*------------------------------------------ recipes ------------------------------------------*/
        backend.route("POST", "/api/Recipe/getRecipesBusiness", call -> {
            JsonNode body = call.json();
            return list(page(recipes(backend, body.path("BrandId").asInt(), row ->
                    row.path("FK_CategoryId_Recipes").asInt() == body.path("CategoryId").asInt()), body.path("Offset").asInt(), body.path("Limit").asInt()));
        });
        backend.route("GET", "/api/Recipe/search/{brandId}/{query}/{start}/{size}", call ->
                list(page(recipes(backend, call.intVar("brandId"), row -> contains(row, "RecipeTitle", call.var("query"))),
                        call.intVar("start"), call.intVar("size"))));
        backend.route("POST", "/api/Recipe/add", call -> {
            ObjectNode recipe = Backend.JSON.createObjectNode().put("RecipePostTime", Backend.now());
            copy(call.json(), recipe, RECIPE);
            ordered(recipe, backend.where("Recipes", "FK_BrandId_Recipes", recipe.path("FK_BrandId_Recipes").asInt()), "RecipeDisplayOrder");
            sectioned(backend, recipe);
            campaign(backend, call.json().path("CampaignModel"), backend.insert("Recipes", "RecipeId", recipe));
            return created("Recipe added successfully.", recipe);
        });
        backend.route("PUT", "/api/Recipe/update", call -> {
            ObjectNode recipe = backend.find("Recipes", "RecipeId", call.json().path("Id").asInt());
            if (recipe == null) {
                return Backend.Reply.notFound();
            }
            copy(call.json(), recipe, RECIPE);
            sectioned(backend, recipe);
            campaign(backend, call.json().path("CampaignModel"), recipe);
            return created("Recipe updated successfully.", recipe);
        });
        backend.route("PUT", "/api/Recipe/updateRecipeOrder", call -> reorder(backend, "Recipes", "RecipeId", "RecipeDisplayOrder", call.json()));
        // a recipe's baked type, posted as a form under its recipe's id
        backend.route("POST", "/api/RecipeBakedType", call -> {
            ObjectNode type = Backend.JSON.createObjectNode();
            call.form().forEach(type::put);
            return created("Recipe type added successfully.", backend.insert("RecipeBakedTypes", "RecipeBakedTypeId", type));
        });

        /*------------------------------------------- images -------------------------------------------*/
        // an uploaded image (UploadImage in AccountRoutes keeps it in Files) at the path of the
        // URL that the app puts together from its image host and the file name
        Backend.Handler image = call -> {
            ObjectNode file = backend.find("Files", "FileName", call.var("name"));
            return file == null ? new Backend.Reply(404, "")
                    : Backend.Reply.bytes(Base64.getDecoder().decode(file.path("Data").asText()), file.path("ContentType").asText());
        };
        backend.route("GET", "/images/{name}", image);
        backend.route("GET", "/files/{name}", image);
    }

    /*------------------------------------------ helpers ------------------------------------------*/

    /** The brand's categories of the type (any type when null), in display order, each with its subcategories. */
    private static List<ObjectNode> categories(Backend backend, int brandId, String type) {
        List<ObjectNode> categories = new ArrayList<>();
        for (ObjectNode row : sorted(backend.where("Categories", "FK_BrandId_Categories", brandId), "CategoryDisplayOrder", "CategoryId")) {
            if (type == null || type.equalsIgnoreCase(row.path("CategoryType").asText())) {
                ObjectNode category = row.deepCopy();
                category.putArray("Subcategories").addAll(sorted(backend.where("SubCategories", "FK_CategoryId_Subcategories",
                        row.path("CategoryId").asInt()), "SubCategoryDisplayOrder", "SubcategoryId"));
                categories.add(category);
            }
        }
        return categories;
    }

    private static List<ObjectNode> products(Backend backend, int brandId, Predicate<ObjectNode> filter) {
        List<ObjectNode> rows = backend.where("Products", "FK_BrandId_Products", brandId);
        rows.removeIf(filter.negate());
        return sorted(rows, "ProductOrder", "ProductId");
    }

    private static List<ObjectNode> recipes(Backend backend, int brandId, Predicate<ObjectNode> filter) {
        List<ObjectNode> rows = backend.where("Recipes", "FK_BrandId_Recipes", brandId);
        rows.removeIf(filter.negate());
        return sorted(rows, "RecipeDisplayOrder", "RecipeId");
    }

    /** In stock when the path says Available, active when it says Active. */
    private static Predicate<ObjectNode> available(Backend.Call call) {
        return row -> (!"Available".equalsIgnoreCase(call.var("stock")) || row.path("ProductStocks").asBoolean())
                && (!"Active".equalsIgnoreCase(call.var("status")) || row.path("ProductStatus").asBoolean());
    }

    private static boolean contains(ObjectNode row, String field, String query) {
        return row.path(field).asText().toLowerCase(Locale.UK).contains(query.trim().toLowerCase(Locale.UK));
    }

    private static List<ObjectNode> sorted(List<ObjectNode> rows, String orderField, String idField) {
        rows.sort(Comparator.<ObjectNode>comparingInt(row -> row.path(orderField).asInt()).thenComparingInt(row -> row.path(idField).asInt()));
        return rows;
    }

    /** A page of the rows; a size of 0 or less is all of them from start. */
    private static List<ObjectNode> page(List<ObjectNode> rows, int start, int size) {
        return Backend.page(rows, start, size <= 0 ? rows.size() : size);
    }

    /** A list with how many it holds; an empty one is the 404 the screens show as "nothing yet". */
    private static Backend.Reply list(List<ObjectNode> rows) {
        ObjectNode body = rows.isEmpty() ? Backend.infoBody(404, "No record found.") : Backend.okBody();
        body.putObject("Paging").put("Returned", rows.size());
        body.putArray("Data").addAll(rows);
        return Backend.Reply.json(body);
    }

    /** The 201 that the add and update screens take as done, with the message they show. */
    private static Backend.Reply created(String message, ObjectNode row) {
        return Backend.Reply.info(201, message, row);
    }

    /** The next display order after the rows' highest. */
    private static int next(List<ObjectNode> rows, String orderField) {
        int max = 0;
        for (ObjectNode row : rows) {
            max = Math.max(max, row.path(orderField).asInt());
        }
        return max + 1;
    }

    /** A new row without a display order of its own goes after the others. */
    private static void ordered(ObjectNode row, List<ObjectNode> others, String orderField) {
        if (row.path(orderField).asInt() <= 0) {
            row.put(orderField, next(others, orderField));
        }
    }

    /** Copies the posted fields that are there under the row's names; prices are kept as numbers. */
    private static void copy(JsonNode body, ObjectNode row, String[][] fields) {
        for (String[] field : fields) {
            if (body.has(field[0])) {
                if (field.length > 2) {
                    row.put(field[1], body.get(field[0]).asDouble());
                } else {
                    row.set(field[1], body.get(field[0]));
                }
            }
        }
    }

    /** The stored row with this id takes the posted fields; 404 when there is none. */
    private static Backend.Reply replace(Backend backend, String table, String idField, JsonNode body, String message) {
        ObjectNode row = backend.find(table, idField, body.path(idField).asInt());
        if (row == null) {
            return Backend.Reply.notFound();
        }
        row.setAll((ObjectNode) body);
        return created(message, row);
    }

    /** [{"OrderId": place, "ItemId": id}, ...]: each item's display order becomes its place. */
    private static Backend.Reply reorder(Backend backend, String table, String idField, String orderField, JsonNode places) {
        for (JsonNode place : places) {
            ObjectNode row = backend.find(table, idField, place.path("ItemId").asInt());
            if (row != null) {
                row.put(orderField, place.path("OrderId").asInt());
            }
        }
        return Backend.Reply.ok(null);
    }

    /** The titles of the product's category and subcategory, as the lists show them. */
    private static void titled(Backend backend, ObjectNode product) {
        ObjectNode category = backend.find("Categories", "CategoryId", product.path("FK_CategoryId_Products").asInt());
        ObjectNode subcategory = backend.find("SubCategories", "SubcategoryId", product.path("FK_SubcategoryId_Products").asInt());
        product.put("ProductCategory", category == null ? null : category.path("CategoryTitle").asText());
        product.put("ProductSubCategory", subcategory == null ? null : subcategory.path("SubcategoryTitle").asText());
    }

    /** A recipe shows its category's title and sits in its category's section of the menu. */
    private static void sectioned(Backend backend, ObjectNode recipe) {
        ObjectNode category = backend.find("Categories", "CategoryId", recipe.path("FK_CategoryId_Recipes").asInt());
        if (category != null) {
            recipe.put("CategoryTitle", category.path("CategoryTitle").asText());
            recipe.set("FK_BrandSection_Recipe", category.get("FK_BrandSection_Category"));
        }
    }

    /** The product's deal: a campaign of type Deal for it, with its discount from the two prices; returns its id. */
    private static int deal(Backend backend, ObjectNode product, String from) {
        double price = product.path("ProductOldPrice").asDouble();
        ObjectNode campaign = Backend.JSON.createObjectNode().put("Image", product.path("ProductImageUrl").asText())
                .put("Title", product.path("ProductTitle").asText()).put("Description", product.path("ProductContent").asText())
                .put("ValidFrom", from).putNull("ValidTo").put("WebLink", "").put("CampaignType", "Deal")
                .put("FK_BrandId", product.path("FK_BrandId_Products").asInt()).put("Status", true);
        campaign.putObject("Deal").put("FK_ProductId", product.path("ProductId").asInt())
                .put("Discount", price <= 0 ? 0 : (int) Math.round((price - product.path("ProductNewPrice").asDouble()) * 100 / price));
        return backend.insert("Campaigns", "Id", campaign).path("Id").asInt();
    }

    /** A product or recipe posted with "make it a campaign" also posts the campaign, kept for its item. */
    private static void campaign(Backend backend, JsonNode campaign, ObjectNode item) {
        if (campaign instanceof ObjectNode) {
            ObjectNode row = ((ObjectNode) campaign).deepCopy();
            row.putObject("Deal").put(item.has("ProductId") ? "FK_ProductId" : "FK_RecipeId",
                    item.has("ProductId") ? item.path("ProductId").asInt() : item.path("RecipeId").asInt());
            backend.insert("Campaigns", "Id", row);
        }
    }
}
