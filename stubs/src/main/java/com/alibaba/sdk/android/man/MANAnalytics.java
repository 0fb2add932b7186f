// Stand-in for Alibaba Mobile Analytics (MAN) com.alibaba.sdk.android.man.MANAnalytics: records nothing and sends
// nothing out of the process.
package com.alibaba.sdk.android.man;

public class MANAnalytics {
    MANAnalytics() {
    }

    public void updateUserAccount(String userNick, String userId) {
    }

    public void userRegister(String userNick) {
    }
}
