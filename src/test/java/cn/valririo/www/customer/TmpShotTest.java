package cn.valririo.www.customer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cn.valririo.www.R;
import cn.valririo.www.modules.coupon.ActivityCouponList;
import cn.valririo.www.modules.customer.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest extends CustomerTestSupport {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/shot-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void shots() throws Exception {
        shot(open(ActivityCustomerRegistAndLogin.class), "login");
        logIn("C0001", "13800000001");
        shot(open(ActivityCustomerCenter.class), "center");
        shot(open(ActivityCouponList.class), "coupons");
        shot(open(ActivityCustomerQrCode.class), "qr");
        shot(open(ZbakActivityCustomerBalanceRechargeSelect.class), "select");
    }
}
