/*
 * Holds the inputs of one mix job: the local video path, the silent track path, and the lists of
 * audio files and delays, with equality over all four. The fields are final, but the getters
 * return the same lists, so callers can change their contents.
 */
package com.brarenor.learn.style.audio;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class MixInput {
    private final String localVideoPath;
    /**
     * Has no getter. It is used only in toString, equals and hashCode.
     */
    private final String waitAmixAudio;
    private final ArrayList<File> audioFiles;
    private final ArrayList<Integer> delays;

    public final String getLocalVideoPath() {
        return this.localVideoPath;
    }

    public final ArrayList<File> getAudioFiles() {
        return this.audioFiles;
    }

    public final ArrayList<Integer> getDelays() {
        return this.delays;
    }

    /**
     * Each argument is checked, and a null one throws.
     */
    public MixInput(String localVideoPath, String waitAmixAudio, ArrayList<File> audioFiles, ArrayList<Integer> delays) {
        Intrinsics.checkParameterIsNotNull(localVideoPath, "localVideoPath");
        Intrinsics.checkParameterIsNotNull(waitAmixAudio, "waitAmixAudio");
        Intrinsics.checkParameterIsNotNull(audioFiles, "audioFiles");
        Intrinsics.checkParameterIsNotNull(delays, "delays");
        this.localVideoPath = localVideoPath;
        this.waitAmixAudio = waitAmixAudio;
        this.audioFiles = audioFiles;
        this.delays = delays;
    }

    @Override
    public String toString() {
        return "DDD(localVideoPath=" + this.localVideoPath + ", waitAmixAudio=" + this.waitAmixAudio + ", audioFiles=" + this.audioFiles + ", delays=" + this.delays + ")";
    }

    @Override
    public int hashCode() {
        // Combines the four hashes in field order with a factor of 31. These are the same fields
        // equals compares, so equal inputs have equal hashes.
        String text = this.localVideoPath;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.waitAmixAudio;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        ArrayList<?> list = this.audioFiles;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        list = this.delays;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MixInput) {
                MixInput input = (MixInput) other;
                // Lists are compared element by element in order, so the same files in a different
                // order are not equal.
                if (Intrinsics.areEqual(this.localVideoPath, input.localVideoPath) && Intrinsics.areEqual(this.waitAmixAudio, input.waitAmixAudio) && Intrinsics.areEqual(this.audioFiles, input.audioFiles) && Intrinsics.areEqual(this.delays, input.delays)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
