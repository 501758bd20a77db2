/*
 * On enable, stores itself in the static plugin used by GenListener for config, registers that
 * listener, writes the default config if missing and reads the Debug flag.
 */
package blue.dev.cobbleGen;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Main plugin;
	public static boolean debug = false;
	
	public void onEnable() {
		plugin = this;
		
		Bukkit.getPluginManager().registerEvents(new GenListener(), this);
		
		saveDefaultConfig();
		debug = getConfig().getBoolean("Debug");
		
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "CobbleGen has been successfully enabled!");
	}
	
}
