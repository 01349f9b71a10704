package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Routes of the backend stand-in: the brand's loyalty settings (the Settings of its "Brands" row,
 * which the landing template carries to the app), the email service, which keeps each email
 * sent in "Emails" as the app sent it, and what push messages fetch to print an order or a booking.
 */
final class SettingRoutes {

    private SettingRoutes() {
    }

    static void register(Backend backend) {
        // some of the brand's settings: the body names the settings by their Id and carries only
        // the fields that change
        backend.route("PUT", "/api/BrandSetting", call -> {
            JsonNode body = call.json();
            for (JsonNode brand : backend.table("Brands")) {
                ObjectNode settings = (ObjectNode) brand.get("Settings");
                if (settings != null && settings.path("Id").asInt() == body.path("Id").asInt()) {
                    for (Iterator<Map.Entry<String, JsonNode>> fields = body.fields(); fields.hasNext(); ) {
                        Map.Entry<String, JsonNode> field = fields.next();
                        settings.set(field.getKey(), field.getValue());
                    }
                    return Backend.Reply.ok(settings);
                }
            }
            // an error answer carries its Message at the top, where the screens read it
            return new Backend.Reply(404, Backend.JSON.createObjectNode().put("Message", "Brand settings not found.").toString());
        });
        // an email the backend mails: kept with its recipient, subject and body
        backend.route("POST", "/api/Email/sendEmail", call -> {
            JsonNode body = call.json();
            if (body.path("To").asText().trim().isEmpty()) {
                return Backend.Reply.info(400, "No recipient.", null);
            }
            ObjectNode email = Backend.JSON.createObjectNode().put("Id", 0).put("To", body.path("To").asText())
                    .put("Subject", body.path("Subject").asText()).put("Body", body.path("Body").asText())
                    .put("SentTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).format(new Date()));
            backend.insert("Emails", "Id", email);
            return Backend.Reply.info(200, "Email sent.", null);
        });

        // The paths below belong to the orders; push messages need them to print.
        // They are answered in a general form here and give way to those areas' own routes,
        // which are registered before this class.
        // one order (a row of "Orders", in the sections the phone-order checkout sends) in the
        // detail's sections: its recipe lines split into the OrderRecipe and its Recipe
        backend.route("GET", "/api/Order/getCustomerOrderDetailByOrderId_v1/{orderId}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode body = Backend.okBody();
            body.putArray("ProductData");
            ArrayNode recipes = body.putArray("RecipeData");
            for (JsonNode line : row.path("RecipeOrderDetail")) {
                ObjectNode orderRecipe = Backend.JSON.createObjectNode().put("FK_OrderId_OrderRecipe", row.path("OrderId").asInt());
                ObjectNode recipe = Backend.JSON.createObjectNode();
                line.fields().forEachRemaining(field -> (field.getKey().startsWith("OrderRecipe") ? orderRecipe : recipe).set(field.getKey(), field.getValue()));
                recipes.addObject().<ObjectNode>set("OrderRecipe", orderRecipe).set("Recipe", recipe);
            }
            ObjectNode info = body.putObject("OrderAndPaymentInfo");
            ObjectNode order = info.putObject("Order").setAll((ObjectNode) row.path("Order").deepCopy());
            order.put("OrderId", row.path("OrderId").asInt()).put("OrderStatus", row.path("OrderStatus").asText());
            for (String section : new String[]{"OrderPayment", "OrderDelivery", "OrderPickup", "OrderEatIn", "OrderDineIn"}) {
                if (row.has(section)) {
                    info.set(section, row.get(section).deepCopy());
                }
            }
            int customerId = order.path("FK_CustomerId").asInt();
            long count = backend.where("Orders", "BrandId", row.path("BrandId").asText()).stream()
                    .filter(other -> customerId != 0 && other.path("Order").path("FK_CustomerId").asInt() == customerId).count();
            info.putObject("Customer").put("CustomerId", customerId).put("OrderCount", count);
            return Backend.Reply.json(body);
        });
        // an order's new status, from the order detail's buttons
        backend.route("PUT", "/api/Order/v2/updateOrderStatus/{orderId}/{status}/{paymentType}/{button}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null) {
                return Backend.Reply.notFound();
            }
            row.put("OrderStatus", call.var("status"));
            ((ObjectNode) row.path("Order")).put("OrderStatus", call.var("status"));
            return Backend.Reply.ok(null);
        });
        // whether the order's receipt is printed, kept on the order
        backend.route("PUT", "/api/Order/updateOrderPrintStatus/{brandId}/{orderId}/{printed}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null || !row.path("BrandId").asText().equals(call.var("brandId"))) {
                return Backend.Reply.notFound();
            }
            ((ObjectNode) row.path("Order")).put("IsOrderPrinted", Boolean.parseBoolean(call.var("printed")));
            return Backend.Reply.ok(null);
        });
    }
}
