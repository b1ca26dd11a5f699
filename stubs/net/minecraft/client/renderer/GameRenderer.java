// Stand-in for Minecraft's GameRenderer: the per-frame field-of-view and camera-angle hooks (no drawing).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    /** Stand-in: the local player's field-of-view modifier for this frame, after ComputeFovModifierEvent. */
    public float computeFov(float partialTick) { return Minecraft.getInstance().player.getFieldOfViewModifier(); }

    /** Stand-in: sets the camera up at the local player and posts ViewportEvent.ComputeCameraAngles; returns the event. */
    public ViewportEvent.ComputeCameraAngles computeCameraAngles(float partialTick) {
        LocalPlayer player = Minecraft.getInstance().player;
        mainCamera.setup(player, partialTick);
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(this, mainCamera, partialTick, mainCamera.getYRot(), mainCamera.getXRot(), 0));
    }
}
