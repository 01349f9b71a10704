package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * Routes of the backend stand-in: the brand's campaigns ("Campaigns", each row as AddCampaign posts
 * it: CampaignType, CampaignChannel, Status, FK_BrandId and the Deal with the product it is for; the
 * products that a deal is picked from are CatalogRoutes' Product/getProducts).
 */
final class CampaignRoutes {

    private CampaignRoutes() {
    }

    static void register(Backend backend) {
        // a page of the brand's campaigns of a type, channel and status, with the type and channel
        // as the list reads them ({"Title": ...}); none is the 404 the list shows as "no campaign"
        backend.route("GET", "/api/Campaign/get/{brandId}/{type}/{channel}/{status}/{start}/{size}", call -> {
            List<ObjectNode> campaigns = backend.where("Campaigns", "FK_BrandId", call.var("brandId"));
            campaigns.removeIf(campaign -> !campaign.path("CampaignType").asText().equalsIgnoreCase(call.var("type"))
                    || !campaign.path("CampaignChannel").asText().equalsIgnoreCase(call.var("channel"))
                    || campaign.path("Status").asBoolean() != Boolean.parseBoolean(call.var("status")));
            ArrayNode data = Backend.JSON.createArrayNode();
            for (ObjectNode campaign : Backend.page(campaigns, call.intVar("start"), call.intVar("size"))) {
                ObjectNode row = data.addObject().setAll(campaign.deepCopy());
                row.putObject("Type").put("Title", campaign.path("CampaignType").asText());
                row.putObject("Channel").put("Title", campaign.path("CampaignChannel").asText());
            }
            return data.isEmpty() ? Backend.Reply.info(404, "No campaign found.", null) : Backend.Reply.ok(data);
        });
        // a new campaign; its deal takes the campaign's id
        backend.route("POST", "/api/Campaign/v1/add", call -> {
            ObjectNode campaign = call.json().deepCopy();
            if (campaign.path("Title").asText().trim().isEmpty()) {
                return refusal("Campaign not added", "A title is required.");
            }
            campaign.put("Id", 0);
            backend.insert("Campaigns", "Id", campaign);
            if (campaign.get("Deal") instanceof ObjectNode) {
                ((ObjectNode) campaign.get("Deal")).put("Id", campaign.path("Id").asInt()).put("FK_CampaignId", campaign.path("Id").asInt());
            }
            return Backend.Reply.info(201, "Campaign added successfully.", campaign);
        });
        // an edited campaign: the fields sent replace the stored ones (an end date not sent is
        // none), the deal's sent fields replace its own
        backend.route("PUT", "/api/Campaign/v1/update", call -> {
            JsonNode body = call.json();
            ObjectNode campaign = backend.find("Campaigns", "Id", body.path("Id").asInt());
            if (campaign == null) {
                return refusal("Campaign not updated", "No campaign " + body.path("Id").asInt() + ".");
            }
            if (body.path("Title").asText().trim().isEmpty()) {
                return refusal("Campaign not updated", "A title is required.");
            }
            ObjectNode deal = campaign.get("Deal") instanceof ObjectNode ? (ObjectNode) campaign.get("Deal") : null;
            campaign.remove("ValidTo");
            campaign.setAll(((ObjectNode) body).deepCopy());
            if (deal != null && body.get("Deal") instanceof ObjectNode) {
                campaign.set("Deal", deal.setAll(((ObjectNode) body.get("Deal")).deepCopy()));
            }
            return Backend.Reply.info(201, "Campaign updated successfully.", campaign);
        });
        backend.route("PUT", "/api/Campaign/addChannelToCampaign", call -> {
            JsonNode body = call.json();
            ObjectNode campaign = backend.find("Campaigns", "Id", body.path("CampaignId").asInt());
            if (campaign == null) {
                return new Backend.Reply(404, "{\"Message\":\"No campaign " + body.path("CampaignId").asInt() + "\"}");
            }
            return Backend.Reply.ok(campaign.put("CampaignChannel", body.path("CampaignChannel").asText()));
        });
    }

    /** The 400 in Info that AddCampaign shows as "Message: DetailMessage". */
    private static Backend.Reply refusal(String message, String detail) {
        ObjectNode body = Backend.JSON.createObjectNode();
        body.putObject("Info").put("Status", 400).put("Message", message).put("DetailMessage", detail);
        return Backend.Reply.json(body);
    }
}
