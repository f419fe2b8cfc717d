package intrinsics;

public class KotlinIntrinsics extends o6.KotlinIntrinsics {
    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }
}
