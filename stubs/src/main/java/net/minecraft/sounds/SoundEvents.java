// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent WOLF_GROWL = of("entity.wolf.growl");
    public static final SoundEvent CAT_HISS = of("entity.cat.hiss");
    public static final SoundEvent ENDERMAN_STARE = of("entity.enderman.stare");
    public static final SoundEvent SPIDER_AMBIENT = of("entity.spider.ambient");
    public static final SoundEvent PANDA_AGGRESSIVE_AMBIENT = of("entity.panda.aggressive_ambient");
    public static final SoundEvent FOX_AGGRO = of("entity.fox.aggro");

    private static SoundEvent of(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.parse(path));
    }
}
