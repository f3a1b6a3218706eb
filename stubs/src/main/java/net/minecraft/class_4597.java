package net.minecraft;

/** Stand-in: Minecraft's VertexConsumerProvider. */
public interface class_4597 {
	class class_4598 implements class_4597 {
		/**
		 * This draws nothing.
		 */
		public void method_22993() {}
	}
}
