/*
 * Evaluates three density roots over block positions, each in a single-position form and a batch
 * form that fills a result array from coordinate arrays. Each root clamps a sum to between -0.1
 * and 0.5. One term of that sum is about 0.1667 times a delegated sample plus a y gradient; the
 * other is a second delegated sample times a cached, floored blend of three noises sampled at y =
 * 0. The third root then adds one more delegated sample outside the clamp. The constructor reads
 * eleven arguments through a visitor, first wrapping the three caches with delegates built from
 * this instance's own node methods, and getArgs returns the arguments in the same order for
 * newInstance. Intermediate values are shared through those caches, and through position objects
 * and scratch arrays borrowed from the DfcObjectCache and recycled after use.
 */
import com.ishland.c2me.opts.dfc.common.ast.EvalType;
import com.ishland.c2me.opts.dfc.common.ducks.IFastCacheLike;
import com.ishland.c2me.opts.dfc.common.gen.jvm.CompiledEntry;
import com.ishland.c2me.opts.dfc.common.gen.jvm.InvocationShim;
import com.ishland.c2me.opts.dfc.common.gen.jvm.SubCompiledDensityFunction;
import com.ishland.c2me.opts.dfc.common.gen.jvm.internalapi.ArgumentVisitor;
import com.ishland.c2me.opts.dfc.common.gen.jvm.util.DfcObjectCache;
import com.ishland.c2me.opts.dfc.common.gen.jvm.vif.EachApplierVanillaInterface;

import net.minecraft.world.level.levelgen.DensityFunction;

public final class DfcCompiled_11 implements CompiledEntry {

    /**
     * Gradient-term delegate of root 0: its sample is added to the y gradient before the sum is
     * scaled by about 0.1667.
     */
    private final DensityFunction densityFunction0;
    /**
     * Product-term delegate of root 0; when it samples exactly zero, the blend factor from
     * fastCache7 is never computed for that position.
     */
    private final DensityFunction densityFunction1;
    /**
     * Noise sampled at (x, 0, z); remapped to 0.5 + 0.5 * n, it is the side of the blend that is
     * weighted by one minus the weight.
     */
    private final DensityFunction.NoiseHolder noise2;
    /**
     * Noise sampled at (x, 0, z) whose remapped value, clamped to 0..1, is the blend weight held
     * by fastCache4.
     */
    private final DensityFunction.NoiseHolder noise3;
    /**
     * Holds the clamped blend weight from maxNode22. Both halves of the blend read the weight, so
     * one position can ask this cache twice. When null, the weight is recomputed on every call.
     */
    private final IFastCacheLike fastCache4;
    /**
     * Noise sampled at (4x, 0, 4z), four times the coordinate density of the other two noises; it
     * forms the side of the blend that is weighted by the weight itself.
     */
    private final DensityFunction.NoiseHolder noise5;
    /**
     * Holds the blend from addNode12 and is read by both the single-position and the batch paths;
     * when null, the blend is computed directly.
     */
    private final IFastCacheLike fastCache6;
    /**
     * Holds max(0, blend); the product term of every root reads it through
     * cacheLikeNodeInterpolated9, so all three roots share one blend per position.
     */
    private final IFastCacheLike fastCache7;
    /**
     * Gradient-term delegate of roots 1 and 2, taking the place that densityFunction0 has in root
     * 0.
     */
    private final DensityFunction densityFunction8;
    /**
     * Product-term delegate of roots 1 and 2, multiplied by the same fastCache7 blend as
     * densityFunction1.
     */
    private final DensityFunction densityFunction9;
    /**
     * Sampled only in root 2, where it is added after the -0.1..0.5 clamp, so that root's result
     * can leave that range.
     */
    private final DensityFunction densityFunction10;

    /**
     * One entry per public root, in the order 0, 1, 2, each pairing a single-position entry point
     * with a batch one; built once in the constructor.
     */
    private final SubCompiledDensityFunction[] roots;

