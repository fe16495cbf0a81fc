/*
 * Holds the application's shared static state: resource paths for bundled images, service endpoint
 * URLs, and mutable references to the engine, the running MIDlet, the controller and the current
 * form or list. Screens build request URLs by appending a query value to an endpoint. Before
 * showing an alert, a screen sets currentScreen or currentForm. Screens reach the screen stack
 * through app. No field is final, so any class can reassign these values at run time.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public class AppConstants {
    /**
     * Paths beginning with "/" are resource paths; the screens load placeholderImage and
     * files2Icon from them through Image.createImage.
     */
    public static String splashImage = "/splash.jpg";
    public static String splashImage2 = "/splash2.jpg";
    public static String splashImage3 = "/splash3.jpg";
   
    public static String partnerLogo = "/mtnlogo.png";
    public static String placeholderImage = "/placeholder.png";
    public static String yellowStripImage = "/yellowstrip.png";
    public static String playIcon = "/play.png";
    public static String nw2Icon = "/nw2.png";
    public static String aboutIcon = "/about.png";
    public static String partnerAdImage = "/mtnnokiaad.jpg";
    public static String files2Icon = "/files2.png";


    /**
     * These references are null until assigned elsewhere. Screens dereference engine, app and
     * midlet directly, so these must be set before any screen is shown.
     */
    public static GameEngine engine;
    public static MIDlet midlet;
    /**
     * A screen sets one of these just before it shows an AlertDialog: list screens set
     * currentScreen and the form screen sets currentForm.
     */
    public static ContentForm currentForm;
    public static ItemList currentScreen;
    public static AppController app;
    public static ContentItem[] items;

    /**
     * Endpoints ending in "=" are prefixes, and the caller appends a query value before building
     * the HttpRequest. Others, such as comingSoonUrl and membersUrl, are requested as they stand.
     */
    public static String celebMeterUrl = "http://www.mediaserver.example/blackberryv2/actors.php?s=5&n=6&st=0";
    public static String maleCelebritiesUrl = "http://www.mediaserver.example/blackberryv2/actors.php?s=9&n=5&st=0";
    public static String femaleCelebritiesUrl = "http://www.mediaserver.example/blackberryv2/actors.php?s=7&n=5&st=0";
    public static String actorsByNameUrl = "http://www.mediaserver.example/blackberryv2/actors.php?s=2&a=";
    public static String newsFeedsUrl = "http://www.mediasite.example/android/newsfeeds.php?xresx=0&getFeeds";
    public static String comedyUrl = "http://www.mediaserver.example/blackberryv2/comedy.php?s=1";
    public static String membersUrl = "http://www.mediaserver.example/blackberryv1/members.php?s=2";
    public static String facebookGraphUrl = "http://graph.facebook.com/";
    public static String facebookPictureSuffix = "/picture";
    public static String facebookProfileUrl = "http://m.facebook.com/profile.php?id=";
    public static String latestMusicUrl = "http://www.mediaserver.example/blackberryv2/music.php?s=4&n=6&st=0";
    public static String popularMusicUrl = "http://www.mediaserver.example/blackberryv2/music.php?s=5&n=6&st=0";
    public static String musicRegionsUrl = "http://www.mediaserver.example/blackberryv2/music.php?s=7";
    /**
     * The region name must be appended URL-encoded, as ItemListScreen does.
     */
    public static String regionMusicUrl = "http://www.mediaserver.example/blackberryv2/music.php?s=8&&n=6&st=0&g=";
    /**
     * ItemListScreen.recordView appends the selected item's id here and sends the request without
     * reading its response.
     */
    public static String musicVideoUrl = "http://www.mediaserver.example/blackberryv2/music.php?s=3&mv=";
    public static String trailerMeterUrl = "http://www.mediaserver.example/blackberryv2/movie.php?s=9&n=6";
    public static String updateUrl = "http://www.mediaserver.example/blackberryv2/update.php?s=1&t=";
    public static String comingSoonUrl = "http://www.mediaserver.example/blackberryv2/movie.php?s=2";
    public static String moviesThirteenUrl = "http://www.mediaserver.example/blackberryv2/movie.php?s=13";
    public static String movieRegionsUrl = "http://www.mediaserver.example/blackberryv2/movie.php?s=3";
    public static String regionMoviesUrl = "http://www.mediaserver.example/blackberryv2/movie.php?s=4&g=";
    public static String fullLengthUrl = "http://www.mediaserver.example/blackberryv2/fulllenght.php?s=2";
    public static String bollywoodUrl = "http://www.mediaserver.example/blackberryv2/bollywood.php?s=2";
    public static String bollywoodVideoUrl = "http://www.mediaserver.example/blackberryv2/bollywood.php?s=3&v=";
    public static String deviceUrl = "http://www.mediaserver.example/androidv2/device.php?s=1&d=&t=Nokia&c=S40";
    public static String serviceCentreUrl = "http://www.mediaserver.example/centre/s40/index.php?iswq=";
    public static String privacyUrl = "http://www.mediaserver.example/privacy.php";
    public static String adLinkUrl = "http://www.mediaserver.example/advert/adlink.php?wdft=";

    /**
     * Six advert image URLs that differ only in the numbered file name.
     */
    public static String advertImage1 = "http://www.mediaserver.example/advert/s40/1.jpg";
    public static String advertImage2 = "http://www.mediaserver.example/advert/s40/2.jpg";
    public static String advertImage3 = "http://www.mediaserver.example/advert/s40/3.jpg";
    public static String advertImage4 = "http://www.mediaserver.example/advert/s40/4.jpg";
    public static String advertImage5 = "http://www.mediaserver.example/advert/s40/5.jpg";
    public static String advertImage6 = "http://www.mediaserver.example/advert/s40/6.jpg";

    /**
     * These start cleared, and any class may update them.
     */
    public static int pageIndex = 0;
    public static boolean isLoading = false;
    public static boolean isPaused = false;
}
