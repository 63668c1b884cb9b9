/*
 * Tests the settings screens. The main settings screen opens the suggestion, share and about
 * screens. The suggestion screen counts characters down from 500 and saves non-blank text as a GBK
 * file in `AppPaths.suggestionDir`, but only on mounted storage. The share screen shows the share
 * link as a QR code, which is decoded here with ZXing, and shows it in a share dialog. The about
 * screen changes with `AppState.hasStore`. Tests set the global `AppState` fields before creating
 * each screen, because the screens read them at creation.
 */
package cn.valririo.www.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.R;
import cn.valririo.www.app.AppPaths;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.setting.ActivitySetting;
import cn.valririo.www.modules.setting.ActivitySettingAbout;
import cn.valririo.www.modules.setting.ActivitySettingShare;
import cn.valririo.www.modules.setting.ActivitySettingSuggest;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings: suggestion, share, about. */
public class SettingTest extends AppTestCase {

    /**
     * The started activity's class name is turned back into a class, so each check compares
     * classes directly.
     */
    private static Class<?> opened(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return Class.forName(shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpenSuggestionShareAndAbout() throws Exception {
        ActivitySetting setting = Robolectric.setupActivity(ActivitySetting.class);
        assertEquals(ActivitySettingSuggest.class, opened(setting, R.id.suggest_tv));
        assertEquals(ActivitySettingShare.class, opened(setting, R.id.share_tv));
        assertEquals(ActivitySettingAbout.class, opened(setting, R.id.about_tv));
        setting.findViewById(R.id.back_tv).performClick();
        assertTrue(setting.isFinishing());
    }

    /** The saved suggestions, oldest first. */
    private static File[] saved() {
        // `listFiles` returns null when the folder does not exist yet, and that counts as no saved
        // suggestions.
        File[] files = new File(AppPaths.suggestionDir).listFiles();
        if (files == null) {
            return new File[0];
        }
        // Sorting by modification time puts the newest file last, which is where the test looks
        // for the one it just saved.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return files;
    }

    @Test
    public void suggestionIsCountedAndSavedAsAGbkFile() throws Exception {
        // Storage must be mounted before the screen saves anything.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int before = saved().length;
        ActivitySettingSuggest suggest = Robolectric.setupActivity(ActivitySettingSuggest.class);
        EditText input = (EditText) suggest.findViewById(R.id.suggest_et);
        input.setText("送货很快，好评");
        // The seven characters typed leave 500 - 7 = 493.
        assertEquals("493/500", ((TextView) suggest.findViewById(R.id.count_tv)).getText().toString());

        suggest.findViewById(R.id.submit_tv).performClick();
        File[] saved = saved();
        assertEquals(before + 1, saved.length);
        File file = saved[saved.length - 1];
        // The name is "suggest-", then the date and a time with dashes, then a numeric tail of
        // digits, dots, 'E' and '-'.
        assertTrue(file.getName().matches("suggest-\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d-[0-9.E-]+\\.txt"));
        // The bytes are decoded as GBK, so a file written in another charset would not match the
        // typed text.
        assertEquals("送货很快，好评", new String(Files.readAllBytes(file.toPath()), Charset.forName("GBK")));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // After a successful save the input is cleared.
        assertEquals("", input.getText().toString());
    }

    /** With external storage not mounted nothing can be saved: no success, and the text stays. */
    @Test
    public void suggestionThatCannotBeSavedKeepsTheText() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ActivitySettingSuggest suggest = Robolectric.setupActivity(ActivitySettingSuggest.class);
        EditText input = (EditText) suggest.findViewById(R.id.suggest_et);
        input.setText("送货很快，好评");
        suggest.findViewById(R.id.submit_tv).performClick();
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // A failed save keeps the text, so the user can submit it again.
        assertEquals("送货很快，好评", input.getText().toString());
    }

    /** An empty (or blank) suggestion is refused and nothing is saved; the input stops at 500 characters. */
    @Test
    public void emptySuggestionIsRefusedAndTheLimitIs500() {
        ActivitySettingSuggest suggest = Robolectric.setupActivity(ActivitySettingSuggest.class);
        EditText input = (EditText) suggest.findViewById(R.id.suggest_et);
        // The storage state is set after the screen is built. That is enough, because saving
        // happens only at the click.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int saved = saved().length;
        // Three spaces count as empty, so the refusal toast shows and no file is written.
        input.setText("   ");
        suggest.findViewById(R.id.submit_tv).performClick();
        assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, saved().length);

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 600; i++) {
            text.append('字');
        }
        // Of the 600 characters, the field keeps 500, and the counter reads 0 left.
        input.setText(text);
        assertEquals(500, input.getText().length());
        assertEquals("0/500", ((TextView) suggest.findViewById(R.id.count_tv)).getText().toString());
    }

    /**
     * The ImageView's bitmap is read into ARGB pixels and wrapped as a luminance source. It is
     * then binarized and decoded by QRCodeReader, which throws when it finds no code, failing the
     * test.
     */
    private static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** With no account ever set (the start), the general link and the general share text. */
    @Test
    public void shareShowsTheQrCodeOfTheShareLinkAndTheShareDialog() throws Exception {
        // With no account, the link ends in an empty `a=` value.
        AppState.account = null;
        AppState.hasStore = false;
        ActivitySettingShare share = Robolectric.setupActivity(ActivitySettingShare.class);
        assertEquals("http://www.vendor.example/ms/shop.aspx?a=", qrText((ImageView) share.findViewById(R.id.share_iv)));
        assertEquals("店铺应用下载：app", ((TextView) share.findViewById(R.id.store_tv)).getText().toString());

        share.findViewById(R.id.share_btn).performClick();
        // The share button opens an alert dialog whose message puts the same link after the share
        // sentence.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("微商城", dialog.getTitle().toString());
        assertEquals("我在用这个微商城购物，推荐给你：http://www.vendor.example/ms/shop.aspx?a=", dialog.getMessage().toString());
    }

    /** A store's account links to that store; the special accounts get their own links. */
    @Test
    public void shareLinkFollowsTheAccount() throws Exception {
        // With a store, the link carries the account `xm001`.
        AppState.hasStore = true;
        AppState.account = "xm001";
        AppState.storeInfo = PointStampRuleTest.loadStore("xm001");
        ActivitySettingShare share = Robolectric.setupActivity(ActivitySettingShare.class);
        assertEquals("http://www.vendor.example/ms/shop.aspx?a=xm001", qrText((ImageView) share.findViewById(R.id.share_iv)));

        // These accounts get their own link forms even without a store. Each case builds a new
        // screen, because the link is made at creation.
        AppState.hasStore = false;
        AppState.account = "lifemart";
        share = Robolectric.setupActivity(ActivitySettingShare.class);
        assertEquals("http://www.vendor.example/l?ver=lifemart", qrText((ImageView) share.findViewById(R.id.share_iv)));
        AppState.account = "brandshop";
        share = Robolectric.setupActivity(ActivitySettingShare.class);
        assertEquals("http://brandshop.example/", qrText((ImageView) share.findViewById(R.id.share_iv)));
    }

    @Test
    public void aboutShowsTheAppsOrTheStoresNameAndVersion() {
        AppState.hasStore = false;
        ActivitySettingAbout about = Robolectric.setupActivity(ActivitySettingAbout.class);
        // Without a store, the about screen shows the app's name with the version and shows the
        // company block.
        assertEquals("微商城V1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.company_layout).getVisibility());

        // With a store, the store's name replaces the app's name and the company block is hidden.
        AppState.hasStore = true;
        AppState.storeInfo = PointStampRuleTest.loadStore("xm001");
        about = Robolectric.setupActivity(ActivitySettingAbout.class);
        assertEquals("鲜果生活超市(中山路店) V1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.company_layout).getVisibility());
    }
}
