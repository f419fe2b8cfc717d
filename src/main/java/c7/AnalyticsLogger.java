package c7;

/** The same logger as analytics.AnalyticsLogger. */
public class AnalyticsLogger extends analytics.AnalyticsLogger {
}
