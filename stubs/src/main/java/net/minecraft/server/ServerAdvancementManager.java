// Stand-in for Minecraft: advancements read from data/<ns>/advancements/**/*.json on the class path.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private Map<ResourceLocation, Advancement> advancements;

    // getAdvancement
    @Nullable
    public synchronized Advancement m_136041_(ResourceLocation id) {
        if (advancements == null) {
            advancements = new ConcurrentHashMap<>();
            for (Map.Entry<ResourceLocation, URL> e : MinecraftServer.dataFiles("advancements", ".json").entrySet()) {
                try (InputStream in = e.getValue().openStream()) {
                    String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    advancements.put(e.getKey(), new Advancement(e.getKey(), criteria(json)));
                } catch (IOException ex) {
                    throw new IllegalStateException("Cannot read advancement " + e.getKey(), ex);
                }
            }
        }
        return advancements.get(id);
    }

    // The keys of the "criteria" object.
    private static Set<String> criteria(String json) {
        Set<String> names = new LinkedHashSet<>();
        Matcher m = Pattern.compile("\"criteria\"\\s*:\\s*\\{").matcher(json);
        int depth = m.find() ? 1 : 0;
        for (int i = depth > 0 ? m.end() : json.length(); i < json.length() && depth > 0; i++) {
            char c = json.charAt(i);
            if (c == '"') {
                int j = i + 1;
                while (json.charAt(j) != '"') j += json.charAt(j) == '\\' ? 2 : 1;
                String s = json.substring(i + 1, j);
                i = j;
                if (depth == 1 && json.substring(j + 1).stripLeading().startsWith(":")) names.add(s);
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            }
        }
        return names;
    }
}
