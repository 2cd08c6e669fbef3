/*
 * Drives the adjustment file services by name through TestSupport, seeding entities with
 * TestSupport.load and reading stored rows back through SWCDataServiceHelper. The helpers wrap the
 * file-info call, find rows by one property, read one property of a row by id, and render a person
 * certificate's entry amounts as a list string. Each test keeps its ids in its own range, such as
 * 50021 or 50041, so fixtures from different tests stay apart.
 */
package kd.swc.hcdm.mservice;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.domain.model.newhismodel.task.HisSyncStatusParamBo;
import kd.swc.hcdm.mservice.hismodel.HCDMHisSynDataStatusService;
import kd.swc.hcdm.mservice.update.AdjFilePersonUpgradeService;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/** Data in fastjson's lenient form; R refers to a file. */
class AdjFileServiceTest {

    static final String F = "hcdm_adjfileinfo";

    /**
     * Left open on purpose: callers append an id and a closing brace, so R + "50071}" yields
     * adjfile:{$entity:'hcdm_adjfileinfo',id:50071}.
     */
    static final String R = "adjfile:{$entity:'hcdm_adjfileinfo',id:";

    static <T> T call(String method, Object... args) {
        return TestSupport.call("IAdjFileInfoService", method, args);
    }

    static DynamicObject[] find(String entity, String prop, Object value) {
        return new SWCDataServiceHelper(entity).query("id", new QFilter(prop, "=", value).toArray());
    }

    static Object get(String entity, Object id, String prop) {
        // Indexes the first row, so it throws if no row has that id.
        return find(entity, "id", id)[0].get(prop);
    }

    static String amounts(String prop, long value) {
        // Takes the first certificate where prop equals value and lists its entryentity amounts,
        // for example "[2]".
        return find("hcdm_personcert", prop, value)[0].getDynamicObjectCollection("entryentity").stream().map(row -> row.get("amount")).toList().toString();
    }

    static List<Map<?, ?>> data(Object result) {
        // Unchecked cast: the service answers rows as a list of maps under "data".
        return (List<Map<?, ?>>) ((Map<?, ?>) result).get("data");
    }

    static Map<String, Object> rec(long file, long item, String date) {
        // Built with Map.of, so none of the three values may be null.
        return Map.of("adjfile", file, "standarditem", item, "effectivedate", date);
    }

    @Test
    void saveAdjFileRefusesRowWithoutPerson() {
        // The second row names an employee but no person and is refused; the other rows still
        // save, so success is reported per row in input order.
        var rows = data(call("saveAdjFile", List.of(Map.of("person", 50001L), Map.of("employee", 50012L), Map.of("person", 50002L), Map.of("person", 50003L))));
        assertEquals(List.of(true, false, true, true), rows.stream().map(row -> row.get("success")).toList());
        // A newly saved file carries its own id as its boid.
        assertEquals(rows.get(0).get("id"), get(F, rows.get(0).get("id"), "boid"));
    }

    @Test
    void batchSaveWaitsForEndOperate() {
        // With endOperate false, the row is held under uuid "u50" and nothing is stored yet.
        call("saveAdjFile", "u50", false, List.of(Map.of("person", 50021L)));
        assertEquals(0, find(F, "person", 50021L).length);
        // The closing call with the same uuid stores the held row too, which is why person 50021
        // appears only now.
        call("saveAdjFile", "u50", true, List.of(Map.of("person", 50022L)));
        assertEquals(1, find(F, "person", 50021L).length);
    }

    @Test
    void unableAndAbandonEndFiles() {
        TestSupport.load("{hcdm_adjfileinfo:[{id:50031,boid:50031},{id:50032,boid:50032}]}");
        // Unable sets status C and abandon sets status D.
        call("unableAdjFile", "u51", true, List.of(Map.of("id", 50031L)));
        call("abandonAdjFile", "u51", true, List.of(Map.of("id", 50032L)));
        assertEquals("C", get(F, 50031L, "status"));
        assertEquals("D", get(F, 50032L, "status"));
    }

