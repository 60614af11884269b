/*
 * Stand-in for Realm's RealmObject (io.realm), which is not served here and whose native library
 * can't run on a JVM. The base class of the objects that the stand-in Realm stores.
 */
package io.realm;

public abstract class RealmObject {
}
