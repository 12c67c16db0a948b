package ru.cylaren.GameEngine;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Центральный класс движка.
 * Владеет GameSurfaceView, потоком движка, всеми подсистемами
 * и полным игровым циклом: события -> физика -> рендер -> ожидание кадра.
 */
public class GameEngineView extends EngineBase implements View.OnKeyListener, View.OnTouchListener {
	public SoundManager sound;
	public Renderer2 physicsWorld;
	public TextureCache textureCache;
	public SpriteBatch spriteRenderer;
	public EngineContext state;
	public OrientationSensor orientationSensor;
	GestureDetector gestureDetector;
	private ScrollGestureListener scrollListener;
	public AtlasLoader assetLoader;
	GameLogic gameLogic = null;
	private static CVar engineScreenScale = CVar.register("EngineScreenScale",1.0f,"scaling down to reduce fillrate");
	public Resources resources;
	public Random random = new Random(System.currentTimeMillis());
	private volatile EngineThread engineThread = null;
	public GameView surfaceView;
	// ========== Реестры объектов ==========
	GameObject[] gameObjects = new GameObject[2048];
	/**
	 * Objects occupy slots 0..objectCount-1. The engine thread uses the ids from aabbCast and
	 * getCollisionPairs directly as indices into gameObjects.
	 */
	private int objectCount = 0;
	// ========== Флаги состояний ==========
	volatile boolean destroyed = false;
	int[] screenOffset = new int[2];
	volatile boolean active = false;
	volatile boolean surfaceReady = false;
	volatile int surfaceWidth = 480;
	volatile int surfaceHeight = 800;
	volatile boolean sizeChanged = false;
	/**
	 * These stay 1 until the engine thread handles the first size change, so a touch converted
	 * earlier is divided by 1.
	 */
	int renderWidth = 1, renderHeight = 1;
	/**
	 * Length of the previous frame's sorted id list, which the engine thread's merge reads.
	 * clearObjects resets it to 0.
	 */
	int trackedCount = 0;
	// ========== Синхронизация ==========
	final Object lock = new Object();
	protected long lastFrameTime;
	protected long accumulatedTime = 0;
	/**
	 * false means notifyThread woke the engine thread. waitForFrame then returns at once and drops
	 * the time backlog.
	 */
	boolean frameWaiting = true;
	long frameDelta = 0;
	/**
	 * Queue and pool both hold 128, the number of events created in initialize, so returning an
	 * event to the pool never fails. When the pool is empty, new input is dropped.
	 */
	final ArrayBlockingQueue<InputEvent> eventQueue = new ArrayBlockingQueue<>(128);
	final ArrayBlockingQueue<InputEvent> eventPool = new ArrayBlockingQueue<>(128);
	volatile float tiltX = 0, tiltY = 0, tiltZ = 0;
	static CVar aabbCastFactor = CVar.register("AABBcastFactor", 1.5f, "define game active area");
	CollisionListener collisionListener = null;
	/**
	 * Holds 64 pairs. Elements 2k and 2k+1 are the gameObjects indices of pair k.
	 */
	int[] collisionPairBuffer = new int[128];

	/**
	 * Конструктор без GameSurfaceView.
	 *
	 * @param wmContext     контекст Android
	 * @param textures      карта индекс -> имя файла атласа
	 * @param rIds          класс R со сгенерированными ресурсами
	 * @param _packData     данные атласов
	 */
	public GameEngineView(Context wmContext, SparseArray<String> textures, Class<?> rIds, AtlasData _packData) {
		// No sensors and software rendering. The engine thread later runs with physics skipped
		// because surfaceView stays null.
		initialize(wmContext, textures, rIds, false, _packData,true);
		surfaceView = null;
	}

