package com.ishland.c2me.opts.dfc.common.gen.jvm.internalapi;

/**
 * Gives what stands in an argument's place when a compiled entry is built.
 */
@FunctionalInterface
public interface ArgumentVisitor {

    /**
     * The result is stored in the argument's place. The identity lambda keeps each argument
     * unchanged.
     */
    Object apply(Object argument);
}
