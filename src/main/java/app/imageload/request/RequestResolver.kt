package app.imageload.request

import app.payment.AddPaymentMethodScreenAction
import app.imageload.ImageLoader
import app.imageload.util.Defaults
import app.imageload.util.Logger
import app.imageload.util.PolicyFactory
import app.imageload.util.SupportedConfigs
import app.imageload.util.allowInexactSize
import app.imageload.util.isHardware
import android.graphics.Bitmap
import app.imagesize.Dimension
import app.imagesize.Scale
import app.imagesize.Size

/**
 * This class contains logic for setting up an [ImageRequest]'s target and resolving its options.
 */
internal class RequestResolver(
    private val imageLoader: ImageLoader,
    private val defaults: Defaults,
    logger: Logger?,
) {

    private val policy = PolicyFactory.create(logger)

    /**
     * Return true if hardware bitmaps are allowed in [options].
     */
    private fun canKeepHardware(options: Options): Boolean {
        // A non-hardware config is always kept; a hardware config only when the policy allows it.
        return !options.config.isHardware || policy.isAllowed()
    }

    /**
     * Return true if hardware bitmaps can be used with this request and [size].
     */
    private fun ImageRequest.canUseHardware(size: Size): Boolean {
        if (!config.isHardware) return true
        // canUseHardwareConfig runs first and marks hardware use even when the size check then
        // returns false.
        return canUseHardwareConfig(this, config) && policy.isSizeAllowed(size)
    }

    /**
     * Return true if hardware bitmaps can be used by [request] and [config].
     *
     * @param config The requested config, if different from the config on request
     */
    fun canUseHardwareConfig(request: ImageRequest, config: Bitmap.Config): Boolean {
        if (!config.isHardware) return true
        if (!request.allowHardware) return false
        // Marking happens only for a hardware config that the request allows.
        request.markHardwareUsed()
        return true
    }

    /**
     * Return a delegate that ties [job] to [request]'s lifecycle.
     */
    fun createTargetDelegate(
        request: ImageRequest,
        job: AddPaymentMethodScreenAction,
    ): ImageTarget {
        val lifecycle = request.lifecycle
        request.markHardwareUsed()
        return LifecycleDelegate(lifecycle, job)
    }

    /**
     * Modify [options] so that hardware configs are only kept where allowed and inexact
     * precision is disabled unless [Defaults.allowsInexactSize] is set.
     */
    fun disableHardware(options: Options): Options {
        // When this is true, a hardware config is replaced with ARGB_8888.
        val hardwareDisallowed = !canKeepHardware(options)
        val config = if (hardwareDisallowed) Bitmap.Config.ARGB_8888 else options.config
        return when {
            // Inexact precision without allowsInexactSize takes priority and carries the config
            // replacement too; options needing no change are returned as the same instance.
            options.precision.isInexact && !defaults.allowsInexactSize ->
                options.copy(
                    config = config,
                    precision = Precision.DISABLED,
                )
            hardwareDisallowed -> options.copy(config = config)
            else -> options
        }
    }

    /**
     * Get the final set of options for this request.
     */
    @Suppress("DEPRECATION")
    fun createOptions(
        request: ImageRequest,
        size: Size,
    ): Options {
        // The support check comes first, so hardware checks run only for supported configs; both
        // failures fall back to ARGB_8888.
        val config = when {
            !isConfigSupported(request) -> Bitmap.Config.ARGB_8888
            request.canUseHardware(size) -> request.config
            else -> Bitmap.Config.ARGB_8888
        }
        // The request's scale applies only when both dimensions are defined; otherwise FIT is
        // used.
        val scale = when {
            size.height != Dimension.Undefined && size.width != Dimension.Undefined -> request.scale
            else -> Scale.FIT
        }
        // RGB_565 is allowed only when the request has no parameters and the config is not
        // ALPHA_8.
        val allowRgb565 = request.allowRgb565 &&
            request.parameters.isEmpty && config != Bitmap.Config.ALPHA_8

        return Options(
            context = request.context,
            config = config,
            colorSpace = request.colorSpace,
            size = size,
            scale = scale,
            allowInexactSize = request.allowInexactSize,
            allowRgb565 = allowRgb565,
            premultipliedAlpha = request.premultipliedAlpha,
            diskCachePolicy = request.diskCachePolicy,
            networkCachePolicy = request.networkCachePolicy,
            memoryCachePolicy = request.memoryCachePolicy,
            placeholder = request.placeholder,
            errorPlaceholder = request.errorPlaceholder,
            fallbackPlaceholder = request.fallbackPlaceholder,
            precision = request.precision,
        )
    }

    private fun isConfigSupported(request: ImageRequest): Boolean {
        // With no parameters every config counts as supported; otherwise it must be in
        // SupportedConfigs.supported.
        return request.parameters.isEmpty || request.config in SupportedConfigs.supported
    }

    fun toErrorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
        // Only an ImageRequestException tries request.error, using request.fallback when error is
        // null; any other throwable goes straight to fallback.
        val errorDrawable = if (throwable is ImageRequestException) {
            request.error ?: request.fallback
        } else {
            request.fallback
        }
        return ErrorResult(errorDrawable, request, throwable)
    }
}
