/*
 * Builds a quad of a given world size centred on the origin and draws it moved and scaled, leaving
 * the matrix as it found it.
 */
package norvinia.game.cricket;

import javax.microedition.khronos.opengles.GL10;

// A textured rectangle centred on its position, sized in world units.
public class SimplePlane extends Mesh {
	float mWidth, mHeight;

	public SimplePlane(float width, float height) {
		mWidth = width;
		mHeight = height;
		float w = width / 2f, h = height / 2f;
		// Strip order is bottom-left, bottom-right, top-left, top-right; width 2 and height 1 give
		// x ±1 and y ±0.5.
		mVertices = buffer(new float[] { -w, -h, w, -h, -w, h, w, h });
		// v runs from 1 at the bottom to 0 at the top, so the bitmap's top row shows at the top.
		mTexCoords = buffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });
	}

	public float width() {
		return mWidth;
	}

	public float Height() {
		return mHeight;
	}

	public void drawPos(GL10 gl, float x, float y) {
		drawScal(gl, 1, 1, x, y);
	}

	public void drawScal(GL10 gl, float sx, float sy, float x, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		// Scaling after the translate scales about the plane's centre and leaves its position at
		// (x, y).
		gl.glScalef(sx, sy, 1);
		draw(gl);
		gl.glPopMatrix();
	}
}
