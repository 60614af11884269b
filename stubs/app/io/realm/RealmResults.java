/*
 * Stand-in for Realm's RealmResults (io.realm), see Realm.java. Live, as Realm's are: each call
 * answers its query as the store stands at that moment.
 */
package io.realm;

public class RealmResults<E extends RealmObject> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    public int size() {
        return query.matches().size();
    }

    public E get(int location) {
        return query.matches().get(location);
    }
}
