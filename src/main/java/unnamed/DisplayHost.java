package unnamed;

/**
 * Operations the engine and screens call on the display host.
 */
public interface DisplayHost {
  void setIdMap(GameEngine engine);
  void setScreen(Displayable2 screen);
  int getWidthOf(int index);
  void post(Runnable runnable);
  boolean isValid(int index);
}
