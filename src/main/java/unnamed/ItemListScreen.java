/*
 * Shows the music list for one region; the constructor's title serves both as the screen title and
 * as the encoded region value in the request URL. The constructor builds the list and starts an
 * ItemListLoadThread. loadResults fetches and parses a given URL, appends placeholder rows and
 * inserts each downloaded image as a styled row. showList pushes and shows the list. Selecting a
 * row records a view with the item's id and then opens the item's link through the platform.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ItemListScreen implements CommandListener {
    private String url;
    private String title;

    private Command backCommand;
    private Command exitCommand;

    private ItemList list;
    private Image placeholderImage;
    private ListItem[] items;

    /**
     * Failures in encoding or UI setup are only logged.
     */
    public ItemListScreen(String title) {
        try {
            this.title = title;
            // The title doubles as the region query value, so it is URL-encoded before being
            // appended.
            this.url = AppConstants.regionMusicUrl + UrlEncoder.encode(title, null);
            initUi();
        }
        catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    private void initUi() {
        try {
            backCommand = new Command("Back", Command.BACK, 1);
            exitCommand = new Command("Exit", Command.EXIT, 2);

            list = AppHelper.createMenu(AppHelper.truncateForWidth(title));

            list.addCommand(backCommand);
            list.addCommand(exitCommand);
            list.setCommandListener(this);
            // The load thread is started here in the constructor, not in showList.
            new ItemListLoadThread(this).start();
        }
        catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Loads from the URL passed in as u; the constructor's url field is reachable through the
     * static getUrl. Each image download is joined before the next one starts.
     */
    public void loadResults(String u) {
        try {
            AppHelper.setDataEnabled(true);

            HttpRequest request = new HttpRequest(u);
            request.execute();
            String httpResult = request.getResponse();

            FullResultsParser parser = new FullResultsParser();

            // The literal "Error" response, or text for which isValidJson returns 0, is treated as
            // no connection.
            if (httpResult.equals("Error") || parser.isValidJson(httpResult) == 0) {
                AppConstants.currentScreen = list;
                new AlertDialog().show(true, "There is no internet connection!", false);
            } else {
                // The full response text is printed to the console before parsing.
                System.out.println("Returned Json\n" + httpResult);

                parser.loadFull(httpResult);
                items = parser.getItems();
                // Placeholder rows are appended first so every item has a row; each downloaded
                // image's row then takes the placeholder's place at index i.
                loadImages();

                for (int i = 0; i < items.length; i++) {
                    if (items[i].getImageUrl().length() != 0) {
                        ImageDownloader imgDownloader = new ImageDownloader(items[i].getImageUrl());
                        imgDownloader.start();
                        try {
                            imgDownloader.join();
                        }
                        catch (Exception ee) {
                            System.out.println(ee.getMessage());
                        }

                        if (imgDownloader.getImage() != null) {
                            // The row text is the item's detail, a newline, then its title, the
                            // same text loadImages gave the placeholder row.
                            String description = items[i].getTitle();
                            list.insert(i, items[i].getDetail() + "\n" + description, AppHelper.scaleImage(imgDownloader.getImage(), 60), Styles.itemStyle);
                        }
                    }
                }

                // Add banner at the end of the list
                list.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
            }
            // On an exception the no-connection screen switches data off instead.
            AppHelper.setDataEnabled(false);
        }
        catch (Exception e) {
            System.out.println(e.getMessage() + "- " + "-" + e.toString());
            AppConstants.currentScreen = list;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }

   public void showList() {
       try {
            AppConstants.app.screens.push(list);
            AppConstants.engine.show(list);

            // Data is switched off right after the list is shown.
            AppHelper.setDataEnabled(false);
       }
       catch (Exception e){
           System.out.println(e.getMessage());
       }

    }

    private void loadImages(){
        try {
            // A missing placeholder resource is logged and leaves placeholderImage null; the rows
            // are still appended.
            placeholderImage = Image.createImage(AppConstants.placeholderImage);
        } catch (IOException ioException) {
            System.out.println(ioException.getMessage());
        }

        try{
           for (int i = 0; i < items.length; i++) {
               String description = items[i].getTitle();
               list.addImageItem(items[i].getDetail() + "\n" + description, placeholderImage);
            }
       } catch (Exception exception) {
           System.out.println(exception.getMessage());
       }
    }

    public void onCommand(Command command, Displayable2 displayable) {
        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }
        
        if (command.equals(exitCommand)) {
            AppConstants.currentScreen = list;
            new AlertDialog().show(false, "Do you want to exit Cinevault?", false);
        }

        if (command.equals(ListScreen.selectCommand)) {
           try {
              int index = list.getSelectedIndex();
              // A row reads detail + "\n" + title, and the restricted entry's detail is empty.
              if (list.getLabel(index).trim().equals("select to see more")) {
                  AppConstants.currentScreen = list;
                  new AlertDialog().showMtnOnlyMessage();
              } else {
                  // The view request is sent before the link opens. A failure there is logged
                  // inside recordView and does not stop the link from opening.
                  recordView(index);
                  AppConstants.midlet.platformRequest(items[index].getLink());
              }
           }
           catch (Exception e){
               System.out.println(e.getMessage());
           }
        }
    }

    static String getUrl(ItemListScreen screen) {
        return screen.url;
    }

    /**
     * Sends musicVideoUrl plus the item's id and never reads the response.
     */
    private void recordView(int index) {
        try {
            HttpRequest request = new HttpRequest(AppConstants.musicVideoUrl + items[index].getId());
            request.execute();
        }
        catch (Exception es){
            System.out.println(es.getMessage());
        }
    }
}
