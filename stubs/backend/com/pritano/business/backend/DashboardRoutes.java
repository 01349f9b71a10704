package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Routes of the backend stand-in: the dashboards and reports. Every figure is computed here from
 * the stored rows, never kept: the brand's customers ("Customers"), their wallets
 * ("WalletTransactions"), their loyalty cards ("LoyaltyAccountHolders" of a "LoyaltyAccounts" row
 * of the brand) and the cards' history ("LoyaltyAccountHolderHistory": a row whose points went up
 * is a load, down a redemption), the orders ("Orders" in OrderRoutes' row shape; the sales of a
 * period are the orders placed in it that were neither rejected nor removed), the one-time
 * payments asked of them ("OneTimePayments"), the bookings ("Reservations", a paid one with its
 * Payment), the money loaded onto gift cards ("GiftCardHistory" of the brand's "GiftCards") and
 * the stock purchases ("Stocks"; one taken out of use has gone out).
 *
 * A period is the body's Token: Today, Yesterday, TwoDays (yesterday and today), Week (seven days
 * to today), TwoWeeks, Month (thirty days to today), All, or Custom from FromDate to ToDate
 * (yyyy-MM-dd). (The cards issued, loaded and redeemed and the points loaded by week and month,
 * keyed by the short names of the days and months as the dashboards look them up, are answered by
 * RewardRoutes.)
 */
final class DashboardRoutes {

    /** Visits in the last thirty days from which a card holder counts as loyal, and as frequent. */
    private static final int LOYAL_VISITS = 4;
    private static final int FREQUENT_VISITS = 2;

    private DashboardRoutes() {
    }

