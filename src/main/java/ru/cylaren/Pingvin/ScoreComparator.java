package ru.cylaren.Pingvin;

import java.util.Comparator;

final class ScoreComparator implements Comparator<Object> {
    ScoreComparator() {
    }

    /**
     * Highest score first. Equal scores return 0, so a stable sort keeps them in their original
     * order. Non-ScoreEntry arguments throw ClassCastException.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        ScoreEntry scoreEntry = (ScoreEntry) obj;
        ScoreEntry scoreEntry2 = (ScoreEntry) obj2;

        // Comparing instead of subtracting means extreme scores cannot overflow.
        if (scoreEntry.score < scoreEntry2.score) {
            return 1;
        }
        if (scoreEntry2.score < scoreEntry.score) {
            return -1;
        }
        return 0;
    }
}
