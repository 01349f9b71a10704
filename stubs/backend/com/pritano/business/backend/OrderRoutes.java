package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Routes of the backend stand-in: the phone orders that the checkout places and updates. Each
 * row of "Orders" is the order's body as the app sent it, with its OrderId, its OrderStatus (from
 * the body's Order section) and the time it was stored.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(Backend backend) {
        // a new phone order: stored under the next OrderId, which the answer gives back in Data
        backend.route("POST", "/api/Order/addPhoneOrder", call -> {
            ObjectNode order = stamped(call.json().deepCopy());
            order.put("OrderId", 0);
            backend.insert("Orders", "OrderId", order);
            return Backend.Reply.ok(Backend.JSON.createObjectNode().put("OrderId", order.path("OrderId").asInt()));
        });
        // an edited phone order: its stored body is replaced by the one sent; the OrderId stays
        backend.route("PUT", "/api/Order/updatePhoneOrder/{orderId}", call -> {
            ObjectNode order = backend.find("Orders", "OrderId", call.var("orderId"));
            if (order == null) {
                return Backend.Reply.notFound();
            }
            order.removeAll();
            order.setAll(stamped(call.json().deepCopy()));
            order.put("OrderId", call.intVar("orderId"));
            return Backend.Reply.ok(Backend.JSON.createObjectNode().put("OrderId", call.intVar("orderId")));
        });
    }

    /** The body with its status lifted from Order.OrderStatus and the time it is stored. */
    private static ObjectNode stamped(JsonNode body) {
        ObjectNode order = body instanceof ObjectNode ? (ObjectNode) body : Backend.JSON.createObjectNode();
        order.put("OrderStatus", order.path("Order").path("OrderStatus").asText());
        order.put("StoredTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).format(new Date()));
        return order;
    }
}
