// Stand-in for Minecraft's MobEffectInstance: an active effect with Minecraft's update and tick rules.
package net.minecraft.world.effect;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;
    @Nullable private MobEffectInstance hiddenEffect;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) { effect = other.effect; setDetailsFrom(other); }

    private void setDetailsFrom(MobEffectInstance o) { duration = o.duration; amplifier = o.amplifier; ambient = o.ambient; visible = o.visible; showIcon = o.showIcon; }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    private boolean isInfiniteDuration() { return duration == -1; }
    private boolean isShorterDurationThan(MobEffectInstance o) { return !isInfiniteDuration() && (duration < o.duration || o.isInfiniteDuration()); }

    /**
     * There is no check here that other has the same effect; Minecraft logs a warning on a
     * mismatch.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            if (other.isShorterDurationThan(this)) {
                MobEffectInstance old = hiddenEffect;
                hiddenEffect = new MobEffectInstance(this);
                hiddenEffect.hiddenEffect = old;
            }
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (isShorterDurationThan(other)) {
            if (other.amplifier == amplifier) { duration = other.duration; changed = true; }
            else if (hiddenEffect == null) hiddenEffect = new MobEffectInstance(other);
            else hiddenEffect.update(other);
        }
        if (!other.ambient && ambient || changed) { ambient = other.ambient; changed = true; }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    public boolean tick(LivingEntity entity, Runnable onHiddenTakesOver) {
        if (isInfiniteDuration() || duration > 0) {
            if (effect.value().shouldApplyEffectTickThisTick(isInfiniteDuration() ? entity.tickCount : duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier))
                entity.removeEffect(effect);
            // Only this instance counts down here; Minecraft also counts down each hidden effect,
            // so there a hidden one resumes with less time left than here.
            if (!isInfiniteDuration()) duration--;
            if (duration == 0 && hiddenEffect != null) {
                setDetailsFrom(hiddenEffect);
                hiddenEffect = hiddenEffect.hiddenEffect;
                onHiddenTakesOver.run();
            }
        }
        return isInfiniteDuration() || duration > 0;
    }

}
