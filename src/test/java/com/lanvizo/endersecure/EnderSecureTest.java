/*
 * JUnit tests that drive the mod as players would: each test gets a fresh server in its own
 * temporary world, a player named Owner and a client for that player, then acts through clicks,
 * widget presses, typed characters and key presses. The helpers build on each other: place puts a
 * block through click, click ends with tick, and addByName chains press, type, press and tick.
 * Anything that crosses between client and server must be followed by tick() before it is
 * asserted. Results are read back from NetworkData, block entities, item components, open screens
 * and chat messages. Some tests change Config values partway through to cover the other branch of
 * a rule.
 */
package com.lanvizo.endersecure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.forsteri.createendertransmission.transmitUtil.ConfigureTransmitterPacket;
import com.forsteri.createendertransmission.transmitUtil.ITransmitter;
import com.forsteri.createendertransmission.transmitUtil.TransmitterScreen;
import com.lanvizo.endersecure.client.NetworkScreen;
import com.lanvizo.endersecure.net.NetworkActionPayload;
import com.lanvizo.endersecure.net.NetworkActionPayload.Action;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.GameTests;
import standin.ModLoader;

/** The mod's jobs, driven as players would through the stand-in host, and the rules they rest on. */
class EnderSecureTest {
    /**
     * JUnit gives each test its own empty directory. The server saves into it, the restart test
     * reads data/endersecure.dat from it, and the separate client process is started on it.
     */
    @TempDir
    Path world;
    MinecraftServer server;
    ServerPlayer owner;
    Minecraft client;

    /**
     * Runs before every test, so no test sees another's players, networks or open screens. The
     * player name Owner matters, because the denied and is_owner messages checked later quote it.
     */
    @BeforeEach
    void start() throws Exception {
        ModLoader.load(Dist.CLIENT);
        server = new MinecraftServer(world);
        owner = server.getPlayerList().placeNewPlayer("Owner");
        client = new Minecraft(owner);
    }

