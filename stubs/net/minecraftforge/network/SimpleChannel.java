// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Messages are added, then the channel is built; only then can they be sent. A sent message is
 * encoded to bytes, decoded on the player's client and handed to its consumer there.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
    private boolean built;

    SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type) {
        return new MessageBuilder<>(type);
    }

    public SimpleChannel build() {
        built = true;
        return this;
    }

    public void send(Object message, PacketDistributor.PacketTarget target) {
        MessageBuilder<?> builder = messages.get(message.getClass());
        if (!built || builder == null) {
            throw new IllegalStateException(message.getClass().getName() + " is not a message of built channel " + name);
        }
        // Delivery happens at once, inside this call: the message is encoded, decoded and handed
        // to its consumer in this process, and it is also recorded in the player's
        // receivedPackets. Forge instead sends a packet and runs the consumer later, on the
        // receiving side's main thread.
        builder.deliver(message, target.player());
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, CustomPayloadEvent.Context> consumer;

        private MessageBuilder(Class<M> type) {
            this.type = type;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public SimpleChannel add() {
            messages.put(type, this);
            return SimpleChannel.this;
        }

        private void deliver(Object message, ServerPlayer player) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buffer);
            M received = decoder.apply(buffer);
            player.receivedPackets.add(received);
            consumer.accept(received, new CustomPayloadEvent.Context());
        }
    }
}
