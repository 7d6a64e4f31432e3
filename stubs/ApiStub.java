// A stand-in for the app's HTTP API (JSON under /api/, avatars under /assets/, survey pages under /surveys/),
// holding its state in memory.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class ApiStub {

    public static final int PORT = 18080;

    private static final Pattern STRUCTURE_PEOPLE = Pattern.compile("structures/(\\d+)/people");
    private static final Pattern AVATAR = Pattern.compile("avatars/(person|group)-(\\d+)\\.png");
    private static final Duration RESET_INTERVAL = Duration.ofSeconds(60);

    private final HttpServer server;
    private final Map<Long, Person> people = new LinkedHashMap<>();
    private final Map<Long, String> groups = new LinkedHashMap<>();
    private final Map<Long, String> categories = new LinkedHashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final List<Survey> surveys = new ArrayList<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Instant> resets = new HashMap<>();
    private long nextFeedbackId = 1;

    private ApiStub(int port) throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static ApiStub start(int port) {
        try {
            ApiStub stub = new ApiStub(port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("ApiStub on http://localhost:" + port + "/ (anna@example.com / secret1)");
    }

    private static final class Person {
        final long id;
        final long companyId;
        final String email;
        final String name;
        final String password;

        Person(long id, long companyId, String email, String name, String password) {
            this.id = id;
            this.companyId = companyId;
            this.email = email;
            this.name = name;
            this.password = password;
        }
    }

    private static final class Feedback {
        final long id;
        final Instant createdAt;
        final long senderId;
        final List<Long> recipientIds;
        final long categoryId;
        final int rating;
        final String comment;
        final String visibility;
        final boolean anonymous;

        Feedback(long id, Instant createdAt, long senderId, List<Long> recipientIds, long categoryId,
                int rating, String comment, String visibility, boolean anonymous) {
            this.id = id;
            this.createdAt = createdAt;
            this.senderId = senderId;
            this.recipientIds = recipientIds;
            this.categoryId = categoryId;
            this.rating = rating;
            this.comment = comment;
            this.visibility = visibility;
            this.anonymous = anonymous;
        }
    }

    private static final class Survey {
        final long id;
        final Instant createdAt;
        final Instant deadlineAt;
        final String subjectType;
        final long subjectId;
        final String state = "ongoing";
        final Map<Long, String> tokens = new LinkedHashMap<>();
        final Map<Long, Instant> answeredAt = new HashMap<>();

        Survey(long id, Instant createdAt, String subjectType, long subjectId) {
            this.id = id;
            this.createdAt = createdAt;
            this.deadlineAt = createdAt.plus(90, ChronoUnit.DAYS);
            this.subjectType = subjectType;
            this.subjectId = subjectId;
        }
    }

    private void seed() {
        String[][] persons = {{"anna", "Anna Berg"}, {"ben", "Ben Carter"}, {"cara", "Cara Dahl"},
                {"dan", "Dan Ekström"}};
        for (int i = 0; i < persons.length; i++) {
            long id = i + 1;
            people.put(id, new Person(id, 1, persons[i][0] + "@example.com", persons[i][1], "secret" + id));
        }
        groups.put(1L, "Product team");
        groups.put(2L, "Support team");
        String[] names = {"Teamwork", "Communication", "Leadership", "Quality of work"};
        for (int i = 0; i < names.length; i++) {
            categories.put(i + 1L, names[i]);
        }
        String[] comments = {"Great job on the release planning.", "Thanks for helping me with the demo.",
                "Clear and calm in a hard meeting.", "The report could use more detail.",
                "You kept the team on track all week.", "Nice write-up, easy to follow.",
                "Quick and friendly support, thanks!"};
        Instant start = Instant.parse("2026-10-20T09:00:00Z");
        for (int i = 0; i < 14; i++) {
            boolean sent = i % 3 == 0;
            long other = 2 + i % 3;
            long coRecipient = 2 + (i + 1) % 3;
            List<Long> recipients = new ArrayList<>();
            recipients.add(sent ? other : 1L);
            if (sent ? i % 2 == 0 : i % 5 == 4) {
                recipients.add(coRecipient);
            }
            feedbacks.add(new Feedback(nextFeedbackId++, start.plus(Duration.ofDays(i).plusHours(i % 5)),
                    sent ? 1 : other, recipients, 1 + i % 4, 1 + (i * 3) % 5, comments[i % comments.length],
                    i % 4 == 3 ? "private" : "public", i % 5 == 2));
        }
        long[] subjects = {2, 3, -1, 4, -2};
        Instant surveyStart = Instant.parse("2026-10-01T09:00:00Z");
        for (int i = 0; i < 14; i++) {
            long subject = subjects[i % subjects.length];
            Survey survey = new Survey(i + 1, surveyStart.plus(Duration.ofDays(3L * i)),
                    subject > 0 ? "person" : "group", Math.abs(subject));
            for (Person p : people.values()) {
                if (p.id != subject) {
                    survey.tokens.put(p.id, "resp-" + survey.id + "-" + p.id);
                }
                if (p.id != subject && (p.id == 1 ? i % 3 == 0 : (i + p.id) % 2 == 0)) {
                    survey.answeredAt.put(p.id, survey.createdAt.plus(Duration.ofDays(2).plusHours(p.id)));
                }
            }
            surveys.add(survey);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.startsWith("/assets/")) {
                asset(ex, path.substring(8));
            } else if (path.startsWith("/surveys/")) {
                surveyPage(ex, path.substring(9));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Invalid e) {
            json(ex, 422, obj("error_code", "invalid_fields", "fields", arr(e.fields.stream().map(ApiStub::str))));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route) throws IOException {
        String call = ex.getRequestMethod() + " " + route;
        Map<String, List<String>> params = params(ex);
        if (call.equals("POST sessions")) {
            login(ex, params);
            return;
        }
        if (call.equals("POST people/passwords")) {
            resetPassword(ex, first(params, "email"));
            return;
        }
        String session = cookie(ex, "session");
        Person me = session == null ? null : people.get(sessions.get(session));
        Matcher structure = STRUCTURE_PEOPLE.matcher(route);
        if (me == null) {
            json(ex, 401, obj("error_code", "unauthorized"));
        } else if (call.equals("DELETE sessions")) {
            sessions.remove(session);
            ex.getResponseHeaders().add("Set-Cookie", "session=; Path=/; Max-Age=0");
            send(ex, 204, null, null);
        } else if (call.equals("GET current_person")) {
            json(ex, 200, person(me));
        } else if (call.startsWith("GET ") && structure.matches()) {
            long companyId = Long.parseLong(structure.group(1));
            json(ex, 200, arr(people.values().stream().filter(p -> p.companyId == companyId).map(ApiStub::person)));
        } else if (call.equals("GET surveys/feedbacks/active")) {
            listSurveys(ex, me, params);
        } else if (call.equals("GET feedbacks")) {
            listFeedbacks(ex, me, params);
        } else if (call.equals("GET feedbacks/categories")) {
            json(ex, 200, arr(categories.keySet().stream().map(this::category)));
        } else if (call.equals("POST feedbacks")) {
            createFeedback(ex, me, params);
        } else {
            json(ex, 404, obj("error_code", "not_found"));
        }
    }

    private void login(HttpExchange ex, Map<String, List<String>> params) throws IOException {
        Person p = byEmail(first(params, "email"));
        if (p == null || !p.password.equals(first(params, "password"))) {
            json(ex, 401, obj("error_code", "invalid_credentials"));
            return;
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, p.id);
        ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/; HttpOnly");
        json(ex, 200, obj("person_id", p.id));
    }

    private void resetPassword(HttpExchange ex, String email) throws IOException {
        Person p = byEmail(email);
        Instant now = Instant.now();
        if (p == null) {
            json(ex, 404, obj("error_code", "unknown_email"));
        } else if (resets.containsKey(p.email) && resets.get(p.email).plus(RESET_INTERVAL).isAfter(now)) {
            json(ex, 429, obj("error_code", "reset_too_often"));
        } else {
            resets.put(p.email, now);
            send(ex, 204, null, null);
        }
    }

    private void listSurveys(HttpExchange ex, Person me, Map<String, List<String>> params) throws IOException {
        if (me.id != longParam(params, "person_id")) {
            json(ex, 403, obj("error_code", "forbidden"));
            return;
        }
        String status = first(params, "status");
        List<Survey> mine = surveys.stream()
                .filter(s -> s.tokens.containsKey(me.id) && (status == null || s.state.equals(status)))
                .sorted(Comparator.comparing((Survey s) -> s.createdAt).thenComparing(s -> s.id))
                .collect(Collectors.toList());
        json(ex, 200, arr(page(mine, params).stream().map(s -> survey(s, me.id))));
    }

    private void listFeedbacks(HttpExchange ex, Person me, Map<String, List<String>> params) throws IOException {
        String newerThan = first(params, "newer_than");
        Instant after = newerThan == null ? null : instant(newerThan.replace(' ', '+'));
        List<Feedback> mine = feedbacks.stream()
                .filter(f -> f.senderId == me.id || f.recipientIds.contains(me.id))
                .filter(f -> after == null || f.createdAt.isAfter(after))
                .sorted(Comparator.comparing((Feedback f) -> f.createdAt).thenComparing(f -> f.id).reversed())
                .collect(Collectors.toList());
        json(ex, 200, arr((after == null ? page(mine, params) : mine).stream().map(f -> feedback(f, me.id))));
    }

    private void createFeedback(HttpExchange ex, Person me, Map<String, List<String>> params) throws IOException {
        List<String> ids = params.getOrDefault("recipient_ids", new ArrayList<>());
        Set<Long> recipients = new LinkedHashSet<>();
        boolean recipientsValid = !ids.isEmpty();
        for (String id : ids) {
            Person p = people.get(parseLong(id));
            recipientsValid &= p != null && p.companyId == me.companyId;
            if (p != null) {
                recipients.add(p.id);
            }
        }
        Long categoryId = parseLong(first(params, "category_id"));
        Long rating = parseLong(first(params, "rating"));
        String comment = first(params, "comment");
        String visibility = first(params, "visibility");
        String anonymous = first(params, "anonymous");
        List<String> bad = new ArrayList<>();
        require(bad, recipientsValid, "recipient_ids");
        require(bad, categoryId != null && categories.containsKey(categoryId), "category_id");
        require(bad, rating != null && rating >= 1 && rating <= 5, "rating");
        require(bad, comment != null && !comment.trim().isEmpty(), "comment");
        require(bad, Arrays.asList("public", "private").contains(visibility), "visibility");
        require(bad, Arrays.asList("true", "false").contains(anonymous), "anonymous");
        if (!bad.isEmpty()) {
            throw new Invalid(bad);
        }
        Feedback f = new Feedback(nextFeedbackId++, Instant.now().truncatedTo(ChronoUnit.MILLIS), me.id,
                new ArrayList<>(recipients), categoryId, rating.intValue(), comment.trim(), visibility,
                Boolean.parseBoolean(anonymous));
        feedbacks.add(f);
        json(ex, 201, feedback(f, me.id));
    }

    private void asset(HttpExchange ex, String path) throws IOException {
        Matcher m = AVATAR.matcher(path);
        long id = m.matches() ? Long.parseLong(m.group(2)) : -1;
        if (!m.matches() || !(m.group(1).equals("person") ? people : groups).containsKey(id)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        send(ex, 200, "image/png", png(path));
    }

    private void surveyPage(HttpExchange ex, String token) throws IOException {
        for (Survey s : surveys) {
            for (Map.Entry<Long, String> e : s.tokens.entrySet()) {
                if (e.getValue().equals(token)) {
                    String subject = html(subjectName(s));
                    send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                            + "<title>Survey: " + subject + "</title></head>\n<body><h1>Survey about " + subject
                            + "</h1>\n<p>For " + html(people.get(e.getKey()).name) + ", open until " + s.deadlineAt
                            + ".</p></body></html>\n");
                    return;
                }
            }
        }
        send(ex, 404, "text/plain", "unknown survey");
    }

    private static final class Raw {
        final String json;

        Raw(String json) {
            this.json = json;
        }

        @Override
        public String toString() {
            return json;
        }
    }

    private static String avatar(String type, long id) {
        return "avatars/" + type + "-" + id + ".png";
    }

    private static Raw person(Person p) {
        return obj("id", p.id, "email", p.email, "name", p.name, "avatar_url", avatar("person", p.id),
                "current_company", obj("id", p.companyId));
    }

    private Raw category(long id) {
        return obj("id", id, "name", categories.get(id));
    }

    private Raw feedback(Feedback f, long viewerId) {
        boolean hideSender = f.anonymous && f.senderId != viewerId;
        return obj("id", f.id, "created_at", f.createdAt,
                "sender", hideSender ? null : person(people.get(f.senderId)),
                "recipients", arr(f.recipientIds.stream().map(id -> person(people.get(id)))),
                "category", category(f.categoryId), "rating", f.rating, "comment", f.comment,
                "visibility", f.visibility, "anonymous", f.anonymous);
    }

    private String subjectName(Survey s) {
        return s.subjectType.equals("person") ? people.get(s.subjectId).name : groups.get(s.subjectId);
    }

    private Raw survey(Survey s, long viewerId) {
        return obj("id", s.id, "category", s.subjectType.equals("person") ? "peer" : "team",
                "created_at", s.createdAt, "deadline_at", s.deadlineAt, "subject_type", s.subjectType,
                "subject_name", subjectName(s), "subject_avatar", avatar(s.subjectType, s.subjectId),
                "subject", obj("name", subjectName(s)), "state", s.state,
                "answered_responders_count", s.answeredAt.size(),
                "active_individual_responders_count", s.tokens.size(),
                "individual_responder_for_current_person", obj("token", s.tokens.get(viewerId),
                        "answered_at", s.answeredAt.get(viewerId), "active", true));
    }

    /** An object from alternating keys and values (String, Instant, Number, Boolean, Raw or null). */
    private static Raw obj(Object... keysAndValues) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            b.append(i == 0 ? "" : ",").append(str(keysAndValues[i].toString())).append(':');
            boolean literal = v == null || v instanceof Number || v instanceof Boolean || v instanceof Raw;
            b.append(literal ? String.valueOf(v) : str(v.toString()));
        }
        return new Raw(b.append('}').toString());
    }

    private static Raw arr(java.util.stream.Stream<Raw> items) {
        return new Raw(items.map(Raw::toString).collect(Collectors.joining(",", "[", "]")));
    }

    private static Raw str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return new Raw(b.append('"').toString());
    }

    private static final class Invalid extends RuntimeException {
        final List<String> fields;

        Invalid(List<String> fields) {
            super("invalid " + fields);
            this.fields = fields;
        }
    }

    private static Map<String, List<String>> params(HttpExchange ex) throws IOException {
        Map<String, List<String>> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String raw, Map<String, List<String>> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Long parseLong(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void require(List<String> bad, boolean valid, String field) {
        if (!valid) {
            bad.add(field);
        }
    }

    private static long longParam(Map<String, List<String>> params, String key) {
        Long value = parseLong(first(params, key));
        if (value == null) {
            throw new Invalid(Arrays.asList(key));
        }
        return value;
    }

    private static Instant instant(String iso) {
        try {
            return ZonedDateTime.parse(iso).toInstant();
        } catch (DateTimeParseException e) {
            throw new Invalid(Arrays.asList("newer_than"));
        }
    }

    /** Page numbers start at 1; page and per_page default to 1 and 10. */
    private static <T> List<T> page(List<T> all, Map<String, List<String>> params) {
        long page = params.containsKey("page") ? longParam(params, "page") : 1;
        long perPage = params.containsKey("per_page") ? longParam(params, "per_page") : 10;
        if (page < 1 || perPage < 1) {
            throw new Invalid(Arrays.asList(page < 1 ? "page" : "per_page"));
        }
        int from = (int) Math.min(all.size(), (page - 1) * perPage);
        return all.subList(from, (int) Math.min(all.size(), from + perPage));
    }

    private Person byEmail(String email) {
        if (email == null) {
            return null;
        }
        String wanted = email.trim().toLowerCase();
        return people.values().stream().filter(p -> p.email.equals(wanted)).findFirst().orElse(null);
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] png(String path) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        int size = 64;
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int status, Raw body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.json);
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0]
                : body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }
}
