package net.sarazan.bismarck.impl;

import net.sarazan.bismarck.Persister;

/** Stand-in for bismarck's store (not served): inserts go to its persister. */
public class BaseBismarck<T> {
    public Persister<T> persister;

    public void insert(T item) {
        persister.put(item);
    }
}
