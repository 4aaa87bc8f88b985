/*
 * Exposes a rectangular crop of a larger row-major luminance buffer without copying it at
 * construction, and can mirror the crop in place. getRow and getMatrix index the shared array as
 * (top + y) * dataWidth + left, so the caller's buffer is read directly and, when mirroring,
 * modified.
 */
package unnamed;

public final class CroppedLuminanceSource extends LuminanceSource {
    public final byte[] data;
    public final int dataHeight;
    public final int dataWidth;
    public final int left;
    public final int top;

    public CroppedLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height, boolean reverseHorizontal) {
        super(width, height);
        // For example, dataWidth 640 with left 600 and width 50 gives 650 > 640, so the crop is
        // rejected.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        // mirrors every row of the cropped area horizontally
        if (reverseHorizontal) {
            // offset starts at the crop's first pixel, and each row swaps pairs from both ends
            // toward the middle; for width 5, x1 is offset + 2, so pairs (0,4) and (1,3) swap and
            // the middle pixel stays.
            int offset = top * dataWidth + left;
            for (int y = 0; y < height; y++) {
                int x1 = offset + width / 2;
                int x2 = (offset + width) - 1;
                for (int x = offset; x < x1; x++) {
                    byte temp = yuvData[x];
                    yuvData[x] = yuvData[x2];
                    yuvData[x2] = temp;
                    x2--;
                }
                // Advances by the full image width, not the crop width, to reach the same column
                // in the next row.
                offset += this.dataWidth;
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= this.height) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = this.width;
        // A caller's buffer is reused when it is long enough; only the first width bytes are
        // written, so any extra tail keeps its old contents.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(this.data, ((this.top + y) * this.dataWidth) + this.left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int desWidth = this.width;
        int desHeight = this.height;
        // Since left + width must fit in dataWidth, this case means the crop covers the whole
        // image, and the backing array itself is returned, not a copy.
        if (desWidth == this.dataWidth && desHeight == this.dataHeight) {
            return this.data;
        }
        byte[] area = new byte[(desWidth * desHeight)];
        int inputOffset = (this.top * this.dataWidth) + this.left;
        // Full-width crops are contiguous in memory, so one copy of width * height bytes starting
        // at the first crop row is enough.
        if (desWidth == this.dataWidth) {
            System.arraycopy(this.data, inputOffset, area, 0, area.length);
            return area;
        }
        // Otherwise each crop row is copied separately, with the source offset stepping by the
        // full image width.
        for (int y = 0; y < desHeight; y++) {
            System.arraycopy(this.data, inputOffset, area, desWidth * y, desWidth);
            inputOffset += this.dataWidth;
        }
        return area;
    }
}
