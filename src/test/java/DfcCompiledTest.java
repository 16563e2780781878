/*
 * Runs the same checks on DfcCompiled_3 and DfcCompiled_11 through one eleven-argument layout.
 * Helpers build an entry, evaluate a root at one point through a pooled NoisePosVanillaInterface
 * or over a batch through EachApplierVanillaInterface, and reach the wrapped caches through
 * getArgs. Where values left in the caches would change a result, a fresh entry is built. The
 * expected numbers follow from the noise weights worked out in the class comment.
 */
import com.ishland.c2me.opts.dfc.common.ast.EvalType;
import com.ishland.c2me.opts.dfc.common.ducks.IFastCacheLike;
import com.ishland.c2me.opts.dfc.common.gen.jvm.CompiledEntry;
import com.ishland.c2me.opts.dfc.common.gen.jvm.internalapi.ArgumentVisitor;
import com.ishland.c2me.opts.dfc.common.gen.jvm.util.DfcObjectCache;
import com.ishland.c2me.opts.dfc.common.gen.jvm.vif.EachApplierVanillaInterface;
import com.ishland.c2me.opts.dfc.common.gen.jvm.vif.NoisePosVanillaInterface;
import net.minecraft.world.level.levelgen.DensityCache;
import net.minecraft.world.level.levelgen.DensityFunction;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The compiled entries as their host joins them. At P = (2, y, -4) the noises give the weights
 * 0.5 + 0.5 * 0.2 = 0.6 (noise A at x, z), blend c = 0.5 + 0.5 * -0.4 = 0.3 (noise B at x, z) and
 * 0.5 + 0.5 * -0.08 = 0.46 (noise C at 4x, 4z), so the flat value is 0.6 * 0.7 + 0.46 * 0.3 = 0.558.
 */
class DfcCompiledTest {

    /**
     * Compared as raw bits so that only this exact miss NaN passes, not just any NaN.
     */
    private static final long MISS = 9222769054270909007L;
    private static final double EPS = 1e-6;
    /**
     * Index 5 repeats index 0, so one batch holds a duplicate point. x = 0 at index 2 makes
     * varying's factor zero. y = -50 and y = 300 reach both bounds of the y gradient.
     */
    private static final int[] XS = {2, -30, 0, 5, 9, 2, -7};
    private static final int[] YS = {60, 64, -50, 300, 70, 60, 120};
    private static final int[] ZS = {-4, 0, 7, -20, 3, -4, 11};

    private static CompiledEntry build(int which, Object[] args, ArgumentVisitor visitor) {
        return which == 3 ? new DfcCompiled_3(args, visitor) : new DfcCompiled_11(args, visitor);
    }

    /** Noises return y on top so that a y other than 0.0 shows. */
    private static Object[] args(DensityFunction base, DensityFunction factor, DensityFunction finalBase,
                                 DensityFunction factor2, DensityFunction beardifier, boolean caches) {
        // Index 2, 3 and 5 hold noises A, B and C, and index 4, 6 and 7 hold the caches. With
        // caches false those three slots are null, and the compiled classes still build and
        // compute.
        return new Object[] {
            base, factor,
            (DensityFunction.NoiseHolder) (x, y, z) -> x / 10 + y,
            (DensityFunction.NoiseHolder) (x, y, z) -> z / 10 + y,
            caches ? new DensityCache(null) : null,
            (DensityFunction.NoiseHolder) (x, y, z) -> (x + z) / 100 + y,
            caches ? new DensityCache(null) : null,
            caches ? new DensityCache(null) : null,
            finalBase, factor2, beardifier
        };
    }

    private static Object[] constants(double base, double factor, double finalBase, double factor2, double beardifier) {
        return args(c -> base, c -> factor, c -> finalBase, c -> factor2, c -> beardifier, true);
    }

    /** Varies with the point, and the factor is zero at x = 0. */
    private static Object[] varying(boolean caches) {
        return args(c -> 60 + 0.3 * c.blockX(), c -> c.blockX() == 0 ? 0.0 : 0.02 * c.blockZ(),
            c -> 60 + 0.1 * c.blockZ(), c -> 0.5, c -> 0.01 * c.blockY(), caches);
    }

    /**
     * The position comes from the same new pool, so compute takes the NoisePosVanillaInterface
     * path.
     */
    private static double single(CompiledEntry entry, int root, int x, int y, int z) {
        DfcObjectCache pool = new DfcObjectCache();
        return entry.getRootsUnsafe()[root].compute(pool.getNoisePosVanillaInterface(x, y, z, EvalType.NORMAL, pool));
    }

