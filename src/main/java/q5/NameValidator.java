package q5;

public class NameValidator {
    public static boolean isBlank(CharSequence s) {
        return s.toString().trim().isEmpty();
    }
}
