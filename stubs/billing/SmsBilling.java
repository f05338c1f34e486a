package billing;

/**
 * Stand-in for the phone's SMS billing service, which cannot be had here. It is not the real service:
 * it sends no message and answers every purchase unpaid, unless a test has called {@link #setPaid}.
 */
public final class SmsBilling {
    private static boolean paid;

    /**
     * Asks for a purchase.
     *
     * @param item the purchase
     * @return whether it is paid
     */
    public static boolean pay(int item) {
        return paid;
    }

    /**
     * For tests only: the answer every purchase gets from now on.
     */
    public static void setPaid(boolean answer) {
        paid = answer;
    }
}
