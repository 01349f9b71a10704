package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Routes of the backend stand-in: the brand's stock. Each row of "Stocks" is a purchase of a
 * product as an ingredient (its quantity, price, the quantity required and the buying date); a
 * list answers each row with its product's fields, and its available and total stock and total
 * cost computed from the row. Nothing here uses stock up, so what is available is what was bought.
 */
final class StockRoutes {

    private StockRoutes() {
    }

    static void register(Backend backend) {
        // the brand's stock rows whose status is the path's (true: those in use)
        backend.route("GET", "/api/Stock/getAllStock/{flavor}/{status}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            ObjectNode body = Backend.okBody();
            body.putArray("StocksData").addAll(stocks(backend, brand == null ? -1 : brand.path("BrandId").asInt(), call.var("status"), ""));
            return Backend.Reply.json(body);
        });
        // the rows whose product title holds the search key, a page at a time
        backend.route("POST", "/api/Stock/search/{status}", call -> {
            JsonNode body = call.json();
            List<ObjectNode> found = stocks(backend, body.path("BrandId").asInt(), call.var("status"), body.path("SearchKey").asText());
            return Backend.Reply.ok(Backend.JSON.createArrayNode().addAll(Backend.page(found, body.path("Offset").asInt(), body.path("Limit").asInt(found.size()))));
        });
        backend.route("POST", "/api/Stock/addStock/{flavor}", call -> {
            ObjectNode brand = backend.find("Brands", "BrandFlavor", call.var("flavor"));
            ObjectNode product = backend.find("Products", "ProductId", call.json().path("ProductId").asInt());
            if (brand == null || product == null || product.path("FK_BrandId_Products").asInt() != brand.path("BrandId").asInt()) {
                return Backend.Reply.info(404, "Product not found.", null);
            }
            ObjectNode stock = Backend.JSON.createObjectNode().put("StockId", 0).put("StockStatus", true)
                    .put("FK_BrandId", brand.path("BrandId").asInt()).put("StockCreatedTime", Backend.now());
            return Backend.Reply.ok(backend.insert("Stocks", "StockId", bought(stock, call.json())));
        });
        backend.route("POST", "/api/Stock/updateStock/{stockId}", call -> {
            ObjectNode stock = backend.find("Stocks", "StockId", call.var("stockId"));
            return stock == null ? Backend.Reply.info(404, "Stock not found.", null) : Backend.Reply.ok(bought(stock, call.json()));
        });
        backend.route("POST", "/api/Stock/deleteStock/{stockId}", call ->
                backend.delete("Stocks", "StockId", call.var("stockId")) ? Backend.Reply.ok(null) : Backend.Reply.info(404, "Stock not found.", null));
    }

    /** The purchase as AddStockActivity posts it (quantities and cost as text); the date gets the time the lists give. */
    private static ObjectNode bought(ObjectNode stock, JsonNode body) {
        String date = body.path("BuyingDate").asText();
        return stock.put("ProductId", body.path("ProductId").asInt())
                .put("StockTypeTitle", body.path("StockTypeTitle").asText())
                .put("StockBuyedQuantity", body.path("StockQuantity").asDouble())
                .put("StockBuyingPrice", body.path("StockCost").asDouble())
                .put("StockRequiredQuantity", body.path("StockQuantityRequired").asDouble())
                .put("StockBuyingDate", date.contains("T") ? date : date + "T00:00:00.00")
                .put("StockUpdatedTime", Backend.now());
    }

    /** The brand's stock rows of the status whose product title holds the key, each with its product's fields and totals. */
    private static List<ObjectNode> stocks(Backend backend, int brandId, String status, String key) {
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode stock : backend.where("Stocks", "FK_BrandId", brandId)) {
            ObjectNode product = backend.find("Products", "ProductId", stock.path("ProductId").asInt());
            if (product != null && stock.path("StockStatus").asText().equalsIgnoreCase(status)
                    && product.path("ProductTitle").asText().toLowerCase(Locale.UK).contains(key.toLowerCase(Locale.UK))) {
                double quantity = stock.path("StockBuyedQuantity").asDouble();
                ObjectNode row = product.deepCopy();
                row.setAll(stock);
                row.set("CategoryTitle", product.get("ProductCategory"));
                row.set("SubcategoryTitle", product.get("ProductSubCategory"));
                row.put("TotalStock", quantity).put("AvailableStock", quantity)
                        .put("TotalCost", quantity * stock.path("StockBuyingPrice").asDouble());
                rows.add(row);
            }
        }
        return rows;
    }
}
