// Stand-in for Minecraft's MobEffect: attribute modifiers scaled by amplifier + 1, and a per-tick hook.
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public class MobEffect {
    private final Map<Holder<Attribute>, AttributeModifier> modifiers = new LinkedHashMap<>();

    /**
     * Category and color are dropped here; Minecraft keeps both for getCategory and getColor.
     */
    protected MobEffect(MobEffectCategory category, int color) {}

    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }

    public void removeAttributeModifiers(AttributeMap map) {
        modifiers.forEach((a, m) -> { AttributeInstance i = map.getInstance(a); if (i != null) i.removeModifier(m.id()); });
    }

    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        modifiers.forEach((a, m) -> {
            AttributeInstance i = map.getInstance(a);
            if (i != null) i.addOrUpdateTransientModifier(new AttributeModifier(m.id(), m.amount() * (amplifier + 1), m.operation()));
        });
    }
}