    /** Enough ticks for a packet, the task it queues and the reply. */
    private void tick() {
        // Each round ticks the server and then the client. Three rounds leave room for the
        // client's packet, the server task it queues and the reply back to the client.
        for (int i = 0; i < 3; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    private static ItemStack item(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)));
    }

    private static ItemStack transmitter() {
        return item("createendertransmission:item_transmitter");
    }

    private static String text(String key, Object... args) {
        return Component.translatable(key, args).getString();
    }

    /**
     * The most recent chat line sent to that player. Only call it after at least one message has
     * arrived.
     */
    private static String last(Player player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    /** Right-clicks the top of the block at pos with what that client's player holds. */
    private void click(Minecraft by, BlockPos pos) {
        by.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        tick();
    }

    /** The owner places the stack on a stone floor at x; returns the placed block's position. */
    private BlockPos place(ItemStack stack, int x) {
        // Callers space x by two (0, 2, 4, 6), so no two placed blocks are neighbours.
        BlockPos floor = new BlockPos(x, 0, 0);
        server.overworld().setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState());
        // The stack goes into the owner's main hand, and the click below places it through the
        // normal item placement path.
        owner.setItemInHand(InteractionHand.MAIN_HAND, stack);
        click(client, floor);
        // Placing on top of the floor at (x, 0, 0) puts the new block one step up, at (x, 1, 0).
        return floor.above();
    }

    private BlockEntity be(BlockPos pos) {
        return server.overworld().getBlockEntity(pos);
    }

    private EnderNetwork network(BlockPos pos) {
        // Reads the network id stored on the block entity, then looks it up in the server's
        // network data.
        return NetworkData.get(server).get(Transmitters.networkOf(be(pos)));
    }

    /**
     * The label of every child widget, used to check which buttons and boxes a view shows.
     */
    private static List<String> labels(Minecraft mc) {
        return mc.screen.children().stream().map(w -> w.getMessage().getString()).toList();
    }

    private AbstractWidget widget(String label) {
        // Finds the first child whose label matches exactly. orElseThrow raises
        // NoSuchElementException when nothing matches, which fails the test.
        return client.screen.children().stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private void press(String label) {
        // Clicks one pixel inside the widget's top-left corner with button 0.
        client.screen.mouseClicked(widget(label).getX() + 1, widget(label).getY() + 1, 0);
    }

    private void type(String text) {
        // Sends each UTF-16 char of the text as a separate charTyped event, as typing would.
        text.chars().forEach(c -> client.screen.charTyped((char) c, 0));
    }

    /**
     * The key code is passed with a scan code and modifiers of 0.
     */
    private void key(int key) {
        client.screen.keyPressed(key, 0, 0);
    }

    /**
     * Needs the admin view to be open, because only that view has the Player name box and the Add
     * button. The final tick lets the server's answer come back.
     */
    private void addByName(String name) {
        press("Player name");
        type(name);
        press("Add");
        tick();
    }

    @Test
    void gameTestsPassAndNetworksOutliveARestart() throws Exception {
        assertEquals(0, GameTests.run(server, ModLoader.load(Dist.CLIENT)));
        // The network is created after the game tests have run, so count includes every network
        // they left behind.
        EnderNetwork network = NetworkData.get(server).create(owner);
        network.allowed.put(UUID.randomUUID(), "Friend");
        int count = NetworkData.get(server).size();
        // The save file is expected only after the server has stopped, as the assertion below
        // checks.
        server.stopServer();

        assertTrue(Files.exists(world.resolve("data/endersecure.dat")));
        // A second server on the same directory must read back the same number of networks, with
        // this network's name and allowed map unchanged.
        NetworkData loaded = NetworkData.get(new MinecraftServer(world));
        assertEquals(count, loaded.size());
        assertEquals(network.name, loaded.get(network.id).name);
        assertEquals(network.allowed, loaded.get(network.id).allowed);
    }

    @Test
    void clientTestPassesInAClientOfItsOwn() throws Exception {
        // The command runs the same java binary with the same JVM arguments and classpath, so the
        // child process sees the same classes.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.addAll(List.of("-Dendersecure.clienttest=true", "-cp", System.getProperty("java.class.path"),
                "standin.Launcher", world.toString(), "--client"));
        // redirectErrorStream merges stderr into stdout, so the output used as the failure message
        // holds both.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read to end of stream before waitFor. This keeps the child from blocking
        // on a full pipe while the parent waits.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        // The exit code alone is not enough here: ClientTest stops the client whether it passed or
        // failed, so the test also looks for the log line it writes on success.
        assertTrue(output.contains("ClientTest passed"), output);
    }

    @Test
    void theOwnerOpensTheNetworkScreenAndStrangersAreTurnedAway() {
        BlockPos pos = place(transmitter(), 0);
        EnderNetwork network = network(pos);
        click(client, pos);
        assertTrue(client.screen instanceof NetworkScreen screen && screen.showsNetwork(network.id));
        // Only the admin view has a Network name box, so finding it proves the owner got that
        // view.
        assertTrue(labels(client).contains("Network name"), "the owner sees the admin view");

        // Create's wrench, and sneaking with something in hand, pass the click on.
        client.setScreen(null);
        owner.setItemInHand(InteractionHand.MAIN_HAND, item("create:wrench"));
        click(client, pos);
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND));
        owner.setShiftKeyDown(true);
        click(client, pos);
        // One check covers both clicks: with the screen closed beforehand, a screen opened by
        // either click would still be showing here.
        assertNull(client.screen);
        owner.setShiftKeyDown(false);
        // Same diamond, now without sneaking: holding an item alone does not pass the click on.
        click(client, pos);
        assertInstanceOf(NetworkScreen.class, client.screen);

        // A second client for another player. Only the owner's data decides access.
        Minecraft stranger = new Minecraft(server.getPlayerList().placeNewPlayer("Stranger"));
        click(stranger, pos);
        assertNull(stranger.screen);
        // The denial names both the network and its owner.
        assertEquals(text("endersecure.denied", network.name, "Owner"), last(stranger.serverPlayer()));
    }

    @Test
    void anUnboundTransmitterOpensTheOldScreenUnlessOldChannelsAreOff() {
        // The block is set directly rather than placed, so Links.onPlaced never runs and the
        // transmitter stays unbound.
        BlockPos pos = new BlockPos(0, 1, 0);
        server.overworld().setBlockAndUpdate(pos, BuiltInRegistries.BLOCK.get(
                ResourceLocation.parse("createendertransmission:item_transmitter")).defaultBlockState());
        // Stored channel 2 shows as "3", because the screen shows channels counted from 1.
        Transmitters.assignOldChannel(be(pos), 2, "abc");
        click(client, pos);
        assertInstanceOf(TransmitterScreen.class, client.screen);
        assertEquals("3", ((EditBox) widget("channel")).getValue());
        assertEquals("abc", ((EditBox) widget("password")).getValue());

        // The box goes from "3" to "5". Done parses 5 and sends 5 - 1 = 4, the value checked
        // below, while the password "abc" gets "d" added.
        press("channel");
        key(259);
        type("5");
        press("password");
        type("d");
        press("Done");
        tick();
        assertEquals(4, ((ITransmitter) be(pos)).getChannel());
        assertEquals("abcd", ((ITransmitter) be(pos)).getPassword());

        // With old channels turned off, the same click opens no screen and the player gets a chat
        // message instead.
        Config.ALLOW_OLD_CHANNELS.set(false);
        click(client, pos);
        assertNull(client.screen);
        assertEquals(text("endersecure.old_disabled"), last(owner));
    }

    @Test
    void aTransmitterItemIsTunedOnAClickAndClearedInTheAir() {
        BlockPos pos = place(transmitter(), 0);
        // A fluid transmitter is held against an item transmitter, so tuning works across kinds.
        owner.setItemInHand(InteractionHand.MAIN_HAND, item("createendertransmission:fluid_transmitter"));
        click(client, pos);
        ItemStack held = owner.getMainHandItem();
        assertEquals(Optional.of(network(pos).id), Links.tuningOf(held).flatMap(Tuning::network));
        assertEquals(Boolean.TRUE, held.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
        assertEquals(text("endersecure.tuned", network(pos).name), last(owner));
        // The click tunes the held item and places nothing on top of the block.
        assertNull(be(pos.above()), "tuning must not place the held transmitter");

        // A use in the air, not aimed at any block, removes both the tuning and the glint.
        client.useItem(InteractionHand.MAIN_HAND);
        assertFalse(held.has(EnderSecure.TUNING) || held.has(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
        assertEquals(text("endersecure.cleared"), last(owner));
    }

    @Test
    void theOwnerEditsTheNetworkOnItsScreen() {
        BlockPos pos = place(transmitter(), 0);
        EnderNetwork network = network(pos);
        click(client, pos);
        press("Network name");
        // Presses the key 32 times, which matches the 32-character cap on names seen in
        // networkActionsAreCheckedBeforeTheyApply.
        for (int i = 0; i < 32; i++) key(259);
        // The spaces around the name are typed too; the server keeps "Vault" without them.
        type("  Vault  ");
        key(257);
        tick();
        assertEquals("Vault", network.name);
        assertEquals("Vault", ((EditBox) widget("Network name")).getValue(), "the box shows the name the server kept");

        // The later close sends "Other2", not "Vault2". That shows the view refreshed after
        // Private replaced the box's contents with the server's current name.
        network.name = "Other"; // another admin renames it; the next view must not let closing revert that
        press("Private");
        tick();
        assertFalse(network.locked);
        // The toggle's label now reads Public, the new state.
        assertTrue(labels(client).contains("Public"));

        ServerPlayer friend = server.getPlayerList().placeNewPlayer("Friend");
        addByName("Friend");
        // The map must hold exactly one entry, mapping the online friend's UUID to the name that
        // was typed.
        assertEquals(Map.of(friend.getUUID(), "Friend"), network.allowed);
        // Removes the only entry, the friend added just above.
        press("✕");
        tick();
        assertTrue(network.allowed.isEmpty());

        // Closing the screen sends a rename that was typed but not submitted.
        press("Network name");
        type("2");
        // The box now holds "Other" + "2", and the name the server ends with is "Other2".
        key(256);
        tick();
        assertNull(client.screen);
        assertEquals("Other2", network.name);
    }

    @Test
    void addingByNameFindsOfflinePlayersAndRefusesBadNamesTheOwnerAndAFullList() {
        BlockPos pos = place(transmitter(), 0);
        EnderNetwork network = network(pos);
        click(client, pos);
        // The player joins and then leaves, so the name can only be found among known profiles,
        // not among online players.
        ServerPlayer gone = server.getPlayerList().placeNewPlayer("Gone");
        server.getPlayerList().remove(gone);
        addByName("Gone");
        assertTrue(network.allowed.containsKey(gone.getUUID()), "an offline player comes from the profile cache");

        // A name with characters that names cannot contain gets the same no_such_player message as
        // an unknown name.
        addByName("no!");
        assertEquals(text("endersecure.no_such_player", "no!"), last(owner));
        addByName("Nobody");
        assertEquals(text("endersecure.no_such_player", "Nobody"), last(owner));
        addByName("Owner");
        assertEquals(text("endersecure.is_owner", "Owner"), last(owner));

        // Gone is already on the list, so a cap of 1 makes the list full.
        Config.MAX_ALLOWED_PLAYERS.set(1);
        server.getPlayerList().placeNewPlayer("Friend");
        addByName("Friend");
        assertEquals(text("endersecure.list_full", 1), last(owner));
        assertEquals(1, network.allowed.size());
    }

    @Test
    void theScreenPagesFivePlayersAndIsReadOnlyForNonAdmins() {
        BlockPos pos = place(transmitter(), 0);
        EnderNetwork network = network(pos);
        // Six entries plus Friend below make seven allowed players, which need two pages of five.
        for (int i = 1; i <= 6; i++) network.allowed.put(UUID.randomUUID(), "Player" + i);
        ServerPlayer friend = server.getPlayerList().placeNewPlayer("Friend");
        network.allowed.put(friend.getUUID(), "Friend");

        Minecraft friendClient = new Minecraft(friend);
        click(friendClient, pos);
        assertInstanceOf(NetworkScreen.class, friendClient.screen);
        // Sorted on both sides, so only the set of labels matters: a non-admin sees the pager and
        // Done, with no edit controls.
        assertEquals(List.of(">", "<", "Done").stream().sorted().toList(), labels(friendClient).stream().sorted().toList());
        // Operators administrate every network.
        server.getPlayerList().op(friend.getGameProfile());
        click(friendClient, pos);
        assertTrue(labels(friendClient).contains("Network name"));

        // A new client for the owner takes the place of the one built in start().
        client = new Minecraft(owner);
        click(client, pos);
        // Seven players split into 5 + 2, so there are five remove buttons on the first page and
        // two on the second.
        assertEquals(5, labels(client).stream().filter("✕"::equals).count());
        press(">");
        assertEquals(2, labels(client).stream().filter("✕"::equals).count());
        // Emptying the last page moves the screen back to the page that is left.
        press("✕");
        tick();
        press("✕");
        tick();
        assertEquals(5, network.allowed.size());
        // With 5 players left there is one page, so the screen falls back to it and shows five
        // remove buttons.
        assertEquals(5, labels(client).stream().filter("✕"::equals).count());
    }

    @Test
    void tooltipsShowWhatAnItemIsTunedTo() {
        ItemStack stack = transmitter();
        String name = "createendertransmission:item_transmitter";
        // The first tooltip line is the item id, followed by the untuned note.
        assertEquals(List.of(name, text("endersecure.tooltip.untuned")), tooltip(stack));
        stack.set(EnderSecure.TUNING, new Tuning(Optional.of(UUID.randomUUID()), 0, "", "Vault"));
        assertEquals(List.of(name, text("endersecure.tooltip.network", "Vault"), text("endersecure.tooltip.clear")), tooltip(stack));
        stack.set(EnderSecure.TUNING, Tuning.oldChannel(2, "pw"));
        // Stored channel 2 shows as 3, counted from 1 like the channel screen.
        assertEquals(text("endersecure.tooltip.old_channel", 3), tooltip(stack).get(1));
    }

    private List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(client.player).stream().map(Component::getString).toList();
    }

    @Test
    void placementFollowsTheTuningAndTheConfig() {
        // A tuning to a network that no longer exists is reported in chat; a fresh network starts.
        ItemStack stale = transmitter();
        // A tuning to a random UUID that matches no network.
        stale.set(EnderSecure.TUNING, new Tuning(Optional.of(UUID.randomUUID()), 0, "", "Lost"));
        BlockPos a = place(stale, 0);
        assertEquals(owner.getUUID(), network(a).owner);
        // The missing-network notice is checked as the second-to-last message, because another
        // message follows it during placement.
        assertEquals(text("endersecure.missing"), owner.messages.get(owner.messages.size() - 2).getString());

        // An old tuning takes its channel, wrapped into 0..9; one carrying a network password is ignored.
        ItemStack old = transmitter();
        // Channel -1 wraps to 9: with ten channels, -1 mod 10 = 9.
        old.set(EnderSecure.TUNING, Tuning.oldChannel(-1, "pw"));
        BlockPos b = place(old, 2);
        assertEquals(9, ((ITransmitter) be(b)).getChannel());
        ItemStack forged = transmitter();
        // A tuning whose password is the network prefix plus a real network id. The block placed
        // with it gets an empty password, so an item cannot bind a block to that network this way.
        forged.set(EnderSecure.TUNING, Tuning.oldChannel(0, Transmitters.PREFIX + network(a).id));
        assertEquals("", ((ITransmitter) be(place(forged, 4))).getPassword());

        // With this setting off, a plain untuned transmitter is placed without a network.
        Config.NEW_TRANSMITTERS_USE_NETWORKS.set(false);
        assertNull(Transmitters.networkOf(be(place(transmitter(), 6))));
        // Owner names too long for "<name>'s Network XXXX" give a plain "Network XXXX".
        assertTrue(NetworkData.get(server).create(server.getPlayerList().placeNewPlayer("A_very_long_player_name"))
                .name.matches("Network [0-9A-F]{4}"));
    }

    @Test
    void networkActionsAreCheckedBeforeTheyApply() {
        BlockPos pos = place(transmitter(), 0);
        EnderNetwork network = network(pos);
        String name = network.name;
        ServerPlayer stranger = server.getPlayerList().placeNewPlayer("Stranger");
        // Calls the server handler directly, skipping the screen, so the checks must hold even for
        // actions sent without the screen.
        Links.handleAction(stranger, new NetworkActionPayload(pos, network.id, Action.RENAME, "Mine"));
        assertEquals(text("endersecure.not_owner", "Owner"), last(stranger));
        // A name that is only spaces leaves the old name unchanged.
        Links.handleAction(owner, new NetworkActionPayload(pos, network.id, Action.RENAME, "   "));
        assertEquals(name, network.name);
        // A 40-character name is cut to the first 32.
        Links.handleAction(owner, new NetworkActionPayload(pos, network.id, Action.RENAME, "x".repeat(40)));
        assertEquals("x".repeat(32), network.name);

        network.allowed.put(stranger.getUUID(), "Stranger");
        // A player id that does not parse removes nothing, and no exception escapes; the one entry
        // stays.
        Links.handleAction(owner, new NetworkActionPayload(pos, network.id, Action.REMOVE_PLAYER, "not-a-uuid"));
        assertEquals(1, network.allowed.size());
    }

    @Test
    void theOldChannelPacketIsRefusedWhenOldChannelsAreOff() {
        // The block is set directly, so it is unbound, and the packet below is sent without
        // opening any screen.
        BlockPos pos = new BlockPos(0, 1, 0);
        server.overworld().setBlockAndUpdate(pos, BuiltInRegistries.BLOCK.get(
                ResourceLocation.parse("createendertransmission:item_transmitter")).defaultBlockState());
        Config.ALLOW_OLD_CHANNELS.set(false);
        PacketDistributor.sendToServer(new ConfigureTransmitterPacket(pos, 3, "abc"));
        tick();
        // The packet handler would store "abc". The password stays empty, which shows the packet
        // was refused before it was applied.
        assertEquals("", ((ITransmitter) be(pos)).getPassword());
    }
}
