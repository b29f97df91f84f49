package model;

/**
 * Keeps the last KVP maturity (in years) worked out from the entered rate.
 */
public class RateStore {

    private static float value;

    public static void save(float value) {
        RateStore.value = value;
    }
}
