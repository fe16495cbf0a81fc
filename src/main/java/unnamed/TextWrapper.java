package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Utilities for splitting or wrapping text according to width and line count limits.
 **/
public final class TextWrapper {

  /**
   * Splits input text into components separated by the given separator.
   * @param s the input text
   * @param c the separator to use
   * @return the resulting components (separators are not included)
   **/
  public static String[] split(String s, char c) {
    // Splits on every separator, so "a,,b" with ',' gives "a", "", "b" and "a," gives "a", "".
    // Text with no separator, including "", comes back as a one-element array holding the input.
    char[] chars = s.toCharArray();
    int index = 0;
    ArrayVector l = null;
    for (int i = 0; i < chars.length; i++) {
      if (chars[i] == c) {
        // The list is only created on the first separator, so input without one allocates nothing
        // extra.
        if (l == null) {
          l = new ArrayVector();
        }
        l.addElement(new String(chars, index, i - index));
        index = i + 1;
      }
    }
    if (l == null) {
      return new String[] {s};
    }
    // The part after the last separator is always added, even when it is empty.
    l.addElement(new String(chars, index, chars.length - index));
    return (String[])l.toArray(new String[l.size()]);
  }

  /**
   * Wraps the input text to the specified widths, preferring to break at whitespace.
   * If the input text has newline characters, each line is wrapped separately.
   * @param text the input text; if {@code null}, this method will fail
   * @param f the font used for rendering the text
   * @param w1 the width of the first line
   * @param w2 the width of subsequent lines
   * @return the wrapped lines of text
   * @see #wrapLimited
   **/
  public static String[] wrap(String text, Font f, int w1, int w2) {
    return wrapLimited(text, f, w1, w2, Integer.MAX_VALUE, null, 0);
  }

  /**
   * Wraps the input text to the specified widths and adds an ellipsis if the number of lines
   * reaches the {@code lines} limit.
   * See {@link #wrap} for details on the wrapping heuristics.
   * @param s the input text; if {@code null}, this method will fail
   * @param f the font used for rendering the text
   * @param w1 the width of the first line
   * @param w2 the width of subsequent lines
   * @param lines the maximum number of lines of text to return
   * @param ellipsis the ellipsis to use, or {@code null} to use "..."
   * @param side the side to place the ellipsis (0 = right, 1 = left)
   * @return the wrapped lines of text
   * @see #wrap
   **/
  public static String[] wrapLimited(String s, Font f, int w1, int w2, int lines, String ellipsis,
      int side) {
    LineBuffer buf = new LineBuffer();
    wrapInto(s, f, w1, w2, lines, ellipsis, side, buf);
    return buf.getLines();
  }

  /**
   * Wraps the given string to width w1 for the first line and w2 for subsequent lines and adds
   * the resulting lines to the line buffer. Newline-separated parts of the text are wrapped
   * separately. If either width is not positive, the text is added unwrapped.
   * <p>
   * If the line limit is reached, the ellipsis is placed on the last allowed line and surplus
   * lines are removed.
   * @param s the input text; if {@code null}, this method will fail
   * @param f the font to use to render the text
   * @param w1 the width of the first line in the wrapping algorithm
   * @param w2 the width of subsequent lines in the wrapping algorithm
   * @param linesMax the maximum number of lines
   * @param el the ellipsis to use, or {@code null} to use "..."
   * @param side the side of the line to place the ellipsis (0 = right, 1 = left)
   * @param buf the line buffer to write the text into
   * @see #wrap
   **/
  public static void wrapInto(String s, Font f, int w1, int w2, int linesMax, String el, int side,
      LineBuffer buf) {
    // A non-positive width disables wrapping: the whole text becomes one line, newlines included.
    if (w1 <= 0 || w2 <= 0) {
      buf.add(s, f.stringWidth(s));
      return;
    }
    boolean hasNewlines = s.indexOf('\n') != -1;
    int width = f.stringWidth(s);
    // Fast path for text that fits the first line and has no line breaks.
    if (width <= w1 && !hasNewlines) {
      buf.add(s, width);
      return;
    } else if (hasNewlines) {
      char[] text = s.toCharArray();
      int lastBreak = 0;
      char lastChar = ' ';
      int lines = 0;
      for (int i = 0; i < text.length; i++) {
        lastChar = text[i];
        // A "\r\n" pair counts as one break. A lone '\r' stays in the line text.
        boolean newLine = lastChar == '\r' && i < text.length - 1 && text[i + 1] == '\n';
        if (lastChar == '\n' || i == text.length - 1 || newLine) {
          lines++;
          String s2 = null;
          if (i == text.length - 1 && lastChar != '\n') {
            s2 = new String(text, lastBreak, i + 1 - lastBreak);
          } else {
            s2 = new String(text, lastBreak, i - lastBreak);
          }
          int lineWidth = f.stringWidth(s2);
          if (lineWidth <= w1) {
            buf.add(s2, lineWidth);
            // Stops once the limit is reached. Lines that go through wrapLine enforce the limit
            // inside that method.
            if (buf.size() == linesMax) {
              break;
            }
          } else {
            wrapLine(s2, f, lineWidth, w1, w2, buf, linesMax, side);
          }
          // Skips the '\n' of a "\r\n" pair so it does not start another empty segment.
          if (newLine) {
            i++;
          }
          lastBreak = i + 1;
          // Only the first segment gets the first-line width; every later segment uses w2.
          w1 = w2;
        }
      }
      // Text ending in a newline gets a trailing empty line, unless the limit has already been
      // reached.
      if (lines > 1 && text[text.length - 1] == '\n' && buf.size() != linesMax) {
        buf.add("", 0);
      }
    } else {
      wrapLine(s, f, width, w1, w2, buf, linesMax, side);
    }
    // This also runs when the text exactly fills the limit. The ellipsis goes on index linesMax -
    // 1, then lines past the limit are dropped.
    if (buf.size() >= linesMax) {
      if (el == null) {
        el = "...";
      }
      appendEllipsis(f, linesMax == 1 ? w1 : w2, el, side, linesMax - 1, buf);
      while (buf.size() > linesMax) {
        buf.removeAt(buf.size() - 1);
      }
    }
  }

