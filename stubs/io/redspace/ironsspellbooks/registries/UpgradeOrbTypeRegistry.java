// Stand-in for Iron's Spells' UpgradeOrbTypeRegistry: the data-pack registry of orb types (data/<ns>/irons_spellbooks/upgrade_orb_type/<path>.json).
package io.redspace.ironsspellbooks.registries;

import com.google.gson.JsonObject;
import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import java.util.Locale;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class UpgradeOrbTypeRegistry {
    public static final ResourceKey<Registry<UpgradeOrbType>> UPGRADE_ORB_REGISTRY_KEY = ResourceKey.createRegistryKey(IronsSpellbooks.id("upgrade_orb_type"));

    static {
        // Entries are read from the shipped data on first lookup: registryAccess().registryOrThrow(KEY).get(key).
        BuiltInRegistries.registry(UPGRADE_ORB_REGISTRY_KEY).setDataReader(UpgradeOrbTypeRegistry::read);
    }

    private static UpgradeOrbType read(JsonObject json) {
        return new UpgradeOrbType(
                BuiltInRegistries.ATTRIBUTE.wrapAsHolder(BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.parse(json.get("attribute").getAsString()))),
                AttributeModifier.Operation.valueOf(json.get("operation").getAsString().toUpperCase(Locale.ROOT)),
                BuiltInRegistries.ITEM.wrapAsHolder(BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("containerItem").getAsString()))));
    }
}
