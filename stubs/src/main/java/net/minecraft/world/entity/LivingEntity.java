// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class LivingEntity {
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private InteractionHand usedHand;

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public ItemStack getMainHandItem() { return hands[0]; }
    public ItemStack getOffhandItem() { return hands[1]; }
    /**
     * Records only the hand; Minecraft also stores the item and its remaining use ticks.
     */
    public void startUsingItem(InteractionHand hand) { usedHand = hand; }
    public boolean isUsingItem() { return usedHand != null; }
    public void stopUsingItem() { usedHand = null; }
    public double getX() { return 0; }
    public double getY() { return 64; }
    public double getZ() { return 0; }
}
