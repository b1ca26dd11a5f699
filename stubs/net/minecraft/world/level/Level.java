// Stand-in for Minecraft's Level: blocks (air by default), entities and their tick, particle/sound records.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public abstract class Level implements BlockGetter {
    /** Stand-in: one particle spawn (addParticle or ServerLevel.sendParticles). */
    public record ParticleRecord(ParticleOptions options, double x, double y, double z) {}
    /** Stand-in: one sound played in this level. */
    public record SoundRecord(SoundEvent sound) {}

    public final List<ParticleRecord> particleRecords = new ArrayList<>();
    public final List<SoundRecord> soundRecords = new ArrayList<>();
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private final DamageSources damageSources = new DamageSources(registryAccess());

    /** Stand-in constructor: an empty world (air everywhere), client or server side. */
    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }
    public RandomSource getRandom() { return random; }
    /**
     * Build limits are fixed at -64 and 320 here, whereas Minecraft takes them from the dimension
     * type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }
    public DamageSources damageSources() { return damageSources; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /**
     * Flags are ignored: the state is only stored or cleared, with none of the neighbour updates
     * or client sync Minecraft's setBlock performs.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public boolean addFreshEntity(Entity entity) { return !entity.isRemoved() && !entities.contains(entity) && entities.add(entity); }
    public Iterable<Entity> getAllEntities() { return entities.stream().filter(e -> !e.isRemoved()).toList(); }
    @Nullable public Entity getEntity(int id) { for (Entity e : getAllEntities()) if (e.getId() == id) return e; return null; }
    @Nullable public Entity getEntity(UUID uuid) { for (Entity e : getAllEntities()) if (e.getUUID().equals(uuid)) return e; return null; }
    public List<? extends Player> players() { return getEntitiesOfClass(Player.class, null); }
    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> true); }
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) { return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e)); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, @Nullable AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (type.isInstance(e) && (box == null || e.getBoundingBox().intersects(box)) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(() -> true, this));
        for (Entity e : getAllEntities()) if (!e.isRemoved() && !e.isPassenger()) tickNonPassenger(e);
        entities.removeIf(Entity::isRemoved);
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(() -> true, this));
    }

    public void tickNonPassenger(Entity e) {
        e.setOldPosAndRot();
        e.tickCount++;
        e.tick();
        for (Entity p : e.getPassengers()) tickPassenger(e, p);
    }

    private void tickPassenger(Entity vehicle, Entity p) {
        if (p.isRemoved() || p.getVehicle() != vehicle) { p.stopRiding(); return; }
        p.setOldPosAndRot();
        p.tickCount++;
        p.rideTick();
        for (Entity pp : p.getPassengers()) tickPassenger(p, pp);
    }

    /**
     * Particles and sounds are only recorded; speeds, volume and pitch are dropped and nothing is
     * sent or played.
     */
    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { particleRecords.add(new ParticleRecord(options, x, y, z)); }
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { soundRecords.add(new SoundRecord(sound)); }
}
