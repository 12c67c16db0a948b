package ru.cylaren.Pingvin;

/**
 * Filled in by callers and sorted by ScoreComparator, highest score first.
 */
final class ScoreEntry {
    int column;
    int index;
    int row;
    int score;
}
