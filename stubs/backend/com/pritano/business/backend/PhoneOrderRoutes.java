package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Routes of the backend stand-in: what the phone order's cart asks of the brand's menu when its
 * menu cache is off (the categories, sections and recipes of the menu that the cache answers in
 * one piece, LandingRoutes' GetBrandMenuForBusinessCache) and its recipe search. Each answers the
 * brand's recipes and their categories and sections for the order option (Delivery, Pickup, DineIn,
 * WalkIn: the row's For... flag) and, for a dine-in, the menu option (ForBreakfast, ForLunch,
 * ForDinner) when one is sent. Beside them, the dine-in order held on its tables ("BrandTables",
 * whose table state OrderRoutes describes; ReleaseTable in BookingRoutes lets go of them), and the
 * table setup: the brand's tables (a table's number is its TableId, and also its name when the
 * setup adds it), whether each is active (for orders, for bookings), and how long a hold keeps a
 * table ("TableConfigs": FK_BrandId, HoldTableForTime in minutes). And the delivery point that the
 * maps screen sets on an order.
 */
final class PhoneOrderRoutes {

    /** The row's flag of each order option. */
    private static final Map<String, String> OPTIONS = Map.of("Delivery", "ForDelivery", "Pickup", "ForCollection",
            "DineIn", "ForDineIn", "WalkIn", "ForWalkIn");

    /** A table as the setup sends it, and the field of the "BrandTables" row that keeps it. */
    private static final String[][] SETUP = {{"Active", "Active"}, {"ActiveForOrder", "ActiveForOrder"},
            {"ActiveForReservation", "ActiveForReservation"}, {"SeatCapacity", "SeatCapacity"}, {"IsJoinable", "Joinable"}};

    /** What a hold keeps on its tables as it is sent. */
    private static final String[] HELD = {"Notes", "CurrentTableCapacity", "ProceedToCheckout", "TableStartTime", "BookingId", "BookingDeposit",
            "MenuOption", "Fk_CustomerId", "CustomerFirstName", "CustomerLastName", "CustomerEmail", "CustomerMobile"};

    private PhoneOrderRoutes() {
    }

