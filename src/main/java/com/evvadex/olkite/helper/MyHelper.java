/*
 * Declares five callbacks for implementers to supply; no behavior is defined here.
 */
package com.evvadex.olkite.helper;

public interface MyHelper {
    void loading();
    void errorLoading();
    void finishLoading();
    void webGoBack();
    void webLoadUrl(String url);
}
