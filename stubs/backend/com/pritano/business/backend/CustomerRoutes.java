package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Routes of the backend stand-in: the brand's customers ("Customers"; guests, who have no
 * account, in "GuestCustomers" with CustomerId 0), the postcode lookup ("PostcodeAddresses"),
 * the customers' wallets (their movements in "WalletTransactions"; a balance is their sum),
 * loyalty card holders ("LoyaltyAccountHolders", of a "LoyaltyAccounts" row with its configs)
 * and their history, a customer's orders (read from the stored "Orders") and the blocked users.
 */
final class CustomerRoutes {

    /** What the customer forms send and a customer row keeps as sent. */
    private static final String[] CUSTOMER_FIELDS = {"CustomerFirstName", "CustomerLastName", "CustomerMobile",
            "CustomerImageUrl", "AccountNumber", "RestaurantName", "DeliveryDay", "FK_PromotionId_Customer"};
    /** A customer's order as the order list reads it: each field, then where a stored order may hold it. */
    private static final String[][] ORDER_FIELDS = {{"OrderId"}, {"OrderStatus"}, {"OrderPlaceTime"}, {"DeliveryTime"},
            {"Schedule", "DeliveryTime"}, {"OrderDeliveryType", "OrderPaymentDeliveryType"}, {"OrderPaymentType"},
            {"OrderPaymentBill"}, {"EPOS_CardAmount"}, {"EPOS_CashAmount"}, {"FK_CustomerId"}, {"FK_BrandId_Orders", "BrandId"}};
    /** A blocked entry: the field stored, then the one the forms send it as. */
    private static final String[][] BLOCKED_FIELDS = {{"CustomerEmail", "CustomerEmail"}, {"CustomerMobile", "CustomerMobile"},
            {"Postcode", "Postcode"}, {"Address", "Address"}, {"IPAddress_Block", "IPAddress"}};

    private CustomerRoutes() {
    }

