// Stand-in for the host game's density function type: only what this project calls, so that it runs here.
package net.minecraft.world.level.levelgen;

public interface DensityFunction {

    double compute(FunctionContext context);

    default void fillArray(double[] res, ContextProvider provider) {
        for (int i = 0; i < res.length; i++) {
            res[i] = compute(provider.forIndex(i));
        }
    }

    interface FunctionContext {
        int blockX();

        int blockY();

        int blockZ();
    }

    interface ContextProvider {
        FunctionContext forIndex(int index);
    }

    /** A noise function that the host hands in. */
    interface NoiseHolder {
        double getValue(double x, double y, double z);
    }
}
