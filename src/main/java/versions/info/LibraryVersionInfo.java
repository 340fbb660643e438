/*
 * Provides a version string built from every registered VersionComponent, followed by any versions
 * that versionSource reports. component declares a VersionProvider that depends on the set of
 * VersionComponent, and create builds an instance from that set and the shared versionSource
 * instance. The set is joined once, in the constructor, while versionSource is read again on each
 * getVersion call.
 */
package versions.info;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionInfo implements VersionProvider {
    private final String info;
    private final PaypalNonceFetcher versionSource;

    LibraryVersionInfo(Set set, PaypalNonceFetcher versionSource) {
        this.info = buildInfoString(set);
        this.versionSource = versionSource;
    }

    public static Component component() {
        return Component.builder(VersionProvider.class).add(Dependency.setOf(VersionComponent.class)).factory(container -> create(container)).build();
    }

    private static VersionProvider create(ComponentContainer container) {
        return new LibraryVersionInfo(container.setOf(VersionComponent.class), PaypalNonceFetcher.getInstance());
    }

    // Joins the entries as "name/version", separated by spaces.
    private static String buildInfoString(Set set) {
        StringBuilder builder = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            VersionComponent versionComponent = (VersionComponent) it.next();
            builder.append(versionComponent.getLibraryName());
            builder.append('/');
            builder.append(versionComponent.getVersion());
            // A space goes only between entries. For example, {a/1, b/2} gives "a/1 b/2", and an
            // empty set gives an empty string. The order follows the set's iteration order.
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getVersion() {
        // With no extra versions, the string joined in the constructor is returned unchanged.
        // Otherwise both parts are joined with one space; for example, "a/1" and {c/3} give "a/1
        // c/3".
        if (this.versionSource.getVersions().isEmpty()) {
            return this.info;
        }
        return this.info + " " + buildInfoString(this.versionSource.getVersions());
    }
}
