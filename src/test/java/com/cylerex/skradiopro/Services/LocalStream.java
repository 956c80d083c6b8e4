/*
 * Serves HTTP on a free loopback port, one daemon thread per connection, and records each
 * requested path for the tests. For an audio path it sends an endless run of silent MP3 frames.
 * When the client asked for ICY metadata, the stream title is interleaved after each audio block.
 * close() stops new connections; open streams end when their client goes away and a write fails.
 */
package com.cylerex.skradiopro.Services;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An endless MP3 stream of silent frames served on 127.0.0.1; a client that asks for ICY metadata
 * gets the title after every 8192 bytes of audio. A path ending in .m3u8 gets an HLS playlist of one
 * such stream, and a path containing "missing" gets a 404.
 */
public class LocalStream implements Closeable {

    private static final int META_INTERVAL = 8192;

    /** The paths requested so far. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final ServerSocket server;
    private final String title;

    public LocalStream(String title) throws IOException {
        this.title = title;
        server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::accept);
        // A daemon thread does not keep the JVM alive after the tests end.
        thread.setDaemon(true);
        thread.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    private void accept() {
        try {
            while (true) {
                // Blocks until a client connects. Once close() shuts the server socket, accept
                // throws IOException, which ends the loop and the thread.
                Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(socket));
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException closed) {
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            // The request line looks like "GET /one/hq HTTP/1.1", so the second space-separated
            // token is the path, here "/one/hq". A connection closed before sending a line makes
            // readLine return null, and the throw is swallowed below.
            String path = in.readLine().split(" ")[1];
            requests.add(path);
            boolean icy = false;
            // Headers are read up to the blank line that ends them, noting whether any header asks
            // for ICY metadata.
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                icy |= line.equalsIgnoreCase("icy-metadata: 1");
            }
            OutputStream out = s.getOutputStream();
            if (path.endsWith(".m3u8")) {
                // The playlist names segment.mp3 relative to itself, so a player resolves
                // "/hls/live.m3u8" to "/hls/segment.mp3". That segment request reaches this method
                // again and gets the audio stream.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.apple.mpegurl\r\nConnection: close\r\n\r\n"
                        + "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nsegment.mp3\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            if (path.contains("missing")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            // The icy-metaint header is sent only to clients that asked, and it tells them where
            // each metadata block falls.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: audio/mpeg\r\nConnection: close\r\n"
                    + (icy ? "icy-metaint: " + META_INTERVAL + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            byte[] meta = metadataBlock();
            byte[] audio = new byte[META_INTERVAL];
            long position = 0;
            while (true) {
                // position runs across blocks, so position % 417 gives the byte's place within the
                // current frame. For example, position 8192 is byte 8192 - 19 × 417 = 269 of a
                // frame, so frames stay continuous across the 8192-byte blocks.
                for (int i = 0; i < audio.length; i++, position++) {
                    audio[i] = frameByte((int) (position % 417));
                }
                // The loop never ends by itself; a write to a client that has closed throws, which
                // ends this thread and closes the socket.
                out.write(audio);
                if (icy) {
                    out.write(meta);
                }
            }
        } catch (IOException | RuntimeException closed) {
        }
    }

    /** A 128 kbit/s, 44.1 kHz mono MPEG-1 Layer III frame of 417 bytes: header, then silence. */
    private static byte frameByte(int i) {
        switch (i) {
            case 0: return (byte) 0xFF;
            case 1: return (byte) 0xFB;
            case 2: return (byte) 0x90;
            case 3: return (byte) 0xC0;
            default: return 0;
        }
    }

    private byte[] metadataBlock() {
        // For "Local Artist - Silence" the text is 13 + 22 + 2 = 37 bytes, so blocks = (37 + 15) /
        // 16 = 3. The array holds 1 + 48 = 49 bytes: the length byte 3, the text, then zero
        // padding.
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (text.length + 15) / 16;
        byte[] meta = new byte[1 + blocks * 16];
        meta[0] = (byte) blocks;
        System.arraycopy(text, 0, meta, 1, text.length);
        return meta;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
