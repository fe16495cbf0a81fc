/*
 * Running state for an MD5 computation: the four 32-bit chaining words, set to the standard MD5
 * initial values, a byte count and a 64-byte block buffer. The copy constructor copies each array
 * element by element, so the copy can be finished without changing the original.
 */
package unnamed;

class Md5Context {

    int[] state;
    long count;
    byte[] buffer;

    public Md5Context() {
        buffer = new byte[64];
        count = 0;
        state = new int[4];
        state[0] = 0x67452301;
        state[1] = 0xefcdab89;
        state[2] = 0x98badcfe;
        state[3] = 0x10325476;
    }

    // Copy constructor
    public Md5Context(Md5Context from) {
        this();
        int i;
        for (i = 0; i < buffer.length; i++) {
            buffer[i] = from.buffer[i];
        }
        for (i = 0; i < state.length; i++) {
            state[i] = from.state[i];
        }
        count = from.count;
    }
}
