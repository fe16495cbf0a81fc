package unnamed;

/**
 * Decides whether a sprite passes for the given type value.
 */
public interface SpriteFilter {
    boolean matches(Sprite s, int type);
}
