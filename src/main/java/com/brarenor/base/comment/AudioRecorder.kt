/*
 * Records the microphone to a wav file on a worker thread. start opens the AudioRecord and spawns
 * a writer; the writer reserves the header, copies samples until the shared flag drops or the cap
 * is reached, then writes the real header. stop clears the flag and joins the thread, so the file
 * is complete on return.
 */
package com.brarenor.base.comment

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.io.RandomAccessFile
import kotlin.concurrent.thread

/**
 * Records the microphone into [file] as a 16 kHz mono 16-bit wav, from [start] until [stop]
 * (at most [MAX_SECONDS] seconds of sound). Needs the RECORD_AUDIO permission.
 */
class AudioRecorder(private val file: File) {

    /**
     * Written by the caller in stop and read by the worker loop, hence volatile.
     */
    @Volatile
    private var recording = false
    private var worker: Thread? = null

    fun start() {
        // At least 2048 bytes. A negative error code from getMinBufferSize also ends up as 2048.
        val bufferSize = maxOf(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        file.parentFile?.mkdirs()
        recording = true
        record.startRecording()
        worker = thread(name = "AudioRecorder") {
            RandomAccessFile(file, "rw").use { out ->
                out.setLength(0)
                // 44 blank bytes hold the header's place until the data size is known.
                out.write(ByteArray(44))
                val buffer = ByteArray(bufferSize)
                var size = 0
                // The cap is 60 × 16000 × 2 = 1,920,000 bytes, one minute of 16-bit mono. The read
                // size below is trimmed so size never passes it.
                while (recording && size < MAX_SECONDS * SAMPLE_RATE * 2) {
                    val read = record.read(buffer, 0, minOf(buffer.size, MAX_SECONDS * SAMPLE_RATE * 2 - size))
                    // A negative read is an error code; it ends the loop, and the header still
                    // covers the bytes already written.
                    if (read < 0) break
                    out.write(buffer, 0, read)
                    size += read
                }
                record.stop()
                record.release()
                out.seek(0)
                out.write(wavHeader(size))
            }
        }
    }

    /** Stops and returns once the file is complete. */
    fun stop() {
        recording = false
        worker?.join()
        worker = null
    }

    private fun wavHeader(dataSize: Int): ByteArray {
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray())
        // fmt chunk: size 16, PCM format 1, one channel, 16000 Hz, 32000 bytes per second, 2-byte
        // frames, 16 bits per sample.
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(SAMPLE_RATE)
            .putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(dataSize)
        return header.array()
    }

    companion object {
        const val SAMPLE_RATE = 16000
        const val MAX_SECONDS = 60
    }
}
