// Stand-in for Forge: the event bus implementation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
            m.setAccessible(true);
            Object owner = statics ? null : target;
            Class<?> param = m.getParameterTypes()[0];
            listeners.add(new Listener(e -> {
                if (!param.isInstance(e)) return;
                try {
                    m.invoke(owner, e);
                } catch (InvocationTargetException x) {
                    throw unchecked(x.getCause());
                } catch (IllegalAccessException x) {
                    throw new IllegalStateException(x);
                }
            }, false));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener((Consumer<Event>) listener, true));
    }

    @Override
    public boolean post(Event event) {
        // As in Forge, a cancelled event goes to no further listener.
        for (Listener l : listeners) {
            // Unlike Forge, no listener here can ask for cancelled events as its receiveCanceled
            // listeners do, and any Event can be cancelled, where Forge lets only @Cancelable
            // events be.
            if (event.isCanceled()) break;
            l.call(event);
        }
        return event.isCanceled();
    }

    public static RuntimeException unchecked(Throwable t) {
        if (t instanceof Error e) throw e;
        return t instanceof RuntimeException r ? r : new RuntimeException(t);
    }

    // A consumer's event type is erased, so it is learnt per event class from whether its cast fails.
    private record Listener(Consumer<Event> call, boolean erased, Map<Class<?>, Boolean> fits) {
        Listener(Consumer<Event> call, boolean erased) {
            this(call, erased, new ConcurrentHashMap<>());
        }

        void call(Event e) {
            if (!erased) {
                call.accept(e);
                return;
            }
            Boolean fit = fits.get(e.getClass());
            if (fit == Boolean.FALSE) return;
            try {
                call.accept(e);
                fits.put(e.getClass(), true);
            } catch (ClassCastException x) {
                // The lambda's own cast fails in a hidden frame, so the top visible frame is this one.
                StackTraceElement[] st = x.getStackTrace();
                if (fit != null || st.length > 0 && !st[0].getClassName().equals(Listener.class.getName())
                        && !st[0].getClassName().contains("$$Lambda")) throw x;
                fits.put(e.getClass(), false);
            }
        }
    }
}
