package unnamed;

import java.text.NumberFormat;

/**
 * How chart values are written: a NumberFormat, a ValueFormatter, or a unit (unitType is the unit,
 * unitScale the prefix step; see UnitFormatter.formatWithUnit). Either format may be null.
 */
public final class ValueFormat {

    /**
     * All fields are final, so a ValueFormat is fixed once built. The two formats are shared, not
     * copied.
     */
    private final NumberFormat numberFormat;
    private final ValueFormatter valueFormatter;
    private final boolean unitFormat;
    private final String unitType;
    /**
     * A unitScale of 1024 writes 5 * 1024 * 1024 as "5 MB". A scale of 0 or 1 leaves values
     * unscaled.
     */
    private final int unitScale;

    public ValueFormat(NumberFormat numberFormat, ValueFormatter valueFormatter, boolean unitFormat,
            String unitType, int unitScale) {
        this.numberFormat = numberFormat;
        this.valueFormatter = valueFormatter;
        this.unitFormat = unitFormat;
        this.unitType = unitType;
        this.unitScale = unitScale;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public boolean isUnitFormat() {
        return unitFormat;
    }

    public String getUnitType() {
        return unitType;
    }

    public int getUnitScale() {
        return unitScale;
    }
}
