// Stand-in for com.tritondigital.player.TritonPlayer of the Triton Digital audio player SDK (not
// served by any registry). It really opens the stream it is given over HTTP and consumes it at the
// rate of its MP3 frames (or as it arrives when the rate is unknown), reporting CONNECTING,
// PLAYING, PAUSED, STOPPED, COMPLETED and errors. A station mount is looked up under the base URL
// that the system property "tritondigital.standin.mountUrl" gives (<base><mount>.mp3).
package com.tritondigital.player;

import android.content.Context;
import android.os.Bundle;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class TritonPlayer extends MediaPlayer {
    public static final String SETTINGS_STREAM_URL = "stream_url";
    public static final String SETTINGS_STATION_MOUNT = "station_mount";
    public static final String MOUNT_URL_PROPERTY = "tritondigital.standin.mountUrl";

    private final Bundle settings;
    private final Object lock = new Object();
    private volatile Thread worker;
    private volatile HttpURLConnection connection;
    private volatile boolean paused;
    private volatile long bytesPlayed;
    private volatile long totalBytes = -1;
    private volatile int bitrate;

    public TritonPlayer(Context context, Bundle settings) {
        if (context == null || settings == null) {
            throw new IllegalArgumentException("context and settings must not be null");
        }
        this.settings = new Bundle(settings);
    }

    @Override
    public int getDuration() {
        if (totalBytes < 0) {
            return worker == null ? DURATION_UNKNOWN : DURATION_LIVE_STREAM;
        }
        return bitrate > 0 ? (int) (totalBytes * 8000 / bitrate) : DURATION_UNKNOWN;
    }

    @Override
    public int getPosition() {
        return bitrate > 0 ? (int) (bytesPlayed * 8000 / bitrate) : 0;
    }

    @Override
    protected void internalPlay() {
        if (getState() == STATE_PAUSED && worker != null) {
            synchronized (lock) {
                paused = false;
                lock.notifyAll();
            }
            setState(STATE_PLAYING);
            return;
        }
        paused = false;
        bytesPlayed = 0;
        setState(STATE_CONNECTING);
        startWorker(0);
    }

    @Override
    protected void internalPause() {
        paused = true;
        setState(STATE_PAUSED);
    }

    @Override
    protected void internalStop() {
        closeWorker();
        bytesPlayed = 0;
        setState(STATE_STOPPED);
    }

    @Override
    protected void internalRelease() {
        closeWorker();
        setState(STATE_RELEASED);
    }

    @Override
    protected void internalSeekTo(int position) {
        if (bitrate > 0) {
            long startByte = Math.max(0, (long) position * bitrate / 8000);
            closeWorker();
            bytesPlayed = startByte;
            startWorker(startByte);
        }
    }

    private void startWorker(long startByte) {
        Thread thread = new Thread(() -> stream(startByte), "TritonPlayer-stand-in");
        thread.setDaemon(true);
        worker = thread;
        thread.start();
    }

    private void closeWorker() {
        worker = null;
        HttpURLConnection c = connection;
        connection = null;
        if (c != null) {
            c.disconnect();
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * The real player resolves a station mount through its provider's servers; here, without the
     * system property, a mount-only setup ends in ERROR_INVALID_URL.
     */
    private URL streamUrl() throws MalformedURLException {
        String url = settings.getString(SETTINGS_STREAM_URL);
        if (url == null) {
            String mount = settings.getString(SETTINGS_STATION_MOUNT);
            String base = System.getProperty(MOUNT_URL_PROPERTY);
            if (mount == null || base == null) {
                throw new MalformedURLException("No stream URL for mount " + mount);
            }
            url = base + mount + ".mp3";
        }
        return new URL(url);
    }

    private void stream(long startByte) {
        Thread self = Thread.currentThread();
        try {
            HttpURLConnection c = (HttpURLConnection) streamUrl().openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            if (startByte > 0) {
                c.setRequestProperty("Range", "bytes=" + startByte + "-");
            }
            connection = c;
            int code = c.getResponseCode();
            if (worker != self) {
                return;
            }
            if (code >= 400) {
                fail(self, code == 404 ? ERROR_NOT_FOUND : code == 503 ? ERROR_SERVICE_UNAVAILABLE
                        : code == 451 ? ERROR_GEOBLOCKED : ERROR_CONNECTION_FAILED);
                return;
            }
            long length = c.getContentLengthLong();
            // A server that ignores the range sends the whole file (200 instead of 206): its start
            // is skipped here.
            boolean whole = startByte > 0 && code != HttpURLConnection.HTTP_PARTIAL;
            totalBytes = length >= 0 ? (whole ? length : startByte + length) : -1;
            try (InputStream in = c.getInputStream()) {
                for (long left = startByte; whole && left > 0; ) {
                    long skipped = in.skip(left);
                    if (skipped <= 0) break;
                    left -= skipped;
                }
                play(self, in);
            }
        } catch (SocketTimeoutException e) {
            fail(self, ERROR_CONNECTION_TIMEOUT);
        } catch (UnknownHostException e) {
            fail(self, ERROR_NO_NETWORK);
        } catch (MalformedURLException | IllegalArgumentException e) {
            fail(self, ERROR_INVALID_URL);
        } catch (ConnectException e) {
            fail(self, ERROR_CONNECTION_FAILED);
        } catch (IOException e) {
            fail(self, ERROR_CONNECTION_FAILED);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * No audio is decoded or output here, unlike the real player: the bytes are only read and
     * discarded at the pace of the detected bit rate.
     */
    private void play(Thread self, InputStream in) throws IOException, InterruptedException {
        byte[] buffer = new byte[4096];
        boolean started = false;
        long clockStart = 0;
        long clockBytes = 0;
        while (worker == self) {
            if (paused) {
                synchronized (lock) {
                    while (paused && worker == self) {
                        lock.wait(200);
                    }
                }
                started = false;
                continue;
            }
            int n = in.read(buffer);
            if (n < 0) {
                break;
            }
            if (bitrate == 0) {
                bitrate = mp3Bitrate(buffer, n);
            }
            bytesPlayed += n;
            if (!started) {
                started = true;
                clockStart = System.nanoTime();
                clockBytes = bytesPlayed;
                setState(STATE_PLAYING);
            } else if (bitrate > 0) {
                // Consume at the stream's own rate, as a player would.
                long dueMs = (bytesPlayed - clockBytes) * 8000 / bitrate;
                long elapsedMs = (System.nanoTime() - clockStart) / 1_000_000;
                if (dueMs > elapsedMs) {
                    Thread.sleep(dueMs - elapsedMs);
                }
            }
        }
        if (worker == self) {
            worker = null;
            if (totalBytes >= 0) {
                setState(STATE_COMPLETED);
            } else {
                setErrorState(ERROR_UNEXPECTED_END_OF_MEDIA);
            }
        }
    }

    private void fail(Thread self, int errorCode) {
        if (worker == self) {
            worker = null;
            setErrorState(errorCode);
        }
    }

    private static final int[] MPEG1_LAYER3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] MPEG2_LAYER3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};

    /** Bit rate (bits/s) of the first MPEG audio layer III frame header in the data, or 0. */
    private static int mp3Bitrate(byte[] data, int length) {
        for (int i = 0; i + 3 < length; i++) {
            int b1 = data[i + 1] & 0xFF;
            if ((data[i] & 0xFF) == 0xFF && (b1 & 0xE0) == 0xE0 && ((b1 >> 1) & 0x3) == 1) {
                int version = (b1 >> 3) & 0x3;
                int index = ((data[i + 2] & 0xFF) >> 4) & 0xF;
                int kbps = version == 3 ? MPEG1_LAYER3_KBPS[index] : MPEG2_LAYER3_KBPS[index];
                if (kbps > 0 && version != 1) {
                    return kbps * 1000;
                }
            }
        }
        return 0;
    }
}
