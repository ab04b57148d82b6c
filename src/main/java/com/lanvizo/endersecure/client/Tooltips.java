/*
 * Adds tuning lines to the tooltip of items that Transmitters recognises as transmitters, reading
 * the tuning from the EnderSecure.TUNING data component on the stack. Other items are left
 * untouched.
 */
package com.lanvizo.endersecure.client;

import com.lanvizo.endersecure.EnderSecure;
import com.lanvizo.endersecure.Transmitters;
import com.lanvizo.endersecure.Tuning;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Hover tooltips on transmitter items showing the tuned network, or "untuned". */
@EventBusSubscriber(modid = EnderSecure.MODID, value = Dist.CLIENT)
public final class Tooltips {
    private Tooltips() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        if (!Transmitters.isTransmitterItem(event.getItemStack())) {
            return;
        }
        Tuning tuning = event.getItemStack().get(EnderSecure.TUNING);
        // An untuned stack gets a single line and no clear hint, since there is nothing to clear.
        if (tuning == null) {
            event.getToolTip().add(Component.translatable("endersecure.tooltip.untuned").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        // A tuning with a network shows its label; otherwise the old channel is shown one-based,
        // so channel 0 reads as 1.
        Component target = tuning.network().isPresent()
                ? Component.translatable("endersecure.tooltip.network", tuning.label())
                : Component.translatable("endersecure.tooltip.old_channel", tuning.channel() + 1);
        event.getToolTip().add(target.copy().withStyle(ChatFormatting.GOLD));
        // Hint on how to clear the tuning.
        event.getToolTip().add(Component.translatable("endersecure.tooltip.clear").withStyle(ChatFormatting.GRAY));
    }
}
