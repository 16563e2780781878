package com.ishland.c2me.opts.dfc.common.gen.jvm;

import com.ishland.c2me.opts.dfc.common.gen.jvm.internalapi.ArgumentVisitor;

/**
 * A compiled class of density functions: its arguments, a way to rebuild it from them, and its roots.
 */
public interface CompiledEntry {

    Object[] getArgs();

    /**
     * Passes each argument through visitor, in constructor order.
     */
    CompiledEntry newInstance(Object[] args, ArgumentVisitor visitor);

    SubCompiledDensityFunction[] getRootsUnsafe();
}
