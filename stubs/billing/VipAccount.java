// Stand-in for the app's billing / VIP service (not rebuilt here): it answers unpaid. Only code
// among the tests sets a paid level.
package billing;

public class VipAccount {
    /** The VIP level bought; 0 = none. Only tests change it. */
    public static int paidLevel = 0;

    public static boolean isPaid(int level) {
        return paidLevel >= level;
    }
}