  /**
   * Wraps a single string into the line buffer. Once the last allowed line is reached, the rest
   * of the string is put on that line.
   * @param fullStr the string to render
   * @param f the font used for rendering the string
   * @param width the width of the rendered string
   * @param w1 the width of the first line
   * @param w2 the width of subsequent lines
   * @param buf the line buffer to write the rendered string into
   * @param linesMax the maximum number of lines to render
   * @param side the ellipsis side; with side 1 and a limit of one line the string is added
   *  unwrapped
   **/
  public static void wrapLine(String fullStr, Font f, int width, int w1, int w2, LineBuffer buf,
      int linesMax, int side) {
    // With left-side ellipsis and one line, the whole string is kept, so the ellipsis step trims
    // it from the left.
    if (side == 1 && linesMax == 1) {
      buf.add(fullStr, width);
      return;
    }
    int lastLine = linesMax - 1;
    char[] text = fullStr.toCharArray();
    int lastStart = 0;
    int lastSpace = -1;
    int lastSpaceW = 0;
    int currentW = 0;
    for (int i = 0; i < text.length; i++) {
      char c = text[i];
      // currentW is the summed character width of the current line up to and including index i.
      currentW += f.charWidth(c);
      if (c == '\n') {
        buf.add(new String(text, lastStart, i - lastStart), currentW);
        lastSpace = -1;
        lastStart = i + 1;
        currentW = 0;
        w1 = w2;
      } else if (currentW >= w1 && i > 0) {
        // On the last allowed line the whole remainder goes there, and the ellipsis step trims it
        // to fit.
        if (buf.size() == lastLine) {
          String s2 = new String(text, lastStart, text.length - lastStart);
          buf.add(s2, f.stringWidth(s2));
          break;
        }
        // The line breaks at this whitespace, and the next line starts after it.
        if (c == ' ' || c == '\t') {
          String s2 = new String(text, lastStart, i - lastStart);
          w1 = f.stringWidth(s2);
          if (lastSpace != -1 && w1 > currentW) {
            if (i > lastStart + 1) {
              i--;
            }
            String s3 = new String(text, lastStart, lastSpace - lastStart);
            buf.add(s3, f.stringWidth(s3));
            lastStart = lastSpace;
            currentW -= lastSpaceW;
            lastSpaceW = currentW;
            lastSpace = i;
          } else {
            buf.add(s2, w1);
            lastStart = i + 1;
            currentW = 0;
            lastSpace = -1;
          }
        } else if (lastSpace == -1) {
          String s = new String(text, lastStart, i - lastStart);
          buf.add(s, f.stringWidth(s));
          lastStart = i;
          currentW = f.charWidth(text[i]);
        } else {
          currentW -= lastSpaceW;
          String s = new String(text, lastStart, lastSpace - lastStart);
          buf.add(s, f.stringWidth(s));
          lastStart = lastSpace + 1;
          lastSpace = -1;
        }
        // Every line after the first wraps at w2.
        w1 = w2;
      } else if (c == ' ' || c == '\t') {
        lastSpace = i;
        // Records the width through this whitespace, used when the line later breaks here.
        lastSpaceW = currentW;
      }
    }
    // The unbroken remainder becomes the final line unless the limit is already filled.
    if (buf.size() != linesMax) {
      String s2 = new String(text, lastStart, text.length - lastStart);
      buf.add(s2, f.stringWidth(s2));
    }
  }

  // Puts the ellipsis on the given line, trimming the line text (or the ellipsis itself) to fit.
  private static void appendEllipsis(Font f, int w1, String el, int side, int lineIdx,
      LineBuffer buf) {
    try {
      int elWidth = f.stringWidth(el);
      String lastLine = buf.getText(lineIdx);
      int width = buf.getWidth(lineIdx);
      int idxHlpr1 = width + elWidth;
      // When the ellipsis alone is wider than the line, the line text is replaced by the ellipsis,
      // cut character by character from the chosen side.
      if (w1 < elWidth) {
        String t = el;
        width = elWidth;
        while (width > w1) {
          if (side == 0) {
            t = t.substring(0, t.length() - 1);
          } else if (side == 1) {
            t = t.substring(1);
          }
          width = f.stringWidth(t);
        }
        buf.set(lineIdx, t, width);
      } else {
        if (idxHlpr1 > w1) {
          // Characters are removed from the line one at a time, on the ellipsis side, until text
          // plus ellipsis fit w1.
          while (idxHlpr1 > w1) {
            if (side == 0) {
              lastLine = lastLine.substring(0, lastLine.length() - 1);
            } else if (side == 1) {
              lastLine = lastLine.substring(1);
            }
            idxHlpr1 = f.stringWidth(lastLine);
            idxHlpr1 += elWidth;
          }
          if (side == 0) {
            buf.set(lineIdx, new StringBuffer().append(lastLine).append(el).toString(), idxHlpr1);
          } else {
            buf.set(lineIdx, new StringBuffer().append(el).append(lastLine).toString(), idxHlpr1);
          }
        } else {
          buf.set(lineIdx, side == 0 ? lastLine + el : el + lastLine, idxHlpr1);
        }
      }
    } catch (ArrayIndexOutOfBoundsException e) {
    }
  }
}
