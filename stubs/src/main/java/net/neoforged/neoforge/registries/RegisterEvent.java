// Stand-in for the host (NeoForge's registration event, fired once on each mod bus).
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.*;

public class RegisterEvent extends Event {}
