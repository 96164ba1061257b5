/*
 * Runs EvaluationHelper under Robolectric on generated WAV files and checks both the parsed word
 * scores and the colouring built from them. The evaluate helper keeps the callback's result in a
 * one-element array and idles the main looper so the callback has run before the assertions. The
 * wav helper writes one second of a 16 kHz mono tone whose two halves can differ in loudness. One
 * test can therefore read the first word clearly and not the second, and another can give only
 * silence.
 */
package com.brarenor.b.evaluation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A recorded sentence is evaluated: the result is parsed to word scores, and the sentence's words
 * are coloured by them.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recordingIsScoredByWordAndColoured() throws IOException {
        // "Hello" read clearly, "world" not at all
        File wav = wav("read.wav", 0.3, 0.0);
        EvalResult result = evaluate("Hello world", wav);

        assertEquals(ErrorType.NONE, result.getErrorType());
        assertEquals(50, result.getScore());
        SentenceScore sentence = result.getResult().sentences.get(0);
        // The parsed word content is lower-cased ("hello" for "Hello"), unlike the reference text
        // passed in.
        assertEquals("hello", sentence.words.get(0).content);
        assertEquals(5.0F, sentence.words.get(0).score, 0.01F);
        assertEquals("world", sentence.words.get(1).content);
        assertEquals(0.0F, sentence.words.get(1).score, 0.01F);

        // The span at 0 covers "Hello" and the one at 6 covers "world"; the clearly read word and
        // the silent one get different colours.
        SpannableString coloured = EvaluationHelper.INSTANCE.highlightResult("Hello world", result.getResult());
        ForegroundColorSpan[] spans = coloured.getSpans(0, coloured.length(), ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#007AFF"), spans[0].getForegroundColor());
        assertEquals(0, coloured.getSpanStart(spans[0]));
        assertEquals(Color.parseColor("#FF0000"), spans[1].getForegroundColor());
        assertEquals(6, coloured.getSpanStart(spans[1]));
    }

    @Test
    public void silentRecordingIsRejected() throws IOException {
        EvalResult result = evaluate("Hello world", wav("silent.wav", 0.0, 0.0));

        // Only success, error type, message and score are really compared, because the parsed
        // result is taken from the actual value itself.
        assertEquals(new EvalResult(false, ErrorType.REJECTED, "该评测语音为无语音或音量太小", 0, result.getResult()), result);
    }

    private EvalResult evaluate(String text, File wav) {
        // The one-element array lets the lambda store the result, since a plain local could not be
        // assigned from inside it.
        EvalResult[] last = new EvalResult[1];
        EvaluationHelper.INSTANCE.evaluate(context, text, EvalType.SENTENCE, wav.getPath(), "1500", "1500",
                r -> { last[0] = r; return Unit.INSTANCE; });
        // Idling runs everything queued on the main looper; without it last[0] would still be null
        // if the callback is posted there.
        shadowOf(Looper.getMainLooper()).idle();
        return last[0];
    }

    /** One second of 16 kHz 16-bit mono: a 440 Hz tone at the given amplitude in each half. */
    private File wav(String name, double firstHalf, double secondHalf) throws IOException {
        int rate = 16000;
        // 44 header bytes plus 2 bytes per sample: 44 + 16000 * 2 = 32044 bytes.
        ByteBuffer data = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8 (36 + 32000). The fmt chunk is 16 bytes: PCM
        // (1), one channel, 16000 Hz, byte rate 32000, block align 2, 16 bits. The data chunk
        // holds 32000 bytes.
        data.put("RIFF".getBytes()).putInt(36 + rate * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(rate * 2);
        for (int i = 0; i < rate; i++) {
            // Samples 0 to 7999 use firstHalf and 8000 to 15999 use secondHalf; amplitude 0.3
            // peaks near 0.3 * 32767 ≈ 9830.
            double amplitude = i < rate / 2 ? firstHalf : secondHalf;
            data.putShort((short) (amplitude * 32767 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
        return file;
    }
}
