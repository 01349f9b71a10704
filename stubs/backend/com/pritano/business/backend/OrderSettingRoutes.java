package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;

/**
 * Routes of the backend stand-in: the brand's order settings kept apart from the brand settings:
 * the merchant's notification emails, the disabled dates, the day slots and the blocked slots of
 * each order type, the delivery area (postcodes and radius charges), the checkout discounts and
 * the promotions.
 */
final class OrderSettingRoutes {

    /**
     * Lists kept per brand as one row of named parts: the read path, the write path, the table
     * and the parts. The read answers each part beside Info (an empty list while none is stored);
     * the write replaces the parts that are sent. Paths name the brand by id or by flavor.
     */
    private static final String[][] PARTS = {
            {"Merchant/getMerchantEmails", "Merchant/updateMerchantEmails", "MerchantEmails",
                    "DeliveryEmail", "CollectionEmail", "EatInEmail"},
            {"Order/getDisableDates", "Order/updateDisableDates", "OrderDisableDates",
                    "DeliveryDisableDates", "PickupDisableDates", "WalkInDisableDates", "EatInDisableDates"},
            {"Order/getTimeSlots", "Order/updateTimeSlots", "OrderTimeSlots",
                    "DeliveryTimeSlots", "PickupTimeSlots", "WalkInTimeSlots", "EatInTimeSlots"},
            {"Config/getPostcodes", "Config/updatePostcodes", "DeliveryAreas",
                    "Postcodes", "PostcodeRadiusConfig"}};

    /** The order types of the blocked slots, as the paths and the rows' Type name them. */
    private static final String[] TYPES = {"Delivery", "Pickup", "WalkIn", "EatIn"};

    /**
     * What a new promotion holds false where the body leaves a flag out (the simple form sends
     * fewer); left out, IsRegisteredCustomerAllowed is true.
     */
    private static final String[] PROMOTION_FLAGS = {"IsGuestAllowed", "FirstOrderPromotion",
            "ExcludeWallet", "ExcludeDiscount", "ForWalkIn", "ForDineIn", "ForEatIn", "IsCustomerSpecificPromotion"};

    private OrderSettingRoutes() {
    }

