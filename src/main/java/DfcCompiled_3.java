/*
 * Evaluates three density outputs at block positions by walking a fixed tree of arithmetic nodes.
 * Each output has a path for one point and a batch path over parallel coordinate arrays. The
 * constructor takes eleven arguments in a fixed order. It wraps the three cache arguments so that
 * each cache fills its misses through this class's own subtree methods, and it publishes the
 * public evaluators through the roots array. Outputs 0 and 1 have the same shape: a clamp of a
 * scaled sum plus a factor times an interpolated-cache subtree. Output 2 adds the beardifier
 * sample to output 1's clamped value. Every helper passes the same EvalType and DfcObjectCache
 * down the tree, and borrowed noise positions and scratch arrays are recycled before the helper
 * returns.
 */
import com.ishland.c2me.opts.dfc.common.ast.EvalType;
import com.ishland.c2me.opts.dfc.common.ducks.IFastCacheLike;
import com.ishland.c2me.opts.dfc.common.gen.jvm.CompiledEntry;
import com.ishland.c2me.opts.dfc.common.gen.jvm.InvocationShim;
import com.ishland.c2me.opts.dfc.common.gen.jvm.SubCompiledDensityFunction;
import com.ishland.c2me.opts.dfc.common.gen.jvm.internalapi.ArgumentVisitor;
import com.ishland.c2me.opts.dfc.common.gen.jvm.util.DfcObjectCache;
import com.ishland.c2me.opts.dfc.common.gen.jvm.vif.EachApplierVanillaInterface;
import com.ishland.c2me.opts.dfc.common.gen.jvm.vif.NoisePosVanillaInterface;

import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * All fields are final and assigned only in the constructor. The cache objects they hold carry
 * their own state, and getRootsUnsafe hands out the roots array itself.
 */
public final class DfcCompiled_3 implements CompiledEntry {
    /**
     * Sampled for output 0 and added to the y gradient before the 0.1666666716337204 scaling.
     */
    private final DensityFunction baseDensity;
    /**
     * Factor multiplied with the interpolated-cache subtree in output 0. Where it samples exactly
     * 0.0, that subtree is not evaluated for the point.
     */
    private final DensityFunction factorDensity;
    /**
     * Sampled at (x, 0, z) in the branch weighted by one minus the cacheOnce value.
     */
    private final DensityFunction.NoiseHolder noiseA;
    /**
     * Sampled at (x, 0, z) to build the value that cacheOnce holds.
     */
    private final DensityFunction.NoiseHolder noiseB;
    /**
     * Either null, in which case maxNode22 runs on every lookup, or the wrapped cache built by
     * postprocess_cacheOnce and then passed through the visitor.
     */
    private final IFastCacheLike cacheOnce;
    /**
     * Sampled at four times x and z, with y fixed at 0, in the branch weighted by the cacheOnce
     * value.
     */
    private final DensityFunction.NoiseHolder noiseC;
    /**
     * Either null or the wrapped cache whose delegate is addNode12 for single points and addNode40
     * for batches.
     */
    private final IFastCacheLike flatCache;
    /**
     * Either null or the wrapped cache whose delegate is maxNode10 and maxNode51. Outputs 0 and 1
     * both read it through cacheLikeNodeInterpolated9.
     */
    private final IFastCacheLike interpolatedCache;
    /**
     * Plays the role for output 1 that baseDensity plays for output 0.
     */
    private final DensityFunction finalBase;
    /**
     * Plays the role for output 1 that factorDensity plays for output 0.
     */
    private final DensityFunction factor2;
    /**
     * Sampled per point and added, unclamped, to output 1's result to form output 2.
     */
    private final DensityFunction beardifier;
    /**
     * Holds three entries, indexed 0, 1 and 2 to match the numeric suffix of the public
     * evaluators.
     */
    private final SubCompiledDensityFunction[] roots;

