/*
 * Runs the CobbleGen plugin against the Bukkit stubs. enable() writes a temporary config.yml,
 * initialises and enables one Main, and registers Watcher, which records and can cancel each
 * CobblestoneGenerateEvent. flow() sets the source block, puts water on one face of the
 * destination, optionally fires a break on that destination, then fires BlockFromToEvent, and
 * made() reads back what the destination holds. The world, console, scheduler and handler lists
 * are static and shared by all tests, so each test uses its own x.
 */
package blue.dev.cobbleGen;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.junit.*;

public class CobbleGenTest {
	static ByteArrayOutputStream console = new ByteArrayOutputStream();
	static World world = new World("world");
	/**
	 * A non-op holding cobblegen.use. A break by this player makes the next generation STONE:1
	 * instead of COBBLESTONE:0.
	 */
	static Player user = new Player(false, "cobblegen.use");
	static Material seen;
	/**
	 * Passed to setCancelled on every generate event, so the cancelling test must set it back to
	 * false.
	 */
	static boolean cancel;

	public static class Watcher implements Listener {
		@EventHandler
		public void on(CobblestoneGenerateEvent e) {
			seen = e.getBlock().getType();
			e.setCancelled(cancel);
		}
	}

	@BeforeClass
	public static void enable() throws Exception {
		File folder = Files.createTempDirectory("CobbleGen").toFile();
		Files.write(new File(folder, "config.yml").toPath(), Arrays.asList("Debug: true", "Enabled-Worlds: [WORLD]",
				"Blocks: ['STONE:1:1', 'NOPE:0:5', 'DIAMOND_ORE:0:0']", "Amplifiers: ['boost:3']", "Amplified: [STONE]"));
		System.setOut(new PrintStream(console, true));
		Main main = new Main();
		// init must come first, because it sets the config file that getConfig reads.
		main.init(folder);
		main.onEnable();
		Bukkit.getPluginManager().registerEvents(new Watcher(), main);
	}

	/** From x flowing east, water at face of its destination; breaker, if any, broke that first. */
	static BlockFromToEvent flow(World w, int x, Material from, BlockFace water, Player breaker) {
		// The destination is always (x+1, 0, 0), so for example x = 20 with SOUTH puts water at
		// (21, 0, 1).
		w.getBlockAt(x + 1, 0, 0).getRelative(water).setType(Material.WATER);
		w.getBlockAt(x, 0, 0).setType(from);
		BlockFromToEvent event = new BlockFromToEvent(w.getBlockAt(x, 0, 0), w.getBlockAt(x + 1, 0, 0));
		if (breaker != null) {
			// The destination block is left unchanged, so this break only tells the plugin who
			// broke that location.
			Bukkit.getPluginManager().callEvent(new BlockBreakEvent(event.getToBlock(), breaker));
		}
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	static String made(int x, Player breaker) {
		Block to = flow(world, x, Material.LAVA, BlockFace.SOUTH, breaker).getToBlock();
		// Block.setType resets data to 0, so plain cobblestone reads COBBLESTONE:0.
		return to.getType() + ":" + to.getData();
	}

	@Test
	public void enableKeepsConfigAndRegistersListener() {
		assertTrue(Main.debug);
		// Watcher listens only for CobblestoneGenerateEvent, so this one BlockFromToEvent handler
		// is the plugin's own.
		assertEquals(1, BlockFromToEvent.getHandlerList().handlers.size());
	}

	@Test
	public void breakIsRememberedTenTicksForFirstBreaker() {
		made(10, user);
		Bukkit.getScheduler().tick(5);
		made(10, new Player(false));
		Bukkit.getScheduler().tick(4);
		// Nine ticks after the first break, the permitted breaker still counts, even though a
		// player without permission broke the same spot at tick 5.
		assertEquals("STONE:1", made(10, null));
		Bukkit.getScheduler().tick(1);
		// At tick 10, generation falls back to COBBLESTONE:0.
		assertEquals("COBBLESTONE:0", made(10, null));
	}

	@Test
	public void lavaBesideWaterMakesCobblestone() {
		seen = null;
		assertEquals("COBBLESTONE:0", made(20, null));
		assertEquals(Material.COBBLESTONE, seen);
	}

	@Test
	public void permittedBreakerGetsConfiguredBlock() {
		assertEquals("STONE:1", made(30, user));
		assertEquals("COBBLESTONE:0", made(40, new Player(false, "other")));
	}

	@Test
	public void amplifierRaisesOnlyAmplifiedChance() {
		GenListener listener = new GenListener();
		listener.fill("boost");
		assertEquals(4, listener.list.size());
		assertEquals(Material.STONE, listener.list.get(3).getType());
	}

	@Test
	public void cancellingGenerateEventCancelsFlow() {
		cancel = true;
		BlockFromToEvent event = flow(world, 50, Material.LAVA, BlockFace.UP, null);
		assertTrue(event.isCancelled());
		assertEquals(Material.AIR, event.getToBlock().getType());
		cancel = false;
	}

	@Test
	public void debugTracesSteps() {
		console.reset();
		made(60, user);
		assertTrue(console.toString().contains("Added location and player who broke block!"));
		assertTrue(console.toString().contains("Shoulda done changed by now."));
	}

	@Test
	public void onlyLavaBesideWaterInEnabledWorldGenerates() {
		assertEquals(Material.AIR, flow(new World("nether"), 0, Material.LAVA, BlockFace.UP, null).getToBlock().getType());
		assertEquals(Material.AIR, flow(world, 70, Material.WATER, BlockFace.UP, null).getToBlock().getType());
		// Water below the destination does not trigger generation.
		assertEquals(Material.AIR, flow(world, 80, Material.LAVA, BlockFace.DOWN, null).getToBlock().getType());
		GenListener listener = new GenListener();
		listener.fill(null);
		assertEquals(2, listener.list.size());
	}
}
