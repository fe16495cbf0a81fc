/*
 * Shows a list of people fetched from a URL. show pushes the list onto the screen stack, displays
 * it and starts PersonListLoadThread, which runs loadPersons off the calling thread. loadPersons
 * fetches JSON, parses it with ResultParser into persons, adds a placeholder row for each person,
 * then downloads thumbnails in turn and puts each in its row. onCommand maps the selected row
 * index back to persons to open PersonDetailScreen.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class PersonListScreen implements CommandListener{

    private Command exitCommand;
    private Command backCommand;
    private ItemList list;
    private String url, title;
    /**
     * Parsed people in list-row order; onCommand relies on row i referring to persons[i].
     */
    Actor[] persons;
    private Image image;

    public PersonListScreen(String title, String url){
        this.title = title;
        this.url = url;
        init();
    }

    /**
     * Builds the list with the title cut to fit the display width, adds Back and Exit, and
     * registers this screen as the listener; failures are only printed.
     */
    private void init(){
        try{
            this.backCommand = new Command("Back",Command.BACK,2);
            this.exitCommand = new Command("Exit",Command.EXIT,3);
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
           AppConstants.app.screens.push(list);
           AppConstants.engine.show(list);
           PersonListLoadThread s = new PersonListLoadThread(this);
           s.start();
        }catch(Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * When parsing failed, the thrown error is printed by the outer catch, the ad row is not
     * appended and the no-connection screen shows.
     */
    public void loadPersons(String url){
        try{
            String returnString;
            AppHelper.setDataEnabled(true);
            HttpRequest request = new HttpRequest(url);
            request.execute();
            returnString = request.getResponse();
            ResultParser resultsParser = new ResultParser();
            // If the response text is "Error" or isValid returns 0, the no-connection alert is
            // shown over this list and no rows are added.
            if(returnString.equals("Error") || resultsParser.isValid(returnString) == 0){
                AppConstants.currentScreen = this.list;
                new AlertDialog().show(true, "There is no internet connection!",false);
            }else{
                System.out.println("Returned Json\n"+ returnString);
                resultsParser.parse(returnString);
                persons = resultsParser.getPersons();
                addThumbnails();
                // Every person the server sent gets a thumbnail download, and each one is joined
                // before the next starts.
                for(int i = 0; i < persons.length; i++){
                    // Entries with an empty picture URL keep their placeholder row.
                    if(persons[i].getPictureUrl().length() != 0){
                        ImageDownloader thumbDwn = new ImageDownloader(persons[i].getPictureUrl());
                        thumbDwn.start();
                        try{
                            thumbDwn.join();
                        }catch(Exception e){
                            System.out.println(e.getMessage());
                        }
                        if(thumbDwn.getImage() != null){
                            // Takes the place of that person's placeholder row at i. The full
                            // image is also kept on the Actor.
                            list.insert(i, persons[i].getName(), AppHelper.scaleImage(thumbDwn.getImage(), 60), Styles.itemStyle);
                            persons[i].setPhoto(thumbDwn.getImage());
                        }
                    }
                }
                // Appended only after every download has finished, so the ad stays the last row.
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
     * Adds one row per person, labelled with the name and showing the placeholder image. If the
     * placeholder resource fails to load, the rows use whatever image the field already holds,
     * which is null on first use.
     */
    private void addThumbnails(){
        try{
            image = Image.createImage(AppConstants.placeholderImage);
        }catch(java.io.IOException e){
            System.out.println(e.getMessage());
        }

        try{
            for(int i = 0; i < persons.length; i++){
                list.addImageItem(persons[i].getName(), image);
            }
        }catch(Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Each command is checked in turn. Back pops the screen stack, and Exit asks for confirmation
     * over this list. Select shows the restricted message for the "select to see more" row and
     * otherwise opens details for the selected person.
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
                int i = list.getSelectedIndex();
                String title = list.getLabel(i);
                if(title.equals("select to see more")){
                    AppConstants.currentScreen = this.list;
                    new AlertDialog().showMtnOnlyMessage();
                }else{
                    // The row index also serves as the index into persons, because the rows were
                    // added in persons order.
                    PersonDetailScreen details = new PersonDetailScreen(title, i, persons);
                    details.show();
                }
            }catch(Exception e){
                System.out.println(e.getMessage());
        	}
        }
    }

    /**
     * Static accessor through which PersonListLoadThread reads the private url.
     */
    static String getUrl(PersonListScreen screen){
        return screen.url;
    }
	
}
