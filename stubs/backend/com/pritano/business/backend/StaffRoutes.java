package com.pritano.business.backend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * Routes of the backend stand-in: The signed-in merchant's profile, password and the staff requests.
 */
final class StaffRoutes {

    private StaffRoutes() {
    }

    static void register(Backend backend) {
        // a page of the branch's merchants still waiting for a role (signed up with role Waiting)
        backend.route("GET", "/api/Merchant/getMerchantPendingRequest/{branchId}/{start}/{size}", call -> {
            List<ObjectNode> waiting = backend.where("Merchants", "FK_BrandBranchId_Merchant", call.var("branchId"));
            waiting.removeIf(merchant -> !"Waiting".equals(merchant.path("MerchantRole").asText()));
            int start = Math.min(call.intVar("start"), waiting.size());
            int end = Math.min(start + call.intVar("size"), waiting.size());
            ObjectNode body = Backend.JSON.createObjectNode();
            body.putObject("Paging").put("Returned", end - start);
            ArrayNode data = body.putArray("Data");
            for (ObjectNode merchant : waiting.subList(start, end)) {
                data.addObject().put("MerchantUsername", merchant.path("MerchantUsername").asText());
            }
            return Backend.Reply.json(body);
        });
        // the owner's answer to a request: Manager or Assistant makes the merchant an active member
        // with that role; Reject turns the request down, so the merchant and its sign-in are removed
        // (the app lets every role but Waiting into the landing, so a rejected merchant cannot stay)
        backend.route("PUT", "/api/Merchant/updateMerchantRole/{username}/{role}", call -> {
            ObjectNode merchant = backend.find("Merchants", "MerchantUsername", call.var("username"));
            if (merchant == null) {
                return new Backend.Reply(404, "{\"Message\":\"No merchant " + call.var("username") + "\"}");
            }
            if ("Reject".equals(call.var("role"))) {
                backend.delete("Merchants", "MerchantUsername", call.var("username"));
                backend.delete("Accounts", "Email", call.var("username"));
                return Backend.Reply.ok(null);
            }
            merchant.put("MerchantRole", call.var("role")).put("Role", call.var("role"))
                    .put("MerchantStatus", "Active").put("Status", true);
            return Backend.Reply.ok(null);
        });
    }
}
