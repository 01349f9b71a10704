package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Routes of the backend stand-in: the merchant's orders, online and EPOS, as the order screens
 * list, show, change, complete, archive and erase them, and the phone orders that the checkout
 * places and updates.
 * <p>
 * A row of "Orders" is an order in the sections of the app's order models (model/OrderModels),
 * which is also the body the phone-order checkout sends:
 * <pre>
 * OrderId, BrandId, OrderStatus (a copy of Order.OrderStatus, for filtering), StoredTime
 * Order         FK_CustomerId, IsGuestCustomer, CustomerFirstName, CustomerLastName, CustomerEmail,
 *               CustomerMobile, CustomerAddress, CustomerPostcode, Notes, OrderPlaceTime, DeliveryTime,
 *               IsAsap, OrderStatus, WebSource ("EPOS" for the till), IsBusinessCheckout (an EPOS order),
 *               IsOrderPrinted, IsEmailSent, OrderCompletedTime
 * OrderPayment  OrderPaymentBill, OrderPaymentType (Cash, Card, PayPal, GiftCard, Split),
 *               OrderPaymentDeliveryType (Home, Store, WalkIn, EatIn, Table), OrderPaymentStatus,
 *               PostageAndPackages, ServiceCharges, CarrierBagCharges, DiscountAmount, PromoDiscountAmount,
 *               GiftCardChargeAmount, TipAmount, VatAmount, EPOS_CashAmount, EPOS_CardAmount,
 *               Online_CashAmount, Online_CardAmount, IsCardOverCounter, OrderRefundedAmount,
 *               PartialRefund, FullRefund
 * one of        OrderDelivery {OrderDeliveryAddress, OrderDeliverySchedule, Postcode, Latitude, Longitude},
 *               OrderPickup {OrderPickupSchedule} (collection and walk-in), OrderEatIn {OrderEatInSchedule},
 *               OrderDineIn {OrderDineInSchedule, GuestCount, MenuOption, TableList [{TableId, TableName}]}
 * RecipeOrderDetail  one line an item: RecipeId, RecipeTitle, CategoryTitle, CategoryId,
 *               OrderRecipeQuantity, OrderRecipeTotalPrice (one of them with its extras), OrderRecipeExtraDetails,
 *               OrderRecipeMarkerDetail, OrderRecipeNotesDetail (JSON array texts, an extra being
 *               {ExtraTitle, ExtraPrice, ExtraQuantity}), and the recipe's print fields
 *               (PrinterCode, Section, PrintDisplayOrder, FrontPrint, KitchenPrint, ...)
 * </pre>
 * The lists answer a summary of each row ({@link #summary}) and the detail answers the row in
 * the detail's sections ({@link #detail}); both are computed here from the row, in one place.
 * Statuses: Requested, Accepted, InPreparation, Ready, Completed, Rejected, Archived (in the
 * history) and Removed (erased from the history); the completion screen's reverse sets Pending.
 * <p>
 * Beside the orders: "BrandTables" (a table of the brand: TableId, FK_BrandId, TableName,
 * SeatCapacity, Joinable, and what is on it: Reserved, Fk_OrderId, CartItemObject (the cart held
 * on it), ProceedToCheckout, CurrentTableCapacity, TableStartTime, JoinTableToken, BookingId,
 * BookingDeposit, MenuOption, Notes), "CustomerRewards" (CustomerRewardId, FK_CustomerId,
 * FK_BrandId, IsActive and its Reward as the app reads it), "OneTimePayments" (payment requests:
 * FK_OrderId, FK_BrandId, Email, Amount, Status, RequestTime), "OrderEmails" (receipts emailed:
 * FK_OrderId, Email, SentTime) and the one-click bookings in "Reservations" (the names of the
 * app's booking model: Id, FK_BrandId, BookingTime, Guests, Status, Source, TableId, TableDetails).
 */
final class OrderRoutes {

    private static final String[] COUNTED = {"Requested", "Accepted", "InPreparation", "Ready", "Completed", "Rejected"};
    private static final String[] SECTIONS = {"OrderDelivery", "OrderPickup", "OrderEatIn", "OrderDineIn"};
    private static final String[] SCHEDULES = {"OrderDeliverySchedule", "OrderPickupSchedule", "OrderEatInSchedule", "OrderDineInSchedule"};

    private OrderRoutes() {
    }

    static void register(Backend backend) {
        // a new phone order: stored under the next OrderId, which the answer gives back in Data; a
        // gift voucher it uses is charged what it pays
        backend.route("POST", "/api/Order/addPhoneOrder", call -> {
            ObjectNode order = stamped(call.json().deepCopy());
            order.put("OrderId", 0);
            backend.insert("Orders", "OrderId", order);
            JsonNode payment = order.path("OrderPayment");
            if (payment.path("IsGiftCardUsed").asBoolean()) {
                CardRoutes.charge(backend, payment.path("GiftCardId").asInt(), payment.path("GiftCardChargeAmount").asDouble());
            }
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

        // the order lists: the brand's orders in the status (or statuses, comma-separated), a page
        // of them, with the counts of each status; the last segment false leaves EPOS orders out
        backend.route("GET", "/api/Order/getBrandedOrder/{brandId}/{status}/{start}/{count}", call -> list(backend, call, true));
        backend.route("GET", "/api/Order/getBrandedOrder/{brandId}/{status}/{start}/{count}/{withEpos}", call ->
                list(backend, call, Boolean.parseBoolean(call.var("withEpos"))));
        // the EPOS orders alone in the status, with the counts of their two tabs
        backend.route("GET", "/api/Order/getBrandedBusinessOrders/{brandId}/{status}", call -> {
            List<ObjectNode> epos = orders(backend, call.var("brandId"), row -> isEpos(row));
            ObjectNode body = page(epos, call.var("status"), 0, Integer.MAX_VALUE);
            ((ObjectNode) body.get("Info")).put("AcceptedOrderCount", count(epos, "Accepted")).put("CompletedOrderCount", count(epos, "Completed"));
            return Backend.Reply.json(body);
        });
        // the extras of one of an order's recipe lines, by the line's id in the detail (the
        // order's id times 100 plus the line's place)
        backend.route("GET", "/api/RecipeExtra/getExtraDetailForRecipeOrder/{orderRecipeId}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.intVar("orderRecipeId") / 100);
            JsonNode line = row == null ? null : row.path("RecipeOrderDetail").get(call.intVar("orderRecipeId") % 100 - 1);
            return line == null ? Backend.Reply.notFound() : Backend.Reply.ok(Backend.JSON.readTree(line.path("OrderRecipeExtraDetails").asText("[]")));
        });
        // one order in the detail's sections
        backend.route("GET", "/api/Order/getCustomerOrderDetailByOrderId_v1/{orderId}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode body = Backend.okBody();
            body.setAll(detail(backend, row));
            return Backend.Reply.json(body);
        });
        // the search box: the order's status and time, when the brand has it
        backend.route("GET", "/api/Order/IsOrderIdExists/{brandId}/{orderId}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null || !row.path("BrandId").asText().equals(call.var("brandId"))) {
                return Backend.Reply.info(404, "Order does not exist", null);
            }
            ObjectNode body = Backend.okBody();
            body.put("OrderStatus", status(row)).put("DeliveryTime", row.path("Order").path("DeliveryTime").asText());
            return Backend.Reply.json(body);
        });

        // the auto-print sync: the brand's new and confirmed orders, each with its time
        backend.route("GET", "/api/Order/GetOrdersInfo/{brandId}", call -> {
            ObjectNode body = Backend.okBody();
            for (String status : new String[]{"Requested", "Accepted"}) {
                ArrayNode list = body.putArray(status);
                for (ObjectNode row : orders(backend, call.var("brandId"), row -> status(row).equals(status))) {
                    list.addObject().put("OrderId", row.path("OrderId").asInt()).put("DeliveryTime", row.path("Order").path("DeliveryTime").asText());
                }
            }
            return Backend.Reply.json(body);
        });
        // whether the order's receipt has been printed (kept as Order.IsOrderPrinted)
        backend.route("PUT", "/api/Order/updateOrderPrintStatus/{brandId}/{orderId}/{isPrinted}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null || !row.path("BrandId").asText().equals(call.var("brandId"))) {
                return Backend.Reply.notFound();
            }
            row.withObjectProperty("Order").put("IsOrderPrinted", Boolean.parseBoolean(call.var("isPrinted")));
            return Backend.Reply.info(200, "Print status updated", null);
        });
        // a status change; v2 names the payment type and the button, and the card button makes
        // the order a card payment
        backend.route("PUT", "/api/Order/updateOrderStatus/{orderId}/{status}", call -> changed(backend, call, null));
        backend.route("PUT", "/api/Order/v2/updateOrderStatus/{orderId}/{status}/{paymentType}/{button}", call -> changed(backend, call, call.var("button")));
        // minutes added to an open order's time
        backend.route("POST", "/api/Order/UpdateOrderTime/{orderId}/{minutes}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            ObjectNode answer = Backend.JSON.createObjectNode();
            if (row == null || !Arrays.asList("Requested", "Accepted", "InPreparation", "Ready").contains(status(row))) {
                return Backend.Reply.json(answer.put("Status", false).put("Result", "Time can only be added to an open order."));
            }
            ObjectNode order = (ObjectNode) row.path("Order");
            String later = plusMinutes(order.path("DeliveryTime").asText(), call.intVar("minutes"));
            order.put("DeliveryTime", later);
            ObjectNode section = section(row);
            if (section != null) {
                section.put(SCHEDULES[Arrays.asList(SECTIONS).indexOf(sectionName(row))], later);
            }
            return Backend.Reply.json(answer.put("Status", true).put("Result", later));
        });
        // every order of a status archived (the EPOS ones too when the last segment is true), and
        // every accepted order completed
        backend.route("POST", "/api/Order/eraseAllOrders/{brandId}/{status}/{withEpos}", call -> setAll(backend, call.var("brandId"),
                call.var("status"), Boolean.parseBoolean(call.var("withEpos")) ? row -> true : row -> !isEpos(row), "Archived"));
        backend.route("POST", "/api/Order/completeAllOrders/{brandId}/{withEpos}", call -> setAll(backend, call.var("brandId"),
                "Accepted", Boolean.parseBoolean(call.var("withEpos")) ? row -> true : row -> !isEpos(row), "Completed"));
        backend.route("POST", "/api/Order/eraseAllBusinessOrders/{brandId}/{status}", call ->
                setAll(backend, call.var("brandId"), call.var("status"), row -> isEpos(row), "Archived"));
        backend.route("POST", "/api/Order/completeAllBusinessOrders/{brandId}", call ->
                setAll(backend, call.var("brandId"), "Accepted", row -> isEpos(row), "Completed"));

        // the receipt emailed to the customer: kept in "OrderEmails", and the order shows it as sent
        backend.route("POST", "/api/Order/buttonEmail/{orderId}/{email}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null) {
                return Backend.Reply.notFound();
            }
            ((ObjectNode) row.path("Order")).put("IsEmailSent", true);
            backend.insert("OrderEmails", "Id", Backend.JSON.createObjectNode().put("FK_OrderId", row.path("OrderId").asInt())
                    .put("Email", call.var("email")).put("SentTime", Backend.now()));
            return Backend.Reply.info(200, "Email sent to " + call.var("email"), null);
        });

        // a refund of a card or PayPal payment, at most what is left of the bill
        backend.route("POST", "/api/Order/orderRefund/{brandId}/{orderId}/{amount}/{full}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null || !row.path("BrandId").asText().equals(call.var("brandId"))) {
                return Backend.Reply.notFound();
            }
            ObjectNode payment = row.withObjectProperty("OrderPayment");
            double bill = payment.path("OrderPaymentBill").asDouble();
            double refunded = payment.path("OrderRefundedAmount").asDouble();
            double amount = Double.parseDouble(call.var("amount"));
            if (!Arrays.asList("card", "paypal").contains(payment.path("OrderPaymentType").asText().toLowerCase())) {
                return Backend.Reply.info(400, "Only card and PayPal payments can be refunded.", null);
            }
            if (amount <= 0 || amount > bill - refunded + 0.001) {
                return Backend.Reply.info(400, String.format(Locale.UK, "At most £%.2f is left to refund.", bill - refunded), null);
            }
            refunded = Backend.round(refunded + amount);
            boolean full = Boolean.parseBoolean(call.var("full")) || refunded >= bill - 0.001;
            payment.put("OrderRefundedAmount", refunded).put("FullRefund", full).put("PartialRefund", !full);
            ObjectNode body = Backend.okBody();
            ((ObjectNode) body.get("Info")).put("Message", String.format(Locale.UK, "Refunded £%.2f. ", amount))
                    .put("DetailMessage", String.format(Locale.UK, "£%.2f refunded in all.", refunded));
            return Backend.Reply.json(body);
        });
        // how the bill is paid now: card, cash or both, with the tip
        backend.route("PUT", "/api/Order/updateOrderPaymentType/{orderId}/{isBusinessCheckout}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null) {
                return Backend.Reply.notFound();
            }
            JsonNode sent = call.json();
            double card = sent.path("CardAmount").asDouble();
            double cash = sent.path("CashAmount").asDouble();
            ObjectNode payment = row.withObjectProperty("OrderPayment");
            double due = payment.path("OrderPaymentBill").asDouble() - payment.path("TipAmount").asDouble();
            if (card + cash < due - 0.001) {
                return Backend.Reply.info(400, String.format(Locale.UK, "Card and cash do not cover the bill of £%.2f.", due), null);
            }
            String type = card > 0 && cash > 0 ? "Split" : card > 0 ? "Card" : "Cash";
            String prefix = Boolean.parseBoolean(call.var("isBusinessCheckout")) ? "EPOS_" : "Online_";
            payment.put("OrderPaymentType", type).put(prefix + "CardAmount", card).put(prefix + "CashAmount", cash)
                    .put("TipAmount", sent.path("TipAmount").asDouble()).put("OrderPaymentBill", Backend.round(due + sent.path("TipAmount").asDouble()));
            return Backend.Reply.json(Backend.infoBody(200, "Payment updated: " + type).put("PaymentType", type));
        });
        // a one-time payment asked of the customer by email: kept in "OneTimePayments" until paid
        backend.route("POST", "/api/Payment/requestOneTimePayment/{orderId}/{email}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null) {
                return Backend.Reply.notFound();
            }
            backend.insert("OneTimePayments", "Id", Backend.JSON.createObjectNode().put("FK_OrderId", row.path("OrderId").asInt())
                    .put("FK_BrandId", row.path("BrandId").asInt()).put("Email", call.var("email"))
                    .put("Amount", row.path("OrderPayment").path("OrderPaymentBill").asDouble()).put("Status", "Requested").put("RequestTime", Backend.now()));
            return Backend.Reply.info(200, "Payment request sent to " + call.var("email"), null);
        });

        // the completion screen's payment info: the detail's sections
        backend.route("GET", "/api/OrderDetail/getOrderPaymentInfo/{orderId}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode body = Backend.okBody();
            body.set("PaymentInfo", detail(backend, row).get("OrderAndPaymentInfo"));
            return Backend.Reply.json(body);
        });
        // a new bill (a reward taken off it): the cash paid follows it, the difference is a discount
        backend.route("PUT", "/api/OrderDetail/updateOrderBill/{paymentId}/{bill}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("paymentId"));
            if (row == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode payment = row.withObjectProperty("OrderPayment");
            double bill = Double.parseDouble(call.var("bill"));
            String cash = (isEpos(row) ? "EPOS_" : "Online_") + "CashAmount";
            payment.put("DiscountAmount", payment.path("DiscountAmount").asDouble() + payment.path("OrderPaymentBill").asDouble() - bill)
                    .put("OrderPaymentBill", bill);
            if (payment.path("OrderPaymentType").asText().equals("Cash")) {
                payment.put(cash, bill);
            }
            return Backend.Reply.info(200, "Bill updated", null);
        });
        // the customer's rewards of a type that are still to be used; each row of "CustomerRewards"
        // holds its Reward as the app reads it
        backend.route("GET", "/api/CustomerRewards/getCustomerRewardsWithType/{email}/{brandId}/{type}", call -> {
            ObjectNode customer = null;
            for (ObjectNode known : backend.where("Customers", "CustomerEmail", call.var("email"))) {
                customer = known.path("FK_BrandId_Customer").asText().equals(call.var("brandId")) ? known : customer;
            }
            if (customer == null) {
                return Backend.Reply.notFound();
            }
            ObjectNode body = Backend.okBody();
            ArrayNode rewards = body.putArray("CustomerRewardData");
            for (ObjectNode reward : backend.where("CustomerRewards", "FK_CustomerId", customer.path("CustomerId").asInt())) {
                if (reward.path("IsActive").asBoolean() && reward.path("Reward").path("RewardType").asText().equals(call.var("type"))) {
                    rewards.add(reward);
                }
            }
            return Backend.Reply.json(body);
        });
        // a customer's reward used (false) or given back (true)
        backend.route("PUT", "/api/Reward/updateRewardHistory/{id}/{status}", call -> {
            ObjectNode reward = backend.find("CustomerRewards", "CustomerRewardId", call.var("id"));
            if (reward == null) {
                return Backend.Reply.notFound();
            }
            reward.put("IsActive", Boolean.parseBoolean(call.var("status")));
            return Backend.Reply.info(200, "Reward updated", null);
        });

        // the history: the brand's archived orders placed within the range the token names
        // (Today, TwoDays, Week, TwoWeeks, Month, or Custom from FromDate to ToDate, yyyy-MM-dd)
        backend.route("POST", "/api/Order/getOrdersHistory/{brandId}", call -> {
            JsonNode sent = call.json();
            String[] range = range(sent.path("Token").asText(), sent.path("FromDate").asText(), sent.path("ToDate").asText());
            ArrayNode data = Backend.JSON.createArrayNode();
            for (ObjectNode row : orders(backend, call.var("brandId"), row -> status(row).equals("Archived"))) {
                String placed = row.path("Order").path("OrderPlaceTime").asText();
                if (placed.compareTo(range[0]) >= 0 && placed.compareTo(range[1]) <= 0) {
                    data.add(summary(row));
                }
            }
            return data.isEmpty() ? Backend.Reply.info(404, "No orders found", null) : Backend.Reply.ok(data);
        });
        // removals from the history: an archived order becomes Removed (one of a payment type, the
        // selected ones, every cash one, every one)
        backend.route("GET", "/api/Order/eraseSingleCashOrder/{orderId}/Archived/{paymentType}", call -> {
            ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
            if (row == null || !status(row).equals("Archived")
                    || !row.path("OrderPayment").path("OrderPaymentType").asText().equalsIgnoreCase(call.var("paymentType"))) {
                return Backend.Reply.info(400, "Order# " + call.var("orderId") + " is not an archived " + call.var("paymentType") + " order.", null);
            }
            setStatus(row, "Removed");
            return Backend.Reply.info(200, "Order# " + call.var("orderId") + " removed from history.", null);
        });
        backend.route("PUT", "/api/Order/eraseSelectedArchiveOrders/{brandId}", call -> {
            List<String> ids = new ArrayList<>();
            call.json().path("orderIds").forEach(id -> ids.add(id.asText()));
            return removed(backend, call.var("brandId"), row -> ids.contains(row.path("OrderId").asText()));
        });
        backend.route("GET", "/api/Order/eraseCashOrders/{brandId}/Archived/Cash", call ->
                removed(backend, call.var("brandId"), row -> row.path("OrderPayment").path("OrderPaymentType").asText().equals("Cash")));
        backend.route("GET", "/api/Order/eraseArchivedOrders/{brandId}/Archived", call -> removed(backend, call.var("brandId"), row -> true));

        // two tables swap what is on them; the order moves to its new table
        backend.route("POST", "/api/BrandTable/switchTables", call -> {
            JsonNode sent = call.json();
            ObjectNode first = backend.find("BrandTables", "TableId", sent.path("FirstTable").asInt());
            ObjectNode second = backend.find("BrandTables", "TableId", sent.path("SecondTable").asInt());
            if (first == null || second == null) {
                return Backend.Reply.notFound();
            }
            for (String field : TABLE_STATE) {
                JsonNode kept = first.get(field);
                first.set(field, second.get(field));
                second.set(field, kept);
            }
            for (ObjectNode table : new ObjectNode[]{first, second}) {
                seat(orderOf(backend, table), table == first ? second : first, table);
            }
            return Backend.Reply.info(200, "Tables switched", null);
        });
        // an order given tables (from its detail)
        backend.route("POST", "/api/Order/AssignTableOrder", call -> {
            JsonNode sent = call.json();
            ObjectNode row = backend.find("Orders", "OrderId", sent.path("OrderId").asInt());
            if (row == null) {
                return Backend.Reply.notFound();
            }
            ArrayNode list = row.withObjectProperty("OrderDineIn").putArray("TableList");
            for (JsonNode id : sent.path("TableList")) {
                ObjectNode table = backend.find("BrandTables", "TableId", id.asInt());
                if (table != null) {
                    list.addObject().put("TableId", table.path("TableId").asInt()).put("TableName", table.path("TableName").asText());
                    table.put("Reserved", true).put("Fk_OrderId", row.path("OrderId").asInt());
                }
            }
            return Backend.Reply.info(200, "Tables assigned to order# " + row.path("OrderId").asInt(), null);
        });
    }

    /*---------------------------------------- the lists ----------------------------------------*/

    private static Backend.Reply list(Backend backend, Backend.Call call, boolean withEpos) {
        List<ObjectNode> rows = orders(backend, call.var("brandId"), row -> withEpos || !isEpos(row));
        ObjectNode body = page(rows, call.var("status"), call.intVar("start"), call.intVar("count"));
        ObjectNode info = (ObjectNode) body.get("Info");
        for (String status : COUNTED) {
            info.put(status + "OrderCount", count(rows, status));
        }
        return Backend.Reply.json(body);
    }

    /** The brand's orders that pass the test, newest first. */
    static List<ObjectNode> orders(Backend backend, String brandId, Predicate<ObjectNode> test) {
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode row : backend.where("Orders", "BrandId", brandId)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.path("OrderId").asInt() - a.path("OrderId").asInt());
        return rows;
    }

    /** The summaries of the rows in the statuses, from start, at most count of them. */
    private static ObjectNode page(List<ObjectNode> rows, String statuses, int start, int count) {
        List<String> wanted = Arrays.asList(statuses.split(","));
        ArrayNode data = Backend.JSON.createArrayNode();
        int matched = 0;
        for (ObjectNode row : rows) {
            if (wanted.contains(status(row)) && matched++ >= start && data.size() < count) {
                data.add(summary(row));
            }
        }
        ObjectNode body = Backend.okBody();
        body.putObject("Paging").put("OrderReturned", data.size()).put("TotalOrders", matched).put("Start", start);
        body.set("Data", data);
        return body;
    }

    private static int count(List<ObjectNode> rows, String status) {
        int n = 0;
        for (ObjectNode row : rows) {
            n += status(row).equals(status) ? 1 : 0;
        }
        return n;
    }

    /** The order as the lists and the history read it: flat, with the customer and the categories. */
    static ObjectNode summary(ObjectNode row) {
        JsonNode order = row.path("Order");
        JsonNode payment = row.path("OrderPayment");
        JsonNode delivery = row.path("OrderDelivery");
        ObjectNode s = Backend.JSON.createObjectNode();
        s.put("OrderId", row.path("OrderId").asInt());
        s.putObject("Customer").put("CustomerId", order.path("FK_CustomerId").asInt())
                .put("CustomerFirstName", order.path("CustomerFirstName").asText()).put("CustomerLastName", order.path("CustomerLastName").asText())
                .put("CustomerEmail", order.path("CustomerEmail").asText()).put("CustomerMobile", order.path("CustomerMobile").asText())
                .put("RestaurantName", order.path("RestaurantName").asText()).put("AccountNumber", order.path("AccountNumber").asText());
        s.put("FK_CustomerId", order.path("FK_CustomerId").asInt());
        s.put("FK_BrandId_Orders", row.path("BrandId").asInt());
        s.put("OrderStatus", status(row));
        s.put("OrderPlaceTime", order.path("OrderPlaceTime").asText());
        s.put("OrderCompletedTime", order.path("OrderCompletedTime").asText());
        s.put("DeliveryTime", order.path("DeliveryTime").asText());
        s.put("Schedule", schedule(row));
        s.put("IsAsap", order.path("IsAsap").asBoolean());
        s.put("IsEmailSent", order.path("IsEmailSent").asBoolean());
        s.put("IsOrderPrinted", order.path("IsOrderPrinted").asBoolean());
        s.put("IsBusinessCheckout", isEpos(row));
        s.put("isBusinessCheckout", isEpos(row));
        s.put("IsPriceless", false);
        s.put("OrderDeliveryType", payment.path("OrderPaymentDeliveryType").asText());
        s.put("OrderPaymentType", payment.path("OrderPaymentType").asText());
        s.put("OrderPaymentBill", payment.path("OrderPaymentBill").asDouble());
        for (String amount : new String[]{"EPOS_CardAmount", "EPOS_CashAmount", "Online_CardAmount", "Online_CashAmount"}) {
            s.put(amount, payment.path(amount).asDouble());
        }
        s.put("IsCardOverCounter", payment.path("IsCardOverCounter").asBoolean());
        s.put("OrderDeliveryAddress", delivery.path("OrderDeliveryAddress").asText());
        s.put("Postcode", delivery.path("Postcode").asText());
        s.set("TableDetails", tables(row));
        Set<String> categories = new LinkedHashSet<>();
        for (JsonNode line : row.path("RecipeOrderDetail")) {
            categories.add(line.path("CategoryTitle").asText());
        }
        s.putObject("Recipe").put("RecipeCategory", String.join(", ", categories)).put("RecipeImage", "");
        s.putObject("Product").put("ProductCategory", "");
        s.putObject("Offer").put("OfferCategory", "").put("OfferImage", "");
        return s;
    }

    /*---------------------------------------- the detail ----------------------------------------*/

    /** The order as the detail reads it (OrderDataModel): its lines and its sections. */
    static ObjectNode detail(Backend backend, ObjectNode row) {
        int orderId = row.path("OrderId").asInt();
        ObjectNode detail = Backend.JSON.createObjectNode();
        detail.putArray("ProductData");
        ArrayNode recipes = detail.putArray("RecipeData");
        int n = 0;
        for (JsonNode line : row.path("RecipeOrderDetail")) {
            ObjectNode orderRecipe = Backend.JSON.createObjectNode().put("OrderRecipeId", orderId * 100 + ++n)
                    .put("FK_OrderId_OrderRecipe", orderId).put("FK_RecipeId_OrderRecipe", line.path("RecipeId").asInt())
                    .put("OrderRecipePlaceTime", row.path("Order").path("OrderPlaceTime").asText());
            ObjectNode recipe = Backend.JSON.createObjectNode();
            line.fields().forEachRemaining(e -> (e.getKey().startsWith("OrderRecipe") ? orderRecipe : recipe).set(e.getKey(), e.getValue()));
            ObjectNode menu = backend.find("Recipes", "RecipeId", line.path("RecipeId").asInt());
            recipe.put("RecipePrice", (menu == null ? line : menu).path(menu == null ? "OrderRecipeTotalPrice" : "RecipePrice").asDouble());
            recipe.put("RecipeImage", line.path("RecipeImage").asText());
            for (String flag : new String[]{"FrontPrint", "KitchenPrint", "FrontPrintCategory", "KitchenPrintCategory"}) {
                recipe.put(flag, line.path(flag).asBoolean(true));
            }
            for (String number : new String[]{"CategoryId", "PrintDisplayOrder", "CategoryDisplayOrder", "RecipeOrder"}) {
                recipe.put(number, line.path(number).asInt());
            }
            recipes.addObject().<ObjectNode>set("OrderRecipe", orderRecipe).set("Recipe", recipe);
        }
        ObjectNode info = detail.putObject("OrderAndPaymentInfo");
        ObjectNode order = row.path("Order").deepCopy();
        order.put("OrderId", orderId).put("OrderStatus", status(row)).put("IsBusinessCheckout", isEpos(row));
        for (String flag : new String[]{"IsGuestCustomer", "IsAsap", "IsOrderPrinted"}) {
            order.put(flag, order.path(flag).asBoolean());
        }
        order.put("IpAddress_Orders", order.path("IpAddress_Orders").asText());
        info.set("Order", order);
        int customerId = order.path("FK_CustomerId").asInt();
        ObjectNode customer = info.putObject("Customer").put("CustomerId", customerId)
                .put("RestaurantName", order.path("RestaurantName").asText()).put("AccountNumber", order.path("AccountNumber").asText());
        ObjectNode known = customerId == 0 ? null : backend.find("Customers", "CustomerId", customerId);
        for (String balance : new String[]{"CustomerLoyaltyPoints", "CustomerWalletBalance"}) {
            order.put(balance, known == null ? 0.0 : known.path(balance).asDouble());
        }
        customer.put("CustomerCreationTime", known == null ? "" : known.path("CustomerCreationTime").asText());
        customer.put("OrderCount", customerId == 0 ? 0 : backend.where("Orders", "BrandId", row.path("BrandId").asText()).stream()
                .filter(o -> o.path("Order").path("FK_CustomerId").asInt() == customerId).count());
        ObjectNode payment = row.path("OrderPayment").deepCopy();
        payment.put("OrderDeliveryId", orderId).put("Fk_OrderId_OrderPayment", orderId);
        for (String amount : new String[]{"OrderPaymentBill", "PostageAndPackages", "ServiceCharges", "CarrierBagCharges", "DiscountAmount",
                "PromoDiscountAmount", "GiftCardChargeAmount", "GiftAmountBill", "TipAmount", "VatAmount", "FixedVatAmount", "FixedVatPercentage",
                "EPOS_CardAmount", "EPOS_CashAmount", "Online_CardAmount", "Online_CashAmount", "OrderRefundedAmount", "ResevationDeposit",
                "AdditionalCupAmount"}) {
            payment.put(amount, payment.path(amount).asDouble());
        }
        for (String flag : new String[]{"PartialRefund", "FullRefund", "IsCardOverCounter", "IsGiftCardUsed", "IsLoyaltyUsed", "IsSignUpUsed", "IsTopUpUsed"}) {
            payment.put(flag, payment.path(flag).asBoolean());
        }
        info.set("OrderPayment", payment);
        for (String name : SECTIONS) {
            if (row.has(name)) {
                ObjectNode section = row.get(name).deepCopy();
                section.put("FK_CustomerId", customerId);
                if (name.equals("OrderDineIn") && tables(row).size() > 0) {
                    section.set("TableDetails", tables(row));
                } else if (name.equals("OrderEatIn")) {
                    section.retain("OrderEatInSchedule", "FK_CustomerId");
                }
                info.set(name, section);
            }
        }
        // an order not at a table has an empty dine-in part, as amending an order reads its tables,
        // and one not delivered an empty delivery part, as printing any order reads its postcode
        for (String name : new String[]{"OrderDineIn", "OrderDelivery"}) {
            if (!info.has(name)) {
                info.putObject(name).put("FK_CustomerId", customerId);
            }
        }
        if (row.has("OrderDelivery")) {
            JsonNode delivery = row.get("OrderDelivery");
            ObjectNode branch = backend.find("BrandBranches", "FK_BrandId_BrandBranch", row.path("BrandId").asInt());
            // the map's address is the delivery's point ("lat,lng") where the order has one, as the
            // checkout takes it from the customer's address; otherwise the address as written
            boolean point = delivery.path("Latitude").asDouble() != 0 || delivery.path("Longitude").asDouble() != 0;
            info.putObject("OrderDeliveryGoogleMap").put("OrderDeliveryId", orderId)
                    .put("GoogleMapAddress", point ? delivery.path("Latitude").asDouble() + "," + delivery.path("Longitude").asDouble()
                            : delivery.path("OrderDeliveryAddress").asText() + ", " + delivery.path("Postcode").asText())
                    .put("DestinationLatitude", delivery.path("Latitude").asDouble()).put("DestinationLongitude", delivery.path("Longitude").asDouble())
                    .put("SourceLatitude", branch == null ? 0 : branch.path("Latitude").asDouble())
                    .put("SourceLongitude", branch == null ? 0 : branch.path("Longitude").asDouble());
        }
        return detail;
    }

    /*---------------------------------------- changes ----------------------------------------*/

    private static Backend.Reply changed(Backend backend, Backend.Call call, String button) {
        ObjectNode row = backend.find("Orders", "OrderId", call.var("orderId"));
        if (row == null) {
            return Backend.Reply.notFound();
        }
        setStatus(row, call.var("status"));
        if ("CARD".equals(button)) {
            ObjectNode payment = row.withObjectProperty("OrderPayment");
            double bill = payment.path("OrderPaymentBill").asDouble();
            payment.put("OrderPaymentType", "Card").put("IsCardOverCounter", true);
            payment.put(isEpos(row) ? "EPOS_CardAmount" : "Online_CardAmount", bill).put(isEpos(row) ? "EPOS_CashAmount" : "Online_CashAmount", 0.0);
        }
        return Backend.Reply.info(200, "Order# " + row.path("OrderId").asInt() + " is " + call.var("status"), null);
    }

    private static Backend.Reply setAll(Backend backend, String brandId, String status, Predicate<ObjectNode> test, String to) {
        int changed = 0;
        for (ObjectNode row : orders(backend, brandId, test)) {
            if (status(row).equals(status)) {
                setStatus(row, to);
                changed++;
            }
        }
        ObjectNode body = Backend.okBody();
        body.put("TotalUpdated", changed);
        return Backend.Reply.json(body);
    }

    private static Backend.Reply removed(Backend backend, String brandId, Predicate<ObjectNode> test) {
        List<ObjectNode> rows = orders(backend, brandId, row -> status(row).equals("Archived") && test.test(row));
        rows.forEach(row -> setStatus(row, "Removed"));
        if (rows.isEmpty()) {
            return Backend.Reply.info(400, "No such orders in the history.", null);
        }
        return Backend.Reply.json(Backend.infoBody(200, "orders removed from history.").put("TotalDeleted", rows.size()));
    }

    /** The first and last place time (as text) of the history's range. */
    private static String[] range(String token, String from, String to) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        if (token.equals("Custom")) {
            return new String[]{from, to + "T23:59:59"};
        }
        int days = token.equals("TwoDays") ? 1 : token.equals("Week") ? 6 : token.equals("TwoWeeks") ? 13 : token.equals("Month") ? 30 : 0;
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -days);
        return new String[]{day.format(start.getTime()), day.format(new Date()) + "T23:59:59"};
    }

    /** Sets the order's status (in Order and the row's copy); a completed order gets its time. */
    static void setStatus(ObjectNode row, String status) {
        row.put("OrderStatus", status);
        ObjectNode order = row.withObjectProperty("Order");
        order.put("OrderStatus", status);
        if (status.equals("Completed")) {
            order.put("OrderCompletedTime", Backend.now());
        }
    }

    /** What a table holds that moves with it when tables are switched. */
    private static final String[] TABLE_STATE = {"Reserved", "Fk_OrderId", "CartItemObject", "ProceedToCheckout", "CurrentTableCapacity",
            "TableStartTime", "JoinTableToken", "BookingId", "BookingDeposit", "MenuOption", "Notes"};

    /** What the order on the table owes, put on the table as GetActiveTables answers it. */
    static void owed(Backend backend, JsonNode table, ObjectNode answered) {
        JsonNode payment = orderOf(backend, table).path("OrderPayment");
        answered.put("OrderPaymentBill", payment.path("OrderPaymentBill").asDouble()).put("OrderPaymentType", payment.path("OrderPaymentType").asText())
                .put("EPOS_CardAmount", payment.path("EPOS_CardAmount").asDouble()).put("EPOS_CashAmount", payment.path("EPOS_CashAmount").asDouble())
                .put("TipAmount", payment.path("TipAmount").asDouble());
    }

    /**
     * ReleaseTable for the order's part: the order on the tables (paid as sent, when asked) is
     * completed, and the tables named are freed of what was on them.
     */
    static void released(Backend backend, JsonNode sent) {
        ObjectNode row = backend.find("Orders", "OrderId", sent.path("FK_OrderId").asInt());
        if (row != null) {
            if (sent.path("isPaymentRequired").asBoolean()) {
                double card = sent.path("CardAmount").asDouble();
                double cash = sent.path("CashAmount").asDouble();
                row.withObjectProperty("OrderPayment").put("EPOS_CardAmount", card).put("EPOS_CashAmount", cash)
                        .put("TipAmount", sent.path("TipAmount").asDouble())
                        .put("OrderPaymentType", card > 0 && cash > 0 ? "Split" : card > 0 ? "Card" : "Cash");
            }
            setStatus(row, "Completed");
        }
        for (JsonNode id : sent.path("TableList")) {
            ObjectNode table = backend.find("BrandTables", "TableId", id.asInt());
            if (table != null && table.has("Fk_OrderId")) {
                free(table);
            }
        }
    }

    /** The table with nothing on it: no order, cart, guests, join or booking. */
    static ObjectNode free(ObjectNode table) {
        return table.put("Reserved", false).put("Fk_OrderId", 0).put("CartItemObject", "").put("ProceedToCheckout", false)
                .put("CurrentTableCapacity", 0).put("TableStartTime", "").put("JoinTableToken", "").put("BookingId", 0).put("BookingDeposit", 0.0);
    }

    /** The order on the table (an empty node when none). */
    private static JsonNode orderOf(Backend backend, JsonNode table) {
        ObjectNode row = table.path("Fk_OrderId").asInt() == 0 ? null : backend.find("Orders", "OrderId", table.path("Fk_OrderId").asInt());
        return row == null ? Backend.JSON.createObjectNode() : row;
    }

    /** The order's table list names the table it is now on in place of the one it left. */
    private static void seat(JsonNode order, JsonNode left, JsonNode now) {
        for (JsonNode table : order.path("OrderDineIn").path("TableList")) {
            if (table.path("TableId").asInt() == left.path("TableId").asInt()) {
                ((ObjectNode) table).put("TableId", now.path("TableId").asInt()).put("TableName", now.path("TableName").asText());
            }
        }
    }

    /*---------------------------------------- the row ----------------------------------------*/

    static String status(JsonNode row) {
        return row.path("OrderStatus").asText();
    }

    /** An order placed at the till (the phone-order checkout and the tables) rather than online. */
    static boolean isEpos(JsonNode row) {
        return row.path("Order").path("IsBusinessCheckout").asBoolean();
    }

    private static String sectionName(JsonNode row) {
        for (String name : SECTIONS) {
            if (row.has(name)) {
                return name;
            }
        }
        return null;
    }

    private static ObjectNode section(JsonNode row) {
        String name = sectionName(row);
        return name == null ? null : (ObjectNode) row.get(name);
    }

    private static String schedule(JsonNode row) {
        String name = sectionName(row);
        return name == null ? "" : row.get(name).path(SCHEDULES[Arrays.asList(SECTIONS).indexOf(name)]).asText();
    }

    /** The order's tables as ReservedTableModel reads them. */
    private static ArrayNode tables(JsonNode row) {
        ArrayNode tables = Backend.JSON.createArrayNode();
        JsonNode dineIn = row.path("OrderDineIn");
        for (JsonNode table : dineIn.path("TableList")) {
            tables.addObject().put("TableId", table.path("TableId").asInt()).put("TableName", table.path("TableName").asText())
                    .put("MenuOption", dineIn.path("MenuOption").asText()).put("FK_OrderId_ReservedTables", row.path("OrderId").asInt())
                    .put("HoldFromTime", dineIn.path("OrderDineInSchedule").asText());
        }
        return tables;
    }

    /** The checkout's body as a row: its status lifted from Order.OrderStatus, an EPOS order, the time it is stored. */
    private static ObjectNode stamped(JsonNode body) {
        ObjectNode order = body instanceof ObjectNode ? (ObjectNode) body : Backend.JSON.createObjectNode();
        order.put("OrderStatus", order.path("Order").path("OrderStatus").asText());
        order.withObjectProperty("Order").put("IsBusinessCheckout", true);
        order.put("StoredTime", Backend.now());
        return order;
    }

    private static String plusMinutes(String time, int minutes) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(Backend.TIME, Locale.UK);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time.isEmpty() ? new Date() : format.parse(time));
        calendar.add(Calendar.MINUTE, minutes);
        return format.format(calendar.getTime());
    }
}
