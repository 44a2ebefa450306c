/*
 * Encodes a string as an Aztec barcode and returns it as a BitMatrix scaled to a requested pixel
 * size. The hint-taking encode reads the charset, the error-correction percentage and the layer
 * count from the hints, falling back to defaults. The four-argument encode is the same call with
 * no hints. encodeAztec rejects any format other than AZTEC and hands the encoded bytes to the
 * ZXing Encoder. renderMatrix then enlarges the symbol by a whole-number factor and centres it on
 * a blank canvas.
 */
package app.aztec;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {

    private static BitMatrix encodeAztec(String contents, BarcodeFormat aztecCodeFormat, int imageWidth, int imageHeight,
                                        Charset charset, int eccPercent, int layers) {

        BitMatrix matrixOut;

        // Only BarcodeFormat.AZTEC passes; any other format throws before the contents are
        // touched.
        if (aztecCodeFormat == BarcodeFormat.AZTEC) {
            // String.getBytes(Charset) replaces characters the charset cannot map, so such text is
            // encoded with the replacement bytes instead of failing.
            AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
            matrixOut = renderMatrix(aztec, imageWidth, imageHeight);
        } else {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + aztecCodeFormat);
        }
        return matrixOut;
    }

    private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
        BitMatrix matrixOut;
        BitMatrix matrixIn = code.getMatrix();
        // The symbol must have a matrix; without one there is nothing to scale, and the method
        // throws.
        if (matrixIn == null) {
            throw new IllegalStateException();
        }
        int inputWidth = matrixIn.getWidth();
        int inputHeight = matrixIn.getHeight();
        // A requested size smaller than the symbol is raised to the symbol's size, so the module
        // scale below is always at least 1.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        // The same whole-number scale is used on both axes so modules stay square. For example, a
        // 23x23 symbol at 100x80 gives min(4, 3) = 3 and a 69x69 image, with padding (100-69)/2 =
        // 15 on the left and (80-69)/2 = 5 on top.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);

        int leftPadding = (outputWidth - inputWidth * multiple) / 2;
        int topPadding = (outputHeight - inputHeight * multiple) / 2;

        matrixOut = new BitMatrix(outputWidth, outputHeight);

        int outputX, outputY, inputX, inputY;

        // Each dark input module becomes a multiple-by-multiple filled block; light modules and
        // the padding stay unset.
        for (inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            for (inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (matrixIn.get(inputX, inputY)) {
                    matrixOut.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return matrixOut;

    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) {

        // Defaults used when hints is null or lacks a key: ISO-8859-1, 33 percent error correction
        // and a layer count of 0.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;

        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // The hint value is read through toString, so a Charset object or a name string
                // both work; Charset.forName throws on an unknown name.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // Integer.parseInt throws NumberFormatException if the hint's text is not an
                // integer; the same applies to the layers hint.
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                // The layer count goes unchanged to Encoder.encode.
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }

}
