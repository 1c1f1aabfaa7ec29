package com.renladex.dobi.utils.indicator;

/**
 * Page indicator that a CarouselView drives: it is told the page count and the current page.
 */
public interface CarouselIndicator {

    void setCount(int count);

    void setCurrentPosition(int position);

    int getCurrentPosition();

    /**
     * Takes a View visibility value such as View.GONE.
     */
    void setVisibility(int visibility);
}
