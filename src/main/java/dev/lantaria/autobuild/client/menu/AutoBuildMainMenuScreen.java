/*
 * Builds a centred 220x170 card holding three stacked action buttons and a bottom Back/Close pair,
 * and draws the card and two title lines each frame. The layout numbers are written separately in
 * method_25426 and method_25394. The drawn card and the placed buttons line up only while both
 * methods keep the same card size and centring formula.
 */
package dev.lantaria.autobuild.client.menu;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class AutoBuildMainMenuScreen extends class_437 {

	/**
	 * Both the Back button and method_25419 pass this to method_1507, so either way leads to the
	 * same place.
	 */
	private final class_437 parent;

	public AutoBuildMainMenuScreen(class_437 parent) {
		super(class_2561.method_43470("AutoBuild"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		int cardW = 220;
		int cardH = 170;
		// Centring uses integer division. On a 427x240 window, cx = (427-220)/2 = 103 and cy =
		// (240-170)/2 = 35, with odd leftovers rounded down.
		int cx = (this.field_22789 - cardW) / 2;
		int cy = (this.field_22790 - cardH) / 2;
		int pad = 12;
		int btnH = 20;
		int gap = 6;
		int fullW = cardW - pad * 2;

		// Rows start 45 below the card top, which leaves room for the titles drawn at cy+12 and
		// cy+26. Each later row adds btnH+gap = 26, so the three rows sit at cy+45, cy+71 and
		// cy+97.
		this.method_37063(
			class_4185.method_46430(class_2561.method_43470("Build / Preview"), b -> {
				// TODO: Build / Preview mode
			})
			.method_46434(cx + pad, cy + 45, fullW, btnH)
			.method_46431()
		);
		
		this.method_37063(
			class_4185.method_46430(class_2561.method_43470("Library"), b -> {
				// TODO: Library screen
			})
			.method_46434(cx + pad, cy + 45 + (btnH + gap), fullW, btnH)
			.method_46431()
		);
		
		// The command string is sent only when method_1562() returns non-null; otherwise the click
		// does nothing.
		this.method_37063(
			class_4185.method_46430(class_2561.method_43470("Settings"), b -> {
				// The server holds the settings, so it answers by opening the settings screen.
				if (this.field_22787.method_1562() != null) this.field_22787.method_1562().method_45730("autobuild settings");
			})
			.method_46434(cx + pad, cy + 45 + (btnH + gap) * 2, fullW, btnH)
			.method_46431()
		);
		
		// bottomY = cy + 170 - 12 - 20 = cy + 138. Each half is (220 - 24 - 10)/2 = 93 wide, so
		// Back spans cx+12 to cx+105 and Close starts at cx+115.
		int bottomY = cy + cardH - pad - btnH;
		int spacing = 10;
		int btnW = (cardW - pad * 2 - spacing) / 2;

		this.method_37063(
			class_4185.method_46430(class_2561.method_43470("Back"), b -> this.field_22787.method_1507(parent))
			.method_46434(cx + pad, bottomY, btnW, btnH)
			.method_46431()
		);
		this.method_37063(
			class_4185.method_46430(class_2561.method_43470("Close"), b -> this.method_25419())
			.method_46434(cx + pad + btnW + spacing, bottomY, btnW, btnH)
			.method_46431()
		);
	}

	@Override
	public void method_25419() {
		this.field_22787.method_1507(parent);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.method_25420(context, mouseX, mouseY, delta);

		int cardW = 220;
		int cardH = 170;
		int cx = (this.field_22789 - cardW) / 2;
		int cy = (this.field_22790 - cardH) / 2;
		context.method_25294(cx, cy, cx + cardW, cy + cardH, 0xAA000000);

		context.method_27534(this.field_22793, class_2561.method_43470("AutoBuild"), this.field_22789/2, cy + 12, 0xFFFFFF);
		context.method_27534(this.field_22793, class_2561.method_43470("Main Menu"), this.field_22789/2, cy + 26, 0xAAAAAA);

		// Called last so the widgets added in method_25426 are drawn over the translucent card
		// rather than under it.
		super.method_25394(context, mouseX, mouseY, delta);
	}
}
