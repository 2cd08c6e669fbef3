// Stand-in for the SDK's salary standard table bean ContrastPropResult.
package kd.sdk.swc.hcdm.common.stdtab;

public class ContrastPropResult {
}
