/*
 * Declares one callback that receives an integer index when it changes.
 */
package com.draronor.tulipphotoframes.callback;

public interface IndexListener {
    void onIndexChanged(int index);
}
