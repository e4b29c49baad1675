// Stand-in for Forge's FMLJavaModLoadingContext: the context handed to a Java mod's constructor.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Path;

import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext extends ModLoadingContext {
    public FMLJavaModLoadingContext(String modId, Path gameDir) {
        super(modId, gameDir);
    }
}