    private static double[] batch(CompiledEntry entry, int root, int[] xs, int[] ys, int[] zs) {
        double[] res = new double[xs.length];
        entry.getRootsUnsafe()[root].fillArray(res, new EachApplierVanillaInterface(xs, ys, zs, EvalType.NORMAL, new DfcObjectCache()));
        return res;
    }

    /**
     * getArgs holds the caches as the entry wrapped them, and these are the caches its compiled
     * code reads and fills.
     */
    private static IFastCacheLike cache(CompiledEntry entry, int index) {
        return (IFastCacheLike) entry.getArgs()[index];
    }

    @ParameterizedTest(name = "DfcCompiled_{0}")
    @ValueSource(ints = {3, 11})
    void buildsThroughVisitorWrappingCachesAndPassingNulls(int which) {
        Object[] args = constants(60.6, 0.5, 61.2, 0.25, 0.3);
        DensityFunction replacement = c -> 60.9;
        // Only argument 0 is swapped, and root 0 must use the replacement: (60.9 - 60) / 6 = 0.15.
        CompiledEntry entry = build(which, args, a -> a == args[0] ? replacement : a);
        assertSame(replacement, entry.getArgs()[0]);
        assertEquals(0.9 / 6 + 0.5 * 0.558, single(entry, 0, 2, 60, -4), EPS);
        for (int i : new int[] {4, 6, 7}) assertNotSame(args[i], entry.getArgs()[i]);
        // The wrapped cache computes with the entry's own node, here the blend 0.3, although it
        // was built with a null delegate.
        assertEquals(0.3, cache(entry, 4).compute(new DfcExample.Point(2, 60, -4)), EPS);

        Object[] bare = args(c -> 60.6, c -> 0.5, c -> 61.2, c -> 0.25, c -> 0.3, false);
        CompiledEntry plain = build(which, bare, a -> a);
        // Null cache slots stay null, and root 0 still gives 0.1 + 0.279, the same as with caches.
        for (int i : new int[] {4, 6, 7}) assertNull(plain.getArgs()[i]);
        assertEquals(0.1 + 0.5 * 0.558, single(plain, 0, 2, 60, -4), EPS);
    }

    @ParameterizedTest(name = "DfcCompiled_{0}")
    @ValueSource(ints = {3, 11})
    void rootsZeroAndOneFollowTheFormulaHeldToBounds(int which) {
        CompiledEntry entry = build(which, constants(60.6, 0.5, 61.2, 0.25, 0.3), a -> a);
        // Root 0 is (base + gradient) / 6 + factor * flat. At y = 60 the gradient is -60, so 0.6 /
        // 6 = 0.1, plus 0.5 * 0.558.
        assertEquals(0.6 / 6 + 0.5 * 0.558, single(entry, 0, 2, 60, -4), EPS);
        assertEquals(1.2 / 6 + 0.25 * 0.558, single(entry, 1, 2, 60, -4), EPS);
        // blend c = 0.5 + 0.5 * -2 held at 0: the flat value is noise A's weight alone, 0.6
        assertEquals(0.1 + 0.5 * 0.6, single(entry, 0, 2, 60, -20), EPS);
        // weights -1 and -0.1 give a flat value of -0.55, held at 0
        assertEquals(0.1, single(entry, 0, -30, 60, 0), EPS);

        // The sum is held to [-0.1, 0.5]. In root 0, 0.5 + 0.279 is cut to 0.5. In root 1, -0.5 +
        // 0.279 is raised to -0.1. A delta of zero checks the exact bound.
        assertEquals(0.5, single(build(which, constants(63, 0.5, 63, 0.5, 0), a -> a), 0, 2, 60, -4), 0.0);
        assertEquals(-0.1, single(build(which, constants(57, 0.5, 57, 0.5, 0), a -> a), 1, 2, 60, -4), 0.0);
        // the y gradient is -y held to [-256, 31]
        assertEquals(0.6 / 6 + 0.5 * 0.558, single(build(which, constants(-30.4, 0.5, 0, 0, 0), a -> a), 0, 2, -50, -4), EPS);
        // Here -300 is held at -256 against base 256.6. On the line before, 50 is held at 31
        // against base -30.4. Both leave 0.6 / 6.
        assertEquals(0.6 / 6 + 0.5 * 0.558, single(build(which, constants(256.6, 0.5, 0, 0, 0), a -> a), 0, 2, 300, -4), EPS);
    }

    @ParameterizedTest(name = "DfcCompiled_{0}")
    @ValueSource(ints = {3, 11})
    void rootTwoAddsTheUnclampedBeardifier(int which) {
        assertEquals(1.2 / 6 + 0.25 * 0.558 + 0.3,
            single(build(which, constants(0, 0, 61.2, 0.25, 0.3), a -> a), 2, 2, 60, -4), EPS);
        // The beardifier is added after root 1's bound. -0.221 is first raised to -0.1, and then
        // -0.4 gives -0.5.
        assertEquals(-0.5, single(build(which, constants(0, 0, 57, 0.5, -0.4), a -> a), 2, 2, 60, -4), EPS);
    }

