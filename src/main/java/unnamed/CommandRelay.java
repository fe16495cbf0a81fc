package unnamed;

/**
 * Relays commands to a {@linkplain ChangeListener} instance.
 * 
 */
class CommandRelay implements CommandListener {
    private final ChangeListener target;
    
    CommandRelay (ChangeListener target) {
        this.target = target;
    }
    
    /**
     * Forwards every command to the target and ignores which displayable sent it.
     */
    public void onCommand (Command command, Displayable2 s) {
        target.handleCommand(command);
    }
}
