/*
 * Keeps integer boxes in two sorted edge lists, one per axis, and reports overlapping pairs to a
 * ContactCache. insert takes a proxy from a free list, has updateAxis mark every box its bounds
 * cross on each axis, opens a gap and writes the new edges, then adds a pair for each box marked
 * on both axes. move bubbles a box's edges to their new slots, adding or removing pairs as
 * crossings start or end an overlap; flush then calls flushPairs. query reuses updateAxis to
 * collect the user data of boxes near a point. All coordinates are doubled, with maxima made odd.
 */
package ru.cylaren.GameEngine;

public class BoxIndex {
/**
 * Capacity of proxies and pending; each edge array holds twice this, one min and one max per box.
 */
final private static int MaxBoxes = 2048;
   /**
    * Scratch bounds shared by insert and query, rewritten at the start of each call.
    */
   private final int[] queryMin = new int[2];
   private final int[] queryMax = new int[2];
    /**
     * Reads the proxy's stored edge values on both axes and reports an overlap unless the box lies
     * wholly past them on some axis.
     */
    private static boolean overlaps(final IntBox box, final BoxProxy proxy,
     BoxEdge[][] edges) {
        for (int axis = 0; axis < 2; ++axis) {
            if (box.min[axis] > edges[axis][proxy.maxEdge[axis]].value
                    || box.max[axis] < edges[axis][proxy.minEdge[axis]].value) {
                return false;
            }
        }
        return true;
    }
   private final IntBox queryBox = new IntBox();
    private final IntBox nodeBox = new IntBox();
    /**
     * One array per axis; the first 2 * frameCount slots are in use and are kept sorted by value.
     */
    public BoxEdge[][] edges;
    public ContactCache pairs;
    /**
     * Indexes of proxies reached on both axes during the current stamp, consumed by insert or
     * query.
     */
    int[] pending;
    public BoxProxy[] proxies;
   /**
    * Incremented once per insert and never decremented here, so edgeCount = frameCount * 2 is the
    * number of used slots per axis.
    */
   public int frameCount;
   /**
    * Edge slots found by the last updateAxis call; insert reads them to place the new edges.
    */
   int lowIndex = 0;
   int highIndex = 0;
     float[] weights = new float[MaxBoxes];
   /**
    * Head of the free list, which links through minEdge[0]; Integer.MAX_VALUE ends it.
    */
   int freeHead;
   /**
    * Proxies whose stamp is below this have not been reached in the current pass; advanceStamp
    * moves it on.
    */
   int currentStamp;
   int pendingCount;

public  BoxIndex(PairCallback callback) {
    proxies = new BoxProxy[MaxBoxes];
    edges = new BoxEdge[2][2 * MaxBoxes];
    pending = new int[MaxBoxes];
   for (int i = 0; i < 2 * MaxBoxes; ++i) {
     edges[0][i] = new BoxEdge();
     edges[1][i] = new BoxEdge();
   }
    pairs = new ContactCache();
    // Links the cache to this index and to the callback given here.
    pairs.setWorldAndListener(this, callback);
    frameCount = 0;

    // Unused proxies form a free list linked through minEdge[0].
    for (int i = 0; i < MaxBoxes - 1; ++i) {
        proxies[i] = new BoxProxy();
        proxies[i].minEdge[0] = (i + 1);
        proxies[i].stamp = (0);
        proxies[i].order = Integer.MAX_VALUE;
	proxies[i].userData = null;
    }
   // The last proxy ends the free list with Integer.MAX_VALUE instead of a next index.
   proxies[MaxBoxes-1] = new BoxProxy();
    proxies[MaxBoxes-1].minEdge[0] = (Integer.MAX_VALUE);
    proxies[MaxBoxes-1].stamp = (0);
    proxies[MaxBoxes-1].order = Integer.MAX_VALUE;
    proxies[MaxBoxes-1].userData = null;

    freeHead = 0;
    // Starts at 1 so every proxy's initial stamp of 0 counts as not yet reached.
    currentStamp = 1;
    pendingCount = 0;


}
    /**
     * Returns the new proxy's index. Bounds are centred on the position, so xSize / 2 is
     * subtracted and added, with integer halving dropping an odd size's remainder.
     */
    public final int insert(int xPos, int yPos, int xSize, int ySize, Object userData)
    {
        int nodeIndex = freeHead;
        BoxProxy node = proxies[nodeIndex];
        // Pops the head of the free list.
        freeHead = node.minEdge[0];
            node.order = (0);
        
	 node.userData = userData;

        final int edgeCount = frameCount * 2;
        int[] min = queryMin;
        int[] max = queryMax;

        // Doubling makes minima even and maxima odd, so at the same coordinate a min sorts before
        // a max; for xPos 10 and xSize 4, min is 16 and max is 25.
        min[0] = ((xPos - xSize / 2) << 1);
        max[0] = (((xPos + xSize / 2) << 1) | 1);
        min[1] = ((yPos - ySize / 2) << 1);
        max[1] = (((yPos + ySize / 2) << 1) | 1);

        for (int axis = 0; axis < 2; ++axis) {
            BoxEdge[] youValues = edges[axis];
            // Marks the boxes this axis crosses before the array changes, so the new box never
            // marks itself.
            updateAxis(min[axis], max[axis], youValues,
                    edgeCount, axis);

            final int lowerIdx = lowIndex;
            final int upperIdx = highIndex;

            // Shift up everything above upper bound by 2
            System.arraycopy(edges[axis], upperIdx, edges[axis], upperIdx + 2, edgeCount - upperIdx);
            // After arraycopy the old and shifted slots hold the same objects; giving each shifted
            // slot its own copy keeps the writes below from changing moved entries.
            for (int i = 0; i < edgeCount - upperIdx; ++i)
            {
                edges[axis][upperIdx + 2+i] = new BoxEdge(edges[axis][upperIdx + 2+i]);
            }

            // Shift up everything between lower and upper bounds by 1
            System.arraycopy(edges[axis], lowerIdx, edges[axis], lowerIdx + 1, upperIdx - lowerIdx);
            for (int i = 0; i < upperIdx - lowerIdx; ++i)
            {
                edges[axis][lowerIdx+1+i] = new BoxEdge(edges[axis][lowerIdx+1+i]);
            }

            final int upper = upperIdx + 1;

            assert youValues[lowerIdx] != null : "Null pointer (lower)";
            assert youValues[upper] != null : "Null pointer (upper)";

            youValues[lowerIdx].value = min[axis];
            youValues[lowerIdx].proxy = nodeIndex;
            youValues[upper].value = max[axis];
            youValues[upper].proxy = nodeIndex;

            // overlapCount counts intervals open just after an edge: the new min gets its
            // predecessor's count plus one from the loop below, and the new max keeps the count
            // from before the new interval opened.
            youValues[lowerIdx].overlapCount = lowerIdx == 0 ? 0 : youValues[lowerIdx - 1].overlapCount;
            youValues[upper].overlapCount = youValues[upper - 1].overlapCount;

            for (int idx = lowerIdx; idx < upper; ++idx)
                ++youValues[idx].overlapCount;

            // Every edge from lowerIdx up moved, so each owning proxy's stored slot index is
            // rewritten for this axis.
            for (int idx = lowerIdx; idx < edgeCount + 2; ++idx) {
                BoxProxy p = proxies[youValues[idx].proxy];
                if (youValues[idx].isMin()) {
                    p.minEdge[axis] = (idx);
                } else {
                    p.maxEdge[axis] = (idx);
                }
            }
        }
        ++frameCount;
	// Boxes marked on both axes overlap the new box on both, so each becomes a pair with it.
	for (int i=0; i < pendingCount ; ++i)
		pairs.addPair(nodeIndex, pending[i]);
        pairs.flushPairs();
	pendingCount = 0;
	advanceStamp();
        return nodeIndex;
    }
    /**
     * Finds where min and max would sort, marks every box whose interval covers part of that
     * range, and leaves the slots in lowIndex and highIndex.
     */
    private void updateAxis(int min, int max, BoxEdge[] youValues, int edgeCount, int axis) {

        // Find the right bracket(s) for this interval.

        final int lowerIdx = lowerBound(youValues, edgeCount, min);
        final int upperIdx = lowerBound(youValues, edgeCount, max);

        // Handle bounding edges of other objects we scan through
        // in increasing order
        for(int idx = lowerIdx ; idx < upperIdx ; idx++) {
            // Each proxy has one min edge per axis, so this loop marks a proxy at most once.
            if (youValues[idx].isMin()) {
                markTouched(youValues[idx].proxy);
            }
        }

        // Handle objects which we scan through in decreasing
        // order: walk back until every interval still open at the
        // lower bound has been visited
        if (lowerIdx > 0) {
            int idx = lowerIdx - 1;
            // Number of intervals still open just before lowerIdx; the walk stops once each has
            // been found.
            int count = youValues[idx].overlapCount;
            while (count != 0) {
                if (youValues[idx].isMin()
                        && lowerIdx <= proxies[youValues[idx].proxy].maxEdge[axis]) {
                    markTouched(youValues[idx].proxy);
                    --count;
                }
                idx--;
            }
        }

        lowIndex = lowerIdx;
        highIndex = upperIdx;
    }

