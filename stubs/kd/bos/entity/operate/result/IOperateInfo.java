// Stand-in for the platform's operation message: which object it is about and what it says.
package kd.bos.entity.operate.result;

public interface IOperateInfo {

    Object getPkValue();

    String getMessage();
}
