/*
 * Drives the running MIDlet through Phone, one feature per test. The phone starts once for the
 * class, and each test first returns to the main menu alone on the back stack, so no test depends
 * on another's order or leftover screens. A test moves down the app with next or choose, which
 * send Select to the focused row. It then checks rows, pictures and commands on each screen
 * reached, the URLs the app asks the device to open, and the lines the media server script logs
 * for recorded views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The app's features, one test each, as a user does them: rows chosen with the focus keys and
 * Select, screens and rows read from what the engine shows, opened URLs from platformRequest.
 * No SMSC is set, so every long list shows three rows and "select to see more". Exit is in
 * ExitTest, as it ends the MIDlet.
 */
public class FeaturesTest {
    /**
     * Prefix of every URL served from the media server script.
     */
    private static final String MS = "http://www.mediaserver.example/";
    /**
     * Label of the last text row of a long list.
     */
    private static final String MORE = "select to see more";

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Before
    public void goHome() {
        home();
    }

    /** Chooses the row and waits for the screen it opens. */
    private static BaseScreen next(int row) {
        // choose returns the list it was sent on, so awaitNext waits for any other screen to
        // appear.
        return awaitNext(choose(row));
    }

    /**
     * Checks every row from from to to inclusive, so assertPictured(list, 0, 2) checks three rows.
     */
    private static void assertPictured(ItemList list, int from, int to) {
        for (int i = from; i <= to; i++) {
            assertTrue(list.getTitle() + " row " + i + " has its picture", pictured(list, i));
        }
    }

    /**
     * Passes when the screen has at least these commands, in any order; extra commands are
     * allowed, and the failure message lists the actual ones.
     */
    private static void assertCommands(BaseScreen screen, String[] labels) {
        assertTrue(Arrays.asList(commandLabels(screen)) + "",
                Arrays.asList(commandLabels(screen)).containsAll(Arrays.asList(labels)));
    }

    @Test
    public void startShowsSplashThenMainMenu() {
        // Recorded by Phone.start while it waited for the main menu.
        assertTrue("splash first", splashFirst);
        assertRows(new String[] {"Movies", "Celebrities", "Musical Videos", "Y'ello Center", "News",
                "Community"}, Phone.mainMenu());
        assertCommands(Phone.mainMenu(), new String[] {"About", "Feedback", "Exit", "Privacy"});
    }

    @Test
    public void movieMenu() {
        next(0);
        ItemList menu = awaitRows(7);
        // Labels are compared exactly, so the trailing spaces of the fourth row are part of what
        // is checked.
        assertRows(new String[] {"TrailerMeter", "Coming Soon", "Movie by region",
                "Full Length Movies        ", "Bollywood", "Comedy Online", null}, menu);
        // Row 6 has no text, only a picture of its own.
        assertPictured(menu, 6, 6);
        assertCommands(menu, new String[] {"Back", "Exit"});
    }

    @Test
    public void trailerMeterRowOpensItsMovie() {
        next(0);
        next(0);
        // Three movies, then the see-more row.
        assertRows(new String[] {"Iron Hills", "Savannah Sky", "Harbour Light Heist", MORE}, awaitRows(4));
        next(1);
        // A movie's detail screen has twelve rows, its title first.
        assertEquals("Savannah Sky", awaitRows(12).getLabel(0));
    }

    @Test
    public void movieDetail() {
        // Movie menu, then region list, then the first region, then its first movie.
        next(0);
        next(2);
        awaitRows(5);
        next(0);
        awaitRows(5);
        next(0);
        ItemList detail = awaitRows(12);
        String[] rows = labels(detail);
        // Rows 0 to 5 are the title, the trailer row, a heading, then two label and value rows
        // each joined by a newline.
        assertEquals(Arrays.asList("The Harmattan Road", "Watch Trailer", "Details",
                "Release Date\nFriday 18:00, 6 February 2026", "Genre\nDrama"),
                Arrays.asList(rows).subList(0, 5));
        assertTrue(rows[5], rows[5].startsWith("Synopsis\nTwo brothers drive north"));
        // A text-less row, the cast heading, three cast rows and another text-less row.
        assertEquals(Arrays.asList(null, "Starring", "Dayo Ferrant", "Idrissa Calloway",
                "Zanele Brightwater", null), Arrays.asList(rows).subList(6, 12));
        assertPictured(detail, 0, 0);
        // Rows 8 to 10 are the three cast members, each with a photo.
        assertPictured(detail, 8, 10);
        // The app reports the view to the server, and the server logs it as a line naming the
        // movie id.
        awaitLog("view movies 101");
        // Row 1 is Watch Trailer.
        choose(1);
        assertEquals(MS + "watch/trailers/101.3gp", awaitUrl());
    }

