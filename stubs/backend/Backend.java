/*
 * Stand-in for the app's backend, which can't be had here: a small working replacement that answers
 * the app's form POSTs (login, pending_work_task, task_done) with JSON computed from a data file of
 * users and per-approval-id totals, keeping the done counts while it runs.
 *
 * Run: java stubs/backend/Backend.java stubs/backend/data.txt [port, default 8080]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    static final String[] TYPES = {"View", "Click", "Install"};
    /** mobile_no -> {user_id, refrell_code}. */
    static final Map<String, String[]> users = new HashMap<>();
    /** approval id -> totals of views, clicks, installs. */
    static final Map<String, int[]> totals = new HashMap<>();
    /** user_id + " " + approval id -> done views, clicks, installs. */
    static final Map<String, int[]> done = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("user")) {
                users.put(f[2], new String[]{f[1], f[3]});
            } else if (f[0].equals("task")) {
                totals.put(f[1], new int[]{Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4])});
            }
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        System.out.println("Backend on http://localhost:" + port + "/ with " + users.size() + " users");
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        }
        String path = exchange.getRequestURI().getPath();
        String answer = path.equals("/login") ? login(form.get("mobile_no"))
                : path.equals("/pending_work_task") ? pending(form.get("user_id"), form.get("task"))
                : path.equals("/task_done") ? taskDone(form.get("user_id"), form.get("task"), form.get("type_task"))
                : null;
        byte[] body = (answer == null ? refused("Not found") : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String refused(String message) {
        return "{\"flag\":\"false\",\"message\":\"" + message + "\"}";
    }

    static String login(String mobileNo) {
        String[] user = users.get(mobileNo);
        if (user == null) {
            return refused("Unknown mobile number");
        }
        return "{\"flag\":\"true\",\"message\":\"Login successful\",\"data\":{\"user_id\":\"" + user[0]
                + "\",\"mobile_no\":\"" + mobileNo + "\",\"refrell_code\":\"" + user[1] + "\"}}";
    }

    /** The done counts of a known user and approval id, or null. */
    static int[] doneOf(String userId, String task) {
        boolean known = users.values().stream().anyMatch(u -> u[0].equals(userId));
        return known && totals.containsKey(task) ? done.computeIfAbsent(userId + " " + task, k -> new int[3]) : null;
    }

    static String pending(String userId, String task) {
        int[] count = doneOf(userId, task);
        if (count == null) {
            return refused("Unknown user or approval id");
        }
        int[] total = totals.get(task);
        return "{\"flag\":\"true\",\"impression\":\"" + (total[0] - count[0]) + "\",\"click\":\"" + (total[1] - count[1])
                + "\",\"download\":\"" + (total[2] - count[2]) + "\",\"total_impression\":\"" + total[0]
                + "\",\"total_click\":\"" + total[1] + "\",\"total_download\":\"" + total[2] + "\"}";
    }

    static String taskDone(String userId, String task, String type) {
        int[] count = doneOf(userId, task);
        int i = java.util.Arrays.asList(TYPES).indexOf(type);
        if (count == null || i < 0) {
            return refused("Unknown user, approval id or task type");
        }
        if (count[i] >= totals.get(task)[i]) {
            return refused("No " + type + " task is pending");
        }
        count[i]++;
        return "{\"flag\":\"true\",\"message\":\"" + type + " task done\"}";
    }
}
