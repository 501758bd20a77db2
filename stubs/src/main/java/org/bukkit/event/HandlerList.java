// Stand-in for the Bukkit API.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class HandlerList {
	public final List<Consumer<Event>> handlers = new ArrayList<Consumer<Event>>();
}
