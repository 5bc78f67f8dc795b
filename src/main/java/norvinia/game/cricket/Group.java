/*
 * Draws every game screen each frame and handles touches for a cricket batting game, both
 * switching on the shared screen code in M.GameScreen: 0 logo, 11 loading, 2 menu, 8 and 9 the two
 * choice boxes, 13 help intro, 4 play, 5 pause, 10 high-score banner, 6 game over, 12 and 14 plain
 * backgrounds. Textures, counters, ball position, score, level and best scores live on the
 * GameRender given to the constructor, while slide positions and timing values are static fields
 * of M. Panels slide in by lowering M.BOX_X each frame and rest at 0. After a choice sets
 * M.BOX_AFTER_TOUCH they slide off past -2, where DaySelectionReset acts on the highlighted button
 * in mGr.mSel. During play DrawGamePlay calls GameLogic each frame to move the ball, test wicket,
 * bat and boundary hits, and update the score.
 */
package norvinia.game.cricket;

import android.content.Intent;
import android.view.MotionEvent;

import com.google.ads.AdRequest;

import javax.microedition.khronos.opengles.GL10;

/**
 * Per-screen drawing and input logic on top of Mesh; Draw and TouchEvent are the entry points,
 * each selecting its work by M.GameScreen.
 */
public class Group extends Mesh {
	// Checks whether a circle overlaps a box given by its centre and half extents.
	boolean CircRectsOverlap(double CRX, double CRY, double CRDX, double CRDY,
			double centerX, double centerY, double radius) {
		// The test grows the box by radius on every side, so near a corner it reports overlap a
		// true circle would not: a box at (0,0) with half extents 1 and 1 and a circle at
		// (1.5,1.5) of radius 0.6 give 0.5 <= 1.6 on both axes and return true, though the corner
		// is about 0.71 away. Touching edges count, since both comparisons use <=. Callers also
		// pass a zero half-width to test a vertical strip.
		if (Math.abs(centerX - CRX) <= CRDX + radius
				&& Math.abs(centerY - CRY) <= CRDY + radius) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Cleared by the bat tap in HandleGamePlay and set again only by SetBall, so each delivery
	 * allows one swing; it also picks the bat button image.
	 */
	boolean canSwing = true;
	/**
	 * Once true, later new bests still update the stored score but no longer switch to banner
	 * screen 10; nothing in this class sets it back to false.
	 */
	boolean isHighScore = false;
	/**
	 * Frames the high-score banner has rested at BOX_X 0; at 50 it starts sliding out.
	 */
	int highscorecounter = 0;

	/**
	 * Called once per frame; screens 4, 5, 6, 10 and 13 share DrawGamePlay, which draws the field
	 * and then overlays the box for the current screen.
	 */
	public void Draw(GL10 gl) {
		switch (M.GameScreen) {
		case 2:
			DrawGameMenu(gl);
			break;

		case 0:
			mGr.mTex_LogoCom.draw(gl);
			// cnt counts logo frames, and after 101 frames the loading screen follows. cnt is not
			// reset here; DaySelectionReset zeroes it before the help intro reuses it.
			cnt++;
			if (cnt > 100) {
				M.GameScreen = 11;
			}
			break;

		case 11:
			mGr.mImg_Bg[1].draw(gl);
			mGr.mTex_TransBg.draw(gl);
			mGr.mTex_Loading.draw(gl);
			cnt1++;
			if (cnt1 > 200) {
				// cnt1 is zeroed before the menu so the 100-frame wait at the start of play counts
				// from 0.
				cnt1 = 0;
				M.GameScreen = 2;
			}
			break;

		case 8:
			DrawSelectDay(gl);
			break;
		case 9:
			DrawSelectOver(gl);
			break;
		case 4:
		case 5:
		case 6:
		case 10:
		case 13:
			DrawGamePlay(gl);
			break;
		case 12:
			mGr.mImg_Bg[1].draw(gl);
			mGr.mTex_TransBg.draw(gl);
			mGr.mTex_AboutScreen.draw(gl);
			break;

		case 14:
			mGr.mImg_Bg[1].draw(gl);
			mGr.mTex_TransBg.draw(gl);
			break;
		}
	}

	/**
	 * Three-button choice box; each button shows its pressed image [i][1] when mSel holds its
	 * number 1 to 3, and every position follows BOX_X so the buttons slide with the box.
	 */
	void DrawSelectOver(GL10 gl) {
		mGr.mImg_Bg[1].draw(gl);
		mGr.mTex_TransBg.draw(gl);
		mGr.mTex_Box.drawPos(gl, M.BOX_X, M.BOX_Y);
		mGr.mTex_SelectMatchText.drawPos(gl, M.BOX_X, 0.4f);
		if (mGr.mSel != 1) {
			mGr.mTex_WicketB[0][0].drawPos(gl, M.BOX_X - 0.5f, -0.4f);
		}
		if (mGr.mSel == 1) {
			mGr.mTex_WicketB[0][1].drawPos(gl, M.BOX_X - 0.5f, -0.4f);
		}
		if (mGr.mSel != 2) {
			mGr.mTex_WicketB[1][0].drawPos(gl, M.BOX_X - 0.0f, -0.4f);
		}
		if (mGr.mSel == 2) {
			mGr.mTex_WicketB[1][1].drawPos(gl, M.BOX_X - 0.0f, -0.4f);
		}
		if (mGr.mSel != 3) {
			mGr.mTex_WicketB[2][0].drawPos(gl, M.BOX_X + 0.5f, -0.4f);
		}
		if (mGr.mSel == 3) {
			mGr.mTex_WicketB[2][1].drawPos(gl, M.BOX_X + 0.5f, -0.4f);
		}
		// Moves the box left each frame until it lands on 0, and keeps moving it after a choice.
		// From 1.5 at speed 0.1, float steps can end just below 0 instead of on it, so the next
		// check snaps it to exactly 0, which also stops the movement.
		if (M.BOX_X != 0 || M.BOX_AFTER_TOUCH) {
			M.BOX_X -= M.BOX_SPEED;
		}
		if (M.BOX_X < 0 && !M.BOX_AFTER_TOUCH) {
			M.BOX_X = 0;
		}
		// Past -2 the box is off screen; DaySelectionReset acts on the chosen button and parks the
		// box at 1.5 for the next panel.
		if (M.BOX_AFTER_TOUCH && M.BOX_X < -2) {
			DaySelectionReset();
		}
	}

	/**
	 * Same slide cycle as DrawSelectOver, with two buttons near x -0.44 and 0.4.
	 */
	void DrawSelectDay(GL10 gl) {
		mGr.mImg_Bg[1].draw(gl);
		mGr.mTex_TransBg.draw(gl);
		mGr.mTex_Box.drawPos(gl, M.BOX_X, M.BOX_Y);
		mGr.mTex_SelectMatchText.drawPos(gl, M.BOX_X, 0.4f);
		if (mGr.mSel != 1) {
			mGr.mTex_Select_Match[0][0].drawPos(gl, M.BOX_X - 0.44f, -0.0f);
		} else {
			mGr.mTex_Select_Match[0][1].drawPos(gl, M.BOX_X - 0.44f, -0.0f);
		}
		if (mGr.mSel != 2) {
			mGr.mTex_Select_Match[1][0].drawPos(gl, M.BOX_X + 0.4f, -0.0f);
		} else {
			mGr.mTex_Select_Match[1][1].drawPos(gl, M.BOX_X + 0.4f, -0.0f);
		}
		if (M.BOX_X != 0 || M.BOX_AFTER_TOUCH) {
			M.BOX_X -= M.BOX_SPEED;
		}
		if (M.BOX_X < 0 && !M.BOX_AFTER_TOUCH) {
			M.BOX_X = 0;
		}
		if (M.BOX_AFTER_TOUCH && M.BOX_X < -2) {
			DaySelectionReset();
		}
	}

	/**
	 * The menu buttons appear only once the logo has come to rest at exactly BOX_X 0.
	 */
	void DrawGameMenu(GL10 gl) {
		mGr.mImg_Bg[1].draw(gl);
		mGr.mTex_TransBg.draw(gl);
		mGr.mTex_MenuLogo.drawPos(gl, M.BOX_X, M.BOX_Y);
		if (M.BOX_X == 0) {
			if (mGr.mSel != 1) {
				mGr.mTex_PlayB[0].drawPos(gl, -0.8f, -0.85f);
			} else {
				mGr.mTex_PlayB[1].drawPos(gl, -0.8f, -0.85f);
			}
			if (mGr.mSel != 2) {
				mGr.mTex_AboutB[0].drawPos(gl, -0.4f, -0.85f);
			} else {
				mGr.mTex_AboutB[1].drawPos(gl, -0.4f, -0.85f);
			}
			// Sound images 0 and 1 are the on state, 2 and 3 the off state, and the odd index is
			// the pressed look.
			if (M.soundOn) {
				if (mGr.mSel != 3) {
					mGr.mTex_Sound[0].drawPos(gl, 0f, -0.85f);
				} else {
					mGr.mTex_Sound[1].drawPos(gl, 0f, -0.85f);
				}
			} else {
				if (mGr.mSel != 3) {
					mGr.mTex_Sound[2].drawPos(gl, 0f, -0.85f);
				} else {
					mGr.mTex_Sound[3].drawPos(gl, 0f, -0.85f);
				}
			}
			if (mGr.mSel != 4) {
				mGr.mTex_ShareB[0].drawPos(gl, 0.4f, -0.85f);
			} else {
				mGr.mTex_ShareB[1].drawPos(gl, 0.4f, -0.85f);
			}
			if (mGr.mSel != 5) {
				mGr.mTex_Exit[0].drawPos(gl, 0.8f, -0.85f);
			} else {
				mGr.mTex_Exit[1].drawPos(gl, 0.8f, -0.85f);
			}
		}
		if (M.BOX_X != 0 || M.BOX_AFTER_TOUCH) {
			M.BOX_X -= M.BOX_SPEED;
		}
		// The snap threshold is -0.1, not 0: a step from just above 0 lands between 0 and -0.1, is
		// moved once more to below -0.1, and is then set to 0.
		if (M.BOX_X < -0.1f && !M.BOX_AFTER_TOUCH) {
			M.BOX_X = 0;
		}
		if (M.BOX_AFTER_TOUCH && M.BOX_X < -2) {
			DaySelectionReset();
		}
	}

	/**
	 * Draws the field, batter, ball, stumps, score bar and the overlay for screens 4, 5, 6, 10 and
	 * 13. GameLogic runs only on screen 4, so on the other screens the ball stays where it is.
	 */
	void DrawGamePlay(GL10 gl) {
		// cnt1 counts play frames only on screen 4, giving a 100-frame wait before the first
		// GameLogic call; pausing does not clear it.
		if (M.GameScreen == 4) {
			cnt1++;
		}
		// countX11 ticks every frame and drives the idle pose and the run animations; countX1 and
		// countX2 tick only with GameLogic.
		mGr.countX11++;
		if (cnt1 > 100 && M.GameScreen == 4) {
			GameLogic();
			mGr.countX1++;
			mGr.countX2++;
			// The swing pose countP1 advances every 3rd tick and the stump frame countW1 every
			// 10th. With countX1 zeroed at a swing, pose 3 is reached after 9 ticks.
			if (mGr.countX1 % 3 == 0) {
				mGr.countP1++;
			}
			if (mGr.countX2 % 10 == 0) {
				mGr.countW1++;
			}
			if (mGr.countX2 % 20 == 0) {
				mGr.countX11++;
			}
		}
		mGr.mImg_Bg[mGr.bgno].draw(gl);
		// Checked after GameLogic, so the frame that takes the last wicket already stops the music
		// and switches to game-over screen 6.
		if (mGr.mWickets == 0) {
			cnt1 = 0;
			M.playStop();
			M.GameScreen = 6;
		}
		// Swing animation: poses 0 to 7 play over 24 ticks, and pose 7 is held until countP1
		// reaches 16, 48 ticks after the tap. Then setShots clears and the idle pose returns.
		if (setShots && mGr.countP1 < 16) {
			if (mGr.countP1 > 7) {
				mGr.mImg_player2[7].drawPos(gl, -0.6f, -0.28f);
			} else {
				mGr.mImg_player2[mGr.countP1 % 8]
						.drawPos(gl, -0.6f, -0.28f);
			}
		} else {
			mGr.countP1 = 0;
			setShots = false;
			// The idle pose alternates every 36 frames. On pause screen 5 it uses countX1, which
			// stops while paused, so the pose freezes.
			if (M.GameScreen != 5) {
				mGr.mImg_player1[mGr.countX11 / 36 % 2].drawPos(gl, -0.6f,
						-0.28f);
			} else {
				mGr.mImg_player1[mGr.countX1 / 36 % 2].drawPos(gl, -0.6f,
						-0.28f);
			}
		}
		mGr.mImg_ball1[mGr.countX2 % 3].drawPos(gl, mGr.throw_ball.x,
				mGr.throw_ball.y);
		mGr.mImg_stumpBase.drawPos(gl, -0.87f, -0.687f);
		// Wicket animation: stump images 0 and 1, plus a break image for countW1 1, 2 and 3. Once
		// countW1 reaches 5, about 50 ticks, the flag clears and the standing stump returns.
		if (setStumps && mGr.countW1 < 5) {
			mGr.mImg_stump[0].drawPos(gl, -0.99f, -0.5f);
			mGr.mImg_stump[1].drawPos(gl, -0.99f, -0.5f);
			if (mGr.countW1 % 5 == 1) {
				mGr.mImg_stump[2].drawPos(gl, -1.0f, -0.5f);
			} else if (mGr.countW1 % 5 == 2) {
				mGr.mImg_stump[3].drawPos(gl, -1.0f, -0.5f);
			} else if (mGr.countW1 % 5 == 3) {
				mGr.mImg_stump[4].drawPos(gl, -1.03f, -0.5f);
			}
		} else {
			mGr.countW1 = 0;
			setStumps = false;
			mGr.mImg_stump[0].drawPos(gl, -0.99f, -0.5f);
		}
		if(M.GameScreen == 4)
		{
			mGr.mTex_ScoreList.drawPos(gl, 0.9f, 0.0f);
		}
		 
		// Intro slide: the score list moves left 0.01 per frame from RUN_WINDOW, for example from
		// 1.3 to 0.9 in 40 frames, then stays at 0.9.
		if (M.GameScreen == 13) {
			M.RUN_WINDOW -= 0.01f;
			if (M.RUN_WINDOW < 0.9f)
				M.RUN_WINDOW = 0.9f;
			mGr.mTex_ScoreList.drawPos(gl, M.RUN_WINDOW, 0.00f);
		}

			// Each boundary flag stays true until SetBall clears it for the next delivery. Until
			// then, animation rows 4, 3, 2, 1 and 0 (for 6, 4, 3, 2 and 1 runs) play at their
			// target and at the centre banner.
			if(boundary6)
			{
			mGr.mTex_RunAnimation[4][mGr.countX11 % 6].drawPos(gl, 0.81f, 0.82f);
			mGr.mTex_RunAnimation[4][mGr.countX11 % 6].drawPos(gl, 0.19f, 0.26f);
			}
	         if(boundary4)
	          {
			mGr.mTex_RunAnimation[3][mGr.countX11 % 6].drawPos(gl, 0.89f, 0.50f);
			mGr.mTex_RunAnimation[3][mGr.countX11 % 6].drawPos(gl, 0.19f, 0.26f);
			}
	
	        if(boundary3)
	         {
			mGr.mTex_RunAnimation[2][mGr.countX11 % 6].drawPos(gl, 0.92f, 0.15f);
			mGr.mTex_RunAnimation[2][mGr.countX11 % 6].drawPos(gl, 0.19f, 0.26f);
			}
	
	
	if(boundary2)
	{
			mGr.mTex_RunAnimation[1][mGr.countX11 % 6].drawPos(gl, 0.94f, -0.23f);
			mGr.mTex_RunAnimation[1][mGr.countX11 % 6].drawPos(gl, 0.19f, 0.26f);
	}
	if(boundary1)
	{
			mGr.mTex_RunAnimation[0][mGr.countX11 % 6].drawPos(gl, 0.92f, -0.61f);
			mGr.mTex_RunAnimation[0][mGr.countX11 % 6].drawPos(gl, 0.19f, 0.26f);
	
	}	
		// While a wicket falls, the out banner blinks, switching image every 10 countX1 ticks.
		if (setStumps) {
			mGr.mImg_outBar[mGr.countX1 / 10 % 2].drawPos(gl, 0.19f, 0.26f);
		}
		 
		mGr.mImg_scoreBar.drawPos(gl, -0.5f, -0.88f);
		mGr.mTex_runs.drawPos(gl, -0.93f, -0.89500004f);
		mGr.drawNumber(gl, mGr.mScore, -0.84f, -0.896f);
		mGr.mTex_wickets.drawPos(gl, -0.55f, -0.89500004f);
		mGr.drawNumber(gl, mGr.mWickets, -0.387f, -0.896f);
		mGr.mTex_mybest.drawPos(gl, -0.18f, -0.897f);
		// Best scores are kept per level value 1, 5 or 11, the levels DaySelectionReset sets.
		if (mGr.mLevel == 1) {
			mGr.drawNumber(gl, mGr.mHighScoreWicket1, -0.047f, -0.896f);
		}
		if (mGr.mLevel == 5) {
			mGr.drawNumber(gl, mGr.mHighScoreWicket5, -0.047f, -0.896f);
		}
		if (mGr.mLevel == 11) {
			mGr.drawNumber(gl, mGr.mHighScoreWicket11, -0.047f, -0.896f);
		}
		if (M.GameScreen == 4) {
			if (canSwing) {
				mGr.mImg_bat[0].drawPos(gl, 0.6f, -0.8f);
			} else {
				mGr.mImg_bat[1].drawPos(gl, 0.6f, -0.8f);
			}
		}
		if (M.GameScreen == 13) {

			// The bat button rises 0.01 per frame from SHOT_ICON and rests at -0.8, where screen 4
			// draws it.
			M.SHOT_ICON += 0.01f;
			if (M.SHOT_ICON > -0.8f)
				M.SHOT_ICON = -0.8f;
			if (canSwing) {
				mGr.mImg_bat[0].drawPos(gl, 0.6f, M.SHOT_ICON);
			} else {
				mGr.mImg_bat[1].drawPos(gl, 0.6f, M.SHOT_ICON);
			}
		}
		mGr.mTex_Pause.drawPos(gl, -0.8f, 0.8f);
		// Pause box: Menu is button 1 and Play is button 2, matching the hit areas in HandlePause.
		if (M.GameScreen == 5) {
			mGr.mTex_Box.drawPos(gl, 0, 0);
			mGr.mTex_DrinkText.drawPos(gl, 0.0f, 0.4f);

			if (mGr.mSel != 1) {
				mGr.mTex_MenuB[0].drawPos(gl, -0.5f, -0.4f);

			}
			if (mGr.mSel == 1) {
				mGr.mTex_MenuB[1].drawPos(gl, -0.5f, -0.4f);
			}

			if (mGr.mSel != 2) {
				mGr.mTex_PlayB[0].drawPos(gl, 0.5f, -0.4f);
			}
			if (mGr.mSel == 2) {
				mGr.mTex_PlayB[1].drawPos(gl, 0.5f, -0.4f);
			}
		}
		// High-score banner: it slides in from wherever BOX_X stands and rests for 50 frames once
		// exactly at 0. Then BOX_AFTER_TOUCH sends it off, and past -2 DaySelectionReset returns
		// to screen 4.
		if (M.GameScreen == 10) {
			mGr.mTex_HighScoreNotification.drawPos(gl, M.BOX_X, M.BOX_Y);
			if (M.BOX_X != 0 || M.BOX_AFTER_TOUCH) {
				M.BOX_X -= M.BOX_SPEED;
			}
			if (M.BOX_X == 0) {
				highscorecounter++;
				if (highscorecounter == 50) {
					M.BOX_AFTER_TOUCH = true;
				}
			}
			if (M.BOX_X < 0 && !M.BOX_AFTER_TOUCH) {
				M.BOX_X = 0;
			}
			if (M.BOX_AFTER_TOUCH && M.BOX_X < -2) {
				highscorecounter = 0;
				DaySelectionReset();
			}
		}
		if (M.GameScreen == 6) {

			mGr.mTex_Box.draw(gl);
			mGr.mTex_Oops.drawPos(gl, 0.0f, 0.4f);
			mGr.mTex_GameOverText.drawPos(gl, 0.0f, -0.4f);
			// The number shown is the level's starting wicket count: level 1 had 1, level 5 had 3,
			// level 11 had 5.
			if (mGr.mLevel == 1) {
				mGr.drawNumber(gl, mGr.mLevel, 0.18f, -0.4f);
			}
			if (mGr.mLevel == 5) {
				mGr.drawNumber(gl, 3, 0.18f, -0.4f);
			}
			if (mGr.mLevel == 11) {
				mGr.drawNumber(gl, 5, 0.18f, -0.4f);
			}
			mGr.drawNumber(gl, mGr.mScore, 0.547f, -0.4f);
			mGr.mTex_Replay[0].drawPos(gl, -0.3f, -0.6f);
			mGr.mTex_MenuB[0].drawPos(gl, 0.3f, -0.6f);
		}
		// Help intro, timed by cnt: from frame 51 the help screen drops 0.1 per frame to 0 (17
		// frames from 1.7), holds until frame 300, then rises. Once above 1.5, play starts on
		// screen 4, and the three slide values go back to their start points for the next intro.
		if (M.GameScreen == 13) {
			cnt++;
			if (cnt > 50) {
				if (cnt < 300)
					M.HELP_ME -= 0.1f;
				if (M.HELP_ME < 0.0f && cnt < 300)
					M.HELP_ME = 0.0f;
				mGr.mTex_HelpScreen.drawPos(gl, 0.0f, M.HELP_ME);
				if (cnt > 300) {
					M.HELP_ME += 0.1f;
					if (M.HELP_ME > 1.5f) {
						M.GameScreen = 4;
						cnt = 0;
						M.HELP_ME = 1.7f;
						M.SHOT_ICON = -1.3f;
						M.RUN_WINDOW = 1.3f;
					}
				}
			}
		}
	}

	/**
	 * Takes a position in an 800 by 480 layout and draws only when x lies between minus the
	 * texture's pixel width and 800 plus half of it, converting both axes to world units first.
	 */
	void DrawTexture(GL10 gl, SimplePlane Tex, float x, float y) {
		if (x > 0 - getWidth(Tex.width())
				&& x <= 800f + getWidth(Tex.width() / 2f)) {
			Tex.drawPos(gl, XPos(x), YPos(y));
		}
	}

	/**
	 * True from a bat tap until the swing animation ends, when DrawGamePlay clears it.
	 */
	int i;
	float ScalX, ScalY;
	float Scalvalue = 1.15f;
	float Scalvalue1 = 1.12f;
	boolean setShots = false;
	/**
	 * True while a wicket's fall animates; it blocks a second wicket and shows the out banner.
	 */
	boolean setStumps = false;
	boolean ballHit = false;
	boolean Balldown = false;
	/**
	 * Frame timers: cnt for the logo and help intro, cnt1 for loading and the start-of-play wait.
	 */
	int cnt, cnt1;
	boolean boundary6,boundary4,boundary3,boundary2,boundary1,out;
	void GameLogic() {

		// After a hit, the ball follows the chosen shot until x reaches 6. A hit ball at 6 or
		// beyond, or an unhit ball at -6 or below, starts a new delivery through SetBall.
		if (ballHit || mGr.throw_ball.x <= -6) {
			if (ballHit && mGr.throw_ball.x < 6f) {
				// The hit tests below set countValue only to 3 or 4; cases 5 and 6 use the third
				// speed with their own lift.
				switch (mGr.countValue) {
				case 3: // Top Shot 1
					mGr.throw_ball.x += M.TopSpeed1;
					mGr.throw_ball.y += M.Yshotball1;
					break;
				case 4: // Top Shot 2
					mGr.throw_ball.x += M.TopSpeed2;
					mGr.throw_ball.y += M.Yshotball2;
					break;
				case 5: // Middle Shot
					mGr.throw_ball.x += M.TopSpeed3;
					mGr.throw_ball.y += M.Yshotball3;
					break;
				case 6: // down Shot
					mGr.throw_ball.x += M.TopSpeed3;
					mGr.throw_ball.y += M.Yshotball4;
					break;
				}
			} else {
				SetBall();
			}

		}
		
		// The leftward drift applies even after a hit, so a hit ball's net x step is the shot
		// speed minus NormalSpeed.
		mGr.ySpeed = RandomRangeF(M.BallMin, M.BallMax);
		mGr.throw_ball.x -= M.NormalSpeed;
		// The ball drops by a fresh random step each tick until y falls below -0.65. Then Balldown
		// latches and it rises by the same kind of step, giving one bounce per delivery.
		if (mGr.throw_ball.y >= -0.65f && !Balldown)
			mGr.throw_ball.y -= mGr.ySpeed;
		else{
			Balldown = true;
			mGr.throw_ball.y += mGr.ySpeed;}
		// The stump test uses the centre the stumps are drawn at; setStumps stops one pass of the
		// ball from taking more than one wicket.
		if (!setStumps
				&& CircRectsOverlap(-0.99f, -0.5f, mGr.mImg_stump[0].width()/2f, mGr.mImg_stump[0].Height()/2f, mGr.throw_ball.x, mGr.throw_ball.y, mGr.mImg_ball1[0].Height()/2f)) {
				M.sound(mGr.mContext, R.drawable.wicket);
			setStumps = true;
			mGr.mWickets--;
		}
		
		// A hit counts only during a swing, on poses 3 to 6, when the ball meets a zero-width
		// strip at that pose's bat position, with height half the pose image. Each hit picks top
		// shot 3 or 4 at random.
		if (!ballHit
				&& mGr.countP1 == 3
				&& CircRectsOverlap(-0.46f, -0.33f, 0, mGr.mImg_player2[3].Height()/4f, mGr.throw_ball.x, mGr.throw_ball.y, mGr.mImg_ball1[0].Height()/2f) && setShots) {
			//Shot Top
			M.sound(mGr.mContext, R.drawable.bat);
			ballHit = true;
			mGr.countValue = mGr.mRand.nextBoolean() ? 3 : 4;
		} else if (!ballHit
				&& mGr.countP1 == 4
				&& CircRectsOverlap(-0.43f, -0.30f, 0,  mGr.mImg_player2[4].Height()/4f, mGr.throw_ball.x, mGr.throw_ball.y, mGr.mImg_ball1[0].Height()/2f)) {
			if (setShots) {
				//Shot Top
				M.sound(mGr.mContext, R.drawable.bat);
				ballHit = true;
				mGr.countValue = mGr.mRand.nextBoolean() ? 3 : 4;
			}
		} else if (!ballHit
				&& mGr.countP1 == 5
				&& CircRectsOverlap(-0.4f, -0.18f, 0, mGr.mImg_player2[5].Height()/4f, mGr.throw_ball.x, mGr.throw_ball.y, mGr.mImg_ball1[0].Height()/2f)) {
			if (setShots) {
				M.sound(mGr.mContext, R.drawable.bat);
				ballHit = true;
				mGr.countValue = mGr.mRand.nextBoolean() ? 3 : 4;
			}
		} else if (!ballHit
				&& mGr.countP1 == 6
				&& CircRectsOverlap(-0.36f, -0.10f, 0, mGr.mImg_player2[6].Height()/4f, mGr.throw_ball.x, mGr.throw_ball.y, mGr.mImg_ball1[0].Height()/2f) && setShots) {
			if (setShots) {
				M.sound(mGr.mContext, R.drawable.bat);
				ballHit = true;
				mGr.countValue = mGr.mRand.nextBoolean() ? 3 : 4;
			}
		}
			
		// Five targets along the right edge award 6, 4, 3, 2 and 1 runs, each at most once per
		// delivery through its flag; only 6 and 4 play the cheer sound.
		if (ballHit) {
			if (!boundary6
					&& CircRectsOverlap(0.915f, 0.82f, mGr.mImg_six[0].width()/2f, mGr.mImg_six[0].Height()/2f, 
					mGr.throw_ball.x, mGr.throw_ball.y,0.01f)) {
				boundary6 = true;
				M.sound(mGr.mContext, R.drawable.cheer);
				mGr.mScore = mGr.mScore + 6;
			}

			if (!boundary4
					&& CircRectsOverlap(0.98f, 0.46f, mGr.mImg_green[0].width()/2f, mGr.mImg_green[0].Height()/2f, 
					mGr.throw_ball.x, mGr.throw_ball.y,0.007f)) {
				boundary4 = true;
				M.sound(mGr.mContext, R.drawable.cheer);
				mGr.mScore = mGr.mScore + 4;
			}

			
			if (!boundary3
					&& CircRectsOverlap(0.98f, 0.15f, mGr.mImg_black[0].width()/2f, mGr.mImg_black[0].Height()/2f, 
					mGr.throw_ball.x, mGr.throw_ball.y,0.0095f)) {
				boundary3 = true;
				mGr.mScore = mGr.mScore + 3;
			}

			if (!boundary2
					&& CircRectsOverlap(0.98f, -0.11f, mGr.mImg_black[0].width()/2f, mGr.mImg_black[0].Height()/2f, 
					mGr.throw_ball.x, mGr.throw_ball.y,0.005f)) {
				boundary2 = true;
				mGr.mScore = mGr.mScore + 2;
			}

			if (!boundary1
					&& CircRectsOverlap(0.98f, -0.38f, mGr.mImg_black[0].width()/2f, mGr.mImg_black[0].Height()/2f, 
					mGr.throw_ball.x, mGr.throw_ball.y,0.005f)) {
				boundary1 = true;
				mGr.mScore = mGr.mScore + 1;
			}

		}
		// Called every tick, so a new best is recorded as soon as the score passes it.
		SaveGameScore();
	}

	/**
	 * Returns a value in [0, Max - Min + 0.02); Min only changes the width. With Min 0.2 and Max
	 * 0.5 the step lies in [0, 0.32).
	 */
	float RandomRangeF(float Min, float Max) {
		return ((Max - Min) + 0.02f) * mGr.mfRand.nextFloat();
	}

	/**
	 * Starts a delivery: ball back to (1.0, -0.1), bounce, hit, wicket and boundary flags cleared,
	 * swing allowed again, and tick counters zeroed so the animations restart.
	 */
	void SetBall() {
		mGr.countValue = 0;
		canSwing = true;
		Balldown = false;
		setStumps = false;
		ballHit = false;
		mGr.throw_ball.x = 1.0f;
		mGr.throw_ball.y = -0.1f;
		mGr.countW1 = 0;
		mGr.countX2 = 0;
		mGr.countX1 = 0;
		boundary1 = false;
		boundary2 = false;
		boundary3 = false;
		boundary4 = false;
		boundary6 = false;
	}

	/**
	 * Parks the sliding box at 1.5, off to the right, so the next panel slides in.
	 */
	void ResetBox() {
		M.BOX_X = 1.5f;
		M.BOX_Y = 0.0f;
		M.COUNTER_BOX = 0;
		M.BOX_SPEED = 0.1f;
		M.BOX_AFTER_TOUCH = false;
	}

	/**
	 * Screens without a case here ignore touches, and the return value is always false.
	 */
	public boolean TouchEvent(MotionEvent event) {
		switch (M.GameScreen) {

		case 2:
			HandleMenu(event);
			break;
		case 4:
			HandleGamePlay(event);
			break;
		case 5:
			HandlePause(event);
			break;
		case 8:
			HandleDaySelection(event);
			break;
		case 9:
			HandleOverSel(event);
			break;
		case 6:
			HandleGameOver(event);
			break;

		}
		return false;
	}

	/**
	 * Renderer shared with the rest of the game; it holds the textures, counters, ball, score,
	 * level and selection that this class reads and writes.
	 */
	GameRender mGr = null;

	/**
	 * Every draw and touch path dereferences mGr, so G must not be null.
	 */
	public Group(GameRender G) {
		canSwing = true;
		boundary6 = boundary4 = boundary3 = boundary2 = boundary1 = out =false;
		mGr = G;
	}

	/**
	 * A release on the pause icon wins over the bat. Otherwise a release on the bat button starts
	 * a swing if none is running and this delivery still allows one.
	 */
	boolean HandleGamePlay(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				&& CircRectsOverlap(-0.8f, 0.8f, mGr.mTex_Pause.width()/2f, mGr.mTex_Pause.Height()/2f, 
						screen2worldX(event.getX()), screen2worldY(event.getY()),0.01f)) {
			M.playStop();
			M.GameScreen = 5;

		} else {
			// Only one swing per delivery: canSwing is cleared here and set again only by SetBall.
			// The counters restart so the pose and hit windows begin at 0.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& CircRectsOverlap(0.6f, -0.8f, mGr.mImg_bat[0].width()/2f, mGr.mImg_bat[0].Height()/2f, 
							screen2worldX(event.getX()), screen2worldY(event.getY()),0.01f) && !setShots  
					&& canSwing) {
				setShots = true;
				canSwing = false;
				mGr.countW1 = 0;
				mGr.countP1 = 0;
				mGr.countX2 = 0;
				mGr.countX1 = 0;
			}
			mGr.mSel = 0;
		}
		return false;
	}

	/**
	 * Down or move highlights Replay (1) or Menu (2), using half the button width but the full
	 * height as half extents. Release acts on the highlight, requests an interstitial ad and
	 * clears mSel; Replay goes back to choice screen 8.
	 */
	void HandleGameOver(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:

			if (CircRectsOverlap(-0.3f, -0.60f, (mGr.mTex_WicketB[0][0].width()/2f),
					mGr.mTex_WicketB[0][0].Height(), screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 1;
			}
			if (CircRectsOverlap(0.3f, -0.60f, (mGr.mTex_WicketB[0][0].width()/2f),
					mGr.mTex_WicketB[0][0].Height(), screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 2;
			}

			break;
		case MotionEvent.ACTION_UP:
			switch (mGr.mSel) {
			case 1:
				mGr.mStart.interstitialAds.loadAd(new AdRequest());
				M.GameScreen = 8;
				break;
			case 2:
				mGr.mStart.interstitialAds.loadAd(new AdRequest());
				M.GameScreen = 2;
				break;
			}
			if (mGr.mSel != 0) {
				M.sound(mGr.mContext, R.drawable.click);
			}
			mGr.mSel = 0;
			break;

		}
	}

	/**
	 * Same press-then-release pattern for the pause box: Menu leaves to screen 2 and Play returns
	 * straight to screen 4.
	 */
	void HandlePause(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:

			if (CircRectsOverlap(-0.5, -0.4f, (mGr.mTex_WicketB[0][0].width()/2f),
					mGr.mTex_WicketB[0][0].Height(), screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 1;
			}
			if (CircRectsOverlap(0.5, -0.4f, (mGr.mTex_WicketB[0][0].width()/2f),
					mGr.mTex_WicketB[0][0].Height(), screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 2;
			}

			break;
		case MotionEvent.ACTION_UP:
			switch (mGr.mSel) {
			case 1:
				mGr.mStart.interstitialAds.loadAd(new AdRequest());
				M.GameScreen = 2;
				break;
			case 2:
				// Background music resumes only when sound is on.
				if (M.soundOn) {
					M.play(mGr.mContext, R.drawable.bgsound);
				}
				M.GameScreen = 4;
				break;

			}
			if (mGr.mSel != 0) {
				M.sound(mGr.mContext, R.drawable.click);
			}
			mGr.mSel = 0;
			break;

		}
	}

	/**
	 * A release on any of the three buttons only starts the slide-out. mSel stays set because
	 * DaySelectionReset reads it when the box passes -2 and clears it there.
	 */
	void HandleOverSel(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:

			if (CircRectsOverlap(-0.5, -0.4f, (mGr.mTex_WicketB[0][0].width()/2f),
					mGr.mTex_WicketB[0][0].Height(), screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 1;
			}
			if (CircRectsOverlap(0, -0.4f, (mGr.mTex_WicketB[0][0].width()/2f),
					mGr.mTex_WicketB[0][0].Height(), screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 2;
			}
			if (CircRectsOverlap(0.5, -0.4f, (mGr.mTex_WicketB[0][0].width()/2f),
					mGr.mTex_WicketB[0][0].Height(), screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 3;
			}

			break;
		case MotionEvent.ACTION_UP:
			switch (mGr.mSel) {
			case 1:
			case 2:
			case 3:
				M.BOX_AFTER_TOUCH = true;
				break;
			}
			if (mGr.mSel != 0) {
				M.sound(mGr.mContext, R.drawable.click);
			}
			break;
		}
	}

	/**
	 * Only a press highlights here, not a move, and the hit box uses the full texture size as half
	 * extents, twice the button. As in HandleOverSel, mSel is kept for DaySelectionReset.
	 */
	boolean HandleDaySelection(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (CircRectsOverlap(-0.4f, 0.0f, mGr.mTex_Select_Match[0][0].width(),
					mGr.mTex_Select_Match[0][0].Height(), screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 1;
			}
			if (CircRectsOverlap(0.4f, 0.0f, mGr.mTex_Select_Match[0][0].width(),
					mGr.mTex_Select_Match[0][0].Height(), screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 2;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (mGr.mSel) {
			case 1:
				M.BOX_AFTER_TOUCH = true;
				break;
			case 2:
				M.BOX_AFTER_TOUCH = true;
				break;
			}
			if (mGr.mSel != 0) {
				mGr.mStart.interstitialAds.loadAd(new AdRequest());
				M.sound(mGr.mContext, R.drawable.click);
			}
		}
		return true;
	}

	/**
	 * Five buttons sit along y -0.85 at x -0.8, -0.4, 0, 0.4 and 0.8, all tested with the Play
	 * button's size.
	 */
	void HandleMenu(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (CircRectsOverlap(-0.8f, -0.85f, mGr.mTex_PlayB[0].width()/2f,
					mGr.mTex_PlayB[0].Height()/2f, screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 1;
			}
			if (CircRectsOverlap(-0.4f, -0.85f, mGr.mTex_PlayB[0].width()/2f,
					mGr.mTex_PlayB[0].Height()/2f, screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 2;
			}
			if (CircRectsOverlap(0, -0.85f, mGr.mTex_PlayB[0].width()/2f,
					mGr.mTex_PlayB[0].Height()/2f, screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 3;
			}
			if (CircRectsOverlap(0.4f,-0.85f, mGr.mTex_PlayB[0].width()/2f,
					mGr.mTex_PlayB[0].Height()/2f, screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 4;
			}
			if (CircRectsOverlap(0.8f, -0.85f, mGr.mTex_PlayB[0].width()/2f,
					mGr.mTex_PlayB[0].Height()/2f, screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGr.mSel = 5;
			}

			break;
		case MotionEvent.ACTION_UP:
			switch (mGr.mSel) {
			case 1:	
				M.GameScreen = 8;
				break;
			case 2:
				M.GameScreen = 12;
				break;
			case 3:
				M.soundOn = !M.soundOn;
				break;
			case 4:
				ShareLink();
				break;
			case 5:
				mGr.mStart.exit();
				break;
			}

			// Only choices 1 and 2 open a new screen, so only they park the box at 1.5 for its
			// slide-in.
			if (mGr.mSel != 0 && mGr.mSel != 3 && mGr.mSel != 4
					&& mGr.mSel != 5) {
				ResetBox();
			}
			if (mGr.mSel != 0) {
				mGr.mStart.interstitialAds.loadAd(new AdRequest());
				M.sound(mGr.mContext, R.drawable.click);
			}
			mGr.mSel = 0;
			break;
		}
	}

	/**
	 * For the current level, a score above the stored best replaces it. The first such time, while
	 * isHighScore is false, play switches to banner screen 10. Example: best 20 at level 5, and a
	 * four taking the score to 24, stores 24 and shows the banner.
	 */
	void SaveGameScore() {
		if (mGr.mLevel == 1 && mGr.mHighScoreWicket1 < mGr.mScore) {
			if (!isHighScore) {
				M.GameScreen = 10;
			}
			isHighScore = true;
			mGr.mHighScoreWicket1 = mGr.mScore;

		}
		if (mGr.mLevel == 5 && mGr.mHighScoreWicket5 < mGr.mScore) {
			if (!isHighScore) {
				M.GameScreen = 10;
			}
			isHighScore = true;
			mGr.mHighScoreWicket5 = mGr.mScore;

		}
		if (mGr.mLevel == 11 && mGr.mHighScoreWicket11 < mGr.mScore) {
			if (!isHighScore) {
				M.GameScreen = 10;
			}
			isHighScore = true;
			mGr.mHighScoreWicket11 = mGr.mScore;

		}
	}

	/**
	 * Maps an 800-wide layout x to world units, so XPos(400) is the screen centre, 0. YPos
	 * likewise maps 0, the top of a 480-high layout, to 1.
	 */
	float XPos(float a) {
		float c = M.ScreenWidth / 800f;
		return screen2worldX(c * a);
	}

	float YPos(float b) {
		float c = M.ScreenHeight / 480f;
		return screen2worldY(c * b);
	}

	void drawImg(GL10 gl, SimplePlane mImg, float x, float y) {
		mImg.drawPos(gl, x, y);
	}

	void drawImgScale(GL10 gl, SimplePlane mImg, float scal, float x, float y) {
		mImg.drawScal(gl, scal, scal, x, y);
	}

	/**
	 * Pixel x to world x: 0 gives -1 and ScreenWidth gives 1. On an 800-pixel screen, x 600 gives
	 * 0.75, then 0.25, then 0.5.
	 */
	float screen2worldX(float x) {
		float a = x / M.ScreenWidth;

		a -= 0.5f;
		a *= 2f;
		return a;
	}

	/**
	 * Same mapping with the sign flipped, since pixel y grows downward: 0 gives 1, ScreenHeight
	 * gives -1.
	 */
	float screen2worldY(float y) {
		float a = y / M.ScreenHeight;
		a -= 0.5f;
		a *= (-2f);
		return a;
	}

	/**
	 * World width to layout pixels: the world span of 2 covers 800 pixels, so one unit is 400;
	 * getHeight uses 240 for 480.
	 */
	float getWidth(float Width) {
		return 400f * Width;
	}

	float getHeight(float Height) {
		return 240f * Height;
	}

	/**
	 * Builds a plain-text share message from the app's label and opens the system chooser with an
	 * empty title.
	 */
	public void ShareLink() {
		int applicationNameId = mGr.mStart.getApplicationInfo().labelRes;
		final String appName = mGr.mStart.getString(applicationNameId);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The app name and the store link are joined with a space, and the app id is this class's
		// package name.
		intent.putExtra(Intent.EXTRA_TEXT, appName
				+ " https://play.google.com/store/apps/details?id="
				+ this.getClass().getPackage().getName());
		mGr.mStart.startActivity(Intent.createChooser(intent, ""));
	}

	/**
	 * Called when a panel has slid past -2; it parks the box, then acts on mSel by screen. On
	 * screen 8, choice 1 or 2 picks background mSel - 1 and opens screen 9. On screen 9, choices 1
	 * to 3 reset the game with level and wickets 1/1, 5/3 or 11/5, zero the help timer cnt, start
	 * the music and open intro screen 13. Screen 5 goes to menu or play, and screen 10 goes back
	 * to play.
	 */
	public void DaySelectionReset() {
		M.BOX_X = 1.5f;
		M.BOX_Y = 0.0f;
		M.COUNTER_BOX = 0;
		M.BOX_SPEED = 0.1f;
		M.BOX_AFTER_TOUCH = false;
		if (mGr.mSel != 0 && mGr.mSel <= 2 && M.GameScreen == 8) {
			mGr.bgno = mGr.mSel - 1;
			M.GameScreen = 9;
		} else if (mGr.mSel != 0 && mGr.mSel <= 3
				&& M.GameScreen == 9) {
			switch (mGr.mSel) {
			case 1:
				mGr.GameReset();
				// Chained assignment: level and wickets both become 1.
				mGr.mWickets = mGr.mLevel = 1;
				SetBall();
				cnt = 0;
				M.play(mGr.mContext, R.drawable.bgsound);
				M.GameScreen = 13;
				break;
			case 2:
				mGr.GameReset();
				cnt = 0;
				mGr.mLevel = 5;
				mGr.mWickets = 3;
				SetBall();
				M.play(mGr.mContext, R.drawable.bgsound);
				M.GameScreen = 13;
				break;
			case 3:
				mGr.GameReset();
				cnt = 0;
				mGr.mLevel = 11;
				mGr.mWickets = 5;
				SetBall();
				M.play(mGr.mContext, R.drawable.bgsound);
				M.GameScreen = 13;
				break;
			}
		} else if (mGr.mSel != 0 && mGr.mSel <= 2 && M.GameScreen == 5) {
			switch (mGr.mSel) {
			case 1:
				M.GameScreen = 2;
				break;
			case 2:
				M.GameScreen = 4;
				break;
			}
		} else if (M.GameScreen == 10) {
			M.GameScreen = 4;
		}
		// mSel is cleared last because every branch above reads it.
		mGr.mSel = 0;
	}

}
