// Stands in for the app server's database: in-memory tables of JSON rows, seeded from /seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Each table is a list of rows; a row is a JsonObject whose keys are the names the app's models read.
 * Ids are numbers as text; times are "yyyy-MM-dd HH:mm:ss" text, each new one later than any before.
 */
class Store {

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Single-row settings and texts of the seed (objects rather than arrays). */
    final Map<String, JsonObject> settings = new HashMap<>();
    /** Codes sent by the SMS stand-in, by phone number. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Objects uploaded to the OSS stand-in, by their path on the server (without the leading "/"). */
    final Map<String, byte[]> objects = new HashMap<>();

    /** Phones whose SMS code has been checked and not yet used by register, updPass, restTel or bindOpen. */
    final List<String> verifiedTels = new ArrayList<>();
    /** STS security tokens handed out and not expired; kept across loads, as the app keeps them. */
    final Set<String> stsTokens = new HashSet<>();

    /** The bucket's public address as the seed writes it. */
    static final String SEED_BUCKET = "https://sample-bucket.oss-cn-shanghai.aliyuncs.com/";
    /** Where the server serves the bucket ("http://127.0.0.1:<port>/sample-bucket/"); null until it listens. */
    String bucketUrl;

    private long lastId;
    private long lastTime;
    private final SecureRandom random = new SecureRandom();

    Store() {
        load();
    }

    /** Empties the store and lays it anew from the seed. */
    void load() {
        tables.clear();
        settings.clear();
        smsCodes.clear();
        objects.clear();
        verifiedTels.clear();
        lastId = 0;
        Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8);
        String text = new java.util.Scanner(in).useDelimiter("\\A").next();
        if (bucketUrl != null) {
            // The seed names its pictures by the bucket's public address; the stand-in serves the bucket itself,
            // so they are handed out at its address, each stored there as a small picture.
            text = text.replace(SEED_BUCKET, bucketUrl);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(bucketUrl) + "([^\"]+\\.png)").matcher(text);
            while (m.find()) {
                objects.put("sample-bucket/" + m.group(1), png(m.group(1)));
            }
        }
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                    for (Entry<String, JsonElement> f : row.getAsJsonObject().entrySet()) {
                        // Ids are counted on from the seed's largest; province and city codes are not ids of the store's own.
                        if (f.getKey().endsWith("_id") && !f.getKey().equals("provice_id") && !f.getKey().equals("city_id") && f.getValue().isJsonPrimitive()) {
                            try {
                                lastId = Math.max(lastId, Long.parseLong(f.getValue().getAsString()));
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                }
            } else {
                settings.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        try {
            in.close();
        } catch (java.io.IOException ignored) {
        }
        lastTime = Math.max(lastTime, System.currentTimeMillis() / 1000 * 1000);
    }

    /** A small PNG of one colour, told apart by its name. */
    static byte[] png(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (name.hashCode() & 0x7F7F7F);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    String newId() {
        return String.valueOf(++lastId);
    }

    /** The current time as text, one second later than the last one handed out if the clock has not moved on. */
    String now() {
        lastTime = Math.max(System.currentTimeMillis() / 1000 * 1000, lastTime + 1000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastTime));
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** An order or trade number: time plus random digits. */
    String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(6);
    }

    /** The rows of a table whose fields equal the given key/value pairs. */
    List<JsonObject> where(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, kv)) {
                out.add(row);
            }
        }
        return out;
    }

    JsonObject first(String table, String... kv) {
        for (JsonObject row : table(table)) {
            if (matches(row, kv)) {
                return row;
            }
        }
        return null;
    }

    int delete(String table, String... kv) {
        List<JsonObject> rows = where(table, kv);
        table(table).removeAll(rows);
        return rows.size();
    }

    JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    static boolean matches(JsonObject row, String... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (!str(row, kv[i]).equals(kv[i + 1] == null ? "" : kv[i + 1])) {
                return false;
            }
        }
        return true;
    }

    /** A field as text; "" when absent or null. */
    static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
