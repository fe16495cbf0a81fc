package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Element that can be used to visualize output or set a value.
 * 
 */
public class Gauge extends Sprite {
    private static int defaultStep=1;

    /**
     * Gauge value.
     */
    private int value;
    
    /**
     * Label text.
     */
    private String valueText;

    /**
     * Maximum value. If set to -1, the gauge is indefinite.
     */
    private int maxValue;
    
    /**
     * Set to true to allow the user to change {@linkplain #value}.
     */
    private boolean interactive;
    
    /**
     * The color of the filled region.
     */
    private MappedId filledColor = new MappedId(0xff);
    
    /**
     * Set to 1 to paint the bar with the default filled and empty pattern.
     */
    private int layoutMode = 1;

    /**
     * Thickness of the filled region.
     */
    private Dimension filledWeight = new Dimension(6);

    /**
     * Thickness of the empty region.
     */
    private Dimension emptyWeight = new Dimension(3);

    /**
     * The color of the empty region.
     */
    private MappedId emptyColor = new MappedId(0xffffff);

    /**
     * Image used to draw the gauge, or null.
     */
    private Image icon;

    /**
     * The icon's drawing Y offset.
     */
    private int iconY;

    /**
     * Set to true if this gauge has an indefinite number of steps.
     */
    private boolean indefinite;
    
    /**
     * The indefinite content's X position; in state 3 it counts icon widths.
     */
    private int animationFrame;
    
    /**
     * Set to true to show the value as a label.
     */
    private boolean showLabel = true;
    
    /**
     * The label text color.
     */
    private int labelColor;
    
    /**
     * The label font.
     */
    private Font labelFont;
    
    /**
     * The horizontal length occupied by the value label. 
     */
    private int labelWidth;

    /**
     * Value between 0 and 2; 0 orders to place labels on the 
     * left side, 1 on the right side, 2 to place labels in the center.
     */
    private int labelPosition = 0;
    //
    //  Rendering controls
    //
    /**
     * The background art.
     */
    private Widget backgroundArt;

    /**
     * Widget used as the filling bar.
     */
    private Widget barFill;

    /**
     * Width of the indefinite content strip.
     */
    private int barWidth;

    /**
     * Set to true if this gauge is using the default color and
     * weight definitions.
     */
    private boolean usesDefaultPattern;
    
    /**
     * Creates a gauge with the provided limit and value.
     */
    public Gauge (String text, boolean interactive, int range, int value, Style defaultPrefs) {
        // A range of -1 makes the gauge indefinite.
        super(text, 0, 0, defaultPrefs);
        this.interactive = interactive;
        if (interactive) {
            appearanceMode = 3;
        }
        this.maxValue = range;
        this.indefinite = range == -1;
        // setValue runs last so the initial value follows the same rules. For an indefinite gauge
        // it must be 0 to 3, or setValue throws IllegalArgumentException.
        setValue(value);
    }
    
    /**
     * Sets the gauge's value. For an indefinite gauge the value is a state
     * between 0 and 3, where 2 animates the gauge. Other gauges clamp the
     * value to the range between 0 and the maximum.
     */
    public void setValue (int value) {
        if (indefinite) {
            // Leaving state 2 unregisters the animation. Entering state 2 registers it only while
            // shown; otherwise onShow registers it later.
            if (this.value == 2 && value != 2) {
                animationRegistry.unregister(this);
            }
            if (value == 0) {
                this.animationFrame = 0;
            } else if (value == 2) {
                if (shown && this.value != 2) {
                    animationRegistry.register(this);
                }
            } else if (value == 1) {
                this.animationFrame = 0;
            } else if (value == 3) {
                // State 3 advances one frame per call and wraps to 0 once it passes maxValue.
                if (++this.animationFrame > maxValue) {
                    this.animationFrame = 0;
                }
            } else {
                throw new IllegalArgumentException();
            }
            
        } else if (value < 0) {
            // Definite values are clamped. With a maximum of 10, setValue(15) stores 10 and
            // setValue(-3) stores 0.
            value = 0;
        } else if (value > maxValue) {
            value = maxValue;
        }
        this.value = value;
        // The label text is cached here so paint does no string conversion.
        this.valueText = Integer.toString(value);
        
        if (shown) {
            requestRepaint();
        }
    }
    
    /**
     * Returns the value set for this gauge.
     * 
     */
    public int getValue () {
        return value;
    }
    
    /**
     * Returns the maximum value supported by this gauge. 
     * 
     */
    public int getMaxValue () {
        return maxValue;
    }

