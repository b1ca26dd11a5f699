// Stand-in for Mowzie's Mobs' LeaderSunstrikeImmune: marks entities the umvuthi's sunstrikes spare.
package com.bobmowzie.mowziesmobs.server.entity;

public interface LeaderSunstrikeImmune {
}
