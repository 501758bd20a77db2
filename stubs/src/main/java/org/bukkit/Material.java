// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	/**
	 * Bukkit has many more materials, and only these exist here.
	 */
	AIR, STONE, COBBLESTONE, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, IRON_ORE, DIAMOND_ORE;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
