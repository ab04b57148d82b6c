/*
 * A record holding the binding stored on a transmitter item, with a Codec for saved item data and
 * a StreamCodec for network sync. The network factory fills in the id and uses the network name as
 * label, with channel 0 and an empty password. oldChannel leaves the network empty and the label
 * blank. An empty network is how Links.onPlaced tells the two kinds of binding apart.
 */
package com.lanvizo.endersecure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The binding carried in a tuner's components: either a network (labelled with
 * its name) or an old channel and password.
 */
public record Tuning(Optional<UUID> network, int channel, String password, String label) {

    /**
     * An absent network decodes as an empty Optional, and the other fields default to channel 0
     * and empty strings.
     */
    public static final Codec<Tuning> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.optionalFieldOf("network").forGetter(Tuning::network),
            Codec.INT.optionalFieldOf("channel", 0).forGetter(Tuning::channel),
            Codec.STRING.optionalFieldOf("password", "").forGetter(Tuning::password),
            Codec.STRING.optionalFieldOf("label", "").forGetter(Tuning::label)
    ).apply(instance, Tuning::new));

    /**
     * Fields are written and read in this order, with the channel as a variable-length int.
     */
    public static final StreamCodec<ByteBuf, Tuning> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC), Tuning::network,
            ByteBufCodecs.VAR_INT, Tuning::channel,
            ByteBufCodecs.STRING_UTF8, Tuning::password,
            ByteBufCodecs.STRING_UTF8, Tuning::label,
            Tuning::new);

    public static Tuning network(EnderNetwork net) {
        return new Tuning(Optional.of(net.id), 0, "", net.name);
    }

    public static Tuning oldChannel(int channel, String password) {
        return new Tuning(Optional.empty(), channel, password, "");
    }
}
