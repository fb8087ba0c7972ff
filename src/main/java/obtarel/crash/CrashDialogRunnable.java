/*
 * Shows the crash dialog on its own thread: Looper.prepare gives that thread a message queue so
 * the dialog and toasts can run there, and Looper.loop then blocks, keeping the thread alive to
 * handle the buttons. If show throws, the error is reported and a toast is shown instead.
 */
package obtarel.crash;

import acore.tools.LogManager;
import acore.tools.Tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

class CrashDialogRunnable implements Runnable
{
	final CrashHandler handler;

	CrashDialogRunnable( CrashHandler crashHandler )
	{
		handler = crashHandler;
	}
	public void run()
	{

		Looper.prepare();

		AlertDialog.Builder builder = new AlertDialog.Builder( handler.context);
		builder .setTitle( "发现异常");
		builder .setMessage( "您发现异常,是否选择反馈");
		builder .setNegativeButton( "反馈", new FeedbackClickListener(this));
		builder .setPositiveButton( "不理它", new IgnoreClickListener(this));

		Dialog createDialog = builder .create();
		try
		{
			createDialog .show();
		}catch( Exception e )
		{
			LogManager.reportError("显示反馈Dialog", e );
			Tools .showToast( handler.context, "操作失败,请重试");
		}
		
		Looper.loop(); 
	}
}
