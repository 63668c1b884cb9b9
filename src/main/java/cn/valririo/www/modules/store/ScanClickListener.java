/*
 * Starts the QR scanner from the store introduction, which reads the scanned store code when the
 * scanner returns.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.modules.common.ActivityCaptureNew;

/**
 * Scan entry: opens the QR scanner under 99908; result 98765 carries the store code in "code".
 */
class ScanClickListener implements View.OnClickListener {
    final ActivityStoreIntroduction introduction;

    ScanClickListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        // Request code 99908 is how the introduction's onActivityResult finds this reply.
        introduction.startActivityForResult(new Intent(introduction.activity, ActivityCaptureNew.class), 99908);
    }
}
