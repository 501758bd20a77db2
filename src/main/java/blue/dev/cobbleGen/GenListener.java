/*
 * Replaces cobblestone made by lava flowing into water, in configured worlds, with a weighted
 * random block when a permitted player broke that spot shortly before. onBlockBreak records the
 * breaker per location for 10 ticks. onBlock checks generatesCobble, places cobblestone and fires
 * CobblestoneGenerateEvent. Unless the event is cancelled, it looks up the breaker, rebuilds the
 * shared pool in list through fill and picks from it.
 */
package blue.dev.cobbleGen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.inventory.ItemStack;

public class GenListener implements Listener {

	/**
	 * Weighted pool: each block appears once per unit of its chance, so a uniform pick over the
	 * list gives proportional odds.
	 */
	public List<ItemStack> list = new ArrayList<ItemStack>();
	public Integer number = 0;
	/**
	 * Maps a destination block location to the player who broke it; entries last at most 10 ticks,
	 * or until a flow out of that location is handled.
	 */
	public HashMap<Location, Player> brokenBlocksLocations = new HashMap<Location, Player>();
	/**
	 * Neighbours checked for water; SELF covers water at the destination itself, and DOWN is not
	 * included.
	 */
	private final BlockFace[] faces = { BlockFace.SELF, BlockFace.UP, BlockFace.NORTH,
			BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST };
	private final Material[] relevant = {Material.WATER, Material.STATIONARY_WATER,
			Material.LAVA, Material.STATIONARY_LAVA};
	
