package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.Phone.*;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on: the operator rule (row count and the Y'ello Center signature by
 * the SMSC's country and operator), the loaders' rows, the error bodies, the back stack and the
 * config store. The SMSC is set only inside a check and cleared after it.
 */
public class RulesTest {
    private static final String SMSC = "wireless.messaging.sms.smsc";
    private static final String MTN = "+2348030000000";
    private static final String MTN_NO_PLUS = "2348060000000";
    private static final String NIGERIA_OTHER = "+2348020000000";
    private static final String GHANA = "+233240000000";
    private static final String MORE = "select to see more";

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    private static void smsc(String address) {
        if (address == null) {
            System.clearProperty(SMSC);
        } else {
            System.setProperty(SMSC, address);
        }
    }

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
        assertEquals(10, pick(MTN, 10));
        assertEquals(10, pick(MTN_NO_PLUS, 10));
        assertEquals(10, pick(GHANA, 10));
        assertEquals(3, pick(NIGERIA_OTHER, 10));
        assertEquals(3, pick(null, 10));
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("ISO-8859-1"));
        String hex = new BigInteger(1, d).toString(16);
        while (hex.length() < 32) {
            hex = "0" + hex;
        }
        return hex;
    }

    private static void assertSigned(String address, String prefix, String salt) throws Exception {
        smsc(address);
        String url;
        try {
            url = AppHelper.buildAdUrl();
        } finally {
            smsc(null);
        }
        Matcher m = Pattern.compile("\\Q" + AppConstants.serviceCentreUrl
                + "\\E([0-9a-f]{32})&mngr=(\\d+)&fde=(\\d+)&sed=(\\d+)&size=(\\d+)").matcher(url);
        assertTrue(url, m.matches());
        assertEquals(address, md5(prefix + m.group(2) + salt + m.group(3) + m.group(4)), m.group(1));
        assertEquals(AppConstants.navigator.getWidth(), Integer.parseInt(m.group(5)));
    }

    @Test
    public void buildAdUrlSignsByCountryAndOperator() throws Exception {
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
                String value = keys[k].equals("name") ? "title" : keys[k];
                sb.append('"').append(keys[k]).append("\":\"").append(value).append(i).append("\",");
            }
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
                titles[2][i] = person == null ? null : person.getName();
            }
            return titles;
        } finally {
            smsc(null);
        }
    }

    private static void assertRows(String[] expected, String[][] titles) {
        String[] parsers = {"MovieListLoader", "FullResultsParser", "ResultParser"};
        for (int p = 0; p < 3; p++) {
            org.junit.Assert.assertArrayEquals(parsers[p], expected, titles[p]);
        }
    }

    @Test
    public void loadersShowPickedRowsThenSeeMore() {
        String body = results(5);
        String[] all = {"title0", "title1", "title2", "title3", "title4"};
        assertRows(all, parse(GHANA, body));
        assertRows(new String[] {"title0", "title1", "title2", MORE}, parse(NIGERIA_OTHER, body));
        assertRows(new String[] {"title0", "title1"}, parse(null, results(2)));
    }

    @Test
    public void errorOrNonJsonBodyShowsNoConnection() {
        String[] urls = {"http://www.mediaserver.example/blackberryv2/none.php",
            "http://www.mediaserver.example/pix/movies/1-80x120.jpg"};
        for (int i = 0; i < urls.length; i++) {
            home();
            new MovieListScreen().loadMovies(urls[i]);
            await("the No Connection screen", new Check() {
                public boolean ok() {
                    return shown() instanceof ContentForm;
                }
            });
            assertEquals("No Connection Available", message());
        }
        assertEquals(0, new MovieListLoader().isValidJson("Error"));
        assertEquals(1, new MovieListLoader().isValidJson("{}"));
    }

    @Test
    public void backStackShowsTheScreenBeneathAndKeepsTheBottom() {
        TaskQueue stack = new TaskQueue(AppConstants.navigator);
        ItemList a = new ItemList("a");
        ItemList b = new ItemList("b");
        stack.enqueue(a);
        stack.enqueue(b);
        stack.enqueue(new ItemList("c"));
        assertTrue(stack.dispatchNext());
        awaitShown(b);
        assertTrue(stack.dispatchNext());
        awaitShown(a);
        assertFalse(stack.hasPending());
        assertFalse(stack.dispatchNext());
        stack.enqueue(b);
        stack.clear();
        assertFalse(stack.hasPending());
    }

    @Test
    public void configSavedIsLoadedUnchangedAndOverwritten() throws Exception {
        RmsStore store = new RmsStore();
        try {
            store.load("_none");
            fail("an unknown key loads");
        } catch (IOException e) {
            // loadConfig then starts with a new Config
        }
        store.save(new Config(), "_cfgtest");
        store.save(new Config(), "_cfgtest");
        assertFalse(((Config) new RmsStore().load("_cfgtest")).hasChanges());
        RecordStore records = RecordStore.openRecordStore("_cfgtest", false);
        assertEquals(1, records.getNumRecords());
        records.closeRecordStore();
    }
}
