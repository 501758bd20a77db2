// Stand-in for the Bukkit API.
package org.bukkit;

public class Location {
	/**
	 * Bukkit's Location keeps double coordinates behind getters, but these are public ints.
	 */
	public final World world;
	public final int x, y, z;

	public Location(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location && o.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
