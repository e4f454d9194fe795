// Small JSON helpers for the API server stand-in: replies, rows picked to a model's fields, paging.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class Json {

    static final int PAGE_SIZE = 10;

    static JsonObject ok(JsonElement data) {
        JsonObject o = reply(200, "成功");
        o.add("data", data);
        return o;
    }

    static JsonObject ok() {
        return reply(200, "成功");
    }

    static JsonObject fail(String message) {
        return reply(400, message);
    }

    static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** An object of text fields: obj("a", "1", "b", "2"). */
    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return o;
    }

    /** A copy of the given fields of a row, in that order; absent ones as "". */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            JsonElement e = row.get(f);
            if (e == null || e.isJsonNull()) {
                o.addProperty(f, "");
            } else {
                o.add(f, e.deepCopy());
            }
        }
        return o;
    }

    static JsonArray pickAll(List<JsonObject> rows, String... fields) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(pick(row, fields));
        }
        return a;
    }

    /** Copies the given request parameters into a row, each under its own name. */
    static void put(JsonObject row, ApiServer.Req r, String... names) {
        for (String n : names) {
            row.addProperty(n, r.s(n));
        }
    }

    static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    /**
     * A page of a list, newest first: rows sorted by key descending; with a pagestamp (the key of the
     * last row of the page before), only the rows after it.
     */
    static List<JsonObject> page(List<JsonObject> rows, final String key, String pagestamp) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return compareKeys(Store.str(b, key), Store.str(a, key));
            }
        });
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : sorted) {
            if (pagestamp != null && !pagestamp.isEmpty() && compareKeys(Store.str(row, key), pagestamp) >= 0) {
                continue;
            }
            if (out.size() < PAGE_SIZE) {
                out.add(row);
            }
        }
        return out;
    }

    /** Numbers compare as numbers, other text as text. */
    static int compareKeys(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** A whole number from text; 0 when it is not one. */
    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
