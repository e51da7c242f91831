package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Bukkit API's ConfigurationSection: top-level keys, always held as strings. */
public class ConfigurationSection{
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
	public ConfigurationSection(Map<?, ?> map){
		if(map != null){
			for(Map.Entry<?, ?> entry : map.entrySet()){
				values.put(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
	}
	public Map<String, Object> getValues(boolean deep){
		return new LinkedHashMap<String, Object>(values);
	}
	/**
	 * Paths are plain top-level keys: a dotted path such as "a.b" is not followed into nested
	 * sections, unlike Bukkit.
	 */
	public ConfigurationSection getConfigurationSection(String path){
		Object value = values.get(path);
		return value instanceof Map ? new ConfigurationSection((Map<?, ?>)value) : null;
	}
	public boolean getBoolean(String path, boolean def){
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean)value : def;
	}
	public String getString(String path, String def){
		Object value = values.get(path);
		return value != null ? value.toString() : def;
	}
	public long getLong(String path, long def){
		Object value = values.get(path);
		return value instanceof Number ? ((Number)value).longValue() : def;
	}
	public int getInt(String path, int def){
		Object value = values.get(path);
		return value instanceof Number ? ((Number)value).intValue() : def;
	}
}
