package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Routes of the backend stand-in: work the screens start in the background: log upload, push token, caches.
 */
final class BackgroundRoutes {

    private BackgroundRoutes() {
    }

    static void register(Backend backend) {
        // log upload: Helper.sendLogsToServer posts {"BrandFlavor","Message"}; the log is kept
        // in BusinessAppLogs under the next LogId and the answer's Info.Status 200 tells the app
        // to clear its stored log
        backend.route("POST", "/api/Logs/CreateBusinessAppLogs", call ->
                Backend.Reply.ok(backend.insert("BusinessAppLogs", "LogId", Backend.JSON.createObjectNode()
                        .put("BrandFlavor", call.json().path("BrandFlavor").asText())
                        .put("Message", call.json().path("Message").asText()))));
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
