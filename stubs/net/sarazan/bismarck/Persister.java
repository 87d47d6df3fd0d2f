package net.sarazan.bismarck;

/** Stand-in for bismarck's persister (not served): where a store keeps its one value. */
public interface Persister<T> {
    T get();

    void put(T item);
}
