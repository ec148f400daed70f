/*
 * Media work of the memories stand-in (see MemoriesRoutes): the seed files made in code (a PNG photo, a
 * one-page PDF, a WAV clip), the type of uploaded bytes, and the image variants the memory and portrait
 * addresses serve (thumbnails, square crops, a 90 degree turn, a portrait region, a document page preview).
 */
package org.welraria.stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class MemoryMedia {
    private MemoryMedia() {
    }

    // ---- seed files ----

    /** A small landscape picture (sky, sun, hills) as PNG. */
    static byte[] seedPhotoPng() {
        int w = 320;
        int h = 240;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb;
                int hill = (int) (150 + 25 * Math.sin(x / 40.0));
                if (y > hill) {
                    rgb = new Color(40 + y / 6, 120 + (x % 40) / 4, 40).getRGB();
                } else {
                    rgb = new Color(110 + y / 3, 170 + y / 4, 235).getRGB();
                }
                double dx = x - 250;
                double dy = y - 60;
                if (dx * dx + dy * dy < 28 * 28) {
                    rgb = new Color(250, 215, 80).getRGB();
                }
                image.setRGB(x, y, rgb);
            }
        }
        return encode(image, "png");
    }

    /** A one-page PDF 1.4 whose page shows the lines of text. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 72 720 Td 22 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*\n");
        }
        text.append("ET\n");
        byte[] stream = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                + " /Resources << /Font << /F1 5 0 R >> >> >>");
        objects.add("<< /Length " + stream.length + " >>\nstream\n" + new String(stream, StandardCharsets.ISO_8859_1)
                + "endstream");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "%PDF-1.4\n");
        long[] offsets = new long[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = out.size();
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        long xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (long offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    /** A WAV clip (PCM 16 bit mono, 8 kHz) of a tone of the given length. */
    public static byte[] wav(double seconds, double frequency) {
        int rate = 8000;
        int samples = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            double fade = Math.min(1.0, Math.min(i, samples - i) / 400.0);
            b.putShort((short) (Math.sin(2 * Math.PI * frequency * i / rate) * 9000 * fade));
        }
        return b.array();
    }

    // ---- types ----

    /** The image type of the bytes by their signature, or null when they are no image the service takes. */
    static String imageType(byte[] b) {
        if (startsWith(b, 0x89, 'P', 'N', 'G')) {
            return "image/png";
        }
        if (startsWith(b, 0xFF, 0xD8, 0xFF)) {
            return "image/jpeg";
        }
        if (startsWith(b, 'I', 'I', 42, 0) || startsWith(b, 'M', 'M', 0, 42)) {
            return "image/tiff";
        }
        if (startsWith(b, 'B', 'M')) {
            return "image/bmp";
        }
        if (startsWith(b, 'G', 'I', 'F', '8')) {
            return "image/gif";
        }
        return null;
    }

    static boolean isPdf(byte[] b) {
        return startsWith(b, '%', 'P', 'D', 'F');
    }

    /** The audio type of the bytes by their signature, or null. */
    static String audioType(byte[] b) {
        if (startsWith(b, 'R', 'I', 'F', 'F') && b.length > 12 && b[8] == 'W' && b[9] == 'A' && b[10] == 'V') {
            return "audio/wav";
        }
        if (b.length > 8 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') {
            return "audio/x-m4a";
        }
        if (startsWith(b, 'I', 'D', '3') || startsWith(b, 0xFF, 0xFB) || startsWith(b, 0xFF, 0xF3)
                || startsWith(b, 0xFF, 0xF2)) {
            return "audio/mpeg";
        }
        if (startsWith(b, 'O', 'g', 'g', 'S')) {
            return "audio/ogg";
        }
        return null;
    }

    /** {width, height} of an image, or null when it cannot be read. */
    static int[] imageSize(byte[] bytes) {
        BufferedImage image = decode(bytes);
        return image == null ? null : new int[]{image.getWidth(), image.getHeight()};
    }

    // ---- variants ----

    /**
     * The image scaled so its longer side is at most maxSide (square: the centred square, maxSide wide);
     * the bytes as they are when they cannot be read or are small enough already.
     */
    static byte[] scaled(byte[] bytes, String mimeType, int maxSide, boolean square) {
        BufferedImage image = decode(bytes);
        if (image == null) {
            return bytes;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        if (square) {
            int side = Math.min(w, h);
            image = image.getSubimage((w - side) / 2, (h - side) / 2, side, side);
            w = side;
            h = side;
        } else if (Math.max(w, h) <= maxSide) {
            return bytes;
        }
        double scale = Math.min(1.0, maxSide / (double) Math.max(w, h));
        int tw = Math.max(1, (int) Math.round(w * scale));
        int th = Math.max(1, (int) Math.round(h * scale));
        return encode(resize(image, tw, th), formatOf(mimeType));
    }

    /** The image turned clockwise by degrees (a multiple of 90), or null when it cannot be read. */
    static byte[] rotated(byte[] bytes, String mimeType, int degrees) {
        BufferedImage image = decode(bytes);
        if (image == null) {
            return null;
        }
        int turns = Math.floorMod(degrees / 90, 4);
        for (int t = 0; t < turns; t++) {
            int w = image.getWidth();
            int h = image.getHeight();
            BufferedImage turned = new BufferedImage(h, w, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    turned.setRGB(h - 1 - y, x, image.getRGB(x, y));
                }
            }
            image = turned;
        }
        return encode(image, formatOf(mimeType));
    }

    /**
     * The region (fractions of the image: left, top, width, height) as PNG, scaled so its longer side is at
     * most maxSide (0: unscaled); null when the image cannot be read.
     */
    static byte[] region(byte[] bytes, double x, double y, double width, double height, int maxSide) {
        BufferedImage image = decode(bytes);
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int left = clamp((int) Math.floor(x * w), 0, w - 1);
        int top = clamp((int) Math.floor(y * h), 0, h - 1);
        int rw = clamp((int) Math.round((width <= 0 ? 1 : width) * w), 1, w - left);
        int rh = clamp((int) Math.round((height <= 0 ? 1 : height) * h), 1, h - top);
        BufferedImage part = image.getSubimage(left, top, rw, rh);
        if (maxSide > 0 && Math.max(rw, rh) > maxSide) {
            double scale = maxSide / (double) Math.max(rw, rh);
            part = resize(part, Math.max(1, (int) Math.round(rw * scale)), Math.max(1, (int) Math.round(rh * scale)));
        }
        return encode(part, "png");
    }

    /** A page preview of a document (white page with grey text lines) as PNG. */
    static byte[] documentPreview(int width) {
        int height = width * 11 / 8;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 235, 235));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        int margin = Math.max(2, width / 16);
        g.fillRect(margin, margin, width - 2 * margin, height - 2 * margin);
        g.setColor(new Color(150, 150, 150));
        int line = Math.max(2, width / 24);
        for (int y = margin * 2; y < height - margin * 2; y += line * 2) {
            int end = (y / (line * 2)) % 4 == 3 ? width / 2 : width - margin * 2;
            g.fillRect(margin * 2, y, Math.max(1, end - margin * 2), Math.max(1, line / 2));
        }
        g.dispose();
        return encode(image, "png");
    }

    static String mimeOfFormat(String format) {
        return "jpg".equals(format) ? "image/jpeg" : "image/png";
    }

    /** "jpg" for JPEG images (kept lossy), "png" for every other type. */
    static String formatOf(String mimeType) {
        return "image/jpeg".equals(mimeType) ? "jpg" : "png";
    }

    // ---- helpers ----

    private static BufferedImage decode(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static BufferedImage resize(BufferedImage image, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    private static byte[] encode(BufferedImage image, String format) {
        BufferedImage rgb = image;
        if (image.getType() != BufferedImage.TYPE_INT_RGB) {
            rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(rgb, format, out)) {
                ImageIO.write(rgb, "png", out);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static boolean startsWith(byte[] b, int... prefix) {
        if (b == null || b.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if ((b[i] & 0xFF) != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
