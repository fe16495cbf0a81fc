package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills its area with stripes: each colour in turn, each as wide as its weight, over and over.
 * Gauge uses it for its filled and empty pattern.
 */
public class WeightedBar extends Widget {
    private final MappedId[] colors;
    private final Dimension[] weights;

    public WeightedBar(MappedId[] colors, Dimension[] weights) {
        this.colors = colors;
        this.weights = weights;
    }

    /**
     * Weights are resolved against the width, so every weight must come out above 0.
     */
    public void paint(int x, int y, int width, int height, Graphics g) {
        int right = x + width;
        int i = 0;
        while (x < right) {
            // Each weight is resolved against the whole width on every pass, not against the space
            // left.
            int stripe = weights[i].resolve(width);
            g.setColor(colors[i].resolveValue());
            // The last stripe is drawn at full width even when it runs past right.
            g.fillRect(x, y, stripe, height);
            x += stripe;
            // Wraps back to the first colour. weights needs at least as many entries as colors.
            i = (i + 1) % colors.length;
        }
    }
}
