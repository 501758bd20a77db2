// Stand-in for a Minecraft server: console, plugin manager and scheduler in one, and a main
// that loads plug-in jars, then reads commands standing in for players and the world.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final String USAGE = "commands: set, break, flow, tick (see README.md)";
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long currentTick;

	public void sendMessage(String message) {
		System.out.println(message.replaceAll("\u00a7.", ""));
	}

	/**
	 * The plugin argument is ignored and handlers run in registration order, whereas Bukkit
	 * records the owning plugin and orders handlers by priority.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				try {
					HandlerList list = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
					list.handlers.add(event -> {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							sendMessage("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
						}
					});
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException(e);
				}
			}
		}
	}

	public void callEvent(Event event) {
		event.getHandlers().handlers.forEach(handler -> handler.accept(event));
	}

	/**
	 * Unlike Bukkit, this ignores the plugin and returns no BukkitTask, and scheduling the same
	 * Runnable again replaces its pending run instead of adding a second one.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, currentTick + delay);
	}

	/** Lets ticks pass, running each task in the tick it is due. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
				if (tasks.get(task) <= currentTick) {
					tasks.remove(task);
					task.run();
				}
			}
		}
	}

	private void command(String[] args) {
		if (args[0].equals("tick")) {
			tick(Integer.parseInt(args[1]));
			return;
		}
		Block block = worlds.computeIfAbsent(args[1], World::new).getBlockAt(Integer.parseInt(args[2]),
				Integer.parseInt(args[3]), Integer.parseInt(args[4]));
		switch (args[0]) {
		case "set":
			block.setType(Material.valueOf(args[5]));
			break;
		case "break":
			Player player = new Player(args[5].equals("op"), Arrays.copyOfRange(args, 6, args.length));
			callEvent(new BlockBreakEvent(block, player));
			block.setType(Material.AIR);
			break;
		case "flow":
			BlockFromToEvent event = new BlockFromToEvent(block, block.getRelative(BlockFace.valueOf(args[5])));
			callEvent(event);
			Block to = event.getToBlock();
			sendMessage((event.isCancelled() ? "cancelled" : "not cancelled") + "; " + to.getLocation()
					+ " holds " + to.getType() + ":" + to.getData());
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	public static void main(String[] jars) throws Exception {
		for (String jar : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] { new File(jar).toURI().toURL() },
					Server.class.getClassLoader());
			Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
			plugin.init(new File("plugins", (String) description.get("name")));
			plugin.onEnable();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				Bukkit.getServer().command(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				Bukkit.getServer().sendMessage(USAGE);
			}
		}
	}
}
