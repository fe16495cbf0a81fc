/*
 * Declares a listener that receives a screen, a sprite and an event code.
 */
package unnamed;

public interface Callback {
    void onEvent(Screen s, Sprite o, int eventCode);
}
