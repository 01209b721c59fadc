// Stand-in for the Bukkit API: a command that senders can run.
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
