package unnamed;

/**
 * The kind of an AlertScreen. The app shows only dialogs.
 */
public class AlertType {
    public static final AlertType DIALOG = new AlertType();

    /**
     * The private constructor keeps DIALOG the only instance.
     */
    private AlertType() {
    }
}
