/*
 * Builds the component that supplies EditNameViewModel. The Builder collects an AppDependencies
 * module and a parent UserComponent, and build checks that both were set before creating
 * ComponentImpl. Each viewModel call then constructs a fresh EditNameViewModel from two actions
 * the parent component provides.
 */
package feature.account.editname;

import app.startup.AppDependencies;
import app.user.UserComponent;

import dagger.internal.Preconditions;

public abstract class ComponentFactory {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppDependencies module;
        private UserComponent parentComponent;

        public Builder setModule(AppDependencies module) {
            // checkNotNull rejects null at once, so a module that was set is never null.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ViewModelComponent build() {
            // Both setters must be called before build, in any order; a missing one fails here
            // with an exception naming its type.
            Preconditions.checkBuilderRequirement(this.module, AppDependencies.class);
            Preconditions.checkBuilderRequirement(this.parentComponent, UserComponent.class);
            return new ComponentImpl(this.module, this.parentComponent);
        }

        public Builder setParentComponent(UserComponent parentComponent) {
            this.parentComponent = Preconditions.checkNotNull(parentComponent);
            return this;
        }

        private Builder() {}
    }

    private static final class ComponentImpl implements feature.account.editname.ViewModelComponent {
        private final ComponentImpl componentImpl = this;

        private final UserComponent parentComponent;

        private ComponentImpl(AppDependencies module,
                UserComponent parentComponent) {

            this.parentComponent = parentComponent;

        }

        private EditNameViewModel editNameViewModel() {
            // Creates a new instance on each call, so nothing is cached. checkNotNullFromComponent
            // throws if the parent returns null for either action.
            return new EditNameViewModel(Preconditions.checkNotNullFromComponent(parentComponent.getUserProfileAction()), Preconditions.checkNotNullFromComponent(parentComponent.getEditUserProfileAction()));
        }

        @Override
        public ScreenViewModel viewModel() {
            return editNameViewModel();
        }
    }
}
