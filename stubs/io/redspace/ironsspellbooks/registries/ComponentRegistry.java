// Stand-in for Iron's Spells' ComponentRegistry: the upgrade-orb type and spell container item components.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ComponentRegistry {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, IronsSpellbooks.MODID);

    // Transient (no codec): these stand-in components live only in memory.
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceKey<UpgradeOrbType>>> UPGRADE_ORB_TYPE =
            COMPONENTS.register("upgrade_orb_type", () -> DataComponentType.<ResourceKey<UpgradeOrbType>>builder().build());
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ISpellContainer>> SPELL_CONTAINER =
            COMPONENTS.register("spell_container", () -> DataComponentType.<ISpellContainer>builder().build());
}
