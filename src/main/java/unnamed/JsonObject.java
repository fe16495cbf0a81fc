package unnamed;

import java.util.Hashtable;

/**
 * A parsed JSON object: its members by name. A member whose value is null is not kept.
 */
public class JsonObject {

    private Hashtable members = new Hashtable();

    /**
     * Parses the text; anything that is not a JSON object throws ApplicationException.
     */
    public JsonObject(String text) throws ApplicationException {
        this(new JsonTokener(text));
    }

    /**
     * Parses a braced list of "name": value pairs; like JsonArray, a semicolon separates as a
     * comma does, and a trailing separator before '}' is accepted.
     */
    public JsonObject(JsonTokener x) throws ApplicationException {
        if (x.nextClean() != '{') {
            throw x.syntaxError("A JSONObject text must start with '{'");
        }
        if (x.nextClean() == '}') {
            return;
        }
        // Stepping back lets the loop read the first key's opening quote itself.
        x.back();
        for (;;) {
            char c = x.nextClean();
            // Keys may be in single quotes as well as double quotes.
            if (c != '"' && c != '\'') {
                throw x.syntaxError("Expected a quoted key");
            }
            String key = x.nextString(c);
            if (x.nextClean() != ':') {
                throw x.syntaxError("Expected a ':' after a key");
            }
            Object value = x.nextValue();
            // A null value is dropped, so a key set to null reads as "not found", just like a
            // missing key.
            if (value != null) {
                // A repeated key replaces the earlier value.
                members.put(key, value);
            }
            switch (x.nextClean()) {
            case ';':
            case ',':
                // This is where a trailing separator before '}' is accepted.
                if (x.nextClean() == '}') {
                    return;
                }
                x.back();
                break;
            case '}':
                return;
            default:
                throw x.syntaxError("Expected a ',' or '}'");
            }
        }
    }

    /**
     * Any value type is accepted and turned into text, so a Long 5 gives "5".
     */
    public String getString(String key) throws ApplicationException {
        return get(key).toString();
    }

    public JsonArray getArray(String key) throws ApplicationException {
        Object value = get(key);
        if (value instanceof JsonArray) {
            return (JsonArray) value;
        }
        throw new ApplicationException("JSONObject[" + key + "] is not a JSONArray.");
    }

    private Object get(String key) throws ApplicationException {
        Object value = members.get(key);
        if (value == null) {
            throw new ApplicationException("JSONObject[" + key + "] not found.");
        }
        return value;
    }

    /**
     * The JSON text of a value: null as null, a String quoted and escaped, anything else by its
     * toString.
     */
    public static String valueToString(Object value) {
        if (value == null) {
            return "null";
        }
        if (!(value instanceof String)) {
            return value.toString();
        }
        String s = (String) value;
        // The buffer is sized for a string with no escapes, and grows if any are needed.
        StringBuffer sb = new StringBuffer(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '"':
            case '\\':
                sb.append('\\').append(c);
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            case '\t':
                sb.append("\\t");
                break;
            default:
                if (c < ' ') {
                    String hex = Integer.toHexString(c);
                    sb.append("\\u");
                    for (int j = hex.length(); j < 4; j++) {
                        sb.append('0');
                    }
                    sb.append(hex);
                } else {
                    sb.append(c);
                }
            }
        }
        sb.append('"');
        return sb.toString();
    }
}
