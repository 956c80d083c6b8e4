/*
 * Turns one subtitle sample of bitmap segments into positioned bitmap cues. decode inflates the
 * sample if its first byte is 120, then walks segments, each a 1-byte type and a 2-byte length.
 * readSegment sends palette, object-data and size segments into one PgsSegmentState, and a
 * type-128 segment turns the gathered state into a Cue and clears it. That state is reset at the
 * start of every decode, so nothing carries over between samples.
 */
package app.pgs;

import android.graphics.Bitmap;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Inflater;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;

public final class PgsDecoder extends SimpleSubtitleDecoder {

    private final ParsableByteArray inputBuffer;
    private final ParsableByteArray outputBuffer;
    private final PgsSegmentState composition;
    private Inflater inflater;

    public PgsDecoder() {
        super("PgsDecoder");
        this.inputBuffer = new ParsableByteArray();
        this.outputBuffer = new ParsableByteArray();
        this.composition = new PgsSegmentState();
    }

    @Override
    protected Subtitle decode(byte[] data, int limit, boolean reset) {
        this.inputBuffer.reset(data, limit);
        this.inflateIfCompressed(this.inputBuffer);
        this.composition.reset();
        ArrayList<Cue> cues = new ArrayList<>();

        // Fewer than 3 bytes can't hold a segment header, so any trailing bytes are ignored.
        while (this.inputBuffer.bytesLeft() >= 3) {
            Cue cue = readSegment(this.inputBuffer, this.composition);
            if (cue != null) {
                cues.add(cue);
            }
        }

        return new PgsSubtitle(Collections.unmodifiableList(cues));
    }

