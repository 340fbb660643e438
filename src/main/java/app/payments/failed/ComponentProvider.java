package app.payments.failed;

/**
 * Component that hands out the payments view model.
 */
public interface ComponentProvider {

    /**
     * Each call may build a new view model; the shown implementation never caches one.
     */
    PaymentsViewModel getViewModel();

}
