package kd.swc.hcdm.business.report.service;

public class DisplayUpdateService {

    public static void displayUpdate() {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
