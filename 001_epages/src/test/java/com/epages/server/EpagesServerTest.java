/*
 * Runs the 001_epages server against ShopBackend, with CartOrderPlugin added and an in-memory H2
 * database seeded with one store's orders. It then calls the server over HTTP with bearer tokens
 * to check sales summaries, order reads, listing, saving, patching, ordering from a cart, and
 * access by token, shop and role. All tests share the one server and database set up in start, so
 * tests that save, patch or create orders change the data later tests see.
 */
package com.epages.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.epages.dao.springdata.jdbctemplate.JdbcTemplateFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Properties;

import javax.ws.rs.client.Entity;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 001_epages server with the backend stand-in and an H2 store database.
 */
public class EpagesServerTest extends ServerTestSupport {

    /**
     * Covers 1 November to 15 December 2026, which takes in the store rows created on 10, 12 and
     * 14 November 2026 and leaves out the one from 1 January 2025.
     */
    private static final String RANGE = "createdAfter=2026-11-01T00:00:00Z&createdBefore=2026-12-15T00:00:00Z";

    @BeforeClass
    public static void start() throws Exception {
        Properties settings = start("epages.properties", changed -> {
            // Appends the plugin to the configured list rather than replacing it.
            changed.setProperty("plugins", changed.getProperty("plugins") + ",com.epages.order.CartOrderPlugin");
            // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection
            // closes, so the rows inserted below are still there when the server queries it. INIT
            // runs schema.sql whenever a connection opens, and MODE=PostgreSQL makes H2 accept
            // PostgreSQL syntax.
            changed.setProperty("jdbc.url",
                    "jdbc:h2:mem:{storename};MODE=PostgreSQL;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
        });
        // The rows go in through the same jdbc.url the server was given, after the server has
        // started; the column order follows schema.sql.
        new JdbcTemplateFactory(settings.getProperty("jdbc.url"), "epages", "epages").create("demostore").batchUpdate(
                "INSERT INTO object VALUES (10, NULL, 'Orders', NULL, NULL), (21, NULL, NULL, 'PROD-1', NULL),"
                        + " (22, NULL, NULL, 'PROD-2', NULL), (101, 10, NULL, NULL, '2026-11-10 10:00'),"
                        + " (102, 10, NULL, NULL, '2026-11-12 10:00'), (103, 10, NULL, NULL, '2026-11-14 10:00'),"
                        + " (104, 10, NULL, NULL, '2025-01-01 10:00')",
                "INSERT INTO lineitemcontainer VALUES (201, 'EUR', 0), (202, 'EUR', 1), (203, 'USD', 1), (204, 'EUR', 0)",
                "INSERT INTO customerorder VALUES (101, 1, 201, NULL), (102, 1, 202, NULL),"
                        + " (103, 1, 203, '2026-11-15 10:00'), (104, 1, 204, NULL)",
                "INSERT INTO lineitem VALUES (301, 201, 100, 0.19, 2), (302, 202, 119, 0.19, 1),"
                        + " (303, 203, 50, 0.1, 1), (304, 201, 10, 0.19, 1), (305, 204, 100, 0.19, 1)",
                "INSERT INTO lineitemproduct VALUES (301, 21), (302, 21), (303, 21), (304, 22), (305, 21)");
    }

    @Test
    public void salesSummaryComesPerCurrencyFromTheBackendWithoutRejectedOrders() throws Exception {
        // Without productId, the EUR figures expected here (166.6 gross, 140 net, 2 orders) are
        // not the totals of the H2 rows, which the productId test below uses.
        JsonNode sales = json(request("/shops/DemoShop/sales?" + RANGE, "demo-reader").get(), 200)
                .path("salesPerCurrency");
        assertEquals("EUR", sales.path(0).path("currency").asText());
        assertEquals(166.6, sales.path(0).path("totalGrossRevenue").asDouble(), 0.001);
        assertEquals(140.0, sales.path(0).path("totalNetRevenue").asDouble(), 0.001);
        assertEquals(2, sales.path(0).path("totalOrders").asInt());
        assertEquals("USD", sales.path(1).path("currency").asText());

        // A createdAfter far in the future, given as a bare date, must give 400 with exactly this
        // message.
        JsonNode error = json(request("/shops/DemoShop/sales?createdAfter=2999-01-01", "demo-reader").get(), 400);
        assertEquals("createdAfter cannot be in the future", error.path("message").asText());
    }

    @Test
    public void productSalesComeFromTheStoreDatabaseByTaxModel() throws Exception {
        // The single expected EUR entry rests on orders 101 and 102, whose PROD-1 line items are
        // 301 and 302; the expected 3 units are their last lineitem values, 2 and 1. Order 104
        // falls outside RANGE, and the USD order 103, the only one with a value in its last
        // customerorder column, must not show up at all.
        JsonNode sales = json(request("/shops/DemoShop/sales?productId=PROD-1&" + RANGE, "demo-reader").get(), 200)
                .path("salesPerCurrency");
        assertEquals(1, sales.size());
        assertEquals("EUR", sales.path(0).path("currency").asText());
        assertEquals(238.0, sales.path(0).path("totalGrossRevenue").asDouble(), 0.001);
        assertEquals(200.0, sales.path(0).path("totalNetRevenue").asDouble(), 0.001);
        assertEquals(3.0, sales.path(0).path("unitsSold").asDouble(), 0.001);
        assertEquals(2, sales.path(0).path("totalOrders").asInt());
    }

    @Test
    public void orderHasLinksByRoleAndLineItemLinksUnderThisService() throws Exception {
        // An admin is expected to get the self link, then the customer and shipping-method links,
        // all under this server's base URL; line-item product links must point here too.
        JsonNode order = json(request("/shops/DemoShop/orders/ORD-1?locale=de", "demo-admin").get(), 200);
        assertEquals("ORD-1", order.path("orderId").asText());
        assertEquals("2026-11-10T10:00:00.000Z", order.path("creationDate").asText());
        assertEquals(base + "/shops/DemoShop/orders/ORD-1", order.path("links").path(0).path("href").asText());
        assertEquals(base + "/shops/DemoShop/customers/CUST-1", order.path("links").path(1).path("href").asText());
        assertEquals(base + "/shops/DemoShop/shipping-methods/SHIP-1", order.path("links").path(2).path("href").asText());
        assertEquals(base + "/shops/DemoShop/products/PROD-1",
                order.path("lineItemContainer").path("productLineItems").path(0).path("links").path(0).path("href").asText());

        // A reader gets the self link only.
        JsonNode readersOrder = json(request("/shops/DemoShop/orders/ORD-1", "demo-reader").get(), 200);
        assertEquals(1, readersOrder.path("links").size());
        assertEquals("self", readersOrder.path("links").path(0).path("rel").asText());

        // An unknown id gives 404 with a message naming the id.
        JsonNode error = json(request("/shops/DemoShop/orders/NONE", "demo-reader").get(), 404);
        assertEquals("Order NONE not found", error.path("message").asText());
    }

    @Test
    public void ordersAreListedByFilterAndPage() throws Exception {
        // Page 2 is asked for with one result per page, but page 1 comes back with size 2, so the
        // second of CUST-2's two EUR orders, ORD-4, is expected as the only item.
        JsonNode page = json(request("/shops/DemoShop/orders?customerId=CUST-2&resultsPerPage=1&page=2&currency=EUR",
                "demo-reader").get(), 200);
        assertEquals(2, page.path("size").asInt());
        assertEquals(1, page.path("page").asInt());
        assertEquals("ORD-4", page.path("items").path(0).path("orderId").asText());
        assertEquals(base + "/shops/DemoShop/orders/ORD-4", page.path("items").path(0).path("links").path(0).path("href").asText());

        // Exactly one order is expected to have rejectedOn set.
        JsonNode rejected = json(request("/shops/DemoShop/orders?rejectedOn=true", "demo-reader").get(), 200);
        assertEquals(1, rejected.path("size").asInt());
        assertEquals("ORD-3", rejected.path("items").path(0).path("orderId").asText());
    }

    @Test
    public void savedOrderComesBackAndMismatchingIdsAreRejected() throws Exception {
        ObjectNode order = (ObjectNode) json(request("/shops/DemoShop/orders/ORD-2", "demo-admin").get(), 200);
        order.put("internalNote", "call back");
        // The links the GET added are dropped before the order is sent back.
        order.remove("links");
        JsonNode saved = json(request("/shops/DemoShop/orders/ORD-2", "demo-admin").put(Entity.json(order.toString())), 200);
        assertEquals("call back", saved.path("internalNote").asText());
        // grandTotal must survive the round trip as the string "59.50", with both decimals.
        assertEquals("59.50", saved.path("grandTotal").asText());
        // A fresh GET must show the note, proving it was stored and not just echoed by the PUT.
        assertEquals("call back", json(request("/shops/DemoShop/orders/ORD-2", "demo-admin").get(), 200)
                .path("internalNote").asText());

        // The body still carries orderId ORD-2, which does not match ORD-1 in the path, so this
        // gives 400; an empty body gives 400 as well.
        json(request("/shops/DemoShop/orders/ORD-1", "demo-admin").put(Entity.json(order.toString())), 400);
        json(request("/shops/DemoShop/orders/ORD-1", "demo-admin").put(Entity.json("")), 400);
    }

    @Test
    public void patchIsSentAsPatchAndApplied() throws Exception {
        // Sent as a JSON Patch with media type application/json-patch+json; the order must come
        // back with the note added and its id and self link unchanged.
        JsonNode patched = json(request("/shops/DemoShop/orders/ORD-4", "demo-admin").method("PATCH",
                Entity.entity("[{\"op\":\"add\",\"path\":\"/internalNote\",\"value\":\"patched\"}]",
                        "application/json-patch+json")), 200);
        assertEquals("patched", patched.path("internalNote").asText());
        assertEquals("ORD-4", patched.path("orderId").asText());
        assertEquals(base + "/shops/DemoShop/orders/ORD-4", patched.path("links").path(0).path("href").asText());
    }

    @Test
    public void orderIsCreatedFromACart() throws Exception {
        // The POST has an empty JSON body and expects 200 with a new orderId plus CART-1's
        // currency and first line item. The new order must then be readable by a reader.
        JsonNode order = json(request("/shops/DemoShop/carts/CART-1/order", "demo-admin").post(Entity.json("")), 200);
        assertNotEquals("", order.path("orderId").asText(""));
        assertEquals("EUR", order.path("currencyId").asText());
        assertEquals("Spoon", order.path("lineItemContainer").path("productLineItems").path(0).path("name").asText());
        assertEquals(base + "/shops/DemoShop/orders/" + order.path("orderId").asText(),
                order.path("links").path(0).path("href").asText());
        json(request("/shops/DemoShop/orders/" + order.path("orderId").asText(), "demo-reader").get(), 200);
    }

    @Test
    public void callersAreCheckedByTokenShopAndRole() throws Exception {
        // No Authorization header or an unknown token gives 401; a token of another shop or a role
        // without access gives 403, and a reader may read but not PUT.
        json(client.target(base + "/shops/DemoShop/orders/ORD-1").request().get(), 401);
        json(request("/shops/DemoShop/sales", "unknown").get(), 401);
        json(request("/shops/DemoShop/orders/ORD-1", "other-admin").get(), 403);
        json(request("/shops/DemoShop/sales", "demo-guest").get(), 403);
        json(request("/shops/DemoShop/orders/ORD-1", "demo-reader").put(Entity.json("{\"orderId\":\"ORD-1\"}")), 403);
    }
}
