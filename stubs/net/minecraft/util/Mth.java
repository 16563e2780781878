// Stand-in for the host game's math helpers: only what this project calls, so that it runs here.
package net.minecraft.util;

public final class Mth {

    private Mth() {
    }

    /**
     * Maps value linearly from [fromMin, fromMax] onto [toMin, toMax], held at toMin below
     * fromMin and at toMax above fromMax.
     */
    public static double clampedMap(double value, double fromMin, double fromMax, double toMin, double toMax) {
        double t = (value - fromMin) / (fromMax - fromMin);
        if (t <= 0.0) return toMin;
        if (t >= 1.0) return toMax;
        return toMin + t * (toMax - toMin);
    }
}
