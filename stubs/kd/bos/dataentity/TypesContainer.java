// Stand-in for the platform's type container: creates an instance of a class.
package kd.bos.dataentity;

public class TypesContainer {

    public static Object createInstance(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
