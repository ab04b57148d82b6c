// Stand-in for the host (NeoForge's running side, set by the stand-in's loader).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.*;

public final class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {}
}
