/*
 * Upgrade step that fills the offer id on candidate rows where it is zero or null. It reads those
 * candidates and their offer codes from the hcdm database, looks up offers with matching numbers
 * in the tsc database, and batch-updates each candidate whose code matched. An exception anywhere
 * ends as a failed UpgradeResult carrying its message.
 */
package kd.swc.hcdm.mservice.update.candidate;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DBRoute;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.swc.hsbp.common.util.SWCDbUtil;
import kd.swc.hsbp.common.util.SWCStringUtils;

public class CandidateSalaryOfferIdUpdateService implements IUpgradeService {
    private static final Log log = LogFactory.getLog(CandidateSalaryOfferIdUpdateService.class);

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        log.info("CandidateSalaryUpdateService update");
        UpgradeResult result = new UpgradeResult();
        try {
            updateOfferId();
            result.setSuccess(true);
        } catch (Exception ex) {
            result.setErrorInfo(ex.getMessage());
            result.setSuccess(false);
        }
        return result;
    }

    public void updateOfferId(){
        String querySql = "SELECT FID,FOFFERCODE FROM T_HCDM_CANDIDATE WHERE FOFFERID = 0 OR FOFFERID is null";
        // Codes go into a set, so a code shared by several candidates appears once in the IN list,
        // while the map keeps every candidate id with its raw code.
        Set<String> offerCodeSet = Sets.newHashSetWithExpectedSize(16);
        HashMap<Long,String> map = Maps.newHashMapWithExpectedSize(16);
        try(DataSet dataSet = SWCDbUtil.queryDataSet("queryHCDMCandidateBill", new DBRoute("hcdm"), querySql, new Object[0])){
            while(dataSet.hasNext()) {
                Row next = dataSet.next();
                String offerCode = next.getString("FOFFERCODE");
                // 拼入SQL字面量前转义单引号
                if (offerCode != null) {
                    offerCodeSet.add(offerCode.replace("'", "''"));
                }
                // A null code is still recorded here, but its lookup later finds no offer, so that
                // candidate is left unchanged.
                map.put(next.getLong("FID"), offerCode);
            }
        }
        // No non-null codes means nothing can match, and returning here also avoids building an
        // empty IN list.
        if (CollectionUtils.isEmpty(offerCodeSet)) {
            return;
        }
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT FID ,FNUMBER FROM T_TSO_OFFER WHERE FNUMBER IN ('");
        // For codes A1 and B'2 this builds IN ('A1','B''2'). The doubled quote exists only in the
        // SQL text, so the rows come back with the raw numbers A1 and B'2.
        sqlBuilder.append(Joiner.on("','").join(offerCodeSet)).append("')");
        HashMap<String,Long> offerMap = Maps.newHashMapWithExpectedSize(16);
        try(DataSet dataSet = SWCDbUtil.queryDataSet("queryTSCOfferInfo", new DBRoute("tsc"), sqlBuilder.toString(), new Object[0])){
            while(dataSet.hasNext()) {
                Row next = dataSet.next();
                // Rows with an empty number are skipped. If two offers share a number, the row
                // read later replaces the earlier id.
                if(SWCStringUtils.isEmpty(next.getString("FNUMBER"))){
                    continue;
                }
                offerMap.put(next.getString("FNUMBER"),next.getLong("FID"));
            }
        }
        // Returns without writing anything when no offer matched.
        if (CollectionUtils.isEmpty(offerMap)) {
            return;
        }
        List<Object[]> updateParams = Lists.newArrayListWithExpectedSize(map.size());
        for (Map.Entry<Long, String> entry : map.entrySet()) {
            Long id = entry.getKey();
            // The lookup uses the raw code stored for the candidate, which matches the raw numbers
            // returned by the offer query. A missing offer gives null, and that candidate keeps
            // its old value.
            Long offerId = offerMap.get(entry.getValue());
            if(null == offerId){
                continue;
            }
            // The order follows the update statement's placeholders: offer id first, then
            // candidate id.
            Object[] upParam =new Object[]{offerId,id};
            updateParams.add(upParam);
        }
        if(!CollectionUtils.isEmpty(updateParams)){
            String updateSql = "UPDATE T_HCDM_CANDIDATE SET FOFFERID = ? WHERE FID = ? ";
            // All updates run as one batch on the hcdm route.
            SWCDbUtil.executeBatch(new DBRoute("hcdm"),updateSql,updateParams);
        }
    }
}
