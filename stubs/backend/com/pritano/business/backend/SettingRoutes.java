package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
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
                    .put("SentTime", Backend.now());
            backend.insert("Emails", "Id", email);
            return Backend.Reply.info(200, "Email sent.", null);
        });
    }
}