    @ParameterizedTest(name = "DfcCompiled_{0}")
    @ValueSource(ints = {3, 11})
    void batchEqualsSinglePoints(int which) {
        for (boolean caches : new boolean[] {true, false}) {
            for (int root = 0; root < 3; root++) {
                // Each evaluation gets its own entry, so values stored in the caches by one cannot
                // feed the next.
                CompiledEntry singles = build(which, varying(caches), a -> a);
                double[] expected = new double[XS.length];
                for (int i = 0; i < XS.length; i++) {
                    expected[i] = single(singles, root, XS[i], YS[i], ZS[i]);
                    double[] one = batch(build(which, varying(caches), a -> a), root, new int[] {XS[i]}, new int[] {YS[i]}, new int[] {ZS[i]});
                    assertArrayEquals(new double[] {expected[i]}, one);
                }
                assertArrayEquals(expected, batch(build(which, varying(caches), a -> a), root, XS, YS, ZS));
            }
        }
    }

    @ParameterizedTest(name = "DfcCompiled_{0}")
    @ValueSource(ints = {3, 11})
    void newInstanceVisitsArgumentsInOrderAndComputesTheSame(int which) {
        CompiledEntry entry = build(which, varying(true), a -> a);
        Object[] original = entry.getArgs();
        List<Object> seen = new ArrayList<>();
        CompiledEntry copy = entry.newInstance(original, a -> {
            seen.add(a);
            return a;
        });
        assertEquals(11, seen.size());
        for (int i = 0; i < 11; i++) {
            // At the cache slots the visitor only has to see some DensityCache. Every other
            // argument must reach it unchanged.
            if (i == 4 || i == 6 || i == 7) assertInstanceOf(DensityCache.class, seen.get(i));
            else assertSame(original[i], seen.get(i));
        }
        for (int root = 0; root < 3; root++) {
            assertArrayEquals(batch(entry, root, XS, YS, ZS), batch(copy, root, XS, YS, ZS));
        }
    }

    @ParameterizedTest(name = "DfcCompiled_{0}")
    @ValueSource(ints = {3, 11})
    void cachesStoreMissesAndServeHits(int which) {
        CompiledEntry entry = build(which, constants(60.6, 0.5, 61.2, 0.25, 0.3), a -> a);
        assertEquals(MISS, Double.doubleToRawLongBits(cache(entry, 7).c2me$getCached(2, 60, -4, EvalType.NORMAL)));
        single(entry, 0, 2, 60, -4);
        // One root 0 call fills all three caches: 4 with the blend 0.3, and 6 and 7 with the flat
        // value 0.558.
        assertEquals(0.3, cache(entry, 4).c2me$getCached(2, 60, -4, EvalType.NORMAL), EPS);
        assertEquals(0.558, cache(entry, 6).c2me$getCached(2, 60, -4, EvalType.NORMAL), EPS);
        assertEquals(0.558, cache(entry, 7).c2me$getCached(2, 60, -4, EvalType.NORMAL), EPS);

        CompiledEntry stored = build(which, constants(60.6, 0.5, 61.2, 0.25, 0.3), a -> a);
        // A value stored by hand in cache 7 is used instead of computing, giving 0.1 + 0.5 * 0.2.
        // Cache 6 then stays a miss.
        cache(stored, 7).c2me$cache(2, 60, -4, EvalType.NORMAL, 0.2);
        assertEquals(0.1 + 0.5 * 0.2, single(stored, 0, 2, 60, -4), EPS);
        assertEquals(MISS, Double.doubleToRawLongBits(cache(stored, 6).c2me$getCached(2, 60, -4, EvalType.NORMAL)));

        // the host's own compute on the wrapped interpolated cache runs the entry's node and stores it
        CompiledEntry host = build(which, constants(60.6, 0.5, 61.2, 0.25, 0.3), a -> a);
        // Calling compute on the wrapped cache itself runs the entry's node and stores the result.
        assertEquals(0.558, cache(host, 7).compute(new DfcExample.Point(2, 60, -4)), EPS);
        assertEquals(0.558, cache(host, 7).c2me$getCached(2, 60, -4, EvalType.NORMAL), EPS);

        // the host's batch fill of each wrapped cache runs the entry's batch node and stores the batch
        DfcExample.Point[] points = {new DfcExample.Point(2, 60, -4), new DfcExample.Point(2, 60, -20)};
        int[] indices = {4, 6, 7};
        // At (2, 60, -20) the blend -0.5 is held at 0, so the flat value is noise A's weight, 0.6.
        double[][] filled = {{0.3, 0.0}, {0.558, 0.6}, {0.558, 0.6}};
        for (int k = 0; k < 3; k++) {
            CompiledEntry batchHost = build(which, constants(60.6, 0.5, 61.2, 0.25, 0.3), a -> a);
            double[] res = new double[2];
            cache(batchHost, indices[k]).fillArray(res, i -> points[i]);
            assertArrayEquals(filled[k], res, EPS);
            assertEquals(filled[k][1], cache(batchHost, indices[k]).c2me$getCached(2, 60, -20, EvalType.NORMAL), EPS);
            // Once both points are stored, the whole batch is served from the cache, so the
            // hand-stored 0.2 comes back.
            cache(batchHost, indices[k]).c2me$cache(2, 60, -4, EvalType.NORMAL, 0.2);
            cache(batchHost, indices[k]).fillArray(res, i -> points[i]);
            assertArrayEquals(new double[] {0.2, filled[k][1]}, res, EPS);
        }

        // a zero factor neither multiplies a stored NaN nor fills a miss
        CompiledEntry zero = build(which, constants(60.6, 0.0, 61.2, 0.0, 0.3), a -> a);
        // With factor 0, a stored NaN does not reach the result, and the flat value is never
        // computed at (5, 60, 3).
        cache(zero, 7).c2me$cache(2, 60, -4, EvalType.NORMAL, Double.NaN);
        assertEquals(0.1, single(zero, 0, 2, 60, -4), EPS);
        assertArrayEquals(new double[] {0.1, 0.1}, batch(zero, 0, new int[] {2, 5}, new int[] {60, 60}, new int[] {-4, 3}), EPS);
        assertEquals(MISS, Double.doubleToRawLongBits(cache(zero, 7).c2me$getCached(5, 60, 3, EvalType.NORMAL)));
    }

