/*
 * Supplies DestinationValue objects: newFactory returns a factory whose createProvider gives a
 * ResultProvider, and each getResult call on that provider creates a new DestinationValueImpl.
 * Nothing is cached.
 */
package app.di6;

import app.destination.DestinationValue;

import destinations.DestinationValueImpl;

public abstract class CoreModule {
   public static CoreModule.CoreModuleFactory newFactory() {
      return new CoreModule.CoreModuleFactory();
   }

   public static final class CoreModuleFactory {
      public ResultProvider createProvider() {
         return new CoreModule.CoreProviderImpl();
      }

      private CoreModuleFactory() {
      }
   }

   private static final class CoreProviderImpl implements ResultProvider {
      private final CoreModule.CoreProviderImpl self = this;

      @Override
      public DestinationValue getResult() {
         return new DestinationValueImpl();
      }
   }
}