    /**
     * leftBorder and rightBorder bound the label area. A right label is anchored at rightBorder,
     * and a centred label sits midway, so 0 and 100 give 50.
     */
    public void paint (int x, int y, int leftBorder, int rightBorder, Graphics g) {
        int width = this.width;
        int textX = x;
        int textAlign = Graphics.LEFT | Graphics.BOTTOM;
        
        if (showLabel) {
            if (labelPosition == 0) {
                // A left label shifts the bar right by labelWidth and narrows it by the same
                // amount.
                x += labelWidth;
                width -= labelWidth;
            } else if (labelPosition == 1) {
                textX = rightBorder;
                textAlign = Graphics.RIGHT | Graphics.BOTTOM;
                width -= labelWidth;
            } else if (labelPosition == 2) {
                textX = leftBorder + (rightBorder - leftBorder) / 2;
                textAlign = Graphics.HCENTER | Graphics.BOTTOM;
            }
        }
        
        if (indefinite) {
            if (icon != null) {
                int frameX = value == 3 ? animationFrame * icon.getWidth() : animationFrame;
                g.drawImage(icon, x + frameX, y + iconY, Graphics.LEFT | Graphics.TOP);
            } else {
                // The clip is saved and restored around the strip, so painting after this is not
                // cut to the gauge bounds.
                int clipX2 = g.getClipX();
                int clipY2 = g.getClipY();
                int clipWidth = g.getClipWidth();
                int clipHeight = g.getClipHeight();
                g.clipRect(x, y, this.width, height);
                int barWidth = this.barWidth;
                // The strip starts one barWidth left of the frame, so it slides in from the left
                // as animationFrame grows.
                int x2 = x + animationFrame - barWidth;
                barFill.paint(x2, y, this.width + barWidth, height, g);
                g.setClip(clipX2, clipY2, clipWidth, clipHeight);
            }
        } else if (icon != null) {
            if (value != 0) {
                // Only the part of the icon that matches the value is revealed. For example, a
                // 100-pixel icon at 3 of 10 shows 30 pixels.
                int revealWidth = icon.getWidth() * value / maxValue;
                int clipX2 = g.getClipX();
                int clipY2 = g.getClipY();
                int clipWidth = g.getClipWidth();
                int clipHeight = g.getClipHeight();
                g.clipRect(x, clipY2, revealWidth, clipHeight);
                g.drawImage(icon, x, y + iconY, Graphics.LEFT | Graphics.TOP);
                g.setClip(clipX2, clipY2, clipWidth, clipHeight);
            }
        } else {
            if (backgroundArt != null) {
                backgroundArt.paint(x, y, width, height, g);
            }
            // The filled width is proportional to the value: 120 pixels at 5 of 20 gives 30.
            int filledWidth = width * value / maxValue;
            barFill.paint(x, y, filledWidth, height, g);
        }
        if (showLabel) {
            g.setFont(labelFont);
            g.setColor(labelColor);
            // The label uses a BOTTOM anchor at y plus the font height, so its top lines up with
            // y.
            g.drawString(valueText, textX, y + labelFont.getHeight(), textAlign);
        }
    }

    protected void layout (int defaultWidth, int maxWidth, int availHeight) {
        labelWidth = 0;
        int textHeight = 0;

        if (indefinite) {
            // Indefinite gauges never show a label.
            showLabel = false;
        }
        if (showLabel) {
            if (labelFont == null) {
                labelFont = Font.getDefaultFont();
            }
            textHeight = labelFont.getHeight();
            String labelText = "" + maxValue;
            // The label width is measured from maxValue rather than the current value, so the
            // layout does not change as the value changes. For example, a maximum of 100 reserves
            // the width of "100" plus spacing.
            labelWidth = labelFont.stringWidth(labelText) + horizontalSpacing;
        }
        
        if (fixedHeight > 0) {
            height = fixedHeight;
            if (icon != null) {
                int iconHeight = icon.getHeight();
                if ((alignment & 0x30) == 0x20) {
                    iconY = fixedHeight - iconHeight;
                } else if ((alignment & 0x30) == 0x30) {
                    iconY = (fixedHeight - iconHeight) / 2;
                }
            }
        } else if (icon != null) {
            height = icon.getHeight();
        } else {
            height = 10;
        }
        
        // The height is fixed, taken from the icon, or 10 pixels, but never less than the label
        // font height.
        if (height < textHeight) {
            height = textHeight;
        }
        
        if (icon != null && !indefinite && fixedWidth == 0) {
            width = icon.getWidth() + labelWidth;
        } else if (fixedWidth > 0) {
            width = fixedWidth + labelWidth;
        } else if (fillWidth) {
            width = maxWidth;
            
        } else if ((alignment & 0x400) == 0x400) {
            // With the 0x400 alignment bit the width is a third of maxWidth, but at least 10
            // pixels.
            width = Math.max(maxWidth / 3, 10);
        } else {
            width = defaultWidth;
        }
        
        // For indefinite gauges, maxValue becomes the animation limit. With an icon it is pixels
        // in states 0 and 2, or the number of icon widths that fit in states 1 and 3. Without an
        // icon it is 20.
        if (indefinite) {
            if (icon != null) {
                if (value == 0 || value == 2) {
                    maxValue = width;
                    
                } else {
                    maxValue = width / icon.getWidth();
                }
            } else {
                maxValue = 20;
                this.barWidth = this.width;
                if (usesDefaultPattern) {
                    // With the default pattern, one strip is a filled plus an empty segment,
                    // resolved against the width.
                    this.barWidth = emptyWeight.resolve(this.width) + 
                                      filledWeight.resolve(this.width);
                }
            }
        }
        // paint needs barFill, so a plain fill is created if applyLayoutAttributes has not set
        // one.
        if (barFill == null) {
            barFill = new FillRect(filledColor);
        }
    }
    
