// Stand-in for the server API: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    public final URL url;
    public final Map<String, Object> yml;

    public PluginDescriptionFile(URL url) throws IOException {
        this.url = url;
        try (InputStream in = url.openStream()) {
            yml = new Yaml().load(in);
        }
    }

    public String getName() {
        return (String) yml.get("name");
    }

    public String getVersion() {
        // A missing version gives the text "null" here, while Bukkit refuses such a file.
        return String.valueOf(yml.get("version"));
    }
}
