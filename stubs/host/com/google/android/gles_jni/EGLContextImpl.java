/*
 * Part of the test host (stubs/host): the EGL context of the host's stand-in EGL (see EGLImpl here), in the framework
 * class's place. EGL10 makes one for its EGL_NO_CONTEXT; the framework's would load the native GLImpl, which
 * Robolectric lacks. It has no GL: the app draws nothing through EGL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // This always throws, where the framework's class hands back a GL object.
        throw new UnsupportedOperationException("this host's EGL has no GL");
    }
}
