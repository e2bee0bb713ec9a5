/*
 * Stand-in for the app's server: the endpoints UriHelper builds, answered from stubs/resources/stubserver/data.json
 * (JSON keys = the app's bean field names). Pages start at 0. The POST and log endpoints only acknowledge; StubServer
 * keeps what they were sent.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Builds JSON replies for the app's server paths from data that the constructor reads once from
 * the data.json resource, and also flattens every poem line into a list used by the games.
 * answer() sends a path to its builder, refuses POST-only paths reached by another method with
 * 405, and turns a null body into 404. Every other request gets 200 with the body as UTF-8 JSON.
 * The games pick and shuffle with one shared Random, so their replies can change from call to
 * call. reg and valid give each user name one token, kept in a concurrent map for as long as the
 * object lives.
 */
final class StubApi {

    private static final int PAGE = 20;            // UriHelper.PAGE_LIMIT
    private static final int SHORT_PAGE = 10;      // piazza, fall, collections
    private static final int FLY_PAGE = 5;
    private static final Set<String> POST_ONLY = Set.of("feedback", "reg", "valid", "adshow", "adclick");

    static class Category { String id, name, parent, img; }

    static class Author { String id, name, dynastry, alias, marks, summary, img; }

    static class Poem {
        String id, name, authorid, comment;
        List<String> cats, marks;
        List<List<String>> lines;   // [text, punctuation, pinyin separated by spaces]
    }

    static class Collection {
        int id, cateid;
        String title, editor, intro, coverimg;
        List<String> poems;
    }

    static class Focus {
        String title, img, packageName;
        JsonElement data;
    }

    static class Data {
        List<Category> categories;
        List<Author> authors;
        List<Poem> poems;
        List<Collection> collections;
        List<String> piazzafocus, homecategories, flywords;
        JsonArray piazza, messages;
        List<Focus> focus;
        List<Map<String, String>> keywords;
    }

    /** One line of a poem, for the games. */
    private static class Line {
        final String poemId, text;

