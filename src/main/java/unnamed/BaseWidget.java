/*
 * Abstract base for drawable widgets that keeps a position and size, which subclasses use when
 * they paint. Its state is saved and restored as four ints, in the order height, x, y, width.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public abstract class BaseWidget implements Persistable {

    protected int width;
    protected int height;
    protected int x;
    protected int y;

    public BaseWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void paint(int x, int y, int w, int h, Graphics g);

    /**
     * Draws the sprite's frame at the origin into the region. With no sprite, the whole screen is
     * added to the region instead. Nothing happens unless isVisible returns true.
     */
    public void renderBackground(Screen screen, Sprite backgroundSprite, long time, RepaintRegion region) {
        if (isVisible()) {
            if (backgroundSprite != null) {
                backgroundSprite.draw(region, 0, 0, backgroundSprite.frameWidth,
                        backgroundSprite.frameHeight);
            } else {
                region.add(0, 0, screen.getWidth(), screen.getHeight());
            }
        }
    }

    public boolean isVisible() {
        return false;
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public BaseWidget() {
    }

    
    /**
     * Must read the fields in exactly the order writeState writes them. Changing one method
     * without the other shifts every value.
     */
    public void readState(DataInputStream in) throws IOException {


        height = in.readInt();
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();

    }

    public void writeState(DataOutputStream dos) throws IOException {
        dos.writeInt(height);
        dos.writeInt(x);
        dos.writeInt(y);
        dos.writeInt(width);
    }



}
