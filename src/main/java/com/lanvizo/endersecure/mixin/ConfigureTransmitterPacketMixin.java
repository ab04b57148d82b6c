package com.lanvizo.endersecure.mixin;

import com.forsteri.createendertransmission.transmitUtil.ConfigureTransmitterPacket;
import com.lanvizo.endersecure.Config;
import com.lanvizo.endersecure.Transmitters;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Server-side guard for Create's per-block <em>manual</em> transmitter configuration. Wraps the
 * apply step and cancels it whenever manual configuration is not allowed, deferring to Create's
 * own handler otherwise.
 *
 * <p>Blocked (a) outright when old channels are disabled in the config, (b) on networked
 * transmitters, and (c) when the supplied password is an Endersecure network password.
 */
@Mixin(ConfigureTransmitterPacket.class)
public abstract class ConfigureTransmitterPacketMixin {
    /**
     * The password field of the packet being handled. It may be null, hence the check below.
     */
    @Shadow
    private String password;

    /**
     * Injected at HEAD, so cancelling skips all of Create's apply step. Not cancelling leaves it
     * to run unchanged.
     */
    @Inject(method = "applySettings(Lnet/minecraft/server/level/ServerPlayer;Lcom/simibubi/create/content/kinetics/base/KineticBlockEntity;)V", at = @At("HEAD"), cancellable = true)
    private void endersecure$guard(ServerPlayer player, KineticBlockEntity be, CallbackInfo ci) {
        // Allowed only with old channels enabled, on a non-networked transmitter, and without a
        // network password -- otherwise cancel, skipping Create's logic.
        if (!Config.ALLOW_OLD_CHANNELS.get()
                || Transmitters.networkOf(be) != null
                || (password != null && Transmitters.isNetworkPassword(password))) {
            // Any one of the three conditions blocks the change. The config check is evaluated
            // first, so the transmitter lookups are skipped when old channels are disabled.
            ci.cancel();
        }
    }
}
