package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import backend.Backend
import com.dormeria.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start command: `mvn test -Dtest=StartApp`. It starts the backend stand-in on the port
 * that the app's base URL setting names (http://127.0.0.1:8080/), lets Robolectric build the
 * Application the manifest names (its onCreate runs the app's AppInitializer), opens the launcher
 * activity, prints the texts the first screen shows and writes it to target/start/first-screen.png.
 * The plain `mvn test` run includes it too, and checks that the first screen is the phone sign-in.
 */
@RunWith(DeviceStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val backend = Backend.start(8080)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun start() {
        println("start: backend listening on ${backend.baseUrl}")
        val application = RuntimeEnvironment.getApplication()
        println("start: application ${application.javaClass.name} created")

        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName("com.dormeria.ui.screens.main.MainActivity") as Class<out Activity>
        val activity = Robolectric.buildActivity(activityClass).setup().get()
        println("start: ${activity.javaClass.simpleName} resumed")
        // A device with Play services: the security provider check passes and its error dialog stays closed.
        check((activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("GooglePlayServicesErrorDialog") == null) { "Play services error dialog shown" }

        // The splash shows for two seconds before the detected first screen opens: the phone sign-in.
        val root = activity.window.decorView
        ComposeScreen(activity).awaitTexts(activity.getString(R.string.login_phone_headline)).forEach { println("screen: $it") }

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/first-screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: screenshot ${root.width}x${root.height} written to ${file.path}")
    }
}
