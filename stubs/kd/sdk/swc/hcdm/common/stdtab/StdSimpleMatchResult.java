// Stand-in for the SDK's salary standard table bean StdSimpleMatchResult: the matched range.
package kd.sdk.swc.hcdm.common.stdtab;

import java.math.BigDecimal;

public class StdSimpleMatchResult {

    private final BigDecimal min;

    private final BigDecimal max;

    public StdSimpleMatchResult(BigDecimal min, BigDecimal max) {
        this.min = min;
        this.max = max;
    }

    public BigDecimal getMin() {
        return min;
    }

    public BigDecimal getMax() {
        return max;
    }
}
