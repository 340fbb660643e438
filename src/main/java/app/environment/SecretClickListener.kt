package app.environment

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

private const val SECRET_TAPS = 7

/**
 * The hidden trigger on the log-in screen: after seven taps in a row it shows which environment
 * (name and API base URL) the app talks to. The environment itself is set by the app's resources.
 */
fun View.attachSecretClickListener(fragment: Fragment) {
    var taps = 0
    setOnClickListener {
        taps++
        if (taps >= SECRET_TAPS) {
            taps = 0
            val environment = EnvironmentProvider.instance.environment
            Toast.makeText(fragment.requireContext(), "${environment.name}: ${environment.baseUrl}", Toast.LENGTH_LONG).show()
        }
    }
}
