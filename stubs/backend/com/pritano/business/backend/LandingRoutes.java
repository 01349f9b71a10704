package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * Routes of the backend stand-in: the landing template, the brand settings and what the landing screen loads.
 */
final class LandingRoutes {

    private LandingRoutes() {
    }

    static void register(Backend backend) {
        // the merchant's landing template, composed from the rows as they are now: the merchant
        // (without its password), its branch and brand, the brand's template and its maps keys
        backend.route("GET", "/api/Merchant/get/{email}", call -> {
            ObjectNode merchant = backend.find("Merchants", "MerchantUsername", call.var("email"));
            if (merchant == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode merchantData = merchant.deepCopy();
            merchantData.remove("MerchantPassword");
            ObjectNode branch = backend.find("BrandBranches", "BrandBranchId", merchant.path("FK_BrandBranchId_Merchant").asInt());
            ObjectNode brand = branch == null ? null : backend.find("Brands", "BrandId", branch.path("FK_BrandId_BrandBranch").asInt());
            ObjectNode template = brand == null ? null : backend.find("Templates", "FK_BrandId", brand.path("BrandId").asInt());
            if (template == null) {
                return Backend.Reply.notFound();
            }
            merchantData.set("Brand", brand.deepCopy().set("BrandBranch", branch.deepCopy()));
            merchantData.set("BrandBranch", branch.deepCopy());
            ObjectNode templateData = template.deepCopy();
            templateData.remove("FK_BrandId");
            ObjectNode data = Backend.JSON.createObjectNode();
            data.set("MerchantData", merchantData);
            data.set("TemplateData", templateData);
            data.putArray("GoogleMapData").addAll(backend.where("GoogleMapKeys", "FK_BrandId_GoogleMapKeys", brand.path("BrandId").asInt()));
            return Backend.Reply.ok(data);
        });
        // the brand's order and reservation settings, beside Info rather than under Data
        backend.route("GET", "/api/BrandSetting/getOrderandReservation/{brandId}", call -> {
            ObjectNode settings = backend.find("BrandSettings", "FK_BrandId", call.var("brandId"));
            if (settings == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode body = Backend.okBody();
            body.set("OrderSettings", settings.path("OrderSettings").deepCopy());
            body.set("ReservationSettings", settings.path("ReservationSettings").deepCopy());
            return Backend.Reply.json(body);
        });
        // the settings sent replace the stored ones of the same name: each screen sends its part
        // (OrderSettings or ReservationSettings) with the keys it edits, the others stay
        backend.route("PUT", "/api/BrandSetting/updateOrderandReservation/{brandId}", call -> {
            ObjectNode settings = backend.find("BrandSettings", "FK_BrandId", call.var("brandId"));
            if (settings == null) {
                return Backend.Reply.notFound();
            }
            JsonNode body = call.json();
            for (String part : new String[]{"OrderSettings", "ReservationSettings"}) {
                if (body.path(part).isObject()) {
                    settings.withObject("/" + part).setAll((ObjectNode) body.get(part));
                }
            }
            return Backend.Reply.ok(null);
        });
        // bare number: the version the business app should run
        backend.route("GET", "/api/Version/getGiftClubBusinessUpdatedVersion", call -> {
            ObjectNode version = backend.find("AppVersions", "App", "GiftClubBusiness");
            return version == null ? Backend.Reply.notFound() : Backend.Reply.text(version.path("Version").asText());
        });
        // the brand's customers, each with its stored orders counted and its address (empty when
        // it has none), and how many there are
        backend.route("GET", "/api/Customer/getAllCustomers/{brandId}", call -> {
            List<ObjectNode> customers = backend.where("Customers", "FK_BrandId_Customer", call.var("brandId"));
            ObjectNode body = Backend.okBody();
            body.put("NoOfCustomersReturned", customers.size());
            ArrayNode list = body.putArray("ListOfCustomers");
            for (ObjectNode customer : customers) {
                list.add(CustomerRoutes.listed(backend, customer));
            }
            return Backend.Reply.json(body);
        });
        // the brand's phone-order configuration
        backend.route("GET", "/api/Order/v1/getConfig/{brandId}", call -> {
            ObjectNode config = backend.find("OrderConfigs", "FK_BrandId", call.var("brandId"));
            if (config == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode data = config.deepCopy();
            data.remove("FK_BrandId");
            return Backend.Reply.ok(data);
        });
        // the menu of the brand with this flavor: its recipe categories, its sections split into
        // parents and the rest, and its recipes (each with its category's display order and its
        // own as the cart keeps them), beside Info
        backend.route("GET", "/api/Recipe/GetBrandMenuForBusinessCache/{flavor}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            if (brand == null) {
                return Backend.Reply.notFound();
            }
            int brandId = brand.path("BrandId").asInt();
            ObjectNode body = Backend.okBody();
            ArrayNode categories = body.putArray("Categories");
            for (ObjectNode category : backend.where("Categories", "FK_BrandId_Categories", brandId)) {
                if (category.path("CategoryType").asText("Recipe").equals("Recipe")) {
                    categories.add(category);
                }
            }
            ArrayNode sections = body.putArray("Sections");
            ArrayNode parentSections = body.putArray("ParentSections");
            for (ObjectNode section : backend.where("Sections", "FK_BrandId", brandId)) {
                (section.path("IsParent_Section").asBoolean() ? parentSections : sections).add(section);
            }
            ArrayNode recipes = body.putArray("Recipes");
            for (ObjectNode recipe : backend.where("Recipes", "FK_BrandId_Recipes", brandId)) {
                recipes.add(menuRecipe(backend, recipe));
            }
            return Backend.Reply.json(body);
        });
    }

    /**
     * The recipe as the cart's recipe model reads it: with its category's display order and its
     * own, and the allergens as a list (the names the recipe's allergen object, as the recipe
     * screens store it, marks true).
     */
    static ObjectNode menuRecipe(Backend backend, ObjectNode recipe) throws java.io.IOException {
        ObjectNode cached = recipe.deepCopy();
        ObjectNode category = backend.find("Categories", "CategoryId", recipe.path("FK_CategoryId_Recipes").asInt());
        cached.put("CategoryDisplayOrder", category == null ? 0 : category.path("CategoryDisplayOrder").asInt())
                .put("RecipeOrder", recipe.path("RecipeDisplayOrder").asInt());
        if (recipe.path("Allergens").isTextual()) {
            ArrayNode allergens = cached.putArray("Allergens");
            Backend.JSON.readTree(recipe.path("Allergens").asText()).fields()
                    .forEachRemaining(e -> { if (e.getValue().asBoolean()) allergens.add(e.getKey()); });
        }
        return cached;
    }
}
