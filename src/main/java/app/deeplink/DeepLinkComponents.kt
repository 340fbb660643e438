/*
 * Builds a DeepLinkComponent through its builder, supplying the shared app dependencies and the
 * environment, bootstrap and time providers.
 */
package app.deeplink

import app.bootstrap.BootstrapProvider
import app.environment.EnvironmentProvider
import app.format.TimeModule
import app.startup.AppDependencies

public fun createComponent(): DeepLinkComponent {
  val component = DaggerDeepLinkComponent.builder()
    .appDependencies(AppDependencies.instance)
    .environmentProvider(EnvironmentProvider.get())
    .bootstrapProvider(BootstrapProvider.get())
    .timeModule(TimeModule.get())
    .build()

  return component
}
