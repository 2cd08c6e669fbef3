/*
 * Maps service names to service objects that are created on first request and then reused.
 * SERVICE_MAP is filled once in the static block with one constructor reference per name.
 * getService looks the name up there and, on first use, builds the object through
 * SERVICES.computeIfAbsent and stores it, so every later call with that name returns the same
 * instance. A name with no entry returns null and leaves SERVICES unchanged.
 */
package kd.swc.hcdm.mservice;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import kd.swc.hcdm.mservice.cloudcolla.HCDMCloudCollaServiceImpl;
import kd.swc.hcdm.mservice.person.HCDMPersonService;

/**
 * 服务注册：平台按服务名取本应用的服务实现
 */
public class ServiceFactory {

    /**
     * Written only by the static block below and read-only afterwards; it holds factories, not
     * instances, so registering a name creates nothing.
     */
    private static final Map<String, Supplier<Object>> SERVICE_MAP = new HashMap<>(16);

    /**
     * Holds the single built instance per name; a ConcurrentHashMap runs computeIfAbsent's
     * function at most once per key, so two threads asking for a new name at once still share one
     * object.
     */
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>(16);

    static {
        // Keys are the simple interface names that callers pass in; a key spelled differently from
        // the caller's name makes getService return null.
        SERVICE_MAP.put("IAdjFileInfoService", AdjFileInfoServiceImpl::new);
        SERVICE_MAP.put("IAdjSalaryService", AdjSalaryServiceImpl::new);
        SERVICE_MAP.put("IAdjFileApplicationService", AdjFileApplicationServiceImpl::new);
        SERVICE_MAP.put("IHCDMPersonService", HCDMPersonService::new);
        SERVICE_MAP.put("IAdjSalSynService", AdjSalSynServiceImpl::new);
        SERVICE_MAP.put("IAdjApprovalApplicationService", AdjApprovalApplicationServiceImpl::new);
        SERVICE_MAP.put("IAdjConfirmTplQueryService", AdjConfirmTplQueryServiceImpl::new);
        SERVICE_MAP.put("IAdjConfirmBillService", AdjConfirmBillServiceImpl::new);
        SERVICE_MAP.put("ICandidateSalaryService", CandidateSalaryServiceImpl::new);
        SERVICE_MAP.put("IHCDMCloudCollaService", HCDMCloudCollaServiceImpl::new);
        SERVICE_MAP.put("IHCDMCandidateService", HCDMCandidateService::new);
        SERVICE_MAP.put("IHCDMConfirmEntryService", HCDMConfirmEntryServiceImpl::new);
        SERVICE_MAP.put("IHCDMStopEntryService", HCDMStopEntryServiceImpl::new);
    }

    /**
     * 按服务名取服务实现，未注册的服务名返回 null
     */
    public static Object getService(String serviceName) {
        Supplier<Object> supplier = SERVICE_MAP.get(serviceName);
        // For example, the first call with "IAdjSalaryService" runs AdjSalaryServiceImpl::new and
        // caches the result, later calls return that cached object, and "INoSuch" returns null at
        // once.
        return supplier == null ? null : SERVICES.computeIfAbsent(serviceName, name -> supplier.get());
    }
}
