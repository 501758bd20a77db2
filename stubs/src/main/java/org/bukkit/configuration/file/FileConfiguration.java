// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration {
	private final Map<?, ?> values;

	public FileConfiguration(Map<?, ?> values) {
		this.values = values;
	}

	public boolean getBoolean(String path) {
		// Paths are flat top-level keys here, whereas Bukkit follows dotted paths into nested
		// sections.
		return Boolean.TRUE.equals(values.get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (values.get(path) instanceof List) {
			for (Object each : (List<?>) values.get(path)) {
				list.add(String.valueOf(each));
			}
		}
		return list;
	}
}
