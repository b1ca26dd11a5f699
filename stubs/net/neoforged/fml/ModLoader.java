// Stand-in for NeoForge's mod loader: scans, constructs and starts mods the way the host does.
package net.neoforged.fml;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModLoader loaded;
    private final IEventBus modBus = BusBuilder.builder().build();
    private final List<ModContainer> mods = new ArrayList<>();
    private final boolean client;

    private ModLoader(boolean client) { this.client = client; }

    /** Loads every mod on the classpath once; later calls return the first result. */
    public static synchronized ModLoader load(boolean clientSide) {
        // The side is fixed by the first call, so a later call asking for the other side still
        // gets the first loader.
        if (loaded == null) {
            loaded = new ModLoader(clientSide);
            loaded.start();
        }
        return loaded;
    }

    public List<ModContainer> mods() { return mods; }

    private void start() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = scan(loader);
        // The sort below makes only two groups: first every mod whose id appears in any dependency
        // list, then the rest, each group by class name. It does not order mods by their
        // dependency graph as FML does.
        Set<String> dependencies = dependencies(loader);
        // Mods others depend on are constructed first, as the host orders them.
        classes.stream().filter(c -> c.isAnnotationPresent(Mod.class))
                .sorted(Comparator.comparing((Class<?> c) -> !dependencies.contains(c.getAnnotation(Mod.class).value())).thenComparing(Class::getName))
                .forEach(this::construct);
        Dist side = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            // The modid attribute is ignored here; only the side list and the bus decide where the
            // class is registered.
            if (sub != null && List.of(sub.value()).contains(side)) (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        Set<ResourceKey<?>> posted = new HashSet<>();
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.ATTRIBUTE, Registries.MOB_EFFECT, Registries.SOUND_EVENT, Registries.PARTICLE_TYPE,
                Registries.DATA_COMPONENT_TYPE, Registries.BLOCK, Registries.ITEM, Registries.ENTITY_TYPE, Registries.CREATIVE_MODE_TAB)) {
            posted.add(key);
            modBus.post(new RegisterEvent(key));
        }
        for (boolean more = true; more; ) { // registries created while registering get their event too
            more = false;
            for (ResourceKey<? extends Registry<?>> key : List.copyOf(BuiltInRegistries.keys()))
                if (posted.add(key)) { modBus.post(new RegisterEvent(key)); more = true; }
        }
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new EntityAttributeModificationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.stream().toList()) {
            List<ItemStack> items = new ArrayList<>();
            tab.runDisplayItems(items::add);
            items.addAll(modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getAccepted());
            tab.setDisplayItems(items);
        }
        if (client) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterParticleProvidersEvent(Minecraft.getInstance().particleEngine));
        }
    }

    private void construct(Class<?> modClass) {
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        mods.add(container);
        try {
            // Only these three exact parameter lists are tried, in this order, while NeoForge also
            // accepts other orders and a Dist parameter.
            for (Class<?>[] params : List.of(new Class<?>[]{IEventBus.class, ModContainer.class}, new Class<?>[]{IEventBus.class}, new Class<?>[0])) {
                Constructor<?> ctor;
                try { ctor = modClass.getDeclaredConstructor(params); } catch (NoSuchMethodException e) { continue; }
                ctor.setAccessible(true);
                Object[] args = params.length == 2 ? new Object[]{modBus, container} : params.length == 1 ? new Object[]{modBus} : new Object[0];
                ctor.newInstance(args);
                return;
            }
            throw new IllegalStateException("No usable constructor in mod class " + modClass.getName());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + container.getModId(), e);
        }
    }

    /** Every class in the classpath's class directories (jars are not scanned). */
    private static List<Class<?>> scan(ClassLoader loader) {
        Set<Class<?>> classes = new LinkedHashSet<>();
        try {
            for (Enumeration<URL> roots = loader.getResources(""); roots.hasMoreElements(); ) {
                URL url = roots.nextElement();
                if (!"file".equals(url.getProtocol())) continue;
                Path root = Paths.get(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                        String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                        if (name.endsWith("-info")) continue;
                        // A class that fails to load is skipped without any notice.
                        try { classes.add(Class.forName(name, false, loader)); } catch (Throwable ignored) { }
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Scanning the classpath failed", e);
        }
        return new ArrayList<>(classes);
    }

    /** Mod ids named in the [[dependencies]] of every META-INF/neoforge.mods.toml on the classpath. */
    private static Set<String> dependencies(ClassLoader loader) {
        Set<String> ids = new HashSet<>();
        try {
            for (Enumeration<URL> tomls = loader.getResources("META-INF/neoforge.mods.toml"); tomls.hasMoreElements(); ) {
                try (InputStream in = tomls.nextElement().openStream()) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    int start = text.indexOf("[[dependencies");
                    // Every modId after the first [[dependencies header counts, including ones in
                    // later tables, since the file is not parsed as TOML.
                    Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(start < 0 ? "" : text.substring(start));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Reading neoforge.mods.toml failed", e);
        }
        return ids;
    }
}
