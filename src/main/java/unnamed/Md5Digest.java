/*
 * Computes an MD5 digest. update feeds bytes into a 64-byte block buffer and passes each full
 * block to transform, which mixes it into the four-word state. digest pads a copy of the context
 * with the bit length and reads the state out low byte first, and toHex formats the result. The
 * context's count, buffer and state carry over between these calls.
 */
package unnamed;

/**
 * MD5 (RFC 1321) of a byte array. The constructor runs the bytes through the state held in an
 * Md5Context; digest() pads a copy of it, so it can be called more than once.
 */
public class Md5Digest {

    private static final char[] HEX = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static final int[] SHIFT = {
        7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21
    };

    /** T[i] = floor(abs(sin(i + 1)) * 2^32). */
    private static final int[] T = {
        0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
        0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
        0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
        0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
        0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
        0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
        0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
        0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391
    };

    private Md5Context context = new Md5Context();

    public Md5Digest(byte[] bytes) {
        // The whole array is hashed here, so a null array throws NullPointerException.
        update(context, bytes, bytes.length);
    }

    /**
     * The 16-byte digest of the bytes given to the constructor.
     */
    public byte[] digest() {
        Md5Context fin = new Md5Context(context);
        // count is in bytes but the length field is in bits, so it is shifted by 3; 3 bytes give
        // 24.
        long bits = fin.count << 3;
        // These bytes are still waiting in the block buffer, because full blocks were already
        // transformed.
        int used = (int) (fin.count & 63);
        // A single 0x80 byte, zeros up to 56 bytes mod 64, then the bit count, low byte first.
        byte[] padding = new byte[(used < 56 ? 56 : 120) - used + 8];
        // The padding length makes used plus it a multiple of 64: used 0 gives 56 - 0 + 8 = 64,
        // and used 60 gives 120 - 60 + 8 = 68, ending at 128.
        padding[0] = (byte) 0x80;
        for (int i = 0; i < 8; i++) {
            // Byte i of the 64-bit count goes to offset length - 8 + i, so the low byte comes
            // first.
            padding[padding.length - 8 + i] = (byte) (bits >>> (8 * i));
        }
        update(fin, padding, padding.length);

        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Output byte i is byte i & 3 of state word i >> 2, low byte first; i = 5 takes bits 8
            // to 15 of state[1].
            out[i] = (byte) (fin.state[i >> 2] >>> (8 * (i & 3)));
        }
        return out;
    }

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first, masked after the signed shift so a negative byte still
            // gives 0 to 15.
            sb.append(HEX[(bytes[i] >> 4) & 0x0f]);
            sb.append(HEX[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Adds the bytes to the context's block buffer, transforming each full 64-byte block.
     */
    private static void update(Md5Context ctx, byte[] input, int length) {
        // The position in the buffer is read before count grows, so it reflects only earlier
        // input.
        int used = (int) (ctx.count & 63);
        ctx.count += length;
        for (int i = 0; i < length; i++) {
            ctx.buffer[used++] = input[i];
            if (used == 64) {
                // Each full block is mixed into the state at once, and the buffer is then refilled
                // from its start.
                transform(ctx.state, ctx.buffer);
                used = 0;
            }
        }
    }

    private static void transform(int[] state, byte[] block) {
        int[] x = new int[16];
        for (int i = 0; i < 16; i++) {
            // Each word is built little-endian: block bytes 0 to 3 make x[0], with byte 0 lowest.
            x[i] = (block[i * 4] & 0xff) | ((block[i * 4 + 1] & 0xff) << 8)
                    | ((block[i * 4 + 2] & 0xff) << 16) | ((block[i * 4 + 3] & 0xff) << 24);
        }
        int a = state[0];
        int b = state[1];
        int c = state[2];
        int d = state[3];
        // There are four rounds of 16 steps, each round with its own function f and its own order
        // g of message words.
        for (int i = 0; i < 64; i++) {
            int f;
            int g;
            if (i < 16) {
                f = (b & c) | (~b & d);
                g = i;
            } else if (i < 32) {
                f = (b & d) | (c & ~d);
                // g steps through the words five at a time; step 16 gives (80 + 1) & 15 = 1.
                g = (5 * i + 1) & 15;
            } else if (i < 48) {
                f = b ^ c ^ d;
                // Step 32 gives (96 + 5) & 15 = 5.
                g = (3 * i + 5) & 15;
            } else {
                f = c ^ (b | ~d);
                // Step 48 gives 336 & 15 = 0.
                g = (7 * i) & 15;
            }
            // Each round takes its own four shifts and cycles through them every four steps; step
            // 17 takes SHIFT[1 * 4 + 1] = SHIFT[5].
            int s = SHIFT[(i >> 4) * 4 + (i & 3)];
            int sum = a + f + T[i] + x[g];
            int temp = d;
            d = c;
            c = b;
            // sum is rotated left by s and added to b, while the other words move along one place,
            // with a taking the old d.
            b = b + ((sum << s) | (sum >>> (32 - s)));
            a = temp;
        }
        // The block's result is added to the state instead of replacing it, so each block builds
        // on the ones before it.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }
}
