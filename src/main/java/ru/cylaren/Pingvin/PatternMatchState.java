/*
 * Mutable match record holding start and end offsets, a last index starting at -1, a matched flag
 * and its Pattern.
 */
package ru.cylaren.Pingvin;

import java.util.regex.Pattern;

final class PatternMatchState {
    public int matchStart = 0;
    public int matchEnd   = 0;
    int lastIndex = -1;
    boolean matched = false;
    Pattern pattern;
}
