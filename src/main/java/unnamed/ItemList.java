/*
 * A ListScreen whose add methods each append a row with a fixed style for that kind of row; the
 * title uses the title style.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ItemList extends ListScreen {
    
    public ItemList() {
        // With no title given, the list is titled "Trailers".
        super("Trailers", 3, Styles.titleStyle );
    }

    public ItemList(String title) {
        super(title, 3, Styles.titleStyle );
    }

    public void addPlainItem(String title){
        append(title, null, Styles.plainStyle);
    }

    public void addIconItem(String title, Image icon){
        append(title, icon, Styles.iconStyle);
    }

    public void addHighlightedItem(String title, Image icon){
        append(title, icon, Styles.highlightStyle);
    }

    public void addTextItem(String title) {
        append(title, null, Styles.textStyle);
    }

    public void addImageItem(String title, Image icon) {
        // This uses the same plain style as addPlainItem, but with an icon.
        append(title, icon, Styles.plainStyle);
    }

}
