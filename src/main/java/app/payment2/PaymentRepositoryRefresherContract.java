/*
 * Declares one no-argument invoke operation that returns nothing.
 */
package app.payment2;

public interface PaymentRepositoryRefresherContract {
    public void invoke();
}
