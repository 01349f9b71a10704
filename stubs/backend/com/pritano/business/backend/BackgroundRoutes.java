package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Routes of the backend stand-in: Work the screens start in the background: log upload, push token, caches.
 */
final class BackgroundRoutes {

    private BackgroundRoutes() {
    }

    static void register(Backend backend) {
        // the device's push token for a brand: a token already known moves to the posted brand
        backend.route("POST", "/api/Fcm/addTokenForBusiness", call -> {
            JsonNode posted = call.json();
            String token = posted.path("Token").asText("");
            if (token.trim().isEmpty()) {
                return Backend.Reply.info(400, "Token is required", null);
            }
            ObjectNode row = backend.find("FcmTokens", "Token", token);
            if (row == null) {
                row = backend.insert("FcmTokens", "Id", Backend.JSON.createObjectNode().put("Token", token));
            }
            row.put("FK_BrandId", posted.path("FK_BrandId").asInt());
            return Backend.Reply.ok(row);
        });
    }
}
