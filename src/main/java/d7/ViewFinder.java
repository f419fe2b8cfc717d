package d7;

public class ViewFinder extends util.ViewFinder {
}
