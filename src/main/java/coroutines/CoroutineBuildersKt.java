package coroutines;

/**
 * Static entry points that forward each call to i_2 or h_2. The overloads taking index and marker
 * pass those two values through unchanged.
 */
public final class CoroutineBuildersKt {
    public static final <T> q0_2<T> async(j0_2 coroutineScope, ig.g_2 context, l0_2 start,
                                          rg.p_2<? super j0_2, ? super ig.d_2<? super T>, ? extends Object> block) {
        return i_2.a(coroutineScope, context, start, block);
    }

    public static q0_2 async(j0_2 coroutineScope, ig.g_2 context,
                             l0_2 start, rg.p_2 block, int index, Object marker) {
        return i_2.b(coroutineScope, context, start, block, index, marker);
    }

    public static final r1_2 launch(j0_2 coroutineScope, ig.g_2 context, l0_2 start,
                                    rg.p_2<? super j0_2, ? super ig.d_2<? super fg.s_2>, ? extends Object> block) {
        return i_2.c(coroutineScope, context, start, block);
    }

    public static r1_2 launch(j0_2 coroutineScope, ig.g_2 context,
                              l0_2 start, rg.p_2 block, int index, Object marker) {
        return i_2.d(coroutineScope, context, start, block, index, marker);
    }

    /**
     * Declares InterruptedException, so Java callers must catch or rethrow it.
     */
    public static final <T> T runBlocking(ig.g_2 context,
                                          rg.p_2<? super j0_2, ? super ig.d_2<? super T>, ? extends Object> block)
            throws InterruptedException {
        return h_2.a(context, block);
    }

    public static Object runBlocking(ig.g_2 context, rg.p_2 block, int index, Object marker)
            throws InterruptedException {
        return h_2.b(context, block, index, marker);
    }

    /**
     * Takes the continuation explicitly and returns Object, since a suspending call may return a
     * suspension marker instead of a T.
     */
    public static final <T> Object withContext(ig.g_2 context,
                                               rg.p_2<? super j0_2, ? super ig.d_2<? super T>, ? extends Object> block,
                                               ig.d_2<? super T> cont) {
        return i_2.e(context, block, cont);
    }
}
