// Stand-in for the SDK's salary standard table bean SimpleMatchParam.
package kd.sdk.swc.hcdm.common.stdtab;

public class SimpleMatchParam {
}
