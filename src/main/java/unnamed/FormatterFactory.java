/*
 * Supplies DecimalFormat instances for two shared variants, DEFAULT and PERCENT, chosen by the
 * variant field. Each invoke builds a new formatter, so callers that want a single instance wrap
 * it in a lazy, as MathUtils does.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FormatterFactory extends Lambda<DecimalFormat> implements Function0<DecimalFormat> {
    public static final FormatterFactory DEFAULT = new FormatterFactory(0);
    public static final FormatterFactory PERCENT = new FormatterFactory(1);
    public final int variant;

    @Override
    public final DecimalFormat invoke() {
        switch (this.variant) {
            case 0: {

                // The default variant fixes '.' and ',' as separators and allows up to ten
                // fraction digits while dropping trailing zeros, so 2.50 prints as "2.5" and one
                // third as "0.3333333333".
                DecimalFormat defaultFormatter = new DecimalFormat();
                DecimalFormatSymbols defaultSymbols = new DecimalFormatSymbols();
                defaultSymbols.setDecimalSeparator('.');
                defaultSymbols.setGroupingSeparator(',');
                defaultFormatter.setDecimalFormatSymbols(defaultSymbols);
                defaultFormatter.setMaximumFractionDigits(10);
                defaultFormatter.setMinimumFractionDigits(0);
                return defaultFormatter;
            }
            case 1: {

                // Only the decimal separator is fixed here, so grouping uses the locale's symbol.
                // At most two fraction digits are kept, so 3.14159 prints as "3.14".
                DecimalFormat percentFormatter = new DecimalFormat();
                DecimalFormatSymbols percentSymbols = new DecimalFormatSymbols();
                percentSymbols.setDecimalSeparator('.');
                percentFormatter.setDecimalFormatSymbols(percentSymbols);
                percentFormatter.setMaximumFractionDigits(2);
                percentFormatter.setMinimumFractionDigits(0);
                return percentFormatter;
            }
            default:

                throw null;
        }
    }

    public FormatterFactory(int variant) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.variant = variant;
    }
}
