package kd.swc.hcdm.business.salaryadjfile;

public class AdjFilePersonHelper {

    public static void allSyncAdjFilePerson() {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
