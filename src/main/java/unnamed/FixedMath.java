package unnamed;

/**
 * Integer easing for Easing's curve 0.
 */
public final class FixedMath {

    private FixedMath() {
    }

    /**
     * Maps a step of 0 to 250 onto 0 to 1000 along a curve that starts and ends slowly
     * (3t^2 - 2t^3): 125 gives 500.
     */
    public static int ease(int step) {
        // Scaling by 4 maps 250 to 1000. long keeps t * t * (3000 - 2t), up to 3,000,000,000, from
        // overflowing int.
        long t = step * 4L;
        return (int) (t * t * (3000L - 2 * t) / 1000000L);
    }
}
