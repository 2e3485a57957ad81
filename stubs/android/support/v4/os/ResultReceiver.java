// Stand-in for the support library's ResultReceiver: a result sent to it (a) goes to onReceiveResult.
package android.support.v4.os;

import android.os.Bundle;

public class ResultReceiver {
    public void a(int resultCode, Bundle resultData) {
        onReceiveResult(resultCode, resultData);
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }
}
