// Stand-in for Minecraft's MutableComponent: literal text or a translation with arguments, styled.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.UnaryOperator;
import java.util.regex.*;
import javax.annotation.Nullable;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static Map<String, String> language;
    @Nullable private final String text, key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            for (URL url : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                // Only en_us files in plain classpath folders are read, so assets inside jars are
                // skipped, unlike the client, which follows the chosen language.
                File[] namespaces = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
                if (namespaces != null) for (File ns : namespaces) {
                    File f = new File(ns, "lang/en_us.json");
                    if (f.isFile()) try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        return language;
    }

    public Style getStyle() { return style; }
    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent withStyle(UnaryOperator<Style> op) { return setStyle(op.apply(style)); }

    public String getString() {
        StringBuilder sb = new StringBuilder();
        if (key == null) sb.append(text);
        else {
            Matcher m = FORMAT.matcher(language().getOrDefault(key, key));
            int next = 0;
            while (m.find()) {
                String rep = "%";
                if (!m.group(2).equals("%")) {
                    // Any letter after % is filled as %s here, whereas Minecraft accepts only s
                    // and reports other conversions as a format error.
                    int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    Object a = i < args.length ? args[i] : "";
                    rep = a instanceof Component c ? c.getString() : String.valueOf(a);
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(rep));
            }
            m.appendTail(sb);
        }
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
