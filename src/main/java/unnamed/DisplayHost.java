/*
 * Declares display services a host supplies: screens, colors, deferred runs, backlight flashes.
 */
package unnamed;

public interface DisplayHost {
  void showScreen(GameEngine engine);
  void showWrapped(Displayable2 screen);
  int getColor(int colorSpecifier);
  void runLater(Runnable runnable);
  boolean flashBacklight(int durationMs);
}
