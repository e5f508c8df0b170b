package com.caldavio.ufobodyaspirator.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Plays one looping track at a time: music1 in the menus, music2 in the game. Callers do not ask
 * for the music preference; play() does.
 */
public class MusicManager {

	public enum ListMusic { MENU, GAME }

	private Music music;

	/**
	 * Replaces whatever plays now. Nothing starts while the music preference is off.
	 */
	public void play(ListMusic name) {
		if (!GamePreferences.instance.isMusic)
			return;
		stop();
		music = Gdx.audio.newMusic(Gdx.files.internal(name == ListMusic.MENU ? Constants.FILE_MUSIC1 : Constants.FILE_MUSIC2));
		music.setLooping(true);
		music.play();
	}

	public void stop() {
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
	}

	public void dispose() {
		stop();
	}
}
