package obtarel.crash;

import android.content.DialogInterface;

/**
 * Handles the ignore button of the crash dialog.
 */
class IgnoreClickListener implements DialogInterface.OnClickListener
{
	final CrashDialogRunnable ignoreTask;

	IgnoreClickListener( CrashDialogRunnable task )
	{
		ignoreTask = task;
	}


	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		// Nothing is reported; the dialog closes by default.
		dialog.dismiss();
	}
}