    static void register(Backend backend) {
        // the brand's recipe categories offered for the option
        backend.route("POST", "/api/Category/v1/getCategories/{flavor}/Recipe/{customerId}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            ArrayNode categories = Backend.JSON.createArrayNode();
            for (ObjectNode category : backend.where("Categories", "FK_BrandId_Categories", brand == null ? -1 : brand.path("BrandId").asInt())) {
                if (category.path("CategoryType").asText("Recipe").equals("Recipe") && offered(call.json(), call.json().path("OrderOption").asText()).test(category)) {
                    categories.add(category);
                }
            }
            return Backend.Reply.ok(categories);
        });
        // the brand's sections offered for the option: the parents apart from the rest
        backend.route("POST", "/api/Recipe/getBrandSections", call -> {
            JsonNode body = call.json();
            ObjectNode answer = Backend.okBody();
            ArrayNode sections = answer.putArray("SectionData");
            ArrayNode parents = answer.putArray("ParentSectionData");
            for (ObjectNode section : backend.where("Sections", "FK_BrandId", body.path("BrandId").asInt())) {
                if (offered(body, body.path("OrderOption").asText()).test(section)) {
                    (section.path("IsParent_Section").asBoolean() ? parents : sections).add(section);
                }
            }
            return Backend.Reply.json(answer);
        });
        // the recipes of a category (a page of them), of a section, or whose title holds the query
        backend.route("POST", "/api/Recipe/getRecipes", call -> {
            JsonNode body = call.json();
            List<ObjectNode> found = recipes(backend, body.path("BrandId").asInt(), body, body.path("OrderOption").asText(),
                    recipe -> recipe.path("FK_CategoryId_Recipes").asInt() == body.path("CategoryId").asInt());
            return Backend.Reply.ok(Backend.JSON.createArrayNode().addAll(Backend.page(found, body.path("Offset").asInt(), body.path("Limit").asInt(1000))));
        });
        backend.route("POST", "/api/Recipe/getBrandSectionRecipes", call -> {
            JsonNode body = call.json();
            ObjectNode answer = Backend.okBody();
            answer.putArray("RecipeData").addAll(recipes(backend, body.path("BrandId").asInt(), body, body.path("OrderOption").asText(),
                    recipe -> recipe.path("FK_BrandSection_Recipe").asInt() == body.path("SectionId").asInt()));
            return Backend.Reply.json(answer);
        });
        backend.route("POST", "/api/BrandTable/ReserveTable", call -> reserve(backend, call.json()));
        // the delivery's point as the maps screen sets it from its route (the order's detail then
        // routes to it), and the address the route found for it
        backend.route("PUT", "/api/Order/updateOrderAddressDetails/{orderId}", call -> {
            ObjectNode order = backend.find("Orders", "OrderId", call.var("orderId"));
            if (order == null || !order.has("OrderDelivery")) {
                return Backend.Reply.info(400, "No delivery order " + call.var("orderId") + ".", null);
            }
            JsonNode body = call.json();
            ((ObjectNode) order.get("OrderDelivery")).put("Latitude", body.path("DestinationLatitude").asDouble())
                    .put("Longitude", body.path("DestinationLongitude").asDouble()).put("GoogleMapAddress", body.path("GoogleMapAddress").asText());
            return Backend.Reply.info(201, "Delivery address updated.", null);
        });
        // the table setup: the brand's tables as configured, and how long a hold keeps one
        backend.route("GET", "/api/BrandTable/tableConfig/{flavor}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            if (brand == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode config = backend.find("TableConfigs", "FK_BrandId", brand.path("BrandId").asInt());
            ObjectNode data = Backend.JSON.createObjectNode().put("HoldTableForTime", config == null ? 0 : config.path("HoldTableForTime").asInt());
            ArrayNode list = data.putArray("TableList");
            for (ObjectNode table : backend.where("BrandTables", "FK_BrandId", brand.path("BrandId").asInt())) {
                ObjectNode entry = list.addObject().put("Id", table.path("TableId").asInt());
                for (String[] field : SETUP) {
                    entry.set(field[0], table.path(field[1]).isMissingNode() ? Backend.JSON.getNodeFactory().booleanNode(true) : table.get(field[1]));
                }
            }
            return Backend.Reply.ok(data);
        });
        // the tables as set up: each listed one changed or added (named by its number), the
        // others removed; a table with an order on it cannot be removed
        backend.route("PUT", "/api/BrandTable/updateTableConfig/{flavor}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            if (brand == null) {
                return Backend.Reply.notFound();
            }
            int brandId = brand.path("BrandId").asInt();
            JsonNode body = call.json();
            java.util.Set<Integer> listed = new java.util.HashSet<>();
            body.path("TableList").forEach(entry -> listed.add(entry.path("Id").asInt()));
            List<ObjectNode> removed = backend.where("BrandTables", "FK_BrandId", brandId);
            removed.removeIf(table -> listed.contains(table.path("TableId").asInt()));
            for (ObjectNode table : removed) {
                if (table.path("Reserved").asBoolean()) {
                    return Backend.Reply.info(400, "Table " + table.path("TableName").asText() + " has an order on it and cannot be removed.", null);
                }
            }
            removed.forEach(table -> backend.delete("BrandTables", "TableId", table.path("TableId").asInt()));
            for (JsonNode entry : body.path("TableList")) {
                ObjectNode table = backend.find("BrandTables", "TableId", entry.path("Id").asInt());
                if (table == null) {
                    table = backend.insert("BrandTables", "TableId", OrderRoutes.free(Backend.JSON.createObjectNode().put("TableId", entry.path("Id").asInt())
                            .put("FK_BrandId", brandId).put("TableName", entry.path("Id").asText())).put("MenuOption", "").put("Notes", ""));
                    table.putArray("Holds");
                }
                for (String[] field : SETUP) {
                    table.set(field[1], entry.get(field[0]));
                }
            }
            ObjectNode config = backend.find("TableConfigs", "FK_BrandId", brandId);
            (config == null ? backend.insert("TableConfigs", null, Backend.JSON.createObjectNode().put("FK_BrandId", brandId)) : config)
                    .put("HoldTableForTime", body.path("HoldTableForTime").asInt());
            return Backend.Reply.info(200, "Tables updated.", null);
        });
        backend.route("POST", "/api/Product/search/{brandId}/{query}/{start}/{size}/{option}", call -> {
            String query = call.var("query").trim().toLowerCase(Locale.UK);
            List<ObjectNode> found = recipes(backend, call.intVar("brandId"), call.json(), call.var("option"),
                    recipe -> recipe.path("RecipeTitle").asText().toLowerCase(Locale.UK).contains(query));
            ObjectNode data = Backend.JSON.createObjectNode();
            data.putArray("RecipeData").addAll(Backend.page(found, call.intVar("start"), call.intVar("size")));
            return Backend.Reply.ok(data);
        });
    }

    /**
     * ReserveTable: the dine-in order held on the tables named (its cart, guests, notes, start
     * time, joined tables and customer), so the restaurant view shows them taken. A table that is
     * not the brand's refuses the whole hold.
     */
    private static Backend.Reply reserve(Backend backend, JsonNode body) {
        List<ObjectNode> tables = new java.util.ArrayList<>();
        for (JsonNode id : body.path("TableList")) {
            ObjectNode table = backend.find("BrandTables", "TableId", id.asInt());
            if (table == null || table.path("FK_BrandId").asInt() != body.path("BrandId").asInt()) {
                return Backend.Reply.info(400, "No table " + id.asText() + " to hold.", null);
            }
            tables.add(table);
        }
        for (ObjectNode table : tables) {
            table.put("Reserved", true).put("CartItemObject", body.path("LinkedCartObject").asText())
                    .put("JoinTableToken", body.path("JoinTableToken").asText(""));
            for (String field : HELD) {
                table.set(field, body.path(field).isMissingNode() ? table.get(field) : body.get(field));
            }
        }
        return Backend.Reply.info(200, tables.size() + " table(s) held", null);
    }

    /** Offered for the order option (its For... flag) and, when the body names one, the menu option. */
    private static Predicate<ObjectNode> offered(JsonNode body, String option) {
        String menu = body.path("MenuOption").asText("");
        return row -> row.path(OPTIONS.getOrDefault(option, "-")).asBoolean() && (menu.isEmpty() || row.path(menu).asBoolean());
    }

    /** The brand's active recipes offered for the option that pass the test, in display order, as the cart reads them. */
    private static List<ObjectNode> recipes(Backend backend, int brandId, JsonNode body, String option, Predicate<ObjectNode> test) throws Exception {
        List<ObjectNode> rows = backend.where("Recipes", "FK_BrandId_Recipes", brandId);
        rows.removeIf(offered(body, option).and(test).and(row -> row.path("RecipeStatus").asBoolean(true)).negate());
        rows.sort(java.util.Comparator.comparingInt(row -> row.path("RecipeDisplayOrder").asInt()));
        for (int i = 0; i < rows.size(); i++) {
            rows.set(i, LandingRoutes.menuRecipe(backend, rows.get(i)));
        }
        return rows;
    }
}
