package com.ishland.c2me.opts.dfc.common.ast;

/**
 * The kind of evaluation that compiled code passes down to its nodes and caches.
 */
public enum EvalType {
    /** Used wherever the host gives no type of its own. */
    NORMAL
}
