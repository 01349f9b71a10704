package com.pritano.business.backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.UUID;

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
