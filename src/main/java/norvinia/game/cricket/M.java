/*
 * Global game state kept in statics: the current screen code, box and icon positions, the sound
 * switch, the surface's pixel size and the ball speed constants. play keeps at most one looping
 * music player in mBgSound and stops the old one first. sound starts a separate player for each
 * effect, and that player releases itself when it finishes. Neither starts anything while soundOn
 * is false.
 */
package norvinia.game.cricket;

import android.content.Context;
import android.media.MediaPlayer;

public class M {
	// Screen codes as Group.Draw lists them; the game starts on the logo.
	public static int GameScreen = 0;
	public static float BOX_X = 1.5f;
	public static float BOX_Y = 0.0f;
	public static float BOX_SPEED = 0.1f;
	public static int COUNTER_BOX = 0;
	public static boolean BOX_AFTER_TOUCH = false;
	public static float HELP_ME = 1.7f;
	public static float SHOT_ICON = -1.3f;
	public static float RUN_WINDOW = 1.3f;
	public static float ScreenWidth, ScreenHeight;
	/**
	 * Read only when a sound starts, so switching it off does not stop music that this class
	 * already started.
	 */
	public static boolean soundOn = true;

	public static final float NormalSpeed = 0.045f;
	public static final float TopSpeed1 = 0.095f;
	public static final float TopSpeed2 = 0.095f;
	public static final float TopSpeed3 = 0.09f;
	public static final float Yshotball1 = 0.03f;
	public static final float Yshotball2 = 0.01f;
	public static final float Yshotball3 = 0.005f;
	public static final float Yshotball4 = 0.0f;
	public static final float BallMin = 0.01f;
	public static final float BallMax = 0.03f;

	static MediaPlayer mBgSound;

	// Starts the looping background music while sound is on.
	public static void play(Context context, int id) {
		// Stopping first keeps a single music player; with sound off, this call still silences the
		// old music.
		playStop();
		if (soundOn) {
			mBgSound = MediaPlayer.create(context, id);
			mBgSound.setLooping(true);
			mBgSound.start();
		}
	}

	public static void playStop() {
		if (mBgSound != null) {
			mBgSound.stop();
			mBgSound.release();
			// Nulled so a second call does nothing.
			mBgSound = null;
		}
	}

	// Plays one effect while sound is on.
	public static void sound(Context context, int id) {
		if (soundOn) {
			MediaPlayer mp = MediaPlayer.create(context, id);
			// Each effect has its own player, so effects may overlap; each player frees itself
			// when it ends.
			mp.setOnCompletionListener(MediaPlayer::release);
			mp.start();
		}
	}
}
