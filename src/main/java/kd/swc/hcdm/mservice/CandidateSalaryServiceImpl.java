/*
 * Reads and writes candidate salary bills of the "hcdm_candidatebill" entity on behalf of callers
 * that pass plain maps and expect a result map keyed by SUCCESS plus MESSAGE or DATA. The two
 * query methods find one bill by offer code or offer id and turn each offer entry into its
 * standard item id plus an AES-encrypted text of currency and formatted amount. addCandidateSalary
 * and saveCandidateSalary build bill objects through dealData, with reference fields as id-only
 * stubs from setEntityInfo, and run the platform "save" operation. saveCandidateSalary first
 * checks data permission on both incoming and stored structure and org ids, then runs a donothing
 * operation on a "hcdm_candecidedpage" object and only saves the bill if that succeeds.
 */
package kd.swc.hcdm.mservice;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.encrypt.EncrypterFactory;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.swc.hcdm.business.candidatesetsalaryappl.OnBrdInfoPushToCandSetSalApplService;
import kd.swc.hcdm.mservice.api.ICandidateSalaryService;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.business.servicehelper.SWCPermissionServiceHelper;
import kd.swc.hsbp.common.util.SWCListUtils;
import kd.swc.hsbp.common.util.SWCObjectUtils;

import org.apache.commons.collections4.MapUtils;

/**
 * 薪酬定薪服务层
 **/

public class CandidateSalaryServiceImpl implements ICandidateSalaryService {

    /**
     * Used only by getErrMsg, which logs every error or validation entry of a failed save.
     */
    private static Log logger = LogFactory.getLog(CandidateSalaryServiceImpl.class);

    public static final String SQL_HOLDER = "?";

    /**
     * Result-map keys used across the service: SUCCESS always holds a Boolean, MESSAGE holds error
     * text and DATA holds the list built by the query methods.
     */
    public static final String SUCCESS = "success";

    public static final String MESSAGE = "message";

    public static final String DATA = "data";

    /**
     * Key handed to the AES encrypter, with key size 128, when both query methods encrypt the
     * currency text of an entry.
     */
    public static final String AESKEY = "<AES_KEY_PLACEHOLDER>";

    /**
     * Separator placed between currency name, currency number and currency sign in the text built
     * by the query methods.
     */
    public static final char SPACE = ' ';
    /**
     * 根据offerCode以及标准项目批量查询 业务逻辑
     *
     * @param offerCode  入职申请单编号
     * @param list       标准项目集合
     * @return Map
     */
    @Override
    public Map<String,Object> queryCandidateSalaryByOffer(String offerCode, List<Long> list){
        Map<String, Object> resultMap = new HashMap<>(3);
        List<Map<String, Object>> result = new ArrayList<>( );
        try {
            SWCDataServiceHelper service = new SWCDataServiceHelper("hcdm_candidatebill");
            QFilter qFilter = new QFilter("offercode", "=", offerCode);
            // The bill must have an offer entry referencing one of the given standard item ids;
            // list.toArray() runs inside the try, so a null list comes back as success false with
            // the exception message.
            qFilter.and(new QFilter("entryentityoffer.standarditemoffer.id", "in", list.toArray()));
            DynamicObject candidateBill = service.queryOne("id, currency,currency.number, entryentityoffer, entryentityoffer.standarditemoffer, entryentityoffer.standarditemoffer.id, entryentityoffer.confirmedamountoffer", new QFilter[]{qFilter});
            // When no bill matches, the method still reports success with an empty data list.
            if (!SWCObjectUtils.isEmpty(candidateBill)) {
                DynamicObjectCollection entryEntityOffer = candidateBill.getDynamicObjectCollection("entryentityoffer");
                DynamicObject currency = candidateBill.getDynamicObject("currency");
                // Each offer entry yields exactly one result map, keyed by its standard item id.
                entryEntityOffer.forEach( object -> {
                    StringBuilder sb = new StringBuilder();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("salarystditemoffid", object.getLong("standarditemoffer.id"));
                    // Without a currency on the bill no amount text is built, so the entry still
                    // appears but carries no formatted amount.
                    if (!SWCObjectUtils.isEmpty(currency)) {
                        BigDecimal amount = object.getBigDecimal("confirmedamountoffer");
                        int amtprecision = currency.getInt("amtprecision");
                        // Rounds to the currency's precision with HALF_DOWN: at precision 2,
                        // 1234.565 becomes 1234.56 while 1234.566 becomes 1234.57; a null amount
                        // throws here and fails the whole call.
                        amount = amount.setScale(amtprecision, BigDecimal.ROUND_HALF_DOWN);
                        // The pattern from decimalFormat gives grouping and exactly amtprecision
                        // fraction digits, so at precision 2 the value 1234567.8 prints as
                        // "1,234,567.80".
                        DecimalFormat df = new DecimalFormat(decimalFormat(amtprecision));
                        // Text layout is name, space, number, space, sign, then the amount with no
                        // gap, e.g. "US Dollar USD $1,234.50".
                        sb.append(currency.get("name")).append(SPACE).append(currency.get("number"))
                                .append(SPACE).append(currency.get("sign"));
                        sb.append(df.format(amount));
                    }
                    // Only the ciphertext is returned, so callers need AESKEY to read currency and
                    // amount.
                    map.put("currency", EncrypterFactory.getAesEncrypter().encrypt(sb.toString(), AESKEY, 128));
                    result.add(map);
                });
            }
            // Set after the loop, so an exception in any entry drops every partial result and
            // returns success false instead.
            resultMap.put(SUCCESS, Boolean.TRUE);
            resultMap.put(DATA, result);
        } catch (Exception ex) {
            resultMap.put(SUCCESS, Boolean.FALSE);
            resultMap.put(MESSAGE, ex.getMessage());
        }
        return resultMap;
    }

