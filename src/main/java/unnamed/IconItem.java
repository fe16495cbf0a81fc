package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Presents an iconic view. May display an image, text, or both in
 * any alignment.
 * 
 */
public class IconItem extends Element {
    /**
     * The image to display, or null.
     */
    protected Image icon;
    
    /**
     * The icon's alignment.
     */
    protected int iconAlign = Graphics.LEFT;

    /**
     * The icon's drawing height.
     */
    protected int iconHeight;
    
    /**
     * The icon's drawing width.
     */
    protected int iconWidth;
    
    /**
     * The text's Y offset when the icon is taller than the text.
     */
    protected int iconOffsetY;
    
    /**
     * Set to true to draw the text label.
     */
    protected boolean showText = true;
    
    /**
     * The icon's X position.
     */
    protected int iconX;
    
    /**
     * The icon's Y position.
     */
    protected int iconY;
    
    /**
     * The icon displayed when focus is gained.
     */
    private Image focusedIcon;
    
    /**
     * The icon displayed before focus was last gained.
     */
    private Image previousIcon;
    
    /**
     * Creates a new view.
     */
    public IconItem (String text, Image icon, Style defaultPrefs) {
        // A view made this way has a null name.
        this(null, text, icon, defaultPrefs);
    }
    
    /**
     * Creates a new view.
     */
    public IconItem (String name, String text, Image icon, Style defaultPrefs) {
        super(name, text, 3, defaultPrefs);
        // A null icon leaves the field null, so layout takes the text-only path.
        if (icon != null) {
            setIcon(icon);
        }
    }
    
    protected String getTypeName () {
        return "icon";
    }
    
    /**
     * Computes the layout bounds and the icon's position.
     */
    protected void layout (int firstLineWidth, int availWidth, int availHeight) {
        if (icon == null) {
            if (showText) {
                super.layout(firstLineWidth, availWidth, availHeight);
                // Without an icon the text sits at the top, so any offset left from an earlier
                // layout is cleared.
                iconOffsetY = 0;
            } else {
                // With no icon and no text shown, the view takes no space at all.
                width = 0;
                height = 0;
            }
            return;
        }

        // These locals hide the fields of the same name. The spacing added below is written back
        // to the fields, so the stored sizes include the gap that paint later skips.
        int iconWidth = icon.getWidth();
        int iconHeight = icon.getHeight();
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;

        // The icon stays at the top-left of the view unless text that is taller or a BOTTOM
        // alignment moves it.
        int iconY = 0;
        int iconX = 0;
        boolean hasText = getText() != null;

        if (iconAlign == Graphics.LEFT || iconAlign == Graphics.RIGHT) {
            if (showText && hasText) {
                iconWidth += horizontalSpacing;
                this.iconWidth = iconWidth;
                // Lay out the text in the space beside the icon.
                firstLineWidth -= iconWidth;
                int maxWidth = availWidth - iconWidth;
                // If the icon leaves no room beside it, the text gets the full width back. For
                // example, a width of 30 with a 40-pixel icon gives -10, which becomes 30.
                if (maxWidth <= 0) {
                    maxWidth += iconWidth;
                }
                super.layout(firstLineWidth, maxWidth, availHeight);
            } else {
                width = 0;
                height = iconHeight;
            }
            // Bits 0x30 of alignment pick the vertical position: both bits or neither centre, 0x20
            // alone aligns to the bottom, and anything else aligns to the top. For example, a
            // 40-pixel icon beside 20-pixel text gives an offset of 10 when centred or 20 at the
            // bottom.
            if (iconHeight > height) {
                int vertical = alignment & 0x30;
                if (vertical == 0x30 || vertical == 0) {
                    iconOffsetY = (iconHeight - height) / 2;
                } else if (vertical == 0x20) {
                    iconOffsetY = iconHeight - height;
                } else {
                    iconOffsetY = 0;
                }
                height = iconHeight;
            } else if (height > iconHeight) {
                // When the text is taller, the icon moves instead of the text. For example, a
                // centred 20-pixel icon beside 40-pixel text gets an iconY of 10.
                iconOffsetY = 0;
                int vertical = alignment & 0x30;
                if (vertical == 0x30 || vertical == 0) {
                    iconY = (height - iconHeight) / 2;
                } else if (vertical == 0x20) {
                    iconY = height - iconHeight;
                }
            } else {
                iconOffsetY = 0;
            }
            // With fillWidth the text takes all the remaining width, and the icon width is then
            // added back on.
            if (fillWidth && hasText) {
                // firstLineWidth has already had the icon width taken off, so adding it back gives
                // the full first line.
                width = firstLineWidth;
            } 
            width += iconWidth;
        } else {
            // For top or bottom icons the heights stack and the width is the wider of icon and
            // text.
            if (showText && hasText) {
                iconHeight += verticalSpacing;
                this.iconHeight = iconHeight;
                super.layout(firstLineWidth, availWidth, availHeight);
            } else {
                width = 0;
                height = 0;
            }
            height += iconHeight;
            if (iconWidth > width) {
                width = iconWidth;
            }
        }
            
        // A right icon follows the text. Icons without text, or with top or bottom alignment, are
        // centred horizontally, and a BOTTOM icon is moved below the text.
        if (hasText && iconAlign == Graphics.RIGHT) {
            // iconWidth already includes the spacing here. For example, a width of 100 with a
            // 30-pixel icon and 4 pixels of spacing puts the icon at 70, four pixels after text
            // that ends at 66.
            iconX = width - iconWidth + horizontalSpacing;
        } else if (hasText && iconAlign == Graphics.LEFT) {
            iconX = 0;
        } else {
            // Center horizontally.
            iconX = (width - iconWidth) >> 1;
            if (iconAlign == Graphics.BOTTOM) {
                // The height already holds the text plus the icon and its spacing. For example,
                // 20-pixel text under a 30-pixel icon with 4 pixels of spacing gives a height of
                // 54 and an iconY of 20.
                iconY += height - iconHeight;
            }
        }
        this.iconY = iconY;
        this.iconX = iconX;
    }
    
