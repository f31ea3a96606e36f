// Stand-in for Realm: an in-memory object store kept per process, with no native library.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.annotations.Ignore;
import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Managed objects are the stored instances themselves; an object saved with an "id" already in the
 * store is copied into the stored one, so links keep pointing at one instance per id.
 */
public class Realm implements Closeable {

    private static Map<Class<?>, List<RealmObject>> store = new ConcurrentHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        store = new ConcurrentHashMap<>();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void refresh() {
    }

    @Override
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return manage(object);
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(manage(object));
        }
        return managed;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return manage(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyToRealm(objects);
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return detach(object, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        Map<RealmObject, RealmObject> copies = new IdentityHashMap<>();
        List<E> detached = new ArrayList<>();
        for (E object : objects) {
            detached.add(detach(object, copies));
        }
        return detached;
    }

    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, InputStream inputStream) {
        List<E> objects;
        try {
            objects = new Gson().fromJson(new InputStreamReader(inputStream, StandardCharsets.UTF_8),
                    TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            throw new RealmException("Failed to read JSON", e);
        }
        if (objects != null) {
            copyToRealm(objects);
        }
    }

    static List<RealmObject> table(Class<?> clazz) {
        return store.computeIfAbsent(clazz, c -> new CopyOnWriteArrayList<>());
    }

    static void remove(RealmObject object) {
        table(object.getClass()).removeIf(stored -> stored == object);
    }

    /** Reads a field, or a link path such as "material.id"; a null link gives null. */
    static Object get(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            try {
                object = field(object.getClass(), name).get(object);
            } catch (IllegalAccessException e) {
                throw new RealmException(path, e);
            }
        }
        return object;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    /** Stored fields: not static, transient, @Ignore or a plain collection. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0
                        || field.isAnnotationPresent(Ignore.class) || Collection.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean hasId(Class<?> clazz) {
        try {
            field(clazz, "id");
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E manage(E object) {
        if (object == null) {
            return null;
        }
        List<RealmObject> table = table(object.getClass());
        RealmObject target = object;
        Object id = hasId(object.getClass()) ? get(object, "id") : null;
        for (RealmObject stored : table) {
            if (stored == object) {
                return object;
            }
            if (id != null && Objects.equals(id, get(stored, "id"))) {
                target = stored;
            }
        }
        if (target == object) {
            table.add(object);
        }
        try {
            for (Field field : fields(object.getClass())) {
                Object value = field.get(object);
                field.set(target, value instanceof RealmObject ? manage((RealmObject) value) : value);
            }
        } catch (IllegalAccessException e) {
            throw new RealmException(object.getClass().getSimpleName(), e);
        }
        return (E) target;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E detach(E object, Map<RealmObject, RealmObject> copies) {
        if (object == null || copies.containsKey(object)) {
            return (E) copies.get(object);
        }
        try {
            Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copies.put(object, copy);
            for (Field field : fields(object.getClass())) {
                Object value = field.get(object);
                field.set(copy, value instanceof RealmObject ? detach((RealmObject) value, copies) : value);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new RealmException(object.getClass().getSimpleName(), e);
        }
    }
}
