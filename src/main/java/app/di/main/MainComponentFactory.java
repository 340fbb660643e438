/*
 * Builds a MainComponent from three parent components. The Builder requires a TosComponent, a
 * NotificationsComponent and a TimeModule, and ComponentImpl keeps all three. Each getViewModel
 * call assembles a new MainViewModelImpl from the notifications controller, the terms-not-accepted
 * source and a new ClockSkewWarner that wraps the time offset provider. The values are pulled from
 * the parents afresh every time.
 */
package app.di.main;

import app.format.ClockSkewWarner;
import app.format.TimeModule;
import app.provider.TosComponent;

import notifications.NotificationsComponent;

import dagger.internal.Preconditions;

public abstract class MainComponentFactory {

  public static Builder builder() {
      return new Builder();
  }

  public static final class Builder {
      private TosComponent sessionDependency;
      private NotificationsComponent paymentDependency;
      private TimeModule repositoryDependency;

      public Builder setRepositoryDependency(TimeModule repositoryDependency) {
          this.repositoryDependency = Preconditions.checkNotNull(repositoryDependency);
          return this;
      }

      public Builder setPaymentDependency(NotificationsComponent paymentDependency) {
          this.paymentDependency = Preconditions.checkNotNull(paymentDependency);
          return this;
      }

      public Builder setSessionDependency(TosComponent sessionDependency) {
          this.sessionDependency = Preconditions.checkNotNull(sessionDependency);
          return this;
      }

      public MainComponent build() {
          // checkBuilderRequirement throws IllegalStateException, naming the class, for any
          // dependency whose setter was never called. The setters already reject null through
          // checkNotNull.
          Preconditions.checkBuilderRequirement(this.paymentDependency, NotificationsComponent.class);
          Preconditions.checkBuilderRequirement(this.sessionDependency, TosComponent.class);
          Preconditions.checkBuilderRequirement(this.repositoryDependency, TimeModule.class);
          return new ComponentImpl(this.sessionDependency, this.paymentDependency, this.repositoryDependency);
      }

      private Builder() {
      }
  }

  private static final class ComponentImpl implements MainComponent {
      private final ComponentImpl self;
      private final TosComponent sessionDependency;
      private final NotificationsComponent paymentDependency;
      private final TimeModule repositoryDependency;

      @Override
      public MainViewModel getViewModel() {
          return this.createViewModel();
      }

      /**
       * checkNotNullFromComponent throws NullPointerException if TimeModule returns no time offset
       * provider, so a missing parent binding fails here rather than inside ClockSkewWarner.
       */
      private ClockSkewWarner createRepositoryImpl() {
          return new ClockSkewWarner(
                  Preconditions.checkNotNullFromComponent(
                          this.repositoryDependency.getTimeOffsetProvider()
                  )
          );
      }

      /**
       * The argument order follows MainViewModelImpl's constructor: controller, terms source, then
       * the clock skew warner. Nothing is cached, so two getViewModel calls give two separate view
       * models.
       */
      private MainViewModelImpl createViewModel() {
          return new MainViewModelImpl(
                  Preconditions.checkNotNullFromComponent(
                          this.paymentDependency.getController()
                  ),
                  Preconditions.checkNotNullFromComponent(
                          this.sessionDependency.getTosNotAccepted()
                  ),
                  this.createRepositoryImpl()
          );
      }

      private ComponentImpl(
              TosComponent sessionDependency,
              NotificationsComponent paymentDependency,
              TimeModule repositoryDependency
      ) {
          super();
          this.self = this;
          this.sessionDependency = sessionDependency;
          this.paymentDependency = paymentDependency;
          this.repositoryDependency = repositoryDependency;
      }
  }

}
