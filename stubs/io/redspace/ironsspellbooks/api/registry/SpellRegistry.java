// Stand-in for Iron's Spells' SpellRegistry: the spell registry, its "none" spell and lookups.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegistryBuilder;

public class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY = ResourceKey.createRegistryKey(IronsSpellbooks.id("spells"));
    public static final Registry<AbstractSpell> REGISTRY = new RegistryBuilder<>(SPELL_REGISTRY_KEY).defaultKey(IronsSpellbooks.id("none")).create();
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SPELL_REGISTRY_KEY, IronsSpellbooks.MODID);

    private static final AbstractSpell NONE = new AbstractSpell() {
        private final DefaultConfig config = new DefaultConfig().setMaxLevel(0).setEnabled(false).build();
        @Override public ResourceLocation getSpellResource() { return IronsSpellbooks.id("none"); }
        @Override public DefaultConfig getDefaultConfig() { return config; }
        @Override public CastType getCastType() { return CastType.INSTANT; }
    };
    static { SPELLS.register("none", () -> NONE); }

    public static AbstractSpell none() { return NONE; }

    /** The spell with this id, or none(). */
    public static AbstractSpell getSpell(String id) {
        AbstractSpell spell = REGISTRY.get(ResourceLocation.parse(id));
        return spell == null ? NONE : spell;
    }

    /** Registered spells whose config is enabled, in registration order. */
    public static List<AbstractSpell> getEnabledSpells() { return REGISTRY.stream().filter(AbstractSpell::isEnabled).toList(); }
}
