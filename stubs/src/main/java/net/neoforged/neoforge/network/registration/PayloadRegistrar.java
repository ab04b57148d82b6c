// Stand-in for the host (NeoForge's payload registrar). Both sides run in this JVM, so the channel
// version always matches; transmit() is the wire: it encodes with the registered codec, decodes on
// the other side, and queues the handler there.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.*;

import java.util.*;
import java.util.concurrent.*;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.*;
import net.neoforged.neoforge.network.handling.*;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration<?>> REGISTERED = new HashMap<>();

    private record Registration<T extends CustomPacketPayload>(
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {}

    public PayloadRegistrar(String version) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // A second registration of an id replaces the first here, where NeoForge rejects it.
        REGISTERED.put(type.id(), new Registration<>(codec, handler, true));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTERED.put(type.id(), new Registration<>(codec, handler, false));
        return this;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void transmit(T payload, boolean toClient, Executor side, Player receiver) {
        Registration<T> registration = (Registration<T>) REGISTERED.get(payload.type().id());
        if (registration == null || registration.toClient != toClient) {
            throw new IllegalStateException(payload.type().id() + " is not registered to go to the " + (toClient ? "client" : "server"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec.encode(buf, payload);
        T received = registration.codec.decode(buf);
        side.execute(() -> registration.handler.handle(received, () -> receiver));
    }
}
