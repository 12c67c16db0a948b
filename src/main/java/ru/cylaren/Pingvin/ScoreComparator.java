package ru.cylaren.Pingvin;

import java.util.Comparator;

final class ScoreComparator implements Comparator<Object> {
    ScoreComparator() {
    }

    /**
     * Highest y first. Equal values return 0, so a stable sort keeps them in their original
     * order. Non-ScoreEntry arguments throw ClassCastException.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        ScoreEntry scoreEntry = (ScoreEntry) obj;
        ScoreEntry scoreEntry2 = (ScoreEntry) obj2;

        // Comparing instead of subtracting means extreme scores cannot overflow.
        if (scoreEntry.y < scoreEntry2.y) {
            return 1;
        }
        if (scoreEntry2.y < scoreEntry.y) {
            return -1;
        }
        return 0;
    }
}
