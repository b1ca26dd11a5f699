// Stand-in for GeckoLib's GeoEntity: an entity animatable with one animation manager.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

public interface GeoEntity extends GeoAnimatable {
    /** Single process: reaches the controller at once instead of going through a packet. */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(((Entity) this).getId()).tryTriggerAnimation(controllerName, animName);
    }
}