    static void register(Backend backend) {
        // the customers' mini report: customers who joined in the last thirty days, the card
        // holders by their visits in that time, and the loads, redemptions and points of all time
        backend.route("GET", "/api/Brand/getMiniReport/{brandId}", call -> {
            LocalDate today = LocalDate.now();
            int newUsers = 0;
            for (ObjectNode customer : backend.where("Customers", "FK_BrandId_Customer", call.var("brandId"))) {
                newUsers += day(customer.path("CustomerCreationTime")).isAfter(today.minusDays(30)) ? 1 : 0;
            }
            int[] users = new int[3];
            int loads = 0;
            int redeemed = 0;
            double points = 0;
            for (ObjectNode holder : CardRoutes.holders(backend, call.var("brandId"))) {
                int visits = 0;
                for (ObjectNode entry : CardRoutes.history(backend, holder)) {
                    double moved = CardRoutes.moved(entry);
                    loads += moved > 0 ? 1 : 0;
                    redeemed += moved < 0 ? 1 : 0;
                    points += Math.max(moved, 0);
                    visits += day(entry.path("CheckInTime")).isAfter(today.minusDays(30)) ? 1 : 0;
                }
                users[visits >= LOYAL_VISITS ? 0 : visits >= FREQUENT_VISITS ? 1 : 2]++;
            }
            return Backend.Reply.json(Backend.okBody().put("NewUsers", newUsers).put("LoyalUsers", users[0]).put("FrequentUsers", users[1])
                    .put("InfrequentUsers", users[2]).put("NoOfLoads", loads).put("NoOfRedeemed", redeemed).put("NoOfPoints", Math.round(points)));
        });
        // each customer of the brand with a card or a wallet: the card's points and the wallet's
        // money, each the sum of its movements; the list is under a lower-case "data"
        backend.route("GET", "/api/dashboard/getCurrentBalance/{brandId}", call -> {
            ObjectNode body = Backend.okBody();
            ArrayNode rows = body.putArray("data");
            List<ObjectNode> holders = CardRoutes.holders(backend, call.var("brandId"));
            for (ObjectNode customer : backend.where("Customers", "FK_BrandId_Customer", call.var("brandId"))) {
                double points = 0;
                boolean holds = false;
                for (ObjectNode holder : holders) {
                    if (holder.path("FK_CustomerId").asInt() == customer.path("CustomerId").asInt()) {
                        holds = true;
                        for (ObjectNode entry : CardRoutes.history(backend, holder)) {
                            points += CardRoutes.moved(entry);
                        }
                    }
                }
                List<ObjectNode> wallet = CustomerRoutes.movements(backend, call.var("brandId"), customer.path("CustomerId").asText());
                if (holds || !wallet.isEmpty()) {
                    rows.addObject().put("CustomerFirstName", customer.path("CustomerFirstName").asText()).put("CustomerLastName", customer.path("CustomerLastName").asText())
                            .put("CustomerEmail", customer.path("CustomerEmail").asText()).put("LoyaltyBalance", Backend.round(points))
                            .put("WalletBalance", CustomerRoutes.balance(wallet));
                }
            }
            return Backend.Reply.json(body);
        });
        // the brand's customers who joined in the period
        backend.route("POST", "/api/Customer/getNewCreatedCustomers/{brandId}", call -> {
            LocalDate[] period = period(call.json());
            int count = 0;
            for (ObjectNode customer : backend.where("Customers", "FK_BrandId_Customer", call.var("brandId"))) {
                count += within(day(customer.path("CustomerCreationTime")), period) ? 1 : 0;
            }
            return Backend.Reply.json(Backend.okBody().put("TotalCustomers", count));
        });
        // the brand's bookings of the period that were paid, each with its payment in a list,
        // under Data's lower-case "data"
        backend.route("POST", "/api/Payment/getAllReservationPayments/{brandId}", call -> {
            LocalDate[] period = period(call.json());
            ArrayNode paid = Backend.JSON.createArrayNode();
            for (ObjectNode booking : backend.where("Reservations", "FK_BrandId", call.var("brandId"))) {
                if (booking.path("Payment").isObject() && within(day(booking.path("BookingTime")), period)) {
                    ObjectNode row = booking.deepCopy();
                    row.putArray("Payment").add(booking.get("Payment").deepCopy());
                    paid.add(row);
                }
            }
            ObjectNode data = Backend.JSON.createObjectNode();
            data.set("data", paid);
            return Backend.Reply.ok(data);
        });
        // the stock of each day of the period: what was bought (by its buying date), what went out
        // (a purchase taken out of use, by the day it was last updated) and the cost of what went out
        backend.route("POST", "/api/Stock/getStockDashboard/{flavor}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            List<ObjectNode> stocks = brand == null ? new ArrayList<>() : backend.where("Stocks", "FK_BrandId", brand.path("BrandId").asInt());
            LocalDate[] period = period(call.json());
            if (period[0] == null) {
                period[1] = LocalDate.now();
                period[0] = period[1];
                for (ObjectNode stock : stocks) {
                    period[0] = day(stock.path("StockBuyingDate")).isBefore(period[0]) ? day(stock.path("StockBuyingDate")) : period[0];
                }
            }
            ObjectNode body = Backend.okBody();
            ArrayNode days = body.putArray("IngredientsList");
            double[] totals = new double[3];
            for (LocalDate date = period[0]; !date.isAfter(period[1]); date = date.plusDays(1)) {
                double[] figures = new double[3];
                for (ObjectNode stock : stocks) {
                    double quantity = stock.path("StockBuyedQuantity").asDouble();
                    figures[0] += day(stock.path("StockBuyingDate")).equals(date) ? quantity : 0;
                    if (!stock.path("StockStatus").asBoolean(true) && day(stock.path("StockUpdatedTime")).equals(date)) {
                        figures[1] += quantity;
                        figures[2] += quantity * stock.path("StockBuyingPrice").asDouble();
                    }
                }
                days.addObject().put("Date", date + "T00:00:00").put("IngredientsIn", Backend.round(figures[0]))
                        .put("IngredientsOut", Backend.round(figures[1])).put("IngredientsUsedCost", Backend.round(figures[2]));
                for (int i = 0; i < 3; i++) {
                    totals[i] += figures[i];
                }
            }
            return Backend.Reply.json(body.put("TotalIngredientsIn", Backend.round(totals[0])).put("TotalIngredientsOut", Backend.round(totals[1]))
                    .put("TotalIngredientsUsedCost", Backend.round(totals[2])));
        });
        registerOrders(backend);
    }

    /** The sales figures that the sales dashboard reads, each computed by {@link #sales(List)}. */
    private static final String[] SALES_FIGURES = {"TotalOrders", "TotalPayments", "TotalCollectionOrders", "TotalCollectionOrdersPayments",
            "TotalDeliveryOrders", "TotalDeliveryOrdersPayments", "TotalNumberOfDineInOrders", "TotalDineInPayments", "TotalCashPayments",
            "TotalCardPayments", "TotalGiftCardPayments", "TotalPaypalPayments", "TotalNumberOfCashOrders", "TotalNumberOfCardOrders",
            "TotalNumberOfGiftCardOrders", "TotalNumberOfPaypalOrders", "TotalOrdersEPOS", "TotalNumberOfEPOSCardOrders",
            "TotalNumberOfEPOSCashOrders", "TotalCardPaymentsEPOS", "TotalCashPaymentsEPOS", "TotalTipPayments", "TotalVATPayments",
            "TotalServiceChargesPayments", "TotalBagChargesPayments", "TotalRefundedPayments", "TotalNumberOfDesktopWebOrders",
            "TotalNumberOfAndroidWebOrders", "TotalNumberOfiOSeWebOrders"};
    /** A charge of the bill, and the figure that sums it. */
    private static final String[][] CHARGES = {{"TipAmount", "TotalTipPayments"}, {"VatAmount", "TotalVATPayments"},
            {"ServiceCharges", "TotalServiceChargesPayments"}, {"CarrierBagCharges", "TotalBagChargesPayments"},
            {"OrderRefundedAmount", "TotalRefundedPayments"}};

    /** The order routes: each reads the brand's sales of the period ({@link #orders}). */
    private static void registerOrders(Backend backend) {
        // the period's orders and payments: by delivery type, payment type, till and web source,
        // the charges and refunds, and the takings of each category and each section
        backend.route("POST", "/api/Order/getOrdersAndPayments/{brandId}", call ->
                Backend.Reply.json(sales(orders(backend, call.var("brandId"), call.json()))));
        // the items sold most in the period, products and recipes apart, with the quantity sold
        backend.route("POST", "/api/Order/getOrdersBestSellers/{brandId}", call -> {
            List<ObjectNode> orders = orders(backend, call.var("brandId"), call.json());
            ObjectNode body = Backend.okBody();
            for (boolean products : new boolean[]{true, false}) {
                ArrayNode best = body.putArray(products ? "BestSellerProducts" : "BestSellerRecipes");
                for (ObjectNode item : items(backend, call.var("brandId"), orders, products)) {
                    best.addObject().put("Title", item.path("Title").asText()).put("Count", item.path("TotalQuantity").asInt());
                }
            }
            return Backend.Reply.json(body);
        });
        // the customers with the most orders in the period (a customer is its email)
        backend.route("POST", "/api/Order/getBestCustomersOrders/{brandId}", call -> {
            Map<String, ObjectNode> customers = new LinkedHashMap<>();
            for (ObjectNode order : orders(backend, call.var("brandId"), call.json())) {
                JsonNode who = order.path("Order");
                String email = who.path("CustomerEmail").asText().toLowerCase(Locale.UK);
                if (!email.isEmpty()) {
                    ObjectNode customer = customers.computeIfAbsent(email, e -> Backend.JSON.createObjectNode()
                            .put("CustomerFirstName", who.path("CustomerFirstName").asText()).put("CustomerLastName", who.path("CustomerLastName").asText())
                            .put("CustomerEmail", who.path("CustomerEmail").asText()));
                    customer.put("TotalNumberOfOrders", customer.path("TotalNumberOfOrders").asInt() + 1);
                }
            }
            List<ObjectNode> best = new ArrayList<>(customers.values());
            best.sort((a, b) -> b.path("TotalNumberOfOrders").asInt() - a.path("TotalNumberOfOrders").asInt());
            return Backend.Reply.ok(Backend.JSON.createArrayNode().addAll(best.subList(0, Math.min(10, best.size()))));
        });
        // each recipe, and each product, sold in the period: quantity, orders and takings
        for (String[] path : new String[][]{{"getOrderRecipesBreakdown", "RecipeTitle"}, {"GetOrderProductHistory", "ProductTitle"}}) {
            backend.route("POST", "/api/Order/" + path[0] + "/{brandId}", call -> {
                ArrayNode rows = Backend.JSON.createArrayNode();
                for (ObjectNode item : items(backend, call.var("brandId"), orders(backend, call.var("brandId"), call.json()), path[1].startsWith("Product"))) {
                    rows.add(item.put(path[1], item.remove("Title").asText()));
                }
                return Backend.Reply.ok(rows);
            });
        }
        // the one-time payments asked in the period, by card and by PayPal (a request is paid by
        // card unless its PaymentType says PayPal), whose customer or order holds the search key
        backend.route("POST", "/api/Payment/getOneTimeTransferPaymentDetails", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.json().path("BrandFlavor").asText());
            ObjectNode body = Backend.okBody();
            ArrayNode card = body.putArray("CardTransfersList");
            ArrayNode payPal = body.putArray("PaypalTransfersList");
            double[] totals = new double[2];
            for (ObjectNode payment : oneTimePayments(backend, brand == null ? "" : brand.path("BrandId").asText(), call.json())) {
                boolean byPayPal = "PayPal".equalsIgnoreCase(payment.path("OrderPaymentType").asText());
                (byPayPal ? payPal : card).add(payment);
                totals[byPayPal ? 1 : 0] += payment.path("OrderPaymentBill").asDouble();
            }
            return Backend.Reply.json(body.put("TotalOrders", card.size() + payPal.size()).put("TotalPayments", Backend.round(totals[0] + totals[1]))
                    .put("TotalCardPayments", Backend.round(totals[0])).put("TotalPaypalPayments", Backend.round(totals[1])));
        });
        // all that was paid in the period, whose payer holds the search key: orders, paid
        // bookings, money loaded onto gift cards and one-time payments, each with its payers
        backend.route("POST", "/api/dashboard/GetDashboardInfo/{brandId}", call -> {
            JsonNode sent = call.json();
            String brandId = call.var("brandId");
            LocalDate[] period = period(sent);
            String key = sent.path("SearchKey").asText().trim().toLowerCase(Locale.UK);
            ArrayNode orders = Backend.JSON.createArrayNode();
            for (ObjectNode order : orders(backend, brandId, sent)) {
                orders.add(payer(order.path("Order"), order.path("OrderPayment").path("OrderPaymentBill").asDouble()));
            }
            ArrayNode bookings = Backend.JSON.createArrayNode();
            for (ObjectNode booking : backend.where("Reservations", "FK_BrandId", brandId)) {
                ObjectNode customer = backend.find("Customers", "CustomerId", booking.path("FK_CustomerId").asInt());
                if (booking.path("Payment").isObject() && within(day(booking.path("BookingTime")), period)) {
                    bookings.add(payer(customer == null ? Backend.JSON.createObjectNode() : customer, booking.path("Payment").path("OrderPaymentBill").asDouble()));
                }
            }
            ArrayNode giftCards = Backend.JSON.createArrayNode();
            for (ObjectNode card : backend.where("GiftCards", "FK_BrandId", brandId)) {
                for (ObjectNode move : backend.where("GiftCardHistory", "FK_AccountId", card.path("Id").asInt())) {
                    double loaded = move.path("After").asDouble() - move.path("Before").asDouble();
                    if (loaded > 0 && within(day(move.path("CheckInTime")), period)) {
                        giftCards.add(payer(card.path("Recipient"), loaded));
                    }
                }
            }
            ArrayNode oneTime = Backend.JSON.createArrayNode().addAll(oneTimePayments(backend, brandId, sent));
            ObjectNode body = Backend.okBody();
            String[][] parts = {{"OrdersData", "OrderPayments"}, {"ReservationData", "ReservationPayments"},
                    {"GiftCardData", "GiftCardPayments"}, {"OneTimePaymentsData", "OneTimePayments"}};
            ArrayNode[] lists = {orders, bookings, giftCards, oneTime};
            for (int i = 0; i < parts.length; i++) {
                ArrayNode found = body.putArray(parts[i][0]);
                double sum = 0;
                for (JsonNode row : lists[i]) {
                    if ((row.path("CustomerFirstName").asText() + " " + row.path("CustomerLastName").asText() + " " + row.path("CustomerEmail").asText())
                            .toLowerCase(Locale.UK).contains(key)) {
                        found.add(payer(row, row.path("OrderPaymentBill").asDouble()));
                        sum += row.path("OrderPaymentBill").asDouble();
                    }
                }
                body.put(parts[i][1], Backend.round(sum));
            }
            return Backend.Reply.json(body);
        });
    }

    /*---------------------------------------- orders ----------------------------------------*/

    /** The brand's sales of the body's period: its stored orders placed then, neither rejected nor removed. */
    private static List<ObjectNode> orders(Backend backend, String brandId, JsonNode body) {
        LocalDate[] period = period(body);
        List<ObjectNode> orders = new ArrayList<>();
        for (ObjectNode order : backend.where("Orders", "BrandId", brandId)) {
            if (!Arrays.asList("Rejected", "Removed").contains(OrderRoutes.status(order))
                    && within(day(order.path("Order").path("OrderPlaceTime")), period)) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The sales dashboard's figures of the orders (a split bill counts as card and as cash). */
    private static ObjectNode sales(List<ObjectNode> orders) {
        ObjectNode body = Backend.okBody();
        for (String figure : SALES_FIGURES) {
            body.put(figure, 0);
        }
        ArrayNode refunds = body.putArray("RefundOrders");
        Map<String, Double> categories = new LinkedHashMap<>();
        Map<String, Double> sections = new LinkedHashMap<>();
        for (ObjectNode order : orders) {
            JsonNode payment = order.path("OrderPayment");
            double bill = payment.path("OrderPaymentBill").asDouble();
            String type = payment.path("OrderPaymentType").asText();
            boolean epos = OrderRoutes.isEpos(order);
            add(body, "TotalOrders", 1);
            add(body, "TotalPayments", bill);
            String delivery = payment.path("OrderPaymentDeliveryType").asText();
            String kind = "Home".equalsIgnoreCase(delivery) ? "Delivery" : Arrays.asList("eatin", "table").contains(delivery.toLowerCase(Locale.UK)) ? "DineIn" : "Collection";
            add(body, "DineIn".equals(kind) ? "TotalNumberOfDineInOrders" : "Total" + kind + "Orders", 1);
            add(body, "DineIn".equals(kind) ? "TotalDineInPayments" : "Total" + kind + "OrdersPayments", bill);
            double cash = "Cash".equalsIgnoreCase(type) ? bill : "Split".equalsIgnoreCase(type) ? payment.path(epos ? "EPOS_CashAmount" : "Online_CashAmount").asDouble() : 0;
            double card = "Card".equalsIgnoreCase(type) ? bill : "Split".equalsIgnoreCase(type) ? payment.path(epos ? "EPOS_CardAmount" : "Online_CardAmount").asDouble() : 0;
            add(body, epos ? "TotalCashPaymentsEPOS" : "TotalCashPayments", cash);
            add(body, epos ? "TotalCardPaymentsEPOS" : "TotalCardPayments", card);
            add(body, epos ? "TotalNumberOfEPOSCashOrders" : "TotalNumberOfCashOrders", cash > 0 ? 1 : 0);
            add(body, epos ? "TotalNumberOfEPOSCardOrders" : "TotalNumberOfCardOrders", card > 0 ? 1 : 0);
            boolean payPal = "PayPal".equalsIgnoreCase(type);
            boolean giftCard = "GiftCard".equalsIgnoreCase(type);
            add(body, "TotalPaypalPayments", payPal ? bill : 0);
            add(body, "TotalNumberOfPaypalOrders", payPal ? 1 : 0);
            add(body, "TotalGiftCardPayments", giftCard ? bill : 0);
            add(body, "TotalNumberOfGiftCardOrders", giftCard ? 1 : 0);
            add(body, "TotalOrdersEPOS", epos ? 1 : 0);
            String source = order.path("Order").path("WebSource").asText().toLowerCase(Locale.UK);
            if (!epos) {
                add(body, source.equals("android") ? "TotalNumberOfAndroidWebOrders" : source.equals("ios") ? "TotalNumberOfiOSeWebOrders" : "TotalNumberOfDesktopWebOrders", 1);
            }
            for (String[] charge : CHARGES) {
                add(body, charge[1], payment.path(charge[0]).asDouble());
            }
            if (payment.path("OrderRefundedAmount").asDouble() > 0) {
                refunds.addObject().put("OrderId", order.path("OrderId").asInt()).put("OrderPaymentBill", payment.path("OrderRefundedAmount").asDouble())
                        .put("OrderPaymentType", type).put("OrderPaymentDeliveryType", delivery).put("OrderStatus", OrderRoutes.status(order))
                        .put("OrderPlaceTime", order.path("Order").path("OrderPlaceTime").asText()).put("IsBusinessCheckout", epos);
            }
            for (JsonNode line : order.path("RecipeOrderDetail")) {
                categories.merge(line.path("CategoryTitle").asText(), amount(line), Double::sum);
                sections.merge(line.path("Section").asText(), amount(line), Double::sum);
            }
        }
        body.put("GrandTotalOfAllPayments", Backend.round(body.path("TotalPayments").asDouble() - body.path("TotalRefundedPayments").asDouble()));
        totals(body.putArray("SalesDashBoardCategory"), categories);
        totals(body.putArray("SalesDashBoardGroupedCategory"), sections);
        return body;
    }

    private static void totals(ArrayNode list, Map<String, Double> totals) {
        totals.forEach((title, total) -> list.addObject().put("Title", title).put("TotalAmount", Backend.round(total)));
    }

    /** Adds to a figure: money (a figure of payments) to the penny, a count as a whole number. */
    private static void add(ObjectNode body, String figure, double value) {
        if (figure.contains("Payments")) {
            body.put(figure, Backend.round(body.path(figure).asDouble() + value));
        } else {
            body.put(figure, body.path(figure).asInt() + (int) value);
        }
    }

    /** What a line of an order takes: its quantity at its price (each one's price with its extras). */
    private static double amount(JsonNode line) {
        return line.path("OrderRecipeQuantity").asDouble() * line.path("OrderRecipeTotalPrice").asDouble();
    }

    /**
     * The items sold in the orders, the most sold first, each with its Title, TotalQuantity,
     * NoOfOrders and TotalItemPrice: the products (a line titled as one of the brand's products
     * that is no stored recipe) or the recipes (every other line, custom dishes too).
     */
    private static List<ObjectNode> items(Backend backend, String brandId, List<ObjectNode> orders, boolean products) {
        Set<String> productTitles = new HashSet<>();
        for (ObjectNode product : backend.where("Products", "FK_BrandId_Products", brandId)) {
            productTitles.add(product.path("ProductTitle").asText().toLowerCase(Locale.UK));
        }
        Map<String, ObjectNode> items = new LinkedHashMap<>();
        for (ObjectNode order : orders) {
            Set<String> counted = new HashSet<>();
            for (JsonNode line : order.path("RecipeOrderDetail")) {
                String title = line.path("RecipeTitle").asText();
                boolean product = backend.find("Recipes", "RecipeId", line.path("RecipeId").asInt()) == null
                        && productTitles.contains(title.toLowerCase(Locale.UK));
                if (product == products) {
                    ObjectNode item = items.computeIfAbsent(title, t -> Backend.JSON.createObjectNode().put("Title", t)
                            .put("TotalQuantity", 0).put("NoOfOrders", 0).put("TotalItemPrice", 0.0));
                    item.put("TotalQuantity", item.path("TotalQuantity").asInt() + line.path("OrderRecipeQuantity").asInt())
                            .put("NoOfOrders", item.path("NoOfOrders").asInt() + (counted.add(title) ? 1 : 0))
                            .put("TotalItemPrice", Backend.round(item.path("TotalItemPrice").asDouble() + amount(line)));
                }
            }
        }
        List<ObjectNode> sold = new ArrayList<>(items.values());
        sold.sort((a, b) -> b.path("TotalQuantity").asInt() - a.path("TotalQuantity").asInt());
        return sold;
    }

    /** The brand's one-time payments asked in the body's period whose customer or order holds its search key, as the dashboards read them. */
    private static List<ObjectNode> oneTimePayments(Backend backend, String brandId, JsonNode body) {
        String key = body.path("SearchKey").asText().trim().toLowerCase(Locale.UK);
        LocalDate[] period = period(body);
        List<ObjectNode> payments = new ArrayList<>();
        for (ObjectNode request : backend.where("OneTimePayments", "FK_BrandId", brandId)) {
            ObjectNode order = backend.find("Orders", "OrderId", request.path("FK_OrderId").asInt());
            JsonNode who = order == null ? Backend.JSON.createObjectNode() : order.path("Order");
            ObjectNode payment = payer(who, request.path("Amount").asDouble()).put("CustomerEmail", request.path("Email").asText())
                    .put("CustomerMobile", who.path("CustomerMobile").asText()).put("Notes", who.path("Notes").asText())
                    .put("OrderId", request.path("FK_OrderId").asInt()).put("OrderPaymentStatus", request.path("Status").asText())
                    .put("OrderPaymentType", request.path("PaymentType").asText("Card")).put("OrderPlaceTime", request.path("RequestTime").asText())
                    .put("OrderStatus", order == null ? "" : OrderRoutes.status(order));
            String text = (payment.path("CustomerFirstName").asText() + " " + payment.path("CustomerLastName").asText() + " "
                    + payment.path("CustomerEmail").asText() + " " + payment.path("OrderId").asText()).toLowerCase(Locale.UK);
            if (within(day(request.path("RequestTime")), period) && text.contains(key)) {
                payments.add(payment);
            }
        }
        return payments;
    }

    /** Who paid (the names and email of a customer or an order's customer) and what. */
    private static ObjectNode payer(JsonNode who, double bill) {
        return Backend.JSON.createObjectNode().put("CustomerFirstName", who.path("CustomerFirstName").asText())
                .put("CustomerLastName", who.path("CustomerLastName").asText()).put("CustomerEmail", who.path("CustomerEmail").asText())
                .put("OrderPaymentBill", Backend.round(bill));
    }

    /*---------------------------------------- periods ----------------------------------------*/

    /** The day of a stored time ("2024-03-05T09:20:00" or "2024-03-05 09:20:00"); a missing one is long ago. */
    static LocalDate day(JsonNode time) {
        String text = time.asText();
        return text.length() < 10 ? LocalDate.MIN : LocalDate.parse(text.substring(0, 10));
    }

    /** The first and last day of the body's period; both are null for All. */
    static LocalDate[] period(JsonNode body) {
        LocalDate today = LocalDate.now();
        switch (body.path("Token").asText()) {
            case "Today":
                return new LocalDate[]{today, today};
            case "Yesterday":
                return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case "TwoDays":
                return new LocalDate[]{today.minusDays(1), today};
            case "Week":
                return new LocalDate[]{today.minusDays(6), today};
            case "TwoWeeks":
                return new LocalDate[]{today.minusDays(13), today};
            case "Month":
                return new LocalDate[]{today.minusDays(29), today};
            case "Custom":
                return new LocalDate[]{LocalDate.parse(body.path("FromDate").asText()), LocalDate.parse(body.path("ToDate").asText())};
            default:
                return new LocalDate[]{null, null};
        }
    }

    static boolean within(LocalDate date, LocalDate[] period) {
        return (period[0] == null || !date.isBefore(period[0])) && (period[1] == null || !date.isAfter(period[1]));
    }
}
