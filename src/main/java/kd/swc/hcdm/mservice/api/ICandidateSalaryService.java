/*
 * Declares candidate salary operations tied to an offer: querying by offer code or offer id,
 * adding in bulk, saving one bill, and building full application objects from the originals given.
 */
package kd.swc.hcdm.mservice.api;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 候选人定薪服务
 */
public interface ICandidateSalaryService {

    /**
     * The id list narrows the answer to those standard items only.
     */
    Map<String, Object> queryCandidateSalaryByOffer(String offerCode, List<Long> list);

    Map<String, Object> addCandidateSalary(List<Map<String, Object>> list);

    Map<Long, DynamicObject> generateFullCandSetSalAppl(Map<Long, DynamicObject> originDynamicObjectMap);

    Map<String, Object> queryCandidateSalaryByOfferId(Long offerId, List<Long> list);

    Map<String, Object> saveCandidateSalary(Map<String, Object> data);
}
