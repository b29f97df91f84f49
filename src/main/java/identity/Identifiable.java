package identity;

import e4.i_2;

/**
 * Exposes an i_2 either directly or through a flag-driven lookup.
 */
public interface Identifiable {

    i_2 lookup(boolean flag);

    i_2 getId();

}
