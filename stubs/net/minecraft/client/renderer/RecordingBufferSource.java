// Stand-in buffer source: records every buffer request and every model draw instead of drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;

public class RecordingBufferSource implements MultiBufferSource {
    public final List<RenderType> requested = new ArrayList<>();
    public final List<Draw> draws = new ArrayList<>();

    @Override
    public VertexConsumer getBuffer(RenderType type) {
        requested.add(type);
        return new VertexConsumer() {
            public void drawn(int packedLight, int packedOverlay, int colour) { draws.add(new Draw(type, packedLight, packedOverlay, colour)); }
        };
    }

    public record Draw(RenderType type, int packedLight, int packedOverlay, int colour) {}
}