	/**
	 * Конструктор с созданием GameSurfaceView — стандартный путь инициализации.
	 * Создаёт GameSurfaceView, настраивает рендерер, фокус, обработчики событий.
	 *
	 * @param activity Activity — нужна для Display и сенсоров
	 * @param textures      карта индекс -> имя файла атласа
	 * @param rIds          класс R со сгенерированными ресурсами
	 * @param _packData     данные атласов
	 */
	public GameEngineView(Activity activity, SparseArray<String> textures, Class<?> rIds, AtlasData _packData) {
		initialize(activity, textures, rIds, true, _packData,false); // sensors=true для активности

		surfaceView = new GameView(activity);
		surfaceView.setEglContextClientVersion();
		surfaceView.setPreserveEglContext(false);
		surfaceView.setConfigChooserWithoutDepth();
		surfaceView.getHolder().setFormat(PixelFormat.RGB_565);

		// The buffer shrinks only for intValue above 1. For example, 2 on a 1080x1920 display
		// gives a 540x960 surface.
		if (engineScreenScale.intValue>1) {
			SurfaceHolder holder = surfaceView.getHolder();
			Display display = activity.getWindowManager().getDefaultDisplay();

			holder.setFixedSize(display.getWidth()/engineScreenScale.intValue,
					display.getHeight()/engineScreenScale.intValue);
		}

		surfaceView.setRenderer(spriteRenderer);
		surfaceView.setRenderModeWhenDirty();
		surfaceView.setOnTouchListener(this);
		surfaceView.setOnKeyListener(this);

		surfaceView.setFocusable(true);
		surfaceView.setFocusableInTouchMode(true);
		surfaceView.requestFocus();
		surfaceView.requestFocusFromTouch();

		surfaceView.setId(666);
		// Пока не регистрируем датчики — ждём активации
	}

	public final void setGameLogic(GameLogic gameLogic) {
		this.gameLogic = gameLogic;
	}
	/**
	 * Внутренний метод инициализации — вызывается из обоих конструкторов.
	 */
	private void initialize(Context context, SparseArray<String> textures, Class<?> rIds, boolean enableSensor,
							AtlasData _packData,boolean noPhysicsWorld) {
		this.assetLoader = new AtlasLoader(context.getPackageName());
		this.assetLoader.atlas =_packData;
		state = new EngineContext(this);
		resources = context.getResources();

		// Инициализация пула событий
		eventQueue.clear();
		eventPool.clear();
		for (int i = 0; i < 128; i++)
			eventPool.offer(new InputEvent());

		// Кэш текстур
		textureCache = new TextureCache(context);
		// Рендерер — до AtlasLoader.load()
		spriteRenderer = new SpriteRenderer(this);

		this.assetLoader.textureManager = textureCache;
		for (int i = 0; i < textures.size(); i++) {
			int key = textures.keyAt(i);
			String file = textures.get(key);
			this.assetLoader.putAtlasIndex(file, key);
		}
		// Every public field of rIds is read as a static int. Any exception ends the loop, and
		// atlases registered before it stay registered.
		try {
			Field[] perms = rIds.getFields();
			for (int i = 0; i < perms.length; i++) {
				this.assetLoader.addPendingAtlas(perms[i].getInt(null), perms[i].getName());
			}
		} catch (Exception e) {
		}

		physicsWorld = new Renderer2(this,noPhysicsWorld);
		sound = new SoundManager(context);

		orientationSensor = new OrientationSensor();
		if (enableSensor)
			orientationSensor.setEnabled(true);

		scrollListener = new ScrollGestureListener(this);
		gestureDetector = new GestureDetector(context, scrollListener);
	}

	/**
	 * Очищает сцену и освобождает звуковой менеджер.
	 */
	public final synchronized void release(boolean reload) {
		// Order matters: clearObjects calls sound.stopAll, so it runs before sound is
		// released and set to null. A later clearObjects or release would hit the null field.
		notifyThread();
		clearObjects(reload);
		sound.stopMusic();
		sound.release();
		sound = null;
	}

	private synchronized void startThreadIfReady() {
		String debugText = "try create thread " + active + " " + surfaceReady + " " + engineThread;
		// The thread starts only after both activate and onSurfaceChanged have run, whichever
		// comes last. skipPhysics is true when there is no GameSurfaceView.
		if (active && engineThread == null) {
			if (surfaceReady) {
				engineThread = new EngineThread(this, surfaceView == null);
				engineThread.start();
			}
		}
	}

	/**
	 * Активирует движок: регистрирует сенсоры, стартует поток если поверхность готова.
	 */
	public final synchronized void  activate(Context context) {
		active = true;

		if (context != null && orientationSensor != null)
			orientationSensor.start(this, context);
		startThreadIfReady();
		notifyThread();
	}

