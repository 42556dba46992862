/*
 * Returns the colour a given fraction of the way from startColor to endColor. Each 8-bit channel
 * is computed on its own and packed back into one int.
 */
package com.selbelia.machinecat.magicindicator.core;

/**
 * Blends two ARGB colours channel by channel.
 */
public class ColorEvaluator {

    public static int evaluate(float fraction, int startColor, int endColor) {
        // Each channel moves by the difference times fraction, truncated toward zero: red going
        // from 0 to 255 at 0.5 gives 0 + (int)127.5 = 127. The unsigned shift keeps alpha from
        // being sign-extended.
        int a = (startColor >>> 24) + (int) (((endColor >>> 24) - (startColor >>> 24)) * fraction);
        int r = (startColor >> 16 & 0xff) + (int) (((endColor >> 16 & 0xff) - (startColor >> 16 & 0xff)) * fraction);
        int g = (startColor >> 8 & 0xff) + (int) (((endColor >> 8 & 0xff) - (startColor >> 8 & 0xff)) * fraction);
        int b = (startColor & 0xff) + (int) (((endColor & 0xff) - (startColor & 0xff)) * fraction);
        return a << 24 | r << 16 | g << 8 | b;
    }
}
