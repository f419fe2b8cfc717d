package la;

public class ViewFinder extends util.ViewFinder {
}
