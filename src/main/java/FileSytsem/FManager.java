/*
 * Loads one YAML file from the given folder, creating the folder and an empty file first, with
 * defaults behind it. Each save sets one path and then rewrites the whole file from the in-memory
 * config.
 */
package FileSytsem;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * One YAML file in the data folder; save writes the whole file at once.
 */
public class FManager
{
	public Configuration config;
	private File file;
	
	public FManager(Configuration defaults,File file,File folder)
	{
		this.file=file;
		try
		{
			folder.mkdirs();
			file.createNewFile();
			// Defaults only fill keys missing from the file when values are read; they are not
			// written out until a save.
			this.config=ConfigurationProvider.getProvider(YamlConfiguration.class).load(file,defaults);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public void save(String path,Object value)
	{
		config.set(path,value);
		try
		{
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(config,file);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
