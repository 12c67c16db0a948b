package ru.cylaren.Pingvin;

import java.util.Comparator;

final class HazardSlotOrder implements Comparator<Object> {
    HazardSlotOrder() {
    }

    /**
     * Highest y first. Equal values return 0, so a stable sort keeps them in their original
     * order. Non-HazardSlot arguments throw ClassCastException.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        HazardSlot slot = (HazardSlot) obj;
        HazardSlot slot2 = (HazardSlot) obj2;

        // Comparing instead of subtracting means extreme values cannot overflow.
        if (slot.y < slot2.y) {
            return 1;
        }
        if (slot2.y < slot.y) {
            return -1;
        }
        return 0;
    }
}
