// Stand-in for Minecraft's MobEffectCategory: whether an effect helps or is neutral.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, NEUTRAL }
