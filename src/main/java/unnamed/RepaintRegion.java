package unnamed;

/**
 * The region of the screen to repaint: the smallest rectangle holding every area added to it.
 * It starts empty.
 */
public class RepaintRegion {
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * Adds the area to the region.
     */
    public void add(int x, int y, int width, int height) {
        // A region with zero width or height is empty, so the first area is taken as it is. After
        // that the union is kept: (0,0,10,10) plus (20,5,10,10) gives (0,0,30,15).
        if (this.width == 0 || this.height == 0) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        } else {
            int right = Math.max(this.x + this.width, x + width);
            int bottom = Math.max(this.y + this.height, y + height);
            this.x = Math.min(this.x, x);
            this.y = Math.min(this.y, y);
            this.width = right - this.x;
            this.height = bottom - this.y;
        }
    }

    public int getClipX() {
        return x;
    }

    public int getClipY() {
        return y;
    }

    public int getClipWidth() {
        return width;
    }

    public int getClipHeight() {
        return height;
    }
}
