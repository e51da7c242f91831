package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API's FileConfiguration: a YAML file read and written with SnakeYAML. */
public class FileConfiguration extends ConfigurationSection{
	public FileConfiguration(Map<?, ?> map){
		super(map);
	}
	/**
	 * Loading is static here; Bukkit loads through instance methods or
	 * YamlConfiguration.loadConfiguration.
	 */
	public static FileConfiguration load(InputStream in){
		return new FileConfiguration((Map<?, ?>)new Yaml().load(in));
	}
	public void save(File file) throws IOException{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer writer = new FileWriter(file)){
			new Yaml(options).dump(values, writer);
		}
	}
}
