/*
 * Static helpers for the screens. They read the SMS service-centre (SMSC) number to get a country
 * code and an operator digit. pickByNetwork turns those into the number of results a list shows,
 * and buildAdUrl uses the same two values to choose the string it hashes into an ad request URL.
 * The rest builds fixed menus, scales and loads images, shortens labels to fit the screen, splits
 * names and fetches a profile picture URL. Most methods catch their own exceptions, print them and
 * return a fallback value: null, "", 3 or the raw SMSC.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AppHelper {


    /**
     * Hiding always goes through to ScreenRenderer, but showing is skipped when it is already
     * visible. The method is synchronized, so concurrent callers change the state one at a time.
     * An exception is printed, not thrown.
     */
    public static synchronized void setDataEnabled(boolean status) {
        try {
            if (status == false) {
                ScreenRenderer.setVisible(status);
            } else {
                if (ScreenRenderer.isVisible() == false) {
                    ScreenRenderer.setVisible(status);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage() + "- " + "-" + e.toString());
        }
    }

    /**
     * The code is four characters when the number starts with "+" and three otherwise, so
     * "+2348031234567" gives "+234" and "2348031234567" gives "234". If the number is null or too
     * short, the exception is swallowed and the raw value, possibly null, is returned.
     */
    public static String getCountryCode() {
        String smsc = getSmscAddress();
        try {
            //get first char
            char c = smsc.charAt(0);
            String firstChar = c + "";
            boolean flag = firstChar.startsWith("+");
            if (flag == true) {
                return smsc.substring(0, 4);
            } else {
                return smsc.substring(0, 3);
            }


        } catch (Exception e) {
        }

        return smsc;
    }

    /**
     * Reads index 6 when there is a leading "+" and index 5 when there is not, so both
     * "+2348031234567" and "2348031234567" give '3'. Nothing is caught here, so a null or short
     * SMSC throws to the caller.
     */
    public static char getOperatorDigit() {
        String smsc = getSmscAddress();

        //get first char
        char c = smsc.charAt(0);
        String firstChar = c + "";
        boolean flag = firstChar.startsWith("+");
        if (flag == true) {
            return smsc.charAt(6);
        } else {
            return smsc.charAt(5);
        }

    }

    /**
     * System.getProperty returns null when the device does not define this property.
     */
    public static String getSmscAddress() {
        return System.getProperty("wireless.messaging.sms.smsc");
    }

    /**
     * Example: with countryPick 35, the number "+2348081234567" has digit '8' and gets 3, while
     * "+2348031234567" gets 35. Any exception, such as a null SMSC, also leaves the result at 3.
     */
    public static int pickByNetwork(int countryPick) {
        int pick = 3;
        try {
            String country = AppHelper.getCountryCode();
            System.out.println("Country: " + country);
            boolean isNigeria = (country.equals("234") || country.equals("+234"));
            /**
             * in Nigeria only operator digits 6 and 3 get the full pick,
             * all other Nigerian operators keep 3
             */
            if (isNigeria == true) {

                //get operator code
                char c = AppHelper.getOperatorDigit();
                String operatorDigit = c + "";
                boolean isPreferredOperator = (operatorDigit.equals("6")) || (operatorDigit.equals("3"));
                if (isPreferredOperator == true) {
                    pick = countryPick;
                }


            } else {
                //not nigeria
                pick = countryPick;
            }

        } catch (Exception exception) {
            System.out.println(exception.getMessage());
        }
        return pick;
    }

    /**
     * Nearest-neighbour scaling. For each target pixel the clip shrinks to that one pixel, and the
     * whole source is drawn shifted so that source column x*currentWidth/newWidth lands on it.
     * Rows are mapped the same way. Example: for source width 200, target width 80 and x = 10,
     * column 25 is sampled, so the source is drawn at dx = -15. A null image or a zero width ends
     * in the catch, and the method returns null.
     */
    public static Image scaleImage(Image image, int newWidth) {
        Image newImage = null;
        try {
            int currentWidth = image.getWidth();
            int currentHeight = image.getHeight();
            int newHeight = -1;

            // The height keeps the aspect ratio, using integer division: a 200x300 source scaled
            // to width 80 gets 80*300/200 = 120.
            if (newHeight == -1) {
                // Adjust Height according to new and old widths ratio
                newHeight = newWidth * currentHeight / currentWidth;
            }
            Image newImageHolder = Image.createImage(newWidth, newHeight);
            Graphics g = newImageHolder.getGraphics();
            for (int y = 0; y < newHeight; y++) {
                for (int x = 0; x < newWidth; x++) {
                    g.setClip(x, y, 1, 1);
                    int dx = x - (x * currentWidth / newWidth);
                    int dy = y - (y * currentHeight / newHeight);
                    g.drawImage(image, dx, dy, Graphics.LEFT | Graphics.TOP);
                }
            }
            newImage = Image.createImage(newImageHolder);
        } catch (Exception e) {
            System.out.println("reducing" + e.getMessage());
        }
        return newImage;
    }

    public static Image loadAdImage() {
        Image adImage = null;
        try {
            adImage = Image.createImage(AppConstants.partnerAdImage);
        } catch (Exception e) {
            System.out.println("ads" + e.getMessage());
        }
        return adImage;

    }

    public static ItemList createMenu(String text) {
        return new ItemList(text);
    }

    public static ItemList createDefaultMenu(String title) {
        //initialise menu
        ItemList menu = new ItemList(title);
        menu.addPlainItem("Movies");
        menu.addPlainItem("Celebrities");
        menu.addPlainItem("Musical Videos");
        menu.addPlainItem("Y'ello Center");
        menu.addPlainItem("News");
        menu.addPlainItem("Community");

        return menu;
    }

    /**
     * 0 selects the movie menu and 1 the celebrity menu. Any other value, negative ones included,
     * selects the video menu.
     */
    public static ItemList createMenuForType(String pageTitle, int type) {
        ItemList itemList = null;
        if (type == 0) {
            itemList = AppHelper.createMovieMenu(pageTitle);
        } else if (type == 1) {
            itemList = AppHelper.createCelebMenu(pageTitle);
        } else {
            itemList = AppHelper.createVideoMenu(pageTitle);
        }
        return itemList;
    }

    public static ItemList createVideoMenu(String title) {
        //initialise menu
        ItemList menu = new ItemList(title);
        menu.addPlainItem("Latest Musical Videos");
        menu.addPlainItem("Popular Musical Videos");
        menu.addPlainItem("Music videos by region");
        return menu;
    }

    public static ItemList createMovieMenu(String title) {
        //initialise menu
        ItemList menu = new ItemList(title);
        menu.addPlainItem("TrailerMeter");
        menu.addPlainItem("Coming Soon");
        menu.addPlainItem("Movie by region");
        menu.addPlainItem("Full Length Movies        ");
        menu.addPlainItem("Bollywood");
        menu.addPlainItem("Comedy Online");

        return menu;
    }

    public static ItemList createCelebMenu(String title) {
        //initialise menu
        ItemList menu = new ItemList(title);
        menu.addPlainItem("CelebMeter");
        menu.addPlainItem("Male Celebrities");
        menu.addPlainItem("Female Celebrities");
        return menu;
    }

    /**
     * Only a screen exactly 320 pixels wide uses the larger limits. Example: "Full Length Movies
     * " (26 characters) becomes "Full Length Mov..." at width 320 and "Full L..." at any other
     * width.
     */
    public static String truncateForWidth(String text) {
        //check device width
        String truncatedText;
        int textLength = text.length();
        //Program the menus such that if the word is more than 9 letters (on low res phones) or 18 letters (on high res touch phones (like samsung tocco lite), then the word will be truncated to 6 chars for low res and 15 chars for high res)
        if (AppConstants.engine.getWidth() == 320) {
            //hi res
            if (textLength <= 18) {
                return text;
            }
            truncatedText = truncate(text, 15);
        } else {
            if (textLength <= 9) {
                return text;
            }
            //low res
            truncatedText = truncate(text, 6);
        }

        return truncatedText;
    }

    /**
     * The caller must pass text longer than maxLength; shorter text throws. truncateForWidth only
     * calls this after its length check.
     */
    private static String truncate(String text, int maxLength) {
        String shortText = "";
        for (int i = 0; i < maxLength; i++) {
            shortText = shortText + String.valueOf(text.charAt(i));
        }
        shortText = shortText + "...";
        return shortText;
    }

    /* Fetch Facebook Profile Picture */
    public static String fetchProfilePicture(String userId) {
        // The reply is parsed as JSON and its "picture" field returned. When that throws
        // ApplicationException, the method returns "".
        String pictureUrl = "";
        HttpRequest httpRequest = new HttpRequest("http://graph.facebook.com/" + userId + "/?fields=picture&type=small");
        httpRequest.execute();
        try {
            JsonObject jsonObject = new JsonObject(httpRequest.getResponse());
            pictureUrl = jsonObject.getString("picture");
        } catch (ApplicationException e) {
        }
        return pictureUrl;
    }

    /* Split first and last name */
    public static String[] splitName(String name) {
        // "Ada Lovelace" gives "Ada" and "Lovelace", and "Ada Byron, Lovelace" gives "Ada" and
        // "Lovelace". With no space, the first name is "" and the whole name becomes the last
        // name. A null name returns two empty strings.
        String firstname = "";
        String lastname = "";
        try {
            int start = name.indexOf(" ");
            int end = name.indexOf(",");
            int count = 0;
            while (count < start) {
                firstname = firstname + String.valueOf(name.charAt(count++));
            }
            // The last name follows ", ", or the first space when there is no comma.
            count = end == -1 ? start + 1 : end + 2;
            while (count < name.length()) {
                lastname = lastname + String.valueOf(name.charAt(count++));
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        String[] array = {firstname, lastname};
        return array;
    }

    /**
     * Draws two random numbers in 999..49999 (nextInt(49001) gives 0..49000) and reads the time in
     * milliseconds. These are joined with a prefix that depends on the network, and the result is
     * MD5-hashed. They are also sent as mngr, fde and sed, next to the hex digest and the screen
     * width. The operator digit is read before the country check, so a missing SMSC makes the
     * method return "".
     */
    public static String buildAdUrl() {
        String completeUrl = "";
        try {
            Random seedGen = new Random();
            int sed = seedGen.nextInt(49001) + 999;
            int mngr = seedGen.nextInt(49001) + 999;

            long fde = System.currentTimeMillis();

            //get operator code
            char c = AppHelper.getOperatorDigit();
            String operatorDigit = c + "";
            //get country code
            String countryCode = AppHelper.getCountryCode();
            String baseString = "";
            boolean isNigeria = (countryCode.equals("234") || countryCode.equals("+234"));
            if (isNigeria == true) {
                boolean isPreferredOperator = (operatorDigit.equals("3")) || (operatorDigit.equals("6"));
                if (isPreferredOperator == true) {
                    baseString = "0803" + mngr + "YOUR_SALT_HERE" + fde + sed;
                } else {
                    baseString = "xxxx" + mngr + "" + fde + sed;
                }
            } else {
                //not nigeria
                baseString = "0803" + mngr + "YOUR_SALT_HERE" + fde + sed;
            }

            //md5 hash the string
            Md5Digest crypt = new Md5Digest(baseString.getBytes());
            byte[] digest = crypt.digest();
            String p = Md5Digest.toHex(digest);
            completeUrl = AppConstants.serviceCentreUrl + p + "&mngr=" + mngr + "&fde=" + fde + "&sed=" + sed + "&size=" + AppConstants.engine.getWidth();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return completeUrl;
    }

}
