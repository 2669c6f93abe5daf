package M;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Collects everything printed; run resets it first, so a command's own output can be compared
     * exactly.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Player alex = new Player("Alex", Arrays.asList("menuextender.lite"));
    private final Player bob = new Player("Bob", Collections.emptyList());
    private CraftServer server;
    private HttpServer site;
    /**
     * The HTTP handler reads this at each request, so changing it before a start or a join changes
     * what the next update check receives.
     */
    private String version = "1.0.0";

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the update
        // address.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            // Only the query for resource 106460 gets the version; any other id gets an empty
            // body.
            byte[] body = exchange.getRequestURI().getQuery().equals("resource=106460") ? version.getBytes() : new byte[0];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        // Set before start, because the update check begun during enable reads the property when
        // it runs.
        System.setProperty("mex.updateUrl", "http://127.0.0.1:" + site.getAddress().getPort() + "/?resource=");
        // Redirected before start, so that the enable messages are captured too.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        start(true);
        // The update check answers on its own thread, so setup waits for its reply before any test
        // compares output.
        waitFor("lastest version");
        server.players.put("Alex", alex);
        server.players.put("Bob", bob);
    }

    @After
    public void tearDown() {
        site.stop(0);
    }

    private void start(boolean nbtApi) throws Exception {
        List<URL> plugins = Collections.list(getClass().getClassLoader().getResources("plugin.yml"));
        // The NBTAPI stand-in's plugin.yml is the one in the stubs jar.
        plugins.removeIf(url -> !nbtApi && url.getProtocol().equals("jar"));
        // The constructor makes the new server the one Bukkit returns, replacing the previous one.
        server = new CraftServer(folder.newFolder(), plugins);
    }

    private void waitFor(String text) throws InterruptedException {
        // Polls every 10 ms for up to 500 tries, about five seconds; a failing assertion shows the
        // whole output.
        for (int i = 0; i < 500 && !out.toString().contains(text); i++) {
            Thread.sleep(10);
        }
        assertTrue(out.toString(), out.toString().contains(text));
    }

    private String run(CommandSender sender, String line) {
        out.reset();
        server.dispatch(sender, line);
        return out.toString();
    }

    private String reload(String menus) throws Exception {
        // The menus are written as one YAML flow mapping, so reload("") gives menus: {} with no
        // menu at all; the console then reloads.
        Files.write(new File(Main.getInstance().getDataFolder(), "menus.yml").toPath(), ("menus: {" + menus + "}").getBytes());
        return run(server.console, "mex rl");
    }

    private String open(int size, String title) {
        alex.open = new Inventory(size, title);
        server.callEvent(new InventoryOpenEvent(alex, alex.open));
        // Lists each filled slot on its own line, so an empty string means the plugin placed
        // nothing.
        return alex.open.toString();
    }

    private boolean clickCancelled(int slot, ClickType side) {
        InventoryClickEvent click = new InventoryClickEvent(alex, alex.open.getItem(slot), side);
        server.callEvent(click);
        return click.isCancelled();
    }

    @Test
    public void startMakesMenusFileAndNeedsNbtApi() throws Exception {
        File data = Main.getInstance().getDataFolder();
        assertTrue(out.toString().contains("Using Lite Version!"));
        assertTrue(new File(data, "menus.yml").exists() && !new File(data, "config.yml").exists());
        // Without the NBTAPI plugin.yml the plugin is still enabled after one tick and disabled
        // during the second, so the disable comes from a scheduled task.
        start(false);
        server.tick(1);
        assertTrue(Main.getInstance().enabled);
        server.tick(1);
        assertFalse(Main.getInstance().enabled);
        assertTrue(out.toString().contains("§cCould not hook into PlaceholderAPI! §c([!])\n§c([!]) §cMenuExtenderLite will now disable!"));
    }

    @Test
    public void mexCommand() throws Exception {
        assertEquals("/mex [reload, discord]\n", run(server.console, "mex"));
        assertEquals("/mex [reload, discord]\n", run(server.console, "menuex what"));
        // menuextender and menuex are aliases, and dc does the same as discord; Bob, lacking the
        // permission, gets no reply at all.
        assertEquals("[Alex] https://chat.example/invite\n", run(alex, "menuextender dc"));
        assertEquals("", run(bob, "mex discord"));
        assertEquals("§eReload Complete!\n", reload(""));
        assertEquals("", open(27, "Server Menu"));
        // This leaves the menus key with no value; the reload and the direct handler call below
        // must not throw.
        Files.write(new File(Main.getInstance().getDataFolder(), "menus.yml").toPath(), "menus:".getBytes());
        run(server.console, "mex reload");
        // Called directly rather than through callEvent, because callEvent prints a handler's
        // exception instead of throwing it.
        new MainListener().OpenInventory(new InventoryOpenEvent(alex, new Inventory(9, "Shop")));
    }

    @Test
    public void helpers() {
        assertTrue(Main.isInt("-12") && !Main.isInt("twelve"));
        assertEquals("v1_8_R3.", Main.getVersionServer());
    }

    @Test
    public void openPlacesExampleItems() {
        // The default menus copied from config.yml place these items even under a mixed-case
        // title; the glow shows as DURABILITY plus HIDE_ENCHANTS.
        String slots = open(27, "server MENU");
        assertTrue(slots, slots.startsWith("slot 13: COMPASS:0 x1 name=§aSpawn lore=[§7Right click: go to spawn,"
                + " §7Left click: the Discord link] enchants=[DURABILITY] flags=[HIDE_ENCHANTS]"));
        assertTrue(slots, slots.contains("\nslot 26: STAINED_GLASS_PANE:14 x2 name=§cClose"));
    }

    @Test
    public void clickCancelsClosesAndRunsThatSide() {
        open(27, "Server Menu");
        // Both clicks on a menu item are cancelled. Left sends the Discord link. Right closes the
        // inventory and runs spawn as the player, which no loaded plugin registers, hence Unknown
        // command.
        assertTrue(clickCancelled(13, ClickType.LEFT));
        assertTrue(out.toString().endsWith("[Alex] https://chat.example/invite\n"));
        assertTrue(clickCancelled(13, ClickType.RIGHT));
        assertTrue(out.toString().endsWith("Alex closed the inventory\n[Alex] Unknown command: spawn Alex\n"));
        open(27, "Other");
        alex.open.setItem(0, new ItemBuilder(Material.STONE, (short) 0).build());
        // Outside a configured menu the click is left alone.
        assertFalse(clickCancelled(0, ClickType.LEFT));
    }

    @Test
    public void titleRules() throws Exception {
        String item = ", items: {1: {itemID: 1, itemData: 0, position: ";
        // Position n lands in slot n-1, so these items go to slots 0 to 3; the none menu has no
        // items.
        reload("none: {gui_name: '&aShop', gui_name_type: ALL}, all: {gui_name: '&aShop', gui_name_type: ALL" + item
                + "1}}}, starts: {gui_name: Shop, gui_name_type: STARTSWITH" + item + "2}}}, ends: {gui_name: Menu,"
                + " gui_name_type: ENDSWITH" + item + "3}}}, other: {gui_name: Shop Menu, gui_name_type: EXACT" + item + "4}}}");
        // Cutting each line at its colon leaves only the slot numbers. Only the ALL menu matches:
        // its &a becomes §a, which still matches §A, so case is ignored here.
        assertEquals("slot 0", open(9, "§ASHOP").replaceAll(":.*\n", ""));
        // The plain title is expected to place only the STARTSWITH and ENDSWITH items, not those
        // of the coloured ALL menu or the EXACT one.
        assertEquals("slot 1slot 2", open(9, "Shop Menu").replaceAll(":.*\n", ""));
        // With the case changed, neither the prefix nor the suffix matches.
        assertEquals("", open(9, "shop menu"));
    }

    @Test
    public void configErrorsSkipOnlyThatItem() throws Exception {
        // Item 1 lacks itemID and item 2's position 10 exceeds the 9 slots, so only item 3 is
        // placed, at slot 8. Both errors go to Alex, who has the permission, and none go to Bob.
        reload("shop: {gui_name: Shop, gui_name_type: ALL, items: {1: {itemData: 0, position: 1},"
                + " 2: {itemID: 1, itemData: 0, position: 10}, 3: {itemID: 1, itemData: 0, position: 9}}}");
        assertEquals("slot 8", open(9, "Shop").replaceAll(":.*\n", ""));
        assertTrue(out.toString().contains("[Alex] §eConfig File Error: §c§lItemID or ItemData not exist in Config File!!"));
        assertTrue(out.toString().contains("[Alex] §e§lConfig File Error: §c§lPosition Cannot Be More Than"));
        assertFalse(out.toString().contains("[Bob]"));
    }

    @Test
    public void updateCheckComparesVersions() throws Exception {
        // This comes from setUp, where the site answered 1.0.0, the version the plugin reports.
        assertTrue(out.toString().contains("§a§lYou Currently Used MenuExtenderLite lastest version (1.0.0)"));
        // The restarted plugin's check then receives 1.1.0.
        version = "1.1.0";
        start(true);
        waitFor("§cYou Used Old Version of MenuExtenderLite(1.0.0), lastest version: 1.1.0.\n"
                + "§cFor Download lastest version: §ahttps://plugins.example/menuextender-lite\n");
    }

    @Test
    public void adminJoinGetsMessagesAfterThreeTicks() throws Exception {
        version = "1.1.0";
        out.reset();
        server.callEvent(new PlayerJoinEvent(alex));
        server.callEvent(new PlayerJoinEvent(bob));
        // After two ticks only this line has been printed, and it has no player tag, so no player
        // has been sent anything yet.
        server.tick(2);
        assertEquals("§6§lYou are currently using the LITE version. To switch to premium: https://chat.example/invite"
                + "https://chat.example/invite\n", out.toString());
        // The third tick sends Alex the join messages. The old-version notice depends on the
        // asynchronous check, hence waitFor.
        server.tick(1);
        waitFor("[Alex] §e§lClick Here! <https://chat.example/invite>\n[Alex] §a\n[Alex] §cYou Used Old Version");
        waitFor("[Alex] §e§lClick Here! <https://plugins.example/menuextender-lite>");
        assertFalse(out.toString().contains("[Bob]"));
    }
}
