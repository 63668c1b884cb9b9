// Stand-in for the share SDK's one-key share dialog (com.e.a.t). Plain: it shares nowhere; a(Context)
// shows the title and text it was given in an ordinary dialog.
package com.e.a;

import android.app.AlertDialog;
import android.content.Context;

public class t {
    private int notificationIcon;
    private String notificationTitle;
    private String title;
    private String text;
    private String titleUrl;
    private String url;
    private String comment;
    private boolean silent;
    private String imageUrl;
    private boolean ssoDisabled;

    /** Notification icon and text. */
    public void a(int icon, String notification) {
        notificationIcon = icon;
        notificationTitle = notification;
    }

    /** Title. */
    public void a(String title) {
        this.title = title;
    }

    /** Title link. */
    public void b(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    /** Text. */
    public void c(String text) {
        this.text = text;
    }

    /** Link. */
    public void d(String url) {
        this.url = url;
    }

    /** Comment. */
    public void e(String comment) {
        this.comment = comment;
    }

    /** Image link. */
    public void f(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Silent share. */
    public void a(boolean silent) {
        this.silent = silent;
    }

    /** No single sign-on when authorising. */
    public void a() {
        ssoDisabled = true;
    }

    /** Shows the share dialog. */
    public void a(Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).show();
    }
}
