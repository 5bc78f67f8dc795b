/*
 * Plays scripts through Play, which feeds frames, taps and Back presses to Start. The tests then
 * check the screen code, score, wickets, bests, sounds, ad requests and started intents. Each test
 * starts from a reset state with both random sources seeded, so the frame counts in the scripts
 * hit the same moments every run. Taps are pixel positions on the 800 by 480 surface that Play
 * sets up.
 */
package norvinia.game.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Each thing the game does, then the rules it rests on, played through Start as the start
// command plays it.
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * 302 frames reach the menu: 100 on the logo, 201 to reach loading and one more, as
	 * startUpShowsLogoThenLoadingThenMenu checks.
	 */
	static final String MENU = "302";
	/**
	 * The steps run from the menu through Play and 16 frames for the box, then the day match at
	 * (240,240) and 21 frames, then the one-wicket choice at (200,336); THREE_WICKETS taps
	 * (400,336) instead.
	 */
	static final String ONE_WICKET = "302 80,444 16 240,240 21 200,336";
	static final String THREE_WICKETS = "302 80,444 16 240,240 21 400,336";
	Play p = new Play();

	@Before
	public void start() {
		p.start();
		// Seeding gives the same deliveries on each run.
		p.mGr.mRand.setSeed(7);
		p.mGr.mfRand.setSeed(7);
	}

	// Lets frames pass until done, failing after 1000.
	void until(BooleanSupplier done) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("1000 frames passed", i < 1000);
			p.run("1");
		}
	}

	void until(int screen) {
		until(() -> M.GameScreen == screen);
	}

	// Lets frames pass until the next ball is bowled: the first logic frame of its delivery.
	void ball() {
		// One frame first, so a call made on a delivery's first frame waits for the next ball
		// instead of returning at once.
		p.run("1");
		// An exact float match works because the ball starts at x 1 and the first logic frame
		// subtracts M.NormalSpeed once.
		until(() -> M.GameScreen == 4 && p.mGr.throw_ball.x == 1f - M.NormalSpeed);
	}

	// Swings at the next ball at the right moment and waits until it has crossed the zones.
	void hit() {
		ball();
		// A swing at (640,432) made 21 frames after the ball is bowled connects; the 45 frames
		// after it let the ball cross the scoring zones.
		p.run("21 640,432 45");
	}

	@Test
	public void startUpShowsLogoThenLoadingThenMenu() {
		p.run("100");
		assertEquals(0, M.GameScreen);
		p.run("1 200");
		assertEquals(11, M.GameScreen);
		p.run("1");
		assertEquals(2, M.GameScreen);
		p.run("20");
		// 20 frames after the menu opens, its box has slid to x 0.
		assertEquals(0, M.BOX_X, 0);
	}

	@Test
	public void playOpensTheMatchChoiceWithAnAdAndAClick() {
		p.run(MENU + " 80,444");
		assertEquals(8, M.GameScreen);
		assertEquals(Arrays.asList("click"), p.heard());
		// One InterstitialAd log line means one loadAd request.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		p.run("16");
		assertEquals(0, M.BOX_X, 0);
	}

	@Test
	public void aboutAndBackReturnToTheMenu() {
		p.run(MENU + " 240,444");
		assertEquals(12, M.GameScreen);
		// Start.onKeyDown takes Back from About (12) to the menu; on the menu, Back reaches the
		// Activity default and finishes it.
		p.run("back");
		assertEquals(2, M.GameScreen);
		assertFalse(p.mStart.isFinishing());
		p.run("back");
		assertTrue(p.mStart.isFinishing());
	}

	@Test
	public void soundButtonFlipsTheSound() {
		p.run(MENU + " 400,444");
		assertFalse(M.soundOn);
		p.run("400,444");
		assertTrue(M.soundOn);
	}

	@Test
	public void shareOffersTheStoreLink() {
		p.run(MENU + " 560,444");
		Intent chooser = shadowOf(p.mStart).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Cricket https://play.google.com/store/apps/details?id=norvinia.game.cricket",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitFinishesTheActivity() {
		p.run(MENU + " 720,444");
		assertTrue(p.mStart.isFinishing());
	}

	@Test
	public void nightMatchChoosesTheNightBackground() {
		p.run(MENU + " 80,444 16");
		// Drains the click heard on the Play tap.
		p.heard();
		// The finger moves before it lifts: one click and one ad, on release.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			p.mStart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 560, 240, 0));
		}
		assertEquals(Arrays.asList("click"), p.heard());
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
		p.run("21");
		assertEquals(9, M.GameScreen);
		assertEquals(1, p.mGr.bgno);
	}

	@Test
	public void fiveWicketsStartsAGameAfterTheHelp() {
		// The help screen (13) shows 36 frames after the five-wicket choice, and 313 more frames
		// reach play (4); level 11 goes with five wickets.
		p.run(MENU + " 80,444 16 240,240 21 600,336 36");
		assertEquals(13, M.GameScreen);
		assertEquals(0, p.mGr.bgno);
		assertEquals(5, p.mGr.mWickets);
		assertEquals(11, p.mGr.mLevel);
		assertEquals(0, p.mGr.mScore);
		assertTrue(p.music());
		p.run("313");
		assertEquals(4, M.GameScreen);
	}

	@Test
	public void aTimedSwingHitsAndScores() {
		p.run(ONE_WICKET);
		hit();
		assertTrue(p.heard().contains("bat"));
		assertTrue(p.mGr.mScore > 0);
		assertEquals(1, p.mGr.mWickets);
	}

	@Test
	public void anUntouchedBallTakesTheLastWicket() {
		p.run(ONE_WICKET);
		ball();
		p.heard();
		// An unplayed ball takes the only wicket, so the game ends on screen 6 with the music
		// stopped.
		p.run("60");
		assertEquals(Arrays.asList("wicket"), p.heard());
		assertEquals(0, p.mGr.mWickets);
		assertEquals(6, M.GameScreen);
		assertFalse(p.music());
	}

	@Test
	public void aNewBestShowsTheNoticeAndIsKeptPerLevel() {
		p.run(ONE_WICKET);
		hit();
		// The first runs of a fresh game beat a best of 0 and show the notice (10) before play
		// resumes.
		assertEquals(10, M.GameScreen);
		until(4);
		assertEquals(p.mGr.mScore, p.mGr.mHighScoreWicket1);
		assertEquals(0, p.mGr.mHighScoreWicket5);
		assertEquals(0, p.mGr.mHighScoreWicket11);
	}

	@Test
	public void pauseStopsTheMusicUntilPlayGoesOn() {
		// After 360 frames of play, (80,48) pauses to 5 and (600,336) resumes; (200,336) on the
		// pause screen goes to the menu.
		p.run(ONE_WICKET + " 360 80,48");
		assertEquals(5, M.GameScreen);
		assertFalse(p.music());
		p.run("600,336");
		assertEquals(4, M.GameScreen);
		assertTrue(p.music());
		p.run("80,48 200,336");
		assertEquals(2, M.GameScreen);
	}

	@Test
	public void gameOverLeadsToReplayOrMenu() {
		p.run(ONE_WICKET);
		until(6);
		// On game over, (280,384) replays through the match choice and (520,384) returns to the
		// menu.
		p.run("280,384");
		assertEquals(8, M.GameScreen);
		p.run("16 240,240 21 200,336");
		until(6);
		p.run("520,384");
		assertEquals(2, M.GameScreen);
	}

	@Test
	public void eachScoringZonePaysOncePerDelivery() {
		p.run(ONE_WICKET);
		ball();
		// A best of 100 keeps the new-best notice from stopping play between rows.
		p.mGr.mHighScoreWicket1 = 100;
		// Each row holds ball x, ball y and the runs; x is set M.NormalSpeed short, e.g. 0.915
		// starts at 0.87, and three frames must pay the runs exactly once.
		float zones[][] = { { 0.915f, 0.82f, 6 }, { 0.98f, 0.46f, 4 }, { 0.98f, 0.15f, 3 },
				{ 0.98f, -0.11f, 2 }, { 0.98f, -0.38f, 1 } };
		for (float zone[] : zones) {
			// Marks a fresh delivery as struck, so only the placed position decides the runs.
			p.mGr.mGroup.SetBall();
			p.mGr.mGroup.ballHit = true;
			p.mGr.countValue = 4;
			p.mGr.mScore = 0;
			p.mGr.throw_ball.set(zone[0] - M.NormalSpeed, zone[1]);
			p.run("3");
			assertEquals((int) zone[2], p.mGr.mScore);
		}
	}

	@Test
	public void oneSwingABall() {
		p.run(THREE_WICKETS);
		ball();
		// An early swing at frame 2 misses, the swing 19 frames later is ignored and the ball
		// takes a wicket: 3 down to 2, with no runs.
		p.run("2 640,432 19 640,432 45");
		assertEquals(0, p.mGr.mScore);
		assertEquals(2, p.mGr.mWickets);
		// A tap between balls leaves no shot armed, so the next timed swing still scores.
		p.run("640,432");
		assertFalse(p.mGr.mGroup.setShots);
		hit();
		assertTrue(p.mGr.mScore > 0);
	}

	@Test
	public void theNewBestNoticeShowsOncePerGame() {
		p.run(THREE_WICKETS);
		hit();
		assertEquals(10, M.GameScreen);
		int first = p.mGr.mScore;
		// A second new best in the same game raises the best without showing the notice again.
		hit();
		assertEquals(4, M.GameScreen);
		assertTrue(p.mGr.mScore > first);
		assertEquals(p.mGr.mScore, p.mGr.mHighScoreWicket5);
		until(6);
		// Replay starts a one-wicket game whose own best is 0, so the notice shows again.
		p.run("280,384 16 240,240 21 200,336");
		hit();
		assertEquals(10, M.GameScreen);
		assertEquals(p.mGr.mScore, p.mGr.mHighScoreWicket1);
	}

	@Test
	public void soundOffPlaysNeitherMusicNorEffects() {
		// Sound is switched off on the menu, then ONE_WICKET's steps after its menu wait follow,
		// and a pause and resume checks that resuming starts no music.
		p.run(MENU + " 400,444 " + ONE_WICKET.substring(MENU.length()) + " 360 80,48 600,336");
		assertFalse(p.music());
		hit();
		until(6);
		assertTrue(p.mGr.mScore > 0);
		// Runs were made, yet no click, bat or wicket sound was heard.
		assertEquals(Arrays.asList(), p.heard());
	}
}
