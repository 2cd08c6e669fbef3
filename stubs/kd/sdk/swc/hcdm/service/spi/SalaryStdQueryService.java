// Stand-in for the SDK's salary standard query interface; nothing here calls a member of it.
package kd.sdk.swc.hcdm.service.spi;

public interface SalaryStdQueryService {
}
