/*
 * Holds a quad's vertex and texture-coordinate buffers together with its bitmap; subclasses fill
 * the buffers. loadGLTexture must run with a current GL context before draw, because draw binds
 * mTextureId and only loadGLTexture sets it.
 */
package norvinia.game.cricket;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

// A textured mesh: a strip of four corners with their texture coordinates.
public class Mesh {
	/**
	 * Two floats (x, y) per corner for four corners; draw reads exactly four.
	 */
	FloatBuffer mVertices;
	FloatBuffer mTexCoords;
	Bitmap mBitmap;
	int mTextureId;

	FloatBuffer buffer(float[] values) {
		// Direct memory in native byte order, which GL can read, at four bytes per float.
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Rewound to 0 so GL reads from the first value.
		b.put(values).position(0);
		return b;
	}

	void loadGLTexture(GL10 gl) {
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		mTextureId = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Clamping keeps edge pixels from blending with the opposite edge of the image.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		// Only level 0 is loaded, which is enough because neither filter uses mipmaps.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
	}

	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
