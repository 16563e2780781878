/*
 * Wraps one per-point compiled evaluator and one batch evaluator as a host DensityFunction.
 * compute and fillArray turn the host's context or provider into block coordinates. A vif context
 * or provider passes its own evaluation type and DfcObjectCache on to the evaluator. Any other
 * kind gets EvalType.NORMAL and a DfcObjectCache created for that call alone.
 */
package com.ishland.c2me.opts.dfc.common.gen.jvm;

import com.ishland.c2me.opts.dfc.common.ast.EvalType;
import com.ishland.c2me.opts.dfc.common.gen.jvm.util.DfcObjectCache;
import com.ishland.c2me.opts.dfc.common.gen.jvm.vif.EachApplierVanillaInterface;
import com.ishland.c2me.opts.dfc.common.gen.jvm.vif.NoisePosVanillaInterface;
import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * One compiled node, a root or a cache's delegate, as a density function the host can call.
 */
public class SubCompiledDensityFunction implements DensityFunction {

    @FunctionalInterface
    public interface EvalSingleInterface {
        double evalSingle(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache);
    }

    @FunctionalInterface
    public interface EvalMultiInterface {
        void evalMulti(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache);
    }

    private final EvalSingleInterface singleMethod;
    private final EvalMultiInterface multiMethod;
    /** null for a root; for a cache's delegate, the cache before it was wrapped. */
    private final DensityFunction unwrapped;

    public SubCompiledDensityFunction(EvalSingleInterface singleMethod, EvalMultiInterface multiMethod, DensityFunction unwrapped) {
        this.singleMethod = singleMethod;
        this.multiMethod = multiMethod;
        this.unwrapped = unwrapped;
    }

    @Override
    public double compute(FunctionContext context) {
        // A pooled position carries the pool of the evaluation it came from, so nested calls keep
        // using that pool rather than starting a new one.
        if (context instanceof NoisePosVanillaInterface vif) {
            return singleMethod.evalSingle(vif.blockX(), vif.blockY(), vif.blockZ(), vif.getType(), vif.getDfcObjectCache());
        }
        // Any other context, such as DfcExample.Point, gets EvalType.NORMAL and a pool that lives
        // only for this call.
        return singleMethod.evalSingle(context.blockX(), context.blockY(), context.blockZ(), EvalType.NORMAL, new DfcObjectCache());
    }

    @Override
    public void fillArray(double[] res, ContextProvider provider) {
        // The compiled batch nodes read the first point of any batch, so an empty one stops here.
        if (res.length == 0) return;
        // The batch provider already holds coordinate arrays, so they go straight through and
        // forIndex is never called.
        if (provider instanceof EachApplierVanillaInterface ap) {
            multiMethod.evalMulti(res, ap.x(), ap.y(), ap.z(), ap.type(), ap.dfcObjectCache());
            return;
        }
        // Other providers are asked once per index, from 0 to res.length - 1. For example,
        // (2,60,-4) and (2,60,-20) give x = {2,2}, y = {60,60} and z = {-4,-20}.
        int[] x = new int[res.length];
        int[] y = new int[res.length];
        int[] z = new int[res.length];
        for (int i = 0; i < res.length; i++) {
            FunctionContext context = provider.forIndex(i);
            x[i] = context.blockX();
            y[i] = context.blockY();
            z[i] = context.blockZ();
        }
        multiMethod.evalMulti(res, x, y, z, EvalType.NORMAL, new DfcObjectCache());
    }
}
