package com.brilelin.atakeoff.mvp.base;

import java.lang.ref.WeakReference;

/**
 * Holds the view between attachView and detachView (weakly, so a destroyed screen is not kept).
 * Callbacks should check isViewAttached() before touching the view.
 */
public abstract class BasePresenter<V extends MvpView> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Clears the view if it is the attached one.
     */
    public void detachView(V view) {
        if (viewRef != null && (view == null || viewRef.get() == view)) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * The attached view, or null after detachView.
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    /**
     * Throws when no view is attached.
     */
    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new MvpViewNotAttachedException();
        }
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
