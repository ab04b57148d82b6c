// Stand-in for the host (Minecraft's player). Messages are logged with the player's name and kept
// in messages, so a run can be read.
package net.minecraft.world.entity.player;

import com.mojang.authlib.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

import org.slf4j.*;

public class Player extends LivingEntity {
    private static final Logger LOGGER = LoggerFactory.getLogger("Player");
    public final List<Component> messages = new ArrayList<>();
    private final GameProfile profile;
    private final GameType gameType;

    public Player(Level level, BlockPos pos, GameProfile profile, GameType gameType) {
        super(level, pos, profile.getId());
        this.profile = profile;
        this.gameType = gameType;
    }

    public GameProfile getGameProfile() { return profile; }

    public boolean isCreative() { return gameType == GameType.CREATIVE; }

    @Override
    public boolean hasInfiniteMaterials() { return isCreative(); }

    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    /**
     * Every operator counts as level 4, while Minecraft uses the permission level stored in each
     * operator's entry.
     */
    public boolean hasPermissions(int level) {
        MinecraftServer server = getServer();
        return level <= (server != null && server.getPlayerList().isOp(profile) ? 4 : 0);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message);
        LOGGER.info("[{}] {}{}", profile.getName(), actionBar ? "(actionbar) " : "", message.getString());
    }
}
