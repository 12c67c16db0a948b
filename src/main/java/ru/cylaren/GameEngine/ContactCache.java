/*
 * A fixed pool of 16384 pair records, hashed into 16384 buckets whose chains link records by
 * index, with Integer.MAX_VALUE marking an empty bucket, a chain end or an unused id. addPair and
 * removePair only flag a pair and queue it in pendingPairs. flushPairs later walks that queue: it
 * calls the listener's addPair for new pairs and its removePair for removed pairs that had been
 * reported, then unlinks removed records and returns them to the free list. setWorldAndListener
 * must run before flushPairs, which reads world.proxies and the listener. Ids are always stored
 * smaller first.
 */
package ru.cylaren.GameEngine;

public class ContactCache {
    public BoxIndex world;
    /**
     * Each record's next links either its bucket chain or the free list, never both at once.
     */
    public final ContactPair[] pairs;
    public int[] buckets;
    public PairCallback listener;
    /**
     * Index of the first unused record in the pool.
     */
    public int freeHead;
    public int pairCount;
    /**
     * Pairs waiting for flushPairs; the active flag keeps each pair in this queue at most once.
     */
    public final PairKey[] pendingPairs;
    public int pendingCount;

    public ContactCache() {
        this.pairs = new ContactPair[16384];
        this.buckets = new int[16384];
        this.pendingPairs = new PairKey[16384];
        for (int i = 0; i < 16384; i++) {
            // An empty bucket holds MAX_VALUE, the same end marker that findPair stops on.
            this.buckets[i] = Integer.MAX_VALUE;
        }

        this.freeHead = 0;
        for (int i2 = 0; i2 < 16384; i2++) {
            this.pairs[i2] = new ContactPair();
            this.pairs[i2].bodyA = Integer.MAX_VALUE;
            this.pairs[i2].bodyB = Integer.MAX_VALUE;
            this.pairs[i2].data = null;
            this.pairs[i2].flags = 0;

            // Chains every record into the free list in index order; the last one is terminated
            // below.
            this.pairs[i2].next = i2 + 1;
            this.pendingPairs[i2] = new PairKey();
        }

        this.pairs[16383].next = Integer.MAX_VALUE;
        this.pairCount = 0;
        this.pendingCount = 0;
    }

    public final void setWorldAndListener(BoxIndex broadphase, PairCallback listener) {
        this.world = broadphase;
        this.listener = listener;
    }

    public final void addPair(int first, int second) {
        // Ordering the ids makes (a,b) and (b,a) hash to the same bucket and match the same
        // record.
        if (first > second) {
            int temp = first;
            first = second;
            second = temp;
        }
        // Masking keeps the index in 0..16383, the table size, even when the hash is negative.
        int bucketIndex = hashPair(first, second) & 0x3FFF;
        ContactPair pair = findPair(first, second, bucketIndex);
        // A pair not yet stored takes the free-list head and is pushed onto the front of its
        // bucket chain.
        if (pair == null) {
            int newIndex = this.freeHead;
            pair = this.pairs[newIndex];
            this.freeHead = pair.next;
            pair.bodyA = first;
            pair.bodyB = second;
            pair.flags = 0;
            pair.data = null;

            pair.next = this.buckets[bucketIndex];
            this.buckets[bucketIndex] = newIndex;
            this.pairCount++;
        }
        // Queues the pair only once per flush, however many times it is added or removed before
        // then.
        if (!pair.isActive()) {
            pair.setActive();
            this.pendingPairs[this.pendingCount].firstId = pair.bodyA;
            this.pendingPairs[this.pendingCount].secondId = pair.bodyB;

            this.pendingCount++;
        }
        // Clearing the removed flag lets an add after a remove in the same step cancel that
        // removal.
        pair.clearRemoved();
    }

    public final void removePair(int first, int second) {
        assert first != Integer.MAX_VALUE;
        assert second != Integer.MAX_VALUE;

        assert this.pendingCount < 16384;
        // A pair that was never added is ignored.
        ContactPair pair = findOrderedPair(first, second);
        if (pair != null) {
            if (!pair.isActive()) {
                pair.setActive();
                this.pendingPairs[this.pendingCount].firstId = pair.bodyA;
                this.pendingPairs[this.pendingCount].secondId = pair.bodyB;

                this.pendingCount++;
            }
            // Removal is deferred: the record stays hashed and reachable until flushPairs frees
            // it.
            pair.markRemoved();
        }
    }

