package norvinia.game.cricket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

// The start command: mvn -B -q test -Dtest=Play -Dplay="steps". Robolectric is the Android host;
// this does the rest of a device's part: it hands the renderer the GL stand-in, draws the frames
// and delivers the taps. The tests play their scripts through it too.
@RunWith(RobolectricTestRunner.class)
public class Play {
	Start mStart;
	GameRender mGr;
	GL10 gl = NullGL.create();
	List<ShadowMediaPlayer> mSounds = new ArrayList<ShadowMediaPlayer>();
	int mHeard;

	// Launches Start on a fresh game state, as a new process would.
	Play start() {
		M.GameScreen = 0;
		M.soundOn = true;
		M.playStop();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mSounds.add(shadow));
		mStart = Robolectric.buildActivity(Start.class).setup().get();
		mGr = mStart.mGameRender;
		mGr.mGroup.ResetBox();
		mGr.onSurfaceCreated(gl, null);
		mGr.onSurfaceChanged(gl, 800, 480);
		return this;
	}

	// N lets N frames pass, x,y taps that pixel, back presses the Back key.
	void step(String step) {
		if (step.equals("back")) {
			mStart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			mStart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.contains(",")) {
			String xy[] = step.split(",");
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				mStart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
						Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
			}
		} else {
			for (int i = Integer.parseInt(step); i > 0; i--) {
				mGr.onDrawFrame(gl);
			}
		}
	}

	Play run(String script) {
		for (String step : script.trim().split("\\s+")) {
			step(step);
		}
		return this;
	}

	boolean music() {
		return M.mBgSound != null && M.mBgSound.isPlaying();
	}

	List<String> heard() {
		List<String> names = new ArrayList<String>();
		for (; mHeard < mSounds.size(); mHeard++) {
			names.add(mStart.getResources().getResourceEntryName(mSounds.get(mHeard).getSourceResId()));
		}
		return names;
	}

	int best() {
		return mGr.mLevel == 5 ? mGr.mHighScoreWicket5
				: mGr.mLevel == 11 ? mGr.mHighScoreWicket11 : mGr.mHighScoreWicket1;
	}

	@Test
	public void play() {
		start();
		for (String step : System.getProperty("play", "302").trim().split("\\s+")) {
			step(step);
			System.out.println(step + ": screen " + M.GameScreen + ", score " + mGr.mScore + ", wickets "
					+ mGr.mWickets + ", best " + best() + ", sound " + (M.soundOn ? "on" : "off")
					+ ", music " + (music() ? "on" : "off") + ", sounds " + heard());
			for (Intent i; (i = shadowOf(mStart).getNextStartedActivity()) != null;) {
				Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
				System.out.println("  starts " + i.getAction() + " of " + send.getAction() + " "
						+ send.getType() + ": " + send.getStringExtra(Intent.EXTRA_TEXT));
			}
			if (mStart.isFinishing()) {
				System.out.println("  the activity finishes");
			}
		}
	}
}
