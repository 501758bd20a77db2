// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final Location location;
	private Material type = Material.AIR;
	private byte data;

	public Block(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.world;
	}

	public Location getLocation() {
		return location;
	}

	public Material getType() {
		return type;
	}

	/** Resets the data value, as in 1.12. */
	public void setType(Material type) {
		// No physics update runs here, unlike Bukkit, which applies physics by default.
		this.type = type;
		this.data = 0;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Block getRelative(BlockFace face) {
		return getWorld().getBlockAt(location.x + face.modX, location.y + face.modY, location.z + face.modZ);
	}
}
