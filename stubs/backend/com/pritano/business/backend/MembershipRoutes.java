package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in: the brand's members (rows of "Customers") with their vehicle
 * memberships, the brand's memberships and the services (membership products) each offers, the
 * services claimed, and the membership cards that open a member. Tables: "Memberships",
 * "MembershipProducts" (each with its "Product"), "VehicleMemberships" (the member by
 * FK_CustomerEmail_VehicleMemberships), "OrderMembershipProducts" (the claims as sent),
 * "LoyaltyCards" (the brand's card offers, by category) and "LoyaltyAccountHolders" (issued cards:
 * Identity, the offer and the member's CustomerId).
 */
final class MembershipRoutes {

    /** The PUTs that change a vehicle membership (found by its VehicleMembershipId): the keys each may change. */
    private static final String[][] VEHICLE_CHANGES = {
            {"updateVehicleMembership", "VehicleMembershipRegNo", "VehicleMembershipPlateNo", "VehicleMembershipModel", "VehicleMembershipImage"},
            {"changeVehicleMembershipStatus", "VehicleMembershipStatus"},
            {"extendVehicleMembership", "VehicleMembershipExpiryDate"}};

    private MembershipRoutes() {
    }

    static void register(Backend backend) {
        // bare true/false: has the caller's brand a customer with this email
        backend.route("GET", "/api/Customer/checkCustomerFromDb/{email}", call ->
                Backend.Reply.text(String.valueOf(CustomerRoutes.customer(backend, "Customers", brandOf(backend, call), call.var("email")) != null)));
        // a new customer of the caller's brand, from the form the registration sends
        backend.route("POST", "/api/Customer/addCustomerToDB", call -> {
            ObjectNode customer = Backend.JSON.createObjectNode().put("CustomerId", 0);
            call.form().forEach(customer::put);
            customer.put("OrderCount", 0).put("FK_BrandId_Customer", brandOf(backend, call));
            return Backend.Reply.ok(backend.insert("Customers", "CustomerId", customer));
        });
        // the brand's memberships
        backend.route("GET", "/api/Membership/getMemberships/{brandId}", call ->
                list(backend.where("Memberships", "FK_BrandId_Memberships", call.var("brandId"))));
        // a page of the membership's services in this status whose product has that status
        backend.route("GET", "/api/MembershipProduct/getProducts/{membershipId}/{brandId}/{status}/{productStatus}/{start}/{size}", call -> {
            List<ObjectNode> products = backend.where("MembershipProducts", "FK_MembershipId_MembershipProducts", call.var("membershipId"));
            products.removeIf(p -> !p.path("FK_BrandId_MembershipProducts").asText().equals(call.var("brandId"))
                    || !p.path("MembershipProductStatus").asText().equalsIgnoreCase(call.var("status"))
                    || !p.path("Product").path("ProductStatus").asText().equalsIgnoreCase(call.var("productStatus")));
            return list(Backend.page(products, call.intVar("start"), call.intVar("size")));
        });
        // the brand's members: one array of vehicle memberships (each with its Customer) a member
        backend.route("GET", "/api/VehicleMembership/getMembers/{brandId}", call -> {
            Map<String, ArrayNode> members = new LinkedHashMap<>();
            for (ObjectNode vehicle : vehicles(backend, call.var("brandId"), null)) {
                String email = vehicle.path("FK_CustomerEmail_VehicleMemberships").asText();
                ObjectNode customer = CustomerRoutes.customer(backend, "Customers", call.intVar("brandId"), email);
                vehicle.set("Customer", customer != null ? customer : Backend.JSON.createObjectNode().put("CustomerEmail", email));
                members.computeIfAbsent(email.toLowerCase(), e -> Backend.JSON.createArrayNode()).add(vehicle);
            }
            return members.isEmpty() ? Backend.Reply.notFound() : Backend.Reply.ok(Backend.JSON.createArrayNode().addAll(members.values()));
        });
        // the member's vehicle memberships, beside Info
        backend.route("GET", "/api/VehicleMembership/getVehicleMembershipsByEmail/{brandId}/{email}", call -> {
            List<ObjectNode> vehicles = vehicles(backend, call.var("brandId"), call.var("email"));
            if (vehicles.isEmpty()) {
                return Backend.Reply.notFound();
            }
            ObjectNode body = Backend.okBody();
            body.putArray("Memberships").addAll(vehicles);
            return Backend.Reply.json(body);
        });
        // the vehicle memberships of the member whose card of this brand has this identity, beside
        // Info (which tells whether the card has a holder); Data holds them too. 404: the brand has
        // not issued this card.
        backend.route("GET", "/api/VehicleMembership/getVehicleMembershipsByLoyaltyCard/{brandId}/{card}", call -> {
            for (ObjectNode card : backend.where("LoyaltyAccountHolders", "Identity", call.var("card"))) {
                ObjectNode offer = backend.find("LoyaltyCards", "LoyaltyCardId", card.path("FK_LoyaltyAccountId").asInt());
                if (offer != null && offer.path("FK_BrandId_LoyaltyCard").asText().equals(call.var("brandId"))) {
                    ObjectNode holder = backend.find("Customers", "CustomerId", card.path("FK_CustomerId").asInt());
                    List<ObjectNode> vehicles = holder == null ? List.of()
                            : vehicles(backend, call.var("brandId"), holder.path("CustomerEmail").asText());
                    ObjectNode body = Backend.okBody();
                    ((ObjectNode) body.get("Info")).put("LoyaltyCardHolderInfo", holder != null);
                    body.putArray("Memberships").addAll(vehicles);
                    body.putArray("Data").addAll(vehicles);
                    return Backend.Reply.json(body);
                }
            }
            return Backend.Reply.notFound();
        });
        // changes the keys the PUT sends; an update with VehicleMembershipId 0 registers a new
        // vehicle (active, with no membership or expiry yet) for the caller's brand's customer
        // named by FK_CustomerEmail_VehicleMemberships
        for (String[] change : VEHICLE_CHANGES) {
            backend.route("PUT", "/api/VehicleMembership/" + change[0], call -> {
                JsonNode body = call.json();
                int id = field(body, "VehicleMembershipId").asInt();
                ObjectNode vehicle = backend.find("VehicleMemberships", "VehicleMembershipId", id);
                if (vehicle == null && id == 0 && change[0].equals("updateVehicleMembership")) {
                    int brandId = brandOf(backend, call);
                    String email = field(body, "FK_CustomerEmail_VehicleMemberships").asText();
                    if (CustomerRoutes.customer(backend, "Customers", brandId, email) == null) {
                        return Backend.Reply.info(400, "No customer " + email, null);
                    }
                    vehicle = backend.insert("VehicleMemberships", "VehicleMembershipId", Backend.JSON.createObjectNode()
                            .put("VehicleMembershipId", 0).put("FK_BrandId_VehicleMemberships", brandId)
                            .put("FK_MembershipDetailId_VehicleMemberships", 0).put("FK_CustomerEmail_VehicleMemberships", email)
                            .put("VehicleMembershipStatus", true).putNull("VehicleMembershipImage").putNull("VehicleMembershipExpiryDate"));
                }
                if (vehicle == null) {
                    return Backend.Reply.notFound();
                }
                for (int i = 1; i < change.length; i++) {
                    if (!field(body, change[i]).isMissingNode()) {
                        vehicle.set(change[i], field(body, change[i]));
                    }
                }
                return Backend.Reply.ok(withExpiry(vehicle.deepCopy()));
            });
        }
        // a claimed service: the order as sent, kept with its id; the answer gives it back
        backend.route("POST", "/api/OrderMembershipProduct/claimMembershipService", call -> {
            ObjectNode claim = (ObjectNode) call.json();
            int service = claim.path("OrderMembershipProduct").path("FK_MembershipProductId_OrderMembershipProducts").asInt();
            if (backend.find("MembershipProducts", "MembershipProductId", service) == null) {
                return Backend.Reply.notFound();
            }
            claim.put("OrderMembershipProductId", 0);
            return Backend.Reply.ok(backend.insert("OrderMembershipProducts", "OrderMembershipProductId", claim));
        });
        // the brand's card offer of this category
        backend.route("GET", "/api/LoyaltyCard/getLoyaltyOfferByCategory/{brandId}/{category}", call -> {
            for (ObjectNode offer : backend.where("LoyaltyCards", "FK_BrandId_LoyaltyCard", call.var("brandId"))) {
                if (offer.path("LoyaltyCardCategory").asText().equalsIgnoreCase(call.var("category"))) {
                    return Backend.Reply.ok(offer);
                }
            }
            return Backend.Reply.notFound();
        });
    }

    /** Info and the rows as Data; 404 when there are none. */
    private static Backend.Reply list(List<ObjectNode> rows) {
        return rows.isEmpty() ? Backend.Reply.notFound() : Backend.Reply.ok(Backend.JSON.createArrayNode().addAll(rows));
    }

    /** Copies of the brand's vehicle memberships (of the member with this email, when given), each with IsExpired. */
    private static List<ObjectNode> vehicles(Backend backend, String brandId, String email) {
        List<ObjectNode> vehicles = backend.where("VehicleMemberships", "FK_BrandId_VehicleMemberships", brandId);
        vehicles.removeIf(v -> email != null && !v.path("FK_CustomerEmail_VehicleMemberships").asText().equalsIgnoreCase(email));
        vehicles.replaceAll(v -> withExpiry(v.deepCopy()));
        return vehicles;
    }

    /** The row with IsExpired: no expiry date yet, or one (yyyy-MM-ddTHH:mm:ss...) that has passed. */
    private static ObjectNode withExpiry(ObjectNode vehicle) {
        String expiry = vehicle.path("VehicleMembershipExpiryDate").asText("");
        return vehicle.put("IsExpired", expiry.length() < 19 || LocalDateTime.parse(expiry.substring(0, 19)).isBefore(LocalDateTime.now()));
    }

    /** The brand of the merchant whose token the call carries (0 when there is none). */
    private static int brandOf(Backend backend, Backend.Call call) {
        String token = call.headers.getOrDefault("authorization", "").replaceFirst("(?i)^Bearer ", "");
        ObjectNode signedIn = backend.find("Tokens", "access_token", token);
        ObjectNode merchant = signedIn == null ? null : backend.find("Merchants", "MerchantUsername", signedIn.path("userName").asText());
        ObjectNode branch = merchant == null ? null : backend.find("BrandBranches", "BrandBranchId", merchant.path("FK_BrandBranchId_Merchant").asInt());
        return branch == null ? 0 : branch.path("FK_BrandId_BrandBranch").asInt();
    }

    /** The body's field of this name in any letter case (the app sends both vehicleMembershipId and VehicleMembershipId). */
    private static JsonNode field(JsonNode body, String name) {
        for (Iterator<String> names = body.fieldNames(); names.hasNext(); ) {
            String key = names.next();
            if (key.equalsIgnoreCase(name)) {
                return body.get(key);
            }
        }
        return MissingNode.getInstance();
    }
}