    static void register(Backend backend) {
        for (String[] parts : PARTS) {
            backend.route("GET", "/api/" + parts[0] + "/{brand}", call -> {
                Integer brandId = brandId(backend, call.var("brand"));
                if (brandId == null) {
                    return Backend.Reply.notFound();
                }
                ObjectNode row = backend.find(parts[2], "FK_BrandId", brandId);
                ObjectNode body = Backend.okBody();
                for (int i = 3; i < parts.length; i++) {
                    body.set(parts[i], row == null || !row.has(parts[i]) ? Backend.JSON.createArrayNode() : row.get(parts[i]).deepCopy());
                }
                return Backend.Reply.json(body);
            });
            backend.route("PUT", "/api/" + parts[1] + "/{brand}", call -> {
                Integer brandId = brandId(backend, call.var("brand"));
                if (brandId == null) {
                    return Backend.Reply.notFound();
                }
                ObjectNode row = backend.find(parts[2], "FK_BrandId", brandId);
                if (row == null) {
                    row = backend.insert(parts[2], null, Backend.JSON.createObjectNode().put("FK_BrandId", brandId));
                }
                JsonNode body = call.json();
                for (int i = 3; i < parts.length; i++) {
                    if (body.has(parts[i])) {
                        row.set(parts[i], body.get(parts[i]));
                    }
                }
                return Backend.Reply.ok(null);
            });
        }

        // the brand's blocked slots, one list of {Type, Date, Day, Slot} a type
        backend.route("GET", "/api/Order/getOrderDisableSlots/{brandId}", call -> {
            ObjectNode body = Backend.okBody();
            for (String type : TYPES) {
                ArrayNode slots = body.putArray(type + "DisableSlots");
                for (ObjectNode row : backend.where("OrderDisableSlots", "FK_BrandId", call.var("brandId"))) {
                    if (type.equals(row.path("Type").asText())) {
                        slots.add(row.deepCopy().without("FK_BrandId"));
                    }
                }
            }
            return Backend.Reply.json(body);
        });
        // a slot blocked on a date; the type is the path's
        backend.route("PUT", "/api/Order/addOrderDisableSlots/{brandId}/{type}", call -> {
            ObjectNode row = slotOf(call.json(), call.var("type")).put("FK_BrandId", call.intVar("brandId"));
            backend.insert("OrderDisableSlots", null, row);
            return Backend.Reply.ok(null);
        });
        // the blocked slot on the path's date moves to the date and day sent
        backend.route("PUT", "/api/Order/updateOrderDisableSlots/{date}/{brandId}/{type}", call -> {
            JsonNode body = call.json();
            ObjectNode row = blockedSlot(backend, call.var("brandId"), call.var("type"), call.var("date"), body.path("Slot").asText());
            if (row == null) {
                return Backend.Reply.info(404, "No such blocked slot.", null);
            }
            row.setAll(slotOf(body, call.var("type")));
            return Backend.Reply.ok(null);
        });
        // the blocked slot sent is unblocked
        backend.route("PUT", "/api/Order/deleteOrderDisableSlots/{brandId}/{type}", call -> {
            JsonNode body = call.json();
            ObjectNode row = blockedSlot(backend, call.var("brandId"), call.var("type"), body.path("Date").asText(), body.path("Slot").asText());
            if (row == null) {
                return Backend.Reply.info(404, "No such blocked slot.", null);
            }
            ArrayNode rows = backend.table("OrderDisableSlots");
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == row) {
                    rows.remove(i);
                }
            }
            return Backend.Reply.ok(null);
        });

        // the brand's checkout discounts: each a campaign holding its deal
        backend.route("GET", "/api/CheckoutDiscount/getDiscounts/{brandId}", call ->
                Backend.Reply.ok(Backend.JSON.createArrayNode().addAll(backend.where("Discounts", "FK_BrandId", call.var("brandId")))));
        // a new discount, active, under a new campaign and deal
        backend.route("POST", "/api/CheckoutDiscount/addDiscount", call -> {
            JsonNode body = call.json();
            ObjectNode row = Backend.JSON.createObjectNode().put("Id", 0).put("FK_BrandId", body.path("BrandId").asInt());
            row.putObject("Deal").put("Id", AccountRoutes.nextId(backend, "Discounts", "Deal"));
            backend.insert("Discounts", "Id", discountOf(row, body, true));
            ((ObjectNode) row.get("Deal")).put("FK_CampaignId", row.path("Id").asInt());
            return Backend.Reply.info(200, "Discount added successfully.", null);
        });
        // the discount of the campaign and deal sent takes the values sent
        backend.route("POST", "/api/CheckoutDiscount/UpdateDiscount", call -> {
            JsonNode body = call.json();
            ObjectNode row = backend.find("Discounts", "Id", body.path("CampaignId").asText());
            if (row == null || row.path("Deal").path("Id").asInt() != body.path("DealId").asInt()) {
                return Backend.Reply.info(404, "Discount not found.", null);
            }
            discountOf(row, body, body.path("Status").asBoolean());
            return Backend.Reply.info(200, "Discount updated successfully.", null);
        });

        // the brand's promotions (promo codes)
        backend.route("GET", "/api/Promotion/getPromotions/{brandId}", call ->
                Backend.Reply.ok(Backend.JSON.createArrayNode().addAll(backend.where("Promotions", "FK_BrandId", call.var("brandId")))));
        // a new promotion, active, under a new campaign
        backend.route("POST", "/api/Promotion/addPromotion", call -> {
            ObjectNode row = Backend.JSON.createObjectNode().put("PromotionId", 0).put("IsRegisteredCustomerAllowed", true);
            for (String flag : PROMOTION_FLAGS) {
                row.put(flag, false);
            }
            backend.insert("Promotions", "PromotionId", promotionOf(row, call.json(), true));
            row.put("Id", row.path("PromotionId").asInt()).put("FK_CampaignId", row.path("PromotionId").asInt());
            return Backend.Reply.info(200, "Promo code added successfully.", null);
        });
        // the promotion of the campaign sent takes the values sent
        backend.route("POST", "/api/Promotion/updatePromotion", call -> {
            JsonNode body = call.json();
            ObjectNode row = backend.find("Promotions", "PromotionId", body.path("PromotionId").asText());
            if (row == null || row.path("FK_CampaignId").asInt() != body.path("CampaignId").asInt()) {
                return Backend.Reply.info(404, "Promo code not found.", null);
            }
            promotionOf(row, body, body.path("Status").asBoolean());
            return Backend.Reply.info(200, "Promo code updated successfully.", null);
        });
    }

    /** The brand a path names by its id or by its flavor; null when there is none. */
    private static Integer brandId(Backend backend, String idOrFlavor) {
        ObjectNode brand = backend.find("Brands", idOrFlavor.matches("\\d+") ? "BrandId" : "BrandFlavor", idOrFlavor);
        return brand == null ? null : brand.path("BrandId").asInt();
    }

    private static ObjectNode slotOf(JsonNode body, String type) {
        return Backend.JSON.createObjectNode().put("Type", type).put("Date", body.path("Date").asText())
                .put("Day", body.path("Day").asText()).put("Slot", body.path("Slot").asText());
    }

    private static ObjectNode blockedSlot(Backend backend, String brandId, String type, String date, String slot) {
        for (ObjectNode row : backend.where("OrderDisableSlots", "FK_BrandId", brandId)) {
            if (type.equals(row.path("Type").asText()) && date.equals(row.path("Date").asText()) && slot.equals(row.path("Slot").asText())) {
                return row;
            }
        }
        return null;
    }

    /** The discount row with the body's values: the campaign's dates and order types, the rest in its deal. */
    private static ObjectNode discountOf(ObjectNode row, JsonNode body, boolean status) {
        ObjectNode deal = (ObjectNode) row.get("Deal");
        for (String key : new String[]{"ValidFrom", "ValidTo", "ForWalkIn", "ForEatIn", "Discount", "Module", "MinOrderAmount",
                "Exclusive", "DiscountDays", "MaxDiscountValue", "IsGuestAllowed", "IsRegisteredCustomerAllowed", "FirstOrderDiscount"}) {
            if (body.has(key)) {
                (key.startsWith("Valid") || key.startsWith("For") ? row : deal).set(key, body.get(key));
            }
        }
        deal.set("TypeTitle", body.get("DiscountType"));
        row.put("Status", status).put("PostedTime", Backend.now());
        deal.put("Status", status);
        return row;
    }

    /** The promotion row with the body's values; the type is its TypeTitle. */
    private static ObjectNode promotionOf(ObjectNode row, JsonNode body, boolean status) {
        ObjectNode values = ((ObjectNode) body.deepCopy()).without(Arrays.asList("BrandId", "CampaignId", "PromotionId", "PromoType", "Status"));
        row.setAll(values);
        row.put("FK_BrandId", body.path("BrandId").asInt()).put("Status", status).put("PostedTime", Backend.now());
        row.set("TypeTitle", body.get("PromoType"));
        return row;
    }
}
