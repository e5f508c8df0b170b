package com.caldavio.ufobodyaspirator;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.WorldController;
import com.caldavio.ufobodyaspirator.desktop.DesktopActivityRequestHandler;
import com.caldavio.ufobodyaspirator.screens.GameScreen;
import com.caldavio.ufobodyaspirator.screens.MenuScreen;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Runs the game on the headless backend at 1280x720: GL answers every shader as compiled and
 * linked, input goes to whatever processor the game sets, music and opened links are recorded,
 * and the host stand-in's output is captured.
 */
public abstract class GameTest {
	/** Music file path to whether it plays now. */
	protected static final Map<String, Boolean> music = new LinkedHashMap<>();
	protected static final List<String> opened = new ArrayList<>();
	protected static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static InputProcessor processor;

	protected GameCore game;

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
			if (method.getName().matches("glGet(Shader|Program)iv") && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS))
				((IntBuffer) args[2]).put(0, 1);
			if (method.getName().equals("glGetError")) return 0;
			return answer(method.getReturnType(), 1);
		});
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return 1280; }
			@Override public int getHeight() { return 720; }
			@Override public int getBackBufferWidth() { return 1280; }
			@Override public int getBackBufferHeight() { return 720; }
			@Override public float getDeltaTime() { return 1 / 60f; }
		};
		Gdx.input = new MockInput() {
			@Override public void setInputProcessor(InputProcessor p) { processor = p; }
			@Override public InputProcessor getInputProcessor() { return processor; }
		};
		Gdx.audio = new MockAudio() {
			@Override public Music newMusic(FileHandle file) {
				String path = file.path();
				return (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class[] {Music.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "play": music.put(path, true); break;
						case "stop": case "dispose": music.put(path, false); break;
						case "isPlaying": return music.get(path);
					}
					return answer(method.getReturnType(), 0);
				});
			}
		};
		Gdx.net = new HeadlessNet(config) {
			@Override public boolean openURI(String uri) { return opened.add(uri); }
		};
		System.setOut(new PrintStream(out, true));
	}

	private static Object answer(Class<?> type, int number) {
		if (type == int.class) return number;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		if (type == boolean.class) return false;
		if (type == String.class) return "";
		return null;
	}

	@Before
	public void clearState() {
		prefs().clear();
		prefs().flush();
		music.clear();
		opened.clear();
		out.reset();
	}

	protected static Preferences prefs() {
		return Gdx.app.getPreferences(Constants.PREFERENCES);
	}

	/** Starts the game as the launcher does and runs it until the menu shows. */
	protected GameCore start() {
		game = new GameCore(new DesktopActivityRequestHandler());
		game.create();
		// the asset manager loads on its own thread
		for (long end = System.currentTimeMillis() + 20000; !(game.getScreen() instanceof MenuScreen) && System.currentTimeMillis() < end; )
			game.render();
		return game;
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++)
			game.render();
	}

	/** A finger tap at stage coordinates (y up), then two frames: the first lays a new screen out. */
	protected void tap(float x, float y) {
		processor.touchDown((int) x, (int) (720 - y), 0, Input.Buttons.LEFT);
		processor.touchUp((int) x, (int) (720 - y), 0, Input.Buttons.LEFT);
		frames(2);
	}

	protected void back() {
		processor.keyDown(Input.Keys.BACK);
		processor.keyUp(Input.Keys.BACK);
		frames(2);
	}

	/** Drags a finger from x1 to x2 at height y (stage coordinates), then lets the pane settle. */
	protected void drag(float x1, float x2, float y) {
		processor.touchDown((int) x1, (int) (720 - y), 0, Input.Buttons.LEFT);
		for (int i = 1; i <= 10; i++) {
			processor.touchDragged((int) (x1 + (x2 - x1) * i / 10), (int) (720 - y), 0);
			frames(1);
		}
		processor.touchUp((int) x2, (int) (720 - y), 0, Input.Buttons.LEFT);
		frames(120);
	}

	/** Taps the middle of the image button drawn with that atlas region. */
	protected void tapImage(String region) {
		for (Actor actor : actors(stage().getRoot(), new ArrayList<>()))
			if (actor instanceof ImageButton && ((ImageButton) actor).getStyle().up == Assets.instance.buttonSkin.getDrawable(region)) {
				Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
				tap(centre.x, centre.y);
				return;
			}
		throw new AssertionError("no image button " + region);
	}

	/** Taps the middle of the shown button with that caption on the current screen. */
	protected void click(String caption) {
		TextButton button = button(caption);
		Vector2 centre = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
		tap(centre.x, centre.y);
	}

	protected TextButton button(String caption) {
		for (Actor actor : actors(stage().getRoot(), new ArrayList<>()))
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(caption) && shown(actor))
				return (TextButton) actor;
		throw new AssertionError("no button " + caption);
	}

	/** The texts of every shown label on the current screen. */
	protected List<String> labels() {
		List<String> texts = new ArrayList<>();
		for (Actor actor : actors(stage().getRoot(), new ArrayList<>()))
			if (actor instanceof Label && shown(actor))
				texts.add(((Label) actor).getText().toString());
		return texts;
	}

	protected Stage stage() {
		if (game.getScreen() instanceof GameScreen)
			return controller().stage;
		return (Stage) field(game.getScreen(), "stage");
	}

	protected WorldController controller() {
		return (WorldController) field(game.getScreen(), "worldController");
	}

	/** From the menu through ship, level and upgrade to a round of the saved ship and level. */
	protected void openGame() {
		start();
		tap(1280 * 0.4414f + 20, 720 * 0.3507f + 20);
		click("NEXT");
		click("NEXT");
		click("START");
	}

	/** Flies without touching until the UFO has come down and the result dialog shows. */
	protected void flyToResult() {
		openGame();
		waitForResult();
	}

	/** Runs the round until the result dialog shows, then one frame more to lay it out. */
	protected void waitForResult() {
		for (int i = 0; i < 2000 && !(game.isGameOver && game.isShowGameMessageDlg); i++)
			frames(1);
		frames(1);
	}

	protected void press(boolean down) {
		if (down)
			processor.touchDown(600, 300, 0, Input.Buttons.LEFT);
		else
			processor.touchUp(600, 300, 0, Input.Buttons.LEFT);
	}

	protected static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException ex) {
			throw new AssertionError(ex);
		}
	}

	private static boolean shown(Actor actor) {
		for (Actor a = actor; a != null; a = a.getParent())
			if (!a.isVisible()) return false;
		return true;
	}

	private static List<Actor> actors(Group group, List<Actor> list) {
		for (Actor actor : group.getChildren()) {
			list.add(actor);
			if (actor instanceof Group) actors((Group) actor, list);
		}
		return list;
	}

	/** A value as written in the preferences file, as the next start reads it. */
	protected static String saved(String key) {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("user.home") + "/.prefs/" + Constants.PREFERENCES)) {
			properties.loadFromXML(in);
		} catch (Exception ex) {
			throw new AssertionError(ex);
		}
		return properties.getProperty(key);
	}
}
