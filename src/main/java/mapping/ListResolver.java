package mapping;

import java.util.List;

import passenger.PassengerDialogArguments;

import binding.Factory;
import binding.Preconditions;

public abstract class ListResolver implements Factory {
    public static List resolveList(ItemMapper instance, PassengerDialogArguments passengers) {
        // Fails fast if the mapper returns null, so callers always get a list.
        return Preconditions.checkNotNull(instance.buildItems(passengers));
    }
}
