/*
 * Part of the test host (stubs/host): a plain stand-in for the device's EGL, which Robolectric lacks (the framework's
 * EGLImpl is native). It takes the framework class's place on the host's class path: javax.microedition.khronos.egl
 * .EGLContext, which creates it, is a javax class and so is never loaded into Robolectric's sandbox, where a shadow
 * could reach it. It answers the display and config queries as a phone's GPU does: one display with one config,
 * whose largest pbuffer is 4096 pixels a side. The other EGL calls are not made by the app and are refused.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    private static final EGLDisplay DISPLAY = new EGLDisplay() {
    };
    private static final EGLConfig CONFIG = new EGLConfig() {
    };

    @Override
    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        // Every argument gives the one display here, where the framework's EGLImpl passes the
        // handle to the native EGL.
        return DISPLAY;
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null) {
            // This always reports version 1.4, where the framework reports the version the
            // device's EGL gives.
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return display == DISPLAY;
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        count[0] = configs == null ? 1 : Math.min(1, size);
        if (configs != null && size > 0) {
            configs[0] = CONFIG;
        }
        return display == DISPLAY;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        // Only the largest pbuffer width and height get a value, 4096. Every other attribute reads
        // 0 here, where the framework reads the config's real values.
        value[0] = attribute == EGL_MAX_PBUFFER_WIDTH || attribute == EGL_MAX_PBUFFER_HEIGHT ? 4096 : 0;
        return display == DISPLAY && config == CONFIG;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        return display == DISPLAY;
    }

    private static UnsupportedOperationException notHere() {
        return new UnsupportedOperationException("this host's EGL answers only the display and config queries");
    }

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
        throw notHere();
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object target) {
        throw notHere();
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attributes) {
        throw notHere();
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attributes) {
        throw notHere();
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attributes) {
        throw notHere();
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes) {
        throw notHere();
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        throw notHere();
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        throw notHere();
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        throw notHere();
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        throw notHere();
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readDraw) {
        throw notHere();
    }

    @Override
    public int eglGetError() {
        // This throws, unlike the framework's eglGetError, which returns the last error code.
        throw notHere();
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        throw notHere();
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        throw notHere();
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        throw notHere();
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        throw notHere();
    }

    @Override
    public boolean eglReleaseThread() {
        throw notHere();
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        throw notHere();
    }

    @Override
    public boolean eglWaitGL() {
        throw notHere();
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        throw notHere();
    }
}
