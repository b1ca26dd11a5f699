// Stand-in for Minecraft's client: the local player, client level, particle engine and renderer, mirrored from an integrated server.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class Minecraft {
    private static Minecraft instance;

    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Map<Entity, Entity> mirrors = new IdentityHashMap<>(); // server entity -> client copy
    private ServerPlayer serverPlayer;
    private boolean listening;

    /**
     * Builds the client on the first call, whereas in Minecraft the one instance is set when the
     * game starts.
     */
    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Stand-in: the server player this client joined as, or null. */
    @Nullable
    public ServerPlayer serverPlayer() { return serverPlayer; }

    /** Stand-in host: joins the integrated server as p; the client then ticks after each tick of p's level. */
    public void joinIntegrated(ServerPlayer p) {
        if (!listening) NeoForge.EVENT_BUS.addListener(LevelTickEvent.Post.class, e -> {
            if (serverPlayer != null && e.getLevel() == serverPlayer.level()) tickClient();
        });
        listening = true;
        serverPlayer = p;
        mirrors.clear();
        level = new ClientLevel(p.level());
        particleEngine.setLevel(level);
        player = new LocalPlayer(level, p.getName().getString());
        player.load(p.saveWithoutId(new CompoundTag()));
        player.setId(p.getId());
        level.addFreshEntity(player);
        mirrors.put(p, player);
        copy(p, player, p.getEntityData().getNonDefaultValues());
    }

    /** Stand-in host: copies the server state to the client, then ticks the client level, particles and queued work. */
    public void tickClient() {
        if (serverPlayer == null) return;
        Level server = serverPlayer.level();
        List<Entity> alive = new ArrayList<>();
        server.getAllEntities().forEach(alive::add);
        alive.removeIf(Entity::isRemoved);
        for (Entity e : alive) {
            Entity copy = mirrors.get(e);
            if (copy == null) {
                copy = e.getType().create(level);
                if (copy == null) continue;
                copy.load(e.saveWithoutId(new CompoundTag()));
                copy.setId(e.getId());
                level.addFreshEntity(copy);
                mirrors.put(e, copy);
                copy(e, copy, e.getEntityData().getNonDefaultValues());
            } else copy(e, copy, e.getEntityData().packDirty());
        }
        for (Entity e : alive) { // riding, once every copy exists
            Entity copy = mirrors.get(e), vehicle = e.getVehicle() == null ? null : mirrors.get(e.getVehicle());
            if (copy != null && copy.getVehicle() != vehicle) {
                copy.stopRiding();
                if (vehicle != null) copy.startRiding(vehicle, true);
            }
        }
        mirrors.entrySet().removeIf(m -> {
            boolean gone = m.getKey().isRemoved() || m.getKey().level() != server;
            if (gone && m.getValue() != player) m.getValue().discard();
            return gone && m.getValue() != player;
        });
        for (MobEffectInstance effect : List.copyOf(player.getActiveEffects()))
            if (!serverPlayer.hasEffect(effect.getEffect())) player.removeEffect(effect.getEffect());
        for (MobEffectInstance effect : serverPlayer.getActiveEffects()) player.forceAddEffect(new MobEffectInstance(effect), null);
        level.tickEntities();
        particleEngine.tick();
    }

    private static void copy(Entity from, Entity to, @Nullable List<SynchedEntityData.DataValue<?>> data) {
        if (data != null) to.getEntityData().assignValues(data);
        to.setPos(from.getX(), from.getY(), from.getZ());
        to.setYRot(from.getYRot());
        to.setXRot(from.getXRot());
        to.setDeltaMovement(from.getDeltaMovement());
        to.setOnGround(from.onGround());
    }
}
