/*
 * Declares writes and queries on adjustment files and their decided adjustment records. Methods
 * taking a uuid and an endOperate flag are batch variants: the tests show that rows sent under one
 * uuid with endOperate false are held, and are stored only when a call with endOperate true
 * arrives under the same uuid.
 */
package kd.swc.hcdm.mservice.api;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 调薪档案服务
 */
public interface IAdjFileInfoService {

    Map<String, Object> saveAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList);

    Map<String, Object> saveAdjFile(List<Map<String, Object>> paramsList);

    Map<String, Object> queryAdjFileBoByEmp(Map<String, Object> param);

    void updateCertDetail(String groupId);

    Map<String, Object> saveDecAdjData(List<Map<String, Object>> paramsList);

    /**
     * Each file's list holds its latest effective date followed by the id of the record carrying
     * it.
     */
    Map<Long, List<Object>> getMaxDateByFileBOId(Set<Long> fileBOIds);

    /**
     * Same pairs as above, nested by file and then by standard item, for the items asked for only.
     */
    Map<Long, Map<Long, List<Object>>> getMaxDateByFileAndItemId(Map<Long, Set<Long>> fileItemIdMap);

    Map<String, Object> unableAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList);

    Map<String, Object> abandonAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList);

    Map<String, Object> saveBatchDecAdjData(String uuid, boolean endOperate, List<Map<String, Object>> paramsList);

    Map<String, Object> saveDecAdjRecord(List<Map<String, Object>> paramsList);

    Map<String, Object> saveBatchDecAdjRecord(String uuid, boolean endOperate, List<Map<String, Object>> paramsList);

    Map<String, Object> syncAdjFileInfoExtField(Map<String, Object> params);
}
