// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<Location, Block> blocks = new HashMap<Location, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
	}

	/**
	 * Unlike Bukkit, this plays nothing and only prints the sound and location to the console.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getConsoleSender().sendMessage("[sound] " + sound + " at " + location);
	}
}
