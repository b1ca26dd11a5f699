// Stand-in for GeckoLib's mod class: registers the data component holding a stack's animatable id.
package software.bernie.geckolib;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(GeckoLib.MOD_ID)
public class GeckoLib {
    public static final String MOD_ID = "geckolib";
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MOD_ID);
    /**
     * Built without codecs, so the id is neither saved nor synced, unlike GeckoLib's component.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> STACK_ANIMATABLE_ID =
            COMPONENTS.register("stack_animatable_id", () -> DataComponentType.<Long>builder().build());

    public GeckoLib(IEventBus modBus) {
        COMPONENTS.register(modBus);
    }
}
