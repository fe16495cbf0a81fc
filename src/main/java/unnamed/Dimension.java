/*
 * Holds a length that is either absolute or a percentage of a size given at resolve time, and can
 * be stored through Persistable. A string given to the constructor is parsed lazily: resolve,
 * isPercent and writeTo call parseRawValue first. Once a parse succeeds, rawValue is cleared, so
 * later calls skip it. A percentage keeps its digits as a scaled integer plus a power-of-ten
 * divisor for the fraction digits.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Dimension implements Persistable {
	/**
	 * Set to 1 for percent, 2 for pt and 0 for px or a plain number; it is neither read nor
	 * persisted in this class.
	 */
	private int unitType;

	private int value;

	private boolean percent;

	/**
	 * Ten to the power of the fraction digit count, so "12.5%" keeps value 125 and divisor 10.
	 */
	private int divisor;

	private String rawValue;

	public Dimension(int value) {
		this(value, false);
	}

	public Dimension(int value, boolean percent) {
		this.value = value;
		this.percent = percent;
		divisor = 1;
	}

	public Dimension(String rawValue) {
		this.rawValue = rawValue;
	}

	public int resolve(int size) {
		if (rawValue != null)
			parseRawValue();
		if (percent) {
			// "12.5%" with size 200 gives 200 * 125 / (10 * 100) = 25, and integer division
			// truncates any remainder.
			return size * value / (divisor * 100);
		}
		return value;
	}

	public boolean isPercent() {
		if (rawValue != null)
			parseRawValue();
		return percent;
	}

	public void readFrom(DataInputStream in) throws IOException {
		// Skips the leading int, which writeTo always writes as 100; unitType and rawValue are not
		// restored.
		in.readInt();
		value = in.readInt();
		divisor = in.readInt();
		percent = in.readBoolean();
	}

	public void writeTo(DataOutputStream out) throws IOException {
		if (rawValue != null) {
			parseRawValue();
		}

		out.writeInt(100);
		out.writeInt(value);
		out.writeInt(divisor);
		out.writeBoolean(percent);
	}

	// Accepts values such as "12.5%", "10pt", "10px" or a plain number.
	private void parseRawValue() {
		String rawValue = this.rawValue;

		int length = rawValue.length();
		// An empty rawValue makes charAt throw here.
		if (rawValue.charAt(length - 1) == '%') {

			boolean hasFraction = false;
			int divisor = 1;
			StringBuffer digits = new StringBuffer(length);
			for (int i = 0; i < length - 1; i++) {
				char c = rawValue.charAt(i);

				// A second '.' or any other non-digit ends the scan, so "1.2.3%" keeps 12 with
				// divisor 10.
				if (c == '.') {
					if (hasFraction) {

						break;
					}
					hasFraction = true;
				} else {
					if (!Character.isDigit(c)) {

						break;
					}
					digits.append(c);
					if (hasFraction) {
						divisor *= 10;
					}
				}
			}
			percent = true;
			unitType = 1;
			this.divisor = divisor;
			value = Integer.parseInt(digits.toString());
			this.rawValue = null;
		} else {
			if (rawValue.endsWith("pt")) {
				// "10pt" strips to "10" and sets unitType 2 only if the whole remainder parses.
				String digitsString = rawValue.substring(0, length - 2).trim();

				if (parseNumber(digitsString)) {
					unitType = 2;
				}
			} else {
				if (rawValue.endsWith("px")) {
					rawValue = rawValue.substring(0, length - 2).trim();
				}
				if (parseNumber(rawValue))
					unitType = 0;
			}
		}
	}

	/**
	 * On a full parse it clears percent, sets divisor 1, drops rawValue and returns true.
	 * Otherwise it keeps the leading digits, returns false and leaves rawValue set, so the parse
	 * runs again on the next call.
	 */
	private boolean parseNumber(String value) {
		try {
			this.value = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			int length = value.length();
			StringBuffer digits = new StringBuffer(length);
			// The last character is never examined, so "12a" yields 12, and a string with no
			// leading digit makes the second parseInt throw.
			for (int i = 0; i < length - 1; i++) {
				char c = value.charAt(i);
				if (!Character.isDigit(c)) {
					break;
				}
				digits.append(c);
			}
			this.value = Integer.parseInt(digits.toString());
			return false;
		}
		percent = false;
		divisor = 1;
		rawValue = null;
		return true;
	}
}