    /**
     * Adjusts the icon's horizontal position to the parent width.
     */
    protected void adjustWidth (int parentWidth) {
        // This uses the width as laid out, read before super.adjustWidth runs. Centred icons shift
        // by half the extra width, and right icons are pinned to the parent's right edge.
        if (iconAlign == Graphics.TOP || iconAlign == Graphics.BOTTOM || text == null) {
            int adjustX = parentWidth - width;
            iconX += adjustX / 2;
        } else if (iconAlign == Graphics.RIGHT) {
            iconX = parentWidth - iconWidth;
        }
        super.adjustWidth(parentWidth);
    }
    
    /**
     * Draws the icon and, if enabled, the text.
     */
    public void paint (int x, int y, int leftBorder, int rightBorder, Graphics g) {
        // The icon is drawn at its stored offsets, and the text origin then moves past a left icon
        // or below a top icon.
        if (icon != null) {
            g.drawImage(icon, x + iconX, y + iconY, Graphics.LEFT | Graphics.TOP);
            if (iconAlign == Graphics.LEFT) {
                // With text shown, iconWidth includes horizontalSpacing, so the text starts after
                // the gap.
                x += iconWidth;
                leftBorder += iconWidth;
                y += iconOffsetY;
            } else if (iconAlign == Graphics.RIGHT) {
                rightBorder -= iconWidth;
                y += iconOffsetY;
            } else if (iconAlign == Graphics.TOP) {
                // With text shown, iconHeight includes verticalSpacing.
                y += iconHeight;
            }
        }
        if (showText) {
            super.paint(x, y, leftBorder, rightBorder, g);
        }
    }
    
    /**
     * Reads the icon alignment from the provided preferences.
     */
    public void applyLayoutAttributes (Style prefs) {
        // Preference 7 maps values 0 to 4 to an alignment; any other value keeps the current
        // alignment.
        Integer iconAlign = prefs.getInteger(7);
        if (iconAlign != null) {
            switch (iconAlign) {
                case 0:
                    this.iconAlign = Graphics.LEFT;
                    break;
                case 1:
                    this.iconAlign = Graphics.RIGHT;
                    break;
                case 2:
                    this.iconAlign = Graphics.TOP;
                    break;
                case 3:
                    this.iconAlign = Graphics.BOTTOM;
                    break;
                case 4:
                    this.iconAlign = Graphics.HCENTER | Graphics.VCENTER;
                    break;
            }
        }
        super.applyLayoutAttributes(prefs);
    }
    
    public void applyAttributes (Style prefs, boolean parentLocked) {
        super.applyAttributes(prefs, parentLocked);
    }
    
    /**
     * Assigns the view's icon.
     */
    public void setIcon (Image icon) {
        setIcon(icon, null);
    }
    
    /**
     * Assigns the view's icon and applies the provided settings.
     */
    public void setIcon (Image icon, Style prefs) {
        // Setting the same icon with no new preferences does nothing.
        if (icon == this.icon && (prefs == null || prefs == style)) {
            // Nothing to change.
            return;
        }
        if (prefs != null) {
            // Preferences are applied before the icon changes, so the alignment they set is in
            // place for the relayout below.
            this.applyLayoutAttributes(prefs);
        }
        this.icon = icon;
        
        // A shown view relays out when preferences were given or the icon size changed; otherwise
        // a shown view only repaints.
        if (isShown() && icon != null && 
                (prefs != null || iconWidth != icon.getWidth() ||
                    iconHeight != icon.getHeight())) {
            // Dimensions are now available.
            requestInit();
        } else if (shown) {
            requestRepaint();
        }
    }
    
    /**
     * Assigns the icon alignment.
     * 
     * @param iconAlign the icon alignment
     */
    public void setIconAlign (int iconAlign) {
        this.iconAlign = iconAlign;
        // Layout depends on the alignment, so every change re-inits, even when the value is the
        // same.
        requestInit();
    }

    protected void restoreIcon (Style opt) {
        if (previousIcon != null) {
            setIcon(previousIcon);
        }
        super.restoreIcon(opt);
    }
    
    protected Style swapToFocusedIcon (Style opt, int animType) {
        // Once the focused icon is showing, previousIcon is not overwritten, so restoreIcon cannot
        // bring back the focused icon by mistake.
        if (focusedIcon != null && icon != focusedIcon) {
            // previousIcon remembers the icon that restoreIcon puts back when focus is lost.
            previousIcon = icon;
            setIcon(focusedIcon);
        }
        return super.swapToFocusedIcon(opt, animType);
    }
}
