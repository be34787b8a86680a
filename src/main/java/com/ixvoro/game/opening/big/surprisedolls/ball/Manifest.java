/*
 * Exposes one app-specific permission name as a compile-time string constant.
 */
package com.ixvoro.game.opening.big.surprisedolls.ball;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.ixvoro.game.opening.big.surprisedolls.ball.permission.C2D_MESSAGE";
    }
}
