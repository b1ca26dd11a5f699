// Stand-in for Minecraft's LivingEntity: health, hurt, death, attributes, effects, equipment, travel.
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    private static final AttributeModifier SPEED_MODIFIER_SPRINTING = new AttributeModifier(ResourceLocation.withDefaultNamespace("sprinting"), 0.3F, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float yBodyRot, yHeadRot;
    public int hurtTime;
    protected float lastHurt;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        setHealth(getMaxHealth());
    }

    /**
     * Minecraft's list also includes attributes not defined in this stub, such as scale, jump
     * strength and safe fall distance, so entities built from it lack them here.
     */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS).add(Attributes.MAX_ABSORPTION).add(Attributes.STEP_HEIGHT).add(Attributes.GRAVITY);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_HEALTH_ID, 1.0F); }

    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float health) { entityData.set(DATA_HEALTH_ID, Mth.clamp(health, 0.0F, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return getHealth() <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0; }
    @Override public boolean isPickable() { return !isRemoved(); }

    // Within 10 ticks of a hit only the excess over that hit lands, as in Minecraft.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        // Unlike Minecraft, damage tagged as bypassing the cooldown is still cut to its excess
        // over the last hit inside this window.
        boolean fullHit = invulnerableTime <= 10;
        if (!fullHit) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        lastHurt = amount;
        if (fullHit) {
            markHurt();
            Vec3 from = source.getSourcePosition();
            if (from != null) knockback(0.4F, from.x - getX(), from.z - getZ());
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    /**
     * Only armor reduces damage here; Minecraft also applies the resistance effect, protection
     * enchantments and absorption health before lowering health.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            float armor = getArmorValue(), f = Mth.clamp(armor - amount / (2.0F + (float) valueOr(Attributes.ARMOR_TOUGHNESS) / 4.0F), armor * 0.2F, 20.0F);
            amount *= 1.0F - f / 25.0F;
        }
        setHealth(getHealth() - amount);
    }

    public int getArmorValue() { return Mth.floor(valueOr(Attributes.ARMOR)); }
    private double valueOr(Holder<Attribute> a) { AttributeInstance i = getAttribute(a); return i == null ? 0 : i.getValue(); }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - valueOr(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0 || x * x + z * z < 1.0E-5) return;
        hasImpulse = true;
        Vec3 v = getDeltaMovement(), d = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(v.x / 2 - d.x, onGround() ? Math.min(0.4, v.y / 2 + strength) : v.y, v.z / 2 - d.z);
    }

    // Players stay (dead, not alive); other entities are removed at once.
    public void die(DamageSource source) { if (!(this instanceof Player)) discard(); }
    @Override protected void onBelowWorld() { hurt(damageSources().fellOutOfWorld(), 4.0F); }

    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    @Override
    public void setSprinting(boolean sprinting) {
        super.setSprinting(sprinting);
        AttributeInstance speed = getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;
        speed.removeModifier(SPEED_MODIFIER_SPRINTING.id());
        if (sprinting) speed.addTransientModifier(SPEED_MODIFIER_SPRINTING);
    }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    // A new effect is added; an existing one is merged by MobEffectInstance.update (Minecraft's rule).
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        // Minecraft first checks canBeAffected and can refuse the effect; this stub accepts any
        // effect.
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null) { forceAddEffect(effect, source); return true; }
        if (!old.update(effect)) return false;
        applyModifiers(old);
        return true;
    }

    public void forceAddEffect(MobEffectInstance effect, @Nullable Entity source) { activeEffects.put(effect.getEffect(), effect); applyModifiers(effect); }
    private void applyModifiers(MobEffectInstance e) { e.getEffect().value().addAttributeModifiers(attributes, e.getAmplifier()); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) effect.value().removeAttributeModifiers(attributes);
        return removed != null;
    }

    protected void tickEffects() {
        for (MobEffectInstance e : List.copyOf(activeEffects.values()))
            if (activeEffects.get(e.getEffect()) == e && !e.tick(this, () -> applyModifiers(e)) && !level().isClientSide) removeEffect(e.getEffect());
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Modifiers change at once on each set here; in Minecraft, setItemSlot is left to
        // subclasses and equipment modifiers are swapped during the tick.
        getItemBySlot(slot).forEachModifier(slot, (a, m) -> { AttributeInstance i = getAttribute(a); if (i != null) i.removeModifier(m.id()); });
        equipment.put(slot, stack);
        stack.forEachModifier(slot, (a, m) -> { AttributeInstance i = getAttribute(a); if (i != null) i.addOrUpdateTransientModifier(m); });
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    @Override protected double getDefaultGravity() { return valueOr(Attributes.GRAVITY); }

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        tickEffects();
    }

    @Override
    public void tick() {
        super.tick();
        if (!isRemoved()) aiStep();
    }

    public void aiStep() {
        Vec3 v = getDeltaMovement();
        setDeltaMovement(Math.abs(v.x) < 0.003 ? 0 : v.x, Math.abs(v.y) < 0.003 ? 0 : v.y, Math.abs(v.z) < 0.003 ? 0 : v.z);
        Vec3 input = Vec3.ZERO;
        if (getControllingPassenger() instanceof Player player) tickRidden(player, input = getRiddenInput(player, input));
        if (isAlive()) travel(input);
    }

    protected Vec3 getRiddenInput(Player player, Vec3 input) { return input; }
    protected void tickRidden(Player player, Vec3 input) {}

    // Motion, gravity and Minecraft's drag; there is no walking input in the stand-in.
    public void travel(Vec3 input) {
        // Ground drag always uses 0.6, the default block friction; Minecraft reads the friction of
        // the block below, so ice or slime blocks would give different drag there.
        float drag = onGround() ? 0.6F * 0.91F : 0.91F;
        move(MoverType.SELF, getDeltaMovement());
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x * drag, (v.y - getGravity()) * 0.98F, v.z * drag);
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", getHealth()); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) setHealth(tag.getFloat("Health")); }
}
