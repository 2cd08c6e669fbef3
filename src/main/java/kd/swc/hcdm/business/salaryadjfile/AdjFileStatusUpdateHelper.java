package kd.swc.hcdm.business.salaryadjfile;

public class AdjFileStatusUpdateHelper {

    public static void updateAdjfileStatus() {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
