/*
 * Handles player interaction with transmitter blocks, copies bindings onto transmitter items, and
 * applies management actions sent from the network screen. A right-click on a transmitter block
 * either tunes a held transmitter item through tune or opens a screen through openScreen.
 * openScreen sends an old-channel payload, or a network view once the network exists and mayUse
 * allows it. A right-click in the air clears an item's tuning, and onPlaced reads the item's
 * Tuning to bind a newly placed block to an old channel, to its network, or to a fresh network
 * from NetworkData. handleAction checks mayAdministrate, changes the EnderNetwork, marks
 * NetworkData dirty and re-sends the view. Adding a player may resolve the name asynchronously and
 * then finish on the server thread.
 */
package com.lanvizo.endersecure;

import com.forsteri.createendertransmission.transmitUtil.ITransmitter;
import com.mojang.authlib.GameProfile;
import com.lanvizo.endersecure.net.NetworkActionPayload;
import com.lanvizo.endersecure.net.NetworkViewPayload;
import com.lanvizo.endersecure.net.OpenOldScreenPayload;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlock;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Interaction logic for transmitters. Networked transmitters open the network
 * screen, old ones open the channel screen, tuned items copy bindings, and
 * placement assigns network membership or creates a new network.
 */
public final class Links {

    /**
     * Accepts 1 to 16 letters, digits or underscores, so "Steve_1" passes and "a b" or a
     * 17-character name is refused before any lookup.
     */
    private static final Pattern PLAYER_NAME = Pattern.compile("[A-Za-z0-9_]{1,16}");

    private Links() {}

    /**
     * Registered at LOW priority, so handlers with higher priority see the click first.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockEntity be = level.getBlockEntity(pos);
        // Only block entities implementing ITransmitter continue, and a null block entity fails
        // the instanceof test.
        if (!Transmitters.isTransmitter(be)) return;

        ItemStack held = event.getItemStack();
        // Both hands are checked, not only the hand in the event, so sneaking with anything in
        // either hand lets the click through.
        boolean handsOccupied = !player.getMainHandItem().isEmpty()
                || !player.getOffhandItem().isEmpty();

        // Sneaking with something in hand passes the click through untouched.
        if (player.isSecondaryUseActive() && handsOccupied) return;

        // Create's wrench keeps its own behaviour.
        if (BuiltInRegistries.ITEM.getKey(held.getItem()).toString().equals("create:wrench")) return;

        // The click is cancelled on both client and server so neither side places the held
        // transmitter, but only the server runs tune.
        if (Transmitters.isTransmitterItem(held)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (player instanceof ServerPlayer sp) tune(sp, held, be);
            return;
        }
        // A kinetic block item held toward a side that has a shaft is left to Create.
        BlockState state = be.getBlockState();
        // Every condition must hold for Create to get the click, and the null check on the face
        // comes before hasShaftTowards uses it.
        if (held.getItem() instanceof BlockItem blockItem
                && blockItem.getBlock() instanceof KineticBlock
                && event.getFace() != null
                && state.getBlock() instanceof IRotate rotate
                && rotate.hasShaftTowards(level, pos, state, event.getFace())) {
            return;
        }
        // Any other right-click, even empty-handed, opens the transmitter's screen.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (player instanceof ServerPlayer sp) openScreen(sp, be);
    }

    /** Using a tuned transmitter item in the air clears its tuning. */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack held = event.getItemStack();
        // Untuned transmitter items and all other items are left alone, so they still place or use
        // normally.
        if (!Transmitters.isTransmitterItem(held) || !held.has(EnderSecure.TUNING)) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        Player player = event.getEntity();

        // The client only plays the sound; the server clears the components.
        if (event.getLevel().isClientSide) {
            event.getLevel().playSound(player, player.blockPosition(),
                    SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.BLOCKS, 0.75f, 1.0f);
            return;
        }
        // Removes both components that tune sets, so the item loses its binding and its glint
        // together.
        held.remove(EnderSecure.TUNING);
        held.remove(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
        // actionbar
        player.displayClientMessage(Component.translatable("endersecure.cleared"), true);
    }

