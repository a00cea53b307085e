/*
 * Reuses Object arrays whose length each subclass sets through size(). obtain pops an Item off a
 * singly linked free list under lock, or allocates a new one outside the lock when the list is
 * empty. recycle nulls the array, then pushes it back while fewer than 200 are pooled and
 * otherwise drops it.
 */
package com.alipay.dexaop.pool;

import java.util.Arrays;

public abstract class ObjectArrayPool {
    public Item freeHead = null;
    public final Object lock = new Object();
    public int poolSize = 0;

    public Item obtain() {
        synchronized (this.lock) {
            if (this.freeHead != null) {
                Item item = this.freeHead;
                this.freeHead = item.next;
                this.poolSize--;
                return item;
            }
        }
        return new Item(new Object[size()], this);
    }

    public void recycle(Item item) {
        // Clearing happens before pooling, so pooled arrays keep no references alive.
        Arrays.fill(item.data, null);
        synchronized (this.lock) {
            if (this.poolSize < 200) {
                item.next = this.freeHead;
                this.freeHead = item;
                this.poolSize++;
            }
        }
    }

    public abstract int size();

    public static class Item {
        Item next;
        public Object[] data;
        ObjectArrayPool objectArrayPool;

        public Item(Object[] objArr,  ObjectArrayPool pool) {
            this.data = objArr;
            this.objectArrayPool = pool;
        }

        /**
         * Returns the item to the pool that created it, so arrays of different lengths never mix.
         */
        public void recycle() {
            this.objectArrayPool.recycle(this);
        }
    }
}