    @Test
    public void comingSoonHeadersAndPosters() {
        next(0);
        next(1);
        ItemList list = awaitRows(8);
        // Date headings sit among the movie rows: the first two movies fall under the first date,
        // the third under the second.
        assertEquals(Arrays.asList("Friday, 8 January 2027", "The Keeper Club", "Whispers in Kumasi",
                "Saturday, 9 January 2027", "Sunday Rice"), Arrays.asList(labels(list)).subList(0, 5));
        assertEquals(MORE, list.getLabel(6));
        // Whispers in Kumasi has no poster: its row keeps the placeholder, and the next poster
        // goes to its own movie's row.
        assertPictured(list, 1, 1);
        assertFalse(pictured(list, 2));
        assertPictured(list, 4, 4);
        // Row 7 holds only a picture; choosing it must leave the list shown and open no screen.
        choose(7);
        assertEquals("the banner opens nothing", list, shown());
        // Row 4 is the movie under the second heading, as the headings count as rows too.
        next(4);
        ItemList detail = awaitRows(12);
        assertEquals("Sunday Rice", detail.getLabel(0));
        assertPictured(detail, 0, 0);
        command("Back");
        awaitShown(list);
        // The movie without a poster still opens its own detail screen.
        next(2);
        assertEquals("Whispers in Kumasi", awaitRows(12).getLabel(0));
    }

    @Test
    public void moviesByRegion() {
        next(0);
        next(2);
        // Three regions, the see-more row and a final row without text.
        assertRows(new String[] {"Nigeria", "Ghana", "South Africa", MORE, null}, awaitRows(5));
        next(0);
        ItemList movies = awaitRows(5);
        // The region's list takes the region name as its title.
        assertEquals("Nigeria", movies.getTitle());
        assertRows(new String[] {"The Harmattan Road", "Red Earth Rising", "Savannah Sky", MORE, null},
                movies);
        assertPictured(movies, 0, 2);
    }

    @Test
    public void fullLengthMovieOpensItsLink() {
        next(0);
        next(3);
        ItemList list = awaitRows(5);
        assertRows(new String[] {"Village Justice", "The Chief's Promise", "Road to Abuja", MORE, null},
                list);
        assertPictured(list, 0, 2);
        choose(0);
        // Choosing a full-length movie asks the device to open its video directly instead of
        // opening a detail screen.
        assertEquals(MS + "watch/fulllength/301.3gp", awaitUrl());
    }

    @Test
    public void bollywoodRecordsViewAndOpensLink() {
        next(0);
        next(4);
        ItemList list = awaitRows(5);
        assertRows(new String[] {"Monsoon Vows", "Kesar Nights", "The Mumbai Tiffin Affair", MORE, null},
                list);
        assertPictured(list, 0, 2);
        choose(1);
        assertEquals(MS + "watch/bollywood/402.3gp", awaitUrl());
        // The view is logged by the server after the URL is requested.
        awaitLog("view bollywood 402");
    }

    @Test
    public void comedyOpensItsLink() {
        next(0);
        next(5);
        // The comedy list has no trailing text-less row, so it holds four rows.
        assertRows(new String[] {"Landlord Wahala", "Okada Olympics", "Pepper Soup Panic", MORE},
                awaitRows(4));
        choose(2);
        assertEquals(MS + "watch/comedy/503.3gp", awaitUrl());
    }

    @Test
    public void celebrityListAndDetail() {
        next(1);
        // Three entries and a final row without text.
        assertRows(new String[] {"CelebMeter", "Male Celebrities", "Female Celebrities", null},
                awaitRows(4));
        next(0);
        ItemList list = awaitRows(5);
        assertRows(new String[] {"Adaeze Morrowfield", "Dayo Ferrant", "Emeka Sandiford", MORE, null},
                list);
        assertPictured(list, 0, 2);
        next(0);
        ItemList person = awaitRows(9);
        // A celebrity screen holds the name, two label and value rows, a heading and five movie
        // titles.
        assertRows(new String[] {"Adaeze Morrowfield", "Birth Date\n11 August 1987",
                "Biography\nAward-winning lead of romantic dramas.", "Movies", "Kente and Lace",
                "Savannah Sky", "Rain over Douala", "The Keeper Club", "The Drum Maker"}, person);
        assertPictured(person, 0, 0);
    }

    @Test
    public void latestMusicVideoRecordsViewAndOpensLink() {
        next(2);
        assertRows(new String[] {"Latest Musical Videos", "Popular Musical Videos",
                "Music videos by region", null}, awaitRows(4));
        next(0);
        ItemList list = awaitRows(5);
        // Music rows join artist and title with a newline, and the see-more row keeps an empty
        // first line.
        assertRows(new String[] {"Mbalax Mady\nMorning Road", "Nile Vibes\nMorning Lights",
                "Makossa Queen Lys\nMorning River", "\n" + MORE, null}, list);
        assertPictured(list, 0, 2);
        choose(0);
        assertEquals(MS + "watch/music/649.3gp", awaitUrl());
        awaitLog("view music 649");
    }

