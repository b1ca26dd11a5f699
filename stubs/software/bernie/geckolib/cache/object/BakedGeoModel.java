// Stand-in for GeckoLib's BakedGeoModel: a placeholder for the loaded model of a resource (nothing loads model files here).
package software.bernie.geckolib.cache.object;

public class BakedGeoModel {
}
