/*
 * Stand-in for the LiteBans API's events: every listener registered here hears of each entry that
 * LiteBans adds or removes.
 */
package litebans.api;

import java.util.ArrayList;
import java.util.List;

public final class Events {

    private static final Events INSTANCE = new Events();
    private final List<Listener> listeners = new ArrayList<>();

    public static Events get() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void addEntry(Entry entry) {
        listeners.forEach(listener -> listener.entryAdded(entry));
    }

    public void removeEntry(Entry entry) {
        listeners.forEach(listener -> listener.entryRemoved(entry));
    }

    public abstract static class Listener {

        public void entryAdded(Entry entry) {
        }

        public void entryRemoved(Entry entry) {
        }
    }
}
