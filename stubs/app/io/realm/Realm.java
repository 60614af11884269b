/*
 * Stand-in for Realm (io.realm), which is not served here and whose native library can't run on a
 * JVM. A small working object store, kept in memory for each app data folder, so that each fresh
 * app starts empty. Only the members that the app calls.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Realm> STORES = new HashMap<>();
    final List<RealmObject> objects = new ArrayList<>();
    private boolean inTransaction;

    /**
     * One shared instance per files folder for every thread; Realm gives each thread its own.
     */
    public static synchronized Realm getInstance(Context context) {
        String folder = context.getFilesDir().getAbsolutePath();
        Realm realm = STORES.get(folder);
        if (realm == null) {
            realm = new Realm();
            STORES.put(folder, realm);
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Nothing to release: the store stays in memory for the app's data folder. */
    public void close() {
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already open.");
        }
        inTransaction = true;
    }

    /**
     * Edits land at once, so commit just clears the flag and notifies no listeners, unlike Realm.
     */
    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No transaction is open.");
        }
        inTransaction = false;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        if (!inTransaction) {
            throw new IllegalStateException("Objects are created only inside a transaction.");
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            objects.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " has no public constructor without arguments", e);
        }
    }
}
