package com.vallelor.voicechanger;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util.EventMessage;
import app.util.RxBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;

/** The event bus: what reaches a subscriber, and which subscription subscribe2 keeps. */
public class RxBusTest {

    private Disposable first;

    @After
    public void tearDown() {
        if (first != null) {
            first.dispose();
        }
        RxBus.getInstance().unsubscribe();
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

    @Test
    public void subscribe2KeepsOnlyTheLatestSubscription() {
        RxBus bus = RxBus.getInstance();
        List<String> got = new ArrayList<>();
        bus.subscribe2(EventMessage.class, (Consumer<EventMessage>) m -> got.add("older " + m.code));
        first = bus.disposable;
        bus.subscribe2(EventMessage.class, (Consumer<EventMessage>) m -> got.add("newer " + m.code));
        bus.post(new EventMessage(1));
        assertEquals(Arrays.asList("older 1", "newer 1"), got);

        // unsubscribe ends the latest one only.
        got.clear();
        bus.unsubscribe();
        bus.post(new EventMessage(2));
        assertEquals(Collections.singletonList("older 2"), got);
    }
}
