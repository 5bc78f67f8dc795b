// Stand-in for the device's OpenGL ES driver: a GL10 that draws nothing and answers 0, false or
// null. Robolectric shows no GL frames, so the start command and the tests hand it to GameRender.
package norvinia.game.cricket;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class NullGL {
	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class },
				(proxy, method, args) -> method.getReturnType() == int.class ? 0
						: method.getReturnType() == boolean.class ? false : null);
	}
}
