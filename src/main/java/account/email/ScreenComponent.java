/*
 * Assembles the presenter for the email screen from dependencies the caller supplies. A caller
 * gets the builder, sets the app dependencies, the network (bootstrap) dependencies and a
 * ScreenModule, then calls build. The result is a ScreenProvider whose getPresenter builds an
 * EditEmailViewModel. That view model gets a LoadEmailDataUseCase, made from the module's
 * profile-reading action and the bootstrap repository, plus the module's profile-editing action.
 * Nothing built is kept, so every getPresenter call creates the whole chain again.
 */
package account.email;

import app.bootstrap.BootstrapProvider;
import app.bootstrap.BootstrapRepository;
import app.startup.AppDependencies;
import app.user.EditUserProfileAction;
import app.user.GetUserProfileAction;
import app.user.ScreenModule;
import dagger.internal.Preconditions;

public abstract class ScreenComponent {
   public static ScreenComponentBuilder builder() {
      return new ScreenComponentBuilder();
   }

   private static final class ScreenComponentImpl implements ScreenProvider {
      private final ScreenComponentImpl self;
      private final BootstrapProvider networkDependencies;
      private final ScreenModule screenModule;

      private ScreenComponentImpl(AppDependencies appDependencies, BootstrapProvider networkDependencies, ScreenModule screenModule) {
         this.self = this;
         this.screenModule = screenModule;
         this.networkDependencies = networkDependencies;
      }

      private LoadEmailDataUseCase provideScreenDependencies() {
         // Both fetched values are null-checked, so a module or provider that returns null makes
         // presenter creation throw NullPointerException instead of passing null into the use
         // case.
         return new LoadEmailDataUseCase((GetUserProfileAction)Preconditions.checkNotNullFromComponent(this.screenModule.getUserProfileAction()), (BootstrapRepository)Preconditions.checkNotNullFromComponent(this.networkDependencies.getRepository2()));
      }

      private EditEmailViewModel provideScreenPresenter() {
         return new EditEmailViewModel(this.provideScreenDependencies(), (EditUserProfileAction)Preconditions.checkNotNullFromComponent(this.screenModule.editUserProfileAction()));
      }

      @Override
      public ScreenPresenter getPresenter() {
         // No scoping: each call returns a new view model with its own new use case.
         return this.provideScreenPresenter();
      }
   }

   public static final class ScreenComponentBuilder {
      private AppDependencies appDependencies;
      private BootstrapProvider networkDependencies;
      private ScreenModule screenModule;

      public ScreenComponentBuilder setAppDependencies(AppDependencies appDependencies) {
         this.appDependencies = (AppDependencies)Preconditions.checkNotNull(appDependencies);
         return this;
      }

      public ScreenComponentBuilder setNetworkDependencies(BootstrapProvider networkDependencies) {
         this.networkDependencies = (BootstrapProvider)Preconditions.checkNotNull(networkDependencies);
         return this;
      }

      /**
       * If any of the three setters was never called, this throws IllegalStateException naming the
       * missing type; the setters have already rejected null arguments.
       */
      public ScreenProvider build() {
         Preconditions.checkBuilderRequirement(this.appDependencies, AppDependencies.class);
         Preconditions.checkBuilderRequirement(this.networkDependencies, BootstrapProvider.class);
         Preconditions.checkBuilderRequirement(this.screenModule, ScreenModule.class);
         return new ScreenComponentImpl(this.appDependencies, this.networkDependencies, this.screenModule);
      }

      public ScreenComponentBuilder setScreenModule(ScreenModule screenModule) {
         this.screenModule = (ScreenModule)Preconditions.checkNotNull(screenModule);
         return this;
      }

      private ScreenComponentBuilder() {
      }
   }
}
