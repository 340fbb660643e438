package app.challenge.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import challenge.SdkTransactionId
import com.stripe.android.stripe3ds2.views.ChallengeProgressFragment

/**
 * Creates the [ChallengeProgressFragment] with its constructor arguments
 * ([directoryServerName], [sdkTransactionId], [timeout]); any other fragment
 * is created by the default [FragmentFactory].
 */
internal class ChallengeFragmentFactory(
    private val directoryServerName: String,
    private val sdkTransactionId: SdkTransactionId,
    private val timeout: Int?
) : FragmentFactory() {

    /**
     * Matching is on the fully qualified class name, so the progress fragment also gets its
     * arguments when the fragment manager recreates it. A null timeout is passed through
     * unchanged.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        when (className) {
            ChallengeProgressFragment::class.java.name -> {
                ChallengeProgressFragment(directoryServerName, sdkTransactionId, timeout)
            }
            else -> {
                super.instantiate(classLoader, className)
            }
        }
}
