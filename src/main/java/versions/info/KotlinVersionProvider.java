/*
 * Returns the running Kotlin standard library version as a string, or null when KotlinVersion
 * cannot be loaded.
 */
package versions.info;

import kotlin.KotlinVersion;

public abstract class KotlinVersionProvider {
    public static String getKotlinVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
