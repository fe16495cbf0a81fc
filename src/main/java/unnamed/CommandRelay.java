package unnamed;

/**
 * Relays commands to a {@linkplain Screen} instance.
 * 
 */
class CommandRelay implements CommandListener {
    private final Screen target;
    
    CommandRelay (Screen target) {
        this.target = target;
    }
    
    /**
     * Forwards every command to the target and ignores which displayable sent it.
     */
    public void onCommand (Command command, Displayable2 s) {
        target.handleCommand(command);
    }
}
