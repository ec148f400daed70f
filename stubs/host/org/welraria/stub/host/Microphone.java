/*
 * Part of the test host (stubs/host): a stand-in for the device's microphone and audio encoder behind MediaRecorder.
 * Robolectric's MediaRecorder keeps the settings but writes nothing; this shadow counts the time recorded on
 * Robolectric's clock (less the pauses) and, when the recording stops, writes a WAV tone that long (8 kHz, 16-bit mono,
 * in place of the format asked for) to the output file the app set. Given to a host with @Config(shadows = ...).
 */
package org.welraria.stub.host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.welraria.stub.server.MemoryMedia;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private long recorded;
    private long since = -1;

    @Implementation
    @Override
    protected void start() {
        super.start();
        since = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void pause() {
        recorded += SystemClock.uptimeMillis() - since;
        since = -1;
    }

    @Implementation
    protected void resume() {
        since = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (since >= 0) {
            recorded += SystemClock.uptimeMillis() - since;
            since = -1;
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            // Whatever output format and encoder the app set, the file is a WAV tone of the
            // recorded length; for example, 2500 ms recorded gives 2.5 s. MediaRecorder would
            // write the format that was asked for.
            out.write(MemoryMedia.wav(recorded / 1000.0, 440)); // the tone the server's audio memories hold
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the recording to " + getOutputPath(), e);
        }
        System.out.println("microphone: " + recorded + " ms recorded to " + getOutputPath());
    }
}
