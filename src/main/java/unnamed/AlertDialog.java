package unnamed;

import javax.microedition.lcdui.Alert;

/**
 * Yes/No or single-OK alert. The screen it returns to is currentForm when returnToMain is set, and
 * currentScreen otherwise.
 */
public class AlertDialog implements CommandListener {
	private AlertScreen alert;

	private Command yesCommand;
	private Command noCommand;
	private Command okCommand;
	private Command okDismissCommand;

	private boolean returnToMain;

	public AlertDialog() {
		yesCommand = new Command("Yes", Command.OK, 8);
		noCommand = new Command("No", Command.CANCEL, 9);
		okCommand = new Command("Ok", Command.OK, 10);
		okDismissCommand = new Command("OK", Command.OK, 11);
	}

	public void show(boolean showSingleButton, String s, boolean returnToMain) {

		// This exact text is never shown as an alert. A dedicated screen opens instead and
		// returnToMain is left unchanged.
		if (s.equals("There is no internet connection!")) {
			NoConnectionScreen showScreen = new NoConnectionScreen();
			showScreen.show();
		}

		else {
			this.returnToMain = returnToMain;
			alert = new AlertScreen(null, s, null, AlertType.DIALOG);
			alert.setTimeout(Alert.FOREVER);
			// false gives Yes/No, where Yes exits the app and No returns. true gives a single
			// OK.
			if (showSingleButton == false) {
				alert.addCommand(yesCommand);
				alert.addCommand(noCommand);
			} else {

				alert.addCommand(okCommand);
			}

			alert.setCommandListener(this);

			// The alert is not put on the back stack; its listener returns to the screen the caller set.
			AppConstants.engine.show(alert);
		}

	}

	public void showMtnOnlyMessage() {
		if (ScreenRenderer.isVisible()) {
			ScreenRenderer.setVisible(false);
		}

		alert = new AlertScreen(null, "Only MTN Nigeria numbers"
				+ " can load more content!", null, AlertType.DIALOG);
		alert.addCommand(okDismissCommand);
		alert.setCommandListener(this);

		// OK returns to currentScreen, or to currentForm when an earlier show() left returnToMain set.
		AppConstants.engine.show(alert);

	}

	public void onCommand(Command c, Displayable2 d) {

		if (c.equals(yesCommand)) {
			AppConstants.app.exit();
		}

		if (c.equals(noCommand)) {
			returnToScreen();
		}

		if (c.equals(okCommand)) {
			// OK opens the subscription prompt only for operator digits 3 or 6. Any other value
			// returns to the previous screen.
			String code = String.valueOf(AppHelper.getOperatorDigit());
			System.out.println("code" + code);
			if (code.equals("3") || code.equals("6")) {
				new SubscriptionPrompt().show();

			} else {
				returnToScreen();
			}

		}

		if (c.equals(okDismissCommand)) {
			AppHelper.setDataEnabled(false);
			returnToScreen();

		}

	}

	private void returnToScreen() {
		if (returnToMain) {
			AppConstants.engine.show(AppConstants.currentForm);
		} else {
			AppConstants.engine.show(AppConstants.currentScreen);
		}

	}
}
