package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;

import org.junit.Test;

/**
 * The tools the screens rest on: the JSON parser, UrlEncoder, Dimension and TextWrapper.
 */
public class ToolsTest {

    @Test
    public void jsonParserReadsNestedValuesAndEscapes() throws Exception {
        JsonObject o = new JsonObject(" {\"a\":\"x\\u0041\\n\\\"\", \"n\":12, \"arr\":[{\"t\":\"1\"},2,true];"
                + " 'q':'s', \"z\":null,}");
        assertEquals("xA\n\"", o.getString("a"));
        assertEquals("12", o.getString("n"));
        JsonArray arr = o.getArray("arr");
        assertEquals(3, arr.size());
        assertEquals("1", arr.getJsonObject(0).getString("t"));
        assertEquals("s", o.getString("q"));
        String[] missing = {"z", "nothing"};
        for (int i = 0; i < missing.length; i++) {
            try {
                o.getString(missing[i]);
                fail(missing[i]);
            } catch (ApplicationException e) {
            }
        }
    }

    @Test
    public void jsonParserRejectsMalformedText() {
        String[] bad = {"", "Error", "<html>", "[1]", "{\"a\" 1}", "{\"a\":\"x}", "{\"a\":1 \"b\":2}",
            "{\"a\":nope}", "{\"a\":[1 2]}", "{a:1}", "{\"a\":\"\\u12\"}"};
        for (int i = 0; i < bad.length; i++) {
            try {
                new JsonObject(bad[i]);
                fail(bad[i]);
            } catch (ApplicationException e) {
            }
        }
        try {
            new JsonObject("{\"a\":\"x\",\"b\":[1]}").getArray("a");
            fail("a string as an array");
        } catch (ApplicationException e) {
        }
        try {
            new JsonObject("{\"b\":[1]}").getArray("b").getJsonObject(0);
            fail("a number as an object");
        } catch (ApplicationException e) {
        }
    }

    @Test
    public void urlEncoderKeepsSafeCharsAndEncodesUtf8() throws Exception {
        assertEquals("Music+videos%2fby_.-*%3d%26%c3%a9%e2%82%ac",
                UrlEncoder.encode("Music videos/by_.-*=&\u00e9\u20ac", null));
    }

    @Test
    public void dimensionResolvesPercentAndUnits() throws Exception {
        assertEquals(25, new Dimension("12.5%").resolve(200));
        assertEquals(40, new Dimension("50%").resolve(80));
        assertTrue(new Dimension("50%").isPercent());
        assertEquals(10, new Dimension("10px").resolve(999));
        assertFalse(new Dimension("10px").isPercent());
        assertEquals(10, new Dimension("10pt").resolve(999));
        assertEquals(7, new Dimension("7").resolve(999));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new Dimension("12.5%").writeTo(new DataOutputStream(bytes));
        Dimension read = new Dimension(0);
        read.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertTrue(read.isPercent());
        assertEquals(25, read.resolve(200));
    }

    @Test
    public void textWrapperSplits() {
        assertArrayEquals(new String[] {"a", "", "b"}, TextWrapper.split("a,,b", ','));
        assertArrayEquals(new String[] {"a", ""}, TextWrapper.split("a,", ','));
        assertArrayEquals(new String[] {"ab"}, TextWrapper.split("ab", ','));
    }

    @Test
    public void textWrapperWrapsAtSpacesWithinWidthAndLimitsLines() throws Exception {
        Phone.start();
        Font f = Font.getDefaultFont();
        String text = "one two three four five six seven eight nine ten";
        int w = f.stringWidth("one two three");
        String[] lines = TextWrapper.wrap(text, f, w, w);
        assertTrue(lines.length > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], f.stringWidth(lines[i]) <= w);
            joined.append(i > 0 ? " " : "").append(lines[i].trim());
        }
        assertEquals(text, joined.toString());

        assertArrayEquals(new String[] {"one", "two"}, TextWrapper.wrap("one\ntwo", f, 1000, 1000));
        assertArrayEquals(new String[] {text}, TextWrapper.wrap(text, f, 0, 0));

        String[] two = TextWrapper.wrapLimited(text, f, w, w, 2, null, 0);
        assertEquals(2, two.length);
        assertTrue(two[1], two[1].endsWith("...") && f.stringWidth(two[1]) <= w);
    }
}
