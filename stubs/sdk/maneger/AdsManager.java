// Stand-in for the game's other ad manager, which this project does not hold.
package sdk.maneger;

import android.util.Log;

public class AdsManager {

    public static void oppenADS_VIDEO() {
        Log.d("AdsManager", "oppenADS_VIDEO");
    }
}
