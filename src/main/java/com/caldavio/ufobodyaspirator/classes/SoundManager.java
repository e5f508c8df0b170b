/*
 * Plays and loops sounds only while GamePreferences.instance.isSound is true; the play overloads
 * fill in volume 1, pitch 1 and pan 0 and all end in the four-argument form. stop skips null and
 * runs regardless of the setting.
 */
package com.caldavio.ufobodyaspirator.classes;

import com.badlogic.gdx.audio.Sound;

public class SoundManager {

	public static final SoundManager instance = new SoundManager();

	private SoundManager() {
	}

	public void loop(Sound sound) {
		if (GamePreferences.instance.isSound)
			sound.loop();
	}

	public void play(Sound sound) {
		play(sound, 1.0f);
	}

	public void play(Sound sound, float volume) {
		play(sound, volume, 1.0f);
	}

	public void play(Sound sound, float volume, float pitch) {
		play(sound, volume, pitch, 0.0f);
	}

	public void play(Sound sound, float volume, float pitch, float pan) {
		if (GamePreferences.instance.isSound)
			sound.play(volume, pitch, pan);
	}

	public void stop(Sound sound) {
		if (sound != null)
			sound.stop();
	}
}
