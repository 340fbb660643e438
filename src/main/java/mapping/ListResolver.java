/*
 * Static helper that asks ItemMapper to build a list from PassengerDialogArguments and throws
 * NullPointerException if the mapper returns null.
 */
package mapping;

import java.util.List;

import app.passenger2.PassengerDialogArguments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ListResolver implements Factory {
    public static List resolveList(ItemMapper instance, PassengerDialogArguments passengers) {
        return Preconditions.checkNotNull(instance.buildItems(passengers));
    }
}
