/*
 * Runs the slash game on the GL thread, showing the title while stage is null and a round
 * otherwise. A title tap starts a round. Each frame then steps the round and draws it: targets are
 * thrown every INTERVAL frames, move under gravity and end the round when one lands uncut. Touch
 * moves leave trails that slash tests against each target, and cut scores the first crossing.
 * endRound hands the score to the ranking and counts the game for ad cutins. The back key ends the
 * round, and a back key on the ranking returns to the title.
 */
package selvevik.app.slashHero;

import javax.microedition.khronos.opengles.GL10;

import jp.obdeTia.GameManager;
import jp.obdeTia.Texture;

/**
 * The game: the title with one button per difficulty, then rounds of targets thrown up from the
 * bottom that the player cuts with swipes. A target that lands uncut ends the round.
 */
public class GameScene extends jp.obdeTia.GameScene {
	public jp.ads.AdController adController;

	/** 効果音 slash の ID */
	static final int SE_SLASH = 1;
	/** 難易度ごとの重力と投げる間隔（フレーム） */
	static final float[] GRAVITY = { 0.15f, 0.25f, 0.4f };
	static final int[] INTERVAL = { 75, 50, 35 };
	/** タイトルのボタン (slash005) */
	static final float BUTTON_X = 80, BUTTON_TOP = 220, BUTTON_STEP = 60, BUTTON_W = 160, BUTTON_H = 40;

	/** slash000 的, 001 破片, 002 軌跡, 003 ヒットマーク, 004 エフェクト, 005 ボタン */
	Texture[] textures = new Texture[6];
	/** null: タイトル */
	Stage stage;
	/**
	 * Index into GRAVITY and INTERVAL, so it must be 0 to 2 or step throws.
	 */
	int difficulty;
	int score;
	TouchState touch = new TouchState();
	/**
	 * Ring of the last 16 swipe segments; trailIndex only grows and is taken modulo the length.
	 */
	Trail[] trails;
	int trailIndex;
	HitInfo hitMark;
	Effect effect;

	@Override
	public void onDrawFrame() {
		if (!loaded) {
			// GL と BgmManager が揃うのは最初のフレームから
			registerTextureSet(textures, 6, "slash");
			loadTextures(textures, -1);
			bgmManager.load("slash", SE_SLASH);
			// Views may only be touched on the UI thread, so the logo is placed there, not on this
			// GL thread.
			game.activity.runOnUiThread(new DemoLogoPlacer(this));
			loaded = true;
		}
		// ランキングでバックキー: タイトルへ
		if (touchEnabled) {
			rankingManager.hideRanking();
			touchEnabled = false;
			// Back at the title, draw shows the buttons and onTouchUp takes taps again.
			stage = null;
		}
		// A finished round stays in stage and keeps being drawn under the ranking, but it no
		// longer moves.
		if (stage != null && !stage.finished) {
			step();
		}
		draw();
	}

	/** 難易度 difficulty でラウンド開始 */
	void startRound(int difficulty) {
		this.difficulty = difficulty;
		stage = new Stage();
		stage.gravity = GRAVITY[difficulty];
		stage.peakY = 60;
		// Each target slot i owns the two fragment slots i*2 and i*2+1, so sparks must be twice as
		// long as slashes.
		stage.slashes = new SlashWave[8];
		stage.sparks = new Drift[16];
		// step counts up before it checks, so the first target flies on the 15th frame: for
		// difficulty 0 the count goes 60 to 75 in 15 steps.
		stage.elapsed = INTERVAL[difficulty] - 15;
		score = 0;
		trails = new Trail[16];
		hitMark = new HitInfo();
		effect = new Effect();
		// バックキーで finished が立つ
		pausedFlag = true;
	}

	/** 空いた枠に的を一つ下から投げる（SlashWave の速さは 180～223.5 なので、頂点は peakY + maxHeight * 46.5 / 90 から peakY + maxHeight、速いほど高い） */
	SlashWave throwTarget() {
		// Reuses the first free or finished slot; with all 8 busy it throws nothing until the next
		// interval.
		for (int i = 0; i < stage.slashes.length; i++) {
			if (stage.slashes[i] == null || stage.slashes[i].done) {
				SlashWave w = new SlashWave(this);
				w.radius = 24;
				w.x = GameManager.gameWidth / 2 + w.offsetX;
				// Starts just below the bottom edge, moving upward, so step does not take it for a
				// landing.
				w.y = GameManager.gameHeight + w.radius;
				float peak = stage.peakY + stage.maxHeight * (270 - w.speed) / 90;
				// From v² = 2gh the target stops rising near peak; e.g. g 0.15 and 300 units to
				// climb give v = √90 ≈ 9.49 per frame.
				w.velocityY = -(float)Math.sqrt(2 * stage.gravity * (w.y - peak));
				// Sideways drift is at most 2 units per frame.
				w.velocityX = (float)Math.sin(w.angle) * 2;
				stage.slashes[i] = w;
				// Drops the slot's old fragments; cut makes new ones when this target is hit.
				stage.sparks[i * 2] = stage.sparks[i * 2 + 1] = null;
				return w;
			}
		}
		return null;
	}

