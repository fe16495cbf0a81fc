package unnamed;

/**
 * A screen that shows its items one below the other.
 */
public class ContentForm extends Screen {

    public ContentForm(String title, Style style) {
        super(title, style, true);
    }

    /**
     * Each item goes below the ones appended before it.
     */
    public void append(Sprite item) {
        content.add(item);
    }
}
