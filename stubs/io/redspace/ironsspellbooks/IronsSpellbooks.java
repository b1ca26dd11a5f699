// Stand-in for Iron's Spells' mod class: registers its registers and runs casts, cooldowns, recasts and mana each player tick.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@Mod(IronsSpellbooks.MODID)
public class IronsSpellbooks {
    public static final String MODID = "irons_spellbooks";

    public IronsSpellbooks(IEventBus modBus, ModContainer container) {
        AttributeRegistry.ATTRIBUTES.register(modBus);
        SoundRegistry.SOUNDS.register(modBus);
        ParticleRegistry.PARTICLE_TYPES.register(modBus);
        ComponentRegistry.COMPONENTS.register(modBus);
        ItemRegistry.ITEMS.register(modBus);
        SchoolRegistry.DAMAGE_TYPES.register(modBus);
        SchoolRegistry.SCHOOLS.register(modBus);
        SpellRegistry.SPELLS.register(modBus);
        modBus.addListener(EntityAttributeModificationEvent.class, IronsSpellbooks::addAttributes);
        NeoForge.EVENT_BUS.addListener(PlayerTickEvent.Post.class, IronsSpellbooks::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(ItemAttributeModifierEvent.class, SpellBook::addSpellbookModifiers);
    }

    public static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(MODID, path); }

    private static void addAttributes(EntityAttributeModificationEvent event) {
        event.getTypes().forEach(type -> AttributeRegistry.ATTRIBUTES.getEntries().forEach(attribute -> event.add(type, attribute)));
    }

    private static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (!player.level().isClientSide) MagicData.getPlayerMagicData(player).tick(player);
    }
}
