/*
 * Keeps two parallel vectors, texts and boxed widths, that every mutator changes together so index
 * i names the same line in both.
 */
package unnamed;

import java.util.Vector;

/**
 * The lines TextWrapper produces, each with its text and its width in pixels.
 */
public class LineBuffer {

    /**
     * Both vectors must stay equal in length, because size() counts only the texts.
     */
    private Vector texts = new Vector();
    private Vector widths = new Vector();

    public void add(String text, int width) {
        texts.addElement(text);
        widths.addElement(new Integer(width));
    }

    public void set(int i, String text, int width) {
        texts.setElementAt(text, i);
        widths.setElementAt(new Integer(width), i);
    }

    public void removeAt(int i) {
        texts.removeElementAt(i);
        widths.removeElementAt(i);
    }

    public int size() {
        return texts.size();
    }

    public String getText(int i) {
        return (String) texts.elementAt(i);
    }

    public int getWidth(int i) {
        return ((Integer) widths.elementAt(i)).intValue();
    }

    /**
     * Copies only the texts into a new array, leaving the widths behind.
     */
    public String[] getLines() {
        String[] lines = new String[texts.size()];
        texts.copyInto(lines);
        return lines;
    }
}
