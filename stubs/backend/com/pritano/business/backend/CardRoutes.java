package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Routes of the backend stand-in for the cards: the brand's gift cards ("GiftCards", each with its
 * recipient, its gift card part with sender and channel, and its account config) and their
 * transactions ("GiftCardHistory"; a card's balance is the After of its latest one), the emails
 * resent ("GiftCardEmails"), the brand's loyalty accounts ("LoyaltyAccounts", created from
 * "LoyaltyAccountDefaults"), the card designs generated ("LoyaltyCards"), what the card holders
 * ("LoyaltyAccountHolders") get by visit or by units, give back, load while offline and are told by, their
 * history by period, and the rewards a card holder has: the brand's "Rewards", the customer's
 * "CustomerRewards" (IsActive: activated and not used yet).
 */
final class CardRoutes {

    /** What a gift card's search looks in. */
    private static final String[][] GIFT_CARD_TEXT = {{"QRIdentity"}, {"GiftCard", "Code"}, {"Recipient", "CustomerFirstName"},
            {"Recipient", "CustomerLastName"}, {"Recipient", "CustomerEmail"}, {"Recipient", "CustomerMobile"},
            {"GiftCard", "Sender", "CustomerFirstName"}, {"GiftCard", "Sender", "CustomerLastName"}, {"GiftCard", "Sender", "CustomerEmail"}};
    /** A gift card's contact: the field updateCard sends, the recipient's field it changes. */
    private static final String[][] CONTACT_FIELDS = {{"Mobile", "CustomerMobile"}, {"CountryCode", "CountryCode"}, {"Email", "CustomerEmail"}};
    /** A brand's reward as the app reads it: its field, then the stored reward's field. */
    private static final String[][] REWARD_FIELDS = {{"Id", "RewardId"}, {"Title", "RewardTitle"}, {"Image", "RewardImage"},
            {"Redemption", "RewardRedemption"}, {"Status", "RewardStatus"}, {"ValidTo", "RewardValidTo"}, {"Fk_BrandId", "Fk_BrandId_Reward"}};
    /** The customer fields a card holder's details give. */
    private static final String[] HOLDER_CUSTOMER_FIELDS = {"CustomerEmail", "CustomerFirstName", "CustomerLastName", "CustomerMobile"};
    /** The history periods: what a check-in's date and today must share. */
    private static final Map<String, Function<LocalDate, Object>> PERIODS = new LinkedHashMap<>();

    static {
        PERIODS.put("Today", date -> date);
        PERIODS.put("ThisWeek", date -> date.with(DayOfWeek.MONDAY));
        PERIODS.put("ThisMonth", YearMonth::from);
    }

    private CardRoutes() {
    }