    protected String getTypeName () {
        return "gauge";
    }

    /** {@inheritDoc} */
    public void applyLayoutAttributes (Style prefs) {
        super.applyLayoutAttributes(prefs);
        
        // Label font and colour are read only while maxValue is not -1.
        if (maxValue != -1) {
            if (prefs.getFont() != null) {
                labelFont = prefs.getFont();
            }
            labelColor = prefs.getColor();
        }
        
        // The default alternating filled and empty bar is built only when no bar exists yet, so
        // the first preferences applied decide it.
        if (layoutMode == 1 && barFill == null) {
            usesDefaultPattern = true;
            MappedId[] colors = {filledColor, emptyColor};
            Dimension[] weights = {filledWeight, emptyWeight};
            barFill = new WeightedBar(colors, weights);
        }
    }
    
    public void applyAttributes (Style prefs, boolean parentLocked) {
        super.applyAttributes(prefs, parentLocked);
    }

    /**
     * Applies arrow key events to a focused gauge.
     */
    protected boolean handleKey (int keyCode, int action) {
        // Returning false lets a non-interactive gauge pass the key on.
        if (!interactive) {
            return false;
        }
        if (action == Canvas.RIGHT) {
            // Each key press moves the value by one. The key is consumed even at a bound, where
            // the value does not change.
            if (value < maxValue) {
                setValue(++value);
                notifyStateChanged();
            }
            return true;
        } else if (action == Canvas.LEFT) {
            if (value > 0) {
                setValue(--value);
                notifyStateChanged();
            }
            return true;
        }
        return false;
    }

    /**
     * Changes the gauge's value based on pointer activity.
     */
    protected boolean handlePointerPress (int x, int y) {
        if (!indefinite && interactive && isInside(x, y)) {
            if (pointerHandler == null || !pointerHandler.handlePointerPress(x, y)) {
                int width = this.width;
                if (showLabel && labelPosition == 0) {
                    x -= labelWidth;
                    width -= labelWidth;
                }
                // The half-step offset width / (2 * maxValue) rounds to the nearest step. For
                // example, with width 100, maxValue 10, contentX 0 and x 46: (46 + 5) * 10 / 100
                // = 5. setValue then clamps the result.
                int newValue = (x - (contentX - width / (maxValue << 1))) * maxValue / width;
                if (newValue != value) {
                    setValue(newValue);
                    notifyStateChanged();
                }
            }
            return true;
        }
        return super.handlePointerPress(x, y);
    }

    /**
     * Changes the gauge's value based on pointer activity.
     */
    protected boolean handlePointerDrag (int x, int y, RepaintRegion dragged) {
        if (!indefinite && interactive && isInside(x, y)) {
            if (pointerHandler == null || !pointerHandler.handlePointerDrag(x, y, dragged)) {
                int width = this.width;
                if (showLabel && labelPosition == 0) {
                    x -= labelWidth;
                    width -= labelWidth;
                }
                int newValue = (x - (contentX - width / (maxValue << 1))) * maxValue / width;
                if (newValue != value) {
                    setValue(newValue);
                    notifyStateChanged();
                    // Unlike a press, a drag also repaints the dragged region.
                    repaint(dragged);
                }
            }
            return true;
        }
        return super.handlePointerDrag(x, y, dragged);
    }

    public boolean onTick () {
        boolean repaint = super.onTick();
        // The animation is frozen while a pointer handler is attached.
        if (pointerHandler != null) {
            return repaint;
        }
        
        if (indefinite && value == 2 && isShown()) {
            // Without an icon the strip wraps to 0 after barWidth. With an icon it restarts one
            // icon width off the left edge after maxValue, so the icon slides back in.
            if (++animationFrame > (icon == null ? barWidth : maxValue)) {
                animationFrame = icon == null ? 0 : -icon.getWidth();
            }
            return true;
        }
        return repaint;
    }
    
    protected void onHide () {
        super.onHide();
        // Hidden gauges are unregistered so they stop ticking; onShow registers them again.
        if (indefinite && value == 2) {
            animationRegistry.unregister(this);
        }
        this.shown = false;
    }
    
    protected void onShow () {
        super.onShow();
        if (indefinite && value == 2) {
            animationRegistry.register(this);
        }
        this.shown = true;
    }
}
