/*
 * Game tests run inside a live server, each in an empty template, checking the network take-over
 * end to end. Most build transmitters with the place helper, so placement runs as a player's item
 * use, then drive them through Links, Transmitters and NetworkData and assert on passwords,
 * network ids, item capabilities or kinetic speed. The energy test instead sets blocks directly
 * and assigns networks by hand. Tests share only the server's NetworkData, and each creates its
 * own networks rather than relying on earlier ones.
 */
package com.lanvizo.endersecure;

import com.forsteri.createendertransmission.transmitUtil.ConfigureTransmitterPacket;
import com.forsteri.createendertransmission.transmitUtil.ITransmitter;
import com.lanvizo.endersecure.net.NetworkActionPayload;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Game tests run inside a real Minecraft server. They check behaviour through
 * the NeoForge capabilities, as other mods (and vanilla) see it.
 */
@GameTestHolder(EnderSecure.MODID)
@PrefixGameTestTemplate(false)
public final class EnderSecureGameTests {
    private EnderSecureGameTests() {}

    /**
     * The id is parsed as "namespace:path".
     */
    private static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
    }

    private static ItemStack item(String id) {
        return new ItemStack(block(id).asItem());
    }

    /**
     * Places {@code stack} as a player would: the block item is used on a stone
     * floor at {@code rel}.
     *
     * @return the transmitter's own position
     */
    private static BlockPos place(GameTestHelper helper, Player player, ItemStack stack, BlockPos rel) {
        // The floor becomes stone first, so the hit below lands on a solid top face and the new
        // block goes one above it.
        BlockPos floor = helper.absolutePos(rel);
        helper.getLevel().setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState());

        // UseOnContext takes its stack from the player's hand, so the stack must be held before
        // useOn.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false);
        // Using the item with a player as placer is what lets placement start or join a network,
        // unlike setting the block directly.
        stack.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        return floor.above();
    }

    /**
     * Only works on block entities that implement ITransmitter; anything else throws
     * ClassCastException.
     */
    private static String password(BlockEntity be) {
        return ((ITransmitter) be).getPassword();
    }

    /** Placing a transmitter as a player must start a private network they own. */
    @GameTest(template = "empty")
    public static void placingStartsPrivateNetwork(GameTestHelper helper) {
        Player owner = helper.makeMockPlayer(GameType.SURVIVAL);
        BlockPos pos = place(helper, owner,
                item("createendertransmission:item_transmitter"), new BlockPos(1, 1, 1));

        BlockEntity be = helper.getLevel().getBlockEntity(pos);
        helper.assertTrue(Transmitters.isTransmitter(be), "no transmitter was placed");

        // Null here means the transmitter is on no network.
        UUID id = Transmitters.networkOf(be);
        helper.assertTrue(id != null, "placing an untuned transmitter must start a network");

        EnderNetwork network = NetworkData.get(helper.getLevel().getServer()).get(id);
        helper.assertTrue(network != null && network.owner.equals(owner.getUUID()),
                "the placer must own the new network");
        helper.assertTrue(network.locked, "new networks start private");
        // The transmitter joined the network through its password.
        helper.assertTrue(password(be).equals("#net:" + id),
                "network password not set: " + password(be));
        helper.succeed();
    }

    /**
     * Two transmitters of one network share ONE inventory through Ender
     * Transmission's own mechanism: an item inserted in one comes out of the other.
     */
    @GameTest(template = "empty")
    public static void tunedItemsShareOneInventory(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        Player owner = helper.makeMockPlayer(GameType.SURVIVAL);
        // The first placement starts the owner's new private network, which the tuned items below
        // copy.
        BlockPos first = place(helper, owner,
                item("createendertransmission:item_transmitter"), new BlockPos(1, 1, 1));

        // Tuning an item takes the network from the clicked transmitter.
        ItemStack tuned = item("createendertransmission:item_transmitter");
        // Tuning reads the network from the clicked block entity and writes it into the stack's
        // tuning component.
        Links.tune(owner, tuned, level.getBlockEntity(first));
        helper.assertTrue(Links.tuningOf(tuned).flatMap(Tuning::network).isPresent(),
                "the owner could not tune an item");

        // Equal passwords show that the second transmitter joined the first one's network.
        BlockPos second = place(helper, owner, tuned, new BlockPos(5, 1, 5));
        helper.assertTrue(
                password(level.getBlockEntity(first)).equals(password(level.getBlockEntity(second))),
                "the tuned transmitter did not join the network");

        // The same rule holds for fluid transmitters.
        ItemStack fluid = item("createendertransmission:fluid_transmitter");
        Links.tune(owner, fluid, level.getBlockEntity(first));
        BlockPos fluidPos = place(helper, owner, fluid, new BlockPos(3, 1, 3));
        helper.assertTrue(
                password(level.getBlockEntity(fluidPos)).equals(password(level.getBlockEntity(first))),
                "a fluid transmitter could not join");

        // Move items a couple of ticks after placing.
        helper.runAfterDelay(2, () -> {
            // A null side asks for the handler without a direction.
            IItemHandler in = level.getCapability(Capabilities.ItemHandler.BLOCK, first, null);
            IItemHandler out = level.getCapability(Capabilities.ItemHandler.BLOCK, second, null);
            helper.assertTrue(in != null && out != null, "transmitters have no item handler");

            // insertItem with simulate false returns the remainder, so an empty stack means all
            // five diamonds went in.
            helper.assertTrue(in.insertItem(0, new ItemStack(Items.DIAMOND, 5), false).isEmpty(),
                    "could not insert");
            // Up to 64 are asked for, so getting exactly five proves these are the diamonds
            // inserted at the first transmitter.
            ItemStack got = out.extractItem(0, 64, false);
            helper.assertTrue(got.is(Items.DIAMOND) && got.getCount() == 5,
                    "the other transmitter did not get the items: " + got);
            helper.succeed();
        });
    }

    /** A private network admits only its owner and allowed players. */
    @GameTest(template = "empty")
    public static void privateNetworkKeepsStrangersOut(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        Player owner = helper.makeMockPlayer(GameType.SURVIVAL);
        Player stranger = helper.makeMockPlayer(GameType.SURVIVAL);
        // The premise matters: an operator passes mayAdministrate through permission level 2,
        // which would make every refusal below pass for the wrong reason.
        helper.assertFalse(stranger.hasPermissions(2), "mock players should not be operators");

        BlockPos a = place(helper, owner,
                item("createendertransmission:item_transmitter"), new BlockPos(1, 1, 1));
        UUID id = Transmitters.networkOf(level.getBlockEntity(a));
        // This is the live network object held by NetworkData, so later reads of its fields show
        // what the handlers changed.
        EnderNetwork network = NetworkData.get(level.getServer()).get(id);

        // A stranger tuning to a private network: the item stays untuned.
        ItemStack strangers = item("createendertransmission:item_transmitter");
        Links.tune(stranger, strangers, level.getBlockEntity(a));
        // A refused tune leaves no tuning component at all, not just one without a network.
        helper.assertTrue(Links.tuningOf(strangers).isEmpty(),
                "a stranger tuned to a private network");

        // A stranger placing the owner's tuned item does not join the private network.
        ItemStack handedOver = item("createendertransmission:item_transmitter");
        Links.tune(owner, handedOver, level.getBlockEntity(a));
        // The stack carries the owner's network, but the stranger may not use it.
        BlockPos s = place(helper, stranger, handedOver, new BlockPos(5, 1, 5));
        UUID strangerNet = Transmitters.networkOf(level.getBlockEntity(s));
        // Placement is expected to fall back to a fresh network of the stranger's own rather than
        // leave the transmitter untuned.
        helper.assertTrue(strangerNet != null && !strangerNet.equals(id),
                "a stranger placed a transmitter on a private network");

        // The stranger cannot unlock the network...
        Links.handleAction(stranger, new NetworkActionPayload(
                a, id, NetworkActionPayload.Action.SET_LOCKED, "false"));
        // The refused SET_LOCKED action must leave locked as it was.
        helper.assertTrue(network.locked, "a stranger unlocked the network");
        // ...but an allowed player can tune and join.
        network.allowed.put(stranger.getUUID(), "stranger");
        // The allow-list entry was written directly above, so this tune checks mayUse's allow-list
        // branch.
        ItemStack allowedStack = item("createendertransmission:item_transmitter");
        Links.tune(stranger, allowedStack, level.getBlockEntity(a));
        helper.assertTrue(Links.tuningOf(allowedStack).flatMap(Tuning::network).map(id::equals).orElse(false),
                "an allowed player could not tune");

        BlockPos s2 = place(helper, stranger, allowedStack, new BlockPos(3, 1, 5));
        helper.assertTrue(id.equals(Transmitters.networkOf(level.getBlockEntity(s2))),
                "an allowed player could not join");
        // The allow-list only grants use; administration needs ownership or permission level 2.
        helper.assertFalse(network.mayAdministrate(stranger), "allowed players must not administrate");

        // Removing them takes their access away again...
        Links.handleAction(owner, new NetworkActionPayload(
                a, id, NetworkActionPayload.Action.REMOVE_PLAYER, stranger.getUUID().toString()));
        // REMOVE_PLAYER takes the player's UUID as a string in the payload value.
        helper.assertFalse(network.mayUse(stranger), "removing a player did not take their access away");

        // ...and unlocking makes the network public again.
        Links.handleAction(owner, new NetworkActionPayload(
                a, id, NetworkActionPayload.Action.SET_LOCKED, "false"));
        // With locked false, mayUse succeeds before the allow-list is consulted.
        helper.assertTrue(network.mayUse(stranger), "a public network must be open to anyone");
        Links.handleAction(owner, new NetworkActionPayload(
                a, id, NetworkActionPayload.Action.RENAME, "  Base Storage  "));
        // The rename handler trims the value: "  Base Storage  " is stored as "Base Storage".
        helper.assertTrue(network.name.equals("Base Storage"), "rename failed: " + network.name);
        helper.succeed();
    }

    /**
     * Ender Transmission's old channel packet must leave network transmitters
     * alone while still working on old-style transmitters.
     */
    @GameTest(template = "empty")
    public static void oldChannelPacketCannotTouchNetworks(GameTestHelper helper) throws ReflectiveOperationException {
        ServerLevel level = helper.getLevel();
        Player owner = helper.makeMockPlayer(GameType.SURVIVAL);
        // applySettings is reached by reflection and invoked directly, with a null player,
        // skipping the packet's delivery path.
        Method apply = ConfigureTransmitterPacket.class.getDeclaredMethod(
                "applySettings", ServerPlayer.class, KineticBlockEntity.class);
        apply.setAccessible(true);

        BlockPos a = place(helper, owner,
                item("createendertransmission:item_transmitter"), new BlockPos(1, 1, 1));
        KineticBlockEntity networked = (KineticBlockEntity) level.getBlockEntity(a);
        String before = password(networked);

        // The old packet must not move a network transmitter.
        apply.invoke(new ConfigureTransmitterPacket(a, 3, "abc"), null, networked);
        // The packet asked for channel 3 and password "abc"; the network password read before must
        // be unchanged.
        helper.assertTrue(password(networked).equals(before),
                "the old packet moved a network transmitter");

        // Old-style transmitters keep working.
        BlockPos old = helper.absolutePos(new BlockPos(5, 2, 5));
        // Setting the block directly involves no placing player, so this transmitter is old-style,
        // with a channel and password but no network.
        level.setBlockAndUpdate(old, block("createendertransmission:item_transmitter").defaultBlockState());
        KineticBlockEntity legacy = (KineticBlockEntity) level.getBlockEntity(old);
        apply.invoke(new ConfigureTransmitterPacket(old, 3, "abc"), null, legacy);
        // Old-style transmitters still take channel 3 and password "abc" from the packet.
        helper.assertTrue(((ITransmitter) legacy).getChannel() == 3
                        && password(legacy).equals("abc"),
                "old channels stopped working");
        // Here the packet tries to copy a network password onto the old transmitter, and the
        // earlier "abc" must remain.
        apply.invoke(new ConfigureTransmitterPacket(old, 0, before), null, legacy);
        helper.assertTrue(password(legacy).equals("abc"),
                "the old packet put a transmitter on a network");

        // Tuning from an old transmitter reads its channel + password and copies them.
        ItemStack copy = item("createendertransmission:item_transmitter");
        Links.tune(owner, copy, legacy);
        BlockPos c = place(helper, owner, copy, new BlockPos(7, 1, 7));
        BlockEntity copied = level.getBlockEntity(c);
        // The copy has no network id but carries channel 3 and "abc" from the old transmitter.
        helper.assertTrue(Transmitters.networkOf(copied) == null
                        && ((ITransmitter) copied).getChannel() == 3
                        && password(copied).equals("abc"),
                "tuning from an old transmitter did not copy its channel");
        helper.succeed();
    }

    /** Energy reaches transmitters of the same network and no others. */
    @GameTest(template = "empty", timeoutTicks = 100)
    public static void energyFlowsOnlyWithinANetwork(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        Player owner = helper.makeMockPlayer(GameType.SURVIVAL);
        NetworkData data = NetworkData.get(level.getServer());
        // Both networks belong to the same owner, so only network membership can separate C from A
        // and B.
        EnderNetwork mine = data.create(owner);
        EnderNetwork other = data.create(owner);

        Block energy = block("createendertransmission:energy_transmitter");
        // The motor drives A directly; B shares A's network, C is on another one.
        BlockPos motor = helper.absolutePos(new BlockPos(1, 2, 1));
        // A sits directly east of the motor and faces east, so the motor's shaft drives it.
        BlockPos a = motor.east();
        BlockPos b = helper.absolutePos(new BlockPos(1, 2, 6));
        BlockPos c = helper.absolutePos(new BlockPos(6, 2, 6));
        // B and C face up, away from the motor, so neither can be driven by contact; only their
        // networks can turn them.
        level.setBlockAndUpdate(a, energy.defaultBlockState()
                .setValue(DirectionalKineticBlock.FACING, Direction.EAST));
        level.setBlockAndUpdate(b, energy.defaultBlockState()
                .setValue(DirectionalKineticBlock.FACING, Direction.UP));
        level.setBlockAndUpdate(c, energy.defaultBlockState()
                .setValue(DirectionalKineticBlock.FACING, Direction.UP));
        // Assign the networks directly instead of placing tuned items.
        Transmitters.assign(level.getBlockEntity(a), mine);
        Transmitters.assign(level.getBlockEntity(b), mine);
        Transmitters.assign(level.getBlockEntity(c), other);
        // The motor goes in two ticks later, after all three transmitters have their networks.
        helper.runAfterDelay(2, () -> level.setBlockAndUpdate(motor, block("create:creative_motor")
                .defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.EAST)));
        // The check is retried each tick until it passes or 100 ticks elapse; C is already still
        // at the start, so in effect it is checked at the moment A and B both turn.
        helper.succeedWhen(() -> {
            float speedA = ((KineticBlockEntity) level.getBlockEntity(a)).getSpeed();
            float speedB = ((KineticBlockEntity) level.getBlockEntity(b)).getSpeed();
            float speedC = ((KineticBlockEntity) level.getBlockEntity(c)).getSpeed();
            helper.assertTrue(speedA != 0, "the motor does not turn transmitter A");
            helper.assertTrue(speedB != 0, "transmitter B on the same network does not turn");
            helper.assertTrue(speedC == 0, "transmitter C on another network turns: " + speedC);
        });
    }

    /** A network survives being saved to and read from NBT. */
    @GameTest(template = "empty")
    public static void networkSavesAndLoads(GameTestHelper helper) {
        // Locked is true and one allow-list entry is added, so both the flag and the list pass
        // through save and load.
        EnderNetwork network = new EnderNetwork(UUID.randomUUID(), "Vault",
                UUID.randomUUID(), "Owner", true);
        UUID friend = UUID.randomUUID();
        network.allowed.put(friend, "Friend");

        // save writes the allow-list as a list of compound tags, each holding one player's id and
        // name.
        CompoundTag tag = network.save();
        EnderNetwork back = EnderNetwork.load(tag);
        helper.assertTrue(back.id.equals(network.id) && back.name.equals("Vault")
                && back.owner.equals(network.owner) && back.locked, "network fields lost");
        // The allowed map must survive with the same UUID key and stored name.
        helper.assertTrue("Friend".equals(back.allowed.get(friend)), "allowed players lost");
        helper.succeed();
    }
}