	@EventHandler
	public void onBlock(BlockFromToEvent e) {
		if (Main.debug) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "BlockFromToEvent has been found!");
		}

		boolean isProperWorld = false;
		for (String each: Main.plugin.getConfig().getStringList("Enabled-Worlds")) {
			if (e.getBlock().getWorld().getName().equalsIgnoreCase(each)) {
				isProperWorld = true;
				break;
			}
		}

		if (isProperWorld) {
			if (Arrays.asList(relevant).contains(e.getBlock().getType())) {
				Block block = e.getToBlock();
				if (generatesCobble(block, e.getBlock())) {
					Material before = block.getType();
					byte beforeData = block.getData();
					// Placed before firing the event so listeners see the cobblestone in the
					// block.
					block.setType(Material.COBBLESTONE);
					block.setData((byte) 0);
					
					if (Main.debug) {
						Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Turns out it's cobble! (or will be...)");
					}

					CobblestoneGenerateEvent event = new CobblestoneGenerateEvent(block);
					Bukkit.getPluginManager().callEvent(event);

					if (Main.debug) {
						Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "CobblestoneGenerateEvent has been called!");
					}

					// Cancelling the custom event restores the destination and cancels the flow.
					if (!event.isCancelled()) {
						// Generation with no recorded breaker, or by one lacking permission,
						// leaves the plain cobblestone set above.
						Player p = brokenBlocksLocations.get(block.getLocation());
						if (p != null) {
							if (p.hasPermission("cobblegen.use") || p.isOp()) {
								String boost = null;
								
								if (Main.debug) {
									Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "List does contain location!");
								}

								// Amplifiers entries are permission:multiplier; the first one
								// whose permission the player holds wins, and only its permission
								// name is passed on.
								for (String each: Main.plugin.getConfig().getStringList("Amplifiers")) {
									if (brokenBlocksLocations.get(block.getLocation()).hasPermission(each.split(":")[0])) {
										boost = each.split(":")[0];

										if (Main.debug) {
											Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Boost perm was " + boost);
										}

										break;
									}
								}
								fill(boost);

								Random rand = new Random();
								// Requires a non-empty pool, since nextInt throws for a bound of
								// zero, which happens when no Blocks entry names a known material
								// with a positive chance.
								int r = rand.nextInt(list.size());

								ItemStack generated = list.get(r);
								e.getToBlock().setType(generated.getType());
								e.getToBlock().setData((byte) generated.getDurability());
								
								e.getBlock().getWorld().playSound(e.getBlock().getLocation(), Sound.BLOCK_LAVA_EXTINGUISH, 1, 1);

								event.setBlock(e.getToBlock());

								if (Main.debug) {
									Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Shoulda done changed by now.");
								}
							}
						}
					} else {
						block.setType(before);
						block.setData(beforeData);
						e.setCancelled(true);
					}
				} else {
					if (Main.debug) {
						Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "So... it's not gonna be cobble apparently");
					}
				}
			} else {
				if (Main.debug) {
					Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "A relevant block was not found in the BlockFromToEvent!");
				}
			}

			// Runs for every flow in an enabled world, clearing any breaker recorded at the source
			// location.
			brokenBlocksLocations.remove(e.getBlock().getLocation());
		}
	}

	// Rebuilds the weighted pool: each configured block is added "chance" times.
	public void fill(String boost) {
		list.clear();
		// Multiplier from the matched amplifier, or 1 when boost is null, unmatched or its value
		// is not positive.
		int increase = 1;
		if (boost != null) {
			for (String each: Main.plugin.getConfig().getStringList("Amplifiers")) {
				if (boost.equalsIgnoreCase(each.split(":")[0])) {
					int amountOfBoost = Integer.parseInt(each.split(":")[1]);
					if (amountOfBoost > 0) {
						increase *= amountOfBoost;
					}

					if (Main.debug) {
						Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "The added increase is " + amountOfBoost);
					}

					break;
				}
			}
		}

		// Blocks entries are MATERIAL:data:chance; unknown materials are skipped, but malformed
		// numbers throw. Example: DIAMOND_ORE:0:2 listed in Amplified with an amplifier of 3 adds
		// 5 copies, or 3 with no boost, since increase starts at 1.
		for (String block: Main.plugin.getConfig().getStringList("Blocks")) {
			if (Material.getMaterial(block.split(":")[0]) != null) {
				int chance = Integer.parseInt(block.split(":")[2]);

				for (String each: Main.plugin.getConfig().getStringList("Amplified")) {
					if (each.split(":")[0].toUpperCase().equalsIgnoreCase(block.split(":")[0].toUpperCase())) {
						chance += increase;
						break;
					}
				}

				ItemStack item = new ItemStack(Material.getMaterial(block.split(":")[0].toUpperCase()), 1, Byte.parseByte(block.split(":")[1]));

				// The same ItemStack instance is added each time; a chance of zero or less adds
				// nothing.
				for (int i = 0; i < chance; ++i) {
					list.add(item);
				}
			}
		}
	}

	public boolean generatesCobble(Block toBlock, Block fromBlock) {
		// Only lava sources qualify; the flow then counts as cobble if the destination is flowing
		// water or water sits at, above or beside it.
		if (fromBlock.getType() == Material.LAVA || fromBlock.getType() == Material.STATIONARY_LAVA) {
			if (toBlock.getType() == Material.WATER) {
				if (toBlock.getType() != Material.STATIONARY_WATER) {
					return true;
				}
			}
			for (BlockFace each: faces) {
				if (toBlock.getRelative(each).getType() == Material.WATER || toBlock.getRelative(each).getType() == Material.STATIONARY_WATER) {
					return true;
				}
			}
		}
		return false;
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		Block b = e.getBlock();

		if (Main.debug) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "A BlockBreakEvent has been found!");
		}

		boolean isProperWorld = false;
		for (String each: Main.plugin.getConfig().getStringList("Enabled-Worlds")) {
			if (e.getBlock().getWorld().getName().equalsIgnoreCase(each)) {
				isProperWorld = true;
				break;
			}
		}

		if (isProperWorld) {
			// A location already recorded keeps its first breaker until that entry expires.
			if (!brokenBlocksLocations.containsKey(b.getLocation())) {
				if (Main.debug) {
					Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "List did not contain location.");
				}

				brokenBlocksLocations.put(b.getLocation(), p);

				if (Main.debug) {
					Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Added location and player who broke block!");
				}
				
				// Drops the record after 10 ticks, so only flows shortly after the break credit
				// the player.
				Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
					@Override
					public void run() {
						if (brokenBlocksLocations.containsKey(b.getLocation())) {
							brokenBlocksLocations.remove(b.getLocation());

							if (Main.debug) {
								Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Removed location from list!");
							}
						}
					}
				}, 10L);
			}
		}
	}
}
