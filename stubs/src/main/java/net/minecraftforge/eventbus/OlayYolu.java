// Stand-in for the host: the event bus behind IEventBus (Forge's EventBus), plain and synchronous.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class OlayYolu implements IEventBus {
    /** One listener: event class (null = found out by trying), generic filter, priority, owner. */
    private record Dinleyici(Class<?> tur, Type genel, EventPriority oncelik, boolean iptalleriAl,
                             Object sahip, Consumer<Event> calis, int sira, String ad) {}

    /**
     * When set, an exception of one listener goes here (with the listener's name) and the others still run
     * (Forge's IEventExceptionHandler); when null it propagates out of post.
     */
    public BiConsumer<String, Throwable> hataIsleyici;

    private final String ad;
    private final List<Dinleyici> dinleyiciler = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Dinleyici>> onbellek = new ConcurrentHashMap<>();
    private int sayac;

    public OlayYolu(String ad) { this.ad = ad; }

    @Override public String toString() { return "EventBus[" + ad + "]"; }

    @Override
    public void register(Object hedef) {
        boolean sinif = hedef instanceof Class<?>;
        Class<?> c = sinif ? (Class<?>) hedef : hedef.getClass();
        // Only methods declared on the class itself are scanned here, public or not, so inherited
        // subscribers are missed; Forge's EventBus scans public methods, inherited ones included.
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent a = m.getAnnotation(SubscribeEvent.class);
            if (a == null || Modifier.isStatic(m.getModifiers()) != sinif) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent " + c.getName() + "." + m.getName()
                        + " must take exactly one Event");
            m.setAccessible(true);
            Object alici = sinif ? null : hedef;
            Type p = m.getGenericParameterTypes()[0];
            Type genel = p instanceof ParameterizedType pt ? pt.getActualTypeArguments()[0] : null;
            ekle(new Dinleyici(m.getParameterTypes()[0], genel, a.priority(), a.receiveCanceled(), hedef,
                    olay -> cagir(m, alici, olay), sayac++, c.getName() + "." + m.getName()));

        }
    }

    private static void cagir(Method m, Object alici, Event olay) {
        try {
            m.invoke(alici, olay);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException r) throw r;
            if (t instanceof Error h) throw h;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void unregister(Object hedef) {
        dinleyiciler.removeIf(d -> d.sahip() == hedef);
        onbellek.clear();
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> dinleyici) {
        addListener(EventPriority.NORMAL, dinleyici);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority oncelik, Consumer<T> dinleyici) {
        // The event class of a lambda is not known: it is tried on every event, a failed cast skips it.
        ekle(new Dinleyici(null, null, oncelik, false, dinleyici, (Consumer<Event>) dinleyici, sayac++, dinleyici.getClass().getName()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority oncelik, boolean iptalleriAl, Class<T> tur,
                                              Consumer<T> dinleyici) {
        ekle(new Dinleyici(tur, null, oncelik, iptalleriAl, dinleyici, (Consumer<Event>) dinleyici, sayac++, dinleyici.getClass().getName()));
    }

    private void ekle(Dinleyici d) {
        dinleyiciler.add(d);
        onbellek.clear();
    }

    private List<Dinleyici> bul(Class<?> tur) {
        return onbellek.computeIfAbsent(tur, t -> {
            List<Dinleyici> l = new ArrayList<>();
            for (Dinleyici d : dinleyiciler) if (d.tur() == null || d.tur().isAssignableFrom(t)) l.add(d);
            l.sort(Comparator.comparing(Dinleyici::oncelik).thenComparingInt(Dinleyici::sira));
            return l;
        });
    }

    @Override
    public boolean post(Event olay) {
        for (Dinleyici d : bul(olay.getClass())) {
            if (olay.isCanceled() && !d.iptalleriAl()) continue;
            if (d.genel() != null && olay instanceof GenericEvent<?> g && !d.genel().equals(g.getGenericType()))
                continue;
            try {
                d.calis().accept(olay);
            } catch (ClassCastException e) {
                StackTraceElement[] st = e.getStackTrace();
                // The lambda's own cast fails in its hidden class: the first frame shown is this one.
                boolean yanlisTur = d.tur() == null && st.length > 0 && (st[0].getClassName().equals(OlayYolu.class.getName())
                        || st[0].getClassName().contains("$$Lambda"));
                if (!yanlisTur) hata(d, e);
            } catch (RuntimeException | Error e) {
                hata(d, e);
            }
        }
        return olay.isCanceled();
    }

    private void hata(Dinleyici d, Throwable e) {
        if (hataIsleyici == null) {
            if (e instanceof RuntimeException r) throw r;
            throw (Error) e;
        }
        // Forge's EventBus rethrows after its exception handler and stops that post; here the
        // error ends at the handler and the next listener still runs.
        hataIsleyici.accept(d.ad(), e);
    }
}
