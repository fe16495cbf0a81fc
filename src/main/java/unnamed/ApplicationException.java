/*
 * Checked exception built from a message, or from another throwable whose message it copies and
 * whose reference it keeps.
 */
package unnamed;

public class ApplicationException extends Exception {

    // custom exception class

    private Throwable cause;
    public ApplicationException(String mag) {
        super(mag);
    }

    public ApplicationException(Throwable exception) {
        super(exception.getMessage());
        this.cause = exception;
    }

}
