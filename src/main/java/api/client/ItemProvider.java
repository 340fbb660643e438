package api.client;

import java.util.List;

import yi.E_2;

public interface ItemProvider {
    /**
     * Extracts a list of items from a response object.
     */
    List getItems(E_2 response);
}
