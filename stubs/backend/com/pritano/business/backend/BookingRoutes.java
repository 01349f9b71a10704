package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Routes of the backend stand-in: table bookings. "Reservations" keeps each booking as the app
 * reads it (BookingInfoModel's names) with its FK_BrandId and, once archived, Archived; its
 * Customer comes from "Customers" and its TableDetails from the holds of "BrandTables". Each
 * "BrandTables" row keeps the tables a booking (FK_ReservationId) or an order (FK_OrderId, with
 * its HoldFromTime) holds. "ReservationConfigs" keeps a brand's booking config: its days' slots,
 * spans and limits, and its disabled dates; the brand's ReservationSettings (BrandSettings) give
 * it the guests, areas and email settings. "ReservationDisableSlots" keeps the blocked slots.
 * Seeded bookings give their day as DaysFromToday and BookingTime as the time of day only; they
 * are dated when the stand-in starts, so the seed's bookings are always around today.
 */
final class BookingRoutes {

    private static final List<String> STATUSES = Arrays.asList("Requested", "Booked", "Declined", "Cancelled", "Show", "NoShow");
    /** Statuses in which a booking holds its tables. */
    private static final List<String> LIVE = Arrays.asList("Requested", "Booked", "Show");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern(Backend.TIME);
    /** A slot as the app writes it ("07:00 PM"), and a booking's date and slot as the forms send it. */
    private static final DateTimeFormatter SLOT = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("hh:mm a").toFormatter(Locale.US);
    private static final DateTimeFormatter FORM_TIME = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("MM-dd-yyyy hh:mm a").toFormatter(Locale.US);
    private static final String[] CUSTOMER = {"CustomerId", "CustomerFirstName", "CustomerLastName", "CustomerEmail", "CustomerMobile"};

    private BookingRoutes() {
    }

    static void register(Backend backend) {
        for (JsonNode row : backend.table("Reservations")) {
            if (row.has("DaysFromToday")) {
                ((ObjectNode) row).put("BookingTime", LocalDate.now().plusDays(row.path("DaysFromToday").asLong()) + "T" + row.path("BookingTime").asText());
                ((ObjectNode) row).remove("DaysFromToday");
            }
        }

        /*------------------------------------- the config -------------------------------------*/

        // the brand's config, with the brand's guests, areas and email settings and the dates
        // the calendar offers: from today for ActiveForNextDays days
        backend.route("GET", "/api/Reservation/getConfig/{brandId}", call -> {
            ObjectNode config = backend.find("ReservationConfigs", "FK_BrandId", call.var("brandId"));
            if (config == null) {
                return Backend.Reply.info(404, "No booking config", null);
            }
            ObjectNode object = config.path("Object").deepCopy();
            JsonNode settings = settings(backend, call.var("brandId"));
            for (String key : new String[]{"ShowArea", "Areas", "Guests", "EmailConfig", "PaymentRequired"}) {
                object.set(key, settings.get(key));
            }
            object.putObject("CalendarViewDetail").put("StartAt", LocalDate.now().toString())
                    .put("EndAt", LocalDate.now().plusDays(object.path("ActiveForNextDays").asLong()).toString());
            ObjectNode data = Backend.JSON.createObjectNode().put("Id", config.path("Id").asInt());
            data.set("Object", object);
            return Backend.Reply.ok(data);
        });
        // the slots still open on a date: the day's slots, none on a disabled date, less the
        // blocked ones and those that hold the day's most bookings per slot already
        backend.route("POST", "/api/Reservation/getSlotByDate", call -> {
            JsonNode body = call.json();
            ObjectNode config = backend.find("ReservationConfigs", "FK_BrandId", body.path("BrandId").asText());
            if (config == null) {
                return Backend.Reply.info(404, "No booking config", null);
            }
            ArrayNode open = Backend.JSON.createArrayNode();
            open(backend, config, LocalDate.parse(body.path("SelectedDate").asText()), 0).forEach(open::add);
            return Backend.Reply.ok(open);
        });
        backend.route("GET", "/api/Reservation/getTimeSlots/{flavor}", call -> {
            ObjectNode config = configOfFlavor(backend, call.var("flavor"));
            return config == null ? Backend.Reply.notFound()
                    : Backend.Reply.json(Backend.okBody().set("TimeSlots", config.path("Object").path("TimeSlots").deepCopy()));
        });
        backend.route("PUT", "/api/Reservation/updateTimeSlots/{flavor}", call -> {
            ObjectNode config = configOfFlavor(backend, call.var("flavor"));
            if (config == null || !call.json().path("TimeSlots").isArray()) {
                return Backend.Reply.info(400, "TimeSlots are required", null);
            }
            ((ObjectNode) config.path("Object")).set("TimeSlots", call.json().get("TimeSlots"));
            return Backend.Reply.info(200, "Slots updated", null);
        });
        backend.route("GET", "/api/reservation/getDisableDates/{brandId}", call -> {
            ObjectNode config = backend.find("ReservationConfigs", "FK_BrandId", call.var("brandId"));
            return config == null ? Backend.Reply.notFound()
                    : Backend.Reply.json(Backend.okBody().set("DisableDates", config.path("Object").path("DisableDates").deepCopy()));
        });
        backend.route("PUT", "/api/reservation/updateDisableDates/{brandId}", call -> {
            ObjectNode config = backend.find("ReservationConfigs", "FK_BrandId", call.var("brandId"));
            if (config == null || !call.json().path("DisableDates").isArray()) {
                return Backend.Reply.info(400, "DisableDates are required", null);
            }
            ((ObjectNode) config.path("Object")).set("DisableDates", call.json().get("DisableDates"));
            return Backend.Reply.info(200, "Dates updated", null);
        });

        /*------------------------------------ blocked slots ------------------------------------*/

        backend.route("GET", "/api/Reservation/getReservationDisableSlots/{brandId}", call -> {
            List<ObjectNode> rows = backend.where("ReservationDisableSlots", "FK_BrandId", call.var("brandId"));
            rows.sort(Comparator.comparing(row -> row.path("Date").asText()));
            ObjectNode body = Backend.okBody();
            ArrayNode slots = body.putArray("ReservationDisableSlots");
            rows.forEach(row -> slots.add(row.deepCopy().without("FK_BrandId")));
            return Backend.Reply.json(body);
        });
        backend.route("PUT", "/api/Reservation/addReservationDisableSlots/{brandId}", call -> {
            JsonNode slot = call.json();
            if (blocked(backend, call.var("brandId"), slot.path("Date").asText(), slot.path("Slot").asText()) != null) {
                return Backend.Reply.info(400, "The slot is already blocked on " + slot.path("Date").asText(), null);
            }
            backend.table("ReservationDisableSlots").addObject().put("FK_BrandId", call.intVar("brandId"))
                    .put("Date", slot.path("Date").asText()).put("Day", slot.path("Day").asText()).put("Slot", slot.path("Slot").asText());
            return Backend.Reply.info(200, "Slot blocked", null);
        });
        // the blocked slot on {date} moves to the date sent
        backend.route("PUT", "/api/Reservation/updateReservationDisableSlots/{date}/{brandId}", call -> {
            JsonNode slot = call.json();
            ObjectNode row = blocked(backend, call.var("brandId"), call.var("date"), slot.path("Slot").asText());
            if (row == null) {
                return Backend.Reply.info(404, "No such blocked slot", null);
            }
            row.put("Date", slot.path("Date").asText()).put("Day", slot.path("Day").asText());
            return Backend.Reply.info(200, "Blocked slot updated", null);
        });
        backend.route("PUT", "/api/Reservation/deleteReservationDisableSlots/{brandId}", call -> {
            JsonNode slot = call.json();
            ObjectNode row = blocked(backend, call.var("brandId"), slot.path("Date").asText(), slot.path("Slot").asText());
            if (row == null) {
                return Backend.Reply.info(404, "No such blocked slot", null);
            }
            remove(backend.table("ReservationDisableSlots"), row);
            return Backend.Reply.info(200, "Blocked slot removed", null);
        });

        /*---------------------------------------- lists ----------------------------------------*/

        // the brand's bookings of the token's days in their status groups, each group from start
        backend.route("POST", "/api/Reservation/get/{brandId}/{start}/{count}", call -> {
            List<ObjectNode> all = bookings(backend, call.var("brandId"), days(call.json(), false));
            ObjectNode groups = Backend.JSON.createObjectNode();
            for (String status : STATUSES) {
                List<ObjectNode> rows = new ArrayList<>(all);
                rows.removeIf(row -> !status.equals(row.path("Status").asText()));
                page(backend, rows, call).forEach(groups.putArray(status)::add);
            }
            return Backend.Reply.ok(groups);
        });
        // the bookings made last
        backend.route("GET", "/api/Reservation/getReservation/{brandId}/{start}/{count}", call -> {
            List<ObjectNode> rows = bookings(backend, call.var("brandId"), null);
            rows.sort(Comparator.comparing(row -> -row.path("Id").asInt()));
            ObjectNode body = Backend.okBody();
            page(backend, rows, call).forEach(body.putArray("Reservations")::add);
            return Backend.Reply.json(body);
        });
        backend.route("GET", "/api/Reservation/getReservationById/{id}", call -> {
            ObjectNode row = backend.find("Reservations", "Id", call.var("id"));
            return row == null ? Backend.Reply.info(400, "Booking " + call.var("id") + " not found", null) : Backend.Reply.ok(view(backend, row));
        });
        // the bookings whose number or customer's name, email or mobile holds the text
        backend.route("POST", "/api/Reservation/searchReservation/{brandId}", call -> {
            String text = call.json().path("Search").asText().trim().toLowerCase();
            ArrayNode found = Backend.JSON.createArrayNode();
            for (ObjectNode row : bookings(backend, call.var("brandId"), null)) {
                ObjectNode booking = view(backend, row);
                JsonNode customer = booking.path("Customer");
                String words = row.path("Id").asText() + "|" + customer.path("CustomerFirstName").asText() + " " + customer.path("CustomerLastName").asText()
                        + "|" + customer.path("CustomerEmail").asText() + "|" + customer.path("CustomerMobile").asText();
                if (words.toLowerCase().contains(text)) {
                    found.add(booking);
                }
            }
            return Backend.Reply.ok(found);
        });
        // the bookings of the token's days back from today, latest first
        backend.route("POST", "/api/Reservation/getReservationHistory/{brandId}", call -> {
            List<ObjectNode> rows = bookings(backend, call.var("brandId"), days(call.json(), true));
            rows.sort(Comparator.comparing((ObjectNode row) -> row.path("BookingTime").asText()).reversed());
            ArrayNode history = Backend.JSON.createArrayNode();
            rows.forEach(row -> history.add(view(backend, row)));
            return Backend.Reply.ok(history);
        });
        // archived bookings leave every list; the answer counts them beside Info
        backend.route("PUT", "/api/Reservation/archiveReservations/{brandId}", call -> {
            int archived = 0;
            for (JsonNode id : call.json().path("reservationIds")) {
                ObjectNode row = backend.find("Reservations", "Id", id.asText());
                if (row != null && row.path("FK_BrandId").asText().equals(call.var("brandId")) && !row.path("Archived").asBoolean()) {
                    row.put("Archived", true).put("ArchivedBy", call.json().path("merchantId").asInt());
                    archived++;
                }
            }
            return Backend.Reply.json(Backend.infoBody(200, "bookings archived").put("TotalArchived", archived));
        });

        /*--------------------------------------- changes ---------------------------------------*/

        backend.route("PUT", "/api/Reservation/update/{id}/{status}", call -> {
            ObjectNode row = backend.find("Reservations", "Id", call.var("id"));
            if (row == null || !STATUSES.contains(call.var("status"))) {
                return Backend.Reply.info(400, row == null ? "Booking not found" : "Unknown status " + call.var("status"), null);
            }
            row.put("Status", call.var("status"));
            return Backend.Reply.info(201, "Booking updated to " + call.var("status"), null);
        });
        // the merchant's notes, or the tables the booking holds (those it held before are let go)
        for (String path : new String[]{"/api/Reservation/updateMerchantNotesTableId/{id}", "/api/Reservation/updateMerchantNotesTableId/{id}/"}) {
            backend.route("POST", path, call -> {
                JsonNode body = call.json();
                ObjectNode row = backend.find("Reservations", "Id", call.var("id"));
                if (row == null) {
                    return Backend.Reply.info(404, "Booking not found", null);
                }
                if (body.has("MerchantNotes")) {
                    row.put("MerchantNotes", body.path("MerchantNotes").asText());
                }
                if (body.has("TableList")) {
                    String refused = hold(backend, row, body.path("TableList"));
                    if (refused != null) {
                        return Backend.Reply.info(400, refused, null);
                    }
                }
                return Backend.Reply.info(200, body.has("TableList") ? "Tables assigned" : "Notes updated", null);
            });
        }
        // a booking taken by the business, for a customer of the brand found by email and first
        // name or added; refused when its slot is not open
        backend.route("POST", "/api/Reservation/bookByBusiness/{brandId}", call -> {
            JsonNode body = call.json();
            ObjectNode config = backend.find("ReservationConfigs", "Id", body.path("ReservationConfigId").asText());
            if (config == null || !config.path("FK_BrandId").asText().equals(call.var("brandId"))) {
                return Backend.Reply.info(400, "No booking config " + body.path("ReservationConfigId").asText(), null);
            }
            LocalDateTime time = LocalDateTime.parse(body.path("Time").asText(), FORM_TIME);
            if (!open(backend, config, time.toLocalDate(), 0).contains(time.format(SLOT))) {
                return Backend.Reply.info(400, "The slot " + time.format(SLOT) + " is not open on " + time.toLocalDate(), null);
            }
            ObjectNode row = Backend.JSON.createObjectNode().put("Id", 0).put("FK_BrandId", call.intVar("brandId"))
                    .put("BookingTime", time.format(TIME))
                    .put("Status", body.path("Status").asText(config.path("Object").path("DefaultStatus").asText()))
                    .put("Guests", body.path("Guests").asInt()).put("Area", body.path("Area").asText(null))
                    .put("Source", body.path("Source").asText()).put("Notes", body.path("Notes").asText()).putNull("MerchantNotes")
                    .put("FK_CustomerId", customer(backend, call.var("brandId"), body.path("Customer")).path("CustomerId").asInt())
                    .put("FK_ReservationConfigId", config.path("Id").asInt()).putNull("Payment");
            row.set("MarketingPreferences", body.path("MarketingPreferences"));
            backend.insert("Reservations", "Id", row);
            return Backend.Reply.info(201, "Booking " + row.path("Id").asInt() + " made", Backend.JSON.createObjectNode().put("Id", row.path("Id").asInt()));
        });
        // a booking's new guests, area (when sent), time and source, and its customer's details;
        // refused when the new slot is not open
        backend.route("PUT", "/api/Reservation/updateReservationByBusiness/{id}", call -> {
            JsonNode body = call.json();
            ObjectNode row = backend.find("Reservations", "Id", call.var("id"));
            ObjectNode config = row == null ? null : backend.find("ReservationConfigs", "Id", row.path("FK_ReservationConfigId").asText());
            if (config == null) {
                return Backend.Reply.info(404, "Booking not found", null);
            }
            LocalDateTime time = LocalDateTime.parse(body.path("Time").asText(), FORM_TIME);
            if (!open(backend, config, time.toLocalDate(), row.path("Id").asInt()).contains(time.format(SLOT))) {
                return Backend.Reply.info(400, "The slot " + time.format(SLOT) + " is not open on " + time.toLocalDate(), null);
            }
            row.put("Guests", body.path("Guests").asInt()).put("Source", body.path("Source").asText()).put("BookingTime", time.format(TIME));
            if (body.has("Area")) {
                row.set("Area", body.get("Area"));
            }
            ObjectNode customer = backend.find("Customers", "CustomerId", row.path("FK_CustomerId").asText());
            if (customer == null) {
                row.put("FK_CustomerId", customer(backend, row.path("FK_BrandId").asText(), body.path("Customer")).path("CustomerId").asInt());
            } else {
                details(customer, body.path("Customer"));
            }
            return Backend.Reply.info(200, "Booking updated", null);
        });
        // a walk-in booking made now that holds the tables picked
        backend.route("POST", "/api/Reservation/oneClickTableReservation/{brandId}", call -> {
            JsonNode body = call.json();
            ObjectNode config = backend.find("ReservationConfigs", "FK_BrandId", call.var("brandId"));
            ObjectNode row = Backend.JSON.createObjectNode().put("Id", 0).put("FK_BrandId", call.intVar("brandId"))
                    .put("BookingTime", Backend.now()).put("Status", "Booked")
                    .put("Guests", body.path("Guests").asInt()).putNull("Area").put("Source", "One Click").put("Notes", "")
                    .putNull("MerchantNotes").putNull("FK_CustomerId").put("FK_ReservationConfigId", config == null ? 0 : config.path("Id").asInt())
                    .putNull("Payment");
            if (body.path("TableList").size() == 0) {
                return Backend.Reply.info(400, "Please select tables", null);
            }
            String refused = hold(backend, backend.insert("Reservations", "Id", row), body.path("TableList"));
            if (refused != null) {
                remove(backend.table("Reservations"), row);
                return Backend.Reply.info(400, refused, null);
            }
            return Backend.Reply.info(200, "Tables held for booking " + row.path("Id").asInt(), Backend.JSON.createObjectNode().put("Id", row.path("Id").asInt()));
        });

        /*---------------------------------------- tables ----------------------------------------*/

        // the brand's tables, each Reserved when another booking or order holds it at the time
        // asked, with the time until it is free
        backend.route("POST", "/api/BrandTable/GetActiveTables", call -> {
            JsonNode body = call.json();
            LocalDateTime at = LocalDateTime.parse(body.path("HoldRequestTime").asText().substring(0, 19), TIME);
            ObjectNode answer = Backend.okBody();
            ArrayNode list = answer.putArray("TableListData");
            for (ObjectNode table : backend.where("BrandTables", "FK_BrandId", body.path("BrandId").asText())) {
                ObjectNode out = table.deepCopy().without(Arrays.asList("Holds", "FK_BrandId"));
                LocalDateTime free = null;
                for (JsonNode hold : table.path("Holds")) {
                    boolean own = hold.path("FK_ReservationId").asText().equals(body.path("FK_ReservationId").asText("-"))
                            || hold.path("FK_OrderId").asText().equals(body.path("FK_OrderId").asText("-"));
                    LocalDateTime[] held = held(backend, table, hold);
                    if (!own && held != null && at.isAfter(held[0].minus(span(backend, table, at)))
                            && at.isBefore(held[1]) && (free == null || held[1].isAfter(free))) {
                        free = held[1];
                    }
                }
                // a table held by a dine-in order in progress (its cart, its order) is reserved too,
                // and shows what its order owes
                out.put("Reserved", free != null || table.path("Reserved").asBoolean()).put("ProceedToCheckout", table.path("ProceedToCheckout").asBoolean(false));
                OrderRoutes.owed(backend, table, out);
                if (free != null) {
                    long minutes = Math.max(0, Duration.between(at, free).toMinutes());
                    out.put("TableFreeTime", String.format("%d:%02d", minutes / 60, minutes % 60));
                }
                list.add(out);
            }
            return Backend.Reply.json(answer);
        });
        // lets go of the tables that the booking, or else the order, holds
        backend.route("POST", "/api/BrandTable/ReleaseTable", call -> {
            JsonNode body = call.json();
            String field = body.path("FK_ReservationId").isNull() || body.path("FK_ReservationId").isMissingNode() ? "FK_OrderId" : "FK_ReservationId";
            int released = 0;
            for (ObjectNode table : backend.where("BrandTables", "FK_BrandId", body.path("BrandId").asText())) {
                for (JsonNode hold : table.withArray("Holds").deepCopy()) {
                    if (!body.path(field).isNull() && hold.path(field).asText().equals(body.path(field).asText())) {
                        released += remove(table.withArray("Holds"), hold) ? 1 : 0;
                    }
                }
            }
            OrderRoutes.released(backend, body);
            return Backend.Reply.info(200, released + " table(s) released", null);
        });
    }

    /*---------------------------------------- helpers ----------------------------------------*/

    private static JsonNode settings(Backend backend, String brandId) {
        ObjectNode settings = backend.find("BrandSettings", "FK_BrandId", brandId);
        return settings == null ? Backend.JSON.createObjectNode() : settings.path("ReservationSettings");
    }

    private static ObjectNode configOfFlavor(Backend backend, String flavor) {
        ObjectNode brand = backend.find("Brands", "BrandFlavor", flavor);
        return brand == null ? null : backend.find("ReservationConfigs", "FK_BrandId", brand.path("BrandId").asText());
    }

    private static ObjectNode blocked(Backend backend, String brandId, String date, String slot) {
        for (ObjectNode row : backend.where("ReservationDisableSlots", "FK_BrandId", brandId)) {
            if (row.path("Date").asText().equals(date) && row.path("Slot").asText().equalsIgnoreCase(slot)) {
                return row;
            }
        }
        return null;
    }

    /** The day's entry of the config's TimeSlots. */
    private static JsonNode day(ObjectNode config, LocalDate date) {
        String name = date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.UK);
        for (JsonNode day : config.path("Object").path("TimeSlots")) {
            if (name.equalsIgnoreCase(day.path("_Day").asText())) {
                return day;
            }
        }
        return Backend.JSON.createObjectNode();
    }

    /** The slots of the date still open to a booking, leaving booking {except} out of the counts. */
    private static List<String> open(Backend backend, ObjectNode config, LocalDate date, int except) {
        List<String> open = new ArrayList<>();
        for (JsonNode disabled : config.path("Object").path("DisableDates")) {
            if (disabled.asText().equals(date.toString())) {
                return open;
            }
        }
        JsonNode day = day(config, date);
        String brandId = config.path("FK_BrandId").asText();
        List<ObjectNode> bookings = bookings(backend, brandId, null);
        for (JsonNode slot : day.path("_Slots")) {
            LocalDateTime at = date.atTime(LocalTime.parse(slot.asText(), SLOT));
            long taken = bookings.stream().filter(row -> row.path("Id").asInt() != except
                    && LIVE.contains(row.path("Status").asText()) && at.format(TIME).equals(row.path("BookingTime").asText())).count();
            int most = day.path("_MaxBookPerSlot").asInt(0);
            if (blocked(backend, brandId, date.toString(), slot.asText()) == null && (most <= 0 || taken < most)) {
                open.add(at.format(SLOT));
            }
        }
        return open;
    }

    /** How long a booking of that day holds its tables: the day's span, two hours when it has none. */
    private static Duration span(Backend backend, JsonNode table, LocalDateTime at) {
        ObjectNode config = backend.find("ReservationConfigs", "FK_BrandId", table.path("FK_BrandId").asText());
        JsonNode day = config == null ? Backend.JSON.createObjectNode() : day(config, at.toLocalDate());
        Duration span = Duration.ofHours(day.path("_SpanHours").asLong()).plusMinutes(day.path("_SpanMinutes").asLong());
        return span.isZero() ? Duration.ofHours(2) : span;
    }

    /** From when to when a hold keeps its table, or null when its booking holds nothing now. */
    private static LocalDateTime[] held(Backend backend, JsonNode table, JsonNode hold) {
        String from;
        if (hold.hasNonNull("FK_ReservationId")) {
            ObjectNode row = backend.find("Reservations", "Id", hold.path("FK_ReservationId").asText());
            if (row == null || row.path("Archived").asBoolean() || !LIVE.contains(row.path("Status").asText())) {
                return null;
            }
            from = row.path("BookingTime").asText();
        } else {
            from = hold.path("HoldFromTime").asText(Backend.now());
        }
        LocalDateTime start = LocalDateTime.parse(from.substring(0, 19), TIME);
        return new LocalDateTime[]{start, start.plus(span(backend, table, start))};
    }

    /**
     * Lets go of the tables the booking holds and holds the tables listed instead; a reason
     * when one of them is not the brand's or another booking or order holds it then.
     */
    private static String hold(Backend backend, ObjectNode booking, JsonNode tableIds) {
        LocalDateTime at = LocalDateTime.parse(booking.path("BookingTime").asText(), TIME);
        List<ObjectNode> tables = new ArrayList<>();
        for (JsonNode id : tableIds) {
            ObjectNode table = backend.find("BrandTables", "TableId", id.asText());
            if (table == null || !table.path("FK_BrandId").asText().equals(booking.path("FK_BrandId").asText())) {
                return "No table " + id.asText();
            }
            for (JsonNode other : table.path("Holds")) {
                LocalDateTime[] held = held(backend, table, other);
                if (other.path("FK_ReservationId").asInt() != booking.path("Id").asInt() && held != null
                        && at.isBefore(held[1]) && held[0].isBefore(at.plus(span(backend, table, at)))) {
                    return "Table " + table.path("TableName").asText() + " is held then";
                }
            }
            tables.add(table);
        }
        for (ObjectNode table : backend.where("BrandTables", "FK_BrandId", booking.path("FK_BrandId").asText())) {
            for (JsonNode other : table.withArray("Holds").deepCopy()) {
                if (other.path("FK_ReservationId").asInt() == booking.path("Id").asInt()) {
                    remove(table.withArray("Holds"), other);
                }
            }
        }
        for (ObjectNode table : tables) {
            table.withArray("Holds").addObject().put("FK_ReservationId", booking.path("Id").asInt()).putNull("FK_OrderId");
        }
        return null;
    }

    /** The token's first and last day (FromDate and ToDate for Custom), looking back for history; null for all days. */
    private static LocalDate[] days(JsonNode body, boolean back) {
        LocalDate today = LocalDate.now();
        int sign = back ? -1 : 1;
        switch (body.path("Token").asText("Today")) {
            case "All":
                return null;
            case "Custom":
                LocalDate from = LocalDate.parse(body.path("FromDate").asText());
                LocalDate to = LocalDate.parse(body.path("ToDate").asText());
                return from.isAfter(to) ? new LocalDate[]{to, from} : new LocalDate[]{from, to};
            case "Yesterday":
                return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case "Tomorrow":
                return new LocalDate[]{today.plusDays(1), today.plusDays(1)};
            default:
                int length = "TwoDays".equals(body.path("Token").asText()) ? 2 : "Week".equals(body.path("Token").asText()) ? 7
                        : "TwoWeeks".equals(body.path("Token").asText()) ? 14 : "Month".equals(body.path("Token").asText()) ? 30 : 1;
                LocalDate end = today.plusDays(sign * (length - 1));
                return back ? new LocalDate[]{end, today} : new LocalDate[]{today, end};
        }
    }

    /** The brand's bookings that are not archived, on the days given (all when null), in time order. */
    private static List<ObjectNode> bookings(Backend backend, String brandId, LocalDate[] days) {
        List<ObjectNode> rows = backend.where("Reservations", "FK_BrandId", brandId);
        rows.removeIf(row -> row.path("Archived").asBoolean() || days != null && !DashboardRoutes.within(DashboardRoutes.day(row.path("BookingTime")), days));
        rows.sort(Comparator.comparing(row -> row.path("BookingTime").asText()));
        return rows;
    }

    private static List<ObjectNode> page(Backend backend, List<ObjectNode> rows, Backend.Call call) {
        List<ObjectNode> page = new ArrayList<>();
        for (ObjectNode row : Backend.page(rows, call.intVar("start"), call.intVar("count"))) {
            page.add(view(backend, row));
        }
        return page;
    }

    /** The booking as the app reads it: with its customer and the tables it holds (null when none). */
    private static ObjectNode view(Backend backend, ObjectNode row) {
        ObjectNode out = row.deepCopy();
        ObjectNode customer = out.putObject("Customer");
        ObjectNode stored = backend.find("Customers", "CustomerId", row.path("FK_CustomerId").asText());
        for (String key : CUSTOMER) {
            customer.set(key, stored == null ? NullNode.getInstance() : stored.get(key));
        }
        ArrayNode tables = Backend.JSON.createArrayNode();
        for (ObjectNode table : backend.where("BrandTables", "FK_BrandId", row.path("FK_BrandId").asText())) {
            for (JsonNode hold : table.path("Holds")) {
                if (hold.path("FK_ReservationId").asInt() == row.path("Id").asInt()) {
                    tables.addObject().put("TableId", table.path("TableId").asInt()).put("TableName", table.path("TableName").asText())
                            .put("HoldFromTime", row.path("BookingTime").asText()).set("FK_OrderId_ReservedTables", hold.path("FK_OrderId"));
                }
            }
        }
        out.set("TableDetails", tables.isEmpty() ? NullNode.getInstance() : tables);
        return out;
    }

    /** The brand's customer with the email and first name sent, added when there is none. */
    private static ObjectNode customer(Backend backend, String brandId, JsonNode sent) {
        for (ObjectNode customer : backend.where("Customers", "FK_BrandId_Customer", brandId)) {
            if (customer.path("CustomerEmail").asText().equalsIgnoreCase(sent.path("Email").asText())
                    && customer.path("CustomerFirstName").asText().equalsIgnoreCase(sent.path("FirstName").asText())) {
                return customer;
            }
        }
        ObjectNode customer = Backend.JSON.createObjectNode().put("CustomerId", 0).put("FK_BrandId_Customer", Integer.parseInt(brandId))
                .put("CustomerCreationTime", Backend.now()).put("OrderCount", 0);
        return backend.insert("Customers", "CustomerId", details(customer, sent));
    }

    /** Removes the first element equal to this one. */
    private static boolean remove(ArrayNode array, JsonNode element) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).equals(element)) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    private static ObjectNode details(ObjectNode customer, JsonNode sent) {
        return customer.put("CustomerFirstName", sent.path("FirstName").asText()).put("CustomerLastName", sent.path("LastName").asText())
                .put("CustomerEmail", sent.path("Email").asText()).put("CustomerMobile", sent.path("Mobile").asText());
    }
}
