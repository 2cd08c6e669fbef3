// Stand-in for the SDK's salary standard table bean StdSimpleMatchResult.
package kd.sdk.swc.hcdm.common.stdtab;

public class StdSimpleMatchResult {
}
