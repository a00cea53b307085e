/*
 * Encodes WebSocket frames onto a buffered sink. Control frames are written and flushed in one
 * call. Data messages are collected by FrameSink in messageBuffer and written through
 * writeMessageFrame: the first frame carries the message opcode, later ones are continuations, and
 * the last sets the final bit. Headers and payload go straight into the sink's own buffer. When
 * isClient is true, each payload is XOR-masked in place with a fresh four-byte key from random.
 * Both write methods fail once the writer's closed flag is set.
 */
package websocket

import java.io.IOException
import java.util.Random
import okio.Buffer
import okio.Buffer.UnsafeCursor
import okio.BufferedSink
import okio.ByteString
import okio.Sink
import okio.Timeout

class WebSocketWriter(
    val isClient: Boolean,
    val sink: BufferedSink,
    val random: Random
) {
    /**
     * Writing here, rather than through the sink, lets header and payload be masked in place
     * before emit or flush pushes them out.
     */
    val buffer: Buffer = sink.buffer
    val messageBuffer = Buffer()
    val frameSink = FrameSink()
    var closed = false
    var writingMessage = false
    /**
     * Key and cursor exist only for clients; the !! uses below depend on isClient staying the
     * same.
     */
    private val maskKey = if (isClient) ByteArray(4) else null
    private val maskCursor = if (isClient) UnsafeCursor() else null

    @Throws(IOException::class)
    fun writeControlFrame(opcode: Int, payload: ByteString) {
        if (closed) throw IOException("closed")
        val length = payload.size
        // Control payloads are capped at 125 so the length always fits in the 7-bit field of the
        // second byte.
        require(length <= 125) { "Payload size must be less than or equal to 125" }
        // Bit 128 is the final flag, set on every control frame written here.
        buffer.writeByte(opcode or 128)
        if (isClient) {
            buffer.writeByte(0x80 or length)
            random.nextBytes(maskKey!!)
            buffer.write(maskKey)
            if (length > 0) {
                // offset marks where the payload starts, after the header and key, so only payload
                // bytes are masked.
                val offset: Long = buffer.size
                buffer.write(payload)
                buffer.readAndWriteUnsafe(maskCursor!!).apply {
                    seek(offset)
                    var index = 0
                    do {
                        val data = data
                        var localIndex = start
                        val localEnd = end
                        data?.let {
                            while (localIndex < localEnd) {
                                // index keeps counting across segments so the key stays aligned;
                                // payload byte 5 uses key byte 1.
                                index %= maskKey.size
                                it[localIndex] =
                                    (it[localIndex].toInt() xor maskKey[index].toInt()).toByte()
                                ++localIndex
                                ++index
                            }
                        }
                        val next = next()
                    } while (next != -1)
                    // Closing releases the shared cursor so the next frame can reuse it.
                    close()
                }
            }
        } else {
            buffer.writeByte(length)
            buffer.write(payload)
        }
        sink.flush()
    }

    @Throws(IOException::class)
    fun writeMessageFrame(formatOpcode: Int, contentLength: Long, isFirstFrame: Boolean, isFinal: Boolean) {
        if (closed) throw IOException("closed")
        // Continuation frames use opcode 0
        var opcode = if (isFirstFrame) formatOpcode else 0
        if (isFinal) {
            opcode = opcode or 128
        }
        buffer.writeByte(opcode)
        val maskBit = if (isClient) 128 else 0
        // Lengths up to 125 fit inline, up to 65535 use marker 126 plus a 2-byte length, and
        // larger ones use 127 plus an 8-byte length; a client frame of 300 bytes writes 254, then
        // 0x012C.
        if (contentLength <= 125) {
            buffer.writeByte(maskBit or contentLength.toInt())
        } else if (contentLength <= 65535) {
            buffer.writeByte(maskBit or 126)
            buffer.writeShort(contentLength.toInt())
        } else {
            buffer.writeByte(maskBit or 127)
            buffer.writeLong(contentLength)
        }
        if (isClient) {
            random.nextBytes(maskKey!!)
            buffer.write(maskKey)
            if (contentLength > 0L) {
                val offset = buffer.size
                // Exactly contentLength bytes are moved out of messageBuffer, leaving any rest for
                // a later frame.
                buffer.write(messageBuffer, contentLength)
                buffer.readAndWriteUnsafe(maskCursor!!).apply {
                    seek(offset)
                    var index = 0
                    do {
                        val data = data
                        var localIndex = start
                        val localEnd = end
                        data?.let {
                            while (localIndex < localEnd) {
                                index %= maskKey.size
                                it[localIndex] =
                                    (it[localIndex].toInt() xor maskKey[index].toInt()).toByte()
                                ++localIndex
                                ++index
                            }
                        }
                        val next = next()
                    } while (next != -1)
                    close()
                }
            }
        } else {
            buffer.write(messageBuffer, contentLength)
        }
        // emit pushes the buffered bytes to the underlying sink without flushing further
        // downstream.
        sink.emit()
    }

    /**
     * Each write, flush and close turns buffered message bytes into frames; the sink's own closed
     * flag shadows the writer's, so inside it closed refers to the sink.
     */
    inner class FrameSink : Sink {
        var formatOpcode = 0
        var contentLength: Long = 0
        var isFirstFrame = false
        var closed = false

        override fun close() {
            if (closed) throw IOException("closed")
            // Whatever remains in messageBuffer, possibly zero bytes, goes out as the final frame.
            writeMessageFrame(formatOpcode, messageBuffer.size, isFirstFrame, true)
            closed = true
            writingMessage = false
        }

        override fun flush() {
            if (closed) throw IOException("closed")
            // Clearing isFirstFrame makes every later frame of this message a continuation.
            writeMessageFrame(formatOpcode, messageBuffer.size, isFirstFrame, false)
            isFirstFrame = false
        }

        override fun timeout(): Timeout = sink.timeout()

        override fun write(source: Buffer, byteCount: Long) {
            if (closed) throw IOException("closed")
            messageBuffer.write(source, byteCount)
            // True while the first frame is pending and a known length is within one 8192-byte
            // segment of being reached; frames are then held so the message can go out whole in
            // close. With contentLength 10000, 2000 buffered bytes already exceed 1808, so nothing
            // is sent early.
            val segmentSize = isFirstFrame && contentLength != -1L && messageBuffer.size > contentLength - 8192
            // Only bytes in full segments are framed here; a partial tail waits for more data,
            // flush or close.
            val emitCount = messageBuffer.completeSegmentByteCount()
            if (emitCount > 0L && !segmentSize) {
                writeMessageFrame(formatOpcode, emitCount, isFirstFrame, false)
                isFirstFrame = false
            }
        }
    }
}
