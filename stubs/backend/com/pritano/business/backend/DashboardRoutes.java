package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Routes of the backend stand-in: the dashboards and reports. Every figure is computed here from
 * the stored rows, never kept: the brand's customers ("Customers"), their wallets
 * ("WalletTransactions"), their loyalty cards ("LoyaltyAccountHolders" of a "LoyaltyAccounts" row
 * of the brand) and the cards' history ("LoyaltyAccountHolderHistory": a row whose points went up
 * is a load, down a redemption), the bookings ("Reservations", a paid one with its Payment) and
 * the stock purchases ("Stocks").
 *
 * A period is the body's Token: Today, Yesterday, TwoDays (yesterday and today), Week (seven days
 * to today), TwoWeeks, Month (thirty days to today), All, or Custom from FromDate to ToDate
 * (yyyy-MM-dd). A weekly report is keyed by the short day names of the last seven days, a monthly
 * one by the short month names of the last twelve months, as the dashboards look them up. (The
 * cards issued and the points loaded by week and month are answered by RewardRoutes.)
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
            for (ObjectNode holder : holders(backend, call.var("brandId"))) {
                int visits = 0;
                for (ObjectNode entry : history(backend, holder)) {
                    double moved = moved(entry);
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
        // the cards loaded, and those redeemed, on each of the last seven days or twelve months
        for (String span : new String[]{"Weekly", "Monthly"}) {
            backend.route("GET", "/api/LoyaltyAccountHolderHistory/get" + span + "LoadedRedeemedReport/{brandId}", call -> {
                ObjectNode loaded = periods(span);
                ObjectNode redeemed = periods(span);
                for (ObjectNode holder : holders(backend, call.var("brandId"))) {
                    Set<String> seen = new HashSet<>();
                    for (ObjectNode entry : history(backend, holder)) {
                        String key = key(span, entry.path("CheckInTime"));
                        double moved = moved(entry);
                        if (moved != 0 && key != null && seen.add(key + (moved > 0))) {
                            add(moved > 0 ? loaded : redeemed, span, entry.path("CheckInTime"), 1);
                        }
                    }
                }
                ObjectNode data = Backend.JSON.createObjectNode();
                data.set(span + "LoadedLoyaltyCards", loaded);
                data.set(span + "RedeemedLoyaltyCards", redeemed);
                return Backend.Reply.ok(data);
            });
        }
        // each customer of the brand with a card or a wallet: the card's points and the wallet's
        // money, each the sum of its movements; the list is under a lower-case "data"
        backend.route("GET", "/api/dashboard/getCurrentBalance/{brandId}", call -> {
            ObjectNode body = Backend.okBody();
            ArrayNode rows = body.putArray("data");
            for (ObjectNode customer : backend.where("Customers", "FK_BrandId_Customer", call.var("brandId"))) {
                double points = 0;
                boolean holds = false;
                for (ObjectNode holder : holders(backend, call.var("brandId"))) {
                    if (holder.path("FK_CustomerId").asInt() == customer.path("CustomerId").asInt()) {
                        holds = true;
                        for (ObjectNode entry : history(backend, holder)) {
                            points += moved(entry);
                        }
                    }
                }
                double wallet = 0;
                for (ObjectNode move : backend.where("WalletTransactions", "FK_CustomerId", customer.path("CustomerId").asInt())) {
                    if (move.path("FK_BrandId").asText().equals(call.var("brandId"))) {
                        holds = true;
                        wallet += move.path("Amount").asDouble();
                    }
                }
                if (holds) {
                    rows.addObject().put("CustomerFirstName", customer.path("CustomerFirstName").asText()).put("CustomerLastName", customer.path("CustomerLastName").asText())
                            .put("CustomerEmail", customer.path("CustomerEmail").asText()).put("LoyaltyBalance", round(points)).put("WalletBalance", round(wallet));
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
                days.addObject().put("Date", date + "T00:00:00").put("IngredientsIn", round(figures[0]))
                        .put("IngredientsOut", round(figures[1])).put("IngredientsUsedCost", round(figures[2]));
                for (int i = 0; i < 3; i++) {
                    totals[i] += figures[i];
                }
            }
            return Backend.Reply.json(body.put("TotalIngredientsIn", round(totals[0])).put("TotalIngredientsOut", round(totals[1]))
                    .put("TotalIngredientsUsedCost", round(totals[2])));
        });
    }

    /*---------------------------------------- loyalty ----------------------------------------*/

    /** The loyalty card holders whose card's account is of the brand. */
    private static List<ObjectNode> holders(Backend backend, String brandId) {
        List<ObjectNode> holders = new ArrayList<>();
        for (JsonNode holder : backend.table("LoyaltyAccountHolders")) {
            ObjectNode account = backend.find("LoyaltyAccounts", "Id", holder.path("FK_LoyaltyAccountId").asInt());
            if (account != null && account.path("FK_BrandId").asText().equals(brandId)) {
                holders.add((ObjectNode) holder);
            }
        }
        return holders;
    }

    private static List<ObjectNode> history(Backend backend, ObjectNode holder) {
        return backend.where("LoyaltyAccountHolderHistory", "FK_LoyaltyAccountHolderId", holder.path("Id").asInt());
    }

    /** The points that a history entry loaded (more than 0) or redeemed (less than 0). */
    private static double moved(ObjectNode entry) {
        return entry.path("CurrentLoadedPoints").asDouble() - entry.path("LastLoadedPoints").asDouble();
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

    /** The keys of a weekly or monthly report, each at 0. */
    private static ObjectNode periods(String span) {
        ObjectNode keys = Backend.JSON.createObjectNode();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < ("Weekly".equals(span) ? 7 : 12); i++) {
            keys.put(("Weekly".equals(span) ? today.minusDays(i) : today.minusMonths(i)).format(DateTimeFormatter.ofPattern("Weekly".equals(span) ? "EEE" : "MMM", Locale.ENGLISH)), 0);
        }
        return keys;
    }

    /** The key of the report that the time falls in, or null when it falls before the report. */
    private static String key(String span, JsonNode time) {
        LocalDate date = day(time);
        LocalDate today = LocalDate.now();
        boolean in = "Weekly".equals(span) ? !date.isBefore(today.minusDays(6)) : !date.isBefore(today.minusMonths(11).withDayOfMonth(1));
        return in && !date.isAfter(today) ? date.format(DateTimeFormatter.ofPattern("Weekly".equals(span) ? "EEE" : "MMM", Locale.ENGLISH)) : null;
    }

    private static void add(ObjectNode report, String span, JsonNode time, double amount) {
        String key = key(span, time);
        if (key != null) {
            report.put(key, Math.round(report.path(key).asDouble() + amount));
        }
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
