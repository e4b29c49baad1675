// Stand-in for Forge's DistExecutor: runs code only on the running dist, which in this single-player host is the client.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /**
     * Fixed to the client here; Forge uses the dist it was launched on.
     */
    public static final Dist RUNNING = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == RUNNING) toRun.get().run();
    }
}
