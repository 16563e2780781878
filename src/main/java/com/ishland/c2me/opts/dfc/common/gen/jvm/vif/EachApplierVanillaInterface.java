package com.ishland.c2me.opts.dfc.common.gen.jvm.vif;

import com.ishland.c2me.opts.dfc.common.ast.EvalType;
import com.ishland.c2me.opts.dfc.common.gen.jvm.util.DfcObjectCache;
import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * A batch of points handed to the host, one per index of the coordinate arrays.
 */
public record EachApplierVanillaInterface(int[] x, int[] y, int[] z, EvalType type, DfcObjectCache dfcObjectCache)
        implements DensityFunction.ContextProvider {

    @Override
    public NoisePosVanillaInterface forIndex(int index) {
        // Builds a new position for each call instead of drawing one from the pool. Positions the
        // host holds are therefore never recycled under it.
        return new NoisePosVanillaInterface().set(x[index], y[index], z[index], type, dfcObjectCache);
    }
}
