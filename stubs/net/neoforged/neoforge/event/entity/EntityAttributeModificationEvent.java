// Stand-in for NeoForge's EntityAttributeModificationEvent: adds attributes to entity types that already have defaults.
package net.neoforged.neoforge.event.entity;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;

@SuppressWarnings("unchecked")
public class EntityAttributeModificationEvent extends Event {
    private final List<EntityType<? extends LivingEntity>> types = BuiltInRegistries.ENTITY_TYPE.stream()
            .filter(DefaultAttributes::hasSupplier).<EntityType<? extends LivingEntity>>map(t -> (EntityType<? extends LivingEntity>) t).toList();

    /** Adds the attribute at its default value. */
    public void add(EntityType<? extends LivingEntity> entityType, Holder<Attribute> attribute) {
        DefaultAttributes.put(entityType, new AttributeSupplier.Builder(DefaultAttributes.getSupplier(entityType)).add(attribute).build());
    }

    public List<EntityType<? extends LivingEntity>> getTypes() { return types; }
}
