// Stands in for the app's GraphQL content API: executes the app's operations with graphql-java
// against standins/schema.graphqls and a content data file, on 127.0.0.1 only. Also serves the
// generated audio (/audio/<name>.mp3, silent MP3) and images (/images/<name>.png) the data points at,
// and a small web page per name (/pages/<name>: the settings' legal links open it in the web view).
package com.drarerex.android.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLNamedType;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLType;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.GraphQLUnionType;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.WiringFactory;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ContentServer {
    /** Dates as the app parses them (UTC, milliseconds). */
    public static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern RELATIVE = Pattern.compile("@now((?:[+-]\\d+[smhd])*)");
    private static final Pattern OFFSET = Pattern.compile("([+-]\\d+)([smhd])");
    static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "content-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Map<String, Object>> index = new HashMap<>();
    private final GraphQL graphQL;
    private final byte[] silence = silentMp3(30);

    /**
     * Binds 127.0.0.1:port (0 = a free port), then loads the content file (null = the bundled
     * standins/content.json): "{{content}}" becomes this server's base URL and "@now-3d" style
     * strings (s, m, h, d offsets) become dates relative to now.
     */
    public ContentServer(int port, String contentFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String text;
        if (contentFile == null) {
            try (InputStream in = ContentServer.class.getResourceAsStream("/standins/content.json")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } else {
            text = Files.readString(Path.of(contentFile));
        }
        text = text.replace("{{content}}", baseUrl());
        Map<String, Object> content = GSON.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
        Instant now = Instant.now();
        for (Object object : (List<?>) content.get("objects")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) resolveDates(object, now);
            for (String key : new String[] {"slug", "id"}) {
                if (map.get(key) != null) index.put(map.get("__typename") + ":" + map.get(key), map);
            }
        }
        graphQL = graphQL(env -> {
            throw new UnsupportedOperationException("subscriptions are served by the realtime websocket");
        });
        http.createContext("/graphql", this::graphql);
        http.createContext("/audio/", exchange -> send(exchange, 200, "audio/mpeg", silence));
        http.createContext("/images/", this::image);
        http.createContext("/pages/", this::page);
        http.setExecutor(pool);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** A top-level object of the content file by type name and slug (or id), or null. */
    public Map<String, Object> find(String typename, Object slug) {
        return index.get(typename + ":" + slug);
    }

    /** The executable schema over the content; subscription fields go to the given fetcher. */
    public GraphQL graphQL(DataFetcher<?> subscriptions) throws IOException {
        String sdl;
        try (InputStream in = ContentServer.class.getResourceAsStream("/standins/schema.graphqls")) {
            sdl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        TypeResolver byTypename = env -> env.getSchema().getObjectType(
                String.valueOf(((Map<?, ?>) env.getObject()).get("__typename")));
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .type("Collection", type -> type.typeResolver(byTypename))
                .type("Reference", type -> type.typeResolver(byTypename))
                .wiringFactory(new WiringFactory() {
                    @Override
                    public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment env) {
                        if (env.getParentType().getName().equals("Subscription")) {
                            return subscriptions;
                        }
                        return ContentServer.this::fetch;
                    }
                })
                .build();
        return GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), wiring))
                .build();
    }

    /**
     * Root fields find a top-level object of the returned type (or union member) by slug. Other
     * fields read the same key of their parent; getX reads the parent's list x and wraps it as
     * { x: [...] }. limit cuts a list, includeItems: false drops playout items, and {"ref":
     * "Type:slug"} values stand for that top-level object.
     */
    private Object fetch(DataFetchingEnvironment env) {
        String name = env.getField().getName();
        if (((GraphQLObjectType) env.getParentType()).getName().equals("Query")) {
            GraphQLType type = GraphQLTypeUtil.unwrapAll(env.getFieldType());
            List<String> names = type instanceof GraphQLUnionType
                    ? ((GraphQLUnionType) type).getTypes().stream().map(GraphQLNamedType::getName).collect(Collectors.toList())
                    : List.of(((GraphQLNamedType) type).getName());
            return names.stream().map(n -> find(n, env.getArgument("slug"))).filter(o -> o != null).findFirst().orElse(null);
        }
        Map<?, ?> source = env.getSource();
        Integer limit = env.getArgument("limit");
        if (!source.containsKey(name) && name.startsWith("get") && name.length() > 3) {
            String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
            Object list = cut(resolve(source.get(key)), limit);
            if (Boolean.FALSE.equals(env.getArgument("includeItems")) && list instanceof List) {
                list = ((List<?>) list).stream().map(playout -> {
                    Map<Object, Object> copy = new LinkedHashMap<>((Map<?, ?>) playout);
                    copy.put("item", null);
                    return copy;
                }).collect(Collectors.toList());
            }
            Map<String, Object> wrapper = new LinkedHashMap<>();
            wrapper.put(key, list);
            return wrapper;
        }
        return cut(resolve(source.get(name)), limit);
    }

    private static Object cut(Object value, Integer limit) {
        if (limit != null && value instanceof List && ((List<?>) value).size() > limit) {
            return ((List<?>) value).subList(0, Math.max(0, limit));
        }
        return value;
    }

    private Object resolve(Object value) {
        if (value instanceof List) {
            return ((List<?>) value).stream().map(this::resolve).collect(Collectors.toList());
        }
        if (value instanceof Map && ((Map<?, ?>) value).size() == 1 && ((Map<?, ?>) value).get("ref") != null) {
            Object ref = ((Map<?, ?>) value).get("ref");
            Map<String, Object> target = index.get(ref);
            if (target == null) throw new IllegalStateException("content file: unknown ref " + ref);
            return target;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Object resolveDates(Object value, Instant now) {
        if (value instanceof Map) {
            ((Map<String, Object>) value).replaceAll((k, v) -> resolveDates(v, now));
        } else if (value instanceof List) {
            ((List<Object>) value).replaceAll(v -> resolveDates(v, now));
        } else if (value instanceof String) {
            Matcher matcher = RELATIVE.matcher((String) value);
            if (matcher.matches()) {
                Instant date = now;
                Matcher offset = OFFSET.matcher(matcher.group(1));
                while (offset.find()) {
                    long amount = Long.parseLong(offset.group(1));
                    switch (offset.group(2)) {
                        case "s": date = date.plusSeconds(amount); break;
                        case "m": date = date.plus(Duration.ofMinutes(amount)); break;
                        case "h": date = date.plus(Duration.ofHours(amount)); break;
                        default: date = date.plus(Duration.ofDays(amount));
                    }
                }
                return DATE.format(date);
            }
        }
        return value;
    }

    /** GET with query, variables and operationName parameters, or POST with the same as JSON. */
    private void graphql(HttpExchange exchange) throws IOException {
        Map<String, Object> request = new HashMap<>();
        try {
            if (exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, Object> parsed = GSON.fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
                if (parsed != null) request.putAll(parsed);
            } else if (exchange.getRequestMethod().equals("GET")) {
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) continue;
                    String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    request.put(key, key.equals("variables") ? GSON.fromJson(value, Map.class) : value);
                }
            } else {
                sendJson(exchange, 405, error("method not allowed: " + exchange.getRequestMethod()));
                return;
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 400, error("malformed request: " + e.getMessage()));
            return;
        }
        if (!(request.get("query") instanceof String)) {
            sendJson(exchange, 400, error("no query in the request"));
            return;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> variables = request.get("variables") instanceof Map
                ? (Map<String, Object>) request.get("variables") : Map.of();
        ExecutionResult result = graphQL.execute(ExecutionInput.newExecutionInput()
                .query((String) request.get("query"))
                .operationName((String) request.get("operationName"))
                .variables(variables)
                .build());
        sendJson(exchange, 200, result.toSpecification());
    }

    private static Map<String, Object> error(String message) {
        return Map.of("errors", List.of(Map.of("message", message)));
    }

    private void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = exchange.getRequestURI().getPath().hashCode() & 0xffffff;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /** A page titled by its name, with a link that the web view hands to another app (mailto:). */
    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/pages/".length());
        String html = "<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name
                + "</h1><p><a href=\"mailto:studio@radio10gold.invalid\">Mail de studio</a></p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono frames whose side info and data are zero: silence. */
    static byte[] silentMp3(int seconds) {
        int frameLength = 144 * 128000 / 44100;
        int frames = seconds * 44100 / 1152;
        byte[] mp3 = new byte[frames * frameLength];
        for (int i = 0; i < frames; i++) {
            int at = i * frameLength;
            mp3[at] = (byte) 0xFF;
            mp3[at + 1] = (byte) 0xFB;
            mp3[at + 2] = (byte) 0x90;
            mp3[at + 3] = (byte) 0xC0;
        }
        return mp3;
    }
}
