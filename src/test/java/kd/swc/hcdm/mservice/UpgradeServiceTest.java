/*
 * Runs the hcdm upgrade services directly and checks both their UpgradeResult and the data they
 * leave behind. Rows go in either as SQL batches on the hcdm and tsc routes or through
 * TestSupport.load. Results come back through column, which joins one column V across rows, or
 * through displays, which joins the displaysetting values of report r1.
 */
package kd.swc.hcdm.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.db.DBRoute;
import kd.bos.host.HcdmHost;
import kd.bos.orm.query.QFilter;
import kd.bos.service.upgrade.UpgradeResult;
import kd.swc.hcdm.mservice.update.report.ReportDisplayUpdateService;
import kd.swc.hcdm.mservice.update.report.ReportSchemeUpdateService;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hcdm.mservice.update.adjsalsyn.AdjSalSynCreateUseRegUpdateService;
import kd.swc.hcdm.mservice.update.candidate.CandidateSalaryOfferIdUpdateService;
import kd.swc.hsbp.common.util.SWCDbUtil;

class UpgradeServiceTest {

    /**
     * Route to the app's own tables; the offers below go through the separate tsc route.
     */
    private static final DBRoute HCDM = new DBRoute("hcdm");

    @BeforeAll
    static void boot() {
        // Needed because the first two tests write SQL before anything touches TestSupport, whose
        // static boot would come too late for them.
        HcdmHost.boot();
    }

    /**
     * Answers the V values in row order, space separated; a null value shows as the text null.
     */
    private static String column(String sql) {
        StringBuilder values = new StringBuilder();
        try (DataSet rows = SWCDbUtil.queryDataSet("test", HCDM, sql, null)) {
            rows.forEachRemaining(row -> values.append(row.get("V")).append(' '));
        }
        return values.toString().trim();
    }

    @Test
    void offerIdUpgradeFillsTheCandidatesWhoseCodeHasAnOffer() {
        // Candidates 3301 and 3303 start at 0 and 3302 at null; the code of 3302 contains a single
        // quote.
        SWCDbUtil.executeBatch(HCDM, "INSERT INTO T_HCDM_CANDIDATE (FID, FOFFERCODE, FOFFERID) VALUES (?, ?, ?)", Arrays.asList(
                new Object[]{3301L, "U-1", 0L}, new Object[]{3302L, "U'2", null}, new Object[]{3303L, "U-3", 0L}));
        // Offers 3401 and 3402 share codes with candidates 3301 and 3302; offer code U-4 matches
        // no candidate, and candidate 3303 (U-3) has no offer.
        SWCDbUtil.executeBatch(new DBRoute("tsc"), "INSERT INTO T_TSO_OFFER (FID, FNUMBER) VALUES (?, ?)", Arrays.asList(
                new Object[]{3401L, "U-1"}, new Object[]{3402L, "U'2"}, new Object[]{3403L, "U-4"}));

        assertTrue(new CandidateSalaryOfferIdUpdateService().afterExecuteSqlWithResult("1", "1", "hcdm", "x.sql").isSuccess());

        // 3301 gets 3401, 3302 gets 3402, and 3303 keeps its 0.
        assertEquals("3401 3402 0", column("SELECT FOFFERID V FROM T_HCDM_CANDIDATE WHERE FID BETWEEN 3301 AND 3303 ORDER BY FID"));
    }

    @Test
    void useRegistrationRegistersEachTemplateOnce() {
        SWCDbUtil.executeBatch(HCDM, "INSERT INTO T_HCDM_ADJSALSYNTMPLSET (FID, FNUMBER, FCREATEORGID) VALUES (?, ?, ?)", Arrays.asList(
                new Object[]{3501L, "T1", 1L}, new Object[]{3502L, "T2", 2L}));

        assertTrue(new AdjSalSynCreateUseRegUpdateService().afterExecuteSqlWithResult("1", "1", "hcdm", "x.sql").isSuccess());
        // Second run: the expected listing still has exactly one registration per template.
        assertTrue(new AdjSalSynCreateUseRegUpdateService().afterExecuteSqlWithResult("1", "1", "hcdm", "x.sql").isSuccess());

        // Each registration pairs a template with its creating org: 3501 with org 1, 3502 with org
        // 2.
        assertEquals("3501:1 3502:2", column("SELECT FDATAID || ':' || FUSEORGID V FROM T_HCDM_ADJSALSYNTMPLSET_USEREG ORDER BY FDATAID"));
    }

    private static String displays(String entity) {
        StringBuilder values = new StringBuilder();
        for (kd.bos.dataentity.entity.DynamicObject obj : new SWCDataServiceHelper(entity).query("displaysetting",
                new QFilter("report", "=", "r1").toArray(), "id")) {
            values.append(obj.getString("displaysetting")).append(' ');
        }
        return values.toString().trim();
    }

    @Test
    void reportUpgradesGiveTheDefaultDisplayToThoseWithoutOne() {
        // Display 3701 is r1's default with setting D; display 3702 and schemes 3711 and 3713 have
        // none, while scheme 3712 has its own setting OWN.
        TestSupport.load("{\"hcdm_reportdisplay\": [{\"id\": 3701, \"report\": \"r1\", \"isdefault\": true, \"displaysetting\": \"D\"},"
                + "{\"id\": 3702, \"report\": \"r1\"}],"
                + "\"hcdm_reportscheme\": [{\"id\": 3711, \"report\": \"r1\"}, {\"id\": 3712, \"report\": \"r1\", \"displaysetting\": \"OWN\"},"
                + "{\"id\": 3713, \"report\": \"r1\"}]}");

        assertTrue(new ReportSchemeUpdateService().afterExecuteSqlWithResult("1", "1", "hcdm", "x.sql").isSuccess());
        assertTrue(new ReportDisplayUpdateService().afterExecuteSqlWithResult("1", "1", "hcdm", "x.sql").isSuccess());
        // Schemes 3711 and 3713 take the default D while 3712 keeps OWN; both displays end as D.
        assertEquals("D OWN D", displays("hcdm_reportscheme"));
        assertEquals("D D", displays("hcdm_reportdisplay"));

        // Report r2 gets a scheme but no default display, so the scheme upgrade answers a failed
        // result naming r2 rather than throwing.
        TestSupport.load("{\"hcdm_reportscheme\": [{\"id\": 3714, \"report\": \"r2\"}]}");
        UpgradeResult failed = new ReportSchemeUpdateService().afterExecuteSqlWithResult("1", "1", "hcdm", "x.sql");
        assertEquals("no default display setting of report r2", failed.getErrorInfo());
    }
}
