package optional

import java.util.Optional

/** Whether the optional holds no value. */
fun <T : Any> Optional<T>.isAbsent(): Boolean = !isPresent