    /**
     * Single-point entry for output 0. The coordinates are passed through to the node methods
     * unchanged.
     */
    public final double evalSingle_0_initial_density_without_jaggedness(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return maxNode0(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * Together with minNode1, this clamps the sum into [-0.1, 0.5]. A sum of 0.7 becomes 0.5, a
     * sum of -0.3 becomes -0.1, and 0.2 passes through.
     */
    private final double maxNode0(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.max(
            -0.1,
            minNode1(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double minNode1(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.min(
            0.5,
            addNode2(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Adds the scaled base-plus-gradient term to the factor times cached-subtree term. Both
     * operands are evaluated at the same point on every call.
     */
    private final double addNode2(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            mulNode3(x, y, z, evalType, dfcObjectCache)
            + mulNode7(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Scales only the base-plus-gradient sum. For example, a sum of 3.0 contributes about 0.5
     * before the clamp.
     */
    private final double mulNode3(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            0.1666666716337204
            * addNode4(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double addNode4(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            delegateNode5(x, y, z, evalType, dfcObjectCache)
            + yClampedGradientNode6(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * The sample is stored in a local first so that the borrowed noise position can go back to the
     * object cache before the method returns. Recycling must come after the sample because the
     * sample reads that position.
     */
    private final double delegateNode5(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        NoisePosVanillaInterface noisePos = dfcObjectCache.getNoisePosVanillaInterface(x, y, z, evalType, dfcObjectCache);
        double invokeDensityFunctionSample = InvocationShim.invokeDensityFunctionSample(baseDensity, noisePos);
        dfcObjectCache.recycle(noisePos);
        return invokeDensityFunctionSample;
    }

    /**
     * The result depends only on y. The bounds are fixed literals, and x, z, the eval type and the
     * object cache are ignored.
     */
    private final double yClampedGradientNode6(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return InvocationShim.invokeMathHelperClampedMap(y, -31.0, 256.0, 31.0, -256.0);
    }

    private final double mulNode7(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        // The factor is computed first so that a zero factor can skip the interpolated-cache
        // lookup entirely. The skip also turns -0.0 into 0.0 and gives 0.0 even when the other
        // factor would be NaN or infinite.
        double delegateNode8 = delegateNode8(x, y, z, evalType, dfcObjectCache);
        if (delegateNode8 == 0.0) return 0.0;
        return (
            delegateNode8
            * cacheLikeNodeInterpolated9(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double delegateNode8(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        NoisePosVanillaInterface noisePos = dfcObjectCache.getNoisePosVanillaInterface(x, y, z, evalType, dfcObjectCache);
        double invokeDensityFunctionSample = InvocationShim.invokeDensityFunctionSample(factorDensity, noisePos);
        dfcObjectCache.recycle(noisePos);
        return invokeDensityFunctionSample;
    }

    /**
     * With no cache, the subtree is computed directly. Otherwise the cached value is read, and on
     * a miss the subtree is computed and stored under the same x, y, z and eval type.
     */
    private final double cacheLikeNodeInterpolated9(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (interpolatedCache == null) return maxNode10(x, y, z, evalType, dfcObjectCache);
        double d = interpolatedCache.c2me$getCached(x, y, z, evalType);
        // this NaN bit pattern marks a cache miss
        if (Double.doubleToRawLongBits(d) != 9222769054270909007L) return d;
        double eval = maxNode10(x, y, z, evalType, dfcObjectCache);
        interpolatedCache.c2me$cache(x, y, z, evalType, eval);
        return eval;
    }

    /**
     * Floors the flat-cached sum at 0.0, so a sum of -0.4 becomes 0.0. Because this runs above the
     * flat cache, the flat cache stores the unfloored sum.
     */
    private final double maxNode10(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.max(
            0.0,
            cacheLikeNodeFlatCache11(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Same read, compute-on-miss and store steps as the interpolated cache, one level lower in the
     * tree. The stored value is the raw sum from addNode12.
     */
    private final double cacheLikeNodeFlatCache11(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (flatCache == null) return addNode12(x, y, z, evalType, dfcObjectCache);
        double d = flatCache.c2me$getCached(x, y, z, evalType);
        if (Double.doubleToRawLongBits(d) != 9222769054270909007L) return d;
        double eval = addNode12(x, y, z, evalType, dfcObjectCache);
        flatCache.c2me$cache(x, y, z, evalType, eval);
        return eval;
    }

    /**
     * Blends two noise branches by the cacheOnce value c: mulNode13 gives (0.5 + 0.5a)(1 − c), and
     * mulNode34 gives (0.5 + 0.5n)c. For example, c = 0.25, a = 0.2 and n = −0.6 give 0.6·0.75 +
     * 0.2·0.25 = 0.45 + 0.05 = 0.5.
     */
    private final double addNode12(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            mulNode13(x, y, z, evalType, dfcObjectCache)
            + mulNode34(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double mulNode13(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        // Evaluated first so that a zero weight skips addNode19 and with it the cacheOnce lookup.
        // A noiseA sample of exactly -1.0 gives 0.5 + 0.5·(-1.0) = 0.0, which triggers this skip.
        double addNode14 = addNode14(x, y, z, evalType, dfcObjectCache);
        if (addNode14 == 0.0) return 0.0;
        return (
            addNode14
            * addNode19(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double addNode14(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            0.5
            + mulNode15(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double mulNode15(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            0.5
            * genericShiftedNoiseNode16(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Samples noiseA at (x, 0, z). The y coordinate is never passed to this noise.
     */
    private final double genericShiftedNoiseNode16(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return InvocationShim.invokeDensityFunctionNoiseSample(noiseA,
            coordinateNode17(x, y, z, evalType, dfcObjectCache),
            0.0,
            coordinateNode18(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Shared by every scalar noise node that needs x. An int-to-double conversion is exact for all
     * int values.
     */
    private final double coordinateNode17(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return x;
    }

    private final double coordinateNode18(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return z;
    }

    /**
     * Yields 1 minus the cacheOnce value, so a cached 0.25 gives 0.75 here and a cached 1.0 gives
     * 0.0.
     */
    private final double addNode19(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            1.0
            + mulNode20(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double mulNode20(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            -1.0
            * cacheLikeNodeCacheOnce21(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * mulNode20 and mulNode34 both call this method for the same point. With the cache present,
     * the second call can be answered from the stored value instead of sampling noiseB again.
     */
    private final double cacheLikeNodeCacheOnce21(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (cacheOnce == null) return maxNode22(x, y, z, evalType, dfcObjectCache);
        double d = cacheOnce.c2me$getCached(x, y, z, evalType);
        if (Double.doubleToRawLongBits(d) != 9222769054270909007L) return d;
        double eval = maxNode22(x, y, z, evalType, dfcObjectCache);
        cacheOnce.c2me$cache(x, y, z, evalType, eval);
        return eval;
    }

    /**
     * Together with minNode23, this keeps the cacheOnce value in [0, 1]. A noiseB sample of 1.5
     * gives 0.5 + 0.75 = 1.25, which clamps to 1.0. A sample of -1.2 gives -0.1, which clamps to
     * 0.0.
     */
    private final double maxNode22(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.max(
            0.0,
            minNode23(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double minNode23(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.min(
            1.0,
            addNode24(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double addNode24(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            0.5
            + mulNode25(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double mulNode25(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            0.5
            * genericShiftedNoiseNode26(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Samples noiseB at (x, 0, z), the same positions that noiseA uses in
     * genericShiftedNoiseNode16.
     */
    private final double genericShiftedNoiseNode26(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return InvocationShim.invokeDensityFunctionNoiseSample(noiseB,
            coordinateNode17(x, y, z, evalType, dfcObjectCache),
            0.0,
            coordinateNode18(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Batch twin of maxNode22 and the batch path handed to the cacheOnce wrapper. The child fills
     * res first, then each node transforms res in place. The passes run in the order noise, scale,
     * offset, min, max, which matches the scalar nesting.
     */
    private final void maxNode27(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        minNode28(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = Math.max(
                0.0,
                res[loopIdx]
            );
        }
    }

    private final void minNode28(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode29(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = Math.min(
                1.0,
                res[loopIdx]
            );
        }
    }

    private final void addNode29(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        mulNode30(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = (
                0.5
                + res[loopIdx]
            );
        }
    }

    /**
     * Scales in place after the child has written the raw noise samples into res.
     */
    private final void mulNode30(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        genericShiftedNoiseNode31(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = (
                0.5
                * res[loopIdx]
            );
        }
    }

    /**
     * res first receives the x coordinates and tmp the z coordinates. Each slot is then
     * overwritten with the noise sample at that slot's own x and z. tmp is borrowed at res.length
     * and must be recycled after the loop, when nothing reads it any more.
     */
    private final void genericShiftedNoiseNode31(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        double[] tmp = dfcObjectCache.getDoubleArray(res.length, false);
        coordinateNode32(res, xs, ys, zs, evalType, dfcObjectCache);
        coordinateNode33(tmp, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = InvocationShim.invokeDensityFunctionNoiseSample(noiseB,
                res[loopIdx],
                0.0,
                tmp[loopIdx]
            );
        }
        dfcObjectCache.recycle(tmp);
    }

    /**
     * Reads xs only up to res.length, so xs must have at least as many entries as res.
     */
    private final void coordinateNode32(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = xs[loopIdx];
        }
    }

    /**
     * The caller passes tmp here, so the z values go into the scratch array rather than into res.
     */
    private final void coordinateNode33(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = zs[loopIdx];
        }
    }

    /**
     * Receives the raw constructor argument before the visitor sees it. A null argument stays
     * null. Otherwise the argument must implement both IFastCacheLike and DensityFunction, or a
     * cast throws ClassCastException. The result wraps the cache with a delegate that runs
     * maxNode22 for single points and maxNode27 for batches, and it keeps the argument itself as
     * the third parameter.
     */
    private final Object postprocess_cacheOnce(Object o) {
        IFastCacheLike like = (IFastCacheLike) o;
        if (like == null) return like;
        return like.c2me$withDelegate(
            new SubCompiledDensityFunction(
                this::maxNode22,
                this::maxNode27,
                (DensityFunction) o
            )
        );
    }

    private final double mulNode34(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        // Evaluated first so that a zero weight skips the cacheOnce lookup for this branch, in the
        // same way as mulNode13.
        double addNode35 = addNode35(x, y, z, evalType, dfcObjectCache);
        if (addNode35 == 0.0) return 0.0;
        return (
            addNode35
            * cacheLikeNodeCacheOnce21(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double addNode35(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            0.5
            + mulNode36(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double mulNode36(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            0.5
            * genericShiftedNoiseNode37(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Samples noiseC at four times x and z. For example, x = 3 and z = -2 sample at (12, 0, -8).
     */
    private final double genericShiftedNoiseNode37(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return InvocationShim.invokeDensityFunctionNoiseSample(noiseC,
            mulNode38(x, y, z, evalType, dfcObjectCache),
            0.0,
            mulNode39(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double mulNode38(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            4.0
            * coordinateNode17(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double mulNode39(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            4.0
            * coordinateNode18(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Batch twin of addNode12 and the batch path handed to the flatCache wrapper. The first branch
     * is written into res, the second into a borrowed tmp, and the two are summed slot by slot.
     * tmp is then recycled.
     */
    private final void addNode40(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        double[] tmp = dfcObjectCache.getDoubleArray(res.length, false);
        mulNode41(res, xs, ys, zs, evalType, dfcObjectCache);
        mulNode45(tmp, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] += tmp[loopIdx];
        }
        dfcObjectCache.recycle(tmp);
    }

    /**
     * Mixes batch and per-point work. The 0.5 + 0.5a weights are computed for the whole batch, but
     * addNode19, and therefore the cacheOnce lookup, runs point by point. It runs only for slots
     * whose weight is nonzero.
     */
    private final void mulNode41(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode42(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            double d = res[loopIdx];
            // A zero slot stays 0.0 without calling addNode19, which mirrors the early return in
            // mulNode13.
            res[loopIdx] = d == 0.0 ? 0.0 : (
                d
                * addNode19(xs[loopIdx], ys[loopIdx], zs[loopIdx], evalType, dfcObjectCache)
            );
        }
    }

    private final void addNode42(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        mulNode43(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = (
                0.5
                + res[loopIdx]
            );
        }
    }

    private final void mulNode43(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        genericShiftedNoiseNode44(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = (
                0.5
                * res[loopIdx]
            );
        }
    }

    /**
     * Batch version of genericShiftedNoiseNode16. It samples noiseA at each slot's x and z, with y
     * fixed at 0.
     */
    private final void genericShiftedNoiseNode44(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        double[] tmp = dfcObjectCache.getDoubleArray(res.length, false);
        coordinateNode32(res, xs, ys, zs, evalType, dfcObjectCache);
        coordinateNode33(tmp, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = InvocationShim.invokeDensityFunctionNoiseSample(noiseA,
                res[loopIdx],
                0.0,
                tmp[loopIdx]
            );
        }
        dfcObjectCache.recycle(tmp);
    }

    /**
     * The weights come from the batched noiseC samples. The cacheOnce value is then fetched per
     * point, and only for nonzero slots, in the same way as mulNode34.
     */
    private final void mulNode45(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode46(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            double d = res[loopIdx];
            res[loopIdx] = d == 0.0 ? 0.0 : (
                d
                * cacheLikeNodeCacheOnce21(xs[loopIdx], ys[loopIdx], zs[loopIdx], evalType, dfcObjectCache)
            );
        }
    }

    private final void addNode46(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        mulNode47(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = (
                0.5
                + res[loopIdx]
            );
        }
    }

    private final void mulNode47(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        genericShiftedNoiseNode48(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = (
                0.5
                * res[loopIdx]
            );
        }
    }

    /**
     * res is given the 4x values and tmp the 4z values before noiseC is sampled slot by slot. tmp
     * is recycled only after the sampling loop has read it.
     */
    private final void genericShiftedNoiseNode48(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        double[] tmp = dfcObjectCache.getDoubleArray(res.length, false);
        mulNode49(res, xs, ys, zs, evalType, dfcObjectCache);
        mulNode50(tmp, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = InvocationShim.invokeDensityFunctionNoiseSample(noiseC,
                res[loopIdx],
                0.0,
                tmp[loopIdx]
            );
        }
        dfcObjectCache.recycle(tmp);
    }

    /**
     * Applies the factor 4.0 to the copied x coordinates in place. For example, x = -5 becomes
     * -20.0.
     */
    private final void mulNode49(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        coordinateNode32(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = (
                4.0
                * res[loopIdx]
            );
        }
    }

    private final void mulNode50(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        coordinateNode33(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = (
                4.0
                * res[loopIdx]
            );
        }
    }

    /**
     * Builds the flatCache wrapper in the same way as postprocess_cacheOnce. Here the delegate is
     * addNode12 for single points and addNode40 for batches, so the cached value is the raw
     * blended sum before any floor.
     */
    private final Object postprocess_flatCache(Object o) {
        IFastCacheLike like = (IFastCacheLike) o;
        if (like == null) return like;
        return like.c2me$withDelegate(
            new SubCompiledDensityFunction(
                this::addNode12,
                this::addNode40,
                (DensityFunction) o
            )
        );
    }

    /**
     * Batch twin of maxNode10 and the batch path handed to the interpolatedCache wrapper. It
     * floors each flat-cached sum at 0.0 in place.
     */
    private final void maxNode51(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        cacheLikeNodeFlatCache52(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = Math.max(
                0.0,
                res[loopIdx]
            );
        }
    }

    /**
     * Batch form of the flat-cache lookup, computed with addNode40 whenever no cache is set.
     */
    private final void cacheLikeNodeFlatCache52(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (flatCache == null) {
            addNode40(res, xs, ys, zs, evalType, dfcObjectCache);
            return;
        }
        // A true result means the cache has already filled res. On false, the batch is computed
        // into res and then stored, so the store step reads the values just written.
        if (flatCache.c2me$getCached(res, xs, ys, zs, evalType)) return;
        addNode40(res, xs, ys, zs, evalType, dfcObjectCache);
        flatCache.c2me$cache(res, xs, ys, zs, evalType);
    }

    /**
     * Builds the interpolatedCache wrapper in the same way as the other two. Its delegate is
     * maxNode10 for single points and maxNode51 for batches, which places the floor at 0.0 inside
     * the cached value.
     */
    private final Object postprocess_interpolatedCache(Object o) {
        IFastCacheLike like = (IFastCacheLike) o;
        if (like == null) return like;
        return like.c2me$withDelegate(
            new SubCompiledDensityFunction(
                this::maxNode10,
                this::maxNode51,
                (DensityFunction) o
            )
        );
    }

    /**
     * Batch entry for output 0. Slot i of res receives the value at (xs[i], ys[i], zs[i]), and the
     * coordinate arrays must be at least as long as res.
     */
    public final void evalMulti_0_initial_density_without_jaggedness(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        maxNode53(res, xs, ys, zs, evalType, dfcObjectCache);
    }

    /**
     * Applies the same [-0.1, 0.5] clamp as maxNode0 and minNode1, but as two in-place passes,
     * with the 0.5 ceiling applied before the -0.1 floor.
     */
    private final void maxNode53(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        minNode54(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = Math.max(
                -0.1,
                res[loopIdx]
            );
        }
    }

    private final void minNode54(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode55(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = Math.min(
                0.5,
                res[loopIdx]
            );
        }
    }

    /**
     * The scaled base term goes into res and the factor term into a borrowed tmp. They are then
     * summed slot by slot, and tmp is recycled.
     */
    private final void addNode55(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        double[] tmp = dfcObjectCache.getDoubleArray(res.length, false);
        mulNode56(res, xs, ys, zs, evalType, dfcObjectCache);
        mulNode60(tmp, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] += tmp[loopIdx];
        }
        dfcObjectCache.recycle(tmp);
    }

    private final void mulNode56(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode57(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = (
                0.1666666716337204
                * res[loopIdx]
            );
        }
    }

    /**
     * The base samples are written to res and the y gradient to tmp, then added slot by slot
     * before mulNode56 scales them.
     */
    private final void addNode57(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        double[] tmp = dfcObjectCache.getDoubleArray(res.length, false);
        delegateNode58(res, xs, ys, zs, evalType, dfcObjectCache);
        yClampedGradientNode59(tmp, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] += tmp[loopIdx];
        }
        dfcObjectCache.recycle(tmp);
    }

    private final void delegateNode58(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        // A batch of one sample goes through the per-point path with a borrowed noise position. A
        // longer batch hands all coordinates to a fill call with an EachApplierVanillaInterface
        // over xs, ys and zs.
        if (res.length <= 1) {
            NoisePosVanillaInterface noisePos = dfcObjectCache.getNoisePosVanillaInterface(xs[0], ys[0], zs[0], evalType, dfcObjectCache);
            double invokeDensityFunctionSample = InvocationShim.invokeDensityFunctionSample(baseDensity, noisePos);
            dfcObjectCache.recycle(noisePos);
            res[0] = invokeDensityFunctionSample;
        } else {
            InvocationShim.invokeDensityFunctionFill(baseDensity, res,
                new EachApplierVanillaInterface(xs, ys, zs, evalType, dfcObjectCache));
        }
    }

    /**
     * Computes the gradient slot by slot from ys, with the same fixed bounds as
     * yClampedGradientNode6.
     */
    private final void yClampedGradientNode59(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = InvocationShim.invokeMathHelperClampedMap(ys[loopIdx], -31.0, 256.0, 31.0, -256.0);
        }
    }

    /**
     * The factors are filled as a batch, but the interpolated-cache subtree is evaluated per point
     * and only for slots whose factor is nonzero. The batch wrapper path of that cache is
     * therefore not used here.
     */
    private final void mulNode60(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        delegateNode61(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            double d = res[loopIdx];
            res[loopIdx] = d == 0.0 ? 0.0 : (
                d
                * cacheLikeNodeInterpolated9(xs[loopIdx], ys[loopIdx], zs[loopIdx], evalType, dfcObjectCache)
            );
        }
    }

    /**
     * Same single-or-fill split as delegateNode58, applied to factorDensity.
     */
    private final void delegateNode61(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (res.length <= 1) {
            NoisePosVanillaInterface noisePos = dfcObjectCache.getNoisePosVanillaInterface(xs[0], ys[0], zs[0], evalType, dfcObjectCache);
            double invokeDensityFunctionSample = InvocationShim.invokeDensityFunctionSample(factorDensity, noisePos);
            dfcObjectCache.recycle(noisePos);
            res[0] = invokeDensityFunctionSample;
        } else {
            InvocationShim.invokeDensityFunctionFill(factorDensity, res,
                new EachApplierVanillaInterface(xs, ys, zs, evalType, dfcObjectCache));
        }
    }

    /**
     * Single-point entry for output 1. It has the same shape as output 0, with finalBase and
     * factor2 in place of baseDensity and factorDensity.
     */
    public final double evalSingle_1_final_density(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return maxNode62(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * Also reached from addNode78, so output 2 reuses this clamped value unchanged.
     */
    private final double maxNode62(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.max(
            -0.1,
            minNode63(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double minNode63(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.min(
            0.5,
            addNode64(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * The second term shares cacheLikeNodeInterpolated9 with output 0. When the cache is present,
     * both outputs read the same stored value for a point and eval type.
     */
    private final double addNode64(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            mulNode65(x, y, z, evalType, dfcObjectCache)
            + mulNode68(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double mulNode65(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            0.1666666716337204
            * addNode66(x, y, z, evalType, dfcObjectCache)
        );
    }

    private final double addNode66(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            delegateNode67(x, y, z, evalType, dfcObjectCache)
            + yClampedGradientNode6(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Borrows and recycles a noise position in the same way as delegateNode5, but samples
     * finalBase.
     */
    private final double delegateNode67(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        NoisePosVanillaInterface noisePos = dfcObjectCache.getNoisePosVanillaInterface(x, y, z, evalType, dfcObjectCache);
        double invokeDensityFunctionSample = InvocationShim.invokeDensityFunctionSample(finalBase, noisePos);
        dfcObjectCache.recycle(noisePos);
        return invokeDensityFunctionSample;
    }

    /**
     * A zero factor2 sample skips the interpolated-cache lookup and yields 0.0.
     */
    private final double mulNode68(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        double delegateNode69 = delegateNode69(x, y, z, evalType, dfcObjectCache);
        if (delegateNode69 == 0.0) return 0.0;
        return (
            delegateNode69
            * cacheLikeNodeInterpolated9(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Samples factor2 through a borrowed noise position, which is recycled before the method
     * returns.
     */
    private final double delegateNode69(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        NoisePosVanillaInterface noisePos = dfcObjectCache.getNoisePosVanillaInterface(x, y, z, evalType, dfcObjectCache);
        double invokeDensityFunctionSample = InvocationShim.invokeDensityFunctionSample(factor2, noisePos);
        dfcObjectCache.recycle(noisePos);
        return invokeDensityFunctionSample;
    }

    /**
     * Batch entry for output 1. It is also called by addNode80 to produce the clamped part of
     * output 2.
     */
    public final void evalMulti_1_final_density(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        maxNode70(res, xs, ys, zs, evalType, dfcObjectCache);
    }

    /**
     * Floors at -0.1 after minNode71 has applied the 0.5 ceiling. For example, a raw 0.8 becomes
     * 0.5 and a raw -1.0 becomes -0.1.
     */
    private final void maxNode70(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        minNode71(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = Math.max(
                -0.1,
                res[loopIdx]
            );
        }
    }

    private final void minNode71(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode72(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = Math.min(
                0.5,
                res[loopIdx]
            );
        }
    }

    /**
     * Sums the scaled finalBase term in res with the factor2 term in a borrowed tmp, then recycles
     * tmp.
     */
    private final void addNode72(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        double[] tmp = dfcObjectCache.getDoubleArray(res.length, false);
        mulNode73(res, xs, ys, zs, evalType, dfcObjectCache);
        mulNode76(tmp, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] += tmp[loopIdx];
        }
        dfcObjectCache.recycle(tmp);
    }

    private final void mulNode73(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode74(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] = (
                0.1666666716337204
                * res[loopIdx]
            );
        }
    }

    /**
     * Reuses yClampedGradientNode59, so outputs 0 and 1 add the same gradient for the same ys.
     */
    private final void addNode74(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        double[] tmp = dfcObjectCache.getDoubleArray(res.length, false);
        delegateNode75(res, xs, ys, zs, evalType, dfcObjectCache);
        yClampedGradientNode59(tmp, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] += tmp[loopIdx];
        }
        dfcObjectCache.recycle(tmp);
    }

    /**
     * A batch of one goes through a single sample of finalBase. A longer batch goes through a fill
     * over all slots.
     */
    private final void delegateNode75(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (res.length <= 1) {
            NoisePosVanillaInterface noisePos = dfcObjectCache.getNoisePosVanillaInterface(xs[0], ys[0], zs[0], evalType, dfcObjectCache);
            double invokeDensityFunctionSample = InvocationShim.invokeDensityFunctionSample(finalBase, noisePos);
            dfcObjectCache.recycle(noisePos);
            res[0] = invokeDensityFunctionSample;
        } else {
            InvocationShim.invokeDensityFunctionFill(finalBase, res,
                new EachApplierVanillaInterface(xs, ys, zs, evalType, dfcObjectCache));
        }
    }

    /**
     * The interpolated-cache subtree runs per point and only where the factor2 sample is nonzero.
     */
    private final void mulNode76(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        delegateNode77(res, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            double d = res[loopIdx];
            res[loopIdx] = d == 0.0 ? 0.0 : (
                d
                * cacheLikeNodeInterpolated9(xs[loopIdx], ys[loopIdx], zs[loopIdx], evalType, dfcObjectCache)
            );
        }
    }

    /**
     * Same single-or-fill split as delegateNode61, applied to factor2.
     */
    private final void delegateNode77(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (res.length <= 1) {
            NoisePosVanillaInterface noisePos = dfcObjectCache.getNoisePosVanillaInterface(xs[0], ys[0], zs[0], evalType, dfcObjectCache);
            double invokeDensityFunctionSample = InvocationShim.invokeDensityFunctionSample(factor2, noisePos);
            dfcObjectCache.recycle(noisePos);
            res[0] = invokeDensityFunctionSample;
        } else {
            InvocationShim.invokeDensityFunctionFill(factor2, res,
                new EachApplierVanillaInterface(xs, ys, zs, evalType, dfcObjectCache));
        }
    }

    /**
     * Single-point entry for output 2.
     */
    public final double evalSingle_2_final_final_density(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return addNode78(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * The beardifier sample is added after the clamp, so the result can leave [-0.1, 0.5]. For
     * example, a clamped 0.5 plus a beardifier value of 0.2 gives 0.7.
     */
    private final double addNode78(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (
            maxNode62(x, y, z, evalType, dfcObjectCache)
            + beardifierNode79(x, y, z, evalType, dfcObjectCache)
        );
    }

    /**
     * Borrows a noise position for the beardifier sample and recycles it before the method
     * returns.
     */
    private final double beardifierNode79(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        NoisePosVanillaInterface noisePos = dfcObjectCache.getNoisePosVanillaInterface(x, y, z, evalType, dfcObjectCache);
        double invokeDensityFunctionSample = InvocationShim.invokeDensityFunctionSample(beardifier, noisePos);
        dfcObjectCache.recycle(noisePos);
        return invokeDensityFunctionSample;
    }

    /**
     * Batch entry for output 2.
     */
    public final void evalMulti_2_final_final_density(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode80(res, xs, ys, zs, evalType, dfcObjectCache);
    }

    /**
     * The full output 1 batch, clamps included, is written into res and the beardifier values into
     * tmp. They are then summed without any further clamp.
     */
    private final void addNode80(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        double[] tmp = dfcObjectCache.getDoubleArray(res.length, false);
        maxNode70(res, xs, ys, zs, evalType, dfcObjectCache);
        beardifierNode81(tmp, xs, ys, zs, evalType, dfcObjectCache);
        for (int loopIdx = 0; loopIdx < res.length; loopIdx++) {
            res[loopIdx] += tmp[loopIdx];
        }
        dfcObjectCache.recycle(tmp);
    }

    /**
     * A batch of one goes through a single beardifier sample. A longer batch goes through a fill
     * with an EachApplierVanillaInterface.
     */
    private final void beardifierNode81(double[] res, int[] xs, int[] ys, int[] zs, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (res.length <= 1) {
            NoisePosVanillaInterface noisePos = dfcObjectCache.getNoisePosVanillaInterface(xs[0], ys[0], zs[0], evalType, dfcObjectCache);
            double invokeDensityFunctionSample = InvocationShim.invokeDensityFunctionSample(beardifier, noisePos);
            dfcObjectCache.recycle(noisePos);
            res[0] = invokeDensityFunctionSample;
        } else {
            InvocationShim.invokeDensityFunctionFill(beardifier, res,
                new EachApplierVanillaInterface(xs, ys, zs, evalType, dfcObjectCache));
        }
    }

    /**
     * Arguments are read by fixed index 0 to 10, and each passes through visitor.apply before it
     * is stored. The three cache arguments are post-processed before the visitor sees them. The
     * fields that each wrapper's delegate reads are assigned on earlier lines: noiseB before
     * cacheOnce, noiseA, noiseC and cacheOnce before flatCache, and flatCache before
     * interpolatedCache. With this order, a delegate called during construction finds those fields
     * set.
     */
    public DfcCompiled_3(Object[] args, ArgumentVisitor visitor) {
        this.baseDensity = (DensityFunction) visitor.apply(args[0]);
        this.factorDensity = (DensityFunction) visitor.apply(args[1]);
        this.noiseA = (DensityFunction.NoiseHolder) visitor.apply(args[2]);
        this.noiseB = (DensityFunction.NoiseHolder) visitor.apply(args[3]);
        // The method reference in the wrapper captures this while the object is still being
        // constructed. Later calls through the wrapper read the fields from this same instance.
        this.cacheOnce = (IFastCacheLike) visitor.apply(postprocess_cacheOnce(args[4]));
        this.noiseC = (DensityFunction.NoiseHolder) visitor.apply(args[5]);
        this.flatCache = (IFastCacheLike) visitor.apply(postprocess_flatCache(args[6]));
        this.interpolatedCache = (IFastCacheLike) visitor.apply(postprocess_interpolatedCache(args[7]));
        this.finalBase = (DensityFunction) visitor.apply(args[8]);
        this.factor2 = (DensityFunction) visitor.apply(args[9]);
        this.beardifier = (DensityFunction) visitor.apply(args[10]);
        // Each root pairs the single-point and batch evaluator for one output and passes null as
        // the third argument. The cache wrappers pass their original argument in that position
        // instead.
        this.roots = new SubCompiledDensityFunction[] {
            new SubCompiledDensityFunction(
                this::evalSingle_0_initial_density_without_jaggedness,
                this::evalMulti_0_initial_density_without_jaggedness,
                null
            ),
            new SubCompiledDensityFunction(
                this::evalSingle_1_final_density,
                this::evalMulti_1_final_density,
                null
            ),
            new SubCompiledDensityFunction(
                this::evalSingle_2_final_final_density,
                this::evalMulti_2_final_final_density,
                null
            )
        };
    }

    @Override
    public final Object[] getArgs() {
        // Returns the fields in the constructor's index order, so this array can be passed back to
        // newInstance. The three cache entries are the wrapped, visited objects, not the raw
        // arguments.
        return new Object[] {
            baseDensity, factorDensity, noiseA, noiseB, cacheOnce, noiseC, flatCache, interpolatedCache, finalBase, factor2, beardifier
        };
    }

    /**
     * Builds a separate entry from the given arguments through the same constructor. This includes
     * post-processing the caches and applying the visitor to every argument.
     */
    @Override
    public final CompiledEntry newInstance(Object[] args, ArgumentVisitor visitor) {
        return new DfcCompiled_3(args, visitor);
    }

    /**
     * Returns the roots array itself, the same instance on every call, so any change a caller
     * makes to it is seen by this entry.
     */
    @Override
    public final SubCompiledDensityFunction[] getRootsUnsafe() {
        return this.roots;
    }
}
