// Stand-in for Minecraft's client main: a console game with a server and a client player, and the mods loaded.
package net.minecraft.client.main;

import com.google.gson.JsonParser;
import com.mojang.serialization.*;

import harmonised.pmmo.api.APIUtils;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.*;

public final class Main {
    private static final ResourceLocation BOOK = ResourceLocation.parse("pmmo_skill_books:skill_grant");
    private static final ResourceLocation BOOK_DATA = ResourceLocation.parse("pmmo_skill_books:skill_grant_data");
    private static final Level CLIENT_LEVEL = new Level(true);
    private static final InteractionHand MAIN_HAND = InteractionHand.MAIN_HAND;

    /** The server's player; the client's is {@code Minecraft.getInstance().player}. */
    public static ServerPlayer player;
    private static boolean loaded;

    private Main() {}

    /**
     * Unlike Minecraft's main, which opens the game, this reads console commands from standard
     * input until it ends; a failing command prints its message and the loop reads the next line.
     */
    public static void main(String[] args) throws Exception {
        start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                run(line.trim());
            } catch (Exception e) {
                System.out.println("[error] " + e.getMessage());
            }
        }
    }

    /** Loads the mods the first time, then starts a new game: empty hands, no levels, no skills. */
    public static void start() throws Exception {
        if (!loaded) load();
        loaded = true;
        player = new ServerPlayer();
        Minecraft.getInstance().player = new Player();
        Minecraft.getInstance().setScreen(null);
    }

    /** Runs one console command, then syncs the server's player to the client. */
    public static void run(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String argument = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "give" -> give(argument);
            case "xp" -> player.setExperienceLevels(Integer.parseInt(argument));
            case "gamemode" -> player.getAbilities().instabuild = argument.equals("creative");
            case "read" -> read();
            case "choose" -> choose(argument);
            case "look" -> look().forEach(System.out::println);
            case "loot" -> System.out.println(loot(Path.of(argument)));
            case "skills" -> APIUtils.getRawXpMap(player).forEach((skill, e) -> System.out.println("[skills] " + skill + ": level " + e.getLevel().getLevel() + ", xp " + e.getXp()));
            case "" -> { }
            default -> System.out.println("[error] unknown command " + words[0]);
        }
        // The hands, experience level and instabuild are copied to the client here instead of
        // being sent as packets, and only when the command returns, so a command that throws
        // leaves the client's copy as it was.
        Player client = Minecraft.getInstance().player;
        for (InteractionHand hand : InteractionHand.values()) client.setItemInHand(hand, player.getItemInHand(hand).synced());
        client.experienceLevel = player.experienceLevel;
        client.getAbilities().instabuild = player.getAbilities().instabuild;
    }

    /** Each mod: its lang file, its {@code @Mod} class constructed with the mod bus, its client subscribers registered; then the loading events. */
    private static void load() throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // Mods are found through each neoforge.mods.toml on the classpath instead of through FML:
        // only the first modId in a file picks the lang file, every class under the file's root is
        // loaded, @Mod classes are built with the mod bus, and only subscribers listing CLIENT are
        // registered.
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path tomlFile = Path.of(toml.toURI());
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"(\\w+)\"").matcher(Files.readString(tomlFile));
            try (InputStream lang = modId.find() ? loader.getResourceAsStream("assets/" + modId.group(1) + "/lang/en_us.json") : null) {
                if (lang != null) JsonParser.parseReader(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject().asMap().forEach((key, text) -> Component.LANG.put(key, text.getAsString()));
            }
            Path root = tomlFile.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    Class<?> type = Class.forName(root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", ""), false, loader);
                    if (type.isAnnotationPresent(Mod.class)) type.getConstructor(IEventBus.class).newInstance(modBus);
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                        (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                    }
                }
            }
        }
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterColorHandlersEvent.Item());
    }

    private static Map<ResourceLocation, Object> registry(ResourceKey<?> key) {
        return DeferredRegister.REGISTRIES.get(key);
    }

    /** A book in the main hand, with its data component decoded from JSON unless none is given. */
    @SuppressWarnings("unchecked")
    private static void give(String componentJson) {
        ItemStack book = new ItemStack((Item) registry(Registries.ITEM).get(BOOK));
        var data = (DataComponentType<Object>) registry(Registries.DATA_COMPONENT_TYPE).get(BOOK_DATA);
        if (!componentJson.isEmpty()) book.set(() -> data, data.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(componentJson)).getOrThrow());
        player.setItemInHand(MAIN_HAND, book);
    }

    /** Uses the main-hand item on the server, then on the client, holding it until it is used up. */
    private static void read() {
        for (Player reader : List.of(player, Minecraft.getInstance().player)) {
            Level level = reader == player ? player.serverLevel() : CLIENT_LEVEL;
            ItemStack held = reader.getMainHandItem();
            if (!held.isEmpty()) held.getItem().use(level, reader, MAIN_HAND);
            // Use finishes at once if use started using the item, where Minecraft waits out its
            // use duration; the server reads first, then the client with its own level.
            if (reader.isUsingItem()) reader.setItemInHand(MAIN_HAND, held.getItem().finishUsingItem(held, level, reader));
            reader.stopUsingItem();
        }
    }

    /** Presses the open screen's button labelled with the skill's PMMO name. */
    private static void choose(String skill) {
        String label = Component.translatable("pmmo." + skill).getString();
        Optional.ofNullable(Minecraft.getInstance().screen).stream().flatMap(screen -> screen.renderables.stream())
                .filter(button -> button.getMessage().getString().equals(label)).findFirst()
                .ifPresentOrElse(Button::onPress, () -> System.out.println("[error] no button " + label));
    }

    /** The client's view of its main-hand item: name, tooltip, model properties and the tint of layers 0 and 1. */
    public static List<String> look() {
        ItemStack stack = Minecraft.getInstance().player.getMainHandItem();
        if (stack.isEmpty()) return List.of("[look] nothing in hand");
        List<Component> tooltip = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        List<String> lines = new ArrayList<>(List.of("[look] " + name(stack)));
        tooltip.forEach(line -> lines.add("[look]   " + line.getString()));
        ItemProperties.PROPERTIES.get(stack.getItem()).forEach((id, property) -> lines.add("[look] " + id + " = " + property.unclampedCall(stack, CLIENT_LEVEL, null, 0)));
        for (int tint = 0; tint < 2; tint++) {
            lines.add(String.format("[look] tint %1$d: %2$d (#%2$08X)", tint, RegisterColorHandlersEvent.Item.COLORS.get(stack.getItem()).applyAsInt(stack, tint)));
        }
        return lines;
    }

    private static String name(ItemStack stack) {
        return Component.translatable(stack.getItem().getDescriptionId(stack)).getString();
    }

    /** Decodes a global loot modifier by its type, applies it to empty loot and puts the first item in the main hand. */
    @SuppressWarnings("unchecked")
    public static String loot(Path file) throws IOException {
        var json = (Map<String, Object>) JsonOps.INSTANCE.toTree(JsonParser.parseString(Files.readString(file)));
        var codec = (MapCodec<? extends IGlobalLootModifier>) registry(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).get(ResourceLocation.parse("" + json.get("type")));
        if (codec == null) return "[loot] unknown type " + json.get("type");
        return codec.decode(json).mapOrElse(modifier -> {
            ObjectArrayList<ItemStack> loot = modifier.apply(new ObjectArrayList<>(), new LootContext(new Random()));
            if (!loot.isEmpty()) player.setItemInHand(MAIN_HAND, loot.get(0));
            return "[loot] " + loot.stream().map(Main::name).toList();
        }, error -> "[loot] rejected: " + error.message());
    }
}
