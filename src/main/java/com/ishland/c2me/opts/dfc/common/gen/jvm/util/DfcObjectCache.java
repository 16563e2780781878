package com.ishland.c2me.opts.dfc.common.gen.jvm.util;

import com.ishland.c2me.opts.dfc.common.ast.EvalType;
import com.ishland.c2me.opts.dfc.common.gen.jvm.vif.NoisePosVanillaInterface;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A pool of positions and scratch arrays for one evaluation. Not thread-safe.
 */
public final class DfcObjectCache {

    private final ArrayDeque<NoisePosVanillaInterface> positions = new ArrayDeque<>();
    /**
     * Arrays are pooled by exact length, so a recycled length-3 array never serves a request for
     * length 4.
     */
    private final Map<Integer, ArrayDeque<double[]>> doubleArrays = new HashMap<>();

    public NoisePosVanillaInterface getNoisePosVanillaInterface(int x, int y, int z, EvalType evalType, DfcObjectCache dfcObjectCache) {
        // The popped position is fully overwritten by set. A caller must stop using a position
        // once it is recycled, because the next get hands out that same object with new values.
        NoisePosVanillaInterface position = positions.isEmpty() ? new NoisePosVanillaInterface() : positions.pop();
        return position.set(x, y, z, evalType, dfcObjectCache);
    }

    public void recycle(NoisePosVanillaInterface position) {
        positions.push(position);
    }

    /**
     * Hands out an array of the given length; its contents are zero when clear is true and
     * unspecified otherwise.
     */
    public double[] getDoubleArray(int length, boolean clear) {
        ArrayDeque<double[]> arrays = doubleArrays.get(length);
        // A fresh array is already all zeros, so clear only matters for reused arrays.
        if (arrays == null || arrays.isEmpty()) return new double[length];
        double[] array = arrays.pop();
        if (clear) Arrays.fill(array, 0.0);
        return array;
    }

    public void recycle(double[] array) {
        // Each length keeps a stack, so the array recycled last is handed out first.
        doubleArrays.computeIfAbsent(array.length, length -> new ArrayDeque<>()).push(array);
    }
}
