// Stand-in for WorkManager's WorkRequest: a piece of work known by its id.
package androidx.work;

import java.util.UUID;

public class WorkRequest {
    private final UUID id = UUID.randomUUID();

    public UUID getId() {
        return id;
    }
}
