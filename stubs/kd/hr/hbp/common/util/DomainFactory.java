// Stand-in for the platform's domain factory: the implementation of a domain interface is the class
// <package>.impl.<Name>Impl.
package kd.hr.hbp.common.util;

public class DomainFactory {

    public static <T> T getInstance(Class<T> type) {
        String implName = type.getPackage().getName() + ".impl." + type.getSimpleName() + "Impl";
        try {
            return type.cast(Class.forName(implName).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no implementation " + implName, e);
        }
    }
}
