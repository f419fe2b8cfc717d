package core;

public class ViewFinder extends util.ViewFinder {
}
