package com.lanvizo.endersecure.mixin;

import com.lanvizo.endersecure.Links;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands every block placement to {@link Links#onPlaced}. Injected right after vanilla's
 * setPlacedBy call, where the block and its block entity exist and the stack is not yet consumed.
 */
@Mixin(BlockItem.class)
public abstract class BlockItemMixin {
    @Inject(method = "place(Lnet/minecraft/world/item/context/BlockPlaceContext;)Lnet/minecraft/world/InteractionResult;",
            at = @At(value = "INVOKE", shift = At.Shift.AFTER, target = "Lnet/minecraft/world/level/block/Block;setPlacedBy(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;)V"))
    private void endersecure$onPlaced(BlockPlaceContext context, CallbackInfoReturnable<InteractionResult> cir) {
        Links.onPlaced(context.getLevel(), context.getClickedPos(), context.getPlayer(), context.getItemInHand());
    }
}
