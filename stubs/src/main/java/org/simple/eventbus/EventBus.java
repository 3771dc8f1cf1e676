package org.simple.eventbus;

/**
 * Stand-in for AndroidEventBus (org.simple:androideventbus, not on Maven Central): only the
 * members the SDK calls. No code in this tree registers a subscriber, so post() has no one to
 * deliver to and does nothing.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event, String tag) {
    }
}
