/*
 * Holds shared scene behaviour. attach copies service references out of a GameManager and restores
 * usage counters, and most lifecycle and input hooks are empty defaults. drawIntro runs the
 * startup logo sequence once per frame, loading its assets lazily, and when the countdown ends it
 * starts ads, runs StartupTask and loads the card texture. Texture sets kept in textureSets are
 * loaded, reloaded or released through updateTextureSets, either directly or through
 * TextureLoadTask and TextureCreateTask. attach has to run first, because drawing and texture
 * calls dereference game and spriteBatch.
 */
package jp.obdeTia;

import android.content.Context;
import android.content.res.Resources;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class GameScene implements RandomGenerator {
	public String title = "";

	public Texture opTexture = null;

	public Texture bigLogoTexture = null;

	public Texture alertTexture = null;
	
	public boolean hasFinger = false;

	boolean introDone = false;

	protected int sceneId;
	public RankingManager rankingManager;

	public Renderer spriteBatch;
	public Storage preferences;

	public AdConfig config;

	public BgmManager bgmManager;
	public AdController adManager;

	public int sceneCode;
	public AudioController touchHandler;

	protected int logoHeight;
	protected int logoWidth;

	protected int buttonX;

	protected int buttonY;
	public float[] uvBuffer = new float[8];
	/**
	 * A value of -1 together with a null opTexture makes drawIntro load the intro assets on its
	 * next call.
	 */
	int introFrames = -1;

	boolean introActive = true;

	public boolean isRankingScene = false;

	public boolean touchEnabled = false;
	public boolean pausedFlag = false;
	public boolean finished = false;
	public boolean loaded = false;
	public GameManager game;
	public Texture fingerTexture;

	protected float touchX;
	protected float touchY;

	protected float startX;
	protected float startY;
	protected float scrollX;
	protected float scrollY;
	protected float fadeAlpha;

	/** カードボタンテクスチャ */
	public Texture cardTexture;

	public Texture backgroundTexture;

	public Texture[] iconTextures;

	public Texture[] buttonTextures;
	public ArrayList pendingEvents = new ArrayList();
	public int rankViewCount = 0;
	public int prButtonPushCount = 0;
	public int appButtonPushCount = 0;
	public int rankCardAlertStat = 0;
	public int[] iconPushCounts = new int[4];
	public boolean visibleFlag = false;
	public boolean selectedFlag = false;
	/**
	 * Holds the TextureSet entries that updateTextureSets scans. Entries are added by
	 * addTextureSet and removed when a whole set is released.
	 */
	ArrayList textureSets = new ArrayList();

	public String[] labels = new String[5];

	/** xorshift 乱数の状態 */
	long rngX = 123456789L;
	long rngY = 362436069L;
	long rngZ = 521288629L;
	long rngW = 88675123L;

	private int currentIndex = -1;

	/** xorshift で 0 から n-1 の乱数を返す */
	public int nextInt(int n) {
		// Every step masks to 32 bits, so the long fields act as unsigned 32-bit xorshift state.
		// Because the seeds are fixed, every new scene produces the same sequence.
		long t = (rngX ^ (rngX << 11)) & 0xFFFFFFFFL;
		rngX = rngY;
		rngY = rngZ;
		rngZ = rngW;
		rngW = (rngW ^ (rngW >>> 19) ^ t ^ (t >>> 8)) & 0xFFFFFFFFL;
		// rngW is never negative after the mask, so for a positive n the result lies in 0..n-1. An
		// n of 0 throws ArithmeticException.
		return (int) (rngW % n);
	}

	public boolean isBusy() {
		return false;
	}

	private void loadTextureAsync(TextureSet set, int index, String name) {
		// TextureLoadTask runs on the UI thread, decodes the bitmap and queues a TextureCreateTask
		// that fills set.textures[index]. Until that task runs, the slot stays null.
		game.activity.runOnUiThread(new TextureLoadTask(this, name, set, index));
	}

	public void onPause() {
		
	}

	public void onResume() {

	}

	public float drawTextAligned(String text, float x, float y, String font, int align) {
		return drawTextScaled(text, x, y, font, align, 1.0f);
	}

	public float drawTextScaled(String text, float x, float y, String font, int align, float scale) {
		// A null text draws nothing and returns the pen position unchanged.
		if (text == null) {
			return x;
		}
		float width = spriteBatch.measureText(text, null) * scale;
		int type = spriteBatch.findTextTexture(text, null);
		float drawX = x;
		// align 2 centres the text on x, and align 1 ends it at x. Any other value starts drawing
		// at x.
		if (align == 2) {
			drawX -= width / 2.0f;
		}
		if (align == 1) {
			drawX -= width;
		}
		spriteBatch.drawImage(spriteBatch.textTextures[type], drawX, y, spriteBatch.textTextures[type].getWidth() * scale, spriteBatch.textTextures[type].getHeight() * scale, 0.0f, 0.0f, spriteBatch.textTextures[type].getWidth(), spriteBatch.textTextures[type].getHeight());
		// The method returns the next pen position. align 0 adds width and align 1 subtracts it.
		// align 2 returns the right edge: with x 100 and width 40, it draws at 80 and returns 120.
		// Any other align value returns x as it was.
		if (align == 0) {
			x += width;
		} else if (align == 2) {
			x += width / 2.0f;
		} else if (align == 1) {
			x -= width;
		}
		return x;
	}

	/**
	 * 四角形を描画
	 */
	public void drawRect(float x, float y, float width, float height) {
		game.overlayView.drawRect(x, y, width, height);
	}

	public void onBackPressed() {
	}

	public void onCreate() {
	
	}

	public void onDataLoaded(HashMap data) {
	}

	public void onDestroy() {
	
	}

	public void onDrawFrame() {
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	public void onKeyEvent(String field, int value) {
		// 何もしない
	}

	public void onLoad() {
	}

	public void onLowMemory() {
	
	}

	public void onMenu() {
	}

	public boolean onOptionSelected(String value, int type) {
		return false;
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onTouchDown(int action, int x, int y) {
	}

	public int onTouchDownResult(int type, int count, int phase) {
		return 0;
	}

	public void onTouchMove(int action, int x, int y) {
	}

	public int onTouchMoveResult(int type, int count, int result) {
		return 0;
	}

	public void onTouchUp(int action, int x, int y) {
		AdLog.log("isRankingScene", isRankingScene, x, y);
		if (isRankingScene) {
			// The header hit box depends on orientation, and the portrait box is shifted by
			// GameManager.offsetY. Taps outside the box, or outside a ranking scene, do nothing.
			if((game.isLandscape && touchHandler.hitTest(x, y, 50.0f, 0.0f, 480.0f, 70.0f)) ||
					(	game.isPortrait && touchHandler.hitTest(x, y, 0.0f, 2 - GameManager.offsetY + 30, 320.0f, 100.0f)))
			{
				rankingManager.onHeaderTouched();
			}
		}
	}
	
	public void onUnload() {
	}

	public void onUpdate() {
	}

	public void finishIntro() {
		this.introDone = true;
	}

	public void releaseTextureAt(Texture[] textures, int index) {
		updateTextureSets(-1, textures, index, false);
	}

	public void registerTextureSet(Texture[] textures, int setId, String textureName) {
		addTextureSet(textures, setId, textureName, null);
	}

	public void setSceneCode(int sceneCode) {
		this.sceneCode = sceneCode;
	}

	public void drawIntro() {
		// fps is a multiplier relative to 30 frames per second, so every frame count below scales
		// with config.fps. At 60 fps the plain intro budget is 120 frames.
		float fps = this.config.fps / 30.0f;	
		// This block runs only when no intro is in progress (opTexture is null and the count is
		// negative). It loads the intro textures, the intro music and the ranking data, and
		// detects the optional finger image.
		if (opTexture == null && introFrames < 0) {
			Context c = game.activity.getApplicationContext();
			introFrames =  (int) (60.0f * fps);
			if (config.showBigLogo) {
				introFrames = (int) (12.0f * fps);

				if (Texture.exists(c, "biglogo")) {
					bigLogoTexture = new Texture(spriteBatch, c, "biglogo");
					
				}
				
			}
			
			opTexture = new Texture(spriteBatch, c, "op_jp");
			alertTexture = new Texture(spriteBatch, c, "alert");
		
			bgmManager.load("bevil_wink", 99999);
			rankingManager.initialize();
		    Resources res = c.getResources();
		    String packageName = c.getPackageName();
		    // getIdentifier returns 0 when the app has no "finger" drawable, and in that case
		    // drawFinger never draws.
		    int resId = res.getIdentifier("finger", "drawable", packageName);
		    if (resId != 0)
		    {
		    	fingerTexture = new Texture(spriteBatch, c, "finger");
		    	hasFinger = true;
		    }
		    else 
		    {
		    	fingerTexture = null;
		    }
		}
		introFrames--;
		GameManager.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		GameManager.gl.glEnable(GL10.GL_TEXTURE_2D);
		if (introFrames > 0) {
			spriteBatch.setColor(255.0f, 255.0f, 255.0f, 255.0f);
			spriteBatch.fillRect(0.0f, 0.0f, GameManager.gameWidth, GameManager.gameHeight);
			// frame counts down relative to 50*fps. At 30 fps with a 60-frame budget it starts at
			// 9. The music plays at frame 7, and the extra sprite shows at frames 6, 5, -4 and -5.
			int frame = (int) (introFrames - 50.0f * fps);
			AdLog.log("frame", frame);
			if (game.isLandscape) {
			spriteBatch.drawImage(opTexture, 107.5f, 123.5f, 256.0f, 145.0f / 2.0f, 0, 0, 512, 145);
			if(frame == 6 || frame == 5 || frame == -4 || frame == -5)
			{
				spriteBatch.drawImage(opTexture, 107.5f, 123.5f, 65.0f, 72.0f, 0, 246, 130, 144);
			}
			
			spriteBatch.drawImage(opTexture, 187.0f, 293.0f, 114.0f,10.5f, 1.0f, 225.0f, 228.0f, 21.0f);
			} else 
			{
				spriteBatch.drawImage(opTexture, 27.5f, 203.5f, 256.0f, 145.0f / 2.0f, 0, 0, 512, 145);
				if(frame == 6 || frame == 5 || frame == -4 || frame == -5)
				{
					spriteBatch.drawImage(opTexture, 27.5f, 203.5f, 65.0f, 72.0f, 0, 246, 130, 144);
				}
				
				spriteBatch.drawImage(opTexture, 107.5f, 454.0f, 114.0f,10.5f, 1.0f, 225.0f, 228.0f, 21.0f);
			}
			if (frame == 7) {
				bgmManager.play(99999);
			}
			spriteBatch.drawImage(opTexture, GameManager.gameWidth / 2 - 55 - 5, GameManager.gameHeight / 2 - 94 + 80, 205.0f,39.0f, 1, 146, 410, 78);
		    
			// The screen fades to black over the last 10*fps frames, with alpha = 255 -
			// sin(frame*pi/(20*fps))*255. At 30 fps, frame 5 gives about 74 and frame 0 gives 255.
			frame = introFrames- 1;
			if (frame < 10.0f * fps) {
				int alpha = (int) (255.0f - FloatMath.sin((frame < 0 ? 0 : frame) * (float) Math.PI / 20.0f / fps) * 255.0f);
				spriteBatch.setColor(0.0f, 0.0f, 0.0f, alpha);
				spriteBatch.fillRect(-GameManager.offsetX, -GameManager.offsetY, GameManager.viewWidth, GameManager.viewHeight);
			}
			// The check first passes once the count drops below 59*fps, which at 30 fps is the
			// second drawn frame. introDone stops finishIntro from being called again.
			if ((introFrames < 59.0f * fps) && !introDone) {
				finishIntro();
			}
		} else {
			// This branch runs once the count reaches zero. It starts ads, frees the intro sheet,
			// launches StartupTask and loads the card button texture.
			if (!introDone) {
				finishIntro();
			}
			adManager.startAds();
			introActive = false;
			if (opTexture != null) {
				opTexture.deleteTexture();	
			}
		    opTexture = null;
		    new StartupTask(game).start();
		    cardTexture = new Texture(spriteBatch, game.activity.getApplicationContext(), "cardbutton");
		}
		
		
		// When showBigLogo is set, a black screen and the centred big logo are drawn on every
		// call, over everything drawn above.
		if (config.showBigLogo) {
			spriteBatch.setColor(0.0f, 0.0f, 0.0f, 255.0f);
			spriteBatch.fillRect(-GameManager.offsetX, -GameManager.offsetY, GameManager.viewWidth, GameManager.viewHeight);
			if (bigLogoTexture != null) {
				spriteBatch.setColor(255.0f, 255.0f, 255.0f, 255.0f);
				spriteBatch.drawImageAt(bigLogoTexture, -GameManager.offsetX + GameManager.viewWidth / 2 - bigLogoTexture.size.WIDTH / 2, -GameManager.offsetY + GameManager.viewHeight / 2 - bigLogoTexture.size.HEIGHT /2);
			}
		}
		
	}
	
	/**
	 * タッチ状態を更新
	 */
	public void updateTouch() {
		// The loop walks a copy of the queue so that removing each event from
		// GameManager.touchQueue does not disturb the iteration. Null entries are removed without
		// being handled.
		ArrayList<TouchEvent> queueCopy = new ArrayList<TouchEvent>(GameManager.touchQueue);
		for (TouchEvent event : queueCopy) { 
			if (event != null) {
				game.handleTouchEvents(event);
			}
			GameManager.touchQueue.remove(event);
		}
		// When pointerId is 0 or more, it goes up by one per call and acts as a frame counter.
		// Velocity is the change in position since the previous call.
		if (GameManager.touchState.pointerId >= 0) {
			GameManager.touchState.velocityX = GameManager.touchState.lastX - GameManager.touchState.prevX;
			GameManager.touchState.velocityY = GameManager.touchState.lastY - GameManager.touchState.prevY;
			GameManager.touchState.pointerId++;
			// During the early frames, a dead zone of 8 - pointerId pixels cancels small motion.
			// With pointerId 3, any |velocityX| under 5 becomes 0. From pointerId 8 onward nothing
			// is cancelled.
			if (GameManager.touchState.pointerId < 8 && GameManager.touchState.velocityX * GameManager.touchState.velocityX < (8 - GameManager.touchState.pointerId) * (8 - GameManager.touchState.pointerId)) {
				GameManager.touchState.velocityX = 0.0f;
			}
			if (GameManager.touchState.pointerId < 8 && GameManager.touchState.velocityY * GameManager.touchState.velocityY < (8 - GameManager.touchState.pointerId) * (8 - GameManager.touchState.pointerId)) {
				GameManager.touchState.velocityY = 0.0f;
			}
		} else {
			GameManager.touchState.velocityX = GameManager.touchState.velocityY = 0.0f;
		}
		GameManager.touchState.prevX = GameManager.touchState.lastX;
		GameManager.touchState.prevY = GameManager.touchState.lastY;
	}

	/**
	 * タッチ位置に指の画像を描画
	 */
	public void drawFinger() {
		if (fingerTexture != null && hasFinger && GameManager.touchState.pointerId > 0) {
			spriteBatch.setRegion(0.0f, 0.0f, 100.0f, 100.0f);
			spriteBatch.setOffset(0.0f, 0.0f);
			spriteBatch.setColor(255.0f, 255.0f, 255.0f, 255.0f);
			// Draws the whole 665x579 source region from screenSizes at half size, which is
			// 332x289 after integer division. Its top-left corner sits 20 px up and to the left of
			// the touch point.
			spriteBatch.drawImage(fingerTexture, GameManager.touchState.lastX - 20.0f, GameManager.touchState.lastY - 20.0f, screenSizes[2] / 2, screenSizes[3] / 2, screenSizes[0], screenSizes[1], screenSizes[2], screenSizes[3]);
		}
	}

	public void attach(GameManager game) {
		this.game=game;
		// onLoad runs after these service fields are set but before the counters below are
		// restored from storage.
		this.config = this.game.config;
		this.preferences = this.game.storage;
		this.touchHandler = this.game.touchHandler;
		this.spriteBatch = this.game.screenMapper;
		this.rankingManager = this.game.rankingManager;
		this.adManager= this.game.adManager;
		this.bgmManager = this.game.bgmManager;

		onLoad();

		// The counters live in the "game_count" group and default to 0 when absent.
		// RankCardAlertReset writes -1 to rankCardDiscAlertStat.
		rankViewCount = this.preferences.getInt("game_count", "rankViewCount", 0);
		prButtonPushCount = this.preferences.getInt("game_count", "prButtonPushCount", 0);
		appButtonPushCount = this.preferences.getInt("game_count", "appButtonPushCount", 0);
		for (int i = 0;  i < 4; i++) {
			iconPushCounts[i] = this.preferences.getInt("game_count", "iconPushCount" + i, 0);
		}
		rankCardAlertStat = this.preferences.getInt("game_count", "rankCardDiscAlertStat", 0);
	}

	public void loadTextures(Texture[] textures, int index) {
		updateTextureSets(1, textures, index, false);
	}

	/**
	 * Passing null filters makes TextureSet use GL_LINEAR for every slot. All slots are then
	 * loaded synchronously.
	 */
	public void registerTextureSetNoFilter(Texture[] textures, int setId, String textureName) {
		registerTextureSetAndLoad(textures, setId, textureName, null, false);
	}
	
	private void registerTextureSetAndLoad(Texture[] textures, int setId, String textureName, int[][] filters, boolean async) {
		addTextureSet(textures, setId, textureName, filters);
		updateTextureSets(1, textures, -1, async);
	}

	public void addTextureSet(Texture[] textures, int setId, String textureName, int[][] filters) {
		textureSets.add(new TextureSet(this, textures, setId, textureName, filters));
	}

	/**
	 * テクスチャーセットを更新 (action: 0 再読込, 負 解放, 正 読込)
	 */
	public void updateTextureSets(int action, Texture[] targetTextures, int index, boolean async) {
		int count = textureSets.size();
		Context c = game.activity.getApplicationContext();
		for (int i = 0; i < count; i++) {
			TextureSet set = (TextureSet) textureSets.get(i);
			// Sets are matched by array identity, not by contents. A null target selects every
			// set.
			if (targetTextures != null && set.textures != targetTextures) {
				continue;
			}
			int limit = set.count;
			for (int j = 0; j < limit; j++) {
				// A negative index selects every slot. For a positive index, the inner loop stops
				// after that slot.
				if (index < 0 || j == index) {
    				if(action == 0 && set.textures[j] != null) {
    					set.textures[j].reload(c);
    				} else if (action < 0 && set.textures[j] != null) {
    					set.textures[j].deleteTexture();
    					set.textures[j] = null;
    				} else if (action > 0 && set.textures[j] == null) {
    					// Slot files are named with the prefix plus the index padded to three
    					// digits. For example, slot 7 becomes prefix007 and slot 12 becomes
    					// prefix012.
    					String texturePath = set.namePrefix + (j < 10 ? "00" + j : "0" + j);
    					// Only empty slots are loaded. If the resource does not exist, the slot is
    					// left null rather than failing.
    					if (Texture.exists(c, texturePath)) {
    						if (async) {
    							loadTextureAsync(set, j, set.namePrefix + (j < 10 ? "00" + j : "0" + j));
    						} else {
    							set.textures[j] = new Texture(spriteBatch, c, set.namePrefix + (j < 10 ? "00" + j : "0" + j), new int[] { set.minFilters[j], set.magFilters[j] });
    						}
    					} else {
    						set.textures[j] = null;
    					}
    				}
    				if (index > 0) {
    					break;
    				}
				}
			}
			// Releasing a whole named set also unregisters it and returns. So releaseTextures
			// removes the set, while releaseTextureAt keeps it registered.
			if (action < 0 && targetTextures != null && index < 0) {
				textureSets.remove(i);
				return;
			}
		}
	}

	public void releaseTextures(Texture[] textures) {
		updateTextureSets(-1, textures, -1, false);
	}

	public static final int[][] spriteRects = new int[][] { new int[]{ 1, 1, 80, 80 }, new int[]{ 82, 1, 80, 80 }, new int[]{ 163, 1, 82, 82 }, new int[0], new int[0], new int[]{ 1, 163, 80, 80 }, new int[]{ 1, 82, 80, 80 }, new int[]{ 82, 82, 80, 80 }, new int[]{ 163, 84, 54, 31 } };

	public static final int[] screenSizes = new int[] { 0, 0, 665, 579 };
	
	public static float angleOf(float c, float d) {
		return (float)Math.atan2(c, d);
	}
	
	public static long seed = 0L;

	public static int countFloats(float[] arr) {
		return arr.length;
	}
	
	public static int countInts(int[] arr) {
		return arr.length;
	}
	
	public static int countObjects(Object[] arr) {
		return arr.length;
	}

	public static int countFloatRows(float[][] arr) {
		return arr.length;
	}
		
	public static int countIntRows(int[][] arr) {
		return arr.length;
	}
	
	public static int countTextures(Texture[] arr) {
		return arr.length;
	}

	public static String concat(Object... parts) {
		String result = "";
		for (int i = 0; i < parts.length; i++) {
			result = result + parts[i];
		}
		return result;
	}

	public static int digitCount(int value) {
		// Negative values are negated so the minus sign is not counted: -305 gives 3.
		// Integer.MIN_VALUE stays negative after negation and gives 11.
		return ("" + (value < 0 ? value * -1 : value)).length();
	}
		
	public static void setQuadVertices(float[] buf, float left, float top, float width, float height) {
		// Writes the corners as x,y pairs in the order top-left, bottom-left, bottom-right,
		// top-right. buf needs at least 8 entries.
		buf[0] = buf[2] = left;
		buf[7] = buf[1] = top;
		buf[5] = buf[3] = top + height;
		buf[6] = buf[4] = left + width;
	}

	public boolean canGoBack() {
		return false;
	}

	public boolean isModal() {
		return false;
	}

	public boolean hasMenu() {
		return false;
	}

	/** フェードの段階を進める */
	public void updateFade(){
			// The six phases run from 0 to 5 and then back to 0. fadeStep/2 and fadeStep/3 are
			// integer divisions, giving 12 and 8 at the default of 24. Phase 0 takes 22 calls:
			// fadeIn reaches 252 after 21 steps and is then clamped to 255.
			if (fadePhase == 0) {
				fadeIn += fadeStep / 2;
				if (fadeIn >= 255) {
					fadeIn = 255;
					fadePhase = 1;
				}
			} else if (fadePhase == 1) {
				fadeOut += fadeStep / 2;
				fadeIn -= fadeStep / 2;
				if (fadeOut >= 255) {
					fadeOut = 255;
					fadeIn = 0;
					fadePhase = 2;
				}
			} else if (fadePhase == 2) {
				fadeIn += fadeStep / 2;
				alpha -= fadeStep / 2;
				if (fadeIn >= 255) {
					fadeIn = 255;
					alpha = 0;
					fadePhase = 3;
				}
			} else if (fadePhase == 3) {
				fadeOut -= fadeStep;
				if (fadeOut <= 0) {
					fadeOut = 0;
					fadePhase = 4;
				}
			} else if (fadePhase == 4) {
				fadeIn -= fadeStep / 2;
				alpha += fadeStep / 3;
				fadeOut += fadeStep;
				if (alpha >= 128) {
					alpha = 128;
				}
				if (fadeOut >= 128) {
					fadeOut = 128;
				}
				if (fadeIn <= 0) {
					fadeIn = 0;
					fadePhase = 5;
				}
			} else if (fadePhase == 5) {
				alpha += fadeStep / 3;
				fadeOut -= fadeStep / 3;
				if (fadeOut <= 0) {
					fadeOut = 0;
				}
				if (alpha >= 255) {
					alpha = 255;
					fadePhase = 0;
				}
			}
	}
	public int alpha = 255;
	public int fadeIn = 0;
	public int fadeOut = 0;
	public int fadePhase = 0;
	public int fadeStep = 24;
	public static String debugTag = null;
	
}
