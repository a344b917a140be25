package cache;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * Concrete cache that adds nothing to the base. The one-argument form has no fallback directory
 * and uses the default name generator.
 */
public class DiskCache extends BaseDiskCache
{

	/**
	 * @param cacheDir       Directory for file caching
	 * @param reserveCacheDir null-ok; Reserve directory for file caching.
	 * @param fileNameGenerator Name generator for cached files
	 */
	public DiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator)
	{
		super(cacheDir, reserveCacheDir, fileNameGenerator);
	}

	public DiskCache(final File file)
	{
		super(file);
	}
}
