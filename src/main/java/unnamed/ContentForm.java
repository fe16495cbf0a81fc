package unnamed;

/**
 * A screen that shows its items one below the other.
 */
public class ContentForm extends ChangeListener {

    public ContentForm(String title, Preferences style) {
        super(title, style, true);
    }

    public void append(Sprite item) {
        content.add(item);
    }
}
