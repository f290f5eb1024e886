package app.listeners;

import me.toptas.fancyshowcase.FancyShowCaseView;

import app.model.TitleViewState;
import app.showcase.ShowCaseQueue;

public final class ShowcaseHelper {
    /**
     * Adds the view to the queue and returns a new TitleViewState.
     */
    public static TitleViewState addShowcaseView(ShowCaseQueue showCaseQueue, FancyShowCaseView view) {
        showCaseQueue.enqueue(view);
        return new TitleViewState();
    }
}
