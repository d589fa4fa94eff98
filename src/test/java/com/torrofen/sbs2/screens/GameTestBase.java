package com.torrofen.sbs2.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.torrofen.sbs2.SBSGame;
import com.torrofen.sbs2.desktop.DesktopLauncher;
import com.torrofen.sbs2.game.GameState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the real game, wired as DesktopLauncher wires it, in an LWJGL window, with a fresh player
 * for each test: the preferences in the scratch home folder are removed and the database lives in
 * the test's temporary folder. Touches go to the screen's InputProcessor at world points
 * projected by game.camera, or, for the game screen, through an Input that reports them as a
 * touchscreen would.
 */
public abstract class GameTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected SBSGame game;
	private LwjglApplication app;
	private Thread loop;
	private volatile Throwable failure;
	private final Map<Integer, int[]> touches = new ConcurrentHashMap<Integer, int[]>();
	private volatile boolean justTouched;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream originalOut;

	@Before
	public void startGame() {
		originalOut = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				printed.write(b);
				originalOut.write(b);
			}
		}, true));
		new File(System.getProperty("user.home"), ".prefs/.sbs").delete();
		start();
	}

	@After
	public void stopGame() throws InterruptedException {
		stop();
		System.setOut(originalOut);
	}

	/** What the game printed since the test began. */
	protected String printed() {
		System.out.flush();
		return printed.toString();
	}

	/** Starts the game on the test's database and waits for the main menu. */
	protected void start() {
		LwjglApplicationConfiguration config = DesktopLauncher.configuration();
		config.forceExit = false;
		game = DesktopLauncher.createGame(new File(folder.getRoot(), "sbs.db").getPath());
		app = new LwjglApplication(game, config) {
			{
				loop = mainLoopThread;
			}
		};
		loop.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				failure = e;
			}
		});
		waitFor("the main menu", new Callable<Boolean>() {
			public Boolean call() {
				return game.initialized && game.getScreen() instanceof ScreenMain;
			}
		});
	}

	protected void stop() throws InterruptedException {
		app.exit();
		loop.join(10000);
		// LwjglGraphics sets the viewport of a GL left in Gdx before it creates its own display.
		Gdx.gl = null;
		Gdx.gl10 = null;
		Gdx.gl11 = null;
		Gdx.gl20 = null;
	}

	/** Runs the task on the render thread, between two frames, and returns its result. */
	protected <T> T get(Callable<T> task) {
		if (failure != null) throw new AssertionError("The render thread failed", failure);
		FutureTask<T> future = new FutureTask<T>(task);
		app.postRunnable(future);
		try {
			return future.get(10, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			throw new AssertionError(e.getCause());
		} catch (Exception e) {
			throw new AssertionError("The render thread did not run the task", failure != null ? failure : e);
		}
	}

	protected void run(final Runnable task) {
		get(new Callable<Object>() {
			public Object call() {
				task.run();
				return null;
			}
		});
	}

	protected void waitFor(String what, Callable<Boolean> condition) {
		waitFor(what, condition, 15000);
	}

	protected void waitFor(String what, Callable<Boolean> condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!get(condition)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
			sleep(50);
		}
	}

	protected void waitForScreen(final Class<?> screen) {
		waitFor(screen.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				return screen.isInstance(game.getScreen()) && !((ScreenBase) game.getScreen()).finished;
			}
		});
	}

	/** Stores a finished play of episode 1, mission 1, as the game does at the finish. */
	protected void saveResultOfFirstMission(final int carrots, final int mushrooms) {
		run(() -> {
			game.episodeManager.setCurrentEpisodeNum(0);
			GameState state = new GameState();
			state.carrotTotal = 1;
			state.carrotCount = carrots;
			state.mushroomCount = mushrooms;
			game.episodeManager.saveLastGameResult(state);
		});
	}

	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	protected ScreenBase screen() {
		return get(new Callable<ScreenBase>() {
			public ScreenBase call() {
				return (ScreenBase) game.getScreen();
			}
		});
	}

	/** A private field of a screen, read on the render thread. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object target, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(target);
	}

	/** The window pixel of a world point, as libGDX reports touches. */
	private int[] toScreen(float worldX, float worldY) {
		Vector3 p = new Vector3(worldX, worldY, 0);
		game.camera.project(p);
		return new int[] { Math.round(p.x), Gdx.graphics.getHeight() - 1 - Math.round(p.y) };
	}

	protected void tap(Rectangle r) {
		tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	/** touchDown and touchUp at a world point on the current screen's InputProcessor. */
	protected void tap(final float worldX, final float worldY) {
		run(new Runnable() {
			public void run() {
				int[] p = toScreen(worldX, worldY);
				InputProcessor input = Gdx.input.getInputProcessor();
				input.touchDown(p[0], p[1], 0, 0);
				input.touchUp(p[0], p[1], 0, 0);
			}
		});
	}

	/** A drag of dx window pixels from a world point, one step a frame, as a finger moves. */
	protected void drag(final float worldX, final float worldY, final int dx) {
		final int[] p = get(() -> toScreen(worldX, worldY));
		run(() -> Gdx.input.getInputProcessor().touchDown(p[0], p[1], 0, 0));
		for (int i = 1; i <= 10; i++) {
			final int x = p[0] + dx * i / 10;
			run(() -> Gdx.input.getInputProcessor().touchDragged(x, p[1], 0));
		}
		sleep(300);
		run(() -> Gdx.input.getInputProcessor().touchUp(p[0] + dx, p[1], 0, 0));
	}

	/** Hands libGDX an Input that reports the touches of press and release, as a touchscreen. */
	protected void useTouchScreen() {
		run(new Runnable() {
			public void run() {
				final Input real = Gdx.input;
				Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class },
						(proxy, method, args) -> {
							String name = method.getName();
							boolean touchMethod = name.equals("isTouched") || name.equals("getX") || name.equals("getY");
							if (name.equals("justTouched")) return justTouched;
							if (!touchMethod) return method.invoke(real, args);
							int[] touch = touches.get(args == null ? 0 : (Integer) args[0]);
							if (name.equals("isTouched")) return touch != null;
							return touch == null ? 0 : touch[name.equals("getX") ? 0 : 1];
						});
			}
		});
	}

	/** A finger put down on a world point and held until release. */
	protected void press(final int pointer, Rectangle r) {
		final float x = r.x + r.width / 2, y = r.y + r.height / 2;
		run(new Runnable() {
			public void run() {
				touches.put(pointer, toScreen(x, y));
				justTouched = true;
			}
		});
		run(new Runnable() {
			public void run() {
				justTouched = false;
			}
		});
	}

	protected void release(int pointer) {
		touches.remove(pointer);
	}

	/** A short touch on the touchscreen. */
	protected void touch(Rectangle r) {
		press(0, r);
		release(0);
	}
}
