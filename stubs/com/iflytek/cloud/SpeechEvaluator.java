// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by the registry):
// SpeechEvaluator. There is no speech engine and no microphone here: startEvaluating scores the
// recording it is given at "ise_audio_path" (a 16-bit PCM WAV) by loudness, the text's words
// sharing the recording's time equally, each scored 0..5 by how loud its share is; the result is
// answered, on the caller's looper, as the SDK's XML (result_level complete). A missing recording
// is answered with onError(MSP_ERROR_NO_DATA), one too quiet is rejected (except_info 28673).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {

    /** RMS (of full scale) from which a word counts as read clearly (score 5). */
    private static final double CLEAR_LEVEL = 0.05;
    /** RMS (of full scale) under which the whole recording counts as silent. */
    private static final double SILENT_LEVEL = 0.005;

    private static SpeechEvaluator evaluator;
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechEvaluator(Context context, InitListener listener) {
        if (listener != null) listener.onInit(ErrorCode.SUCCESS);
    }

    public static synchronized SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        evaluator = new SpeechEvaluator(context, listener);
        return evaluator;
    }

    public static SpeechEvaluator getEvaluator() {
        return evaluator;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startEvaluating(String text, String params, final EvaluatorListener listener) {
        if (listener == null) return ErrorCode.SUCCESS;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        String path = parameters.get("ise_audio_path");
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            new Handler(looper).post(() -> listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "没有录音 (no recording)")));
            return ErrorCode.SUCCESS;
        }
        final String xml;
        try {
            xml = score(text, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            new Handler(looper).post(() -> listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, String.valueOf(e))));
            return ErrorCode.SUCCESS;
        }
        new Handler(looper).post(() -> {
            listener.onBeginOfSpeech();
            listener.onEndOfSpeech();
            listener.onResult(new EvaluatorResult(xml), true);
        });
        return ErrorCode.SUCCESS;
    }

    private String score(String text, byte[] wav) {
        String category = parameters.containsKey("category") ? parameters.get("category") : "read_sentence";
        String content = text.startsWith("[word]") ? text.substring(6) : text;
        List<String> words = new ArrayList<>();
        for (String token : content.trim().split("\\s+")) {
            String word = token.replaceAll("[^\\p{L}\\p{N}']", "");
            if (!word.isEmpty()) words.add(word);
        }
        short[] samples = pcm(wav);
        double whole = rms(samples, 0, samples.length);
        boolean rejected = whole < SILENT_LEVEL;
        StringBuilder wordXml = new StringBuilder();
        float total = 0F;
        for (int i = 0; i < words.size(); i++) {
            int from = (int) ((long) samples.length * i / words.size());
            int to = (int) ((long) samples.length * (i + 1) / words.size());
            float score = (float) Math.min(5.0, Math.round(rms(samples, from, to) / CLEAR_LEVEL * 50.0) / 10.0);
            total += score;
            wordXml.append(String.format(Locale.US, "<word content=\"%s\" index=\"%d\" total_score=\"%.1f\" dp_message=\"0\"/>", escape(words.get(i)), i, score));
        }
        float average = words.isEmpty() ? 0F : total / words.size();
        String reading = "read_sentence".equals(category) ? "read_chapter" : category;
        String attributes = String.format(Locale.US, "content=\"%s\" total_score=\"%.2f\" is_rejected=\"%s\" except_info=\"%s\" word_count=\"%d\"",
                escape(content.trim()), average, rejected, rejected ? "28673" : "0", words.size());
        return "<?xml version=\"1.0\" ?><xml_result><" + category + " lan=\"en\" type=\"study\"><rec_paper><" + reading + " " + attributes + ">"
                + "<sentence " + attributes + ">" + wordXml + "</sentence></" + reading + "></rec_paper></" + category + "></xml_result>";
    }

    /** The samples of a 16-bit PCM WAV's data chunk (the bytes after a 44-byte header when there is no data chunk). */
    private static short[] pcm(byte[] wav) {
        ByteBuffer buffer = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int start = Math.min(44, wav.length);
        int length = wav.length - start;
        for (int pos = 12; pos + 8 <= wav.length; ) {
            int size = buffer.getInt(pos + 4);
            if (wav[pos] == 'd' && wav[pos + 1] == 'a' && wav[pos + 2] == 't' && wav[pos + 3] == 'a') {
                start = pos + 8;
                length = Math.min(size, wav.length - start);
                break;
            }
            if (size < 0) break;
            pos += 8 + size + (size & 1);
        }
        short[] samples = new short[Math.max(0, length / 2)];
        for (int i = 0; i < samples.length; i++) samples[i] = buffer.getShort(start + 2 * i);
        return samples;
    }

    private static double rms(short[] samples, int from, int to) {
        if (to <= from) return 0;
        double sum = 0;
        for (int i = from; i < to; i++) sum += (double) samples[i] * samples[i];
        return Math.sqrt(sum / (to - from)) / 32768.0;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public boolean isEvaluating() {
        return false;
    }

    public void stopEvaluating() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        evaluator = null;
        return true;
    }
}
