/*
 * Bukkit event, cancellable, carrying the block that a lava flow is about to turn into
 * cobblestone, so other listeners can veto or inspect the generation.
 */
package blue.dev.cobbleGen;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public final class CobblestoneGenerateEvent extends Event implements Cancellable, Listener {
	/**
	 * One list is shared by all instances, and Bukkit finds it through the static getHandlerList.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Block block = null;
	private boolean cancelled;

	public CobblestoneGenerateEvent(Block b) {
		this.block = b;
	}

	public World getWorld() {
		return this.block.getWorld();
	}

	public Block getBlock() {
		return block;
	}

	/**
	 * Overwrites the held block in place with b's type and data; the held reference itself never
	 * changes.
	 */
	public void setBlock(Block b) {
		byte data = b.getData();
		block.setType(b.getType());
		block.setData(data);
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
