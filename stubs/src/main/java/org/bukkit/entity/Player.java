// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;

public class Player {
	private final boolean op;
	private final List<String> permissions;

	public Player(boolean op, String... permissions) {
		this.op = op;
		this.permissions = Arrays.asList(permissions);
	}

	/** Ops hold any permission no plug-in declares, as in Bukkit. */
	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	public boolean isOp() {
		return op;
	}
}
