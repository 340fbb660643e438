/*
 * Application entry point; it passes the bundled app configuration to an initializer that is set
 * up once per process.
 */
package com.dormeria.app

import android.app.Application
import app.startup.AppInitializer
import app.startup.bundledAppConfiguration

public class IokiApplication : Application() {

    private val startup = AppInitializer()

    override fun onCreate() {
        startup.initialize(
            application = this,
            appConfiguration = bundledAppConfiguration(this),
        ) {
            // This runs only when the initializer calls the block, so the initializer decides when
            // super.onCreate runs.
            super.onCreate()
        }
    }
}