    /**
     * Builds the DecimalFormat pattern for the given precision: 3 gives "###,##0.000", while zero
     * or a negative precision gives "###,###" with grouping and no fraction digits.
     */
    private String decimalFormat(int amtprecision) {
        if (amtprecision <= 0) {
            return "###,###";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("###,##0.");
        for (int i = 0; i < amtprecision; i++) {
            sb.append('0');
        }
        return sb.toString();
    }

    /**
     * 新增候选人信息 业务逻辑
     * @return Map
     */
    @Override
    public Map<String,Object> addCandidateSalary(List<Map<String,Object>> list){
        Map<String, Object> resultMap = new HashMap<>(3);
        try {
            // A null or empty list skips all work and returns an empty map with no SUCCESS key.
            if (!SWCListUtils.isEmpty(list)) {
                SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_candidatebill");
                // Every input map becomes a brand-new bill; dealData runs with isEdit false so
                // bill number, org, creator and create time are filled in.
                List<DynamicObject> emptyCandidates = new ArrayList<DynamicObject>(list.size());
                list.stream().forEach(map -> {
                    DynamicObject emptyCandidate = helper.generateEmptyDynamicObject();
                    dealData(emptyCandidate, map, false);
                    emptyCandidates.add(emptyCandidate);
                });
                // All bills go to one "save" call with the same option variables used elsewhere in
                // this class, so the single result decides success for the whole batch.
                OperationServiceImpl opImpl = new OperationServiceImpl();
                OperateOption option = OperateOption.create();
                option.setVariableValue("ishasright", "true");
                option.setVariableValue("skipCheckDataPermission", "true");
                option.setVariableValue("skipCheckSpecialDataPermission", "true");
                OperationResult result = opImpl.localInvokeOperation("save", emptyCandidates.toArray(new DynamicObject[0]), option);
                if (result.isSuccess()) {
                    resultMap.put(SUCCESS, Boolean.TRUE);
                } else {
                    // getErrMsg writes success false and joins the overall message with each entry
                    // message.
                    getErrMsg(resultMap, result);
                }
            }
        } catch (Exception ex){
            resultMap.put(SUCCESS, Boolean.FALSE);
            resultMap.put(MESSAGE, ex.getMessage());
        }
        return resultMap;
    }

    /**
     * 处理数据
     * @param emptyCandidate
     * @param data
     */
    private void dealData(DynamicObject emptyCandidate, Map<String, Object> data, boolean isEdit) {
        // Header fields come from camelCase keys of the caller map; reference fields are filled
        // with id-only stubs from setEntityInfo, and billstatus is set to "A" on every call, so
        // edits also reset the status.
        emptyCandidate.set("recruitmenttype", data.get("recruitmentType"));
        emptyCandidate.set("offercode", data.get("offerCode"));
        emptyCandidate.set("offerid", data.get("offerId"));
        emptyCandidate.set("recruitId", data.get("recruitId"));
        emptyCandidate.set("salarystructure", setEntityInfo("hcdm_salaystructure", data.get("salaryStructureId")));
        emptyCandidate.set("currency", setEntityInfo("bd_currency", data.get("currencyId")));
        emptyCandidate.set("salarytype", data.get("salaryType"));
        emptyCandidate.set("stdscm", setEntityInfo("hcdm_stdscm", data.get("stdscm")));
        emptyCandidate.set("salaryadjorg", setEntityInfo("bos_org", data.get("salaryAdjOrg")));
        emptyCandidate.set("billstatus", "A");
        // Only new bills get number, org, creator and create time; an edited bill keeps its stored
        // values.
        if (!isEdit) {
            // The coding rule is evaluated against the half-filled bill; if it yields a blank
            // number, epoch seconds are used instead, e.g. 12345678 ms becomes "12345".
            String billNo = CodeRuleServiceHelper.getNumber("hcdm_candidatebill", emptyCandidate, null);
            // 获取编码失败使用时间戳作为单据编号
            if (StringUtils.isNotBlank(billNo)) {
                emptyCandidate.set("billno", billNo);
            } else {
                emptyCandidate.set("billno", String.valueOf(System.currentTimeMillis() / 1000));
            }
            // Org and creator come from the current request context, so the caller's session
            // decides who owns the new bill.
            emptyCandidate.set("org", RequestContext.get().getOrgId());
            emptyCandidate.set("creator", RequestContext.get().getCurrUserId());
            emptyCandidate.set("createtime", new Date());
        }
        DynamicObjectCollection entry = emptyCandidate.getDynamicObjectCollection("entryentity");
        List<Map<String, Object>> entryEntity = (List<Map<String, Object>>) data.get("entryEntity");
        // Entries are rebuilt only when the list is non-empty: clear first, then add one row per
        // map; a missing or empty list leaves an edited bill's existing rows unchanged.
        if (!CollectionUtils.isEmpty(entryEntity)) {
            entry.clear();
            entryEntity.stream().forEach(map -> {
                // Rows are created from the collection's own type so they match the bill's entry
                // definition.
                DynamicObject entity = new DynamicObject(entry.getDynamicObjectType());
                entity.set("standarditem", setEntityInfo("hsbs_standarditem", map.get("salarystditemId")));
                entity.set("currencyent", setEntityInfo("bd_currency", map.get("currencyentId")));
                entity.set("frequency", setEntityInfo("hsbs_calfrequency", map.get("frequencyId")));
                entity.set("issend", map.get("isSend"));
                entity.set("remark", map.get("remark"));
                entity.set("confirmedamount", map.get("confirmedamount"));
                entry.add(entity);
            });
        }
        // Offer entries follow the same replace-if-present rule; their confirmedamountoffer values
        // are what both query methods later round, format and encrypt.
        DynamicObjectCollection entryOffer = emptyCandidate.getDynamicObjectCollection("entryentityoffer");
        List<Map<String, Object>> entryentityoffer = (List<Map<String, Object>>) data.get("entryEntityOffer");
        if (!CollectionUtils.isEmpty(entryentityoffer)) {
            entryOffer.clear();
            entryentityoffer.stream().forEach(map -> {
                DynamicObject entityOffer = new DynamicObject(entryOffer.getDynamicObjectType());
                entityOffer.set("standarditemoffer", setEntityInfo("hsbs_standarditem", map.get("salaryStdItemOfferId")));
                entityOffer.set("confirmedamountoffer", map.get("confirmedAmountOffer"));
                entryOffer.add(entityOffer);
            });
        }
    }

    /**
     * 处理数据
     * @param emptyCandidate
     * @param data
     */
    private void dealDataCandecidedPage(DynamicObject emptyCandidate, Map<String, Object> data) {
        // Fills a fresh "hcdm_candecidedpage" object for the validation operation in
        // saveCandidateSalary; unlike dealData it sets no recruitment type, status or bill number
        // and stores salaryType as a "hsbs_salaryadjustrsn" reference in salarytypenew.
        emptyCandidate.set("offercode", data.get("offerCode"));
        emptyCandidate.set("offerid", data.get("offerId"));
        emptyCandidate.set("recruitId", data.get("recruitId"));
        emptyCandidate.set("salarystructure", setEntityInfo("hcdm_salaystructure", data.get("salaryStructureId")));
        emptyCandidate.set("currency", setEntityInfo("bd_currency", data.get("currencyId")));
        emptyCandidate.set("salarytypenew", setEntityInfo("hsbs_salaryadjustrsn", data.get("salaryType")));
        emptyCandidate.set("stdscm", setEntityInfo("hcdm_stdscm", data.get("stdscm")));
        emptyCandidate.set("salaryadjorg", setEntityInfo("bos_org", data.get("salaryAdjOrg")));
        // 对分录处理逻辑
        DynamicObjectCollection entry = emptyCandidate.getDynamicObjectCollection("entryentity");
        List<Map<String, Object>> entryEntity = (List<Map<String, Object>>) data.get("entryEntity");
        if (!CollectionUtils.isEmpty(entryEntity)) {
            // Rows are appended without clearing because the object comes straight from
            // generateEmptyDynamicObject.
            entryEntity.stream().forEach(map -> {
                DynamicObject entity = new DynamicObject(entry.getDynamicObjectType());
                entity.set("standarditem", setEntityInfo("hsbs_standarditem", map.get("salarystditemId")));
                entity.set("currencyent", setEntityInfo("bd_currency", map.get("currencyentId")));
                entity.set("frequency", setEntityInfo("hsbs_calfrequency", map.get("frequencyId")));
                entity.set("issend", map.get("isSend"));
                entity.set("remark", map.get("remark"));
                entity.set("confirmedamount", map.get("confirmedamount"));
                entry.add(entity);
            });
        }
        DynamicObjectCollection entryOffer = emptyCandidate.getDynamicObjectCollection("entryentityoffer");
        List<Map<String, Object>> entryentityoffer = (List<Map<String, Object>>) data.get("entryEntityOffer");
        if (!CollectionUtils.isEmpty(entryentityoffer)) {
            entryentityoffer.stream().forEach(map -> {
                DynamicObject entityOffer = new DynamicObject(entryOffer.getDynamicObjectType());
                entityOffer.set("standarditemoffer", setEntityInfo("hsbs_standarditem", map.get("salaryStdItemOfferId")));
                entityOffer.set("confirmedamountoffer", map.get("confirmedAmountOffer"));
                entryOffer.add(entityOffer);
            });
        }
    }

    /**
     * Returns an empty object of the named entity with only its id set, used as the value of a
     * reference field; a new helper is created per call, so every stub is a separate object.
     */
    private DynamicObject setEntityInfo(String entityName, Object id) {
        SWCDataServiceHelper helper = new SWCDataServiceHelper(entityName);
        DynamicObject dynamicObject = helper.generateEmptyDynamicObject();
        dynamicObject.set("id", id);
        return dynamicObject;
    }

    @Override
    public Map<Long, DynamicObject> generateFullCandSetSalAppl(Map<Long, DynamicObject> originDynamicObjectMap) {
        // Passes the map straight to OnBrdInfoPushToCandSetSalApplService and returns its result
        // unchanged.
        return OnBrdInfoPushToCandSetSalApplService.generateFullCandSetSalAppl(originDynamicObjectMap);
    }

    /**
     * 根据标准项目生成批量查询 业务逻辑
     *
     * @param offerId  入职申请单ID
     * @param list     标准项目集合
     * @return 结果Map
     */
    @Override
    public Map<String,Object> queryCandidateSalaryByOfferId(Long offerId, List<Long> list){
        Map<String, Object> resultMap = new HashMap<>(3);
        List<Map<String, Object>> result = new ArrayList<>();
        try {
            SWCDataServiceHelper service = new SWCDataServiceHelper("hcdm_candidatebill");
            // Same flow as queryCandidateSalaryByOffer except the bill is matched on offerid; the
            // rounding, formatting and encryption below must stay in step with that method.
            QFilter qFilter = new QFilter("offerid", "=", offerId);
            qFilter.and(new QFilter("entryentityoffer.standarditemoffer.id", "in", list.toArray()));
            DynamicObject candidateBill = service.queryOne("id, currency,currency.number, entryentityoffer, entryentityoffer.standarditemoffer, entryentityoffer.standarditemoffer.id, entryentityoffer.confirmedamountoffer", new QFilter[]{qFilter});
            if (!SWCObjectUtils.isEmpty(candidateBill)) {
                DynamicObjectCollection entryEntityOffer = candidateBill.getDynamicObjectCollection("entryentityoffer");
                DynamicObject currency = candidateBill.getDynamicObject("currency");
                entryEntityOffer.forEach( object -> {
                    StringBuilder sb = new StringBuilder();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("salarystditemoffid", object.getLong("standarditemoffer.id"));
                    if (!SWCObjectUtils.isEmpty(currency)) {
                        BigDecimal amount = object.getBigDecimal("confirmedamountoffer");
                        int amtprecision = currency.getInt("amtprecision");
                        amount = amount.setScale(amtprecision, BigDecimal.ROUND_HALF_DOWN);
                        DecimalFormat df = new DecimalFormat(decimalFormat(amtprecision));
                        sb.append(currency.get("name")).append(SPACE).append(currency.get("number"))
                                .append(SPACE).append(currency.get("sign"));
                        sb.append(df.format(amount));
                    }
                    map.put("currency", EncrypterFactory.getAesEncrypter().encrypt(sb.toString(), AESKEY, 128));
                    result.add(map);
                });
            }
            resultMap.put(SUCCESS, Boolean.TRUE);
            resultMap.put(DATA, result);
        } catch (Exception ex) {
            resultMap.put(SUCCESS, Boolean.FALSE);
            resultMap.put(MESSAGE, ex.getMessage());
        }
        return resultMap;
    }

    /**
     * 根据入职申请单ID权限管控 业务逻辑
     *
     * @param offerId 入职申请单ID
     * @return 结果Map
     */
    public Map<String,Object> checkPermissionOfCandidateSalaryByOfferId(Long offerId){
        // Has no try/catch, so query or permission-service exceptions reach the caller instead of
        // turning into success false.
        Map<String, Object> resultMap = new HashMap<>(3);
        SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_candidatebill");
        QFilter offerIdFilter = new QFilter("offerid", "=", offerId);
        DynamicObject dynamicObject = helper.queryOne("id,salarytype,stdscm,salaryadjorg,salarystructure", new QFilter[]{offerIdFilter});
        // An offer with no bill has nothing to protect and is reported as allowed.
        if (null == dynamicObject) {
            resultMap.put(SUCCESS, Boolean.TRUE);
            return resultMap;
        }
        Long salarystructureID = dynamicObject.getLong("salarystructure.id");
        Long salaryadjorgID = dynamicObject.getLong("salaryadjorg.id");
        String message = ResManager.loadKDString("您没有“薪酬定薪>定薪”数据规则权限，请联系管理员。", "CandidateSalaryServiceImpl_0", "swc-hcdm-mservice");
        // checkCandidateDataPermission returns true when access is denied, so true here produces
        // the localized no-permission message.
        if (checkCandidateDataPermission(salarystructureID, salaryadjorgID)) {
            resultMap.put(SUCCESS, Boolean.FALSE);
            resultMap.put(MESSAGE, message);
            return resultMap;
        }
        resultMap.put(SUCCESS, Boolean.TRUE);
        return resultMap;
    }

    /**
     * 校验候选人页面数据权限，无权限时返回true
     */
    private boolean checkCandidateDataPermission(Object salarystructureID, Object salaryadjorgID){
        // Both sets are looked up for the "hcdm_candecidedpage" page with the same app and
        // permission item; the structure set limits salary structures and the payroll set limits
        // salary adjustment orgs.
        Set<Long> salaryStructureIds = SWCPermissionServiceHelper.getSalayStructureSetByPermItem("tsrsc", "hcdm_candecidedpage", "47150e89000000ac");
        Set<Long> salaryPayrollCdmIds = SWCPermissionServiceHelper.getPayrollCdmSetByPermItem("tsrsc", "hcdm_candecidedpage", "47150e89000000ac");
        // A null set puts no limit on that dimension; otherwise the id must be in it, e.g.
        // permitted structures {10, 20} with structure 30 deny access whatever the org.
        if (null != salaryStructureIds && !salaryStructureIds.contains(salarystructureID)) {
            return true;
        }
        if (null != salaryPayrollCdmIds && !salaryPayrollCdmIds.contains(salaryadjorgID)) {
            return true;
        }
        return false;
    }

    /**
     * 新增或修改候选人信息 业务逻辑
     * @return Map
     */
    @Override
    public Map<String,Object> saveCandidateSalary(Map<String,Object> data){
        Map<String, Object> resultMap = new HashMap<String, Object>(3);
        try {
            // offerId is required because it links the page object and the stored bill; an empty
            // map fails the same way.
            if (CollectionUtils.isEmpty(data) || null == data.get("offerId")) {
                resultMap.put(SUCCESS, Boolean.FALSE);
                resultMap.put(MESSAGE, "offerId is empty");
                return resultMap;
            }
            // Only "save" and "submit" are accepted, but that is checked after the permission
            // checks, so other values can still get the no-permission reply first.
            String operation = MapUtils.getString(data, "operation");
            if (StringUtils.isEmpty(operation)) {
                resultMap.put(SUCCESS, Boolean.FALSE);
                resultMap.put(MESSAGE, "operation is empty");
                return resultMap;
            }
            // MapUtils.getLong converts numeric or string values, so callers may pass ids in
            // either form.
            Long salaryAdjOrg = MapUtils.getLong(data, "salaryAdjOrg");
            Long salaryStructureId = MapUtils.getLong(data, "salaryStructureId");
            String message = ResManager.loadKDString("您没有“薪酬定薪>定薪”数据规则权限，请联系管理员。", "CandidateSalaryServiceImpl_0", "swc-hcdm-mservice");
            if (checkCandidateDataPermission(salaryStructureId, salaryAdjOrg)) {
                resultMap.put(SUCCESS, Boolean.FALSE);
                resultMap.put(MESSAGE, message);
                return resultMap;
            }
            // The stored bill is checked too, so a caller permitted on the new structure and org
            // is still refused if the bill currently belongs to ones it may not access.
            SWCDataServiceHelper storedBillHelper = new SWCDataServiceHelper("hcdm_candidatebill");
            QFilter storedBillFilter = new QFilter("offerid", "=", data.get("offerId"));
            DynamicObject storedBill = storedBillHelper.queryOne("id,salaryadjorg,salarystructure", new QFilter[]{storedBillFilter});
            if (null != storedBill) {
                Long storedStructureId = storedBill.getLong("salarystructure.id");
                Long storedAdjOrgId = storedBill.getLong("salaryadjorg.id");
                if (checkCandidateDataPermission(storedStructureId, storedAdjOrgId)) {
                    resultMap.put(SUCCESS, Boolean.FALSE);
                    resultMap.put(MESSAGE, message);
                    return resultMap;
                }
            }
            // The page object is run through a donothing operation first; if that fails the method
            // returns before the stored bill is touched.
            SWCDataServiceHelper candidatePageHelper = new SWCDataServiceHelper("hcdm_candecidedpage");
            DynamicObject emptyCandidateDy = candidatePageHelper.generateEmptyDynamicObject();
            dealDataCandecidedPage(emptyCandidateDy, data);
            String operationKey = "";
            if (StringUtils.equals(operation, "save")) {
                operationKey = "donothing_save";
            } else if (StringUtils.equals(operation, "submit")) {
                operationKey = "donothing_submit";
            } else {
                resultMap.put(SUCCESS, Boolean.FALSE);
                resultMap.put(MESSAGE, "operation is error");
                return resultMap;
            }
            OperationServiceImpl opImpl = new OperationServiceImpl();
            OperateOption option = OperateOption.create();
            option.setVariableValue("ishasright", "true");
            option.setVariableValue("skipCheckDataPermission", "true");
            option.setVariableValue("skipCheckSpecialDataPermission", "true");
            OperationResult result = opImpl.localInvokeOperation(operationKey, new DynamicObject[]{emptyCandidateDy}, option);
            // On failure MESSAGE is left unset; details go under "operation_result" as a trimmed
            // copy from getNewResult.
            if (!result.isSuccess()) {
                resultMap.put("operation_result", getNewResult(result));
                resultMap.put(SUCCESS, Boolean.FALSE);
                return resultMap;
            }
            SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_candidatebill");
            Object offerId = data.get("offerId");
            QFilter offerIdFilter = new QFilter("offerid", "=", offerId);
            // The bill is loaded in full so dealData can edit it; when several bills share the
            // offer id only the first is updated, and none found means a new bill.
            DynamicObject[] dynamicObjects = helper.loadDynamicObjectArray(new QFilter[]{offerIdFilter});
            boolean isEdit = false;
            DynamicObject emptyCandidate;
            if (ArrayUtils.isEmpty(dynamicObjects)) {
                emptyCandidate = helper.generateEmptyDynamicObject();
            } else {
                emptyCandidate = dynamicObjects[0];
                isEdit = true;
            }
            dealData(emptyCandidate, data, isEdit);
            OperationServiceImpl saveOpImpl = new OperationServiceImpl();
            OperateOption saveOption = OperateOption.create();
            saveOption.setVariableValue("ishasright", "true");
            saveOption.setVariableValue("skipCheckDataPermission", "true");
            saveOption.setVariableValue("skipCheckSpecialDataPermission", "true");
            // Reuses result, so the reply reflects only this bill save once the page operation has
            // succeeded.
            result = saveOpImpl.localInvokeOperation("save", new DynamicObject[]{emptyCandidate}, saveOption);
            if (!result.isSuccess()) {
                resultMap.put("operation_result", getNewResult(result));
                resultMap.put(SUCCESS, Boolean.FALSE);
            } else {
                resultMap.put(SUCCESS, Boolean.TRUE);
            }
        } catch (Exception ex){
            resultMap.put(SUCCESS, Boolean.FALSE);
            resultMap.put(MESSAGE, ex.getMessage());
        }
        return resultMap;
    }

    /**
     * Copies success, validate result, cancel-write-log flag, message and bill count into a new
     * OperationResult, leaving out its other fields; a null input returns null.
     */
    private OperationResult getNewResult(OperationResult result) {
        if (result == null) {
            return null;
        }
        OperationResult newResult = new OperationResult();
        newResult.setSuccess(result.isSuccess());
        newResult.setValidateResult(result.getValidateResult());
        newResult.setCancelWriteLog(result.isCancelWriteLog());
        newResult.setMessage(result.getMessage());
        newResult.setBillCount(result.getBillCount());
        return newResult;
    }

    /**
     * Builds MESSAGE from the overall message followed by every entry message with no separator,
     * e.g. "Save failed" plus "Amount required" gives "Save failedAmount required"; each entry is
     * also logged with its primary key.
     */
    private void getErrMsg(Map<String, Object> resultMap, OperationResult result) {
        StringBuilder msgSb = new StringBuilder();
        msgSb.append(result.getMessage());
        List<IOperateInfo> allErrorOrValidateInfo = result.getAllErrorOrValidateInfo();
        if (!CollectionUtils.isEmpty(allErrorOrValidateInfo)) {
            allErrorOrValidateInfo.forEach(obj -> {
                logger.info("CandidateSalaryServiceImpl.invokeOperate invoke OP error : operationKey=save entityNumber = hcdm_candidatebill id = {} ------ msg = {} ", obj.getPkValue(), obj.getMessage());
                msgSb.append(obj.getMessage());
            });
        }
        resultMap.put(SUCCESS, Boolean.FALSE);
        resultMap.put(MESSAGE, msgSb.toString());
    }
}
