package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes of the backend stand-in: sign-in, sign-up and the merchant and brand checks that come
 * before a session. Sign-in (/Token) is a plain stand-in: it checks the seeded account's password
 * and hands out a random token.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Backend backend) {
        // bare true/false: is there a merchant with this username and password
        backend.route("GET", "/api/Merchant/checkMerchantLogin/{username}/{password}", call -> {
            ObjectNode merchant = backend.find("Merchants", "MerchantUsername", call.var("username"));
            boolean known = merchant != null && merchant.path("MerchantPassword").asText().equals(call.var("password"));
            return Backend.Reply.text(String.valueOf(known));
        });
        // the sign-in account of a merchant; 400 when there is none or the password differs
        backend.route("POST", "/Token", call -> {
            Map<String, String> form = call.form();
            ObjectNode account = backend.find("Accounts", "Email", form.get("username"));
            if (!"password".equals(form.get("grant_type")) || account == null
                    || !account.path("Password").asText().equals(form.get("password"))) {
                return new Backend.Reply(400, "{\"error\":\"invalid_grant\",\"error_description\":\"The user name or password is incorrect.\"}");
            }
            return Backend.Reply.text(token(backend, account.path("Email").asText()));
        });
        // a merchant's first sign-in account
        backend.route("POST", "/api/Account/Register", call -> {
            Map<String, String> form = call.form();
            if (backend.find("Accounts", "Email", form.get("Email")) != null) {
                return new Backend.Reply(400, "{\"Message\":\"The request is invalid.\",\"ModelState\":{\"\":[\"Name " + form.get("Email") + " is already taken.\"]}}");
            }
            ObjectNode account = Backend.JSON.createObjectNode().put("Email", form.get("Email")).put("Password", form.get("Password"));
            backend.insert("Accounts", null, account);
            return Backend.Reply.text("");
        });

        // sign-up: bare true when a brand of that name exists (the name is taken)
        backend.route("GET", "/api/Brand/isBrandNameAvailable/{name}", call ->
                Backend.Reply.text(String.valueOf(backend.find("Brands", "BrandName", call.var("name")) != null)));
        // a brand with its first branch; the answer is the bare new BrandId
        backend.route("POST", "/api/Brand/addBrandToDB", call -> {
            JsonNode body = call.json();
            ObjectNode defaults = (ObjectNode) backend.table("SignUpDefaults").get(0);
            ObjectNode brand = Backend.JSON.createObjectNode()
                    .put("BrandName", body.path("BrandName").asText())
                    .put("BrandCategory", body.path("BrandCategory").asText())
                    .put("BrandFlavor", body.path("BrandName").asText().toLowerCase().replaceAll("[^a-z0-9]", ""))
                    .putNull("BrandImage");
            backend.insert("Brands", "BrandId", brand);
            ObjectNode settings = defaults.get("BrandSettings").deepCopy();
            settings.put("Id", nextId(backend, "Brands", "Settings")).put("FK_BrandId", brand.get("BrandId").asInt());
            brand.set("Settings", settings);
            // an empty logo (none was uploaded) is no logo
            String logo = body.path("BrandBranchLogo").asText("");
            ObjectNode branch = Backend.JSON.createObjectNode()
                    .put("FK_BrandId_BrandBranch", brand.get("BrandId").asInt())
                    .put("BrandBranchAddress", body.path("BrandBranchAddress").asText())
                    .putNull("BrandBranchContact")
                    .put("BrandBranchLogo", logo.isEmpty() ? null : logo)
                    .put("BrandBranchWebLink", body.path("BrandBranchWebLink").asText());
            backend.insert("BrandBranches", "BrandBranchId", branch);
            // the landing template and the order and booking settings of the seeded brand, so that
            // the owner lands on its tiles and its screens find their settings
            for (String table : new String[]{"Templates", "BrandSettings"}) {
                ObjectNode row = ((ObjectNode) backend.table(table).get(0)).deepCopy();
                backend.insert(table, null, row.put("FK_BrandId", brand.get("BrandId").asInt()));
            }
            return Backend.Reply.text(brand.get("BrandId").asText());
        });
        // every brand a member can ask to join: [{"BrandId","BrandName"}]
        backend.route("GET", "/api/Brand/getBrandsName", call -> {
            ArrayNode brands = Backend.JSON.createArrayNode();
            for (JsonNode brand : backend.table("Brands")) {
                brands.addObject().put("BrandId", brand.path("BrandId").asInt()).put("BrandName", brand.path("BrandName").asText());
            }
            return Backend.Reply.json(brands);
        });
        // the bare id of the brand's (first) branch
        backend.route("GET", "/api/BrandBranch/getBrandBranchId/{brandId}", call -> {
            ObjectNode branch = backend.find("BrandBranches", "FK_BrandId_BrandBranch", call.var("brandId"));
            return branch == null ? Backend.Reply.notFound() : Backend.Reply.text(branch.get("BrandBranchId").asText());
        });
        // bare true when a merchant has this username (it is taken)
        backend.route("GET", "/api/Merchant/isMerchantUsernameAvailable/{username}", call ->
                Backend.Reply.text(String.valueOf(backend.find("Merchants", "MerchantUsername", call.var("username")) != null)));
        // a brand's owner (Owner, Active: every permission) or a member asking to join (Waiting,
        // Inactive: no permissions until the owner gives a role); the sign-in account comes with
        // the first sign-in (/api/Account/Register)
        backend.route("POST", "/api/Merchant/registerMerchant", call -> {
            JsonNode body = call.json();
            ObjectNode branch = backend.find("BrandBranches", "BrandBranchId", body.path("FK_BrandBranchId_Merchant").asInt());
            if (branch == null) {
                return Backend.Reply.notFound();
            }
            String role = body.path("MerchantRole").asText();
            String status = body.path("MerchantStatus").asText();
            ObjectNode merchant = Backend.JSON.createObjectNode()
                    .put("MerchantUsername", body.path("MerchantUsername").asText())
                    .put("MerchantPassword", body.path("MerchantPassword").asText())
                    .put("MerchantRole", role)
                    .put("MerchantStatus", status)
                    .put("Role", role)
                    .put("Status", "Active".equals(status))
                    .put("FK_BrandBranchId_Merchant", branch.get("BrandBranchId").asInt());
            int permissionsId = nextId(backend, "Merchants", "FeaturePermissions");
            backend.insert("Merchants", "MerchantId", merchant);
            if ("Owner".equals(role)) {
                ObjectNode permissions = ((ObjectNode) backend.table("SignUpDefaults").get(0).get("OwnerPermissions")).deepCopy();
                permissions.put("Id", permissionsId)
                        .put("FK_MerchantId", merchant.get("MerchantId").asInt())
                        .put("FK_BrandId", branch.get("FK_BrandId_BrandBranch").asInt());
                merchant.set("FeaturePermissions", permissions);
            }
            return Backend.Reply.ok(null);
        });
        // an uploaded image (multipart part "image") kept in Files; the answer is its new name as
        // a JSON string, which the callers unquote and put behind their image host
        Backend.Handler upload = call -> {
            // read as one char a byte, positions in text are positions in raw
            byte[] raw = call.bytes;
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            String type = call.headers.getOrDefault("content-type", "");
            String delimiter = "--" + type.replaceAll(".*boundary=\"?([^\";]*)\"?.*", "$1").trim();
            int part = text.indexOf("name=\"image\"");
            int data = part < 0 ? -1 : text.indexOf("\r\n\r\n", part) + 4;
            int end = data < 4 ? -1 : text.indexOf("\r\n" + delimiter, data);
            if (!type.contains("boundary=") || end < 0) {
                return new Backend.Reply(400, "{\"Message\":\"No image part.\"}");
            }
            String head = text.substring(Math.max(0, text.lastIndexOf(delimiter, part)), data);
            Matcher extension = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)\"").matcher(head);
            Matcher partType = Pattern.compile("Content-Type:\\s*(\\S+)", Pattern.CASE_INSENSITIVE).matcher(head);
            String name = UUID.randomUUID() + (extension.find() ? extension.group(1) : ".jpg");
            backend.insert("Files", null, Backend.JSON.createObjectNode()
                    .put("FileName", name)
                    .put("ContentType", partType.find() ? partType.group(1) : "application/octet-stream")
                    .put("Data", Base64.getEncoder().encodeToString(Arrays.copyOfRange(raw, data, end))));
            return Backend.Reply.json(name);
        };
        backend.route("POST", "/api/UploadImage/uploadImage", upload);
        backend.route("POST", "/api/UploadImage/uploadDealImage", upload);
    }

    /** The next id of the object kept under the field of each row of the table. */
    static int nextId(Backend backend, String table, String field) {
        int max = 0;
        for (JsonNode row : backend.table(table)) {
            max = Math.max(max, row.path(field).path("Id").asInt(0));
        }
        return max + 1;
    }

    /** Issues a token for the account and keeps it; the answer /Token gives. */
    static String token(Backend backend, String userName) {
        ObjectNode token = Backend.JSON.createObjectNode()
                .put("access_token", UUID.randomUUID().toString())
                .put("token_type", "bearer")
                .put("expires_in", 1209599)
                .put("refresh_token", UUID.randomUUID().toString())
                .put("userName", userName);
        backend.insert("Tokens", null, token.deepCopy());
        return token.toString();
    }
}
