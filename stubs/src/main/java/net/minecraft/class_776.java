package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

/** Stand-in: Minecraft's BlockRenderManager: keeps what it was asked to draw and where. */
public class class_776 {
	public final List<String> drawn = new ArrayList<>();

	public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
		Vector3f at = matrices.method_23760().method_23761().getTranslation(new Vector3f());
		drawn.add(String.format(java.util.Locale.ROOT, "%s at %.1f %.1f %.1f", state, at.x, at.y, at.z));
	}
}
