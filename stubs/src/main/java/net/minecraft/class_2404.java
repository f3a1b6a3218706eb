package net.minecraft;

import java.util.List;
import java.util.Map;

/** Stand-in: Minecraft's FluidBlock. */
public class class_2404 extends class_2248 {
	class_2404(String id, Map<String, List<String>> properties) { super(id, properties); }
}
