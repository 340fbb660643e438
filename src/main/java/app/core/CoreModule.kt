package app.core

import android.app.Application

/**
 * The application the component graph is built for.
 */
class CoreModule(val application: Application)
