// Stand-in for Mowzie's Mobs' ParticleComponent: behaviours attached to an advanced particle.
package com.bobmowzie.mowziesmobs.client.particle.util;

public abstract class ParticleComponent {
    /** Pulls the particle down by this much per tick, in units of vanilla particle gravity. */
    public static class Gravity extends ParticleComponent {
        public Gravity(float gravity) {
        }
    }
}
