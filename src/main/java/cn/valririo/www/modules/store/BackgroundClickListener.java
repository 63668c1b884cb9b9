/*
 * Opens the branch-store list from the store introduction, refusing with a toast until a store has
 * loaded.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.R;

/**
 * Store background image: opens the branch stores of the group under 7595; the chosen branch
 * comes back in onActivityResult as "sdkGroupStore".
 */
class BackgroundClickListener implements View.OnClickListener {
    final ActivityStoreIntroduction introduction;

    BackgroundClickListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        // The branch list loads by the current store's account, so a store must be loaded first.
        if (!introduction.hasLoaded) {
            introduction.showToast(introduction.getString(R.string.store_not_loaded));
            return;
        }
        // The introduction's activity is the Intent's context, and the reply is matched by request
        // code 7595.
        introduction.startActivityForResult(new Intent(introduction.activity, ActivityStoreInGroup.class), 7595);
    }
}
