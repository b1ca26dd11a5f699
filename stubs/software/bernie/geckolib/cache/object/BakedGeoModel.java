// Stand-in for GeckoLib's BakedGeoModel: a placeholder for the loaded model of a resource (nothing loads model files here).
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

public record BakedGeoModel(ResourceLocation location) {
}
