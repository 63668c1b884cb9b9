package cn.valririo.www.modules.store;

import android.view.View;

/**
 * Shop entry: stashes the loaded store in pendingStoreInfo and loads its categories. The handler
 * then loads the first category's products (12110) and enters the store (100).
 */
class ShopClickListener implements View.OnClickListener {
    final ActivityStoreIntroduction introduction;

    ShopClickListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        if (!introduction.hasLoaded) {
            introduction.showToast(introduction.getString(2131427624));
            return;
        }
        introduction.pendingStoreInfo = introduction.currentStoreInfo;
        introduction.dataLoader.loadCategories(introduction.currentStoreInfo.getStoreAccount());
    }
}