        Line(String poemId, String text) {
            this.poemId = poemId;
            this.text = text;
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final String baseUrl;
    private final Data data;
    private final List<Line> lines = new ArrayList<>();
    private final Map<String, String> users = new java.util.concurrent.ConcurrentHashMap<>();   // name -> token

    StubApi(String baseUrl) {
        this.baseUrl = baseUrl;
        try (Reader r = new InputStreamReader(StubApi.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(r, Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Poem p : data.poems) for (List<String> l : p.lines) lines.add(new Line(p.id, l.get(0)));
    }

    /** Returns {status, content type, body}. */
    Object[] answer(String method, String path, Map<String, String> q) {
        if (POST_ONLY.contains(path) && !method.equals("POST")) return reply(405, Map.of("result", "failed", "reason", "POST only"));
        Object body;
        switch (path) {
            case "peotryhome": body = home(); break;
            case "fall": body = Map.of("items", page(data.poems, page(q), SHORT_PAGE).stream().map(this::fallItem).collect(Collectors.toList())); break;
            case "peotrylist": body = poemList(q); break;
            case "peotrylistbyauthor": body = titles(page(filter(p -> p.authorid.equals(q.get("id"))), page(q), PAGE)); break;
            case "peotrycontent": body = content(arg(q, "peotryid")); break;
            case "author": body = data.authors.stream().filter(a -> a.id.equals(q.get("id"))).findFirst().orElse(null); break;
            case "categoryhome": body = Map.of("data", items(data.categories.stream().filter(c -> c.parent.isEmpty()).collect(Collectors.toList()))); break;
            case "categorylistbyid": body = childCategories(q); break;
            case "sp": body = search(q); break;
            case "poetrycollection": body = Map.of("data", page(data.collections, page(q), SHORT_PAGE).stream().map(this::collection).collect(Collectors.toList())); break;
            case "poemstables": body = poemsTable(q); break;
            case "piazza": body = piazza(q); break;
            case "msg": body = Map.of("data", data.messages); break;
            case "peotrywordchain": body = wordChain(q); break;
            case "peotryfly": body = fly(q); break;
            case "wordsentence": body = wordSentence(q); break;
            case "reg": body = register(q); break;
            case "valid": body = validate(q); break;
            case "feedback": case "adshow": case "adclick": case "log": body = Map.of("result", "ok", "reason", ""); break;
            default: body = null;
        }
        return body == null ? reply(404, Map.of("result", "failed", "reason", "not found: " + path)) : reply(200, body);
    }

    private Object[] reply(int status, Object body) {
        return new Object[]{status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8)};
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    /** A query value, or null when absent, empty or the literal "null". */
    private static String arg(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
    }

    private static int intArg(Map<String, String> q, String key, int dflt) {
        try {
            return Math.max(0, Integer.parseInt(arg(q, key)));
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static int page(Map<String, String> q) {
        return intArg(q, "page", 0);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), page * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private List<Poem> filter(Predicate<Poem> p) {
        return data.poems.stream().filter(p).collect(Collectors.toList());
    }

    private Author author(String id) {
        return data.authors.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    private Poem poem(String id) {
        return data.poems.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    private Category category(String id) {
        return data.categories.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private static <K, V> Map<K, V> map(Object... kv) {
        Map<K, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((K) kv[i], (V) kv[i + 1]);
        return m;
    }

    private Map<String, Object> titles(List<Poem> poems) {
        return map("data", poems.stream().map(p -> map("id", p.id, "name", p.name, "author", author(p.authorid).name)).collect(Collectors.toList()),
                "result", 0);
    }

    private List<Map<String, String>> items(List<Category> cats) {
        return cats.stream().map(c -> StubApi.<String, String>map("id", c.id, "name", c.name, "img", c.img)).collect(Collectors.toList());
    }

    /** Only letters: the game lines are compared without punctuation or spaces. */
    private static String letters(String s) {
        return s == null ? "" : s.codePoints().filter(Character::isLetterOrDigit)
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
    }

    private static Map<String, Object> sentence(Line l) {
        return map("id", l.poemId, "sentence", l.text);
    }

    private <T> T pick(List<T> list) {
        return list.isEmpty() ? null : list.get(random.nextInt(list.size()));
    }

    // ---- reading -------------------------------------------------------------------------------------------------

    private Map<String, Object> home() {
        List<Map<String, String>> images = data.focus.stream().map(f -> StubApi.<String, String>map("title", f.title,
                "path", baseUrl + "res/focus/" + f.img, "packageName", f.packageName, "data", f.data.isJsonPrimitive() ? f.data.getAsString() : gson.toJson(f.data))).collect(Collectors.toList());
        return map("images", images, "keywords", data.keywords,
                "categorylist", items(data.homecategories.stream().map(this::category).collect(Collectors.toList())));
    }

    private Map<String, String> fallItem(Poem p) {
        Author a = author(p.authorid);
        return map("poetry_id", p.id, "poetry_name", p.name,
                "poetry_sentence", p.lines.stream().map(l -> l.get(0)).collect(Collectors.joining(",")),
                "poetry_img", "p" + p.id + ".jpg", "author_id", a.id, "author_name", a.name, "author_icon", a.img,
                "author_dynastry", a.dynastry, "marks", String.join(",", p.marks));
    }

    /** By category (a category holds its own poems and those of its sub-categories); cnt sets the page size. */
    private Map<String, Object> poemList(Map<String, String> q) {
        String id = arg(q, "categoryid");
        Predicate<Poem> in = p -> p.cats.stream().anyMatch(c -> c.equals(id) || (category(c) != null && category(c).parent.equals(id)));
        int size = intArg(q, "cnt", PAGE);
        return titles(page(filter(in), page(q), size == 0 ? PAGE : size));
    }

    private Map<String, Object> content(String id) {
        Poem p = poem(id);
        if (p == null) return null;
        List<Map<String, Object>> sentences = new ArrayList<>();
        for (int i = 0; i < p.lines.size(); i++) {
            List<String> l = p.lines.get(i);
            sentences.add(map("idx", i, "sentence", l.get(0), "punction", l.get(1), "py", l.get(2).trim().replaceAll("\\s+", ","), "id", p.id));
        }
        return map("id", p.id, "name", p.name, "authorid", p.authorid, "authorname", author(p.authorid).name,
                "img", "p" + p.id + ".jpg", "comment", p.comment, "sentence", sentences);
    }

    /** id 1 lists the authors; any other id its sub-categories. */
    private Map<String, Object> childCategories(Map<String, String> q) {
        String id = arg(q, "id");
        List<Map<String, String>> list = "1".equals(id)
                ? data.authors.stream().map(a -> StubApi.<String, String>map("id", a.id, "name", a.name, "img", a.img)).collect(Collectors.toList())
                : items(data.categories.stream().filter(c -> c.parent.equals(id)).collect(Collectors.toList()));
        return map("data", page(list, page(q), PAGE));
    }

    /** All given filters must match: w in the title or a line, title, author name or alias, mark. */
    private Map<String, Object> search(Map<String, String> q) {
        String w = arg(q, "w"), title = arg(q, "title"), author = arg(q, "author"), mark = arg(q, "mark");
        List<Poem> found = filter(p -> {
            Author a = author(p.authorid);
            return (w == null || p.name.contains(w) || p.lines.stream().anyMatch(l -> l.get(0).contains(w)))
                    && (title == null || p.name.contains(title))
                    && (author == null || a.name.contains(author) || a.alias.contains(author))
                    && (mark == null || p.marks.contains(mark));
        });
        return map("data", page(found, page(q), PAGE).stream().map(p -> map("id", p.id, "title", p.name, "author", author(p.authorid).name,
                "sentence", p.lines.stream().map(l -> l.get(0) + l.get(1)).collect(Collectors.joining()))).collect(Collectors.toList()));
    }

    private Map<String, Object> collection(Collection c) {
        return map("id", c.id, "cateid", c.cateid, "title", c.title, "editor", c.editor, "intro", c.intro,
                "coverimg", c.coverimg, "count", c.poems.size());
    }

    private Map<String, Object> poemsTable(Map<String, String> q) {
        String id = arg(q, "id");
        Collection c = data.collections.stream().filter(x -> String.valueOf(x.cateid).equals(id)).findFirst().orElse(null);
        return titles(c == null ? new ArrayList<>() : c.poems.stream().map(this::poem).collect(Collectors.toList()));
    }

    private Map<String, Object> piazza(Map<String, String> q) {
        List<JsonElement> posts = new ArrayList<>();
        data.piazza.forEach(posts::add);
        Function<String, JsonElement> byId = id -> posts.stream().filter(e -> e.getAsJsonObject().get("id").getAsString().equals(id)).findFirst().orElse(null);
        return map("focus", data.piazzafocus.stream().map(byId).collect(Collectors.toList()),
                "data", page(posts, page(q), SHORT_PAGE));
    }

    // ---- games ---------------------------------------------------------------------------------------------------

    private Line findLine(String text) {
        String t = letters(text);
        return lines.stream().filter(l -> l.text.equals(t)).findFirst().orElse(null);
    }

    private List<Line> startingWith(String first, String except) {
        return lines.stream().filter(l -> l.text.startsWith(first) && !l.text.equals(except)).collect(Collectors.toList());
    }

    /** new: a start line the player can answer with a line the computer can answer; exists: the line, then replies starting with its last character; get: a line starting with w. */
    private Map<String, Object> wordChain(Map<String, String> q) {
        String act = arg(q, "act") == null ? "new" : arg(q, "act");
        List<Map<String, Object>> out = new ArrayList<>();
        if (act.equals("exists")) {
            Line l = findLine(arg(q, "s"));
            if (l != null) {
                out.add(sentence(l));
                List<Line> replies = startingWith(l.text.substring(l.text.length() - 1), l.text);
                Collections.shuffle(replies, random);
                replies.sort(Comparator.comparing(r -> startingWith(r.text.substring(r.text.length() - 1), r.text).isEmpty()));   // lines the player can go on from first
                replies.stream().limit(10).forEach(r -> out.add(sentence(r)));
            }
        } else if (act.equals("get")) {
            Line l = arg(q, "w") == null ? null : pick(startingWith(arg(q, "w"), null));
            if (l != null) out.add(sentence(l));
        } else {
            out.add(sentence(pick(lines.stream().filter(l -> startingWith(l.text.substring(l.text.length() - 1), l.text).stream()
                    .anyMatch(f -> startingWith(f.text.substring(f.text.length() - 1), f.text).stream().anyMatch(r -> !r.text.equals(l.text))))
                    .collect(Collectors.toList()))));
        }
        return map("act", act, "sentences", out);
    }

    /**
     * flyword: a new character (another than w when possible); exists: the line if it is known and holds w, else
     * failed; sentence: page N of the lines holding w, empty past the last page.
     */
    private Map<String, Object> fly(Map<String, String> q) {
        String act = arg(q, "act") == null ? "flyword" : arg(q, "act");
        String w = arg(q, "w");
        Map<String, Object> out = map("act", act);
        List<Map<String, Object>> sentences = new ArrayList<>();
        if (act.equals("exists")) {
            Line l = findLine(arg(q, "s"));
            if (l == null || (w != null && !l.text.contains(w))) out.put("failed", "诗句不存在");
            else sentences.add(sentence(l));
        } else if (act.equals("sentence")) {
            List<Line> holding = w == null ? new ArrayList<>() : lines.stream().filter(l -> l.text.contains(w)).collect(Collectors.toList());
            page(holding, page(q), FLY_PAGE).forEach(l -> sentences.add(sentence(l)));
        } else {
            List<String> words = data.flywords.stream().filter(f -> !f.equals(w)).collect(Collectors.toList());
            out.put("flyword", pick(words));
        }
        out.put("sentences", sentences);
        return out;
    }

    /** A random line of wc (5 or 7, default 7) characters, then other lines until they hold enough new characters for the tiles. */
    private Map<String, Object> wordSentence(Map<String, String> q) {
        int wc = "5".equals(arg(q, "wc")) ? 5 : 7;
        int tiles = wc == 5 ? 9 : 12;
        Line answer = pick(lines.stream().filter(l -> l.text.length() == wc).collect(Collectors.toList()));
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(sentence(answer));
        Set<String> answerChars = Arrays.stream(answer.text.split("")).collect(Collectors.toSet());
        Set<String> extra = new java.util.HashSet<>();
        List<Line> others = new ArrayList<>(lines);
        Collections.shuffle(others, random);
        for (Line l : others) {
            if (extra.size() >= tiles - wc) break;
            if (l.text.equals(answer.text)) continue;
            out.add(sentence(l));
            for (String c : l.text.split("")) if (!answerChars.contains(c)) extra.add(c);
        }
        return map("wordcount", String.valueOf(wc), "sentence", out);
    }

    // ---- account -------------------------------------------------------------------------------------------------

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> logon(String name) {
        String token = users.computeIfAbsent(name, n -> md5(n + System.nanoTime()));
        return map("result", "ok", "name", name, "token", token);
    }

    /** reg: a device (crc = MD5(device_id + "PeotryValidUserImpl")) gets a user name and a token. */
    private Map<String, Object> register(Map<String, String> q) {
        String device = arg(q, "device_id");
        if (device == null || !md5(device + "PeotryValidUserImpl").equalsIgnoreCase(String.valueOf(q.get("crc"))))
            return map("result", "failed", "reason", "bad crc");
        return logon("u" + md5(device).substring(0, 10));
    }

    /** valid: a user name (crc = MD5(name + "PeotryValidUserImpl")) gets its token (the same one while this JVM runs). */
    private Map<String, Object> validate(Map<String, String> q) {
        String name = arg(q, "name");
        if (name == null || !md5(name + "PeotryValidUserImpl").equalsIgnoreCase(String.valueOf(q.get("crc"))))
            return map("result", "failed", "reason", "bad crc");
        return logon(name);
    }
}