	/** 1フレーム進める */
	void step() {
		float ground = GameManager.gameHeight;
		stage.elapsed++;
		if (stage.elapsed >= INTERVAL[difficulty]) {
			stage.elapsed = 0;
			throwTarget();
		}
		for (int i = 0; i < stage.slashes.length; i++) {
			SlashWave w = stage.slashes[i];
			if (w == null || w.done) {
				continue;
			}
			// Position moves before gravity is added, so each frame uses the previous speed.
			w.x += w.velocityX;
			w.y += w.velocityY;
			w.velocityY += stage.gravity;
			// 左右の端で跳ね返る
			if ((w.x < w.radius && w.velocityX < 0) || (w.x > GameManager.gameWidth - w.radius && w.velocityX > 0)) {
				w.velocityX = -w.velocityX;
			}
			// Fragments exist only once the target is cut, so only then do they age.
			if (w.hit) {
				stage.sparks[i * 2].age++;
				stage.sparks[i * 2 + 1].age++;
			}
			// Only a falling target can land, which skips the just-thrown target that starts below
			// the ground.
			if (w.velocityY > 0 && w.y >= ground) {
				if (!w.hit) {
					// 切られずに着地: 終了
					stage.finished = true;
				} else {
					// The fragments stop where they are and the slot is freed for throwTarget; a
					// done target is no longer moved.
					stage.sparks[i * 2].landed = stage.sparks[i * 2 + 1].landed = true;
					w.done = true;
				}
			}
		}
		for (Trail t : trails) {
			if (t != null) {
				t.timer++;
			}
		}
		// The hit mark shows for maxFrames frames, 15 as cut sets it.
		if (hitMark.active && ++hitMark.frame >= hitMark.maxFrames) {
			hitMark.active = false;
		}
		// The "+points" text rises 1.5 units per frame for 20 frames, 30 units in all.
		if (effect.life > 0) {
			effect.y += effect.velocityY;
			effect.life--;
		}
		// endRound sets stage.finished, so onDrawFrame stops calling step and the round ends only
		// once.
		if (finished || stage.finished) {
			endRound();
		}
	}

	/** ラウンド終了: スコアをランキングへ、広告の回数を数える */
	void endRound() {
		stage.finished = true;
		// Clears the back-key flag so the next round does not end at once.
		finished = false;
		pausedFlag = false;
		rankingManager.showRanking(difficulty, score);
		game.adManager.checkGameCutin();
	}

	/** 軌跡 t（from から t まで）が横切る的を切る */
	void slash(Trail t, float fromX, float fromY) {
		// onTouchMove calls this only for a nonzero move, so dx² + dy² below is never zero.
		float dx = t.x - fromX;
		float dy = t.y - fromY;
		for (int i = 0; i < stage.slashes.length; i++) {
			SlashWave w = stage.slashes[i];
			if (w == null || w.done) {
				continue;
			}
			// 線分上で的の中心に一番近い点
			float k = Math.max(0, Math.min(1, ((w.x - fromX) * dx + (w.y - fromY) * dy) / (dx * dx + dy * dy)));
			float px = fromX + k * dx - w.x;
			float py = fromY + k * dy - w.y;
			if (px * px + py * py > w.radius * w.radius) {
				continue;
			}
			// Only the first seven crossings of a target are recorded.
			if (w.hitCount < 7) {
				w.hitCount++;
				switch (w.hitCount) {
				case 1: w.trail1 = t; break;
				case 2: w.trail2 = t; break;
				case 3: w.trail3 = t; break;
				case 4: w.trail4 = t; break;
				case 5: w.trail5 = t; break;
				case 6: w.trail6 = t; break;
				default: w.trail7 = t; break;
				}
			}
			// Later crossings of an already cut target are recorded but score nothing.
			if (!w.hit) {
				cut(i, w);
			}
		}
	}

	/** 的を切る: 低いほど高得点（1～11）、連続で切るとコンボ分加算 */
	void cut(int i, SlashWave w) {
		w.hit = true;
		stage.comboCount++;
		// A value of 0 or more tells onTouchUp that this swipe cut something.
		stage.lastSlash = i;
		// E.g. a first cut (combo 1) at y 240 of 480 scores 1 + 5 + 0 = 6, and the next cut in the
		// same combo at that height scores 7.
		int points = 1 + (int)(10 * w.y / GameManager.gameHeight) + stage.comboCount - 1;
		score += points;
		for (int j = i * 2; j < i * 2 + 2; j++) {
			stage.sparks[j] = new Drift(this);
			stage.sparks[j].alive = true;
		}
		hitMark.posX = (int)w.x;
		hitMark.posY = (int)w.y;
		hitMark.frame = 0;
		hitMark.maxFrames = 15;
		hitMark.active = true;
		effect.x = w.x;
		effect.y = w.y;
		effect.velocityY = -1.5f;
		effect.life = 20;
		effect.hits = points;
		bgmManager.play(SE_SLASH);
	}