    /**
     * The first mark in a stamp only records the stamp; a second, from the other axis, appends the
     * proxy to pending.
     */
    private void markTouched(int proxyIdx) {
        BoxProxy other = proxies[proxyIdx];
        if (other.stamp < currentStamp) {
            other.stamp = currentStamp;
            other.order = 1;
        } else {
            other.order = (2);
            pending[pendingCount] = proxyIdx;
	    ++pendingCount;
        }
    }

    /**
     * At Integer.MAX_VALUE all stamps are cleared and counting restarts at 1, so the comparison in
     * markTouched stays valid without overflow.
     */
    private void advanceStamp() {
        if (currentStamp == Integer.MAX_VALUE) {
            for(int idx = 0; idx < MaxBoxes; ++idx) {
                proxies[idx].stamp = (0);
            }
            currentStamp = 1;
        } else {
            ++currentStamp;
        }
    }

    /**
     * Returns the slot holding the value, or the slot where it would be inserted; with values 4,
     * 9, 16, 25 and target 12, mid 1 moves first to 2, mid 2 moves last to 1, and 2 is returned.
     */
    private static int lowerBound(BoxEdge[] youValues, final int edgeCount, final int axisCompare) {
        // Binary search within an inclusive range
        int first = 0;
        int last = edgeCount - 1;
        while (first <= last) {
            int mid = (first + last) >> 1;
            if (youValues[mid].value > axisCompare) last = mid - 1;
            else if (youValues[mid].value < axisCompare) first = mid + 1;
            else return mid;
        } // end while
        return first;
    }

