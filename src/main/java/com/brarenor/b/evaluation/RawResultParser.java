/*
 * Turns the evaluator's XML into a RawEvalResult in one forward pass of a pull parser, acting on
 * start tags only. The read_ element sets the overall score and rejection. Each sentence element
 * opens a new SentenceScore, and each real word is appended to the latest one. All levels take
 * their score from score. Malformed XML becomes an IllegalArgumentException.
 */
package com.brarenor.b.evaluation;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the evaluator's XML result (result_level complete): under rec_paper, the reading element
 * (read_chapter, read_sentence or read_word) carries total_score, is_rejected and except_info; each
 * sentence holds its words with their total_score. The "sil" and "fil" words (silence, filler) are
 * left out, as they stand for nothing in the text.
 */
public final class RawResultParser {

    public RawEvalResult parse(String xml) {
        RawEvalResult result = new RawEvalResult();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Stays false until the first rec_paper start tag, so any elements before it are
            // skipped. It is never reset.
            boolean inPaper = false;
            SentenceScore sentence = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("rec_paper".equals(tag)) {
                    inPaper = true;
                } else if (inPaper && tag.startsWith("read_")) {
                    // If several read_ elements follow, the last one's score and rejection
                    // overwrite the earlier ones.
                    result.score = score(parser);
                    result.except = "true".equals(parser.getAttributeValue(null, "is_rejected"));
                    result.exceptInfo = parser.getAttributeValue(null, "except_info");
                } else if (inPaper && "sentence".equals(tag)) {
                    sentence = new SentenceScore();
                    sentence.content = parser.getAttributeValue(null, "content");
                    sentence.score = score(parser);
                    result.sentences.add(sentence);
                } else if (inPaper && "word".equals(tag)) {
                    String content = parser.getAttributeValue(null, "content");
                    // This continue still runs the loop's parser.next(). For example, content
                    // "sil" is dropped, while content "apple" with total_score "4.2" becomes
                    // WordScore(apple, 4.2).
                    if (content == null || "sil".equals(content) || "fil".equals(content)) {
                        continue;
                    }
                    // A word that comes before any sentence gets a sentence with null content and
                    // score 0 to hold it.
                    if (sentence == null) {
                        sentence = new SentenceScore();
                        result.sentences.add(sentence);
                    }
                    sentence.words.add(new WordScore(content, score(parser)));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("not an evaluation result: " + e.getMessage(), e);
        }
        return result;
    }

    private static float score(XmlPullParser parser) {
        String value = parser.getAttributeValue(null, "total_score");
        // A missing or empty total_score reads as 0. A value that is not a number throws
        // NumberFormatException, which parse does not catch.
        return value == null || value.isEmpty() ? 0F : Float.parseFloat(value);
    }
}
