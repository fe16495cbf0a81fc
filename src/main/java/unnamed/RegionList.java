/*
 * Shows a titled list whose rows are loaded from a URL by the RegionLoaderThread that show starts.
 * Two loaders share the entries array and the list. loadEntries builds thumbnail rows from full
 * results, loadNames builds text rows from brief results, and each ends with an ad row. onCommand
 * uses the selected row index as the index into entries. When the list's title is "Music videos by
 * region", a selection opens an ItemListScreen for the chosen label; otherwise the view is
 * reported to the server and the entry's link is opened through the platform.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class RegionList implements CommandListener{
    private Command backCommand;
    private Command exitCommand;
    private String title;
    private ListItem[] entries;
    private Image image;
    private String url;
    private ItemList list;

    public RegionList(String title, String requestUrl){
        this.title = title;
        this.url = requestUrl;
        init();
    }

    private void init(){
        try{
            this.exitCommand = new Command("Exit", Command.EXIT, 3);
            this.backCommand = new Command("Back", Command.BACK, 2);
            list = AppHelper.createMenu(AppHelper.truncateForWidth(this.title));
            list.addCommand(backCommand);
            list.addCommand(exitCommand);
            list.setCommandListener(this);
        }catch(Exception e){
            System.out.println(e.getMessage());
        }
    }

    public void show(){
        try{
           // Pushed onto the back stack before showing, so Back can return past it.
           AppConstants.app.screens.push(list);
           AppConstants.engine.show(list);
           // Clears the data flag before the loader thread starts. Each loader sets it while its
           // request runs and clears it again when it finishes without an exception.
           AppHelper.setDataEnabled(false);
           RegionLoaderThread rt = new RegionLoaderThread(this);
           rt.start();
        }catch(Exception e){
            System.out.println(e.getMessage());
        }
    }
    
    /**
     * Adds placeholder rows first, then puts a row with the real thumbnail in the place of each
     * downloaded entry's placeholder.
     * An ad row is appended last.
     */
    public void loadEntries(String url){
        try{
            String returnString;
            AppHelper.setDataEnabled(true);
            HttpRequest request = new HttpRequest(url);
            request.execute();
            returnString = request.getResponse();
            FullResultsParser resultsParser = new FullResultsParser();
            // If the response text is "Error" or isValidJson returns 0, the no-connection alert is
            // shown instead of any rows.
            if(returnString.equals("Error") || resultsParser.isValidJson(returnString) == 0){
                AppConstants.currentScreen = this.list;
                new AlertDialog().show(true, "There is no internet connection!",false);
            }else{
                System.out.println("Returned Json\n"+ returnString);
                resultsParser.loadFull(returnString);
                entries = resultsParser.getItems();
                addThumbnails();
                // Thumbnails are fetched one after another, each joined before the next starts, so
                // this loop blocks the calling thread for the whole batch.
                for(int i = 0; i < entries.length; i++){
                    // Entries with an empty image URL keep their placeholder row.
                    if(entries[i].getImageUrl().length() != 0){
                        ImageDownloader thumbDwn = new ImageDownloader(entries[i].getImageUrl());
                        thumbDwn.start();
                        try{
                            thumbDwn.join();
                        }catch(Exception e){
                            System.out.println(e.getMessage());
                        }
                        if(thumbDwn.getImage() != null){
                            String subTitle = entries[i].getTitle();
                            // The new row keeps the label format used by addThumbnails (detail, a
                            // line break, then title) and shows the image scaled with 60 passed to
                            // scaleImage.
                            list.insert(i, entries[i].getDetail() + "\n" + subTitle, AppHelper.scaleImage(thumbDwn.getImage(), 60), Styles.itemStyle);
                        }
                    }                    
                }
                list.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
            }
            AppHelper.setDataEnabled(false);
        }catch(Exception e){
            System.out.println(e.getMessage() + "- " + "-" + e.toString());
            AppConstants.currentScreen = this.list;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }

    /**
     * Uses the same request and error handling as loadEntries, but parses brief results and adds
     * plain text rows with no images; entries with an empty title get no row.
     */
    public void loadNames(String url){
        try{
            String returnString;
            AppHelper.setDataEnabled(true);
            HttpRequest request = new HttpRequest(url);
            request.execute();
            returnString = request.getResponse();
            FullResultsParser resultsParser = new FullResultsParser();
            if(returnString.equals("Error") || resultsParser.isValidJson(returnString) == 0){
                AppConstants.currentScreen = this.list;
                new AlertDialog().show(true, "There is no internet connection!",false);
            }else{
                System.out.println("Returned Json\n"+ returnString);
                resultsParser.loadBrief(returnString);
                entries = resultsParser.getItems();
                for(int i = 0; i < entries.length; i++){
                    if(entries[i].getTitle().length() != 0){
                        list.addTextItem(entries[i].getTitle());
                    }
                }
                list.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
            }
            AppHelper.setDataEnabled(false);
        }catch(Exception e){
            System.out.println(e.getMessage() + "- " + "-" + e.toString());
            AppConstants.currentScreen = this.list;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }

    /**
     * If the placeholder resource fails to load, the rows use whatever image the field already
     * holds, which is null on first use.
     */
    private void addThumbnails(){
        try{
            image = Image.createImage(AppConstants.placeholderImage);
        }catch(java.io.IOException e){
            System.out.println(e.getMessage());
        }
        try{
            for(int i = 0; i < entries.length; i++){
                String subTitle = entries[i].getTitle();
                list.addImageItem(entries[i].getDetail() + "\n" + subTitle, image);
            }
        }catch(Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Back pops the screen stack and Exit asks for confirmation over this list. Select acts on the
     * selected row, with the restricted row handled separately.
     */
    public void onCommand(Command command, Displayable2 displayable){
        if(command.equals(backCommand)){
            AppConstants.app.screens.back();
        }
        if(command.equals(exitCommand)){
            AppConstants.currentScreen = list;
            new AlertDialog().show(false, "Do you want to exit Reelhub?",false);
        }
        if(command.equals(ListScreen.selectCommand)){
            try{
                int index = list.getSelectedIndex();
                String albumName = list.getLabel(index);
                // Label of the placeholder entry, which shows the restricted message instead. A
                // thumbnail row reads detail + "\n" + title, and that entry's detail is empty.
                if(albumName.trim().equals("select to see more")){
                    AppConstants.currentScreen = this.list;
                    new AlertDialog().showMtnOnlyMessage();
                }else{
                    // The list's own title decides what a selection does: this exact title opens a
                    // sub-list named after the chosen label.
                    if(title.equals("Music videos by region"))
                        new ItemListScreen(albumName).showList();
                    else{
                        // The view is reported with a blocking request before the link is opened.
                        recordView(index);
                        AppConstants.midlet.platformRequest(entries[index].getLink());
                    }
                }
            }catch(Exception e){
                System.out.println(e.getMessage());
        	}
        }
    }

    /**
     * Requests musicVideoUrl followed by the entry's id. The response is not read, and failures
     * are only printed.
     */
    private void recordView(int index){
        try{
            HttpRequest request = new HttpRequest(AppConstants.musicVideoUrl + entries[index].getId());
            request.execute();
        }catch(Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Static accessors that expose the private title and url to other classes in the package.
     */
    static String getTitle(RegionList screen){
        return screen.title;
    }

    static String getUrl(RegionList screen){
        return screen.url;
    }

}
