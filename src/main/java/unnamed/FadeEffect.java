/*
 * Fades a captured snapshot in over the frame image. Each step rewrites the alpha byte of every
 * snapshot pixel from elapsed time, and paintFrame draws the frame image, then the snapshot
 * blended on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Transition that draws the snapshot over the frame image with an
 * alpha that rises from transparent to opaque
 *
 */
public class FadeEffect extends SnapshotTransition {
    int alpha;

    public FadeEffect() {
        captureSnapshotPixels = true;
    }

    protected boolean shouldContinue(long elapsed, long duration) {
        if (elapsed > duration) {
            return false;
        }

        this.alpha = computeProgress(0, 255, elapsed, duration);
        applyAlpha(alpha, snapshotPixels);
        return true;
    }

    private void applyAlpha(int alpha, int[] pixels) {
        int mask = (alpha << 24) | 0xFFFFFF;

        int i = 0;
        while (i < pixels.length) {
            // Each pixel is forced opaque before masking, which resets the alpha left by the
            // previous step: alpha 128 turns 0x00123456 into 0xFF123456, then 0x80123456.
            int pixel = pixels[i] | 0xFF000000;
            pixel &= mask;
            pixels[i] = pixel;
            i++;
        }
    }

    public void paintFrame(Graphics g) {
        g.drawImage(frameImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawRGB(snapshotPixels, 0, snapshot.getWidth(), 0, 0, snapshot.getWidth(),
                snapshot.getHeight(), true);
    }
}
