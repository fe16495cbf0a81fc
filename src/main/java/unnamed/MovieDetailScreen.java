/*
 * Builds and shows a detail list for one movie, items[index]. The list holds the title with a
 * scaled poster, a trailer link, the details, an ad banner and one row for each actor. Building
 * the screen pushes it onto the app's back stack, and show() displays it and starts
 * MovieDetailLoadThread. The static methods at the end give other classes access to the private
 * steps. loadActorPosters counts the rows showDetails added, so it must run after showDetails.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

/**
 * Detail screen for items[index]. The screen is pushed onto the back stack when it is built,
 * and the Back command pops it again.
 */
public class MovieDetailScreen implements CommandListener {

    private ItemList screen;
    private Command backCommand;
    private Command exitCommand;
    private String title;
    private int index;
    private ListItem[] items;

    /**
     * items is kept by reference, and index must be a valid position in it.
     */
    public MovieDetailScreen(String movieTitle, int selectedIndex,
            ListItem items[]) {
        this.title = AppHelper.truncateForWidth(movieTitle);
        this.index = selectedIndex;
        this.items = items;
        //create menu
        buildScreen();
    }

    private void buildScreen() {
        this.backCommand = new Command("Back",
                Command.BACK, 1);
        this.exitCommand = new Command("Exit",
                Command.EXIT, 2);

        //build menu                
        screen = AppHelper.createMenu(title);
        screen.addCommand(backCommand);
        screen.addCommand(exitCommand);
        screen.setCommandListener(this);
        // The push happens in the constructor, so each new instance adds one entry to the back
        // stack, and Back removes it.
        AppConstants.app.screens.push(screen);
    }

    public void show() {
        //display
        AppConstants.engine.show(screen);

        //load details and posters in the background
        new MovieDetailLoadThread(this).start();
    }

    /**
     * Sends a request for updateUrl plus the item's id and ignores the response.
     */
    private void recordView() {
        String detailUrl = AppConstants.updateUrl + items[index].getId();
        HttpRequest request = new HttpRequest(detailUrl);
        request.execute();
    }

    /**
     * Each actor gets one row with a placeholder image, and these rows are the last ones added.
     * loadActorPosters depends on that layout. An IOException from loading a resource stops the
     * build part way.
     */
    private void showDetails() {
        //get big image
        Image largeImage = items[index].getImage();
        //scale image down to 80
        try {
            Image link = Image.createImage(AppConstants.playIcon);
            //append to menu
            this.screen.addIconItem(items[index].getTitle(), AppHelper.scaleImage(largeImage, 80));
            this.screen.addImageItem("Watch Trailer", link);
            this.screen.addHighlightedItem("Details", null);
            this.screen.addIconItem("Release Date\n" + items[index].getReleaseDate(), null);
            this.screen.addIconItem("Genre\n" + items[index].getGenre(), null);
            this.screen.addIconItem("Synopsis\n" + items[index].getDetail(), null);
            this.screen.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
            this.screen.addHighlightedItem("Starring", null);
            //load placeholder images for celebs
            Image placeholderImage = Image.createImage(AppConstants.placeholderImage);

            for (int i = 0; i < items[index].getActors().length; i++) {
                System.out.println("Adding " + items[index].getActors()[i].getName());
                this.screen.addImageItem(items[index].getActors()[i].getName(), placeholderImage);
            }

        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Assumes the actor rows are the last rows on screen. With 9 rows and 3 actors, inserts start
     * at row 6. Each picture is downloaded in turn: start() is followed by join(), so only one
     * download runs at a time. If a download or scaling fails, the image is null and the row is
     * still inserted.
     */
    private void loadActorPosters() {
        try {
            //get number of items on screen
            int size = this.screen.getItemCount();
            //subtract screen size by number of actors
            int startLocation = size - items[index].getActors().length;
            AppHelper.setDataEnabled(true);
            //add posters
            for (int i = 0; i < items[index].getActors().length; i++) {
                //start downloading image
                Image image = null;
                try {

                    ImageDownloader imageDownloader = new ImageDownloader(items[index].getActors()[i].getPictureUrl());
                    imageDownloader.start();
                    //wait for task to complete
                    try {
                        imageDownloader.join();
                    } catch (InterruptedException error) {
                    }
                    //reduce image size
                    image = AppHelper.scaleImage(imageDownloader.getImage(), 60);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                //replace image
                this.screen.insert(i + startLocation, items[index].getActors()[i].getName(), image,
                        Styles.itemStyle);

            }
            AppHelper.setDataEnabled(false);
            this.screen.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
        } catch (Exception e) {
            System.out.println("adding celeb posters " + e.getMessage());
            // The current screen is recorded before the alert is shown.
            AppConstants.currentScreen = screen;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }

    /**
     * The three checks are independent, so every matching branch runs for a command.
     */
    public void onCommand(Command command, Displayable2 disp) {
        if (command.equals(this.backCommand)) {
            //undo push
            AppConstants.app.screens.back();
        }
        if (command.equals(exitCommand)) {
            //show exit wizard
            AppConstants.currentScreen = screen;
            AlertDialog alertDialog = new AlertDialog();
            alertDialog.show(false, "Do you want to exit Movieland?", false);
        }
        if (command.equals(ListScreen.selectCommand)) {
            String selected = screen.getLabel(screen.getSelectedIndex());
            // The label has to match the "Watch Trailer" text added in showDetails.
            if ("Watch Trailer".equals(selected)) {
                //open video link
                try {
                    AppConstants.midlet.platformRequest(items[index].getLink());
                } catch (ConnectionNotFoundException e) {
                    AppConstants.currentScreen = screen;
                    new AlertDialog().show(true, "There is no internet connection!", false);
                }
            }

        }

    }

    // static access to the private steps for other classes
    static void loadDetails(MovieDetailScreen detailScreen) {
        detailScreen.showDetails();
    }

    static void loadPosters(MovieDetailScreen detailScreen) {
        detailScreen.loadActorPosters();
    }

    static void sendTrailerRequest(MovieDetailScreen detailScreen) {
        detailScreen.recordView();
    }
}