    /** Copies the transmitter's binding (network or old channel) onto the held item. */
    public static void tune(Player player, ItemStack stack, BlockEntity be) {
        Tuning tuning;
        Component feedback;
        // A network id on the block selects the network branch, and its absence selects the old
        // channel and password branch.
        UUID networkId = Transmitters.networkOf(be);
        if (networkId != null) {
            // A block pointing at a network id that NetworkData no longer holds gets the missing
            // message, and the item is left unchanged.
            EnderNetwork network = NetworkData.get(player.getServer()).get(networkId);
            if (network == null) {
                player.displayClientMessage(Component.translatable("endersecure.missing").withStyle(ChatFormatting.RED), true);
                return;
            }
            if (!network.mayUse(player)) {
                denied(player, network);
                return;
            }
            tuning = Tuning.network(network);
            feedback = Component.translatable("endersecure.tuned", network.name);
        } else {
            // In onRightClickBlock the block entity has already passed isTransmitter, which is the
            // ITransmitter instanceof check this cast relies on.
            ITransmitter transmitter = (ITransmitter) be;
            // A network password without a network id is a stale binding; nothing to copy.
            if (Transmitters.isNetworkPassword(transmitter.getPassword())) return;
            tuning = Tuning.oldChannel(transmitter.getChannel(), transmitter.getPassword());
            // The stored channel is shown one higher, so stored channel 0 appears as 1.
            feedback = Component.translatable("endersecure.tuned_old", transmitter.getChannel() + 1);
        }
        stack.set(EnderSecure.TUNING, tuning);
        // Forcing the glint marks a tuned item visibly; onRightClickItem removes this override
        // along with the tuning.
        stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        // Shown on the actionbar.
        player.displayClientMessage(feedback, true);
        // pitched up
        player.level().playSound(null, be.getBlockPos(), SoundEvents.ENDER_EYE_DEATH, SoundSource.BLOCKS, 0.5f, 1.5f);
    }

    private static void denied(Player player, EnderNetwork network) {
        // Red action-bar message with the network name and its stored owner name; tune, openScreen
        // and onPlaced use it.
        player.displayClientMessage(Component.translatable("endersecure.denied", network.name, network.ownerName)
                .withStyle(ChatFormatting.RED), true);
    }

    /** Opens the transmitter's screen for the player, or explains why not. */
    public static void openScreen(ServerPlayer player, BlockEntity be) {
        UUID networkId = Transmitters.networkOf(be);
        if (networkId == null) {
            // With ALLOW_OLD_CHANNELS off, an unbound transmitter cannot be opened at all.
            if (!Config.ALLOW_OLD_CHANNELS.get()) {
                player.displayClientMessage(Component.translatable("endersecure.old_disabled").withStyle(ChatFormatting.RED), true);
                return;
            }
            ITransmitter transmitter = (ITransmitter) be;
            PacketDistributor.sendToPlayer(player, new OpenOldScreenPayload(
                    be.getBlockPos(), transmitter.getChannel(), transmitter.getPassword()));
            return;
        }
        EnderNetwork network = NetworkData.get(player.server).get(networkId);
        // The missing check has to come first because mayUse is called on the network object.
        if (network == null) {
            // The binding points at a network that no longer exists.
            player.displayClientMessage(Component.translatable("endersecure.missing").withStyle(ChatFormatting.RED), true);
            return;
        }
        if (!network.mayUse(player)) {
            denied(player, network);
            return;
        }
        // Passes true to open the screen, while the updates after an action pass false.
        sendView(player, be.getBlockPos(), network, true);
    }

