// Stand-in for Minecraft's loot conditions.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.*;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    String RANDOM_CHANCE = "minecraft:random_chance";
    /**
     * Only random_chance decodes here; any other condition type is an error.
     */
    Codec<LootItemCondition> DIRECT_CODEC = Codec.of(c -> DataResult.success(Map.of("condition", RANDOM_CHANCE, "chance", ((RandomChance) c).chance())),
            t -> t instanceof Map<?, ?> map && RANDOM_CHANCE.equals(map.get("condition")) && map.get("chance") instanceof Number chance
                    ? DataResult.success(new RandomChance(chance.floatValue())) : DataResult.error(() -> "Unknown loot condition: " + t));

    record RandomChance(float chance) implements LootItemCondition {
        public boolean test(LootContext context) { return context.getRandom().nextFloat() < chance; }
    }
}
