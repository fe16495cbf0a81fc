/*
 * Callbacks for entering and leaving a screen.
 */
package unnamed;

public interface SceneListener {
    void onEnter(Screen next);
    void onExit(Screen next);
}