    @ParameterizedTest(name = "DfcCompiled_{0}")
    @ValueSource(ints = {3, 11})
    void rootsTakeTheHostsOwnContextAndProvider(int which) {
        CompiledEntry entry = build(which, constants(60.6, 0.5, 61.2, 0.25, 0.3), a -> a);
        DfcExample.Point[] points = {new DfcExample.Point(2, 60, -4), new DfcExample.Point(2, 60, -20)};
        // DfcExample.Point is not a vif type, so these calls take the fallback paths. The two
        // points give 0.379 and 0.1 + 0.3.
        assertEquals(1.2 / 6 + 0.25 * 0.558, entry.getRootsUnsafe()[1].compute(points[0]), EPS);
        double[] res = new double[2];
        entry.getRootsUnsafe()[0].fillArray(res, i -> points[i]);
        assertArrayEquals(new double[] {0.6 / 6 + 0.5 * 0.558, 0.1 + 0.5 * 0.6}, res, EPS);
        entry.getRootsUnsafe()[2].fillArray(new double[0], i -> points[i]);
    }

    @Test
    void objectCacheRecyclesArraysAndPositions() {
        DfcObjectCache pool = new DfcObjectCache();
        double[] array = pool.getDoubleArray(3, false);
        array[1] = 5.0;
        // Without clear, the old contents come back. With clear, the array is zeroed. Once the
        // pool for that length is empty, a new array is returned.
        pool.recycle(array);
        assertSame(array, pool.getDoubleArray(3, false));
        assertEquals(5.0, array[1]);
        pool.recycle(array);
        assertSame(array, pool.getDoubleArray(3, true));
        assertArrayEquals(new double[3], array);
        assertNotSame(array, pool.getDoubleArray(3, false));

        NoisePosVanillaInterface position = pool.getNoisePosVanillaInterface(1, 2, 3, EvalType.NORMAL, pool);
        pool.recycle(position);
        NoisePosVanillaInterface again = pool.getNoisePosVanillaInterface(4, 5, 6, EvalType.NORMAL, pool);
        assertSame(position, again);
        assertArrayEquals(new int[] {4, 5, 6}, new int[] {again.blockX(), again.blockY(), again.blockZ()});
    }

    @Test
    void bothCompiledClassesAgree() {
        for (int root = 0; root < 3; root++) {
            // Batches run with caches and single points without them, so both cache paths are
            // compared.
            assertArrayEquals(batch(build(3, varying(true), a -> a), root, XS, YS, ZS),
                batch(build(11, varying(true), a -> a), root, XS, YS, ZS));
            for (int i = 0; i < XS.length; i++) {
                assertEquals(single(build(3, varying(false), a -> a), root, XS[i], YS[i], ZS[i]),
                    single(build(11, varying(false), a -> a), root, XS[i], YS[i], ZS[i]));
            }
        }
    }
}
