package app.zenravan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamGifDecoderTest {
    private static final byte[] GIF = "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000;".getBytes();
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0};

    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
    private byte[] handedOn;
    private final ResourceDecoder<ByteBuffer, GifDrawable> wrapped = new ResourceDecoder<ByteBuffer, GifDrawable>() {
        @Override
        public boolean handles(ByteBuffer source, Options options) {
            return true;
        }

        @Override
        public Resource<GifDrawable> decode(ByteBuffer source, int width, int height, Options options) {
            handedOn = new byte[source.remaining()];
            source.get(handedOn);
            return null;
        }
    };
    private final StreamGifDecoder decoder = new StreamGifDecoder(parsers, wrapped, new LruArrayPool());

    @Test
    public void handlesGifStreamsUnlessAnimationIsDisabled() throws Exception {
        Options options = new Options();
        assertTrue(decoder.handles(new ByteArrayInputStream(GIF), options));
        assertFalse(decoder.handles(new ByteArrayInputStream(PNG), options));
        options.set(GifOptions.DISABLE_ANIMATION, true);
        assertFalse(decoder.handles(new ByteArrayInputStream(GIF), options));
    }

    @Test
    public void decodeHandsTheStreamBytesToTheWrappedDecoder() throws Exception {
        byte[] big = new byte[40000];
        System.arraycopy(GIF, 0, big, 0, GIF.length);
        assertNull(decoder.decode(new ByteArrayInputStream(big), 10, 10, new Options()));
        assertArrayEquals(big, handedOn);
    }
}
