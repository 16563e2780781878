package com.ishland.c2me.opts.dfc.common.ducks;

import com.ishland.c2me.opts.dfc.common.ast.EvalType;
import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * A host cache as compiled code reads and fills it directly.
 */
public interface IFastCacheLike extends DensityFunction {

    /**
     * Returns the stored value, or on a miss the NaN whose raw bits are 9222769054270909007L.
     */
    double c2me$getCached(int x, int y, int z, EvalType evalType);

    /**
     * Fills all of res and returns true when every point is stored; false otherwise.
     */
    boolean c2me$getCached(double[] res, int[] x, int[] y, int[] z, EvalType evalType);

    /**
     * Later single or batch reads of this point return value instead of a miss.
     */
    void c2me$cache(int x, int y, int z, EvalType evalType, double value);

    /**
     * Stores each res[i] under the point (x[i], y[i], z[i]).
     */
    void c2me$cache(double[] res, int[] x, int[] y, int[] z, EvalType evalType);

    /**
     * Returns a cache of the same kind that computes its misses with delegate.
     */
    DensityFunction c2me$withDelegate(DensityFunction delegate);
}
