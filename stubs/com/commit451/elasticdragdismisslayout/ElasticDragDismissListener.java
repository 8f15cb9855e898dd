// Stand-in for the drag listener of com.commit451's ElasticDragDismissLayout library, which is not
// served.
package com.commit451.elasticdragdismisslayout;

/**
 * Drag listener of ElasticDragDismissFrameLayout.
 */
public interface ElasticDragDismissListener {

    /**
     * Called on every drag step, and with all zeros when the drag is let go short of dismissing.
     *
     * @param elasticOffset the frame's offset as a fraction of the dismiss distance
     * @param elasticOffsetPixels the frame's offset in pixels, positive when dragged down
     * @param rawOffset the drag as a fraction of the dismiss distance, 0 to 1
     * @param rawOffsetPixels the drag in pixels, positive when dragged down
     */
    void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels);

    /** Called once when a drag is let go past the dismiss distance. */
    void onDragDismissed();
}
