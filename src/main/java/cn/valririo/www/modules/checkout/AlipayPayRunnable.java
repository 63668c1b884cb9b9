/*
 * Runs a blocking PayTask payment for the activity's payUrl, then posts the returned result string
 * to the activity's handler as a message with what set to 1.
 */
package cn.valririo.www.modules.checkout;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable
{
	final ActivityCheckoutOrder activity;
	
	AlipayPayRunnable(ActivityCheckoutOrder activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		String result = new PayTask(this.activity).pay(this.activity.payUrl);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		this.activity.handler.sendMessage(msg);
	}
}
