package app.reference;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * An implementation of {@link Resource} to hold a
 * single instance that is guaranteed not to be {@code null}.
 */
public class ValueHolder<T> implements Resource<T> {
    protected final T value;

    public ValueHolder(T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public Class<T> getResourceClass() {
        // The cast uses the runtime class of the held value, which may be a subclass of T.
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public final int getSize() {
        // A holder always contains exactly one non-null value.
        return 1;
    }
}
