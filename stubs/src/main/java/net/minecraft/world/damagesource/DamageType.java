// Stand-in for Minecraft's DamageType: the built-in types, others read from data/<ns>/damage_type/<path>.json.
package net.minecraft.world.damagesource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

public record DamageType(ResourceLocation id, String msgId) {
    private static final Map<String, String> BUILT_IN = Map.of(
            "in_fire", "inFire", "on_fire", "onFire", "lava", "lava", "mob_attack", "mob", "generic", "generic");
    private static final Pattern MESSAGE_ID = Pattern.compile("\"message_id\"\\s*:\\s*\"([^\"]*)\"");

    /**
     * Only message_id is read, by regex, from the classpath, while Minecraft's damage types also
     * carry scaling and exhaustion and come from its registry.
     */
    public static DamageType load(ResourceLocation id) {
        if (id.namespace().equals("minecraft") && BUILT_IN.containsKey(id.path())) return new DamageType(id, BUILT_IN.get(id.path()));
        String file = "data/" + id.namespace() + "/damage_type/" + id.path() + ".json";
        try (InputStream in = DamageType.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalStateException("Missing damage type " + id);
            Matcher m = MESSAGE_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("No message_id in " + file);
            return new DamageType(id, m.group(1));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
