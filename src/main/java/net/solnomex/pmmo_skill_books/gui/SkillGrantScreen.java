package net.solnomex.pmmo_skill_books.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.network.PacketDistributor;
import net.solnomex.pmmo_skill_books.data.SkillGrant;
import net.solnomex.pmmo_skill_books.grant.GrantMessages;
import net.solnomex.pmmo_skill_books.network.server_packets.SB_GrantSkill;

/**
 * Lets the reader pick which of the book's skills to grant, one button per skill.
 *
 * <p>The screen stays open until the server answers: it closes it once the grant is applied, and
 * a refused pick leaves it open with the reason in chat.</p>
 */
public class SkillGrantScreen extends Screen {
    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 24;

    private final SkillGrant grant;

    public SkillGrantScreen(SkillGrant grant) {
        // The title reads like the tooltip's effect line, e.g. "+3 levels in a, b or c".
        super(GrantMessages.effect(grant.applicationType(), grant.applicationValue(), GrantMessages.skillNames(grant.skills())));
        this.grant = grant;
    }

    @Override
    protected void init() {
        // The column of buttons is centred on the screen.
        int top = (height - grant.skills().size() * BUTTON_SPACING) / 2;
        for (int i = 0; i < grant.skills().size(); i++) {
            String skill = grant.skills().get(i);
            addRenderableWidget(Button.builder(GrantMessages.skillName(skill), button -> PacketDistributor.sendToServer(new SB_GrantSkill(skill)))
                    .bounds((width - BUTTON_WIDTH) / 2, top + i * BUTTON_SPACING, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .build());
        }
    }
}
