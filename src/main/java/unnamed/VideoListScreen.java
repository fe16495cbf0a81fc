package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Owns one list screen: it fills the list from a JSON response, swaps placeholders for thumbnails
 * and opens the selected item.
 */
public class VideoListScreen implements CommandListener {

   private Command backCommand = new Command("Back", Command.BACK, 1);
   private Command exitCommand = new Command("Exit", Command.EXIT, 2);
   private ItemList list;
   private Image image;
   private int selectedIndex = 0;
   private ListItem[] items;

   /**
    * Build errors are printed and swallowed, so list can stay null and later calls would then
    * fail.
    */
   public VideoListScreen() {
      try {
         buildUi();
      } catch (Exception e) {
         System.out.println(e.getMessage());
      }
   }

   /**
    * Initializes all user interface components and customizes each
    * component.
    */
   private void buildUi() {
      list = AppHelper.createMenu(AppHelper.truncateForWidth("Bollywood"));
      list.addCommand(backCommand);
      list.addCommand(exitCommand);
      list.setCommandListener(this);

   }// End of initialization method - buildUi

   /**
    * Sends a request for the selected item's id.
    */
   private void recordView(int selectedIndex) {
      try {

         // Needs loadVideos to have filled items first; before that, items is null and the request
         // is never sent.
         HttpRequest httpRequest = new HttpRequest(
                  AppConstants.bollywoodVideoUrl
                           + items[selectedIndex].getId());
         httpRequest.execute();

      } catch (Exception e) {
         System.out.println(e.getMessage());
      }

   }

   /**
    * Shows the list and starts loading its content in a background thread.
    */
   public void onShow() {
      // The pushed list is popped again by the Back command, so each show must be matched by one
      // Back.
      AppConstants.app.screens.push(list);
      AppConstants.engine.show(list);
      try {
         // Threads
         VideoListLoadThread loaderThread = new VideoListLoadThread(this);
         // Loading runs off the UI thread because loadVideos blocks on network requests and joins
         // downloads.
         loaderThread.start();
      } catch (Exception e) {
         System.out.println(e.getMessage());
      }
   }

   public void onCommand(Command c, Displayable2 s) {
      if (c.equals(backCommand)) {
         AppConstants.app.screens.back();
      }
      // If the exit command is pressed
      if (c.equals(this.exitCommand)) {
         AppConstants.currentScreen = list;

         // Display alert dialog
         AlertDialog alertDialog = new AlertDialog();
         alertDialog
                  .show(false, "Do you want to exit Afrinolly?", false);

      }
      // Item is selected, open location
      if (c.equals(ListScreen.selectCommand)) {
         try {
            int index = list.getSelectedIndex();
            // The last row with this label is a "see more" entry rather than an item, so it must
            // not index into items.
            if (list.getLabel(index).equals(
                     "select to see more")) {
               AppConstants.currentScreen = list;
               AlertDialog alertDialog = new AlertDialog();
               alertDialog.showMtnOnlyMessage();
            } else {
               // Open location
               recordView(index);
               // Runs after recordView; an index past the end of items raises an exception that
               // is caught and printed.
               AppConstants.midlet.platformRequest(items[index].getLink());
            }
         } catch (Exception e) {
            System.out.println(e.getMessage());
         }
      }
   }

   public void loadVideos(String url) {
      try {
         AppHelper.setDataEnabled(true);
         HttpRequest httpRequest = new HttpRequest(url);
         httpRequest.execute();
         String response = httpRequest.getResponse();
         // Load json poster list
         MovieListLoader jsonLoader = new MovieListLoader();
         // Both checks must pass: the request reports failure with the literal "Error", and zero
         // from isValidJson means invalid.
         if (!response.equals("Error") && jsonLoader.isValidJson(response) != 0) {
            System.out.println("Returned Json\n" + response);
            jsonLoader.loadPosterList(response);
            items = jsonLoader.getItems();
            // Show placeholder images
            loadThumbnails();
            ImageDownloader thumbnail;
            for (int i = 0; i < items.length; i++) {
               // Get thumbnail URL
               if (items[i].getImageUrl().length() != 0) {
                  thumbnail = new ImageDownloader(
                           items[i].getImageUrl());
                  // Start the image downloader
                  thumbnail.start();
                  try {
                     // Joining right away downloads thumbnails one at a time, so the list updates
                     // row by row in order.
                     thumbnail.join();
                  } catch (Exception e) {
                     System.out.println(e.getMessage());
                  }
                  // Check if thumbnail is downloaded
                  if (thumbnail.getImage() != null) {
                     // Put the thumbnail into the list
                     list.insert(i, items[i].getTitle(),
                              AppHelper.scaleImage(thumbnail.getImage(),
                                       60), Styles.itemStyle);
                     // Save only those that have thumbnails
                     items[i].setImage(thumbnail.getImage());
                  }
               }
            }
            // Append advertisement banner
            list.append(null, AppHelper.loadAdImage(),
                     Styles.bannerStyle);
         } else {
            // Display alert dialog
            AppConstants.currentScreen = list;
            new AlertDialog()
                     .show(true, "There is no internet connection!", false);
         }
         // On an exception the no-connection screen switches data off instead.
         AppHelper.setDataEnabled(false);
      } catch (Exception e) {
         System.out.println(e.getMessage() + "- " + "-"
                  + e.toString());
         AppConstants.currentScreen = list;
         new AlertDialog().show(true, "There is no internet connection!", false);
      }
   }

   /**
    * Fills the list with the item titles and a placeholder image.
    */
   private void loadThumbnails() {

      // Create a new image
      try {
         // If this load fails, image stays as it was, possibly null, and rows are added without a
         // picture.
         image = Image
                  .createImage(AppConstants.placeholderImage);
      } catch (IOException e2) {
         System.out.println(e2.getMessage());
      }

      try {
         for (int i = 0; i < items.length; i++) {
            list.addImageItem(items[i].getTitle(), image);
         }
      } catch (Exception e) {
         System.out.println(e.getMessage());
      }
   }

   static int getSelectedIndex(VideoListScreen screen) {
      return screen.selectedIndex;
   }

}
