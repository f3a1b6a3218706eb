package net.minecraft;

import com.mojang.brigadier.Message;
import java.util.List;

/** Stand-in: Minecraft's Text. */
public interface class_2561 extends Message {
	class_2583 method_10866();

	List<class_2561> method_10855();

	static class_5250 method_43470(String string) { return new class_5250(string); }

	static class_5250 method_43473() { return new class_5250(""); }
}
