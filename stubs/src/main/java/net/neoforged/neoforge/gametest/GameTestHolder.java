// Stand-in for the host (NeoForge's game test holder annotation).
package net.neoforged.neoforge.gametest;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GameTestHolder {
    String value();
}
