package app.imageload.request

import app.imageload.source.DataSource
import app.imageload.memory.MemoryCache
import android.graphics.drawable.Drawable

/**
 * Value-style result: two results are equal only when all seven fields match, including the
 * request and both cache keys.
 */
public class SuccessResult(
    /** The output image. */
    public val drawable: Drawable,
    /** The request that created this result. */
    override val request: ImageRequest,
    /** Indicates which [DataSource] loaded the [drawable]. */
    public val dataSource: DataSource,
    /** The [MemoryCache.Key] of [drawable], if any. */
    public val memoryCacheKey: MemoryCache.Key?,
    /** The disk cache key of this image, if any. */
    public val diskCacheKey: String?,
    /** Indicates whether [drawable] is sampled. */
    public val isSampled: Boolean,
    /** Indicates whether the placeholder was cached. */
    public val isPlaceholderCached: Boolean,
) : ImageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isSampled == other.isSampled &&
            isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * Combines the same fields as equals with multiplier 31, null keys contributing 0, so equal
     * results always hash equally.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
