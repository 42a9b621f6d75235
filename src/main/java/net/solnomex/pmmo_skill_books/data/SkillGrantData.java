package net.solnomex.pmmo_skill_books.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.solnomex.pmmo_skill_books.registry.DataComponentRegistry;

/**
 * A skill book's data as written, stored as an item data component and sent over the network.
 *
 * <p>The application type is kept as a raw string and every field has a default, so a book with
 * missing or misspelled values still decodes; {@link #grant()} validates it and
 * {@link #describeProblem()} explains what is wrong.
 */
public record SkillGrantData(
        String nameKey,
        List<String> skills,
        String applicationType,
        long applicationValue,
        int xpLevelCost,
        TextureType textureType,
        Rank rank,
        int color
) {
    /**
     * The colour is kept as a name or hex string and parsed with the texture type decoded
     * alongside it. That means "green" becomes 0x41B151 on an insignia but 0x105E19 on a skill
     * book. Encoding goes through Color.write, so hex matching a palette shade is saved as the
     * name.
     */
    public static final Codec<SkillGrantData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            keyWithDefault("name", Codec.STRING, "").forGetter(SkillGrantData::nameKey),
            keyWithDefault("skills", Codec.STRING.listOf(), List.<String>of()).forGetter(SkillGrantData::skills),
            keyWithDefault("application_type", Codec.STRING, "").forGetter(SkillGrantData::applicationType),
            keyWithDefault("application_value", Codec.LONG, 0L).forGetter(SkillGrantData::applicationValue),
            keyWithDefault("experience_cost", Codec.INT, 0).forGetter(SkillGrantData::xpLevelCost),
            keyWithDefault("texture_type", lenientEnum(TextureType.class, TextureType.SKILLBOOK), TextureType.SKILLBOOK).forGetter(SkillGrantData::textureType),
            keyWithDefault("rank", lenientEnum(Rank.class, Rank.PLAIN), Rank.PLAIN).forGetter(SkillGrantData::rank),
            keyWithDefault("color", Codec.STRING, "blue").forGetter(d -> Color.write(d.color(), d.textureType()))
    ).apply(instance, (name, skills, applicationType, applicationValue, xpLevelCost, textureType, rank, color) ->
            new SkillGrantData(name, skills, applicationType, applicationValue, xpLevelCost, textureType, rank,
                    Color.parse(color, textureType))
    ));

    /**
     * The network uses the same codec, so the same defaults and lenient enum handling apply on the
     * wire.
     */
    public static final StreamCodec<ByteBuf, SkillGrantData> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);

    /** Keeps only the 24-bit RGB part of a colour. */
    private static final int RGB_MASK = 0xFFFFFF;

    /** Copies the skill list so the stored component stays immutable, and strips any alpha from the colour. */
    public SkillGrantData {
        // List.copyOf throws NullPointerException for a null list or null elements.
        skills = List.copyOf(skills);
        // Alpha bits are dropped so the value can equal palette shades in Color.write. For
        // example, 0xFF20448B becomes 0x20448B.
        color = color & RGB_MASK;
    }

    /**
     * @param stack the stack to read
     * @return the stored data, or empty when the stack is not a configured book
     */
    public static Optional<SkillGrantData> of(ItemStack stack) {
        // stack.get returns null when the component is absent.
        return Optional.ofNullable(stack.get(DataComponentRegistry.SKILL_GRANT_DATA));
    }

    /**
     * @param stack the stack to store this data onto
     */
    public void writeTo(ItemStack stack) {
        stack.set(DataComponentRegistry.SKILL_GRANT_DATA, this);
    }

    /**
     * @param tag the data as a tag, decoded with {@link #CODEC}
     * @return the data, or empty when the tag does not decode or the data yields no {@link #grant()}
     */
    public static Optional<SkillGrantData> fromTag(CompoundTag tag) {
        return CODEC.parse(NbtOps.INSTANCE, tag).result().filter(data -> data.grant().isPresent());
    }

    /** Why {@link #fromTag} yields nothing: the decoded data's {@link #describeProblem()}, or the decoding error. */
    public static Component describeInvalidTag(CompoundTag tag) {
        return CODEC.parse(NbtOps.INSTANCE, tag).mapOrElse(SkillGrantData::describeProblem, error -> Component.literal(error.message()));
    }

    /** @return this data encoded with {@link #CODEC}, which {@link #fromTag} reads back */
    public CompoundTag toTag() {
        return (CompoundTag) CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }

    /** @return the validated grant, or empty when any required field is missing or malformed */
    public Optional<SkillGrant> grant() {
        Optional<ApplicationType> type = EnumNames.parse(ApplicationType.class, applicationType);
        // The XP cost is not checked here, so zero or a negative value passes through to the
        // grant.
        if (skills.isEmpty() || type.isEmpty() || applicationValue <= 0) return Optional.empty();

        return Optional.of(new SkillGrant(skills, type.get(), applicationValue, xpLevelCost));
    }

    /**
     * Explains why {@link #grant()} yields nothing, naming the first failing check.
     *
     * @return a message for the first missing or invalid field
     */
    public Component describeProblem() {
        // These checks run in order, and only the first failure is reported.
        if (skills.isEmpty()) return Component.translatable("pmmo_skill_books.message.no_skill_specified");
        if (applicationType.isEmpty()) return Component.translatable("pmmo_skill_books.message.no_application_type");
        if (EnumNames.parse(ApplicationType.class, applicationType).isEmpty()) return Component.translatable("pmmo_skill_books.message.wrong_application_type");
        // The result is only meaningful when grant() is empty. On valid data this message is still
        // returned.
        return Component.translatable("pmmo_skill_books.message.value_zero_or_less");
    }

    /**
     * A field that decodes to {@code defaultValue} when the key is absent and is always written on encode.
     */
    private static <T> MapCodec<T> keyWithDefault(String key, Codec<T> codec, T defaultValue) {
        // On encode Optional::of always writes the key, so defaulted values are saved explicitly.
        return codec.optionalFieldOf(key).xmap(value -> value.orElse(defaultValue), Optional::of);
    }

    /**
     * A string codec for an enum that maps an unknown name to {@code fallback} instead of failing,
     * and writes the lowercase name.
     */
    private static <E extends Enum<E>> Codec<E> lenientEnum(Class<E> enumClass, E fallback) {
        // A misspelt texture type or rank silently becomes the fallback, and the next encode
        // writes the fallback's name.
        return Codec.STRING.xmap(name -> EnumNames.parse(enumClass, name).orElse(fallback), EnumNames::write);
    }
}
