/*
 * Part of the test host (stubs/host): a stand-in for the device's audio decoder behind MediaPlayer. Robolectric's
 * MediaPlayer plays only the data sources it was told about; this tells it, for any file path, file uri or http url
 * the app hands over, the length the WAV header there gives (byte rate and data size), so the source prepares and
 * plays for that long on Robolectric's clock. A source that is no WAV stays unknown and fails as before.
 */
package org.welraria.stub.host;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class AudioDecoder {
    private AudioDecoder() {
    }

    /** Lets Robolectric's MediaPlayer ask this decoder for the sources it does not know. */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(AudioDecoder::info);
    }

    /** The length of the WAV at the source, ready at once; null when there is none. */
    static ShadowMediaPlayer.MediaInfo info(DataSource source) {
        String at = ReflectionHelpers.getField(source, "dataSource");
        try (InputStream in = at.startsWith("http:") || at.startsWith("https:") ? new URL(at).openStream()
                : new FileInputStream(at.startsWith("file://") ? at.substring(7) : at)) {
            int millis = wavMillis(new DataInputStream(new BufferedInputStream(in)));
            System.out.println("audio decoder: " + millis + " ms at " + at);
            return millis < 0 ? null : new ShadowMediaPlayer.MediaInfo(millis, 0);
        } catch (IOException e) {
            System.out.println("audio decoder: nothing to play at " + at + ": " + e);
            return null;
        }
    }

    /** The length in milliseconds that the WAV header gives, or -1 when the bytes are no WAV. */
    private static int wavMillis(DataInputStream in) throws IOException {
        byte[] riff = new byte[12];
        in.readFully(riff);
        if (!new String(riff, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                || !new String(riff, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
            return -1;
        }
        int byteRate = 0;
        byte[] header = new byte[8];
        while (true) {
            in.readFully(header);
            String id = new String(header, 0, 4, StandardCharsets.US_ASCII);
            long size = ByteBuffer.wrap(header, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
            if (id.equals("data")) {
                // The length comes from the header alone. At 8 kHz, 16-bit mono the byte rate is
                // 16000, so a 32000-byte data chunk gives 2000 ms; a device decoder would decode
                // the stream instead.
                return byteRate == 0 ? -1 : (int) (size * 1000 / byteRate);
            }
            byte[] chunk = new byte[(int) (size + (size & 1))];
            in.readFully(chunk);
            if (id.equals("fmt ")) {
                byteRate = ByteBuffer.wrap(chunk, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            }
        }
    }
}
