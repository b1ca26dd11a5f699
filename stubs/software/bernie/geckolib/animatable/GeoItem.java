// Stand-in for GeckoLib's GeoItem: item animatables with one animation manager per stack id, stored on the stack.
package software.bernie.geckolib.animatable;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.GeckoLib;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends GeoAnimatable {
    AtomicLong NEXT_ID = new AtomicLong();

    /** Single process: nothing needs syncing, see triggerAnim. */
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
    }

    /** The id stored on the stack, or Long.MAX_VALUE when none was assigned yet. */
    static long getId(ItemStack stack) {
        Long id = stack.get(GeckoLib.STACK_ANIMATABLE_ID.get());
        return id == null ? Long.MAX_VALUE : id;
    }

    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        DataComponentType<Long> type = GeckoLib.STACK_ANIMATABLE_ID.get();
        Long id = stack.get(type);
        if (id == null) {
            // Ignores the level: ids restart at 0 each run, while GeckoLib keeps its counter in
            // the world's saved data.
            id = NEXT_ID.getAndIncrement();
            stack.set(type, id);
        }
        return id;
    }

    /** Single process: the controller of that instance is reached at once (no packet to the tracking clients). */
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }

    /** The item-render hook: the item hands its renderer provider to the consumer. */
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
