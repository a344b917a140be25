package flow;

import results.VoidResult;

/**
 * Each method forwards its arguments unchanged to one implementation class, so behaviour and null
 * handling live there. Methods taking a Continuation return Object rather than their element type.
 */
public final class FlowKt {
    public static final <T> Flow<T> filter(Flow<? extends T> flowFilter, functions.Transform<? super T, ? super continuations.Continuation<? super Boolean>, ? extends Object> transformFilter) {
        return FlowOperators.filter(flowFilter, transformFilter);
    }

    public static final <T> Object collect(FlowCollector<? super T> flowCollector, Flow<? extends T> flow, continuations.Continuation<? super VoidResult> continuation) {
        return FlowCollection.collect(flowCollector, flow, continuation);
    }

    public static final void cancel(FlowCollector<?> flowCollector) {
        FlowCancellation.cancel(flowCollector);
    }

    public static final <T> Object first(Flow<? extends T> flow, continuations.Continuation<? super T> continuation) {
        return FlowFirst.first(flow, continuation);
    }

    public static final <T> Flow<T> createFlow(functions.Transform<? super FlowCollector<? super T>, ? super continuations.Continuation<? super VoidResult>, ? extends Object> transform) {
        return FlowBuilder.createFlow(transform);
    }
}
