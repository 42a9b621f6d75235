/*
 * Appends one skill-grant item stack, carrying a configured SkillGrantData, to the loot a table
 * generates whenever the modifier's conditions pass. Its codec reads the usual loot-modifier
 * conditions plus a "skill_grant" compound tag, turning that tag into SkillGrantData and failing
 * the decode with a described error when the tag is invalid.
 */
package net.solnomex.pmmo_skill_books.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.solnomex.pmmo_skill_books.data.SkillGrantData;
import net.solnomex.pmmo_skill_books.registry.ItemRegistry;

import org.jetbrains.annotations.NotNull;

public class AddSkillGrantModifier extends LootModifier {
    /**
     * Decoding wraps a present fromTag result as success and turns an empty one into an error
     * carrying describeInvalidTag's text; encoding always succeeds through toTag.
     */
    private static final Codec<SkillGrantData> SKILL_GRANT_CODEC = CompoundTag.CODEC.flatXmap(
            (tag) -> SkillGrantData.fromTag(tag)
                    .<DataResult<SkillGrantData>>map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Invalid skill_grant: " + SkillGrantData.describeInvalidTag(tag).getString())),
            (data) -> DataResult.success(data.toTag()));

    /**
     * Memoized, so the codec is built on the first get and that one instance is shared by the
     * registry entry and codec().
     */
    public static final Supplier<MapCodec<AddSkillGrantModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.mapCodec((inst) -> codecStart(inst).and(
                    SKILL_GRANT_CODEC.fieldOf("skill_grant").forGetter((modifier) -> modifier.skillGrant)
            ).apply(inst, AddSkillGrantModifier::new)));

    private final SkillGrantData skillGrant;

    public AddSkillGrantModifier(LootItemCondition[] conditions, SkillGrantData skillGrant) {
        super(conditions);
        this.skillGrant = skillGrant;
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ItemStack book = new ItemStack(ItemRegistry.SKILL_GRANT.get());
        // The grant data goes onto the new stack before it joins the loot; the loot already
        // generated is kept and the book is added after it.
        skillGrant.writeTo(book);
        generatedLoot.add(book);
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
