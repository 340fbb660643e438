package app.device

import java.util.Locale

/**
 * [DeviceInfo] that asks [deviceInfoProviderImpl] once per value and keeps the result, except free memory.
 */
class CachedDeviceInfo(private val deviceInfoProviderImpl: DeviceInfoProvider) : DeviceInfo {

    private val model = ValueCache { deviceInfoProviderImpl.getModel() }
    private val platform = ValueCache { deviceInfoProviderImpl.getPlatform() }
    private val features = ValueCache { deviceInfoProviderImpl.getFeatures() }
    private val flagB = ValueCache { deviceInfoProviderImpl.isFlagB() }
    private val flagF = ValueCache { deviceInfoProviderImpl.isFlagF() }
    private val flagK = ValueCache { deviceInfoProviderImpl.isFlagK() }
    /**
     * Free memory has the same kind of cache as the fixed values, but getFreeMemory reads the
     * provider directly, so callers get a fresh reading on every call.
     */
    private val freeMemory = ValueCache { deviceInfoProviderImpl.getFreeMemory() }
    private val bootTime = ValueCache { deviceInfoProviderImpl.getBootTime() }
    /**
     * The explicit type argument pins the cached value to Locale, so getLocale returns Locale
     * whatever type the provider call would otherwise be inferred as.
     */
    private val locale = ValueCache<Locale> { deviceInfoProviderImpl.getLocale() }

    /**
     * The loaders are suspend functions, which a plain ValueCache lambda cannot call, so these use
     * SuspendValueCache.
     */
    private val firstSuspend = SuspendValueCache { deviceInfoProviderImpl.loadFirst() }
    private val secondSuspend = SuspendValueCache { deviceInfoProviderImpl.loadSecond() }
    private val thirdSuspend = SuspendValueCache { deviceInfoProviderImpl.loadThird() }

    /**
     * Each override except getFreeMemory only reads its cache.
     */
    override fun getModel()              = model.get()
    override fun getPlatform()           = platform.get()
    override fun getFeatures()           = features.get()
    override fun isFlagB()               = flagB.get()
    override fun isFlagF()               = flagF.get()
    override fun isFlagK()               = flagK.get()
    override fun getFreeMemory()         = deviceInfoProviderImpl.getFreeMemory()
    override fun getBootTime()           = bootTime.get()
    override fun getLocale()             = locale.get()

    override suspend fun loadFirst()     = firstSuspend.get()
    override suspend fun loadSecond()    = secondSuspend.get()
    override suspend fun loadThird()     = thirdSuspend.get()
}
