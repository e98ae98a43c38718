/*
 * Boots the service. main reads a properties file, and start loads each class named in the
 * comma-separated "plugins" setting as an AbstractPlugin, builds one Guice injector from those
 * plug-ins plus PlatformModule, and starts a Grizzly HTTP server on localhost at the "port"
 * setting. Jersey serves the resource classes the plug-ins collected, with Jackson JSON, parameter
 * converters, role checks, bearer sign-in and the shop check. SignInFilter stores each request in
 * PlatformModule.REQUEST, where PlatformModule's UriInfo, SecurityContext and Shop providers read
 * it, and its response filter clears it again.
 */
package com.epages.server;

import com.epages.plugin.AbstractPlugin;
import com.epages.shop.ShopIdAuthorization;
import com.epages.ws.rs.ext.Error;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import javax.annotation.Priority;
import javax.validation.ValidationException;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.NotAuthorizedException;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Feature;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.InjectionManagerProvider;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.ServerProperties;
import org.glassfish.jersey.server.filter.RolesAllowedDynamicFeature;
import org.joda.time.DateTime;
import org.jvnet.hk2.guice.bridge.api.GuiceBridge;
import org.jvnet.hk2.guice.bridge.api.GuiceIntoHK2Bridge;

import stub.SignIn;

/**
 * Runs a part: reads its settings file, makes a Guice injector of the platform and the plug-ins
 * that "plugins" names, and serves their resources with Jersey on the settings' port.
 */
public final class PluginServer {

    private PluginServer() {
    }

    public static void main(String[] args) throws Exception {
        // args[0] is the settings file; with no argument this throws
        // ArrayIndexOutOfBoundsException.
        start(settings(args[0]));
        // Joining the current thread never returns, which keeps main alive while the server's own
        // threads serve requests.
        Thread.currentThread().join();
    }