	/**
	 * Запускает движок после создания поверхности: загружает атласы,
	 * запоминает позицию View на экране.
	 */
	public final void startEngine() {
		if (gameLogic != null)
			gameLogic.onResume();

		assetLoader.load(resources);

		// Touches arrive as raw screen positions, so this offset is subtracted later in toGameX
		// and toGameY.
		if (surfaceView != null)
			surfaceView.getLocationOnScreen(screenOffset);
		else {
			screenOffset[0] = screenOffset[1] = 0;
		}
		// Resetting the clock keeps the first waitForFrame from counting loading time as frame
		// backlog.
		lastFrameTime = SystemClock.uptimeMillis();
		accumulatedTime = 0;
		notifyThread();
	}

	/**
	 * Вызывается когда поверхность меняет размер или создаётся при возобновлении.
	 * Устанавливает флаги surfaceReady и sizeChanged — поток перечитает размеры ТОЛЬКО
	 * между кадрами, избегая рассинхронизации рендера и физики.
	 */
	public final void onSurfaceChanged(int width, int height) {
		if (gameLogic != null)
			gameLogic.onSurfaceChanged(width, height);
		// Sizes are written before the volatile sizeChanged flag, so the engine thread that sees
		// the flag also sees these sizes.
		surfaceWidth = (int) width;
		surfaceHeight = (int) height;
		sizeChanged = true;
		surfaceReady = true;
		startThreadIfReady();
		notifyThread();
	}

	// Поверхность больше недоступна
	public final void onSurfaceLost() {
		// This only clears the flag. A running engine thread keeps going until stop.
		surfaceReady = false;
	}

	/**
	 * Останавливает движок: отключает сенсоры и завершает поток движка.
	 */
	public final synchronized void stop(boolean reload) {
		// Cleared first so that startThreadIfReady no longer starts a thread.
		active = false;
		notifyThread();
		// Отключаем сенсоры
		if (orientationSensor != null)
			orientationSensor.unregister();

		// Останавливаем поток
		if (engineThread != null) {
			// The stop request is set before the wake-ups, so the loop exits once waitForFrame
			// returns.
			engineThread.requestStop();
			notifyThread();
			engineThread.interrupt();
			notifyThread();
			engineThread.interrupt();
			try {
				// Waits at most 6 s. The reference is dropped even if the thread has not finished.
				engineThread.join(6000);
			} catch (InterruptedException e) {
			}

			engineThread = null;
		}

		if (reload) {
			destroyed = true;
		}
	}

	/**
	 * Значение счётчика текущего буфера кадра (0, если буфера нет).
	 */
	public final int getUploadCount() {
		return physicsWorld.batch == null ? 0 : physicsWorld.batch.uploadCount;
	}

	/**
	 * Будит поток движка, прерывая ожидание кадра (frameWaiting=false).
	 */
	public final void notifyThread() {
		// Without a thread there is nothing to wake, and frameWaiting keeps its value.
		if (engineThread != null) {
			synchronized (lock) {
				frameWaiting = false;
				lock.notifyAll();
			}
		}
	}

	/**
	 * Блокирующее ожидание следующего кадра.
	 *
	 * Накапливает прошедшее время в accumulatedTime, пока оно не достигнет
	 * 19/20 от targetMs, ожидая остаток через wait(). Если ожидание прервано
	 * notifyThread(), накопленное время сбрасывается. Иначе излишек переносится
	 * на следующий кадр, но не более чем на 5 кадров.
	 */
	protected final void waitForFrame(int targetMs) {
		synchronized (lock) {
			while (frameWaiting) {
				long currentTime = SystemClock.uptimeMillis();
				frameDelta = currentTime - lastFrameTime;
				lastFrameTime = currentTime;
				accumulatedTime += frameDelta;
				// With targetMs 30 the threshold is 28 (570 / 20 in integers), so the wait below
				// is at least 3 ms. It never gets 0, which would block until notified.
				if (accumulatedTime >= targetMs * 19L / 20)
					break;
				try {
					lock.wait(targetMs - accumulatedTime);
				} catch (InterruptedException e) {
				}
			}
			if (!frameWaiting) {
				frameWaiting = true;
				accumulatedTime = 0;
			} else {
				// Example: target 30 and backlog 230 leave 200 here. skipped is 6, so 30 more is
				// dropped and 170 carries over, letting the next frames break without waiting.
				accumulatedTime -= targetMs;
				long skipped = accumulatedTime / targetMs;
				final int MAX_SKIP = 5;
				if (skipped > MAX_SKIP) {
					accumulatedTime -= targetMs * (skipped - MAX_SKIP);
				}
			}
		}
	}

