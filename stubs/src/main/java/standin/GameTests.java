// Stand-in for the host (the game test server's runner): each @GameTest method in its own area,
// ticked until it succeeds, fails or times out. No structure template is loaded.
package standin;

import java.lang.reflect.*;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.gametest.framework.*;
import net.minecraft.server.*;

public final class GameTests {
    private GameTests() {}

    /** Prints each result and a last line "N passed, N failed"; returns how many failed. */
    public static int run(MinecraftServer server, Iterable<Class<?>> holders) {
        int passed = 0;
        int failed = 0;
        for (Class<?> holder : holders) {
            Method[] tests = Arrays.stream(holder.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(GameTest.class))
                    .sorted(Comparator.comparing(Method::getName)).toArray(Method[]::new);
            for (Method test : tests) {
                GameTestHelper helper = new GameTestHelper(server.overworld(), new BlockPos(32 * (passed + failed), 0, 0));
                String failure;
                try {
                    test.invoke(null, helper);
                    failure = helper.await(server, test.getAnnotation(GameTest.class).timeoutTicks());
                } catch (InvocationTargetException e) {
                    failure = String.valueOf(e.getCause());
                } catch (ReflectiveOperationException | RuntimeException e) {
                    failure = e.toString();
                }
                if (failure == null) passed++;
                else failed++;
                System.out.println((failure == null ? "passed: " : "FAILED: ") + test.getName() + (failure == null ? "" : ": " + failure));
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        return failed;
    }
}
