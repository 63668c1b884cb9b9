// Stand-in for the share SDK's one-key share dialog (com.e.a.t). Plain: it shares nowhere; a(Context)
// shows the title and text it was given in an ordinary dialog.
package com.e.a;

import android.app.AlertDialog;
import android.content.Context;

public class t {
    private String title;
    private String text;

    /** Notification icon and text. */
    public void a(int icon, String notification) {
    }

    /** Title. */
    public void a(String title) {
        this.title = title;
    }

    /** Title link. */
    public void b(String titleUrl) {
    }

    /** Text. */
    public void c(String text) {
        this.text = text;
    }

    /** Link. */
    public void d(String url) {
    }

    /** Comment. */
    public void e(String comment) {
    }

    /** Image link. */
    public void f(String imageUrl) {
    }

    /** Silent share. */
    public void a(boolean silent) {
    }

    /** No single sign-on when authorising. */
    public void a() {
    }

    /** Shows the share dialog. */
    public void a(Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).show();
    }
}
