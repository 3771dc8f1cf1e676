package org.simple.eventbus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidEventBus (org.simple:androideventbus, not on Maven Central): only the
 * members the SDK calls. post() has no subscribers to deliver to (none are registered in this
 * code base); it keeps the tags posted, in order, so a run can see which events fired.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();
    private final List<String> postedTags = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void post(Object event, String tag) {
        postedTags.add(tag);
    }

    public synchronized List<String> getPostedTags() {
        return new ArrayList<>(postedTags);
    }
}
