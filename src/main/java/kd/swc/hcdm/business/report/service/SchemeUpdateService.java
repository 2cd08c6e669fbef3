package kd.swc.hcdm.business.report.service;

public class SchemeUpdateService {

    public static void displayUpdate() {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
