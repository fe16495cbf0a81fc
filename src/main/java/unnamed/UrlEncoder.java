package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Utility class for URL encoding
 *
 */

public class UrlEncoder {
    /**
     * Public interface for encoding
     *
     * @param str      String to encode
     * @param encoding unused
     */
    public static String encode(String str, String encoding) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(out);
        StringBuffer encodedString = new StringBuffer();

        //First convert string to UTF-8 byte array
        dout.writeUTF(str);
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        //read length
        in.read();
        in.read();//skip length string

        //read UTF-8 data
        int ch;
        // Letters, digits and . - * _ pass through unchanged, a space becomes '+', and every other
        // byte becomes %xx in lowercase hex. For example, "a b/" becomes "a+b%2f".
        while ((ch = in.read()) >= 0) {
            if ((ch >= 'a' && ch <= 'z') ||
                    (ch >= 'A' && ch <= 'Z') ||
                    (ch >= '0' && ch <= '9') ||
                    ch == '.' || ch == '-' || ch == '*' || ch == '_') {
                encodedString.append((char) ch);
            } else if (ch == ' ') {
                encodedString.append('+');
            } else if (ch < 0x80) { // UTF8 char being single byte
                appendHex(ch, encodedString);
            } else if (ch < 0xe0) { // UTF8 char composed of two bytes
                appendHex(ch, encodedString);
                appendHex(in.read(), encodedString);
            } else if (ch < 0xf0) {// UTF8 char composed of three bytes
                appendHex(ch, encodedString);
                appendHex(in.read(), encodedString);
                appendHex(in.read(), encodedString);
            } // UTF8 char composed of four bytes won't occur
        }

        return encodedString.toString();
    }

    /**
     * Appends a char accompanied by % in hex, to the given StringBuffer
     *
     * @param ch character
     * @param s  StringBuffer to append to
     */
    private static void appendHex(int ch, StringBuffer s) {
        s.append('%');
        // Single-digit values are zero-padded to keep two hex digits, so 0x0a becomes "%0a".
        if (ch < 0x10) {
            s.append('0');
        }
        s.append(Integer.toHexString(ch));
    }
}
