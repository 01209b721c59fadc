// Stand-in for the Vault API: the outcome of a transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {

    /** The balance after the transaction. */
    public final double balance;
    private final boolean success;

    public EconomyResponse(double balance, boolean success) {
        this.balance = balance;
        this.success = success;
    }

    public boolean transactionSuccess() {
        return success;
    }
}
