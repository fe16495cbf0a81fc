/*
 * Builds a menu screen for one actor from the persons array and fills it at once in the
 * constructor. Back returns through the app's screen stack, and Exit opens a confirmation dialog.
 * show pushes the screen onto that stack and displays it.
 */
package unnamed;

/**
 * Detail screen for persons[index], a celebrity: photo and name, birth date, biography and the
 * titles of the person's movies.
 */
public class PersonDetailScreen implements CommandListener {
    private ItemList screen;
    private Command backCommand;
    private Command exitCommand;
    private int index;
    private Actor[] persons;

    /**
     * persons[index] is read during construction, so index must be a valid position in persons
     * before the screen exists.
     */
    public PersonDetailScreen(String name, int index, Actor[] persons) {
        this.index = index;
        this.persons = persons;
        backCommand = new Command("Back", Command.BACK, 1);
        exitCommand = new Command("Exit", Command.EXIT, 2);

        screen = AppHelper.createMenu(AppHelper.truncateForWidth(name));
        screen.addCommand(backCommand);
        screen.addCommand(exitCommand);
        screen.setCommandListener(this);
        showDetails();
    }

    /**
     * The photo is the one PersonListScreen downloaded; without it the name row has no picture.
     */
    private void showDetails() {
        Actor person = persons[index];
        screen.addIconItem(person.getName(), AppHelper.scaleImage(person.getPhoto(), 80));
        screen.addIconItem("Birth Date\n" + person.getBirthDate(), null);
        screen.addIconItem("Biography\n" + person.getBiography(), null);
        screen.addHighlightedItem("Movies", null);
        ListItem[] movies = person.getMovies();
        // One plain row is added per movie title, in array order; an empty array leaves the Movies
        // heading with no rows under it.
        for (int i = 0; i < movies.length; i++) {
            screen.addTextItem(movies[i].getTitle());
        }
    }

    public void show() {
        // The screen goes onto the same stack whose back() the Back command calls, before the
        // engine shows it.
        AppConstants.app.screens.push(screen);
        AppConstants.engine.show(screen);
    }

    /**
     * Both checks run on every command, so a command matching neither one is ignored.
     */
    public void onCommand(Command command, Displayable2 displayable) {
        if (command.equals(backCommand)) {
            AppConstants.app.screens.back();
        }
        if (command.equals(exitCommand)) {
            AppConstants.currentScreen = screen;
            new AlertDialog().show(false, "Do you want to exit Afrinolly?", false);
        }
    }
}
