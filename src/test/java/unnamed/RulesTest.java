/*
 * Checks app rules against a started phone: Phone.start runs once, then each test calls AppHelper,
 * the list parsers, JsonObject, UrlEncoder, TextWrapper or ChoiceGroup directly and compares the
 * results. Checks that depend on the carrier go through smsc, pick, assertSigned and parse, which
 * write the address, make the call and remove the address in a finally block, so a failing call
 * cannot carry it into the next test. The screen checks start from home and wait on the shown
 * screen with await before reading its message.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.Phone.*;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the features rest on: the operator rule (row count and the Y'ello Center signature by
 * the SMSC's country and operator), the loaders' rows, the error bodies, the JSON parser's
 * errors, splitName, UrlEncoder, TextWrapper and a ChoiceGroup's selection. The SMSC is set
 * only inside a check and cleared after it.
 */
public class RulesTest {
    /**
     * The standard WMA property holding the SMS service centre address; the tests vary it to reach
     * each carrier branch.
     */
    private static final String SMSC = "wireless.messaging.sms.smsc";
    /**
     * Nigerian (234) numbers with the 803 and 806 prefixes, with and without the plus, are
     * expected to act as MTN; 802 is expected to act as another Nigerian operator; 233 is Ghana.
     */
    private static final String MTN = "+2348030000000";
    private static final String MTN_NO_PLUS = "2348060000000";
    private static final String NIGERIA_OTHER = "+2348020000000";
    private static final String GHANA = "+233240000000";

    @BeforeClass
    public static void startPhone() throws Exception {
        // Runs once for the class, since every screen and font check needs the phone running.
        Phone.start();
    }

    private static void smsc(String address) {
        // Null means clear, because System.setProperty throws NullPointerException on a null
        // value.
        if (address == null) {
            System.clearProperty(SMSC);
        } else {
            System.setProperty(SMSC, address);
        }
    }

    /**
     * Returns the row count picked while the address is set; the finally clears it even when
     * pickByNetwork throws.
     */
    private static int pick(String address, int count) {
        smsc(address);
        try {
            return AppHelper.pickByNetwork(count);
        } finally {
            smsc(null);
        }
    }

    @Test
    public void pickByNetworkGivesAllOnlyToMtnNigeriaAndOtherCountries() {
        // Ten rows give all ten for MTN with or without the plus and for Ghana, but only three for
        // another Nigerian operator or when no SMSC is set.
        assertEquals(10, pick(MTN, 10));
        assertEquals(10, pick(MTN_NO_PLUS, 10));
        assertEquals(10, pick(GHANA, 10));
        assertEquals(3, pick(NIGERIA_OTHER, 10));
        assertEquals(3, pick(null, 10));
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("ISO-8859-1"));
        // BigInteger drops leading zero digits, so a digest starting with byte 0x0a gives 31 hex
        // characters, and the loop pads back to 32.
        String hex = new BigInteger(1, d).toString(16);
        while (hex.length() < 32) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Builds the URL while the address is set, checks its whole shape, then recomputes the
     * signature as md5 of prefix, mngr, salt, fde and sed in that order.
     */
    private static void assertSigned(String address, String prefix, String salt) throws Exception {
        smsc(address);
        String url;
        try {
            url = AppHelper.buildAdUrl();
        } finally {
            smsc(null);
        }
        // The quote markers make the base URL's dots and question marks match literally.
        Matcher m = Pattern.compile("\\Q" + AppConstants.serviceCentreUrl
                + "\\E([0-9a-f]{32})&mngr=(\\d+)&fde=(\\d+)&sed=(\\d+)&size=(\\d+)").matcher(url);
        assertTrue(url, m.matches());
        // The address is the failure message, so a wrong signature names the carrier.
        assertEquals(address, md5(prefix + m.group(2) + salt + m.group(3) + m.group(4)), m.group(1));
        // The size parameter must equal the engine's screen width.
        assertEquals(AppConstants.engine.getWidth(), Integer.parseInt(m.group(5)));
    }

    @Test
    public void buildAdUrlSignsByCountryAndOperator() throws Exception {
        // MTN and Ghana share one prefix and salt; another Nigerian operator gets the xxxx prefix
        // and an empty salt.
        assertSigned(MTN, "0803", "YOUR_SALT_HERE");
        assertSigned(GHANA, "0803", "YOUR_SALT_HERE");
        assertSigned(NIGERIA_OTHER, "xxxx", "");
    }

