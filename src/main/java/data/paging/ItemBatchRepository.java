/*
 * Suspend-style batch writes on stored items, keyed either by a whole list or by one string; each
 * method's trailing Continuation carries its result.
 */
package data.paging;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

public interface ItemBatchRepository {
    Object insertItems(List list, Continuation continuation);

    Object refreshItems(List list, Continuation continuation);

    Object removeItems(List list, Continuation continuation);

    Object renameItem(String str, String str2, Continuation continuation);

    Object setTags(String str, Set set, Continuation continuation);
}
