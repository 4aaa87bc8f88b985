package unnamed;

public final class CroppedLuminanceSource extends LuminanceSource {
    public final byte[] data;
    public final int dataHeight;
    public final int dataWidth;
    public final int left;
    public final int top;

    public CroppedLuminanceSource(byte[] bArr, int i, int i2, int i3, int i4, int i5, int i6, boolean z) {
        super(i5, i6);
        if (i3 + i5 > i || i4 + i6 > i2) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = bArr;
        this.dataWidth = i;
        this.dataHeight = i2;
        this.left = i3;
        this.top = i4;
        // mirrors every row of the cropped area horizontally
        if (z) {
            int offset = i4 * i + i3;
            for (int y = 0; y < i6; y++) {
                int x1 = offset + i5 / 2;
                int x2 = (offset + i5) - 1;
                for (int x = offset; x < x1; x++) {
                    byte temp = bArr[x];
                    bArr[x] = bArr[x2];
                    bArr[x2] = temp;
                    x2--;
                }
                offset += this.dataWidth;
            }
        }
    }

    @Override
    public byte[] getRow(int i, byte[] bArr) {
        if (i < 0 || i >= this.height) {
            throw new IllegalArgumentException("Requested row is outside the image: " + i);
        }
        int width = this.width;
        if (bArr == null || bArr.length < width) {
            bArr = new byte[width];
        }
        System.arraycopy(this.data, ((this.top + i) * this.dataWidth) + this.left, bArr, 0, width);
        return bArr;
    }

    @Override
    public byte[] getMatrix() {
        int desWidth = this.width;
        int desHeight = this.height;
        if (desWidth == this.dataWidth && desHeight == this.dataHeight) {
            return this.data;
        }
        byte[] area = new byte[(desWidth * desHeight)];
        int inputOffset = (this.top * this.dataWidth) + this.left;
        if (desWidth == this.dataWidth) {
            System.arraycopy(this.data, inputOffset, area, 0, area.length);
            return area;
        }
        for (int y = 0; y < desHeight; y++) {
            System.arraycopy(this.data, inputOffset, area, desWidth * y, desWidth);
            inputOffset += this.dataWidth;
        }
        return area;
    }
}
