/*
 * Six empty nested classes with no fields or methods, so a receiver can tell these events apart
 * only by their type.
 */
package events;

/**
 * The events that a {@link app.callback.CallbackListener} receives.
 */
public final class Events {
    public static class ResultEvent {
    }

    public static class ErrorEvent {
    }

    public static class StartedEvent {
    }

    public static class ProgressEvent {
    }

    public static class FailureEvent {
    }

    public static class CompleteEvent {
    }
}
