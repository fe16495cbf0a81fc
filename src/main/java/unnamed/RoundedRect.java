/*
 * Paints a filled rounded rectangle in a fixed colour with the given arc sizes, and saves or
 * restores those values through writeTo and readFrom.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class RoundedRect extends Widget {

	private int color;
	private int arcWidth, arcHeight;

	public RoundedRect(int color, int arcWidth, int arcHeight) {
		super();
		this.color = color;
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
	}

	public void paint(int x, int y, int width, int height, Graphics g) {
		g.setColor(color);
		g.fillRoundRect(x, y, width, height, this.arcWidth, this.arcHeight);
	}
	
	/**
	 * No-argument constructor that leaves every field for readFrom to fill.
	 */
	public RoundedRect() {
	}

	/**
	 * After the base widget data, the fields are read in the order writeTo writes them: arc
	 * height, arc width, colour, so the two methods must change together.
	 */
	public void readFrom(DataInputStream is) throws IOException {
		super.readFrom(is);
		this.arcHeight = is.readInt();
		this.arcWidth = is.readInt();
		this.color = is.readInt();
	}

	public void writeTo(DataOutputStream os) throws IOException {
		super.writeTo(os);
		os.writeInt(this.arcHeight);
		os.writeInt(this.arcWidth);
		os.writeInt(this.color);
	}
	
}
