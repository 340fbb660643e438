/*
 * Builds the phone-number screen. The Builder gathers four required dependency holders, and build
 * verifies them and returns a component whose getScreen assembles a PhoneNumberViewModel. Each
 * getScreen call draws an optional account, a code verifier and feature flags from the holders. It
 * also creates a fresh ClientInfoLoader and PhoneVerificationCodeRequester, then passes everything
 * to ScreenModule.provideScreen.
 */
package app.di4;

import api.client.ApiServiceProvider;

import app.api.ApiService;
import app.auth.AuthDependencies;
import app.config.AppConfig;
import app.login.CaptchaVerifier;
import app.login.CodeVerifier;
import app.startup.AppDependencies;
import app.verification.ClientInfoLoader;
import app.verification.PhoneVerificationCodeRequester;

import java.util.Optional;
import java.util.Set;

import dagger.internal.Preconditions;

public abstract class AppComponent {

    /**
     * Setters fail fast on null with NullPointerException; the screen module has no setter and is
     * filled in by build.
     */
    public static final class Builder {
        private PhoneNumberViewModelProvider screenModule;
        private AppDependencies appModuleField;
        private ApiServiceProvider dataModuleField;
        private AuthDependencies coreModuleField;
        private AppConfig networkModuleField;

        private Builder() {
        }

        public Builder coreModule(AuthDependencies coreModule) {
            this.coreModuleField = (AuthDependencies) Preconditions.checkNotNull(coreModule);
            return this;
        }

        public Builder appModule(AppDependencies appModule) {
            this.appModuleField = (AppDependencies) Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder dataModule(ApiServiceProvider dataModule) {
            this.dataModuleField = (ApiServiceProvider) Preconditions.checkNotNull(dataModule);
            return this;
        }

        public Builder networkModule(AppConfig networkModule) {
            this.networkModuleField = (AppConfig) Preconditions.checkNotNull(networkModule);
            return this;
        }

        public ScreenComponent build() {
            // Created lazily here, so repeated build calls on one Builder share the same
            // PhoneNumberViewModelProvider.
            if (this.screenModule == null) {
                this.screenModule = new PhoneNumberViewModelProvider();
            }
            // Any of the four setters left uncalled makes build throw IllegalStateException naming
            // the missing type.
            Preconditions.checkBuilderRequirement(this.appModuleField, AppDependencies.class);
            Preconditions.checkBuilderRequirement(this.dataModuleField, ApiServiceProvider.class);
            Preconditions.checkBuilderRequirement(this.networkModuleField, AppConfig.class);
            Preconditions.checkBuilderRequirement(this.coreModuleField, AuthDependencies.class);
            // Arguments go screen, app, data, network, core, matching the constructor's parameter
            // list rather than the field or setter order.
            return new ComponentImpl(this.screenModule, this.appModuleField, this.dataModuleField, this.networkModuleField, this.coreModuleField);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements ScreenComponent {
        private final ComponentImpl componentImpl;
        private final AppDependencies appModuleField;
        private final ApiServiceProvider dataModuleField;
        private final AuthDependencies coreModuleField;
        private final AppConfig networkModuleField;
        private final PhoneNumberViewModelProvider screenModule;

        private ComponentImpl(PhoneNumberViewModelProvider screenModule, AppDependencies appModule, ApiServiceProvider dataModule, AppConfig networkModule, AuthDependencies coreModule) {
            this.componentImpl = this;
            this.screenModule = screenModule;
            this.appModuleField = appModule;
            this.dataModuleField = dataModule;
            this.coreModuleField = coreModule;
            this.networkModuleField = networkModule;
        }

        @Override
        public PhoneNumberViewModel getScreen() {
            // Arguments are evaluated left to right, so a null optional account throws
            // NullPointerException before any loader or requester is created; every getter result
            // is checked the same way.
            return ScreenModule.provideScreen(
                    this.screenModule,
                    (Optional) Preconditions.checkNotNullFromComponent(this.appModuleField.getOptionalAccount()),
                    createDataSource(),
                    createRepository(),
                    (CodeVerifier) Preconditions.checkNotNullFromComponent(this.coreModuleField.getCodeVerifier()),
                    (Set) Preconditions.checkNotNullFromComponent(this.networkModuleField.getFeatureFlags())
            );
        }

        /**
         * A new loader on each call; a null ApiService from the data holder throws
         * NullPointerException.
         */
        private ClientInfoLoader createDataSource() {
            return new ClientInfoLoader((ApiService) Preconditions.checkNotNullFromComponent(this.dataModuleField.getService()));
        }

        /**
         * A new requester on each call; a null captcha verifier throws NullPointerException.
         */
        private PhoneVerificationCodeRequester createRepository() {
            return new PhoneVerificationCodeRequester((CaptchaVerifier) Preconditions.checkNotNullFromComponent(this.coreModuleField.getCaptchaVerifier()));
        }
    }
}
