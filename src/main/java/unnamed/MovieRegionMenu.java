/*
 * Shows a "Movie by region" list with Back and Exit, pushed onto the app's shared screen stack. On
 * show it starts a loader thread. loadRegions fetches the regions over HTTP, adds one text row per
 * region and an ad banner at the end, or shows a no-connection dialog instead. Selecting a row
 * opens a ResultScreen for that region's id.
 */
package unnamed;

public class MovieRegionMenu implements CommandListener {
    private ItemList menu;
    private Command backCommand;
    private Command exitCommand;
    /**
     * regions stays null until a load succeeds; rows are appended in array order, so row i is
     * region i.
     */
    ListItem[] regions;

    public MovieRegionMenu() {
        buildMenu();
    }

    private void buildMenu() {
        menu = AppHelper.createMenu(AppHelper.truncateForWidth("Movie by region"));
        backCommand = new Command("Back", Command.BACK, 1);
        exitCommand = new Command("Exit", Command.EXIT, 2);
        menu.addCommand(backCommand);
        menu.addCommand(exitCommand);
        menu.setCommandListener(this);
    }

    public void show() {
        // AppConstants.app is set in showSplash, so that must run before this menu is shown.
        AppConstants.app.screens.push(menu);
        AppConstants.engine.show(menu);

        // The loader thread is started only after the menu is pushed and shown.
        MovieRegionLoadThread at = new MovieRegionLoadThread(this);
        at.start();
    }

    public void onCommand(Command command, Displayable2 s) {
        if (command.equals(backCommand)) {
            // Back pops this menu through the shared stack rather than showing a screen directly.
            AppConstants.app.screens.back();
        }

        if (command.equals(exitCommand)) {
            AppConstants.currentScreen = menu;
            AlertDialog dialog = new AlertDialog();
            dialog.show(false, "Do you want to exit Afrinolly?", false);
        }
        if (command.equals(ListScreen.selectCommand)) {
            int index = menu.getSelectedIndex();
            String region = menu.getLabel(index);
            String seeMoreLabel = "select to see more";
            // The see-more row is recognised by its label text, not its index, and shows an info
            // message instead of results.
            if (seeMoreLabel.equals(region)) {
                AppConstants.currentScreen = menu;
                AlertDialog dialog = new AlertDialog();
                dialog.showMtnOnlyMessage();
            } else {
                try {
                    // The row index reads the region id straight from regions, which relies on the
                    // rows matching the array order; any failure is only printed.
                    ResultScreen resultScreen = new ResultScreen(region, regions[index].getId());
                    resultScreen.show();
                } catch (Exception ee) {
                    System.out.println(ee.getMessage());
                }

            }

        }
    }

    /**
     * The request runs on the calling thread, and rows are added directly to the already shown
     * menu.
     */
    public void loadRegions() {
        try {
            AppHelper.setDataEnabled(true);
            HttpRequest http = new HttpRequest(AppConstants.movieRegionsUrl);
            http.execute();
            String resultJSON = http.getResponse();
            MovieListLoader loader = new MovieListLoader();

            // A response of exactly "Error", or JSON that isValidJson scores 0, leads to the
            // no-connection dialog instead of rows.
            if(!resultJSON.equals("Error") && loader.isValidJson(resultJSON) != 0){
                loader.loadMoviesByRegion(resultJSON);
                regions = loader.getItems();

                for (int i = 0; i < regions.length; i++) {
                    menu.addTextItem(regions[i].getTitle());
                }
                menu.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);

            } else {
                AppConstants.currentScreen = menu;
                AlertDialog dialog = new AlertDialog();
                dialog.show(true, "There is no internet connection!", false);
            }

            // Mobile data is switched on only for this request; on an exception the no-connection
            // screen switches it off.
            AppHelper.setDataEnabled(false);

        } catch (Exception e) {
            System.out.println(e.getMessage() + "- " + "-" + e.toString());
            AppConstants.currentScreen = menu;
            new AlertDialog().show(true, "There is no internet connection!", false);
        }
    }
}
