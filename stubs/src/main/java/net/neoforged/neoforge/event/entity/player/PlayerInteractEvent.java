// Stand-in for the host (NeoForge's right-click events, posted on the game bus on each side).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.*;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public Player getEntity() { return player; }

    public InteractionHand getHand() { return hand; }

    public ItemStack getItemStack() { return player.getItemInHand(hand); }

    public BlockPos getPos() { return pos; }

    public Direction getFace() { return face; }

    public Level getLevel() { return player.level(); }

    public InteractionResult getCancellationResult() { return cancellationResult; }

    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hit) {
            // Keeps only the hit's face, where NeoForge's event also keeps the hit for getHitVec
            // and has useBlock and useItem settings.
            super(player, hand, pos, hit.getDirection());
        }
    }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickItem(Player player, InteractionHand hand) {
            super(player, hand, player.blockPosition(), null);
        }
    }
}