    static void register(Backend backend) {
        // the brand's customers and guests whose name, email or mobile holds the term, sorted by
        // name or time, each with its stored orders counted and its address (empty when it has none)
        backend.route("GET", "/api/Customer/searchCustomer/{brandId}/{term}/{attribute}/{order}/{all}", call -> {
            String term = call.var("term").trim().toLowerCase();
            List<ObjectNode> found = new ArrayList<>();
            for (String table : new String[]{"Customers", "GuestCustomers"}) {
                for (ObjectNode customer : backend.where(table, "FK_BrandId_Customer", call.var("brandId"))) {
                    String text = name(customer) + "|" + customer.path("CustomerEmail").asText() + "|" + customer.path("CustomerMobile").asText();
                    if (text.toLowerCase().contains(term)) {
                        found.add(listed(backend, customer));
                    }
                }
            }
            Comparator<ObjectNode> sort = "name".equalsIgnoreCase(call.var("attribute"))
                    ? Comparator.comparing(c -> name(c).toLowerCase()) : Comparator.comparing(c -> c.path("CustomerCreationTime").asText());
            found.sort("desc".equalsIgnoreCase(call.var("order")) ? sort.reversed() : sort);
            ObjectNode body = Backend.okBody().put("NoOfCustomersReturned", found.size());
            body.putArray("ListOfCustomers").addAll(found);
            return Backend.Reply.json(body);
        });
        // a customer registered by the business, with the address picked for its postcode
        backend.route("POST", "/api/Account/RegisterByBusiness", call -> {
            JsonNode body = call.json();
            int brandId = body.path("FK_BrandId_Customer").asInt();
            if (customer(backend, "Customers", brandId, body.path("CustomerEmail").asText()) != null) {
                return Backend.Reply.info(400, "This email is already registered.", null);
            }
            ObjectNode customer = Backend.JSON.createObjectNode().put("CustomerId", 0).put("CustomerEmail", body.path("CustomerEmail").asText())
                    .put("CustomerCreationTime", Backend.now()).put("FK_BrandId_Customer", brandId);
            backend.insert("Customers", "CustomerId", fill(backend, customer, body));
            return Backend.Reply.info(201, "Customer registered.", null);
        });
        // a registered customer's details, found by email in the brand
        backend.route("PUT", "/api/Customer/update", call -> {
            JsonNode body = call.json();
            ObjectNode customer = customer(backend, "Customers", body.path("FK_BrandId_Customer").asInt(), body.path("CustomerEmail").asText());
            return customer == null ? Backend.Reply.notFound() : Backend.Reply.ok(fill(backend, customer, body));
        });
        // a guest's details, found by email in the brand of that flavor
        backend.route("PUT", "/api/Customer/updateGuestCustomer", call -> {
            JsonNode body = call.json();
            ObjectNode brand = backend.find("Brands", "BrandFlavor", body.path("BrandFlavor").asText());
            ObjectNode guest = brand == null ? null : customer(backend, "GuestCustomers", brand.path("BrandId").asInt(), body.path("CustomerEmail").asText());
            return guest == null ? Backend.Reply.notFound() : Backend.Reply.ok(fill(backend, guest, body));
        });
        // the addresses of a postcode, beside Info; 400 for a postcode that is not known
        backend.route("POST", "/api/CustomerAddress/getAddress", call -> {
            ObjectNode place = place(backend, call.json().path("Postcode").asText());
            if (place == null) {
                return Backend.Reply.info(400, "No addresses found for this postcode.", null);
            }
            return Backend.Reply.json(Backend.okBody().setAll(place.deepCopy()));
        });

        // the wallet's balance: the sum of its movements
        backend.route("GET", "/api/Wallet/GetBalance/{brandId}/{customerId}", call ->
                Backend.Reply.json(Backend.okBody().put("Amount", balance(movements(backend, call.var("brandId"), call.var("customerId"))))));
        // the wallet's movements, newest first, each with the balance before and after it
        backend.route("GET", "/api/Wallet/GetWalletHistory/{brandId}/{customerId}", call -> {
            ObjectNode body = Backend.okBody();
            ArrayNode history = body.putArray("WalletTransactions");
            double after = 0;
            for (ObjectNode move : movements(backend, call.var("brandId"), call.var("customerId"))) {
                double before = after;
                after = Backend.round(before + move.path("Amount").asDouble());
                history.insert(0, move.deepCopy().put("Before", before).put("After", after));
            }
            return Backend.Reply.json(body);
        });
        // a movement into or out of the wallet; 400 for a deduction beyond the balance
        backend.route("POST", "/api/Wallet/addOrDeductBalance", call -> {
            JsonNode body = call.json();
            String brandId = body.path("BrandId").asText();
            String customerId = body.path("CustomerId").asText();
            double amount = body.path("Balance").asDouble();
            if (body.path("IsDeduct").asBoolean() && amount > balance(movements(backend, brandId, customerId))) {
                return Backend.Reply.info(400, "Insufficient balance.", null);
            }
            backend.insert("WalletTransactions", "Id", Backend.JSON.createObjectNode().put("FK_BrandId", body.path("BrandId").asInt())
                    .put("FK_CustomerId", body.path("CustomerId").asInt()).put("Amount", body.path("IsDeduct").asBoolean() ? -amount : amount)
                    .put("CheckInTime", Backend.now()));
            return Backend.Reply.json(Backend.okBody().put("Amount", balance(movements(backend, brandId, customerId))));
        });

        // a customer's loyalty card in the brand, and a card (or, with CardRoutes, a gift card) by its identity
        backend.route("GET", "/api/LoyaltyAccountHolder/getLoyaltyCardInfoByCustomerId/{brandId}/{customerId}", call -> {
            ObjectNode card = card(backend, call.var("brandId"), backend.where("LoyaltyAccountHolders", "FK_CustomerId", call.var("customerId")));
            return card == null ? Backend.Reply.notFound() : Backend.Reply.ok(card);
        });
        backend.route("GET", "/api/LoyaltyAccountHolder/getCardInfo/{brandId}/{identity}", call -> CardRoutes.cardInfo(backend, call.var("brandId"),
                card(backend, call.var("brandId"), backend.where("LoyaltyAccountHolders", "Identity", call.var("identity"))), call.var("identity")));
        // the card's history, newest first, a page of it
        backend.route("GET", "/api/LoyaltyAccountHolderHistory/getCardRecentHistory/{holderId}/{start}/{size}", call -> {
            List<ObjectNode> history = backend.where("LoyaltyAccountHolderHistory", "FK_LoyaltyAccountHolderId", call.var("holderId"));
            Collections.reverse(history);
            return Backend.Reply.ok(Backend.JSON.createArrayNode().addAll(Backend.page(history, call.intVar("start"), call.intVar("size"))));
        });

        // the customer's stored orders in the brand, newest first, as the order list reads them
        backend.route("GET", "/api/Order/GetCustomerOrdersByCustomerId/{brandId}/{customerId}", call -> {
            ArrayNode orders = Backend.JSON.createArrayNode();
            ObjectNode customer = Backend.JSON.createObjectNode().put("CustomerId", call.intVar("customerId"));
            for (JsonNode order : orders(backend, customer)) {
                ObjectNode row = Backend.JSON.createObjectNode();
                for (String[] field : ORDER_FIELDS) {
                    row.set(field[0], lift(order, field));
                }
                if (row.path("FK_BrandId_Orders").asText().equals(call.var("brandId"))) {
                    orders.insert(0, row);
                }
            }
            return orders.isEmpty() ? Backend.Reply.info(404, "No orders found.", null) : Backend.Reply.ok(orders);
        });

        // the brand's blocked users, under a lower-case "data"
        backend.route("GET", "/api/BlockedUsersAndAddresses/getBlockedUser/{flavor}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            if (brand == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode body = Backend.okBody();
            body.putArray("data").addAll(backend.where("BlockedUsers", "FK_BrandId", brand.path("BrandId").asInt()));
            return Backend.Reply.json(body);
        });
        backend.route("POST", "/api/BlockedUsersAndAddresses/addBlockedUser", call ->
                Backend.Reply.ok(backend.insert("BlockedUsers", "Id", blocked(Backend.JSON.createObjectNode(), call.json()))));
        backend.route("POST", "/api/BlockedUsersAndAddresses/updateBlockedUser/{flavor}", call -> {
            JsonNode body = call.json();
            ObjectNode row = backend.find("BlockedUsers", "Id", body.path("Id").asInt());
            return row == null ? Backend.Reply.notFound() : Backend.Reply.ok(blocked(row, body));
        });
        backend.route("DELETE", "/api/BlockedUsersAndAddresses/deleteBlockedUser/{id}", call ->
                backend.delete("BlockedUsers", "Id", call.var("id")) ? Backend.Reply.ok(null) : Backend.Reply.notFound());
    }

    private static String name(JsonNode customer) {
        return customer.path("CustomerFirstName").asText() + " " + customer.path("CustomerLastName").asText();
    }

    /** The brand's customer (or guest, by the table) with this email, or null. */
    static ObjectNode customer(Backend backend, String table, int brandId, String email) {
        for (ObjectNode customer : backend.where(table, "CustomerEmail", email)) {
            if (customer.path("FK_BrandId_Customer").asInt() == brandId) {
                return customer;
            }
        }
        return null;
    }

    /** The customer row with the form's fields, and its address with the postcode's place. */
    private static ObjectNode fill(Backend backend, ObjectNode customer, JsonNode body) {
        for (String field : CUSTOMER_FIELDS) {
            if (body.has(field)) {
                customer.set(field, body.get(field));
            }
        }
        ObjectNode place = place(backend, body.path("CustomerPostcode").asText());
        customer.putObject("Customer_Address").put("Address", body.path("CustomerAddress").asText())
                .put("Postcode", body.path("CustomerPostcode").asText()).put("AddressDescription", body.path("CustomerAddressDescription").asText())
                .put("Latitude", place == null ? null : place.path("latitude").asDouble())
                .put("Longitude", place == null ? null : place.path("longitude").asDouble());
        return customer;
    }

    /** The stored place of the postcode, compared without spaces or case. */
    private static ObjectNode place(Backend backend, String postcode) {
        String wanted = postcode.replace(" ", "").toUpperCase();
        for (JsonNode place : backend.table("PostcodeAddresses")) {
            if (!wanted.isEmpty() && place.path("postcode").asText().replace(" ", "").equalsIgnoreCase(wanted)) {
                return (ObjectNode) place;
            }
        }
        return null;
    }

    /** The stored orders of the customer; a guest's (id 0) are those placed under its email. */
    /** A customer as a list sends it: its stored orders counted, and its address (empty when it has none). */
    static ObjectNode listed(Backend backend, ObjectNode customer) {
        ObjectNode copy = customer.deepCopy().put("OrderCount", orders(backend, customer).size());
        copy.withObjectProperty("Customer_Address");
        return copy;
    }

    static List<JsonNode> orders(Backend backend, JsonNode customer) {
        List<JsonNode> orders = new ArrayList<>();
        for (JsonNode order : backend.table("Orders")) {
            if (lift(order, "FK_CustomerId").asInt() == customer.path("CustomerId").asInt() && (customer.path("CustomerId").asInt() != 0
                    || lift(order, "CustomerEmail").asText().equalsIgnoreCase(customer.path("CustomerEmail").asText()))) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The first of the names found on the order or in its Order or OrderPayment section. */
    private static JsonNode lift(JsonNode order, String... names) {
        for (String name : names) {
            for (JsonNode part : new JsonNode[]{order, order.path("Order"), order.path("OrderPayment")}) {
                if (part.hasNonNull(name)) {
                    return part.get(name);
                }
            }
        }
        return NullNode.getInstance();
    }

    /** The customer's wallet movements in the brand. */
    static List<ObjectNode> movements(Backend backend, String brandId, String customerId) {
        List<ObjectNode> moves = new ArrayList<>();
        for (ObjectNode move : backend.where("WalletTransactions", "FK_CustomerId", customerId)) {
            if (move.path("FK_BrandId").asText().equals(brandId)) {
                moves.add(move);
            }
        }
        return moves;
    }

    /** A wallet's balance: the sum of its movements. */
    static double balance(List<ObjectNode> movements) {
        double sum = 0;
        for (ObjectNode move : movements) {
            sum += move.path("Amount").asDouble();
        }
        return Backend.round(sum);
    }

    /** The first of the holders whose card is of the brand, with its account, configs and customer; null when none is. */
    private static ObjectNode card(Backend backend, String brandId, List<ObjectNode> holders) {
        for (ObjectNode holder : holders) {
            ObjectNode account = backend.find("LoyaltyAccounts", "Id", holder.path("FK_LoyaltyAccountId").asInt());
            if (account != null && account.path("FK_BrandId").asText().equals(brandId)) {
                ObjectNode data = holder.deepCopy();
                data.set("LoyaltyAccount", account.deepCopy());
                data.set("LoyaltyAccountConfig", account.path("LoyaltyAccountConfig").deepCopy());
                ObjectNode customer = backend.find("Customers", "CustomerId", holder.path("FK_CustomerId").asInt());
                ObjectNode holderCustomer = data.putObject("Customer");
                for (String field : new String[]{"CustomerId", "CustomerFirstName", "CustomerLastName", "CustomerEmail", "CustomerMobile"}) {
                    holderCustomer.set(field, customer == null ? null : customer.get(field));
                }
                return data;
            }
        }
        return null;
    }

    private static ObjectNode blocked(ObjectNode row, JsonNode body) {
        for (String[] field : BLOCKED_FIELDS) {
            row.put(field[0], body.path(field[1]).asText());
        }
        return row.put("FK_BrandId", body.path("FK_BrandId").asInt());
    }
}
