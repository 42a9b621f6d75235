/*
 * Opens a SkillGrantScreen for a grant, and closes whichever SkillGrantScreen is currently shown,
 * using the client Minecraft instance.
 */
package net.solnomex.pmmo_skill_books.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.solnomex.pmmo_skill_books.data.SkillGrant;
import net.solnomex.pmmo_skill_books.gui.SkillGrantScreen;

/**
 * Client-only screen handling for skill grants, kept separate from common code.
 */
public final class ClientHooks {

    private ClientHooks() {}

    public static void openSkillGrantScreen(Player reader, SkillGrant grant) {
        Minecraft minecraft = Minecraft.getInstance();
        // Compares by reference, so any reader that is not the local player opens nothing.
        if (minecraft.player == reader) {
            minecraft.setScreen(new SkillGrantScreen(grant));
        }
    }

    public static void closeSkillGrantScreen() {
        // Any other screen, or no screen, is left untouched.
        if (Minecraft.getInstance().screen instanceof SkillGrantScreen screen) {
            screen.onClose();
        }
    }
}
