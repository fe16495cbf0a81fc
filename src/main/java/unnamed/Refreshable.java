/*
 * Declares a single refresh operation for implementers to provide.
 */
package unnamed;

public interface Refreshable {
    public abstract void refresh();
}
