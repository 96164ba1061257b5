/*
 * Stand-in for FFmpegAndroid 0.3.2's FFmpeg (com.writingminds:FFmpegAndroid): the library is served, but its
 * ffmpeg binaries are built for Android (armeabi, x86) and can't run here. This class takes the library's
 * place: a command runs through the machine's own ffmpeg when one is on the PATH, else through a plain
 * stand-in in Java that handles the three commands the app gives (silence from aevalsrc, a cut by -ss/-t,
 * an amix of inputs with adelay) on 16-bit PCM WAV data and writes WAV; an input it can't decode counts as
 * silence. Handlers are called on the main thread, as the library's AsyncTask calls them.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final FFmpeg instance = new FFmpeg();
    private static final int RATE = 16000;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Process process;

    private FFmpeg() {
    }

    /**
     * The context is ignored; the library keeps it to find its binary among the app's files.
     */
    public static FFmpeg getInstance(Context context) {
        return instance;
    }

    /**
     * Never throws or fails, and onStart, onSuccess and onFinish all run before this returns; the
     * library loads its binary in a background task, can report onFailure and throws
     * FFmpegNotSupportedException on an unsupported CPU.
     */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        handler.onStart();
        handler.onSuccess();
        handler.onFinish();
    }

    /**
     * Never throws FFmpegCommandAlreadyRunningException as the library does while a command runs:
     * a later command waits on the single worker thread instead; onProgress is never called, where
     * the library passes it each output line.
     */
    public void execute(final String[] cmd, final FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        handler.onStart();
        worker.execute(() -> {
            String output;
            boolean ok;
            try {
                String ffmpeg = findTool("ffmpeg");
                // Without ffmpeg on the PATH, onSuccess gets a line naming the written file
                // instead of ffmpeg's log, which the library hands over.
                output = ffmpeg != null ? runTool(ffmpeg, cmd) : runInJava(cmd);
                ok = true;
            } catch (Exception e) {
                output = String.valueOf(e.getMessage());
                ok = false;
            }
            final String message = output;
            final boolean success = ok;
            main.post(() -> {
                if (success) {
                    handler.onSuccess(message);
                } else {
                    handler.onFailure(message);
                }
                handler.onFinish();
            });
        });
    }

    /**
     * Returns true even when nothing runs, where the library returns whether it cancelled a task;
     * it stops only a command given to the machine's ffmpeg, which then ends in onFailure.
     */
    public boolean killRunningProcesses() {
        Process running = process;
        if (running != null) {
            running.destroy();
        }
        return true;
    }

    private static String findTool(String name) {
        String path = System.getenv("PATH");
        if (path == null) {
            return null;
        }
        for (String dir : path.split(File.pathSeparator)) {
            File tool = new File(dir, name);
            if (tool.canExecute()) {
                return tool.getPath();
            }
        }
        return null;
    }

    private String runTool(String tool, String[] cmd) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(tool);
        command.addAll(Arrays.asList(cmd));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        process = builder.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        int code = process.waitFor();
        process = null;
        if (code != 0) {
            throw new IOException(out.toString());
        }
        return out.toString();
    }

    // --- the plain stand-in: the app's three commands on PCM WAV data ---

    private String runInJava(String[] cmd) throws IOException {
        List<String> inputs = new ArrayList<>();
        String filter = null;
        long startMs = 0;
        long durationMs = -1;
        for (int i = 0; i < cmd.length - 1; i++) {
            switch (cmd[i]) {
                case "-i": inputs.add(cmd[++i]); break;
                case "-ss": startMs = millis(cmd[++i]); break;
                case "-t": durationMs = millis(cmd[++i]); break;
                case "-filter_complex": filter = cmd[++i]; break;
                default: break;
            }
        }
        File output = new File(cmd[cmd.length - 1]);
        short[] result;
        if (inputs.size() == 1 && inputs.get(0).startsWith("aevalsrc=")) {
            result = new short[(int) (durationMs * RATE / 1000)];
        } else if (filter != null) {
            result = mix(inputs, filter);
        } else if (inputs.size() == 1) {
            short[] source = read(inputs.get(0));
            int from = (int) Math.min(source.length, startMs * RATE / 1000);
            int length = (int) (durationMs * RATE / 1000);
            result = new short[length];
            System.arraycopy(source, from, result, 0, Math.max(0, Math.min(length, source.length - from)));
        } else {
            throw new IOException("unsupported command " + Arrays.toString(cmd));
        }
        if (output.exists() && !Arrays.asList(cmd).contains("-y")) {
            throw new IOException("File '" + output + "' already exists. Exiting.");
        }
        write(output, result);
        return "written " + output;
    }

    /** amix=duration=first: input 0 as is, input i delayed by its adelay and scaled by its volume. */
    private static short[] mix(List<String> inputs, String filter) throws IOException {
        short[] first = read(inputs.get(0));
        int[] sum = new int[first.length];
        for (int s = 0; s < first.length; s++) {
            sum[s] = first[s];
        }
        for (int i = 1; i < inputs.size(); i++) {
            Matcher m = Pattern.compile("\\[" + i + "\\](?:volume=([0-9.]+)\\[v" + i + "\\];\\[v" + i + "\\])?adelay=(\\d+)").matcher(filter);
            double volume = 1;
            int delay = 0;
            if (m.find()) {
                volume = m.group(1) != null ? Double.parseDouble(m.group(1)) : 1;
                delay = (int) (Long.parseLong(m.group(2)) * RATE / 1000);
            }
            short[] clip = read(inputs.get(i));
            for (int s = 0; s < clip.length && delay + s < sum.length; s++) {
                sum[delay + s] += (int) (clip[s] * volume);
            }
        }
        short[] out = new short[sum.length];
        for (int s = 0; s < sum.length; s++) {
            out[s] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum[s]));
        }
        return out;
    }

    private static long millis(String time) {
        String[] parts = time.split(":");
        double seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return Math.round(seconds * 1000);
    }

    /** Mono samples at 16 kHz; a missing file fails as ffmpeg would, a file that is no PCM WAV is silence. */
    private static short[] read(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException(path + ": No such file or directory");
        }
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        if (b.remaining() < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) {
            return new short[0];
        }
        int channels = 1, rate = RATE, bits = 16, pos = 12;
        while (pos + 8 <= b.limit()) {
            int id = b.getInt(pos), size = b.getInt(pos + 4);
            if (id == 0x20746d66) {
                channels = b.getShort(pos + 10);
                rate = b.getInt(pos + 12);
                bits = b.getShort(pos + 22);
            } else if (id == 0x61746164 && bits == 16) {
                int frames = Math.min(size, b.limit() - pos - 8) / (2 * channels);
                int count = (int) ((long) frames * RATE / rate);
                short[] samples = new short[count];
                for (int s = 0; s < count; s++) {
                    int frame = (int) ((long) s * rate / RATE);
                    int total = 0;
                    for (int c = 0; c < channels; c++) {
                        total += b.getShort(pos + 8 + (frame * channels + c) * 2);
                    }
                    samples[s] = (short) (total / channels);
                }
                return samples;
            }
            pos += 8 + size + (size & 1);
        }
        return new short[0];
    }

    private static void write(File file, short[] samples) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x46464952).putInt(36 + samples.length * 2).putInt(0x45564157)
                .putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .putInt(0x61746164).putInt(samples.length * 2);
        for (short sample : samples) {
            b.putShort(sample);
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(b.array());
        }
    }
}
