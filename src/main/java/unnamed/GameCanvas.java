/*
 * A full-screen MIDP Canvas that passes painting and every key and pointer event straight to the
 * GameEngine it was built with.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class GameCanvas extends Canvas {

    private final GameEngine engine;

    public GameCanvas(GameEngine engine) {
        this.engine = engine;
        this.setFullScreenMode(true);
    }

    /**
     * Full-screen mode is set again each time the canvas is shown, not only when it is created.
     */
    public void showNotify() {
        this.setFullScreenMode(true);

    }

    protected void paint(Graphics g) {
        engine.paint(g);
    }

    protected void keyPressed(int k) {
        engine.keyPressed(k);
    }

    protected void keyReleased(int k) {
        engine.keyReleased(k);
    }

    protected void keyRepeated(int k) {
        engine.keyRepeated(k);
    }

    protected void pointerDragged(int x, int y) {
        engine.pointerDragged(x, y);
    }

    protected void pointerPressed(int x, int y) {
        engine.pointerPressed(x, y);
    }

    protected void pointerReleased(int x, int y) {
        engine.pointerPressed(x, y);
    }
}
