// Stand-in for the platform's service dispatch: an app's services are found through its registry,
// kd.<cloud>.<app>.mservice.ServiceFactory.getService(name), and called by method name.
package kd.swc.hsbp.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class SWCMServiceUtils {

    @SuppressWarnings("unchecked")
    public static <T> T invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        Object service = getService(cloudId, appId, serviceName);
        try {
            return (T) findMethod(service, methodName, params.length).invoke(service, params);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getService(String cloudId, String appId, String serviceName) {
        try {
            Class<?> registry = Class.forName("kd." + cloudId + "." + appId + ".mservice.ServiceFactory");
            Object service = registry.getMethod("getService", String.class).invoke(null, serviceName);
            if (service == null) {
                throw new IllegalArgumentException("no service " + serviceName + " in app " + appId);
            }
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no registry of app " + cloudId + "/" + appId, e);
        }
    }

    public static Method findMethod(Object service, String methodName, int paramCount) {
        return Arrays.stream(service.getClass().getMethods())
                .filter(m -> m.getName().equals(methodName) && m.getParameterCount() == paramCount)
                .findFirst().orElseThrow(() -> new IllegalArgumentException(
                        "no method " + methodName + " with " + paramCount + " parameters"));
    }
}
