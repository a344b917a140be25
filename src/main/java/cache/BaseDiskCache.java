/*
 * Saves images as files named by the FileNameGenerator from the image URI. Files go under
 * cacheDir, or under fallbackDir when cacheDir is missing and cannot be created. save and
 * saveBitmap both write to a ".tmp" sibling first and rename it onto the final name only on
 * success, so a half-written file never takes the final name. A failed write deletes the temp
 * file.
 */
package cache;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.nostra13.universalimageloader.utils.IoUtils;

public abstract class BaseDiskCache
{
	/**
	 * PNG is lossless, so Bitmap.compress ignores the quality of 100 for this default format.
	 */
	public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;
	protected static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb

	protected final File cacheDir;
	protected final File fallbackDir;

	protected final FileNameGenerator fileNameGenerator;

	protected int bufferSize = DEFAULT_BUFFER_SIZE;

	protected Bitmap.CompressFormat format = DEFAULT_FORMAT;
	protected int quality = 100;

	public BaseDiskCache(File cacheDir)
	{
		// Both short constructors end in the full one, which uses the library's default name
		// generator when none is given.
		this(cacheDir, null);
	}

	public BaseDiskCache(File cacheDir, File reserveCacheDir)
	{
		this(cacheDir, reserveCacheDir, DefaultConfigurationFactory.createFileNameGenerator());
	}

	public BaseDiskCache(File cacheDir, File fallbackDir, FileNameGenerator fileNameGenerator)
	{
		if (cacheDir == null)
		{
			throw new IllegalArgumentException("cacheDir argument must be not null");
		}

		if (fileNameGenerator == null)
		{
			throw new IllegalArgumentException("fileNameGenerator argument must be not null");
		}

		this.cacheDir = cacheDir;
		this.fallbackDir = fallbackDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	public File getFile(String imageUri)
	{
		return this.fileFor(imageUri);
	}

	public boolean save(final String imageUri, final InputStream imageStream, final IoUtils.CopyListener listener) throws IOException
	{
		final File imageFile = this.fileFor(imageUri);

		final File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");

		boolean loaded = false;

		try
		{
			final OutputStream stream = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
			try
			{
				// A false result from the copy, such as the listener stopping it, counts as a
				// failed save.
				loaded = IoUtils.copyStream(imageStream, stream, listener, bufferSize);
			} finally
			{
				IoUtils.closeSilently(stream);
			}
		} finally
		{
			// This runs even when the copy throws. A failed rename turns success into failure, and
			// every failure deletes the temp file; an exception still reaches the caller.
			if (loaded && !tmpFile.renameTo(imageFile))
			{
				loaded = false;
			}
			if (!loaded)
			{
				tmpFile.delete();
			}
		}

		return loaded;
	}

	public boolean saveBitmap(final String imageUri, final Bitmap bitmap) throws IOException
	{
		final File imageFile = this.fileFor(imageUri);

		final File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");

		boolean result = false;

		final OutputStream stream = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);

		try
		{
			// If compress throws, the stream is closed and the temp file is deleted before the
			// exception is rethrown, and the bitmap is not recycled on that path.
			result = bitmap.compress(format, quality, stream);
		} catch (final Throwable e)
		{
			IoUtils.closeSilently(stream);

			tmpFile.delete();

			throw e;
		}

		IoUtils.closeSilently(stream);

		if (result && !tmpFile.renameTo(imageFile))
		{
			result = false;
		}

		if (!result)
		{
			tmpFile.delete();
		}

		// On every path that does not throw, the bitmap is recycled whether or not it was saved,
		// so callers must not use it afterwards.
		bitmap.recycle();

		return result;
	}

	protected File fileFor(final String key)
	{
		final String fileName = fileNameGenerator.generate(key);

		File finalDir = this.cacheDir;

		// The directory is checked and created on each call. If both cacheDir and fallbackDir
		// cannot be created, the path under cacheDir is still returned and a later write there
		// fails.
		if (!this.cacheDir.exists() && !this.cacheDir.mkdirs())
		{
			if (this.fallbackDir != null && (this.fallbackDir.exists() || this.fallbackDir.mkdirs()))
			{
				finalDir = fallbackDir;
			}
		}

		return new File(finalDir, fileName);
	}
}