    private void inflateIfCompressed(ParsableByteArray buffer) {
        // If Util.inflate fails, the buffer keeps the raw bytes and they are parsed as they are.
        if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120) {
            if (this.inflater == null) {
                this.inflater = new Inflater();
            }

            if (Util.inflate(buffer, this.outputBuffer, this.inflater)) {
                buffer.reset(this.outputBuffer.getData(), this.outputBuffer.limit());
            }
        }
    }

    private static Cue readSegment(ParsableByteArray buffer, PgsSegmentState composition) {
        int limit = buffer.limit();
        int type = buffer.readUnsignedByte();
        int length = buffer.readUnsignedShort();
        int nextSegmentStart = buffer.getPosition() + length;
        Cue cue = null;
        // A declared length that runs past the data drops the segment and moves to the limit,
        // which ends decode's loop.
        if (nextSegmentStart > limit) {
            buffer.setPosition(limit);
            return null;
        } else {
            switch (type) {
                case 20:
                    composition.readPalette(buffer, length);
                    break;
                case 21:
                    composition.readObjectData(buffer, length);
                    break;
                case 22:
                    composition.readPresentationSize(buffer, length);
                    break;
                case 128:
                    cue = composition.buildBitmap();
                    // Clearing after each cue means the next display set needs its own palette,
                    // size and object segments before it yields another cue.
                    composition.reset();
            }

            // Jumping to the computed start skips whatever a handler left unread, or the whole
            // body of an unknown type, so the next header stays aligned.
            buffer.setPosition(nextSegmentStart);
            return cue;
        }
    }

    private static final class PgsSegmentState {
        /**
         * Collects the object's run-length data across fragments; its limit is the expected size
         * and its position is how much has arrived.
         */
        private final ParsableByteArray objectBuffer;
        /**
         * ARGB colour per palette index; entries a palette segment doesn't set stay 0, which is
         * fully transparent.
         */
        private final int[] palette;
        private boolean paletteReady;
        private int videoWidth;
        private int videoHeight;
        private int positionX;
        private int positionY;
        private int bitmapWidth;
        private int bitmapHeight;

        public PgsSegmentState() {
            this.objectBuffer = new ParsableByteArray();
            this.palette = new int[256];
        }

        private void readObjectData(ParsableByteArray buffer, int length) {
            if (length >= 4) {
                buffer.skipBytes(3);
                boolean isFirstFragment = (buffer.readUnsignedByte() & 128) != 0;
                length -= 4;

                if (isFirstFragment) {
                    if (length < 7) {
                        return;
                    }

                    // The 3-byte size counts the 4 width/height bytes, so 1004 leaves a 1000-byte
                    // buffer for pixel data.
                    int bufferSize = buffer.readUnsignedInt24();
                    if (bufferSize < 4) {
                        return;
                    }

                    this.bitmapWidth = buffer.readUnsignedShort();
                    this.bitmapHeight = buffer.readUnsignedShort();
                    this.objectBuffer.reset(bufferSize - 4);
                    length -= 7;
                }

                int position = this.objectBuffer.getPosition();
                int limit = this.objectBuffer.limit();
                // Later fragments append at the current position, clamped to the space left, so
                // surplus bytes are dropped.
                if (position < limit && length > 0) {
                    int bytesToRead = Math.min(length, limit - position);
                    buffer.readBytes(this.objectBuffer.getData(), position, bytesToRead);
                    this.objectBuffer.setPosition(position + bytesToRead);
                }

            }
        }

        private void readPresentationSize(ParsableByteArray buffer, int length) {
            // Needs 19 bytes: width and height at offsets 0 and 2, then the x and y position at
            // offsets 15 and 17.
            if (length >= 19) {
                this.videoWidth = buffer.readUnsignedShort();
                this.videoHeight = buffer.readUnsignedShort();
                buffer.skipBytes(11);
                this.positionX = buffer.readUnsignedShort();
                this.positionY = buffer.readUnsignedShort();
            }
        }

        private void readPalette(ParsableByteArray buffer, int length) {
            // The segment is 2 header bytes plus 5-byte entries (index, Y, Cr, Cb, alpha), so a
            // length of 12 gives 12 / 5 = 2 entries.
            if (length % 5 == 2) {
                buffer.skipBytes(2);
                Arrays.fill(this.palette, 0);
                int colorCount = length / 5;

                for (int i = 0; i < colorCount; ++i) {
                    int index = buffer.readUnsignedByte();
                    int y = buffer.readUnsignedByte();
                    int cr = buffer.readUnsignedByte();
                    int cb = buffer.readUnsignedByte();
                    int alpha = buffer.readUnsignedByte();
                    double yf = y;
                    double crf = cr - 128;
                    double cbf = cb - 128;
                    // YCrCb to RGB, with each channel clamped to 0..255 and packed as ARGB, the
                    // entry's alpha in the top byte.
                    this.palette[index] = (alpha << 24) |
                            (Util.constrainValue((int) (yf + 1.402 * crf), 0, 255) << 16) |
                            (Util.constrainValue((int) (yf - 0.34414 * cbf - 0.71414 * crf), 0, 255) << 8) |

                            Util.constrainValue((int) (yf + 1.772 * cbf), 0, 255);
                }

                this.paletteReady = true;
            }
        }

        public Cue buildBitmap() {
            // A cue is built only when the video size, object size and palette are known and every
            // expected object byte has arrived.
            if (this.videoWidth != 0 && this.videoHeight != 0 && this.bitmapWidth != 0 && this.bitmapHeight != 0 && this.objectBuffer.limit() != 0 && this.objectBuffer.getPosition() == this.objectBuffer.limit() && this.paletteReady) {
                this.objectBuffer.setPosition(0);
                int[] pixels = new int[this.bitmapWidth * this.bitmapHeight];
                int pixelIndex = 0;

                while (pixelIndex < pixels.length) {
                    int color = this.objectBuffer.readUnsignedByte();
                    if (color != 0) {
                        pixels[pixelIndex++] = this.palette[color];
                    } else {
                        // A 0 byte starts a run, and flags of 0 end a line without writing
                        // anything. Bit 64 widens the length to 14 bits using the next byte. Bit
                        // 128 takes the colour from the next byte's palette entry; otherwise the
                        // run is transparent. For example, flags 69 followed by 10 gives (5 << 8)
                        // | 10 = 1290 transparent pixels.
                        int flags = this.objectBuffer.readUnsignedByte();
                        if (flags != 0) {
                            int runLength = (flags & 64) == 0 ? (flags & 63) : ((flags & 63) << 8) | this.objectBuffer.readUnsignedByte();
                            int runColor = (flags & 128) == 0 ? 0 : this.palette[this.objectBuffer.readUnsignedByte()];
                            // The fill stops at the array end, and the index may pass it, which
                            // ends the loop.
                            Arrays.fill(pixels, pixelIndex, Math.min(pixelIndex + runLength, pixels.length), runColor);
                            pixelIndex += runLength;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(pixels, this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
                // Position and size are fractions of the video size, so x 480 of width 1920 gives
                // 0.25. Anchor and line type 0 put the bitmap's top-left corner at that point.
                float left = (float) this.positionX / this.videoWidth;
                float top = (float) this.positionY / this.videoHeight;
                return new Cue.Builder()
                        .setBitmap(bitmap)
                        .setPosition(left)
                        .setPositionAnchor(0)
                        .setLine(top, 0)
                        .setLineAnchor(0)
                        .setSize((float) this.bitmapWidth / this.videoWidth)
                        .setBitmapHeight((float) this.bitmapHeight / this.videoHeight)
                        .build();
            } else {
                return null;
            }
        }

        /**
         * The palette array keeps its colours, but paletteReady going false requires a new palette
         * segment before the next cue.
         */
        public void reset() {
            this.videoWidth = 0;
            this.videoHeight = 0;
            this.positionX = 0;
            this.positionY = 0;
            this.bitmapWidth = 0;
            this.bitmapHeight = 0;
            this.objectBuffer.reset(0);
            this.paletteReady = false;
        }
    }
}
