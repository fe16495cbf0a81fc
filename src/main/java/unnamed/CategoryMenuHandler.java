/*
 * Builds one of three category menus, picked by menuType, and serves as that menu's command
 * listener. show turns data off through AppHelper, pushes the menu on the app's screen stack and
 * displays it. onCommand pops the stack on Back and asks for confirmation through AlertDialog
 * before exiting. On Select it opens the screen that matches both menuType and the selected index.
 */
package unnamed;

public class CategoryMenuHandler implements CommandListener {

	private ItemList menu;

	private Command backCommand;

	private Command exitCommand;

	/**
	 * 0 gives the movie menu, 1 celebrities, and any other value music videos; the same value
	 * picks the title and the branch taken in onCommand.
	 */
	private int menuType;

	public CategoryMenuHandler(int menuType) {
		this.menuType = menuType;

		initMenu();
	}

	private void initMenu() {

		backCommand = new Command("Back", Command.BACK, 1);
		exitCommand = new Command("Exit", Command.EXIT, 2);

		// The title is cut to fit the screen width before the menu is made, and the banner ad row
		// is appended after whatever rows createMenuForType added.
		menu = AppHelper.createMenuForType(
				AppHelper.truncateForWidth(getMenuTitle()), menuType);

		menu.append(null, AppHelper.loadAdImage(), Styles.bannerStyle);
		menu.addCommand(backCommand);
		menu.addCommand(exitCommand);
		menu.setCommandListener(this);

		// show calls setDataEnabled(false) again, so data is off each time the menu is
		// redisplayed, not only when it is built.
		AppHelper.setDataEnabled(false);
	}

	public void show() {
		AppHelper.setDataEnabled(false);
		AppConstants.app.screens.push(menu);
		AppConstants.engine.show(menu);
	}

	private String getMenuTitle() {
		String title = "";

		if (menuType == 0) {
			title = "Movie Menu";
		} else if (menuType == 1) {
			title = "Celebrities";
		}

		else {
			title = "Musical Videos";
		}

		return title;
	}

	@Override
	public void onCommand(Command c, Displayable2 d) {

		if (c.equals(backCommand)) {
			AppConstants.app.screens.back();
		}

		if (c.equals(exitCommand)) {
			// currentScreen is set first because the dialog is shown with returnToMain false, so
			// its No returns to AppConstants.currentScreen, which must be this menu.
			AppConstants.currentScreen = menu;
			new AlertDialog().show(false, "Do you want to exit Reelbox?",
					false);
		}

		// Select is the shared static ListScreen.selectCommand, so it is compared against that
		// instance rather than a command made here.
		if (c.equals(ListScreen.selectCommand)) {

			// The inner catches handle failures inside each branch; this outer one covers anything
			// thrown outside them. Both only print the message, so a failed screen leaves no error
			// on screen.
			try {

				if (menuType == 0) {

					try {
						// Indices 0 to 5 each open one screen, and getSelectedIndex is read again
						// for each test; any other index, such as the banner row, opens nothing.
						if (menu.getSelectedIndex() == 0) {
							MovieListScreen showScreen = new MovieListScreen();
							showScreen.show();

						}

						if (menu.getSelectedIndex() == 1) {
							ComingSoonScreen showScreen = new ComingSoonScreen();
							showScreen.show();

						}

						if (menu.getSelectedIndex() == 2) {
							new MovieRegionMenu().show();

						}

						if (menu.getSelectedIndex() == 3) {
							new FullLengthScreen().show();

						}

						if (menu.getSelectedIndex() == 4) {

							// Index 4 calls onShow on a new VideoListScreen instead of show.
							new VideoListScreen().onShow();

						}

						if (menu.getSelectedIndex() == 5) {
							new ComedyScreen().show();

						}

					} catch (Exception e) {
						System.out.println(e.getMessage());
					}

				}

				else if (menuType == 1) {

					try {
						// For celebrities, and for music below, any index other than 0 or 1 falls
						// to the else branch, so the banner row opens the third list too.
						if (menu.getSelectedIndex() == 0) {
							PersonListScreen showScreen = new PersonListScreen(
									"CelebMeter", AppConstants.celebMeterUrl);
							showScreen.show();

						}

						else if (menu.getSelectedIndex() == 1) {
							PersonListScreen showScreen = new PersonListScreen(
									"Male Celebrities",
									AppConstants.maleCelebritiesUrl);
							showScreen.show();

						}

						else {
							PersonListScreen showScreen = new PersonListScreen(
									"Female Celebrities",
									AppConstants.femaleCelebritiesUrl);

							showScreen.show();

						}

					} catch (Exception e) {
						System.out.println(e.getMessage());
					}

				}

				else {

					try {
						if (menu.getSelectedIndex() == 0) {
							RegionList showScreen = new RegionList(
									"Latest Musical Videos",
									AppConstants.latestMusicUrl);
							showScreen.show();
						}

						else if (menu.getSelectedIndex() == 1) {
							RegionList showScreen = new RegionList(
									"Popular Musical Videos",
									AppConstants.popularMusicUrl);
							showScreen.show();
						}

						else {
							RegionList showScreen = new RegionList(
									"Music videos by region",
									AppConstants.musicRegionsUrl);

							showScreen.show();

						}

					} catch (Exception e) {
						System.out.println(e.getMessage());
					}

				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

		}
	}
}
