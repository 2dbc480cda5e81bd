/*
 * Counts the Robolectric ShadowLog entries under a tag whose message matches the given text
 * exactly. Entries pile up within a test, so a second matching log makes the count 2, not 1.
 */
package com.vivo.SDK;

import org.robolectric.shadows.ShadowLog;

/** How many times a tag logged a message in this test. */
class Logs {

    static int count(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                n++;
            }
        }
        return n;
    }
}
