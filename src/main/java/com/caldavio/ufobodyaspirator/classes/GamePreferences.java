/*
 * Keeps the player's settings and progress in memory and mirrors them to a libGDX Preferences
 * store. The private constructor opens the store when instance is first touched, so Gdx.app must
 * already exist by then. loadData fills every field from stored values or defaults, and each save
 * method writes its keys and flushes at once. Per-UFO and per-level data are semicolon-separated
 * strings stored exactly as given.
 */
package com.caldavio.ufobodyaspirator.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences {

	public static final GamePreferences	instance	= new GamePreferences();

	public boolean isHelp;
	public boolean isSound;
	public boolean isMusic;
	public boolean isLike;
	public int		levelId;
	public int		ufoId;
	public int		totalMans;
	public int		likeMans;

	public String	ufoItemBay;
	public String	levelItemBay;
	public String	countManUpIndex;
	public String	velocityUpIndex;
	public String	barrelLengthIndex;
	public String	bestLengthLevel;

	private Preferences				prefs;

	private GamePreferences() {
		prefs = Gdx.app.getPreferences(Constants.PREFERENCES);
	}

	public void loadData() {
		// Defaults apply on first run: help, sound, music and like start true, level and UFO start
		// at 0, and the UFO and level strings start with 1 in their first slot.
		isHelp = prefs.getBoolean(Constants.KEY_IS_HELP, true);
		isSound = prefs.getBoolean(Constants.KEY_IS_SOUND, true);
		isMusic = prefs.getBoolean(Constants.KEY_IS_MUSIC, true);
		isLike = prefs.getBoolean(Constants.KEY_IS_LIKE, true);
		levelId = prefs.getInteger(Constants.KEY_LEVEL_ID, 0);
		ufoId = prefs.getInteger(Constants.KEY_UFO_ID, 0);
		totalMans = prefs.getInteger(Constants.KEY_TOTALS_MANS, 0);
		likeMans = prefs.getInteger(Constants.KEY_LIKE_MANS, 0);
		ufoItemBay = prefs.getString(Constants.KEY_UFO_ITEM_BAY, "1;0;0;0;0;0;0");
		levelItemBay = prefs.getString(Constants.KEY_LEVEL_ITEM_BAY, "1;0;0;0");
		countManUpIndex = prefs.getString(Constants.KEY_COUNT_MAN_UP_INDEX, "0;0;0;0");
		velocityUpIndex = prefs.getString(Constants.KEY_VELOCITY_UP_INDEX, "0;0;0;0");
		barrelLengthIndex = prefs.getString(Constants.KEY_BARREL_LENGTH_INDEX, "0;0;0;0");
		bestLengthLevel = prefs.getString(Constants.KEY_BEST_LENGTH_LEVEL, "0;0;0;0");
	}

	/**
	 * Stores false but leaves the isHelp field unchanged until loadData reads it back.
	 */
	public void saveIsHelp() {
		prefs.putBoolean(Constants.KEY_IS_HELP, false);
		prefs.flush();
	}
	
	/**
	 * Unlike saveIsHelp, this also updates the in-memory field.
	 */
	public void saveIsLike() {
		isLike = false;
		prefs.putBoolean(Constants.KEY_IS_LIKE, false);
		prefs.flush();
	}

	/**
	 * Writes the current field values, so callers set isSound and isMusic before calling.
	 */
	public void saveAudio() {
		prefs.putBoolean(Constants.KEY_IS_SOUND, isSound);
		prefs.putBoolean(Constants.KEY_IS_MUSIC, isMusic);
		prefs.flush();
	}

	public void saveLevelId() {
		prefs.putInteger(Constants.KEY_LEVEL_ID, levelId);
		prefs.flush();
	}

	public void saveUfoId() {
		prefs.putInteger(Constants.KEY_UFO_ID, ufoId);
		prefs.flush();
	}
	
	public void saveTotalMans() {
		prefs.putInteger(Constants.KEY_TOTALS_MANS, totalMans);
		prefs.flush();
	}

	/**
	 * likeMans and totalMans come from the fields, while best lengths come from the argument; the
	 * bestLengthLevel field itself is not updated.
	 */
	public void saveGameResult(String bestLengthLevel) {
		prefs.putInteger(Constants.KEY_LIKE_MANS, likeMans);
		prefs.putInteger(Constants.KEY_TOTALS_MANS, totalMans);
		prefs.putString(Constants.KEY_BEST_LENGTH_LEVEL, bestLengthLevel);
		prefs.flush();
	}
	
	/**
	 * The string is stored as-is, with no check of its field count or format.
	 */
	public void saveUfoItemBay(String rates) {
		prefs.putString(Constants.KEY_UFO_ITEM_BAY, rates);
		prefs.flush();
	}
	
	public void saveLevelItemBay(String rates) {
		prefs.putString(Constants.KEY_LEVEL_ITEM_BAY, rates);
		prefs.flush();
	}

	public void saveCountManUpIndex(String rates) {
		prefs.putString(Constants.KEY_COUNT_MAN_UP_INDEX, rates );
		prefs.flush();
	}

	public void saveVelocityUpIndex(String rates) {
		prefs.putString(Constants.KEY_VELOCITY_UP_INDEX, rates);
		prefs.flush();
	}

	public void saveBarrelLengthIndex(String rates) {
		prefs.putString(Constants.KEY_BARREL_LENGTH_INDEX, rates);
		prefs.flush();
	}
}
