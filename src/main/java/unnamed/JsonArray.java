/*
 * A JSON array backed by a Vector, filled by parsing text from a JsonTokener and read back by
 * index. The parsing constructor reads values until the closing bracket. The getters throw
 * ApplicationException for a missing index or a wrong type, while opt returns null. join and
 * toString render each value through JsonObject.valueToString.
 */
package unnamed;

import java.util.Vector;

public class JsonArray {
    private Vector values;

    public JsonArray() {
        this.values = new Vector();
    }

    public JsonArray(JsonTokener x) throws ApplicationException {
        this();
        if (x.nextClean() != '[') {
            throw x.syntaxError("A JSONArray text must start with '['");
        }
        if (x.nextClean() == ']') {
            return;
        }
        x.back();
        for (;;) {
            // A comma where a value should be records null for the skipped element. back()
            // un-reads the comma so the separator switch below still sees it. Example: "[1,,2]"
            // holds 1, null, 2.
            if (x.nextClean() == ',') {
                x.back();
                this.values.addElement(null);
            } else {
                x.back();
                this.values.addElement(x.nextValue());
            }
            switch (x.nextClean()) {
            // A semicolon is accepted as a separator like a comma. A separator directly before ']'
            // ends the array, so "[1,2,]" has two elements.
            case ';':
            case ',':
                if (x.nextClean() == ']') {
                    return;
                }
                x.back();
                break;
            case ']':
                return;
            default:
                throw x.syntaxError("Expected a ',' or ']'");
            }
        }
    }

    public Object getValue(int index) throws ApplicationException {
        Object object = opt(index);
        // A stored null, as from a skipped element, is also reported as not found.
        if (object == null) {
            throw new ApplicationException(
                "JSONArray[" + index + "] not found.");
        }
        return object;
    }

    public JsonObject getJsonObject(int index)
        throws ApplicationException {
        Object object = getValue(index);
        if (object instanceof JsonObject) {
            return (JsonObject)object;
        }
        throw new ApplicationException("JSONArray[" + index +
            "] is not a JSONObject.");
    }

    public String join(String separator) throws ApplicationException {
        int len = size();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < len; i += 1) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(JsonObject.valueToString(this.values.elementAt(i)));
        }
        return sb.toString();
    }

    public int size() {
        return this.values.size();
    }

    public Object opt(int index) {
        // Negative or past-end indexes give null instead of throwing.
        return (index < 0 || index >= size()) ? null :
            this.values.elementAt(index);
    }

    public String toString() {
        try {
            return '[' + join(",") + ']';
        } catch (Exception e) {
            return null;
        }
    }
}
