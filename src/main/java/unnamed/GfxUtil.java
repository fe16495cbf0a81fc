package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Convenience methods for common graphics tasks.
 * 
 */
public final class GfxUtil {
    /**
     * The maximum numeric value of a color channel.
     */
    static int maxChannel = 255;
    
    /**
     * A blur kernel with a small falloff.
     */
    public static byte[][] smallBlurKernel = {
        {1, 2, 1},
        {2, 4, 2},
        {1, 2, 1},
    };
    
    /**
     * A larger kernel with a softer effect.
     */
    public static byte[][] largeBlurKernel = {
        {0, 1, 2, 1, 0},
        {1, 3, 5, 3, 1},
        {2, 5, 9, 5, 2},
        {1, 3, 5, 3, 1},
        {0, 1, 2, 1, 0},
    };

    /**
     * Draws a region of RGBA pixels into the provided graphics context.
     * 
     * @see javax.microedition.lcdui.Graphics#drawRGB(int[], int, int, int, int, int, int, boolean)
     */
    public static void drawRgb (int[] rgb,
            int x, int y, int width, int height, boolean processAlpha, Graphics g) {
        drawRgbClipped(rgb, x, y, width, height, processAlpha, 
                g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), g);
    }
    
    /**
     * Draws a region of RGBA pixels into the provided graphics context, clipping
     * the result to the provided clip bounds.
     * 
     * @see javax.microedition.lcdui.Graphics#drawRGB(int[], int, int, int, int, int, int, boolean)
     */
    public static void drawRgbClipped (int[] rgb, 
            int x, int y, int width, int height, boolean processAlpha,
            int clipX, int clipY, int clipWidth, int clipHeight, Graphics g) {
        
        // Rectangles entirely outside the clip return here. Those that only touch an edge get
        // through and are trimmed to zero width or height below.
        if (x + width < clipX || x > clipX + clipWidth ||
                y + height < clipY || y > clipY + clipHeight) {
            return;
        }

        int offset = 0;
        // The row stride stays the original width, because rgb rows keep their full length after
        // trimming.
        int scanLength = width;
        if (x < clipX) {
            int dx = clipX - x;
            offset += dx;
            width -= dx;
            x = clipX;
        }
        if (x + width > clipX + clipWidth) {
            width -= x + width - (clipX + clipWidth);
        }
        if (width <= 0) {
            return;
        }
        if (y < clipY) {
            int dy = clipY - y;
            // Skipping dy rows means skipping dy full strides, so offset grows by dy * scanLength.
            offset += dy * scanLength;
            height -= dy;
            y = clipY;
        }
        if (y + height > clipY + clipHeight) {
            height -= y + height - (clipY + clipHeight);
        }
        if (height <= 0) {
            return;
        }
        g.drawRGB(rgb, offset, scanLength, x, y, width, height, processAlpha);
    }
    
    /**
     * Draws a one-pixel wide rectangle with the specified argb color. Alpha is ignored.
     */
    public static void drawRect (int argb, int x, int y, int width, int height, Graphics g) {
        g.setColor(argb);
        g.drawRect(x, y, width, height);
    }
}
