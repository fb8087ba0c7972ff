/*
 * Finishes one crash log upload: a flag of 50 or more deletes the file at the stored path, and the
 * request headers are the base callback's with any "Host" entry removed.
 */
package obtarel.crash;

import acore.tools.FileManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.Map;

class LogUploadCallback extends InternetCallback
{
	private final String logPath;

	LogUploadCallback( Context context, String path )
	{
		super(context);
		logPath = path;
	}


	@Override
	public void loaded( int flag, String url, Object obj )
	{
		if( flag >= 50 ){
			FileManager .delDirectoryOrFile( logPath ,0);
		}
	}


	@Override
	public Map<String, String> getReqHeader( Map<String, String> header, String url, Map<String, String> heads )
	{
		Map<String, String> _head = super.getReqHeader( header, url, heads );
		if( _head.containsKey( "Host" ) )
			_head.remove( "Host" );
		return _head;
	}
}
