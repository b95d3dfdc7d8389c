/*
 * Counter changed by one per call under the instance lock; reads go through the volatile field.
 */
package agent.chat.api;

public final class RequestCounter {
    public volatile int count = 0;

    public synchronized void adjustCount(boolean increment) {
        if (increment) {
            count++;
        } else {
            count--;
        }
    }
}
