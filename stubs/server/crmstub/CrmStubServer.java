package crmstub;

/*
 * Stand-in for the CRM server and the click-to-call server, which can't be had here: a small
 * working server on the JDK's HTTP server that answers the REST calls of the app's WebAPI from the
 * records of stubs/server/seed.tsv, kept in memory, and the request. The click-to-call part is a
 * plain stand-in: it places no call and answers with the call it was asked to bridge.
 *
 * Start on its own: mvn -q test-compile exec:java -Dexec.mainClass=crmstub.CrmStubServer
 *   -Dexec.classpathScope=test -Dexec.arguments=8080
 */

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CrmStubServer {
    private static final int PAGE_SIZE = 100;

    private final HttpServer server;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, List<String>> columns = new HashMap<>();
    private final Map<String, Map<String, String>> labels = new HashMap<>();
    private final Map<String, List<String[]>> views = new HashMap<>();
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private final Map<String, List<Map<String, String>>> comments = new HashMap<>();
    private int lastId;

    public CrmStubServer(int port, String seedFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                seed(line.split("\t", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        CrmStubServer stub = new CrmStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server/seed.tsv");
        System.out.println("CRM stub server on " + stub.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The records of a module as they stand now, for a look at what the app changed. */
    public synchronized List<Map<String, String>> records(String module) {
        return records.computeIfAbsent(module, m -> new ArrayList<>());
    }

    private void seed(String[] cells) {
        String module = cells.length > 1 ? cells[1] : "";
        switch (cells[0]) {
            case "settings":
                settings.putAll(pairs(cells, 1));
                break;
            case "columns":
                List<String> names = new ArrayList<>();
                Map<String, String> fieldLabels = new LinkedHashMap<>();
                for (int i = 2; i < cells.length; i++) {
                    String[] nameLabel = cells[i].split(":", 2);
                    names.add(nameLabel[0]);
                    if (nameLabel.length == 2) {
                        fieldLabels.put(nameLabel[0], nameLabel[1]);
                    }
                }
                columns.put(module, names);
                labels.put(module, fieldLabels);
                break;
            case "view":
                views.computeIfAbsent(module, m -> new ArrayList<>())
                        .add(new String[]{cells[2], cells[3], cells.length > 4 ? cells[4] : ""});
                break;
            case "record":
                Map<String, String> record = pairs(cells, 2);
                lastId = Math.max(lastId, Integer.parseInt(record.get("id")));
                records(module).add(record);
                break;
            default:
                throw new IllegalArgumentException("Unknown seed line: " + String.join("\t", cells));
        }
    }

    private static Map<String, String> pairs(String[] cells, int from) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = from; i < cells.length; i++) {
            String[] pair = cells[i].split("=", 2);
            map.put(pair[0], pair.length == 2 ? pair[1] : "");
        }
        return map;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        Object answer;
        try {
            switch (path[0]) {
                case "home":
                    answer = home();
                    break;
                case "listModuleRecords":
                    answer = list(path[1], request);
                    break;
                case "DetailView":
                    answer = detail(path[1], path[2]);
                    break;
                case "createRecords":
                    answer = createForm(path[1], text(request, "recordId"));
                    break;
                case "SaveRecords":
                    answer = path[1].equals("TrackLocation") ? track(request) : save(path[1], request);
                    break;
                case "GetAllComments":
                    answer = answer(true, "comments", comments.getOrDefault(path[1] + "/" + text(request, "recordId"), new ArrayList<>()));
                    break;
                case "AddComments":
                    answer = addComment(path[1], path[2], request);
                    break;
                case "phonebridge_admin":
                    answer = twoLegDial(exchange.getRequestURI().getQuery());
                    break;
                default:
                    send(exchange, 404, "No such call: " + exchange.getRequestURI().getPath());
                    return;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            send(exchange, 400, "Missing path parts: " + exchange.getRequestURI().getPath());
            return;
        }
        send(exchange, 200, answer instanceof String ? (String) answer : new Gson().toJson(answer));
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, Object> answer(boolean success, Object... namesAndValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", success);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            answer.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return answer;
    }

    private Map<String, Object> home() {
        Map<String, Object> home = new LinkedHashMap<>(settings);
        home.put("clicktocallurl", url());
        return home;
    }

    private Map<String, String> find(String module, String id) {
        for (Map<String, String> record : records(module)) {
            if (record.get("id").equals(id)) {
                return record;
            }
        }
        return null;
    }

    /** A list row: value0.. as the module's columns name them, beside the tracking values. */
    private Map<String, String> row(String module, Map<String, String> record) {
        Map<String, String> row = new LinkedHashMap<>();
        List<String> names = columns.getOrDefault(module, new ArrayList<>());
        for (int i = 0; i < 9; i++) {
            String name = i < names.size() ? names.get(i) : "-";
            row.put("value" + i, record.getOrDefault(name, ""));
        }
        row.put("trackStatus", record.getOrDefault("trackStatus", "Check In"));
        row.put("lastUpdate", record.getOrDefault("lastUpdate", ""));
        row.put("relatedLeadId", record.getOrDefault("relatedLeadId", ""));
        return row;
    }

    private Map<String, Object> list(String module, JsonObject request) {
        List<String[]> moduleViews = views.getOrDefault(module, new ArrayList<>());
        List<Map<String, String>> viewnames = new ArrayList<>();
        String[] view = moduleViews.isEmpty() ? new String[]{"", "", ""} : moduleViews.get(0);
        for (String[] each : moduleViews) {
            Map<String, String> viewname = new LinkedHashMap<>();
            viewname.put("cvid", each[0]);
            viewname.put("name", each[1]);
            viewnames.add(viewname);
            if (each[0].equals(text(request, "filterid"))) {
                view = each;
            }
        }
        String[] filter = view[2].split("=", 2);
        String search = text(request, "search") == null ? "" : text(request, "search").toLowerCase(Locale.ROOT);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> record : records(module)) {
            Map<String, String> row = row(module, record);
            boolean inView = filter.length < 2 || filter[1].equals(record.get(filter[0]));
            boolean found = search.isEmpty() || row.values().stream().anyMatch(v -> v.toLowerCase(Locale.ROOT).contains(search));
            if (inView && found) {
                rows.add(row);
            }
        }
        int from = Integer.parseInt(text(request, "page")) * PAGE_SIZE;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("viewnames", viewnames);
        if (from < 0 || from >= rows.size()) {
            return answer(false, "result", result);
        }
        int to = Math.min(from + PAGE_SIZE, rows.size());
        result.put("records", rows.subList(from, to));
        result.put("pageValues", (from + 1) + " to " + to + " of " + rows.size());
        return answer(true, "result", result);
    }

    private Map<String, List<Map<String, Object>>> detail(String module, String recordId) {
        Map<String, String> record = find(module, recordId);
        List<Map<String, Object>> blocks = new ArrayList<>();
        if (record != null) {
            List<Map<String, String>> fields = new ArrayList<>();
            labels.get(module).forEach((name, label) -> fields.add(field(null, label, record.getOrDefault(name, ""))));
            blocks.add(block(module + " Information", fields));
            List<Map<String, String>> tracking = new ArrayList<>();
            tracking.add(field(null, "Track Status", record.getOrDefault("trackStatus", "Check In")));
            tracking.add(field(null, "Last Update", record.getOrDefault("lastUpdate", "")));
            blocks.add(block("Activity", tracking));
        }
        return Collections.singletonMap("success", blocks);
    }

    private static Map<String, Object> block(String label, List<Map<String, String>> fields) {
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("label", label);
        block.put("fields", fields);
        return block;
    }

    private static Map<String, String> field(String name, String label, String value) {
        Map<String, String> field = new LinkedHashMap<>();
        if (name != null) {
            field.put("name", name);
        }
        field.put("label", label);
        field.put("value", value);
        return field;
    }

    private Map<String, Object> createForm(String module, String recordId) {
        Map<String, String> record = recordId == null ? null : find(module, recordId);
        List<Map<String, String>> fields = new ArrayList<>();
        labels.getOrDefault(module, new HashMap<>()).forEach((name, label) ->
                fields.add(field(name, label, record == null ? "" : record.getOrDefault(name, ""))));
        return answer(recordId == null || record != null, "fields", fields);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    /** A check-in or check-out: stored as a TrackLocation record, and the related record's next action flips. */
    private Map<String, Object> track(JsonObject entry) {
        Map<String, String> related = find(String.valueOf(text(entry, "relatedModule")), String.valueOf(text(entry, "relatedId")));
        if (related == null) {
            return answer(false, "message", "No " + text(entry, "relatedModule") + " record " + text(entry, "relatedId"));
        }
        String action = text(entry, "tracktype");
        Map<String, String> location = new LinkedHashMap<>();
        location.put("id", String.valueOf(++lastId));
        location.put("trackname", text(entry, "trackname"));
        location.put("info", action + " " + text(entry, "relatedModule") + " " + text(entry, "relatedId")
                + " at " + text(entry, "date") + " " + text(entry, "time"));
        location.put("lat", text(entry, "lat"));
        location.put("longi", text(entry, "longi"));
        location.put("address", text(entry, "trackerror"));
        records("TrackLocation").add(location);
        related.put("trackStatus", "Check In".equals(action) ? "Check Out" : "Check In");
        related.put("lastUpdate", text(entry, "date") + " " + text(entry, "time"));
        return answer(true, "message", action + " saved", "id", location.get("id"));
    }

    /** Creates a record, or updates the one of recordId, from the posted fields of the module. */
    private Map<String, Object> save(String module, JsonObject posted) {
        String recordId = text(posted, "recordId");
        Map<String, String> record = recordId == null ? new LinkedHashMap<>() : find(module, recordId);
        if (record == null) {
            return answer(false, "message", "No " + module + " record " + recordId);
        }
        for (String name : labels.getOrDefault(module, new HashMap<>()).keySet()) {
            if (text(posted, name) != null) {
                record.put(name, text(posted, name));
            }
        }
        record.put("lastUpdate", now());
        if (recordId == null) {
            record.put("id", String.valueOf(++lastId));
            records(module).add(record);
        }
        Map<String, String> call = text(posted, "callid") == null ? null : find("Calls", text(posted, "callid"));
        if (call != null) {
            call.put("convertedstatus", "1");
            call.put("relatedLeadId", record.get("id"));
        }
        return answer(true, "message", module + " record saved", "id", record.get("id"));
    }

    private Map<String, Object> addComment(String module, String userid, JsonObject request) {
        String comment = text(request, "comment");
        if (comment == null || comment.trim().isEmpty()) {
            return answer(false, "message", "A comment needs text");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("comment", comment);
        entry.put("user", userid);
        entry.put("date", now());
        comments.computeIfAbsent(module + "/" + text(request, "recordId"), k -> new ArrayList<>()).add(entry);
        return answer(true, "message", "Comment added");
    }

    private static String twoLegDial(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], nameValue.length == 2 ? nameValue[1] : "");
        }
        for (String name : new String[]{"UniqueID", "Agent", "Customer"}) {
            if (params.getOrDefault(name, "").isEmpty()) {
                return "Missing " + name;
            }
        }
        return "Bridging agent " + params.get("Agent") + " to customer " + params.get("Customer")
                + " for " + params.get("UniqueID");
    }
}