    static void register(Backend backend) {
        // the brand's gift cards, or those whose code, identity or people hold the term, a page of
        // them with their balances; 404 when there are none
        backend.route("GET", "/api/GiftCard/get/{brandId}/{start}/{size}", call -> giftCards(backend, call, ""));
        backend.route("GET", "/api/GiftCard/search/{brandId}/{term}/{start}/{size}", call -> giftCards(backend, call, call.var("term")));
        // the brand's gift card with the QR identity or the code sent (the phone order's voucher),
        // with its balance; Info 400 when the brand has none such
        backend.route("POST", "/api/GiftCard/getGiftCardInfo", call -> {
            JsonNode body = call.json();
            for (ObjectNode card : backend.where("GiftCards", "FK_BrandId", body.path("BrandId").asText())) {
                if (card.path("QRIdentity").asText().equalsIgnoreCase(body.path("QrIdentity").asText("-"))
                        || card.path("GiftCard").path("Code").asText().equalsIgnoreCase(body.path("GiftCode").asText("-"))) {
                    return Backend.Reply.ok(giftCard(backend, card));
                }
            }
            return Backend.Reply.info(400, "No gift voucher found for this code.", null);
        });
        // a gift card with its transactions, newest first, a page of them
        backend.route("GET", "/api/GiftCard/getHistory/{id}/{start}/{size}", call -> {
            ObjectNode card = backend.find("GiftCards", "Id", call.var("id"));
            if (card == null) {
                return Backend.Reply.notFound();
            }
            List<ObjectNode> history = backend.where("GiftCardHistory", "FK_AccountId", call.var("id"));
            Collections.reverse(history);
            ObjectNode data = giftCard(backend, card);
            data.putArray("TransactionHistory").addAll(Backend.page(history, call.intVar("start"), call.intVar("size")));
            return Backend.Reply.ok(data);
        });
        // an amount added to or deducted from the card; Info 400 for a deduction beyond the balance
        backend.route("PUT", "/api/GiftCard/proceedTransaction/{id}/{amount}/{tag}/{configId}", call -> {
            ObjectNode card = backend.find("GiftCards", "Id", call.var("id"));
            double amount = call.var("amount").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(call.var("amount")) : 0;
            if (card == null || amount <= 0) {
                return new Backend.Reply(400, "{\"Message\":\"No such card or no amount.\"}");
            }
            double before = balance(backend, card);
            boolean deduct = "Deduct".equalsIgnoreCase(call.var("tag"));
            if (deduct && amount > before) {
                return Backend.Reply.info(400, "Insufficient balance.", null);
            }
            backend.insert("GiftCardHistory", "Id", Backend.JSON.createObjectNode().put("FK_AccountId", card.path("Id").asInt())
                    .put("FK_AccountConfigId", Integer.parseInt(call.var("configId"))).put("Before", before)
                    .put("After", Backend.round(deduct ? before - amount : before + amount)).put("CheckInTime", Backend.now()));
            return Backend.Reply.ok(giftCard(backend, card));
        });
        // the recipient's mobile (with its country code) or email
        backend.route("PUT", "/api/GiftCard/updateCard/{id}", call -> {
            ObjectNode card = backend.find("GiftCards", "Id", call.var("id"));
            if (card == null) {
                return Backend.Reply.notFound();
            }
            JsonNode body = call.json();
            for (String[] field : CONTACT_FIELDS) {
                if (body.hasNonNull(field[0])) {
                    card.withObject("/Recipient").put(field[1], body.get(field[0]).asText().trim());
                }
            }
            return Backend.Reply.info(201, "Contact updated.", giftCard(backend, card));
        });
        // the card's email sent again to its sender or, with isReceiver true, its recipient
        backend.route("POST", "/api/GiftCard/sendEmail/{giftCardId}/{isReceiver}", call -> {
            boolean receiver = Boolean.parseBoolean(call.var("isReceiver"));
            for (JsonNode card : backend.table("GiftCards")) {
                if (card.path("GiftCard").path("Id").asText().equals(call.var("giftCardId"))) {
                    String email = (receiver ? card.path("Recipient") : card.path("GiftCard").path("Sender")).path("CustomerEmail").asText("");
                    if (email.isEmpty()) {
                        return Backend.Reply.info(400, "No email to send to.", null);
                    }
                    backend.insert("GiftCardEmails", "Id", Backend.JSON.createObjectNode().put("FK_GiftCardId", card.path("GiftCard").path("Id").asInt())
                            .put("To", email).put("IsReceiver", receiver).put("SentTime", Backend.now()));
                    return Backend.Reply.info(200, "Email sent.", null);
                }
            }
            return Backend.Reply.notFound();
        });
        // the card given the code of a new one; Info 400 when that code is some card's already
        backend.route("PUT", "/api/GiftCard/reIssueCard/{id}/{identity}", call -> {
            ObjectNode card = backend.find("GiftCards", "Id", call.var("id"));
            if (card == null) {
                return Backend.Reply.notFound();
            }
            if (backend.find("GiftCards", "QRIdentity", call.var("identity")) != null
                    || backend.find("LoyaltyAccountHolders", "Identity", call.var("identity")) != null) {
                return Backend.Reply.info(400, "This card is already issued.", null);
            }
            card.put("QRIdentity", call.var("identity"));
            return Backend.Reply.info(201, "Card re-issued.", giftCard(backend, card));
        });

        // the brand's loyalty accounts with their configs and brand; 404 when it has none yet
        backend.route("GET", "/api/LoyaltyAccount/getLoyaltyOffers/{brandId}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandId", call.var("brandId"));
            List<ObjectNode> accounts = backend.where("LoyaltyAccounts", "FK_BrandId", call.var("brandId"));
            if (brand == null || accounts.isEmpty()) {
                return Backend.Reply.info(404, "No loyalty account yet.", null);
            }
            ObjectNode branch = backend.find("BrandBranches", "FK_BrandId_BrandBranch", call.var("brandId"));
            ArrayNode data = Backend.JSON.createArrayNode();
            for (ObjectNode account : accounts) {
                data.add(account.deepCopy().set("Brand", Backend.JSON.createObjectNode().put("BrandId", brand.path("BrandId").asInt())
                        .put("BrandName", brand.path("BrandName").asText()).set("BrandBranchLogo", branch == null ? null : branch.get("BrandBranchLogo"))));
            }
            return Backend.Reply.ok(data);
        });
        // the brand's loyalty accounts made from the defaults, each config with an id of its own
        backend.route("POST", "/api/LoyaltyAccount/createLoyalty/{brandId}", call -> {
            if (!backend.where("LoyaltyAccounts", "FK_BrandId", call.var("brandId")).isEmpty()) {
                return Backend.Reply.info(400, "The brand has its loyalty accounts.", null);
            }
            int configId = 0;
            for (JsonNode account : backend.table("LoyaltyAccounts")) {
                for (JsonNode config : account.path("LoyaltyAccountConfig")) {
                    configId = Math.max(configId, config.path("Id").asInt());
                }
            }
            for (JsonNode defaults : backend.table("LoyaltyAccountDefaults")) {
                ObjectNode account = defaults.deepCopy();
                account.put("Id", 0).put("FK_BrandId", call.intVar("brandId"));
                backend.insert("LoyaltyAccounts", "Id", account);
                for (JsonNode config : account.path("LoyaltyAccountConfig")) {
                    ((ObjectNode) config).put("Id", ++configId).put("FK_LoyaltyCardId", account.path("Id").asInt());
                }
            }
            return Backend.Reply.info(201, "Loyalty created.", null);
        });
        // a card design of the branch with its discount and the points that claim it
        backend.route("POST", "/api/LoyaltyCard/generateCard", call ->
                Backend.Reply.ok(backend.insert("LoyaltyCards", "LoyaltyCardId", ((ObjectNode) call.json()).put("LoyaltyCardId", 0))));
        // the signed-in merchant's branch, bare
        backend.route("GET", "/api/BrandBranch/getBrandBranchInfo/{username}", call -> {
            ObjectNode merchant = backend.find("Merchants", "MerchantUsername", call.var("username"));
            ObjectNode branch = merchant == null ? null : backend.find("BrandBranches", "BrandBranchId", merchant.path("FK_BrandBranchId_Merchant").asInt());
            return branch == null ? new Backend.Reply(404, "{\"Message\":\"No such merchant.\"}") : Backend.Reply.json(branch);
        });

        // a scanned card issued on the brand's card offer (its loyalty account), as the body gives it
        backend.route("POST", "/api/LoyaltyAccountHolder/allowCard", call ->
                Backend.Reply.ok(backend.insert("LoyaltyAccountHolders", "Id", ((ObjectNode) call.json()).put("Id", 0))));
        // the points of the card's config for a visit, or for the units the path gives, at the
        // config's rate; the answer is the card holder
        Backend.Handler points = call -> {
            ObjectNode holder = backend.find("LoyaltyAccountHolders", "Id", call.json().path("Id").asInt());
            JsonNode config = config(backend, holder, call.var("configId"));
            if (config == null) {
                return new Backend.Reply(400, "{\"Message\":\"No such card or points config.\"}");
            }
            double units = call.vars.containsKey("units") ? Double.parseDouble(call.var("units")) : 1;
            return Backend.Reply.json(load(backend, holder, config.get("Id"), holder.path("Points").asDouble() + units * config.path("Points").asDouble()));
        };
        backend.route("PUT", "/api/LoyaltyAccountHolder/updatePoints/{configId}", points);
        backend.route("PUT", "/api/LoyaltyAccountHolder/updatePoints/{configId}/{units}", points);
        // a history entry undone: the card gets the points sent
        backend.route("PUT", "/api/LoyaltyAccountHolder/reverse/{configId}", call -> {
            JsonNode body = call.json();
            ObjectNode holder = backend.find("LoyaltyAccountHolders", "Id", body.path("Id").asInt());
            if (holder == null) {
                return Backend.Reply.notFound();
            }
            JsonNode configId = call.var("configId").matches("\\d+") ? Backend.JSON.getNodeFactory().numberNode(call.intVar("configId")) : null;
            return Backend.Reply.ok(load(backend, holder, configId, body.path("Points").asDouble()));
        });
        // the customer of a card, found by the card's id or identity: the brand's customer with
        // the email sent, else the card's own, else a new one, with the details sent
        for (String[] path : new String[][]{{"updateCard", "Id"}, {"addCardHolderInfo", "Identity"}}) {
            backend.route("PUT", "/api/LoyaltyAccountHolder/" + path[0], call -> {
                JsonNode body = call.json();
                ObjectNode holder = backend.find("LoyaltyAccountHolders", path[1], body.path(path[1]).asText());
                ObjectNode account = holder == null ? null : backend.find("LoyaltyAccounts", "Id", holder.path("FK_LoyaltyAccountId").asInt());
                if (account == null) {
                    return new Backend.Reply(404, "{\"Message\":\"No such card.\"}");
                }
                JsonNode sent = body.path("Customer");
                ObjectNode customer = null;
                for (ObjectNode known : backend.where("Customers", "CustomerEmail", sent.path("CustomerEmail").asText(""))) {
                    customer = known.path("FK_BrandId_Customer").asText().equals(account.path("FK_BrandId").asText()) ? known : customer;
                }
                customer = customer != null ? customer : backend.find("Customers", "CustomerId", holder.path("FK_CustomerId").asInt(-1));
                if (customer == null) {
                    customer = backend.insert("Customers", "CustomerId", Backend.JSON.createObjectNode().put("CustomerId", 0)
                            .put("CustomerCreationTime", Backend.now()).put("FK_BrandId_Customer", account.path("FK_BrandId").asInt()));
                }
                for (String field : HOLDER_CUSTOMER_FIELDS) {
                    if (!sent.path(field).asText("").isEmpty()) {
                        customer.put(field, sent.path(field).asText());
                    }
                }
                return Backend.Reply.ok(holder.put("FK_CustomerId", customer.path("CustomerId").asInt()));
            });
        }
        // units used while offline ({"Obj0": {Identity, Units, BrandId}, ...}), loaded at the rate
        // of each card's unit config; cards not known are left out
        backend.route("POST", "/api/LoyaltyAccountHolder/offlineSync", call -> {
            int synced = 0;
            JsonNode body = call.json();
            for (Iterator<JsonNode> it = body.elements(); it.hasNext(); ) {
                JsonNode used = it.next();
                for (ObjectNode holder : backend.where("LoyaltyAccountHolders", "Identity", used.path("Identity").asText())) {
                    ObjectNode account = backend.find("LoyaltyAccounts", "Id", holder.path("FK_LoyaltyAccountId").asInt());
                    for (JsonNode config : account == null ? Backend.JSON.createArrayNode() : account.path("LoyaltyAccountConfig")) {
                        if ("Unit".equals(config.path("PointsBy").asText()) && account.path("FK_BrandId").asText().equals(used.path("BrandId").asText())) {
                            load(backend, holder, config.get("Id"), holder.path("Points").asDouble() + used.path("Units").asDouble() * config.path("Points").asDouble());
                            synced++;
                        }
                    }
                }
            }
            return Backend.Reply.info(200, "Synced " + synced + " of " + body.size() + ".", null);
        });

        // the history of the brand's cards checked in today, this week or this month, newest
        // first, a page of it, each entry with its card; 404 when there is none
        for (Map.Entry<String, Function<LocalDate, Object>> period : PERIODS.entrySet()) {
            backend.route("GET", "/api/LoyaltyAccountHolderHistory/get" + period.getKey() + "History/{brandId}/{start}/{size}", call -> {
                Object now = period.getValue().apply(LocalDate.now());
                List<ObjectNode> entries = new ArrayList<>();
                for (ObjectNode holder : holders(backend, call.var("brandId"))) {
                    for (ObjectNode entry : history(backend, holder)) {
                        if (now.equals(period.getValue().apply(LocalDateTime.parse(entry.path("CheckInTime").asText().replace(' ', 'T')).toLocalDate()))) {
                            entries.add(entry.deepCopy().set("LoyaltyAccountHolder", holder.deepCopy()));
                        }
                    }
                }
                if (entries.isEmpty()) {
                    return Backend.Reply.info(404, "No history.", null);
                }
                entries.sort((a, b) -> b.path("CheckInTime").asText().compareTo(a.path("CheckInTime").asText()));
                List<ObjectNode> page = Backend.page(entries, call.intVar("start"), call.intVar("size"));
                ObjectNode body = Backend.okBody();
                body.putObject("Paging").put("Total", entries.size()).put("Returned", page.size());
                body.putArray("Data").addAll(page);
                return Backend.Reply.json(body);
            });
        }

        // the rewards of the customer's card, or of a card: activated and redeemed ones, and the
        // brand's active ones, with the card
        for (String[] path : new String[][]{{"getCustomerRewards", "FK_CustomerId"}, {"getCustomerRewardsByCardId", "Id"}}) {
            backend.route("GET", "/api/Reward/" + path[0] + "/{id}/{brandId}", call -> {
                ObjectNode holder = null;
                for (ObjectNode card : backend.where("LoyaltyAccountHolders", path[1], call.var("id"))) {
                    holder = brandOf(backend, card).equals(call.var("brandId")) ? card : holder;
                }
                if (holder == null) {
                    return Backend.Reply.notFound();
                }
                ObjectNode data = Backend.JSON.createObjectNode();
                data.set("ActivatedRewards", histories(backend, holder, true));
                data.set("RedeemedRewards", histories(backend, holder, false));
                ObjectNode tiered = data.putObject("TieredRewards");
                tiered.putArray("ActiveTieredRewards");
                tiered.putArray("InactiveTieredRewards");
                ArrayNode regular = data.putArray("RegularRewards");
                for (ObjectNode reward : backend.where("Rewards", "Fk_BrandId_Reward", call.var("brandId"))) {
                    if (reward.path("RewardStatus").asBoolean()) {
                        regular.add(branded(backend, reward));
                    }
                }
                for (String none : new String[]{"ExpiredRewards", "DonationRewards", "BirthdayRewards", "SignUpRewards"}) {
                    data.putArray(none);
                }
                data.set("LoyaltyCard", holder.deepCopy());
                return Backend.Reply.ok(data);
            });
        }
        // a reward redeemed with the card's points; the answer is the card holder
        backend.route("POST", "/api/Reward/addRewardHistory", call -> {
            JsonNode body = call.json();
            JsonNode history = body.path("RewardHistory");
            ObjectNode holder = backend.find("LoyaltyAccountHolders", "Id", body.path("LoyaltyAccountHolder").path("Id").asInt());
            ObjectNode reward = backend.find("Rewards", "RewardId", history.path("Fk_RewardId").asInt());
            if (holder == null || reward == null) {
                return new Backend.Reply(404, "{\"Message\":\"No such card or reward.\"}");
            }
            double cost = reward.path("RewardRedemption").asDouble();
            if (cost > holder.path("Points").asDouble()) {
                return new Backend.Reply(400, "{\"Message\":\"Not enough points for this reward.\"}");
            }
            backend.insert("CustomerRewards", "CustomerRewardId", Backend.JSON.createObjectNode().put("CustomerRewardId", 0)
                    .put("FK_CustomerId", history.path("FK_CustomerId").asInt()).put("FK_BrandId", Integer.parseInt(brandOf(backend, holder)))
                    .put("FK_LoyaltyAccountHolderId", holder.path("Id").asInt()).put("IsActive", history.path("Status").asBoolean())
                    .put("ActivationTime", history.path("ActivationTime").asText()).set("Reward", reward.deepCopy()));
            return Backend.Reply.json(load(backend, holder, null, holder.path("Points").asDouble() - cost));
        });
    }

    /**
     * The card of this identity as getCardInfo answers it: the brand's loyalty card found (the
     * customers' card answer, null when there is none) with its account type, rewards and last
     * visit in Info, or a gift card of the brand; otherwise Info 404 saying whether the brand has
     * loyalty offers.
     */
    static Backend.Reply cardInfo(Backend backend, String brandId, ObjectNode loyaltyCard, String identity) {
        if (loyaltyCard != null) {
            ObjectNode holder = backend.find("LoyaltyAccountHolders", "Id", loyaltyCard.path("Id").asInt());
            boolean redeemable = false;
            for (ObjectNode reward : backend.where("Rewards", "Fk_BrandId_Reward", brandId)) {
                redeemable |= reward.path("RewardStatus").asBoolean() && reward.path("RewardRedemption").asDouble() <= holder.path("Points").asDouble();
            }
            String lastVisit = null;
            for (ObjectNode entry : history(backend, holder)) {
                String time = entry.path("CheckInTime").asText();
                lastVisit = lastVisit == null || time.compareTo(lastVisit) > 0 ? time : lastVisit;
            }
            ObjectNode body = Backend.okBody();
            ((ObjectNode) body.get("Info")).put("AccountType", "Loyalty").put("HasActivatedReward", histories(backend, holder, true).size() > 0)
                    .put("HasActiveReward", redeemable).put("LastVisit", lastVisit == null ? null
                            : LocalDateTime.parse(lastVisit.replace(' ', 'T')).format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss")));
            return Backend.Reply.json(body.set("Data", loyaltyCard));
        }
        for (ObjectNode card : backend.where("GiftCards", "QRIdentity", identity)) {
            if (card.path("FK_BrandId").asText().equals(brandId)) {
                ObjectNode found = Backend.okBody().set("Data", giftCard(backend, card));
                ((ObjectNode) found.get("Info")).put("AccountType", "GiftCard");
                return Backend.Reply.json(found);
            }
        }
        int offers = backend.where("LoyaltyAccounts", "FK_BrandId", brandId).size();
        ObjectNode body = Backend.JSON.createObjectNode();
        body.putObject("Info").put("Status", 404).put("Message", "No card has this code.").put("IsLoyaltyAccountOffer", offers > 0).put("NoOfLoyaltyAccountOffers", offers);
        return Backend.Reply.json(body);
    }

    private static Backend.Reply giftCards(Backend backend, Backend.Call call, String term) {
        List<ObjectNode> cards = new ArrayList<>();
        for (ObjectNode card : backend.where("GiftCards", "FK_BrandId", call.var("brandId"))) {
            StringBuilder text = new StringBuilder();
            for (String[] path : GIFT_CARD_TEXT) {
                JsonNode value = card;
                for (String name : path) {
                    value = value.path(name);
                }
                text.append(value.asText("")).append('|');
            }
            if (text.toString().toLowerCase(Locale.UK).contains(term.trim().toLowerCase(Locale.UK))) {
                cards.add(giftCard(backend, card));
            }
        }
        return cards.isEmpty() ? Backend.Reply.info(404, "No gift cards found.", null)
                : Backend.Reply.ok(Backend.JSON.createArrayNode().addAll(Backend.page(cards, call.intVar("start"), call.intVar("size"))));
    }

    /** The amount taken off the gift card with this id (as an order pays with it), as a transaction of its config. */
    static void charge(Backend backend, int cardId, double amount) {
        ObjectNode card = backend.find("GiftCards", "Id", cardId);
        if (card != null && amount > 0) {
            double before = balance(backend, card);
            backend.insert("GiftCardHistory", "Id", Backend.JSON.createObjectNode().put("FK_AccountId", cardId)
                    .put("FK_AccountConfigId", card.path("AccountConfig").path("Id").asInt()).put("Before", before)
                    .put("After", Backend.round(before - amount)).put("CheckInTime", Backend.now()));
        }
    }

    /** A copy of the gift card with its balance. */
    private static ObjectNode giftCard(Backend backend, ObjectNode card) {
        return card.deepCopy().put("Balance", balance(backend, card));
    }

    private static double balance(Backend backend, JsonNode card) {
        List<ObjectNode> history = backend.where("GiftCardHistory", "FK_AccountId", card.path("Id").asInt());
        return history.isEmpty() ? 0 : history.get(history.size() - 1).path("After").asDouble();
    }

    /** The config of the card's account with this id, or null. */
    private static JsonNode config(Backend backend, ObjectNode holder, String configId) {
        ObjectNode account = holder == null ? null : backend.find("LoyaltyAccounts", "Id", holder.path("FK_LoyaltyAccountId").asInt());
        for (JsonNode config : account == null ? Backend.JSON.createArrayNode() : account.path("LoyaltyAccountConfig")) {
            if (config.path("Id").asText().equals(configId)) {
                return config;
            }
        }
        return null;
    }

    /** The cards issued on the brand's loyalty accounts. */
    static List<ObjectNode> holders(Backend backend, Object brandId) {
        List<ObjectNode> holders = new ArrayList<>();
        for (ObjectNode account : backend.where("LoyaltyAccounts", "FK_BrandId", brandId)) {
            holders.addAll(backend.where("LoyaltyAccountHolders", "FK_LoyaltyAccountId", account.path("Id").asInt()));
        }
        return holders;
    }

    /** The card's history entries, oldest first. */
    static List<ObjectNode> history(Backend backend, JsonNode holder) {
        return backend.where("LoyaltyAccountHolderHistory", "FK_LoyaltyAccountHolderId", holder.path("Id").asInt());
    }

    /** The points that a history entry loaded (more than 0) or redeemed (less than 0). */
    static double moved(JsonNode entry) {
        return entry.path("CurrentLoadedPoints").asDouble() - entry.path("LastLoadedPoints").asDouble();
    }

    /** The card with its new points, and a history entry from the old points to them. */
    private static ObjectNode load(Backend backend, ObjectNode holder, JsonNode configId, double points) {
        double last = holder.path("Points").asDouble();
        holder.put("Points", Backend.round(points));
        ObjectNode entry = Backend.JSON.createObjectNode().put("FK_LoyaltyAccountHolderId", holder.path("Id").asInt());
        entry.set("FK_LoyaltyAccountConfigId", configId);
        backend.insert("LoyaltyAccountHolderHistory", "Id", entry.put("LastLoadedPoints", last)
                .put("CurrentLoadedPoints", holder.path("Points").asDouble()).put("CheckInTime", Backend.now()));
        return holder;
    }

    private static String brandOf(Backend backend, JsonNode holder) {
        ObjectNode account = backend.find("LoyaltyAccounts", "Id", holder.path("FK_LoyaltyAccountId").asInt());
        return account == null ? "" : account.path("FK_BrandId").asText();
    }

    /** The card's customer's rewards (or the card's, without a customer) that are activated or not. */
    private static ArrayNode histories(Backend backend, ObjectNode holder, boolean active) {
        ArrayNode histories = Backend.JSON.createArrayNode();
        String brandId = brandOf(backend, holder);
        for (JsonNode row : backend.table("CustomerRewards")) {
            boolean ofCard = holder.path("FK_CustomerId").asInt(0) != 0 ? row.path("FK_CustomerId").asInt() == holder.path("FK_CustomerId").asInt()
                    : row.path("FK_LoyaltyAccountHolderId").asInt() == holder.path("Id").asInt();
            if (ofCard && row.path("FK_BrandId").asText().equals(brandId) && row.path("IsActive").asBoolean() == active) {
                ObjectNode history = Backend.JSON.createObjectNode().put("Id", row.path("CustomerRewardId").asInt());
                history.set("Reward", branded(backend, (ObjectNode) row.path("Reward")));
                histories.add(history.set("Expiry", row.get("Expiry")));
            }
        }
        return histories;
    }

    /** A brand's reward with the names the app reads, and its category's title as its type. */
    private static ObjectNode branded(Backend backend, ObjectNode reward) {
        ObjectNode branded = Backend.JSON.createObjectNode();
        for (String[] field : REWARD_FIELDS) {
            branded.set(field[0], reward.get(field[1]));
        }
        ObjectNode category = backend.find("RewardCategories", "RewardCategoryId", reward.path("FK_RewardCategoryId_Rewards").asInt());
        return branded.put("Image", reward.path("RewardImage").asText("")).put("RewardType", category == null
                ? reward.path("RewardType").asText(null) : category.path("RewardCategoryTitle").asText());
    }
}
