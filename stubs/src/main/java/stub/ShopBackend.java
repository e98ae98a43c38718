package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.fge.jsonpatch.JsonPatch;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the shop backend's REST service, not the real backend: a small HTTP server that
 * keeps the shops' orders and carts of backend-data.json in memory and serves them under
 * /shops/{shopId}. "{backend}" in the data becomes this server's URL.
 */
public final class ShopBackend {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String[] FLAGS = { "viewedOn", "pendingOn", "archivedOn", "cancelledOn", "closedOn",
        "dispatchedOn", "paidOn", "returnedOn", "shippedOn", "invoicedOn" };

    private final Map<String, Map<String, ObjectNode>> orders = new HashMap<>();
    private final JsonNode data;

    private ShopBackend(JsonNode data) {
        data.fields().forEachRemaining(shop -> {
            Map<String, ObjectNode> shopOrders = new LinkedHashMap<>();
            shop.getValue().path("orders").forEach(order -> shopOrders.put(order.path("orderId").asText(), (ObjectNode) order));
            orders.put(shop.getKey(), shopOrders);
        });
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 9090);
    }

    /**
     * Starts the stand-in on the port, 0 for any free one.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        try (InputStream in = ShopBackend.class.getResourceAsStream("/backend-data.json")) {
            String data = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{backend}", "http://localhost:" + server.getAddress().getPort());
            ShopBackend backend = new ShopBackend(JSON.readTree(data));
            server.createContext("/", backend::handle);
        }
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        String[] parts = path.split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        try {
            Map<String, ObjectNode> shopOrders = parts.length > 3 && parts[1].equals("shops") ? orders.get(parts[2]) : null;
            if (shopOrders == null) {
                send(exchange, 404, null);
            } else if (parts.length == 4 && parts[3].equals("orders") && method.equals("GET")) {
                send(exchange, 200, list(shopOrders, query));
            } else if (parts.length == 5 && parts[3].equals("orders")) {
                ObjectNode order = shopOrders.get(parts[4]);
                if (method.equals("PUT")) {
                    order = (ObjectNode) JSON.readTree(exchange.getRequestBody());
                    shopOrders.put(parts[4], order);
                } else if (order != null && method.equals("PATCH")) {
                    order = (ObjectNode) JSON.readValue(exchange.getRequestBody(), JsonPatch.class).apply(order);
                    if (!order.path("orderId").asText().equals(parts[4])) {
                        shopOrders.remove(parts[4]);
                    }
                    shopOrders.put(order.path("orderId").asText(), order);
                }
                send(exchange, order == null ? 404 : 200, order);
            } else if (parts.length == 6 && parts[3].equals("carts") && parts[5].equals("order") && method.equals("POST")) {
                JsonNode cart = data.path(parts[2]).path("carts").path(parts[4]);
                ObjectNode order = cart.isMissingNode() ? null : ((ObjectNode) cart).deepCopy();
                if (order != null) {
                    order.put("orderId", UUID.randomUUID().toString());
                    order.put("orderNumber", String.valueOf(1001 + shopOrders.size()));
                    order.put("creationDate", OffsetDateTime.now().truncatedTo(ChronoUnit.MILLIS).toString());
                    shopOrders.put(order.path("orderId").asText(), order);
                }
                send(exchange, order == null ? 404 : 201, order);
            } else if (parts.length == 4 && parts[3].equals("sales") && method.equals("GET")) {
                send(exchange, 200, sales(shopOrders, query));
            } else {
                send(exchange, 404, null);
            }
        } catch (Exception e) {
            send(exchange, 400, JSON.createObjectNode().put("message", String.valueOf(e.getMessage())));
        }
    }

    /**
     * The orders that match the filters it can apply, paged with a page index from zero.
     */
    private JsonNode list(Map<String, ObjectNode> shopOrders, Map<String, String> query) {
        Stream<ObjectNode> matching = created(shopOrders, query);
        for (String flag : FLAGS) {
            if (query.containsKey(flag)) {
                boolean set = Boolean.parseBoolean(query.get(flag));
                matching = matching.filter(order -> order.hasNonNull(flag) == set);
            }
        }
        if (query.containsKey("customerId")) {
            matching = matching.filter(order -> order.path("customerId").asText().equals(query.get("customerId")));
        }
        if (query.containsKey("productId")) {
            matching = matching.filter(order -> order.findValues("href").stream()
                    .anyMatch(href -> href.asText().endsWith("/products/" + query.get("productId"))));
        }
        List<ObjectNode> all = matching.collect(Collectors.toList());
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int resultsPerPage = Integer.parseInt(query.getOrDefault("resultsPerPage", "10"));
        int from = Math.min(page * resultsPerPage, all.size());
        ArrayNode items = JSON.createArrayNode().addAll(all.subList(from, Math.min(from + resultsPerPage, all.size())));
        ObjectNode result = JSON.createObjectNode().put("size", all.size()).put("page", page)
                .put("resultsPerPage", resultsPerPage);
        result.set("items", items);
        return result;
    }

    /**
     * Per-currency totals of the orders created in the range, rejected ones left out: gross is the
     * grand total, net the total before tax.
     */
    private JsonNode sales(Map<String, ObjectNode> shopOrders, Map<String, String> query) {
        Map<String, double[]> totals = new TreeMap<>();
        created(shopOrders, query).filter(order -> !order.hasNonNull("cancelledOn")).forEach(order -> {
            double[] total = totals.computeIfAbsent(order.path("currencyId").asText(), currency -> new double[3]);
            total[0] += Double.parseDouble(order.path("grandTotal").asText("0"));
            total[1] += Double.parseDouble(order.path("totalBeforeTax").asText("0"));
            total[2]++;
        });
        ObjectNode summary = JSON.createObjectNode();
        ArrayNode salesPerCurrency = summary.putArray("salesPerCurrency");
        totals.forEach((currency, total) -> salesPerCurrency.addObject().put("currency", currency)
                .put("totalGrossRevenue", total[0]).put("totalNetRevenue", total[1]).put("totalOrders", (int) total[2]));
        return summary;
    }

    /**
     * The orders created from createdAfter to createdBefore, both inclusive, where given.
     */
    private static Stream<ObjectNode> created(Map<String, ObjectNode> shopOrders, Map<String, String> query) {
        Stream<ObjectNode> orders = shopOrders.values().stream();
        if (query.containsKey("createdAfter")) {
            OffsetDateTime after = OffsetDateTime.parse(query.get("createdAfter"));
            orders = orders.filter(order -> !OffsetDateTime.parse(order.path("creationDate").asText()).isBefore(after));
        }
        if (query.containsKey("createdBefore")) {
            OffsetDateTime before = OffsetDateTime.parse(query.get("createdBefore"));
            orders = orders.filter(order -> !OffsetDateTime.parse(order.path("creationDate").asText()).isAfter(before));
        }
        return orders;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String param : rawQuery.split("&")) {
                String[] pair = param.split("=", 2);
                query.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : JSON.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
