/*
 * Stand-in for a LiteBans punishment entry: its type (ban, mute, kick, warn), who gave it, why,
 * and its duration in milliseconds (-1 for permanent).
 */
package litebans.api;

import lombok.Getter;

@Getter
public class Entry {

    private final String type;
    private final String executorName;
    private final String reason;
    private final long duration;

    public Entry(String type, String executorName, String reason, long duration) {
        this.type = type;
        this.executorName = executorName;
        this.reason = reason;
        this.duration = duration;
    }
}
