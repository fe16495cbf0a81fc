/*
 * Encodes one value behind a tag byte and decodes it by switching on that tag. read must therefore
 * meet the bytes in exactly the order write produced them, and a Persistable's own content follows
 * its class name within the same stream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Writes and reads one object as a type byte and its content: null, a String, an Image (its
 * size and ARGB pixels) or a Persistable (its class name, then what its writeTo writes; it is read
 * back through its public no-argument constructor and readFrom).
 */
public class Serializer {

    /**
     * These tag values are part of the stored format, so changing one makes data written earlier
     * unreadable.
     */
    private static final byte NULL = 0;
    private static final byte STRING = 1;
    private static final byte IMAGE = 2;
    private static final byte PERSISTABLE = 3;

    public static void write(Object obj, DataOutputStream out) throws IOException {
        if (obj == null) {
            out.writeByte(NULL);
        } else if (obj instanceof String) {
            out.writeByte(STRING);
            // writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes.
            out.writeUTF((String) obj);
        } else if (obj instanceof Image) {
            Image image = (Image) obj;
            int width = image.getWidth();
            int height = image.getHeight();
            // Each pixel is written as one int, so a 100 x 50 image writes 5000 ints, or 20000
            // bytes after the 9 bytes of tag and size.
            int[] pixels = new int[width * height];
            image.getRGB(pixels, 0, width, 0, 0, width, height);
            out.writeByte(IMAGE);
            out.writeInt(width);
            out.writeInt(height);
            for (int i = 0; i < pixels.length; i++) {
                out.writeInt(pixels[i]);
            }
        } else if (obj instanceof Persistable) {
            out.writeByte(PERSISTABLE);
            // The runtime class name is stored, so read creates that exact subclass and not
            // Persistable itself.
            out.writeUTF(obj.getClass().getName());
            ((Persistable) obj).writeTo(out);
        } else {
            throw new IOException("cannot store " + obj.getClass().getName());
        }
    }

    public static Object read(DataInputStream in) throws IOException {
        byte type = in.readByte();
        switch (type) {
        case NULL:
            return null;
        case STRING:
            return in.readUTF();
        case IMAGE:
            int width = in.readInt();
            int height = in.readInt();
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = in.readInt();
            }
            // The pixels come back as ARGB with alpha processing on, so transparency written by
            // getRGB is kept.
            return Image.createRGBImage(pixels, width, height, true);
        case PERSISTABLE:
            String className = in.readUTF();
            Persistable obj;
            try {
                obj = (Persistable) Class.forName(className).newInstance();
            } catch (Exception e) {
                // Any failure to find or create the class becomes an IOException naming the class.
                throw new IOException("cannot make " + className + ": " + e.toString());
            }
            obj.readFrom(in);
            return obj;
        default:
            // An unknown tag ends the read with the stream just past that tag byte.
            throw new IOException("unknown type " + type);
        }
    }
}
