/*
 * Serializes objects to bytes through per-class encoders held in two maps, object encoders and
 * value encoders, with a fallback encoder for any class found in neither. Builder collects the
 * registrations, and build copies both maps so later builder changes do not reach an encoder
 * already built. Each encode call creates a new StreamEncoderContext over the target stream, so no
 * encoding state carries over between calls. The builder's fallback throws EncodingException
 * naming the unhandled type.
 */
package serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import config.Configurator;
import config.EncoderConfig;
import encoding.EncodingException;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.ValueEncoder;

public class DataEncoder {
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;

    DataEncoder(Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void encodeTo(Object obj, OutputStream outputStream) throws IOException {
        new StreamEncoderContext(outputStream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder).encode(obj);
    }

    /**
     * If encodeTo throws IOException, it is caught and whatever bytes were written before the
     * failure are returned.
     */
    public byte[] encode(Object obj) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            encodeTo(obj, byteArrayOutputStream);
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static final class Builder implements EncoderConfig<Builder> {
        /**
         * Used as the fallback, so an object whose class has no registered encoder fails with its
         * canonical class name in the message.
         */
        private static final ObjectEncoder<Object> THROWING_ENCODER = (obj, context) -> throwMissingEncoder(obj, context);
        private final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap();
        private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap();
        private ObjectEncoder<Object> fallbackEncoder = THROWING_ENCODER;

        private static void throwMissingEncoder(Object obj, ObjectEncoderContext context) throws IOException {
            throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }

        public DataEncoder build() {
            // Copying both maps means registrations made on this builder after build() do not
            // change the returned encoder.
            return new DataEncoder(new HashMap(this.objectEncoders), new HashMap(this.valueEncoders), this.fallbackEncoder);
        }

        public Builder configure(Configurator configurator) {
            configurator.configure(this);
            return this;
        }

        @Override
        public <T> Builder registerEncoder(Class<T> cls, ObjectEncoder<? super T> encoder) {
            this.objectEncoders.put(cls, encoder);
            this.valueEncoders.remove(cls);
            return this;
        }
    }
}
