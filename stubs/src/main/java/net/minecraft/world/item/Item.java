// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.registries.DeferredRegister;

public abstract class Item implements ItemLike {
    /**
     * Properties are ignored here, unlike Minecraft, which applies them.
     */
    protected Item(Properties properties) {}

    public Item asItem() { return this; }
    /**
     * These four are abstract here; Minecraft gives them defaults, so subclasses need not override
     * them.
     */
    public abstract InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand);
    public abstract ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity);
    public abstract int getUseDuration(ItemStack stack, LivingEntity entity);
    public abstract UseAnim getUseAnimation(ItemStack stack);
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {}

    public String getDescriptionId(ItemStack stack) {
        return DeferredRegister.REGISTRIES.get(Registries.ITEM).entrySet().stream().filter(e -> e.getValue() == this)
                .map(e -> "item." + e.getKey().namespace() + "." + e.getKey().path()).findFirst().orElseThrow();
    }

    public static class Properties {
        public Properties stacksTo(int maxStackSize) { return this; }
        public Properties fireResistant() { return this; }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
