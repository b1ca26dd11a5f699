// Stand-in for Minecraft's DamageType: a kind of damage (its message id; the hunger cost is not kept: nothing here reads it).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
