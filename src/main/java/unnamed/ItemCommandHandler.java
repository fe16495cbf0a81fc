package unnamed;

/**
 * Receives the commands of a sprite that has this handler set.
 */
public interface ItemCommandHandler {
    /**
     * Called with the command and the sprite it came from.
     */
    void onCommand(Command command, Sprite source);
}
