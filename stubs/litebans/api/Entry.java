/*
 * Stand-in for a LiteBans punishment entry: its type (ban, mute, kick, warn), who gave it, why,
 * its duration in milliseconds (-1 for permanent), and who lifted it once it is removed.
 */
package litebans.api;

import lombok.Getter;

@Getter
public class Entry {

    private final String type;
    private final String executorName;
    private final String reason;
    private final long duration;
    private final String removedByName;

    public Entry(String type, String executorName, String reason, long duration) {
        this(type, executorName, reason, duration, null);
    }

    public Entry(String type, String executorName, String reason, long duration, String removedByName) {
        this.type = type;
        this.executorName = executorName;
        this.reason = reason;
        this.duration = duration;
        this.removedByName = removedByName;
    }
}
