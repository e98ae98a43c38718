/*
 * Starts ShopBackend and the server configured by a settings file, both on free ports, and gives
 * subclasses a shared client plus request and json helpers; stop shuts both down after the class.
 * The fields are static, so a subclass must call start in its @BeforeClass before any request, and
 * only one such class can run at a time.
 */
package com.epages.server;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Properties;
import java.util.function.Consumer;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.jersey.apache.connector.ApacheConnectorProvider;
import org.glassfish.jersey.client.ClientConfig;
import org.junit.AfterClass;

import stub.ShopBackend;

/**
 * Runs a part's server as its start joins it, on any free port, with the backend stand-in.
 */
public abstract class ServerTestSupport {

    protected static final ObjectMapper JSON = new ObjectMapper();
    /**
     * The Apache connector lets the client send PATCH, which Jersey's default connector, built on
     * HttpURLConnection, refuses.
     */
    protected static final Client client = ClientBuilder
            .newClient(new ClientConfig().connectorProvider(new ApacheConnectorProvider()));
    protected static String base;
    private static com.sun.net.httpserver.HttpServer backend;
    private static HttpServer server;

    /**
     * Starts the stand-in and the server of the settings file, its backend URL turned to the
     * stand-in and the settings changed as given.
     */
    protected static Properties start(String settingsFile, Consumer<Properties> change) throws Exception {
        backend = ShopBackend.start(0);
        Properties settings = PluginServer.settings(settingsFile);
        // Port 0 lets the server take any free port; base reads back the port its first listener
        // got.
        settings.setProperty("port", "0");
        settings.setProperty("backend.url", settings.getProperty("backend.url").replace("http://localhost:9090",
                "http://localhost:" + backend.getAddress().getPort()));
        // change runs after the port and backend fixes, so it can override them.
        change.accept(settings);
        server = PluginServer.start(settings);
        base = "http://localhost:" + server.getListeners().iterator().next().getPort();
        return settings;
    }

    @AfterClass
    public static void stop() {
        server.shutdownNow();
        backend.stop(0);
    }

    protected static Invocation.Builder request(String path, String token) {
        return client.target(base + path).request().header("Authorization", "Bearer " + token);
    }

    protected static JsonNode json(Response response, int status) throws Exception {
        String body = response.readEntity(String.class);
        // The body is the failure message, so a wrong status shows what came back; the body must
        // also be JSON for readTree.
        assertEquals(body, status, response.getStatus());
        return JSON.readTree(body);
    }
}
