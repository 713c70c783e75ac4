/*
 * Declares callbacks for lifecycle and result events; most carry an Events payload, but onStopped
 * and onCancel carry none.
 */
package app.callback;

import events.Events;

import java.util.Set;

public interface CallbackListener {
    void onResult(Events.ResultEvent event);

    void onError(Events.ErrorEvent event);

    void onStarted(Events.StartedEvent event);

    void onProgress(Events.ProgressEvent event);

    void onStopped();

    void onSetUpdated(Set set);

    void onFailure(Events.FailureEvent event);

    void onComplete(Events.CompleteEvent event);

    void onCancel();
}
