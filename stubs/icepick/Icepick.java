// Stand-in for Icepick: runs the `<Class>$$Icepick` injector found by reflection (walking superclasses); no-op when there is none.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        injectorFor(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        if (state != null) {
            injectorFor(target.getClass()).restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> injectorFor(Class<?> cls) {
        Injector.Object<Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        injector = new Injector.Object<>();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Class<?> found = Class.forName(c.getName() + "$$Icepick", true, c.getClassLoader());
                injector = (Injector.Object<Object>) found.getDeclaredConstructor().newInstance();
                break;
            } catch (ClassNotFoundException e) {
                // no injector for this class: try its superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create " + c.getName() + "$$Icepick", e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
