// Stand-in for ThinDownloadManager's retry policy (com.thin.downloadmanager, not served here): a
// 5 second connect and read timeout, and one more try after a network failure.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {

    final int timeoutMs = 5000;
    private int triesLeft = 1;

    boolean retry() {
        return triesLeft-- > 0;
    }
}