    static Properties settings(String file) throws IOException {
        Properties settings = new Properties();
        // Files.newBufferedReader reads the file as UTF-8, unlike Properties.load on an
        // InputStream, which reads ISO-8859-1.
        try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
            settings.load(reader);
        }
        return settings;
    }

    public static HttpServer start(Properties settings) throws ReflectiveOperationException {
        List<AbstractPlugin> plugins = new ArrayList<>();
        // A missing "plugins" setting throws NullPointerException, and names are trimmed, so "a.B,
        // c.D" works. Each class needs an accessible no-argument constructor and must extend
        // AbstractPlugin, or a ClassCastException is thrown here.
        for (String name : settings.getProperty("plugins").split(",")) {
            plugins.add((AbstractPlugin) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
        }
        // Plug-ins first, then the platform; Guice fails at createInjector if two modules bind the
        // same key.
        List<Module> modules = new ArrayList<>(plugins);
        modules.add(new PlatformModule(settings));
        // Module configure methods run here, and that is when bindToJaxRs fills each plug-in's
        // resource list, so the registration loop below has to come after this line.
        Injector injector = Guice.createInjector(modules);

        ResourceConfig config = new ResourceConfig().property(ServerProperties.WADL_FEATURE_DISABLE, true);
        // Only classes passed to bindToJaxRs are served; a plug-in that registers none adds no
        // endpoints.
        plugins.forEach(plugin -> plugin.getJaxRsClasses().forEach(config::register));
        // SignInFilter is @PreMatching, so it runs for every request before matching, even though
        // it shares its priority with ShopIdAuthorizationFilter. That filter is name-bound and so
        // runs only on resources or methods marked @ShopIdAuthorization.
        config.register(JacksonFeature.class).register(new JsonMapper()).register(new ParamConverters())
                .register(RolesAllowedDynamicFeature.class).register(new SignInFilter(new SignIn(settings)))
                .register(new ShopIdAuthorizationFilter());
        // Both mappers turn the exception's message into a 400 response with a JSON Error body.
        config.register(new ExceptionMapper<IllegalArgumentException>() {
            @Override
            public Response toResponse(IllegalArgumentException e) {
                return badRequest(e);
            }
        });
        config.register(new ExceptionMapper<ValidationException>() {
            @Override
            public Response toResponse(ValidationException e) {
                return badRequest(e);
            }
        });
        // Resources get the Guice services through HK2's guice-bridge.
        config.register((Feature) context -> {
            // The Feature runs while Jersey configures itself, which is how Jersey's HK2
            // ServiceLocator is reached.
            ServiceLocator locator = InjectionManagerProvider.getInjectionManager(context)
                    .getInstance(ServiceLocator.class);
            // The bridge must be initialized on the locator before GuiceIntoHK2Bridge can be
            // looked up from it on the next line.
            GuiceBridge.getGuiceBridge().initializeGuiceBridge(locator);
            locator.getService(GuiceIntoHK2Bridge.class).bridgeGuiceInjector(injector);
            // Returning true tells Jersey the feature is enabled.
            return true;
        });
        // Binding to localhost accepts only connections made on this machine; createHttpServer
        // also starts the server.
        return GrizzlyHttpServerFactory.createHttpServer(
                URI.create("http://localhost:" + settings.getProperty("port") + "/"), config);
    }

    private static Response badRequest(Exception e) {
        // The message may be null when the exception carried none.
        return Response.status(Response.Status.BAD_REQUEST).type(MediaType.APPLICATION_JSON_TYPE)
                .entity(new Error(Response.Status.BAD_REQUEST, e.getMessage())).build();
    }

    /**
     * JSON through Jackson, with the JAXB annotations honoured where no Jackson annotation says
     * otherwise, and unknown properties ignored.
     */
    static final class JsonMapper implements ContextResolver<ObjectMapper> {

        /**
         * Built once and returned for every type, so this configuration governs all JSON on the
         * server and also on the client that PlatformModule registers it with.
         */
        private final ObjectMapper mapper = new ObjectMapper()
                .registerModule(new JaxbAnnotationModule().setPriority(JaxbAnnotationModule.Priority.SECONDARY))
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        @Override
        public ObjectMapper getContext(Class<?> type) {
            return mapper;
        }
    }

    /**
     * Reads DateTime (ISO 8601) and Currency parameters.
     */
    static final class ParamConverters implements ParamConverterProvider {

        @Override
        @SuppressWarnings("unchecked")
        public <T> ParamConverter<T> getConverter(Class<T> rawType, Type genericType, Annotation[] annotations) {
            // DateTime.parse reads ISO 8601; bad text throws IllegalArgumentException out of the
            // converter.
            if (rawType == DateTime.class) {
                return (ParamConverter<T>) converter(DateTime::parse);
            }
            if (rawType == Currency.class) {
                return (ParamConverter<T>) converter(Currency::getInstance);
            }
            // Returning null tells Jersey this provider has no converter for the type, so other
            // providers are asked.
            return null;
        }

        private static <T> ParamConverter<T> converter(Function<String, T> parse) {
            return new ParamConverter<T>() {
                @Override
                public T fromString(String text) {
                    // A missing parameter stays null instead of reaching the parse function.
                    return text == null ? null : parse.apply(text);
                }

                @Override
                public String toString(T value) {
                    // DateTime prints as ISO 8601 and Currency as its currency code, matching what
                    // the parsers accept.
                    return value.toString();
                }
            };
        }
    }

    /**
     * Signs the caller in by the bearer token and keeps the request for the Guice providers of
     * PlatformModule while it is served.
     */
    @PreMatching
    @Priority(Priorities.AUTHENTICATION)
    static final class SignInFilter implements ContainerRequestFilter, ContainerResponseFilter {

        private final SignIn signIn;

        SignInFilter(SignIn signIn) {
            this.signIn = signIn;
        }

        @Override
        public void filter(ContainerRequestContext request) {
            // The request is stored first, even for anonymous calls, so the PlatformModule
            // providers work on every request.
            PlatformModule.REQUEST.set(request);
            String authorization = request.getHeaderString(HttpHeaders.AUTHORIZATION);
            // Only a leading "Bearer " is stripped; any other header value is passed whole to
            // signIn.account. With no header, or no account found, the default SecurityContext is
            // left in place.
            SignIn.Account account = authorization == null ? null
                    : signIn.account(authorization.replaceFirst("^Bearer ", ""));
            if (account != null) {
                request.setSecurityContext(new SecurityContext() {
                    @Override
                    public Principal getUserPrincipal() {
                        // The principal name is the account's shopId, which
                        // ShopIdAuthorizationFilter compares with the path.
                        return () -> account.shopId;
                    }

                    @Override
                    public boolean isUserInRole(String role) {
                        // RolesAllowedDynamicFeature checks @RolesAllowed through this method.
                        return account.roles.contains(role);
                    }

                    @Override
                    public boolean isSecure() {
                        return false;
                    }

                    @Override
                    public String getAuthenticationScheme() {
                        return "Bearer";
                    }
                });
            }
        }

        @Override
        public void filter(ContainerRequestContext request, ContainerResponseContext response) {
            // Clearing the value stops a reused worker thread from carrying this request into the
            // next one.
            PlatformModule.REQUEST.remove();
        }
    }

    /**
     * The shop check of @ShopIdAuthorization: no caller 401, a caller of another shop 403.
     */
    @ShopIdAuthorization
    @Priority(Priorities.AUTHENTICATION)
    static final class ShopIdAuthorizationFilter implements ContainerRequestFilter {

        @Override
        public void filter(ContainerRequestContext request) {
            // This reads the context SignInFilter may have replaced; without a sign-in the
            // principal is null.
            Principal caller = request.getSecurityContext().getUserPrincipal();
            if (caller == null) {
                // The "Bearer" challenge goes into the WWW-Authenticate header of the 401
                // response.
                throw new NotAuthorizedException("Bearer");
            }
            // The comparison is exact and case-sensitive: a token for shop "a" calling shops/b/...
            // gets 403.
            if (!caller.getName().equals(request.getUriInfo().getPathParameters().getFirst("shopId"))) {
                throw new ForbiddenException();
            }
        }
    }
}
