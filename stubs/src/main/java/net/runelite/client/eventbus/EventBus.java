// Stand-in for the client's event bus: calls each registered object's @Subscribe methods by event
// type; like the client, it logs a subscriber's exception and goes on. Not the real client.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.unethicalite.client.Static;

public class EventBus {
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : subscribers) {
            // Matches any public method whose parameter accepts the event, so one taking a
            // supertype also runs; RuneLite picks subscribers by the event's exact class.
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    call(subscriber, method, event);
                }
            }
        }
    }

    private static void call(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Static.getClient().log("error " + e.getCause() + " in " + subscriber.getClass().getSimpleName() + "." + method.getName());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
