package app.stripe

/** The payment graph's (app.injection.DaggerAppComponent) provider of the Stripe adapter. */
internal object ApiResult {
    @JvmStatic
    fun provideAdapter(factory: StripeAdapterFactory, initializer: InitializerProvider): StripeAdapter = factory.create(initializer)
}
