package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in: the audience of a marketing campaign, picked from the brand's
 * "Customers" (their postcode is Customer_Address.Postcode) by postcode, by their stored "Orders"
 * in a recent window, by no orders in it, by joining in it, or all; and the campaigns sent
 * ("MarketingCampaigns": each the body as sent, with its brand, the customers it reaches and the
 * time it was stored).
 */
final class MarketingRoutes {

    /** The windows that a DateToken names. */
    private static final Map<String, Period> WINDOWS = new LinkedHashMap<>();

    static {
        WINDOWS.put("OneWeek", Period.ofWeeks(1));
        WINDOWS.put("TwoWeeks", Period.ofWeeks(2));
        WINDOWS.put("ThreeWeeks", Period.ofWeeks(3));
        WINDOWS.put("OneMonth", Period.ofMonths(1));
        WINDOWS.put("TwoMonths", Period.ofMonths(2));
        WINDOWS.put("SixMonths", Period.ofMonths(6));
        WINDOWS.put("OneYear", Period.ofYears(1));
    }

    private MarketingRoutes() {
    }

    static void register(Backend backend) {
        // the count of the customers that the audience reaches; for the postcode audience without
        // postcodes picked, each postcode of the brand's customers with its count
        backend.route("POST", "/api/Campaign/getMarketingCampaignCustomers/{flavor}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            if (brand == null) {
                return Backend.Reply.notFound();
            }
            JsonNode body = call.json();
            List<ObjectNode> customers = audience(backend, brand, body);
            ObjectNode answer = Backend.okBody().put("CustomersCount", customers.size());
            if ("Postcode".equals(body.path("CustomerToken").asText()) && !body.has("Postcodes")) {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (ObjectNode customer : customers) {
                    counts.merge(postcode(customer), 1, Integer::sum);
                }
                ArrayNode rows = answer.putArray("PostCodeCount");
                counts.forEach((postcode, count) -> rows.addObject().put("Postcode", postcode).put("CustomerCount", count));
            }
            return Backend.Reply.json(answer);
        });
        // a campaign to the audience, sent now or at its ScheduledDateTime
        backend.route("POST", "/api/Campaign/sendMarketingCampaignCustomers/{flavor}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            if (brand == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode campaign = call.json().deepCopy();
            List<ObjectNode> customers = audience(backend, brand, campaign);
            campaign.put("Id", 0).put("FK_BrandId", brand.path("BrandId").asInt()).put("CustomersCount", customers.size())
                    .put("PostedTime", Backend.now());
            ArrayNode ids = campaign.putArray("CustomerIds");
            customers.forEach(customer -> ids.add(customer.path("CustomerId").asInt()));
            backend.insert("MarketingCampaigns", "Id", campaign);
            return Backend.Reply.info(200, campaign.path("IsScheduled").asBoolean() ? "Campaign scheduled successfully." : "Campaign sent successfully.", null);
        });
    }

    /** The brand's customers that the body's CustomerToken, DateToken and Postcodes pick. */
    private static List<ObjectNode> audience(Backend backend, ObjectNode brand, JsonNode body) {
        Period window = WINDOWS.get(body.path("DateToken").asText());
        String since = window == null ? "" : LocalDateTime.now().withNano(0).minus(window).toString();
        List<String> postcodes = new ArrayList<>();
        body.path("Postcodes").forEach(postcode -> postcodes.add(postcode.asText().replace(" ", "").toUpperCase()));
        List<ObjectNode> picked = new ArrayList<>();
        for (ObjectNode customer : backend.where("Customers", "FK_BrandId_Customer", brand.path("BrandId").asInt())) {
            boolean ordered = false;
            for (JsonNode order : backend.table("Orders")) {
                ordered |= orderedBy(order, customer) && orderTime(order).compareTo(since) >= 0;
            }
            switch (body.path("CustomerToken").asText()) {
                case "Postcode":
                    String postcode = postcode(customer).replace(" ", "").toUpperCase();
                    if (!postcode.isEmpty() && (postcodes.isEmpty() || postcodes.contains(postcode))) {
                        picked.add(customer);
                    }
                    break;
                case "RecentOrders":
                    if (ordered) {
                        picked.add(customer);
                    }
                    break;
                case "NoOrders":
                    if (!ordered) {
                        picked.add(customer);
                    }
                    break;
                case "NewCustomers":
                    if (customer.path("CustomerCreationTime").asText().compareTo(since) >= 0) {
                        picked.add(customer);
                    }
                    break;
                default:
                    picked.add(customer);
            }
        }
        return picked;
    }

    private static String postcode(JsonNode customer) {
        return customer.path("Customer_Address").path("Postcode").asText().trim();
    }

    /** Whether the stored order is the customer's: its FK_CustomerId, on the row or in its Order section. */
    private static boolean orderedBy(JsonNode order, JsonNode customer) {
        JsonNode id = order.has("FK_CustomerId") ? order.get("FK_CustomerId") : order.path("Order").path("FK_CustomerId");
        return id.asInt(-1) == customer.path("CustomerId").asInt();
    }

    /** When the stored order was placed (yyyy-MM-ddTHH:mm:ss): its OrderPlaceTime, else the time it was stored. */
    private static String orderTime(JsonNode order) {
        JsonNode placed = order.has("OrderPlaceTime") ? order.get("OrderPlaceTime") : order.path("Order").path("OrderPlaceTime");
        return placed.isTextual() ? placed.asText() : order.path("StoredTime").asText();
    }
}
