// Stand-in for the host game's density caches (cache once, flat, interpolated), as the runtime
// makes them IFastCacheLike: values kept by point, so that this project runs here.
package net.minecraft.world.level.levelgen;

import com.ishland.c2me.opts.dfc.common.ast.EvalType;
import com.ishland.c2me.opts.dfc.common.ducks.IFastCacheLike;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DensityCache implements IFastCacheLike {

    private static final double MISS = Double.longBitsToDouble(9222769054270909007L);

    private final DensityFunction delegate;
    /**
     * Keys values by all of x, y and z and keeps every point ever stored, for every cache kind.
     * The host's flat cache, by contrast, holds one value per column whatever the y.
     */
    private final Map<List<Integer>, Double> values = new HashMap<>();

    public DensityCache(DensityFunction delegate) {
        this.delegate = delegate;
    }

    @Override
    public double compute(FunctionContext context) {
        Double value = values.get(List.of(context.blockX(), context.blockY(), context.blockZ()));
        if (value != null) return value;
        double eval = delegate.compute(context);
        c2me$cache(context.blockX(), context.blockY(), context.blockZ(), EvalType.NORMAL, eval);
        return eval;
    }

    @Override
    public void fillArray(double[] res, ContextProvider provider) {
        int[] x = new int[res.length];
        int[] y = new int[res.length];
        int[] z = new int[res.length];
        for (int i = 0; i < res.length; i++) {
            FunctionContext context = provider.forIndex(i);
            x[i] = context.blockX();
            y[i] = context.blockY();
            z[i] = context.blockZ();
        }
        if (c2me$getCached(res, x, y, z, EvalType.NORMAL)) return;
        delegate.fillArray(res, provider);
        c2me$cache(res, x, y, z, EvalType.NORMAL);
    }

    @Override
    public double c2me$getCached(int x, int y, int z, EvalType evalType) {
        Double value = values.get(List.of(x, y, z));
        return value != null ? value : MISS;
    }

    @Override
    public boolean c2me$getCached(double[] res, int[] x, int[] y, int[] z, EvalType evalType) {
        for (int i = 0; i < res.length; i++) {
            Double value = values.get(List.of(x[i], y[i], z[i]));
            if (value == null) return false;
            res[i] = value;
        }
        return true;
    }

    @Override
    public void c2me$cache(int x, int y, int z, EvalType evalType, double value) {
        values.put(List.of(x, y, z), value);
    }

    @Override
    public void c2me$cache(double[] res, int[] x, int[] y, int[] z, EvalType evalType) {
        for (int i = 0; i < res.length; i++) {
            values.put(List.of(x[i], y[i], z[i]), res[i]);
        }
    }

    @Override
    public DensityFunction c2me$withDelegate(DensityFunction delegate) {
        return new DensityCache(delegate);
    }
}