    @Test
    public void musicByRegion() {
        next(2);
        next(2);
        assertRows(new String[] {"Nigeria", "Ghana", "South Africa", MORE, null}, awaitRows(5));
        next(1);
        ItemList list = awaitRows(5);
        assertRows(new String[] {"Efua Rhythm\nGolden Heart", "Highlife Kojo\nMidnight Market",
                "Efua Rhythm\nSweet River", "\n" + MORE, null}, list);
        assertPictured(list, 0, 2);
        choose(1);
        assertEquals(MS + "watch/music/609.3gp", awaitUrl());
        awaitLog("view music 609");
    }

    @Test
    public void yelloCenterOpensSignedUrl() {
        // Setting an SMSC changes what the app does for main menu row 3, and the finally clears it
        // so the other tests keep running without one.
        System.setProperty("wireless.messaging.sms.smsc", "+2348030000000");
        try {
            choose(3);
            String url = awaitUrl();
            // The URL must carry a 32-digit hex value, three numeric parameters and the screen
            // width as size.
            assertTrue(url, url.matches("http://www\\.mediaserver\\.example/centre/s40/index\\.php\\?iswq="
                    + "[0-9a-f]{32}&mngr=\\d+&fde=\\d+&sed=\\d+&size=" + AppConstants.engine.getWidth()));
        } finally {
            System.clearProperty("wireless.messaging.sms.smsc");
        }
    }

    @Test
    public void newsFiveHeadlines() {
        next(4);
        // Five headlines, each pictured, then a row without text.
        ItemList list = awaitRows(6);
        assertRows(new String[] {"Harbour Light Heist wraps filming in record time",
                "Savannah Sky sequel confirmed by the studio", "Adaeze Morrowfield to lead new romantic drama",
                "Film festival opens with The Drum Maker", "Music awards shortlist names Tobi Starlight", null},
                list);
        assertPictured(list, 0, 4);
        // Row 5 is chosen first, and then row 0; awaitUrl accepts just one request, so only row 0
        // may ask for a URL.
        choose(5);
        choose(0);
        assertEquals("http://www.mediasite.example/news/701.html", awaitUrl());
    }

    @Test
    public void communityMembers() {
        next(5);
        ItemList list = awaitRows(9);
        // Member rows join name and gender with a newline.
        assertEquals("Chidi Amaro\nmale", list.getLabel(0));
        assertEquals("Esi Mensimah\nfemale", list.getLabel(1));
        assertNull(list.getLabel(8));
        assertPictured(list, 0, 7);
        choose(1);
        // Choosing a member opens their profile on the social site.
        assertEquals("http://m.facebook.com/profile.php?id=100001002", awaitUrl());
    }

    @Test
    public void aboutPrivacyFeedback() {
        awaitNext(command("About"));
        ItemList about = awaitRows(1);
        assertEquals("About", about.getTitle());
        assertEquals("Afrinolly\nMovies, celebrities, music videos, news and community", about.getLabel(0));
        home();
        // Privacy and Feedback open URLs straight away, leaving the main menu shown.
        command("Privacy");
        assertEquals(MS + "privacy.php", awaitUrl());
        // awaitUrl wants exactly one URL, so the Privacy one is dropped before Feedback.
        urls.removeAllElements();
        command("Feedback");
        // The feedback URL carries the screen width.
        assertEquals("http://feedback.example/s40feedback/mail.php?screen=" + AppConstants.engine.getWidth(),
                awaitUrl());
    }

    @Test
    public void noConnectionBackOpensHomeMenu() throws Exception {
        // The proxy port is pointed at a port nothing listens on, so the app's request fails and
        // it shows its no-connection form.
        useProxy(freePort());
        try {
            choose(4);
            await("the No Connection screen", new Check() {
                public boolean ok() {
                    return shown() instanceof ContentForm;
                }
            });
        } finally {
            // The real server port is restored even on failure, so later tests can load content
            // again.
            useProxy(port);
        }
        BaseScreen form = shown();
        assertEquals("No Connection Available", message());
        awaitNext(command("Exit"));
        assertEquals("Do you want to exit Cinevault?", message());
        // Answering No returns to the screen the exit was asked from.
        command("No");
        awaitShown(form);
        awaitNext(command("Back"));
        // Back from the form opens a home menu list with the six entries and a seventh row without
        // text.
        assertRows(new String[] {"Movies", "Celebrities", "Musical Videos", "Y'ello Center", "News",
                "Community", null}, awaitRows(7));
    }

    @Test
    public void seeMoreRowShowsMtnOnlyMessage() {
        next(0);
        next(0);
        ItemList list = awaitRows(4);
        // Row 3 is the see-more row; choosing it shows a message screen instead of loading more.
        awaitNext(choose(3));
        assertEquals("Only MTN Nigeria numbers can load more content!", message());
        command("OK");
        // OK returns to the list the message came from.
        awaitShown(list);
    }

    @Test
    public void backReturnsDownTheStack() {
        // Each Back pops one screen off the stack, so two Backs from the region list reach the
        // main menu.
        BaseScreen movieMenu = next(0);
        next(2);
        awaitRows(5);
        command("Back");
        awaitShown(movieMenu);
        command("Back");
        awaitShown(Phone.mainMenu());
    }
}
