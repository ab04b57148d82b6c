// Stand-in for the host (Create's creative motor: turns the kinetic block it faces).
package com.simibubi.create.content.kinetics.motor;

import com.simibubi.create.content.kinetics.base.*;

public class CreativeMotorBlock extends DirectionalKineticBlock {
    public static final float SPEED = 16;
}