	/**
	 * Вызывается при нажатии клавиши.
	 * Перехватывает только KEYCODE_BACK.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returns true only when the event was queued. With the pool empty, the key falls through
		// to the system.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			InputEvent e = eventPool.poll();
			if (e != null) {
				e.type = InputEvent.KEY_BACK_PRESSED;
				eventQueue.offer(e);
				return true;
			}
		}
		return false;
	}

	/**
	 * Вызывается при касании экрана.
	 * Преобразует MotionEvent в InputEvent и добавляет в очередь.
	 * Событие сначала передаётся детектору жестов.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Первой идёт обработка жестов (слайд)
		gestureDetector.onTouchEvent(ev);
		final int action = ev.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Every pointer in the event is queued with this action's type, except that a
				// pointer up queues only the lifted finger; only ids 0 and 1 are kept. Moves come
				// from ScrollGestureListener, not from here.
				int count = ev.getPointerCount();
				for (int i = 0; i < count; i++) {
					int pid = ev.getPointerId(i);
					if (pid<2 && (action != MotionEvent.ACTION_POINTER_UP || i == ev.getActionIndex())) {
						InputEvent event = eventPool.poll();
						if (event != null) {
							if (action == MotionEvent.ACTION_DOWN ||
									action == MotionEvent.ACTION_POINTER_DOWN)
								event.type = InputEvent.TOUCH_DOWN;
							else
								event.type = InputEvent.TOUCH_UP;
							event.touchX = ev.getX(i);
							event.touchY = ev.getY(i);
							event.pointerId = pid;
							eventQueue.offer(event);
						}
					}
				}
				break;
			default:
		}
		// Always consumes the touch, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Имитирует касание: ставит в очередь нажатие и отпускание в точке (x, y).
	 */
	public final boolean injectTap(int x, int y) {
		// Each half takes from the pool separately, so with one free event only the press is
		// queued.
		InputEvent event = this.eventPool.poll();
		if (event != null) {
			event.type = InputEvent.TOUCH_DOWN;
			event.touchX = (float) x;
			event.touchY = (float) y;
			event.pointerId = 0;
			this.eventQueue.offer(event);
		}
		event = this.eventPool.poll();
		if (event != null) {
			event.type = InputEvent.TOUCH_UP;
			event.touchX = (float) x;
			event.touchY = (float) y;
			event.pointerId = 0;
			this.eventQueue.offer(event);
		}
		return true;
	}

	/**
	 * Получает данные сенсора наклона и сохраняет в volatile поля.
	 * Поток движка передаёт их в GameLogic.updateTilt(), не создавая новых событий.
	 */
	@Override
	public final void onTilt(float x, float y, float z) {
		// Written without a lock, so the engine thread may read x, y and z from different updates.
		this.tiltX = x;
		this.tiltY = y;
		this.tiltZ = z;
	}

	public final void addObject(GameObject obj) {
		// Objects past 2048 are dropped without notice.
		if (objectCount < gameObjects.length) {
			gameObjects[objectCount++] = obj;
		}
	}

	public final GameObject getObject(int i) {
		// No check against objectCount. Slots past it hold null.
		return gameObjects[i];
	}

	public final int getObjectCount() {
		return objectCount;
	}

	/**
	 * Очистка сцены: звуки, частицы, физика (если keepBodies == false), все объекты.
	 */
	public final void clearObjects(boolean keepBodies) {
		sound.stopAll();


		// Physics cleanup
		Renderer2 pw = physicsWorld;

		// Physics bodies are cleared only when keepBodies is false. release passes its reload
		// flag here.
		if (!keepBodies)
			pw.physics.clear();
		pw.particles.clear();
		pw.freeParticles.clear();

		for (int i = 0; i < objectCount; i++) {
			gameObjects[i] = null;
		}
		objectCount = 0;
		// With trackedCount 0, the next merge calls endStep for no object and beginStep for every
		// object found.
		trackedCount = 0;
	}

	public final void addCollisionPair(int category, int mask, CollisionListener _collisionListener) {
		physicsWorld.physics.addCollisionPair(category,mask);
		// Only one listener is kept, and each call replaces the previous one.
		collisionListener = _collisionListener;
	}

}
