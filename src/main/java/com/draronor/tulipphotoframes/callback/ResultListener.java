/*
 * Declares one callback that receives an integer request code plus string data.
 */
package com.draronor.tulipphotoframes.callback;

public interface ResultListener {
    void onResult(int requestCode, String data);
}
