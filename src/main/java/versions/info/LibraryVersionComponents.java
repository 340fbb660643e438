/*
 * Builds component registrations that each add one VersionComponent to a shared set.
 * libraryComponent registers a fixed name and version. fromContext declares a required Context,
 * and when the container builds the set, it hands that Context to a VersionExtractor to get the
 * version.
 */
package versions.info;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import android.content.Context;

public abstract class LibraryVersionComponents {
    public interface VersionExtractor {
        public String extract(Object obj);
    }

    public static Component libraryComponent(String name, String version) {
        return Component.intoSet(VersionComponent.create(name, version), VersionComponent.class);
    }

    public static Component fromContext(String libraryName, VersionExtractor extractor) {
        return Component.intoSetBuilder(VersionComponent.class).add(Dependency.required(Context.class)).factory(container -> extractVersion(libraryName, extractor, container)).build();
    }

    private static VersionComponent extractVersion(String name, VersionExtractor extractor, ComponentContainer container) {
        // The extractor runs only when the container calls this factory, not when fromContext is
        // called.
        return VersionComponent.create(name, extractor.extract(container.get(Context.class)));
    }
}