    @Test
    void recordsGiveLatestDates() {
        TestSupport.load("{hcdm_adjfileinfo:[{id:50041,boid:50041},{id:50042,boid:50042}]}");
        // The second row points at file 50049, which was not loaded, so it alone fails.
        var saved = data(call("saveDecAdjData", List.of(rec(50041, 50051, "2023-01-01"), rec(50049, 50051, "2023-01-01"))));
        assertEquals(false, saved.get(1).get("success"));
        call("saveBatchDecAdjRecord", "u52", false, List.of(rec(50041, 50052, "2023-06-01")));
        // The batch answer lists the held row first, so index 0 is file 50041's record and index 1
        // is file 50042's.
        var batch = data(call("saveBatchDecAdjRecord", "u52", true, List.of(rec(50042, 50051, "2023-03-01"))));
        Map<?, ?> max = call("getMaxDateByFileBOId", Set.of(50041L, 50042L));
        // File 50041 has 2023-01-01 and 2023-06-01 across two items; the later date wins, with the
        // held batch row's id.
        assertEquals(List.of(Date.valueOf("2023-06-01"), batch.get(0).get("id")), max.get(50041L));
        assertEquals(List.of(Date.valueOf("2023-03-01"), batch.get(1).get("id")), max.get(50042L));
        // Limiting file 50041 to item 50051 leaves only the 2023-01-01 record from saveDecAdjData.
        Map<Long, Map<?, ?>> byItem = call("getMaxDateByFileAndItemId", Map.of(50041L, Set.of(50051L)));
        assertEquals(Map.of(50051L, List.of(Date.valueOf("2023-01-01"), saved.get(0).get("id"))), byItem.get(50041L));
    }

    @Test
    void queryAdjFileBoByEmp() {
        TestSupport.load("{hcdm_adjfileinfo:[{id:50061,boid:50061,employee:{id:50065}},{id:50062,boid:50062,employee:{id:50065}},{id:50063,boid:50063,employee:{id:50066}}]}");
        // Both files of employee 50065 are grouped by boid under that employee; 50066 was not
        // asked for and is absent.
        assertEquals(Map.of(50065L, Set.of(50061L, 50062L)), ((Map<?, ?>) call("queryAdjFileBoByEmp", Map.of("employeeIds", List.of(50065L)))).get("data"));
    }

    @Test
    void updateCertDetailTakesLatestRecords() {
        // Two records for the same file and item carry amount 1 in January and amount 2 in
        // February.
        TestSupport.load("{hcdm_adjfileinfo:[{id:50071,boid:50071}],hcdm_decadjrecord:[{id:50072," + R + "50071},standarditem:{id:50075},amount:1,effectivedate:'2023-01-01'},"
                + "{id:50073," + R + "50071},standarditem:{id:50075},amount:2,effectivedate:'2023-02-01'}],hcdm_personcert:[{id:50074,groupid:'g50'," + R + "50071}}]}");
        call("updateCertDetail", "g50");
        // The certificate of group g50 keeps only the later record, so its entry shows [2].
        assertEquals("[2]", amounts("id", 50074L));
    }

    @Test
    void extFieldSyncsRefuseUnknownIds() {
        TestSupport.load("{hcdm_adjfileinfo:[{id:50081}],hcdm_adjapprbill:[{id:50082}]}");
        call("syncAdjFileInfoExtField", Map.of("data", List.of(Map.of("id", 50081L, "ext", "x"))));
        TestSupport.call("IAdjSalaryService", "syncAdjSalaryExtField", Map.of("data", List.of(Map.of("id", 50082L, "ext", 5))));
        assertEquals("x", get(F, 50081L, "ext"));
        assertEquals(5, get("hcdm_adjapprbill", 50082L, "ext"));
        // An id with no stored file is refused with success false.
        assertEquals(false, ((Map<?, ?>) call("syncAdjFileInfoExtField", Map.of("data", List.of(Map.of("id", 50089L))))).get("success"));
    }

    @Test
    void nullAndOversizeListsAreRefused() {
        // The cast makes the varargs call pass one null argument instead of a null array.
        assertEquals("input data is null", assertThrows(KDBizException.class, () -> call("saveAdjFile", (Object) null)).getMessage());
        // A 501-row list is refused with an exception rather than a per-row result.
        assertThrows(KDBizException.class, () -> call("saveDecAdjRecord", Collections.nCopies(501, Map.of())));
    }

