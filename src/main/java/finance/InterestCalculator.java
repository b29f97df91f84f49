package finance;

/**
 * Interest formulas shared by the calculator screens. Rates are percent a year; n is how many
 * times a year interest is compounded.
 */
public class InterestCalculator {

    /**
     * Simple interest on principal for years: principal * rate * years / 100.
     */
    public static float simpleInterest(float principal, float rate, float years) {
        return principal * rate * years / 100;
    }

    /**
     * Lump sum compounded n times a year: principal * (1 + rate / (100 * n))^(n * years).
     */
    public static float compoundAmount(float principal, float rate, float years, float n) {
        return (float) (principal * Math.pow(1 + rate / (100.0 * n), n * years));
    }

    /**
     * Value after years of deposits monthly deposits of amount, the first made at the start:
     * deposit i (0-based) is compounded for years - i / 12.
     */
    public static float futureValue(float amount, float rate, float n, int deposits, float years) {
        double total = 0;
        for (int i = 0; i < deposits; i++) {
            total += compoundAmount(amount, rate, years - i / 12f, n);
        }
        return (float) total;
    }

    /**
     * Monthly payout on a deposit: amount * rate / 1200.
     */
    public static float monthlyPayout(float amount, float rate) {
        return amount * rate / 1200;
    }

    /**
     * Yearly deposits of amount at the start of each year for years, compounded yearly.
     */
    public static float ppfMaturityAmount(float amount, float rate, int years) {
        double total = 0;
        for (int i = 0; i < years; i++) {
            total += compoundAmount(amount, rate, years - i, 1);
        }
        return (float) total;
    }

    /**
     * Years for principal to double when compounded n times a year (the principal cancels out).
     */
    public static float maturityYears(float principal, float rate, float n) {
        return (float) (Math.log(2) / (n * Math.log(1 + rate / (100.0 * n))));
    }
}
