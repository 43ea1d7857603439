/*
 * Fixed-capacity stack of weakly held objects kept for reuse. put pushes onto the top, get pops
 * the object put most recently, and curPointer holds the index of the top slot, or -1 when the
 * pool is empty. Because the references are weak, a pooled object can be collected while it waits,
 * so get can return null.
 */
package com.lanvaren.bugu.utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * 对象池 弱引用 方式
 */
public final class SimpleWeakObjectPool<T> {

    private WeakReference<T>[] objsPool;
    private int curPointer = -1;
    private int size;

    public SimpleWeakObjectPool(int size) {
        this.size = size;
        objsPool = (WeakReference[]) Array.newInstance(WeakReference.class, size);
    }

    public SimpleWeakObjectPool() {
        this(5);
    }

    public synchronized T get() {
        if (curPointer == -1 || curPointer > objsPool.length)
            return null;
        T result = objsPool[curPointer].get();
        objsPool[curPointer] = null;
        curPointer = curPointer - 1;
        return result;
    }

    public synchronized boolean put(T obj) {
        if (curPointer != -1 && curPointer >= objsPool.length - 1) {
            // The pool is full when the top index reaches the last slot. With the default capacity
            // of 5, the fifth put leaves curPointer at 4 and a sixth put returns false.
            return false;
        }
        curPointer = (curPointer + 1);
        objsPool[curPointer] = new WeakReference<>(obj);
        return true;
    }

    public void clearPool() {
        for (int i = 0; i < objsPool.length; i++) {
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    public int size() {
        // Returns the capacity, not the number of objects now pooled.
        return objsPool == null ? 0 : objsPool.length;
    }
}
