/*
 * Callback receiving the sprite that was selected.
 */
package unnamed;

public interface SelectListener {
    void onSelect(Sprite sprite);
}
