package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * Routes of the backend stand-in: the signed-in merchant's profile, password and the staff requests.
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
        // with that role and the role's permissions (SignUpDefaults, as the seeded staff have them);
        // Reject turns the request down, so the merchant and its sign-in are removed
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
            ObjectNode branch = backend.find("BrandBranches", "BrandBranchId", merchant.path("FK_BrandBranchId_Merchant").asInt());
            ObjectNode permissions = ((ObjectNode) backend.table("SignUpDefaults").get(0).get(call.var("role") + "Permissions")).deepCopy();
            merchant.set("FeaturePermissions", permissions.put("Id", AccountRoutes.nextId(backend, "Merchants", "FeaturePermissions"))
                    .put("FK_MerchantId", merchant.get("MerchantId").asInt())
                    .put("FK_BrandId", branch.get("FK_BrandId_BrandBranch").asInt()));
            return Backend.Reply.ok(null);
        });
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
