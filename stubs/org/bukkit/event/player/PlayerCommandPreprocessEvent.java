// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Called with a command line as the player typed it, slash included, before the command runs.
 * When a handler cancels it the command does not run.
 */
public class PlayerCommandPreprocessEvent extends PlayerEvent implements Cancellable {

    /**
     * Cannot be changed here, unlike Bukkit's setMessage.
     */
    private final String message;
    private boolean cancel;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
