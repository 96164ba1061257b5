/*
 * Builds FFmpeg argument arrays to cut audio, mix several files into one, or generate silent MP3,
 * and hands each array to the shared FFmpeg binary. The three audio operations log their
 * arguments, then runCommand turns the library's outcome into one ProcessCallback call. loadFFmpeg
 * reports the binary load through LoadCallback, and killProcesses stops runs in progress.
 */
package com.brarenor.audio;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.orhanobut.logger.Logger;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FfmpegCommander {

    private static final FfmpegCommander instance = new FfmpegCommander();

    private FfmpegCommander() {

    }

    public static FfmpegCommander getInstance() {
        return instance;
    }

    /**
     * Static, so it holds the latest load outcome for all callers; it stays false until a load
     * succeeds.
     */
    private static boolean loaded = false;

    /**
     * onSuccess reports success with targetFile, and onFailure reports failure with its message
     * wrapped in an IOException. The other callbacks are ignored. An exception thrown while
     * starting the run also goes to onFailure.
     */
    private void runCommand(Context context, final String[] cmd, final File targetFile, final ProcessCallback callback) {
        try {
            FFmpeg.getInstance(context).execute(cmd, new ExecuteBinaryResponseHandler() {

                @Override
                public void onSuccess(String s) {
                    callback.onSuccess(targetFile);
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFailure(String s) {
                    callback.onFailure(new IOException(s));
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            // Exceptions thrown by execute itself, before any handler callback, reach the caller
            // through the same onFailure path.
            callback.onFailure(e);
        }
    }

    private void logCommand(String function, String[] cmd) {
        Logger.d("print CMD start msg = " + function);
        for (String cmdtmp : cmd) {
            Logger.d("printStringArray: cmd = " + cmdtmp);
        }
        Logger.d("print CMD  end  msg = " + function);
    }

    public void loadFFmpeg(final Context context, final LoadCallback callback) {
        try {
            FFmpeg.getInstance(context).loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    loaded = false;
                    callback.onLoadFailed(new Exception("Failed to loaded FFmpeg lib"));
                }

                @Override
                public void onSuccess() {
                    loaded = true;
                    callback.onLoaded();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
            loaded = false;
            callback.onLoadFailed(e);
        }
    }

    public void cutAudio(Context context, String inputPath, int startMs, int endMs, final File outputFile, final ProcessCallback callback) {

        // UTC turns the millisecond offset into clock text without a local-zone shift. For
        // example, startMs 1500 and endMs 4000 give start 00:00:01.500 and duration 00:00:02.500.
        DateTime start = new DateTime(startMs, DateTimeZone.UTC);
        String startStr = start.toString("HH:mm:ss.SSS");
        DateTime duration = new DateTime(endMs - startMs, DateTimeZone.UTC);
        String durationStr = duration.toString("HH:mm:ss.SSS");

        // Placing -ss after -i seeks in the output, -f mp3 fixes the format whatever the
        // extension, and -y overwrites an existing file.
        String[] cmd = {"-i", inputPath, "-ss", startStr, "-t", durationStr, "-f", "mp3", "-y", outputFile.getPath()};
        logCommand("cutVideo", cmd);
        runCommand(context, cmd, outputFile, callback);
    }

    public void mixAudio(Context context, ArrayList<File> audioFiles, ArrayList<Integer> delays, final File outputFile,
                         final ProcessCallback callback) {
        String cmdstr = "";
        for (int i = 0; i < audioFiles.size(); i++) {
            cmdstr += "-i " + audioFiles.get(i).getPath() + " ";
        }

        cmdstr += "-filter_complex ";

        // every input after the first is delayed by delays[i - 1]; .wav inputs are amplified first
        for (int i = 1; i < audioFiles.size(); i++) {
            cmdstr += "[" + i + "]";

            if (audioFiles.get(i).getPath().endsWith(".wav")) {
                cmdstr += "volume=4[v" + i + "];[v" + i + "]";
            }

            cmdstr += "adelay=" + delays.get(i - 1) + "|" + delays.get(i - 1) + "[d" + i + "];";
        }

        // delays needs at least audioFiles.size() - 1 entries, or get throws. For a.mp3, b.wav and
        // c.mp3 with delays [1000, 2500], the graph is
        // [1]volume=4[v1];[v1]adelay=1000|1000[d1];[2]adelay=2500|2500[d2];[0][d1][d2]amix=inputs=3.
        cmdstr += "[0]";

        for (int i = 1; i < audioFiles.size(); i++) {
            cmdstr += "[d" + i + "]";
        }

        // duration=first cuts the mix to the first input's length, and dropout_transition=0 stops
        // the volume from ramping when an input ends.
        cmdstr += "amix=inputs=" + audioFiles.size() + ":duration=first:dropout_transition=0 " + outputFile.getPath();

        Logger.d("audioAmix: cmd=" + cmdstr);
        // Splitting on single spaces creates the arguments, so file paths must contain no spaces.
        String[] cmd = cmdstr.split(" ");
        for (String item : cmd) {
            Logger.d("audioAmix: cmd2=" + item);
        }

        logCommand("audioAmix", cmd);

        runCommand(context, cmd, outputFile, callback);
    }

    public void generateSilentAudio(Context context, int waitDurationMs, File targetFile, final ProcessCallback callback) {
        DateTime duration = new DateTime(waitDurationMs, DateTimeZone.UTC);
        String durationStr = duration.toString("HH:mm:ss.SSS");

        // aevalsrc=0 produces zero samples, -t sets their length (3000 ms gives 00:00:03.000), and
        // -q:a 9 picks libmp3lame's lowest-quality VBR setting.
        final String[] cmd = {"-f", "lavfi", "-i", "aevalsrc=0", "-t", durationStr, "-q:a", "9", "-acodec", "libmp3lame", targetFile.getPath()};
        logCommand("genWaitAmixAudio", cmd);
        runCommand(context, cmd, targetFile, callback);
    }

    public void killProcesses(Context context) {
        FFmpeg.getInstance(context).killRunningProcesses();
    }

}
