/*
 * Maps four error-correction levels to two-bit codes and back; each constant stores its code, and
 * forBits looks up the constant for a code.
 */
package app.core;

public enum ErrorCorrectionLevel
{
	L(1),
	M(0),
	Q(3),
	H(2);
	
	private static final ErrorCorrectionLevel[] FOR_BITS;
	private final int bits;
	
	static {
		// The table is ordered by code, so FOR_BITS[b].getBits() equals b; for example, index 2
		// holds H, whose code is 2.
		FOR_BITS = new ErrorCorrectionLevel[] { ErrorCorrectionLevel.M, ErrorCorrectionLevel.L, ErrorCorrectionLevel.H, ErrorCorrectionLevel.Q };
	}
	
	private ErrorCorrectionLevel(final int bits) {
		this.bits = bits;
	}
	
	public static ErrorCorrectionLevel forBits(final int bits) {
		// Codes outside 0 to 3 throw.
		if (bits < 0 || bits >= ErrorCorrectionLevel.FOR_BITS.length) {
			throw new IllegalArgumentException();
		}
		return ErrorCorrectionLevel.FOR_BITS[bits];
	}
	
	public int getBits() {
		return this.bits;
	}
}
