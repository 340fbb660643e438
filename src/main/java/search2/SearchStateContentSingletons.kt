/*
 * Holds four composable lambda instances, each built once on first access of the object from one
 * SearchStateLambda object, so callers reuse the same instance instead of creating a new lambda on
 * each use.
 */
package search2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambdas shared by the search state content.
internal object SearchStateContentSingletons {
    /**
     * Each instance gets its own integer key and the same false flag; only the wrapped block
     * differs.
     */
    val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -401716058,
        false,
        SearchStateLambda1
    )
    val lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        950009387,
        false,
        SearchStateLambda2
    )
    val lambda3: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1872679316,
        false,
        SearchStateLambda3
    )
    val lambda4: Function2<Composer, Int, Any?> = composableLambdaInstance(
        24156428,
        false,
        SearchStateLambda4
    )
}
