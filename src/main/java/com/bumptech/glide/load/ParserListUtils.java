/*
 * Runs a list of image header parsers in order against one image source (a file descriptor, an
 * input stream or a byte buffer) and stops at the first parser that returns a known orientation or
 * image type. Each public getter wraps its source in a callback that hands the source to one
 * parser and then puts it back at its starting position, so the next parser reads from the
 * beginning again. The two apply methods own the loop and the "not found" results: -1 for
 * orientation and UNKNOWN for type.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ParserListUtils {
    /**
     * Lets the shared type loop query one parser at a time without knowing which kind of source is
     * behind it.
     */
    public interface ImageTypeCallback {
        ImageHeaderParser.ImageType parseImageType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * An implementation returns -1 when its parser finds no orientation, which tells the loop to
     * try the next parser.
     */
    public interface OrientationCallback {
        int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets a fresh buffered stream over the same descriptor, so a read by one parser
     * does not leave the file offset where the next one starts.
     */
    public static int getOrientationFromFd(final List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool options) throws IOException {
        return applyOrientationCallback(list, new OrientationCallback() {
            @Override
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                try {
                    // rewindAndGet is called before opening, so this parser starts at the
                    // beginning even if an earlier reader moved the offset.
                    stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), options);
                    return parser.getOrientation(stream, options);
                } finally {
                    // Stays null if the constructor threw, so release() is called only on a stream that
                    // was built.
                    if (stream != null) {
                        stream.release();
                    }
                    // Rewinds again after the parser, even when it threw, so the descriptor is
                    // left at the start for whoever reads it next.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientationFromStream(final List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool options) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // A stream without mark/reset is wrapped in a buffering stream that supports them, because
        // every parser must re-read the same header bytes.
        InputStream wrappedStream = !inputStream.markSupported() ? new RecyclableBufferedInputStream(inputStream, options) : inputStream;
        // 5242880 is 5 × 1024 × 1024 bytes (5 MiB). If a parser reads past this limit, the reset
        // after it may fail with an IOException.
        wrappedStream.mark(5242880);
        final InputStream markedStream = wrappedStream;
        return applyOrientationCallback(list, new OrientationCallback() {
            @Override
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedStream, options);
                } finally {
                    // Resetting in finally returns the stream to the mark even when this parser
                    // threw partway through; an exception from reset itself propagates and ends
                    // the search.
                    markedStream.reset();
                }
            }
        });
    }

    public static int getOrientationFromBuffer(final List<ImageHeaderParser> list, final ByteBuffer buffer, final ArrayPool options) throws IOException {
        if (buffer == null) {
            return -1;
        }
        return applyOrientationCallback(list, new OrientationCallback() {
            @Override
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(buffer, options);
                } finally {
                    // Puts the position back at zero so the next parser sees the whole buffer.
                    com.bumptech.glide.util.ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * Tries parsers in list order and returns the first value other than -1. For example, with
     * results -1, 6, 3 it returns 6 and never calls the third parser. An empty list returns -1.
     */
    public static int applyOrientationCallback(List<ImageHeaderParser> list, OrientationCallback orientationCallback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parseOrientation = orientationCallback.parseOrientation(list.get(i));
            if (parseOrientation != -1) {
                return parseOrientation;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getImageTypeFromFd(final List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool options) throws IOException {
        return applyImageTypeCallback(list, new ImageTypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                try {
                    stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), options);
                    return parser.getType(stream);
                } finally {
                    if (stream != null) {
                        stream.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives UNKNOWN without consulting any parser; other streams get the same
     * mark/reset handling as in getOrientationFromStream.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromStream(final List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool options) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream wrappedStream = !inputStream.markSupported() ? new RecyclableBufferedInputStream(inputStream, options) : inputStream;
        wrappedStream.mark(5242880);
        final InputStream markedStream = wrappedStream;
        return applyImageTypeCallback(list, new ImageTypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Takes no ArrayPool, since getType is called here with only the buffer.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(final List<ImageHeaderParser> list, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return applyImageTypeCallback(list, new ImageTypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(buffer);
                } finally {
                    com.bumptech.glide.util.ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * Returns the first result that is not UNKNOWN, or UNKNOWN when the list is empty or every
     * parser gives it. An exception from any callback aborts the loop.
     */
    public static ImageHeaderParser.ImageType applyImageTypeCallback(List<ImageHeaderParser> list, ImageTypeCallback imageTypeCallback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parseImageType = imageTypeCallback.parseImageType(list.get(i));
            if (parseImageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return parseImageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
