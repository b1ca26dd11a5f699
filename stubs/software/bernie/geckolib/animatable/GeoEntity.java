// Stand-in for GeckoLib's GeoEntity: an entity animatable with one animation manager.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