    /** A results body of n rows with every key the list parsers read; name and title agree. */
    private static String results(int n) {
        StringBuffer sb = new StringBuffer("{\"results\":[");
        for (int i = 0; i < n; i++) {
            String[] keys = {"link", "title", "pix", "id", "artist", "country", "aid", "dobirth", "name",
                "facebook", "website", "youtube", "twitter", "biography"};
            sb.append(i > 0 ? ",{" : "{");
            for (int k = 0; k < keys.length; k++) {
                // Each value is its key plus the row index, for example link2; name takes title's
                // value so ResultParser's names equal the other parsers' titles.
                String value = keys[k].equals("name") ? "title" : keys[k];
                sb.append('"').append(keys[k]).append("\":\"").append(value).append(i).append("\",");
            }
            // Closing each row with the movies array also absorbs the comma left after the last
            // key.
            sb.append("\"movies\":[]}");
        }
        return sb.append("]}").toString();
    }

    /** The rows' titles the three list parsers give for the body, with the SMSC set. */
    private static String[][] parse(String address, String body) {
        smsc(address);
        try {
            MovieListLoader posters = new MovieListLoader();
            posters.loadPosterList(body);
            FullResultsParser videos = new FullResultsParser();
            videos.loadFull(body);
            ResultParser persons = new ResultParser();
            persons.parse(body);
            String[][] titles = {new String[posters.getItems().length],
                new String[videos.getItems().length], new String[persons.getPersons().length]};
            for (int i = 0; i < titles[0].length; i++) {
                titles[0][i] = posters.getItems()[i].getTitle();
            }
            for (int i = 0; i < titles[1].length; i++) {
                titles[1][i] = videos.getItems()[i].getTitle();
            }
            for (int i = 0; i < titles[2].length; i++) {
                Actor person = persons.getPersons()[i];
                // A null person becomes a null title, so assertArrayEquals reports the row that is
                // missing.
                titles[2][i] = person == null ? null : person.getName();
            }
            return titles;
        } finally {
            smsc(null);
        }
    }

    private static void assertRows(String[] expected, String[][] titles) {
        // The parser name is the failure message, telling which of the three disagrees.
        String[] parsers = {"MovieListLoader", "FullResultsParser", "ResultParser"};
        for (int p = 0; p < 3; p++) {
            assertArrayEquals(parsers[p], expected, titles[p]);
        }
    }

    @Test
    public void loadersShowPickedRowsAndShortListsWhole() {
        String body = results(5);
        String[] all = {"title0", "title1", "title2", "title3", "title4"};
        // Ghana keeps all five rows.
        assertRows(all, parse(GHANA, body));
        // With no SMSC ten rows would be cut to three, but a two-row body stays whole.
        assertRows(new String[] {"title0", "title1"}, parse(null, results(2)));
    }

    private static void assertNoConnection() {
        await("the No Connection screen", new Check() {
            public boolean ok() {
                // The No Connection screen is a ContentForm, so the wait ends once one is shown.
                return shown() instanceof ContentForm;
            }
        });
        assertEquals("No Connection Available", message());
        // An error must also stop the busy indicator, not just show the message.
        assertFalse("the busy indicator is off", ScreenRenderer.isVisible());
    }

    @Test
    public void errorOrNonJsonBodyShowsNoConnection() {
        home();
        // An image address, so the body is not JSON.
        new MovieListScreen().loadMovies("http://www.mediaserver.example/pix/movies/1-80x120.jpg");
        assertNoConnection();
        // JSON without the results array: the parsers fail and the loaders show it too.
        String noResults = "http://graph.facebook.com/100001001/?fields=picture&type=small";
        home();
        new FullLengthScreen().loadResults(noResults);
        assertNoConnection();
        home();
        new RegionList("Ghana", noResults).loadEntries(noResults);
        assertNoConnection();
        EntryParser news = new EntryParser();
        // The second parse, of a body without entries, must leave getItems null even after the
        // first parse succeeded.
        news.parse("{\"entries\":[]}");
        news.parse("{}");
        assertNull(news.getItems());
    }

    @Test
    public void splitNameSplitsAtTheSpaceAndTheComma() {
        // Keeps the word before the first space and the text after the comma and space; the time
        // between them is dropped.
        assertArrayEquals(new String[] {"Friday", "8 January 2027"},
                AppHelper.splitName("Friday 18:00, 8 January 2027"));
        assertArrayEquals(new String[] {"Dayo", "Ferrant"}, AppHelper.splitName("Dayo Ferrant"));
    }

