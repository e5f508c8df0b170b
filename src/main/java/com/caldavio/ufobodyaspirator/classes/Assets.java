/*
 * Central holder for the game's texture atlases, skin, sounds and fonts, reached through the
 * static instance. init stores the given AssetManager and queues both atlases and the sound paths.
 * The manager must then finish loading before sounds.loadData pulls each Sound back out by the
 * same path. fonts.loadData builds bitmap fonts straight from files, scaled to the current screen
 * width, so it needs the graphics context. dispose releases the skin, atlases, the sounds it
 * names, the fonts and finally the manager.
 */
package com.caldavio.ufobodyaspirator.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable, AssetErrorListener {

	/**
	 * Typed view of the loaded sound effects; the two arrays hold the same references as the
	 * single fields, so a Sound reached through either is the same object.
	 */
	public class AssetSounds {

		public Sound   clickButton;
		public Sound   contactUfo;
		/**
		 * Slot i holds the sound for file number i+1; its length of 10 matches the ten manUp
		 * fields that loadData copies in.
		 */
		public final Sound[] listSoundManUp	 = new Sound[10];
		public Sound   cowUp1;
		public Sound   penguinUp1;
		/**
		 * Sized by UFO_COUNT (7) and filled slot by slot from ufoLight0 to ufoLight6; a larger
		 * count would leave trailing nulls, and a smaller one would make loadData throw
		 * ArrayIndexOutOfBoundsException.
		 */
		public final Sound[] listSoundUfoLight = new Sound[Constants.UFO_COUNT];
		public Sound   ufoLight0;
		public Sound   ufoLight1;
		public Sound   ufoLight2;
		public Sound   ufoLight3;
		public Sound   ufoLight4;
		public Sound   ufoLight5;
		public Sound   ufoLight6;
		public Sound   manUp1;
		public Sound   manUp2;
		public Sound   manUp3;
		public Sound   manUp4;
		public Sound   manUp5;
		public Sound   manUp6;
		public Sound   manUp7;
		public Sound   manUp8;
		public Sound   manUp9;
		public Sound   manUp10;
		public Sound   barrelUp;
		public Sound   barrelBump;
		public Sound   itemBump;

		/**
		 * Reads each Sound back by the key queued in init; AssetManager.get throws if that asset
		 * has not finished loading, so call this only after loading is complete, and every path
		 * fetched here must also be queued there.
		 */
		public void loadData(AssetManager am) {
			clickButton = am.get(Constants.FILE_SOUND_CLICK_BUTTON, Sound.class);
			contactUfo = am.get(Constants.FILE_SOUND_COLLISION_UFO, Sound.class);
			ufoLight0 = am.get(Constants.FILE_SOUND_UFO_LIGHT0, Sound.class);
			ufoLight1 = am.get(Constants.FILE_SOUND_UFO_LIGHT1, Sound.class);
			ufoLight2 = am.get(Constants.FILE_SOUND_UFO_LIGHT2, Sound.class);
			ufoLight3 = am.get(Constants.FILE_SOUND_UFO_LIGHT3, Sound.class);
			ufoLight4 = am.get(Constants.FILE_SOUND_UFO_LIGHT4, Sound.class);
			ufoLight5 = am.get(Constants.FILE_SOUND_UFO_LIGHT5, Sound.class);
			ufoLight6 = am.get(Constants.FILE_SOUND_UFO_LIGHT6, Sound.class);

			// The array copies the references just fetched, so it has to come after the individual
			// fields are assigned.
			listSoundUfoLight[0] = ufoLight0;
			listSoundUfoLight[1] = ufoLight1;
			listSoundUfoLight[2] = ufoLight2;
			listSoundUfoLight[3] = ufoLight3;
			listSoundUfoLight[4] = ufoLight4;
			listSoundUfoLight[5] = ufoLight5;
			listSoundUfoLight[6] = ufoLight6;
			
			itemBump = am.get(Constants.FILE_SOUND_ITEM_BUMP, Sound.class);
			
			manUp1 = am.get(Constants.FILE_SOUND_MAN_UP1, Sound.class);
			manUp2 = am.get(Constants.FILE_SOUND_MAN_UP2, Sound.class);
			manUp3 = am.get(Constants.FILE_SOUND_MAN_UP3, Sound.class);
			manUp4 = am.get(Constants.FILE_SOUND_MAN_UP4, Sound.class);
			manUp5 = am.get(Constants.FILE_SOUND_MAN_UP5, Sound.class);
			manUp6 = am.get(Constants.FILE_SOUND_MAN_UP6, Sound.class);
			manUp7 = am.get(Constants.FILE_SOUND_MAN_UP7, Sound.class);
			manUp8 = am.get(Constants.FILE_SOUND_MAN_UP8, Sound.class);
			manUp9 = am.get(Constants.FILE_SOUND_MAN_UP9, Sound.class);
			manUp10 = am.get(Constants.FILE_SOUND_MAN_UP10, Sound.class);
			
			// The index is one less than the file number: listSoundManUp[0] is manUp1 and
			// listSoundManUp[9] is manUp10.
			listSoundManUp[0] = manUp1;
			listSoundManUp[1] = manUp2;
			listSoundManUp[2] = manUp3;
			listSoundManUp[3] = manUp4;
			listSoundManUp[4] = manUp5;
			listSoundManUp[5] = manUp6;
			listSoundManUp[6] = manUp7;
			listSoundManUp[7] = manUp8;
			listSoundManUp[8] = manUp9;
			listSoundManUp[9] = manUp10;
			
			cowUp1 = am.get(Constants.FILE_SOUND_COW_UP1, Sound.class);

			penguinUp1 = am.get(Constants.FILE_SOUND_PENGUIN_UP1, Sound.class);

			barrelUp = am.get(Constants.FILE_SOUND_BARREL_UP, Sound.class);
			barrelBump = am.get(Constants.FILE_SOUND_BARREL_BUMP, Sound.class);
			
		}
	}

	/**
	 * These fonts are built from files directly rather than through the AssetManager, so each
	 * instance owns its own texture and dispose frees each one separately.
	 */
	public class AssetFonts {

		public BitmapFont bigNumberFont;
		public BitmapFont bigTitleFont;
		public BitmapFont mediumTitleFont;
		public BitmapFont middleTitleFont;
		public BitmapFont normalButtonFont;
		public BitmapFont normalNumberFont;
		public BitmapFont normalTitleFont;
		public BitmapFont shareFont;
		public BitmapFont smallNumberFont;
		public BitmapFont smallTitleFont;

		/**
		 * Uses Gdx.graphics, so it can only run once the application is up; each call assigns new
		 * BitmapFont objects to every field.
		 */
		public void loadData() {
			// fonts are scaled relative to a 1280 px wide screen
			float fontScale = (float) Gdx.graphics.getWidth() / Assets.WIDTH_1280;
			// Multipliers stack on fontScale: at 1920 px width fontScale is 1920 / 1280 = 1.5,
			// giving 1.8 for buttons, 0.9 for small titles and 2.25 for big titles; the float cast
			// above matters, since integer division would give exactly 1 there.
			float normalButtonFontScale = fontScale * 1.2f;
			float smallTitleFontScale = fontScale * 0.6f;
			float normalTitleFontScale = fontScale * 0.8f;
			float middleTitleFontScale = fontScale * 1.0f;
			float mediumTitleFontScale = fontScale * 1.1f;
			float bigTitleFontScale = fontScale * 1.5f;
			float smallNumberFontScale = fontScale * 1.2f;
			float normalNumberFontScale = fontScale * 1.6f;
			float bigNumberFontScale = fontScale * 1.8f;
			float shareFontScale = fontScale * 1.5f;

			// Several fonts read the same .fnt file, but each constructor loads its own copy;
			// false leaves glyphs unflipped, and Linear filtering keeps them smooth at a scale
			// other than 1.
			normalButtonFont = new BitmapFont(Gdx.files.internal(Constants.FILE_BUTTON_FONT), false);
			normalButtonFont.getData().setScale(normalButtonFontScale);
			normalButtonFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			smallTitleFont = new BitmapFont(Gdx.files.internal(Constants.FILE_TITLE_FONT), false);
			smallTitleFont.getData().setScale(smallTitleFontScale);
			smallTitleFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			normalTitleFont = new BitmapFont(Gdx.files.internal(Constants.FILE_TITLE_FONT), false);
			normalTitleFont.getData().setScale(normalTitleFontScale);
			normalTitleFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			middleTitleFont = new BitmapFont(Gdx.files.internal(Constants.FILE_TITLE_FONT), false);
			middleTitleFont.getData().setScale(middleTitleFontScale);
			middleTitleFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			mediumTitleFont = new BitmapFont(Gdx.files.internal(Constants.FILE_TITLE_FONT), false);
			mediumTitleFont.getData().setScale(mediumTitleFontScale);
			mediumTitleFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			bigTitleFont = new BitmapFont(Gdx.files.internal(Constants.FILE_TITLE_FONT), false);
			bigTitleFont.getData().setScale(bigTitleFontScale);
			bigTitleFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			smallNumberFont = new BitmapFont(Gdx.files.internal(Constants.FILE_NUMBER_FONT), false);
			smallNumberFont.getData().setScale(smallNumberFontScale);
			smallNumberFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			normalNumberFont = new BitmapFont(Gdx.files.internal(Constants.FILE_NUMBER_FONT), false);
			normalNumberFont.getData().setScale(normalNumberFontScale);
			normalNumberFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			bigNumberFont = new BitmapFont(Gdx.files.internal(Constants.FILE_NUMBER_FONT), false);
			bigNumberFont.getData().setScale(bigNumberFontScale);
			bigNumberFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

			shareFont = new BitmapFont(Gdx.files.internal(Constants.FILE_SHARE_FONT), false);
			shareFont.getData().setScale(shareFontScale);
			shareFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

	/**
	 * Reference width the font scale divides by; a screen exactly this wide gives fontScale 1.
	 */
	private static final int	 WIDTH_1280 = 1280;

	/**
	 * Shared instance created at class load; its fields stay null until init and the two loadData
	 * calls run.
	 */
	public static final Assets	 instance   = new Assets();

	public AssetSounds			 sounds;
	public AssetFonts			 fonts;
	/**
	 * buttonSkin, decorAtlas and ufoAtlas are assigned only from outside this class; dispose
	 * dereferences all three, so a null one throws NullPointerException.
	 */
	public Skin					 buttonSkin;
	public TextureAtlas			 decorAtlas;
	public TextureAtlas			 ufoAtlas;
	public AssetManager			 assetManager;

	/**
	 * Only queues work: nothing can be fetched until the manager has been updated to completion.
	 * The manager is kept so dispose can release it, and fonts and sounds are created empty here,
	 * so their loadData methods must follow init.
	 */
	public void init(AssetManager assetManager) {
		this.assetManager = assetManager;

		// Queued under the same path strings that AssetManager.get must be given to fetch the
		// atlases.
		assetManager.load(Constants.FILE_TEXTURE_ATLAS_DECOR, TextureAtlas.class);
		assetManager.load(Constants.FILE_TEXTURE_ATLAS_UFO, TextureAtlas.class);

		// Each sound path here must match one read in AssetSounds.loadData, because get for a path
		// that was never queued throws.
		assetManager.load(Constants.FILE_SOUND_CLICK_BUTTON, Sound.class);
		assetManager.load(Constants.FILE_SOUND_COLLISION_UFO, Sound.class);
		assetManager.load(Constants.FILE_SOUND_UFO_LIGHT0, Sound.class);
		assetManager.load(Constants.FILE_SOUND_UFO_LIGHT1, Sound.class);
		assetManager.load(Constants.FILE_SOUND_UFO_LIGHT2, Sound.class);
		assetManager.load(Constants.FILE_SOUND_UFO_LIGHT3, Sound.class);
		assetManager.load(Constants.FILE_SOUND_UFO_LIGHT4, Sound.class);
		assetManager.load(Constants.FILE_SOUND_UFO_LIGHT5, Sound.class);
		assetManager.load(Constants.FILE_SOUND_UFO_LIGHT6, Sound.class);
		assetManager.load(Constants.FILE_SOUND_ITEM_BUMP, Sound.class);
		assetManager.load(Constants.FILE_SOUND_MAN_UP1, Sound.class);
		assetManager.load(Constants.FILE_SOUND_MAN_UP2, Sound.class);
		assetManager.load(Constants.FILE_SOUND_MAN_UP3, Sound.class);
		assetManager.load(Constants.FILE_SOUND_MAN_UP4, Sound.class);
		assetManager.load(Constants.FILE_SOUND_MAN_UP5, Sound.class);
		assetManager.load(Constants.FILE_SOUND_MAN_UP6, Sound.class);
		assetManager.load(Constants.FILE_SOUND_MAN_UP7, Sound.class);
		assetManager.load(Constants.FILE_SOUND_MAN_UP8, Sound.class);
		assetManager.load(Constants.FILE_SOUND_MAN_UP9, Sound.class);
		assetManager.load(Constants.FILE_SOUND_MAN_UP10, Sound.class);
		assetManager.load(Constants.FILE_SOUND_COW_UP1, Sound.class);
		assetManager.load(Constants.FILE_SOUND_PENGUIN_UP1, Sound.class);
		assetManager.load(Constants.FILE_SOUND_BARREL_UP, Sound.class);
		assetManager.load(Constants.FILE_SOUND_BARREL_BUMP, Sound.class);

		fonts = new AssetFonts();
		sounds = new AssetSounds();
	}

	@Override
	public void dispose() {
		// Runs skin and atlases, then sounds, then fonts, with the manager last; a null field
		// anywhere stops the sequence with a NullPointerException and leaves the later resources
		// undisposed.
		buttonSkin.dispose();
		ufoAtlas.dispose();
		decorAtlas.dispose();

		sounds.ufoLight0.dispose();
		sounds.ufoLight1.dispose();
		sounds.ufoLight2.dispose();
		sounds.ufoLight3.dispose();
		sounds.ufoLight4.dispose();
		sounds.ufoLight5.dispose();
		sounds.ufoLight6.dispose();
		sounds.manUp1.dispose();
		sounds.manUp2.dispose();
		sounds.manUp3.dispose();
		sounds.manUp4.dispose();
		sounds.manUp5.dispose();
		sounds.manUp6.dispose();
		sounds.manUp7.dispose();
		sounds.manUp8.dispose();
		sounds.manUp9.dispose();
		sounds.manUp10.dispose();
		sounds.itemBump.dispose();
		sounds.cowUp1.dispose();
		sounds.penguinUp1.dispose();
		sounds.barrelUp.dispose();
		sounds.barrelBump.dispose();

		fonts.normalButtonFont.dispose();
		fonts.smallTitleFont.dispose();
		fonts.normalTitleFont.dispose();
		fonts.middleTitleFont.dispose();
		fonts.mediumTitleFont.dispose();
		fonts.bigTitleFont.dispose();
		fonts.smallNumberFont.dispose();
		fonts.normalNumberFont.dispose();
		fonts.bigNumberFont.dispose();
		fonts.shareFont.dispose();

		assetManager.dispose();
	}

	/**
	 * AssetErrorListener callback; the body is empty, so any load failure reported here is dropped
	 * without logging.
	 */
	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
	}
}
