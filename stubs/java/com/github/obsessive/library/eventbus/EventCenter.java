/*
 * Stand-in for the third-party com.github.obsessive.library (not served by any registry), written from this app's callers:
 * an event carried on the event bus; the app only names the type.
 */
package com.github.obsessive.library.eventbus;

public class EventCenter<T> {
    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