	@Override
	public void onTouchDown(int action, int x, int y) {
		// Title taps are handled in onTouchUp, and touches after the round ends are ignored.
		if (stage == null || stage.finished) {
			return;
		}
		touch.pressed = true;
		touch.released = false;
		touch.moved = false;
		touch.lastX = x;
		touch.lastY = y;
		// Starts a swipe with no cut yet; the combo is kept until a whole swipe cuts nothing.
		stage.lastSlash = -1;
	}

	@Override
	public void onTouchMove(int action, int x, int y) {
		if (stage == null || stage.finished) {
			return;
		}
		// A zero-length move is skipped, which also keeps slash from dividing by zero.
		touch.speed = (float)Math.hypot(x - touch.lastX, y - touch.lastY);
		if (touch.speed > 0) {
			touch.moved = true;
			Trail t = new Trail(x, y, touch.speed, 4);
			// Overwrites the oldest trail once 16 are stored.
			trails[trailIndex++ % trails.length] = t;
			// The segment runs from the previous touch point, and only then is that point moved
			// on.
			slash(t, touch.lastX, touch.lastY);
			touch.lastX = x;
			touch.lastY = y;
		}
	}

	@Override
	public void onTouchUp(int action, int x, int y) {
		super.onTouchUp(action, x, y);
		if (stage == null) {
			// タイトル: 難易度ボタンのタップで開始
			for (int i = 0; i < config.difficultyCount; i++) {
				// Button i's box starts at y 220 + 60i; e.g. button 1 spans y 280 to 320 and x 80
				// to 240.
				if (GameManager.touchState.isTapped && touchHandler.hitTest(x, y, BUTTON_X, BUTTON_TOP + i * BUTTON_STEP, BUTTON_W, BUTTON_H)) {
					startRound(config.difficultyIds[i]);
					return;
				}
			}
			return;
		}
		if (stage.finished) {
			return;
		}
		touch.pressed = false;
		touch.released = true;
		// 何も切らなかったスワイプでコンボが切れる
		if (touch.moved && stage.lastSlash < 0) {
			stage.comboCount = 0;
		}
	}

	/** 中心 (x, y) に描く（drawImageAt が描く大きさで中心を合わせる） */
	void drawAt(Texture t, float x, float y) {
		spriteBatch.drawImageAt(t, x - t.size.WIDTH * spriteBatch.sampleSize(t) / 2, y - t.size.HEIGHT * spriteBatch.sampleSize(t) / 2);
	}

	void draw() {
		float width = GameManager.gameWidth;
		// Clears the whole frame; nothing from the last frame is kept.
		GameManager.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		spriteBatch.setColor(255.0f, 255.0f, 255.0f, 255.0f);
		if (stage == null) {
			// Alignment 2 centres the text on x, so the title is centred on the screen.
			drawTextAligned(GameManager.isJapanese ? config.titleJa : config.titleEn, width / 2, 120, null, 2);
			for (int i = 0; i < config.difficultyCount; i++) {
				spriteBatch.drawImageAt(textures[5], BUTTON_X, BUTTON_TOP + i * BUTTON_STEP);
				drawTextAligned(config.difficultyNames[i], width / 2, BUTTON_TOP + i * BUTTON_STEP + 10, null, 2);
			}
			return;
		}
		for (int i = 0; i < stage.slashes.length; i++) {
			SlashWave w = stage.slashes[i];
			if (w == null) {
				continue;
			}
			if (!w.hit) {
				drawAt(textures[0], w.x, w.y);
				continue;
			}
			// 破片は左右に離れながら落ち、地面に着く
			for (int j = i * 2; j < i * 2 + 2; j++) {
				// Fragments move apart by speed × age / 40 and are held at 12 units above the
				// bottom.
				drawAt(textures[1], w.x + stage.sparks[j].speed * stage.sparks[j].age / 40f, Math.min(w.y, GameManager.gameHeight - 12));
			}
		}
		for (Trail t : trails) {
			// A trail shows until step has aged it to 8.
			if (t != null && t.timer < 8) {
				drawAt(textures[2], t.x, t.y);
			}
		}
		if (hitMark.active) {
			drawAt(textures[3], hitMark.posX, hitMark.posY);
		}
		if (effect.life > 0) {
			drawAt(textures[4], effect.x, effect.y);
			drawTextAligned("+" + effect.hits, effect.x, effect.y - 30, null, 2);
		}
		// Alignment 1 puts the text's right end at x, so the score sits at the top right.
		drawTextAligned(score + " " + (GameManager.isJapanese ? config.labelJa : config.labelEn), width - 8, 8, null, 1);
	}
}
