package kd.swc.hcdm.business.salaryadjfile;

import java.util.List;

public class AdjFileCertCommonHelper {

    public static void calPersonCertByFileId(List<Long> boIds) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
