/*
 * Runs the 002_order server with its settings unchanged against ShopBackend. Over HTTP it checks
 * that orders are read, listed as paged resources, saved and guarded by token, shop and role, and
 * that backend errors come back with the backend's status. All tests share one server and its
 * data.
 */
package com.epages.order;

import static org.junit.Assert.assertEquals;

import com.epages.server.ServerTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.ws.rs.client.Entity;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 002_order server with the backend stand-in.
 */
public class OrderServerTest extends ServerTestSupport {

    @BeforeClass
    public static void start() throws Exception {
        start("order.properties", settings -> { });
    }

    @Test
    public void orderComesFromTheBackendAndItsErrorsWithTheBackendsStatus() throws Exception {
        JsonNode order = json(request("/shops/DemoShop/orders/ORD-1", "demo-reader").get(), 200);
        assertEquals("ORD-1", order.path("orderId").asText());
        assertEquals("2026-11-10T10:00:00.000Z", order.path("creationDate").asText());

        // The error body must carry the status as well, 404 here.
        assertEquals(404, json(request("/shops/DemoShop/orders/NONE", "demo-reader").get(), 404).path("status").asInt());
    }

    @Test
    public void ordersComeAsPagedResources() throws Exception {
        // Page 2 at 3 per page is expected to hold only the fourth order, ORD-4, with page number
        // 1: the requested page counts from one and the returned number from zero. Four orders at
        // 3 per page make 2 pages.
        JsonNode page = json(request("/shops/DemoShop/orders?page=2&resultsPerPage=3", "demo-reader").get(), 200);
        assertEquals(1, page.path("content").size());
        assertEquals("ORD-4", page.path("content").path(0).path("orderId").asText());
        assertEquals(1, page.path("page").path("number").asInt());
        assertEquals(3, page.path("page").path("size").asInt());
        assertEquals(4, page.path("page").path("totalElements").asInt());

        JsonNode first = json(request("/shops/DemoShop/orders?page=1&resultsPerPage=3", "demo-reader").get(), 200);
        assertEquals(4, first.path("page").path("totalElements").asInt());
        assertEquals(2, first.path("page").path("totalPages").asInt());
    }

    @Test
    public void savedOrderComesBackAndMismatchingIdsAreRejected() throws Exception {
        // Unlike the 001_epages test, the links from the GET are sent back with the order.
        ObjectNode order = (ObjectNode) json(request("/shops/DemoShop/orders/ORD-2", "demo-admin").get(), 200);
        order.put("internalNote", "call back");
        JsonNode saved = json(request("/shops/DemoShop/orders/ORD-2", "demo-admin").put(Entity.json(order.toString())), 200);
        assertEquals("call back", saved.path("internalNote").asText());
        assertEquals("59.50", saved.path("grandTotal").asText());

        // A body whose orderId ORD-2 mismatches the path's ORD-1 gives 400, and so does an empty
        // body.
        json(request("/shops/DemoShop/orders/ORD-1", "demo-admin").put(Entity.json(order.toString())), 400);
        json(request("/shops/DemoShop/orders/ORD-1", "demo-admin").put(Entity.json("")), 400);
    }

    @Test
    public void callersAreCheckedByTokenShopAndRole() throws Exception {
        // No token gives 401; a token of another shop, or a reader trying to PUT, gives 403.
        json(client.target(base + "/shops/DemoShop/orders/ORD-1").request().get(), 401);
        json(request("/shops/DemoShop/orders/ORD-1", "other-admin").get(), 403);
        json(request("/shops/DemoShop/orders/ORD-1", "demo-reader").put(Entity.json("{\"orderId\":\"ORD-1\"}")), 403);
    }
}
