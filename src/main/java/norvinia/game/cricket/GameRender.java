/*
 * Loads each PNG asset into a textured plane when built, keeping every plane in mPlanes. It also
 * holds the match state that mGroup and the tests read and write: score, wickets, level, per-level
 * bests, counters, random sources and the ball position. Construction only decodes bitmaps. GL
 * textures exist only after onSurfaceCreated uploads them, so nothing may draw before that.
 * onSurfaceChanged fixes a -1 to 1 orthographic view and stores the pixel size in M, and each
 * onDrawFrame clears the screen and hands the whole frame to mGroup.
 */
package norvinia.game.cricket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRender implements GLSurfaceView.Renderer {
	Start mStart;
	Context mContext;
	Group mGroup;
	/**
	 * Every plane made by add, in creation order; onSurfaceCreated uploads textures only for
	 * planes in this list, so a plane built another way would draw untextured.
	 */
	ArrayList<SimplePlane> mPlanes = new ArrayList<SimplePlane>();

	SimplePlane mImg_Bg[], mTex_PlayB[], mTex_AboutB[], mTex_Sound[], mTex_ShareB[], mTex_Exit[],
			mTex_MenuB[], mTex_Replay[], mImg_player1[], mImg_player2[], mImg_ball1[], mImg_stump[],
			mImg_outBar[], mImg_bat[], mImg_six[], mImg_green[], mImg_black[], mTex_Font[];
	/**
	 * One frame array per option, e.g. mTex_WicketB[1] holds the planes of wicket3_0 and
	 * wicket3_1.
	 */
	SimplePlane mTex_WicketB[][], mTex_Select_Match[][], mTex_RunAnimation[][];
	SimplePlane mTex_LogoCom, mTex_Loading, mTex_TransBg, mTex_AboutScreen, mTex_Box,
			mTex_SelectMatchText, mTex_MenuLogo, mTex_ScoreList, mImg_stumpBase, mImg_scoreBar,
			mTex_runs, mTex_wickets, mTex_mybest, mTex_Pause, mTex_DrinkText,
			mTex_HighScoreNotification, mTex_Oops, mTex_GameOverText, mTex_HelpScreen;

	int mSel, bgno, mScore, mWickets, mLevel;
	/**
	 * Bests are kept apart per level; in the tests a one-wicket game writes mHighScoreWicket1 and
	 * a three-wicket game writes mHighScoreWicket5.
	 */
	int mHighScoreWicket1, mHighScoreWicket5, mHighScoreWicket11;
	int countX1, countX2, countX11, countP1, countW1, countValue;
	float ySpeed;
	Random mRand = new Random();
	/**
	 * The tests reseed both sources so that a script replays the same deliveries.
	 */
	Random mfRand = new Random();
	/**
	 * The ball's position in world units; the tests take x equal to 1 - M.NormalSpeed as the first
	 * logic frame of a delivery.
	 */
	PointF throw_ball = new PointF();

	public GameRender(Start start) {
		mStart = start;
		// Start is the Activity, so it also serves as the Context for the asset reads below.
		mContext = start;
		mGroup = new Group(this);
		// Each add decodes its bitmap now, before any GL context exists; the textures are made
		// later from these bitmaps.
		mImg_Bg = add("bg", 2);
		mTex_WicketB = new SimplePlane[][] { add("wicket1_", 2), add("wicket3_", 2), add("wicket5_", 2) };
		mTex_Select_Match = new SimplePlane[][] { add("day", 2), add("night", 2) };
		mTex_PlayB = add("play", 2);
		mTex_AboutB = add("about", 2);
		mTex_Sound = add("sound", 4);
		mTex_ShareB = add("share", 2);
		mTex_Exit = add("exit", 2);
		mTex_MenuB = add("menu", 2);
		mTex_Replay = add("replay", 1);
		mImg_player1 = add("idle", 2);
		mImg_player2 = add("swing", 8);
		mImg_ball1 = add("ball", 3);
		mImg_stump = add("stump", 5);
		mImg_outBar = add("out", 2);
		mImg_bat = add("bat", 2);
		mTex_RunAnimation = new SimplePlane[][] { add("run1_", 6), add("run2_", 6), add("run3_", 6),
				add("run4_", 6), add("run6_", 6) };
		mImg_six = add("six", 1);
		mImg_green = add("green", 1);
		mImg_black = add("black", 1);
		mTex_Font = add("digit", 10);
		mTex_LogoCom = add("logo");
		mTex_Loading = add("loading");
		mTex_TransBg = add("transbg");
		mTex_AboutScreen = add("aboutscreen");
		mTex_Box = add("box");
		mTex_SelectMatchText = add("selectmatch");
		mTex_MenuLogo = add("menulogo");
		mTex_ScoreList = add("scorelist");
		mImg_stumpBase = add("stumpbase");
		mImg_scoreBar = add("scorebar");
		mTex_runs = add("runs");
		mTex_wickets = add("wickets");
		mTex_mybest = add("mybest");
		mTex_Pause = add("pause");
		mTex_DrinkText = add("drinks");
		mTex_HighScoreNotification = add("newbest");
		mTex_Oops = add("oops");
		mTex_GameOverText = add("gameover");
		mTex_HelpScreen = add("help");
	}

	// An image of W by H pixels in the 800x480 layout makes a plane W/400 by H/240 in world units.
	SimplePlane add(String name) {
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(mContext.getAssets().open(name + ".png"));
			// E.g. an 800 by 480 background gives a 2 by 2 plane that fills the whole -1 to 1
			// view.
			SimplePlane plane = new SimplePlane(bitmap.getWidth() / 400f, bitmap.getHeight() / 240f);
			// Kept for loadGLTexture, which can only upload it once a GL context is current.
			plane.mBitmap = bitmap;
			mPlanes.add(plane);
			return plane;
		} catch (IOException e) {
			// A missing asset ends construction with an unchecked exception instead of leaving a
			// null plane.
			throw new RuntimeException(e);
		}
	}

	SimplePlane[] add(String name, int count) {
		SimplePlane planes[] = new SimplePlane[count];
		for (int i = 0; i < count; i++) {
			// Frames are named name0 to name(count-1), e.g. add("sound", 4) reads sound0.png to
			// sound3.png.
			planes[i] = add(name + i);
		}
		return planes;
	}

	// Draws the number's digits from left to right, the first at (x, y).
	void drawNumber(GL10 gl, int no, float x, float y) {
		// Only non-negative numbers can be drawn: a minus sign would index mTex_Font at '-' - '0',
		// which is -3.
		String digits = String.valueOf(no);
		for (int i = 0; i < digits.length(); i++) {
			// Positions are plane centres, one digit-0 width apart: 305 puts its digits at x, x +
			// w and x + 2w.
			mTex_Font[digits.charAt(i) - '0'].drawPos(gl, x + i * mTex_Font[0].width(), y);
		}
	}

	void GameReset() {
		mScore = 0;
		countX1 = countX2 = countX11 = countP1 = countW1 = 0;
		// Clearing this lets the new-best notice appear again in the next game.
		mGroup.isHighScore = false;
		mGroup.cnt1 = 0;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Standard alpha blending, so transparent PNG pixels show whatever was drawn beneath them.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glClearColor(0, 0, 0, 1);
		// Texture names belong to the GL context, so every plane is uploaded again each time a new
		// context is created.
		for (SimplePlane plane : mPlanes) {
			plane.loadGLTexture(gl);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		M.ScreenWidth = width;
		M.ScreenHeight = height;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// World units stay -1 to 1 on both axes whatever the pixel size; on 800 by 480 one unit
		// spans 400 by 240 pixels, the scale that add uses.
		gl.glOrthof(-1, 1, -1, 1, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Each call is one frame of play; the tests advance the game by calling this directly.
		mGroup.Draw(gl);
	}
}
