/*
 * Paints a solid rectangle widget whose colour is either fixed at construction or looked up once
 * from a MappedId and then cached. readFrom and writeTo use the same order: base widget data,
 * colour, source, resolved flag.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class FillRect extends Widget {

	private int color;
	private MappedId source;
	private boolean resolved;

	public FillRect(int color) {
		super();
		this.color = color;
		this.resolved = true;
	}

	public FillRect(MappedId mappedId) {
		super();
		this.source = mappedId;
		this.resolved = false;
	}

	/**
	 * The lookup waits for the first paint and drops the source afterwards, so later paints reuse
	 * the cached colour.
	 */
	public void paint(int x, int y, int width, int height, Graphics g) {
		if (!resolved) {
			color = source.resolveValue();
			resolved = true;
			source = null;
		}
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}
	
	/**
	 * No-argument constructor that leaves every field for readFrom to fill.
	 */
	public FillRect() {
	}

	public void readFrom(DataInputStream is) throws IOException {
		super.readFrom(is);
		this.color = is.readInt();
		this.source = (MappedId) Serializer.read(is);
		this.resolved = is.readBoolean();
	}

	public void writeTo(DataOutputStream os) throws IOException {
		super.writeTo(os);
		os.writeInt(this.color);
		Serializer.write(source, os);
		os.writeBoolean(this.resolved);
	}
	
}
