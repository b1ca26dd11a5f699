// Stand-in for Mowzie's Mobs' ParticleComponent: behaviours attached to an advanced particle.
package com.bobmowzie.mowziesmobs.client.particle.util;

public abstract class ParticleComponent {
    /** Pulls the particle down by this much per tick, in units of vanilla particle gravity. */
    public static class Gravity extends ParticleComponent {
        private final float gravity;

        public Gravity(float gravity) {
            this.gravity = gravity;
        }

        public float getGravity() {
            return gravity;
        }
    }
}
