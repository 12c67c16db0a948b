package ru.cylaren.Pingvin;

/**
 * Filled in by callers and sorted by ScoreComparator, highest y first.
 */
final class ScoreEntry {
    int type;
    int x;
    int y;
    int size;
}
