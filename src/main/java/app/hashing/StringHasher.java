/*
 * Names each cached file after the decimal hashCode of its image URI, which can be negative.
 */
package app.hashing;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class StringHasher implements FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
