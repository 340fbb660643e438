/*
 * Assembles the location permission screen. A Builder collects app and location dependencies, and
 * build checks that both were set. The resulting component creates a LocationPermissionPresenter
 * from the location dependencies' two permission actions. It adds a LocationSettingsRequester made
 * from a LocationRequest and a SettingsClient.
 */
package app.location;

import app.startup.AppDependencies;
import permission.RequestLocationPermissionAction;
import permission.SuppressPermissionRationaleAction;

import com.google.android.gms.location.LocationRequest;

import location.LocationDependencies;

import dagger.internal.Preconditions;

public abstract class LocationComponent {

    public static final class Builder {
        private AppDependencies appModuleField;
        private LocationDependencies locationModuleField;

        private Builder() {
        }

        /**
         * Setters reject null at once with NullPointerException, so a null surfaces at the setter
         * rather than in build.
         */
        public Builder appModule(AppDependencies appModule) {
            this.appModuleField = (AppDependencies) Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder locationModule(LocationDependencies locationModule) {
            this.locationModuleField = (LocationDependencies) Preconditions.checkNotNull(locationModule);
            return this;
        }

        public LocationComponentProvider build() {
            // Leaving either setter uncalled makes build throw IllegalStateException naming the
            // missing type.
            Preconditions.checkBuilderRequirement(this.appModuleField, AppDependencies.class);
            Preconditions.checkBuilderRequirement(this.locationModuleField, LocationDependencies.class);
            return new LocationComponentImpl(this.appModuleField, this.locationModuleField);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private static final class LocationComponentImpl implements LocationComponentProvider {
        private final LocationComponentImpl componentImpl;
        private final LocationDependencies locationComponent;

        /**
         * Only the location dependencies are stored; every object this component creates is drawn
         * from them.
         */
        private LocationComponentImpl(AppDependencies appModule, LocationDependencies locationModule) {
            this.componentImpl = this;
            this.locationComponent = locationModule;
        }

        @Override
        public LocationFragment getLocation() {
            return createClient();
        }

        private LocationPermissionPresenter createClient() {
            // Any getter on the location dependencies returning null throws NullPointerException
            // before the presenter is built.
            return new LocationPermissionPresenter(
                    (RequestLocationPermissionAction) Preconditions.checkNotNullFromComponent(this.locationComponent.getTrackerProvider()),
                    (SuppressPermissionRationaleAction) Preconditions.checkNotNullFromComponent(this.locationComponent.getClientProvider()),
                    createRequest()
            );
        }

        private LocationSettingsRequester createRequest() {
            return new LocationSettingsRequester(
                    (LocationRequest) Preconditions.checkNotNullFromComponent(this.locationComponent.getLocationRequest()),
                    (com.google.android.gms.location.SettingsClient) Preconditions.checkNotNullFromComponent(this.locationComponent.getSettingsClient())
            );
        }
    }
}
