/*
 * Declares one Forge SimpleChannel named evtanor:main and registers the explosion effects packet
 * on it. register must run before any packet is sent, and both sides must report the same protocol
 * number.
 */
package com.evtanor.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.SimpleChannel;

public final class EvtaNorNetwork {

    private EvtaNorNetwork() {}

    /** Must match on server and client. */
    private static final int PROTOCOL = 2;

    public static final SimpleChannel CHANNEL = ChannelBuilder.named(
                    ResourceLocation.fromNamespaceAndPath("evtanor", "main"))
            .networkProtocolVersion(PROTOCOL)
            .optional()
            .simpleChannel();

    /**
     * Hooks in ExplosionVfxPacket's encode, decode and handle, then finalizes the channel with
     * build once the message is added.
     */
    public static void register() {
        CHANNEL.messageBuilder(ExplosionVfxPacket.class)
                .encoder(ExplosionVfxPacket::encode)
                .decoder(ExplosionVfxPacket::decode)
                .consumerMainThread(ExplosionVfxPacket::handle)
                .add();
        CHANNEL.build();
    }
}
