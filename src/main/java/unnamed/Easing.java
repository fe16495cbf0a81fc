/*
 * Maps elapsed time onto a value between start and end for animations, using one of six easing
 * modes; at or past duration the end value is returned unchanged.
 */
package unnamed;

public abstract class Easing {

	public static final Object LOCK = new Object();

	/**
	 * Mode 0 scales time to 0..250 for FixedMath.ease and reads its result as thousandths of
	 * range. Modes 4 and 5 also work in thousandths; halfway through, mode 4 gives 250 (a quarter
	 * of range) and mode 5 gives 750.
	 */
	public static int interpolate(int start, int end, long time, long duration,
			int easing) {
		if (time >= duration) {
			return end;
		}
		int range = end - start;
		switch (easing) {
		case 0:
			// table based curve
			return start + FixedMath.ease((int) (time * 250L / duration)) * range / 1000;

		case 1:
			// linear
			return (int) (start + range * time / duration);

		case 2:
		case 3:
			// quadratic, 3 runs backwards from the end value
			long d2 = duration * duration;
			if (easing == 3) {
				return (int) (end - range * ((duration - time) * (duration - time)) / d2);
			} else {
				return (int) (start + range * (time * time) / d2);
			}

		case 4:
			return start + (int)((1000L * time * time / (duration * duration))* range / 1000);
		case 5:
			return start + (int) ((1000L - (1000L * (duration - time) * (duration - time) / (duration * duration))) * range / 1000);

		default:
			throw new IllegalArgumentException();
		}

	}
}
