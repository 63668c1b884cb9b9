/*
 * Click handler for the update dialog's confirm button; it holds the offered version and the
 * dialog it closes.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.modules.common.dialog.UpdateDialog;
import cn.valririo.www.modules.service.ServiceDownload;

/**
 * Update prompt of the store introduction: on confirm the new version is downloaded by
 * ServiceDownload, which shows the progress (the second Back press cancels it).
 */
class UpdateConfirmListener implements View.OnClickListener {
    private final ActivityStoreIntroduction introduction;
    private final SdkVersion version;
    private final UpdateDialog dialog;

    UpdateConfirmListener(ActivityStoreIntroduction introduction, SdkVersion version, UpdateDialog dialog) {
        this.introduction = introduction;
        this.version = version;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog is gone before the download starts.
        dialog.dismiss();
        // The Intent carries no extras; the address goes through the static ServiceDownload.url,
        // which is set before startService.
        ServiceDownload.url = version.getUrl();
        introduction.startService(new Intent(introduction.activity, ServiceDownload.class));
    }
}
