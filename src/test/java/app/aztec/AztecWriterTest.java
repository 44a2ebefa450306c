/*
 * Checks AztecWriter against ZXing's Aztec Encoder. The output is scaled by a whole factor and
 * centred in the requested size, and a size that is too small keeps the bare symbol. The layer
 * hint is honoured, and other formats are refused.
 */
package app.aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.util.Collections;

import org.junit.Test;

public class AztecWriterTest {

    @Test
    public void textBecomesScaledCentredSymbol() {
        // Reference symbol with 33% error correction and automatic layers, which the writer's
        // unhinted output must match module for module.
        BitMatrix symbol = Encoder.encode("hello".getBytes(), 33, 0).getMatrix();
        int size = symbol.getWidth();
        BitMatrix out = new AztecWriter().encode("hello", BarcodeFormat.AZTEC, 100, 80);

        assertEquals(100, out.getWidth());
        assertEquals(80, out.getHeight());
        // For a 15-module symbol this is min(6, 5) = 5, giving left 12 and top 2.
        int multiple = Math.min(100 / size, 80 / size);
        int left = (100 - size * multiple) / 2;
        int top = (80 - size * multiple) / 2;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Samples the last pixel of each module block's top row, and that pixel must match
                // the module.
                assertEquals(symbol.get(x, y), out.get(left + x * multiple + multiple - 1, top + y * multiple));
            }
        }
        assertFalse(out.get(0, 0));
        assertFalse(out.get(99, 79));
    }

    @Test
    public void smallSizeKeepsTheSymbolAndHintsAreRead() {
        BitMatrix out = new AztecWriter().encode("hello", BarcodeFormat.AZTEC, 1, 1,
                Collections.singletonMap(EncodeHintType.AZTEC_LAYERS, "3"));
        BitMatrix threeLayers = Encoder.encode("hello".getBytes(), 33, 3).getMatrix();
        assertEquals(threeLayers.getWidth(), out.getWidth());
        // The centre of an Aztec symbol is dark, so a set centre pixel shows that the symbol was
        // drawn.
        assertTrue(out.get(out.getWidth() / 2, out.getHeight() / 2));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anotherFormatIsRefused() {
        new AztecWriter().encode("hello", BarcodeFormat.QR_CODE, 100, 100);
    }
}
