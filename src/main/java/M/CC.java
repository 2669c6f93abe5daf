package M;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The menus file, menus.yml in the plugin's folder. It is made from the default config.yml on the
 * first start and read again on reload.
 */
public class CC {

    private static File file;
    private static YamlConfiguration menus;

    public static void setUp() {
        File folder = Main.getInstance().getDataFolder();
        file = new File(folder, "menus.yml");
        if (!file.exists()) {
            try {
                Files.copy(new File(folder, "config.yml").toPath(), file.toPath());
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
        reload();
    }

    public static YamlConfiguration get() {
        return menus;
    }

    public static void reload() {
        menus = YamlConfiguration.loadConfiguration(file);
    }
}
