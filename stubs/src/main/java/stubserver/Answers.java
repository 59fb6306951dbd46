package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Stand-in for the app's servers (not the real service): the route table and the state behind it.
 * Every *.json file of the data folder is read once at start; its top-level keys are collections
 * (arrays of items) and documents (objects), except "routes", the table that says how each path
 * or gRPC method answers from them. Calls that change state change these collections for the rest
 * of the run. See stubs/server/README.md for the route ops.
 */
public final class Answers {

    /** One answer: the envelope code, its message and the data (null for none). */
    public static final class Answer {
        public final int code;
        public final String message;
        public final Object data;
        public final JSONObject route;
        /** Further messages that a stream sends after this answer ("also"). */
        public JSONArray also;
        /** Reply headers ("headers", filled; "$code" is this answer's code). */
        public JSONObject headers;

        Answer(int code, String message, Object data, JSONObject route) {
            this.code = code;
            this.message = message;
            this.data = data;
            this.route = route;
        }
    }

    private final JSONObject state = new JSONObject(true);
    private final List<JSONObject> routes = new ArrayList<>();
    private final File dataDir;
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);

    public Answers(File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null || files.length == 0) {
            throw new IOException("no data files in " + dataDir);
        }
        Arrays.sort(files);
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            JSONObject obj = JSON.parseObject(text, Feature.OrderedField);
            for (Map.Entry<String, Object> e : obj.entrySet()) {
                if ("routes".equals(e.getKey())) {
                    for (Object r : (JSONArray) e.getValue()) routes.add((JSONObject) r);
                } else {
                    state.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    public File dataDir() {
        return dataDir;
    }

    /**
     * The first route of this path whose "method" and "when" (inputs that must have these values)
     * fit the request, else one whose suffix matches.
     */
    public JSONObject route(String method, String path, Function<String, String> params) {
        for (JSONObject r : routes) {
            String m = r.getString("method");
            if (!path.equals(r.getString("path")) || (m != null && !m.equalsIgnoreCase(method))) continue;
            if (fits(r, params)) return r;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (JSONObject r : routes) {
            JSONArray suffixes = r.getJSONArray("suffix");
            if (suffixes == null) continue;
            for (Object s : suffixes) if (lower.endsWith((String) s)) return r;
        }
        return null;
    }

    /** Whether the request has the input values that the route's "when" asks for. */
    public static boolean fits(JSONObject route, Function<String, String> params) {
        JSONObject when = route.getJSONObject("when");
        if (when == null) return true;
        for (Map.Entry<String, Object> e : when.entrySet()) {
            if (!String.valueOf(e.getValue()).equals(params.apply(e.getKey()))) return false;
        }
        return true;
    }

    public List<JSONObject> grpcRoutes() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : routes) if (r.containsKey("grpc")) out.add(r);
        return out;
    }

    /** Answers one call of the route; params gives the request's inputs by name. */
    public synchronized Answer answer(JSONObject route, Function<String, String> params) {
        Answer answer = answerOf(route, params);
        if (route.containsKey("headers")) {
            JSONObject ctx = new JSONObject();
            ctx.put("code", answer.code);
            answer.headers = (JSONObject) render(route.get("headers"), ctx, params, null);
        }
        return answer;
    }

    private Answer answerOf(JSONObject route, Function<String, String> params) {
        // "known": inputs that must equal one of the filled values (a key the data holds), else "unknownCode".
        JSONObject known = route.getJSONObject("known");
        if (known != null) for (Map.Entry<String, Object> e : known.entrySet()) {
            Object values = render(e.getValue(), new JSONObject(), params, null);
            if (!((JSONArray) values).contains(params.apply(e.getKey()))) {
                return new Answer(route.getIntValue("unknownCode"), "unknown " + e.getKey(), null, route);
            }
        }
        String op = route.getString("op");
        JSONObject ctx = new JSONObject();
        Object data;
        switch (op) {
            case "doc": {
                Object doc = state.get(route.getString("doc"));
                data = route.containsKey("wrap")
                        ? render(route.get("wrap"), ctx, params, doc instanceof JSONObject ? (JSONObject) doc : null) : copy(doc);
                break;
            }
            case "get": {
                // "value": a fixed key value instead of an input (the first usable coupon).
                String id = route.containsKey("value") ? route.getString("value") : params.apply(route.getString("param"));
                // "prefix": the input names the item after this text (broadcast room "ott://7001" is live room 7001).
                String prefix = route.getString("prefix");
                if (prefix != null) id = id != null && id.startsWith(prefix) ? id.substring(prefix.length()) : null;
                JSONObject item = find(route.getString("from"), route.getString("key"), id);
                // "optional": no item still answers the wrap (without "$i" values and without "also").
                if (item == null && !route.getBooleanValue("optional")) return new Answer(route.getIntValue("missingCode") == 0 ? -404 : route.getIntValue("missingCode"), "not found", null, route);
                // An item whose code is not 0 yet (a QR login not scanned) answers that code and no data.
                int code = code(route, params, item);
                if (code != 0) return new Answer(code, String.valueOf(code), null, route);
                // "lists" beside a get: lists of other collections that the wrap names ("$name").
                JSONObject lists = route.getJSONObject("lists");
                if (lists != null) for (Map.Entry<String, Object> e : lists.entrySet()) ctx.put(e.getKey(), list((JSONObject) e.getValue(), params));
                data = route.containsKey("wrap") ? render(route.get("wrap"), ctx, params, item) : copy(item);
                Answer found = new Answer(0, "0", data, route);
                // "also" after a get: the stream's further messages about the item (a live room's status after its join).
                if (item != null && route.containsKey("also")) found.also = (JSONArray) render(route.get("also"), ctx, params, item);
                return found;
            }
            case "list":
                data = list(route, params);
                break;
            case "add": {
                JSONObject item = add(route, params);
                data = route.containsKey("wrap") ? render(route.get("wrap"), ctx, params, item) : null;
                break;
            }
            case "remove":
                remove(route, params);
                data = route.containsKey("wrap") ? render(route.get("wrap"), ctx, params, null) : null;
                break;
            case "set": {
                JSONObject doc = state.getJSONObject(route.getString("doc"));
                if (doc == null) {
                    doc = new JSONObject(true);
                    state.put(route.getString("doc"), doc);
                }
                for (Map.Entry<String, Object> e : route.getJSONObject("fields").entrySet()) {
                    String v = params.apply((String) e.getValue());
                    if (v != null) doc.put(e.getKey(), number(v));
                }
                // "sort": the collection `from` takes the order of the comma list `param` by `key` (a saved tab order).
                JSONObject sort = route.getJSONObject("sort");
                String order = sort == null ? null : params.apply(sort.getString("param"));
                if (order != null) {
                    List<String> ids = Arrays.asList(order.split(","));
                    collection(sort.getString("from")).sort(Comparator.comparingInt(o -> {
                        int i = ids.indexOf(String.valueOf(path((JSONObject) o, sort.getString("key"))));
                        return i < 0 ? ids.size() : i;
                    }));
                }
                data = route.containsKey("wrap") ? render(route.get("wrap"), ctx, params, doc) : null;
                break;
            }
            case "update": {
                String id = params.apply(route.getString("param"));
                boolean all = route.getBooleanValue("all");
                int found = 0;
                JSONObject changed = null;
                for (Object o : collection(route.getString("from"))) {
                    JSONObject item = (JSONObject) o;
                    Object v = all ? null : path(item, route.getString("key"));
                    if (!all && (v == null || !String.valueOf(v).equals(id))) continue;
                    if (!all && route.containsKey("where") && !matchesWhere(item, route.getJSONObject("where"))) continue;
                    found++;
                    changed = item;
                    for (Map.Entry<String, Object> e : route.getJSONObject("fields").entrySet()) {
                        item.put(e.getKey(), render(e.getValue(), ctx, params, item));
                    }
                }
                // "missingCode": the answer when no item was changed (an unknown or used code).
                if (found == 0 && route.containsKey("missingCode")) return new Answer(route.getIntValue("missingCode"), "not found", null, route);
                // The wrap reads the (last) changed item as "$i".
                data = route.containsKey("wrap") ? render(route.get("wrap"), ctx, params, changed) : null;
                break;
            }
            case "refuse":
                return new Answer(route.getIntValue("code"), route.getString("message"), null, route);
            default:
                return new Answer(-500, "unknown op " + op, null, route);
        }
        Answer answer = new Answer(code(route, params, null), "0", data, route);
        if (route.containsKey("also")) answer.also = (JSONArray) render(route.get("also"), ctx, params, null);
        return answer;
    }

    private int code(JSONObject route, Function<String, String> params, JSONObject item) {
        Object c = route.get("code");
        if (c == null) return 0;
        Object v = render(c, new JSONObject(), params, item);
        return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v));
    }

    private Object list(JSONObject route, Function<String, String> params) {
        JSONObject lists = route.getJSONObject("lists");
        if (lists != null) {
            JSONObject ctx = new JSONObject();
            for (Map.Entry<String, Object> e : lists.entrySet()) ctx.put(e.getKey(), list((JSONObject) e.getValue(), params));
            return render(route.get("wrap"), ctx, params, null);
        }
        JSONArray all = collection(route.getString("from"));
        JSONArray items = new JSONArray();
        JSONObject match = route.getJSONObject("match");
        JSONObject where = route.getJSONObject("where");
        JSONArray search = route.getJSONArray("search");
        String q = search == null ? null : params.apply(route.getString("q"));
        for (Object o : all) {
            JSONObject item = (JSONObject) o;
            if (match != null && !matches(item, match, params)) continue;
            if (where != null && !matchesWhere(item, where)) continue;
            if (q != null && !q.isEmpty() && !contains(item, search, q)) continue;
            items.add(item);
        }
        // "offset": the items after the one whose `key` equals the input `param` (before it, nearest last, when the
        // input `before` is "true"), that one too when the input `with` is "true" (paging by an item, not a number).
        JSONObject offset = route.getJSONObject("offset");
        int at = offset == null ? -1 : indexOf(items, offset, params);
        if (at >= 0) {
            boolean with = "true".equals(params.apply(offset.getString("with")));
            items = new JSONArray(new ArrayList<>("true".equals(params.apply(offset.getString("before")))
                    ? items.subList(0, with ? at + 1 : at) : items.subList(with ? at : at + 1, items.size())));
        }
        int total = items.size();
        JSONObject page = route.getJSONObject("page");
        if (page != null) {
            int pn = Math.max(1, parseInt(params.apply(page.getString("pn")), 1));
            int ps = Math.max(1, parseInt(params.apply(page.getString("ps")), page.getIntValue("size") == 0 ? 20 : page.getIntValue("size")));
            int from = Math.min(total, (pn - 1) * ps);
            items = new JSONArray(new ArrayList<>(items.subList(from, Math.min(total, from + ps))));
        }
        JSONArray shaped = new JSONArray();
        for (Object o : items) {
            shaped.add(route.containsKey("item") ? render(route.get("item"), new JSONObject(), params, (JSONObject) o) : copy(o));
        }
        if (!route.containsKey("wrap")) return shaped;
        JSONObject ctx = new JSONObject();
        ctx.put("items", shaped);
        ctx.put("total", total);
        return render(route.get("wrap"), ctx, params, null);
    }

    private static int indexOf(JSONArray items, JSONObject by, Function<String, String> params) {
        String want = params.apply(by.getString("param"));
        for (int i = 0; i < items.size(); i++) {
            if (String.valueOf(path(items.getJSONObject(i), by.getString("key"))).equals(want)) return i;
        }
        return -1;
    }

    private boolean matches(JSONObject item, JSONObject match, Function<String, String> params) {
        for (Map.Entry<String, Object> e : match.entrySet()) {
            String want = params.apply((String) e.getValue());
            // -1 is the filters' "All" (the label data's value for it).
            if (want == null || want.equals("-1")) continue;
            Object have = path(item, e.getKey());
            if (have == null || !String.valueOf(have).equals(want)) return false;
        }
        return true;
    }

    private static boolean matchesWhere(JSONObject item, JSONObject where) {
        return where.entrySet().stream().allMatch(e -> String.valueOf(e.getValue()).equals(String.valueOf(path(item, e.getKey()))));
    }

    private static boolean contains(JSONObject item, JSONArray fields, String q) {
        String needle = q.toLowerCase(Locale.ROOT);
        for (Object f : fields) {
            Object v = path(item, (String) f);
            if (v != null && String.valueOf(v).toLowerCase(Locale.ROOT).contains(needle)) return true;
        }
        return false;
    }

    private JSONObject add(JSONObject route, Function<String, String> params) {
        String key = route.getString("key");
        String id = params.apply(route.getString("param"));
        JSONObject item = null;
        if (route.containsKey("from")) {
            JSONObject src = find(route.getString("from"), key, id);
            if (src != null) item = (JSONObject) copy(src);
        }
        if (item == null) {
            item = new JSONObject(true);
            if (key != null && id != null) item.put(key, number(id));
        }
        JSONObject fields = route.getJSONObject("fields");
        if (fields != null) {
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                item.put(e.getKey(), render(e.getValue(), new JSONObject(), params, item));
            }
        }
        JSONArray to = collection(route.getString("to"));
        if (key != null) removeWhere(to, key, String.valueOf(item.get(key)));
        to.add(0, item);
        return item;
    }

    private void remove(JSONObject route, Function<String, String> params) {
        JSONArray from = collection(route.getString("from"));
        String ids = params.apply(route.getString("param"));
        if (route.getBooleanValue("all") && (ids == null || ids.isEmpty())) {
            from.clear();
            return;
        }
        if (ids == null) return;
        for (String id : ids.split(",")) removeWhere(from, route.getString("key"), id.trim());
    }

    private static void removeWhere(JSONArray list, String key, String id) {
        for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
            Object v = path((JSONObject) it.next(), key);
            if (v != null && String.valueOf(v).equals(id)) it.remove();
        }
    }

    private JSONObject find(String collection, String key, String id) {
        if (id == null) return null;
        for (Object o : collection(collection)) {
            Object v = path((JSONObject) o, key);
            if (v != null && String.valueOf(v).equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /** A collection of the state, made empty on first use when no data file names it. */
    public synchronized JSONArray collection(String name) {
        JSONArray a = state.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            state.put(name, a);
        }
        return a;
    }

    /** A test's own call, after a membership order (one with a plan id) is paid: the account is a member for a month. */
    public synchronized void grantMembership(String orderNo) {
        JSONObject order = find("orders", "order_no", orderNo);
        if (order == null || !order.containsKey("pid")) return;
        JSONObject account = state.getJSONObject("account");
        account.put("vip_status", 1);
        account.put("vip_type", 1);
        account.put("vip_due_date", System.currentTimeMillis() / 1000 + 31L * 24 * 3600);
    }

    /** Sets one field of the item whose key field equals id; for a test's own calls (paid, scanned). */
    public synchronized boolean update(String collection, String key, String id, String field, Object value) {
        JSONObject item = find(collection, key, id);
        if (item == null) return false;
        item.put(field, value);
        return true;
    }

    /**
     * Fills a template: a string "$x" stands for a value ("$items", "$total", "$item" the whole
     * item, "$i.f" a field of the item, "$p.n" a request input as text, "$n.n" as a number, "$now"
     * seconds, "$serial" a fresh number, "$doc.d" a document, "$c.f" a list entry's field);
     * objects and arrays are filled field by field, other values stay.
     */
    private Object render(Object tpl, JSONObject ctx, Function<String, String> params, JSONObject item) {
        if (tpl instanceof String) {
            String s = (String) tpl;
            if (!s.startsWith("$")) {
                // "{$x}" inside a longer text is replaced by the text of that value.
                StringBuilder out = new StringBuilder();
                int at = 0;
                for (int open; (open = s.indexOf("{$", at)) >= 0; ) {
                    int close = s.indexOf('}', open);
                    if (close < 0) break;
                    out.append(s, at, open).append(render(s.substring(open + 1, close), ctx, params, item));
                    at = close + 1;
                }
                return out.append(s.substring(at)).toString();
            }
            if (s.equals("$items")) return ctx.get("items");
            if (s.equals("$total")) return ctx.get("total");
            if (s.equals("$item")) return copy(item);
            if (s.equals("$code")) return ctx.get("code");
            if (s.equals("$now")) return System.currentTimeMillis() / 1000;
            if (s.equals("$serial")) return serial.incrementAndGet();
            if (s.startsWith("$i.")) return copy(item == null ? null : path(item, s.substring(3)));
            if (s.startsWith("$p.")) return params.apply(s.substring(3));
            if (s.startsWith("$n.")) {
                String v = params.apply(s.substring(3));
                return v == null ? null : number(v);
            }
            if (s.startsWith("$doc.")) return copy(path(state, s.substring(5)));
            if (s.startsWith("$count.")) return collection(s.substring(7)).size();
            if (s.startsWith("$any.")) {
                // "$any.collection.field=value": 1 when an item has that value, else 0 (a red-dot flag).
                String[] kv = s.substring(5).split("=", 2);
                int dot = kv[0].indexOf('.');
                return collection(kv[0].substring(0, dot)).stream()
                        .anyMatch(o -> kv[1].equals(String.valueOf(path((JSONObject) o, kv[0].substring(dot + 1))))) ? 1 : 0;
            }
            if (s.startsWith("$split.")) {
                String v = params.apply(s.substring(7));
                return v == null || v.isEmpty() ? new JSONArray() : new JSONArray(new ArrayList<>(Arrays.asList((Object[]) v.split(","))));
            }
            if (s.startsWith("$md5.")) return md5(new File(dataDir, s.substring(5)));
            if (s.startsWith("$size.")) return new File(dataDir, s.substring(6)).length();
            // The stand-in's own address, for a download that the app fetches without its HTTP client.
            if (s.equals("$self")) return System.getProperty(StubServer.HTTP_PROPERTY);
            if (ctx.containsKey(s.substring(1))) return ctx.get(s.substring(1));
            return s;
        }
        if (tpl instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) tpl).entrySet()) {
                out.put(e.getKey(), render(e.getValue(), ctx, params, item));
            }
            return out;
        }
        if (tpl instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) tpl) out.add(render(o, ctx, params, item));
            return out;
        }
        return tpl;
    }

    static Object path(JSONObject obj, String dotted) {
        Object cur = obj;
        for (String part : dotted.split("\\.")) {
            if (!(cur instanceof JSONObject)) return null;
            cur = ((JSONObject) cur).get(part);
        }
        return cur;
    }

    /** The MD5 of a data file in hex, as a download's checksum. */
    private static String md5(File f) {
        try {
            return md5(Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static Object copy(Object v) {
        return v == null ? null : JSON.parse(JSON.toJSONString(v), Feature.OrderedField);
    }

    private static Object number(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return v;
        }
    }

    private static int parseInt(String v, int dflt) {
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
