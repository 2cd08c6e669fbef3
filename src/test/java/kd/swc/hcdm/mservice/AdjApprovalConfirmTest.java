/*
 * Exercises the approval and confirmation bill services by name through TestSupport.call, against
 * one fixture loaded in the static block. The fixture has a standard table with one contrast
 * property and one range row, two templates of which only 70011 has content, and a
 * confirmation-person row linking person 70031 to template 70011. bill() builds the parameter map
 * shared by the print and download tests, so each test varies only the template, printer and first
 * person key.
 */
package kd.swc.hcdm.mservice;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.nio.file.*;
import java.util.*;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.sdk.swc.hcdm.common.stdtab.ContrastPropResult;
import kd.sdk.swc.hcdm.common.stdtab.StdSimpleMatchResult;
import kd.swc.hsbp.common.cache.SWCAppCache;

class AdjApprovalConfirmTest {

    static {
        TestSupport.load("{hcdm_salarystandard:[{id:70001,contrastpropentry:[{contrastprop:{id:70002,name:'City'}}],rangeentry:["
                + "{item:{id:70003},grade:{id:70004},rank:{id:70006},min:30,max:40}]}],"
                + "hcdm_adjconfirmtpl:[{id:70011,passwordtype:'C',content:'{name}',itemcontent:'{amount}'},{id:70012}],"
                + "hcdm_adjconfirmperson:[{id:70021,person:70031,template:{$entity:'hcdm_adjconfirmtpl',id:70011}}]}");
    }

    /**
     * t picks the template; k is the key of the first person's main row, so passing a non-numeric
     * key such as "x1" triggers the conversion error that refusals() expects.
     */
    static Map<String, Object> bill(String m, String t, Object pr, Object k) {
        Map<String, Object> p = new HashMap<>(Map.of("adjConfirmTplAndPersonMap", Map.of(t, List.of(70031L, 70032L)),
                "dataRowMainMap", Map.of(k, Map.of("name", "Ann"), "70032", Map.of("name", "Bob")),
                "dataRowItemMap", Map.of("70031", List.of(Map.of("amount", 5000)), "70032", List.of(Map.of("amount", 6000)))));
        // printerId is added after the copy into a HashMap because Map.of throws on null values,
        // and pr is null in the download and no-printer cases.
        p.put("printerId", pr);
        return TestSupport.call("IAdjConfirmBillService", m, p);
    }

    @Test
    void contrastPropsAndRange() {
        Map<Long, List<ContrastPropResult>> ps = TestSupport.call("IAdjApprovalApplicationService", "getContrastProp", List.of(70001L));
        assertEquals("City", ps.get(70001L).get(0).getName());
        // The second request asks for rank 70005, which has no range row, so only key "k" is
        // answered, carrying min 30 and max 40 from the fixture.
        Map<String, StdSimpleMatchResult> rs = TestSupport.call("IAdjApprovalApplicationService", "matchTableRange", List.of(
                Map.of("key", "k", "stdTableId", 70001, "itemId", 70003, "gradeId", 70004, "rankId", 70006), Map.of("key", "n", "stdTableId", 70001, "itemId", 70003, "gradeId", 70004, "rankId", 70005)));
        assertEquals(Set.of("k"), rs.keySet());
        assertEquals("30 40", rs.get("k").getMin() + " " + rs.get("k").getMax());
    }

    @Test
    void templates() {
        // Both templates pass the filter, and "id desc" puts 70012 before 70011.
        List<DynamicObject> ts = TestSupport.call("IAdjConfirmTplQueryService", "getAdjConfirmTplInfos", List.of("id"),
                new QFilter("id", "in", List.of(70011, 70012)).toArray(), "id desc");
        assertEquals(List.of(70012L, 70011L), ts.stream().map(t -> t.getLong("id")).toList());
    }

    @Test
    void printAndDownload() throws Exception {
        assertEquals(true, bill("printAdjConfirmBill", "70011", 70041, "70031").get("success"));
        // Each person renders content '{name}', a newline, then itemcontent '{amount}', and
        // persons are joined by a form feed, which gives "Ann\n5000\fBob\n6000" in a file named
        // after printer 70041.
        assertEquals("Ann\n5000\fBob\n6000", Files.readString(Path.of(System.getProperty("java.io.tmpdir"), "70041.prn")));
        // Download needs no printer and answers with a file URL whose file holds the same text.
        String url = (String) bill("downloadAdjConfirmBill", "70011", null, "70031").get("url");
        assertEquals("Ann\n5000\fBob\n6000", Files.readString(Path.of(URI.create(url))));
    }

    @Test
    void refusals() {
        assertEquals("请先设置打印机。", bill("printAdjConfirmBill", "70011", null, "70031").get("message"));
        // An empty template-to-person map fails before any template is read.
        Map<String, Object> r = TestSupport.call("IAdjConfirmBillService", "printAdjConfirmBill", Map.of("adjConfirmTplAndPersonMap", Map.of()));
        assertEquals(false, r.get("success"));
        for (String m : List.of("printAdjConfirmBill", "downloadAdjConfirmBill")) {
            assertEquals("参数类型转换异常。", bill(m, "70011", 1, "x1").get("message"));
        }
        // Template 70019 is not in the fixture, so both methods fail.
        assertEquals(false, bill("downloadAdjConfirmBill", "70019", null, "70031").get("success"));
        assertEquals(false, bill("printAdjConfirmBill", "70019", 70041, "70031").get("success"));
    }

    @Test
    void reset() {
        var cache = SWCAppCache.get("LOGIN_PASSWORD_ERROR");
        // The key is the prefix followed by the template's password type 'C' and the
        // confirmation-person id 70021; resetting for person 70031, the owner of 70021, removes
        // it.
        cache.put("LOGIN_PASSWORD_ERRORC70021", 3);
        TestSupport.call("IAdjConfirmBillService", "salarySplitResetPWDClearAdjConfirmCache", Map.of("hrPersonId", 70031));
        assertNull(cache.get("LOGIN_PASSWORD_ERRORC70021", Integer.class));
    }
}
