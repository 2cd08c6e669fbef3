// Stand-in for the platform host, and the example: runs the app's SQL script, starts the app, loads a
// data file into the store and dispatches one service call, printing its result as JSON.
// Usage: HcdmHost <data.json | -> <service> <method> [JSON array of arguments]
package kd.bos.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.db.DBRoute;
import kd.swc.hcdm.mservice.appstarter.HcdmAppStarter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.util.SWCDbUtil;
import kd.swc.hsbp.common.util.SWCMServiceUtils;

public class HcdmHost {

    public static void main(String[] args) throws IOException {
        boot();
        if (!"-".equals(args[0])) {
            load(Files.readString(Path.of(args[0])));
        }
        Object result = call(args[1], args[2], args.length > 3 ? args[3] : "[]");
        System.out.println(JSON.toJSONString(result, SerializerFeature.PrettyFormat,
                SerializerFeature.WriteNonStringKeyAsString, SerializerFeature.WriteDateUseDateFormat));
    }

    /** The app's SQL script (and the other apps' tables it reads), then the app start. */
    public static void boot() {
        SWCDbUtil.execute(new DBRoute("hcdm"), "RUNSCRIPT FROM 'classpath:/sql/hcdm.sql'", null);
        SWCDbUtil.execute(new DBRoute("tsc"), "RUNSCRIPT FROM 'classpath:/sql/tsc.sql'", null);
        new HcdmAppStarter().start();
    }

    /**
     * Entity number to a list of objects. A nested object is a reference (of the entity its "$entity"
     * names, else of its property's name), a nested list holds entry rows, "yyyy-MM-dd" text is a date.
     */
    public static void load(String json) {
        JSONObject.parseObject(json, Feature.OrderedField).forEach((entity, objs) ->
                new SWCDataServiceHelper(entity).save(((JSONArray) objs).stream()
                        .map(obj -> toObject(entity, (JSONObject) obj)).toArray(DynamicObject[]::new)));
    }

    private static DynamicObject toObject(String type, JSONObject json) {
        DynamicObject obj = new DynamicObject(new DynamicObjectType(json.getString("$entity") == null ? type : json.getString("$entity")));
        json.forEach((key, value) -> {
            if (value instanceof JSONObject) {
                obj.set(key, toObject(key, (JSONObject) value));
            } else if (value instanceof JSONArray) {
                DynamicObjectCollection rows = obj.getDynamicObjectCollection(key);
                ((JSONArray) value).forEach(row -> rows.add(toObject(key, (JSONObject) row)));
            } else if (value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}")) {
                obj.set(key, new java.util.Date(Date.valueOf((String) value).getTime()));
            } else if (!"$entity".equals(key)) {
                obj.set(key, value);
            }
        });
        return obj;
    }

    /** Each JSON argument is converted to the type of the method's parameter, then dispatched. */
    public static Object call(String service, String method, String argsJson) {
        JSONArray raw = JSON.parseArray(argsJson);
        Method target = SWCMServiceUtils.findMethod(SWCMServiceUtils.getService("swc", "hcdm", service), method, raw.size());
        Object[] args = new Object[raw.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = TypeUtils.cast(raw.get(i), target.getGenericParameterTypes()[i], ParserConfig.getGlobalInstance());
        }
        return SWCMServiceUtils.invokeBizService("swc", "hcdm", service, method, args);
    }
}
