// Stand-in for the platform's qualification helper.
package kd.swc.hsbp.business.servicehelper;

public class SWCCertCommonHelper {

    public static void updateCertDetail(String groupId) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
