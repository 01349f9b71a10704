package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * Routes of the backend stand-in: the brand's rewards ("Rewards") and their categories
 * ("RewardCategories"), the referrals ("Referrals", each naming its referrer, a customer, by email),
 * the appointments ("Appointments", each of a customer), the merchant's info, and the loyalty card
 * counts by day and month (the cards issued, loaded and redeemed, and the points loaded), counted
 * from the cards ("LoyaltyAccountHolders", of a brand's "LoyaltyAccounts") and their history
 * ("LoyaltyAccountHolderHistory": points that went from LastLoadedPoints up to CurrentLoadedPoints
 * were loaded, down were redeemed).
 */
final class RewardRoutes {

    private RewardRoutes() {
    }

    static void register(Backend backend) {
        // the brand's active rewards, by category, each with its category's title as RewardType
        backend.route("GET", "/api/Rewards/getRewards/{brandId}", call -> {
            List<ObjectNode> rewards = backend.where("Rewards", "Fk_BrandId_Reward", call.var("brandId"));
            rewards.removeIf(reward -> !reward.path("RewardStatus").asBoolean());
            rewards.sort((a, b) -> a.path("FK_RewardCategoryId_Rewards").asInt() - b.path("FK_RewardCategoryId_Rewards").asInt());
            List<ObjectNode> data = new ArrayList<>();
            for (ObjectNode reward : rewards) {
                ObjectNode category = backend.find("RewardCategories", "RewardCategoryId", reward.path("FK_RewardCategoryId_Rewards").asInt());
                data.add(reward.deepCopy().put("RewardType", category == null ? "" : category.path("RewardCategoryTitle").asText()));
            }
            return Backend.Reply.ok(Backend.JSON.valueToTree(data));
        });
        backend.route("GET", "/api/RewardCategory/getRewardCategory/{brandId}", call ->
                Backend.Reply.ok(Backend.JSON.valueToTree(backend.where("RewardCategories", "FK_BrandId", call.var("brandId")))));
        // a new reward; the costs come as typed text and are kept as numbers
        backend.route("POST", "/api/Rewards/addReward", call -> {
            ObjectNode reward = numbers(call.json().deepCopy());
            reward.put("RewardId", 0);
            return Backend.Reply.ok(backend.insert("Rewards", "RewardId", reward));
        });
        // an edited reward: the fields sent replace the stored ones
        backend.route("PUT", "/api/Rewards/updateReward", call -> {
            JsonNode body = call.json();
            ObjectNode reward = backend.find("Rewards", "RewardId", body.path("RewardId").asInt());
            if (reward == null) {
                return new Backend.Reply(404, "{\"Message\":\"No reward " + body.path("RewardId").asInt() + "\"}");
            }
            reward.setAll(numbers(body.deepCopy()));
            return Backend.Reply.ok(reward);
        });
        backend.route("PUT", "/api/Rewards/updateRewardStatus/{rewardId}/{status}", call -> {
            ObjectNode reward = backend.find("Rewards", "RewardId", call.var("rewardId"));
            if (reward == null) {
                return new Backend.Reply(404, "{\"Message\":\"No reward " + call.var("rewardId") + "\"}");
            }
            return Backend.Reply.ok(reward.put("RewardStatus", Boolean.parseBoolean(call.var("status"))));
        });

        // the brand's referrals, each with its referrer's name and mobile (Customer* fields)
        backend.route("GET", "/api/Referral/getListOfReferrals/{brandId}", call -> {
            ObjectNode body = Backend.okBody();
            List<ObjectNode> referrals = backend.where("Referrals", "FK_ReferralBrandId", call.var("brandId"));
            body.putObject("Paging").put("Returned", referrals.size());
            ArrayNode data = body.putArray("Data");
            for (ObjectNode referral : referrals) {
                customer(backend, data.addObject().setAll(referral.deepCopy()), "CustomerEmail",
                        referral.path("FK_ReferralRefereeEmail").asText(), call.var("brandId"));
            }
            return Backend.Reply.json(body);
        });
        backend.route("PUT", "/api/Referral/updateReferralStatus/{referralId}/{status}", call ->
                status(backend, "Referrals", "ReferralId", call.var("referralId"), "ReferralStatus", call.var("status")));

        // an appointment with its customer's first name
        backend.route("GET", "/api/Appointment/getSpecificAppointment/{appointmentId}", call -> {
            ObjectNode appointment = backend.find("Appointments", "AppointmentId", call.var("appointmentId"));
            if (appointment == null) {
                return new Backend.Reply(404, "{\"Message\":\"No appointment " + call.var("appointmentId") + "\"}");
            }
            ObjectNode row = appointment.deepCopy();
            customer(backend, row, "CustomerId", appointment.path("FK_CustomerId").asText(), appointment.path("FK_BrandId").asText());
            return Backend.Reply.ok(row);
        });
        backend.route("PUT", "/api/Appointment/updateAppointmentStatus/{appointmentId}/{status}", call ->
                status(backend, "Appointments", "AppointmentId", call.var("appointmentId"), "AppointmentStatus", call.var("status")));

        // the merchant (without its password) with its branch and the branch's brand
        backend.route("GET", "/api/Merchant/getMerchantInfo/{username}", call -> {
            ObjectNode merchant = backend.find("Merchants", "MerchantUsername", call.var("username"));
            if (merchant == null) {
                return new Backend.Reply(404, "{\"Message\":\"No merchant " + call.var("username") + "\"}");
            }
            ObjectNode info = merchant.deepCopy();
            info.remove("MerchantPassword");
            ObjectNode branch = backend.find("BrandBranches", "BrandBranchId", merchant.path("FK_BrandBranchId_Merchant").asInt());
            if (branch != null) {
                ObjectNode brand = backend.find("Brands", "BrandId", branch.path("FK_BrandId_BrandBranch").asInt());
                info.set("BRAND_BRANCHES", branch.deepCopy().set("BRAND", brand == null ? null : brand.deepCopy()));
            }
            return Backend.Reply.json(info);
        });

        // the brand's cards issued and points loaded on each of the last 7 days or 12 months
        for (String period : new String[]{"Weekly", "Monthly"}) {
            backend.route("GET", "/api/Brand/get" + period + "IssuedCardAndPointReport/{brandId}", call -> {
                boolean weekly = "Weekly".equals(period);
                List<ObjectNode> cards = CardRoutes.holders(backend, call.var("brandId"));
                ObjectNode data = Backend.JSON.createObjectNode();
                data.set(period + "IssuedCards", periods(weekly, cards, "IssueTime", card -> 1));
                data.set(period + "NoOfPoints", periods(weekly, history(backend, cards, 1), "CheckInTime",
                        entry -> (int) Math.round(CardRoutes.moved(entry))));
                return Backend.Reply.ok(data);
            });
        }
        // the branch's cards loaded, or redeemed, in each of the last 12 months (a card once a month)
        for (String kind : new String[]{"Loaded", "Redeemed"}) {
            backend.route("GET", "/api/LoyaltyAccountHolderHistory/getMonthly" + kind + "LoyaltyCards/{branchId}", call -> {
                ObjectNode branch = backend.find("BrandBranches", "BrandBranchId", call.var("branchId"));
                List<ObjectNode> cards = CardRoutes.holders(backend, branch == null ? -1 : branch.path("FK_BrandId_BrandBranch").asInt());
                ObjectNode data = Backend.JSON.createObjectNode();
                data.set("Monthly" + kind + "LoyaltyCards", moved(backend, cards, false, "Loaded".equals(kind) ? 1 : -1));
                return Backend.Reply.ok(data);
            });
        }
        // the brand's cards loaded, and those redeemed, on each of the last 7 days or in each of the
        // last 12 months (a card once a day or a month)
        for (String span : new String[]{"Weekly", "Monthly"}) {
            backend.route("GET", "/api/LoyaltyAccountHolderHistory/get" + span + "LoadedRedeemedReport/{brandId}", call -> {
                List<ObjectNode> cards = CardRoutes.holders(backend, call.var("brandId"));
                ObjectNode data = Backend.JSON.createObjectNode();
                data.set(span + "LoadedLoyaltyCards", moved(backend, cards, "Weekly".equals(span), 1));
                data.set(span + "RedeemedLoyaltyCards", moved(backend, cards, "Weekly".equals(span), -1));
                return Backend.Reply.ok(data);
            });
        }
    }

    /** The row with the costs that came as text made numbers. */
    private static ObjectNode numbers(ObjectNode row) {
        for (String field : new String[]{"RewardProfit", "RewardRedemption"}) {
            if (row.hasNonNull(field) && row.get(field).isTextual()) {
                row.put(field, Double.parseDouble(row.get(field).asText()));
            }
        }
        return row;
    }

    /** Puts the first name, last name and mobile of the brand's customer whose field has this value into the row. */
    private static void customer(Backend backend, ObjectNode row, String field, String value, String brandId) {
        for (ObjectNode customer : backend.where("Customers", field, value)) {
            if (customer.path("FK_BrandId_Customer").asText().equals(brandId)) {
                for (String name : new String[]{"CustomerFirstName", "CustomerLastName", "CustomerMobile"}) {
                    row.set(name, customer.get(name));
                }
            }
        }
    }

    private static Backend.Reply status(Backend backend, String table, String idField, String id, String statusField, String status) {
        ObjectNode row = backend.find(table, idField, id);
        if (row == null) {
            return new Backend.Reply(404, "{\"Message\":\"No row " + id + " in " + table + "\"}");
        }
        return Backend.Reply.ok(row.put(statusField, status));
    }

    /** The history of the cards whose points went up (sign 1) or down (sign -1). */
    private static List<ObjectNode> history(Backend backend, List<ObjectNode> cards, int sign) {
        List<ObjectNode> entries = new ArrayList<>();
        for (ObjectNode card : cards) {
            for (ObjectNode entry : CardRoutes.history(backend, card)) {
                if ((int) Math.signum(CardRoutes.moved(entry)) == sign) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    /** The cards whose points went up (sign 1) or down (sign -1) on each of the last 7 days or 12 months, a card once in each. */
    private static ObjectNode moved(Backend backend, List<ObjectNode> cards, boolean weekly, int sign) {
        Map<String, ObjectNode> once = new LinkedHashMap<>();
        for (ObjectNode entry : history(backend, cards, sign)) {
            String time = entry.path("CheckInTime").asText();
            once.putIfAbsent(entry.path("FK_LoyaltyAccountHolderId").asText() + time.substring(0, Math.min(weekly ? 10 : 7, time.length())), entry);
        }
        return periods(weekly, new ArrayList<>(once.values()), "CheckInTime", entry -> 1);
    }

    /**
     * The last 7 days (named as the app names them, "Mon") or 12 months ("Jan"), today's first, each
     * with the sum of the value over the rows whose time field falls in it.
     */
    private static ObjectNode periods(boolean weekly, List<ObjectNode> rows, String timeField, ToIntFunction<ObjectNode> value) {
        ObjectNode sums = Backend.JSON.createObjectNode();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < (weekly ? 7 : 12); i++) {
            LocalDate day = weekly ? today.minusDays(i) : today.minusMonths(i);
            int sum = 0;
            for (ObjectNode row : rows) {
                LocalDate date = DashboardRoutes.day(row.path(timeField));
                if (weekly ? date.equals(day) : YearMonth.from(date).equals(YearMonth.from(day))) {
                    sum += value.applyAsInt(row);
                }
            }
            sums.put(day.format(DateTimeFormatter.ofPattern(weekly ? "EEE" : "MMM", Locale.ENGLISH)), sum);
        }
        return sums;
    }
}
