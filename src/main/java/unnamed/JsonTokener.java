package unnamed;

/**
 * Reads JSON text one character at a time for JsonObject and JsonArray.
 */
public class JsonTokener {

    private String source;
    private int index;

    public JsonTokener(String source) {
        this.source = source;
        this.index = 0;
    }

    /**
     * Steps back one character, so the last character read is read again.
     */
    public void back() {
        // Stepping back at the start does nothing.
        if (index > 0) {
            index--;
        }
    }

    /**
     * Returns the next character, or 0 at the end of the text.
     */
    private char next() {
        if (index < source.length()) {
            return source.charAt(index++);
        }
        // The index still advances past the end, so back() after reading the end returns to the
        // end, not to the last character.
        index++;
        return 0;
    }

    /**
     * Returns the next character that is not whitespace, or 0 at the end of the text.
     */
    public char nextClean() {
        for (;;) {
            char c = next();
            // A real NUL character in the text is treated the same as the end of the text.
            if (c == 0 || c > ' ') {
                return c;
            }
        }
    }

    /**
     * Reads a string up to the closing quote, resolving backslash escapes.
     */
    public String nextString(char quote) throws ApplicationException {
        StringBuffer sb = new StringBuffer();
        for (;;) {
            char c = next();
            switch (c) {
            case 0:
            // A raw line break inside a string is an error, so strings cannot span lines.
            case '\n':
            case '\r':
                throw syntaxError("Unterminated string");
            case '\\':
                c = next();
                switch (c) {
                case 'b':
                    sb.append('\b');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 'u':
                    if (index + 4 > source.length()) {
                        throw syntaxError("Bad \\u escape");
                    }
                    try {
                        sb.append((char) Integer.parseInt(source.substring(index, index + 4), 16));
                    } catch (NumberFormatException e) {
                        throw syntaxError("Bad \\u escape");
                    }
                    index += 4;
                    break;
                case 0:
                    throw syntaxError("Unterminated string");
                default:
                    // \" \' \\ \/ stand for the character itself.
                    sb.append(c);
                }
                break;
            default:
                if (c == quote) {
                    return sb.toString();
                }
                sb.append(c);
            }
        }
    }

    /**
     * Reads the next value: a String, a JsonObject, a JsonArray, Boolean for true and false, null
     * for null, or a number (Long, else Double).
     */
    public Object nextValue() throws ApplicationException {
        char c = nextClean();
        switch (c) {
        case '"':
        case '\'':
            return nextString(c);
        case '{':
            // The constructor expects to read the opening bracket itself.
            back();
            return new JsonObject(this);
        case '[':
            back();
            return new JsonArray(this);
        }

        StringBuffer sb = new StringBuffer();
        // An unquoted token ends at whitespace, a control character, the end of the text, or any
        // of , : ] } and ;.
        while (c > ' ' && ",:]};".indexOf(c) < 0) {
            sb.append(c);
            c = next();
        }
        // The delimiter is pushed back so the caller reads it.
        back();

        String s = sb.toString();
        if (s.equals("true")) {
            return Boolean.TRUE;
        }
        if (s.equals("false")) {
            return Boolean.FALSE;
        }
        if (s.equals("null")) {
            return null;
        }
        try {
            // Long is tried first, so "12" becomes a Long while "1.5" and "1e3" become a Double.
            return new Long(Long.parseLong(s));
        } catch (NumberFormatException e) {
        }
        try {
            return new Double(Double.parseDouble(s));
        } catch (NumberFormatException e) {
        }
        throw syntaxError("Bad value '" + s + "'");
    }

    /**
     * Makes the exception to throw for malformed text, with the position reached.
     */
    public ApplicationException syntaxError(String message) {
        // The position is the count of characters read so far, including the one that caused the
        // error.
        return new ApplicationException(message + " at character " + index);
    }
}
