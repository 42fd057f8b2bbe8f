/*
 * Checks RxBus.getInstance's typed observable: a subscriber sees only EventMessage posts made
 * after it subscribed, in order, and skips other types.
 */
package com.vallelor.voicechanger;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.EventMessage;
import app.util.RxBus;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;

/** The event bus: what reaches a subscriber. */
public class RxBusTest {

    /**
     * The bus is one shared instance, so tearDown disposes this subscription to keep it from
     * collecting events that other tests post.
     */
    private Disposable first;

    @After
    public void tearDown() {
        if (first != null) {
            first.dispose();
        }
    }

    @Test
    public void subscriberGetsOnlyEventsPostedAfterItSubscribed() {
        RxBus bus = RxBus.getInstance();
        List<Object> got = new ArrayList<>();
        bus.post(new EventMessage(1));
        first = bus.toObservable(EventMessage.class).subscribe(m -> got.add(m.code));
        bus.post(new EventMessage(2));
        bus.post("not an event message");
        bus.post(new EventMessage(3));
        assertEquals(Arrays.asList(2, 3), got);
    }
}
