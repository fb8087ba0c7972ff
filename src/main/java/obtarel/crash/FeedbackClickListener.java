/*
 * Handles the crash dialog's feedback button by showing a thank-you toast with the handler's
 * context; nothing else is sent.
 */
package obtarel.crash;

import acore.tools.Tools;

import android.content.DialogInterface;

class FeedbackClickListener implements DialogInterface.OnClickListener
{
	final CrashDialogRunnable feedbackTask;

	FeedbackClickListener( CrashDialogRunnable task )
	{
		feedbackTask = task;
	}


	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		Tools .showToast( feedbackTask.handler.context, "谢谢您的反馈,我们会尽快改正");
	}
}
