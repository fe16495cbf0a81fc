/*
 * Paints an optional background fill and an image, placed inside the widget's rectangle by an
 * alignment anchor and two offset specs. The image is loaded from its resource path on the first
 * paint. releaseImage drops it so that it loads again on a later paint. A widget built with a null
 * path never loads anything. readFrom and writeTo store the same fields in the same order, so a
 * widget can be rebuilt from a stream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageWidget extends Widget {
    private Image image;
    private int bgColor;
    private boolean imageLoaded;
    private String imagePath;
    private int alignment;
    private boolean centered;
    private Dimension widthSpec;
    private Dimension heightSpec;

    public ImageWidget(int bg, String imgPath, int align, int dx, int dy) {
        this(bg, imgPath, align, new Dimension(dx), new Dimension(dy));
    }

    public ImageWidget(int bg, String imgPath, int align, Dimension dx, Dimension dy) {
        bgColor = bg;
        imagePath = imgPath;
        alignment = align;
        widthSpec = dx;
        heightSpec = dy;
        // centered is true only for exactly HCENTER|VCENTER. Any other combination, such as
        // HCENTER|TOP, goes through the per-axis branch in paint.
        centered = align == (Graphics.HCENTER | Graphics.VCENTER);
        // A null path counts as already loaded, so paint never calls createImage with null.
        imageLoaded = imgPath == null;
    }

    public void paint(int x, int y, int w, int h, Graphics g) {
        // The image is loaded lazily on the first paint
        if (!imageLoaded) {
            try {
                image = Image.createImage(imagePath);
            } catch (IOException e) {
            }
            imageLoaded = true;
        }

        // A background of -1 means no fill.
        if (bgColor != -1) {
            g.setColor(bgColor);
            g.fillRect(x, y, w, h);
        }

        // Each Dimension spec resolves against the paint size to give an offset from the top-left
        // corner, and the alignment adds to it. Example: with w = 100, alignment RIGHT|TOP and a
        // zero offset, the anchor sits at x + 100, so the image's right edge meets the widget's
        // right edge.
        int drawX = x + widthSpec.resolve(w);
        int drawY = y + heightSpec.resolve(h);

        if (image != null) {
            if (centered) {
                drawX += w / 2;
                drawY += h / 2;
                g.drawImage(image, drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                if ((alignment & Graphics.HCENTER) == Graphics.HCENTER) {
                    drawX += w / 2;
                } else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT) {
                    drawX += w;
                }

                if ((alignment & Graphics.VCENTER) == Graphics.VCENTER) {
                    drawY += h / 2;
                } else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
                    drawY += h;
                }

                g.drawImage(image, drawX, drawY, alignment);
            }
        }
    }

    public void releaseImage() {
        // A widget without a path keeps its image, since there is nothing to reload it from.
        if (imagePath != null) {
            imageLoaded = false;
            image = null;
        }
    }

    // Serialization

    public ImageWidget() {
    }

    /**
     * Fields are read in the same order writeTo writes them; both methods must change together.
     */
    public void readFrom(DataInputStream in) throws IOException {
        super.readFrom(in);
        alignment = in.readInt();
        bgColor = in.readInt();
        centered = in.readBoolean();
        image = (Image) Serializer.read(in);
        imagePath = (String) Serializer.read(in);
        imageLoaded = in.readBoolean();
        widthSpec = (Dimension) Serializer.read(in);
        heightSpec = (Dimension) Serializer.read(in);
    }

    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        out.writeInt(alignment);
        out.writeInt(bgColor);
        out.writeBoolean(centered);
        Serializer.write(image, out);
        Serializer.write(imagePath, out);
        out.writeBoolean(imageLoaded);
        Serializer.write(widthSpec, out);
        Serializer.write(heightSpec, out);
    }
}