    private static void sendView(ServerPlayer player, BlockPos pos, EnderNetwork network, boolean open) {
        // Names are refreshed before the payload is built so the view shows current names; the
        // player limit travels with it for display.
        refreshNames(player.server, network);
        PacketDistributor.sendToPlayer(player, NetworkViewPayload.of(
                pos, network, player, Config.MAX_ALLOWED_PLAYERS.get(), open));
    }

    /** Keeps stored names current for online players (they may have changed by renaming). */
    private static void refreshNames(MinecraftServer server, EnderNetwork network) {
        // Only online players are updated, and offline owners and members keep their last stored
        // name.
        ServerPlayer owner = server.getPlayerList().getPlayer(network.owner);
        if (owner != null) network.ownerName = owner.getGameProfile().getName();
        for (Map.Entry<UUID, String> entry : network.allowed.entrySet()) {
            ServerPlayer allowed = server.getPlayerList().getPlayer(entry.getKey());
            // setValue replaces the value in place without changing the map's structure, which is
            // allowed while iterating over entrySet.
            if (allowed != null) entry.setValue(allowed.getGameProfile().getName());
        }
    }

    /**
     * Called right after a transmitter block is put in the world: a tuned item
     * assigns to its network or old channel, otherwise (if enabled) a fresh network is created.
     */
    public static void onPlaced(Level level, BlockPos pos, @Nullable Player player, ItemStack stack) {
        // Placement logic runs on the server only.
        if (level.isClientSide || level.getServer() == null) return;
        BlockEntity be = level.getBlockEntity(pos);
        if (!Transmitters.isTransmitter(be)) return;

        NetworkData data = NetworkData.get(level.getServer());
        Tuning tuning = stack.get(EnderSecure.TUNING);

        // Tuned to an old frequency: inherit it.
        if (tuning != null && tuning.network().isEmpty()) {
            if (!Transmitters.isNetworkPassword(tuning.password())) {
                Transmitters.assignOldChannel(be, tuning.channel(), tuning.password());
            }
            return;
        }

        // Without a player, no network can be joined or created.
        if (player == null) return;

        if (tuning != null) {
            // get() is safe because the empty case returned above.
            EnderNetwork network = data.get(tuning.network().get());
            if (network != null && network.mayUse(player)) {
                Transmitters.assign(be, network);
                player.displayClientMessage(Component.translatable("endersecure.connected", network.name), true);
                return;
            }
            // This message goes to chat rather than the action bar, so the new_network action-bar
            // message below does not hide it; both failure cases fall through to creating a fresh
            // network.
            if (network == null) {
                player.displayClientMessage(Component.translatable("endersecure.missing").withStyle(ChatFormatting.RED), false);
            } else {
                // falls through to a fresh network
                denied(player, network);
            }
        }

        // With NEW_TRANSMITTERS_USE_NETWORKS off, the block keeps whatever binding it already has.
        if (!Config.NEW_TRANSMITTERS_USE_NETWORKS.get()) return;
        EnderNetwork network = data.create(player);
        Transmitters.assign(be, network);
        player.displayClientMessage(Component.translatable("endersecure.new_network", network.name), true);
    }

