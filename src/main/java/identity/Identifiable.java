package identity;

import com.google.android.gms.tasks.Task;

/**
 * Exposes a Task either directly or through a flag-driven lookup.
 */
public interface Identifiable {

    Task lookup(boolean flag);

    Task getId();

}
