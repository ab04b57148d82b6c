// Stand-in for the host (NeoForge's template prefix switch; no template is loaded here).
package net.neoforged.neoforge.gametest;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PrefixGameTestTemplate {
    boolean value();
}
