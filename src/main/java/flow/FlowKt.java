/*
 * Static entry points for flow filtering, collection, cancellation, first-value lookup and
 * construction. Each forwards every argument unchanged to a helper class and returns that helper's
 * result.
 */
package flow;

public final class FlowKt {
    public static final <T> Flow<T> filter(Flow<? extends T> flowFilter, kotlin.jvm.functions.Function2<? super T, ? super kotlin.coroutines.Continuation<? super Boolean>, ? extends Object> transformFilter) {
        return FlowOperators.filter(flowFilter, transformFilter);
    }

    /**
     * The Continuation argument and Object result follow Kotlin's convention for calling
     * suspending code from Java. The collector comes before the flow.
     */
    public static final <T> Object collect(FlowCollector<? super T> flowCollector, Flow<? extends T> flow, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return FlowCollection.collect(flowCollector, flow, continuation);
    }

    public static final void cancel(FlowCollector<?> flowCollector) {
        FlowCancellation.cancel(flowCollector);
    }

    public static final <T> Object first(Flow<? extends T> flow, kotlin.coroutines.Continuation<? super T> continuation) {
        return FlowFirst.first(flow, continuation);
    }

    public static final <T> Flow<T> createFlow(kotlin.jvm.functions.Function2<? super FlowCollector<? super T>, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ? extends Object> transform) {
        return FlowBuilder.createFlow(transform);
    }
}
