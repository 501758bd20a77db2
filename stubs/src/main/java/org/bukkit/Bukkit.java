// Stand-in for the Bukkit API.
package org.bukkit;

public final class Bukkit {
	private static final Server server = new Server();

	public static Server getServer() {
		return server;
	}

	/**
	 * Unlike in Bukkit, the console, plugin manager and scheduler are all this one Server.
	 */
	public static Server getConsoleSender() {
		return server;
	}

	public static Server getPluginManager() {
		return server;
	}

	public static Server getScheduler() {
		return server;
	}
}
