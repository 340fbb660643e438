package com.dormeria.app

import android.app.Application
import app.startup.AppInitializer
import address.AddressFormatter

public class IokiApplication : Application() {

    private val startup = AppInitializer()

    override fun onCreate() {
        startup.initialize(
            context = this,
            addressFormatter = AddressFormatter.instance,
        ) {
            // super.onCreate() runs inside the block, so the initializer decides when it happens.
            super.onCreate()
        }
    }
}
