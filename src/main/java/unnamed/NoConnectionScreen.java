/*
 * Shows a form with one icon row saying that no connection is available, plus Back and Exit
 * commands. show pushes and displays the form and then calls setDataEnabled(false).
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class NoConnectionScreen implements CommandListener {
    private ContentForm form;
    private Command backCommand;
    private Command exitCommand;
    private Image image;
    private IconItem noConnectionItem;

    public NoConnectionScreen() {
        initUi();
    }

    private void initUi() {
        backCommand = new Command("Back", Command.BACK, 1);
        exitCommand = new Command("Exit", Command.EXIT, 2);

        form = new ContentForm("Cinevault", Styles.titleStyle);

        // The icon load and the append share one try, so if the resource fails to load, the form
        // has no message row.
        try {
            image = Image.createImage(AppConstants.files2Icon);


            noConnectionItem = new IconItem(null, "No Connection Available", image, Styles.iconStyle);
            noConnectionItem.setLayout(0);
            form.append(noConnectionItem);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        
        form.addCommand(backCommand);
        form.addCommand(exitCommand);
        form.setCommandListener(this);

    }
    
    public void show(){
        AppConstants.app.screens.push(form);
        AppConstants.engine.show(form);
        AppHelper.setDataEnabled(false);
    }
    
    public void onCommand(Command command, Displayable2 displayable){
        if (command.equals(backCommand)) {
            // Back opens a new home screen instead of popping the screen stack.
            new HomeScreen().show();
        }
        
        if (command.equals(exitCommand)) {
             // The form, not a list, is recorded in currentForm before the exit alert is shown.
             AppConstants.currentForm = form;
             new AlertDialog().show(false, "Do you want to exit Cinevault?", true);
        }
    }
}
