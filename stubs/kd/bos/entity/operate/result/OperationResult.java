// Stand-in for the platform's operation result: success, message, counts and per-object errors.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

public class OperationResult {

    private boolean success;

    private String message;

    private int billCount;

    private boolean cancelWriteLog;

    private List<IOperateInfo> validateResult = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getBillCount() {
        return billCount;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public boolean isCancelWriteLog() {
        return cancelWriteLog;
    }

    public void setCancelWriteLog(boolean cancelWriteLog) {
        this.cancelWriteLog = cancelWriteLog;
    }

    public List<IOperateInfo> getValidateResult() {
        return validateResult;
    }

    public void setValidateResult(List<IOperateInfo> validateResult) {
        this.validateResult = validateResult;
    }

    /**
     * In this stub, errors and validation messages share one list, so this returns the same list
     * as getValidateResult. The platform keeps operation errors apart from validation results and
     * merges them here.
     */
    public List<IOperateInfo> getAllErrorOrValidateInfo() {
        return validateResult;
    }

    public void addErrorInfo(Object pkValue, String message) {
        validateResult.add(new IOperateInfo() {
            public Object getPkValue() {
                return pkValue;
            }

            public String getMessage() {
                return message;
            }
        });
    }
}
