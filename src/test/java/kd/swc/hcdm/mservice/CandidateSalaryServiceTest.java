/*
 * Covers candidate salary add, save, permission check and collaboration tasks, calling the
 * services by name through TestSupport. The static fixture holds currency 301 and a single data
 * rule, for user 8, listing data id 99 under the salary-structure dimension. candidate() always
 * sends structure 32, so user 8 is the one refused in the permission tests. Tests that switch the
 * current user restore user 1 in a finally block, so later tests do not run as that user.
 */
package kd.swc.hcdm.mservice;

import static kd.swc.hcdm.mservice.TestSupport.call;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

class CandidateSalaryServiceTest {

    static {
        TestSupport.load("{\"bd_currency\": [{\"id\": 301, \"name\": \"Yuan\", \"number\": \"CNY\", \"sign\": \"¥\", \"amtprecision\": 2}],"
                + "\"perm_datarule\": [{\"user\": 8, \"appid\": \"tsrsc\", \"entitynumber\": \"hcdm_candecidedpage\","
                + " \"permitem\": \"47150e89000000ac\", \"dimension\": \"hcdm_salaystructure\", \"dataid\": 99}]}");
    }

    /**
     * Builds the save payload with one entry row for item 31; a null operation is stored as a null
     * value, which the validation test relies on.
     */
    private static Map<String, Object> candidate(long offerId, Object amount, String operation) {
        Map<String, Object> row = new HashMap<>();
        row.put("salaryStdItemOfferId", 31L);
        row.put("confirmedAmountOffer", amount);
        Map<String, Object> data = new HashMap<>();
        data.put("offerId", offerId);
        data.put("currencyId", 301L);
        data.put("salaryStructureId", 32L);
        data.put("salaryAdjOrg", 33L);
        data.put("entryEntityOffer", Arrays.asList(row));
        data.put("operation", operation);
        return data;
    }

    private static Map<String, Object> save(Map<String, Object> data) {
        return call("ICandidateSalaryService", "saveCandidateSalary", data);
    }

    /**
     * Returns only the success flag of the permission check for that offer.
     */
    private static Object permitted(Long offerId) {
        Map<String, Object> result = call("ICandidateSalaryService", "checkPermissionOfCandidateSalaryByOfferId", offerId);
        return result.get("success");
    }

    @Test
    void addedCandidateEditedBySaveKeepsItsCreatorAndReadsGroupedByThousands() throws Exception {
        // Both bills are added as the default user 1.
        Map<String, Object> added = call("ICandidateSalaryService", "addCandidateSalary",
                Arrays.asList(candidate(3001, 100, null), candidate(3002, 200, null)));
        assertEquals(true, added.get("success"));
        RequestContext.get().setCurrUserId(7);
        try {
            // Offer 3001 already exists, so this save edits it; offer 3003 is new and is created
            // by the submit.
            assertEquals(true, save(candidate(3001, new BigDecimal("1234567.5"), "save")).get("success"));
            assertEquals(true, save(candidate(3003, 300, "submit")).get("success"));
        } finally {
            RequestContext.get().setCurrUserId(1);
        }
        DynamicObject[] bills = new SWCDataServiceHelper("hcdm_candidatebill").query("id,creator,billno",
                new QFilter("offerid", "in", Arrays.asList(3001L, 3002L, 3003L)).toArray(), "offerid");
        assertEquals(3, bills.length);
        // The edited bill keeps creator 1, while the bill created by user 7 records 7; all three
        // bills get distinct bill numbers.
        assertEquals(1L, bills[0].getLong("creator"));
        assertEquals(7L, bills[2].getLong("creator"));
        assertEquals(3, Arrays.stream(bills).map(bill -> bill.getString("billno")).distinct().count());

        Map<String, Object> queried = call("ICandidateSalaryService", "queryCandidateSalaryByOfferId", 3001L, Arrays.asList(31L));
        List<Map<String, Object>> data = (List<Map<String, Object>>) queried.get("data");
        // 1234567.5 at precision 2 reads "1,234,567.50", grouped by thousands.
        assertEquals("Yuan CNY ¥1,234,567.50", TestSupport.decrypt((String) data.get(0).get("currency")));
    }

    @Test
    void saveAndPermissionCheckAreRefusedWithoutOfferOperationOrDataRule() {
        // Checks run in order: missing offerId first, then a missing operation, then any operation
        // other than save or submit, such as "audit".
        assertEquals("offerId is empty", save(new HashMap<>()).get("message"));
        assertEquals("operation is empty", save(candidate(3009, 1, null)).get("message"));
        assertEquals("operation is error", save(candidate(3009, 1, "audit")).get("message"));
        // User 1 has no data rule and is allowed.
        assertEquals(true, permitted(3002L));
        RequestContext.get().setCurrUserId(8);
        try {
            // As user 8 both the save and the check are refused with the data-rule message.
            Map<String, Object> refused = save(candidate(3002, 1, "save"));
            assertEquals(false, refused.get("success"));
            assertEquals("您没有“薪酬定薪>定薪”数据规则权限，请联系管理员。", refused.get("message"));
            assertEquals(false, permitted(3002L));
        } finally {
            RequestContext.get().setCurrUserId(1);
        }
    }

    @Test
    void cloudCollaRunsEachTaskAndAnswersPerTaskId() {
        Map<String, Object> check = new HashMap<>();
        check.put("taskId", 1);
        check.put("service", "ICandidateSalaryService");
        check.put("method", "checkPermissionOfCandidateSalaryByOfferId");
        check.put("params", Arrays.asList(3999L));
        // Copies the first task, then changes only its id and its method name.
        Map<String, Object> unknown = new HashMap<>(check);
        unknown.put("taskId", 2);
        unknown.put("method", "noSuchMethod");
        Map<String, Object> param = new HashMap<>();
        param.put("appId", "hcdm");
        param.put("tasks", Arrays.asList(check, unknown));

        Map<Long, Map<String, Object>> result = call("IHCDMCloudCollaService", "executeCloudCollaTask", param);

        // Results are keyed by Long task ids although the ids were sent as Integers; task 1's
        // "data" holds the inner service result.
        assertEquals(true, ((Map<String, Object>) result.get(1L).get("data")).get("success"));
        // A method name that does not exist fails its own task only, without failing task 1.
        assertEquals(false, result.get(2L).get("success"));
    }
}
