// Stand-in for Iron's Spells' SchoolType: a school's id, colour, power/resist attributes, cast sound and damage type.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import org.joml.Vector3f;

public class SchoolType {
    private final ResourceLocation id;
    private final Component displayName;
    private final Holder<Attribute> powerAttribute;
    private final Holder<Attribute> resistanceAttribute;
    private final Holder<SoundEvent> defaultCastSound;
    private final ResourceKey<DamageType> damageType;

    /** The focus tag is not kept: nothing here reads it. */
    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, Holder<Attribute> powerAttribute,
                      Holder<Attribute> resistanceAttribute, Holder<SoundEvent> defaultCastSound, ResourceKey<DamageType> damageType) {
        this.id = id;
        this.displayName = displayName;
        this.powerAttribute = powerAttribute;
        this.resistanceAttribute = resistanceAttribute;
        this.defaultCastSound = defaultCastSound;
        this.damageType = damageType;
    }

    public ResourceLocation getId() { return id; }
    public Holder<SoundEvent> getCastSound() { return defaultCastSound; }
    public ResourceKey<DamageType> getDamageType() { return damageType; }
    public double getPowerFor(LivingEntity entity) { return AttributeRegistry.valueOf(entity, powerAttribute); }
    public double getResistanceFor(LivingEntity entity) { return AttributeRegistry.valueOf(entity, resistanceAttribute); }

    /** The display name's style colour as 0..1 RGB (white when it has none). */
    public Vector3f getTargetingColor() {
        TextColor color = displayName.getStyle().getColor();
        int rgb = color == null ? 0xFFFFFF : color.getValue();
        return new Vector3f((rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f);
    }
}
