/*
 * Gives compiled code four static calls that pass straight through to the host: a density
 * function's compute or fillArray, a noise holder's getValue, or Mth.clampedMap. Each host call
 * then becomes one plain static method call.
 */
package com.ishland.c2me.opts.dfc.common.gen.jvm;

import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * Static hand-offs from compiled code to the host.
 */
public final class InvocationShim {

    private InvocationShim() {
    }

    public static double invokeDensityFunctionSample(DensityFunction densityFunction, DensityFunction.FunctionContext context) {
        return densityFunction.compute(context);
    }

    public static void invokeDensityFunctionFill(DensityFunction densityFunction, double[] res, DensityFunction.ContextProvider provider) {
        densityFunction.fillArray(res, provider);
    }

    public static double invokeDensityFunctionNoiseSample(DensityFunction.NoiseHolder noise, double x, double y, double z) {
        return noise.getValue(x, y, z);
    }

    /**
     * Returns whatever the host's Mth.clampedMap returns; this method adds no bounds or checks of
     * its own.
     */
    public static double invokeMathHelperClampedMap(double value, double fromMin, double fromMax, double toMin, double toMax) {
        return Mth.clampedMap(value, fromMin, fromMax, toMin, toMax);
    }
}
