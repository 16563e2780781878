/*
 * Holds one mutable point plus the evaluation type and pool it belongs to. set overwrites all five
 * fields and returns this, so a pooled instance can be reset and handed out in one expression.
 */
package com.ishland.c2me.opts.dfc.common.gen.jvm.vif;

import com.ishland.c2me.opts.dfc.common.ast.EvalType;
import com.ishland.c2me.opts.dfc.common.gen.jvm.util.DfcObjectCache;
import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * One point handed to the host, with the evaluation's type and pool. Reused through DfcObjectCache.
 */
public final class NoisePosVanillaInterface implements DensityFunction.FunctionContext {

    private int x;
    private int y;
    private int z;
    private EvalType type;
    private DfcObjectCache dfcObjectCache;

    /**
     * Instances are reused, so a reference kept after recycling later shows new coordinates. The
     * test shows this when the same object returns with 4, 5, 6.
     */
    public NoisePosVanillaInterface set(int x, int y, int z, EvalType type, DfcObjectCache dfcObjectCache) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
        this.dfcObjectCache = dfcObjectCache;
        return this;
    }

    @Override
    public int blockX() {
        return x;
    }

    @Override
    public int blockY() {
        return y;
    }

    @Override
    public int blockZ() {
        return z;
    }

    public EvalType getType() {
        return type;
    }

    public DfcObjectCache getDfcObjectCache() {
        return dfcObjectCache;
    }
}
