/*
 * Gives access to application-wide Android and threading dependencies built around the Application
 * passed in. Each scheduler and dispatcher getter returns the RxJava or coroutine shared instance
 * on every read instead of storing one.
 */
package app.di7

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Optional

class AppDependencies(
    val application: Application,
    val environmentText: Optional<String>
) {

    val context: Context
        get() {
            return application
        }

    val ioScheduler: Scheduler
        get() {
            return Schedulers.io()
        }

    val computationScheduler: Scheduler
        get() {
            return Schedulers.computation()
        }

    val mainThreadScheduler: Scheduler
        get() {
            return AndroidSchedulers.mainThread()
        }

    /**
     * Uses the Application argument, not the stored one, and opens the private preferences file
     * named after that application's package.
     */
    fun getSharedPreferences(application: Application): SharedPreferences {
        return application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
    }

    val resources: Resources
        get() {
            return application.resources
        }

    val mainDispatcher: CoroutineDispatcher
        get() {
            return Dispatchers.Main
        }
}
