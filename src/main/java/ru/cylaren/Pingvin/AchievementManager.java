/*
 * Counts achievement progress from game events written as characters into a buffer. Callers append
 * with appendChar and then call matchPatterns, which runs each slot's regex over the buffer and
 * then clears it. Every match raises the slot's count in matchStart; when the count reaches the
 * engine's beginner, expert or master threshold, the unlock is logged, the level overlay is
 * notified and the prize is granted through applyTarget. Counts and the tier states in matchEnd
 * persist through default shared preferences.
 */
package ru.cylaren.Pingvin;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AchievementManager {
	/**
	 * Stored counts are loaded before updateStates runs, so tiers come from persisted values.
	 * Slots left without a pattern are never matched, but they can still be counted through
	 * incrementCount.
	 */
	AchievementManager(Context context, LevelManager pGame) {
		game = pGame;
		for (int i = 0; i < 55; i++) {
			achievements[i] = new PatternMatchState();
		}
		achievements[4].pattern = Pattern.compile("l[^c]*c[^L]*L\\d*D");
		achievements[38].pattern = Pattern.compile("l[^r]*r[^L]*L\\d*D");
		achievements[16].pattern = Pattern.compile("l[^i]*i[^L]*L\\d*");
		achievements[16].matched = true;
		achievements[17].pattern = Pattern.compile("l[^o]*o[^L]*L\\d*");
		achievements[17].matched = true;
		achievements[18].pattern = Pattern.compile("l[^s]*s[^L]*L\\d*");
		achievements[18].matched = true;
		achievements[19].pattern = Pattern.compile("l[^w]*w[^L]*L[^l]*l[^t]*t");
		achievements[21].pattern = Pattern.compile("f[^DSl]*l[^L]*L\\d*(?!D)");
		achievements[25].pattern = Pattern.compile("f\\d*(D|l[^L]*L\\d*D)");
		// lastIndex 0 selects patterns[0], so this slot is matched inside each segment that
		// splitter cuts from the buffer, not across the whole buffer.
		achievements[25].lastIndex = 0;
		achievements[26].pattern = Pattern.compile("f\\d*l[^e]*e[^L]*L\\d*S");
		achievements[26].lastIndex = 0;
		achievements[27].pattern = Pattern.compile("f\\d*l[^e]*e[^L]*L\\d*(D|l[^L]*L\\d*D)");
		achievements[27].lastIndex = 0;
		achievements[28].pattern = Pattern.compile("f\\d*l[^e]*e[^L]*L\\d*[^DSl]*l[^L]*L\\d*(?!D)");
		achievements[28].lastIndex = 0;
		achievements[29].pattern = Pattern.compile("l[^e]*e[^L]*L\\d*(D|l[^L]*L\\d*D)");
		achievements[30].pattern = Pattern.compile("l[^e]*e[^L]*L\\d*[^DSl]*l[^L]*L\\d*(?!D)");
		achievements[31].pattern = Pattern.compile("l[^e]*e[^L]*L\\d*l[^e]*e[^L]*L");
		achievements[32].pattern = Pattern.compile("h\\d*[^DSl]*l[^L]*L\\d*(?!D)");
		achievements[33].pattern = Pattern.compile("h\\d*(D|l[^L]*L\\d*D)");
		achievements[42].pattern = Pattern.compile("b\\d*(D|l[^L]*L\\d*D)");
		loadState(context);
		updateStates();
	}
	
	/**
	 * A lastIndex of -1 treats the whole buffer as one region. Clearing the buffer at the end
	 * means each event is counted in one pass only.
	 */
	public final void matchPatterns() {
		for (int i = 0; i < 55; i++) {
			if (achievements[i].pattern != null) {
				if (achievements[i].lastIndex == -1) {
					applyMatches(i, 0, buffer.length());
				} else {
					Matcher matcher = patterns[achievements[i].lastIndex].matcher(buffer);
					while (matcher.find()) {
						applyMatches(i, matcher.start(), matcher.end());
					}
				}
			}
		}
		buffer = "";
	}
	
	private void applyMatches(int index, int start, int end) {
		if (end > start) {
			Matcher matcher = achievements[index].pattern.matcher(buffer);
			matcher.region(start, end);
			// Run mode finds the longest chain of matches that each start where the previous one
			// ended. It adds only the gain over the stored count, which serves as the best run so
			// far. Example: stored 2 with matches at 0–3, 3–6 and 6–9 makes a run of 3, so one is
			// added; a later run of 2 adds nothing.
			if (achievements[index].matched) {
				boolean continuous = false;
				int prevEnd = 0;
				int maxPattern = achievements[index].matchStart;
				int currentPattern = 0;
				while (matcher.find()) {
					int start1 = matcher.start();
					int end1 = matcher.end();
					if (continuous && start1 == prevEnd) {
						currentPattern++;
						if (currentPattern > maxPattern) {
							maxPattern = currentPattern;
						}
					} else {
						currentPattern = 1;
						continuous = true;
						if (currentPattern > maxPattern) {
							maxPattern = currentPattern;
						}
					}
					prevEnd = end1;
				}
				addCount(index, maxPattern - achievements[index].matchStart);
			} else {
				while (matcher.find()) {
					incrementCount(index);
				}
			}
		}
	}
	
	public final void appendChar(char c) {
		buffer = buffer + c;
	}
	
	/**
	 * Tiers are tested by equality, so each fires only on the increment that lands exactly on its
	 * threshold, and master is checked first when thresholds coincide. Without a game the count
	 * still rises but nothing is announced, and that tier cannot fire on later increments.
	 */
	public final void incrementCount(int index) {
		achievements[index].matchStart++;
		if (game != null) {
			if (achievements[index].matchStart == App.instance.engine.masterAwards[index]) {
				Engine.logError("Level_" + game.getLevelId(), "AchMaster", App.instance.engine.achievementIds[index]);
				game.activity.levelOverlay.notifyUnlocked(index);
				applyTarget(App.instance.engine.masterPrizes[index], false);
			} else if (achievements[index].matchStart == App.instance.engine.expertAwards[index]) {
				Engine.logError("Level_" + game.getLevelId(), "AchExpert", App.instance.engine.achievementIds[index]);
				game.activity.levelOverlay.notifyUnlocked(index);
				applyTarget(App.instance.engine.expertPrizes[index], false);
			} else if (achievements[index].matchStart == App.instance.engine.beginnerAwards[index]) {
				Engine.logError("Level_" + game.getLevelId(), "AchBeginer", App.instance.engine.achievementIds[index]);
				game.activity.levelOverlay.notifyUnlocked(index);
				applyTarget(App.instance.engine.beginnerPrizes[index], false);
			}
		}
	}
	
	/**
	 * Unknown prize names give target -1 and amount 0. With silent set, nothing is added to the
	 * inventory, but lastValue and the return value are still set, so callers can learn what a
	 * prize gives. Example: fish25 returns 15 and sets lastValue to 25.
	 */
	public final int applyTarget(String prize, boolean silent) {
		int target;
		int amount;
		if (prize.equals("fish5")) {
			target = 15;
			amount = 5;
		} else if (prize.equals("fish10")) {
			target = 15;
			amount = 10;
		} else if (prize.equals("fish15")) {
			target = 15;
			amount = 15;
		} else if (prize.equals("fish20")) {
			target = 15;
			amount = 20;
		} else if (prize.equals("fish25")) {
			target = 15;
			amount = 25;
		} else if (prize.equals("fish30")) {
			target = 15;
			amount = 30;
		} else if (prize.equals("fish40")) {
			target = 15;
			amount = 40;
		} else if (prize.equals("fish50")) {
			target = 15;
			amount = 50;
		} else if (prize.equals("fish100")) {
			target = 15;
			amount = 100;
		} else if (prize.equals("fish150")) {
			target = 15;
			amount = 150;
		} else if (prize.equals("Life")) {
			target = 0;
			amount = 1;
		} else if (prize.equals("Shark")) {
			target = 7;
			amount = 1;
		} else if (prize.equals("Fish")) {
			target = 5;
			amount = 1;
		} else if (prize.equals("Octo")) {
			target = 6;
			amount = 1;
		} else if (prize.equals("Hole")) {
			target = 8;
			amount = 1;
		} else if (prize.equals("Seal")) {
			target = 4;
			amount = 1;
		} else if (prize.equals("Star")) {
			target = 3;
			amount = 1;
		} else if (prize.equals("Crack")) {
			target = 13;
			amount = 1;
		} else if (prize.equals("Melt")) {
			target = 14;
			amount = 1;
		} else if (prize.equals("Berg")) {
			target = 10;
			amount = 1;
		} else if (prize.equals("Wind")) {
			target = 9;
			amount = 1;
		} else if (prize.equals("Oil")) {
			target = 11;
			amount = 1;
		} else {
			target = -1;
			amount = 0;
		}

		if (target >= 0 && !silent) {
			game.inventory.addItem(target, amount);
		}
		lastValue = amount;
		
		return target;
	}
	
	/**
	 * Steps one at a time so that each step can hit a tier threshold; a count of zero or less does
	 * nothing.
	 */
	public final void addCount(int index, int count) {
		for (int i = 0; i < count; i++) {
			incrementCount(index);
		}
	}
	
	private void loadState(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		for (int i = 0; i < 55; i++) {
			String ach = "AchCount" + i;
			String ach2 = "AchState" + i;
			achievements[i].matchStart = prefs.getInt(ach, 0);
			achievements[i].matchEnd = prefs.getInt(ach2, 0);
		}
	}
	
	public final void saveState(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		
		for (int i = 0; i < 55; i++) {
			String ach = "AchCount" + i;
			String ach2 = "AchState" + i;
			editor.putInt(ach, achievements[i].matchStart);
			editor.putInt(ach2, achievements[i].matchEnd);
		}
		// commit writes synchronously, so the state is stored before saveState returns.
		editor.commit();
	}
	
	/**
	 * Raises each tier state to 5, 3 or 1 for the highest threshold reached, checking master
	 * first, and never lowers it; it does nothing until the engine is initialized. Example: count
	 * 12 with thresholds 5, 10 and 20 and state 0 gives state 3.
	 */
	public final void updateStates() {
		if (App.instance.engine.initialized) {
			for (int i = 0; i < 55; i++) {
				PatternMatchState achievement = achievements[i];
				if (achievement.matchEnd < 5 && achievement.matchStart >= App.instance.engine.masterAwards[i]) {
					achievement.matchEnd = 5;
				} else if (achievement.matchEnd < 3 && achievement.matchStart >= App.instance.engine.expertAwards[i]) {
					achievement.matchEnd = 3;
				} else if (achievement.matchEnd <= 0 && achievement.matchStart >= App.instance.engine.beginnerAwards[i]) {
					achievement.matchEnd = 1;
				}
			}
		}
	}
	
	PatternMatchState[] achievements = new PatternMatchState[55];
	String buffer = new String();
	LevelManager game;
	/**
	 * Splitters for lastIndex: the first matches a run starting at '1' up to the next '2', or a
	 * run of other characters ending at '2'; the second does the same with '2' and '3'.
	 */
	Pattern[] patterns = {Pattern.compile("(1[^2]+2?)|([^12]+2)"), Pattern.compile("(2[^3]+3?)|([^23]+3)")};
	public int lastValue = 0;
}