    /**
     * Moves a box and keeps the edge order and pairs consistent; pair changes are only queued
     * until flush is called.
     */
    public final void move(int proxyIdx, int xPos, int yPos, int xSize,
                            int ySize) {
        final IntBox box = queryBox;
        final IntBox oldBox = nodeBox;

        // Rejects the free-list end marker and any index past capacity.
        if (proxyIdx == Integer.MAX_VALUE ||
        MaxBoxes <= proxyIdx)
            return;

        final int edgeCount = frameCount * 2;

        BoxProxy node = proxies[proxyIdx];

        // Begin analysis.
        box.min[0] = ((xPos - xSize / 2) << 1);
        box.max[0] = (((xPos + xSize / 2) << 1) | 1);
        box.min[1] = ((yPos - ySize / 2) << 1);
        box.max[1] = (((yPos + ySize / 2) << 1) | 1);

        for(int axis = 0; axis < 2; ++axis) {
            // Old bounds are kept so the removal passes can tell whether a pair existed before the
            // move.
            oldBox.min[axis] = edges[axis][node.minEdge[axis]].value;
            oldBox.max[axis] = edges[axis][node.maxEdge[axis]].value;
        }

        for(int axis = 0; axis < 2; ++axis) {
            BoxEdge[] youValues = edges[axis];

            // These indexes let us see if a bound moved past each other bound.
            int idxMinLos = node.minEdge[axis];
            int idxMaxHis = node.maxEdge[axis];
            final int boundLo = box.min[axis], boundHi = box.max[axis];
            // The sign of each delta chooses which of the four passes below run for this axis.
            final int deltaLo = boundLo - youValues[idxMinLos].value;
            final int deltaHi = boundHi - youValues[idxMaxHis].value;

            // Update node immediately so that we can perform
            // overlaps
            youValues[idxMinLos].value = boundLo;
            youValues[idxMaxHis].value = boundHi;

            // Swap the moved edges past their neighbours, adding or
            // removing pairs as the boxes start or stop overlapping.

            // Shift the edge with the lower value while we
            // remember the indexes of all the boxes we 
            // pass

            if (deltaLo < 0) {
                for(int idx = idxMinLos;
                    idx > 0 && boundLo < youValues[idx - 1].value;
                    --idx) {
                    final BoxEdge thisCont = youValues[idx];
                    final BoxEdge prevCont = youValues[idx - 1];
                    final int otherIdx = prevCont.proxy;
                    final BoxProxy other = proxies[otherIdx];

                    ++prevCont.overlapCount;
		    if(prevCont.isMax()) {
                    // Our minimum passes below another box's maximum,
                    // so the boxes may now overlap
                        if (overlaps(box, other, edges)) {
                            pairs.addPair(proxyIdx, otherIdx);
                        }

                        // The neighbour's edge moves up one slot while ours moves down, so both
                        // stored indexes shift by one.
                        ++other.maxEdge[axis];
                        ++thisCont.overlapCount;
                    } else {
                        ++other.minEdge[axis];
                        --thisCont.overlapCount;
                    }

                    --node.minEdge[axis];
                    // The two edges trade slots so the moved edge keeps moving down.
                    thisCont.swapWith(prevCont);
                }

            }

            // Shift the edge with the greater value.
            if (deltaHi > 0) {
                for(int idx = idxMaxHis;
                    idx < edgeCount - 1 && youValues[idx + 1].value <= boundHi;
                    ++idx) {
                    final BoxEdge thisCont = youValues[idx];
                    final BoxEdge nextCont = youValues[idx + 1];
                    final int otherIdx = nextCont.proxy;
                    final BoxProxy other = proxies[otherIdx];

                    ++nextCont.overlapCount;

                                           if (nextCont.isMin()) {
                        if (overlaps(box, other, edges)) {
                            pairs.addPair(proxyIdx, otherIdx);
                        }

                        --other.minEdge[axis];
                        ++thisCont.overlapCount;
                    } else {
                        --other.maxEdge[axis];
                        --thisCont.overlapCount;
                    }

                    ++node.maxEdge[axis];
                    thisCont.swapWith(nextCont);
                }
            }

            // Shift the edge with the lower value.
            // This is where boxes that are falling behind are
            // remembered.
            if (deltaLo > 0) {
                for(;idxMinLos < edgeCount - 1
                    && youValues[idxMinLos + 1].value <= boundLo;
                    ++idxMinLos) {
                    final BoxEdge thisCont = youValues[idxMinLos];
                    final BoxEdge nextCont = youValues[idxMinLos + 1];
                    final int otherIdx = nextCont.proxy;
                    final BoxProxy other = proxies[otherIdx];

                    --nextCont.overlapCount;

                    if(nextCont.isMax()) {
                    // Our minimum passes above another box's maximum,
                    // so the boxes no longer overlap (if they were
                    // overlapping before, remove the pair now)
                        if(overlaps(oldBox, other, edges)) {
                            pairs.removePair(proxyIdx, otherIdx);
                        }

                        --other.maxEdge[axis];
                         --thisCont.overlapCount;
                   } else {
                        --other.minEdge[axis];
                        ++thisCont.overlapCount;

                    }

                    ++node.minEdge[axis];
                    thisCont.swapWith(nextCont);
                }
            }

            // Shift the edge with the greater value if necessary 
            // and correct for boxes that pull away
            if (deltaHi < 0) {
                for(;idxMaxHis > 0 && boundHi < youValues[idxMaxHis - 1].value;
                    --idxMaxHis) {

                    final BoxEdge thisCont = youValues[idxMaxHis];
                    final BoxEdge prevCont = youValues[idxMaxHis - 1];
                    final int otherIdx = prevCont.proxy;
                    final BoxProxy other = proxies[otherIdx];
		    --prevCont.overlapCount;
                    if(prevCont.isMin()) {
                    // Our maximum passes below another box's minimum,
                    // so the boxes no longer overlap (if they were
                    // overlapping before, remove the pair now)
			if (overlaps(oldBox, other, edges)) 
                            pairs.removePair(proxyIdx, otherIdx);

				++other.minEdge[axis];
				 --thisCont.overlapCount;
		    } else {
                        ++other.maxEdge[axis];
                        ++thisCont.overlapCount;
                    }
                    --node.maxEdge[axis];
                    thisCont.swapWith(prevCont);
                }

		
                
            }
        }
    }

