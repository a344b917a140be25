/*
 * Static entry points named after coroutine builders that do no work of their own: each method
 * passes its arguments unchanged to a static method on i_2 or h_2 and returns that result. The
 * async, launch and runBlocking overloads that take an extra int and Object go to a different
 * target method (b or d), with those two values appended last. withContext takes the caller's
 * continuation and returns a plain Object rather than T, so its result comes straight from i_2.e.
 */
package coroutines;

public final class CoroutineBuildersKt {
    public static final <T> q0_2<T> async(j0_2 coroutineScope, kotlin.coroutines.CoroutineContext context, l0_2 start,
                                          kotlin.jvm.functions.Function2<? super j0_2, ? super kotlin.coroutines.Continuation<? super T>, ? extends Object> block) {
        return i_2.a(coroutineScope, context, start, block);
    }

    public static q0_2 async(j0_2 coroutineScope, kotlin.coroutines.CoroutineContext context,
                             l0_2 start, kotlin.jvm.functions.Function2 block, int index, Object marker) {
        return i_2.b(coroutineScope, context, start, block, index, marker);
    }

    public static final r1_2 launch(j0_2 coroutineScope, kotlin.coroutines.CoroutineContext context, l0_2 start,
                                    kotlin.jvm.functions.Function2<? super j0_2, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ? extends Object> block) {
        return i_2.c(coroutineScope, context, start, block);
    }

    public static r1_2 launch(j0_2 coroutineScope, kotlin.coroutines.CoroutineContext context,
                              l0_2 start, kotlin.jvm.functions.Function2 block, int index, Object marker) {
        return i_2.d(coroutineScope, context, start, block, index, marker);
    }

    /**
     * Blocks the calling thread until h_2.a returns, which is why InterruptedException is declared
     * here and passed on to callers.
     */
    public static final <T> T runBlocking(kotlin.coroutines.CoroutineContext context,
                                          kotlin.jvm.functions.Function2<? super j0_2, ? super kotlin.coroutines.Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        return h_2.a(context, block);
    }

    public static Object runBlocking(kotlin.coroutines.CoroutineContext context, kotlin.jvm.functions.Function2 block, int index, Object marker)
            throws InterruptedException {
        return h_2.b(context, block, index, marker);
    }

    public static final <T> Object withContext(kotlin.coroutines.CoroutineContext context,
                                               kotlin.jvm.functions.Function2<? super j0_2, ? super kotlin.coroutines.Continuation<? super T>, ? extends Object> block,
                                               kotlin.coroutines.Continuation<? super T> cont) {
        return i_2.e(context, block, cont);
    }
}
