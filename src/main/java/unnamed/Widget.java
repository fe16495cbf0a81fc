/*
 * Base for drawable items whose int state is persisted. render calls drawDefault only when
 * isVisible is true, and this class answers false, so a subclass must override isVisible to draw.
 * The lifecycle hooks do nothing by default.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Common behavior of rendered items
 *
 */
public abstract class Widget implements Persistable {

    public int state = 0;

    public void render(Screen scene, Sprite sprite, long millis, RepaintRegion region) {
        if (isVisible()) {
            // Zero inflation keeps the sprite's own frame size.
            drawDefault(region, scene, sprite, 0, 0, 0, 0);
        }
    }

    /**
     * The inflate values widen the sprite's area. Width is frameWidth - inflateLeft + inflateRight,
     * so frameWidth 10, inflateLeft 0 and inflateRight 2 give 12 pixels.
     */
    protected void drawDefault(RepaintRegion region, Screen scene, Sprite sprite, int inflateLeft, int inflateRight, int inflateTop, int inflateBottom) {
        if (sprite != null) {
            sprite.draw(region, inflateLeft, inflateTop, sprite.frameWidth - inflateLeft + inflateRight, sprite.frameHeight - inflateTop + inflateBottom);
        } else {
            // Without a sprite, the whole scene is added to the region.
            region.add(0, 0, scene.getWidth(), scene.getHeight());
        }
    }

    public boolean isVisible() {
        // The default hides the widget, so render does nothing unless a subclass overrides this.
        return false;
    }

    public abstract void paint(int x, int y, int width, int height, Graphics g);

    //--------------------------------------------------------------
    // Listener (onShow etc)
    //--------------------------------------------------------------

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDispose() {
    }

    //--------------------------------------------------------------
    // Persistence
    //--------------------------------------------------------------

    public void readFrom(DataInputStream in) throws IOException {
        // readFrom and writeTo must stay symmetric, with one int each way.
        state = in.readInt();
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(state);
    }

}
