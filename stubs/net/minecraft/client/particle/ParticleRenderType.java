// Stand-in for the Minecraft 1.21.1 / Forge 52 API, written from EvtaNor's calls; not the game's code.
package net.minecraft.client.particle;

public enum ParticleRenderType { TERRAIN_SHEET, PARTICLE_SHEET_TRANSLUCENT }
