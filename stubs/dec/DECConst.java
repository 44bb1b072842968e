/*
 * Stand-in for the declaration-validation host that loads these validators (package dec):
 * the number limits that the validators pass to the interval readers.
 */
package dec;

public class DECConst {
	/** LONG_n is the largest whole number of n digits, M_LONG_n its negative. */
	public static final long LONG_0 = 0L;
	public static final long LONG_2 = 99L;
	public static final long LONG_10 = 9999999999L;
	public static final long LONG_15 = 999999999999999L;
	public static final long M_LONG_15 = -LONG_15;
}
