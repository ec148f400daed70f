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

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private static final int RATE = 8000;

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
            out.write(wav(recorded));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the recording to " + getOutputPath(), e);
        }
        System.out.println("microphone: " + recorded + " ms recorded to " + getOutputPath());
    }

    /** A 440 Hz tone of the given length as a WAV file. */
    static byte[] wav(long millis) {
        int samples = (int) (RATE * millis / 1000);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / RATE) * 8000));
        }
        return b.array();
    }
}