    @Test
    void fileApplicationQueries() {
        String a = "IAdjFileApplicationService";
        // Person 50109 has two files, but only 50101 is the current version with status A.
        TestSupport.load("{hcdm_adjfileinfo:[{id:50101,boid:50101,person:{id:50109},employee:{id:50108},iscurrentversion:true,status:'A'},"
                + "{id:50102,boid:50102,person:{id:50109},employee:{id:50108},status:'B'}],hcdm_decadjrecord:["
                + "{id:50103," + R + "50101},standarditem:{id:50107},effectivedate:'2023-01-01'},{id:50104," + R + "50102},standarditem:{id:50107},effectivedate:'2023-05-01'}]}");
        assertEquals(50101L, ((DynamicObject) TestSupport.call(a, "queryAdjFileByPersonId", "id", 50109L)).getLong("id"));
        // An unknown person gives null, not an empty object.
        assertNull(TestSupport.call(a, "queryAdjFileByPersonId", "id", 50199L));
        List<DynamicObject> records = TestSupport.call(a, "queryDecideSalaryByEmployeeId", 50108L, 50107L);
        // Records of both files for employee 50108 and item 50107 come back newest effective date
        // first: May's 50104, then January's 50103.
        assertEquals(List.of(50104L, 50103L), records.stream().map(rec -> rec.getLong("id")).toList());
    }

    @Test
    void filePersonRowsAndNewNumber() {
        // Closes the file row's brace as well, so each use below ends one file entry.
        String p = "person:{$entity:'hrpi_person',id:50111}}";
        TestSupport.load("{hrpi_person:[{id:50111,name:'Li',number:'P1'}],hcdm_adjfileinfo:[{id:50112,boid:50112," + p + ",{id:50113,boid:50112," + p + ",{id:50114,boid:50114," + p + "]}");
        for (int i = 0; i < 2; i++) {
            // Run twice on three file rows, two of which share boid 50112.
            assertTrue(new AdjFilePersonUpgradeService().afterExecuteSqlWithResult(null, null, null, null).isSuccess());
        }
        // One person row per boid, and the second run adds none.
        assertEquals(2, find("hcdm_adjfileperson", "number", "P1").length);
        Map<?, ?> result = TestSupport.call("IHCDMPersonService", "modifyPersonNumber", Map.of("person", 50111L, "number", "P2"));
        // The number change touches both person rows; a request without a number is refused.
        assertEquals(2, result.get("data"));
        assertEquals(false, ((Map<?, ?>) TestSupport.call("IHCDMPersonService", "modifyPersonNumber", Map.of("person", 50111L))).get("success"));
    }

    /** 档案 50121 今天生效, 50122 明天生效; 50131 状态与当前版本不符, 失败的同步不改它 */
    @Test
    void synByBoMakesTodaysFileCurrent() {
        TestSupport.load("{hcdm_adjfileinfo:[{id:50131,boid:50131,iscurrentversion:true,status:'B'}]}");
        // A null entity list leaves status B untouched.
        new HCDMHisSynDataStatusService().synByBo(new HisSyncStatusParamBo(null));
        assertEquals("B", get(F, 50131L, "status"));
        TestSupport.load(("{hcdm_adjfileinfo:[{id:50121,boid:50121,person:{id:50125},bsed:'D0',datastatus:'0',status:'B'},{id:50122,boid:50122,person:{id:50126},bsed:'D1',datastatus:'0',status:'B'}],"
                + "hcdm_decadjrecord:[{id:50123," + R + "50121},standarditem:{id:50127},amount:300,effectivedate:'D0'}]}")
                .replace("D0", LocalDate.now().toString()).replace("D1", LocalDate.now().plusDays(1).toString()));
        new HCDMHisSynDataStatusService().synByBo(new HisSyncStatusParamBo(List.of(F)));
        assertEquals("A", get(F, 50121L, "status"));
        assertEquals("B", get(F, 50122L, "status"));
        // The file that takes effect today becomes status A and gets a certificate for person
        // 50125 pointing at it, with the 300 amount from its record; tomorrow's file stays B and
        // has no certificate.
        assertEquals(50121L, find("hcdm_personcert", "person", 50125L)[0].getLong("adjfile.id"));
        assertEquals("[300]", amounts("person", 50125L));
        assertEquals(0, find("hcdm_personcert", "person", 50126L).length);
    }
}