   /**
    * Passes pair changes queued by move on to the cache.
    */
   public final void flush() { pairs.flushPairs(); }

    /**
     * Fills userData with the user data of boxes overlapping a 1024-unit half extent around the
     * point and returns how many were written.
     */
    public final int query(int xPos, int yPos, Object[] userData) {
        int[] min = queryMin;
        int[] max = queryMax;

	// Query a fixed half-extent of 1024 around the point
        min[0] = ((xPos - (1 << 10)) << 1);
        // For xPos 0 the doubled range is -2048 to 2049.
        max[0] = (((xPos + (1 << 10)) << 1) | 1);
        min[1] = ((yPos - (1 << 10)) << 1);
        max[1] = (((yPos + (1 << 10)) << 1) | 1);

        final int edgeCount =  frameCount * 2;

        updateAxis(min[0], max[0], edges[0], edgeCount, 0);
        updateAxis(min[1], max[1], edges[1], edgeCount, 1);

	
        int i = 0;
	  // Stops at the array's length; pending entries past it are not returned, since pendingCount
	  // is reset below.
	  for (i = 0; i < pendingCount && i <userData.length ; ++i)
	{
                int index = pending[i];
                BoxProxy node = proxies[index];
              int j = node.order;
                userData[i] = node.userData;
           }
        pendingCount = 0;
        advanceStamp();
	return i;
    }

}