    /**
     * Single-position entry for root 0. Worked example: a delegate sample of 1.0 at y = -1 gives
     * 1.0 + 1 = 2.0, which times 0.1667 is about 0.333. A product term of 0.5 * 0.46 = 0.23 brings
     * the sum to 0.563, and the 0.5 ceiling cuts that to 0.5.
     */
    public final double evalSingle_0_initial_density_without_jaggedness(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return maxNode0(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * The floor is applied after the ceiling in minNode1, so any finite sum ends between -0.1 and
     * 0.5; a NaN sum stays NaN, because Math.min and Math.max both return NaN for it.
     */
    private final double maxNode0(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.max(-0.1d, minNode1(x, y, z, evalType, dfcObjectCache));
    }

    private final double minNode1(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.min(0.5d, addNode2(x, y, z, evalType, dfcObjectCache));
    }

    /**
     * Adds the scaled gradient term to the blend product. The left operand is evaluated first, so
     * the sample in delegateNode5 is taken before the one in delegateNode8.
     */
    private final double addNode2(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return mulNode3(x, y, z, evalType, dfcObjectCache) + mulNode7(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * Scales the delegate-plus-gradient sum by a fixed factor of about 0.1667; for example, a sum
     * of -63.5 becomes about -10.58.
     */
    private final double mulNode3(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 0.1666666716337204d * addNode4(x, y, z, evalType, dfcObjectCache);
    }

    private final double addNode4(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return delegateNode5(x, y, z, evalType, dfcObjectCache) + yClampedGradientNode6(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * Borrows a position object for (x, y, z), samples densityFunction0 through it, and recycles
     * it only after the sample has returned, so the pooled object is not handed out again while
     * the function may still read it.
     */
    private final double delegateNode5(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var vif = dfcObjectCache.getNoisePosVanillaInterface(x, y, z, evalType, dfcObjectCache);
        var res = (InvocationShim.invokeDensityFunctionSample(densityFunction0, vif));
        dfcObjectCache.recycle(vif);
        return res;
    }

    /**
     * Depends on y alone. Read as a clamped linear map, the bounds send -31 to 31 and 256 to -256,
     * so inside that range the result is -y (y = 64 gives -64), and outside it the result holds at
     * 31 or -256.
     */
    private final double yClampedGradientNode6(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (InvocationShim.invokeMathHelperClampedMap(y, -3.1E+1d, 2.56E+2d, 3.1E+1d, -2.56E+2d));
    }

    /**
     * Evaluates the delegate first and returns 0 when it is exactly 0, so the blend, its caches
     * and the three noises are not touched for that position.
     */
    private final double mulNode7(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var res = (delegateNode8(x, y, z, evalType, dfcObjectCache));
        if (res == 0.0d) return 0.0d;
        return res * cacheLikeNodeInterpolated9(x, y, z, evalType, dfcObjectCache);
    }

    private final double delegateNode8(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var vif = dfcObjectCache.getNoisePosVanillaInterface(x, y, z, evalType, dfcObjectCache);
        var res = (InvocationShim.invokeDensityFunctionSample(densityFunction1, vif));
        dfcObjectCache.recycle(vif);
        return res;
    }

    /**
     * Without fastCache7, the floored blend is computed on every call. With it, a cached value is
     * returned directly; on a miss, the value is computed, stored under the same position and
     * evalType, and then returned.
     */
    private final double cacheLikeNodeInterpolated9(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (fastCache7 == null) {
            return maxNode10(x, y, z, evalType, dfcObjectCache);
        }
        final var val = fastCache7.c2me$getCached(x, y, z, evalType);
        // this raw bit pattern marks a cache miss
        if (Double.doubleToRawLongBits(val) != 9222769054270909007L) return val;
        final var eval = maxNode10(x, y, z, evalType, dfcObjectCache);
        fastCache7.c2me$cache(x, y, z, evalType, eval);
        return eval;
    }

    /**
     * Floors the blend at 0; for example, a blend of -0.05 becomes 0, while 0.46 passes through
     * unchanged.
     */
    private final double maxNode10(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.max(0.0d, cacheLikeNodeFlatCache11(x, y, z, evalType, dfcObjectCache));
    }

    /**
     * Applies the same miss-then-store pattern as cacheLikeNodeInterpolated9, one level down, to
     * the unfloored blend; the batch delegate of fastCache7 also reaches fastCache6, through
     * cacheLikeNodeFlatCache52.
     */
    private final double cacheLikeNodeFlatCache11(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (fastCache6 == null) {
            return addNode12(x, y, z, evalType, dfcObjectCache);
        }
        final var val = fastCache6.c2me$getCached(x, y, z, evalType);
        // this raw bit pattern marks a cache miss
        if (Double.doubleToRawLongBits(val) != 9222769054270909007L) return val;
        final var eval = addNode12(x, y, z, evalType, dfcObjectCache);
        fastCache6.c2me$cache(x, y, z, evalType, eval);
        return eval;
    }

    /**
     * Linear blend of a = 0.5 + 0.5 * noise2(x, z) and b = 0.5 + 0.5 * noise5(4x, 4z) by the
     * weight w from fastCache4, computed as a * (1 - w) + b * w. Example: noise values of 0.2, 0.4
     * and -0.2 for noise2, noise3 and noise5 give a = 0.6, w = 0.7 and b = 0.4, so the blend is
     * 0.6 * 0.3 + 0.4 * 0.7 = 0.46.
     */
    private final double addNode12(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return mulNode13(x, y, z, evalType, dfcObjectCache) + mulNode34(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * When a is exactly 0, the one-minus-weight factor is skipped, so the weight may instead be
     * computed first by mulNode34.
     */
    private final double mulNode13(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var res = (addNode14(x, y, z, evalType, dfcObjectCache));
        if (res == 0.0d) return 0.0d;
        return res * addNode19(x, y, z, evalType, dfcObjectCache);
    }

    private final double addNode14(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 0.5d + mulNode15(x, y, z, evalType, dfcObjectCache);
    }

    private final double mulNode15(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 0.5d * genericShiftedNoiseNode16(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * Samples noise2 with y fixed at 0, so the value varies only with x and z.
     */
    private final double genericShiftedNoiseNode16(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (InvocationShim.invokeDensityFunctionNoiseSample(noise2, coordinateNode17(x, y, z, evalType, dfcObjectCache), 0.0d, coordinateNode18(x, y, z, evalType, dfcObjectCache)));
    }

    private final double coordinateNode17(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (x);
    }

    private final double coordinateNode18(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (z);
    }

    /**
     * Forms 1 - w from the cached weight; with w = 0.7 this gives 0.3.
     */
    private final double addNode19(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 1.0d + mulNode20(x, y, z, evalType, dfcObjectCache);
    }

    private final double mulNode20(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return -1.0d * cacheLikeNodeCacheOnce21(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * Both mulNode20 and mulNode34 call this for the same position, so when a cache is present,
     * the second call can be answered from what the first call stored instead of sampling noise3
     * again.
     */
    private final double cacheLikeNodeCacheOnce21(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (fastCache4 == null) {
            return maxNode22(x, y, z, evalType, dfcObjectCache);
        }
        final var val = fastCache4.c2me$getCached(x, y, z, evalType);
        // this raw bit pattern marks a cache miss
        if (Double.doubleToRawLongBits(val) != 9222769054270909007L) return val;
        final var eval = maxNode22(x, y, z, evalType, dfcObjectCache);
        fastCache4.c2me$cache(x, y, z, evalType, eval);
        return eval;
    }

    /**
     * Computes the weight as w = clamp(0.5 + 0.5 * noise3, 0, 1); a noise value of 0.4 gives 0.7,
     * and 1.4 would give 1.2, clamped to 1.
     */
    private final double maxNode22(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.max(0.0d, minNode23(x, y, z, evalType, dfcObjectCache));
    }

    private final double minNode23(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.min(1.0d, addNode24(x, y, z, evalType, dfcObjectCache));
    }

    private final double addNode24(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 0.5d + mulNode25(x, y, z, evalType, dfcObjectCache);
    }

    private final double mulNode25(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 0.5d * genericShiftedNoiseNode26(x, y, z, evalType, dfcObjectCache);
    }

    private final double genericShiftedNoiseNode26(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (InvocationShim.invokeDensityFunctionNoiseSample(noise3, coordinateNode17(x, y, z, evalType, dfcObjectCache), 0.0d, coordinateNode18(x, y, z, evalType, dfcObjectCache)));
    }

    /**
     * Batch form of maxNode22, used as fastCache4's batch delegate. Each wrapper works in place on
     * res after its inner node has filled it, so the steps run innermost first.
     */
    private final void maxNode27(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        minNode28(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = Math.max(0.0d, res[i]);
    }

    private final void minNode28(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode29(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = Math.min(1.0d, res[i]);
    }

    private final void addNode29(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        mulNode30(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = 0.5d + res[i];
    }

    private final void mulNode30(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        genericShiftedNoiseNode31(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = 0.5d * res[i];
    }

    /**
     * Fills res with x coordinates and a borrowed scratch array with z coordinates, then
     * overwrites each res entry with noise3 sampled at (x, 0, z). Using res as both input and
     * output works because each entry is read before it is written.
     */
    private final void genericShiftedNoiseNode31(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var arr1 = dfcObjectCache.getDoubleArray(res.length, false);
        coordinateNode32(res, x, y, z, evalType, dfcObjectCache);
        coordinateNode33(arr1, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = InvocationShim.invokeDensityFunctionNoiseSample(noise3, res[i], 0.0d, arr1[i]);
        dfcObjectCache.recycle(arr1);
    }

    private final void coordinateNode32(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        for (int i = 0; i < res.length; i++) res[i] = x[i];
    }

    private final void coordinateNode33(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        for (int i = 0; i < res.length; i++) res[i] = z[i];
    }

    /**
     * Wraps fastCache4 before the visitor sees it. A null argument passes through unchanged;
     * otherwise the cache gets a delegate that pairs maxNode22 with maxNode27 and carries the
     * original object as its density function.
     */
    private final Object postprocessCache4(Object obj) {
        IFastCacheLike cache = (IFastCacheLike) obj;
        if (cache == null) return cache;
        return cache.c2me$withDelegate(new SubCompiledDensityFunction(this::maxNode22, this::maxNode27, (DensityFunction) obj));
    }

    /**
     * Right half of the blend, b times w; when b is exactly 0, the weight is not computed.
     */
    private final double mulNode34(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var res = (addNode35(x, y, z, evalType, dfcObjectCache));
        if (res == 0.0d) return 0.0d;
        return res * cacheLikeNodeCacheOnce21(x, y, z, evalType, dfcObjectCache);
    }

    private final double addNode35(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 0.5d + mulNode36(x, y, z, evalType, dfcObjectCache);
    }

    private final double mulNode36(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 0.5d * genericShiftedNoiseNode37(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * Samples noise5 at four times x and z with y fixed at 0; for example, position (3, y, -2)
     * reads (12, 0, -8).
     */
    private final double genericShiftedNoiseNode37(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return (InvocationShim.invokeDensityFunctionNoiseSample(noise5, mulNode38(x, y, z, evalType, dfcObjectCache), 0.0d, mulNode39(x, y, z, evalType, dfcObjectCache)));
    }

    private final double mulNode38(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 4.0d * coordinateNode17(x, y, z, evalType, dfcObjectCache);
    }

    private final double mulNode39(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 4.0d * coordinateNode18(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * Batch form of addNode12 and the batch delegate of fastCache6. The left product is built in
     * res and the right one in a borrowed scratch array of the same length; the two are summed
     * element by element before the scratch array is recycled.
     */
    private final void addNode40(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var arr1 = dfcObjectCache.getDoubleArray(res.length, false);
        mulNode41(res, x, y, z, evalType, dfcObjectCache);
        mulNode45(arr1, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] += arr1[i];
        dfcObjectCache.recycle(arr1);
    }

    private final void mulNode41(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode42(res, x, y, z, evalType, dfcObjectCache);
        // The noise values come from the batch pass, but the 1 - w factor is taken per element
        // through the single-position path, so each element queries fastCache4 on its own; zero
        // entries skip it, as in mulNode13.
        for (int i = 0; i < res.length; i++) res[i] = res[i] == 0.0d ? 0.0d : res[i] * addNode19(x[i], y[i], z[i], evalType, dfcObjectCache);
    }

    private final void addNode42(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        mulNode43(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = 0.5d + res[i];
    }

    private final void mulNode43(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        genericShiftedNoiseNode44(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = 0.5d * res[i];
    }

    private final void genericShiftedNoiseNode44(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var arr1 = dfcObjectCache.getDoubleArray(res.length, false);
        coordinateNode32(res, x, y, z, evalType, dfcObjectCache);
        coordinateNode33(arr1, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = InvocationShim.invokeDensityFunctionNoiseSample(noise2, res[i], 0.0d, arr1[i]);
        dfcObjectCache.recycle(arr1);
    }

    private final void mulNode45(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode46(res, x, y, z, evalType, dfcObjectCache);
        // Uses the same per-element pattern for b times w; an element whose b is exactly 0 stays 0
        // and leaves fastCache4 unqueried for that position.
        for (int i = 0; i < res.length; i++) res[i] = res[i] == 0.0d ? 0.0d : res[i] * cacheLikeNodeCacheOnce21(x[i], y[i], z[i], evalType, dfcObjectCache);
    }

    private final void addNode46(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        mulNode47(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = 0.5d + res[i];
    }

    private final void mulNode47(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        genericShiftedNoiseNode48(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = 0.5d * res[i];
    }

    /**
     * Scales the coordinates by 4 in res and in the scratch array before noise5 is sampled,
     * matching genericShiftedNoiseNode37.
     */
    private final void genericShiftedNoiseNode48(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var arr1 = dfcObjectCache.getDoubleArray(res.length, false);
        mulNode49(res, x, y, z, evalType, dfcObjectCache);
        mulNode50(arr1, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = InvocationShim.invokeDensityFunctionNoiseSample(noise5, res[i], 0.0d, arr1[i]);
        dfcObjectCache.recycle(arr1);
    }

    private final void mulNode49(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        coordinateNode32(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = 4.0d * res[i];
    }

    private final void mulNode50(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        coordinateNode33(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = 4.0d * res[i];
    }

    /**
     * Gives fastCache6 a delegate that pairs addNode12 with addNode40; both read fastCache4,
     * noise2 and noise5, which the constructor assigns before this cache is passed to the visitor.
     */
    private final Object postprocessCache6(Object obj) {
        IFastCacheLike cache = (IFastCacheLike) obj;
        if (cache == null) return cache;
        return cache.c2me$withDelegate(new SubCompiledDensityFunction(this::addNode12, this::addNode40, (DensityFunction) obj));
    }

    private final void maxNode51(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        cacheLikeNodeFlatCache52(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = Math.max(0.0d, res[i]);
    }

    /**
     * Batch lookup in fastCache6. With no cache, the blend is computed straight into res.
     * Otherwise, a true result from the lookup means res already holds the values and nothing more
     * is done; on false, the values are computed and then stored from res.
     */
    private final void cacheLikeNodeFlatCache52(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (fastCache6 == null) {
            addNode40(res, x, y, z, evalType, dfcObjectCache);
            return;
        }
        if (fastCache6.c2me$getCached(res, x, y, z, evalType)) return;
        addNode40(res, x, y, z, evalType, dfcObjectCache);
        fastCache6.c2me$cache(res, x, y, z, evalType);
    }

    /**
     * Gives fastCache7 a delegate that pairs maxNode10 with maxNode51; the batch side goes through
     * fastCache6, so both caches can take part in serving one request.
     */
    private final Object postprocessCache7(Object obj) {
        IFastCacheLike cache = (IFastCacheLike) obj;
        if (cache == null) return cache;
        return cache.c2me$withDelegate(new SubCompiledDensityFunction(this::maxNode10, this::maxNode51, (DensityFunction) obj));
    }

    /**
     * Batch entry for root 0. The arrays x, y and z must be at least as long as res, because every
     * loop runs over res.length and indexes them with the same i.
     */
    public final void evalMulti_0_initial_density_without_jaggedness(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        maxNode53(res, x, y, z, evalType, dfcObjectCache);
    }

    private final void maxNode53(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        minNode54(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = Math.max(-0.1d, res[i]);
    }

    private final void minNode54(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode55(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = Math.min(0.5d, res[i]);
    }

    /**
     * Builds the scaled gradient term in res and the blend product in a borrowed scratch array,
     * then adds them element by element; the clamps follow in minNode54 and maxNode53.
     */
    private final void addNode55(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var arr1 = dfcObjectCache.getDoubleArray(res.length, false);
        mulNode56(res, x, y, z, evalType, dfcObjectCache);
        mulNode60(arr1, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] += arr1[i];
        dfcObjectCache.recycle(arr1);
    }

    private final void mulNode56(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode57(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = 0.1666666716337204d * res[i];
    }

    private final void addNode57(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var arr1 = dfcObjectCache.getDoubleArray(res.length, false);
        delegateNode58(res, x, y, z, evalType, dfcObjectCache);
        yClampedGradientNode59(arr1, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] += arr1[i];
        dfcObjectCache.recycle(arr1);
    }

    /**
     * For a single element, samples directly through a borrowed position object instead of
     * creating an applier; longer arrays are passed to densityFunction0's fill in one call,
     * through an applier over the coordinate arrays.
     */
    private final void delegateNode58(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (res.length <= 1) {
            var vif = dfcObjectCache.getNoisePosVanillaInterface(x[0], y[0], z[0], evalType, dfcObjectCache);
            var re = (InvocationShim.invokeDensityFunctionSample(densityFunction0, vif));
            dfcObjectCache.recycle(vif);
            res[0] = re;
            return;
        }
        var ctx = new EachApplierVanillaInterface(x, y, z, evalType, dfcObjectCache);
        InvocationShim.invokeDensityFunctionFill(densityFunction0, res, ctx);
    }

    /**
     * Per-element form of yClampedGradientNode6 with the same bounds, so the batch and
     * single-position results agree; only y is read.
     */
    private final void yClampedGradientNode59(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        for (int i = 0; i < res.length; i++) res[i] = (InvocationShim.invokeMathHelperClampedMap(y[i], -3.1E+1d, 2.56E+2d, 3.1E+1d, -2.56E+2d));
    }

    private final void mulNode60(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        delegateNode61(res, x, y, z, evalType, dfcObjectCache);
        // Fills the delegate in batch, then multiplies each nonzero entry by the blend fetched per
        // position through cacheLikeNodeInterpolated9 and fastCache7.
        for (int i = 0; i < res.length; i++) res[i] = res[i] == 0.0d ? 0.0d : res[i] * cacheLikeNodeInterpolated9(x[i], y[i], z[i], evalType, dfcObjectCache);
    }

    private final void delegateNode61(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (res.length <= 1) {
            var vif = dfcObjectCache.getNoisePosVanillaInterface(x[0], y[0], z[0], evalType, dfcObjectCache);
            var re = (InvocationShim.invokeDensityFunctionSample(densityFunction1, vif));
            dfcObjectCache.recycle(vif);
            res[0] = re;
            return;
        }
        var ctx = new EachApplierVanillaInterface(x, y, z, evalType, dfcObjectCache);
        InvocationShim.invokeDensityFunctionFill(densityFunction1, res, ctx);
    }

    /**
     * Single-position entry for root 1. It has the same shape as root 0, with densityFunction8 and
     * densityFunction9 in place of densityFunction0 and densityFunction1, and shares the y
     * gradient and the fastCache7 blend.
     */
    public final double evalSingle_1_final_density(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return maxNode62(x, y, z, evalType, dfcObjectCache);
    }

    private final double maxNode62(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.max(-0.1d, minNode63(x, y, z, evalType, dfcObjectCache));
    }

    private final double minNode63(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return Math.min(0.5d, addNode64(x, y, z, evalType, dfcObjectCache));
    }

    private final double addNode64(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return mulNode65(x, y, z, evalType, dfcObjectCache) + mulNode68(x, y, z, evalType, dfcObjectCache);
    }

    private final double mulNode65(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return 0.1666666716337204d * addNode66(x, y, z, evalType, dfcObjectCache);
    }

    private final double addNode66(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return delegateNode67(x, y, z, evalType, dfcObjectCache) + yClampedGradientNode6(x, y, z, evalType, dfcObjectCache);
    }

    private final double delegateNode67(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var vif = dfcObjectCache.getNoisePosVanillaInterface(x, y, z, evalType, dfcObjectCache);
        var res = (InvocationShim.invokeDensityFunctionSample(densityFunction8, vif));
        dfcObjectCache.recycle(vif);
        return res;
    }

    private final double mulNode68(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var res = (delegateNode69(x, y, z, evalType, dfcObjectCache));
        if (res == 0.0d) return 0.0d;
        return res * cacheLikeNodeInterpolated9(x, y, z, evalType, dfcObjectCache);
    }

    private final double delegateNode69(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var vif = dfcObjectCache.getNoisePosVanillaInterface(x, y, z, evalType, dfcObjectCache);
        var res = (InvocationShim.invokeDensityFunctionSample(densityFunction9, vif));
        dfcObjectCache.recycle(vif);
        return res;
    }

    /**
     * Batch entry for root 1; maxNode70 is also reused by the batch path of root 2.
     */
    public final void evalMulti_1_final_density(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        maxNode70(res, x, y, z, evalType, dfcObjectCache);
    }

    private final void maxNode70(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        minNode71(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = Math.max(-0.1d, res[i]);
    }

    private final void minNode71(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode72(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = Math.min(0.5d, res[i]);
    }

    /**
     * Performs the same scratch-array sum as addNode55, over densityFunction8 and
     * densityFunction9.
     */
    private final void addNode72(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var arr1 = dfcObjectCache.getDoubleArray(res.length, false);
        mulNode73(res, x, y, z, evalType, dfcObjectCache);
        mulNode76(arr1, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] += arr1[i];
        dfcObjectCache.recycle(arr1);
    }

    private final void mulNode73(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode74(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = 0.1666666716337204d * res[i];
    }

    private final void addNode74(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var arr1 = dfcObjectCache.getDoubleArray(res.length, false);
        delegateNode75(res, x, y, z, evalType, dfcObjectCache);
        yClampedGradientNode59(arr1, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] += arr1[i];
        dfcObjectCache.recycle(arr1);
    }

    private final void delegateNode75(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (res.length <= 1) {
            var vif = dfcObjectCache.getNoisePosVanillaInterface(x[0], y[0], z[0], evalType, dfcObjectCache);
            var re = (InvocationShim.invokeDensityFunctionSample(densityFunction8, vif));
            dfcObjectCache.recycle(vif);
            res[0] = re;
            return;
        }
        var ctx = new EachApplierVanillaInterface(x, y, z, evalType, dfcObjectCache);
        InvocationShim.invokeDensityFunctionFill(densityFunction8, res, ctx);
    }

    private final void mulNode76(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        delegateNode77(res, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] = res[i] == 0.0d ? 0.0d : res[i] * cacheLikeNodeInterpolated9(x[i], y[i], z[i], evalType, dfcObjectCache);
    }

    private final void delegateNode77(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (res.length <= 1) {
            var vif = dfcObjectCache.getNoisePosVanillaInterface(x[0], y[0], z[0], evalType, dfcObjectCache);
            var re = (InvocationShim.invokeDensityFunctionSample(densityFunction9, vif));
            dfcObjectCache.recycle(vif);
            res[0] = re;
            return;
        }
        var ctx = new EachApplierVanillaInterface(x, y, z, evalType, dfcObjectCache);
        InvocationShim.invokeDensityFunctionFill(densityFunction9, res, ctx);
    }

    /**
     * Single-position entry for root 2: the clamped value of root 1 plus one further delegate
     * sample.
     */
    public final double evalSingle_2_final_final_density(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return addNode78(x, y, z, evalType, dfcObjectCache);
    }

    /**
     * The sample is added after the clamp, so a root-1 value of 0.5 plus a sample of 0.3 returns
     * 0.8, above the 0.5 ceiling.
     */
    private final double addNode78(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        return maxNode62(x, y, z, evalType, dfcObjectCache) + beardifierNode79(x, y, z, evalType, dfcObjectCache);
    }

    private final double beardifierNode79(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var vif = dfcObjectCache.getNoisePosVanillaInterface(x, y, z, evalType, dfcObjectCache);
        var res = (InvocationShim.invokeDensityFunctionSample(densityFunction10, vif));
        dfcObjectCache.recycle(vif);
        return res;
    }

    public final void evalMulti_2_final_final_density(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        addNode80(res, x, y, z, evalType, dfcObjectCache);
    }

    /**
     * Runs the full batch pipeline of root 1 into res, fills the added term into a scratch array,
     * sums the two element by element and recycles the scratch array.
     */
    private final void addNode80(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        var arr1 = dfcObjectCache.getDoubleArray(res.length, false);
        maxNode70(res, x, y, z, evalType, dfcObjectCache);
        beardifierNode81(arr1, x, y, z, evalType, dfcObjectCache);
        for (int i = 0; i < res.length; i++) res[i] += arr1[i];
        dfcObjectCache.recycle(arr1);
    }

    /**
     * Uses the same single-element shortcut and fill handoff as delegateNode58, over
     * densityFunction10.
     */
    private final void beardifierNode81(double[] res, int[] x, int[] y, int[] z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        if (res.length <= 1) {
            var vif = dfcObjectCache.getNoisePosVanillaInterface(x[0], y[0], z[0], evalType, dfcObjectCache);
            var re = (InvocationShim.invokeDensityFunctionSample(densityFunction10, vif));
            dfcObjectCache.recycle(vif);
            res[0] = re;
            return;
        }
        var ctx = new EachApplierVanillaInterface(x, y, z, evalType, dfcObjectCache);
        InvocationShim.invokeDensityFunctionFill(densityFunction10, res, ctx);
    }

    /**
     * Reads the arguments by fixed index 0 to 10 and casts them to the field types, so the array
     * must hold them in exactly this order. Every argument passes through the visitor, and entries
     * 4, 6 and 7 are first wrapped by the postprocess methods.
     */
    public DfcCompiled_11(Object[] args, ArgumentVisitor visitor) {
        densityFunction0 = (DensityFunction) visitor.apply(args[0]);
        densityFunction1 = (DensityFunction) visitor.apply(args[1]);
        noise2 = (DensityFunction.NoiseHolder) visitor.apply(args[2]);
        noise3 = (DensityFunction.NoiseHolder) visitor.apply(args[3]);
        // A cache is wrapped with a delegate made of this instance's method references before the
        // visitor sees it. The delegate methods read fields only when they are called, so only
        // the fields they use need to be set by the time evaluation starts.
        fastCache4 = (IFastCacheLike) visitor.apply(postprocessCache4(args[4]));
        noise5 = (DensityFunction.NoiseHolder) visitor.apply(args[5]);
        fastCache6 = (IFastCacheLike) visitor.apply(postprocessCache6(args[6]));
        fastCache7 = (IFastCacheLike) visitor.apply(postprocessCache7(args[7]));
        densityFunction8 = (DensityFunction) visitor.apply(args[8]);
        densityFunction9 = (DensityFunction) visitor.apply(args[9]);
        densityFunction10 = (DensityFunction) visitor.apply(args[10]);

        // The roots are built last; their method references read fields only when invoked, and
        // each root carries null as its density function.
        roots = new SubCompiledDensityFunction[] {
            new SubCompiledDensityFunction(this::evalSingle_0_initial_density_without_jaggedness, (this::evalMulti_0_initial_density_without_jaggedness), null),
            new SubCompiledDensityFunction(this::evalSingle_1_final_density, (this::evalMulti_1_final_density), null),
            new SubCompiledDensityFunction(this::evalSingle_2_final_final_density, (this::evalMulti_2_final_final_density), null),
        };
    }

    /**
     * Returns the fields in constructor index order, so passing this array back to newInstance
     * lines each entry up with its cast.
     */
    @Override
    public final Object[] getArgs() {
        return new Object[] {
            densityFunction0,
            densityFunction1,
            noise2,
            noise3,
            fastCache4,
            noise5,
            fastCache6,
            fastCache7,
            densityFunction8,
            densityFunction9,
            densityFunction10,
        };
    }

    /**
     * Builds a separate instance from the given arguments; it shares state with this instance only
     * through whatever those arguments reference.
     */
    @Override
    public final CompiledEntry newInstance(Object[] args, ArgumentVisitor visitor) {
        return new DfcCompiled_11(args, visitor);
    }

    /**
     * Returns the internal array itself rather than a copy, so any write to it changes the roots
     * this instance reports.
     */
    @Override
    public final SubCompiledDensityFunction[] getRootsUnsafe() {
        return roots;
    }
}
