package unnamed;

/**
 * A screen of the toolkit, shown on the one GameEngine canvas. BaseScreen implements it.
 */
public interface Displayable2 {
}
