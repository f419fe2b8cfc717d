package d0;

public class DrawableResources {
    public static class Loader extends e0.ResourcesCompatHelper {
    }
}
