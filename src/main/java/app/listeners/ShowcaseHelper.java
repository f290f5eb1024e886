package app.listeners;

import me.toptas.fancyshowcase.FancyShowCaseView;

import app.model.TitleViewState;
import app.showcase.ShowCaseQueue;

public final class ShowcaseHelper {
    /**
     * Adds the view to the queue's onDismissed list and returns a new TitleViewState.
     */
    public static TitleViewState addShowcaseView(ShowCaseQueue showCaseQueue, FancyShowCaseView view) {
        showCaseQueue.onDismissed.add(view);
        return new TitleViewState();
    }
}
