package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Routes of the backend stand-in: The signed-in merchant's profile, password and the staff requests.
 */
final class StaffRoutes {

    private StaffRoutes() {
    }

    static void register(Backend backend) {
        // the merchant's new password, for checkMerchantLogin and for /Token alike; the old one
        // must match. A refusal is Info.Status with the reason as "Message", as ResetPassword reads it.
        backend.route("POST", "/api/Account/updateMerchantPassword/{merchantId}/{brandId}/{branchId}", call -> {
            JsonNode body = call.json();
            ObjectNode merchant = backend.find("Merchants", "MerchantId", call.var("merchantId"));
            ObjectNode branch = backend.find("BrandBranches", "BrandBranchId", call.var("branchId"));
            if (merchant == null || branch == null
                    || !merchant.path("FK_BrandBranchId_Merchant").asText().equals(call.var("branchId"))
                    || !branch.path("FK_BrandId_BrandBranch").asText().equals(call.var("brandId"))) {
                return refusal(404, "Merchant not found.");
            }
            if (!merchant.path("MerchantPassword").asText().equals(body.path("OldPassword").asText())) {
                return refusal(400, "Old password is incorrect.");
            }
            String password = body.path("NewPassword").asText();
            merchant.put("MerchantPassword", password);
            ObjectNode account = backend.find("Accounts", "Email", merchant.path("MerchantUsername").asText());
            if (account != null) {
                account.put("Password", password);
            }
            return Backend.Reply.ok(null);
        });
        // changes only the keys that are sent: BrandBranchLogo, BrandBranchAddress, BrandBranchContact
        backend.route("PUT", "/api/BrandBranch/updateBrandBranchInfo", call -> {
            JsonNode body = call.json();
            ObjectNode branch = backend.find("BrandBranches", "BrandBranchId", body.path("BrandBranchId").asText());
            if (branch == null) {
                return Backend.Reply.notFound();
            }
            for (String key : new String[]{"BrandBranchLogo", "BrandBranchAddress", "BrandBranchContact"}) {
                if (body.has(key)) {
                    branch.set(key, body.get(key));
                }
            }
            return Backend.Reply.ok(branch);
        });
    }

    /** An answer of 200 whose Info.Status refuses the change; the reason is also the top-level "Message". */
    private static Backend.Reply refusal(int status, String message) throws Exception {
        ObjectNode body = (ObjectNode) Backend.JSON.readTree(Backend.Reply.info(status, message, null).body);
        body.put("Message", message);
        return Backend.Reply.json(body);
    }
}
