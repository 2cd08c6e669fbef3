/*
 * Password kinds for viewing a salary-adjustment confirmation, each bound to a one-letter code.
 */
package kd.swc.hcdm.business.adjapplication.domain.adjapproval.enums;

/**
 * 调薪确认书查看密码类型
 */
public enum AdjConfirmPasswordType {

    /** 身份证号后六位 */
    IDCARD("A"),
    /** 手机号后六位 */
    PHONE("B"),
    /** 自定义密码 */
    CUSTOM("C");

    /**
     * Compared with template.passwordtype in the approval service to find the matching constant.
     */
    private final String code;

    AdjConfirmPasswordType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
