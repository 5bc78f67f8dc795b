package norvinia.game.cricket;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.ads.InterstitialAd;

public class Start extends Activity {
	GLSurfaceView mGLView;
	GameRender mGameRender;
	InterstitialAd interstitialAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitialAds = new InterstitialAd();
		mGameRender = new GameRender(this);
		mGLView = new GLSurfaceView(this);
		mGLView.setRenderer(mGameRender);
		setContentView(mGLView);
	}

	// Every event of a gesture reaches the game: its dialogs select on down and act on up.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGameRender.mGroup.TouchEvent(event);
		return true;
	}

	// The About screen has no touch handler, so Back leads from it to the menu.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && M.GameScreen == 12) {
			M.GameScreen = 2;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void exit() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
		M.playStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}
}
