package views;

public class ViewFinder extends util.ViewFinder {
}
