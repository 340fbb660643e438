/*
 * Suspend-style item store that loads, saves, deletes and clears items, and passes caller
 * functions (Function2 over a list, Function1 for one keyed item) to the implementation; each
 * trailing Continuation gets the result.
 */
package data.paging;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ItemRepository {
    Object clearAll(Continuation continuation);

    Object deleteItem(String str, Continuation continuation);

    Object loadItem(String str, Continuation continuation);

    Object processItems(List list, Function2 function2, Continuation continuation);

    Object saveItems(List list, Continuation continuation);

    Object updateItem(String str, Function1 function1, Continuation continuation);
}
