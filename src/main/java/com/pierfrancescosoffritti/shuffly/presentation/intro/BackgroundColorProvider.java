/*
 * Lets an intro page report its background color as a resource id, which ShufflyIntro resolves on
 * each slide change. A page returning 0 leaves the bars uncolored.
 */
package com.pierfrancescosoffritti.shuffly.presentation.intro;

public interface BackgroundColorProvider {
    int getBackgroundColor();
}
