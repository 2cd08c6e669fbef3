package kd.swc.hcdm.business.adjapplication.domain.adjapproval.enums;

public enum AdjConfirmPasswordType {

    ;

    public String getCode() {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
