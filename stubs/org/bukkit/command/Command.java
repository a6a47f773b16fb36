// Stand-in for Bukkit's plug-in command (stubs/: not the real API)
package org.bukkit.command;

public class Command {

	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	// Runs the executor; when it returns false the sender gets the usage line, as a server does
	public void execute(CommandSender sender, String label, String[] args) {
		try {
			// Unlike Bukkit, the permission declared in plugin.yml is not checked first.
			if (!executor.onCommand(sender, this, label, args)) sender.sendMessage(usage.replace("<command>", label));
		} catch (Throwable e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			System.out.println(e);
		}
	}
}