    /** Handles a management action from the screen: validate, mutate, store, re-sync. */
    public static void handleAction(Player player, NetworkActionPayload payload) {
        NetworkData data = NetworkData.get(player.getServer());
        EnderNetwork network = data.get(payload.network());
        // An unknown network id is ignored with no message.
        if (network == null) return;
        // Only those who may administrate the network can change it.
        if (!network.mayAdministrate(player)) {
            player.displayClientMessage(Component.translatable("endersecure.not_owner", network.ownerName)
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        // RENAME, REMOVE_PLAYER and SET_LOCKED fall through to saving and re-sending; ADD_PLAYER
        // returns because addProfile saves and re-sends on its own, possibly later.
        switch (payload.action()) {
            case RENAME -> {
                String name = payload.arg().strip();
                // A blank name changes nothing but is still saved and re-sent, and a name longer
                // than MAX_NAME keeps only its first MAX_NAME characters.
                if (!name.isEmpty()) network.name = name.length() > EnderNetwork.MAX_NAME ? name.substring(0, EnderNetwork.MAX_NAME) : name;
            }
            case ADD_PLAYER -> {
                if (player instanceof ServerPlayer serverPlayer) addPlayer(serverPlayer, payload.pos(), network, payload.arg().strip());
                return;
            }
            case REMOVE_PLAYER -> {
                try {
                    // A malformed UUID string returns without saving, and a well-formed id that is
                    // not listed removes nothing but still saves and re-sends.
                    network.allowed.remove(UUID.fromString(payload.arg()));
                } catch (IllegalArgumentException ignored) {
                    return;
                }
            }
            // Any argument other than exactly "true" unlocks the network.
            case SET_LOCKED -> network.locked = "true".equals(payload.arg());
        }
        data.setDirty();
        if (player instanceof ServerPlayer serverPlayer) sendView(serverPlayer, payload.pos(), network, false);
    }

    /**
     * Resolves a typed name into a trusted player. Online players resolve right
     * away; other names are looked up asynchronously through the profile cache.
     */
    private static void addPlayer(ServerPlayer actor, BlockPos pos, EnderNetwork network, String typed) {
        if (!PLAYER_NAME.matcher(typed).matches()) {
            actor.displayClientMessage(Component.translatable("endersecure.no_such_player", typed)
                    .withStyle(ChatFormatting.RED), true);
            return;
        }
        MinecraftServer server = actor.server;
        // A player who is online resolves at once, with no cache lookup.
        ServerPlayer online = server.getPlayerList().getPlayerByName(typed);
        if (online != null) {
            addProfile(actor, pos, network, online.getGameProfile(), typed);
            return;
        }
        GameProfileCache cache = server.getProfileCache();
        if (cache == null) {
            actor.displayClientMessage(Component.translatable("endersecure.no_such_player", typed)
                    .withStyle(ChatFormatting.RED), true);
            return;
        }
        // getAsync may complete off the server thread, and passing the server as executor runs
        // addProfile on the server thread, where the network is changed; by then the actor may
        // have disconnected, which addProfile checks.
        cache.getAsync(typed).thenAcceptAsync(
                profile -> addProfile(actor, pos, network, profile.orElse(null), typed), server);
    }

    private static void addProfile(ServerPlayer actor, BlockPos pos, EnderNetwork network,
                                   @Nullable GameProfile profile, String typed) {
        if (profile == null) {
            actor.displayClientMessage(Component.translatable("endersecure.no_such_player", typed)
                    .withStyle(ChatFormatting.RED), true);
            return;
        }
        // The owner is never added to their own allowed list.
        if (profile.getId().equals(network.owner)) {
            actor.displayClientMessage(Component.translatable("endersecure.is_owner", profile.getName()), true);
            return;
        }
        // A player already on the list skips the size check and only has their name updated; with
        // a limit of 5 and 5 entries, a new name is refused but re-adding a listed one succeeds.
        if (!network.allowed.containsKey(profile.getId()) && network.allowed.size() >= Config.MAX_ALLOWED_PLAYERS.get()) {
            actor.displayClientMessage(Component.translatable("endersecure.list_full", Config.MAX_ALLOWED_PLAYERS.get())
                    .withStyle(ChatFormatting.RED), true);
            return;
        }
        network.allowed.put(profile.getId(), profile.getName());
        NetworkData.get(actor.server).setDirty();
        // The view is sent only if the actor is still connected after a possibly delayed lookup.
        if (!actor.hasDisconnected()) sendView(actor, pos, network, false);
    }

    public static Optional<Tuning> tuningOf(ItemStack stack) {
        // Empty for stacks with no TUNING component.
        return Optional.ofNullable(stack.get(EnderSecure.TUNING));
    }
}