    @Test
    public void jsonParserRejectsMalformedText() {
        // In order: empty, a bare word, markup, a top-level array, a missing colon, an unclosed
        // string, a missing comma, a bad literal, a missing comma in an array, an unquoted key and
        // a short unicode escape; each must throw ApplicationException.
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
            // Parsing succeeds; only asking for a string as an array must fail.
            new JsonObject("{\"a\":\"x\",\"b\":[1]}").getArray("a");
            fail("a string as an array");
        } catch (ApplicationException e) {
        }
        try {
            // An array element that is a number must fail when read as an object.
            new JsonObject("{\"b\":[1]}").getArray("b").getJsonObject(0);
            fail("a number as an object");
        } catch (ApplicationException e) {
        }
    }

    @Test
    public void urlEncoderKeepsSafeCharsAndEncodesUtf8() throws Exception {
        // Space becomes a plus, slash, equals and ampersand are percent-encoded in lowercase hex,
        // underscore, dot, dash and star stay, and é and € become their two- and three-byte UTF-8
        // forms.
        assertEquals("Music+videos%2fby_.-*%3d%26%c3%a9%e2%82%ac",
                UrlEncoder.encode("Music videos/by_.-*=&\u00e9\u20ac", null));
    }

    @Test
    public void textWrapperWrapsAtSpacesWithinWidth() {
        Font f = Font.getDefaultFont();
        String text = "one two three four five six seven eight nine ten";
        // The width of three words, so no line may hold more than one two three.
        int w = f.stringWidth("one two three");
        String[] lines = TextWrapper.wrap(text, f, w, w);
        assertTrue(lines.length > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], f.stringWidth(lines[i]) <= w);
            // Trimming and rejoining with single spaces must rebuild the text, proving no word was
            // lost or split.
            joined.append(i > 0 ? " " : "").append(lines[i].trim());
        }
        assertEquals(text, joined.toString());

        // A newline breaks the line even when the width has room.
        assertArrayEquals(new String[] {"one", "two"}, TextWrapper.wrap("one\ntwo", f, 1000, 1000));
        // A width of zero returns the text whole on one line.
        assertArrayEquals(new String[] {text}, TextWrapper.wrap(text, f, 0, 0));
        w = f.stringWidth("aaa") + 1;
        // A word wider than the line is split by characters: aaaa becomes aaa and a.
        assertArrayEquals(new String[] {"aaa", "aaa", "a"}, TextWrapper.wrap("aaa aaaa", f, w, w));
        LineBuffer buf = new LineBuffer();
        // The blank line between two newlines is kept as an empty line.
        TextWrapper.wrapLine("ab\n\ncd", f, 0, 1000, 1000, buf, 9, 0);
        assertArrayEquals(new String[] {"ab", "", "cd"}, buf.getLines());
        String[] three = {"one", "two", ""};
        assertArrayEquals(three, TextWrapper.wrap("one\ntwo\n", f, 1000, 1000));
        // A trailing newline yields a trailing empty line, and CRLF breaks the same as LF.
        assertArrayEquals(three, TextWrapper.wrap("one\r\ntwo\r\n", f, 1000, 1000));
    }

    @Test
    public void textWrapperMarksCutTextWithEllipsisThatFits() {
        Font f = Font.getDefaultFont();
        String text = "one two three four five six seven eight nine ten";
        // Three lines limited to two: the last line kept gets the ellipsis appended.
        assertArrayEquals(new String[] {"a", "b..."},
                TextWrapper.wrapLimited("a\nb\nc", f, 1000, 1000, 2, null, 0));
        int w = f.stringWidth("bbbbbb");
        // When the last line fills the width, text is cut so the ellipsis still fits.
        String[] lines = TextWrapper.wrapLimited("a\nbbbbbb\nc", f, w, w, 2, null, 0);
        assertTrue(lines[1], lines[1].endsWith("...") && f.stringWidth(lines[1]) <= w);
        w = f.stringWidth("one two three");
        // With the last argument set to 1, the cut is marked at the start of the line instead.
        lines = TextWrapper.wrapLimited(text, f, w, w, 1, null, 1);
        assertTrue(lines[0], lines[0].startsWith("...") && f.stringWidth(lines[0]) <= w);
        int w2 = f.stringWidth("one two");
        // The first width applies to the first line and the second to the rest, so the ellipsis
        // line must fit w2.
        lines = TextWrapper.wrapLimited(text, f, f.stringWidth("one two three four"), w2, 2, null, 0);
        assertTrue(lines[1], lines[1].endsWith("...") && f.stringWidth(lines[1]) <= w2);
    }

    @Test
    public void choiceGroupKeepsItsFirstItemSelected() {
        ChoiceItem a = new ChoiceItem("a", null, 1, Styles.plainStyle);
        // The item is selected before the group exists; building the group must keep it selected
        // at index 0.
        a.setSelected(true);
        ChoiceGroup g = new ChoiceGroup(null, 1, new ChoiceItem[] {a}, Styles.plainStyle, false);
        assertTrue(a.selected);
        assertEquals(0, g.getSelectedIndex());
    }
}
