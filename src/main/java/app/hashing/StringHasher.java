package app.hashing;

public class StringHasher implements Hasher {

    @Override
    public String hash(String object) {
        // The result is the decimal String.hashCode, so different strings can share a hash. A null
        // input throws.
        return String.valueOf(object.hashCode());
    }
}