    /**
     * Removed pairs that were reported added get removePair, and all removed pairs are then
     * freed. New pairs get addPair, whose result is kept in data. Compaction is in place
     * because remaining never exceeds i.
     */
    public final void flushPairs() {
        BoxProxy[] allProxies = this.world.proxies;
        int remaining = 0;
        for (int i = 0; i < this.pendingCount; i++) {
            ContactPair pair = findOrderedPair(this.pendingPairs[i].firstId, this.pendingPairs[i].secondId);
            // Clearing the queued flag lets the pair be queued again after this flush.
            pair.clearActive();
            BoxProxy proxyA = allProxies[pair.bodyA];
            BoxProxy proxyB = allProxies[pair.bodyB];
            if (pair.isRemoved()) {
                // The listener hears of a removal only if it was earlier told of the add, so a
                // pair added and removed in one step produces no callbacks.
                if (pair.isPersisted()) {
                    this.listener.removePair(proxyA.userData, proxyB.userData, pair.data);
                }
                // Removed pairs are compacted to the front of the queue for the freeing pass
                // below.
                this.pendingPairs[remaining].firstId = pair.bodyA;
                this.pendingPairs[remaining].secondId = pair.bodyB;

                remaining++;
            } else if (!pair.isPersisted()) {
                // The listener's return value is kept with the pair and passed back when it is
                // removed.
                pair.data = this.listener.addPair(proxyA.userData, proxyB.userData);
                pair.markPersisted();
            }
        }
        // Second pass unlinks each removed pair from its chain; previous is read only when the
        // match is not the chain head.
        for (int i2 = 0; i2 < remaining; i2++) {
            int first = this.pendingPairs[i2].firstId;
            int second = this.pendingPairs[i2].secondId;

            assert this.pairCount > 0;
            if (first > second) {
                int temp = first;
                first = second;
                second = temp;
            }
            int bucket = hashPair(first, second) & 0x3FFF;
            int head = this.buckets[bucket];
            int current = head;
            int previous = 0;
            while (current != Integer.MAX_VALUE) {
                if (!matchesPair(this.pairs[current], first, second)) {
                    previous = current;
                    current = this.pairs[current].next;
                    continue;
                }
                if (head == current) {
                    this.buckets[bucket] = this.pairs[this.buckets[bucket]].next;
                } else {
                    this.pairs[previous].next = this.pairs[current].next;
                }
                Object data = this.pairs[current].data;
                ContactPair contactPair = this.pairs[current];
                // The record goes back onto the free list with every field reset to the unused
                // state.
                contactPair.next = this.freeHead;
                contactPair.bodyA = Integer.MAX_VALUE;
                contactPair.bodyB = Integer.MAX_VALUE;

                contactPair.data = null;
                contactPair.flags = 0;
                this.freeHead = current;
                this.pairCount--;
                break;
            }
        }
        // Empties the queue for the next step.
        this.pendingCount = 0;
    }

    private ContactPair findPair(int first, int second, int bucketIndex) {
        int currentIndex = this.buckets[bucketIndex];
        while (currentIndex != Integer.MAX_VALUE && !matchesPair(this.pairs[currentIndex], first, second)) {
            currentIndex = this.pairs[currentIndex].next;
        }
        return currentIndex == Integer.MAX_VALUE ? null : this.pairs[currentIndex];
    }

    private ContactPair findOrderedPair(int first, int second) {
        if (first > second) {
            int temp = first;
            first = second;
            second = temp;
        }
        int hashIndex = hashPair(first, second) & 0x3FFF;
        return findPair(first, second, hashIndex);
    }

    private static int hashPair(int first, int second) {
        // Packs both ids into one int, second in the high 16 bits, then mixes the bits with
        // shifts, xors and multiplies; callers mask the result to a bucket.
        int key = first | (second << 16);
        int hash = (key << 15) + (~key);
        int hash2 = hash ^ (hash >>> 12);
        int hash3 = hash2 + (hash2 << 2);
        int hash4 = (hash3 ^ (hash3 >>> 4)) * 2057;
        return hash4 ^ (hash4 >>> 16);
    }

    /**
     * Compares in stored order only, so callers must pass the smaller id first.
     */
    private static boolean matchesPair(ContactPair pair, int first, int second) {
        return pair.bodyA == first && pair.bodyB == second;
    }
}
